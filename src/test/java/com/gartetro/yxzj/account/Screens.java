package com.gartetro.yxzj.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.gartetro.stubserver.StubServer;
import com.gartetro.yxzj.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Shared by this area's screen tests: the backend stand-in per test, and their own small helpers (waiting: com.gartetro.yxzj.UiWait). */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {

	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		server = Backend.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected static void set(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Row i of a list as the screen lays it out. */
	protected static View row(ListView list, int i) {
		shadowOf(list).populateItems();
		return list.getChildAt(i);
	}
}
