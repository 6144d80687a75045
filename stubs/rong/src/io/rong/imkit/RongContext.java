// Stand-in for RongCloud IM 2.x: the IM kit's context (the application's), with the kit's event bus.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

import de.greenrobot.event.EventBus;

public class RongContext extends ContextWrapper {

	private static RongContext instance;
	private final EventBus eventBus = new EventBus();

	private RongContext(Context base) {
		super(base);
	}

	/**
	 * Kept per application: a new application (a new process, or a new test) gets a new kit context.
	 */
	static void init(Context context) {
		if (instance == null || instance.getBaseContext() != context.getApplicationContext()) {
			instance = new RongContext(context.getApplicationContext());
		}
	}

	/**
	 * Null until RongIM.init has run.
	 */
	public static RongContext getInstance() {
		return instance;
	}

	public EventBus getEventBus() {
		return eventBus;
	}
}
