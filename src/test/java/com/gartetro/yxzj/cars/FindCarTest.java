/*
 * Drives the find-a-car request screen from an empty form to a saved request. First it checks that
 * the incomplete-form toast blocks the request. It then fills brand and series through the brand
 * screen's result, a call-time slot, a remark and a phone number. A date in the past is refused. A
 * date of tomorrow lets the request go through. At the end the test reads the saved row from the
 * stub server's store.
 */
package com.gartetro.yxzj.cars;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.gartetro.stubserver.Row;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.UiWait;
import com.gartetro.yxzj.view.activity.buy_car.FindCarActivity;
import com.gartetro.yxzj.view.activity.mycar.Brand_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Asking the dealer to find a car: brand and series, when to call, when to buy. */
public class FindCarTest extends LoggedIn {

	@Test
	public void requestNeedsEveryFieldThenIsSaved() throws Exception {
		// The activity is built with no extras, so confirming at once sends a form with nothing
		// filled in.
		FindCarActivity find = Robolectric.buildActivity(FindCarActivity.class).setup().get();
		find.findViewById(R.id.btn_findcar_confirm).performClick();
		assertEquals("请填写完整的找车信息！", ShadowToast.getTextOfLatestToast());

		find.findViewById(R.id.ll_findcar_brand).performClick();
		// Ui.started consumes the next started intent. The same intent is handed back to
		// receiveResult as the brand screen's reply, with result code 1.
		Intent brand = Ui.started(find);
		assertEquals(Brand_Activity.class.getName(), brand.getComponent().getClassName());
		// 品牌页选了大众帕萨特后带回的结果
		shadowOf(find).receiveResult(brand, 1, new Intent().putExtra("brand_id", "4").putExtra("brand_name", "大众")
				.putExtra("car_mode_id", "42").putExtra("car_mode_name", "帕萨特"));
		// The label joins brand_name and car_mode_name with no separator: "大众" + "帕萨特" gives
		// "大众帕萨特".
		assertEquals("大众帕萨特", ((TextView) find.findViewById(R.id.tv_findcar_brand)).getText().toString());
		find.findViewById(R.id.ll_findcar_time_slot).performClick();
		// The time-slot row opens a popup. Its lunch-break row is what the saved answer_call_time
		// later reads as 午休时间.
		UiWait.popup().findViewById(R.id.ll_time_slot_wuxiu).performClick();
		((EditText) find.findViewById(R.id.et_findcar_remark)).setText("黑色，带全景天窗");
		((EditText) find.findViewById(R.id.et_findcar_phone)).setText("13838001234");
		// An offset of -1 picks yesterday, which the screen refuses with a toast. The buy time
		// stays unset, so the confirm that follows still fails with the incomplete-form toast.
		Ui.pickDay(find.findViewById(R.id.ll_buy_car_time), -1);
		assertEquals("选择日期不能小于当前日期!", ShadowToast.getTextOfLatestToast());
		find.findViewById(R.id.btn_findcar_confirm).performClick();
		assertEquals("请填写完整的找车信息！", ShadowToast.getTextOfLatestToast());
		Ui.pickTomorrow(find.findViewById(R.id.ll_buy_car_time));
		find.findViewById(R.id.btn_findcar_confirm).performClick();

		// Finishing is the sign that the submit came back. Ui.until steps the main looper for up
		// to 20 seconds while it waits.
		Ui.until(find::isFinishing);
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
		// No name is typed on this screen, so real_name is expected to come from logged-in account
		// 1.
		Row saved = server.store().find("find_car", "account_id", "1");
		assertEquals("帕萨特", saved.s("find_car_model_name"));
		assertEquals("午休时间", saved.s("answer_call_time"));
		assertEquals("张伟", saved.s("real_name"));
	}
}
