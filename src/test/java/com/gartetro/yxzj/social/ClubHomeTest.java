/*
 * Checks the club home screen and the recommended-circles screen, acting as the account set by
 * user(). The home screen is expected to start the recommendation screen at once, then list this
 * account's circles, show an unread count and route its three entries to their screens. The second
 * test unchecks one recommendation and checks which follow rows were written.
 */
package com.gartetro.yxzj.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.ListView;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.UiWait;
import com.gartetro.yxzj.view.activity.club.All_Activitys_Activity;
import com.gartetro.yxzj.view.activity.club.Club_Activity;
import com.gartetro.yxzj.view.activity.club.Club_Recommend_Circle_Activity;
import com.gartetro.yxzj.view.activity.club.MessageActivity;
import com.gartetro.yxzj.view.activity.club.MomentsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Club home (from Home_Fragment's club entries) and the recommended circles of the first visit. */
@RunWith(RobolectricTestRunner.class)
public class ClubHomeTest extends ServerCase {

	@Override
	protected String user() {
		// The tests here act as this phone number's account; the follow rows checked below carry
		// account_id 2.
		return "13971005678";
	}

	@Test
	public void clubHomeListsMyCirclesAndOpensCirclesActivitiesMessages() throws Exception {
		Club_Activity home = Robolectric.buildActivity(Club_Activity.class).setup().get();
		// The first screen the home screen starts is the recommendation one, before any tap.
		assertEquals(Club_Recommend_Circle_Activity.class.getName(), UiWait.started(home).getComponent().getClassName());
		ListView circles = (ListView) home.findViewById(R.id.lv_my_circles);
		UiWait.until(() -> circles.getAdapter() != null);
		assertEquals(2, circles.getAdapter().getCount());
		// This account has one unread club message.
		assertEquals("1", ((TextView) home.findViewById(R.id.tv_club_message_count)).getText().toString());
		home.findViewById(R.id.tv_club_circles).performClick();
		// Each click is checked right after it, so every started intent belongs to the click
		// before it.
		assertEquals(MomentsActivity.class.getName(), UiWait.started(home).getComponent().getClassName());
		home.findViewById(R.id.tv_club_activitys).performClick();
		assertEquals(All_Activitys_Activity.class.getName(), UiWait.started(home).getComponent().getClassName());
		home.findViewById(R.id.ll_club_message).performClick();
		assertEquals(MessageActivity.class.getName(), UiWait.started(home).getComponent().getClassName());
	}

	@Test
	public void recommendedCirclesAreFollowed() throws Exception {
		Club_Recommend_Circle_Activity rec = Robolectric.buildActivity(Club_Recommend_Circle_Activity.class).setup().get();
		ListView list = (ListView) rec.findViewById(R.id.data_list);
		UiWait.until(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());
		// 郑州市的圈子按关注人数：自驾游(3)、朗逸(1)、爱心车队(1)，都已勾选；取消最后一个
		list.getAdapter().getView(2, null, list).findViewById(R.id.ck_selected).performClick();
		rec.findViewById(R.id.tv_sure).performClick();
		// The screen finishes only after the follow request returns, so the toast and rows are
		// checked after this wait.
		UiWait.until(rec::isFinishing);
		assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
		assertNotNull(server.store().find("circle_follow", "account_id", "2", "circle_id", "2"));
		// Only the checked circles are followed: circle 2 gets a row, while circle 4, the one
		// unchecked, gets none.
		assertNull(server.store().find("circle_follow", "account_id", "2", "circle_id", "4"));
	}
}
