/*
 * Exercises the car screens against the stub server. page() builds My_Car_Activity on first use
 * and waits until its ViewPager holds the requested page. The add and edit tests build child
 * screens from the intents that were started, wrap them with focused(), and return their results
 * with receiveResult. pick() taps a list or popup-grid row by its text. photo() stands in for the
 * camera: it writes a JPEG where the camera intent asked and answers RESULT_OK. Assertions check
 * both screen text and rows in the store.
 */
package com.gartetro.yxzj.account;

import static com.gartetro.yxzj.UiWait.popup;
import static com.gartetro.yxzj.UiWait.text;
import static com.gartetro.yxzj.UiWait.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gartetro.stubserver.Row;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.TestLogin;
import com.gartetro.yxzj.bean.Car_Type;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.mycar.Add_Car_Activity;
import com.gartetro.yxzj.view.activity.mycar.Brand_Activity;
import com.gartetro.yxzj.view.activity.mycar.Brand_Activity_B;
import com.gartetro.yxzj.view.activity.mycar.Car_Type_Activity;
import com.gartetro.yxzj.view.activity.mycar.Edit_Car_Activity;
import com.gartetro.yxzj.view.activity.mycar.My_Car_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** My cars (My_Car_Activity from the My tab): list, free-wash car, add, edit, delete, and the pickers. */
public class CarTest extends Screens {

	/**
	 * Null at the start of every test, because JUnit makes a new instance per test method; page()
	 * builds it once.
	 */
	private My_Car_Activity cars;

	/**
	 * Returns the pager's i-th attached child; for example, page(1) waits until at least two pages
	 * are attached.
	 */
	private View page(int i) throws Exception {
		if (cars == null) {
			cars = Robolectric.buildActivity(My_Car_Activity.class).setup().get();
		}
		final ViewPager pager = (ViewPager) cars.findViewById(R.id.id_viewpager);
		until(() -> pager.getAdapter() != null && pager.getChildCount() > i);
		return pager.getChildAt(i);
	}

	@Test
	public void listAndChooseTheFreeWashCar() throws Exception {
		// Logs in as a different account, whose first car in the pager is car 3.
		TestLogin.login("13971005678");
		View car = page(0);
		assertEquals("本田雅阁", text(car, R.id.tv_car_brand));
		assertEquals("已认证", text(car, R.id.authenticate_status_name));
		car.findViewById(R.id.iv_set_free_wash).performClick();
		popup().findViewById(R.id.tv_sure).performClick();
		until(() -> server.store().find("account_car", "car_id", "3").i("is_free_wash") == 1);
		// page(0) is looked up again on each check instead of reusing car, so the check sees
		// whatever view the pager holds after the reload.
		until(() -> page(0).findViewById(R.id.ll_wash_count).getVisibility() == View.VISIBLE);
		assertEquals("52", text(page(0), R.id.tv_free_wash_count));
	}

	@Test
	public void addACarWithBrandPlateAndLicencePhotos() throws Exception {
		TestLogin.login();
		// Called only to build the car screen and wait for its load before tapping add.
		page(0);
		cars.findViewById(R.id.iv_add_car_b).performClick();
		Intent addIntent = shadowOf(cars).getNextStartedActivity();
		final Add_Car_Activity add = focused(Robolectric.buildActivity(Add_Car_Activity.class, addIntent).setup().get());
		add.findViewById(R.id.btn_add_car).performClick();
		// The first check on an empty form is the car series.
		assertEquals("请选择车系", text(add, R.id.tv_message));

		add.findViewById(R.id.ll_car_brand).performClick();
		Intent brandIntent = shadowOf(add).getNextStartedActivity();
		Brand_Activity brand = Robolectric.buildActivity(Brand_Activity.class, brandIntent).setup().get();
		// Picking a brand opens a series popup, so the second pick waits for pop_layout and then
		// uses the popup's list.
		pick((ListView) brand.findViewById(R.id.data_list), "丰田");
		until(() -> popup().findViewById(R.id.pop_layout) != null);
		pick((ListView) popup().findViewById(R.id.data_list), "卡罗拉");
		// The brand screen's result fills the brand and series name on the add form.
		shadowOf(add).receiveResult(brandIntent, shadowOf(brand).getResultCode(), shadowOf(brand).getResultIntent());
		assertEquals("丰田卡罗拉", text(add, R.id.tv_brand_name));

		add.findViewById(R.id.ll_car_no).performClick();
		// Null makes pick() use the plate-prefix grid in the popup that ll_car_no opened.
		pick((ListView) null, "鄂");
		set(add, R.id.et_car_no, "A12345");
		add.findViewById(R.id.btn_add_car).performClick();
		// With a plate entered but no licence photo, the refusal comes as a toast, not in
		// tv_message.
		assertEquals("请上传行驶证正页！", ShadowToast.getTextOfLatestToast());
		photo(add, R.id.zhengmian_rl);
		photo(add, R.id.fanmian_rl);
		set(add, R.id.et_car_no, "A6N8P1");
		add.findViewById(R.id.btn_add_car).performClick();
		until(() -> text(add, R.id.tv_message).length() > 0);
		assertEquals("该车牌号已被绑定", text(add, R.id.tv_message));
		set(add, R.id.et_car_no, "a12345");
		add.findViewById(R.id.btn_add_car).performClick();
		until(add::isFinishing);
		Row added = server.store().find("account_car", "car_number", "A12345", "car_area", "鄂");
		assertEquals("51", added.s("model_id"));
		assertEquals("1003", added.s("authenticate_status"));
		shadowOf(cars).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
		// The pager's page total goes from 2 to 3 after the reload.
		until(() -> text(cars, R.id.tv_total_page).equals("3"));
	}

	@Test
	public void editThenDeleteACar() throws Exception {
		TestLogin.login();
		// page(1) builds the car screen; its second page holds car 2.
		page(1).findViewById(R.id.iv_edit_car).performClick();
		Intent editIntent = shadowOf(cars).getNextStartedActivity();
		final Edit_Car_Activity edit = focused(Robolectric.buildActivity(Edit_Car_Activity.class, editIntent).setup().get());
		// Waits until the form shows the stored mileage, so the typed value is set after the load.
		until(() -> text(edit, R.id.et_car_distance).equals("4100"));
		set(edit, R.id.et_car_distance, "5200");
		// Toggles the default flag; the result intent later reports isDefault as true.
		edit.findViewById(R.id.btn_isdefault).performClick();
		edit.findViewById(R.id.btn_add_car).performClick();
		assertEquals("请上传行驶证正页！", ShadowToast.getTextOfLatestToast());
		photo(edit, R.id.zhengmian_rl);
		photo(edit, R.id.fanmian_rl);
		edit.findViewById(R.id.btn_add_car).performClick();
		until(edit::isFinishing);
		Row car = server.store().find("account_car", "car_id", "2");
		assertEquals(5200, car.i("car_mileage"));
		assertEquals(1, car.i("is_default"));
		assertEquals("1003", car.s("authenticate_status"));
		assertTrue(shadowOf(edit).getResultIntent().getBooleanExtra("isDefault", false));

		// The first edit screen has finished, so a fresh one is built from the same intent to
		// delete the car with the header's right button.
		final Edit_Car_Activity again = focused(Robolectric.buildActivity(Edit_Car_Activity.class, editIntent).setup().get());
		again.findViewById(R.id.header_layout_rightview_container).performClick();
		until(again::isFinishing);
		assertNull(server.store().find("account_car", "car_id", "2"));
	}

	@Test
	public void brandOnlyAndCarTypePickers() throws Exception {
		// This brand-only picker returns just the brand id for the brand that was tapped.
		Brand_Activity_B brand = Robolectric.buildActivity(Brand_Activity_B.class, new Intent()).setup().get();
		pick((ListView) brand.findViewById(R.id.data_list), "大众");
		assertEquals("4", shadowOf(brand).getResultIntent().getStringExtra("brand_id"));

		Intent intent = new Intent().putExtra("model_id", "41").putExtra("selected_name", "朗逸");
		Car_Type_Activity types = Robolectric.buildActivity(Car_Type_Activity.class, intent).setup().get();
		pick((ListView) types.findViewById(R.id.data_list), "2015款 1.6L 手动风尚版");
		// The type picker answers with result code 1 and puts the chosen Car_Type in the car_type
		// extra.
		assertEquals(1, shadowOf(types).getResultCode());
		assertEquals("2015款 1.6L 手动风尚版", ((Car_Type) shadowOf(types).getResultIntent().getSerializableExtra("car_type")).getType_name());
	}

	/** Robolectric reports no focused view by itself: report the one the layout focuses (the forms hide the keyboard of it). */
	private static <T extends Activity> T focused(T a) {
		// findFocus on the decor view gives the view the layout focused, or null if none is
		// focusable.
		shadowOf(a).setCurrentFocus(a.getWindow().getDecorView().findFocus());
		return a;
	}

	/** Waits for the list's row showing the text and taps it (null: the grid of the last popup). */
	private static void pick(final AdapterView<?> list, final String text) throws Exception {
		// The target is re-resolved on every check because, when list is null, the popup may not
		// exist yet.
		until(() -> (list != null ? list : (AdapterView<?>) popup().findViewById(R.id.gv_car_no)).getAdapter() != null);
		AdapterView<?> view = list != null ? list : (AdapterView<?>) popup().findViewById(R.id.gv_car_no);
		// populateItems makes the adapter views exist, so findIndexOfItemContainingText has rows
		// to search.
		shadowOf(view).populateItems();
		int i = shadowOf(view).findIndexOfItemContainingText(text);
		// The text is used as the failure message, so a missing row names itself.
		assertTrue(text, i >= 0);
		shadowOf(view).performItemClick(i);
	}

	/** The licence photo sheet's camera: the camera writes the picture where asked. */
	private static void photo(Activity a, int side) throws Exception {
		AppConfig.getInstance().setScreenHeight(640); // recorded by the start (WelComActivity); photos are scaled to it
		a.findViewById(side).performClick();
		popup().findViewById(R.id.paizhao).performClick();
		Intent camera = shadowOf(a).getNextStartedActivity();
		// The path comes from EXTRA_OUTPUT; parent directories are made first because the test
		// file system may lack them.
		File file = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Any decodable image will do: a blank 320×200 bitmap saved as a JPEG at quality 80.
			Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
		}
		// The data intent is null; the screen reads the picture from the file it asked the camera
		// to write.
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
	}
}
