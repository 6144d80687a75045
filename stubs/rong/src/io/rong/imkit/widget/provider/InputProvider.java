// Stand-in for RongCloud IM 2.x: an input of a conversation screen. Extension providers show as action buttons.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.imkit.fragment.ConversationFragment;

public abstract class InputProvider {

	private ConversationFragment currentFragment;

	/**
	 * The kit's context is not kept: a provider works in its conversation screen (getCurrentFragment()).
	 */
	public InputProvider(RongContext context) {
	}

	/**
	 * The conversation screen this input serves now; it sets itself here before the input is used.
	 */
	public ConversationFragment getCurrentFragment() {
		return currentFragment;
	}

	public void setCurrentFragment(ConversationFragment fragment) {
		currentFragment = fragment;
	}

	/**
	 * An action button of the conversation screen.
	 */
	public abstract static class ExtendProvider extends InputProvider {

		public ExtendProvider(RongContext context) {
			super(context);
		}

		public abstract CharSequence getTitle(Context context);

		public abstract void onPluginClick(View view);

		/**
		 * The answer to getCurrentFragment().startActivityForResult(...) made by this provider.
		 */
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
		}
	}
}
