/*
 * Shows the signed-in account's rescue orders as swipeable pages, one page per order. Each page
 * shows the order time, a location image and a list of detail rows, and a row's call action opens
 * a phone popup. onCreate binds the views, then initData starts a GetRescueTask for page_number.
 * The task's callback stores the list in datas, and fillListView either builds the pager or
 * switches to the empty layout. Two headers take turns: common_actionbar shows while there is no
 * data, and top_b, with its own back button, shows once orders are displayed.
 */
package com.gartetro.yxzj.view.activity.my_rescue;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetro.core.widget.HeaderLayout;
import com.gartetro.core.widget.ViewPagerCompat;
import com.gartetro.core.widget.customimageview.SelectableRoundedImageView;
import com.gartetro.core.widget.mindicator.CirclePageIndicator_b;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.CustomPaget_Adapter;
import com.gartetro.yxzj.adapter.Rescue_Adapter;
import com.gartetro.yxzj.adapter.Rescue_Order_Detail_Adapter;
import com.gartetro.yxzj.bean.rescue.Rescue_Order;
import com.gartetro.yxzj.bean.rescue.Rescue_OrderDetail;
import com.gartetro.yxzj.business.asyntask.GetRescueTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.ImageLoderUtil;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;
import com.gartetro.yxzj.widget.CallPopupWindow;
import com.gartetro.yxzj.widget.DepthPageTransformer;

import java.util.ArrayList;
import java.util.List;

public class My_Rescue_Order_Activity extends BaseFragmentActivity implements ViewPagerCompat.OnPageChangeListener {
    /**
     * Request page sent with every query; nothing here changes it, so each query asks for page 1.
     */
    private Integer page_number = 1;
    private LinearLayout ll_nodata;
    private ViewPagerCompat id_viewpager;
    private TextView tv_message;
    private Rescue_Adapter adapter;
    /**
     * Orders behind the pages; null until the first successful query, then replaced on a refresh
     * and appended to otherwise.
     */
    private List<Rescue_Order> datas;

    private ImageView btn_back_a;
    private LinearLayout ll_trans_bg;
    private CirclePageIndicator_b circlePageIndicator;
    private LinearLayout ll_left;
    private RelativeLayout top_b;
    private HeaderLayout common_actionbar;
    private FrameLayout data_container;
    /**
     * Index of the last selected page, kept across rebuilds so fillMydatas reopens the pager on
     * the same page.
     */
    int currentItem = 0;
    private LinearLayout ll_main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_rescue_list);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        // Starts in the no-data layout: the plain header shows with this title and top_b stays
        // hidden until orders arrive, the same state setNoData restores.
        initTopBarForLeft("救援订单");
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
        tv_message = (TextView) findViewById(R.id.tv_message);
        id_viewpager = (ViewPagerCompat) findViewById(R.id.id_viewpager);
        id_viewpager.setPageTransformer(true, new DepthPageTransformer());
        data_container = (FrameLayout) findViewById(R.id.data_container);
        common_actionbar = (HeaderLayout) findViewById(R.id.common_actionbar);
        top_b = (RelativeLayout) findViewById(R.id.top_b);
        common_actionbar.setVisibility(View.VISIBLE);
        top_b.setVisibility(View.GONE);
        ll_main = (LinearLayout) findViewById(R.id.ll_main);
        ll_main.setBackgroundColor(getResources().getColor(R.color.myself_bg_color));
        btn_back_a = (ImageView) findViewById(R.id.btn_back_a);
        // Both back controls, btn_back_a inside top_b and ll_left in the plain header, end the
        // activity through ViewClick.
        btn_back_a.setOnClickListener(new ViewClick());
        ll_trans_bg = (LinearLayout) findViewById(R.id.ll_trans_bg);
        circlePageIndicator = (CirclePageIndicator_b) findViewById(R.id.indicator);
        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        ll_left.setOnClickListener(new ViewClick());
    }

    @Override
    protected void initData() {
        getRemarks(true);
    }

    /**
     * 查询救援订单
     *
     * @param refresh true 时替换已有数据，否则追加
     */
    private void getRemarks(final boolean refresh) {
        // The task gets the account id and page_number; its result Bundle carries "success" and,
        // on success, a serializable "list" of orders.
        new GetRescueTask(this, "正在查询救援信息..", AppConfig.getInstance().getAccount_id(), page_number, new GetRescueTask.GetRescueFinishedListener() {
            @Override
            public void onGetRescueFinishedListener(Bundle result) {
                // On failure datas keeps its previous value, so fillListView shows the old orders
                // if there were any, or the empty layout.
                if (result.getBoolean("success")) {
                    if (!refresh) {
                        // The append path needs datas to already hold a list from an earlier
                        // refresh.
                        datas.addAll((List<Rescue_Order>) result.getSerializable("list"));
                    } else {
                        datas = (List<Rescue_Order>) result.getSerializable("list");
                    }
                }
                // Runs for every result, successful or not, so the screen always settles on one of
                // the two layouts.
                fillListView();
            }
        }).execute();
    }

    private void fillListView() {
        // A null or empty list goes to setNoData; a single order is enough to switch to the pager
        // layout with top_b as header and the image background.
        if (datas != null && datas.size() > 0) {
            fillMydatas(datas);
            data_container.setVisibility(View.VISIBLE);
            top_b.setVisibility(View.VISIBLE);
            ll_nodata.setVisibility(View.GONE);
            common_actionbar.setVisibility(View.GONE);
            ll_main.setBackgroundResource(R.mipmap.bg_maiche);
        } else {
            setNoData();
        }
    }

    /**
     * Undoes every change made by the data branch of fillListView, so repeated queries can flip
     * between the two layouts.
     */
    private void setNoData() {
        data_container.setVisibility(View.GONE);
        ll_nodata.setVisibility(View.VISIBLE);
        common_actionbar.setVisibility(View.VISIBLE);
        top_b.setVisibility(View.GONE);
        ll_main.setBackgroundColor(getResources().getColor(R.color.myself_bg_color));
    }


    /***
     * 先采用viewpagr实现
     */
    private void fillMydatas(List<Rescue_Order> orders) {

        // Inflates one page per order, in list order, and then replaces the pager adapter; this
        // runs on every non-empty result, so all pages are rebuilt each time.
        LayoutInflater layoutInflater = LayoutInflater.from(this);

        List<View> views = new ArrayList<View>();
        for (int i = 0; i < orders.size(); i++) {
            // Inflated without a parent; the pager adapter attaches each view when its page is
            // needed.
            View contentView = layoutInflater.inflate(R.layout.rescue_order_item, null);
            SelectableRoundedImageView iv_location_img = (SelectableRoundedImageView) contentView.findViewById(R.id.iv_location_img);
            TextView tv_order_time = (TextView) contentView.findViewById(R.id.tv_order_time);
            tv_order_time.setText(orders.get(i).getCreate_time());
            // Loads the address image of the order at index i into the rounded view, with
            // R.mipmap.jiazai_no_img passed as the fallback image.
            ImageLoderUtil.getInstance(this).displayImage(
                    iv_location_img, datas.get(i).getCar_address_image(),
                    R.mipmap.jiazai_no_img);
            List<Rescue_OrderDetail> order_detail_list = orders.get(i).getOrder_detail_list();
            // Each order's detail rows get their own adapter; tapping a row's call control opens a
            // CallPopupWindow with that row's rescue phone, centred over ll_main.
            Rescue_Order_Detail_Adapter adapter = new Rescue_Order_Detail_Adapter(this, order_detail_list, new Rescue_Order_Detail_Adapter.OnViewClick() {
                @Override
                public void onCallViewClick(Rescue_OrderDetail y) {
                    CallPopupWindow callPopupWindow = new CallPopupWindow(My_Rescue_Order_Activity.this, y.getOrder_detail_rescue_phone());
                    callPopupWindow.showAtLocation((View) findViewById(R.id.ll_main),
                            Gravity.CENTER, 0, 0);
                }
            });
            ListView data_list = (ListView) contentView.findViewById(R.id.data_list);
            data_list.setAdapter(adapter);
            views.add(contentView);
        }

        //给ViewPager设置适配器
        CustomPaget_Adapter myadapter = new CustomPaget_Adapter(views, this, new CustomPaget_Adapter.PageItemClickListener() {
            @Override
            public void onItemClickListener(int position) {

            }
        });
        id_viewpager.setAdapter(myadapter);
        // Restores the last selected page; for example, with 3 orders and currentItem 2, the third
        // page shows again after a rebuild.
        id_viewpager.setCurrentItem(currentItem);
        //设置缓存的页面数
        id_viewpager.setOffscreenPageLimit(1);
        // The listener is attached only after this point, so the setCurrentItem above does not
        // reach onPageSelected; calling it directly keeps currentItem in step.
        onPageSelected(currentItem);
        //设置页面切换的监听
        id_viewpager.setOnPageChangeListener(this);
        // The indicator is bound to the pager and also gets this activity as its listener, so page
        // events reach onPageSelected and onPageScrollStateChanged through it as well.
        circlePageIndicator.setViewPager(id_viewpager);
        circlePageIndicator.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only records the index; nothing else reacts to a page change.
        currentItem = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 0 shows ll_trans_bg with a fade-in and state 1 hides it with a fade-out; any other
        // state leaves the overlay as it is.
        switch (state) {
            case 0:
                ll_trans_bg.setVisibility(View.VISIBLE);
                ll_trans_bg.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));

                break;
            case 1:
                ll_trans_bg.setVisibility(View.GONE);
                ll_trans_bg.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_out));

                break;


        }
    }

    /**
     * 按钮监听事件
     */
    private class ViewClick implements View.OnClickListener {
        /**
         * Both back controls share this listener and close the activity.
         */
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_left:
                case R.id.btn_back_a:
                    finish();
                    break;
            }
        }
    }
}
