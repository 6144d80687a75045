package com.gartetro.yxzj.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.gartetro.stubserver.StubServer;
import com.gartetro.yxzj.Backend;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.TestLogin;
import com.gartetro.yxzj.rongyunchat.ConversationActivity;
import com.gartetro.yxzj.view.activity.discovery.MyPublishMsgActivity;
import com.gartetro.yxzj.view.activity.mypeople.FriendDescActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/** Jobs: a friend's profile (remark, call, moments) and sending them a message, which opens the chat. */
@RunWith(RobolectricTestRunner.class)
public class FriendProfileTest {

	private StubServer server;
	private FriendDescActivity profile;

	@Before
	public void start() throws Exception {
		server = Backend.start();
		Im.reset();
		TestLogin.login();
		profile = Robolectric.buildActivity(FriendDescActivity.class, new Intent().putExtra("friend_account_id", "2")).setup().get();
		Wait.until(() -> "李娜".equals(((TextView) profile.findViewById(R.id.friend_name)).getText().toString()));
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void profileShowsTheFriendAndSetsARemarkCallsAndOpensMoments() throws Exception {
		assertEquals("娜娜", ((TextView) profile.findViewById(R.id.friend_beizhu)).getText().toString());
		assertEquals("13971005678", ((TextView) profile.findViewById(R.id.friend_phone)).getText().toString());
		assertEquals(1, ((GridView) profile.findViewById(R.id.gridview)).getAdapter().getCount());

		profile.findViewById(R.id.audit_comment).performClick();
		Dialog remark = ShadowDialog.getLatestDialog();
		((EditText) remark.findViewById(R.id.report_reason)).setText("李姐");
		remark.findViewById(R.id.delete).performClick();
		Wait.until(() -> !remark.isShowing());
		assertEquals("李姐", ((TextView) profile.findViewById(R.id.friend_beizhu)).getText().toString());
		assertEquals("李姐", server.store().find("friend", "account_id", "1", "friend_account_id", "2").s("friend_remark"));
		assertEquals("李姐", RongIM.getInstance().getUserInfo("2").getName());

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
		assertTrue(RongIMClient.getInstance().getCurrentConnectionStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
		profile.findViewById(R.id.next_button).performClick();
		Wait.until(() -> shadowOf(profile).peekNextStartedActivity() != null);
		Intent chat = shadowOf(profile).getNextStartedActivity();
		assertEquals("rong://com.gartetro.yxzj/conversation/private?targetId=2&title=%E5%A8%9C%E5%A8%9C", chat.getDataString());
		assertEquals(ConversationActivity.class.getName(),
				RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(chat, 0).activityInfo.name);
		assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED, RongIMClient.getInstance().getCurrentConnectionStatus());
	}
}
