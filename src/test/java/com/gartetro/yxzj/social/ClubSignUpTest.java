/*
 * Signs up for activities from the detail screen. confirm() taps the sign-up button and builds the
 * confirmation screen from the intent that tap started. A free activity is joined at once, and the
 * detail button changes once the detail refreshes. For a paid one the test adds a service and
 * applies an invite code through a separate screen whose result is handed back by hand, then
 * checks the price and status the order has when the cashier opens.
 */
package com.gartetro.yxzj.social;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gartetro.stubserver.Row;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.UiWait;
import com.gartetro.yxzj.view.activity.club.ClubConfirmOrderActivity;
import com.gartetro.yxzj.view.activity.club.Club_Order_List_Activity;
import com.gartetro.yxzj.view.activity.club.HuodongDetailsActivity;
import com.gartetro.yxzj.view.activity.club.Invite_Code_Activity;
import com.gartetro.yxzj.view.activity.pay.Pay_Cashier_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Signing up for an activity from its detail: a free one at once, a paid one with an invite code to the cashier. */
@RunWith(RobolectricTestRunner.class)
public class ClubSignUpTest extends ServerCase {

	/**
	 * Expects a detail that has finished loading, as ClubActivityTest.detail returns it.
	 */
	private static ClubConfirmOrderActivity confirm(HuodongDetailsActivity detail) throws Exception {
		detail.findViewById(R.id.next_button).performClick();
		Intent intent = UiWait.started(detail);
		return Robolectric.buildActivity(ClubConfirmOrderActivity.class, intent).setup().get();
	}

	@Test
	public void freeActivityIsJoinedAtOnce() throws Exception {
		HuodongDetailsActivity detail = ClubActivityTest.detail("2");
		// The button for activity 2 shows no price.
		assertEquals("报名参加", ((TextView) detail.findViewById(R.id.next_button)).getText());
		ClubConfirmOrderActivity confirm = confirm(detail);
		confirm.findViewById(R.id.confirm_button).performClick();
		assertEquals(Club_Order_List_Activity.class.getName(), UiWait.started(confirm).getComponent().getClassName());
		// The free order is stored for account 1 with status 1002 straight away.
		assertEquals("1002", server.store().find("club_order", "account_id", "1", "activity_id", "2").s("order_status"));
		// The detail screen refreshes without another tap and then offers to view the order.
		UiWait.until(() -> "查看订单".equals(((TextView) detail.findViewById(R.id.next_button)).getText().toString()));
	}

	@Test
	public void paidActivityWithAnInviteCodeGoesToTheCashier() throws Exception {
		HuodongDetailsActivity detail = ClubActivityTest.detail("1");
		ClubConfirmOrderActivity confirm = confirm(detail);
		// After raising the places with tv_add and picking the first service, the total is 240.00,
		// twice the 120 price shown on the detail.
		confirm.findViewById(R.id.tv_add).performClick();
		((ListView) confirm.findViewById(R.id.lv_serviceList)).performItemClick(null, 0, 0);
		assertEquals("240.00", ((TextView) confirm.findViewById(R.id.order_total)).getText());

		confirm.findViewById(R.id.rl_invite_code).performClick();
		Intent codeIntent = UiWait.started(confirm);
		Invite_Code_Activity code = Robolectric.buildActivity(Invite_Code_Activity.class, codeIntent).setup().get();
		EditText input = (EditText) code.findViewById(R.id.et_invite_code);
		// An empty code is refused with a toast.
		code.findViewById(R.id.btn_sure).performClick();
		assertEquals("请输入邀请码!", ShadowToast.getTextOfLatestToast());
		input.setText("ZZZZZZ");
		code.findViewById(R.id.btn_sure).performClick();
		// An unknown code is rejected after a request, hence the wait for the toast.
		UiWait.until(() -> "推荐码无效".equals(ShadowToast.getTextOfLatestToast()));
		input.setText("ln8k2a");
		code.findViewById(R.id.btn_sure).performClick();
		UiWait.until(code::isFinishing);
		// The two screens are built separately, so the code screen's result code and intent are
		// passed to the confirmation screen with receiveResult.
		shadowOf(confirm).receiveResult(codeIntent, shadowOf(code).getResultCode(), shadowOf(code).getResultIntent());
		// The accepted code lowers the total by 10, from 240.00 to 230.00.
		assertEquals("230.00", ((TextView) confirm.findViewById(R.id.order_total)).getText());

		confirm.findViewById(R.id.confirm_button).performClick();
		Intent cashier = UiWait.started(confirm);
		assertEquals(Pay_Cashier_Activity.class.getName(), cashier.getComponent().getClassName());
		// The cashier gets order type 1010 and the lowered price.
		assertEquals("1010", cashier.getStringExtra("order_type"));
		assertEquals(230.0, cashier.getDoubleExtra("order_pay_price", 0), 0.001);
		Row order = server.store().find("club_order", "order_id", cashier.getStringExtra("order_id"));
		// Before payment the order is stored with status 1001 and the one chosen service.
		assertEquals("1001", order.s("order_status"));
		assertEquals(1, order.list("services").size());
		// The detail refreshes to show the order waiting for payment.
		UiWait.until(() -> "待支付".equals(((TextView) detail.findViewById(R.id.next_button)).getText().toString()));
	}
}
