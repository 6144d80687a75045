/*
 * Books a test drive for car 5 at a dealer, then opens the appointment list. Until a dealer is
 * chosen, submit is refused in tv_message. The dealer comes from the dealer screen's result,
 * passed back by hand. A complete booking finishes the form and starts the appointment list, then
 * the home screen. The saved appointment's user_address is checked against a set address. The list
 * row's address opens navigation.
 */
package com.gartetro.yxzj.cars;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gartetro.stubserver.Row;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.amapnavi.SimpleNaviActivity;
import com.gartetro.yxzj.view.activity.HomeActivity;
import com.gartetro.yxzj.view.activity.buy_car.FranchiserActivity;
import com.gartetro.yxzj.view.activity.buy_car.YuYueActivity;
import com.gartetro.yxzj.view.activity.buy_car.YuYueOrder_List_Activity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Booking a test drive at a dealer, then the test-drive orders and the way to the dealer. */
public class TestDriveTest extends LoggedIn {

	@Before
	public void locate() throws Exception {
		// No address is typed on the form, so the saved user_address is expected to come from this
		// fix.
		Ui.locate();
	}

	@Test
	public void testDriveNeedsADealerThenIsBookedAndNavigable() throws Exception {
		YuYueActivity form = Robolectric.buildActivity(YuYueActivity.class, new Intent().putExtra("car_id", "5")).setup().get();
		TextView car = (TextView) form.findViewById(R.id.tv_car_name);
		// The car name loads for car_id 5. A non-empty name means the form is ready.
		Ui.until(() -> car.getText().length() > 0);
		form.findViewById(R.id.comm_submit).performClick();
		assertEquals("请选择经销商", ((TextView) form.findViewById(R.id.tv_message)).getText().toString());

		form.findViewById(R.id.ll_franchiser).performClick();
		Intent choose = Ui.started(form);
		FranchiserActivity dealers = Robolectric.buildActivity(FranchiserActivity.class, choose).setup().get();
		// The dealer list has one row. Clicking it sets the dealer screen's result, which is then
		// copied to the form.
		ListView list = Ui.rows((ListView) dealers.findViewById(R.id.data_list), 1);
		list.performItemClick(list.getChildAt(0), 0, 0);
		shadowOf(form).receiveResult(choose, shadowOf(dealers).getResultCode(), shadowOf(dealers).getResultIntent());
		assertEquals("武汉华通大众4S店", ((TextView) form.findViewById(R.id.tv_franchiser)).getText().toString());
		((EditText) form.findViewById(R.id.et_owner_name)).setText("张伟");
		((EditText) form.findViewById(R.id.et_phone)).setText("13838001234");
		Ui.pickTomorrow(form.findViewById(R.id.ll_date));
		Ui.pickTime(form.findViewById(R.id.ll_time), 15, 0);
		form.findViewById(R.id.comm_submit).performClick();
		Ui.until(form::isFinishing);
		assertEquals("提交预约订单成功!", ShadowToast.getTextOfLatestToast());
		// Ui.started consumes each intent in turn: the order list comes first, then the home
		// screen.
		assertEquals(YuYueOrder_List_Activity.class.getName(), Ui.started(form).getComponent().getClassName());
		assertEquals(HomeActivity.class.getName(), Ui.started(form).getComponent().getClassName());
		// The query matches on account 1 and car 5. The first match is the new appointment.
		List<Row> booked = server.store().where("car_appointment", "account_id", "1", "car_id", "5");
		assertEquals("湖北省武汉市江汉区发展大道金家墩特1号", booked.get(0).s("user_address"));

		YuYueOrder_List_Activity orders = Robolectric.buildActivity(YuYueOrder_List_Activity.class).setup().get();
		ListView rows = Ui.rows(((PullToRefreshListView) orders.findViewById(R.id.pull_refresh_scrollview)).getRefreshableView(), 3);
		// Child 1, after the header, is the new appointment, still 待确认.
		assertEquals("待确认", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_status_name)).getText().toString());
		rows.getChildAt(1).findViewById(R.id.tv_address).performClick();
		assertEquals(SimpleNaviActivity.class.getName(), Ui.started(orders).getComponent().getClassName());
	}
}
