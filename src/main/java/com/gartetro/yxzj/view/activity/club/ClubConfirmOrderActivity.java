/*
 * Confirms an order for a club activity. It reads the activity details and an optional service
 * list from the launching intent and shows them, then lets the user pick a participant count, an
 * invite code and extra services before sending the order from a background task. The quantity
 * buttons, the invite-code result and refreshPrice all share tv_num, discount_price and
 * order_pay_price to work out the displayed total. The list click handler fills
 * selected_serviceList, which getSelectedServices copies when the order is sent. Type "1001" books
 * one place and opens the order list, while type "1002" sends the chosen count and invite code and
 * opens the cashier.
 */
package com.gartetro.yxzj.view.activity.club;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.widget.MyListView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Activity_Service_Adapter;
import com.gartetro.yxzj.bean.club.Activity_Service;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.ClubBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.pay.Pay_Cashier_Activity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ClubConfirmOrderActivity extends BaseFragmentActivity {
    /**
     * Request code used to open the invite code screen; onActivityResult checks it to recognise
     * that screen's reply.
     */
    private static final int GET_INVITE_CODE = 1111;
    private TextView circle_activity_tv;
    private TextView activity_date_tv;
    private TextView activity_price_tv;
    private TextView activity_address_tv;
    private TextView tv_num;
    private TextView tv_decrease;
    private TextView tv_add;
    private TextView order_total;
    private Button confirm_button;
    private EditText tv_phone;
    private TextView et_invite_code;
    private LinearLayout ll_service, ll_alter_num;
    private TextView tv_bum_b;
    private MyListView lv_serviceList;
    private RelativeLayout rl_invite_code;

    private String circle_activity_name;
    private String circle_activity_status_name;
    private String activity_id;
    private String expired_date;
    private String effective_date;
    private String activity_price;
    private String activity_Address;
    private String activity_maxmember;
    /**
     * Comes straight from the intent and is null when the extra is absent; ItemClick flips the
     * selected flag on these same objects.
     */
    private List<Activity_Service> serviceList;
    private String activity_type;

    private Activity_Service_Adapter adapter;
    /**
     * Running total shown in order_total; refreshPrice rebuilds it from price, count and discount,
     * so earlier adjustments never pile up.
     */
    private Double order_pay_price;
    /**
     * Always renders two decimals, e.g. 12.5 becomes "12.50".
     */
    DecimalFormat format = new DecimalFormat("0.00");

    /**
     * Keyed by service id, so selecting the same id again replaces the entry instead of
     * duplicating it, and deselecting removes it by that key.
     */
    private ArrayMap<String, Activity_Service> selected_serviceList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_confirm_order);
        selected_serviceList = new ArrayMap<String, Activity_Service>();
        initTopBarForLeft("确定订单");
        // The extras must be read before initView and initData, because initView branches on
        // activity_type and initData parses activity_price.
        Intent intent = getIntent();
        circle_activity_status_name = intent.getStringExtra("circle_activity_status_name");
        circle_activity_name = intent.getStringExtra("circle_activity_name");
        activity_id = intent.getStringExtra("activity_id");
        effective_date = intent.getStringExtra("effective_date");
        expired_date = intent.getStringExtra("expired_date");
        activity_price = intent.getStringExtra("activity_price");
        activity_Address = intent.getStringExtra("activity_Address");
        activity_maxmember = intent.getStringExtra("activity_maxmember");
        activity_type = intent.getStringExtra("activity_type");
        // Unchecked cast of the serializable extra; the rest of the class treats a null result as
        // "no services".
        serviceList = (List<Activity_Service>) intent.getSerializableExtra("serviceList");
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        circle_activity_tv = (TextView) findViewById(R.id.circle_activity_tv);
        activity_date_tv = (TextView) findViewById(R.id.activity_date_tv);
        activity_price_tv = (TextView) findViewById(R.id.activity_price_tv);
        activity_address_tv = (TextView) findViewById(R.id.activity_address_tv);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_decrease = (TextView) findViewById(R.id.tv_decrease);
        tv_add = (TextView) findViewById(R.id.tv_add);
        order_total = (TextView) findViewById(R.id.order_total);
        confirm_button = (Button) findViewById(R.id.confirm_button);
        tv_decrease.setOnClickListener(ViewClick);
        tv_add.setOnClickListener(ViewClick);
        confirm_button.setOnClickListener(ViewClick);
        tv_phone = (EditText) findViewById(R.id.tv_phone);
        tv_phone.setText(AppConfig.getInstance().getPhoneNum());
        et_invite_code = (TextView) findViewById(R.id.et_invite_code);
        lv_serviceList = (MyListView) findViewById(R.id.lv_serviceList);
        lv_serviceList.setOnItemClickListener(new ItemClick());
        ll_service = (LinearLayout) findViewById(R.id.ll_service);
        ll_alter_num = (LinearLayout) findViewById(R.id.ll_alter_num);
        tv_bum_b = (TextView) findViewById(R.id.tv_bum_b);
        rl_invite_code = (RelativeLayout) findViewById(R.id.rl_invite_code);
        // activity_type must be present, since switching on a null String throws
        // NullPointerException; any value other than the two cases leaves the layout visibilities
        // as inflated.
        switch (activity_type) {
            case "1001":
                ll_alter_num.setVisibility(View.GONE);
                rl_invite_code.setVisibility(View.GONE);
                tv_bum_b.setVisibility(View.VISIBLE);
                break;
            case "1002":
                ll_alter_num.setVisibility(View.VISIBLE);
                tv_bum_b.setVisibility(View.GONE);
                rl_invite_code.setVisibility(View.VISIBLE);
                break;
        }
        // Both the row and the field open the invite screen, so a tap anywhere on the row works.
        rl_invite_code.setOnClickListener(ViewClick);
        et_invite_code.setOnClickListener(ViewClick);
    }

    @Override
    protected void initData() {
        super.initData();
        // activity_price must parse as a double or this throws; the starting total is the price of
        // one participant.
        order_pay_price = Double.valueOf(activity_price);
        circle_activity_tv.setText(circle_activity_name);
        // With both dates the text reads effective-expired; with no expiry only the start date is
        // shown.
        if (!TextUtils.isEmpty(expired_date)) {
            activity_date_tv.setText(effective_date + "-" + expired_date);
        } else {
            activity_date_tv.setText(effective_date);
        }

        activity_price_tv.setText("￥" + format.format(Double.valueOf(activity_price)));
        activity_address_tv.setText(activity_Address);
        order_total.setText(format.format(Double.valueOf(activity_price)));
        // When there are no services the section is hidden and adapter stays null, which ItemClick
        // checks before refreshing.
        if (serviceList != null && serviceList.size() > 0) {
            this.adapter = new Activity_Service_Adapter(ClubConfirmOrderActivity.this, serviceList);
            lv_serviceList.setAdapter(adapter);
            ll_service.setVisibility(View.VISIBLE);
        } else {
            ll_service.setVisibility(View.GONE);
        }
    }

    @NonNull
    private List<Activity_Service> getSelectedServices() {
        List<Activity_Service> services = new ArrayList<Activity_Service>();
        if (selected_serviceList != null && selected_serviceList.size() > 0) {
            Iterator<Map.Entry<String, Activity_Service>> iter = selected_serviceList.entrySet().iterator();
            try {
                while (iter.hasNext()) {
                    Map.Entry<String, Activity_Service> entry = iter.next();
                    Activity_Service service = entry.getValue();
                    services.add(service);
                }
            } catch (Exception e) {
                GartetroLogger.e(TAG, e);
            }
        }
        return services;
    }

    /**
     * One listener serves the quantity, invite and confirm views; every case except confirm falls
     * through to the final setText that redraws the total.
     */
    private View.OnClickListener ViewClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_decrease:
                    // Keeps the count at 1 or more: with a count of 1, 1 - 1 = 0 fails the check
                    // and nothing changes.
                    if (Integer.valueOf(tv_num.getText().toString()) - 1 > 0) {
                        tv_num.setText(String.valueOf(Integer.valueOf(tv_num.getText().toString()) - 1));
                        order_pay_price = order_pay_price - Double.valueOf(activity_price);
                    }
                    // refreshPrice then recomputes the total from the count, overwriting the
                    // adjustment made just above.
                    refreshPrice();
                    break;
                case R.id.tv_add:
                    // A max member value of 0 or less means no cap; with a cap of 3 and a count of
                    // 3, 4 <= 3 fails and the count stays.
                    if (Integer.valueOf(activity_maxmember) > 0) {
                        if (Integer.valueOf(tv_num.getText().toString()) + 1 <= Integer.valueOf(activity_maxmember)) {
                            tv_num.setText(String.valueOf(Integer.valueOf(tv_num.getText().toString()) + 1));
                            order_pay_price = order_pay_price + Double.valueOf(activity_price);
                        }
                    } else {
                        tv_num.setText(String.valueOf(Integer.valueOf(tv_num.getText().toString()) + 1));
                        order_pay_price = order_pay_price + Double.valueOf(activity_price);
                    }
                    refreshPrice();
                    break;
                case R.id.rl_invite_code:
                case R.id.et_invite_code:
                    // The activity id is passed along so the invite screen can look up codes for
                    // this activity.
                    Intent intent = new Intent(ClubConfirmOrderActivity.this, Invite_Code_Activity.class);
                    intent.putExtra("activity_id", activity_id);
                    startActivityForResult(intent, GET_INVITE_CODE);
                    break;
                case R.id.confirm_button:
                    switch (activity_type) {
                        case "1001":
                            // Type 1001 always books a single place with no invite code; see
                            // joinActivity.
                            joinActivity();
                            order_total.setText(format.format(order_pay_price));
                            break;
                        case "1002":
                            // The field values are read here on the UI thread and captured as
                            // finals for doInBackground, which runs off it.
                            final String participate_number = tv_num.getText().toString().trim();
                            final String invit_code = et_invite_code.getText().toString().trim();
                            // Falls back to the account's stored phone number when the field is
                            // blank.
                            final String customer_phone = TextUtils.isEmpty(tv_phone.getText().toString().trim()) ? AppConfig.getInstance().getPhoneNum() : tv_phone.getText().toString().trim();
                            new BaseCustomDialogTask(ClubConfirmOrderActivity.this, "") {
                                @Override
                                protected Bundle doInBackground(Integer... params) {
                                    List<Activity_Service> services = getSelectedServices();
                                    return ClubBusiness.getInstance().addOrder(AppConfig.getInstance().getAccount_id(), activity_id, participate_number, "", invit_code, customer_phone, services);
                                }

                                @Override
                                protected void onPostExecute(Bundle bundle) {
                                    super.onPostExecute(bundle);
                                    if (bundle != null && bundle.getBoolean("success")) {
                                        Intent intent = new Intent(ClubConfirmOrderActivity.this, Pay_Cashier_Activity.class);
                                        intent.putExtra("order_id", bundle.getString("order_id"));
                                        // The cashier gets the price returned by the server,
                                        // parsed from its string; the locally shown total is not
                                        // passed on.
                                        intent.putExtra("order_pay_price", Double.valueOf(bundle.getString("order_pay_price")));
                                        intent.putExtra("order_type", "1010");
                                        startActivity(intent);
                                        // Notifies receivers registered for this action that an
                                        // order was placed.
                                        sendBroadcast(new Intent("com.gartetro.yxzjHUODONG_DETAILS"));
                                    } else if (bundle != null) {
                                        // On failure the server message is shown; a null bundle
                                        // shows nothing.
                                        Toast.makeText(ClubConfirmOrderActivity.this, bundle.getString("message"), Toast.LENGTH_LONG).show();
                                    }
                                }
                            }.execute();
                            order_total.setText(format.format(order_pay_price));
                            break;
                        default:
                            order_total.setText(format.format(order_pay_price));
                            break;
                    }
                    // Returns so the shared setText below is skipped, since every confirm branch
                    // has already redrawn the total.
                    return;
            }
            order_total.setText(format.format(order_pay_price));
        }
    };

    /**
     * Books exactly one participant with empty invite code fields; on success it opens the club
     * order list and finishes, so Back does not return here.
     */
    private void joinActivity() {
        final String customer_phone = TextUtils.isEmpty(tv_phone.getText().toString().trim())?AppConfig.getInstance().getPhoneNum():tv_phone.getText().toString().trim();
        new BaseCustomDialogTask(ClubConfirmOrderActivity.this, "") {
            @Override
            protected Bundle doInBackground(Integer... params) {
                List<Activity_Service> services = getSelectedServices();
                return ClubBusiness.getInstance().addOrder(AppConfig.getInstance().getAccount_id(), activity_id, String.valueOf(1), "","", customer_phone, services);
            }

            @Override
            protected void onPostExecute(Bundle bundle) {
                super.onPostExecute(bundle);
                if (bundle != null && bundle.getBoolean("success")) {
                    Intent intent = new Intent(ClubConfirmOrderActivity.this, Club_Order_List_Activity.class);
                    startActivity(intent);
                    sendBroadcast(new Intent("com.gartetro.yxzjHUODONG_DETAILS"));
                    finish();
                } else if (bundle != null) {
                    Toast.makeText(ClubConfirmOrderActivity.this, bundle.getString("message"), Toast.LENGTH_LONG).show();
                }
            }
        }.execute();
    }

    /**
     * Per-participant discount set by the invite code screen; it stays 0.0 until a code is
     * returned.
     */
    Double discount_price = 0.0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The invite screen must answer with result code 1; the standard RESULT_OK is -1 and would
        // not match.
        if (requestCode == GET_INVITE_CODE && resultCode == 1 && data != null) {
            String recommend_code = data.getStringExtra("recommend_code");
            et_invite_code.setText(recommend_code);
            discount_price = data.getDoubleExtra("discount_price", 0.0);
            refreshUI();
        }
    }


    private void refreshUI() {
        refreshPrice();
    }

    private void refreshPrice() {
        try {
            int num = Integer.valueOf(tv_num.getText().toString());
            // For example, price 50, count 3 and discount 5 give 150 - 15 = 135, shown as
            // "135.00".
            order_pay_price = Double.valueOf(activity_price) * num - discount_price * num;
            order_total.setText(format.format(order_pay_price));
        } catch (NumberFormatException e) {
            GartetroLogger.e(TAG, e);
        }
    }

    /**
     * Toggles a service on tap, keeps the item flag and selected_serviceList in step, then rebinds
     * the adapter so the list redraws its selection state.
     */
    private class ItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (serviceList != null && serviceList.size() > 0) {
                // position indexes serviceList directly, which relies on the list view showing
                // exactly that list with no header rows.
                if (serviceList.get(position).isSelected()) {
                    serviceList.get(position).setIsSelected(false);
                    selected_serviceList.remove(serviceList.get(position).getService_id());
                } else {
                    serviceList.get(position).setIsSelected(true);
                    selected_serviceList.put(serviceList.get(position).getService_id(), serviceList.get(position));
                }
                if (adapter != null) {
                    adapter.setDatas(serviceList);
                    adapter.notifyDataSetChanged();
                }
            }
            GartetroLogger.d(TAG, "selected_serviceList: " + selected_serviceList.size());
        }
    }
}
