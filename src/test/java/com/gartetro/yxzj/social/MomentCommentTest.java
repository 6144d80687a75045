/*
 * Tests CommentActivity, the screen for one moment, logged in as the account that user() gives
 * instead of ServerCase's default. Rows written by this user's actions carry account_id "2".
 * moment() builds the screen for a message id and waits until its content text is filled, so every
 * later step sees loaded data. Each action is a click on the screen or in a dialog, and each
 * result is checked as rows in the server store. dialog() always returns the dialog Robolectric
 * saw open last, so calling it after a click reaches the dialog that click opened.
 */
package com.gartetro.yxzj.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.UiWait;
import com.gartetro.yxzj.view.activity.BigPhoto_NetActivity;
import com.gartetro.yxzj.view.activity.discovery.CommentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** One moment (CommentActivity, from the feed): like, comment, reply, delete my comment or post, report, photos. */
@RunWith(RobolectricTestRunner.class)
public class MomentCommentTest extends ServerCase {

	@Override
	protected String user() {
		// ServerCase.startServer logs this number in before each test.
		return "13971005678";
	}

	static CommentActivity moment(String message_id) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra("message_id", message_id);
		CommentActivity screen = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
		// A non-empty fb_content is the sign that the moment has arrived from the server.
		UiWait.until(() -> ((TextView) screen.findViewById(R.id.fb_content)).getText().length() > 0);
		return screen;
	}

	private static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void momentIsLikedCommentedAndReported() throws Exception {
		CommentActivity screen = moment("2");
		screen.findViewById(R.id.dianzan_rl).performClick();
		UiWait.until(() -> "1".equals(((TextView) screen.findViewById(R.id.good_count)).getText().toString()));
		// Moment 2 belongs to account 1, so liking it leaves that account a notice of type 1001
		// from account 2.
		assertNotNull(server.store().find("moment_notice", "account_id", "1", "from_account_id", "2", "type", "1001"));

		screen.findViewById(R.id.fason_tv).performClick();
		// An empty comment box is refused with a toast, so no request is sent and no wait is
		// needed.
		assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.pinlun_et)).setText("算我一个");
		screen.findViewById(R.id.fason_tv).performClick();
		// Each top-level comment is one child view of ll_comm.
		UiWait.until(() -> ((LinearLayout) screen.findViewById(R.id.ll_comm)).getChildCount() == 1);
		assertNotNull(server.store().find("moment_comment", "message_id", "2", "account_id", "2", "comment_content", "算我一个"));

		screen.findViewById(R.id.driving_friend_handle).performClick();
		// The R.id.jubao item opens a second dialog, and the following dialog() calls reach that
		// one.
		dialog().findViewById(R.id.jubao).performClick();
		dialog().findViewById(R.id.delete).performClick();
		// An empty reason is refused before any request is sent.
		assertEquals("请输入举报理由", ShadowToast.getTextOfLatestToast());
		((EditText) dialog().findViewById(R.id.report_reason)).setText("广告");
		dialog().findViewById(R.id.delete).performClick();
		UiWait.until(() -> server.store().find("moment_report", "message_id", "2", "account_id", "2") != null);
	}

	@Test
	public void commentIsRepliedAndDeletedAndThePostDeleted() throws Exception {
		CommentActivity screen = moment("1");
		LinearLayout comments = (LinearLayout) screen.findViewById(R.id.ll_comm);
		// Moment 1 starts with one seeded comment, from account 1.
		assertEquals(1, comments.getChildCount());
		// 回复张伟的评论
		comments.getChildAt(0).findViewById(R.id.comment_content).performClick();
		((EditText) screen.findViewById(R.id.fb_comm)).setText("周六见");
		// Tapping a comment's text turns the fb_comm box into a reply to that comment's author.
		screen.findViewById(R.id.comm_submit).performClick();
		UiWait.until(() -> server.store().find("moment_comment", "comment_content", "周六见") != null);
		// s reads a column as a String; the reply points at account 1, the author of the comment
		// tapped.
		assertEquals("1", server.store().find("moment_comment", "comment_content", "周六见").s("reply_account_id"));
		// The reply also leaves account 1 a notice of type 1003 carrying the reply text.
		assertNotNull(server.store().find("moment_notice", "account_id", "1", "type", "1003", "content", "周六见"));

		((GridView) screen.findViewById(R.id.nGridView)).performItemClick(null, 0, 0);
		Intent photos = UiWait.started(screen);
		assertEquals(BigPhoto_NetActivity.class.getName(), photos.getComponent().getClassName());
		// Building the photo viewer from the intent checks that it can set up with what the moment
		// screen sent.
		Robolectric.buildActivity(BigPhoto_NetActivity.class, photos).setup();

		// 删除自己的评论（评论串首条连同回复）
		((EditText) screen.findViewById(R.id.pinlun_et)).setText("还会再去");
		screen.findViewById(R.id.fason_tv).performClick();
		// The new comment is the second child, after the seeded thread.
		UiWait.until(() -> comments.getChildCount() == 2);
		comments.getChildAt(1).findViewById(R.id.comment_content).performClick();
		// Tapping one's own comment offers R.id.shanchu, and the row is gone from the store once
		// the request completes.
		dialog().findViewById(R.id.shanchu).performClick();
		UiWait.until(() -> server.store().find("moment_comment", "comment_content", "还会再去") == null);

		screen.findViewById(R.id.driving_friend_handle).performClick();
		dialog().findViewById(R.id.shanchu).performClick();
		// Deleting the post takes a second, confirming dialog; on success the screen finishes and
		// the moment row is removed.
		dialog().findViewById(R.id.delete).performClick();
		UiWait.until(screen::isFinishing);
		assertNull(server.store().find("moment", "message_id", "1"));
	}
}
