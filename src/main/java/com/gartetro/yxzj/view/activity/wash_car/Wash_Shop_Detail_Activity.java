/*
 * Shows a car-wash provider's detail screen, built from two pages that swap in place. On create,
 * the provider id is read from the intent. If a last known location exists, an async task fetches
 * the provider detail with that location, then fills the image banner, the comment list, the name,
 * the rating and the address. Pulling up on page one fetches the picture-and-text images and
 * slides page two in, and pulling down on page two returns to page one. providerDetail is shared
 * state: the detail fetch sets it, and refreshUi and the click handlers for route calculation,
 * dialing and the remark list read it.
 */
package com.gartetro.yxzj.view.activity.wash_car;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;
import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView_B;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.widget.MyListView_B;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.ProviderCommentAdapter;
import com.gartetro.yxzj.amapnavi.Base_Navi_Pre_Activity;
import com.gartetro.yxzj.amapnavi.SimpleNaviActivity;
import com.gartetro.yxzj.amapnavi.TTSController;
import com.gartetro.yxzj.bean.Detail_Image;
import com.gartetro.yxzj.bean.maintance.Provider_RemarkDetail;
import com.gartetro.yxzj.bean.washcar.WashProviderDetail;
import com.gartetro.yxzj.business.asyntask.washcar.GetWashProviderDetailImageTask;
import com.gartetro.yxzj.business.asyntask.washcar.GetWashProviderDetailTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.ImageLoderUtil;
import com.gartetro.yxzj.utils.LocationHelper;
import com.gartetro.yxzj.view.activity.BigPhoto_Net_Product_Detail_Activity;
import com.gartetro.yxzj.view.activity.car_maintenance.ProviderImageHolderView;
import com.gartetro.yxzj.widget.CallPopupWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * stop_location_ondestroy, initGuid, initDialog and onCalculateRouteSuccess are inherited from
 * Base_Navi_Pre_Activity, which this screen relies on for driving-route calculation.
 */
public class Wash_Shop_Detail_Activity extends Base_Navi_Pre_Activity {

    private MyListView_B remark_data_list;
    private ProviderCommentAdapter providerCommentAdapter;
    /**
     * Stays null until a detail fetch succeeds and returns a non-null object, so the address and
     * dial handlers check it before use.
     */
    private WashProviderDetail providerDetail;
    /**
     * Read once from the intent and passed to both fetch tasks, the service fragment and the
     * remark list screen.
     */
    private String provider_id;
    private ConvenientBanner convenientBanner;
    private TextView tv_provideer_name, tv_provider_address, tv_score;
    private RatingBar rt_level;
    private LinearLayout ll_dial;
    /**
     * Only one of views 2 and 3 is visible on page two: view 2 when the image fetch returned
     * pictures, view 3 when it returned none. Both return to page one on pull-down.
     */
    private PullToRefreshScrollView pull_refresh_scrollview_2, pull_refresh_scrollview_3;
    private LinearLayout ll_provider_remark;
    // 导航起点经纬度
    private NaviLatLng mNaviStart;
    // 导航终点经纬度
    private NaviLatLng mNaviEnd;
    private ImageView iv_no_img;
    /**
     * Page-one scroll view: pulling down reloads the detail, and pulling up switches to page two.
     */
    private PullToRefreshScrollView_B pull_refresh_scrollview_1;
    private LinearLayout ll_page1;
    private LinearLayout ll_page2;
    private LinearLayout ll_remark, ll_address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wash_shop_detail);
        provider_id = getIntent().getStringExtra("provider_id");
        // Defaults to true when the caller does not pass the extra.
        stop_location_ondestroy = getIntent().getBooleanExtra("stop_location_ondestroy", true);
        GartetroLogger.d(TAG, "provider_id:" + provider_id);
        // Text-to-speech is started here so spoken guidance is ready if navigation is launched
        // from this screen.
        TTSController.getInstance(this).startSpeaking();
        initView();
        initData();
        // The fragment is found by tag in the layout inflated by setContentView, so this lookup
        // must come after setContentView. The fragment then gets the provider id through its
        // public field.
        Wash_Service_Fragment washServiceFragment = (Wash_Service_Fragment) getSupportFragmentManager().findFragmentByTag("Wash_Service_Fragment");
        washServiceFragment.provider_id = provider_id;
    }

    @Override
    protected void initView() {
        initTopBarForLeft("店铺详情");
        ll_provider_remark = (LinearLayout) this.findViewById(R.id.ll_provider_remark);
        ll_provider_remark.setOnClickListener(new ViewClick());
        tv_score = (TextView) this.findViewById(R.id.tv_score);
        tv_provideer_name = (TextView) this.findViewById(R.id.tv_provideer_name);
        convenientBanner = (ConvenientBanner) this.findViewById(R.id.convenientBanner);
        tv_provider_address = (TextView) this.findViewById(R.id.tv_provider_address);
        remark_data_list = (MyListView_B) this.findViewById(R.id.remark_data_list);
        remark_data_list.setOnItemClickListener(new ItemClick());
        rt_level = (RatingBar) this.findViewById(R.id.rt_level);
        ll_dial = (LinearLayout) this.findViewById(R.id.ll_dial);
        ll_dial.setOnClickListener(new ViewClick());
        ll_page1 = (LinearLayout) this.findViewById(R.id.ll_page1);
        ll_page2 = (LinearLayout) this.findViewById(R.id.ll_page2);
        ll_address = (LinearLayout) this.findViewById(R.id.ll_address);
        ll_address.setOnClickListener(new ViewClick());
        // 第一页
        pull_refresh_scrollview_1 = (PullToRefreshScrollView_B) this.findViewById(R.id.pull_refresh_scrollview_1);
        // Page one's footer shows only an image hint, with its text hidden; page two's headers
        // below are set up the same way.
        pull_refresh_scrollview_1.getFootImageView().setImageResource(R.mipmap.t);
        pull_refresh_scrollview_1.getFootTextView().setVisibility(View.GONE);
        // OnRefreshListener2 is used because page one needs different actions for pull-down and
        // pull-up.
        pull_refresh_scrollview_1.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Re-runs initData, which either fetches the detail again or, without a location,
                // only ends the refresh.
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                //获取商家详情图文详情
                getProviderDetailImage();
                ll_page2.setVisibility(View.VISIBLE);
                ll_page2.startAnimation(AnimationUtils.loadAnimation(Wash_Shop_Detail_Activity.this, R.anim.push_bottom_in));
                ll_page1.setVisibility(View.GONE);
                // Ends the pull state at once, without waiting for the image fetch, so page one
                // can be pulled again after returning.
                pull_refresh_scrollview_1.onRefreshComplete();
            }
        });
        // 第二页
        pull_refresh_scrollview_2 = (PullToRefreshScrollView) this.findViewById(R.id.pull_refresh_scrollview_2);
        pull_refresh_scrollview_2.getHeadImageView().setImageResource(R.mipmap.t);
        pull_refresh_scrollview_2.getHeadTextView().setVisibility(View.GONE);
        // Views 2 and 3 share the same return-to-page-one behaviour, since either may be the
        // visible one.
        pull_refresh_scrollview_2.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                ll_page1.setVisibility(View.VISIBLE);
                ll_page2.setVisibility(View.GONE);
                ll_page1.startAnimation(AnimationUtils.loadAnimation(Wash_Shop_Detail_Activity.this, R.anim.slide_in_from_top));
                pull_refresh_scrollview_2.onRefreshComplete();
            }
        });
        pull_refresh_scrollview_3 = (PullToRefreshScrollView) this.findViewById(R.id.pull_refresh_scrollview_3);
        pull_refresh_scrollview_3.getHeadImageView().setImageResource(R.mipmap.t);
        pull_refresh_scrollview_3.getHeadTextView().setVisibility(View.GONE);
        pull_refresh_scrollview_3.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                ll_page1.setVisibility(View.VISIBLE);
                ll_page2.setVisibility(View.GONE);
                ll_page1.startAnimation(AnimationUtils.loadAnimation(Wash_Shop_Detail_Activity.this, R.anim.slide_in_from_top));
                pull_refresh_scrollview_3.onRefreshComplete();
            }
        });
        iv_no_img = (ImageView) this.findViewById(R.id.iv_no_img);
        ll_remark = (LinearLayout) this.findViewById(R.id.ll_remark);
    }

    @Override
    protected void initData() {
        // getProviderDetail reads longitude and latitude from this location, so the fetch only
        // runs when one exists. Otherwise the refresh is just ended.
        if (LocationHelper.lastAmapLocationl != null) {
            getProviderDetail();//先获取商家详情了展示信息
        } else {
            pull_refresh_scrollview_1.onRefreshComplete();
        }
    }

    private void getProviderDetailImage() {
        new GetWashProviderDetailImageTask(this, "", provider_id, new GetWashProviderDetailImageTask.GetProviderDetaiFinishedListener() {
            @Override
            public void onGetProviderDetaiFinishedListener(Bundle result) {
                // On failure nothing on page two changes, so earlier images and visibility stay as
                // they were.
                if (result.getBoolean("success")) {
                    final List<Detail_Image> datas = (List<Detail_Image>) result.getSerializable("list");
                    LinearLayout ll_image = (LinearLayout) findViewById(R.id.ll_image);
                    // Old image views are cleared first so that repeated pull-ups do not stack
                    // duplicate images.
                    ll_image.removeAllViews();
                    if (datas != null && datas.size() > 0) {
                        final List<View> views = new ArrayList<View>();
                        for (int i = 0; i < datas.size(); i++) {
                            // A final copy of the index is captured so each image's click opens
                            // the full-size viewer at its own position, with the whole list passed
                            // along.
                            final int position = i;
                            ImageView img = new ImageView(Wash_Shop_Detail_Activity.this);
                            img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Wash_Shop_Detail_Activity.this, BigPhoto_Net_Product_Detail_Activity.class);
                                    intent.putExtra("position", position);
                                    intent.putExtra("imgurls", (Serializable) datas);
                                    startActivity(intent);
                                }
                            });
                            // The height keeps the image's aspect ratio at full screen width. For
                            // example, screen width 1080 with an 800×600 image gives 1080*600/800
                            // = 810 px. The multiplication comes before the integer division so
                            // that precision is kept.
                            img.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppConfig.getInstance().getScreenWidth() * datas.get(i).getImage_height().intValue() / datas.get(i).getImage_width().intValue()));
                            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            // jiazai_no_img is the placeholder shown for this image.
                            ImageLoderUtil.getInstance(Wash_Shop_Detail_Activity.this).displayImage(img, datas.get(i).getImage_url(), R.mipmap.jiazai_no_img);
                            ll_image.addView(img);
                            views.add(img);
                        }
                        // Picks which page-two scroll view is visible depending on whether any
                        // images came back.
                        pull_refresh_scrollview_2.setVisibility(View.VISIBLE);
                        pull_refresh_scrollview_3.setVisibility(View.GONE);
                    } else {
                        pull_refresh_scrollview_2.setVisibility(View.GONE);
                        pull_refresh_scrollview_3.setVisibility(View.VISIBLE);
                    }
                }
            }
        }).execute();
    }

    private void getProviderDetail() {
        // Longitude is passed before latitude here, the reverse of the NaviLatLng order used for
        // routing below. initData guarantees that lastAmapLocationl is non-null at this point.
        new GetWashProviderDetailTask(this, "正在获取商家详情..",
                provider_id, LocationHelper.lastAmapLocationl.getLongitude(), LocationHelper.lastAmapLocationl.getLatitude(), new GetWashProviderDetailTask.GetProviderDetaiFinishedListener() {
            @Override
            public void onGetProviderDetaiFinishedListener(Bundle result) {
                if (result.getBoolean("success")) {
                    providerDetail = (WashProviderDetail) result.getSerializable("providerDetail");
                    if (providerDetail != null) {
                        // The top bar title changes from the generic text to the provider's name.
                        initTopBarForLeft(providerDetail.getProvider_name());
                        List<Detail_Image> images = providerDetail.getProvider_image_list();
                        // A null or empty image list hides the banner and shows the iv_no_img
                        // image instead.
                        if (images != null && images.size() > 0) {
                            iv_no_img.setVisibility(View.GONE);
                            convenientBanner.setVisibility(View.VISIBLE);
                            // Each banner page gets a ProviderImageHolderView; the two indicator
                            // images mark normal and focused pages.
                            convenientBanner.setPages(new CBViewHolderCreator<ProviderImageHolderView>() {
                                        @Override
                                        public ProviderImageHolderView createHolder() {
                                            return new ProviderImageHolderView(new ProviderImageHolderView.ItemClick() {
                                                @Override
                                                public void onItemClick(View v) {
                                                    // A banner tap only logs the current banner index.
                                                    GartetroLogger.d(TAG, "点击位置: " + convenientBanner.index);
                                                }
                                            });
                                        }
                                    }, images)
                                    .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                                    .setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer);
                        } else {
                            iv_no_img.setVisibility(View.VISIBLE);
                            convenientBanner.setVisibility(View.GONE);
                        }
                        List<Provider_RemarkDetail> commentlist = providerDetail.getComment_list();
                        fillCommentList(commentlist);
                        refreshUi();
                    }
                }
                // The refresh is ended whether or not the fetch succeeded, so the pull indicator
                // never stays stuck. The footer image is hidden after each load.
                pull_refresh_scrollview_1.onRefreshComplete();
                pull_refresh_scrollview_1.getFootImageView().setVisibility(View.GONE);
            }
        }).execute();
    }

    /**
     * Creates the adapter on the first call and reuses it afterwards, swapping in the new data and
     * notifying the list. A null or empty list hides the whole comment section.
     */
    private void fillCommentList(List<Provider_RemarkDetail> commentlist) {
        if (commentlist != null && commentlist.size() > 0) {
            ll_remark.setVisibility(View.VISIBLE);
            if (providerCommentAdapter == null) {
                providerCommentAdapter = new ProviderCommentAdapter(Wash_Shop_Detail_Activity.this, commentlist);
                remark_data_list.setAdapter(providerCommentAdapter);
            } else {
                providerCommentAdapter.setDatas(commentlist);
                providerCommentAdapter.notifyDataSetChanged();
            }
        } else {
            ll_remark.setVisibility(View.GONE);
        }
    }

    private void refreshUi() {
        tv_provideer_name.setText(providerDetail.getProvider_name());
        // intValue drops the fraction, so a score of 4.6 shows 4 stars while the text below shows
        // "4.6分".
        rt_level.setRating(providerDetail.getProvider_score().intValue());//星级
        tv_score.setText(providerDetail.getProvider_score() + "分");
        tv_provider_address.setText(providerDetail.getProvider_address());//地址
    }

    private class ItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
        }
    }

    // 启动引导
    @Override
    public void onCalculateRouteSuccess() {
        super.onCalculateRouteSuccess();
        Intent intent = new Intent(Wash_Shop_Detail_Activity.this, SimpleNaviActivity.class);
        startActivity(intent);
    }

    // 监听
    private class ViewClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_address:
                    // Routing needs both a current location and a loaded provider detail. Each
                    // missing piece gets its own toast.
                    if (LocationHelper.lastAmapLocationl != null) {
                        // 设置起点
                        mNaviStart = new NaviLatLng(LocationHelper.lastAmapLocationl.getLatitude(), LocationHelper.lastAmapLocationl.getLongitude());
                        // 设置终点
                        if (providerDetail != null) {
                            mNaviEnd = new NaviLatLng(providerDetail.getLatitude(), providerDetail.getLongitude());
                            // The base-class setup steps run before the route request is sent.
                            initGuid();
                            initDialog();
                            //计算路线
                            ArrayList<NaviLatLng> mStartPoints = new ArrayList<NaviLatLng>();
                            ArrayList<NaviLatLng> mEndPoints = new ArrayList<NaviLatLng>();
                            mStartPoints.add(mNaviStart);
                            mEndPoints.add(mNaviEnd);
                            // Requests a route with one start point, one end point, no waypoints
                            // and the default driving strategy. The result comes back through
                            // onCalculateRouteSuccess.
                            AMapNavi.getInstance(Wash_Shop_Detail_Activity.this).calculateDriveRoute(mStartPoints, mEndPoints, null, AMapNavi.DrivingDefault);
                        } else {
                            Toast.makeText(Wash_Shop_Detail_Activity.this, "未获取到商家信息..", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(Wash_Shop_Detail_Activity.this, "未获取到当前定位..", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.ll_dial:
                    // The call popup opens only when a provider detail is loaded and its mobile
                    // number is non-empty.
                    if (providerDetail != null && !TextUtils.isEmpty(providerDetail.getProvider_mobile())) {
                        // 打电话提示界面
                        CallPopupWindow callPopupWindow = new CallPopupWindow(Wash_Shop_Detail_Activity.this, providerDetail.getProvider_mobile());
                        // The popup is shown centered over the ll_detail_main root view with no
                        // offset.
                        callPopupWindow.showAtLocation((View) findViewById(R.id.ll_detail_main), Gravity.CENTER, 0, 0);
                    } else {
                        Toast.makeText(Wash_Shop_Detail_Activity.this, "未获取到电话", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.ll_provider_remark:
                    // Opens the full remark list for the same provider id this screen was started
                    // with.
                    Intent intent = new Intent(Wash_Shop_Detail_Activity.this, Wash_Provider_Remark_List_Activity.class);
                    intent.putExtra("provider_id", provider_id);
                    startActivity(intent);
                    break;
            }
        }
    }

}
