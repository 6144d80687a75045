/*
 * Checks the club order list and an order's detail for the account from user(). One pending order
 * is created through ClubBusiness before any screen opens, so the list shows it beside the already
 * paid one. The detail then hands the price to the cashier, and cancelling writes the new status
 * to the store.
 */
package com.gartetro.yxzj.social;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.UiWait;
import com.gartetro.yxzj.business.httpbusiness.ClubBusiness;
import com.gartetro.yxzj.view.activity.club.Club_Order_Detail_Activity;
import com.gartetro.yxzj.view.activity.club.Club_Order_List_Activity;
import com.gartetro.yxzj.view.activity.pay.Pay_Cashier_Activity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Club orders (from My_Order_Activity): the list, an order's detail, paying and cancelling it. */
@RunWith(RobolectricTestRunner.class)
public class ClubOrderTest extends ServerCase {

	@Override
	protected String user() {
		// The account the new order is booked for; the same number is passed to addOrder.
		return "13971005678";
	}

	@Test
	public void ordersAreListedAndAPendingOnePaidOrCancelled() throws Exception {
		// 李娜已报名嵩山自驾游（已支付）；再报名东湖摄影 2 人，待支付
		String order_id = ClubBusiness.getInstance().addOrder("2", "3", "2", "", "", "13971005678", null).getString("order_id");
		// The order already exists when the list opens, so the first load includes it.
		Club_Order_List_Activity orders = Robolectric.buildActivity(Club_Order_List_Activity.class).setup().get();
		ListView list = ((PullToRefreshListView) orders.findViewById(R.id.pull_refresh_scrollview)).getRefreshableView();
		UiWait.until(() -> list.getAdapter() != null);
		// Two orders plus the extra row; the new pending order comes first, at position 1.
		assertEquals(2 + 1, list.getAdapter().getCount());
		View pending = list.getAdapter().getView(1, null, list);
		assertEquals("待支付", ((TextView) pending.findViewById(R.id.tv_order_status_name)).getText());
		// Two places at activity 3 cost 160.00, shown with the yuan sign and two decimals.
		assertEquals("￥160.00", ((TextView) pending.findViewById(R.id.tv_order_pay_price)).getText());
		assertEquals("报名成功", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.tv_order_status_name)).getText());
		list.performItemClick(null, 1, 0);
		Intent intent = UiWait.started(orders);
		// The clicked row passes the order id that addOrder returned.
		assertEquals(order_id, intent.getStringExtra("order_id"));

		Club_Order_Detail_Activity detail = Robolectric.buildActivity(Club_Order_Detail_Activity.class, intent).setup().get();
		UiWait.until(() -> ((TextView) detail.findViewById(R.id.tv_order_status_name)).getText().length() > 0);
		// The quantity is shown as X followed by the count, 2.
		assertEquals("X2", ((TextView) detail.findViewById(R.id.tv_activity_num)).getText());
		// The pay and cancel actions are visible for this pending order.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_action_waitting_pay).getVisibility());
		detail.findViewById(R.id.tv_OrderStatus_PendingPayment).performClick();
		Intent cashier = UiWait.started(detail);
		assertEquals(Pay_Cashier_Activity.class.getName(), cashier.getComponent().getClassName());
		// The cashier gets the price as a double extra; the delta allows for rounding.
		assertEquals(160.0, cashier.getDoubleExtra("order_pay_price", 0), 0.001);

		detail.findViewById(R.id.tv_cancle_order).performClick();
		// Cancelling asks for confirmation in a popup, and its OK button sends the request.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sure).performClick();
		UiWait.until(detail::isFinishing);
		// The detail closes after the cancel succeeds, and the stored status becomes 1008.
		assertEquals("1008", server.store().find("club_order", "order_id", order_id).s("order_status"));
	}
}
