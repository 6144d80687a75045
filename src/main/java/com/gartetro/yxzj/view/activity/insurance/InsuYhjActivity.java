/*
 * Shows a pageable list of the account's insurance coupons and returns the one the user taps to
 * the calling screen. onCreate reads the order amount passed in. initView then wires the
 * pull-to-refresh list, and initData attaches the adapter and loads page one. getCoupon fetches a
 * page off the main thread and either replaces or extends the shared datas list, after which
 * filllistview switches between the list and the empty view. Pull down restarts at page 1, pull up
 * moves to the next page, and a failed page load steps page_number back.
 */
package com.gartetro.yxzj.view.activity.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.Coupon;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.InsuranceBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class InsuYhjActivity extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener2{

    private PullToRefreshListView data_list;
    private LinearLayout ll_nodata;

    private List<Coupon> datas=new ArrayList<Coupon>();
    /**
     * One-based page index sent with each request. The pull handlers change it before getCoupon
     * runs, and getCoupon rolls it back when an appended page fails.
     */
    private int page_number=1;
    private Double order_pay_price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_yhj);
        this.initTopBarForLeft("保险优惠券");
        // Defaults to 0 when the caller passes no amount. In that case the click check refuses
        // every coupon with a positive value.
        order_pay_price=getIntent().getDoubleExtra("order_pay_price",0d);
        this.initView();
        this.initData();
    }

    @Override
    protected void initView() {
        super.initView();
        data_list=(PullToRefreshListView)findViewById(R.id.pull_refresh_scrollview);
        data_list.setOnRefreshListener(this);
        ll_nodata=(LinearLayout)findViewById(R.id.ll_nodata);
    }

    @Override
    protected void initData() {
        super.initData();
        data_list.setAdapter(adapter);
        getCoupon(true);
    }

    private void getCoupon(final boolean resert_list){
        new BaseCustomDialogTask(this,"获取保险优惠券"){
            @Override
            protected Bundle doInBackground(Integer... integers) {
                // The two fixed codes and the current page_number are sent as they are. The pull
                // handlers set page_number before execute, so the request carries the updated
                // page.
                return InsuranceBusiness.getInstance().getInsuCoupon(AppConfig.getInstance().getAccount_id(),"1001","1003",page_number);
            }

            @Override
            protected void onPostExecute(Bundle bundle) {
                super.onPostExecute(bundle);
                // On success a reset replaces datas with the returned list object, while an append
                // adds the new items to the current list. The adapter reads datas on every call,
                // so it sees the new contents either way.
                if(bundle.getBoolean("success")){
                    if(resert_list ==false){
                        datas.addAll((List<Coupon>)bundle.getSerializable("list"));
                    }else{
                        datas=(List<Coupon>)bundle.getSerializable("list");
                    }
                }else {
                    if(resert_list ==false){
                        // Only an append rolls back. After a failed load of page 3, page_number
                        // returns to 2, so the next pull up asks for page 3 again.
                        page_number--;
                    }
                    Toast.makeText(InsuYhjActivity.this,bundle.getString("message"),Toast.LENGTH_LONG).show();
                }
                // Runs after both success and failure, so the view state is refreshed and the pull
                // indicator is released either way.
                filllistview();
            }
        }.execute();

    }
    private void filllistview(){
        // A null or empty list shows ll_nodata in place of the list. notifyDataSetChanged is
        // called only when there are rows to show.
        if(datas!=null&&datas.size()>0){
            adapter.notifyDataSetChanged();
            data_list.setVisibility(View.VISIBLE);
            ll_nodata.setVisibility(View.GONE);
        }else{
            data_list.setVisibility(View.GONE);
            ll_nodata.setVisibility(View.VISIBLE);
        }
        data_list.onRefreshComplete();
    }

    private BaseAdapter adapter=new BaseAdapter() {
        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position rather than the coupon; the row code reads each coupon straight
            // from datas.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A fresh row is inflated for every position and the recycled view is ignored. Fields
            // skipped by the empty-text checks below therefore keep the layout's default text
            // instead of a previous coupon's.
            view = LayoutInflater.from(InsuYhjActivity.this).inflate(R.layout.item_insu_yhj, null);
            final Coupon coupon=datas.get(i);

            ((TextView)view.findViewById(R.id.tv_coupon_value)).setText("￥"+coupon.getCoupon_value());

            if(!TextUtils.isEmpty(coupon.getEffective_date())){((TextView)view.findViewById(R.id.tv_effective_date)).setText(coupon.getEffective_date());}
            if(!TextUtils.isEmpty(coupon.getExpired_date())){((TextView)view.findViewById(R.id.tv_expired_date)).setText(coupon.getExpired_date());}

            if(!TextUtils.isEmpty(coupon.getCoupon_name())){((TextView)view.findViewById(R.id.tv_coupon_name)).setText(coupon.getCoupon_name());}

            if(!TextUtils.isEmpty(coupon.getCoupon_type_name())){((TextView)view.findViewById(R.id.tv_coupon_type_name)).setText(coupon.getCoupon_type_name());}
            if(!TextUtils.isEmpty(coupon.getCoupon_desc())){((TextView)view.findViewById(R.id.tv_coupon_desc)).setText(coupon.getCoupon_desc());}

            view.findViewById(R.id.ll_yhj).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A coupon worth more than the order amount is refused, but an equal value is
                    // allowed. For an order of 200, a 200 coupon is returned and a 300 coupon
                    // shows the toast.
                    if(order_pay_price<coupon.getCoupon_value()){
                        Toast.makeText(InsuYhjActivity.this,"不能选择优惠券金额大于订单金额的优惠券",Toast.LENGTH_LONG).show();
                    }else{
                        Intent intent=new Intent(InsuYhjActivity.this,InsuranceOrderActivity.class);
                        intent.putExtra("coupon_id",coupon.getCoupon_id());
                        intent.putExtra("coupon_value",coupon.getCoupon_value());
                        // The caller receives result code 1 with coupon_id and coupon_value. The
                        // intent only carries the result and starts nothing itself.
                        InsuYhjActivity.this.setResult(1,intent);
                        InsuYhjActivity.this.finish();
                    }
                }
            });

            return view;
        }
    };

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        page_number=1;
        getCoupon(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Advances to the next page before loading, for example from 1 to 2. getCoupon(false) then
        // appends the results and undoes this step if the load fails.
        page_number++;
        getCoupon(false);
    }
}
