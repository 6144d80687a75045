/*
 * Confirms the points exchange of one product. On open, `SaveScoreOrderTask` returns a generated
 * order for the product id from the intent. That fills the product list and builds
 * `selectedDaddress` from the returned address, and the shipping flag shows or hides the
 * address-edit row. The address picker can replace the address. Tapping `ll_dh` submits through
 * `AddScoreInfoTask` with the chosen address id. On success it broadcasts, sets result 1 and
 * finishes.
 */
package com.gartetro.yxzj.view.activity.ygw;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.util.AndroidUtil;
import com.gartetro.core.util.StringUtils;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Score_Order_Adapter;
import com.gartetro.yxzj.bean.AddressDetails;
import com.gartetro.yxzj.bean.Address_Info;
import com.gartetro.yxzj.bean.IntegrallMall_Detail;
import com.gartetro.yxzj.bean.OrderGenerator;
import com.gartetro.yxzj.bean.OrderProducts;
import com.gartetro.yxzj.bean.ShippingDetail;
import com.gartetro.yxzj.business.asyntask.ygw.AddScoreInfoTask;
import com.gartetro.yxzj.business.asyntask.ygw.SaveScoreOrderTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.List;

/**
 * 兑换确认页
 */

public class Score_Confirm_Activity extends BaseFragmentActivity {

    /**
     * Request code for the address picker, matched in `onActivityResult`.
     */
    private static final int EDIT_ADDRESS_INFO = 0;// 修改地址

    private ImageView score_img;
    private TextView score_name, score_count;

    private ListView data_list;
    private Score_Order_Adapter adapter;
    private TextView tv_contact_name, tv_contact_phone, tv_contact_address, tv_address_des;
    /**
     * Null until an order comes back. It is then non-null even when the order had no address
     * details, leaving an empty `Address_Info`.
     */
    private Address_Info selectedDaddress;
    private String product_id;
    private IntegrallMall_Detail inte_detail;
    private LinearLayout tv_edit_address;
    private LinearLayout ll_dh;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.score_order_confirm);
        initView();
        // Must be read before `generScoreOrder`, which sends it.
        product_id = getIntent().getStringExtra("score_id");
        generScoreOrder();
    }

    @Override
    protected void initView() {
        initTopBarForLeft("确认订单");

        score_img = (ImageView) findViewById(R.id.score_img);
        score_name = (TextView) findViewById(R.id.score_name);
        score_count = (TextView) findViewById(R.id.score_count);

        data_list = (ListView) findViewById(R.id.data_list);

        ll_dh = (LinearLayout) findViewById(R.id.ll_dh);
        ll_dh.setOnClickListener(new ViewClick());

        tv_contact_name = (TextView) findViewById(R.id.tv_contact_name);
        tv_contact_phone = (TextView) findViewById(R.id.tv_contact_phone);
        tv_contact_address = (TextView) findViewById(R.id.tv_contact_address);
        tv_address_des = (TextView) findViewById(R.id.tv_address_des);

        tv_edit_address = (LinearLayout) findViewById(R.id.tv_edit_address);
        tv_edit_address.setOnClickListener(new ViewClick());
    }

    /**
     * 生成兑换订单
     */
    private void generScoreOrder() {
        new SaveScoreOrderTask(Score_Confirm_Activity.this, "正在生成订单..", AppConfig.getInstance().getAccount_id(), product_id, new SaveScoreOrderTask.AddOrderInfoFinishedListener() {

            @Override
            public void onAddOrderInfoFinishedListener(Bundle result) {
                if (result.getBoolean("success")) {
                    // 订单生成信息

                    OrderGenerator orderGenerator = (OrderGenerator) result.getSerializable("scoreGenerator");

                    // With no order object nothing is built, and `refreshAddressUi` keeps whatever
                    // address was already selected.
                    if (orderGenerator != null) {
                        AddressDetails addressDetail = orderGenerator.getAddressDetails();
                        List<OrderProducts> orderProducts = orderGenerator.getOrderProducts();
                        adapter = new Score_Order_Adapter(Score_Confirm_Activity.this, orderProducts);
                        data_list.setAdapter(adapter);
                        AndroidUtil.setListViewHeightBasedOnChildren(data_list);
                        // Copies each field into an `Address_Info`, the same type the address
                        // picker returns, so both sources feed `refreshAddressUi` the same way.
                        selectedDaddress = new Address_Info();
                        if (addressDetail != null) {
                            selectedDaddress.setIs_default(addressDetail.getIs_default_address());
                            selectedDaddress.setAddress_id(addressDetail.getAddress_id());
                            selectedDaddress.setAddress_desc(addressDetail.getAddress_desc());
                            selectedDaddress.setArea_id(addressDetail.getArea_id());
                            selectedDaddress.setArea_name(addressDetail.getArea_name());
                            selectedDaddress.setCity_id(addressDetail.getCity_id());
                            selectedDaddress.setCity_name(addressDetail.getCity_name());
                            selectedDaddress.setContact_name(addressDetail.getContact_name());
                            selectedDaddress.setContact_phone(addressDetail.getContact_phone());
                            selectedDaddress.setProvince_id(addressDetail.getProvince_id());
                            selectedDaddress.setProvince_name(addressDetail.getProvince_name());
                            selectedDaddress.setUsed(true);
                            if (orderGenerator.getShipping_Detail() != null) {
                                ShippingDetail shippingDetail = orderGenerator.getShipping_Detail();
                                // A value of 1 shows the edit row and any other value hides it.
                                // Without a shipping detail the row keeps its layout visibility.
                                if (1 == shippingDetail.getIs_shipping()) {
                                    tv_edit_address.setVisibility(View.VISIBLE);
                                } else {
                                    tv_edit_address.setVisibility(View.GONE);
                                }
                            }

                        } else {
                            // Only a toast is shown here. `selectedDaddress` is already non-null,
                            // so `addScoreOrder`'s null check will not stop a submit.
                            Toast.makeText(Score_Confirm_Activity.this, "请先添加地址", Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Runs whenever the request succeeds, even if no order object came back.
                    refreshAddressUi();
                }
            }
        }).execute();
    }

    /**
     * 确认兑换
     */
    private void addScoreOrder() {
        // Only a null address is caught, which happens when no order has been generated yet.
        if (selectedDaddress == null) {
            Toast.makeText(Score_Confirm_Activity.this, "请先添加地址", Toast.LENGTH_SHORT).show();
            return;
        }

        new AddScoreInfoTask(Score_Confirm_Activity.this, "正在兑换商品..", AppConfig.getInstance().getAccount_id(), product_id, selectedDaddress.getAddress_id(), "", new AddScoreInfoTask.AddOrderInfoFinishedListener() {
            @Override
            public void onAddOrderInfoFinishedListener(Bundle result) {
                if (result.getBoolean("success")) {
                    Toast.makeText(Score_Confirm_Activity.this, "兑换成功", Toast.LENGTH_SHORT).show();
                    // Tells any registered receiver that an exchange succeeded.
                    Intent broadcast = new Intent("com.gartetro.yxzj.ACTION_DUIHUAN_SUCCESS");
                    Score_Confirm_Activity.this.sendBroadcast(broadcast);
                    // Result code 1 lets the calling screen know the exchange went through.
                    setResult(1);
                    finish();
                } else {
                    Toast.makeText(Score_Confirm_Activity.this, result.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        }).execute();
    }

    private class ViewClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_edit_address:
                    final Intent intent = new Intent(Score_Confirm_Activity.this, GoodAddress_Activity.class);
                    // 传递选中的地址ID
                    if (selectedDaddress != null) {
                        // Sends the current address id so the picker knows which entry is selected
                        // now.
                        intent.putExtra("selectedDaddressId", selectedDaddress.getAddress_id());
                    }
                    startActivityForResult(intent, EDIT_ADDRESS_INFO);
                    break;
                case R.id.ll_dh:
                    addScoreOrder();
                    break;

            }
        }
    }

    /**
     * 接收选中的地址进行显示
     */

    private void refreshAddressUi() {
        if (selectedDaddress != null) {
            tv_contact_name.setText(selectedDaddress.getContact_name());
            // The phone number is shown through `StringUtils.secretPhoneNum` rather than as
            // stored.
            tv_contact_phone.setText(StringUtils.secretPhoneNum(selectedDaddress.getContact_phone()));
            // Province, city and area are joined with no separator. A null part prints as "null"
            // through Java string concatenation.
            tv_contact_address.setText(selectedDaddress.getProvince_name() + selectedDaddress.getCity_name() + selectedDaddress.getArea_name());
            tv_address_des.setText(selectedDaddress.getAddress_desc());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == EDIT_ADDRESS_INFO && resultCode == 1) {
            // A picked address replaces the current one and is shown at once.
            if (data != null && data.getSerializableExtra("selected_address") != null) {
                selectedDaddress = (Address_Info) data.getSerializableExtra("selected_address");
                refreshAddressUi();
            } else if (selectedDaddress == null) {
                // If the picker returns nothing and there is still no address, the whole order is
                // requested again.
                generScoreOrder();
            }
        }
    }
}
