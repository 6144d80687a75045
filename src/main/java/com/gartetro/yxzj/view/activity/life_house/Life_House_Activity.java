/*
 * Shows a shop screen whose pages and tabs are built from goods categories fetched in the
 * background. It also keeps a cart badge with the total product count and a "V" badge that the
 * account's VIP status shows or hides. onCreate builds the views, starts the category and VIP
 * fetches, and registers a broadcast receiver. Each resume, and each cart-update broadcast,
 * refetches the cart on a worker thread, which stores the list in the shared carts field and posts
 * a message so the badge text is set through the handler. A VIP-success broadcast refetches VIP
 * status, and onDestroy clears a shared goods map and unregisters the receiver.
 */
package com.gartetro.yxzj.view.activity.life_house;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.readystatesoftware.viewbadger.BadgeView;
import com.gartetro.core.widget.mindicator.TabPageIndicator;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.Goods_Category;
import com.gartetro.yxzj.bean.life_house.Life_House_Goods_Cart;
import com.gartetro.yxzj.bean.life_house.VipDetails;
import com.gartetro.yxzj.business.asyntask.life_house.GetAccountVipDetailsTask;
import com.gartetro.yxzj.business.asyntask.life_house.GetLifeHouseGoodCategoryTask;
import com.gartetro.yxzj.business.httpbusiness.Life_House_Business;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.projectconfig.Constant;
import com.gartetro.yxzj.view.activity.login.LoginActivity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;
import com.gartetro.yxzj.view.fragment.life_house.LiftHouseFragment;
import com.gartetro.yxzj.widget.LifeHousePopupWindow;

import java.util.List;

public class Life_House_Activity extends BaseFragmentActivity {

    /**
     * Message code the worker thread posts to the handler after a successful cart fetch.
     */
    protected final int SHOPPING_CAR_NUM = 0;
    private LinearLayout ll_left, ll_gwc,ll_vip;
    private ImageView back, iv_search;
    private List<Goods_Category> goods_categories;
    private List<Life_House_Goods_Cart> carts;
    private BadgeView gwcBadge,gwcBadge_vip;
    /**
     * Stays false until a VIP result arrives with is_vip equal to 1.
     */
    public boolean isVip = false;
    private VipDetails vipDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life__house);

        // initView has to run before the tasks start, because their callbacks use gwcBadge_vip and
        // the pager views.
        initView();
        initData();
        getAccountVipDetails();
        // Registered here and unregistered in onDestroy, so the two broadcasts are only handled
        // while this activity exists.
        registMBroadCast();

    }

    private void getAccountVipDetails() {
        final GetAccountVipDetailsTask task = new GetAccountVipDetailsTask(this, "", AppConfig.getInstance().getAccount_id(), new GetAccountVipDetailsTask.GetAccountVipDetailsFinishedListener() {
            @Override
            public void onGetAccountVipDetailsFinishedListener(Bundle result) {
                if (result.getBoolean("success")) {
                    vipDetails = (VipDetails) result.getSerializable("VipDetails");
                    // An is_vip of 0 hides the badge and clears isVip, and 1 shows it and sets
                    // isVip; any other value leaves both as they were.
                    if (vipDetails.getIs_vip() == 0) {
                        gwcBadge_vip.hide();
                        isVip = false;
                    } else if (vipDetails.getIs_vip() == 1) {
                        gwcBadge_vip.show();
                        isVip = true;
                    }
                } else {
                    // On failure only the message is shown; vipDetails, isVip and the badge keep
                    // their previous state.
                    Toast.makeText(Life_House_Activity.this, result.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        });
        task.execute();
    }

    /**
     * 初次启动展示商品浏览阅读页面
     */
    private void showLifhouseWindow() {
        LifeHousePopupWindow callPopupWindow = new LifeHousePopupWindow(this);
        // Centres the popup over the root layout ll_main.
        callPopupWindow.showAtLocation((View) findViewById(R.id.ll_main),
                Gravity.CENTER, 0, 0);
    }

    /**
     * 注册更新购物车广播接收器
     */
    private void registMBroadCast() {
        IntentFilter filter = new IntentFilter();
        // The receiver tells these two actions apart by comparing the action string.
        filter.addAction("com.gartetro.yxzj.updateShopCart");
        filter.addAction("com.gartetro.yxzj.vipSuccessed");
        registerReceiver(mbroadcastReceiver, filter);
    }

    @Override
    protected void initView() {
        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        back = (ImageView) findViewById(R.id.back);
        ll_gwc = (LinearLayout) findViewById(R.id.ll_gwc);
        ll_gwc.setOnClickListener(new ViewClick());

        ll_vip = (LinearLayout) findViewById(R.id.ll_vip);
        ll_vip.setOnClickListener(new ViewClick());
        back.setOnClickListener(new ViewClick());
        ll_left.setOnClickListener(new ViewClick());
        // The cart badge starts at "0" and visible until the first cart count replaces the text.
        gwcBadge = new BadgeView(this, ll_gwc);
        gwcBadge.setTextSize(12);
        gwcBadge.setText("0");
        gwcBadge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        gwcBadge.show();

        iv_search = (ImageView) findViewById(R.id.iv_search);
        iv_search.setOnClickListener(new ViewClick());

        gwcBadge_vip = new BadgeView(this, ll_vip);
        gwcBadge_vip.setGravity(Gravity.CENTER);
        gwcBadge_vip.setBackgroundResource(R.mipmap.vip_bg);
        gwcBadge_vip.setTextSize(12);
        gwcBadge_vip.setText("V");
        gwcBadge_vip.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        // The VIP badge starts visible, and only a VIP result with is_vip 0 hides it.
        gwcBadge_vip.show();
    }

    @Override
    protected void initData() {
        getGoodCategory();
    }

    /**
     * 获取商品的类目
     */
    private void getGoodCategory() {
        GetLifeHouseGoodCategoryTask task = new GetLifeHouseGoodCategoryTask(this, "正在获取商品列表...", new GetLifeHouseGoodCategoryTask.GetCategoryGoodFinishedListener() {
            @Override
            public void onGetCateGoodFinishedListener(Bundle result) {
                if (result.getBoolean("success")) {
                    goods_categories = (List<Goods_Category>) result.getSerializable("list");
                    // Pages and tabs are built only on success; on failure the pager gets no
                    // adapter.
                    showMainUI(goods_categories);
                } else {
                    Toast.makeText(Life_House_Activity.this, result.getString("message"), Toast.LENGTH_SHORT).show();
                }
                // 判断是否第一次启动此页面
                if (AppConfig.getInstance().getLifeHouseFirststart()) {
                    showLifhouseWindow();// 展示一下内容
                }
            }
        });
        task.execute();

    }

    /**
     * onclick 的 点击事件
     */
    private class ViewClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // ll_vip also uses this listener, but it has no case, so clicking it does nothing.
            switch (v.getId()) {
                case R.id.ll_left:
                case R.id.back:
                    finish();
                    break;
                case R.id.ll_gwc:  //进入购物车
                    String accountId = AppConfig.getInstance().getAccount_id();
                    // An empty or null account id sends the user to login instead of the cart
                    // screen.
                    if (TextUtils.isEmpty(accountId)) {//如果没有Id说明没有登录
                        // 进行登录操作
                        Intent i = new Intent(Life_House_Activity.this, LoginActivity.class);
                        startActivity(i);
                    } else {
                        Intent intent = new Intent(Life_House_Activity.this, Life_House_Good_Cart_Activity.class);
                        startActivity(intent);
                    }
                    break;

                case R.id.iv_search:   //显示个人中心的页面
                    Intent per = new Intent(Life_House_Activity.this, PersonActivity.class);
                    startActivity(per);
                    break;
            }
        }
    }

    /**
     * 动态生成页面 和顶部tab
     */
    private void showMainUI(List<Goods_Category> list) {

        FragmentPagerAdapter adapter = new GoogleMusicAdapter(getSupportFragmentManager(), list);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);
        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
        // The indicator reads its tab titles from the adapter's getPageTitle, so it is bound after
        // the pager has its adapter.
        indicator.setViewPager(pager);
        indicator.setVisibility(View.VISIBLE);
        pager.setCurrentItem(0);
    }

    /**
     * 适配器动态生成LiftHouseFragment
     */
    class GoogleMusicAdapter extends FragmentPagerAdapter {
        List<Goods_Category> mList;

        public GoogleMusicAdapter(FragmentManager fm, List<Goods_Category> list) {
            super(fm);
            mList = list;
        }

        @Override
        public Fragment getItem(int position) {
            // getCount equals the list size, so position is always below the size and the modulo
            // returns position itself, e.g. position 2 of 3 gives 2.
            return LiftHouseFragment.newInstance(mList.get(position % mList.size()).getCategory_id());
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mList.get(position % mList.size()).getCategory_name();
        }

        @Override
        public int getCount() {
            return mList.size();
        }
    }

        /**
         * The handler is created with the activity on the main thread, so handleMessage runs there
         * and can update the badge.
         */
        Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SHOPPING_CAR_NUM:
                        if (gwcBadge != null) {
                            int goodsCount = getGoods_Count();
                            // carts is null here only if a successful response carried no list;
                            // then the badge shows "0".
                            gwcBadge.setText( carts == null ? "0": String.valueOf(goodsCount) );
                        }
                        break;
                }
            }
    };


    public BadgeView getGwcBadge() {
        return gwcBadge;
    }

    /**
     * The lock is held only while the thread is started; the request and the write to carts run on
     * the new thread after this method returns.
     */
    private  synchronized void getCarCount(){
        new Thread(new Runnable() {
            public void run() {
                //在这里去请求数据
                Bundle data = Life_House_Business.getInstance().getShopCart(AppConfig.getInstance().getAccount_id()); //数据请求
                // On a failed request no message is posted, so the badge keeps its last value.
                if(data.getBoolean("success")){
                    // carts is written on the worker thread and read by the handler after the
                    // posted message is handled.
                    carts = (List<Life_House_Goods_Cart>)data.get("list");
                    handler.sendMessage(handler.obtainMessage(SHOPPING_CAR_NUM));
                }
            }}).start();
    }

    /**
     * Sums product_count over all entries, so entries with counts 2 and 3 give 5, not the number
     * of entries; a null or empty list gives 0.
     */
    private int getGoods_Count(){
        int goods_count = 0;
        if(carts != null && carts.size() > 0){
            Life_House_Goods_Cart goods_cart;
            for(int i=0;i<carts.size();i++) {
                goods_cart = carts.get(i);
                goods_count+=goods_cart.getProduct_count();
            }
        }
        return goods_count;
    }
    /**
     * 当前的Activity经历暂停从新获取购物车数量
     */

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume refreshes the badge after returning from the cart or login
        // screens.
        getCarCount();
    };

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Clears the static goods map held in Constant, so its entries do not carry over after
        // this activity closes.
        Constant.lifeGoodsMap.clear();
        unregisterReceiver(mbroadcastReceiver);
    }

    /**
     * 广播接收器
     */
    private BroadcastReceiver mbroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // The two checks are independent, but an intent has one action, so at most one branch
            // runs.
            if (intent.getAction().equals("com.gartetro.yxzj.updateShopCart")) {
                getCarCount();
            }
            if (intent.getAction().equals("com.gartetro.yxzj.vipSuccessed")) {
                    getAccountVipDetails();
            }
        }
    };
}
