/*
 * Opens car 5's detail and waits for it to load, then checks its dealer, its pictures page, the
 * share text, and the screens its buttons open. Sharing goes through a chooser, and the text
 * travels inside the intent it wraps.
 */
package com.gartetro.yxzj.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.UiWait;
import com.gartetro.yxzj.view.activity.buy_car.CarDetailActivity;
import com.gartetro.yxzj.view.activity.buy_car.Prompt_Car_Buy_Activity;
import com.gartetro.yxzj.view.activity.buy_car.YuYueActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A car's detail: its dealer, its pictures page, sharing it, and the ways to buy it. */
public class CarDetailTest extends LoggedIn {

	@Test
	public void detailShowsCarPicturesAndShares() throws Exception {
		CarDetailActivity car = Robolectric.buildActivity(CarDetailActivity.class, new Intent().putExtra("car_id", "5")).setup().get();
		TextView name = (TextView) car.findViewById(R.id.tv_car_name);
		// The name stays empty until the car loads, so every other label is read after it.
		Ui.until(() -> name.getText().length() > 0);
		assertEquals("2016款 宝马X5 xDrive35i 美规版", name.getText().toString());
		assertEquals("￥72.50", ((TextView) car.findViewById(R.id.tv_car_price)).getText().toString());
		assertEquals("武汉华通大众4S店", ((TextView) car.findViewById(R.id.tv_provider_name)).getText().toString());
		assertEquals(View.VISIBLE, car.findViewById(R.id.buy_now).getVisibility());

		// Pulling up the scroll view brings in the pictures page; car 5 has one picture.
		Ui.pullUp(car.findViewById(R.id.pull_refresh_scrollview_1));
		ViewGroup pictures = (ViewGroup) car.findViewById(R.id.ll_image);
		Ui.until(() -> pictures.getChildCount() == 1);

		car.findViewById(R.id.fenxiang).performClick();
		UiWait.popup().findViewById(R.id.tv_share_system).performClick();
		// The started intent is the chooser; the shared text sits in the Intent under
		// EXTRA_INTENT.
		String text = Ui.started(car).getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getStringExtra(Intent.EXTRA_TEXT);
		// The text ends with the picture's URL, built from the server's base address; the text is
		// also the failure message.
		assertTrue(text, text.endsWith(server.base() + "img/car_5_1.png"));

		car.findViewById(R.id.btn_yuyyue).performClick();
		Intent drive = Ui.started(car);
		assertEquals(YuYueActivity.class.getName(), drive.getComponent().getClassName());
		// The test-drive screen gets the same car_id the detail was opened with.
		assertEquals("5", drive.getStringExtra("car_id"));
		car.findViewById(R.id.buy_now).performClick();
		assertEquals(Prompt_Car_Buy_Activity.class.getName(), Ui.started(car).getComponent().getClassName());
	}
}
