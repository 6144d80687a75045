/*
 * Drives the friend-request screens against a stub backend that each test starts fresh and stops
 * afterwards, so what one test accepts or deletes is back to pending in the next. Both tests log
 * in as the receiving account, wait for the request list's single row to load, act on that row and
 * then check the widgets and the stub store's tables. The first test goes through the details
 * screen, comes back to the list and deletes the request. The second accepts straight from the
 * row.
 */
package com.gartetro.yxzj.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.gartetro.stubserver.StubServer;
import com.gartetro.yxzj.Backend;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.TestLogin;
import com.gartetro.yxzj.UiWait;
import com.gartetro.yxzj.business.httpbusiness.FriendsBusiness;
import com.gartetro.yxzj.view.activity.mypeople.FriendDescActivity;
import com.gartetro.yxzj.view.activity.mypeople.FriendRequestDetailsActivity;
import com.gartetro.yxzj.view.activity.mypeople.FriendRequestListActivty;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Friend requests: the list, a request's details, accepting it (both become friends) and deleting it. */
@RunWith(RobolectricTestRunner.class)
public class FriendRequestTest {

	/**
	 * Stub backend of the current test; its store() is read to check the rows the app's requests
	 * wrote.
	 */
	private StubServer server;

	@Before
	public void start() throws Exception {
		// Started before every test, so each test sees the stub's initial data with the one
		// pending request.
		server = Backend.start();
	}

	@After
	public void stop() {
		// Stopped after each test, pass or fail, so that the next test's start() begins with a new
		// server.
		server.stop();
	}

	@Test
	public void acceptingARequestMakesBothFriendsThenItCanBeDeleted() throws Exception {
		// The receiving side is account 2; the friend-table checks below use ids 2 and 3 for the
		// two sides.
		TestLogin.login("13971005678"); // 李娜收到王强的请求
		// setup() runs create, start and resume, so the list's load begins here; the controller is
		// kept so the screen can be paused and resumed later.
		final ActivityController<FriendRequestListActivty> controller = Robolectric.buildActivity(FriendRequestListActivty.class).setup();
		final FriendRequestListActivty requests = controller.get();
		final ListView list = (ListView) requests.findViewById(R.id.lv);
		// The adapter is only set when the background load returns, so null is checked before the
		// count.
		UiWait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		String row = UiWait.text(list.getAdapter().getView(0, null, list));
		// The row shows name, greeting, source and the accept and delete buttons, in view order.
		assertEquals("王强\n你好，我是自驾群里的王强\n来自群聊\n同意\n删除\n", row);
		shadowOf(list).performItemClick(0);
		// Robolectric records the started intent but does not launch it, so the details screen is
		// built by hand from it below.
		Intent open = shadowOf(requests).getNextStartedActivity();
		assertEquals(FriendRequestDetailsActivity.class.getName(), open.getComponent().getClassName());

		final FriendRequestDetailsActivity details = Robolectric.buildActivity(FriendRequestDetailsActivity.class, open).setup().get();
		UiWait.until(() -> "王强".equals(((TextView) details.findViewById(R.id.friend_name)).getText().toString()));
		assertEquals("你好，我是自驾群里的王强", ((TextView) details.findViewById(R.id.tv_message_content)).getText().toString());
		// The accept button must be showing for a pending request before it is clicked.
		assertEquals(View.VISIBLE, details.findViewById(R.id.next_button).getVisibility());
		details.findViewById(R.id.next_button).performClick();
		// The screen finishes once the server answers, so the toast is read only after that.
		UiWait.until(details::isFinishing);
		assertEquals("您已成功将对方添加为好友！", ShadowToast.getTextOfLatestToast());
		// Accepting writes one friend row for each direction: 2 to 3 and 3 to 2.
		assertNotNull(server.store().find("friend", "account_id", "2", "friend_account_id", "3"));
		assertNotNull(server.store().find("friend", "account_id", "3", "friend_account_id", "2"));
		assertEquals("李娜", names(FriendsBusiness.getInstance().getMyFriendList("3", 1, "李")));

		// 已同意的请求打开好友简介；删除请求
		controller.pause().resume();
		// After the pause and resume, the list loads again and the row's text changes to the
		// accepted marker.
		UiWait.until(() -> UiWait.text(list.getAdapter().getView(0, null, list)).contains("已同意"));
		shadowOf(list).performItemClick(0);
		// An accepted request opens the friend's profile screen instead of the request details.
		assertEquals(FriendDescActivity.class.getName(), shadowOf(requests).getNextStartedActivity().getComponent().getClassName());
		// The click goes to the first view inside the row's second child; the checks below show
		// that this deletes the request.
		View swipeRow = list.getAdapter().getView(0, null, list);
		((ViewGroup) ((ViewGroup) swipeRow).getChildAt(1)).getChildAt(0).performClick();
		UiWait.until(() -> list.getAdapter().getCount() == 0);
		// The deleted request is row 2 of the stub's friend_request table.
		assertNull(server.store().find("friend_request", "friend_request_id", "2"));
	}

	@Test
	public void acceptingFromTheListKeepsTheRequestAccepted() throws Exception {
		TestLogin.login("13971005678");
		final FriendRequestListActivty requests = Robolectric.buildActivity(FriendRequestListActivty.class).setup().get();
		final ListView list = (ListView) requests.findViewById(R.id.lv);
		UiWait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		// The status view in the row accepts the request without opening the details screen.
		list.getAdapter().getView(0, null, list).findViewById(R.id.tv_message_status).performClick();
		// a row bound again, as when the list scrolls, shows the request accepted
		UiWait.until(() -> UiWait.text(list.getAdapter().getView(0, null, list)).contains("已同意"));
		// The server records the friendship, the same as when accepting from the details screen.
		assertNotNull(server.store().find("friend", "account_id", "2", "friend_account_id", "3"));
	}

	/**
	 * Joins the mini names of the friends under "list" with no separator, so one friend gives just
	 * that name.
	 */
	private static String names(Bundle friends) {
		StringBuilder b = new StringBuilder();
		// The unchecked cast expects a List of FriendsItem under "list"; any other type fails with
		// ClassCastException.
		for (com.gartetro.yxzj.bean.friends.FriendsItem f : (java.util.List<com.gartetro.yxzj.bean.friends.FriendsItem>) friends.getSerializable("list")) {
			b.append(f.getMini_name());
		}
		return b.toString();
	}
}
