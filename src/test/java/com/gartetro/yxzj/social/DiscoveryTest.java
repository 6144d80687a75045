/*
 * Drives the discovery tab and a news detail screen under Robolectric, against the StubServer that
 * ServerCase starts before each test with the default user logged in. The first test switches
 * HomeActivity to the discovery fragment and waits for the news list to load. It then checks the
 * list order and a comment count, and checks that tapping a row starts the detail screen with that
 * item's id. The second test likes news 2 and comments on it through the remark screen. It checks
 * each result both on screen and as rows in the server store.
 */
package com.gartetro.yxzj.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.UiWait;
import com.gartetro.yxzj.view.activity.HomeActivity;
import com.gartetro.yxzj.view.activity.discovery.Pubic_Recommend_Add_Remark_Activity;
import com.gartetro.yxzj.view.activity.discovery.Public_Recommend_Detail_Activity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The discovery tab with the recommended news; a news item's detail with its like and comments. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest extends ServerCase {

	@Test
	public void discoveryTabListsTheNewsNewestFirst() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.tv_tab_discovery).performClick();
		UiWait.settle();
		// The lookup relies on HomeActivity adding this fragment under the tag
		// "DISCOVERY_FRAGMENT"; if the tag changes, tab is null and the next line throws.
		Fragment tab = home.getSupportFragmentManager().findFragmentByTag("DISCOVERY_FRAGMENT");
		assertTrue(tab.isVisible());
		// PullToRefreshListView wraps a ListView, and getRefreshableView gives that inner list,
		// whose adapter holds the rows.
		ListView list = ((PullToRefreshListView) tab.getView().findViewById(R.id.pull_refresh_scrollview)).getRefreshableView();
		// The adapter is only set once the news reply arrives, so the test waits for it before
		// counting rows.
		UiWait.until(() -> list.getAdapter() != null);
		// Three news items plus one extra row ahead of them, which is why the newest item sits at
		// position 1 rather than 0.
		assertEquals(3 + 1, list.getAdapter().getCount());
		View newest = list.getAdapter().getView(1, null, list);
		assertEquals("武汉二环线部分路段施工绕行提示", ((TextView) newest.findViewById(R.id.tv_news_title)).getText());
		// Position 3 is the oldest of the three items (1 = newest), and its comment count is
		// expected to be "1".
		assertEquals("1", ((TextView) list.getAdapter().getView(3, null, list).findViewById(R.id.comment_count)).getText());
		// Robolectric records the started activity rather than launching it, so the next line pops
		// its intent.
		list.performItemClick(null, 1, 0);
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(Public_Recommend_Detail_Activity.class.getName(), detail.getComponent().getClassName());
		// The newest item carries id "3": newest first puts the highest id at position 1.
		assertEquals("3", detail.getStringExtra("news_id"));
	}

	@Test
	public void newsIsLikedOnceAndCommented() throws Exception {
		// The detail screen reads the news id as a String extra, not an int.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Public_Recommend_Detail_Activity.class).putExtra("news_id", "2");
		Public_Recommend_Detail_Activity detail = Robolectric.buildActivity(Public_Recommend_Detail_Activity.class, intent).setup().get();
		TextView goods = (TextView) detail.findViewById(R.id.good_num);
		// Waiting for "0" means the detail has loaded from the server before the like is tapped.
		UiWait.until(() -> "0".equals(goods.getText().toString()));
		detail.findViewById(R.id.dianzhan_icon_b).performClick();
		UiWait.until(() -> "1".equals(goods.getText().toString()));
		// find takes column/value pairs; account 1 is the logged-in user.
		assertNotNull(server.store().find("news_good", "news_id", "2", "account_id", "1"));
		detail.findViewById(R.id.dianzhan_icon_b).performClick();
		// The toast is asserted with no wait, so the second like must be refused during the click
		// itself.
		assertEquals("您已经点过赞!", ShadowToast.getTextOfLatestToast());

		detail.findViewById(R.id.btn_add_remark).performClick();
		// The detail only records the intent, so the remark screen is built by hand from it.
		Intent add = UiWait.started(detail);
		Pubic_Recommend_Add_Remark_Activity remark = Robolectric.buildActivity(Pubic_Recommend_Add_Remark_Activity.class, add).setup().get();
		UiWait.settle();
		assertEquals(View.VISIBLE, remark.findViewById(R.id.ll_nodata).getVisibility());
		remark.findViewById(R.id.comm_submit).performClick();
		assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
		((EditText) remark.findViewById(R.id.fb_comm)).setText("冷车测胎压，记住了");
		remark.findViewById(R.id.comm_submit).performClick();
		UiWait.until(remark::isFinishing);
		// The remark screen finishes itself after a successful submit, with result code 1.
		assertEquals(1, shadowOf(remark).getResultCode());
		assertNotNull(server.store().find("news_comment", "news_id", "2", "comment_content", "冷车测胎压，记住了"));
		// The result is not delivered automatically; handing code 1 back to the detail is what
		// makes it reload its comment list.
		shadowOf(detail).receiveResult(add, 1, null);
		ListView comments = (ListView) detail.findViewById(R.id.data_list);
		UiWait.until(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1);
	}
}
