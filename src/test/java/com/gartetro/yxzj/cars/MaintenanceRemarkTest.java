/*
 * Reviews maintenance order 2, which opens with status 1006, then reads the review back. The
 * review screen checks content before score, each with its own toast. A full review finishes the
 * screen and moves the order to status 1008. The review detail screen for provider 1 then shows
 * the same text and a rating of 4.
 */
package com.gartetro.yxzj.cars;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.view.activity.car_maintenance.Maintance_Order_Detail_Activity;
import com.gartetro.yxzj.view.activity.car_maintenance.Provider_Remark_Activity;
import com.gartetro.yxzj.view.activity.car_maintenance.Provider_Remark__Detail_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Reviewing a paid maintenance order (status 1006), then seeing the review. */
public class MaintenanceRemarkTest extends LoggedIn {

	@Test
	public void reviewNeedsTextAndScoreThenShows() throws Exception {
		Intent open = new Intent().putExtra("order_id", "2").putExtra("order_status", "1006");
		Maintance_Order_Detail_Activity detail = Robolectric.buildActivity(Maintance_Order_Detail_Activity.class, open).setup().get();
		// The review button is used only after the price shows, that is, after the detail data has
		// loaded.
		Ui.until(() -> ((android.widget.TextView) detail.findViewById(R.id.tv_price_b)).getText().length() > 0);
		detail.findViewById(R.id.btn_remark).performClick();
		Provider_Remark_Activity remark = Robolectric.buildActivity(Provider_Remark_Activity.class, Ui.started(detail)).setup().get();
		// Empty content is rejected before the score is looked at.
		remark.findViewById(R.id.fabu).performClick();
		assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
		((EditText) remark.findViewById(R.id.et_comment_content)).setText("机油换得快，车间干净。");
		remark.findViewById(R.id.fabu).performClick();
		// The score toast is polled with Ui.until rather than asserted right after the click.
		Ui.until(() -> "请为本次服务评分".equals(ShadowToast.getTextOfLatestToast()));
		((RatingBar) remark.findViewById(R.id.rt_level)).setRating(4);
		remark.findViewById(R.id.fabu).performClick();
		Ui.until(remark::isFinishing);
		assertEquals("评价成功!", ShadowToast.getTextOfLatestToast());
		// A saved review moves order 2 from 1006 to 1008.
		assertEquals("1008", server.store().find("maintenance_order", "order_id", "2").s("order_status"));

		Intent see = new Intent().putExtra("order_id", "2").putExtra("provider_id", "1");
		Provider_Remark__Detail_Activity mine = Robolectric.buildActivity(Provider_Remark__Detail_Activity.class, see).setup().get();
		EditText text = (EditText) mine.findViewById(R.id.et_comment_content);
		// The detail screen fills its text field after an async load, so the check waits for
		// non-empty text.
		Ui.until(() -> text.getText().length() > 0);
		assertEquals("机油换得快，车间干净。", text.getText().toString());
		assertEquals(4, ((RatingBar) mine.findViewById(R.id.rt_level)).getRating(), 0);
	}
}
