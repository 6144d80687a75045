/*
 * Shows one invitation, fetched by the id in the launching intent, with its web content, time,
 * address, sign-up progress, lottery state and a paged list of members. Get_Invitation_Detail_Task
 * feeds both fillData, which redraws the header parts from the latest bean, and fillListView,
 * which pages the member list: page 1 replaces, later pages append. Tapping the address geocodes
 * it with AMap, then plans a drive from the last known location and opens the navigation screen
 * once the route is ready. A successful sign-up and a HUODONG_DETAILS broadcast both reload the
 * screen from page one.
 */
package com.gartetro.yxzj.view.activity.invitation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.widget.MyListView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Invitation_Member_Adapter;
import com.gartetro.yxzj.amapnavi.Base_Navi_Pre_Activity;
import com.gartetro.yxzj.amapnavi.SimpleNaviActivity;
import com.gartetro.yxzj.bean.invitation.Invitation_Detail_Bean;
import com.gartetro.yxzj.bean.invitation.Invitation_Member_List_Bean;
import com.gartetro.yxzj.business.asyntask.friends.WhetherFriendTask;
import com.gartetro.yxzj.business.asyntask.invitation.Get_Invitation_Detail_Task;
import com.gartetro.yxzj.business.asyntask.invitation.ParticipateTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.LocationHelper;
import com.gartetro.yxzj.view.activity.club.HuodongDetailsActivity;
import com.gartetro.yxzj.view.activity.mypeople.FriendDescActivity;
import com.gartetro.yxzj.view.activity.mypeople.FriendDescSayHiActivity;
import com.gartetro.yxzj.widget.AnimBar;
import com.gartetro.yxzj.widget.zoomviewpager.LotteryPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class InvitationDetailsActivity extends Base_Navi_Pre_Activity implements
		GeocodeSearch.OnGeocodeSearchListener {
	/**
	 * Latest detail response, replaced on every successful load including load-more, so the header
	 * views show the newest page's copy.
	 */
	private Invitation_Detail_Bean bean;
	private TextView tv_address_content;// 具体地址
	private TextView tv_activity_result;// 活动结果
	private TextView tv_more_details;// 查看活动详情
	private TextView tv_time;// 活动时间
	private TextView tv_maxmember;// 参与人数
	private WebView webview;// h5包含的内容
	private Button btn_participate;// 我要报名
	private PullToRefreshScrollView scrollView;// 控件容纳类

	private Invitation_Member_Adapter adapter;
	private List<Invitation_Member_List_Bean> datas;
	private MyListView listview;
	private LinearLayout ll_nodata;// 没有数据时显示的布局
	/**
	 * Next member page to fetch; load-more raises it and undoes the raise when nothing new
	 * arrives.
	 */
	private int page_number = 1;// 列表开始的页数

	private String invitation_id;// 邀请函ID
	private AnimBar progress;// 报名人数进度
	private ImageView tv_lottery;// 抽奖
	private RelativeLayout rl_address;// 地图定位

	private LinearLayout ll_activity_number;

	private RelativeLayout rl_activitiy_ing;// 活动进行中
	private RelativeLayout rl_activitiy_finish;// 活动结束

	/**
	 * Set by each load-more response: true when that page brought no members.
	 */
	private boolean notData = false;// 判断是不是没有数据
	private GeocodeSearch geocoderSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invitation_details);
		// Geocode results arrive asynchronously in onGeocodeSearched on this activity.
		geocoderSearch = new GeocodeSearch(this);
		geocoderSearch.setOnGeocodeSearchListener(this);
		if (null != getIntent()) {
			invitation_id = getIntent().getStringExtra("invitation_id");
		}
		// The receiver is registered before any view is set up and onDestroy unregisters it, so
		// the two calls must stay paired.
		registBroadCast();
		initView();
		initData();
	}

	@Override
	protected void initView() {
		super.initView();
		initTopBarForLeft("详情");

		rl_activitiy_ing = (RelativeLayout) findViewById(R.id.rl_activitiy_ing);
		rl_activitiy_finish = (RelativeLayout) findViewById(R.id.rl_activitiy_finish);
		tv_activity_result = (TextView) findViewById(R.id.tv_activity_result);

		ll_activity_number = (LinearLayout) findViewById(R.id.ll_activity_number);
		tv_maxmember = (TextView) findViewById(R.id.tv_maxmember);
		tv_more_details = (TextView) findViewById(R.id.tv_more_details);
		tv_more_details.setOnClickListener(new ViewClick());
		ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_address_content = (TextView) findViewById(R.id.tv_address_content);
		btn_participate = (Button) findViewById(R.id.btn_participate);
		btn_participate.setOnClickListener(new ViewClick());
		listview = (MyListView) findViewById(R.id.listview);
		listview.setOnItemClickListener(new ItemClick());

		tv_lottery = (ImageView) findViewById(R.id.tv_lottery);
		tv_lottery.setOnClickListener(new ViewClick());

		webview = (WebView) findViewById(R.id.webview);
		initWebView();

		rl_address = (RelativeLayout) findViewById(R.id.rl_address);
		rl_address.setOnClickListener(new ViewClick());
		scrollView = (PullToRefreshScrollView) findViewById(R.id.scrollview);
		// Pull down reloads page one; pull up asks for the next member page.
		scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				pullDownToRefresh();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				pullUpToRefresh();
			}

		});
	}

	/**
	 * 下拉刷新数据
	 */
	private void pullDownToRefresh() {
		// Resetting to 1 makes the response replace the members rather than append to them.
		page_number = 1;
		boolean prepare = true;
		if (prepare) {
			getDiscvKist(true);// 第一次请求数据
		}
	}

	/**
	 * 上拉加载数据
	 */
	private void pullUpToRefresh() {
		page_number += 1;
		boolean prepare = true;
		if (prepare) {
			getDiscvKist(false);
		}
	}

	@Override
	protected void initData() {
		super.initData();
		getDiscvKist(true);// 第一次请求数据
	}

	/**
	 * 报名人数进度
	 */
	private void initProgress() {
		progress = (AnimBar) findViewById(R.id.progress);
		// Progress is the sign-up count against the member cap, e.g. 12 of 30.
		progress.setTextSize(42);
		progress.setTextColor(0xFFFFFFFF);
		progress.setProgress(bean.getParticipate_number().intValue());
		progress.setMax(bean.getActivity_maxmember());
		progress.invalidate();
		// A cap of 0 hides the count row; a negative cap leaves its visibility as it was.
		if (bean.getActivity_maxmember() == 0) {
			ll_activity_number.setVisibility(View.GONE);
		} else if (bean.getActivity_maxmember() > 0) {
			ll_activity_number.setVisibility(View.VISIBLE);
		}
	}

	private void initWebView() {
		// JavaScript is on so the invitation's H5 page can run in place.
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webview.getSettings().setDefaultTextEncodingName("UTF-8");
		webview.setWebChromeClient(new WebChromeClient());
	}

	/**
	 * 请求网络数据
	 */
	private void getDiscvKist(final boolean refresh) {
		// The task shows the given progress text and calls back with a Bundle holding success plus
		// either invitation_details or message.
		Get_Invitation_Detail_Task task = new Get_Invitation_Detail_Task(
				InvitationDetailsActivity.this, "正在获取邀请函详情...", invitation_id, page_number,
				new Get_Invitation_Detail_Task.onGetFinishedListener() {
					@Override
					public void onGetFinishedListener(Bundle result) {
						if (result.getBoolean("success")) {
							bean = (Invitation_Detail_Bean) result
									.getSerializable("invitation_details");
							// Load-more keeps the existing members and adds the new page. An empty
							// page rolls page_number back, e.g. an empty page 3 returns it to 2 so
							// the next pull asks for 3 again.
							if (!refresh) {
								List<Invitation_Member_List_Bean> tempList = bean
										.getMember_list();
								if ((tempList != null) && tempList.size() != 0) {
									notData = false;
								} else {
									notData = true;
								}
								if (!notData) {
									if (datas == null) {
										datas = new ArrayList<Invitation_Member_List_Bean>();
									}
									datas.addAll(tempList);
								} else {
									page_number -= 1;
								}
							} else {
								// Refresh replaces the member list with page one from the
								// response.
								datas = bean.getMember_list();
							}
						} else {
							Toast.makeText(InvitationDetailsActivity.this,
									result.getString("message"),
									Toast.LENGTH_SHORT).show();
							// Only load-more failures roll the page back; a failed refresh stays
							// on page 1.
							if (!refresh) {
								page_number -= 1;
							}
						}
						// Both run after success and failure alike, so the refresh spinner in
						// fillListView always stops.
						fillData();
						fillListView();
					}
				});
		task.execute();
	}

	/**
	 * 根据网络数据获取的结果填充内容
	 */
	private void fillData() {
		if (bean != null) {
			// The web content is reloaded on every response, including load-more.
			webview.loadUrl(bean.getInvitation_content_url());
			// Time shows as a range when an end date exists, otherwise just the start date.
			if (!TextUtils.isEmpty(bean.getExpired_date())) {
				tv_time.setText(bean.getEffective_date() + "-"
						+ bean.getExpired_date());
			} else {
				tv_time.setText(bean.getEffective_date());
			}

			tv_address_content.setText(bean.getInvitation_address());
			tv_maxmember.setText(bean.getActivity_maxmember() + "人");
			// The button is greyed and relabelled only when the account has already signed up.
			if (bean.getIs_participate() == 1) {
				btn_participate
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.gray_round_bg));
				btn_participate.setText("您已参加该活动");
			}
			// 是否已经抽奖，0表示未抽奖，1表示已经抽奖
			if (bean.getIs_lottery() == 1) {
				rl_activitiy_ing.setVisibility(View.GONE);
				rl_activitiy_finish.setVisibility(View.VISIBLE);
				tv_activity_result.setText(bean.getLottery_content());
			} else if (bean.getIs_lottery() == 0) {
				rl_activitiy_ing.setVisibility(View.VISIBLE);
				rl_activitiy_finish.setVisibility(View.GONE);
			}
			// is_activity: 是否是和活动绑定的邀请函，1表示活动邀请函，0表示普通邀请函

			if (bean.getIs_activity() == 1) {
				tv_more_details.setVisibility(View.VISIBLE);
			} else if (bean.getIs_activity() == 0) {
				tv_more_details.setVisibility(View.GONE);
			}
			initProgress();
		}
	}

	/**
	 * One handler serves the details link, the address row, the lottery image and the sign-up
	 * button, switching on view id.
	 */
	private class ViewClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_more_details:

				goAvtivityDetails();

				break;
			case R.id.rl_address:
				if (bean != null) {
					// Geocodes the address with an empty city code; the route is then planned in
					// onGeocodeSearched.
					getLatlon(bean.getInvitation_address(), "");
				}
				break;
			case R.id.tv_lottery:
				if (bean != null) {
					// Shows the lottery content in a popup centred over the main layout.
					LotteryPopupWindow lpw = new LotteryPopupWindow(InvitationDetailsActivity.this,
							bean.getLottery_content());
					lpw.showAtLocation((View) findViewById(R.id.rl_main), Gravity.CENTER, 0, 0);
				}
				break;
			case R.id.btn_participate:
				if (bean != null && bean.getIs_participate() != 1) {// 0表示未报名；1表示已经报名
					// Activity-bound invitations are signed up through the activity details screen
					// rather than here.
					if (bean.getIs_activity() == 1) {// 是否是活动，1表示是活动
						goAvtivityDetails();
					} else {
						participate();
					}
				}
				break;
			default:
				break;
			}
		}

	}

	/**
	 * 参与活动
	 */
	private void participate() {
		// On success the screen reloads from page one so the new sign-up state and member list
		// show.
		ParticipateTask task = new ParticipateTask(InvitationDetailsActivity.this, "正在报名...",
				invitation_id, new ParticipateTask.ParticipateFinishedListener() {
					@Override
					public void onParticipateFinishedListener(Bundle result) {
						if (result.getBoolean("success")) {
							pullDownToRefresh();
							Toast.makeText(InvitationDetailsActivity.this, "报名成功！",
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(InvitationDetailsActivity.this,
									result.getString("message"), Toast.LENGTH_SHORT).show();
						}
					}
				});
		task.execute();
	}

	/**
	 * Opens a member's profile after asking the server whether that member is a friend; tapping
	 * the user's own row does nothing.
	 */
	private class ItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position,
				long id) {
			// Rows are indexed directly here because this list has no refresh header.
			if (!AppConfig.getInstance().getAccount_id()
					.equals(datas.get(position).getAccount_id())) {
				// The check is sent with both the signed-in and the tapped account ids.
				WhetherFriendTask wfTask = new WhetherFriendTask(
						InvitationDetailsActivity.this, "", AppConfig
								.getInstance().getAccount_id(), datas.get(
								position).getAccount_id(),
						new WhetherFriendTask.WhetherFriendFinishedListener() {

							@Override
							public void onWhetherFriendFinished(Bundle result) {
								if (result.getBoolean("success")) {
									// is_friend 1 opens the friend profile and 0 the say-hi
									// screen; any other value opens nothing.
									if ("1".equals(result.getString("is_friend"))) {
										Intent intent = new Intent(
												InvitationDetailsActivity.this,
												FriendDescActivity.class);
										intent.putExtra(
												"friend_account_id",
												datas.get(position)
														.getAccount_id());
										startActivity(intent);
									} else if ("0".equals(result.getString("is_friend"))) {
										Intent intent = new Intent(
												InvitationDetailsActivity.this,
												FriendDescSayHiActivity.class);
										intent.putExtra(
												"friend_account_id",
												datas.get(position)
														.getAccount_id());
										intent.putExtra("type", "1009");
										startActivity(intent);
									}

								} else {
									Toast.makeText(
											InvitationDetailsActivity.this,
											result.getString("message"),
											Toast.LENGTH_SHORT).show();
								}
							}
						});
				wfTask.execute();
			}
		}
	}

	/**
	 * 填充列表数据
	 */
	private void fillListView() {
		// An empty or missing list hides the list and shows the no-data layout; the first
		// non-empty result creates the adapter, later ones update it.
		if (datas != null && datas.size() > 0) {
			if (adapter == null) {
				adapter = new Invitation_Member_Adapter(this, datas);
				listview.setAdapter(adapter);
			} else {
				adapter.setDatas(datas);
				adapter.notifyDataSetChanged();
			}
			listview.setVisibility(View.VISIBLE);
			ll_nodata.setVisibility(View.GONE);
		} else {
			setNoData();
		}
		// Stops the pull animation whether or not members were shown.
		scrollView.onRefreshComplete();

	}

	/**
	 * 没有数据时填充空数据
	 */
	private void setNoData() {
		listview.setVisibility(View.GONE);
		ll_nodata.setVisibility(View.VISIBLE);
	}

	/**
	 * 查看活动详情
	 */
	private void goAvtivityDetails() {
		Intent intent = new Intent(InvitationDetailsActivity.this,
				HuodongDetailsActivity.class);
		intent.putExtra("activity_id", bean.getActivity_id());
		startActivity(intent);
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
		// Only forward geocoding is requested in this class, so this only logs.
		GartetroLogger.d(TAG, "onRegeocodeSearched...");

	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		GartetroLogger.d(TAG, "onGeocodeSearched...");
		// rCode 0 is success; 27 and 32 get the network and key messages shown, and any other code
		// is shown in the message.
		if (rCode == 0) {
			if (result != null) {
				List<GeocodeAddress> adderssList = result.getGeocodeAddressList();
				if (adderssList != null && adderssList.size() > 0) {
					// Only the first match is used as the destination.
					GeocodeAddress geocodeAddress = adderssList.get(0);
					LatLonPoint endPoint = geocodeAddress.getLatLonPoint();
					// The start point is the last location LocationHelper stored; without one, no
					// route is planned.
					if (LocationHelper.lastAmapLocationl != null) {
						initGuid();
						NaviLatLng mNaviStart = new NaviLatLng(
								LocationHelper.lastAmapLocationl.getLatitude(),
								LocationHelper.lastAmapLocationl.getLongitude());
						NaviLatLng mNaviEnd = new NaviLatLng(
								endPoint.getLatitude(), endPoint.getLongitude());
						initDialog();
						ArrayList<NaviLatLng> mStartPoints = new ArrayList<NaviLatLng>();
						ArrayList<NaviLatLng> mEndPoints = new ArrayList<NaviLatLng>();
						mStartPoints.add(mNaviStart);
						mEndPoints.add(mNaviEnd);
						// Route planning is asynchronous; onCalculateRouteSuccess opens the
						// navigation screen when it finishes.
						AMapNavi.getInstance(this).calculateDriveRoute(mStartPoints, mEndPoints,
								null, AMapNavi.DrivingDefault);
					} else {
						Toast.makeText(this, "对不起，未获取到位置信息!", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this, "对不起，没有搜索到坐标!", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "对不起，没有搜索到相关数据!", Toast.LENGTH_SHORT).show();
			}
		} else if (rCode == 27) {
			Toast.makeText(this, "搜索失败,请检查网络连接!", Toast.LENGTH_SHORT).show();

		} else if (rCode == 32) {
			Toast.makeText(this, "key验证无效!", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "未知错误，请稍后重试!错误码为:" + rCode, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 根据地址获取转化成坐标
	 */
	public void getLatlon(String name, String cityCode) {

		GeocodeQuery query = new GeocodeQuery(name, cityCode);
		// Returns at once; the answer comes back through onGeocodeSearched.
		geocoderSearch.getFromLocationNameAsyn(query);

	}

	private BroadcastReceiver mbroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A HUODONG_DETAILS broadcast reloads the invitation and its members from page one.
			if (intent.getAction().equals("HUODONG_DETAILS")) {
				pullDownToRefresh();
			}
		}
	};

	private void registBroadCast() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("HUODONG_DETAILS");
		registerReceiver(mbroadcastReceiver, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mbroadcastReceiver);
	}

	@Override
	public void onCalculateRouteSuccess() {
		super.onCalculateRouteSuccess();
		Intent intent = new Intent(this, SimpleNaviActivity.class);
		startActivity(intent);
	}
}
