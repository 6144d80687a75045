/*
 * Covers the VIP combo flow on the profile screen, opened with into_vip set to 1, against a stub
 * server started per test. Login happens inside each test because the two tests use different
 * accounts. The combos helper waits until the list holds four entries and wraps the combo adapter,
 * then lays out rows, and combo rows start at child 2 after two headers. The first test buys a
 * combo, redeems codes and then renews as a VIP. The second shows that confirming is refused for
 * the other account.
 */
package com.gartetro.yxzj.life;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gartetro.stubserver.StubServer;
import com.gartetro.yxzj.Backend;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.TestLogin;
import com.gartetro.yxzj.UiWait;
import com.gartetro.yxzj.adapter.Vip_Combo_Adapter;
import com.gartetro.yxzj.view.activity.life_house.ChangeLifeHallActivity;
import com.gartetro.yxzj.view.activity.life_house.ComboDescActivity;
import com.gartetro.yxzj.view.activity.life_house.PersonActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** VIP combos on the life-house profile ("成为VIP" opens it with into_vip=1): buy, redeem a code, renew. */
@RunWith(RobolectricTestRunner.class)
public class VipComboTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = Backend.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * HeaderViewListAdapter's count includes its header rows. The type check ensures the combo
	 * adapter is the one wrapped before the rows are laid out.
	 */
	private static ListView combos(PersonActivity person) throws Exception {
		ListView list = ((PullToRefreshListView) person.findViewById(R.id.listview)).getRefreshableView();
		UiWait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4
				&& ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() instanceof Vip_Combo_Adapter);
		shadowOf(list).populateItems();
		return list;
	}

	/**
	 * Each call builds a fresh profile, so a later call sees server changes such as a redeemed
	 * code.
	 */
	private static PersonActivity person() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), PersonActivity.class).putExtra("into_vip", 1);
		return Robolectric.buildActivity(PersonActivity.class, i).setup().get();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void buyRedeemAndRenew() throws Exception {
		Ui.login(TestLogin.USER);
		PersonActivity person = person();
		ListView list = combos(person);
		View first = list.getChildAt(2); // 下拉头、个人头之后
		// carinfo_status reports the account's car check on the combo row, and buying depends on
		// that check passing.
		assertEquals("验证成功", text(first, R.id.carinfo_status));
		assertEquals("季度VIP", text(first, R.id.vip_combine_name_tv));
		// 开通：套餐详情 → 爱车已审核 → 收银台
		first.findViewById(R.id.left_rl).performClick();
		Intent descIntent = UiWait.started(person);
		ComboDescActivity desc = Robolectric.buildActivity(ComboDescActivity.class, descIntent).setup().get();
		TextView price = (TextView) desc.findViewById(R.id.order_total);
		UiWait.until(() -> price.length() > 0);
		assertEquals("￥99", price.getText().toString());
		// Confirming creates a vip_order row with pay_status 1001 and starts the cashier with type
		// 1009 and the 99 price.
		desc.findViewById(R.id.confirm_button).performClick();
		Intent pay = UiWait.started(desc);
		assertEquals("1009", pay.getStringExtra("order_type"));
		assertEquals(99.0, pay.getDoubleExtra("order_pay_price", 0), 0.001);
		assertEquals("1001", server.store().find("vip_order", "order_id", pay.getStringExtra("order_id")).s("pay_status"));

		// 兑换码：空的、不存在的、有效的
		first.findViewById(R.id.duihuan).performClick();
		// Only the started intent's class is checked, and the redeem screen is then built on its
		// own.
		assertEquals(ChangeLifeHallActivity.class.getName(), UiWait.started(person).getComponent().getClassName());
		ChangeLifeHallActivity redeem = Robolectric.buildActivity(ChangeLifeHallActivity.class).setup().get();
		redeem.findViewById(R.id.next_button).performClick();
		// An empty code is rejected with this toast, which is read without waiting.
		assertEquals("请输入兑换号码", ShadowToast.getTextOfLatestToast());
		((EditText) redeem.findViewById(R.id.change_no_et)).setText("YXVIP9999");
		redeem.findViewById(R.id.next_button).performClick();
		// The response for an unknown code arrives asynchronously, so its toast is polled for.
		UiWait.until(() -> "兑换码不存在".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) redeem.findViewById(R.id.change_no_et)).setText("YXVIP2016B2");
		redeem.findViewById(R.id.next_button).performClick();
		// A valid code finishes the screen, and the account's expiry is then 365 days from today.
		// It is computed with LocalDate so the check holds on any run date.
		UiWait.until(redeem::isFinishing);
		assertEquals(LocalDate.now().plusDays(365).toString(), server.store().find("account_vip", "account_id", "1").s("expire_date"));

		// 已是VIP：个人页显示剩余天数，可续租
		PersonActivity vip = person();
		ListView vipList = combos(vip);
		TextView days = (TextView) vip.findViewById(R.id.available_days_tv);
		UiWait.until(() -> days.length() > 0);
		// The 365 days left match the expiry the code set.
		assertEquals("您的VIP还剩365天", days.getText().toString());
		assertEquals("年度VIP", text(vip.getWindow().getDecorView(), R.id.vip_combo_desc));
		View top = vipList.getChildAt(2);
		// As a VIP, the first combo row shows the renew control. Renewing starts payment at 299
		// and records a vip_order with order_kind 1002.
		assertEquals(View.VISIBLE, top.findViewById(R.id.vip_xuzu_rl).getVisibility());
		top.findViewById(R.id.vip_xuzu).performClick();
		Intent renew = UiWait.started(vip);
		assertEquals(299.0, renew.getDoubleExtra("order_pay_price", 0), 0.001);
		assertEquals("1002", server.store().find("vip_order", "order_id", renew.getStringExtra("order_id")).s("order_kind"));
	}

	@Test
	public void withoutACheckedCarNoComboIsOpened() throws Exception {
		// This account is one for which confirming a combo must be refused with a toast.
		Ui.login("13607109876");
		PersonActivity person = person();
		View first = combos(person).getChildAt(2);
		first.findViewById(R.id.left_rl).performClick();
		ComboDescActivity desc = Robolectric.buildActivity(ComboDescActivity.class, UiWait.started(person)).setup().get();
		TextView price = (TextView) desc.findViewById(R.id.order_total);
		UiWait.until(() -> price.length() > 0);
		desc.findViewById(R.id.confirm_button).performClick();
		UiWait.until(() -> "请先完善并审核通过我的爱车信息".equals(ShadowToast.getTextOfLatestToast()));
		// The refusal leaves no vip_order row for account 3.
		assertEquals(0, server.store().count("vip_order", "account_id", "3"));
	}
}
