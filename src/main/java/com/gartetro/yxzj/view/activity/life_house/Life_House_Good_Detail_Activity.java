/*
 * Shows one rental product's details, fetched by the product id passed in the launching intent,
 * and lets the user add it to the cart, rent it at once, call support or go to profile, VIP and
 * profile-completion screens. The product detail is fetched first and fills page one; pulling page
 * one up fetches the detail images and video list and slides page two in, and pulling page two
 * down returns to page one. The cart badge is refreshed on each resume and after each successful
 * add: a background thread loads the cart into the shared carts field, and a main-thread Handler
 * then totals it into the badge. Actions that need an account send the user to login first when no
 * account id is stored.
 */
package com.gartetro.yxzj.view.activity.life_house;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.readystatesoftware.viewbadger.BadgeView;
import com.gartetro.core.widget.MyListView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Video_View_Adapter;
import com.gartetro.yxzj.bean.Detail_Image;
import com.gartetro.yxzj.bean.ProductImage;
import com.gartetro.yxzj.bean.Product_Service;
import com.gartetro.yxzj.bean.life_house.LifeGoodsDetail;
import com.gartetro.yxzj.bean.life_house.LifeHouseDetailsImage;
import com.gartetro.yxzj.bean.life_house.LifeHouseDetailsVideo;
import com.gartetro.yxzj.bean.life_house.Life_House_Goods_Cart;
import com.gartetro.yxzj.bean.life_house.Life_House_Order_Product_Info;
import com.gartetro.yxzj.business.asyntask.life_house.AddLifeShopCartTask;
import com.gartetro.yxzj.business.asyntask.life_house.GetLifeGoodDetailImageTask;
import com.gartetro.yxzj.business.asyntask.life_house.GetLifeGoodDetailVideoTask;
import com.gartetro.yxzj.business.asyntask.life_house.GetLifeGoodsDetailTask;
import com.gartetro.yxzj.business.httpbusiness.Life_House_Business;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.ImageLoderUtil;
import com.gartetro.yxzj.view.activity.BigPhoto_Net_Product_Detail_Activity;
import com.gartetro.yxzj.view.activity.login.LoginActivity;
import com.gartetro.yxzj.view.activity.mycar.Add_Car_Activity;
import com.gartetro.yxzj.view.activity.mycar.My_Car_Activity;
import com.gartetro.yxzj.view.activity.ygw.ProductImageHolderView;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;
import com.gartetro.yxzj.widget.CallPopupWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/******
 * 功   能：生活家-商品详情
 ******/
public class Life_House_Good_Detail_Activity extends BaseFragmentActivity  implements AdapterView.OnItemClickListener{
    private ImageView back;
    private LinearLayout ll_gwc;
    private BadgeView gwcBadge;
    /**
     * Written by the background thread in getCarCount and read on the main thread by the handler,
     * which only runs after that thread posts a message.
     */
    private List<Life_House_Goods_Cart> carts;//购物车中的商品
    private MyListView lv;
    /**
     * Taken from the "product_id" intent extra and used by every fetch task and by the rent-now
     * order item; it stays null when the extra is absent.
     */
    private String product_id;
    /**
     * Category code of the loaded product; it decides which of the VIP and profile-completion
     * panels are shown.
     */
    private String product_class;
    /**
     * Stays null until the first detail fetch succeeds; the add-to-cart and profile-completion
     * click paths check for this before using it.
     */
    private LifeGoodsDetail goodDetail;
    private TextView join_gwc,once_buy;
    private LinearLayout ll_page1, ll_page2,ll_service;
    private TextView tv_rent, tv_pledge;
    private TextView tv_rule;
    private TextView tv_desc,tv_product_id,tv_product_name;
    /**
     * Message code the handler switches on to redraw the cart badge.
     */
    protected static final int SHOPPING_CAR_NUM = 0;//购物车数量

    private ConvenientBanner convenientBanner;
    private LinearLayout ll_kefu;
    private PullToRefreshScrollView pull_refresh_scrollview_1, pull_refresh_scrollview_2,pull_refresh_scrollview_3;

    /**
     * Latest video list from the video fetch; ItemClick indexes into it by row position, so it
     * must match what the adapter shows.
     */
    private List<LifeHouseDetailsVideo> list;
    private Video_View_Adapter viewAdapter;
    private ImageView iv_search;
    private LinearLayout ll_spec_score,ll_complete_personal_info;
    private TextView tv_complete_personal_info;
    private LinearLayout ll_become_vip;
    private TextView tv_coupon_count;//优惠劵数量
    private ImageView iv_vip;
    /**
     * Read from the "is_vip" intent extra in onCreate before initView runs, because initView and
     * showAuthenticateStatus both read it.
     */
    private boolean isVip=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_house_good_details);
        // Both extras are read before initView so the VIP icon's visibility is decided from the
        // real value.
        if (getIntent() != null) {
            product_id = getIntent().getStringExtra("product_id");
            isVip=getIntent().getBooleanExtra("is_vip",false);
        }
        initView();
        initData();
    }

    @Override
    protected void initView() {
        back = (ImageView) findViewById(R.id.back);
        ll_gwc = (LinearLayout) findViewById(R.id.ll_gwc);
        ll_gwc.setOnClickListener(new ViewClick());
        ll_service= (LinearLayout) findViewById(R.id.ll_service);
        lv= (MyListView) findViewById(R.id.lv);
        lv.setOnItemClickListener(new ItemClick());
        tv_rent = (TextView) findViewById(R.id.tv_rent);
        tv_pledge = (TextView) findViewById(R.id.tv_pledge);

        tv_rule = (TextView) findViewById(R.id.tv_rule);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_complete_personal_info= (TextView) findViewById(R.id.tv_complete_personal_info);
        tv_coupon_count= (TextView) findViewById(R.id.tv_coupon_count);
        //购物车角标
        gwcBadge = new BadgeView(this, ll_gwc);
        gwcBadge.setTextSize(12);
        gwcBadge.setText("0");
        gwcBadge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        gwcBadge.show();

        back.setOnClickListener(new ViewClick());

        convenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);

        tv_product_name= (TextView) findViewById(R.id.tv_product_name);
        tv_product_id= (TextView) findViewById(R.id.tv_product_id);
        ll_page1 = (LinearLayout) findViewById(R.id.ll_page1);
        ll_page2 = (LinearLayout) findViewById(R.id.ll_page2);
        ll_kefu = (LinearLayout) findViewById(R.id.ll_kefu);
        ll_kefu.setOnClickListener(new ViewClick());
        join_gwc = (TextView) findViewById(R.id.join_gwc);
        join_gwc.setText("加入租单");
        join_gwc.setOnClickListener(new ViewClick());
        once_buy = (TextView) findViewById(R.id.once_buy);
        once_buy.setText("立即租借");
        once_buy.setOnClickListener(new ViewClick());

        pull_refresh_scrollview_1 = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview_1);
        // Page one shows only an image as its pull-up hint; the footer text is hidden.
        pull_refresh_scrollview_1.getFootImageView().setImageResource(R.mipmap.t);
        pull_refresh_scrollview_1.getFootTextView().setVisibility(View.GONE);
        pull_refresh_scrollview_1.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down on page one reloads the product detail; the detail callback ends this
                // refresh on every path.
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                //获取图片
                getGoodDetailImages();
                // 获取视频列表
                getGoodDetailVideo();
                ll_page2.setVisibility(View.VISIBLE);
                ll_page2.startAnimation(AnimationUtils.loadAnimation(Life_House_Good_Detail_Activity.this, R.anim.push_bottom_in));
                // Page two is shown with a slide-up animation and page one hidden, then the pull
                // gesture is ended at once without waiting for the fetches.
                ll_page1.setVisibility(View.GONE);
                pull_refresh_scrollview_1.onRefreshComplete();
            }
        });
        // Page two has two scroll containers: number 2 is shown when detail images exist and
        // number 3 when there are none; both return to page one on pull-down.
        pull_refresh_scrollview_2 = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview_2);
        pull_refresh_scrollview_2.getHeadImageView().setImageResource(R.mipmap.t);
        pull_refresh_scrollview_2.getHeadTextView().setVisibility(View.GONE);
        pull_refresh_scrollview_2.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                ll_page1.setVisibility(View.VISIBLE);
                ll_page2.setVisibility(View.GONE);
                ll_page1.startAnimation(AnimationUtils.loadAnimation(Life_House_Good_Detail_Activity.this, R.anim.slide_in_from_top));
                pull_refresh_scrollview_2.onRefreshComplete();
            }
        });

        pull_refresh_scrollview_3 = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview_3);
        pull_refresh_scrollview_3.getHeadImageView().setImageResource(R.mipmap.t);
        pull_refresh_scrollview_3.getHeadTextView().setVisibility(View.GONE);
        // Same return-to-page-one behaviour as container 2, for the no-images case.
        pull_refresh_scrollview_3.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                ll_page1.setVisibility(View.VISIBLE);
                ll_page2.setVisibility(View.GONE);
                ll_page1.startAnimation(AnimationUtils.loadAnimation(Life_House_Good_Detail_Activity.this, R.anim.slide_in_from_top));
                pull_refresh_scrollview_3.onRefreshComplete();
            }
        });
        ll_spec_score= (LinearLayout) findViewById(R.id.ll_spec_score);

        iv_search= (ImageView) findViewById(R.id.iv_search);
        iv_search.setOnClickListener(new ViewClick());
        ll_complete_personal_info= (LinearLayout) findViewById(R.id.ll_complete_personal_info);
        ll_complete_personal_info.setOnClickListener(new ViewClick());

        ll_become_vip= (LinearLayout) findViewById(R.id.ll_become_vip);
        ll_become_vip.setOnClickListener(new ViewClick());

        iv_vip= (ImageView) findViewById(R.id.iv_vip);
        // The VIP icon shows only when the launching screen passed is_vip as true.
        if(isVip){
            iv_vip.setVisibility(View.VISIBLE);
        }else{
            iv_vip.setVisibility(View.GONE);
        }

    }

    //获取视频
    private void getGoodDetailVideo() {
        // On success the video list replaces the field; the adapter is created on the first result
        // and later results only swap its data and refresh it.
        new GetLifeGoodDetailVideoTask(this, "正在获取视频列表...", product_id, new GetLifeGoodDetailVideoTask.GetGoodDetaiFinishedListener() {
            @Override
            public void onGetGoodDetaiFinishedListener(Bundle result) {
                // On failure the server message is shown and the current list and adapter stay
                // unchanged.
                if (result.getBoolean("success")) {
                    list = (List<LifeHouseDetailsVideo>) result.getSerializable("list");
                    if (viewAdapter == null) {
                        viewAdapter = new Video_View_Adapter(Life_House_Good_Detail_Activity.this, list);
                        lv.setAdapter(viewAdapter);
                    } else {
                        viewAdapter.setDatas(list);
                        viewAdapter.notifyDataSetChanged();

                    }

                } else {
                    Toast.makeText(Life_House_Good_Detail_Activity.this, result.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        }).execute();
    }

    @Override
    protected void initData() {
        // Only the product detail is loaded here; images and videos wait for the first pull-up.
        getGoodDetail();
    }

    //购物车角标
    public BadgeView getGwcBadge() {
        return gwcBadge;
    }

    //商品详情
    private void getGoodDetail() {
        new GetLifeGoodsDetailTask(this, "正在获取商品详情", product_id, new GetLifeGoodsDetailTask.GetGoods_DetailFinishedListener() {

            @Override
            public void onGetGoods_DetailFinishedListener(Bundle result) {
                // On success the name, banner, prices, rules, description and service icons are
                // filled, then the panels are set from the product class.
                if (result.getBoolean("success")) {
                    goodDetail = (LifeGoodsDetail) result.getSerializable("goods_detail");
                    tv_product_name.setText(goodDetail.getProduct_name());
                    //商品展示首图
                    final List<ProductImage> images = goodDetail.getImage_list();
                    // The banner is set up only when the product has at least one image; otherwise
                    // it keeps whatever pages it had before.
                    if(images!=null && images.size()>0){
                        convenientBanner.setPages(new CBViewHolderCreator<ProductImageHolderView>() {
                            @Override
                            public ProductImageHolderView createHolder() {
                                return new ProductImageHolderView(new ProductImageHolderView.ItemClick() {
                                    @Override
                                    public void onItemClick(View v) {

                                    }
                                });
                            }
                        }, images)
                                .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                                .setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer);
                    }

                    // Html.fromHtml lets the amount be shown in a coloured font; for a rent of 15
                    // the text reads "租金：￥15/天" with the amount part coloured.
                    tv_rent.setText(Html.fromHtml("租金：<font color='#fa4535'>￥" + goodDetail.getRent() + "/天</font>"));
                    tv_pledge.setText(Html.fromHtml("押金：<font color='#fa4535'>￥" + goodDetail.getDeposit() + "/件</font>"));

                    tv_rule.setText("规则：" + goodDetail.getProduct_rules());
                    tv_desc.setText("商品描述：" + goodDetail.getProduct_desc());

                    //加载服务
                    addServiceView(goodDetail.getService_list());

                    product_class=goodDetail.getProduct_class();
                    // With no class code the panel logic is skipped, but the refresh still has to
                    // be ended here because the return jumps past the call at the end.
                    if(TextUtils.isEmpty(product_class)){
                        pull_refresh_scrollview_1.onRefreshComplete();
                        return;
                    }
                    //1001、1002类商品隐藏完善资料和成为VIP
                    if("1002".equals(product_class) || "1001".equals(product_class)){
                        ll_become_vip.setVisibility(View.GONE);
                        ll_complete_personal_info.setVisibility(View.GONE);
                    }
                    //显示完善资料状态
                    showAuthenticateStatus();
                } else {
                    Toast.makeText(Life_House_Good_Detail_Activity.this, "" + result.get("message"), Toast.LENGTH_SHORT).show();
                }
                // Ends the pull-down refresh after success or failure so the indicator does not
                // stay spinning.
                pull_refresh_scrollview_1.onRefreshComplete();
            }
        }).execute();
    }

    //显示完善资料状态
    private void showAuthenticateStatus() {
        //是否显示完善资料和成为VIP
       if("1003".equals(product_class)){
           ll_become_vip.setVisibility(View.GONE);
           ll_complete_personal_info.setVisibility(View.VISIBLE);
       }else if("1004".equals(product_class)){
           ll_become_vip.setVisibility(View.VISIBLE);
           // For a VIP user the VIP panel's text is replaced; otherwise it keeps its layout text.
           if(isVip){
               tv_coupon_count.setText("已是VIP用户");
           }
           ll_complete_personal_info.setVisibility(View.GONE);
       }
        //完善资料按钮
        if(goodDetail.getAccount_details().getIs_perfection()==0){
            tv_complete_personal_info.setText("完善资料");
        }else if(goodDetail.getAccount_details().getIs_perfection()==1){//已经完善了资料
            //已经通过了审核
            if("1003".equals(goodDetail.getAccount_details().getAuthenticate_status())){
                tv_complete_personal_info.setText("已完善资料");
            }else{//待审核，审核未通过
                tv_complete_personal_info.setText(goodDetail.getAccount_details().getAuthenticate_status_name());
            }
        }
    }

    /**
     * Rebuilds the service row with one inflated item, holding the service name and its icon, per
     * service in list order.
     */
    private void addServiceView(List<Product_Service> serviceDatas){
        // An empty or null list skips the rebuild, so service views from an earlier load stay on
        // screen.
        if(serviceDatas!=null && serviceDatas.size()>0){
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            // Old items are cleared before inflating so a reload does not append duplicates.
            ll_service.removeAllViews();
            for(int position=0;position<serviceDatas.size();position++){
                View convertView=layoutInflater.inflate(R.layout.service_item,null);
                TextView tv_service= (TextView) convertView.findViewById(R.id.tv_service);
                ImageView iv_service= (ImageView) convertView.findViewById(R.id.iv_service);
                tv_service.setText(serviceDatas.get(position).getService_name());
                ImageLoderUtil.getInstance(this).displayImage(iv_service, serviceDatas.get(position).getSerivce_image(), R.mipmap.small_gou);
                ll_service.addView(convertView);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Recounting on every resume picks up cart changes made on other screens, such as the cart
        // screen this one opens.
        getCarCount();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    //点击了listview,进入查看视频
    private class ItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //显示横屏视频
            Intent intent = new Intent(Life_House_Good_Detail_Activity.this, VideoViewActivity.class);
            intent.putExtra("url", list.get(position).getVideo_url());
            startActivity(intent);
        }
    }

    //获取购物车商品数量
    private void getCarCount() {
        //开启子线程来获取购物车
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bundle result = Life_House_Business.getInstance().getShopCart(AppConfig.getInstance().getAccount_id());
                // On failure no message is posted, so the badge keeps its previous number.
                if (result.getBoolean("success")) {
                    carts = (List<Life_House_Goods_Cart>) result.get("list");
                    handler.sendMessage(handler.obtainMessage(SHOPPING_CAR_NUM));
                }
            }
        }).start();
    }

    //获取购物车中商品总数
    private int getGoods_Count() {
        int count = 0;
        if (carts != null && carts.size() > 0) {
            for (int i = 0; i < carts.size(); i++) {
                count += carts.get(i).getProduct_count();
            }
        }
        return count;
    }

    //处理购物车商品数量
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //购物车商品数量
                case SHOPPING_CAR_NUM:
                    if (gwcBadge != null) {
                        int count = getGoods_Count();
                        // A null cart shows "0"; otherwise the summed quantity is shown.
                        gwcBadge.setText(carts == null ? "0" : String.valueOf(count));
                    }
                    break;
            }
        }
    };


    /**
     * 功   能：ViewClick
     ******/
    private class ViewClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //去个人中心
                case R.id.iv_search: {
                    Intent intent=new Intent(Life_House_Good_Detail_Activity.this,PersonActivity.class);
                    startActivity(intent);
                    break;
                }
                //客服
                case R.id.ll_kefu:
                    //拨打电话
                    CallPopupWindow callPopupWindow=new CallPopupWindow(Life_House_Good_Detail_Activity.this,getResources().getString(R.string.service_phone));
                    // The call popup is shown centred over the root view with id main.
                    callPopupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);
                    break;
                //返回退出
                case R.id.back:
                    Life_House_Good_Detail_Activity.this.finish();
                    break;
                //点击了购物车
                case R.id.ll_gwc:
                    // An empty account id means not logged in, so login opens instead of the cart.
                    if (TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
                        Intent intent2 = new Intent(Life_House_Good_Detail_Activity.this, LoginActivity.class);
                        startActivity(intent2);
                    } else {
                        Intent intent1 = new Intent(Life_House_Good_Detail_Activity.this, Life_House_Good_Cart_Activity.class);
                        startActivity(intent1);
                    }
                    break;
                //点击了加入购物车-加入租单
                case R.id.join_gwc:
                    if (TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
                    /*未登录*/
                        Intent intent = new Intent(Life_House_Good_Detail_Activity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        //加入购物车
                        addShoppingCar(1);
                    }
                    break;
                //立即购买-立即租借
                case R.id.once_buy:
                    if (TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
                    /*未登录*/
                        Intent intent = new Intent(Life_House_Good_Detail_Activity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        // Rent-now skips the cart and sends a one-item order list, this product
                        // with count 1, to the order confirmation screen.
                        Intent intent=new Intent(Life_House_Good_Detail_Activity.this,Life_House_Order_Confirm_Activity.class);
                        List<Life_House_Order_Product_Info> product_info_list=new ArrayList<>();
                        Life_House_Order_Product_Info od=new Life_House_Order_Product_Info();
                        od.setProduct_id(product_id);
                        od.setProduct_count(1);
                        product_info_list.add(od);
                        // ArrayList is Serializable, so the whole list goes in as a single extra.
                        intent.putExtra("product_info_list", (Serializable) product_info_list);
                        startActivity(intent);
                    }
                    break;
                //完善资料
                case R.id.ll_complete_personal_info:
                    // Taps before the detail loads are ignored, since the branch below needs the
                    // account details.
                    if (goodDetail == null) {
                        break;
                    }
                    // A submitted profile opens the view screen; anything else opens the screen
                    // that adds it.
                    if(goodDetail.getAccount_details().getIs_perfection()==1){
                        //已提交完善资料，跳转到我的资料
                        Intent intent_my=new Intent(Life_House_Good_Detail_Activity.this,My_Car_Activity.class);
                        startActivity(intent_my);
                    }else{
                        //跳转到完善资料那个界面
                        Intent intent_cluture=new Intent(Life_House_Good_Detail_Activity.this,Add_Car_Activity.class);
                        startActivity(intent_cluture);
                    }
                    break;
                //成为VIP
                case R.id.ll_become_vip:
                    Intent intent_vip=new Intent(Life_House_Good_Detail_Activity.this,PersonActivity.class);
                    // The into_vip extra set to 1 is passed so the opened screen can go to its VIP
                    // section.
                    intent_vip.putExtra("into_vip",1);
                    startActivity(intent_vip);
                    break;
            }
        }
    }

    /**
     * 功   能：添加购物车
     ******/
    private void addShoppingCar(Integer product_count) {
        if (goodDetail != null) {
            //添加购物车
            new AddLifeShopCartTask(Life_House_Good_Detail_Activity.this, "正在加入购物车...", AppConfig.getInstance().getAccount_id(), goodDetail.getProduct_id(), product_count, new AddLifeShopCartTask.AddShopCartFinishedListener() {
                @Override
                public void onAddShopCartFinishedListener(Bundle result) {
                    if (result.getBoolean("success")) {
                        // The badge is refreshed from the server rather than incremented locally,
                        // so it matches the stored cart.
                        getCarCount();
                        Toast.makeText(Life_House_Good_Detail_Activity.this, "添加成功", Toast.LENGTH_SHORT).show();
                        //更新购物数量
                        Intent shopCartBroadCast = new Intent("com.gartetro.yxzj.updateShopCart");
                        sendBroadcast(shopCartBroadCast);

                    } else {
                        Toast.makeText(Life_House_Good_Detail_Activity.this, "添加失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }).execute();
        }
    }

    //获取图片

    private void getGoodDetailImages() {
        new GetLifeGoodDetailImageTask(this, "正在获取图片列表...", product_id, new GetLifeGoodDetailImageTask.GetGoodDetaiFinishedListener() {
            @Override
            public void onGetGoodDetaiFinishedListener(Bundle result) {
                if (result.getBoolean("success")) {
                    LinearLayout ll_image = (LinearLayout) findViewById(R.id.ll_image);
                    // Images from an earlier pull-up are cleared first so repeated pull-ups do not
                    // stack copies.
                    ll_image.removeAllViews();

                    final List<LifeHouseDetailsImage> datas = (List<LifeHouseDetailsImage>) result.getSerializable("list");
                    if (datas != null && datas.size() > 0) {
                        List<View> views = new ArrayList<View>();
                        if (datas != null && datas.size() > 0) {
                            for (int i = 0; i < datas.size(); i++) {

                                // Final copy of the index so the click listener opens the viewer
                                // at the tapped image.
                                final int p = i;//定义内部循环类型参数
                                final ImageView img = new ImageView(Life_House_Good_Detail_Activity.this);

                                img.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Each tap copies the whole image list into Detail_Image
                                        // beans for the full-screen viewer.
                                        List<Detail_Image> temp_datas = new ArrayList<Detail_Image>();
                                        for (int i = 0; i < datas.size(); i++) {
                                            Detail_Image bean = new Detail_Image();
                                            bean.setImage_height(datas.get(i).getImage_height());
                                            bean.setImage_id(datas.get(i).getImage_id());
                                            bean.setImage_url(datas.get(i).getImage_url());
                                            bean.setImage_width(datas.get(i).getImage_width());
                                            temp_datas.add(bean);
                                        }
                                        Intent intent = new Intent(Life_House_Good_Detail_Activity.this, BigPhoto_Net_Product_Detail_Activity.class);
                                        intent.putExtra("position", p);
                                        intent.putExtra("imgurls", (Serializable) temp_datas);
                                        startActivity(intent);
                                    }
                                });
                                //计算图片的宽度和高度
                                img.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppConfig.getInstance().getScreenWidth() * datas.get(i).getImage_height() / datas.get(i).getImage_width()));
                                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                ImageLoderUtil.getInstance(Life_House_Good_Detail_Activity.this).displayImage(img, datas.get(i).getImage_url(), R.mipmap.jiazai_no_img);
                                ll_image.addView(img);
                                views.add(img);
                            }
                        }
                        // Container 2, holding the images, is shown when there are images;
                        // otherwise container 3 is shown instead.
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
}
