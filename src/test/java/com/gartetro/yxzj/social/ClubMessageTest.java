/*
 * Checks the club message list as the account from user(): loading it marks the notice read, and a
 * reply typed under a message is stored as a comment in that message's thread and sends a notice
 * to the other side. The empty-input check runs before the real reply.
 */
package com.gartetro.yxzj.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.UiWait;
import com.gartetro.yxzj.view.activity.club.MessageActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Club messages (from the club home): replies to my activity comments, answered in place. */
@RunWith(RobolectricTestRunner.class)
public class ClubMessageTest extends ServerCase {

	@Override
	protected String user() {
		// The same account as in ClubHomeTest, account_id 2.
		return "13971005678";
	}

	@Test
	public void messageIsReadAndReplied() throws Exception {
		MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) messages.findViewById(R.id.msg_listview)).getRefreshableView();
		// One message plus the extra row; loading the list alone sets is_read on notice 2.
		UiWait.until(() -> list.getAdapter().getCount() == 1 + 1);
		assertEquals(1, server.store().find("club_notice", "record_id", "2").i("is_read"));
		View item = list.getAdapter().getView(1, null, list);
		assertEquals("张伟", ((TextView) item.findViewById(R.id.name)).getText());
		assertEquals("可以，8点半在北门出发。", ((TextView) item.findViewById(R.id.message_content)).getText());
		// Tapping the message text chooses the thread to reply to; a send with empty input is
		// refused with a toast.
		item.findViewById(R.id.message_content).performClick();
		EditText input = (EditText) messages.findViewById(R.id.pinlun_et);
		messages.findViewById(R.id.fason_tv).performClick();
		assertEquals("请输入评价内容!", ShadowToast.getTextOfLatestToast());
		input.setText("好的，准时到");
		messages.findViewById(R.id.fason_tv).performClick();
		// The thread under the message grows to three comments once the reply is saved and the row
		// is rebuilt.
		UiWait.until(() -> ((LinearLayout) list.getAdapter().getView(1, null, list).findViewById(R.id.comment_ll)).getChildCount() == 3);
		// The reply is stored for account 1 in group 1, and account 1 gets a notice of type "1003"
		// with the same text.
		assertNotNull(server.store().find("club_comment", "comment_content", "好的，准时到", "reply_account_id", "1", "group_id", "1"));
		assertNotNull(server.store().find("club_notice", "account_id", "1", "type", "1003", "content", "好的，准时到"));
	}
}
