/*
 * Builds the car hub from the new-car list, passed in the way the home screen passes it, then
 * checks the newest cars shown and where three of the hub's entries lead.
 */
package com.gartetro.yxzj.cars;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.business.httpbusiness.BuyCarBusiness;
import com.gartetro.yxzj.view.activity.buy_car.CarDetailActivity;
import com.gartetro.yxzj.view.activity.buy_car.CarSuperiorActivity;
import com.gartetro.yxzj.view.activity.buy_car.YouXinCarMarketActivity;
import com.gartetro.yxzj.view.activity.my_rescue.My_Rescue_Map_List_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.Serializable;

/** The car hub, opened from home with the new cars home loaded (CarMall/NewList). */
public class CarHubTest extends LoggedIn {

	@Test
	public void hubShowsNewCarsAndOpensItsServices() throws Exception {
		// The list comes straight from BuyCarBusiness and goes in under "car_info", the extra the
		// hub reads.
		Serializable newCars = BuyCarBusiness.getInstance().getNewCarList().getSerializable("list");
		Intent open = new Intent().putExtra("car_info", newCars);
		CarSuperiorActivity hub = Robolectric.buildActivity(CarSuperiorActivity.class, open).setup().get();
		// 最新上架的四款：进口车里最后一款填 a，国产车里最后一款填 b
		assertEquals("2016款 宝马X5 xDrive35i 美规版", ((TextView) hub.findViewById(R.id.tv_new_car_a)).getText().toString());
		assertEquals("2016款 大众帕萨特 1.8TSI DSG尊荣版", ((TextView) hub.findViewById(R.id.tv_new_car_b)).getText().toString());
		hub.findViewById(R.id.iv_new_car_a).performClick();
		Intent detail = Ui.started(hub);
		assertEquals(CarDetailActivity.class.getName(), detail.getComponent().getClassName());
		// Car 5 is the imported car named in slot a above.
		assertEquals("5", detail.getStringExtra("car_id"));
		hub.findViewById(R.id.rl_made_in_china).performClick();
		Intent market = Ui.started(hub);
		assertEquals(YouXinCarMarketActivity.class.getName(), market.getComponent().getClassName());
		// The domestic entry opens the market with type "1001", which CarMarketTest shows lands on
		// the market's second page.
		assertEquals("1001", market.getStringExtra("type"));
		hub.findViewById(R.id.ll_rescue).performClick();
		assertEquals(My_Rescue_Map_List_Activity.class.getName(), Ui.started(hub).getComponent().getClassName());
	}
}
