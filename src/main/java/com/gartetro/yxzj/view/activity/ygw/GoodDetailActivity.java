/*
 * Shows one product's detail screen: it loads the product named by the launching intent, fills in
 * the name, prices, sales counts, an image banner and a row of service entries, and keeps a cart
 * badge in step with the server cart. The screen has two pages. Pulling up on the first page loads
 * the detail images and brings in the second page, and pulling down on either second-page scroll
 * view brings the first page back. The cart count is fetched on a plain thread on every resume and
 * after each successful add, and a Handler message carries the result to the UI thread. The cart,
 * add-to-cart and buy-now actions each need a non-empty account id and otherwise open the login
 * screen.
 */
package com.gartetro.yxzj.view.activity.ygw;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.Detail_Image;
import com.gartetro.yxzj.bean.Goods_Cart;
import com.gartetro.yxzj.bean.Goods_Detail;
import com.gartetro.yxzj.bean.ProductImage;
import com.gartetro.yxzj.bean.Product_Service;
import com.gartetro.yxzj.bean.goodorders.Order_Details;
import com.gartetro.yxzj.business.asyntask.ygw.AddShopCartTask;
import com.gartetro.yxzj.business.asyntask.ygw.GetGoods_DetailTask;
import com.gartetro.yxzj.business.httpbusiness.GoodsBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.ImageLoderUtil;
import com.gartetro.yxzj.view.activity.BigPhoto_Net_Product_Detail_Activity;
import com.gartetro.yxzj.view.activity.GetGoodDetailImageTask;
import com.gartetro.yxzj.view.activity.login.LoginActivity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;
import com.gartetro.yxzj.widget.CallPopupWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodDetailActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {

    /**
     * Read from the "product_id" intent extra in onCreate, so it is null when the extra is absent.
     * It is sent with the detail request, the detail-image request and the buy-now order line.
     */
    private String product_id;
    private ImageView back;
    private ConvenientBanner convenientBanner;
    private TextView tv_product_name;
    private TextView tv_product_id;
    private TextView tv_product_price;
    private TextView tv_spec_price;
    private TextView ylx_num;
    private TextView ljxl_num;
    private TextView zjf_num;
    private LinearLayout ll_page1;
    private LinearLayout ll_page2;
    private LinearLayout ll_kefu;
    private LinearLayout ll_gwc;
    private TextView join_gwc;
    private TextView once_buy;
    private PullToRefreshScrollView pull_refresh_scrollview_1;
    private PullToRefreshScrollView pull_refresh_scrollview_2;
    private LinearLayout ll_spec_score;
    private LinearLayout ll_service;
    private TextView tv_provider_name;

    /**
     * Set only after a successful detail fetch. Until then addShoppingCar does nothing, so an add
     * tapped before loading finishes is ignored.
     */
    private Goods_Detail goodDetail;
    private BadgeView gwcBadge;
    /**
     * Written by the background thread in getCarCount and read on the UI thread by the handler
     * after the message arrives. The badge therefore shows the most recently fetched list.
     */
    private List<Goods_Cart> carts;
    private Goods_Cart gc;

    /**
     * Message code for the handler below, meaning the cart list has been refreshed and the badge
     * should be redrawn.
     */
    protected static final int SHOPPING_CAR_NUM = 0;

    /**
     * Created without an explicit Looper, so it binds to the thread that builds the activity, the
     * main thread. Badge updates therefore run where views may be touched.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOPPING_CAR_NUM:
                    if (gwcBadge != null) {
                        int count = getGoods_Count();
                        // A null list shows "0". Otherwise the badge shows the sum of line
                        // quantities, so two lines with counts 2 and 3 show "5", not "2".
                        gwcBadge.setText(carts == null ? "0" : String.valueOf(count));
                    }
                    break;
            }
        }
    };
    /**
     * The alternate second page. It is shown in place of pull_refresh_scrollview_2 when the
     * detail-image list comes back empty.
     */
    private PullToRefreshScrollView pull_refresh_scrollview_3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gooddetails);
        product_id = getIntent().getStringExtra("product_id");
        // Views must be bound before initData, because the detail callback writes straight into
        // these fields.
        initView();
        initData();
    }

    @Override
    protected void initView() {
        back = (ImageView) findViewById(R.id.back);
        ll_gwc = (LinearLayout) findViewById(R.id.ll_gwc);
        ll_gwc.setOnClickListener(new ViewClick());

        //购物车
        ll_service = (LinearLayout) findViewById(R.id.ll_service);
        // The badge is attached to ll_gwc, so ll_gwc has to be found before this line. It starts
        // at "0" until the first cart fetch finishes.
        gwcBadge = new BadgeView(this, ll_gwc);
        gwcBadge.setTextSize(12);
        gwcBadge.setText("0");
        gwcBadge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        gwcBadge.show();

        back.setOnClickListener(new ViewClick());
        convenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
        tv_product_name = (TextView) findViewById(R.id.tv_product_name);
        tv_product_id = (TextView) findViewById(R.id.tv_product_id);
        tv_product_price = (TextView) findViewById(R.id.tv_product_price);
        tv_spec_price = (TextView) findViewById(R.id.tv_spec_price);
        ylx_num = (TextView) findViewById(R.id.ylx_num);
        ljxl_num = (TextView) findViewById(R.id.ljxl_num);
        zjf_num = (TextView) findViewById(R.id.zjf_num);
        ll_page1 = (LinearLayout) findViewById(R.id.ll_page1);
        ll_page2 = (LinearLayout) findViewById(R.id.ll_page2);

        ll_kefu = (LinearLayout) findViewById(R.id.ll_kefu);
        ll_kefu.setOnClickListener(new ViewClick());

        join_gwc = (TextView) findViewById(R.id.join_gwc);
        join_gwc.setOnClickListener(new ViewClick());
        //立即购买
        once_buy = (TextView) findViewById(R.id.once_buy);
        once_buy.setOnClickListener(new ViewClick());

        pull_refresh_scrollview_1 = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview_1);
        pull_refresh_scrollview_1.getFootImageView().setImageResource(R.mipmap.t);
        pull_refresh_scrollview_1.getFootTextView().setVisibility(View.GONE);
        // 设置滚动监听器
        pull_refresh_scrollview_1.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {


                // The pull indicator is not stopped here. The detail callback calls
                // onRefreshComplete once the request finishes.
                initData();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

                // The image request runs asynchronously while the page switch below happens at
                // once, so the second page appears first and its images are filled in later. Each
                // pull-up sends a new request and rebuilds the image list.
                getGoodDetailImages();
                ll_page2.setVisibility(View.VISIBLE);
                ll_page2.startAnimation(AnimationUtils.loadAnimation(GoodDetailActivity.this,
                        R.anim.push_bottom_in));
                ll_page1.setVisibility(View.GONE);
                // Ends the pull-up gesture immediately, because this direction waits for no
                // result.
                pull_refresh_scrollview_1.onRefreshComplete();
            }
        });

        pull_refresh_scrollview_2 = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview_2);
        pull_refresh_scrollview_2.getHeadImageView().setImageResource(R.mipmap.t);
        pull_refresh_scrollview_2.getHeadTextView().setVisibility(View.GONE);
        // 设置滚动监听器
        pull_refresh_scrollview_2.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                ll_page1.setVisibility(View.VISIBLE);
                ll_page2.setVisibility(View.GONE);
                ll_page1.startAnimation(AnimationUtils.loadAnimation(GoodDetailActivity.this,
                        R.anim.slide_in_from_top));
                pull_refresh_scrollview_2.onRefreshComplete();
            }

        });
        pull_refresh_scrollview_3 = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview_3);
        pull_refresh_scrollview_3.getHeadImageView().setImageResource(R.mipmap.t);
        pull_refresh_scrollview_3.getHeadTextView().setVisibility(View.GONE);
        // 设置滚动监听器
        pull_refresh_scrollview_3.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                ll_page1.setVisibility(View.VISIBLE);
                ll_page2.setVisibility(View.GONE);
                ll_page1.startAnimation(AnimationUtils.loadAnimation(GoodDetailActivity.this,
                        R.anim.slide_in_from_top));
                pull_refresh_scrollview_3.onRefreshComplete();
            }

        });

        ll_spec_score = (LinearLayout) findViewById(R.id.ll_spec_score);
        tv_provider_name = (TextView) findViewById(R.id.tv_provider_name);
    }

    @Override
    protected void initData() {
        getGoodDetail();
    }

    /**
     * Exposes the cart badge so that code outside this activity can change its text.
     */
    public BadgeView getGwcBadge() {
        return gwcBadge;
    }

    /**
     * 获取商品详情
     */
    private void getGoodDetail() {
        new GetGoods_DetailTask(this, "正在获取商品详情...", product_id,
                new GetGoods_DetailTask.GetGoods_DetailFinishedListener() {
                    @Override
                    public void onGetGoods_DetailFinishedListener(Bundle result) {

                        // The task reports through a Bundle. The "success" flag selects between
                        // filling in the views and showing the "message" entry.
                        if (result.getBoolean("success")) {
                            goodDetail = (Goods_Detail) result
                                    .getSerializable("goods_detail");
                            tv_product_name.setText(goodDetail.getProduct_name());
                            // The market price is formatted to two decimals, so 12.5 becomes
                            // "市场价:￥12.50". The next line strikes it through to set it apart from
                            // the selling price.
                            tv_product_price.setText("市场价:" + "￥" + String.format("%.2f", goodDetail.getMarket_price()));
                            // The strike-through flag is ORed into the existing paint flags so
                            // that flags already set on the paint are kept.
                            tv_product_price.getPaint().setFlags(tv_product_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            tv_spec_price.setText("￥" + String.format("%.2f", goodDetail.getProduct_price()));
                            tv_product_id.setText("商品编号:" + goodDetail.getProduct_code());
                            ylx_num.setText(String.valueOf(goodDetail.getMonth_count()));
                            ljxl_num.setText(String.valueOf(goodDetail.getSale_count()));
                            zjf_num.setText(String.valueOf(goodDetail.getIntegral_count()));
                            tv_provider_name.setText(goodDetail.getProvider_name());

                            //商品图片轮播
                            final List<ProductImage> images = goodDetail.getImage_list();
                            // Pages are set only for a non-empty list. With a null or empty list
                            // the banner keeps whatever it showed before.
                            if (images != null && images.size() > 0) {
                                convenientBanner.setPages(
                                        new CBViewHolderCreator<ProductImageHolderView>() {
                                            @Override
                                            public ProductImageHolderView createHolder() {
                                                return new ProductImageHolderView(
                                                        new ProductImageHolderView.ItemClick() {
                                                            @Override
                                                            public void onItemClick(
                                                                    View v) {

                                                            }
                                                        });
                                            }
                                        }, images)
                                        .setPageIndicator(
                                                new int[]{
                                                        R.mipmap.ic_page_indicator,
                                                        R.mipmap.ic_page_indicator_focused})
                                        .setPageTransformer(
                                                ConvenientBanner.Transformer.DefaultTransformer);
                            }
                            //商品服务
                            final List<Product_Service> serviceDatas = goodDetail.getService_list();
                            if (serviceDatas != null && serviceDatas.size() > 0) {
                                LayoutInflater layoutInflater = LayoutInflater.from(GoodDetailActivity.this);
                                // Clearing first stops a pull-down reload from adding the same
                                // service rows twice. This happens only when the new list is
                                // non-empty, so an empty reload leaves the old rows in place.
                                ll_service.removeAllViews();
                                for (int position = 0; position < serviceDatas.size(); position++) {
                                    View convertView = layoutInflater.inflate(R.layout.service_item, null);
                                    TextView tv_service = (TextView) convertView.findViewById(R.id.tv_service);
                                    ImageView iv_service = (ImageView) convertView.findViewById(R.id.iv_service);
                                    tv_service.setText(serviceDatas.get(position).getService_name());
                                    // small_gou is the placeholder shown while the service icon
                                    // loads or if it fails.
                                    ImageLoderUtil.getInstance(GoodDetailActivity.this).displayImage(iv_service, serviceDatas.get(position).getSerivce_image(), R.mipmap.small_gou);
                                    ll_service.addView(convertView);
                                }
                            }

                        } else {
                            // String.valueOf turns a missing "message" entry into the text "null"
                            // instead of throwing.
                            Toast.makeText(GoodDetailActivity.this, String.valueOf(result.get("message")), Toast.LENGTH_SHORT).show();

                        }
                        pull_refresh_scrollview_1.onRefreshComplete();
                    }
                }).execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-fetching on every resume lets the badge reflect changes made on the cart or login
        // screens after returning.
        getCarCount();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    /**
     * 获取购物车数量
     */
    private void getCarCount() {
        // getShopCart returns its Bundle directly, so the blocking request runs on its own thread.
        // Results are handed to the UI only through the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bundle result = GoodsBusiness.getInstance()
                        .getShopCart(
                                AppConfig.getInstance().getAccount_id()
                        );
                if (result.getBoolean("success")) {
                    // Unchecked cast. The "list" entry is expected to hold Goods_Cart items, since
                    // getGoods_Count calls getProduct_count on each one.
                    carts = (List<Goods_Cart>) result
                            .get("list");
                    //msg,通知handler更新UI
                    handler.sendMessage(handler.obtainMessage(SHOPPING_CAR_NUM));

                }
            }
        }).start();
    }

    /**
     * 获取购物车商品数量
     */
    private int getGoods_Count() {
        // Sums product_count over all cart lines. A null or empty list gives 0.
        int count = 0;
        if (carts != null && carts.size() > 0) {
            for (int i = 0; i < carts.size(); i++) {
                count += carts.get(i).getProduct_count();
            }
        }
        return count;
    }

    /**
     * 添加购物车
     */
    private void addShoppingCar(Integer product_count) {
        if (goodDetail != null) {
            // The product id is taken from the loaded goodDetail rather than from the intent
            // field. This is why the null check above is needed.
            new AddShopCartTask(this, "正在加入购物车...", AppConfig
                    .getInstance().getAccount_id(), goodDetail.getProduct_id(), product_count,
                    new AddShopCartTask.AddShopCartFinishedListener() {
                        @Override
                        public void onAddShopCartFinishedListener(Bundle result) {
                            if (result.getBoolean("success")) {
                                // On success the badge is refreshed from the server, and a
                                // broadcast with the "com.gartetro.yxzj.updateShopCart" action is
                                // sent so that other registered screens can update too.
                                getCarCount();
                                Toast.makeText(GoodDetailActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                                Intent shopCartBroadCast = new Intent("com.gartetro.yxzj.updateShopCart");
                                sendBroadcast(shopCartBroadCast);
                            } else {
                                Toast.makeText(GoodDetailActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }).execute();
        }
    }

    /**
     * 获取商品详情图片
     */
    private void getGoodDetailImages() {
        new GetGoodDetailImageTask(GoodDetailActivity.this, "", product_id, new GetGoodDetailImageTask.GetGoodDetaiFinishedListener() {
        	// Kept as a listener field so the click handlers created below can pass the whole list
        	// to the full-screen viewer.
        	private List<Detail_Image> datas;
			@Override
            public void onGetGoodDetaiFinishedListener(
                    Bundle result) {
                if(result.getBoolean("success")){
                    // The container is emptied on each result so that repeated pull-ups do not
                    // stack duplicate images.
                    LinearLayout ll_image = (LinearLayout) findViewById(R.id.ll_image);
                    ll_image.removeAllViews();
                    List<View> views = new ArrayList<>();
                    datas = (List<Detail_Image>) result.getSerializable("list");
                    if (datas != null && datas.size() > 0) {
                        ImageView img;
                        if (datas != null && datas.size() > 0) {
                            for (int i1 = 0; i1 < datas.size(); i1++) {
                                // A final copy of the loop index, so each click listener opens the
                                // viewer at its own image's position.
                                final int index = i1;
                                img = new ImageView(GoodDetailActivity.this);
                                img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                     Intent intent=new Intent(GoodDetailActivity.this,BigPhoto_Net_Product_Detail_Activity.class);
                                     intent.putExtra("position", index);
                                     intent.putExtra("imgurls", (Serializable)datas);
                                     GoodDetailActivity.this.startActivity(intent);
                                }
                            });
                                // Height is scaled from the screen width to keep the image's
                                // aspect ratio. With a screen width of 1080 and an 800×1200 image,
                                // the height is 1080*1200/800 = 1620 px. Multiplying before
                                // dividing keeps integer precision. Each image_width must be
                                // non-zero, or the division throws ArithmeticException.
                                img.setLayoutParams(new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.FILL_PARENT,
                                        (AppConfig.getInstance().getScreenWidth() * datas.get(i1).getImage_height() / datas.get(i1).getImage_width())
                                ));
                                // CENTER_CROP fills the computed box. Because the box already
                                // matches the image's ratio, little or nothing is cut off.
                                img.setScaleType(ImageView.ScaleType.CENTER_CROP);

                                ImageLoderUtil.getInstance(GoodDetailActivity.this).displayImage(img, datas.get(i1).getImage_url(), R.mipmap.jiazai_no_img);
                                ll_image.addView(img);
                                views.add(img);
                            }
                        }
                        // A non-empty list shows the image page, and an empty list shows the
                        // alternate page. After a failed request neither page's visibility
                        // changes.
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
     * A single stateless listener class that dispatches on view id. Each view gets its own
     * instance, but they all behave the same way.
     */
    private class ViewClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                //拨打电话
                case R.id.ll_kefu:
                    // The phone number comes from the service_phone string resource. The popup is
                    // centred over the root view with id main.
                    CallPopupWindow callPopupWindow = new CallPopupWindow(GoodDetailActivity.this, getResources().getString(R.string.service_phone));
                    callPopupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);
                    break;
                case R.id.back:
                    GoodDetailActivity.this.finish();
                    break;
                case R.id.ll_gwc:
                    // An empty account id means the user is not logged in, so login opens instead
                    // of the cart. This check is repeated for add-to-cart and buy-now below.
                    if (TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
                        Intent loginIntent = new Intent(GoodDetailActivity.this, LoginActivity.class);
                        startActivity(loginIntent);
                    } else {
                        Intent cartIntent = new Intent(GoodDetailActivity.this, Good_Cart_Activity.class);
                        startActivity(cartIntent);
                    }
                    break;
                case R.id.join_gwc:
                    if (TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
                        Intent intent = new Intent(GoodDetailActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        // The add-to-cart button always adds a quantity of one.
                        addShoppingCar(1);
                    }
                    break;
                case R.id.once_buy:
                    if (TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
                        Intent loginIntent = new Intent(GoodDetailActivity.this, LoginActivity.class);
                        startActivity(loginIntent);
                    } else {
                        // Buy-now skips the cart. It builds a one-line order for this product with
                        // a count of 1 and sends it to the confirmation screen with the fixed
                        // order_type value "1004".
                        Intent intent = new Intent(GoodDetailActivity.this, Order_Confirm_Activity.class);
                        List<Order_Details> product_info_list = new ArrayList<>();
                        Order_Details od = new Order_Details();
                        od.setProduct_id(product_id);
                        od.setProduct_count(1);
                        product_info_list.add(od);
                        // The cast is needed to choose the Serializable putExtra overload.
                        // ArrayList implements Serializable, so the list can travel in the intent.
                        intent.putExtra("product_info_list", (Serializable) product_info_list);
                        intent.putExtra("order_type", "1004");
                        startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
