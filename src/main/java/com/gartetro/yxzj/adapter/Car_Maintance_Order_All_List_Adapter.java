/*
 * Binds maintenance service orders to list rows and turns row button taps into navigation. getView
 * fills a new or recycled row from the order at its position, then uses the order status code to
 * decide which of the pay row, paid-info block, review buttons and live-video button are shown or
 * enabled. Each bind attaches fresh ViewClick listeners holding the row position. On tap they read
 * the order at that index from the shared datas list and open the order detail, review or
 * review-detail screen, or start live video after a network check. seeVideo appends device and
 * account query parameters to the stream URL and hands it to an ACTION_VIEW intent.
 */
package com.gartetro.yxzj.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.netstate.GartetroNetWorkUtil;
import com.gartetro.core.util.AndroidUtil;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.application.YouXinZhiJianApplication;
import com.gartetro.yxzj.bean.maintance.MaintanceProviderOrder;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.car_maintenance.Maintance_Order_Detail_Activity;
import com.gartetro.yxzj.view.activity.car_maintenance.Maintance_Order_List_Activity;
import com.gartetro.yxzj.view.activity.car_maintenance.Provider_Remark_Activity;
import com.gartetro.yxzj.view.activity.car_maintenance.Provider_Remark__Detail_Activity;
import com.gartetro.yxzj.widget.DialogPopupWindow;

import java.util.List;

/**
 * 维修订单列表适配器
 * 
 * @filename Car_Maintance_Order_All_List_Adapter.java
 * @package com.gartetro.yxzj.adapter
 * 
 */
public class Car_Maintance_Order_All_List_Adapter extends MyBaseAdapter<MaintanceProviderOrder> {

    Activity activity;
    /**
     * Anchor view passed to DialogPopupWindow.show when the user is asked whether to play video
     * over a non-WiFi connection.
     */
    View main_view;

    /**
     * Context and list go to the base adapter, which supplies the datas, mContext and inflater
     * fields used throughout this class.
     */
    public Car_Maintance_Order_All_List_Adapter(Context context, List<MaintanceProviderOrder> datas,
            Activity activity, View main_view) {
        super(context, datas);
        this.activity = activity;
        this.main_view = main_view;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Holder pattern: a new row inflates the layout once and caches its child views in the
        // tag, while a recycled row reuses them, so every visibility and colour below must be set
        // again on each bind.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.maintance_order_all_list_item, null);
            holder.tv_order_name = (TextView) convertView.findViewById(R.id.tv_order_name);
            holder.tv_orderstatus_name = (TextView) convertView.findViewById(R.id.tv_orderstatus_name);
            holder.tv_order_code = (TextView) convertView.findViewById(R.id.tv_order_code);
            holder.tv_provider_name = (TextView) convertView.findViewById(R.id.tv_provider_name);
            holder.tv_provider_address = (TextView) convertView.findViewById(R.id.tv_provider_address);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_payed_price = (TextView) convertView.findViewById(R.id.tv_payed_price);
            holder.divider = convertView.findViewById(R.id.divider);
            holder.ll_pay = (LinearLayout) convertView.findViewById(R.id.ll_pay);
            holder.ll_payed_info = (RelativeLayout) convertView.findViewById(R.id.ll_payed_info);
            holder.btn_video = (Button) convertView.findViewById(R.id.btn_video);
            holder.btn_pay = (Button) convertView.findViewById(R.id.btn_pay);
            holder.btn_remark = (Button) convertView.findViewById(R.id.btn_remark);
            holder.btn_see_remark = (Button) convertView.findViewById(R.id.btn_see_remark);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The first row hides its divider and later rows show it; both cases are set because a
        // recycled first row may have been a later row before.
        if (position == 0) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        // When datas is null the row keeps whatever content and listeners it had from its last
        // bind.
        if (datas != null) {
            holder.tv_orderstatus_name.setText(datas.get(position).getOrder_status_name());
            holder.tv_order_code.setText(datas.get(position).getOrder_code());
            holder.tv_provider_name.setText(datas.get(position).getProvider_name());
            holder.tv_order_name.setText(datas.get(position).getOrder_service_type_name());
            holder.tv_provider_address.setText(datas.get(position).getProvider_address());
            holder.tv_time.setText(datas.get(position).getOrder_service_time());
            // Shows the pay price with two decimals after a yuan sign, e.g. 128.5 becomes ￥128.50.
            holder.tv_payed_price.setText("￥"
                    + String.format("%.2f", datas.get(position).getOrder_pay_price()));
            // Reset to orange on every bind because statuses 1006 and 1008 switch it to green, and
            // a recycled row would otherwise keep that colour.
            holder.tv_orderstatus_name.setTextColor(mContext.getResources().getColor(R.color.orange));
            // The constant is compared against the status rather than the other way round, so a
            // null status falls through to the final else instead of throwing.
            if ("1002".equals(datas.get(position).getOrder_status())) {
                // 视频可用，无支付按钮
                holder.ll_pay.setVisibility(View.GONE);
                holder.btn_video.setEnabled(true);
                holder.btn_video.setBackgroundResource(R.drawable.btn_blue_round_bg_selector);
                // INVISIBLE keeps the paid-info block's space in the row, whereas the pay-row
                // statuses use GONE and remove it from the layout.
                holder.ll_payed_info.setVisibility(View.INVISIBLE);
            } else if ("1003".equals(datas.get(position).getOrder_status())) {
                // 视频可用，显示支付按钮
                holder.ll_pay.setVisibility(View.VISIBLE);
                // Statuses 1003 and 1004 get identical treatment: pay row shown, paid-info block
                // removed and video enabled.
                holder.ll_payed_info.setVisibility(View.GONE);
                holder.btn_video.setEnabled(true);
                holder.btn_video.setBackgroundResource(R.drawable.btn_blue_round_bg_selector);
            } else if ("1004".equals(datas.get(position).getOrder_status())) {
                // 视频可用，显示支付按钮
                holder.ll_pay.setVisibility(View.VISIBLE);
                holder.ll_payed_info.setVisibility(View.GONE);
                holder.btn_video.setEnabled(true);
                holder.btn_video.setBackgroundResource(R.drawable.btn_blue_round_bg_selector);
            } else if ("1005".equals(datas.get(position).getOrder_status())) {
                // 视频可用，无支付信息
                holder.ll_pay.setVisibility(View.GONE);
                holder.ll_payed_info.setVisibility(View.INVISIBLE);
                holder.btn_video.setEnabled(true);
                holder.btn_video.setBackgroundResource(R.drawable.btn_blue_round_bg_selector);
            } else if ("1007".equals(datas.get(position).getOrder_status())
                    || "1001".equals(datas.get(position).getOrder_status())) {
                // 视频不可用，无支付信息
                holder.ll_pay.setVisibility(View.GONE);
                holder.ll_payed_info.setVisibility(View.INVISIBLE);
                // Video is disabled and greyed for 1001 and 1007; the button keeps its listener,
                // but a disabled view receives no clicks.
                holder.btn_video.setEnabled(false);
                holder.btn_video.setBackgroundResource(R.drawable.gray_round_bg);
            } else if ("1006".equals(datas.get(position).getOrder_status())) {
              //已支付，未评价
                holder.tv_orderstatus_name.setTextColor(mContext.getResources().getColor(
                        R.color.green));
                holder.ll_pay.setVisibility(View.GONE);
                holder.ll_payed_info.setVisibility(View.VISIBLE);
                // Only statuses 1006, 1008 and the fallback branch set the two review buttons'
                // visibility; the other branches leave them as they were.
                holder.btn_see_remark.setVisibility(View.GONE);
                holder.btn_remark.setVisibility(View.VISIBLE);
                holder.btn_video.setEnabled(false);
                holder.btn_video.setBackgroundResource(R.drawable.gray_round_bg);
            } else if ("1008".equals(datas.get(position).getOrder_status())) {
                //已评价
                holder.tv_orderstatus_name.setTextColor(mContext.getResources().getColor(
                        R.color.green));
                holder.ll_pay.setVisibility(View.GONE);
                holder.ll_payed_info.setVisibility(View.VISIBLE);
                holder.btn_remark.setVisibility(View.GONE);
                holder.btn_see_remark.setVisibility(View.VISIBLE);
                holder.btn_video.setEnabled(false);
                holder.btn_video.setBackgroundResource(R.drawable.gray_round_bg);
            } else {
                // 未知状态，视频不可用，无支付信息
                holder.ll_payed_info.setVisibility(View.GONE);
                holder.ll_pay.setVisibility(View.GONE);
                holder.btn_video.setEnabled(false);
                holder.btn_video.setBackgroundResource(R.drawable.gray_round_bg);
                holder.btn_see_remark.setVisibility(View.GONE);
                holder.btn_remark.setVisibility(View.GONE);
            }
            // New listeners are created on every bind so that a recycled row's taps refer to the
            // position it now shows, not the one it showed before.
            holder.btn_video.setOnClickListener(new ViewClick(position));
            holder.btn_pay.setOnClickListener(new ViewClick(position));
            holder.btn_remark.setOnClickListener(new ViewClick(position));
            holder.btn_see_remark.setOnClickListener(new ViewClick(position));
        }
        return convertView;
    }

    /**
     * Child views of one row, kept in the row's tag so they are looked up only once per inflated
     * view.
     */
    public class ViewHolder {
        TextView tv_order_name, tv_order_code, tv_provider_name, tv_provider_address, tv_time,
                tv_payed_price, tv_orderstatus_name;
        View divider;
        LinearLayout ll_pay;
        LinearLayout ll_remark;
        RelativeLayout ll_payed_info;
        Button btn_video, btn_pay, btn_remark, btn_see_remark;
    }

    // 按钮点击事件
    private class ViewClick implements View.OnClickListener {
        /**
         * Index captured at bind time; onClick reads datas at this index when the tap happens, so
         * it gets whichever order sits there at that moment.
         */
        int position;

        public ViewClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            // One listener class serves all four buttons and picks the action by the clicked
            // view's id; any other id does nothing.
            switch (v.getId()) {
            // 点击了视频实时按钮
                case R.id.btn_video:
                    // Checks run in order: no connection shows a toast and stops, WiFi plays at
                    // once, and any other connection type asks for confirmation first.
                    if (!GartetroNetWorkUtil.isNetworkConnected(mContext)) {
                        Toast.makeText(mContext, "当前网络不可用,请检查网络!", Toast.LENGTH_SHORT).show();
                    } else if (GartetroNetWorkUtil.getConnectedType(mContext) == ConnectivityManager.TYPE_WIFI) {
                        // A null or empty stream URL shows a toast instead of launching playback.
                        String vidio_address = datas.get(position).getVideo_real_player_url();
                        if (!TextUtils.isEmpty(vidio_address)) {
                            seeVideo(vidio_address);
                        } else {
                            Toast.makeText(mContext, "该商户暂无视频显示!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        LayoutInflater inflater = (LayoutInflater) mContext
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View mMenuView = inflater.inflate(R.layout.my_dialog_layout, null);
                        // Only the confirm callback re-reads the URL and starts playback; cancel
                        // leaves everything as it was.
                        DialogPopupWindow dialogPopupWindow = new DialogPopupWindow(mMenuView,
                                mContext, "当前网络为非WIFI环境,继续操作可能会消耗较多流量，是否继续?", "取消", "确定",
                                new DialogPopupWindow.OnButtonClick() {

                                    @Override
                                    public void onSureClick() {
                                        String vidio_address = datas.get(position)
                                                .getVideo_real_player_url();
                                        if (!TextUtils.isEmpty(vidio_address)) {
                                            seeVideo(vidio_address);
                                        } else {
                                            Toast.makeText(mContext, "该商户暂无视频显示!",
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onCancleClick() {

                                    }
                                });
                        dialogPopupWindow.setCancelable(true);
                        dialogPopupWindow.show(main_view);
                    }
                    break;
                // 立即支付按钮
                case R.id.btn_pay:
                    // Pay opens the order detail screen, passing the order id and status as
                    // extras.
                    Intent intent = new Intent(mContext, Maintance_Order_Detail_Activity.class);
                    intent.putExtra("order_id", datas.get(position).getOrder_id());
                    intent.putExtra("order_status", datas.get(position).getOrder_status());
                    mContext.startActivity(intent);
                    break;
                case R.id.btn_remark:
                    Intent provider_remark_intent = new Intent(mContext, Provider_Remark_Activity.class);
                    // The review screen is started for a result with the list activity's
                    // ADD_PROVIDER_REMARK request code, which casts mContext to Activity; a
                    // non-Activity context throws ClassCastException here.
                    provider_remark_intent.putExtra("provider_id", datas.get(position).getProvider_id());
                    provider_remark_intent.putExtra("order_id", datas.get(position).getOrder_id());
                    ((Activity) mContext).startActivityForResult(provider_remark_intent,Maintance_Order_List_Activity.ADD_PROVIDER_REMARK);
                    break;
                case R.id.btn_see_remark:
                    // Viewing an existing review passes the same provider and order ids but starts
                    // the detail screen without waiting for a result.
                    Intent see_remark_intent = new Intent(mContext, Provider_Remark__Detail_Activity.class);
                    see_remark_intent.putExtra("provider_id", datas.get(position).getProvider_id());
                    see_remark_intent.putExtra("order_id", datas.get(position).getOrder_id());
                    mContext.startActivity(see_remark_intent);
                    break;
            }
        }

        /**
         * Builds the final URL by adding query parameters, then starts an ACTION_VIEW intent for
         * it. A URL ending in /live gains ?device_id=…, while one already containing ?ch=2 gains
         * &device_id=… so the existing query is kept.
         */
        private void seeVideo(String vidio_address) {
            if (!TextUtils.isEmpty(vidio_address)) {
                try {
                    String final_address = vidio_address;
                    if (final_address.contains("?")) {
                        final_address += "&";
                    } else {
                        final_address += "?";
                    }
                    // app_version is the integer versionCode of this app's own package, looked up
                    // by package name, and that lookup is what can throw NameNotFoundException.
                    final_address += "device_id=" + AndroidUtil.getDeviceId()
                            + "&device_type=1002"
                            + "&app_version=" + YouXinZhiJianApplication.getContext()
                            .getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode
                            + "&account_id=" + AppConfig.getInstance().getAccount_id();
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(final_address);
                    intent.setData(content_url);
                    mContext.startActivity(intent);
                } catch (PackageManager.NameNotFoundException e) {
                    // Both failures are only logged and no message is shown. NameNotFoundException
                    // comes from the version lookup, and ActivityNotFoundException comes from
                    // having no installed app that handles the URL.
                    GartetroLogger.e("YouXinZhiJian_Log", e);
                } catch (ActivityNotFoundException e) {
                    GartetroLogger.e("YouXinZhiJian_Log", e);
                }
            } else {
                Toast.makeText(mContext, "没有获取到视频地址!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
