/*
 * Tests WelComActivity, the splash screen, and where it leads. The class manages its own
 * StubServer and does not use ServerCase: a test that wants the server calls Backend.start(), and
 * the @After method stops it only if it was set. The first-start test goes through the guide's
 * last page to HomeActivity and checks that the home fragment is showing. The test of a later
 * start expects HomeActivity directly. The test of a failed update check starts no server, so the
 * splash shows a popup and starts nothing.
 */
package com.gartetro.yxzj.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gartetro.stubserver.StubServer;
import com.gartetro.yxzj.Backend;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.UiWait;
import com.gartetro.yxzj.projectconfig.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/**
 * The start: the splash asks the backend stand-in (config.properties: 127.0.0.1:18080) whether an update is
 * forced, then opens the guide on the first start and the home screen afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class WelComActivityTest {

	/**
	 * Stays null in a test that starts no server.
	 */
	private StubServer server;

	@After
	public void stopServer() {
		// The failure test never sets server, so this check avoids a NullPointerException.
		if (server != null) {
			server.stop();
		}
	}

	@Test
	public void firstStartGoesThroughTheGuideToTheHomeTab() throws Exception {
		server = Backend.start();
		// AppConfig is a process-wide singleton, so a first start is set rather than assumed
		AppConfig.getInstance().setFirststart(true);
		final WelComActivity welcome = Robolectric.buildActivity(WelComActivity.class).setup().get();
		Intent guide = UiWait.started(welcome);
		assertEquals(GuidPagerActivity.class.getName(), guide.getComponent().getClassName());
		assertTrue(welcome.isFinishing());
		// The splash clears the first-start flag as it opens the guide.
		assertFalse(AppConfig.getInstance().getFirststart());

		GuidPagerActivity guidPager = Robolectric.buildActivity(GuidPagerActivity.class, guide).setup().get();
		ViewPager pager = (ViewPager) guidPager.findViewById(R.id.vp_guide);
		// Jumps straight to the last page, where the start button is checked.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		View start = guidPager.findViewById(R.id.btn_start);
		assertEquals(View.VISIBLE, start.getVisibility());
		start.performClick();
		Intent home = shadowOf(guidPager).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(guidPager.isFinishing());

		ActivityController<HomeActivity> homeController = Robolectric.buildActivity(HomeActivity.class, home).setup();
		// Running the main looper lets the fragment work posted during setup finish before the
		// fragment is looked up by tag.
		shadowOf(Looper.getMainLooper()).idle();
		Fragment homeTab = homeController.get().getSupportFragmentManager().findFragmentByTag("HOME_FRAGMENT");
		assertNotNull(homeTab);
		assertTrue(homeTab.isVisible());
		// The home screen is taken through pause, stop and destroy before the test ends.
		homeController.pause().stop().destroy();
	}

	@Test
	public void laterStartGoesStraightHome() throws Exception {
		server = Backend.start();
		AppConfig.getInstance().setFirststart(false);
		WelComActivity welcome = Robolectric.buildActivity(WelComActivity.class).setup().get();
		Intent home = UiWait.started(welcome);
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void failedUpdateCheckShowsAMessageWhoseButtonExits() throws Exception {
		// With no server started, the update check fails.
		final WelComActivity welcome = Robolectric.buildActivity(WelComActivity.class).setup().get();
		UiWait.until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
				return popup != null && popup.isShowing();
			}
		});
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		TextView sure = (TextView) popup.getContentView().findViewById(R.id.tv_sure);
		// The popup offers only the confirm button; the cancel view is hidden.
		assertEquals(View.GONE, popup.getContentView().findViewById(R.id.tv_cancle).getVisibility());
		// The failure leaves the splash where it is, with no next screen started.
		assertNull(shadowOf(welcome).peekNextStartedActivity());
		sure.performClick();
		// Running the looper lets the click's finish take effect before the assertion.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(welcome.isFinishing());
	}
}
