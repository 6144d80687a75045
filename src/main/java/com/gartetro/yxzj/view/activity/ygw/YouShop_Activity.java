/*
 * Shows a shop screen whose title comes from the launching intent's "from_type" extra and whose
 * content is a set of GoodsChildCategoryFragment instances stacked in fl_content. For the "汽车配件"
 * title, a single fragment with empty id and name is shown and the category bar is hidden. For any
 * other title, categories are fetched by GetGoodCategoryTask, and each category gets a tab in
 * ll_title plus its own fragment. fragmentList and viewList hold each tab's fragment and underline
 * at the same index, and showIndicator and showContent switch both by that index. The cart badge
 * is refreshed on resume and on an update broadcast, by a background fetch whose result reaches
 * the UI through the handler.
 */
package com.gartetro.yxzj.view.activity.ygw;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.readystatesoftware.viewbadger.BadgeView;
import com.gartetro.core.util.AndroidUtil;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.Goods_Cart;
import com.gartetro.yxzj.bean.Goods_Category;
import com.gartetro.yxzj.business.asyntask.ygw.GetGoodCategoryTask;
import com.gartetro.yxzj.business.asyntask.ygw.GetGoodCategoryTask.GetCategoryGoodFinishedListener;
import com.gartetro.yxzj.business.httpbusiness.GoodsBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.projectconfig.Constant;
import com.gartetro.yxzj.view.activity.login.LoginActivity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;
import com.gartetro.yxzj.view.fragment.ygw.GoodsChildCategoryFragment;

import java.util.ArrayList;
import java.util.List;

public class YouShop_Activity extends BaseFragmentActivity {

	private HorizontalScrollView horizontalScrollView;
	private ImageView back, iv_search;
	private LinearLayout ll_left, ll_title, ll_gwc;
	protected final int SHOPPING_CAR_NUM = 0;
	private TextView tv_title;
	/**
	 * Index-aligned with viewList: entry i is the fragment for tab i, so the two lists are always
	 * appended together in addView.
	 */
	private List<Fragment> fragmentList = new ArrayList<Fragment>();
	private List<View> viewList = new ArrayList<View>();
	private View view;
	private BadgeView gwcBadge;
	private int width;
	/**
	 * Default title. onCreate replaces it only when "from_type" is non-empty, and initView and
	 * initData both branch on its value, so it is set before they run.
	 */
	private String titleStr = "全球购";
	private List<Goods_Category> goods_categories;
	/**
	 * Last cart list fetched by getCarCount on a worker thread and read on the main thread by the
	 * handler; it stays null until the first successful fetch.
	 */
	private List<Goods_Cart> carts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_tabs);
		if (!TextUtils.isEmpty(getIntent().getStringExtra("from_type"))) {
			titleStr = getIntent().getStringExtra("from_type");
		}
		initView();
		initData();
		registMBroadCast();
	}

	// 添加目录视图
	private void addView() {
		if (goods_categories != null && goods_categories.size() != 0) {
			// Tabs are sized so that at most four fit the screen width. On a 1080 px display, 6
			// categories give 270 px tabs and the bar scrolls, while 3 categories give 360 px
			// tabs.
			if (goods_categories.size() >= 4) {
				width = AndroidUtil.getDisplayWidth() / 4;
			} else {
				width = AndroidUtil.getDisplayWidth() / goods_categories.size();
			}
			for (int i = 0; i < goods_categories.size(); i++) {
				LinearLayout linearLayout = new LinearLayout(this);
				linearLayout.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT));
				linearLayout.setOrientation(LinearLayout.VERTICAL);
				final TextView tv = new TextView(this);
				LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
						width, LayoutParams.WRAP_CONTENT);
				para.setMargins(0, 30, 0, 30);
				tv.setLayoutParams(para);
				tv.setText(goods_categories.get(i).getCategory_name());
				tv.setTextColor(Color.WHITE);
				tv.setGravity(Gravity.CENTER);
				view = new View(this);
				view.setLayoutParams(new LayoutParams(width, 5));
				view.setBackgroundColor(Color.WHITE);
				// The underline starts hidden, and showIndicator later makes exactly one underline
				// visible.
				view.setVisibility(View.GONE);
				viewList.add(view);
				linearLayout.addView(tv);
				linearLayout.addView(view);

				// Every fragment stays attached to fl_content and is only toggled by hide and
				// show, so switching tabs does not recreate it; i % size equals i inside this
				// loop.
				GoodsChildCategoryFragment fragment = GoodsChildCategoryFragment
						.newInstance(goods_categories.get(
								i % goods_categories.size()).getCategory_id(),
								goods_categories.get(
										i % goods_categories.size())
										.getCategory_name());

				getSupportFragmentManager().beginTransaction()
						.add(R.id.fl_content, fragment).commit();
				fragmentList.add(fragment);

				linearLayout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The tapped tab is found by comparing its text with category names. If
						// two categories share a name, each match is switched to in turn and the
						// last one stays shown.
						for (int i = 0; i < goods_categories.size(); i++) {
							if (tv.getText()
									.toString()
									.trim()
									.equals(goods_categories.get(i)
											.getCategory_name())) {
								showIndicator(i);
								showContent(i);
							}
						}
					}
				});

				ll_title.addView(linearLayout);

				// Runs after each tab is added, so the first tab is selected once the loop ends;
				// both lists already hold at least one entry here, so index 0 is valid.
				showIndicator(0);
				showContent(0);
			}
		}
	}

	// 显示页面内容
	private void showContent(int pos) {
		// 开启Fragment事务
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// All fragments are hidden first so that only pos is visible after the commit; pos must be
		// below fragmentList.size().
		for (int i = 0; i < fragmentList.size(); i++) {
			ft.hide(fragmentList.get(i));
		}

		// 显示某一个
		ft.show(fragmentList.get(pos));
		ft.commit();
	}

	// 显示下划线
	private void showIndicator(int pos) {
		for (int i = 0; i < viewList.size(); i++) {
			viewList.get(i).setVisibility(View.GONE);
		}
		viewList.get(pos).setVisibility(View.VISIBLE);
	}

	/**
	 * Re-fetches the cart count when "com.gartetro.yxzj.updateShopCart" is broadcast; it is
	 * registered in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver mbroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.gartetro.yxzj.updateShopCart")) {
				getCarCount();

			}
		}
	};

	/**
	 * Built as a field on the main thread, so handleMessage runs there and may update the badge;
	 * message 0 is sent by getCarCount after carts is replaced.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (gwcBadge != null) {
					int count = getGoods_Count();
					// Shows "0" while no cart has been loaded, otherwise the sum of product
					// counts, e.g. two lines with counts 2 and 3 show "5".
					gwcBadge.setText(carts == null ? "0" : String
							.valueOf(count));
				}
				break;
			}
		}
	};

	private void registMBroadCast() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.gartetro.yxzj.updateShopCart");
		registerReceiver(mbroadcastReceiver, filter);
	}

	@Override
	protected void initView() {
		ll_left = (LinearLayout) findViewById(R.id.ll_left);
		back = (ImageView) findViewById(R.id.back);
		ll_gwc = (LinearLayout) findViewById(R.id.ll_gwc);

		ll_gwc.setOnClickListener(new ViewClick());
		back.setOnClickListener(new ViewClick());
		ll_left.setOnClickListener(new ViewClick());

		// The badge is anchored to the top right of the cart button and reads "0" until the first
		// fetch returns.
		gwcBadge = new BadgeView(this, ll_gwc);// 创建一个BadgeView对象，view为你需要显示提醒的控件
		gwcBadge.setTextSize(12.0f);
		gwcBadge.setText("0");
		gwcBadge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
		gwcBadge.show();

		iv_search = (ImageView) findViewById(R.id.iv_search);

		iv_search.setOnClickListener(new ViewClick());

		ll_title = (LinearLayout) findViewById(R.id.ll_title);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(titleStr);

		horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
		if ("汽车配件".equals(titleStr)) {
			horizontalScrollView.setVisibility(View.GONE);
		} else {
			horizontalScrollView.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void initData() {
		// Uses the same title check as initView: the car-parts branch never fetches categories, so
		// addView does not run there.
		if ("汽车配件".equals(titleStr)) {
			addCarPartsView();
		} else {
			getGoodCategory();
		}

	}

	private void getGoodCategory() {
		GetGoodCategoryTask mGetTask = new GetGoodCategoryTask(this, "",
				new GetCategoryGoodFinishedListener() {

					@Override
					public void onGetCateGoodFinishedListener(Bundle result) {
						// On success the fetched list replaces goods_categories and addView builds
						// the tabs. On failure only a toast with the returned message is shown,
						// and no tab or fragment is created.
						if (result.getBoolean("success")) {
							goods_categories = (List<Goods_Category>) result
									.getSerializable("list");
							Goods_Category all = new Goods_Category();
							all.setCategory_id("");
							all.setCategory_name("全部");
							addView();
						} else {
							Toast.makeText(YouShop_Activity.this,
									result.getString("message"),
									Toast.LENGTH_SHORT).show();
						}
					}
				});
		mGetTask.execute();
	}

	/**
	 * Builds the single-fragment layout with empty id and name; showContent(0) then makes that
	 * lone fragment visible.
	 */
	private void addCarPartsView() {
		GoodsChildCategoryFragment fragment = GoodsChildCategoryFragment
				.newInstance("", "");
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fl_content, fragment).commit();
		fragmentList.add(fragment);
		showContent(0);
	}

	private class ViewClick implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_search:
				Intent intent = new Intent(YouShop_Activity.this,
						SearchGood_Activity.class);
				startActivity(intent);
				break;
			case R.id.ll_left:
			case R.id.back:
				finish();
				break;
			case R.id.ll_gwc:
				// Opening the cart requires an account id; with an empty one, the login screen
				// opens instead.
				if (TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
					Intent login_intent = new Intent(YouShop_Activity.this,
							LoginActivity.class);
					startActivity(login_intent);
				} else {

					Intent in = new Intent(YouShop_Activity.this,
							Good_Cart_Activity.class);
					startActivity(in);
				}
				break;

			}
		}
	}

	public BadgeView getGwcBadge() {
		return gwcBadge;
	}

	/**
	 * synchronized only covers starting the thread, and the getShopCart call runs on the worker.
	 * On an unsuccessful result, carts and the badge keep their previous values.
	 */
	private synchronized void getCarCount() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bundle result = GoodsBusiness.getInstance().getShopCart(
						AppConfig.getInstance().getAccount_id());
				if (result.getBoolean("success")) {
					carts = (List<Goods_Cart>) result.get("list");
					handler.sendMessage(handler.obtainMessage(0));
				}
			}
		}).start();
	}

	/**
	 * Adds getProduct_count over every cart line; a null or empty carts list gives 0.
	 */
	private int getGoods_Count() {
		int count = 0;
		if (carts != null && carts.size() > 0) {
			for (int i = 0; i < carts.size(); i++) {
				count += carts.get(i).getProduct_count();
			}
		}
		return count;
	}

	@Override
	protected void onResume() {
		super.onResume();
		getCarCount();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the goodsMap held in Constant when this screen is destroyed, then unregisters the
		// receiver that onCreate registered.
		Constant.goodsMap.clear();
		unregisterReceiver(mbroadcastReceiver);
	}
}
