package com.gartetro.yxzj.shop;

import static com.gartetro.yxzj.UiWait.settle;
import static com.gartetro.yxzj.UiWait.text;
import static com.gartetro.yxzj.UiWait.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RatingBar;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.TestLogin;
import com.gartetro.yxzj.bean.goodorders.Orders;
import com.gartetro.yxzj.business.httpbusiness.GoodOrders_Business;
import com.gartetro.yxzj.view.activity.ygw.order.Remark_Detail_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** An order's review and its goods as Remark_Detail_Activity shows them (Order/Comment); an order without one shows nothing. */
public class RemarkTest extends Shop {

	@Test
	public void reviewOfAFinishedOrderIsShownReadOnly() throws Exception {
		TestLogin.login();
		Remark_Detail_Activity remark = open("2");
		until(() -> text(remark, R.id.et_comment_content).length() > 0);
		assertEquals("雨刮很安静，发货也快，好评。", text(remark, R.id.et_comment_content));
		assertEquals(5, ((RatingBar) remark.findViewById(R.id.rt_remark_score)).getProgress());
		assertFalse(remark.findViewById(R.id.et_comment_content).isEnabled());
		ListView items = (ListView) remark.findViewById(R.id.data_list);
		assertEquals(2, items.getAdapter().getCount());
		shadowOf(items).performItemClick(0);
		assertEquals("4", shadowOf(remark).getNextStartedActivity().getStringExtra("product_id"));

		// order 1 has no review: the stand-in refuses and the screen stays empty
		Remark_Detail_Activity none = open("1");
		settle();
		assertEquals("", text(none, R.id.et_comment_content));
	}

	/** The screen for an order as the order screens hold it (Ugo/OrderDetails), passed as "morder". */
	private static Remark_Detail_Activity open(String orderId) {
		Orders morder = (Orders) GoodOrders_Business.getInstance().getOrderDetail(orderId).get("morder");
		return Robolectric.buildActivity(Remark_Detail_Activity.class, new Intent().putExtra("morder", morder)).setup().get();
	}
}
