/*
 * Shows one insurance order's details and lets the user pay for it or delete it. onCreate reads
 * the order id and status from the launching Intent, binds the widgets, and starts a background
 * fetch whose result (iodb) fills the views and wires the pay button. Paying first runs an
 * eligibility check, then opens a cashier screen for a result, and result code 1 closes this
 * screen. Deleting asks for confirmation, runs a delete task, and returns result code 1 to the
 * caller. The click handlers read iodb, so they act only after the fetch has succeeded.
 */
package com.gartetro.yxzj.view.activity.insurance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Insurance_Order_Item_Adapter;
import com.gartetro.yxzj.bean.discover.DiscvImg;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.asyntask.insurance.CancleInsuranceOrderTask;
import com.gartetro.yxzj.business.asyntask.insurance.GetInsuranceIspayTask;
import com.gartetro.yxzj.business.httpbusiness.InsuranceBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.ImageLoderUtil;
import com.gartetro.yxzj.view.activity.BigPhoto_NetActivity;
import com.gartetro.yxzj.view.activity.login.LoginActivity;
import com.gartetro.yxzj.view.activity.pay.Insurance_Pay_Cashier_Activity;
import com.gartetro.yxzj.view.activity.pay.Pay_Cashier_Activity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;
import com.gartetro.yxzj.widget.CallPopupWindow;
import com.gartetro.yxzj.widget.DialogPopupWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InsuOrderDesc extends BaseFragmentActivity
{
    /**
     * Request code for the cashier screen, matched in onActivityResult so that only a return from
     * payment can close this screen.
     */
    private static final int ORDER_PAY_REQUEST = 1111;
    /**
     * Set only in onPostExecute after a successful fetch and null until then, so every click
     * handler that reads it checks for null first.
     */
    private InsuOrderDescBean iodb;

    private TextView order_contact_name;
    private TextView order_phone;
    private TextView order_province;
    private TextView order_city;
    private TextView order_area;
    private TextView order_desc_address;
    private TextView order_desc_coupon_price;

    private TextView policy_name;
    private TextView car_num;
    private TextView commit_date;
    private TextView order_jqx;     // 交强险+车船税
    private TextView order_syx;
    private TextView order_total;  // 订单 总价格

    private TextView confirm_button;
    private ListView insurance_item_listview;
    private RelativeLayout confirm_rl;
    private RelativeLayout rl_phone;
    private TextView tv_order_time;
    /**
     * Read from the Intent in onCreate and used by the detail fetch, the pay check, the delete
     * task and the cashier extras.
     */
    private String order_id;
    private LinearLayout ll_action_waitting_pay;
    private TextView order_status_name;
    private ImageView iv_company_icon;
    private TextView tv_company_name;
    private TextView insurance_package;
    private TextView tv_order_pay_price;
    private TextView tv_insurance_rebate;

    /**
     * Taken from the launching Intent, not from the fetched order, and used to pick the cashier
     * screen and to style the status row.
     */
    private String order_status = "";
    private TextView tv_cancle_order;
    /**
     * Sent to the cashier as the "order_type" extra.
     */
    private final String ORDER_TYPE = "1003";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_order_desc);
        // The extras must be read before initData, because the background fetch and the pay
        // handler both use order_id and order_status.
        order_id = getIntent().getStringExtra("order_id");
        GartetroLogger.d(TAG, "order_id: " + order_id);
        order_status = getIntent().getStringExtra("order_status");
        initTopBarForLeft("保险订单详情");
        // initView must run before initData, since onPostExecute writes into the views that
        // initView finds.
        initView();
        initData();
    }

    @Override
    protected void initView()
    {
        rl_phone = (RelativeLayout) findViewById(R.id.rl_phone);
        // The phone row and the delete button share the ViewClick dispatcher, which branches on
        // the clicked view's id.
        rl_phone.setOnClickListener(new ViewClick());
        tv_order_time = (TextView) findViewById(R.id.tv_order_time);
        insurance_item_listview = (ListView) findViewById(R.id.insurance_item_listview);

        ll_action_waitting_pay = (LinearLayout) findViewById(R.id.ll_action_waitting_pay);
        iv_company_icon = (ImageView) findViewById(R.id.iv_company_icon);
        tv_company_name = (TextView) findViewById(R.id.tv_company_name);
        tv_order_pay_price = (TextView) findViewById(R.id.tv_order_pay_price);
        insurance_package = (TextView) findViewById(R.id.insurance_package);
        tv_cancle_order = (TextView) findViewById(R.id.tv_cancle_order);
        tv_cancle_order.setOnClickListener(new ViewClick());
        order_contact_name = (TextView) findViewById(R.id.order_contact_name);
        order_phone = (TextView) findViewById(R.id.order_phone);
        order_province = (TextView) findViewById(R.id.order_province);
        order_city = (TextView) findViewById(R.id.order_city);
        order_area = (TextView) findViewById(R.id.order_area);
        order_desc_address = (TextView) findViewById(R.id.order_desc_address);
        order_desc_coupon_price = (TextView) findViewById(R.id.order_desc_coupon_price);

        policy_name = (TextView) findViewById(R.id.policy_name);
        car_num = (TextView) findViewById(R.id.car_num);
        commit_date = (TextView) findViewById(R.id.commit_date);
        order_jqx = (TextView) findViewById(R.id.order_jqx);
        order_syx = (TextView) findViewById(R.id.order_syx);
        order_total = (TextView) findViewById(R.id.order_total);
        confirm_button = (TextView) findViewById(R.id.confirm_button);
        confirm_rl = (RelativeLayout) findViewById(R.id.confirm_rl);
        tv_insurance_rebate = (TextView) findViewById(R.id.tv_insurance_rebate);
        order_status_name = (TextView) findViewById(R.id.order_status_name);
    }

    /**
     * 删除订单
     */
    private void cancleOrder(final String order_id)
    {
        // Inflates the dialog body that DialogPopupWindow shows with the question text and the
        // cancel and confirm labels.
        LayoutInflater minflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mMenuView = minflater.inflate(R.layout.my_dialog_layout, null);
        DialogPopupWindow cancleOrderPopup = new DialogPopupWindow(mMenuView, this, "是否删除订单?", "取消", "确定", new DialogPopupWindow.OnButtonClick()
        {
            @Override
            public void onSureClick()
            {
                // An empty order id sends no delete request.
                if (!TextUtils.isEmpty(order_id))
                {
                    new CancleInsuranceOrderTask(InsuOrderDesc.this, "正在删除订单..", order_id, new CancleInsuranceOrderTask.CancleOrderFinishedListener()
                    {
                        @Override
                        public void onCancleOrderFinishedListener(Bundle result)
                        {
                            // The delete task reports its outcome through the "success" flag in
                            // its result Bundle.
                            if (result.getBoolean("success"))
                            {
                                // Result code 1 tells the activity that opened this screen that
                                // the order is gone; it is the same code this screen expects back
                                // from a finished payment.
                                setResult(1);
                                finish();
                            }
                            else
                            {
                                Toast.makeText(InsuOrderDesc.this, "订单删除失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }).execute();
                }
            }

            // The body is empty, so choosing cancel does nothing in this class.
            @Override
            public void onCancleClick()
            {

            }
        });
        cancleOrderPopup.setCancelable(true);
        // The popup is anchored on the root layout ll_main.
        cancleOrderPopup.show(findViewById(R.id.ll_main));
    }

    @Override
    protected void initData()
    {
        // With no account id, the user sees a toast and the login screen and no fetch is made;
        // this screen stays open with its layout defaults.
        if (TextUtils.isEmpty(AppConfig.getInstance().getAccount_id()))
        {
            Toast.makeText(this, "请先登录!", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(InsuOrderDesc.this, LoginActivity.class);
            startActivity(intent);
        }
        else
        {
            new BaseCustomDialogTask(this, "获取订单详情")
            {
                @Override
                protected Bundle doInBackground(Integer... params)
                {
                    // Runs off the main thread and returns a Bundle with a "success" flag and the
                    // order under "InsuOrderDescBean".
                    return InsuranceBusiness.getInstance().getOrderDesc(AppConfig.getInstance().getAccount_id(), order_id);
                }

                @Override
                protected void onPostExecute(Bundle bundle)
                {
                    super.onPostExecute(bundle);
                    // A null Bundle or a failed fetch leaves every view at its layout default, and
                    // no message is shown.
                    if (bundle != null && bundle.getBoolean("success"))
                    {
                        iodb = (InsuOrderDescBean) bundle.getSerializable("InsuOrderDescBean");
                        if (iodb != null)
                        {
                            // Each contact field replaces the layout text only when it is
                            // non-empty, so any placeholder stays for missing values.
                            if (!TextUtils.isEmpty(iodb.contact_info.contact_name))
                                order_contact_name.setText(iodb.contact_info.contact_name);
                            if (!TextUtils.isEmpty(iodb.contact_info.contact_phone))
                                order_phone.setText(iodb.contact_info.contact_phone);
                            if (!TextUtils.isEmpty(iodb.contact_info.contact_province_name))
                                order_province.setText(iodb.contact_info.contact_province_name);
                            if (!TextUtils.isEmpty(iodb.contact_info.contact_city_name))
                                order_city.setText(iodb.contact_info.contact_city_name);
                            if (!TextUtils.isEmpty(iodb.contact_info.contact_area_name))
                                order_area.setText(iodb.contact_info.contact_area_name);
                            if (!TextUtils.isEmpty(iodb.contact_info.contact_address_desc))
                                order_desc_address.setText(iodb.contact_info.contact_address_desc);
                            // A used coupon is shown with two decimals, for example "12.5" becomes
                            // "￥12.50".
                            if (iodb.is_use_coupon == 1)
                            {
                                //是否使用了优惠卷
                                order_desc_coupon_price.setText("￥" + String.format("%.2f", Double.valueOf(iodb.coupon_price)));
                            }
                            else
                            {
                                order_desc_coupon_price.setText("未使用优惠券");
                            }
                            order_status_name.setText(iodb.order_status_name);

                            // owner_info may be absent, so it is null-checked before its name is
                            // read.
                            if (iodb.owner_info != null && !TextUtils.isEmpty(iodb.owner_info.owner_name))
                                policy_name.setText(iodb.owner_info.owner_name);
                            // The plate is shown as the area prefix joined to the number.
                            if (!TextUtils.isEmpty(iodb.car_info.car_number))
                                car_num.setText(iodb.car_info.car_area + iodb.car_info.car_number);
                            if (!TextUtils.isEmpty(iodb.car_info.effective_time))
                                commit_date.setText(iodb.car_info.effective_time);
                            // Both price strings are parsed and added, for example "950" and "300"
                            // give 1250.0, shown as "￥1250.00"; an empty or non-numeric string
                            // makes Double.valueOf throw NumberFormatException.
                            Double jqx_ccs = Double.valueOf(iodb.order_jqx_price) + Double.valueOf(iodb.order_cjs_price);
                            order_jqx.setText("￥" + String.format("%.2f", jqx_ccs));
                            // Unlike the two prices above, the syx price is skipped when empty, so
                            // the view keeps its layout text.
                            if (!TextUtils.isEmpty(iodb.order_syx_price))
                                order_syx.setText("￥" + String.format("%.2f", Double.valueOf(iodb.order_syx_price)));
                            insurance_package.setText(iodb.package_name);
                            tv_company_name.setText(iodb.company_name);
                            // The rebate row is filled only when rebate info is present.
                            if (iodb.rebate_type_info != null)
                            {
                                tv_insurance_rebate.setText(iodb.rebate_type_info.getRebate_type_name());
                            }
                            // The icon is loaded only when the order carries an icon URL.
                            if (!TextUtils.isEmpty(iodb.company_icon))
                            {
                                ImageLoderUtil.getInstance(InsuOrderDesc.this).displayImage(iv_company_icon, iodb.company_icon, R.mipmap.t);
                            }

                            // The adapter is set only for a non-empty option list, so with no
                            // options the list stays empty.
                            if (iodb.option_list != null && iodb.option_list.size() > 0)
                            {
                                GartetroLogger.d(TAG, "iodb.option_list:" + iodb.option_list.size());
                                insurance_item_listview.setAdapter(new Insurance_Order_Item_Adapter(InsuOrderDesc.this, iodb.option_list));
                            }
                            // The total shows order_youxin_price, while the paid row below shows
                            // order_pay_price, the same value later sent to the cashier.
                            order_total.setText("￥" + String.format("%.2f", Double.valueOf(iodb.order_youxin_price)));

                            tv_order_pay_price.setText("￥" + String.format("%.2f", Double.valueOf(iodb.order_pay_price)));
                            tv_order_time.setText(iodb.order_time);
                            // The pay listener is attached only here, after a successful fetch, so
                            // tapping the button before that does nothing.
                            confirm_button.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    // Asks the server whether this order may be paid before any
                                    // cashier screen opens.
                                    new GetInsuranceIspayTask(InsuOrderDesc.this, "准备支付...", AppConfig.getInstance().getAccount_id(), order_id, new GetInsuranceIspayTask.onFinishListener()
                                    {
                                        @Override
                                        public void onFinished(Bundle result)
                                        {
                                            // On failure the server's "message" is shown; the
                                            // leading "" turns the value into a String.
                                            if (result.getBoolean("success"))
                                            {
                                                // 跳转至支付
                                                if (result.getBoolean("is_pay"))
                                                {
                                                    Intent intent = null;
                                                    // The cashier is chosen by the status from the
                                                    // Intent: "1001" opens
                                                    // Insurance_Pay_Cashier_Activity, "1007" opens
                                                    // Pay_Cashier_Activity, and any other status leaves
                                                    // intent null, so the tap has no further effect.
                                                    switch (order_status)
                                                    {
                                                        case "1001":
                                                            intent = new Intent(InsuOrderDesc.this, Insurance_Pay_Cashier_Activity.class);
                                                            break;
                                                        case "1007":
                                                            intent = new Intent(InsuOrderDesc.this, Pay_Cashier_Activity.class);
                                                            break;
                                                        default:
                                                            break;
                                                    }
                                                    //设置订单id
                                                    if (intent != null)
                                                    {
                                                        intent.putExtra("order_id", order_id);
                                                        // The amount is parsed again from the fetched order,
                                                        // and "is_rebate" is passed on from the eligibility
                                                        // check result.
                                                        intent.putExtra("order_pay_price", Double.valueOf(iodb.order_pay_price));
                                                        intent.putExtra("order_type", ORDER_TYPE);
                                                        intent.putExtra("is_rebate", result.getBoolean("is_rebate"));
                                                        // Started for a result so that onActivityResult can
                                                        // close this screen once payment is done.
                                                        startActivityForResult(intent, ORDER_PAY_REQUEST);
                                                    }
                                                }
                                                else
                                                {
                                                    Toast.makeText(InsuOrderDesc.this, "存在未到期的保险订单,该订单无法支付", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                            else
                                            {
                                                Toast.makeText(InsuOrderDesc.this, "" + result.getString("message"), Toast.LENGTH_SHORT).show();
                                            }

                                        }
                                    }).execute();

                                }
                            });

                            // Statuses "1001" and "1007" show the pay and cancel bar with an
                            // orange status; "1003" hides the bar and colours the status green;
                            // any other status hides the bar and uses the default text colour.
                            // This runs only after a successful fetch, so before that the bar
                            // keeps its layout visibility.
                            switch (order_status)
                            {
                                case "1007":
                                case "1001":
                                    ll_action_waitting_pay.setVisibility(View.VISIBLE);
                                    order_status_name.setTextColor(getResources().getColor(R.color.orange));
                                    break;
                                case "1003":
                                    ll_action_waitting_pay.setVisibility(View.GONE);
                                    order_status_name.setTextColor(getResources().getColor(R.color.green));
                                    break;
                                default:
                                    order_status_name.setTextColor(getResources().getColor(R.color.text_color));
                                    ll_action_waitting_pay.setVisibility(View.GONE);
                                    break;
                            }
                        }

                    }

                }
            }.execute();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        GartetroLogger.d(TAG, "订单确认 ... onActivityResult:" + requestCode);
        // Only ORDER_PAY_REQUEST is handled; any other request code is ignored here.
        switch (requestCode)
        {
            case ORDER_PAY_REQUEST:
                // Any result code other than 1 keeps this screen open, still showing the details
                // as they were before payment, because nothing fetches them again.
                if (resultCode == 1)
                {
                    //支付完成 删除该界面即可
                    finish();
                }
                break;
        }
    }

    /**
     * Dispatches clicks by view id; each case checks the fields it reads, because iodb stays null
     * until the fetch succeeds.
     */
    private class ViewClick implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.rl_phone:
                    // The call popup needs both a loaded order and a non-empty company phone;
                    // otherwise the toast says that no insurer phone was found.
                    if (iodb != null && !TextUtils.isEmpty(iodb.company_phone))
                    {
                        CallPopupWindow callPopupWindow = new CallPopupWindow(InsuOrderDesc.this, iodb.company_phone);
                        callPopupWindow.showAtLocation((View) findViewById(R.id.ll_main), Gravity.CENTER, 0, 0);

                    }
                    else
                    {
                        Toast.makeText(InsuOrderDesc.this, "未找到保险公司电话", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.tv_cancle_order:
                    // Passes the order id from the Intent, so deleting does not depend on the
                    // fetch having succeeded.
                    cancleOrder(order_id);
                    break;
                case R.id.drive_card_side_iv:
                    // car_info is read without a null check once iodb is present.
                    if (iodb != null && !TextUtils.isEmpty(iodb.car_info.car_registration_reverse))
                    {
                        // The viewer takes a list of images plus a start position, so the single
                        // URL is wrapped in a one-item list and opened at position 0.
                        List<DiscvImg> imgurls = new ArrayList<>();
                        DiscvImg discvImg = new DiscvImg();
                        discvImg.setImage_url(iodb.car_info.car_registration_reverse);
                        imgurls.add(discvImg);
                        Intent intent = new Intent(InsuOrderDesc.this, BigPhoto_NetActivity.class);
                        intent.putExtra("imgurls", (Serializable) imgurls);
                        intent.putExtra("position", 0);
                        startActivity(intent);
                    }
                    break;
                case R.id.identify_back_iv:
                    // owner_info is checked for null, as in onPostExecute, before its ID image URL
                    // is read.
                    if (iodb != null && iodb.owner_info != null && !TextUtils.isEmpty(iodb.owner_info.identity_card_reverse))
                    {
                        // The same one-item list and position 0 are used as in the registration
                        // image case above.
                        List<DiscvImg> imgurls = new ArrayList<>();
                        DiscvImg discvImg = new DiscvImg();
                        discvImg.setImage_url(iodb.owner_info.identity_card_reverse);
                        imgurls.add(discvImg);
                        Intent intent = new Intent(InsuOrderDesc.this, BigPhoto_NetActivity.class);
                        intent.putExtra("imgurls", (Serializable) imgurls);
                        intent.putExtra("position", 0);
                        startActivity(intent);
                    }
                    break;
            }
        }
    }
}
