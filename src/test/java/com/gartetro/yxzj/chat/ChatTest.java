/*
 * Robolectric tests that drive the app's IM flows against a stub backend that is started fresh for
 * each test. They cover logging in, which connects the IM client, and logging out, which
 * disconnects it; the chat tab's conversation list; sending and opening messages on a conversation
 * screen; and the notifications and dialogs raised by push and connection-status events. Most
 * tests call connect() first, then put messages in place through the IM client before building the
 * screen under test, so the screen finds them when it loads. Conversation screens are built from
 * the view intent that chat() makes, and photo() writes a small PNG for image messages. Any test
 * that builds the home screen keeps its controller in homeScreen so that stop() tears it down
 * before the server stops.
 */
package com.gartetro.yxzj.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gartetro.stubserver.StubServer;
import com.gartetro.yxzj.Backend;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.TestLogin;
import com.gartetro.yxzj.UiWait;
import com.gartetro.core.widget.album.ImageItem;
import com.gartetro.yxzj.amapnavi.SimpleNaviActivity;
import com.gartetro.yxzj.business.httpbusiness.AccountBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.rongyunchat.ConversationActivity;
import com.gartetro.yxzj.rongyunchat.RongCloudEvent;
import com.gartetro.yxzj.rongyunchat.RongyunHelper;
import com.gartetro.yxzj.rongyunchat.ShareLocation_Activity;
import com.gartetro.yxzj.rongyunchat.Show_Address_Map_Activity;
import com.gartetro.yxzj.utils.LocationHelper;
import com.gartetro.yxzj.view.activity.BigPhoto_NetActivity;
import com.gartetro.yxzj.view.activity.Dialog_Activity;
import com.gartetro.yxzj.view.activity.HomeActivity;
import com.gartetro.yxzj.view.activity.club.HuodongDetailsActivity;
import com.gartetro.yxzj.view.activity.discovery.album.AlbumActivity_B;
import com.gartetro.yxzj.view.activity.login.LoginActivity;
import com.gartetro.yxzj.view.activity.myaccoynt.My_Account_Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedList;

import io.rong.imkit.RongIMClientWrapper;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.notification.PushNotificationMessage;

/** IM connection with login and logout; the conversation list; a chat: send and open messages; push and status. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	/**
	 * Stub backend for the current test, created in start() and stopped last in stop().
	 */
	private StubServer server;
	/** The home screen's tab fragments are process-wide: each home screen is destroyed after its test. */
	private ActivityController<HomeActivity> homeScreen;

	@Before
	public void start() throws Exception {
		// A fresh backend for every test, so messages and conversations from one test don't carry
		// into the next.
		server = Backend.start();
	}

	@After
	public void stop() {
		// JUnit builds a new instance for each test, so this is null unless the test built a home
		// screen, and the teardown is then skipped.
		if (homeScreen != null) {
			// Runs the lifecycle in order, pause, stop and then destroy, and does so before the
			// server stops, so the shared tab fragments don't outlive this test.
			homeScreen.pause().stop().destroy();
		}
		server.stop();
	}

	/** Logged in as the chat tab has it (it reads the account's base info), and connected to IM. */
	private static void connect() throws Exception {
		// The base info is loaded from the login result before connecting, so the chat tab later
		// finds the account data it expects; the IM token is then read from AppConfig.
		AccountBusiness.getInstance().getBaseInfo(TestLogin.login());
		RongyunHelper.getInstance().connet(AppConfig.getInstance().getRongyunToken());
		// Connecting finishes asynchronously; blocking here until the status reads CONNECTED lets
		// callers send messages straight away.
		UiWait.until(() -> RongIMClient.getInstance().getCurrentConnectionStatus() == ConnectionStatus.CONNECTED);
	}

	@Test
	public void loginConnectsToImAndLogoutLeavesIt() throws Exception {
		// Uses the real login screen rather than connect(), so the IM connection checked below can
		// only come from the login flow itself.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.ui_username_input)).setText(TestLogin.USER);
		((EditText) login.findViewById(R.id.ui_password_input)).setText("123456");
		login.findViewById(R.id.ui_login_btn).performClick();
		// The login click connects IM in the background, so the test waits for the status before
		// checking it.
		UiWait.until(() -> RongIMClient.getInstance().getCurrentConnectionStatus() == ConnectionStatus.CONNECTED);
		assertTrue(AppConfig.getInstance().getRongyunToken().length() > 0);
		// The IM user id is the logged-in account's id, which is "1" in the stub data.
		assertEquals("1", RongIMClient.getInstance().getCurrentUserId());

		// One message is sent first so that a conversation exists for logout to remove; without it
		// the zero-size check below would pass without testing anything.
		RongIMClientWrapper.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, "2", TextMessage.obtain("在吗"), null, null, null);
		// A live home screen is needed to see whether the logout makes it start a relogin dialog.
		homeScreen = Robolectric.buildActivity(HomeActivity.class).setup();
		My_Account_Activity account = Robolectric.buildActivity(My_Account_Activity.class).setup().get();
		// Exit asks for confirmation in a dialog, and its delete button confirms.
		account.findViewById(R.id.btn_exit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
		// These checks run without waiting, so the disconnect and the wiping of conversations must
		// be done by the time the click returns.
		assertEquals(ConnectionStatus.DISCONNECTED, RongIMClient.getInstance().getCurrentConnectionStatus());
		assertEquals(0, RongIMClient.getInstance().getConversationList().size());
		assertTrue(account.isFinishing());
		// logged out on purpose: the home screen asks nobody to log in again
		UiWait.settle();
		// Drains every intent the home screen started; none may target Dialog_Activity, the screen
		// used for the relogin prompts seen in the push test.
		for (Intent next; (next = shadowOf(homeScreen.get()).getNextStartedActivity()) != null;) {
			assertFalse(Dialog_Activity.class.getName().equals(next.getComponent().getClassName()));
		}
	}

	@Test
	public void chatTabListsConversationsByTheNamesTheBackendGives() throws Exception {
		connect();
		// One private and one group conversation, each with a single message, give the tab two
		// rows.
		RongIMClientWrapper.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, "2", TextMessage.obtain("周末去嵩山吗"), null, null, null);
		RongIMClientWrapper.getInstance().sendMessage(Conversation.ConversationType.GROUP, "1", TextMessage.obtain("大家好"), null, null, null);
		homeScreen = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = homeScreen.get();
		home.findViewById(R.id.tv_tab_chat).performClick();
		// Runs the main looper so that the tab switch and its fragment's setup happen before the
		// list is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		final View list = home.findViewById(R.id.conversationlist);
		// Row names come from the backend rather than from the messages, so the test waits until
		// the private conversation's name has arrived.
		UiWait.until(() -> UiWait.text(list).contains("娜娜"));
		// Each row renders as its name followed by its last message; the group, whose message was
		// sent second, is listed first.
		assertEquals("郑州周末自驾群\n大家好\n娜娜\n周末去嵩山吗\n", UiWait.text(list));
		// The row is found by its rendered text, that is, the group name and its last message.
		Wait.find(list, "郑州周末自驾群\n大家好").performClick();
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals("rong://com.gartetro.yxzj/conversation/group?targetId=1&title=%E9%83%91%E5%B7%9E%E5%91%A8%E6%9C%AB%E8%87%AA%E9%A9%BE%E7%BE%A4",
				open.getDataString());
	}

	@Test
	public void chatSendsTextAPhotoAndALocation() throws Exception {
		connect();
		// The location picker needs a fix before it can offer places, so locating starts here and
		// the test waits until LocationHelper has stored a fix.
		LocationHelper.getInstance(RuntimeEnvironment.getApplication()).startLocation(true);
		UiWait.until(() -> LocationHelper.lastAmapLocationl != null);
		// Builds the chat from the same URI shape that the conversation list fires.
		final ConversationActivity chat = open("private", "2", "娜娜");
		assertEquals("娜娜", ((TextView) chat.findViewById(R.id.header_htv_subtitle)).getText().toString());
		final View messages = chat.findViewById(R.id.conversation);
		// History is read at most 10 messages at a time, so the final check that three messages
		// were added holds only while before + 3 stays within 10.
		int before = RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "2", -1, 10).size();

		((EditText) Wait.find(messages, "")).setText("晚上一起吃饭");
		// The input box is found as the view with empty text; filling it and pressing send adds
		// the first of the three messages.
		Wait.find(messages, "发送").performClick();

		// The photo button only starts the album picker; the picker's result is handed back by
		// hand below.
		Wait.find(messages, "图片").performClick();
		Intent album = shadowOf(chat).getNextStartedActivity();
		assertEquals(AlbumActivity_B.class.getName(), album.getComponent().getClassName());
		LinkedList<ImageItem> picked = new LinkedList<>();
		picked.add(new ImageItem());
		// Only imagePath is set, and it points at a real PNG from photo() so the image message has
		// a file to send.
		picked.get(0).imagePath = photo().getPath();
		// Returns the picked list under selectedImageItem with RESULT_OK, as the album would,
		// which makes the chat send the image.
		shadowOf(chat).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("selectedImageItem", picked));
		// Image messages appear in the list as the [图片] placeholder rather than as the picture.
		UiWait.until(() -> UiWait.text(messages).contains("[图片]"));

		Wait.find(messages, "位置").performClick();
		Intent pick = shadowOf(chat).getNextStartedActivity();
		assertEquals(ShareLocation_Activity.class.getName(), pick.getComponent().getClassName());
		// The picker is built from the intent the chat started, so it receives whatever that
		// intent carries.
		final ShareLocation_Activity place = Robolectric.buildActivity(ShareLocation_Activity.class, pick).setup().get();
		final ListView pois = (ListView) place.findViewById(R.id.data_list);
		// Nearby places load asynchronously, and sending only works once the list holds at least
		// one entry.
		UiWait.until(() -> pois.getAdapter() != null && pois.getAdapter().getCount() > 0);
		// Sends a place from the stub list back to the chat, which then shows a location message
		// labelled with that place.
		place.findViewById(R.id.btn_send).performClick();
		UiWait.until(() -> UiWait.text(messages).contains("[位置] 江汉路步行街"));
		assertEquals(before + 3, RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "2", -1, 10).size());
	}

	@Test
	public void openingAMessageShowsTheMapThePhotoOrTheSharedActivity() throws Exception {
		connect();
		LocationHelper.getInstance(RuntimeEnvironment.getApplication()).startLocation(true);
		UiWait.until(() -> LocationHelper.lastAmapLocationl != null);
		// A location, an image and a rich card are all sent before the chat opens, so the chat
		// loads all three from history.
		RongIMClientWrapper.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, "2",
				io.rong.message.LocationMessage.obtain(30.5446, 114.3026, "黄鹤楼 湖北省武汉市武昌区蛇山西山坡特1号"), null, null, null);
		RongIMClientWrapper.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, "2",
				io.rong.message.ImageMessage.obtain(Uri.fromFile(photo())), null, null, null);
		RichContentMessage card = RichContentMessage.obtain("春季嵩山少林寺一日自驾游", "一起去吧", "");
		// The JSON extra carries a message_type and an activity_id of "1"; clicking the card later
		// must pass that id to the activity details screen.
		card.setExtra("{\"message_type\":\"1001\",\"message_data\":{\"activity_id\":\"1\",\"activity_name\":\"春季嵩山少林寺一日自驾游\"}}");
		RongIMClientWrapper.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, "2", card, null, null, null);
		final ConversationActivity chat = open("private", "2", "娜娜");
		final View messages = chat.findViewById(R.id.conversation);
		// Waits until the image row has rendered before any row is clicked.
		UiWait.until(() -> UiWait.text(messages).contains("[图片]"));

		// Location rows read as [位置] followed by the address the message carries.
		Wait.find(messages, "[位置] 黄鹤楼 湖北省武汉市武昌区蛇山西山坡特1号").performClick();
		Intent map = shadowOf(chat).getNextStartedActivity();
		// The map screen is built from the exact intent the click produced, so it shows the
		// address that came with the message.
		final Show_Address_Map_Activity shown = Robolectric.buildActivity(Show_Address_Map_Activity.class, map).setup().get();
		assertEquals("黄鹤楼 湖北省武汉市武昌区蛇山西山坡特1号", ((TextView) shown.findViewById(R.id.tv_address_info)).getText().toString());
		shown.findViewById(R.id.iv_daohang).performClick();
		// Navigation starts asynchronously, so the test waits for a pending start before taking
		// it.
		UiWait.until(() -> shadowOf(shown).peekNextStartedActivity() != null);
		assertEquals(SimpleNaviActivity.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());

		Wait.find(messages, "[图片]").performClick();
		Intent photo = shadowOf(chat).getNextStartedActivity();
		assertEquals(BigPhoto_NetActivity.class.getName(), photo.getComponent().getClassName());
		// There is only one image in this conversation, so the viewer is asked to open at position
		// 0.
		assertEquals(0, photo.getIntExtra("position", -1));

		// The card row is found by whatever text card.toString() gives.
		View cardView = Wait.find(messages, card.toString());
		assertNotNull(cardView);
		cardView.performClick();
		Intent activity = shadowOf(chat).getNextStartedActivity();
		assertEquals(HuodongDetailsActivity.class.getName(), activity.getComponent().getClassName());
		assertEquals("1", activity.getStringExtra("activity_id"));
	}

	@Test
	public void pushOpensHomeAndLostConnectionsShowTheirDialogs() throws Exception {
		connect();
		homeScreen = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = homeScreen.get();
		// A push received while connected posts a notification; the intent behind it is read back
		// through the notification's PendingIntent.
		RongCloudEvent.getInstance().onReceivePushMessage(new PushNotificationMessage("李娜", "晚上一起吃饭"));
		NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is looked up by id 0.
		Intent tap = shadowOf(shadowOf(notifications).getNotification(0).contentIntent).getSavedIntent();
		assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());

		// Being kicked off by another client makes the home screen start Dialog_Activity with a
		// relogin message; settle() lets that start happen before it is read.
		RongCloudEvent.getInstance().onChanged(ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
		UiWait.settle();
		Intent kicked = shadowOf(home).getNextStartedActivity();
		assertEquals(Dialog_Activity.class.getName(), kicked.getComponent().getClassName());
		assertEquals("账号已在其它设备登录,请重新登录!", kicked.getStringExtra("message"));

		// A plain disconnect gets a message of its own; confirming it must lead to the login
		// screen and leave IM disconnected.
		RongCloudEvent.getInstance().onChanged(ConnectionStatus.DISCONNECTED);
		UiWait.settle();
		Intent lost = shadowOf(home).getNextStartedActivity();
		assertEquals("即时聊天已断开，请重新登录应用!", lost.getStringExtra("message"));
		Dialog_Activity dialog = Robolectric.buildActivity(Dialog_Activity.class, lost).setup().get();
		dialog.findViewById(R.id.tv_sure).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
		assertEquals(ConnectionStatus.DISCONNECTED, RongIMClient.getInstance().getCurrentConnectionStatus());
	}

	@Test
	public void anotherChatOpenedOnTheChatScreenShowsItsOwnTitle() throws Exception {
		connect();
		// newIntent delivers a second chat to the running screen, so the subtitle must follow the
		// new intent's title instead of keeping the first one.
		ActivityController<ConversationActivity> screen = Robolectric.buildActivity(ConversationActivity.class, chat("private", "2", "娜娜")).setup();
		screen.newIntent(chat("private", "3", "王强"));
		assertEquals("王强", ((TextView) screen.get().findViewById(R.id.header_htv_subtitle)).getText().toString());
	}

	/**
	 * Builds a conversation screen straight from its view intent and sets it up, without going
	 * through the screen that would normally start it.
	 */
	private static ConversationActivity open(String type, String targetId, String title) {
		return Robolectric.buildActivity(ConversationActivity.class, chat(type, targetId, title)).setup().get();
	}

	private static Intent chat(String type, String targetId, String title) {
		// appendQueryParameter percent-encodes the title, which is why the data strings the tests
		// expect show the title encoded.
		Uri uri = Uri.parse("rong://com.gartetro.yxzj/conversation/" + type).buildUpon().appendQueryParameter("targetId", targetId)
				.appendQueryParameter("title", title).build();
		return new Intent(Intent.ACTION_VIEW, uri);
	}

	private static File photo() throws Exception {
		// A new temp file per call, so each image message gets its own file.
		File file = File.createTempFile("photo", ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A blank 40 by 30 bitmap compressed at quality 100; its content doesn't matter, only
			// that the file is a valid PNG.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
