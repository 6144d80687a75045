/*
 * Lets the user pick a coupon for a purchase. It lists the account's coupons page by page in a
 * pull-to-refresh list, and on a tap it returns the chosen coupon to the caller if the coupon is
 * worth less than the product price. The price comes from the launching intent. initData creates
 * the list and loads page one, pull-down reloads page one, and pull-up fetches the next page. All
 * loads go through getCoupon, whose callback updates datas and then calls fillListView to show
 * either the list or the empty view.
 */
package com.gartetro.yxzj.view.activity.ygw;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Coupon_Valid_Adapter;
import com.gartetro.yxzj.bean.Coupon;
import com.gartetro.yxzj.business.asyntask.GetCouponListTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券选择页面
 */
public class YHJ_Activity extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private PullToRefreshListView data_list;
    private List<Coupon> datas;
    private LinearLayout ll_nodata;
    private Integer page_number = 1;
    private Coupon_Valid_Adapter adapter;
    /**
     * Price of the product being bought; it is 0.0 when the intent has no product_price extra, and
     * with 0.0 no coupon can be chosen.
     */
    private Double product_price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yhj);
        product_price=getIntent().getDoubleExtra("product_price",0.00);
        initView();
        initData();
    }

    @Override
    protected void initData() {
        datas = new ArrayList<>();
        //获取网络数据，第一页开始加载
        getCoupon(true);
    }

    //获取网络优惠卷数据
    private void getCoupon(final boolean refresh) {
        // Fixed status and type codes sent as filters along with the account id and page number.
        String validStatus = "1001";
        String couponYype = "1004";
        new GetCouponListTask(YHJ_Activity.this, "正在获取优惠券..", AppConfig.getInstance().getAccount_id(), validStatus, couponYype, page_number,
                new GetCouponListTask.GetCouponFinishedListener() {
                    @Override
                    public void onGetCouponFinishedListener(Bundle result) {
                        if (result.getBoolean("success")) {
                            // A pull-up appends the new page; a refresh replaces datas with the
                            // returned list.
                            if (!refresh) {
                                GartetroLogger.d(TAG, "load more...");
                                datas.addAll((List<Coupon>) result.getSerializable("list"));
                            } else {
                                datas = (List<Coupon>) result.getSerializable("list");

                            }
                        } else if (!refresh) {
                            // A failed load-more steps the page back so the next pull-up requests
                            // the same page again.
                            page_number--;
                        }
                        fillListView();

                    }
                }).execute();
    }

    /**
     * 填充列表
     */
    private void fillListView() {
        if (datas != null && datas.size() > 0) {
            if (adapter == null) {
                adapter = new Coupon_Valid_Adapter(this, datas);
                data_list.setAdapter(adapter);
            } else {
                adapter.setDatas(datas);
                adapter.notifyDataSetChanged();
            }
            data_list.setVisibility(View.VISIBLE);
            ll_nodata.setVisibility(View.GONE);
        } else {
            setNoData();
        }
        // Stops the pull indicator whether or not any coupons were shown.
        data_list.onRefreshComplete();
    }

    /**
     * 无数据
     */
    private void setNoData() {
        data_list.setVisibility(View.GONE);
        ll_nodata.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView() {

        initTopBarForLeft(getResources().getString(R.string.my_yhj));
        data_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_scrollview);
        data_list.setOnRefreshListener(this);
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
        //监听优惠卷选择
        data_list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> listview, View view, int position, long id) {
                // The clicked position is reduced by one before indexing datas, so position 1 maps
                // to the first coupon.
                Coupon c=datas.get(position-1);
                // The product price must be positive and strictly greater than the coupon value:
                // with a price of 50, a coupon of 20 is accepted but a coupon of 50 is rejected.
                if(product_price>0&& product_price>c.getCoupon_value()){
                    // The launching intent is reused as the result data, so its extras, such as
                    // product_price, travel back together with selected_coupon under result code
                    // 1.
                    Intent data=getIntent();
                    data.putExtra("selected_coupon",c);
                    GartetroLogger.d(TAG,"优惠券的ID："+c.getCoupon_id());
                    setResult(1,data);
                    finish();

                }else{
                    Toast.makeText(YHJ_Activity.this, "对不起，请选择小于商品价格的优惠券!", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * 下拉刷新
     *
     * @param refreshView
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page_number = 1;
        boolean prepare = true;
        if (prepare) {
            getCoupon(true);
        }
    }

    /**
     * 上拉加载
     *
     * @param refreshView
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        // Advances unconditionally, even if nothing has been loaded yet.
        page_number++;
        boolean prepare = true;
        if (prepare) {
            getCoupon(false);
        }
    }
}
