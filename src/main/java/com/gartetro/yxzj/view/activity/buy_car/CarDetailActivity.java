/*
 * Car detail screen laid out as two pages that are switched by pull gestures. onCreate reads
 * car_id from the intent and loads the detail through GetCarDetailTask. The callback fills the car
 * fields, provider fields, image banner and buy button, then looks up the share URL in the cached
 * system parameters and sets up sharing. Pulling up on page one fetches the detail images into
 * page two, and pulling down on either image view returns to page one. The reserve, book and
 * buy-now buttons open their screens only when an account id is stored, and a result code of 1
 * from any of them closes this screen.
 */
package com.gartetro.yxzj.view.activity.buy_car;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.widget.customimageview.RoundedImageView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.Detail_Image;
import com.gartetro.yxzj.bean.SystemParam;
import com.gartetro.yxzj.bean.buy_car.CarDetail;
import com.gartetro.yxzj.bean.buy_car.CarImage;
import com.gartetro.yxzj.business.asyntask.buycar.GetCarDetailImageTask;
import com.gartetro.yxzj.business.asyntask.buycar.GetCarDetailTask;
import com.gartetro.yxzj.business.httpbusiness.AppBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.ImageLoderUtil;
import com.gartetro.yxzj.view.activity.BaseRecommendActivity;
import com.gartetro.yxzj.view.activity.BigPhoto_Net_Product_Detail_Activity;
import com.gartetro.yxzj.view.activity.login.LoginActivity;
import com.gartetro.yxzj.widget.CallPopupWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CarDetailActivity extends BaseRecommendActivity implements AdapterView.OnItemClickListener {
	/**
	 * Read once from the intent; sent to both tasks and forwarded to every child screen.
	 */
	private String car_id;
	/**
	 * Replaced on each load; a null result stops the callback before any field is filled.
	 */
	private CarDetail carDetail;
	private ImageView fenxiang;
	private TextView tv_car_factory_time, tv_car_shop_time,
			tv_car_appearance_desc, tv_car_interior_desc, tv_car_is_refit, tv_provider_mobile, tv_provider_address, tv_provider_desc, iv_car_business_text, tv_car_name, tv_car_price, tv_car_des, tv_provider_name,tv_market_price;
	private RoundedImageView iv_provider_image;
	//图片容器
	private LinearLayout ll_page1, ll_page2;
	private TextView btn_yuyyue;
	private TextView btn_yuding;
	private LinearLayout ll_dial;
	/**
	 * Scroll view 1 holds page one. Views 2 and 3 are alternatives on page two: 2 when images came
	 * back, 3 when the list was empty.
	 */
	private PullToRefreshScrollView pull_refresh_scrollview_1, pull_refresh_scrollview_2, pull_refresh_scrollview_3;

	//轮播图片
	private ImageView iv_car_business;
	private ConvenientBanner convenientBanner;
	private Button buy_now;
	/**
	 * Request codes that onActivityResult matches against; each one, paired with result code 1,
	 * finishes this screen.
	 */
	private static final int YUYUE_REQUEST = 1001;
	private static final int YUDING_REQUEST = 1002;
	private static final int BUY_NOW_REQUEST = 1003;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_car_car_detail);
		car_id = getIntent().getStringExtra("car_id");
		initViews();
		initData();
	}

	private void initViews() {
		initTopBarForLeft("商品详情");
		fenxiang = (ImageView) findViewById(R.id.fenxiang);
		fenxiang.setOnClickListener(new ViewClick());
		tv_car_factory_time = (TextView) findViewById(R.id.car_factory_time);
		tv_car_shop_time = (TextView) findViewById(R.id.car_shop_time);
		tv_car_appearance_desc = (TextView) findViewById(R.id.car_appearance_desc);
		tv_car_interior_desc = (TextView) findViewById(R.id.car_interior_desc);
		tv_car_is_refit = (TextView) findViewById(R.id.car_is_refit);
		iv_provider_image = (RoundedImageView) findViewById(R.id.iv_provider_image);
		tv_provider_name = (TextView) findViewById(R.id.tv_provider_name);
		tv_provider_mobile = (TextView) findViewById(R.id.tv_provider_mobile);
		tv_provider_address = (TextView) findViewById(R.id.tv_provider_address);
		tv_provider_desc = (TextView) findViewById(R.id.tv_provider_desc);
		iv_car_business_text = (TextView) findViewById(R.id.iv_car_business_text);
		tv_car_name = (TextView) findViewById(R.id.tv_car_name);
		tv_car_price = (TextView) findViewById(R.id.tv_car_price);
		tv_car_des = (TextView) findViewById(R.id.tv_car_des);
		iv_car_business = (ImageView) findViewById(R.id.iv_car_business);
		convenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
		buy_now = (Button) findViewById(R.id.buy_now);
		buy_now.setOnClickListener(new ViewClick());
		ll_page1 = (LinearLayout) findViewById(R.id.ll_page1);
		ll_page2 = (LinearLayout) findViewById(R.id.ll_page2);
		pull_refresh_scrollview_1 = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview_1);
		// Page one uses only its footer (image shown, text hidden) because pulling up is what
		// leads to page two.
		pull_refresh_scrollview_1.getFootImageView().setImageResource(R.mipmap.t);
		pull_refresh_scrollview_1.getFootTextView().setVisibility(View.GONE);
		// OnRefreshListener2 separates the two directions: pulling down reloads the detail,
		// pulling up moves to page two.
		pull_refresh_scrollview_1.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				initData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Images are fetched again on every pull-up; the callback empties ll_image first,
				// so repeated pulls do not stack duplicates.
				getCarDetailImages();
				ll_page2.setVisibility(View.VISIBLE);
				ll_page2.startAnimation(AnimationUtils.loadAnimation(CarDetailActivity.this, R.anim.push_bottom_in));
				ll_page1.setVisibility(View.GONE);
				// The refresh is completed at once because the page swap is synchronous; the image
				// task finishes later and fills page two in place.
				pull_refresh_scrollview_1.onRefreshComplete();
			}
		});
		pull_refresh_scrollview_2 = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview_2);
		pull_refresh_scrollview_2.getHeadImageView().setImageResource(R.mipmap.t);
		pull_refresh_scrollview_2.getHeadTextView().setVisibility(View.GONE);
		// Pulling down on page two only swaps back to page one; nothing is reloaded.
		pull_refresh_scrollview_2.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				ll_page1.setVisibility(View.VISIBLE);
				ll_page2.setVisibility(View.GONE);
				ll_page1.startAnimation(AnimationUtils.loadAnimation(CarDetailActivity.this, R.anim.slide_in_from_top));
				pull_refresh_scrollview_2.onRefreshComplete();
			}
		});
		pull_refresh_scrollview_3 = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview_3);
		pull_refresh_scrollview_3.getHeadImageView().setImageResource(R.mipmap.t);
		pull_refresh_scrollview_3.getHeadTextView().setVisibility(View.GONE);
		// Same return path as page two, for the variant shown when the image list is empty.
		pull_refresh_scrollview_3.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				ll_page1.setVisibility(View.VISIBLE);
				ll_page2.setVisibility(View.GONE);
				ll_page1.startAnimation(AnimationUtils.loadAnimation(CarDetailActivity.this, R.anim.slide_in_from_top));
				pull_refresh_scrollview_3.onRefreshComplete();
			}
		});
		//预约订定
		btn_yuyyue = (TextView) findViewById(R.id.btn_yuyyue);
		btn_yuding = (TextView) findViewById(R.id.btn_yuding);
		ll_dial = (LinearLayout) findViewById(R.id.ll_dial);
		//点击事件
		btn_yuyyue.setOnClickListener(new ViewClick());
		btn_yuding.setOnClickListener(new ViewClick());
		ll_dial.setOnClickListener(new ViewClick());
		//市场价格
		tv_market_price=(TextView)findViewById(R.id.tv_market_price);
		//设置中划线
		tv_market_price.getPaint().setFlags(tv_market_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
	}

	/**
	 * 获取车辆详情图片
	 */
	private void getCarDetailImages() {
		// Callback for the image list; a failure response changes nothing, so the page shows
		// whatever was there before.
		GetCarDetailImageTask imagetask = new GetCarDetailImageTask(this, "", car_id, new GetCarDetailImageTask.GetProviderDetaiFinishedListener() {
			@Override
			public void onGetProviderDetaiFinishedListener(Bundle bundle) {
				if (bundle.getBoolean("success")) {
					LinearLayout ll_image = (LinearLayout) CarDetailActivity.this.findViewById(R.id.ll_image);
					ll_image.removeAllViews();
					final List<Detail_Image> datas = (List<Detail_Image>) bundle.getSerializable("list");
					if (datas != null && datas.size() > 0) {
						List<View> views = new ArrayList<View>();
						if (datas != null && datas.size() > 0) {
							for (int i = 0; i < datas.size(); i++) {
								ImageView img = new ImageView(CarDetailActivity.this);
								// A final copy of the index lets each click listener open the
								// viewer at its own image.
								final int position = i;
								img.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										Intent intent = new Intent(CarDetailActivity.this, BigPhoto_Net_Product_Detail_Activity.class);
										intent.putExtra("position", position);
										// The whole list goes with the tapped position, so the
										// viewer can page through every image starting at the one
										// tapped.
										intent.putExtra("imgurls", (Serializable) datas);
										startActivity(intent);
									}
								});
								// The height keeps the image's aspect ratio at full screen width,
								// using integer math: width 1080 with an 800×600 image gives
								// 1080*600/800 = 810.
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppConfig.getInstance().getScreenWidth() * datas.get(i).getImage_height() / datas.get(i).getImage_width());
								img.setLayoutParams(params);
								img.setScaleType(ImageView.ScaleType.CENTER_CROP);
								ImageLoderUtil.getInstance(CarDetailActivity.this).displayImage(img, datas.get(i).getImage_url(), R.mipmap.jiazai_no_img);
								ll_image.addView(img);
								views.add(img);
							}
						}
						// Which of views 2 and 3 is visible depends only on whether this latest
						// response had images.
						pull_refresh_scrollview_2.setVisibility(View.VISIBLE);
						pull_refresh_scrollview_3.setVisibility(View.GONE);
					} else {
						pull_refresh_scrollview_2.setVisibility(View.GONE);
						pull_refresh_scrollview_3.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		imagetask.execute();
	}

	@Override
	protected void initData() {
		// Also the pull-down handler of page one, so each pull-down repeats the full detail load
		// and share setup.
		getCarDetail();
	}

	/**
	 * 车辆详情 getCarDetail
	 */
	private void getCarDetail() {
		GetCarDetailTask getCarDetailTask = new GetCarDetailTask(this, "正在获取车辆详情...", car_id, new GetCarDetailTask.onGetCarDetaiFinishedListener() {
			@Override
			public void onGetCarDetaiFinished(Bundle bundle) {
				if (bundle.getBoolean("success")) {
					carDetail = (CarDetail) bundle.getSerializable("carDetail");
					// This early exit completes the page-one refresh itself and skips the share
					// lookup below.
					if (carDetail == null) {
						Toast.makeText(CarDetailActivity.this, "未查询到车辆信息", Toast.LENGTH_SHORT).show();
						pull_refresh_scrollview_1.onRefreshComplete();
						return;
					}
					// Only these two class codes set the badge icon and label; any other value
					// leaves the layout's defaults.
					if ("1001".equals(carDetail.getCar_class())) {
						iv_car_business.setImageResource(R.mipmap.ico_jingxiaoshang);
						iv_car_business_text.setText("国产车");
					} else if ("1002".equals(carDetail.getCar_class())) {
						iv_car_business.setImageResource(R.mipmap.ico_jingxiaoshang);
						iv_car_business_text.setText("优信指尖自营");
					}
					// checkStrIsEmpty swaps a null or empty value for the "暂无" placeholder, so
					// every label still shows its prefix.
					tv_car_factory_time.setText("出厂时间：" + checkStrIsEmpty(carDetail.getFactory_time()));
					tv_car_shop_time.setText("到店时间：" + checkStrIsEmpty(carDetail.getShop_time()));
					tv_car_appearance_desc.setText("外观描述：" + checkStrIsEmpty(carDetail.getAppearance_desc()));
					tv_car_interior_desc.setText("内饰描述：" + checkStrIsEmpty(carDetail.getInterior_desc()));
					tv_car_is_refit.setText("个性改装：" + checkStrIsEmpty(carDetail.getIs_refit()));
					ImageLoderUtil.getInstance(CarDetailActivity.this).displayImage(iv_provider_image, carDetail.getProvider().getProvider_image(), R.mipmap.jiazai_no_img);
					tv_provider_name.setText(carDetail.getProvider().getProvider_name());
					tv_provider_mobile.setText(carDetail.getProvider().getProvider_mobile());
					tv_provider_address.setText(carDetail.getProvider().getProvider_address());
					// An empty provider description hides the view instead of leaving a blank
					// line.
					if (TextUtils.isEmpty(carDetail.getProvider().getProvider_desc())) {
						tv_provider_desc.setVisibility(View.GONE);
					} else {
						tv_provider_desc.setText(carDetail.getProvider().getProvider_desc());
						tv_provider_desc.setVisibility(View.VISIBLE);
					}
					tv_car_name.setText(carDetail.getCar_name());
					// Prices are formatted to two decimals, so 123456.7 shows as ￥123456.70.
					tv_car_price.setText("￥" + String.format("%.2f", carDetail.getCar_price()));
					//设置市场价
					tv_market_price.setText("市场价:￥"+String.format("%.2f",carDetail.getMarket_price()));
					tv_car_des.setText("车辆描述：" + carDetail.getCar_desc());
					List<CarImage> carImages = carDetail.getCar_image_list();
					if (carImages != null && carImages.size() > 0) {
						// The first car image becomes the share picture; without images it stays
						// as it was.
						share_img=carImages.get(0).getImage_url();
						// Banner holders take a click callback that only logs the banner's current
						// index.
						convenientBanner.setPages(new CBViewHolderCreator<CarImageHolderView>() {
							@Override
							public CarImageHolderView createHolder() {
								return new CarImageHolderView(new CarImageHolderView.ItemClick() {
									@Override
									public void onItemClick(View view) {
										GartetroLogger.d(TAG, "点击位置: " + convenientBanner.index);
									}
								});
							}
						}, carImages).setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused}).setPageTransformer(ConvenientBanner.Transformer.AccordionTransformer);
					}
					// The buy button shows only when is_support_buy is exactly 1.
					buy_now.setVisibility(carDetail.getIs_support_buy() == 1 ? View.VISIBLE : View.GONE);
				} else {
					Toast.makeText(CarDetailActivity.this, "" + bundle.get("message"), Toast.LENGTH_SHORT).show();
				}
				// Runs after both the success and the failure branch. It parses the cached
				// system-parameter JSON and uses the first entry with id "android_version_address"
				// as SHARE_URL; if none matches, SHARE_URL is left unchanged.
				if (!TextUtils.isEmpty(AppConfig.getInstance().getSystem_Param_Json())) {
					Bundle map = AppBusiness.getInstance().parseSystemParam(AppConfig.getInstance().getSystem_Param_Json());
					 List<SystemParam> list= (List<SystemParam>) map.get("list");
					for (SystemParam param: list
							) {
						if ("android_version_address".equals(param.getSetting_id())){
							SHARE_URL=param.getSetting_value();
							break;
						}
					}
				}
				// Share content is rebuilt on every load, including failed ones, using whatever
				// share image and URL are current.
				setShareContent();
				// Ends the pull-down started on page one. The early return for a null carDetail
				// ends it itself and skips the share setup.
				pull_refresh_scrollview_1.onRefreshComplete();
			}
		});
		getCarDetailTask.execute();
	}

	private String checkStrIsEmpty(String str) {
		// Treats both null and "" as missing.
		return TextUtils.isEmpty(str) ? "暂无" : str;
	}

	/**
	 * 开始轮播
	 */
	@Override
	protected void onResume() {
		super.onResume();
		//开始自动翻页
		convenientBanner.startTurning(5000);
	}

	/**
	 * 停止轮播
	 */
	// 停止自动翻页
	@Override
	protected void onPause() {
		super.onPause();
		convenientBanner.stopTurning();
	}

	/**
	 * ListView 点击监听
	 *
	 * @param adapterView
	 * @param view
	 * @param position
	 * @param id
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

	}

	/**
	 * activity 对应结果
	 *
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The three checks are independent; a result code other than 1, or any other request,
		// keeps this screen open.
		if (requestCode == YUYUE_REQUEST && resultCode == 1) {
			finish();
		}
		if (requestCode == YUDING_REQUEST && resultCode == 1) {
			finish();
		}
		if (requestCode == BUY_NOW_REQUEST && resultCode == 1) {
			finish();
		}
	}

	/**
	 * 事件监听
	 */
	private class ViewClick implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			// All clickable views share one dispatch on view id; ViewClick holds no state, so
			// creating one instance per view behaves the same.
			switch (view.getId()) {
				case R.id.fenxiang:
					showSharePopuwindow();
					break;

				/**
				 * 拨打电话 ll_dial
				 */
				case R.id.ll_dial:
					// The phone number comes from a string resource, not from the provider, and
					// the popup is centred over ll_main.
					CallPopupWindow mCallPopupWindow = new CallPopupWindow(CarDetailActivity.this, getResources().getString(R.string.service_phone));
					mCallPopupWindow.showAtLocation((View) findViewById(R.id.ll_main), Gravity.CENTER, 0, 0);
					break;

				/**
				 * 预约
				 * 判断是否登陆
				 */
				case R.id.btn_yuyyue:
					// A non-empty stored account id counts as logged in. Without one, login opens
					// with startActivity and no request code, so the user has to tap the button
					// again after logging in.
					if (!TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
						Intent yuyue_intent = new Intent(CarDetailActivity.this, YuYueActivity.class);
						yuyue_intent.putExtra("car_id", car_id);
						startActivityForResult(yuyue_intent, YUYUE_REQUEST);
					} else {
						Intent yuyue_login_intent = new Intent(CarDetailActivity.this, LoginActivity.class);
						startActivity(yuyue_login_intent);
					}
					break;

				/**
				 * 预定
				 * 判断是否登陆
				 */
				case R.id.btn_yuding:
					// Same login gate as the reserve button; the booking screen is started for a
					// result under YUDING_REQUEST.
					if (!TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
						Intent yuding_intent = new Intent(CarDetailActivity.this, YuDingActivity.class);
						yuding_intent.putExtra("car_id", car_id);
						startActivityForResult(yuding_intent,YUDING_REQUEST);
					} else {
						Intent yuding_login_intent = new Intent(CarDetailActivity.this, LoginActivity.class);
						startActivity(yuding_login_intent);
					}
					break;

				/**
				 * 立即购买
				 */
				case R.id.buy_now:
					// Same login gate; the confirm-purchase screen reports back under
					// BUY_NOW_REQUEST, and result 1 closes this screen.
					if (!TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
						Intent intent = new Intent(CarDetailActivity.this, Prompt_Car_Buy_Activity.class);
						intent.putExtra("car_id", car_id);
						startActivityForResult(intent,BUY_NOW_REQUEST);
					} else {
						Intent intent = new Intent(CarDetailActivity.this, LoginActivity.class);
						startActivity(intent);
					}
					break;
			}
		}
	}
}
