/*
 * Reviews order 11 from the wash order list, then checks the review list of provider 4. The remark
 * screen refuses to publish without text, then without a score. Once both are set it publishes,
 * finishes with result code 1 and moves the order to status 1005. The review list is then built
 * fresh from its own intent and must contain the new text.
 */
package com.gartetro.yxzj.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.gartetro.stubserver.StubServer;
import com.gartetro.yxzj.Backend;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.TestLogin;
import com.gartetro.yxzj.UiWait;
import com.gartetro.yxzj.view.activity.wash_car.WashOrderListActivity;
import com.gartetro.yxzj.view.activity.wash_car.Wash_Car_Remark_Activity;
import com.gartetro.yxzj.view.activity.wash_car.Wash_Provider_Remark_List_Activity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** W7: review a washed order ("去评价" in my wash orders); the review shows in the shop's review list. */
@RunWith(RobolectricTestRunner.class)
public class WashReviewTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = Backend.start();
		Ui.login(TestLogin.USER);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void reviewNeedsTextAndScoreAndShowsInTheShop() throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), WashOrderListActivity.class).putExtra("order_status", "1000");
		WashOrderListActivity orders = Robolectric.buildActivity(WashOrderListActivity.class, i).setup().get();
		ListView list = ((PullToRefreshListView) orders.findViewById(R.id.listview)).getRefreshableView();
		UiWait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
		// Child 0 is the pull-to-refresh header, so child 2 is the second order in the list.
		shadowOf(list).populateItems();
		list.getChildAt(2).findViewById(R.id.wash_order_status_rl).performClick(); // 待评价的免费洗车
		Intent write = UiWait.started(orders);
		assertEquals("11", write.getStringExtra("order_id"));
		Wash_Car_Remark_Activity remark = Robolectric.buildActivity(Wash_Car_Remark_Activity.class, write).setup().get();

		remark.findViewById(R.id.fabu).performClick();
		// Empty content is rejected at once. The missing-score toast below is polled for instead
		// of asserted immediately.
		assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
		((EditText) remark.findViewById(R.id.et_comment_content)).setText("洗得很仔细，下次还来。");
		remark.findViewById(R.id.fabu).performClick();
		UiWait.until(() -> "请为本次服务评分".equals(ShadowToast.getTextOfLatestToast()));
		((RatingBar) remark.findViewById(R.id.rt_level)).setRating(4);
		remark.findViewById(R.id.fabu).performClick();
		// Publishing closes the screen only after the server accepts the review.
		UiWait.until(remark::isFinishing);
		assertEquals(1, shadowOf(remark).getResultCode());
		assertEquals("1005", server.store().find("wash_order", "order_id", "11").s("order_status"));

		Intent reviews = new Intent(RuntimeEnvironment.getApplication(), Wash_Provider_Remark_List_Activity.class).putExtra("provider_id", "4");
		Wash_Provider_Remark_List_Activity shop = Robolectric.buildActivity(Wash_Provider_Remark_List_Activity.class, reviews).setup().get();
		ListView all = ((PullToRefreshListView) shop.findViewById(R.id.pull_refresh_scrollview)).getRefreshableView();
		// WashShopsTest sees 3 items in this list for the same shop; the new review makes 4.
		UiWait.until(() -> all.getAdapter() != null && all.getAdapter().getCount() == 4);
		shadowOf(all).populateItems();
		// Child 1 is the first row after the header, so the new review is listed first.
		assertTrue(UiWait.text(all.getChildAt(1)).contains("洗得很仔细，下次还来。"));
	}
}
