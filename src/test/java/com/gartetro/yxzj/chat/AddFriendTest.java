/*
 * Covers adding friends: the hub, search by phone with an SMS invite for unknown numbers,
 * contacts, QR codes and the say-hi request. Unlike the car tests, each test logs in itself
 * through TestLogin, often by phone number. That lets one test switch accounts partway, on a fresh
 * stub server per test. Each way to add passes a "type" extra to the say-hi screen, and the
 * request is saved with it as from_type. Phone search uses 1008, contacts 1002 and a QR scan 1001.
 * Friendships and pending requests are removed from the store where a test needs account 1 or 3 to
 * count as a stranger.
 */
package com.gartetro.yxzj.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gartetro.stubserver.Row;
import com.gartetro.stubserver.StubServer;
import com.gartetro.yxzj.Backend;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.TestLogin;
import com.gartetro.yxzj.UiWait;
import com.gartetro.yxzj.view.activity.code_2d.Url_2DCode_Activity;
import com.gartetro.yxzj.view.activity.mypeople.AddFriendActivity;
import com.gartetro.yxzj.view.activity.mypeople.AddressBookActivity;
import com.gartetro.yxzj.view.activity.mypeople.FriendDescSayHiActivity;
import com.gartetro.yxzj.view.activity.mypeople.FriendRequestListActivty;
import com.gartetro.yxzj.view.activity.mypeople.RankListActivity;
import com.gartetro.yxzj.view.activity.mypeople.SearChFriendsByMobileNumActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.myzixing.activity.MyZiXingCaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The add-friend hub; find by phone or invite by SMS; add from contacts; QR codes; the friend request. */
@RunWith(RobolectricTestRunner.class)
public class AddFriendTest {

	/**
	 * Set up again for each test, and stopped after it.
	 */
	private StubServer server;

	@Before
	public void start() throws Exception {
		server = Backend.start();
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void hubShowsPendingRequestsAndOpensEachWayToAdd() throws Exception {
		TestLogin.login("13971005678"); // 李娜：王强的请求待验证
		final AddFriendActivity hub = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
		// The badge shows the one pending request, and its red dot is visible.
		UiWait.until(() -> "1".equals(((TextView) hub.findViewById(R.id.tv_friend_request_count)).getText().toString()));
		assertEquals(View.VISIBLE, hub.findViewById(R.id.view_red_over).getVisibility());
		// The two arrays are paired by index: rows[i] must start screens[i]. These starts happen
		// right away, so the intent is read without waiting.
		int[] rows = { R.id.ll_search_group, R.id.rl_contact_add_friend, R.id.rl_friend_request, R.id.rl_friend_paihangbang };
		Class<?>[] screens = { SearChFriendsByMobileNumActivity.class, AddressBookActivity.class, FriendRequestListActivty.class,
				RankListActivity.class };
		for (int i = 0; i < rows.length; i++) {
			hub.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
		}
		// Inviting shows a popup window rather than starting a screen.
		hub.findViewById(R.id.rl_invite_friend).performClick();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}

	@Test
	public void findByPhoneOpensTheRequestScreenOrInvitesBySms() throws Exception {
		// With no argument, TestLogin.login logs in account 1.
		TestLogin.login();
		final SearChFriendsByMobileNumActivity search = Robolectric.buildActivity(SearChFriendsByMobileNumActivity.class).setup().get();
		EditText key = (EditText) search.findViewById(R.id.et_group_search_key);
		// The empty field is rejected first. A four-digit value is then rejected as a malformed
		// number.
		key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("请输入手机号码！", ShadowToast.getTextOfLatestToast());
		key.setText("1234");
		key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());

		// 未注册：无结果，邀请短信
		key.setText("13500001111");
		// This number has no account, so the screen shows its no-data view with an invite button.
		key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		UiWait.until(() -> search.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
		search.findViewById(R.id.btn_invite).performClick();
		Intent sms = shadowOf(search).getNextStartedActivity();
		assertEquals("smsto:13500001111", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").startsWith("我在用这款车主App"));
		key.setText("135"); // edited but not searched: the invite still goes to the number searched
		search.findViewById(R.id.btn_invite).performClick();
		assertEquals("smsto:13500001111", shadowOf(search).getNextStartedActivity().getDataString());

		// 已注册的陌生人(张伟与李娜已是好友，先删除)
		server.store().removeWhere("friend", "account_id", "1", "friend_account_id", "2");
		server.store().removeWhere("friend", "account_id", "2", "friend_account_id", "1");
		key.setText("13971005678");
		key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		final ListView list = (ListView) search.findViewById(R.id.data_list);
		UiWait.until(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 1);
		// The row view is built straight from the adapter, so no layout pass is needed.
		assertEquals("李娜", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_name)).getText().toString());
		shadowOf(list).performItemClick(0);
		// The say-hi screen starts only after a lookup, so the test waits for it.
		UiWait.until(() -> shadowOf(search).peekNextStartedActivity() != null);
		Intent hi = shadowOf(search).getNextStartedActivity();
		assertEquals(FriendDescSayHiActivity.class.getName(), hi.getComponent().getClassName());
		assertEquals("2", hi.getStringExtra("friend_account_id"));
		// 1008 marks a request that came from phone search.
		assertEquals("1008", hi.getStringExtra("type"));
	}

	@Test
	public void sayHiSendsAFriendRequestWithItsGreeting() throws Exception {
		TestLogin.login("13971005678");
		// Account 2 greets account 3 through the phone-search type 1008.
		Intent intent = new Intent().putExtra("friend_account_id", "3").putExtra("type", "1008");
		final FriendDescSayHiActivity hi = Robolectric.buildActivity(FriendDescSayHiActivity.class, intent).setup().get();
		UiWait.until(() -> "王强".equals(((TextView) hi.findViewById(R.id.friend_name)).getText().toString()));
		// An empty greeting is refused before anything is sent.
		hi.findViewById(R.id.next_button).performClick();
		assertEquals("给这位车友打个招呼吧！", ShadowToast.getTextOfLatestToast());

		((EditText) hi.findViewById(R.id.tv_message_content)).setText("我是李娜，周末一起自驾");
		hi.findViewById(R.id.next_button).performClick();
		UiWait.until(hi::isFinishing);
		assertEquals("申请添加好友成功！", ShadowToast.getTextOfLatestToast());
		// The request is saved as pending status 1001. Its greeting and from_type match what the
		// screen was given.
		Row request = server.store().find("friend_request", "account_id", "2", "friend_account_id", "3", "request_status", "1001");
		assertEquals("我是李娜，周末一起自驾", request.s("message_content"));
		assertEquals("1008", request.s("from_type"));

		// 已是好友时被拒绝
		TestLogin.login();
		final FriendDescSayHiActivity again = Robolectric.buildActivity(FriendDescSayHiActivity.class,
				new Intent().putExtra("friend_account_id", "2").putExtra("type", "1008")).setup().get();
		((EditText) again.findViewById(R.id.tv_message_content)).setText("你好");
		again.findViewById(R.id.next_button).performClick();
		UiWait.until(again::isFinishing);
		assertEquals("你们已经是好友了", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void contactsShowEachNumbersStateAndAddOrInvite() throws Exception {
		TestLogin.login("13607109876"); // 王强：与张伟是好友，向李娜的请求待验证
		// The cursor has the columns the contacts screen reads. The provider registered below
		// returns this same cursor for any query and ignores writes.
		final MatrixCursor contacts = new MatrixCursor(new String[] { "display_name", "sort_key", "contact_id", "data1" });
		contacts.addRow(new Object[] { "张伟", "zhang wei", 1, "138 3800 1234" });
		contacts.addRow(new Object[] { "李娜", "li na", 2, "13971005678" });
		contacts.addRow(new Object[] { "陈晨", "chen chen", 3, "13500001111" });
		ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
			@Override
			public boolean onCreate() {
				return true;
			}

			@Override
			public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
				return contacts;
			}

			@Override
			public String getType(Uri uri) {
				return null;
			}

			@Override
			public Uri insert(Uri uri, ContentValues v) {
				return null;
			}

			@Override
			public int delete(Uri uri, String s, String[] a) {
				return 0;
			}

			@Override
			public int update(Uri uri, ContentValues v, String s, String[] a) {
				return 0;
			}
		});
		// Account 3's pending request to account 2 is removed, so that contact shows as addable
		// (1001).
		server.store().removeWhere("friend_request", "account_id", "3");
		final AddressBookActivity book = Robolectric.buildActivity(AddressBookActivity.class).setup().get();
		final ListView list = ((PullToRefreshListView) book.findViewById(R.id.lv)).getRefreshableView();
		// Four rows: the header plus the three contacts at positions 1 to 3.
		UiWait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
		View zhang = list.getAdapter().getView(1, null, list);
		assertEquals("张伟", ((TextView) zhang.findViewById(R.id.tv_contact_name)).getText().toString());
		// The section letter comes from the sort_key "zhang wei".
		assertEquals("Z", ((TextView) zhang.findViewById(R.id.tvLetter)).getText().toString());

		// 李娜(1001 可添加) -> 打招呼页面
		list.getAdapter().getView(2, null, list).findViewById(R.id.btn_isdefault).performClick();
		Intent hi = shadowOf(book).getNextStartedActivity();
		assertEquals(FriendDescSayHiActivity.class.getName(), hi.getComponent().getClassName());
		assertEquals("2", hi.getStringExtra("friend_account_id"));
		// 1002 marks a request that came from contacts.
		assertEquals("1002", hi.getStringExtra("type"));
		// 陈晨(1004 未注册) -> 邀请短信
		list.getAdapter().getView(3, null, list).findViewById(R.id.btn_isdefault).performClick();
		// The unregistered contact (1004) gets an SMS invite to its number.
		assertEquals("smsto:13500001111", shadowOf(book).getNextStartedActivity().getDataString());
	}

	@Test
	public void myQrCodeScannedByAnotherUserOpensTheirRequestScreen() throws Exception {
		TestLogin.login("13971005678");
		AddFriendActivity mine = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
		mine.findViewById(R.id.rl_my_2dcode).performClick();
		UiWait.until(() -> shadowOf(mine).peekNextStartedActivity() != null);
		Intent show = shadowOf(mine).getNextStartedActivity();
		assertEquals(Url_2DCode_Activity.class.getName(), show.getComponent().getClassName());
		Url_2DCode_Activity code = Robolectric.buildActivity(Url_2DCode_Activity.class, show).setup().get();
		// Account 2's QR bitmap is written to a temporary PNG. The capture screen then decodes
		// that file from its image_path extra instead of from a camera.
		Bitmap qr = ((BitmapDrawable) ((ImageView) code.findViewById(R.id.iv_order_url)).getDrawable()).getBitmap();
		File png = File.createTempFile("qrcode", ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			qr.compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		// The same test now acts as account 3, the one doing the scan.
		TestLogin.login("13607109876");
		final AddFriendActivity hub = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
		hub.findViewById(R.id.rl_sao_code).performClick();
		Intent scan = shadowOf(hub).getNextStartedActivity();
		assertEquals(MyZiXingCaptureActivity.class.getName(), scan.getComponent().getClassName());
		MyZiXingCaptureActivity capture = Robolectric.buildActivity(MyZiXingCaptureActivity.class,
				scan.putExtra("image_path", png.getPath())).setup().get();
		// Capture decodes the file during setup and sets RESULT_OK with the scanned content.
		assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
		shadowOf(hub).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
		UiWait.until(() -> shadowOf(hub).peekNextStartedActivity() != null);
		Intent hi = shadowOf(hub).getNextStartedActivity();
		assertEquals(FriendDescSayHiActivity.class.getName(), hi.getComponent().getClassName());
		assertEquals("2", hi.getStringExtra("friend_account_id"));
		// 1001 marks a request that came from a QR scan.
		assertEquals("1001", hi.getStringExtra("type"));
		assertEquals("找到用户李娜", ShadowToast.getTextOfLatestToast());

		// 扫自己的二维码被拒绝
		TestLogin.login("13971005678");
		shadowOf(hub).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
		UiWait.until(() -> "这是您自己的二维码".equals(ShadowToast.getTextOfLatestToast()));
	}
}
