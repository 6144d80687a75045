/*
 * Robolectric test of the friend list reached from the chat tab, run against a stub backend that
 * is started and logged into before each test. The home screen's friends button opens
 * MyFriendActivity, which loads the friends, lists them sorted, filters them through a search box
 * in the first friend's row and opens the add-friend and profile screens. The home screen's
 * controller is kept in homeScreen so that stop() can destroy it before the server stops.
 */
package com.gartetro.yxzj.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.gartetro.stubserver.StubServer;
import com.gartetro.yxzj.Backend;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.TestLogin;
import com.gartetro.yxzj.UiWait;
import com.gartetro.yxzj.view.activity.HomeActivity;
import com.gartetro.yxzj.view.activity.mypeople.AddFriendActivity;
import com.gartetro.yxzj.view.activity.mypeople.FriendDescActivity;
import com.gartetro.yxzj.view.activity.mypeople.MyFriendActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The friend list (A–Z, search) reached from the chat tab, and the add-friend hub it opens. */
@RunWith(RobolectricTestRunner.class)
public class FriendListTest {

	private StubServer server;
	/** The home screen's tab fragments are process-wide: each home screen is destroyed after its test. */
	private ActivityController<HomeActivity> homeScreen;

	@Before
	public void start() throws Exception {
		server = Backend.start();
		// Logs in without the login screen before any activity is built.
		TestLogin.login();
	}

	@After
	public void stop() {
		// Null when the test failed before building the home screen; the teardown is then skipped.
		if (homeScreen != null) {
			homeScreen.pause().stop().destroy();
		}
		server.stop();
	}

	@Test
	public void chatTabOpensTheSortedFriendListWhichSearchesAndOpensProfiles() throws Exception {
		homeScreen = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = homeScreen.get();
		home.findViewById(R.id.tv_tab_chat).performClick();
		// Lets the tab switch finish before the friends button is looked up.
		UiWait.settle();
		home.findViewById(R.id.iv_haoyou).performClick();
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(MyFriendActivity.class.getName(), open.getComponent().getClassName());

		final MyFriendActivity friends = Robolectric.buildActivity(MyFriendActivity.class, open).setup().get();
		final ListView list = ((PullToRefreshListView) friends.findViewById(R.id.pull_refresh_scrollview)).getRefreshableView();
		// The count includes one row beyond the two friends, so the friends sit at positions 1 and
		// 2.
		UiWait.until(() -> list.getAdapter().getCount() == 3);
		// 备注优先，按拼音排序：娜娜(李娜)、王强
		assertEquals("娜娜", name(list, 1));
		assertEquals("王强", name(list, 2));

		// The first friend's row also holds the add-friend button and the search box, so both are
		// reached through a view built for position 1.
		View row0 = list.getAdapter().getView(1, null, list);
		row0.findViewById(R.id.add_friend_rl).performClick();
		assertEquals(AddFriendActivity.class.getName(), shadowOf(friends).getNextStartedActivity().getComponent().getClassName());

		EditText key = (EditText) row0.findViewById(R.id.et_group_search_key);
		key.setText("王");
		// The search runs on the Enter key, not as each character is typed.
		key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// Only the one matching friend remains, along with the extra row, so the count drops to 2.
		UiWait.until(() -> list.getAdapter().getCount() == 2);
		assertEquals("王强", name(list, 1));

		// Clicking the avatar area opens the profile, passing the friend's account id as an extra.
		list.getAdapter().getView(1, null, list).findViewById(R.id.head_rl).performClick();
		Intent profile = shadowOf(friends).getNextStartedActivity();
		assertEquals(FriendDescActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals("3", profile.getStringExtra("friend_account_id"));
	}

	/**
	 * Builds a fresh row view for the position and reads its name, so it doesn't depend on which
	 * rows are on screen.
	 */
	private static String name(ListView list, int position) {
		ListAdapter adapter = list.getAdapter();
		return ((android.widget.TextView) adapter.getView(position, null, list).findViewById(R.id.tv_name)).getText().toString();
	}

}
