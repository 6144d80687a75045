/*
 * Robolectric tests of a friend's profile and settings, run against a stub backend. Before each
 * test the server starts, the test user logs in and FriendDescActivity opens for account "2",
 * waiting until the friend's name has loaded. Tests then click through the profile, its
 * send-message button and the settings screen reached from the profile header. They check the
 * outcome in the views and toasts, in the IM client's state and in rows of the stub server's
 * store. openSettings() is shared by the two settings tests.
 */
package com.gartetro.yxzj.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gartetro.stubserver.Row;
import com.gartetro.stubserver.StubServer;
import com.gartetro.yxzj.Backend;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.TestLogin;
import com.gartetro.yxzj.UiWait;
import com.gartetro.yxzj.rongyunchat.ConversationActivity;
import com.gartetro.yxzj.view.activity.discovery.MyPublishMsgActivity;
import com.gartetro.yxzj.view.activity.mypeople.FriendDescActivity;
import com.gartetro.yxzj.view.activity.mypeople.FriendSettingActivity;
import com.gartetro.yxzj.view.activity.mypeople.RecommendFriendActivty;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.rong.imkit.RongIM;
import io.rong.imkit.RongIMClientWrapper;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

/** A friend's profile (remark, call, moments), sending them a message (opens the chat), and their settings. */
@RunWith(RobolectricTestRunner.class)
public class FriendProfileTest {

	private StubServer server;
	/**
	 * Profile of friend account "2", built fresh before every test.
	 */
	private FriendDescActivity profile;

	@Before
	public void start() throws Exception {
		server = Backend.start();
		TestLogin.login();
		profile = Robolectric.buildActivity(FriendDescActivity.class, new Intent().putExtra("friend_account_id", "2")).setup().get();
		// Profile data arrives asynchronously; tests read its views only after the friend's name
		// is shown.
		UiWait.until(() -> "李娜".equals(((TextView) profile.findViewById(R.id.friend_name)).getText().toString()));
	}

	/** Replies still on their way are let in first, so that they reach their screens while this test's application lives. */
	@After
	public void stop() throws Exception {
		UiWait.settle();
		server.stop();
	}

	@Test
	public void profileShowsTheFriendAndSetsARemarkCallsAndOpensMoments() throws Exception {
		// The remark line shows the stored remark, and the grid holds one item from the stub data.
		assertEquals("娜娜", ((TextView) profile.findViewById(R.id.friend_beizhu)).getText().toString());
		assertEquals("13971005678", ((TextView) profile.findViewById(R.id.friend_phone)).getText().toString());
		assertEquals(1, ((GridView) profile.findViewById(R.id.gridview)).getAdapter().getCount());

		// The remark dialog takes its input in the report_reason field and is confirmed with the
		// delete button.
		profile.findViewById(R.id.audit_comment).performClick();
		Dialog remark = ShadowDialog.getLatestDialog();
		((EditText) remark.findViewById(R.id.report_reason)).setText("李姐");
		remark.findViewById(R.id.delete).performClick();
		// Saving is asynchronous and the dialog closes once it is done; the new remark must then
		// show on the profile, in the server's friend row and in the IM user info for "2".
		UiWait.until(() -> !remark.isShowing());
		assertEquals("李姐", ((TextView) profile.findViewById(R.id.friend_beizhu)).getText().toString());
		assertEquals("李姐", server.store().find("friend", "account_id", "1", "friend_account_id", "2").s("friend_remark"));
		assertEquals("李姐", RongIM.getInstance().getUserInfo("2").getName());

		// Calling asks for confirmation, and confirming starts a tel: intent with the number shown
		// on the profile.
		profile.findViewById(R.id.audit_phone).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
		assertEquals("tel:13971005678", shadowOf(profile).getNextStartedActivity().getDataString());

		profile.findViewById(R.id.ll_moment).performClick();
		Intent moments = shadowOf(profile).getNextStartedActivity();
		assertEquals(MyPublishMsgActivity.class.getName(), moments.getComponent().getClassName());
		assertEquals("2", moments.getStringExtra("account_id"));
	}

	@Test
	public void sendMessageConnectsToImAndOpensThePrivateChat() throws Exception {
		// Nothing in this class calls connect, so IM starts disconnected and the button has to
		// connect it.
		assertTrue(RongIMClient.getInstance().getCurrentConnectionStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
		profile.findViewById(R.id.next_button).performClick();
		// The chat starts only after connecting, so the test waits for the start.
		UiWait.until(() -> shadowOf(profile).peekNextStartedActivity() != null);
		Intent chat = shadowOf(profile).getNextStartedActivity();
		assertEquals("rong://com.gartetro.yxzj/conversation/private?targetId=2&title=%E5%A8%9C%E5%A8%9C", chat.getDataString());
		// The intent names no component, so resolving it through the package manager checks that
		// the manifest routes this URI to ConversationActivity.
		assertEquals(ConversationActivity.class.getName(),
				RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(chat, 0).activityInfo.name);
		assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED, RongIMClient.getInstance().getCurrentConnectionStatus());
	}

	@Test
	public void settingsSaveMomentsRulesMuteClearTheChatAndReport() throws Exception {
		FriendSettingActivity settings = openSettings();
		// The wait below rereads this same Row, so it relies on the store updating that object
		// when the app saves.
		Row friend = server.store().find("friend", "account_id", "1", "friend_account_id", "2");
		// After one click each, both moment flags are saved on the server as "0".
		settings.findViewById(R.id.tbt_save_isread_friend_moment).performClick();
		settings.findViewById(R.id.tbt_save_isallow_friend_moment).performClick();
		UiWait.until(() -> "0".equals(friend.s("is_read")) && "0".equals(friend.s("is_allow")));

		// Muting shows its toast and sets the private conversation to DO_NOT_DISTURB in the IM
		// client, both checked straight after the click.
		settings.findViewById(R.id.tbtn_msg_without_interruption).performClick();
		assertEquals("屏蔽消息成功!", ShadowToast.getTextOfLatestToast());
		assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB,
				RongIMClient.getInstance().getConversationNotificationStatus(Conversation.ConversationType.PRIVATE, "2"));

		// A message is sent first so that clearing has history to remove.
		RongIMClientWrapper.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, "2", TextMessage.obtain("周末去哪"), null, null, null);
		settings.findViewById(R.id.ll_clear_chat).performClick();
		// Clearing goes through a popup, and the clear itself happens only when its entry is
		// clicked.
		PopupWindow clear = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		clear.getContentView().findViewById(R.id.ll_clear_chat_msg).performClick();
		assertEquals("清除成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "2", -1, 10).size());

		settings.findViewById(R.id.ll_report).performClick();
		Dialog report = ShadowDialog.getLatestDialog();
		// Confirming with an empty reason is refused with a toast, so the dialog is opened again
		// and given a reason.
		report.findViewById(R.id.delete).performClick();
		assertEquals("请输入举报理由", ShadowToast.getTextOfLatestToast());
		settings.findViewById(R.id.ll_report).performClick();
		report = ShadowDialog.getLatestDialog();
		((EditText) report.findViewById(R.id.report_reason)).setText("发广告");
		report.findViewById(R.id.delete).performClick();
		// Reporting is asynchronous; success shows as a toast, after which the server's report row
		// must hold the reason.
		UiWait.until(() -> "举报成功!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("发广告", server.store().find("friend_report", "account_id", "1", "friend_account_id", "2").s("report_reason"));

		// 返回好友简介时带回"已改动"，简介重新读取
		settings.findViewById(R.id.header_layout_leftview_container).performClick();
		// The result code tells the profile that the moment settings changed.
		assertEquals(FriendSettingActivity.FRIEND_MOMENT, shadowOf(settings).getResultCode());
	}

	@Test
	public void recommendSendsARequestBetweenFriendsAndDeleteEndsTheFriendship() throws Exception {
		FriendSettingActivity settings = openSettings();
		settings.findViewById(R.id.ll_recommend_friend).performClick();
		Intent recommendIntent = shadowOf(settings).getNextStartedActivity();
		assertEquals(RecommendFriendActivty.class.getName(), recommendIntent.getComponent().getClassName());
		RecommendFriendActivty recommend = Robolectric.buildActivity(RecommendFriendActivty.class, recommendIntent).setup().get();
		final ListView list = ((PullToRefreshListView) recommend.findViewById(R.id.pull_refresh_scrollview)).getRefreshableView();
		// The list holds three entries, the same layout as the friend list with one extra row, so
		// position 2 is the second friend.
		UiWait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		shadowOf(list).performItemClick(2); // 王强
		UiWait.until(() -> "好友请求发送成功！".equals(ShadowToast.getTextOfLatestToast()));
		// The new request runs from account 2 to account 3 and names account 1 as recommender,
		// with status and from_type as the stub stores them.
		Row request = server.store().find("friend_request", "account_id", "2", "friend_account_id", "3", "request_status", "1001");
		assertEquals("1005", request.s("from_type"));
		assertEquals("1", request.s("recommend_account_id"));

		// Deleting asks for confirmation; the screen finishes with RESULT_OK once the backend has
		// replied.
		settings.findViewById(R.id.btn_delete_friend).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
		UiWait.until(settings::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
		assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
		// The friendship is stored in both directions, and both rows must be gone.
		assertNull(server.store().find("friend", "account_id", "1", "friend_account_id", "2"));
		assertNull(server.store().find("friend", "account_id", "2", "friend_account_id", "1"));
		// Hands the settings result back to the profile by hand; on RESULT_OK the profile finishes
		// as well.
		shadowOf(profile).callOnActivityResult(100, Activity.RESULT_OK, null); // FriendDescActivity.REQUEST_CODE
		assertTrue(profile.isFinishing());
	}

	/** The friend's settings, opened from the profile's header (demo://…/friendsetting/private). */
	private FriendSettingActivity openSettings() {
		// The header's right view starts settings through an intent with no component; resolving
		// it confirms the manifest sends it to FriendSettingActivity.
		profile.findViewById(R.id.header_layout_rightview_container).performClick();
		Intent open = shadowOf(profile).getNextStartedActivity();
		assertEquals(FriendSettingActivity.class.getName(),
				RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(open, 0).activityInfo.name);
		return Robolectric.buildActivity(FriendSettingActivity.class, open).setup().get();
	}
}
