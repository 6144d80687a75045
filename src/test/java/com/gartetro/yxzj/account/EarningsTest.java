/*
 * Walks the earnings screen, its two tabbed lists, the withdraw form, the result and record
 * screens, and the referred-members list against the stub server. The balance is read with own(),
 * because the pages reuse the same view ids and a plain findViewById could return a view inside a
 * page. list() waits for a pager fragment's view before taking its list. The withdraw test keeps
 * the earnings screen open, then checks that the balance it shows drops by the amount withdrawn.
 */
package com.gartetro.yxzj.account;

import static com.gartetro.yxzj.UiWait.popup;
import static com.gartetro.yxzj.UiWait.started;
import static com.gartetro.yxzj.UiWait.text;
import static com.gartetro.yxzj.UiWait.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.gartetro.core.widget.FragmentAdapter;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.TestLogin;
import com.gartetro.yxzj.view.activity.mypeople.MyPeople_Activity;
import com.gartetro.yxzj.view.activity.mypeople.My_ShouYi_Activity;
import com.gartetro.yxzj.view.activity.mypeople.ReWord_Cash_Activity;
import com.gartetro.yxzj.view.activity.mypeople.ReWord_Cash_Result_Activity;
import com.gartetro.yxzj.view.activity.mypeople.ReWord_Cash_Result_Records_Activity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Earnings (My_ShouYi_Activity from the My tab) with its two tabs, withdrawing them, and my referred members. */
public class EarningsTest extends Screens {

	@Test
	public void earningsTabsThenWithdraw() throws Exception {
		TestLogin.login();
		// The balance arrives asynchronously, so it is polled with a fixed two-decimal string.
		final My_ShouYi_Activity earnings = Robolectric.buildActivity(My_ShouYi_Activity.class).setup().get();
		// all earnings less what was withdrawn: 10 + 10 + 6.8 + 50 - 20
		until(() -> "56.80".equals(own(earnings, R.id.tv_my_reword)));
		final ViewPager pager = (ViewPager) earnings.findViewById(R.id.viewpager);
		// Page 0 holds the rebates, two rows including the pull header.
		final ListView rebates = list(pager, 0);
		until(() -> rebates.getAdapter() != null);
		assertEquals(2, rebates.getAdapter().getCount());
		assertEquals("豫A8K2M6 车险返利奖励点转入", text(row(rebates, 1), R.id.tv_rebate_desc));
		// ll_my_sy switches to page 1, and list() waits until that fragment has a view.
		earnings.findViewById(R.id.ll_my_sy).performClick();
		final ListView collects = list(pager, 1);
		until(() -> collects.getAdapter() != null);
		assertEquals(5, collects.getAdapter().getCount());

		earnings.findViewById(R.id.btn_get_cash).performClick();
		Intent cashIntent = shadowOf(earnings).getNextStartedActivity();
		final ReWord_Cash_Activity cash = Robolectric.buildActivity(ReWord_Cash_Activity.class, cashIntent).setup().get();
		set(cash, R.id.et_tixian_value, ".");
		assertEquals("请输入正确金额", text(cash, R.id.tv_error));
		set(cash, R.id.et_tixian_value, "60");
		assertEquals("请输入正确金额", text(cash, R.id.tv_error));
		cash.findViewById(R.id.rl_reword_type).performClick();
		final ListView types = (ListView) popup().findViewById(R.id.data_list);
		until(() -> types.getAdapter() != null);
		shadowOf(types).populateItems();
		// Row 1 of the transfer-type popup is the bank card.
		shadowOf(types).performItemClick(1);
		assertEquals("银行卡", text(cash, R.id.tv_transfer_type));
		set(cash, R.id.et_account_num, "6222021702001234567");
		set(cash, R.id.et_account_name, "张伟");
		// The button stays disabled while the amount is still the refused 60; the valid 30.5 (at
		// most 56.80) enables it.
		assertFalse(cash.findViewById(R.id.btn_sure).isEnabled());
		set(cash, R.id.et_tixian_value, "30.5");
		assertTrue(cash.findViewById(R.id.btn_sure).isEnabled());
		cash.findViewById(R.id.btn_sure).performClick();
		Intent result = started(cash);
		assertEquals(ReWord_Cash_Result_Activity.class.getName(), result.getComponent().getClassName());
		assertTrue(result.getBooleanExtra("success", false));
		// The amount is a double, so it is compared with a 0.001 tolerance.
		assertEquals(30.5, server.store().find("withdraw", "bank_account", "6222021702001234567").d("withdraw_money"), 0.001);

		ReWord_Cash_Result_Activity done = Robolectric.buildActivity(ReWord_Cash_Result_Activity.class, result).setup().get();
		done.findViewById(R.id.btn_reword_cash_records).performClick();
		Intent recordsIntent = shadowOf(done).getNextStartedActivity();
		ReWord_Cash_Result_Records_Activity records = Robolectric.buildActivity(ReWord_Cash_Result_Records_Activity.class, recordsIntent).setup().get();
		final ListView orders = ((PullToRefreshListView) records.findViewById(R.id.pull_refresh_scrollview)).getRefreshableView();
		// The record count includes the withdrawal just made.
		until(() -> orders.getAdapter() != null && orders.getAdapter().getCount() == 3);
		// the open earnings screen now shows the balance left to withdraw
		until(() -> "26.30".equals(own(earnings, R.id.tv_my_reword)));
	}

	@Test
	public void myReferredMembers() throws Exception {
		TestLogin.login();
		MyPeople_Activity people = Robolectric.buildActivity(MyPeople_Activity.class).setup().get();
		final ListView list = ((PullToRefreshListView) people.findViewById(R.id.pull_refresh_scrollview)).getRefreshableView();
		until(() -> list.getAdapter() != null);
		assertEquals("2", text(people, R.id.tv_member_count));
		assertEquals("王强", text(row(list, 1), R.id.tv_mininame));
		assertEquals("李娜", text(row(list, 2), R.id.tv_mininame));
	}

	/** The list of the pager's page i (both pages use the same ids). */
	private static ListView list(ViewPager pager, int i) throws Exception {
		// A fragment's getView() is null until the pager has created it, hence the wait.
		until(() -> ((FragmentAdapter) pager.getAdapter()).getItem(i).getView() != null);
		View page = ((FragmentAdapter) pager.getAdapter()).getItem(i).getView();
		return ((PullToRefreshListView) page.findViewById(R.id.pull_refresh_scrollview)).getRefreshableView();
	}

	/** The screen's own view with the id, not one inside its pages. */
	private static String own(My_ShouYi_Activity a, int id) {
		// Only the direct children of btn_get_cash's parent are searched; if none has the id the
		// result is null, which the callers' equals checks treat as not yet shown.
		ViewGroup root = (ViewGroup) a.findViewById(R.id.btn_get_cash).getParent();
		for (int k = 0; k < root.getChildCount(); k++) {
			if (root.getChildAt(k).getId() == id) {
				return ((TextView) root.getChildAt(k)).getText().toString();
			}
		}
		return null;
	}
}
