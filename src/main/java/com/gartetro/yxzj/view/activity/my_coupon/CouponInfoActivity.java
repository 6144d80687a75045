/*
 * Shows one coupon's details and the service providers listed for it. The record and coupon ids
 * come from the intent. initData fetches the details in the background, sending the last known
 * location, and then notifies the adapter. The coupon header is a single view inflated once and
 * moved between containers: into head_ll when there are no providers, and into the first list row
 * when there are. Each row's button opens the shop detail screen for that row's provider.
 */
package com.gartetro.yxzj.view.activity.my_coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.Coupondetails;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.CouponBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.ImageLoderUtil;
import com.gartetro.yxzj.utils.LocationHelper;
import com.gartetro.yxzj.view.activity.car_maintenance.Maintance_Shop_Detail_Activity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.math.BigDecimal;

public class CouponInfoActivity extends BaseFragmentActivity {


    private LinearLayout item_activity_coupon_head;
    private ListView listview;
    private LayoutInflater inflater;
    private LinearLayout head_ll;
    private String record_id = "";
    private String coupon_id ="";
    private Coupondetails coupondetails=null;
    /**
     * Holder for the single header view. Its fields are bound once in initView and written again
     * each time the header is filled in.
     */
    ViewHolder holder = new ViewHolder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        initTopBarForLeft("优惠券");
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        record_id= getIntent().getStringExtra("record_id");
        coupon_id= getIntent().getStringExtra("coupon_id");
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        // Inflated without a parent so it can later be attached to either head_ll or a row's head
        // container.
        item_activity_coupon_head = (LinearLayout) inflater.inflate(R.layout.item_activity_coupon_head, null);
        holder.tv_coupon_value = (TextView) item_activity_coupon_head.findViewById(R.id.tv_coupon_value);
        holder.tv_coupon_type_name = (TextView) item_activity_coupon_head.findViewById(R.id.tv_coupon_type_name);
        holder.tv_effective_date = (TextView) item_activity_coupon_head.findViewById(R.id.tv_effective_date);
        holder.tv_expired_date = (TextView) item_activity_coupon_head.findViewById(R.id.tv_expired_date);
        holder.tv_coupon_name = (TextView) item_activity_coupon_head.findViewById(R.id.tv_coupon_name);
        holder.tv_coupon_desc = (TextView) item_activity_coupon_head.findViewById(R.id.tv_coupon_desc);
        holder.ll_valid = (LinearLayout) item_activity_coupon_head.findViewById(R.id.ll_valid);

        listview = (ListView) findViewById(R.id.listview);
        head_ll = (LinearLayout) findViewById(R.id.head_ll);
        // The adapter is set before any data arrives. The count is 0 at that point, so the header
        // first appears in head_ll with its texts not yet filled in.
        listview.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        new BaseCustomDialogTask(CouponInfoActivity.this, "") {
            @Override
            protected Bundle doInBackground(Integer... params) {
                // Reads the static last location from LocationHelper and sends longitude and
                // latitude to the server as strings.
                double longitude = LocationHelper.lastAmapLocationl.getLongitude();
                double latitude = LocationHelper.lastAmapLocationl.getLatitude();
                return CouponBusiness.getInstance().getCouponDetails(AppConfig.getInstance().getAccount_id(), record_id, coupon_id, String.valueOf(longitude), String.valueOf(latitude));
            }

            @Override
            protected void onPostExecute(Bundle bundle) {
                super.onPostExecute(bundle);
                // A null bundle changes nothing. A bundle without "success" shows its "message" as
                // a long toast.
                if (bundle != null && bundle.getBoolean("success")) {
                    coupondetails = (Coupondetails) bundle.getSerializable("Coupondetails");
                    // Notifying the adapter makes the list call getCount again, and getCount
                    // places the header again for the new data.
                    adapter.notifyDataSetChanged();

                } else if (bundle != null) {
                    Toast.makeText(CouponInfoActivity.this, bundle.getString("message"), Toast.LENGTH_LONG).show();
                }
            }
        }.execute();
    }

    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // Item count is the size of the provider list, or 0 when the details or the list are
            // null.
            int itemCount = coupondetails != null && coupondetails.getProvider_list() != null ? coupondetails.getProvider_list().size() : 0;
            if (itemCount == 0) {
                // A view can have only one parent, and adding one that is still attached throws
                // IllegalStateException. The header is therefore detached first, and
                // removeAllViews also clears anything else in that parent.
                if (item_activity_coupon_head.getParent() != null) {
                    ((LinearLayout) item_activity_coupon_head.getParent()).removeAllViews();
                }
                // With no providers, the header is shown in the fixed head_ll area instead of in a
                // row.
                head_ll.addView(item_activity_coupon_head);
                if (coupondetails != null) {
                    holder.tv_coupon_value.setText("￥" + coupondetails.getCoupon_value());
                    holder.tv_coupon_type_name.setText(coupondetails.getCoupon_type_name());
                    holder.tv_effective_date.setText(coupondetails.getEffective_date());
                    holder.tv_expired_date.setText(coupondetails.getExpired_date());
                    holder.tv_coupon_name.setText(coupondetails.getCoupon_name());
                    holder.tv_coupon_desc.setText(coupondetails.getCoupon_desc());
                    // Status "1001" gets the youhuiquan_color text and the keshiyon_01 background;
                    // any other status, including null, gets gray text and the youhuijuan_guoqi_01
                    // background.
                    if ("1001".equals(coupondetails.getCoupon_status())) {
                        holder.tv_coupon_value.setTextColor(getResources().getColor(R.color.youhuiquan_color));
                        holder.ll_valid.setBackgroundResource(R.mipmap.keshiyon_01);
                    } else {
                        holder.tv_coupon_value.setTextColor(getResources().getColor(R.color.text_gray));
                        holder.ll_valid.setBackgroundResource(R.mipmap.youhuijuan_guoqi_01);
                    }
                }
            }
            return itemCount;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call and convertView is ignored, so each row gets
            // fresh views and a fresh ViewHolder1.
            View view = inflater.inflate(R.layout.item_activity_coupon, null);
            ViewHolder1 holder1 = new ViewHolder1();
            holder1.provider_image = (ImageView) view.findViewById(R.id.provider_image);
            holder1.provider_name = (TextView) view.findViewById(R.id.provider_name);
            holder1.provider_distance = (TextView) view.findViewById(R.id.provider_distance);
            holder1.provider_mobile = (TextView) view.findViewById(R.id.provider_mobile);
            holder1.provider_address = (TextView) view.findViewById(R.id.provider_address);
            holder1.provider_type_name = (TextView) view.findViewById(R.id.provider_type_name);
            holder1.next_button = (Button) view.findViewById(R.id.next_button);

            // getView is called only when getCount is above 0, so coupondetails and its provider
            // list are non-null here.
            Coupondetails.Provider provider = coupondetails.getProvider_list().get(position);
            // 第一项上方显示优惠券信息头部
            if(position==0){
                if (item_activity_coupon_head.getParent() != null) {
                    ((LinearLayout) item_activity_coupon_head.getParent()).removeAllViews();
                }
                // In the first row the padd_head spacer is hidden and the header is placed in that
                // row's head container, moved out of head_ll or out of an earlier row.
                view.findViewById(R.id.padd_head).setVisibility(View.GONE);
                ((LinearLayout) view.findViewById(R.id.head)).addView(item_activity_coupon_head);
                holder.tv_coupon_value.setText("￥" + coupondetails.getCoupon_value());
                holder.tv_coupon_type_name.setText(coupondetails.getCoupon_type_name());
                holder.tv_effective_date.setText(coupondetails.getEffective_date());
                holder.tv_expired_date.setText(coupondetails.getExpired_date());
                holder.tv_coupon_name.setText(coupondetails.getCoupon_name());
                holder.tv_coupon_desc.setText(coupondetails.getCoupon_desc());
                holder.rt_level = (RatingBar) view.findViewById(R.id.rt_level);
                if ("1001".equals(coupondetails.getCoupon_status())) {
                    holder.tv_coupon_value.setTextColor(getResources().getColor(R.color.youhuiquan_color));
                    holder.ll_valid.setBackgroundResource(R.mipmap.keshiyon_01);
                } else {
                    holder.tv_coupon_value.setTextColor(getResources().getColor(R.color.text_gray));
                    holder.ll_valid.setBackgroundResource(R.mipmap.youhuijuan_guoqi_01);
                }
            }
            RatingBar r = (RatingBar) view.findViewById(R.id.rt_level);
            // A score of 0 hides the rating bar with INVISIBLE, which keeps its space in the
            // layout; any other score is cut to an int first, so 4.6 shows as 4 stars.
            if (provider.getProvider_score().intValue() == 0) {
                r.setVisibility(View.INVISIBLE);
            } else {
                r.setRating(provider.getProvider_score().intValue());
            }
            ImageLoderUtil.getInstance(CouponInfoActivity.this).displayImage(holder1.provider_image, provider.getProvider_image(), R.mipmap.jiazai_no_img);
            holder1.provider_name.setText(provider.getProvider_name());
            // The distance string is parsed as a double, divided by 1000 and rounded half-up to
            // two decimals: "1235" gives 1.235, which becomes "1.24km". A non-numeric string
            // throws NumberFormatException.
            holder1.provider_distance.setText( BigDecimal.valueOf((Double.valueOf(provider.getProvider_distance()) / 1000)).setScale(2, BigDecimal.ROUND_HALF_UP).toString() + "km");
            holder1.provider_mobile.setText(provider.getProvider_mobile());
            holder1.provider_address.setText(provider.getProvider_address());
            holder1.provider_type_name.setText(provider.getProvider_type_name());
            // The listener keeps the row position and looks up the provider only when the button
            // is tapped.
            holder1.next_button.setOnClickListener(new ViewClick(holder1, position));
            return view;

        }
    };

    private class ViewClick implements View.OnClickListener {
        private ViewHolder1 holer1;
        private int position;

        public ViewClick(ViewHolder1 holer1, int position) {
            this.holer1 = holer1;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(CouponInfoActivity.this, Maintance_Shop_Detail_Activity.class);
            // Reads the provider from the current coupondetails at click time, so a tap opens the
            // provider shown at that position when the tap happens.
            intent.putExtra("provider_id", coupondetails.getProvider_list().get(position).getProvider_id());
            startActivity(intent);
        }
    }

    /**
     * Header views, shared through the holder field; rt_level is filled in only while row 0 is
     * being built.
     */
    public class ViewHolder {
        TextView tv_coupon_value, tv_coupon_type_name, tv_effective_date,
                tv_expired_date, tv_coupon_name, tv_coupon_desc;
        RatingBar rt_level;
        LinearLayout ll_valid;
    }

    /**
     * Per-row provider views, created fresh in each getView call.
     */
    public class ViewHolder1 {
        ImageView provider_image;
        TextView provider_name, provider_distance, provider_mobile, provider_address, provider_type_name ;
        Button next_button;
    }
}
