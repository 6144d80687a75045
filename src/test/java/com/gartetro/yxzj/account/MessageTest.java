/*
 * Checks the message list against the stub server. A personal message opens its own screen and is
 * marked read; the system row opens the notice list, and a notice opens its detail. The list
 * screen is built and loaded first. Each child screen is built from the intent its parent started.
 * The store is checked for the is_read flag on the personal message and for a message_read row for
 * the notice. list() unwraps the PullToRefreshListView that both list screens use.
 */
package com.gartetro.yxzj.account;

import static com.gartetro.yxzj.UiWait.text;
import static com.gartetro.yxzj.UiWait.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.TestLogin;
import com.gartetro.yxzj.view.activity.my_message.My_Message_Activity;
import com.gartetro.yxzj.view.activity.my_message.System_Message_Activity;
import com.gartetro.yxzj.view.activity.my_message.System_Message_Detail_Activity;
import com.gartetro.yxzj.view.activity.my_rescue.My_Rescue_Order_Activity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Messages (My_Message_Activity from the My tab): personal ones open their screen, system notices their detail. */
public class MessageTest extends Screens {

	@Test
	public void readingAMessageMarksItAndOpensItsScreen() throws Exception {
		TestLogin.login();
		My_Message_Activity messages = Robolectric.buildActivity(My_Message_Activity.class).setup().get();
		final ListView list = list(messages);
		// Four rows: the pull header, the system summary and two personal messages.
		until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
		// row 1 sums up the system notices (newest title), then the personal messages, newest first
		assertEquals("系统消息", text(row(list, 1), R.id.tv_type_name));
		assertEquals("车险返利活动上线", text(row(list, 1), R.id.tv_content));
		assertEquals("您在金水区的道路救援已完成，感谢您的信任。", text(row(list, 2), R.id.tv_content));
		assertEquals("救援订单", text(row(list, 2), R.id.tv_type_name));

		// The tap both starts the rescue order screen and sends the read mark, which reaches the
		// store later, hence the wait.
		shadowOf(list).performItemClick(2);
		assertEquals(My_Rescue_Order_Activity.class.getName(), shadowOf(messages).getNextStartedActivity().getComponent().getClassName());
		until(() -> server.store().find("personal_message", "message_id", "2").i("is_read") == 1);

		shadowOf(list).performItemClick(1);
		Intent sysIntent = shadowOf(messages).getNextStartedActivity();
		System_Message_Activity system = Robolectric.buildActivity(System_Message_Activity.class, sysIntent).setup().get();
		final ListView notices = list(system);
		until(() -> notices.getAdapter() != null && notices.getAdapter().getCount() == 3); // the notices since the account registered
		// Row 2 is the notice with message id 2, passed in the message_id extra.
		shadowOf(notices).performItemClick(2);
		Intent detailIntent = shadowOf(system).getNextStartedActivity();
		assertEquals("2", detailIntent.getStringExtra("message_id"));
		final System_Message_Detail_Activity detail = Robolectric.buildActivity(System_Message_Detail_Activity.class, detailIntent).setup().get();
		until(() -> "春节服务安排".equals(text(detail, R.id.tv_title)));
		assertEquals("2016-02-01 10:00:00", text(detail, R.id.tv_date));
		// Reading a notice adds a message_read row for that message and account, instead of
		// setting a flag on the notice itself.
		assertNotNull(server.store().find("message_read", "message_id", "2", "account_id", "1"));
	}

	/**
	 * Both list screens use the data_list id for a PullToRefreshListView.
	 */
	private static ListView list(android.app.Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.data_list)).getRefreshableView();
	}
}
