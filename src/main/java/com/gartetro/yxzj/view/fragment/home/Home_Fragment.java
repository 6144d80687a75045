/*
 * Runs the app's home screen as a fragment. It inflates a layout, binds its views and click
 * handlers, then starts one worker thread per section (banner adverts, recommended club circles
 * and activities, new cars, account info, invitation, home news). Each worker stores its result in
 * a field and either posts a code to the main-thread handler or fills views itself through
 * runOnUiThread. A broadcast receiver re-runs the relevant fetches when login, logout, city,
 * payment or car events arrive. Views must be bound before any fetch starts, because every result
 * path writes straight into those view fields.
 */
package com.gartetro.yxzj.view.fragment.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.widget.MyListView;
import com.gartetro.core.widget.gridview.NoScrollGridView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Car_Home_Adapter;
import com.gartetro.yxzj.adapter.Club_Activitys_Home_Adapter;
import com.gartetro.yxzj.adapter.Club_Circle_Home_Adapter;
import com.gartetro.yxzj.adapter.Good_Adapter;
import com.gartetro.yxzj.application.YouXinZhiJianApplication;
import com.gartetro.yxzj.bean.Account;
import com.gartetro.yxzj.bean.Advertise;
import com.gartetro.yxzj.bean.AppInfo;
import com.gartetro.yxzj.bean.Good;
import com.gartetro.yxzj.bean.buy_car.CarItem;
import com.gartetro.yxzj.bean.club.Club_Activity_Bean;
import com.gartetro.yxzj.bean.club.Club_Circle_Bean;
import com.gartetro.yxzj.bean.hotnews.HomeNews;
import com.gartetro.yxzj.bean.invitation.Invitation_List_Bean;
import com.gartetro.yxzj.business.httpbusiness.AccountBusiness;
import com.gartetro.yxzj.business.httpbusiness.AdvertiseBusiness;
import com.gartetro.yxzj.business.httpbusiness.AppBusiness;
import com.gartetro.yxzj.business.httpbusiness.BuyCarBusiness;
import com.gartetro.yxzj.business.httpbusiness.ClubBusiness;
import com.gartetro.yxzj.business.httpbusiness.GoodsBusiness;
import com.gartetro.yxzj.business.httpbusiness.HotNewsBusiness;
import com.gartetro.yxzj.business.httpbusiness.InvitationBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.service.YouXinZhiJianService;
import com.gartetro.yxzj.utils.ImageLoderUtil;
import com.gartetro.yxzj.view.activity.Advertise_Web_Activity;
import com.gartetro.yxzj.view.activity.CityActivity;
import com.gartetro.yxzj.view.activity.Insurance_Web_Activity;
import com.gartetro.yxzj.view.activity.buy_car.CarDetailActivity;
import com.gartetro.yxzj.view.activity.buy_car.CarSuperiorActivity;
import com.gartetro.yxzj.view.activity.buy_car.YouXinCarMarketActivity;
import com.gartetro.yxzj.view.activity.car_maintenance.Maintance_Shop_Detail_Activity;
import com.gartetro.yxzj.view.activity.club.Club_Activity;
import com.gartetro.yxzj.view.activity.club.Club_Circle_Detail_Activity;
import com.gartetro.yxzj.view.activity.club.HuodongDetailsActivity;
import com.gartetro.yxzj.view.activity.hotnews.HotNewsActivity;
import com.gartetro.yxzj.view.activity.insurance.Insurance_Main;
import com.gartetro.yxzj.view.activity.invitation.InvitationDetailsActivity;
import com.gartetro.yxzj.view.activity.invitation.MyInvitationActivity;
import com.gartetro.yxzj.view.activity.life_house.Life_House_Activity;
import com.gartetro.yxzj.view.activity.login.LoginActivity;
import com.gartetro.yxzj.view.activity.mycar.Add_Car_Activity;
import com.gartetro.yxzj.view.activity.mycar.My_Car_Activity;
import com.gartetro.yxzj.view.activity.mypeople.MyFriendActivity;
import com.gartetro.yxzj.view.activity.wash_car.Wash_Car_Main_Activity;
import com.gartetro.yxzj.view.activity.ygw.GoodDetailActivity;
import com.gartetro.yxzj.view.activity.ygw.ScoreMallActivity;
import com.gartetro.yxzj.view.activity.ygw.Score_Detail_Activity;
import com.gartetro.yxzj.view.activity.ygw.YouShop_Activity;
import com.gartetro.yxzj.view.base.BaseFragment;
import com.gartetro.yxzj.widget.AppUpdatePopupWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Relies on the context, TAG and findViewById members supplied by BaseFragment; context is cast to
 * Activity wherever work is posted back with runOnUiThread, so it must be the hosting Activity.
 */
public class Home_Fragment extends BaseFragment {

	LinearLayout ll_qichepeijian;
	private LinearLayout ll_buy_car, ll_rescue, ll_tejiache;

	private ImageView iv_hot_news_img;
	private TextView car_price_tv_a;
	private TextView car_price_tv_b;

	private TextView tv_new_car_a;
	private TextView tv_new_car_b;
	private ImageView iv_new_car_a;
	private ImageView iv_new_car_b;
	/** banner滚动控件 */
	private ConvenientBanner convenientBanner;
	private ImageView iv_background;
	private RelativeLayout rl_jinkou_car, rl_zhonggui_car;
	private LinearLayout ll_insurance, ll_club;
	private LinearLayout ll_living_museum;
	private LinearLayout ll_hot_news;
	private RelativeLayout rl_hot_news;
	private TextView tv_hot_news_text;
	private TextView citynme_tv;
	private TextView tv_hot_news_title;
	
	private NoScrollGridView tejiache_grid;
	//邀请函
	private LinearLayout invitation_ll;
	TextView tv_invitation_ddress;
	private LinearLayout ll_invitation_function;
	
	private List<CarItem> newCars;
	/**
	 * Message.what codes read by handler.handleMessage; each worker sets its data field first and
	 * then posts its code, so the handler reads the finished value. REFRESH_GOODS has no case in
	 * the handler, and messages built with Message.obtain(handler) alone carry what 0, so both
	 * fall to the default branch and only reset the scroll position.
	 */
	private final int REFRESH_CARS = 1000;
	private final int REFRESH_GOODS = 1001;
	private final int REFRESH_ADVERTISES = 1002;
	private final int REFRESH_MY_INFO = 1003;
	private final int UPDATE_APP = 1004;
	private final int HOME_NEWS = 1005;
	private ImageView tianjia_banner;
	
	/**
	 * 俱乐部模块的
	 */
	private LinearLayout julebu_activity_ll, julebu_ll;
    /**
     * Advert list from initBanner, handed to the banner pages; a banner tap picks the entry at
     * convenientBanner.index, so this list and the shown pages must stay the same list.
     */
    private List<Advertise> networkImages;
	/**
	 * Goods list written by initGouWu on its worker thread; nothing in the handler reads it.
	 */
	private List<Good> datas;
	private Good_Adapter adapter;
	
	MyListView club_activity_home_grid;
	NoScrollGridView club_circle_home_grid;
	private RelativeLayout club_activity_home;
	private PullToRefreshScrollView mPullRefreshScrollView;
	
	/**
	 * Only inflates; all view lookups happen in onActivityCreated, once this view has been
	 * returned and attached.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.home_fragment_layout, container, false);
		return view;
	}
	
	/**
	 * The order matters: the receiver is registered, then initView binds every view field, then
	 * initData starts the fetches. initData touches tianjia_banner, invitation_ll and citynme_tv
	 * directly, and its workers' callbacks touch the rest, so running it before initView would
	 * find null fields.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		registBroadCast();
		initView();
		initData();
	}
	
	/**
	 * Account base info from the last successful initMyInfo; it stays null until then, and the
	 * click branches that need it do nothing while it is null.
	 */
	private Account maccount;
	
	private AppInfo appInfo;
	
	/**
	 * Reads the installed versionCode on a worker thread and asks AppBusiness whether an update
	 * exists. UPDATE_APP is posted only when the returned appInfo is non-null and its is_update
	 * value is 1. The handler then shows the popup using this same appInfo field. The synchronized
	 * modifier covers only creating and starting the thread, not the network call.
	 */
	private synchronized void checkAppVersion(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Integer app_version = YouXinZhiJianApplication.getContext().getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
					if (app_version != null) {
						Bundle result = AppBusiness.getInstance().checkAppVersion(app_version);
						appInfo = (AppInfo) result.getSerializable("appInfo");
						if (appInfo != null) {
							if (1 == appInfo.getIs_update().intValue()) {
								handler.sendMessage(Message.obtain(handler, UPDATE_APP));
							}
						}
					}
				} catch (PackageManager.NameNotFoundException e) {
					GartetroLogger.d(TAG, e);
				}
			}
		}).start();
	}

	/**
	 * Registers mbroadcastReceiver on context for seven actions; onDestroy undoes it with
	 * unregisterReceiver on the same context, so the two must stay paired.
	 */
	private void registBroadCast() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.gartetro.yxzj.ACTION_DUIHUAN_SUCCESS");
		filter.addAction("com.gartetro.yxzj.paysuccess");
		filter.addAction("com.gartetro.yxzj.logout");
		filter.addAction("com.gartetro.yxzj.loginSuccess");
		filter.addAction("com.gartetro.yxzj.ACTION_ADDFREND_SUCCESS");
		filter.addAction("com.gartetro.yxzj.UPDATE_CITY");
		filter.addAction("UPDATE_MY_LOVE_CAR");
		//注册
		context.registerReceiver(mbroadcastReceiver, filter);
	}

	/**
	 * Registered without a handler, so onReceive runs on the main thread and may touch views
	 * directly; each action is tested in its own if, and since the action strings differ, at most
	 * one branch runs per intent.
	 */
	private BroadcastReceiver mbroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.gartetro.yxzj.ACTION_DUIHUAN_SUCCESS")){
				initMyInfo();
			}

			// Resets status to 0 so the next REFRESH_MY_INFO reloads the tianjia_banner logo.
			// invitation_ll is shown at once, and getInvitationLetter hides it again if no
			// qualifying invitation comes back.
			if (intent.getAction().equals("com.gartetro.yxzj.loginSuccess")) {
				status = 0;
				initMyInfo();
				getInvitationLetter();
				getClubCircle();
				invitation_ll.setVisibility(View.VISIBLE);
			}
			if (intent.getAction().equals("com.gartetro.yxzj.paysuccess")){
				initMyInfo();
			}
			// Hides the invitation block and restores the default tianjia_banner image; status is
			// not touched here, and the loginSuccess branch resets it before the next account
			// fetch.
			if (intent.getAction().equals("com.gartetro.yxzj.logout")) {
				invitation_ll.setVisibility(View.GONE);
				getClubCircle();
				tianjia_banner.setImageResource(R.mipmap.tianjia_banner);
			}
			if (intent.getAction().equals("com.gartetro.yxzj.ACTION_ADDFREND_SUCCESS")) {
				initMyInfo();
			}
			// The new name comes from the "cityName" extra; the banner and circle fetches are
			// repeated because both queries pass YouXinZhiJianService.city_name.
			if (intent.getAction().equals("com.gartetro.yxzj.UPDATE_CITY")) {
				String city = intent.getStringExtra("cityName");
				citynme_tv.setText(city);
				initBanner();
				getClubCircle();
			}
			// Setting status to 0 before initMyInfo forces the handler to redraw the logo for the
			// changed default vehicle instead of keeping the one already shown.
			if (intent.getAction().equals("UPDATE_MY_LOVE_CAR")) {
				status = 0;
				initMyInfo();
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		context.unregisterReceiver(mbroadcastReceiver);
	}

	/**
	 * Auto-scrolls the banner every 4500 ms while the fragment is resumed; onPause stops it, so
	 * turning never runs in the background.
	 */
	@Override
	public void onResume() {
		super.onResume();
		convenientBanner.startTurning(4500);
	}

	@Override
	protected void onVisible() {
		super.onVisible();
		GartetroLogger.d(TAG, "onVisible.....");
	}

	/**
	 * Only logs; loading is done eagerly in onActivityCreated and on pull-to-refresh, not here.
	 */
	@Override
	protected void lazyLoad() {
		GartetroLogger.d(TAG, "lazyLoad.....");
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}
	
	/**
	 * Binds every view field and attaches listeners; ViewClick dispatches on view id, so each
	 * bound view's id must have a case there to do anything.
	 */
	@Override
	protected void initView() {

		/**
		 * banner高度 screenWidth*300/750
		 */
		int height = (AppConfig.getInstance().getScreenWidth() * 300) / 750;
		// The banner frame is sized to a 750:300 ratio of screen width; for example, a width of
		// 1080 gives 1080*300/750 = 432 px, with integer division.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
		ll_qichepeijian = (LinearLayout) findViewById(R.id.ll_qichepeijian);
		ll_qichepeijian.setOnClickListener(new ViewClick());
		findViewById(R.id.wdjf).setOnClickListener(new ViewClick());
		
		iv_background = (ImageView) findViewById(R.id.iv_background);
		// Sizes iv_background to full width at a 710:300 ratio, for example 1080*300/710 = 456 px
		// after truncation; getInvitationLetter later loads an image into this view.
		mesureHomeNews(iv_background, 710, 300);
		
		iv_hot_news_img = (ImageView) findViewById(R.id.iv_hot_news_img);
		iv_hot_news_img.setOnClickListener(new ViewClick());
		mesureHomeNews(iv_hot_news_img, 710, 300);
		
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		// Refreshing reruns initData and ends the spinner right away. The new data arrives later
		// through the handler and the runOnUiThread callbacks, not before onRefreshComplete.
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				Home_Fragment.this.initData();
				mPullRefreshScrollView.onRefreshComplete();
			}
		});
		
		convenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
		FrameLayout guid = (FrameLayout) findViewById(R.id.guid);
		guid.setLayoutParams(params);
		
		ll_buy_car = (LinearLayout) findViewById(R.id.ll_buy_car);
		ll_rescue = (LinearLayout) findViewById(R.id.ll_rescue);
		ll_insurance = (LinearLayout) findViewById(R.id.ll_insurance);
		ll_buy_car.setOnClickListener(new ViewClick());
		ll_rescue.setOnClickListener(new ViewClick());
		ll_insurance.setOnClickListener(new ViewClick());
		tejiache_grid = (NoScrollGridView) findViewById(R.id.tejiache_grid);
		tejiache_grid.setVerticalSpacing(20);
		tejiache_grid.setHorizontalSpacing(20);
		// position indexes newCars, the same list handed to Car_Home_Adapter in REFRESH_CARS, so
		// grid positions and list entries line up.
		tejiache_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> listview, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), CarDetailActivity.class);
				intent.putExtra("car_id", newCars.get(position).getCar_id());
				startActivity(intent);
			}
		});
		
		citynme_tv=(TextView) findViewById(R.id.citynme_tv);
		tianjia_banner = (ImageView) findViewById(R.id.tianjia_banner);
		
		invitation_ll = (LinearLayout) findViewById(R.id.invitation_ll);
		julebu_ll = (LinearLayout) findViewById(R.id.julebu_ll);
		
		julebu_activity_ll = (LinearLayout) findViewById(R.id.julebu_activity_ll);
		julebu_activity_ll.setOnClickListener(new ViewClick());
		
		ll_hot_news =(LinearLayout)findViewById(R.id.ll_hot_news);
		rl_hot_news=(RelativeLayout)findViewById(R.id.rl_hot_news);
		tv_hot_news_text = (TextView) findViewById(R.id.tv_hot_news_text);
		rl_hot_news.setOnClickListener(new ViewClick());
		tv_hot_news_title=(TextView)findViewById(R.id.tv_hot_news_title);
		ll_tejiache = (LinearLayout) findViewById(R.id.ll_tejiache);
		ll_tejiache.setOnClickListener(new ViewClick());
		tv_new_car_a = (TextView) findViewById(R.id.tv_new_car_a);
		tv_new_car_b = (TextView) findViewById(R.id.tv_new_car_b);
		car_price_tv_b = (TextView) findViewById(R.id.car_price_tv_b);
		car_price_tv_a = (TextView) findViewById(R.id.car_price_tv_a);
		iv_new_car_a = (ImageView) findViewById(R.id.iv_new_car_a);
		iv_new_car_b = (ImageView) findViewById(R.id.iv_new_car_b);
		iv_new_car_a.setOnClickListener(new ViewClick());
		iv_new_car_b.setOnClickListener(new ViewClick());
		
		rl_jinkou_car = (RelativeLayout) findViewById(R.id.pxjk_rl_jinkoucar);
		rl_zhonggui_car = (RelativeLayout) findViewById(R.id.pxjk_rl_zhongguicar);
		rl_zhonggui_car.setOnClickListener(new ViewClick());
		rl_jinkou_car.setOnClickListener(new ViewClick());

		ll_living_museum = (LinearLayout) findViewById(R.id.ll_living_museum);
		ll_living_museum.setOnClickListener(new ViewClick());
		
		ll_club = (LinearLayout) findViewById(R.id.ll_club);
		ll_club.setOnClickListener(new ViewClick());
		
		findViewById(R.id.area_ll).setOnClickListener(new ViewClick());
		tianjia_banner.setOnClickListener(new ViewClick());
		findViewById(R.id.person_home).setOnClickListener(new ViewClick());
		findViewById(R.id.club_home).setOnClickListener(new ViewClick());
		club_activity_home = (RelativeLayout) findViewById(R.id.club_activity_home);
		club_activity_home.setOnClickListener(new ViewClick());
		
		findViewById(R.id.life_home).setOnClickListener(new ViewClick());
		findViewById(R.id.car_home).setOnClickListener(new ViewClick());
		findViewById(R.id.yaoqinghan_home).setOnClickListener(new ViewClick());
		findViewById(R.id.invitation_detail_ll).setOnClickListener(new ViewClick());
		club_activity_home_grid = (MyListView) findViewById(R.id.club_activity_home_grid);
		// Without a stored account id, shows the login prompt and opens LoginActivity. Otherwise
		// the activity_id is taken from activitydatas, the list given to the adapter in
		// getRecommendActivitys.
		club_activity_home_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
					Toast.makeText(context, "用户未登录，请先登录!", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(context, LoginActivity.class);
					context.startActivity(intent);
				} else {
					Intent intent = new Intent(context,HuodongDetailsActivity.class);
					intent.putExtra("activity_id", activitydatas.get(position).getActivity_id());
					startActivity(intent);
				}
			}
		});
		
		club_circle_home_grid = (NoScrollGridView) findViewById(R.id.club_circle_home_grid);
		// circledatas is the list given to Club_Circle_Home_Adapter, so position maps straight
		// onto it; a null entry is skipped rather than opened.
		club_circle_home_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Club_Circle_Bean c = circledatas.get(position);
				if (c != null) {
					Intent intent = new Intent(context, Club_Circle_Detail_Activity.class);
					intent.putExtra("circle_id", c.getCircle_id());
					startActivity(intent);
				}
			}
		});

		club_circle_home_grid.setOnTouchInvalidPositionListener(new NoScrollGridView.OnTouchInvalidPositionListener() {
			@Override
			public boolean onTouchInvalidPosition(int motionEvent) {
				return false;
			}
		});
		tv_invitation_ddress = (TextView) findViewById(R.id.tv_invitation_ddress);
		ll_invitation_function = (LinearLayout) findViewById(R.id.ll_invitation_function);
		ll_invitation_function.setOnClickListener(new ViewClick());
	}
	
	@Override
	public void onDetach() {

		// Drops the goods adapter reference when the fragment leaves its activity.
		super.onDetach();
		adapter = null;
	}
	
	@Override
	public void onPause() {

		super.onPause();
		convenientBanner.stopTurning();
	}
	/**
	 * Hold at most three entries each and are rebuilt on the UI thread on every fetch; the grid
	 * click listeners index into them by position.
	 */
	List<Club_Activity_Bean> activitydatas;
	List<Club_Circle_Bean> circledatas;
	
	/**
	 * Starts the fetches in parallel with no order between them; each result updates its own
	 * section when it lands. With no account id, account info and the invitation are skipped, the
	 * default logo is set, status goes to 0 and the invitation block is hidden. With an id, those
	 * two fetches run instead. The city label is set right away from
	 * YouXinZhiJianService.city_name.
	 */
	@Override
	protected void initData() {
		initBanner();
		getClubCircle();
		initCars();
		if (!TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
			initMyInfo();
			getInvitationLetter();
		} else {
			tianjia_banner.setImageResource(R.mipmap.tianjia_banner);
			status = 0;
			invitation_ll.setVisibility(View.GONE);
		}
		getRecommendActivitys();
		initHomeNews();
		citynme_tv.setText(YouXinZhiJianService.city_name);
	}
	
	/**
	 * Fetches recommended activities for the current city and keeps at most three. For example,
	 * five results leave the first three in a fresh list, while two results reuse the returned
	 * list as is. If the call does not report success, nothing on screen changes. Otherwise a
	 * what-0 message follows, which only scrolls to the top.
	 */
	private synchronized void getRecommendActivitys(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bundle result = ClubBusiness.getInstance().getRecommendActivityList("", YouXinZhiJianService.city_name);
				if (result.getBoolean("success")) {
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							List<Club_Activity_Bean> recommendActivitys = (List<Club_Activity_Bean>) result.getSerializable("list");
							activitydatas = new ArrayList<Club_Activity_Bean>();
							if (recommendActivitys != null && recommendActivitys.size() > 0) {
								julebu_activity_ll.setVisibility(View.VISIBLE);
								if (recommendActivitys.size() > 3) {
									for (int i = 0; i < 3; i++) {
										activitydatas.add(recommendActivitys.get(i));
									}
								} else {
									activitydatas = recommendActivitys;
								}
								Club_Activitys_Home_Adapter club_activitys_home_adapter = new Club_Activitys_Home_Adapter(context, activitydatas);
								club_activity_home_grid.setAdapter(club_activitys_home_adapter);
							} else {
								julebu_activity_ll.setVisibility(View.GONE);
							}
							handler.sendMessage(Message.obtain(handler));
						}
					});
				}
			}
		}).start();
	}
	
    private HomeNews homeNews;
	/**
	 * Fetches the home news item with a fixed argument. On success it stores homeNews, which may
	 * be null, and posts HOME_NEWS; the handler hides the section for null.
	 */
	private synchronized void initHomeNews(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bundle result = HotNewsBusiness.getInstance().getHomeNews("1001");
				if (result.getBoolean("success")) {
					homeNews = (HomeNews) result.getSerializable("home_news");
					handler.sendMessage(Message.obtain(handler, HOME_NEWS));
				}
			}
		}).start();
	}
	

	/**
	 * Reads the account id when the thread runs, not when it is scheduled. On success it stores
	 * maccount and posts REFRESH_MY_INFO, which redraws the logo according to status.
	 */
	private synchronized void initMyInfo() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bundle result = AccountBusiness.getInstance().getBaseInfo(AppConfig.getInstance().getAccount_id());
				if (result.getBoolean("success")) {
					maccount = (Account) result.getSerializable("mAccount");
					handler.sendMessage(Message.obtain(handler, REFRESH_MY_INFO));
				}
			}
		}).start();
	}
	
	/**
	 * Loads the advert list for the current city into networkImages and posts REFRESH_ADVERTISES;
	 * on failure the banner keeps its previous pages.
	 */
	private synchronized void initBanner() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bundle result = AdvertiseBusiness.getInstance().getAdvertList(YouXinZhiJianService.city_name);
				if (result.getBoolean("success")) {
					networkImages =(List<Advertise>) result.getSerializable("list");
					handler.sendMessage(Message.obtain(handler, REFRESH_ADVERTISES));
				}
			}
		}).start();
	}

	/**
	 * Stores the new-car list and posts REFRESH_CARS. The same list also feeds the grid clicks,
	 * the car_home extra and the iv_new_car_a/b lookups.
	 */
	private synchronized void initCars(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bundle result = BuyCarBusiness.getInstance().getNewCarList();
				if (result.getBoolean("success")) {
					newCars = (List<CarItem>) result.getSerializable("list");
					handler.sendMessage(Message.obtain(handler,REFRESH_CARS));
				}
			}
		}).start();
	}
	
	/**
	 * Unlike the other fetches, this one posts without checking the success flag, and the handler
	 * has no REFRESH_GOODS case, so only the scroll reset follows.
	 */
	private synchronized void initGouWu() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bundle result = GoodsBusiness.getInstance().getNewGood();
				datas = (List<Good>) result.getSerializable("list");
				handler.sendMessage(Message.obtain(handler, REFRESH_GOODS));
			}
		}).start();
	}
	
	/**
	 * Logo state for tianjia_banner: 0 means the vehicle logo should be loaded on the next
	 * REFRESH_MY_INFO, and 1 means it is already shown and is not reloaded.
	 */
	int status = 0;
	/**
	 * A Handler built with no arguments binds to the looper of the thread that creates the
	 * fragment, and the view updates below depend on that being the main thread. Every message,
	 * whatever its code, ends with a scroll back to the top.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// An empty or null car list hides the whole ll_tejiache section instead of showing an
			// empty grid.
			case REFRESH_CARS:
				if (newCars !=null && newCars.size() > 0) {
					Car_Home_Adapter car_home_adapter = new Car_Home_Adapter(context, newCars);
					tejiache_grid.setAdapter(car_home_adapter);
					ll_tejiache.setVisibility(View.VISIBLE);
				} else {
					ll_tejiache.setVisibility(View.GONE);
				}
				break;
			case REFRESH_ADVERTISES:

				// Rebuilds the banner pages from networkImages. A tap routes on the advert type
				// string, and most types open a screen only when advert_url is non-empty. That
				// field carries either a web address or an id put into the extra. Type "1004"
				// opens Insurance_Main with no extra, while "1001" and unknown types do nothing.
				convenientBanner.setPages(new CBViewHolderCreator<HomeImageHolderView>() {
							@Override
							public HomeImageHolderView createHolder() {
								return new HomeImageHolderView(new HomeImageHolderView.ItemClick() {
									@Override
									public void onItemClick(View v) {
										// The advert is looked up by the banner's current index,
										// not by the tapped holder, so it relies on the tapped
										// page being the one on screen.
										Advertise advertise = networkImages.get(convenientBanner.index);
										GartetroLogger.d(TAG, "广告类型: " + advertise.getAdvert_type());
										GartetroLogger.d(TAG, "url: " + advertise.getAdvert_url());
										switch (advertise.getAdvert_type()) {
											case "1002":
												if (!TextUtils.isEmpty(advertise.getAdvert_url())) {
													Intent intent = new Intent(context, Advertise_Web_Activity.class);
													intent.putExtra("web_url", advertise.getAdvert_url());
													startActivity(intent);
												}
												break;
											case "2001":
												if (!TextUtils.isEmpty(advertise.getAdvert_url())) {
													Intent intent = new Intent(context, Insurance_Web_Activity.class);
													intent.putExtra("web_url", advertise.getAdvert_url());
													intent.putExtra("advert_title", advertise.getAdvert_title());
													startActivity(intent);
												}
												break;
											case "1003":
												if (!TextUtils.isEmpty(advertise.getAdvert_url())) {
													Intent intent = new Intent(context, CarDetailActivity.class);
													intent.putExtra("car_id", advertise.getAdvert_url());
													startActivity(intent);
												}
												
												break;
											case "1004":
												Intent insurance_intent = new Intent(context, Insurance_Main.class);
												startActivity(insurance_intent);
												break;
											case "1005":
												if (!TextUtils.isEmpty(advertise.getAdvert_url())) {
													Intent intent = new Intent(context, GoodDetailActivity.class);
													intent.putExtra("product_id", advertise.getAdvert_url());
													startActivity(intent);
												}
												
												break;
											case "1006":
												if (!TextUtils.isEmpty(advertise.getAdvert_url())) {
													Intent intent = new Intent(context, Score_Detail_Activity.class);
													intent.putExtra("score_id", advertise.getAdvert_url());
													startActivity(intent);
												}
												
												break;
											case "1007":
												if (!TextUtils.isEmpty(advertise.getAdvert_url())) {
													Intent carinfo_intent = new Intent(context, Maintance_Shop_Detail_Activity.class);
													carinfo_intent.putExtra("provider_id", advertise.getAdvert_url());
													startActivity(carinfo_intent);
												}
												break;
											case "1008":
												if (!TextUtils.isEmpty(advertise.getAdvert_url())) {
													Intent intent = new Intent(context, HuodongDetailsActivity.class);
													intent.putExtra("activity_id", advertise.getAdvert_url());
													startActivity(intent);
												}
												break;
											case "1001":
												break;
											default:
												break;
										}
									}
								});
							}
						}, networkImages)
					.setPageIndicator(new int[] { R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused })
					.setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer);
				break;
			// With a non-empty default model, the logo is loaded only when status is 0, and status
			// then becomes 1. For example, a first fetch loads the logo, and a later fetch with
			// status 1 leaves it alone. An empty model restores the default image and resets
			// status to 0, and a null maccount changes nothing.
			case REFRESH_MY_INFO: // 更新车型
				if (maccount != null) {
					if (!TextUtils.isEmpty(maccount.getDefault_vehicle_model())) {
						if (status == 0) {
							ImageLoderUtil.getInstance(context).displayImage(tianjia_banner, maccount.getDefault_vehicle_logo(), R.mipmap.tianjia_banner);
						}
						status = 1;
					} else {
						tianjia_banner.setImageResource(R.mipmap.tianjia_banner);
						status = 0;
					}
				}
				break;
			case UPDATE_APP:
				// Anchored at the centre of the pull-to-refresh view and built from the appInfo
				// set in checkAppVersion.
				AppUpdatePopupWindow updatePopupWindow = new AppUpdatePopupWindow(context, appInfo);
				updatePopupWindow.showAtLocation(findViewById(R.id.pull_refresh_scrollview), Gravity.CENTER, 0, 0);
				break;
			case HOME_NEWS:
				// homeNews stays null until the first successful fetch, and the section is hidden
				// rather than filled with empty values.
				if (homeNews == null) {
					ll_hot_news.setVisibility(View.GONE);
				} else {
					ll_hot_news.setVisibility(View.VISIBLE);
					tv_hot_news_title.setText(homeNews.getMenu_name());
					ImageLoderUtil.getInstance(context).displayImage(iv_hot_news_img, homeNews.getImage_url(), R.mipmap.jiazai_no_img);
					tv_hot_news_text.setText(homeNews.getTitle());
				}
				break;
			default:
				break;
			}
			// Runs after every case, including the what-0 messages from the activity and circle
			// fetches, so each load result returns the page to its top.
			mPullRefreshScrollView.getRefreshableView().scrollTo(0, 0);
		}
	};
	/**
	 * Handles every plain tap on the page by switching on the view id. Many branches need a stored
	 * account id and otherwise show the login toast and open LoginActivity. Those that also read
	 * maccount do nothing until initMyInfo has succeeded.
	 */
	private class ViewClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_rescue:
				Intent intent = new Intent(context, Wash_Car_Main_Activity.class);
				context.startActivity(intent);
				break;
			// The import-car tile passes type "1002", and the pxjk_rl_zhongguicar tile below
			// passes "1001" to the same market screen.
			case R.id.pxjk_rl_jinkoucar://进口车
				intent = new Intent(context, YouXinCarMarketActivity.class);
				intent.putExtra("type", "1002");
				startActivity(intent);
				break;
			case R.id.area_ll:
				startActivity(new Intent(context, CityActivity.class));
				break;
			// With an account, this opens My_Car_Activity when a default vehicle model is set and
			// Add_Car_Activity otherwise; nothing opens before maccount has loaded.
			case R.id.tianjia_banner:
				if(!TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())){
					if(maccount!=null){
						if(!TextUtils.isEmpty(maccount.getDefault_vehicle_model())){
							intent = new Intent(context,My_Car_Activity.class);
						}else{
							intent = new Intent(context,Add_Car_Activity.class);
						}
						startActivity(intent);
					}
				}else{
					Toast.makeText(context, "用户未登录，请先登录!", Toast.LENGTH_SHORT).show();
					intent = new Intent(context, LoginActivity.class);
					startActivity(intent);
				}
				break;
			// person_home and wdcy share this branch and pass the child-account and friend-request
			// counts from the loaded maccount.
			case R.id.person_home://个人
			case R.id.wdcy:
				if(!TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())){
					if(maccount!=null){
						intent =new Intent(context,MyFriendActivity.class);
						intent.putExtra("child_account_count", maccount.getChild_account_count());
						intent.putExtra("friend_request_count", maccount.getFriend_request_count());
						context.startActivity(intent);
					}
				}else{
					Toast.makeText(context, "用户未登录，请先登录!", Toast.LENGTH_SHORT).show();
					intent = new Intent(context, LoginActivity.class);
					context.startActivity(intent);
				}
				break;
			case R.id.invitation_detail_ll://邀请函
				// invitation is the first entry from getInvitationLetter, kept even when its
				// status hid the block, so it is null only when no list entry was received.
				if(invitation != null){
					Intent invitationIntent = new Intent(context,InvitationDetailsActivity.class);
					invitationIntent.putExtra("invitation_id",invitation.getInvitation_id());
					startActivity(invitationIntent);
				}
			   break;
			case R.id.club_home://俱乐部
			case R.id.life_home:
			case R.id.ll_club:
				if (TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
					Toast.makeText(context, "用户未登录，请先登录!", Toast.LENGTH_SHORT).show();
					intent = new Intent(context, LoginActivity.class);
					context.startActivity(intent);
				} else {
					intent = new Intent(context, Club_Activity.class);
					startActivity(intent);
				}
				break;
			case R.id.club_activity_home:
			case R.id.julebu_activity_ll:
				if (TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
					Toast.makeText(context, "用户未登录，请先登录!", Toast.LENGTH_SHORT).show();
					intent = new Intent(context, LoginActivity.class);
					context.startActivity(intent);
				} else {
					intent = new Intent(context, Club_Activity.class);
					startActivity(intent);
				}
				break;
			case R.id.yaoqinghan_home://邀请函
			case R.id.ll_invitation_function://邀请函功能
				if(!TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())){
					Intent myInvitationIntent = new Intent(context,MyInvitationActivity.class);
					startActivity(myInvitationIntent);
				}else{
					Toast.makeText(context, "用户未登录，请先登录!", Toast.LENGTH_SHORT).show();
					intent = new Intent(context, LoginActivity.class);
					context.startActivity(intent);
				}
				break;
			case R.id.rl_hot_news:
				intent = new Intent(context, HotNewsActivity.class);
				intent.putExtra("title", "热点新闻");
				// Reads the web url from homeNews as last set by initHomeNews.
				intent.putExtra("url", homeNews.getWeb_url());
				startActivity(intent);
				break;
			case R.id.iv_hot_news_img:
				intent = new Intent(context, HotNewsActivity.class);
				intent.putExtra("title", "热点新闻");
				intent.putExtra("url", homeNews.getWeb_url());
				startActivity(intent);
				break;
			case R.id.ll_insurance:
				Intent insurance_intent = new Intent(context, Insurance_Main.class);
				context.startActivity(insurance_intent);
				break;
			case R.id.ll_buy_car:
				Intent buycar = new Intent(getActivity(), YouXinCarMarketActivity.class);
				startActivity(buycar);
				break;
			case R.id.ll_qichepeijian:
				Intent youshop = new Intent(context, YouShop_Activity.class);
				startActivity(youshop);
				break;
			case R.id.ll_living_museum:
				if (TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
					Toast.makeText(context, "用户未登录，请先登录!", Toast.LENGTH_SHORT).show();
					intent = new Intent(context, LoginActivity.class);
					context.startActivity(intent);
				} else {
					Intent life_intent = new Intent(getActivity(), Life_House_Activity.class);
					startActivity(life_intent);
				}
				break;
			// Opens the score mall with the integral value from maccount; nothing happens until
			// account info has loaded.
			case R.id.wdjf:
				if(!TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())){
					if(maccount!=null){
						Intent score_intent = new Intent(context, ScoreMallActivity.class);
						score_intent.putExtra("score_num", maccount.getIntegral_value());
						context.startActivity(score_intent);
					}
				}else{
					Toast.makeText(context, "用户未登录，请先登录!", Toast.LENGTH_SHORT).show();
					intent = new Intent(context, LoginActivity.class);
					context.startActivity(intent);
				}
				break;
			case R.id.car_home:
				if (TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
					Toast.makeText(context, "用户未登录，请先登录!", Toast.LENGTH_SHORT).show();
					intent = new Intent(context, LoginActivity.class);
					context.startActivity(intent);
				} else {
					Intent car_intent = new Intent(getActivity(), CarSuperiorActivity.class);
					// Passes the whole newCars list as a Serializable extra, so it relies on the
					// list type returned by BuyCarBusiness being serializable.
					car_intent.putExtra("car_info", (Serializable) newCars);
					startActivity(car_intent);
				}
				break;
			case R.id.iv_new_car_a:
				// Picks the first car whose class is "1002". For example, classes
				// ["1001","1002","1002"] select the second car, and with no match nothing opens.
				// iv_new_car_b below does the same with "1001".
				String car_id = null;
				if (newCars != null && newCars.size() > 0) {
					for (CarItem car : newCars) {
						if ("1002".equals(car.getCar_class())) {
							car_id = car.getCar_id();
							break;
						}
					}
				}
				if (car_id != null) {
					Intent detail = new Intent(getActivity(), CarDetailActivity.class);
					detail.putExtra("car_id", car_id);
					startActivity(detail);
				}
				break;
			case R.id.pxjk_rl_zhongguicar:
				intent = new Intent(context, YouXinCarMarketActivity.class);
				intent.putExtra("type", "1001");
				startActivity(intent);
				break;
			case R.id.iv_new_car_b:
				String car_id_b = null;
				if (newCars != null && newCars.size() > 0) {
					for (CarItem car : newCars) {
						if ("1001".equals(car.getCar_class())) {
							car_id_b = car.getCar_id();
							break;
						}
					}
				}
				if (car_id_b != null) {
					Intent detail = new Intent(getActivity(), CarDetailActivity.class);
					detail.putExtra("car_id", car_id_b);
					startActivity(detail);
				}
				break;
			case R.id.ll_tejiache:
				intent = new Intent(context, YouXinCarMarketActivity.class);
				startActivity(intent);
				break;
			case R.id.ll_more_good:
				Intent shopping = new Intent(context, YouShop_Activity.class);
				startActivity(shopping);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Sets the image view to full screen width and height = width*imgheight/imgwidth with integer
	 * division. Any exception is logged and the layout left as it was; a zero imgwidth, for
	 * example, throws ArithmeticException there.
	 */
	private void mesureHomeNews(ImageView imageview,int imgwidth,int imgheight){
		try {
			/**
			 *  屏幕宽度 height 图片
			 */
			int width = AppConfig.getInstance().getScreenWidth();
			int height = (((width*imgheight) / imgwidth));
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
			imageview.setLayoutParams(lp);
		} catch (Exception e) {
			GartetroLogger.e(TAG, e);
		}
	}
	
	/**
	 * Same width-ratio height as mesureHomeNews, applied to fm_car_a with a 12 px top margin;
	 * mesureCarImage_b does the same for fm_car_b.
	 */
	private void mesureCarImage_a(int imgwidth,int imgheight) {
		try {
			/**
			 *  屏幕宽度 height 图片
			 */
			int width = AppConfig.getInstance().getScreenWidth();
			int height = (((width*imgheight) / imgwidth));
			FrameLayout fm_car_a = (FrameLayout) findViewById(R.id.fm_car_a);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
			lp.topMargin = 12;
			fm_car_a.setLayoutParams(lp);
		} catch (Exception e) {
			GartetroLogger.e(TAG, e);
		}
	}
	
	private void mesureCarImage_b(int imgwidth,int imgheight) {
		try {
			/**
			 *  屏幕宽度 height 图片
			 */
			int width = AppConfig.getInstance().getScreenWidth();
			int height = (((width*imgheight) / imgwidth));
			FrameLayout fm_car_b = (FrameLayout) findViewById(R.id.fm_car_b);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
			lp.topMargin = 12;
			fm_car_b.setLayoutParams(lp);
		} catch (Exception e) {
			GartetroLogger.e(TAG, e);
		}
	}
	/**
	 * First entry of the last invitation list fetched; read by the invitation_detail_ll tap.
	 */
	Invitation_List_Bean invitation = null;
	/**
	 * Requests the invitation list with argument 1 and handles the result on the UI thread. Only
	 * the first entry is used, and the block is filled and shown only when its activity status is
	 * "1001". A failed call, an empty list or any other status hides invitation_ll.
	 */
	private synchronized void getInvitationLetter(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bundle result = InvitationBusiness.getInstance().getInvitationList(1);
				((Activity)context).runOnUiThread(new Runnable() {
					public void run() {
						if(result.getBoolean("success")){
							List<Invitation_List_Bean> list = (List<Invitation_List_Bean>)result.getSerializable("list");
							if(list != null && list.size()>0){
								invitation = list.get(0);
								if("1001".equals(invitation.getInvitation_activity_status())){
									ImageLoderUtil.getInstance(context).displayImage((ImageView)findViewById(R.id.iv_image),invitation.getInvitation_image(), R.mipmap.jiazai_no_img);
									ImageLoderUtil.getInstance(context).displayImage((ImageView)findViewById(R.id.iv_background), invitation.getInvitation_home_image(), 0);
									tv_invitation_ddress.setText(invitation.getInvitation_address());
									((TextView)findViewById(R.id.tv_name)).setText(invitation.getInvitation_name());
									((TextView)findViewById(R.id.tv_store)).setText(invitation.getProvider_name());
									// With no expiry date the text is just the effective date;
									// otherwise it joins both with a dash, for example effective X
									// and expiry Y give "X—Y".
									String time = TextUtils.isEmpty(invitation.getExpired_date())?invitation.getEffective_date():invitation.getEffective_date()+"—"+invitation.getExpired_date();
									((TextView)findViewById(R.id.tv_time)).setText(time);
									invitation_ll.setVisibility(View.VISIBLE);
								}else{
									invitation_ll.setVisibility(View.GONE);
								}
							}else{
								invitation_ll.setVisibility(View.GONE);
							}
						}else{
							invitation_ll.setVisibility(View.GONE);
						}
					}
				});
				
			}
		}).start();
	}
	
	/**
	 * Fetches recommended circles for the current city and keeps at most three, like
	 * getRecommendActivitys. Here the UI runnable runs even when the call fails, so failure hides
	 * julebu_ll. It then posts a what-0 message that only resets the scroll.
	 */
	private synchronized void getClubCircle() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String[] params = { "",YouXinZhiJianService.city_name };
				final Bundle result = ClubBusiness.getInstance().getRecommendCircleList(params[0], params[1]);
				((Activity) context).runOnUiThread(new Runnable() {
					public void run() {
						// Shown first so that only the failure and empty-list branches below hide
						// it.
						julebu_ll.setVisibility(View.VISIBLE);
						if (result.getBoolean("success")) {
							List<Club_Circle_Bean> club_Circles_Bean = (List<Club_Circle_Bean>) result.getSerializable("list");
							circledatas = new ArrayList<Club_Circle_Bean>();
							if (club_Circles_Bean != null && club_Circles_Bean.size() > 0) {
								julebu_ll.setVisibility(View.VISIBLE);
								if (club_Circles_Bean.size() > 3) {
									for (int i = 0; i < 3; i++) {
										circledatas.add(club_Circles_Bean.get(i));
									}
								} else {
									circledatas = club_Circles_Bean;
								}
								
								Club_Circle_Home_Adapter club_circles_home_adapter = new Club_Circle_Home_Adapter(context, circledatas);
								club_circle_home_grid.setAdapter(club_circles_home_adapter);
							
								
							} else {
								julebu_ll.setVisibility(View.GONE);
							}
						} else {
							julebu_ll.setVisibility(View.GONE);
						}
						handler.sendMessage(Message.obtain(handler));
					}
				});
			}
		}).start();
	}
}
