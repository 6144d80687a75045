/*
 * Drives the home tab of HomeActivity under Robolectric against a StubServer started by Backend.
 * The tests check what the dashboard shows for the current city and which screen each entry opens.
 * Every test builds the activity through open(), which stores the controller that tearDown pauses,
 * stops and destroys, so each test must call open(). Data arrives asynchronously, so assertions
 * wait first with UiWait.until and then read the next started Intent through UiWait.started or
 * Ui.next. tapAdvert pages the banner and clicks it to capture an advert's Intent.
 */
package com.gartetro.yxzj.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.gartetro.stubserver.StubServer;
import com.gartetro.yxzj.Backend;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.TestLogin;
import com.gartetro.yxzj.UiWait;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.service.YouXinZhiJianService;
import com.gartetro.yxzj.view.activity.Advertise_Web_Activity;
import com.gartetro.yxzj.view.activity.CityActivity;
import com.gartetro.yxzj.view.activity.HomeActivity;
import com.gartetro.yxzj.view.activity.Insurance_Web_Activity;
import com.gartetro.yxzj.view.activity.buy_car.YouXinCarMarketActivity;
import com.gartetro.yxzj.view.activity.club.HuodongDetailsActivity;
import com.gartetro.yxzj.view.activity.hotnews.HotNewsActivity;
import com.gartetro.yxzj.view.activity.life_house.Life_House_Activity;
import com.gartetro.yxzj.view.activity.login.LoginActivity;
import com.gartetro.yxzj.view.activity.mycar.My_Car_Activity;
import com.gartetro.yxzj.view.activity.mypeople.MyFriendActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The home tab (Home_Fragment in HomeActivity) against the stand-in's data for the current city. */
@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest {

	/**
	 * The backend for this test; the offline test stops it and then assigns a new one so tearDown
	 * has a server to stop.
	 */
	private StubServer server;
	/**
	 * Set only by open(); tearDown dereferences it unconditionally.
	 */
	private ActivityController<HomeActivity> controller;

	@Before
	public void setUp() throws Exception {
		server = Backend.start();
		// Each test starts logged out; the logged-in tests call TestLogin.login after this.
		AppConfig.getInstance().clearUserInfo();
		// The city is a static that is read when the dashboard loads, so it is set before any
		// activity is built; the assertion on citynme_tv expects this value.
		YouXinZhiJianService.city_name = "郑州市";
	}

	@After
	public void tearDown() {
		// The activity is taken down through its lifecycle before the backend stops.
		controller.pause().stop().destroy();
		server.stop();
	}

	@Test
	public void dashboardShowsTheCityDataAndItsEntriesOpenTheirScreens() throws Exception {
		HomeActivity home = open();
		// ConvenientBanner's first child is the ViewPager whose adapter holds one page per advert.
		ViewPager banner = (ViewPager) ((ConvenientBanner) home.findViewById(R.id.convenientBanner)).getChildAt(0);
		AdapterView<?> cars = (AdapterView<?>) home.findViewById(R.id.tejiache_grid);
		AdapterView<?> activities = (AdapterView<?>) home.findViewById(R.id.club_activity_home_grid);
		AdapterView<?> circles = (AdapterView<?>) home.findViewById(R.id.club_circle_home_grid);
		TextView news = (TextView) home.findViewById(R.id.tv_hot_news_text);
		// Each list and the news line is filled from its own request, so the test waits until all
		// of them have content before counting.
		UiWait.until(() -> banner.getAdapter() != null && cars.getAdapter() != null && activities.getAdapter() != null
				&& circles.getAdapter() != null && news.length() > 0);
		// 郑州市：两条不分城市的广告和一条郑州的；最新上架的4辆车；郑州进行中的2个活动、推荐的2个圈子；最新一条资讯
		assertEquals(3, banner.getAdapter().getCount());
		assertEquals(4, cars.getAdapter().getCount());
		assertEquals(2, activities.getAdapter().getCount());
		assertEquals(2, circles.getAdapter().getCount());
		assertEquals("春季用车小常识：轮胎气压该如何调整", news.getText().toString());
		assertEquals("郑州市", ((TextView) home.findViewById(R.id.citynme_tv)).getText().toString());
		// With no user stored, the invitation block stays hidden.
		assertEquals(View.GONE, home.findViewById(R.id.invitation_ll).getVisibility());

		// 广告按 advert_type 打开：网页、车友会活动、车险网页
		Intent web = tapAdvert(home, banner, 0);
		assertEquals(Advertise_Web_Activity.class.getName(), web.getComponent().getClassName());
		assertEquals(server.base() + "page/advert_new_user.html", web.getStringExtra("web_url"));
		Intent activity = tapAdvert(home, banner, 1);
		assertEquals(HuodongDetailsActivity.class.getName(), activity.getComponent().getClassName());
		assertEquals("1", activity.getStringExtra("activity_id"));
		Intent insurance = tapAdvert(home, banner, 2);
		assertEquals(Insurance_Web_Activity.class.getName(), insurance.getComponent().getClassName());
		// Robolectric only records the started Intent, so the insurance page is built from it by
		// hand to read the URL its WebView loaded.
		Insurance_Web_Activity page = Robolectric.buildActivity(Insurance_Web_Activity.class, insurance).setup().get();
		assertEquals(server.base() + "page/insurance_rebate_desc.html", shadowOf((WebView) page.findViewById(R.id.m_webView)).getLastLoadedUrl());

		home.findViewById(R.id.ll_buy_car).performClick();
		// The used-car market opens without a login check.
		assertEquals(YouXinCarMarketActivity.class.getName(), Ui.next(home));
		// 生活馆、车友会需要登录
		home.findViewById(R.id.ll_living_museum).performClick();
		assertEquals(LoginActivity.class.getName(), Ui.next(home));
		// The login guard both redirects and shows this toast.
		assertEquals("用户未登录，请先登录!", ShadowToast.getTextOfLatestToast());
		// A null view is enough for an item click; the first club activity still needs a login.
		activities.performItemClick(null, 0, 0);
		assertEquals(LoginActivity.class.getName(), Ui.next(home));

		// 热点资讯页
		home.findViewById(R.id.rl_hot_news).performClick();
		Intent hot = UiWait.started(home);
		// The hot-news screen is built from the captured Intent, and its WebView shadow reports
		// the page it loaded.
		HotNewsActivity reader = Robolectric.buildActivity(HotNewsActivity.class, hot).setup().get();
		assertEquals(server.base() + "page/news_2.html", shadowOf((WebView) reader.findViewById(R.id.m_webView)).getLastLoadedUrl());
		// With only a title extra and no news data, the screen falls back to its empty text.
		HotNewsActivity empty = Robolectric.buildActivity(HotNewsActivity.class, new Intent().putExtra("title", "热点新闻")).setup().get();
		assertEquals("暂无数据", ((TextView) empty.findViewById(R.id.des_content)).getText().toString());
	}

	@Test
	public void loggedInDashboardShowsMyInvitationAndOpensMyScreens() throws Exception {
		TestLogin.login();
		HomeActivity home = open();
		View invitation = home.findViewById(R.id.invitation_ll);
		// The block turns visible only after the invitation request answers.
		UiWait.until(() -> invitation.getVisibility() == View.VISIBLE);
		// 我的请帖中最近生效、未过期的一张
		assertEquals("郑州车友会春季自驾游邀请", ((TextView) home.findViewById(R.id.tv_name)).getText().toString());
		// The start and end dates are joined with an em dash.
		assertEquals("2016-03-10—2030-12-31", ((TextView) home.findViewById(R.id.tv_time)).getText().toString());
		home.findViewById(R.id.invitation_detail_ll).performClick();
		assertEquals("2", UiWait.started(home).getStringExtra("invitation_id"));

		home.findViewById(R.id.ll_living_museum).performClick();
		assertEquals(Life_House_Activity.class.getName(), Ui.next(home));
		// 账号信息到后：有默认车进我的爱车；好友页带下级人数
		UiWait.until(() -> {
			home.findViewById(R.id.tianjia_banner).performClick();
			return shadowOf(home).peekNextStartedActivity() != null;
		});
		assertEquals(My_Car_Activity.class.getName(), Ui.next(home));
		home.findViewById(R.id.person_home).performClick();
		Intent friends = UiWait.started(home);
		assertEquals(MyFriendActivity.class.getName(), friends.getComponent().getClassName());
		// The expected count is read from the store: the number of account rows whose
		// parent_account_id is "1".
		assertEquals(server.store().count("account", "parent_account_id", "1"), friends.getIntExtra("child_account_count", -1));
	}

	@Test
	public void pointsAndNewCarsOpenNothingWhileTheirDataCouldNotLoad() throws Exception {
		TestLogin.login();
		// The server is stopped before open(), so the account-info and new-car requests fail.
		server.stop(); // 断网：账号信息和新车都取不到
		HomeActivity home = open();
		// Lets the failed requests finish before the clicks.
		UiWait.settle();
		home.findViewById(R.id.wdjf).performClick();
		home.findViewById(R.id.iv_new_car_a).performClick();
		home.findViewById(R.id.iv_new_car_b).performClick();
		// None of the three clicks started a screen.
		assertNull(shadowOf(home).peekNextStartedActivity());
		server = Backend.start();
	}

	@Test
	public void chosenCityGoesBackToTheDashboardWhichReloadsForIt() throws Exception {
		// Creating the service fills the static city_list that the city screen's lists are
		// compared against.
		Robolectric.buildService(YouXinZhiJianService.class).create();
		UiWait.until(() -> YouXinZhiJianService.city_list != null);
		HomeActivity home = open();
		ViewPager banner = (ViewPager) ((ConvenientBanner) home.findViewById(R.id.convenientBanner)).getChildAt(0);
		AdapterView<?> circles = (AdapterView<?>) home.findViewById(R.id.club_circle_home_grid);
		UiWait.until(() -> banner.getAdapter() != null && circles.getAdapter() != null);
		// The adapter object is kept so that a reload shows up as a different adapter instance.
		Object before = banner.getAdapter();
		home.findViewById(R.id.area_ll).performClick();
		CityActivity city = Robolectric.buildActivity(CityActivity.class, UiWait.started(home)).setup().get();
		AdapterView<?> hot = (AdapterView<?>) city.findViewById(R.id.gridview_city);
		UiWait.until(() -> hot.getAdapter().getCount() > 0);
		// The hot grid holds one entry per city row with is_hot equal to 1.
		assertEquals(server.store().count("city", "is_hot", 1), hot.getAdapter().getCount());
		// 全部城市列表在搜索头之后
		assertEquals(server.store().table("city").size() + 1, ((AdapterView<?>) city.findViewById(R.id.data_list)).getAdapter().getCount());
		// Position 1 is the city the later wait expects, 武汉市; choosing it finishes the city
		// screen.
		hot.performItemClick(null, 1, 1);
		assertTrue(city.isFinishing());

		TextView name = (TextView) home.findViewById(R.id.citynme_tv);
		// A reload for 武汉市 shows as the new name, a single circle and a replaced banner adapter.
		UiWait.until(() -> "武汉市".equals(name.getText().toString()) && circles.getAdapter().getCount() == 1 && banner.getAdapter() != before);
		// 武汉市的广告：不分城市的两条和武汉的一条
		assertEquals(3, banner.getAdapter().getCount());
		// Banner page 1 is the Wuhan-specific advert.
		assertEquals(server.base() + "page/advert_wuhan.html", tapAdvert(home, banner, 1).getStringExtra("web_url"));
	}

	private HomeActivity open() {
		// setup() drives the activity through create, start and resume; the controller is kept for
		// tearDown.
		controller = Robolectric.buildActivity(HomeActivity.class).setup();
		return controller.get();
	}

	private static Intent tapAdvert(HomeActivity home, ViewPager banner, int page) throws Exception {
		// Jumps to the page without animation, then waits until the pager has at least one child
		// before clicking its first child.
		banner.setCurrentItem(page, false);
		UiWait.until(() -> banner.getChildCount() > 0);
		banner.getChildAt(0).performClick();
		// Returns the Intent the click started.
		return UiWait.started(home);
	}
}
