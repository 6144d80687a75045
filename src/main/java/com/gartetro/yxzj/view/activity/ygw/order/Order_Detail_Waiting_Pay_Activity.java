/*
 * Shows an order that is still unpaid and lets the user cancel it or open the payment cashier. The
 * load path is the same as for the receiving screen: the "morder" extra gives the id,
 * GetOrderDetailTask fetches the order, and its listener replaces morder and fills the views and
 * product list. Cancelling asks for confirmation first, then runs CancleOrderTask; success sets
 * result code 1 and finishes. Paying starts Pay_Cashier_Activity with the order id and amount but
 * leaves this screen open. An address path opens Order_Address_Admin_Activity for a result and
 * stores the returned Address_Info in selectedAddress.
 */
package com.gartetro.yxzj.view.activity.ygw.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.util.DateUtil;
import com.gartetro.core.util.StringUtils;
import com.gartetro.core.widget.MyListView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Order_Product_List_Adapter;
import com.gartetro.yxzj.bean.Address_Info;
import com.gartetro.yxzj.bean.goodorders.Order_Details;
import com.gartetro.yxzj.bean.goodorders.Orders;
import com.gartetro.yxzj.business.asyntask.ygw.CancleOrderTask;
import com.gartetro.yxzj.business.asyntask.ygw.GetOrderDetailTask;
import com.gartetro.yxzj.view.activity.pay.Pay_Cashier_Activity;
import com.gartetro.yxzj.view.activity.ygw.GoodDetailActivity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;
import com.gartetro.yxzj.widget.DialogPopupWindow;

/**
  * 类说明：待支付订单详情
  */

public class Order_Detail_Waiting_Pay_Activity extends BaseFragmentActivity {

    public static final int ORDER_DETAIL_PAY = 11;
    /**
     * Request code for the address picker, matched in onActivityResult.
     */
    public static final int EDIT_ADDRESS_INFO = 0;

    private TextView tv_order_code;   //订单编号
    private TextView tv_contact_name;  //联系人姓名
    private TextView tv_contact_phone; //联系电话
    private TextView tv_contact_address;    //配送地址
    private TextView tv_address_des;        //详细地址
    private TextView tv_order_date;        //订单日期
    private TextView tv_order_pay_type_name; //支付方式
    private TextView tv_order_pay_price_b;     //实付款
    /**
     * Its click listener is attached and then it is hidden in initView.
     */
    private TextView tv_edit_address;        //编辑地址
    private TextView tv_order_time;        //下单时间
    private TextView tv_product_price;        //商品总额
    private TextView tv_coupon_value;        //抵扣金额
    private TextView tv_shipping_price;     //运费

    private Button btn_order_cancle;   //取消订单
    private Button btn_order_pay;   //付款

    private MyListView data_list;

    /**
     * The intent copy until details load, then the fetched copy. Null means no detail request, and
     * the pay button does nothing.
     */
    private Orders morder;

    /**
     * Holds the address picked in the address screen. Its id is sent back to that screen on the
     * next launch.
     */
    private Address_Info selectedAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.goodorder_detail_waiting_pay);
        morder = (Orders)this.getIntent().getSerializableExtra("morder");
        // Created before any click can happen, so the address click always adds a
        // selectedDaddressId extra, even before anything has been picked.
        selectedAddress = new Address_Info();
        initView();
        initData();
    }

    @Override
    protected void initView() {
        this.initTopBarForLeft(getResources().getString( R.string.waiting_pay ));

        tv_order_code = (TextView)findViewById(R.id.tv_order_code);
        tv_contact_name = (TextView)findViewById(R.id.tv_contact_name);
        tv_contact_phone = (TextView)findViewById(R.id.tv_contact_phone);
        tv_contact_address = (TextView)findViewById(R.id.tv_contact_address);
        tv_address_des = (TextView)findViewById(R.id.tv_address_des);
        tv_order_date = (TextView)findViewById(R.id.tv_order_date);
        tv_order_pay_type_name = (TextView)findViewById(R.id.tv_order_pay_type_name);
        tv_order_pay_price_b = (TextView)findViewById(R.id.tv_order_pay_price_b);
        tv_edit_address = (TextView)findViewById(R.id.tv_edit_address);
        // The listener goes on before the view is hidden, so the edit path runs only while the
        // view is visible.
        tv_edit_address.setOnClickListener(new ViewClick());
        tv_edit_address.setVisibility(View.GONE);

        data_list = (MyListView)findViewById(R.id.data_list);
        btn_order_cancle = (Button)findViewById(R.id.btn_order_cancle);
        btn_order_cancle.setOnClickListener(new ViewClick());

        btn_order_pay = (Button)findViewById(R.id.btn_order_pay);
        btn_order_pay.setOnClickListener(new ViewClick());

        tv_order_time = (TextView)findViewById(R.id.tv_order_time);
        data_list.setOnItemClickListener(new ItemClick());

        tv_product_price = (TextView)findViewById(R.id.tv_product_price);
        tv_coupon_value  = (TextView)findViewById(R.id.tv_coupon_value);
        tv_shipping_price= (TextView)findViewById(R.id.tv_shipping_price);

        // The label is set in code, which overrides whatever text the layout gives the button.
        btn_order_cancle.setText("取消订单");
    }

    @Override
    protected void initData() {
        // Without an order there is no id to request, and the views keep their layout defaults.
        if(morder!= null){
            GetOrderDetailTask getodt = new GetOrderDetailTask(Order_Detail_Waiting_Pay_Activity.this, "正在获取订单详情...",
                    morder.getOrder_id(), new GetOrderDetailListener());
            getodt.execute();
        }
    }

    /**
     * 类说明：获取订单详情监听器
     */
    private class GetOrderDetailListener implements GetOrderDetailTask.GetOrderDetailFinishedListener {
        /**
         * Reads "success" from the task's Bundle. On false, nothing changes and no message
         * appears.
         */
        public void onGetOrderDetailFinishedListener(Bundle bundle) {
            boolean success = bundle.getBoolean("success");
            if (success) {
                // The pay and cancel actions after this point use the fetched order's id and
                // price.
                morder = (Orders)bundle.get("morder");
                tv_order_code.setText(morder.getOrder_code());
                tv_contact_name.setText(morder.getContact_name());

                // Joins province, city and area with single spaces. The detailed street address
                // goes in tv_address_des.
                tv_contact_address.setText(morder.getProvince_name()+" "+morder.getCity_name()+" "+morder.getArea_name());
                tv_address_des.setText(morder.getContact_address());

                tv_contact_phone.setText(StringUtils.secretPhoneNum(morder.getContact_phone()));
                // The order_time string is parsed and re-rendered for the date view, while
                // tv_order_time shows it raw.
                tv_order_date.setText(DateUtil.dateToString(DateUtil.stringToDate(morder.getOrder_time())));

                tv_order_time.setText(morder.getOrder_time());
                tv_order_pay_type_name.setText(morder.getPay_type_name());
                // Two decimals with a yuan sign, e.g. 99 becomes "￥99.00".
                tv_order_pay_price_b.setText("￥"+ String.format("%.2f", morder.getOrder_pay_price()));

                tv_product_price.setText("￥"+ String.format("%.2f", morder.getProduct_price()));
                tv_coupon_value.setText("￥"+ String.format("%.2f", morder.getCoupon_minus_price()));
                tv_shipping_price.setText("￥"+ String.format("%.2f", morder.getShipping_price()));

                // An empty or null detail list leaves the product list without an adapter.
                if(morder.getOrder_details_list() != null && morder.getOrder_details_list().size() >0 ){
                    Order_Product_List_Adapter adapter = new Order_Product_List_Adapter(Order_Detail_Waiting_Pay_Activity.this, morder.getOrder_details_list());
                    data_list.setAdapter(adapter);
                }
            }
        }
    }


    /**
     * Shows a confirmation popup asking whether to delete the order. Only its sure button starts
     * the cancel request.
     */
    private void cancleOrder(){
        GartetroLogger.d(TAG, "取消订单...");
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mMenuView = inflater.inflate(R.layout.my_dialog_layout, null);
        DialogPopupWindow exitDialog = new DialogPopupWindow(mMenuView, Order_Detail_Waiting_Pay_Activity.this, "是否删除订单?",
                "取消", "确定",new DialogPopupWindow.OnButtonClick() {
            public void onSureClick() {
                // ViewClick does not check morder for cancel, so the check happens here when the
                // user confirms.
                if (morder != null) {
                    CancleOrderTask cancleodt = new CancleOrderTask(Order_Detail_Waiting_Pay_Activity.this, "正在删除订单..",
                            morder.getOrder_id(), new CancleOrderFinishedListener());
                    cancleodt.execute();
                }
            }

            public void onCancleClick() {
                //do nothing
            }
        });
        exitDialog.setCancelable(true);
        // The popup is anchored to ll_main in goodorder_detail_waiting_pay.
        exitDialog.show(findViewById(R.id.ll_main));
    }

    /**
     * 类说明：取消订单监听器
     */
    private class CancleOrderFinishedListener implements CancleOrderTask.CancleOrderFinishedListener {
        public void onCancleOrderFinishedListener(Bundle bundle) {
            boolean success = bundle.getBoolean("success");
            if (success) {
                // Result code 1 tells the caller the order was removed. The activity then closes.
                setResult(1);
                Order_Detail_Waiting_Pay_Activity.this.finish();
            } else {
                // On failure a toast appears and the order stays on screen.
                Toast.makeText(Order_Detail_Waiting_Pay_Activity.this, "订单删除失败",Toast.LENGTH_SHORT ).show();
            }
        }
    }

    /**
     * 类说明：页面跳转执行结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only EDIT_ADDRESS_INFO is handled. The inner test also requires resultCode 1 and
        // non-null data.
        switch (requestCode) {
            case EDIT_ADDRESS_INFO:
                // 选择配送地址
                if (requestCode == EDIT_ADDRESS_INFO && resultCode == 1 && data != null) {
                    if (data.getSerializableExtra("selectedAddress") != null) {
                        // Stored so the next picker launch passes this address's id.
                        selectedAddress = (Address_Info) data.getSerializableExtra("selectedAddress");
                        if (selectedAddress != null) {

                        }
                    }
                }
                break;
        }
    }

    /**
     * 类说明：按钮点击事件
     */
    private class ViewClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_edit_address: //修改配送地址
                    // Launched for a result with EDIT_ADDRESS_INFO so the picker's reply comes
                    // back through onActivityResult.
                    Intent intent = new Intent(Order_Detail_Waiting_Pay_Activity.this, Order_Address_Admin_Activity.class);
                    if(selectedAddress != null){
                        // Passes the current address id under the key "selectedDaddressId".
                        intent.putExtra("selectedDaddressId",selectedAddress.getAddress_id());
                    }
                    startActivityForResult(intent, EDIT_ADDRESS_INFO);

                    break;
                case R.id.btn_order_cancle: //取消订单
                    // No morder check here, because cancleOrder checks it when the user confirms.
                    cancleOrder();
                    break;
                case R.id.btn_order_pay: //付款
                    if(morder != null) {
                        // Uses startActivity rather than a result request, so this screen stays
                        // open and gets no payment outcome back.
                        Intent intentl = new Intent(Order_Detail_Waiting_Pay_Activity.this, Pay_Cashier_Activity.class);
                        // Sends the fixed order_type "1004" with the order id and the price to be
                        // paid.
                        intentl.putExtra("order_type", "1004");
                        intentl.putExtra("order_id", morder.getOrder_id());
                        // The price is morder's current getOrder_pay_price: the fetched value once
                        // details have loaded, otherwise the intent copy's.
                        intentl.putExtra("order_pay_price", morder.getOrder_pay_price());
                        startActivity(intentl);
                    }
                    break;
            }
        }

    }

    /**
     * 类说明：商品列表点击事件
     */
    private class ItemClick implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> listview, View view,
                                int position, long id) {
            // Looks the row up by position in the detail list that was given to the adapter. Null
            // entries open nothing.
            Order_Details detail = morder.getOrder_details_list().get(position);
            if(detail != null){
                Intent intent = new Intent(Order_Detail_Waiting_Pay_Activity.this, GoodDetailActivity.class);
                // Opens the product page, passing only its id under "product_id".
                intent.putExtra("product_id",detail.getProduct_id());
                startActivity(intent);
            }
        }

    }
}
