/*
 * Exercises the circle screens: the circle list with its keyword search and its city and category
 * filters, a circle's detail with follow and unfollow, and its member list with search. Filters
 * are chosen in a popup list, which pick() reaches through Robolectric's latest popup window and
 * clicks by its shown text. Each step waits with UiWait.until on a list count or a label, since
 * every change triggers an asynchronous reload, then checks the resulting rows in server.store().
 */
package com.gartetro.yxzj.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.UiWait;
import com.gartetro.yxzj.view.activity.club.Club_Circle_Detail_Activity;
import com.gartetro.yxzj.view.activity.club.Club_Circle_Member_Activity;
import com.gartetro.yxzj.view.activity.club.MomentsActivity;
import com.gartetro.yxzj.view.activity.mypeople.FriendDescActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Circles: browse and search (MomentsActivity), a circle's detail with follow and unfollow, its members. */
@RunWith(RobolectricTestRunner.class)
public class ClubCircleTest extends ServerCase {

	@Test
	public void circlesAreSearchedByNameCityAndCategory() throws Exception {
		MomentsActivity moments = Robolectric.buildActivity(MomentsActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) moments.findViewById(R.id.lv)).getRefreshableView();
		// Four circles plus one extra row; the adapter stays null until the first load.
		UiWait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4 + 1);

		moments.findViewById(R.id.ll_search).performClick();
		EditText search = (EditText) moments.findViewById(R.id.et_search);
		search.setText("郑州");
		// The search runs on the IME search action, not on typing, so the editor action must
		// follow setText.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		UiWait.until(() -> list.getAdapter().getCount() == 2 + 1);

		moments.findViewById(R.id.ll_moments_area).performClick();
		// Picking a city reloads the list with one circle left.
		pick("武汉市");
		UiWait.until(() -> list.getAdapter().getCount() == 1 + 1);
		assertEquals("武汉东湖摄影车友会", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_brandname)).getText());

		moments.findViewById(R.id.ll_moments_area).performClick();
		// The city is reset to the whole list first, so that only the category decides the next
		// result.
		pick("全部");
		moments.findViewById(R.id.ll_moments_classify).performClick();
		pick("公益");
		UiWait.until(() -> list.getAdapter().getCount() == 1 + 1);
		assertEquals("中原爱心车队", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_brandname)).getText());
		list.performItemClick(null, 1, 0);
		// The single row is circle 4, whose id goes out as the circle_id extra.
		assertEquals("4", UiWait.started(moments).getStringExtra("circle_id"));
	}

	/** Picks an entry of the city / category popup, once it shows. */
	private static void pick(String name) throws Exception {
		// popup() is null before any popup was shown, hence the null check; the wait also covers a
		// popup that exists but is not yet showing.
		UiWait.until(() -> popup() != null && popup().isShowing());
		ListView entries = (ListView) popup().getContentView().findViewById(R.id.data_list);
		// Rows are matched by their exact tv_name label; the position and id passed to the click
		// are the same index.
		for (int i = 0; i < entries.getAdapter().getCount(); i++) {
			if (((TextView) entries.getAdapter().getView(i, null, entries).findViewById(R.id.tv_name)).getText().toString().equals(name)) {
				entries.performItemClick(null, i, i);
				return;
			}
		}
		// No label matched: failing here names the missing entry instead of letting a later count
		// wait time out.
		throw new AssertionError(name);
	}

	/**
	 * The most recent popup the application showed, through Robolectric's shadow; null before any.
	 */
	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void circleIsFollowedAndUnfollowedAndItsMembersListed() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Club_Circle_Detail_Activity.class).putExtra("circle_id", "3");
		Club_Circle_Detail_Activity detail = Robolectric.buildActivity(Club_Circle_Detail_Activity.class, intent).setup().get();
		TextView num = (TextView) detail.findViewById(R.id.tv_circle_num);
		// The count label is empty until the detail loads.
		UiWait.until(() -> num.getText().length() > 0);
		assertEquals("武汉东湖摄影车友会", ((TextView) detail.findViewById(R.id.tv_circle_name)).getText());
		// Circle 3 starts with one activity and one follower, so following must raise the count to
		// 2.
		assertEquals("1个活动 | 1人关注", num.getText().toString());
		detail.findViewById(R.id.ll_follow).performClick();
		UiWait.until(() -> num.getText().toString().endsWith("2人关注"));
		// Following writes a circle_follow row for account 1, and the label shows the count
		// reloaded after it.
		assertNotNull(server.store().find("circle_follow", "circle_id", "3", "account_id", "1"));
		// After following, the unfollow control is visible; unfollowing deletes the same row and
		// the count returns to 1.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_cancle).getVisibility());
		detail.findViewById(R.id.ll_cancle).performClick();
		UiWait.until(() -> num.getText().toString().endsWith("1人关注"));
		assertNull(server.store().find("circle_follow", "circle_id", "3", "account_id", "1"));
		// The members entry starts the member screen; that intent is reused below, pointed at
		// circle 1.
		detail.findViewById(R.id.ll_members).performClick();
		Intent members = UiWait.started(detail);
		assertEquals(Club_Circle_Member_Activity.class.getName(), members.getComponent().getClassName());

		// 圈主不能取消关注自己的圈子
		Club_Circle_Detail_Activity own = Robolectric.buildActivity(Club_Circle_Detail_Activity.class,
				new Intent(intent).putExtra("circle_id", "1")).setup().get();
		UiWait.until(() -> ((TextView) own.findViewById(R.id.tv_circle_num)).getText().length() > 0);
		// Circle 1 belongs to the signed-in account, so the unfollow tap ends in the refusal
		// toast; the wait allows it to arrive later.
		own.findViewById(R.id.ll_cancle).performClick();
		UiWait.until(() -> "圈主不能取消关注自己的圈子".equals(ShadowToast.getTextOfLatestToast()));

		// Copying the started intent keeps its component while circle_id is switched to circle 1,
		// which lists three members.
		Club_Circle_Member_Activity memberList = Robolectric.buildActivity(Club_Circle_Member_Activity.class,
				new Intent(members).putExtra("circle_id", "1")).setup().get();
		ListView list = ((PullToRefreshListView) memberList.findViewById(R.id.lv)).getRefreshableView();
		UiWait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3 + 1);
		memberList.findViewById(R.id.ll_search).performClick();
		EditText search = (EditText) memberList.findViewById(R.id.et_search);
		search.setText("李");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// Searching "李" leaves one member.
		UiWait.until(() -> list.getAdapter().getCount() == 1 + 1);
		assertEquals("李娜", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_mini_name)).getText());
		list.performItemClick(null, 1, 0);
		Intent friend = UiWait.started(memberList);
		assertEquals(FriendDescActivity.class.getName(), friend.getComponent().getClassName());
		// The member row opens FriendDescActivity with that member's account id, 2.
		assertEquals("2", friend.getStringExtra("friend_account_id"));
	}
}
