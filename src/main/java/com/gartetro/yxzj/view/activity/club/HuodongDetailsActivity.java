/*
 * Shows one club activity, fetched by the id passed in the intent, and fills in its price, dates,
 * address, participant avatars, comment threads and sign-up button; it also lets the user comment,
 * share, open related screens or navigate to the address. onCreate wires the views, registers a
 * broadcast receiver and calls getDetails, whose background task stores the server result in
 * activityDetails for the click handlers to read later. A comment posted from the popup goes
 * through saveComm, which on success sends the broadcast the receiver listens for, so getDetails
 * runs again and redraws the page. Tapping the address starts an asynchronous geocode;
 * onGeocodeSearched then requests a driving route from the last known location, and
 * onCalculateRouteSuccess opens the navigation screen.
 */
package com.gartetro.yxzj.view.activity.club;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.util.PixelUtil;
import com.gartetro.core.widget.customimageview.RoundedImageView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.amapnavi.Base_Navi_Pre_Activity;
import com.gartetro.yxzj.amapnavi.SimpleNaviActivity;
import com.gartetro.yxzj.bean.club.ActivityDetails;
import com.gartetro.yxzj.bean.club.ActivityDetails.Comment;
import com.gartetro.yxzj.bean.club.ActivityDetails.Comment.Reply;
import com.gartetro.yxzj.bean.club.ActivityDetails.Participate;
import com.gartetro.yxzj.bean.club.Activity_Service;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.ChatBusiness;
import com.gartetro.yxzj.business.httpbusiness.ClubBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.ImageLoderUtil;
import com.gartetro.yxzj.utils.LocationHelper;
import com.gartetro.yxzj.view.activity.login.LoginActivity;
import com.gartetro.yxzj.view.activity.mypeople.FriendDescActivity;
import com.gartetro.yxzj.view.activity.mypeople.FriendDescSayHiActivity;
import com.gartetro.yxzj.widget.ClubActivitySharePopupWindow;

import java.io.IOException;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class HuodongDetailsActivity extends
	Base_Navi_Pre_Activity implements GeocodeSearch.OnGeocodeSearchListener{
	private ImageView top_imageview;
	private TextView circle_activity_tv;
	private TextView activity_price_tv, tv_recommend_des;
	private TextView ensure_back;
	private TextView fason_tv;
	private EditText pinlun_et;
	private TextView activity_date, participate_number,join_peoples_tv;
	private TextView activity_address_tv;
	private TextView circle_name;
	private TextView activity_name_tv,activity_maxmember;
	private String activity_id;
	/**
	 * Stays null until the first successful getDetails response, and is replaced on each reload.
	 * The share, sign-up and circle handlers read it, so they see whatever the latest response
	 * held.
	 */
	private ActivityDetails activityDetails = null;
	private LinearLayout images_ll, ll_webview, ll_youhui_info;
	private LinearLayout mescomm_ll,ll_address;
	private Button next_button;
	private WebView webview;
	
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
	private SimpleDateFormat dateStrFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Used with dateStrFormat when drawing comments: a publish time in the server pattern
	 * yyyy-MM-dd HH:mm:ss is parsed, then shown as month and day with hour and minute.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
	private LinearLayout.LayoutParams lp = null;
	private View line = null;
	private PopupWindow popupWindow = null;
	private LayoutInflater inflater;
	private RelativeLayout next_rl;
	
	private ClubActivitySharePopupWindow clubActivitySharePopupWindow;
	
	/**
	 * One listener shared by every clickable view in the page and by the send button inside the
	 * comment popup; it branches on the view id.
	 */
	private View.OnClickListener ViewClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.fason_tv://回复评论
				// pinlun_et is the field from the most recent showDialog call, so the text comes
				// from the popup that is open now.
				String content = pinlun_et.getText().toString();
				if (!TextUtils.isEmpty(content)) {
					// saveComm reads this field, together with reply_account_id and group_id, from
					// its background thread, so the field must be set before the call.
					comment_content = content;
					saveComm();
				} else {
					Toast.makeText(HuodongDetailsActivity.this, "评价内容不能为空!",
							Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.fenxiang:
				// The share popup is built once, on first use, with the activityDetails present at
				// that moment; later reloads do not rebuild it.
				if (clubActivitySharePopupWindow == null) {
					clubActivitySharePopupWindow = new ClubActivitySharePopupWindow(
							HuodongDetailsActivity.this, activityDetails);
				}
				clubActivitySharePopupWindow.showAtLocation((View) 
						findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
				break;
			case R.id.next_button:
				// A logged-in user is one with a non-empty account id; anyone else is sent to the
				// login screen instead.
				if (! TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
					if (activityDetails != null) {
						// Copied into a new ArrayList so it can be passed as a Serializable extra;
						// it stays empty when the activity has no services.
						List<Activity_Service> serviceList = new ArrayList<Activity_Service>();
						if (activityDetails.getService_list() != null
								&& activityDetails.getService_list().size() > 0) {
							for (Activity_Service s : activityDetails.getService_list()) {
								serviceList.add(s);
							}
						}
						// is_participate selects the action: 0 opens order confirmation, while 1
						// (view order) and 2 (awaiting payment) both open the order detail screen
						// with the order id. Any other value does nothing.
						if (activityDetails.getIs_participate() == 0) {// 未参与
							// Types 1002 and 1001 both open ClubConfirmOrderActivity with the same
							// extras; only the order in which they are added differs. Any other
							// type does nothing here.
							if (activityDetails.getCircle_activity_type()
									.equals("1002")) {
								Intent intent = new Intent(
										HuodongDetailsActivity.this,
										ClubConfirmOrderActivity.class);
								intent.putExtra("circle_activity_status_name",
										activityDetails
												.getCircle_activity_status_name());
								intent.putExtra("activity_id",
										activityDetails.getActivity_id());
								intent.putExtra("effective_date",
										activityDetails.getEffective_date());
								intent.putExtra("expired_date",
										activityDetails.getExpired_date());
								intent.putExtra("activity_price",
										activityDetails.getActivity_price());
								intent.putExtra("activity_Address",
										activityDetails.getActivity_address());
								intent.putExtra("activity_maxmember",
										activityDetails.getActivity_maxmember());
								intent.putExtra("activity_type",
										activityDetails.getCircle_activity_type());
								intent.putExtra("circle_activity_name",
										activityDetails.getActivity_name());
								intent.putExtra("serviceList",
										(Serializable) serviceList);
								startActivity(intent);
							} else if (activityDetails.getCircle_activity_type()
									.equals("1001")) {
								Intent intent = new Intent(
										HuodongDetailsActivity.this,
										ClubConfirmOrderActivity.class);
								intent.putExtra("circle_activity_status_name",
										activityDetails
												.getCircle_activity_status_name());
								intent.putExtra("circle_activity_name",
										activityDetails.getActivity_name());
								intent.putExtra("activity_id",
										activityDetails.getActivity_id());
								intent.putExtra("effective_date",
										activityDetails.getEffective_date());
								intent.putExtra("expired_date",
										activityDetails.getExpired_date());
								intent.putExtra("activity_price",
										activityDetails.getActivity_price());
								intent.putExtra("activity_Address",
										activityDetails.getActivity_address());
								intent.putExtra("activity_maxmember",
										activityDetails.getActivity_maxmember());
								intent.putExtra("serviceList",
										(Serializable) serviceList);
								intent.putExtra("activity_type",
										activityDetails.getCircle_activity_type());
								startActivity(intent);
							}
						} else if (activityDetails.getIs_participate() == 1) {// 查看订单
							Intent intent = new Intent(
									HuodongDetailsActivity.this,
									Club_Order_Detail_Activity.class);
							intent.putExtra("order_id",
									activityDetails.getOrder_id());
							startActivity(intent);
						} else if (activityDetails.getIs_participate() == 2) {// 待支付
							Intent intent = new Intent(
									HuodongDetailsActivity.this,
									Club_Order_Detail_Activity.class);
							intent.putExtra("order_id",
									activityDetails.getOrder_id());
							startActivity(intent);
						}
					}
				} else {
					Toast.makeText(HuodongDetailsActivity.this, "请先登录!", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(HuodongDetailsActivity.this, LoginActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.ensure_back://相关评价
				if (! TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
					// Clearing the reply target makes the posted text a top-level comment; the
					// reply handlers in getDetails fill these fields instead.
					commName = "";
					byCommName = "";
					reply_account_id = "";
					group_id = "";
					showDialog();
				} else {
					Toast.makeText(HuodongDetailsActivity.this, "请先登录!", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(HuodongDetailsActivity.this, LoginActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.ll_address://地图跳转
				// An empty city code leaves the search unrestricted by city; the answer arrives
				// later in onGeocodeSearched.
				getLatlon(activity_address_tv.getText().toString().trim(), "");
				break;
			case R.id.cirle_ll:
				if (activityDetails != null) {
					Intent intent = new Intent(HuodongDetailsActivity.this,
							Club_Circle_Detail_Activity.class);
					intent.putExtra("circle_id",
							activityDetails.getCircle_id());
					startActivity(intent);
				}
				break;
			case R.id.all_interac_rl:
			case R.id.all_interac_tv:
			case R.id.all_interac_iv://全部互动
				// activity_id comes from the launching intent, so these screens open even before
				// the details have loaded.
				if (!TextUtils.isEmpty(activity_id)) {
					Intent intent = new Intent(HuodongDetailsActivity.this, AllInteractActivity.class);
					intent.putExtra("activity_id", activity_id);
					startActivity(intent);
				}
				break;
			case R.id.join_rl:
			case R.id.join_people_tv:
			case R.id.join_people_iv://参与人数
				if (!TextUtils.isEmpty(activity_id)) {
					Intent intent = new Intent(HuodongDetailsActivity.this, ClubMemberActivity.class);
					intent.putExtra("activity_id", activity_id);
					startActivity(intent);
				}
				break;
			}
		}
	};

	/**
	 * commName and byCommName only build the popup hint "commName replies to byCommName"; the hint
	 * is set only when both are non-empty.
	 */
	String commName = "";
	String byCommName = "";
	/**
	 * Recomputed in getDetails from the screen width; it is both sent to the server and used to
	 * cap the avatars drawn in addMember_Imgs.
	 */
	Integer member_count = 3;
	private MediaMetadataRetriever media;
	private static final int VIDEO_FRAME_AT_TIME = 0;
	private GeocodeSearch geocoderSearch;
	
	/**
	 * Created on the main thread, so getFrameAtTime's worker thread can hand it a bitmap that is
	 * then set on the header image in the UI thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case VIDEO_FRAME_AT_TIME:
				Bitmap bitmap = (Bitmap) msg.obj;
				// A null frame leaves the image that ImageLoderUtil loaded in place.
				if (bitmap != null) {
					top_imageview.setImageBitmap(bitmap);
				}
				break;
			}
		}
	};

	/**
	 * Filled from the popup's text just before saveComm runs.
	 */
	public String comment_content = "";
	public String reply_account_id = "";
	/**
	 * Empty for a new comment; when replying it holds the comment id, or the reply's group id, so
	 * the reply is stored in that thread.
	 */
	public String group_id = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huodong_details);
		
		geocoderSearch = new GeocodeSearch(this);
		geocoderSearch.setOnGeocodeSearchListener(this);
		
		inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Read before initView and initData, because getDetails and the interaction buttons depend
		// on it.
		activity_id = getIntent().getStringExtra("activity_id");
		initTopBarForLeft("活动详情");
		initView();
		initData();
	}

	@Override
	protected void initView() {
		super.initView();
		ll_webview = (LinearLayout) findViewById(R.id.ll_webview);
		tv_recommend_des = (TextView) findViewById(R.id.tv_recommend_des);
		ll_youhui_info = (LinearLayout) findViewById(R.id.ll_youhui_info);
		top_imageview = (ImageView) findViewById(R.id.top_imageview);
		top_imageview.setOnClickListener(ViewClick);
		circle_activity_tv = (TextView) findViewById(R.id.circle_activity_tv);
		circle_name = (TextView) findViewById(R.id.circle_name);
		activity_price_tv = (TextView) findViewById(R.id.activity_price_tv);
		activity_date = (TextView) findViewById(R.id.activity_date);
		activity_address_tv = (TextView) findViewById(R.id.activity_address_tv);
		join_peoples_tv = (TextView)findViewById(R.id.join_peoples_tv);
		activity_maxmember = (TextView)findViewById(R.id.activity_maxmember);
		activity_name_tv = (TextView) findViewById(R.id.activity_name_tv);
		images_ll = (LinearLayout) findViewById(R.id.images_ll);
		mescomm_ll = (LinearLayout) findViewById(R.id.mescomm_ll);
		next_rl = (RelativeLayout)findViewById(R.id.next_rl);
		webview = (WebView) findViewById(R.id.webview);
		ensure_back = (TextView) findViewById(R.id.ensure_back);
		next_button = (Button) findViewById(R.id.next_button);
		ensure_back.setOnClickListener(ViewClick);
		next_button.setOnClickListener(ViewClick);
		findViewById(R.id.fenxiang).setOnClickListener(ViewClick);
		findViewById(R.id.all_interac_iv).setOnClickListener(ViewClick);
		findViewById(R.id.all_interac_tv).setOnClickListener(ViewClick);
		findViewById(R.id.join_people_tv).setOnClickListener(ViewClick);
		findViewById(R.id.join_people_iv).setOnClickListener(ViewClick);
		findViewById(R.id.cirle_ll).setOnClickListener(ViewClick);
		findViewById(R.id.join_rl).setOnClickListener(ViewClick);
		findViewById(R.id.all_interac_rl).setOnClickListener(ViewClick);
		ll_address = (LinearLayout)findViewById(R.id.ll_address);
		ll_address.setOnClickListener(ViewClick);
		
		// The receiver reloads the page when the details broadcast arrives; it is registered here
		// and unregistered in onDestroy, so the two must stay paired.
		broadcast = new Broadcast();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.gartetro.yxzjHUODONG_DETAILS");
		registerReceiver(broadcast, intentFilter);
	}

	@Override
	protected void initData() {
		super.initData();
		// Runs the first load; later loads come only from the broadcast receiver.
		getDetails();
	}

	/**
	 * Builds a new full-screen popup on each call, so fason_tv and pinlun_et are rebound to the
	 * views of the newest popup, and the send button shares ViewClick.
	 */
	private void showDialog() {
		View containerBgView = LayoutInflater.from(this).inflate(
				R.layout.et_dialog_bg, null);
		popupWindow = new PopupWindow(this);
		popupWindow.setContentView(containerBgView);
		// A background drawable is set so that touches outside the popup and the back key can
		// dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LayoutParams.MATCH_PARENT);
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAtLocation((View) findViewById(R.id.main),
                Gravity.BOTTOM, 0, 0);

		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);  
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		// The keyboard toggle is delayed 200 ms so it runs after the popup is shown and the edit
		// text has taken focus.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 200);

		fason_tv = (TextView) containerBgView.findViewById(R.id.fason_tv);
		pinlun_et = (EditText) containerBgView.findViewById(R.id.pinlun_et);
		pinlun_et.requestFocus();
		fason_tv.setOnClickListener(ViewClick);

		if (!TextUtils.isEmpty(commName) && !TextUtils.isEmpty(byCommName)) {
			pinlun_et.setHint(commName + "回复" + byCommName);
		}
		// The focused edit text gets the back key first, so it dismisses the popup here and
		// consumes the key; this stops the back key from also closing the activity.
		pinlun_et.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean consumed = false;
				if (keyCode == KeyEvent.KEYCODE_BACK && popupWindow != null
						&& popupWindow.isShowing()) {
					popupWindow.dismiss();
					consumed = true;
				}
				return consumed;
			}
		});
	}

	/**
	 * Loads the activity details in a dialog task and redraws every section from the response; it
	 * runs on first load and again each time the details broadcast arrives.
	 */
	private void getDetails() {
		// Counts how many 50dp avatars with a 3dp gap fit across the screen with 8dp padding on
		// each side; the extra 3dp makes up for the last avatar having no gap after it. With dp2px
		// giving 24, 9 and 150 pixels and a 1080-pixel screen: (1080 - 48 + 9) / 159 = 1041 / 159
		// = 6 avatars.
		member_count = (AppConfig.getInstance().getScreenWidth() - (PixelUtil.dp2px(8) * 2)
				+ PixelUtil.dp2px(3))
				/ (PixelUtil.dp2px(50) + PixelUtil.dp2px(3));
		// Integer division yields 0 when not even one avatar fits, and then no request is made at
		// all.
		if (member_count != null && member_count > 0) {
			new BaseCustomDialogTask(this, "", true) {
				@Override
				protected Bundle doInBackground(Integer... arg0) {
					return ClubBusiness.getInstance().getActivityDetails(
							AppConfig.getInstance().getAccount_id(),
							activity_id, String.valueOf(member_count));
				}

				@Override
				protected void onPostExecute(Bundle bundle) {
					super.onPostExecute(bundle);
					// A missing bundle means the request returned nothing, and then the toast
					// shows the network message; a bundle with success false shows the server's
					// message.
					if (bundle != null && bundle.getBoolean("success")) {
						activityDetails = (ActivityDetails) bundle
								.getSerializable("activityDetails");
						if (activityDetails != null) {
							ImageLoderUtil.getInstance(HuodongDetailsActivity.this)
									.displayImage(top_imageview, 
											activityDetails.getActivity_image(),
											R.mipmap.henpai);
							// Runs after the image loader so that a frame handed to the handler
							// replaces the loaded image.
							getFrameAtTime();
							circle_activity_tv.setText(activityDetails
									.getCircle_activity_status_name());
							activity_name_tv.setText(activityDetails
									.getActivity_name());
							circle_name.setText(activityDetails
									.getCircle_name());
							activity_price_tv.setText("￥"
									+ activityDetails.getActivity_price());
							// A maximum of 0 or less is shown as unlimited.
							if (activityDetails.getActivity_maxmember() != null && Integer.valueOf(activityDetails.getActivity_maxmember()) > 0 ) {
								activity_maxmember.setText(activityDetails.getActivity_maxmember() + "人");
							} else {
								activity_maxmember.setText("无限制");
							}
							// With no expiry date only the start date is shown; otherwise the
							// range is joined with the "to" character.
							if (! TextUtils.isEmpty(activityDetails.getExpired_date())) {
								activity_date.setText(activityDetails
										.getEffective_date() + "至"
										+ activityDetails.getExpired_date());
							} else {
								activity_date.setText(activityDetails
										.getEffective_date());
							}
							activity_address_tv.setText(activityDetails.getActivity_address());
							// activity_content is treated as a URL and loaded into the web view;
							// the web section is hidden when it is empty.
							if (!TextUtils.isEmpty(activityDetails
									.getActivity_content())) {
								webview.loadUrl(activityDetails
										.getActivity_content());
								ll_webview.setVisibility(View.VISIBLE);
							} else {
								ll_webview.setVisibility(View.GONE);
							}

							// Only is_recommend equal to 1 shows the discount section; null or any
							// other value hides it and clears its text.
							if (activityDetails.getIs_recommend() != null
									&& 1 == activityDetails.getIs_recommend()) {
								ll_youhui_info.setVisibility(View.VISIBLE);
								tv_recommend_des.setText(activityDetails
										.getRecommend_desc());
							} else {
								ll_youhui_info.setVisibility(View.GONE);
								tv_recommend_des.setText("");
							}

							join_peoples_tv.setText("("+activityDetails
									.getParticipate_number()+")");
							final ArrayList<Participate> participate_list = activityDetails
									.getParticipate_list();
							// Cleared on every reload, so an empty participant list leaves the row
							// blank instead of keeping old avatars.
							images_ll.removeAllViews();
							if (participate_list != null
									&& participate_list.size() > 0) {
								addMember_Imgs(participate_list);
							}
							
							ArrayList<Comment> comment_list = activityDetails
									.getComment_list();
							// The old comment views are removed only when the new response has
							// comments.
							if (comment_list != null && comment_list.size() > 0) {
								mescomm_ll.removeAllViews();
								for (int i = 0; i < comment_list.size(); i++) {
									// Declared final so the click listeners below keep a reference
									// to this iteration's comment.
									final Comment comment = comment_list.get(i);
									final View view = inflater.inflate(
											R.layout.item_activity_comm_desc,
											null);
									
									view.findViewById(R.id.iv_my_head).setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											
											// Tapping one's own avatar does nothing; for anyone
											// else the server says whether they are a friend, and
											// that decides between the friend profile and the
											// say-hi screen.
											if (!AppConfig.getInstance().getAccount_id().equals(comment.getAccount_id())) {
												new BaseCustomDialogTask(
														HuodongDetailsActivity.this, "",
														false) {
													@Override
													protected Bundle doInBackground(Integer... arg0) {
														return ChatBusiness.getInstance().getWhetherFriend(AppConfig.getInstance().getAccount_id(), comment.getAccount_id());
													}
													@Override
													protected void onPostExecute(
															Bundle bundle) {
														super.onPostExecute(bundle);
														if (bundle != null
																&& bundle.getBoolean("success")) {
															// is_friend 1 opens the friend profile, 0 opens the
															// greeting screen with type 1007; any other value
															// opens nothing.
															if (bundle.getInt("is_friend") == 1) {
																Intent intent = new Intent(HuodongDetailsActivity.this,FriendDescActivity.class);
																intent.putExtra("friend_account_id", comment.getAccount_id());
																startActivity(intent);
															} else if (bundle.getInt("is_friend") == 0){
																Intent intent = new Intent(HuodongDetailsActivity.this,FriendDescSayHiActivity.class);
																intent.putExtra("friend_account_id", comment.getAccount_id());
																intent.putExtra("type", "1007");
																startActivity(intent);
															}
														}else{
															Toast.makeText(HuodongDetailsActivity.this, bundle.getString("message"), Toast.LENGTH_LONG).show();
														}
													}
												}.execute();
											}
										}
									});
									ImageLoderUtil.getInstance(HuodongDetailsActivity.this).displayImage((RoundedImageView)view.findViewById(R.id.iv_my_head), comment.getHead_image(), R.mipmap.not_head);
									((TextView) view.findViewById(R.id.user_name))
											.setText(comment
													.getMini_name());
									TextView car_model = (TextView) view.findViewById(R.id.car_model);
									if (! TextUtils.isEmpty(comment.getDefault_vehicle_model())) {
										car_model.setText(comment.getDefault_vehicle_model());
									} else {
										car_model.setText("未添加爱车");
									}
									// A publish time that does not parse leaves the time view as
									// the layout had it, and only the stack trace is printed.
									try {
										((TextView) view.findViewById(R.id.time))
										.setText(dateFormat.format(dateStrFormat.parse(comment.getPublish_time())));
									} catch (ParseException e) {
										e.printStackTrace();
									}

									// This local TextView hides the comment_content String field
									// inside the loop; the reply handler below still fills the
									// fields through commName and the others, not through this
									// name.
									TextView comment_content = (TextView) view
											.findViewById(R.id.comment_content);
									comment_content.setBackgroundResource(R.drawable.item_bg_selector_car_friend);
									comment_content.setText(comment
											.getComment_content());
									// Only comments written by other accounts can be tapped to
									// reply, which targets the whole comment by its comment id.
									if (!AppConfig.getInstance().getAccount_id().equals(comment.getAccount_id())) {
										comment_content
										.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												commName = AppConfig
														.getInstance()
														.getMininame();
												byCommName = comment
														.getMini_name();
												reply_account_id = comment
														.getAccount_id();
												group_id = comment
														.getComment_id();
												showDialog();
											}
										});
									}
									
									LinearLayout comm_ll = (LinearLayout) view
											.findViewById(R.id.comm_ll);
									ArrayList<Reply> comment_content_list = comment
											.getReply_list();
									if (comment_content_list != null
											&& comment_content_list.size() > 0) {
										for (int j = 0; j < comment_content_list
												.size(); j++) {
											final Reply reply = comment_content_list
													.get(j);
											final View item_comm_view = inflater
													.inflate(R.layout.item_comm, null);
											((TextView) item_comm_view
													.findViewById(R.id.comm_name))
													.setText(reply
															.getMini_name());
											
											((TextView) item_comm_view
													.findViewById(R.id.comm_content))
													.setText(reply
															.getComment_content());

											// The reply marker and target name are shown only when
											// the reply answers a named user.
											if (!TextUtils.isEmpty(reply
													.getReply_mini_name())) {
												item_comm_view
														.findViewById(
																R.id.huifu)
														.setVisibility(
																View.VISIBLE);

												((TextView) item_comm_view.findViewById(R.id.reply_mini_name))
														.setText(reply.getReply_mini_name());
											}
											// Tapping a reply by someone else answers that person
											// in the same thread, using the reply's group id.
											if (!AppConfig.getInstance().getAccount_id().equals(reply.getAccount_id())) {
												item_comm_view
														.setOnClickListener(new View.OnClickListener() {
															@Override
															public void onClick(View v) {
																commName = AppConfig
																		.getInstance()
																		.getMininame();
																byCommName = reply.getMini_name();
																reply_account_id = reply.getAccount_id();
																group_id=reply.getGroup_id();
																showDialog();
															}
														});
											}
											comm_ll.addView(item_comm_view);
										}
									}
									// lp and line are fields, but each comment gets a new one, so
									// every comment view ends with its own 1dp separator with 5dp
									// margins above and below.
									lp = new LinearLayout.LayoutParams(
											LayoutParams.MATCH_PARENT,
											PixelUtil.dp2px(1,
													HuodongDetailsActivity.this));
									line = new View(HuodongDetailsActivity.this);
									
									line.setBackgroundColor(0xFFEFEFEF);
									lp.topMargin = PixelUtil.dp2px(5, 
											HuodongDetailsActivity.this);
									lp.bottomMargin = PixelUtil.dp2px(5, 
											HuodongDetailsActivity.this);
									((LinearLayout) view).addView(line, lp);
									mescomm_ll.addView(view);
								}
							}

							// The button label follows is_participate: an ended activity (status
							// 1002) becomes a grey button that cannot be clicked, a type 1002
							// activity shows the price in the join label, and type 1001 shows
							// plain join.
							if (activityDetails.getIs_participate() == 0) {// 未参与
								if (activityDetails.getCircle_activity_status()
										.equals("1002")) {
									next_button.setText("活动已结束");
									next_button.setBackgroundResource(R.drawable.club_btn_gray_corner);
									next_button.setClickable(false);
								} else if (activityDetails
										.getCircle_activity_type().equals(
												"1002")) {
									next_button.setText("支付"
											+ activityDetails.getActivity_price()
											+ "元报名参加");
								} else if (activityDetails
										.getCircle_activity_type().equals(
												"1001")) {
									next_button.setText("报名参加");
								}
							} else if (activityDetails.getIs_participate() == 1) {
								next_button.setText("查看订单");
							} else if (activityDetails.getIs_participate() == 2) {
								next_button.setText("待支付");
							}
							
							// For a logged-out user this overrides the label set above: an ended
							// activity stays disabled and anything else reads join, which sends
							// the user to login when clicked.
							if (TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
								if (activityDetails.getCircle_activity_status()
										.equals("1002")) {
									next_button.setText("活动已结束");
									next_button.setBackgroundResource(R.drawable.club_btn_gray_corner);
									next_button.setClickable(false);
								} else {
									next_button.setText("报名参加");
								}
							}
						}
					} else {
						Toast.makeText(HuodongDetailsActivity.this, bundle != null ? bundle.getString("message") : "请检查网络连接!", Toast.LENGTH_LONG).show();
					}
				}
			}.execute();
		}
	}
	
	

	/**
	 * Runs a MediaMetadataRetriever on a new thread and posts the frame it returns to handler; the
	 * retriever is also kept in the media field.
	 */
	private void getFrameAtTime() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
				media = retriever;
				try {
					if (Build.VERSION.SDK_INT >= 14) {
					}
					Message msg = handler.obtainMessage();
					msg.what = VIDEO_FRAME_AT_TIME;
					// The handler ignores a null frame, so the header image changes only when a
					// bitmap comes back.
					msg.obj = retriever.getFrameAtTime();
					handler.sendMessage(msg);
				} finally {
					try {
						retriever.release();
					} catch (IOException e) {
						GartetroLogger.e(TAG, e);
					}
				}
			}
		}).start();
	}

	/**
	 * Sends comment_content with the reply target fields to the server; on success it sends the
	 * details broadcast so the receiver calls getDetails and the new comment appears.
	 */
	public void saveComm() {
		new BaseCustomDialogTask(this, "") {
			@Override
			protected Bundle doInBackground(Integer... arg0) {
				// activityDetails must be loaded by now; the popup that calls this opens only from
				// views that exist once the page is drawn.
				return ClubBusiness.getInstance().saveComm(
						AppConfig.getInstance().getAccount_id(),
						activityDetails.getActivity_id(), comment_content,
						reply_account_id,
						group_id);
			}

			@Override
			protected void onPostExecute(Bundle bundle) {
				super.onPostExecute(bundle);
				// The popup is closed whether the save succeeds or fails.
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				if (bundle != null && bundle.getBoolean("success")) {
					sendBroadcast(new Intent("com.gartetro.yxzjHUODONG_DETAILS"));
				}else{
					Toast.makeText(HuodongDetailsActivity.this, bundle != null ? bundle.getString("message") : "请检查网络连接!", Toast.LENGTH_LONG).show();
				}
			}
		}.execute();
	}

	/**
	 * Draws up to member_count participant avatars, 50dp square with 3dp right and 7dp top and
	 * bottom margins, into images_ll.
	 */
	private void addMember_Imgs(ArrayList<Participate> participate_list) {
		LayoutInflater inflater = getLayoutInflater();
		View view;
		images_ll.removeAllViews();
		Participate participate;
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				PixelUtil.dp2px(50), PixelUtil.dp2px(50));
		p.rightMargin = PixelUtil.dp2px(3, this);
		p.bottomMargin = PixelUtil.dp2px(7, this);
		p.topMargin = PixelUtil.dp2px(7, this);
		// When there are more participants than fit, only the first member_count are drawn, and
		// the i == 9 check stops after ten even if more would fit; for example with member_count 6
		// and 8 participants, six avatars are shown.
		if (participate_list.size() > member_count) {
			for (int i = 0; i < member_count; i++) {
				participate = participate_list.get(i);
				view = inflater.inflate(R.layout.club_member_img, null);
				ImageLoderUtil.getInstance(this).displayImage((RoundedImageView)view.findViewById(R.id.iv_member_image), participate.getHead_image(),R.mipmap.not_head);
				images_ll.addView(view, p);
				if (i == 9) {
					break;
				}
			}
		} else {
			// When all participants fit, each one is drawn.
			for (Participate par : participate_list) {
				view = inflater.inflate(R.layout.club_member_img, null);
				ImageLoderUtil.getInstance(this).displayImage((RoundedImageView)view.findViewById(R.id.iv_member_image), par.getHead_image(),R.mipmap.not_head);
				images_ll.addView(view, p);
			}
		}
	}
	/**
	 * Set in initView; onDestroy checks it for null before unregistering.
	 */
	Broadcast broadcast = null;
	class Broadcast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent arg1) {
			// Runs on the main thread, so the reload starts the same way as the first load.
			getDetails();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (broadcast != null) {
			// Pairs with registerReceiver in initView so the activity does not stay registered
			// after it is destroyed.
			unregisterReceiver(broadcast);
		}
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
		GartetroLogger.d(TAG, "onRegeocodeSearched...");
	}
	
	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		GartetroLogger.d(TAG, "onGeocodeSearched...");
		// 0 is success; the other codes reported here are 27, shown as a network failure, and 32,
		// shown as an invalid key; anything else shows the raw code.
		if (rCode == 0) {
			if (result != null) {

				List<GeocodeAddress> adderssList = result
						.getGeocodeAddressList();
				if (adderssList != null && adderssList.size() > 0) {

					// Only the first match is used as the destination.
					GeocodeAddress geocodeAddress = adderssList.get(0);

					LatLonPoint endPoint = geocodeAddress.getLatLonPoint();

					// The start point is the last location LocationHelper recorded; without one no
					// route is requested.
					if (LocationHelper.lastAmapLocationl != null) {
						initGuid();

						NaviLatLng mNaviStart = new NaviLatLng(
								LocationHelper.lastAmapLocationl.getLatitude(),
								LocationHelper.lastAmapLocationl.getLongitude());
						NaviLatLng mNaviEnd = new NaviLatLng(
								endPoint.getLatitude(), endPoint.getLongitude());

						// 初始化进度条对话框
						initDialog();
						ArrayList<NaviLatLng> mStartPoints = new ArrayList<NaviLatLng>();
						ArrayList<NaviLatLng> mEndPoints = new ArrayList<NaviLatLng>();
						mStartPoints.add(mNaviStart);
						mEndPoints.add(mNaviEnd);

						// Asks for one driving route from start to end; a successful result comes
						// back through onCalculateRouteSuccess.
						AMapNavi.getInstance(this).calculateDriveRoute(
								mStartPoints, mEndPoints, null,
								AMapNavi.DrivingDefault);
					} else {
						Toast.makeText(this, "对不起，未获取到位置信息!",
								Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(this, "对不起，没有搜索到坐标!",
							Toast.LENGTH_SHORT).show();
				}

			} else {
				Toast.makeText(this, "对不起，没有搜索到相关数据!",
						Toast.LENGTH_SHORT).show();
			}

		} else if (rCode == 27) {
			Toast.makeText(this, "搜索失败,请检查网络连接!", Toast.LENGTH_SHORT).show();
		} else if (rCode == 32) {
			Toast.makeText(this, "key验证无效!", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "未知错误，请稍后重试!错误码为:" + rCode, Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * The result is delivered later to onGeocodeSearched, since this object registered itself as
	 * the listener in onCreate.
	 */
	public void getLatlon(String name, String cityCode) {
		GeocodeQuery query = new GeocodeQuery(name, cityCode);// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
		geocoderSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求
	}
	
	@Override
	public void onCalculateRouteSuccess() {
		super.onCalculateRouteSuccess();
		Intent intent = new Intent(this, SimpleNaviActivity.class);
		startActivity(intent);
	}
}
