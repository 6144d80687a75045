/*
 * Shows one maintenance shop, chosen by the "provider_id" intent extra, across two pages. The
 * first page holds a banner, name, score, address and a service list, and pulling up reveals a
 * second page of full-width detail images. onCreate runs initView, which wires every view and
 * listener, and then initData, which resets the booking button and fetches the details only when a
 * last known location exists. The detail callback fills the banner and calls refreshUi, which
 * fills the service list. Picking a service enables booking, and tapping the address calculates a
 * drive route whose success opens the navigation screen.
 */
package com.gartetro.yxzj.view.activity.car_maintenance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;
import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.util.AndroidUtil;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Privider_Detail_Service_Adapter;
import com.gartetro.yxzj.amapnavi.Base_Navi_Pre_Activity;
import com.gartetro.yxzj.amapnavi.SimpleNaviActivity;
import com.gartetro.yxzj.amapnavi.TTSController;
import com.gartetro.yxzj.bean.Detail_Image;
import com.gartetro.yxzj.bean.ProviderDetail;
import com.gartetro.yxzj.bean.ProviderServiceType;
import com.gartetro.yxzj.business.asyntask.carmaintance.GetProviderDetailImageTask;
import com.gartetro.yxzj.business.asyntask.carmaintance.GetProviderDetailTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.ImageLoderUtil;
import com.gartetro.yxzj.utils.LocationHelper;
import com.gartetro.yxzj.view.activity.BigPhoto_Net_Product_Detail_Activity;
import com.gartetro.yxzj.view.activity.login.LoginActivity;
import com.gartetro.yxzj.widget.CallPopupWindow;
import com.gartetro.yxzj.widget.Service_Right_PopupWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 维保门店详情
 */
public class Maintance_Shop_Detail_Activity extends Base_Navi_Pre_Activity {

    private RatingBar rt_level;//门店评分

    private ListView data_list;//服务类型列表
    private Button btn_yuyue;//预约
    private TextView tv_score;//评分
    private TextView tv_provider_service_type_num;//商家服务数量
    private TextView tv_provideer_name;//商家名称
    private LinearLayout ll_dial;//拨打电话
    private LinearLayout ll_address;//点击后导航

    private String provider_id;//商家id

    /**
     * Replaced wholesale by each detail fetch; ItemClick flips the selection flags on these same
     * objects and indexes into this list by row position.
     */
    private List<ProviderServiceType> services;//商家提供的服务列表
    private Privider_Detail_Service_Adapter service_adapter;
    /**
     * Null after every initData; the booking button is enabled only by the two selection paths, so
     * a booking click can read it without a null check.
     */
    private ProviderServiceType selectedService;//选中的服务
    private ProviderDetail providerDetail;//商家详情
    private TextView tv_provider_address;//地址
    private ConvenientBanner convenientBanner;//商家图片banner
    private RelativeLayout ll_provider_remark;//查看评论

    /**
     * Start is built from the last known location and end from the shop coordinates, both in
     * latitude-then-longitude order.
     */
    private NaviLatLng mNaviStart;
    private NaviLatLng mNaviEnd;

    /**
     * First page; a pull-down reloads the details and a pull-up switches to the image page.
     */
    private PullToRefreshScrollView pull_refresh_scrollview_1;
    /**
     * After an image fetch succeeds, exactly one of scroll views 2 and 3 is visible: 2 when images
     * exist, 3 when the list is empty.
     */
    private PullToRefreshScrollView pull_refresh_scrollview_2;
    private PullToRefreshScrollView pull_refresh_scrollview_3;
    private LinearLayout ll_page1;
    private LinearLayout ll_page2;
    private Service_Right_PopupWindow service_Right_PopupWindow;
    private ImageView iv_no_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maintenace_shop_detail);
        provider_id = getIntent().getStringExtra("provider_id");
        TTSController.getInstance(this).startSpeaking();
        // initView must run first because initData reads btn_yuyue and pull_refresh_scrollview_1.
        initView();
        initData();
    }

    @Override
    protected void initView() {
        initTopBarForLeft("维保门店");

        ll_provider_remark = (RelativeLayout) findViewById(R.id.ll_provider_remark);
        ll_provider_remark.setOnClickListener(new ViewClick());

        tv_score = (TextView) findViewById(R.id.tv_score);
        tv_provideer_name = (TextView) findViewById(R.id.tv_provideer_name);
        convenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);

        tv_provider_address = (TextView) findViewById(R.id.tv_provider_address);
        tv_provider_service_type_num = (TextView) findViewById(R.id.tv_provider_service_type_num);
        data_list = (ListView) findViewById(R.id.data_list);
        data_list.setOnItemClickListener(new ItemClick());
        rt_level = (RatingBar) findViewById(R.id.rt_level);

        ll_dial = (LinearLayout) findViewById(R.id.ll_dial);
        ll_dial.setOnClickListener(new ViewClick());

        ll_page1 = (LinearLayout) findViewById(R.id.ll_page1);
        ll_page2 = (LinearLayout) findViewById(R.id.ll_page2);

        ll_address = (LinearLayout) findViewById(R.id.ll_address);
        ll_address.setOnClickListener(new ViewClick());

        pull_refresh_scrollview_1 = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview_1);
        // The pull-up footer shows only an image; its text is hidden.
        pull_refresh_scrollview_1.getFootImageView().setImageResource(R.mipmap.t);
        pull_refresh_scrollview_1.getFootTextView().setVisibility(View.GONE);
        // OnRefreshListener2 separates the two pull directions, unlike the single-callback
        // listeners on the image-page scroll views.
        pull_refresh_scrollview_1.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Images are refetched on every switch to page 2; the callback clears ll_image
                // first, so repeated pulls do not stack duplicates.
                getProviderDetailImage();
                ll_page2.setVisibility(View.VISIBLE);
                ll_page2.startAnimation(AnimationUtils.loadAnimation(Maintance_Shop_Detail_Activity.this, R.anim.push_bottom_in));
                ll_page1.setVisibility(View.GONE);
                // Ends the pull state so the first page can be pulled again after returning from
                // page 2.
                pull_refresh_scrollview_1.onRefreshComplete();
            }
        });

        pull_refresh_scrollview_2 = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview_2);
        pull_refresh_scrollview_2.getHeadImageView().setImageResource(R.mipmap.t);
        pull_refresh_scrollview_2.getHeadTextView().setVisibility(View.GONE);
        // Pulling down on the image page only swaps back to page 1; nothing is reloaded.
        pull_refresh_scrollview_2.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                ll_page1.setVisibility(View.VISIBLE);
                ll_page2.setVisibility(View.GONE);
                ll_page1.startAnimation(AnimationUtils.loadAnimation(Maintance_Shop_Detail_Activity.this, R.anim.slide_in_from_top));
                pull_refresh_scrollview_2.onRefreshComplete();
            }
        });

        pull_refresh_scrollview_3 = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview_3);
        pull_refresh_scrollview_3.getHeadImageView().setImageResource(R.mipmap.t);
        pull_refresh_scrollview_3.getHeadTextView().setVisibility(View.GONE);
        // Same return path as scroll view 2, used when the shop has no detail images.
        pull_refresh_scrollview_3.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                ll_page1.setVisibility(View.VISIBLE);
                ll_page2.setVisibility(View.GONE);
                ll_page1.startAnimation(AnimationUtils.loadAnimation(Maintance_Shop_Detail_Activity.this, R.anim.slide_in_from_top));
                pull_refresh_scrollview_3.onRefreshComplete();
            }
        });

        btn_yuyue = (Button) findViewById(R.id.btn_yuyue);
        btn_yuyue.setOnClickListener(new ViewClick());
        iv_no_img = (ImageView) findViewById(R.id.iv_no_img);
    }

    @Override
    protected void initData() {
        // Clears any earlier pick so a reload cannot book a service from stale data; the button
        // stays grey and disabled until a service is chosen again.
        selectedService = null;
        btn_yuyue.setEnabled(false);
        btn_yuyue.setBackgroundColor(getResources().getColor(R.color.text_gray));

        // The detail request needs coordinates. Without a location, the pull is just finished and
        // the page stays as it was.
        if (LocationHelper.lastAmapLocationl != null){
            getProviderDetail();
        } else {
            pull_refresh_scrollview_1.onRefreshComplete();
        }
    }

    /**
     * 获取商家展示图片组
     */
    private void getProviderDetailImage() {
        new GetProviderDetailImageTask(Maintance_Shop_Detail_Activity.this, "", provider_id, new GetProviderDetailImageTask.GetProviderDetaiFinishedListener() {
            @Override
            public void onGetProviderDetaiFinishedListener(Bundle result) {
                if (result.getBoolean("success")) {
                    // Read only when "success" is true; on failure neither scroll view's
                    // visibility changes.
                    final List<Detail_Image> datas = (List<Detail_Image>) result.getSerializable("list");

                    LinearLayout ll_image = (LinearLayout) findViewById(R.id.ll_image);
                    ll_image.removeAllViews();
                    if (datas != null && datas.size() > 0) {
                        List<View> views = new ArrayList<View>();
                        for (int i =0;i<datas.size();i++){
                            // A final copy of the index is needed so each image's listener can
                            // open the viewer at its own position.
                            final int position = i;
                            ImageView img = new ImageView(Maintance_Shop_Detail_Activity.this);
                            img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Maintance_Shop_Detail_Activity.this, BigPhoto_Net_Product_Detail_Activity.class);
                                    intent.putExtra("position", position);
                                    // The whole list goes to the viewer along with the tapped
                                    // index, so it can show every image starting from that one.
                                    intent.putExtra("imgurls", (Serializable) datas);
                                    startActivity(intent);
                                }
                            });
                            // Height keeps the image's aspect ratio at full screen width, computed
                            // as screenWidth * height / width in integers. For example, 1080 * 600
                            // / 800 gives 810 px for an 800x600 image.
                            img.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppConfig.getInstance().getScreenWidth() * datas.get(i).getImage_height().intValue() / datas.get(i).getImage_width().intValue()));
                            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            ImageLoderUtil.getInstance(Maintance_Shop_Detail_Activity.this).displayImage(img,datas.get(i).getImage_url(),R.mipmap.jiazai_no_img);
                            ll_image.addView(img);
                            views.add(img);
                        }
                        // The image page becomes visible, and the empty-state page is hidden.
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

    /**
     * 获得商家详情
     */
    private void getProviderDetail() {
        // Longitude is passed before latitude here. The call dereferences the last location, so it
        // is reached only through initData's null check.
        new GetProviderDetailTask(Maintance_Shop_Detail_Activity.this, "正在获取商家详情..",
                provider_id,
                LocationHelper.lastAmapLocationl.getLongitude(),
                LocationHelper.lastAmapLocationl.getLatitude(),
                new GetProviderDetailTask.GetProviderDetaiFinishedListener() {
            @Override
            public void onGetProviderDetaiFinishedListener(Bundle result) {
                if (result.getBoolean("success")) {
                    providerDetail = (ProviderDetail) result.getSerializable("providerDetail");
                    if (providerDetail != null) {
                        // The generic title set in initView is replaced by the shop name.
                        initTopBarForLeft(providerDetail.getProvider_name());
                        List<Detail_Image> images = providerDetail.getProvider_image_list();
                        if (images != null && images.size() > 0) {
                            iv_no_img.setVisibility(View.GONE);
                            convenientBanner.setVisibility(View.VISIBLE);
                            // Each banner page gets a ProviderImageHolderView bound to one
                            // Detail_Image; a tap only logs the banner's current index.
                            convenientBanner.setPages(new CBViewHolderCreator<ProviderImageHolderView>() {
                                @Override
                                public ProviderImageHolderView createHolder() {
                                    return new ProviderImageHolderView(new ProviderImageHolderView.ItemClick(){
                                        @Override
                                        public void onItemClick(View v) {
                                            GartetroLogger.d(TAG, "点击位置: " + convenientBanner.index);
                                        }
                                    });
                                }
                            }, images)
                                    .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                                    .setPageTransformer(ConvenientBanner.Transformer.AccordionTransformer);
                        }else{
                            iv_no_img.setVisibility(View.VISIBLE);
                            convenientBanner.setVisibility(View.GONE);
                        }
                        // The new service list replaces the old one before refreshUi redraws the
                        // header and list.
                        services = providerDetail.getProvider_service_type_list();
                        refreshUi();
                    }
                }
                // Runs on success and failure alike so the pull-down spinner always ends; the
                // footer image is hidden once the first load returns.
                pull_refresh_scrollview_1.onRefreshComplete();
                pull_refresh_scrollview_1.getFootImageView().setVisibility(View.GONE);
            }
        }).execute();
    }

    private void refreshUi() {
        tv_provideer_name.setText(providerDetail.getProvider_name());
        // The bar gets only the integer part of the score while the text shows the full value, so
        // a 4.6 score shows 4 stars and "4.6分".
        rt_level.setRating(providerDetail.getProvider_score().intValue());
        tv_score.setText(providerDetail.getProvider_score() + "分");
        tv_provider_address.setText(providerDetail.getProvider_address());

        fillServiceList();
    }

    /**
     * 填充服务列表
     */
    private void fillServiceList() {
        // An empty or null list shows "(0)" and hides the list.
        if (services != null && services.size() > 0) {
            tv_provider_service_type_num.setText("(" + services.size() + ")");
            // The adapter is created once and then reused; later reloads swap its data and notify
            // it, so the item listener and the selection callback stay attached.
            if (service_adapter == null) {
                service_adapter = new Privider_Detail_Service_Adapter(this, services, new Privider_Detail_Service_Adapter.ServiceSelected() {
                    @Override
                    public void onServiceSelected(ProviderServiceType s) {
                        selectedService = s;
                        btn_yuyue.setEnabled(true);
                        btn_yuyue.setBackgroundResource(R.drawable.btn_bg_selector);
                    }
                });
                data_list.setAdapter(service_adapter);
            } else {
                service_adapter.setDatas(services);
                service_adapter.notifyDataSetChanged();
            }
            // Row heights change with the data, so the list height is set again after each fill.
            AndroidUtil.setListViewHeightBasedOnChildren(data_list);
            data_list.setVisibility(View.VISIBLE);
        } else {
            tv_provider_service_type_num.setText("(0)");
            data_list.setVisibility(View.GONE);
        }
    }


    /**
     * Handles a tapped service row. It keeps the selection exclusive, enables booking, and opens
     * the side popup for that service type.
     */
    private class ItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
            // Every flag is cleared before one is set, so at most one service is marked selected.
            for (ProviderServiceType s : services) {
                s.setIsSelected(false);
            }
            // The row position maps directly to services, because the adapter was built on this
            // same list.
            services.get(position).setIsSelected(true);
            service_adapter.setDatas(services);
            service_adapter.notifyDataSetChanged();
            selectedService = services.get(position);
            btn_yuyue.setEnabled(true);
            btn_yuyue.setBackgroundResource(R.drawable.btn_bg_selector);

            service_Right_PopupWindow = new Service_Right_PopupWindow(Maintance_Shop_Detail_Activity.this,selectedService.getService_type(),provider_id);
            // The popup is anchored to the page root and placed at its right edge.
            service_Right_PopupWindow.showAtLocation((View) findViewById(R.id.ll_detail_main), Gravity.RIGHT, 0, 0);

        }
    }


    /**
     * One handler serves the address, dial, booking and reviews views, and routes each click by
     * view id.
     */
    private class ViewClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_address://地址导航
                    if (LocationHelper.lastAmapLocationl != null) {
                        // NaviLatLng takes latitude first, the reverse of the argument order in
                        // the detail request.
                        mNaviStart = new NaviLatLng(LocationHelper.lastAmapLocationl.getLatitude(), LocationHelper.lastAmapLocationl.getLongitude());
                        if (providerDetail != null) {
                            mNaviEnd = new NaviLatLng(providerDetail.getLatitude(), providerDetail.getLongitude());
                            // The base class setup runs before the route request so it is in place
                            // when the calculation callback arrives.
                            initGuid();
                            initDialog();
                            ArrayList<NaviLatLng> mStartPoints = new ArrayList<NaviLatLng>();
                            ArrayList<NaviLatLng> mEndPoints = new ArrayList<NaviLatLng>();
                            mStartPoints.add(mNaviStart);
                            mEndPoints.add(mNaviEnd);
                            // The route has a single start and a single end point, no waypoints,
                            // and uses the default driving strategy. The result arrives in
                            // onCalculateRouteSuccess.
                            AMapNavi.getInstance(Maintance_Shop_Detail_Activity.this).calculateDriveRoute(mStartPoints,
                                    mEndPoints, null,
                                    AMapNavi.DrivingDefault);
                        } else {
                            Toast.makeText(Maintance_Shop_Detail_Activity.this, "未获取到商家信息..", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(Maintance_Shop_Detail_Activity.this, "未获取到当前定位..", Toast.LENGTH_SHORT).show();

                    }

                    break;
                case R.id.ll_dial://电话拨号
                    // A popup is shown only when the details have loaded and contain a non-empty
                    // mobile number; otherwise a toast explains that no number is available.
                    if (providerDetail != null && !TextUtils.isEmpty(providerDetail.getProvider_mobile())) {
                        final CallPopupWindow callPopupWindow = new CallPopupWindow(Maintance_Shop_Detail_Activity.this, providerDetail.getProvider_mobile());
                        callPopupWindow.showAtLocation((View) findViewById(R.id.ll_detail_main), Gravity.CENTER, 0, 0);
                    } else {
                        Toast.makeText(Maintance_Shop_Detail_Activity.this, "未获取到电话", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.btn_yuyue:
                    // An empty account id counts as not logged in, so the user is sent to the
                    // login screen instead of booking.
                    if (TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
                        Toast.makeText(Maintance_Shop_Detail_Activity.this, "您还未登录,请先登录!", Toast.LENGTH_SHORT).show();
                        //跳转登录
                        Intent intent = new Intent(Maintance_Shop_Detail_Activity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        //预约
                        Intent intent = new Intent(Maintance_Shop_Detail_Activity.this, Maintance_Pre_Order_Activity.class);
                        // The service type, not the service object, is passed along with the shop
                        // id.
                        intent.putExtra("service_type_id", selectedService.getService_type());
                        intent.putExtra("provider_id", provider_id);
                        startActivity(intent);
                    }
                    break;
                case R.id.ll_provider_remark://查看点评
                    // Reviews need only the shop id, so they open even before the details have
                    // loaded.
                    Intent intent = new Intent(Maintance_Shop_Detail_Activity.this, Provider_Remark_List_Activity.class);
                    intent.putExtra("provider_id", provider_id);
                    startActivity(intent);
                    break;
            }
        }
    }

    @Override
    public void onCalculateRouteSuccess() {
        // The base class handles the result first; the simple navigation screen then opens on the
        // calculated route.
        super.onCalculateRouteSuccess();
        Intent intent = new Intent(this, SimpleNaviActivity.class);
        startActivity(intent);
    }

}
