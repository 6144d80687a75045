// Stand-in for RongCloud IM 2.x: the location action; it asks the app's LocationProvider and sends the answer.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.message.LocationMessage;

public class LocationInputProvider extends InputProvider.ExtendProvider {

	public LocationInputProvider(RongContext context) {
		super(context);
	}

	@Override
	public CharSequence getTitle(Context context) {
		return "位置";
	}

	/**
	 * Without a LocationProvider nothing happens; a failed location sends nothing.
	 */
	@Override
	public void onPluginClick(View view) {
		RongIM.LocationProvider provider = RongIM.getInstance().getLocationProvider();
		if (provider == null) {
			return;
		}
		final ConversationFragment fragment = getCurrentFragment();
		provider.onStartLocation(view.getContext(), new RongIM.LocationProvider.LocationCallback() {
			@Override
			public void onSuccess(LocationMessage message) {
				fragment.sendMessage(message);
			}

			@Override
			public void onFailure(String msg) {
			}
		});
	}
}
