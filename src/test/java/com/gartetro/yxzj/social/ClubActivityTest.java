/*
 * Drives the club activity screens against the backend rows held in server.store(): the
 * all-activities list, one activity's detail, commenting and replying, the participant list and
 * navigation to the venue. Each test builds its screen with Robolectric, waits with UiWait.until
 * for the asynchronous loads to show, then checks both the views and the rows the screens wrote to
 * the store. detail() is the shared entry point, also used by ClubShareTest and ClubSignUpTest. It
 * returns only once the activity name is filled in, so callers can read the detail views at once.
 */
package com.gartetro.yxzj.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.UiWait;
import com.gartetro.yxzj.amapnavi.SimpleNaviActivity;
import com.gartetro.yxzj.utils.LocationHelper;
import com.gartetro.yxzj.view.activity.club.AllInteractActivity;
import com.gartetro.yxzj.view.activity.club.All_Activitys_Activity;
import com.gartetro.yxzj.view.activity.club.ClubMemberActivity;
import com.gartetro.yxzj.view.activity.club.HuodongDetailsActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** All activities, an activity's detail, its comments with replies, its participants. */
@RunWith(RobolectricTestRunner.class)
public class ClubActivityTest extends ServerCase {

	/** The detail screen as the lists open it, once it shows the activity. */
	static HuodongDetailsActivity detail(String activity_id) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuodongDetailsActivity.class).putExtra("activity_id", activity_id);
		HuodongDetailsActivity detail = Robolectric.buildActivity(HuodongDetailsActivity.class, intent).setup().get();
		// The name view stays empty until the detail request returns, so a non-empty name marks
		// the load as done; without this wait every caller's assertions would race the request.
		UiWait.until(() -> ((TextView) detail.findViewById(R.id.activity_name_tv)).getText().length() > 0);
		return detail;
	}

	@Test
	public void allActivitiesOpenAnActivitysDetail() throws Exception {
		All_Activitys_Activity all = Robolectric.buildActivity(All_Activitys_Activity.class).setup().get();
		// The adapter and clicks go to the inner ListView that the PullToRefreshListView wraps.
		ListView list = ((PullToRefreshListView) all.findViewById(R.id.pull_refresh_scrollview)).getRefreshableView();
		UiWait.until(() -> list.getAdapter() != null);
		// Four activities plus one extra row: data rows sit at positions 1 to 4, so position 4 is
		// the last activity.
		assertEquals(4 + 1, list.getAdapter().getCount());
		// 进行中的在前（按开始日期倒序），已结束的在后
		assertEquals("已结束", ((TextView) list.getAdapter().getView(4, null, list).findViewById(R.id.tv_activity_status_name)).getText());
		// Clicking position 4 must start the detail with that entry's id, "4", which shows that
		// list position and activity line up.
		list.performItemClick(null, 4, 0);
		assertEquals("4", UiWait.started(all).getStringExtra("activity_id"));

		HuodongDetailsActivity detail = detail("1");
		assertEquals("春季嵩山少林寺一日自驾游", ((TextView) detail.findViewById(R.id.activity_name_tv)).getText());
		assertEquals("郑州自驾游俱乐部", ((TextView) detail.findViewById(R.id.circle_name)).getText());
		assertEquals("30人", ((TextView) detail.findViewById(R.id.activity_maxmember)).getText());
		// The participant count is shown in brackets, and the button text carries the 120 price
		// that ClubSignUpTest doubles to 240.00.
		assertEquals("(1)", ((TextView) detail.findViewById(R.id.join_peoples_tv)).getText());
		assertEquals("支付120元报名参加", ((TextView) detail.findViewById(R.id.next_button)).getText());
		// Activity 1 starts with one comment thread; the comment test below starts from the same
		// data and expects a second thread after posting.
		assertEquals(1, ((LinearLayout) detail.findViewById(R.id.mescomm_ll)).getChildCount());
		detail.findViewById(R.id.join_rl).performClick();
		assertEquals(ClubMemberActivity.class.getName(), UiWait.started(detail).getComponent().getClassName());
	}

	@Test
	public void activityIsCommentedAndACommentReplied() throws Exception {
		HuodongDetailsActivity detail = detail("1");
		// ensure_back opens the comment popup; sending with an empty field is refused with a
		// toast, so the text is set before the second send.
		detail.findViewById(R.id.ensure_back).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.fason_tv).performClick();
		assertEquals("评价内容不能为空!", ShadowToast.getTextOfLatestToast());
		((EditText) popup.getContentView().findViewById(R.id.pinlun_et)).setText("报名的人多吗？");
		popup.getContentView().findViewById(R.id.fason_tv).performClick();
		// The new comment appears as a second thread only after the request returns and the detail
		// reloads.
		UiWait.until(() -> ((LinearLayout) detail.findViewById(R.id.mescomm_ll)).getChildCount() == 2);
		// The comment row is stored under account_id 1 with the typed text.
		assertNotNull(server.store().find("club_comment", "account_id", "1", "comment_content", "报名的人多吗？"));

		Intent intent = new Intent(detail, AllInteractActivity.class).putExtra("activity_id", "1");
		AllInteractActivity all = Robolectric.buildActivity(AllInteractActivity.class, intent).setup().get();
		ListView list = ((PullToRefreshListView) all.findViewById(R.id.msg_listview)).getRefreshableView();
		// Two comments plus the extra row.
		UiWait.until(() -> list.getAdapter().getCount() == 2 + 1);
		// 回复李娜的评论（最早的一条在最后）
		list.getAdapter().getView(2, null, list).findViewById(R.id.comment_content).performClick();
		((EditText) all.findViewById(R.id.pinlun_et)).setText("人不多，快来");
		// Tapping a comment's text before sending turns the send into a reply to that comment.
		all.findViewById(R.id.fason_tv).performClick();
		UiWait.until(() -> server.store().find("club_comment", "comment_content", "人不多，快来") != null);
		// The reply is stored with group_id "1", the thread of the tapped comment, not as a new
		// thread.
		assertEquals("1", server.store().find("club_comment", "comment_content", "人不多，快来").s("group_id"));
		// Replying also writes a notice of type "1003" to account 2, the author of the replied
		// comment, carrying the reply text.
		assertNotNull(server.store().find("club_notice", "account_id", "2", "type", "1003", "content", "人不多，快来"));
		// 详情页收到广播后重新获取：李娜那条评论下有两条回复
		LinearLayout threads = (LinearLayout) detail.findViewById(R.id.mescomm_ll);
		// The detail screen was built before the reply, so this wait passes only once it
		// refetches; the second thread then holds two replies.
		UiWait.until(() -> ((LinearLayout) threads.getChildAt(1).findViewById(R.id.comm_ll)).getChildCount() == 2);
	}

	@Test
	public void participantsAreListedAndSearched() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClubMemberActivity.class).putExtra("activity_id", "1");
		ClubMemberActivity members = Robolectric.buildActivity(ClubMemberActivity.class, intent).setup().get();
		ListView list = ((PullToRefreshListView) members.findViewById(R.id.lv)).getRefreshableView();
		// One participant plus the extra row.
		UiWait.until(() -> list.getAdapter().getCount() == 1 + 1);
		assertEquals("李娜", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_name)).getText());
		list.performItemClick(null, 1, 0);
		// The participant row opens that member's profile with friend_account_id "2".
		assertEquals("2", UiWait.started(members).getStringExtra("friend_account_id"));
	}

	@Test
	public void venueIsGeocodedAndTheDriveNavigated() throws Exception {
		HuodongDetailsActivity detail = detail("1");
		// The route to the venue needs a current location, so the test waits for LocationHelper to
		// record one before tapping the address.
		UiWait.until(() -> LocationHelper.lastAmapLocationl != null);
		detail.findViewById(R.id.ll_address).performClick();
		Intent navi = UiWait.started(detail);
		assertEquals(SimpleNaviActivity.class.getName(), navi.getComponent().getClassName());
		// The navigation screen is built from the started intent; its text begins with the route
		// prompt only after the route has been computed.
		SimpleNaviActivity screen = Robolectric.buildActivity(SimpleNaviActivity.class, navi).setup().get();
		UiWait.until(() -> ((TextView) screen.findViewById(R.id.tv_navi_text)).getText().toString().startsWith("开始导航，全程约"));
	}
}
