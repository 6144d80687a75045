package com.gartetro.yxzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.gartetro.stubserver.StubServer;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.GuidPagerActivity;
import com.gartetro.yxzj.view.activity.HomeActivity;
import com.gartetro.yxzj.view.activity.WelComActivity;
import com.gartetro.yxzj.view.activity.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Walks the app by touch from its launcher on a 360 x 740 dp phone: the guide, the four tabs, the chat tab's menu,
 * sign-in and the home tab's entries. On each screen every shown control that the code listens to must have a size,
 * lie on the screen (scrolled to where it scrolls), show a word, a hint or a picture, and be the view that a touch at
 * its middle reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class ScreenWalkTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = Backend.start();
		AppConfig.getInstance().clearUserInfo();
		AppConfig.getInstance().setFirststart(true);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void everyControlFromTheStartIsShownAndReachedByATouch() throws Exception {
		Activity guide = next(Robolectric.buildActivity(WelComActivity.class).setup().get(), GuidPagerActivity.class);
		View pager = guide.findViewById(R.id.vp_guide);
		swipeLeft(guide, pager);
		swipeLeft(guide, pager);
		usable(guide);
		Activity home = next(tap(guide, R.id.btn_start), HomeActivity.class);
		usable(home);
		for (int entry : new int[] { R.id.ll_buy_car, R.id.ll_rescue, R.id.ll_insurance, R.id.ll_qichepeijian,
				R.id.ll_living_museum, R.id.area_ll }) {
			usable(next(tap(home, entry), null));
		}
		for (int tab : new int[] { R.id.tv_tab_discovery, R.id.tv_tab_chat, R.id.tv_tab_my }) {
			usable(tap(home, tab));
		}
		tap(tap(home, R.id.tv_tab_chat), R.id.iv_add);
		usable("the chat tab's menu", UiWait.popup().getRootView(), home.getWindow().getDecorView());
		UiWait.popup().getRootView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		tap(home, R.id.tv_tab_my);
		usable(next(tap(home, R.id.ll_my_info), LoginActivity.class));
	}

	/** Touches the middle of the view, as a finger would, and lets the screen answer. */
	private static Activity tap(Activity a, int id) throws Exception {
		View v = a.findViewById(id);
		v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
		int[] at = new int[2];
		v.getLocationOnScreen(at);
		touch(a, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, at[0] + v.getWidth() / 2f);
		return a;
	}

	private static void swipeLeft(Activity a, View v) throws Exception {
		int[] at = new int[2];
		v.getLocationOnScreen(at);
		touch(a, at[0] + v.getWidth() * 0.9f, at[1] + v.getHeight() / 2f, at[0] + v.getWidth() * 0.1f);
	}

	private static void touch(Activity a, float x, float y, float toX) throws Exception {
		long t = SystemClock.uptimeMillis();
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 5 && toX != x; i++) {
			a.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + (toX - x) * i / 5, y, 0));
		}
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		UiWait.settle();
	}

	/** Starts the screen that the touch started (of this class, when given), as the system would. */
	private static Activity next(Activity from, Class<? extends Activity> expected) throws Exception {
		Intent intent = UiWait.started(from);
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		if (expected != null) {
			assertEquals(expected, screen);
		}
		Activity a = Robolectric.buildActivity(screen, intent).setup().get();
		UiWait.settle();
		return a;
	}

	private static void usable(Activity a) {
		usable(a.getClass().getSimpleName(), a.getWindow().getDecorView(), a.getWindow().getDecorView());
	}

	/** Checks the controls in a window's views, against the screen that the activity's window fills. */
	private static void usable(String name, View root, View screen) {
		List<String> faults = new ArrayList<String>();
		check(root, screen, root, faults);
		assertTrue(name + ": " + faults, faults.isEmpty());
	}

	private static void check(View root, View screen, View v, List<String> faults) {
		if (!v.isShown() || v instanceof MapView) {
			// the map stand-in draws no map: its markers lie where the map would put them
			return;
		}
		if (v.hasOnClickListeners()) {
			String name = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : v.toString();
			v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
			int[] at = new int[2];
			v.getLocationOnScreen(at);
			int x = at[0] + v.getWidth() / 2, y = at[1] + v.getHeight() / 2;
			View hit = hit(root, x, y);
			if (v.getWidth() == 0 || v.getHeight() == 0) {
				faults.add(name + " is 0 px");
			} else if (at[0] < 0 || at[0] + v.getWidth() > screen.getWidth() || y < 0 || y >= screen.getHeight()) {
				faults.add(name + " is off the screen");
			} else if (hit == null || !isIn(hit, v)) {
				faults.add(name + " is under " + hit);
			} else if (showsNothing(v)) {
				faults.add(name + " shows no word or picture");
			}
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View child = ((ViewGroup) v).getChildAt(i);
			// a pager shows only its current page; the others wait beside it
			if (!(v instanceof ViewPager) || child.getLeft() == v.getScrollX()) {
				check(root, screen, child, faults);
			}
		}
	}

	private static boolean showsNothing(View v) {
		if (v.getBackground() != null) {
			return false;
		}
		if (v instanceof TextView) {
			for (Object d : ((TextView) v).getCompoundDrawables()) {
				if (d != null) {
					return false;
				}
			}
			return ((TextView) v).getText().length() == 0 && (((TextView) v).getHint() == null || ((TextView) v).getHint().length() == 0);
		}
		if (v instanceof ImageView) {
			return ((ImageView) v).getDrawable() == null;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (((ViewGroup) v).getChildAt(i).isShown() && !showsNothing(((ViewGroup) v).getChildAt(i))) {
				return false;
			}
		}
		return true;
	}

	private static boolean isIn(View view, View ancestor) {
		for (Object p = view; p instanceof View; p = ((View) p).getParent()) {
			if (p == ancestor) {
				return true;
			}
		}
		return false;
	}

	/** The view that takes a touch at (x, y): the topmost clickable one there, as ViewGroup hands the touch down. */
	private static View hit(View v, int x, int y) {
		int[] at = new int[2];
		v.getLocationOnScreen(at);
		if (!v.isShown() || !new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight()).contains(x, y)) {
			return null;
		}
		for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
			View child = hit(((ViewGroup) v).getChildAt(i), x, y);
			if (child != null) {
				return child;
			}
		}
		return v.isClickable() || v.isLongClickable() ? v : null;
	}
}
