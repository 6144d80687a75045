/*
 * Builds each screen straight from an intent with Robolectric, then checks the popups, started
 * intents and fields it produces. The stub backend is started and the default account logged in
 * before the single test, so the friend screen can load account 2 from the stub.
 */
package com.gartetro.yxzj.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gartetro.stubserver.StubServer;
import com.gartetro.yxzj.Backend;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.TestLogin;
import com.gartetro.yxzj.UiWait;
import com.gartetro.yxzj.rongyunchat.ConversationSettingActivity;
import com.gartetro.yxzj.view.activity.mypeople.CheckInfoActivity;
import com.gartetro.yxzj.view.activity.mypeople.FriendSynopsisActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The screens that nothing in the code opens, as far as their code goes: FriendSynopsisActivity (a friend's
 * details, then remark and call on what it shows), CheckInfoActivity (two photo slots) and
 * ConversationSettingActivity (a bare layout behind the demo://…/conversationSetting/ route).
 */
@RunWith(RobolectricTestRunner.class)
public class OrphanScreensTest {

	/**
	 * Stub backend of the test; it serves the friend details loaded below.
	 */
	private StubServer server;

	@Before
	public void start() throws Exception {
		server = Backend.start();
		// Logged in after the server is up, so every screen in the test runs as the default
		// account.
		TestLogin.login();
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void orphanScreensDoWhatTheirCodeDoes() throws Exception {
		// Opened for account 2, whose name, remark and phone the screen loads.
		final FriendSynopsisActivity synopsis = Robolectric.buildActivity(FriendSynopsisActivity.class,
				new Intent().putExtra("friend_account_id", "2")).setup().get();
		UiWait.until(() -> "李娜".equals(UiWait.text(synopsis, R.id.tv_friend_name)));
		assertEquals("娜娜", UiWait.text(synopsis, R.id.tv_remark));
		synopsis.findViewById(R.id.ll_set_remark).performClick();
		// The remark popup is not part of the activity's views, so it is fetched as the
		// application's latest popup window.
		PopupWindow remark = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((EditText) remark.getContentView().findViewById(R.id.et_name)).setText("小娜");
		remark.getContentView().findViewById(R.id.tv_confirm).performClick();
		// The new remark shows right after confirm, with no wait for the server.
		assertEquals("小娜", ((TextView) synopsis.findViewById(R.id.tv_remark)).getText().toString());
		synopsis.findViewById(R.id.ll_call_phone).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_call).performClick();
		// Calling starts a tel: intent for the phone loaded with account 2's details.
		assertEquals("tel:13971005678", shadowOf(synopsis).getNextStartedActivity().getDataString());
		synopsis.findViewById(R.id.header_layout_rightview_container).performClick();
		// The header's right button opens another popup, which must be showing.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

		CheckInfoActivity check = Robolectric.buildActivity(CheckInfoActivity.class).setup().get();
		check.findViewById(R.id.front_photographed_tv).performClick();
		Intent camera = shadowOf(check).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera intent carries an output URI extra, so the photo is written to that URI.
		assertNotNull(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		check.findViewById(R.id.behind_album_tv).performClick();
		Intent album = shadowOf(check).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
		// A content URI is returned from the album to run the result handler; the test passes as
		// long as it doesn't throw.
		shadowOf(check).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));

		Intent setting = new Intent(Intent.ACTION_VIEW, Uri.parse("demo://com.gartetro.yxzj/conversationSetting/private?targetId=2"));
		// The deep link resolves to ConversationSettingActivity through the manifest's intent
		// filter.
		assertEquals(ConversationSettingActivity.class.getName(),
				RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(setting, 0).activityInfo.name);
		// Building it with that intent succeeds and gives a content view.
		assertNotNull(Robolectric.buildActivity(ConversationSettingActivity.class, setting).setup().get().findViewById(android.R.id.content));
	}
}
