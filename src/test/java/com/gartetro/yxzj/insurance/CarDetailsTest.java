/*
 * Tests the insurance screens that come before choosing a package: the preview of the car's state,
 * the upload of certificates and their review status, the owner-and-car form, and the exact model
 * list. Each test logs in, opens a screen with the extras from company(), waits with until for
 * server data, then checks texts, toasts, popups, the next started Intent and often the row the
 * server stored. The login number decides which server data the test sees: full details, no car
 * details, or rejected certificates. photo() plays the camera by writing a JPEG to the requested
 * output Uri and returning RESULT_OK.
 */
package com.gartetro.yxzj.insurance;

import static com.gartetro.yxzj.UiWait.popup;
import static com.gartetro.yxzj.UiWait.started;
import static com.gartetro.yxzj.UiWait.text;
import static com.gartetro.yxzj.UiWait.toast;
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
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.gartetro.stubserver.Row;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.TestLogin;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.insurance.CarModelInfoActivity;
import com.gartetro.yxzj.view.activity.insurance.Certificate_UpLoad_Activity;
import com.gartetro.yxzj.view.activity.insurance.InsuranceCombo_B_Activity;
import com.gartetro.yxzj.view.activity.insurance.InsuranceOrderInfo;
import com.gartetro.yxzj.view.activity.insurance.InsurancePreviewActivity;
import com.gartetro.yxzj.view.activity.insurance.PerfectInformationActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Readiness, certificate upload, the owner's and the car's details, the exact car model. */
public class CarDetailsTest extends Insu {

	/** The extras Insurance_Detail passes on. */
	private static Intent company(Class<? extends Activity> screen) {
		// Company id, name and phone; the later screens pass these on, as the company_id and
		// company_name checks show.
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("company_id", "1").putExtra("company_name", "中国人保财险")
				.putExtra("company_phone", "95518");
	}


	@Test
	public void previewShowsTheCarsStateAndLeadsToTheDetails() throws Exception {
		TestLogin.login();
		InsurancePreviewActivity preview = open(company(InsurancePreviewActivity.class), InsurancePreviewActivity.class);
		// The preview is ready once the plate shows and the package and rebate lists hold 4 and 2
		// rows.
		until(() -> "豫A8K2M6".equals(text(preview, R.id.tv_improve_mode)) && count(preview, R.id.combo_listview) == 4
				&& count(preview, R.id.profit_type_listview) == 2);
		assertEquals("已完善", text(preview, R.id.tv_improve_status));
		assertEquals("可奖励30%", text(preview, R.id.tv_item2_all_fanli));
		// With complete details, "next" opens the order form and carries company_id along.
		preview.findViewById(R.id.btn_next).performClick();
		Intent next = started(preview);
		assertEquals(InsuranceOrderInfo.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("company_id"));

		preview.findViewById(R.id.btn_perfectinfo).performClick();
		// The choice screen is built from the captured Intent so its own click can be tested.
		PerfectInformationActivity choose = open(started(preview), PerfectInformationActivity.class);
		choose.findViewById(R.id.ll_lazy_updata).performClick();
		Intent upload = started(choose);
		assertEquals(Certificate_UpLoad_Activity.class.getName(), upload.getComponent().getClassName());
		assertEquals("中国人保财险", upload.getStringExtra("company_name"));
	}

	@Test
	public void previewWithoutCarDetailsAsksForThem() throws Exception {
		// This account has no car details stored.
		TestLogin.login("13607109876");
		InsurancePreviewActivity preview = open(company(InsurancePreviewActivity.class), InsurancePreviewActivity.class);
		until(() -> count(preview, R.id.combo_listview) == 4
				&& preview.findViewById(R.id.ll_no_insurance_order_info).getVisibility() == View.VISIBLE);
		preview.findViewById(R.id.btn_next).performClick();
		assertEquals("没有车辆信息", text(popup(), R.id.tv_title));
		// getNextStartedActivity also consumes the Intent, so null means the popup was the only
		// response.
		assertNull(shadowOf(preview).getNextStartedActivity());
	}

	@Test
	public void uploadingTheFiveCertificatesWaitsForReview() throws Exception {
		TestLogin.login("13607109876");
		AppConfig.getInstance().setScreenHeight(800);
		Certificate_UpLoad_Activity upload = open(company(Certificate_UpLoad_Activity.class), Certificate_UpLoad_Activity.class);
		// The status line stays hidden while nothing has been uploaded.
		until(() -> upload.findViewById(R.id.tv_status).getVisibility() == View.GONE);
		upload.findViewById(R.id.btn_add).performClick();
		popup().findViewById(R.id.tv_sure).performClick();
		// Submitting with no photos reports the driving licence first.
		toast("请上传驾驶证照片");

		// All five slots get a photo through the camera path before the second submission.
		for (int id : new int[] { R.id.iv_driving, R.id.drive_card_front_iv, R.id.drive_card_side_iv, R.id.iv_identify_a, R.id.iv_identify_b }) {
			photo(upload, id);
		}
		upload.findViewById(R.id.btn_add).performClick();
		popup().findViewById(R.id.tv_sure).performClick();
		until(() -> "审核中".equals(text(upload, R.id.tv_status)));
		// The stored row for this account holds status 1001, which the screen shows as 审核中, and a
		// licence path under the server's files.
		Row saved = row("owner_credentials", "account_id", AppConfig.getInstance().getAccount_id());
		assertEquals("1001", saved.s("credentials_status"));
		assertTrue(saved.s("driving_license").startsWith("{base}files/"));
		// Confirming the result popup returns to the preview screen.
		popup().findViewById(R.id.tv_sure).performClick();
		assertEquals(InsurancePreviewActivity.class.getName(), started(upload).getComponent().getClassName());

		// While the certificates are under review, tapping a slot only shows a toast.
		upload.findViewById(R.id.iv_identify_a).performClick();
		toast("信息正在审核中...");
	}

	@Test
	public void rejectedCertificatesShowTheReason() throws Exception {
		// This account's certificates were rejected, with a reason on record.
		TestLogin.login("13971005678");
		Certificate_UpLoad_Activity upload = open(company(Certificate_UpLoad_Activity.class), Certificate_UpLoad_Activity.class);
		until(() -> "审核未通过".equals(text(upload, R.id.tv_status)));
		assertEquals("行驶证副本照片模糊，请重新上传", text(upload, R.id.tv_des));
	}

	@Test
	public void savingTheOwnersAndCarsDetailsLeadsToTheModels() throws Exception {
		TestLogin.login();
		InsuranceOrderInfo form = open(company(InsuranceOrderInfo.class), InsuranceOrderInfo.class);
		// The form is ready once the owner's name and the start date are filled from the server.
		until(() -> "张伟".equals(text(form, R.id.owner_name_text)) && text(form, R.id.take_effect_date_text).length() > 0);
		assertEquals("豫", text(form, R.id.add_insurance_order_info_carowner_info_province_shortname));
		assertEquals("LSVAM4187F2012345", text(form, R.id.car_frame_num));
		((EditText) form.findViewById(R.id.car_mileage_text)).setText("35000");
		form.findViewById(R.id.next_button).performClick();
		Intent models = started(form);
		assertEquals(CarModelInfoActivity.class.getName(), models.getComponent().getClassName());
		assertEquals("1", models.getStringExtra("account_info_id"));
		assertEquals("4", models.getStringExtra("brand_id"));
		assertEquals("合资", models.getStringExtra("import_flag_name"));
		assertEquals("35000", row("account_info", "account_info_id", "1").s("car_mileage"));
	}

	@Test
	public void detailsAreCheckedAndAPolicyFarFromExpiryCannotBeRenewed() throws Exception {
		TestLogin.login();
		InsuranceOrderInfo form = open(company(InsuranceOrderInfo.class), InsuranceOrderInfo.class);
		until(() -> "张伟".equals(text(form, R.id.owner_name_text)));
		((EditText) form.findViewById(R.id.owner_name_text)).setText("");
		form.findViewById(R.id.next_button).performClick();
		toast("请输入车主姓名");
		((EditText) form.findViewById(R.id.owner_name_text)).setText("张伟");

		// the car's current policy ends in half a year: renewal opens 3 months before
		Row order = row("insurance_order", "order_id", "1");
		// Writes an end date six months from today into the stored order; for example, a date six
		// months out is past the three-month window, so "next" must refuse.
		order.put("policy_end_date", java.time.LocalDate.now().plusMonths(6).toString());
		form.findViewById(R.id.next_button).performClick();
		until(() -> popup() != null && text(popup(), R.id.tv_message).startsWith("续保请在当前保险到期之前的三个月内"));
		// The refusal popup opens no screen.
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void pickingTheExactModelSavesItAndOpensThePackages() throws Exception {
		TestLogin.login();
		// The same extras the order form passes on: account_info_id 1, brand_id 4 and 合资.
		Intent intent = company(CarModelInfoActivity.class).putExtra("account_info_id", "1").putExtra("brand_id", "4")
				.putExtra("import_flag_name", "合资");
		CarModelInfoActivity models = open(intent, CarModelInfoActivity.class);
		ListView list = (ListView) models.findViewById(R.id.activity_car_related_info_lv);
		// Brand 4 has two models here.
		until(() -> list.getAdapter().getCount() == 2);
		models.findViewById(R.id.next_button).performClick();
		// "next" with no model chosen only shows a toast.
		toast("请选择一款车型");

		View passat = item(list, 1);
		assertEquals("帕萨特 1.8TSI 尊荣版", text(passat, R.id.car_type_name));
		assertEquals("229900.00", text(passat, R.id.car_buy_price));
		// Clicking the row's unselected mark selects the second model.
		passat.findViewById(R.id.car_relate_info_cartype_not_select).performClick();
		models.findViewById(R.id.next_button).performClick();
		Intent combo = started(models);
		assertEquals(InsuranceCombo_B_Activity.class.getName(), combo.getComponent().getClassName());
		assertEquals("1", combo.getStringExtra("account_info_id"));
		// The choice is saved as the model's code on the account_info row.
		assertEquals("DZAAPS0002", row("account_info", "account_info_id", "1").s("vehicle_model_dto"));
	}

	/** A certificate slot's photo sheet: the camera writes the picture where asked. */
	private static void photo(Activity a, int slot) throws Exception {
		a.findViewById(slot).performClick();
		// The photo sheet's camera button starts a capture Intent that names its output Uri.
		popup().findViewById(R.id.paizhao).performClick();
		// Takes the camera Intent, so the screen's later Intents are not mixed with it.
		Intent camera = shadowOf(a).getNextStartedActivity();
		File file = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// FileOutputStream needs the directories to exist.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A 320 by 200 bitmap, saved as a JPEG at quality 80, serves as the photo.
			Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
		}
		// RESULT_OK with null data, so the screen reads the picture from the file it asked for.
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
	}
}
