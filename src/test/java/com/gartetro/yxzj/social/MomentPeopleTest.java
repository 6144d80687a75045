/*
 * Tests MyPublishMsgActivity, one account's list of moments, and MineMsgActivity, the notification
 * list. user() is null, so no one is logged in before a test; each test calls Ui.login itself and
 * can switch accounts midway. The same list of account 2 is opened twice with different viewers,
 * to check that what it shows depends on who is looking. The notification test checks that loading
 * the list marks notices read and that a reply can be written inside a notification row.
 */
package com.gartetro.yxzj.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.UiWait;
import com.gartetro.yxzj.view.activity.discovery.MineMsgActivity;
import com.gartetro.yxzj.view.activity.discovery.MyPublishMsgActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** One person's moments (MyPublishMsgActivity, from the feed header or a profile) and my moment notifications. */
@RunWith(RobolectricTestRunner.class)
public class MomentPeopleTest extends ServerCase {

	@Override
	protected String user() {
		// Null makes ServerCase.startServer skip its login.
		return null;
	}

	/**
	 * The screen is only built here; each caller waits for the state it needs.
	 */
	private static MyPublishMsgActivity moments(String account_id, String name) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyPublishMsgActivity.class).putExtra("account_id", account_id).putExtra("name", name);
		return Robolectric.buildActivity(MyPublishMsgActivity.class, intent).setup().get();
	}

	@Test
	public void aFriendsMomentsAreListedAndAStrangersAreNot() throws Exception {
		Ui.login("13838001234");
		MyPublishMsgActivity friend = moments("2", "李娜");
		ListView list = ((PullToRefreshListView) friend.findViewById(R.id.mypublish_msg_listview)).getRefreshableView();
		// One moment plus one extra row, so the moment is at position 1.
		UiWait.until(() -> list.getAdapter().getCount() == 1 + 1);
		assertEquals("周末带娃去东湖看樱花，路上不堵，推荐大家早点出发。", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.fb_content)).getText());

		MyPublishMsgActivity mine = moments("1", "张伟");
		// On one's own list the action bar's right slot opens the notification list.
		mine.findViewById(R.id.common_actionbar).findViewById(R.id.header_layout_rightview_container).performClick();
		assertEquals(MineMsgActivity.class.getName(), UiWait.started(mine).getComponent().getClassName());

		// Switching to a viewer who is not a friend of account 2 makes the same list empty.
		Ui.login("13607109876");
		MyPublishMsgActivity stranger = moments("2", "李娜");
		// The empty view appears only after the reply arrives, hence the wait.
		UiWait.until(() -> stranger.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
		assertEquals("该好友还未发布内容!", ((TextView) stranger.findViewById(R.id.tv_default_text)).getText());
	}

	@Test
	public void myNotificationsAreReadAndACommentAnswered() throws Exception {
		Ui.login("13971005678");
		MineMsgActivity screen = Robolectric.buildActivity(MineMsgActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.msg_listview)).getRefreshableView();
		// Two notices plus one extra row.
		UiWait.until(() -> list.getAdapter().getCount() == 2 + 1);
		// Account 2 is the user logged in here, and after the list loads none of its notices
		// remain unread.
		assertEquals(0, server.store().count("moment_notice", "account_id", "2", "is_read", 0));
		View comment = list.getAdapter().getView(1, null, list);
		assertEquals("拍得真好看！", ((TextView) comment.findViewById(R.id.message_content)).getText());
		// The second notice row shows its R.id.dianzan_text view.
		assertEquals(View.VISIBLE, list.getAdapter().getView(2, null, list).findViewById(R.id.dianzan_text).getVisibility());
		// Tapping a comment's text opens the reply box inside that same row, which is why fb_comm
		// is looked up on the row.
		comment.findViewById(R.id.message_content).performClick();
		((EditText) comment.findViewById(R.id.fb_comm)).setText("下次一起");
		comment.findViewById(R.id.comm_submit).performClick();
		UiWait.until(() -> server.store().find("moment_comment", "comment_content", "下次一起") != null);
		// The reply joins the original comment's group 1 and answers account 1.
		assertNotNull(server.store().find("moment_comment", "comment_content", "下次一起", "group_id", "1", "reply_account_id", "1"));
	}
}
