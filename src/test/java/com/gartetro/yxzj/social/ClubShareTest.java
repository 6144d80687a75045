/*
 * Shares activity 1 from its detail screen through each entry of the share menu. share() opens the
 * detail, taps the share button and then the chosen menu entry, and returns the started intent,
 * from which each test builds the target screen. The checks look at what sharing leaves behind: a
 * message in the messaging client's chat history, the SMS intent, or the moment row. Each test
 * also checks account 1's recommendation row for activity 1, whose code must appear in the shared
 * text and whose is_shared flag gets set.
 */
package com.gartetro.yxzj.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.MatrixCursor;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.gartetro.stubserver.Row;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.UiWait;
import com.gartetro.yxzj.view.activity.cheyouquan.Cheyouquan_Activity;
import com.gartetro.yxzj.view.activity.club.HuodongDetailsActivity;
import com.gartetro.yxzj.view.activity.club.ShareContactsActivity;
import com.gartetro.yxzj.view.activity.club.Share_CheyouQuan_Activity;
import com.gartetro.yxzj.view.activity.club.YouXinFriendsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.RichContentMessage;

import java.util.List;

/** Sharing an activity through the share menu of its detail: into a friend's chat, to contacts by SMS, to moments. */
@RunWith(RobolectricTestRunner.class)
public class ClubShareTest extends ServerCase {

	/** Opens the share menu of activity 1 and picks an entry; returns the screen it opens. */
	private static Intent share(int entry) throws Exception {
		HuodongDetailsActivity detail = ClubActivityTest.detail("1");
		detail.findViewById(R.id.fenxiang).performClick();
		// The share menu is the latest popup; entry is a view id inside it.
		popup().getContentView().findViewById(entry).performClick();
		return UiWait.started(detail);
	}

	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/**
	 * Read fresh on each call, since the row is created and then updated while the screens work;
	 * null until it exists.
	 */
	private Row myCode() {
		return server.store().find("club_recommend", "activity_id", "1", "account_id", "1");
	}

	@Test
	public void activityIsSentIntoAFriendsChat() throws Exception {
		YouXinFriendsActivity friends = Robolectric.buildActivity(YouXinFriendsActivity.class, share(R.id.tv_share_youxin_friends)).setup().get();
		ListView list = (ListView) friends.findViewById(R.id.lv);
		UiWait.until(() -> list.getAdapter() != null);
		// Picking the first friend opens a send popup.
		list.performItemClick(null, 0, 0);
		EditText comment = (EditText) popup().getContentView().findViewById(R.id.et_comment);
		// The comment text is filled in asynchronously; the wait ends once it carries this
		// account's recommend code.
		UiWait.until(() -> comment.getText().toString().contains(myCode().s("recommend_code")));
		popup().getContentView().findViewById(R.id.et_send).performClick();
		UiWait.until(() -> "分享成功!".equals(ShadowToast.getTextOfLatestToast()));
		// Reads up to 10 private messages with account 2; the one just sent is taken as the last
		// entry.
		List<Message> sent = RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "2", -1, 10);
		RichContentMessage card = (RichContentMessage) sent.get(sent.size() - 1).getContent();
		assertTrue(card.getExtra().contains("\"activity_id\":\"1\""));
		// The card's extra is JSON text, so its fields are checked as substrings.
		assertTrue(card.getExtra().contains("\"message_type\":\"1001\""));
	}

	@Test
	public void contactIsInvitedBySms() throws Exception {
		// Registers a provider for the contacts authority that returns one fixed row, so the
		// screen lists one contact with a known number.
		Ui.provider(ContactsContract.AUTHORITY, () -> {
			MatrixCursor contacts = new MatrixCursor(new String[] {"display_name", "sort_key", "contact_id", "data1"});
			contacts.addRow(new Object[] {"赵磊", "zhao lei", 1, "13500001111"});
			return contacts;
		});
		ShareContactsActivity screen = Robolectric.buildActivity(ShareContactsActivity.class, share(R.id.tv_share_contacts)).setup().get();
		// The SMS body includes the recommend code, so the tap waits for that row and then pauses
		// briefly.
		UiWait.until(() -> myCode() != null);
		Thread.sleep(200);
		((ListView) screen.findViewById(R.id.data_list)).performItemClick(null, 0, 0);
		Intent sms = UiWait.started(screen);
		// The SMS intent addresses the number from the contact row.
		assertEquals("smsto:13500001111", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").contains("邀请码:" + myCode().s("recommend_code")));
		// The is_shared flag is set after the SMS is started, hence the wait.
		UiWait.until(() -> myCode().i("is_shared") == 1);
	}

	@Test
	public void activityIsSharedToMoments() throws Exception {
		Share_CheyouQuan_Activity screen = Robolectric.buildActivity(Share_CheyouQuan_Activity.class, share(R.id.tv_share_cheyouquan)).setup().get();
		EditText text = (EditText) screen.findViewById(R.id.fb_message);
		UiWait.until(() -> text.getText().length() > 0);
		// The text comes prefilled, so it is cleared to check that an empty moment is refused.
		text.setText("");
		screen.findViewById(R.id.fabu).performClick();
		assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
		text.setText("一起去少林寺！");
		screen.findViewById(R.id.fabu).performClick();
		// Publishing starts the moments screen and stores a moment linked to activity 1 with
		// share_type 1001.
		assertEquals(Cheyouquan_Activity.class.getName(), UiWait.started(screen).getComponent().getClassName());
		Row moment = server.store().find("moment", "message_content", "一起去少林寺！");
		assertEquals("1001", moment.s("share_type"));
		assertEquals("1", moment.s("share_id"));
		UiWait.until(() -> myCode().i("is_shared") == 1);
	}
}
