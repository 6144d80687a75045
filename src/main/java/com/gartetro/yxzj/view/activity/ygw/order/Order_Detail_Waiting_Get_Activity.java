/*
 * Shows an order that is waiting for the user to receive it, and lets the user request a refund or
 * confirm receipt. onCreate takes the Orders object from the "morder" intent extra, finds the
 * views, and then initData starts GetOrderDetailTask with that order's id. GetOrderDetailListener
 * swaps in the fetched order, fills every view and sets up the product list. Both buttons go
 * through ViewClick. A refund runs RefundOrderTask at once, while confirm receipt runs
 * ConfirmReceiptTask only after the user presses the dialog's sure button. On success the activity
 * sets a result code and finishes; on failure it shows a toast and stays open.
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

import com.gartetro.core.util.DateUtil;
import com.gartetro.core.util.StringUtils;
import com.gartetro.core.widget.MyListView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Order_Product_List_Adapter;
import com.gartetro.yxzj.bean.goodorders.Order_Details;
import com.gartetro.yxzj.bean.goodorders.Orders;
import com.gartetro.yxzj.business.asyntask.ygw.ConfirmReceiptTask;
import com.gartetro.yxzj.business.asyntask.ygw.GetOrderDetailTask;
import com.gartetro.yxzj.business.asyntask.ygw.RefundOrderTask;
import com.gartetro.yxzj.view.activity.ygw.GoodDetailActivity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;
import com.gartetro.yxzj.widget.DialogPopupWindow;

/**
  * 类说明：待收货订单详情
  */

public class Order_Detail_Waiting_Get_Activity extends BaseFragmentActivity {

    public static final int ORDER_DETAIL_GET = 12;

    private TextView tv_order_code;   //订单编号
    private TextView tv_contact_name;  //联系人姓名
    private TextView tv_contact_phone; //联系电话
    private TextView tv_contact_address;    //配送地址
    private TextView tv_address_des;        //详细地址
    private TextView tv_order_date;        //订单日期
    private TextView tv_order_pay_type_name; //支付方式
    private TextView tv_order_pay_price_b;     //实付款
    /**
     * Hidden in initView, so the delivery address cannot be edited from this screen.
     */
    private TextView tv_edit_address;        //编辑地址
    private TextView tv_order_time;        //下单时间
    private TextView tv_product_price;        //商品总额
    private TextView tv_coupon_value;        //抵扣金额
    private TextView tv_shipping_price;     //运费

    Button btn_order_return;  //申请退款
    Button btn_order_get_confirm;  //待收货--确认收货

    private MyListView data_list;

    /**
     * Starts as the intent extra, which only supplies the id for the detail request. Once details
     * load it is replaced by the fetched copy. If it stays null, no request runs and both buttons
     * do nothing.
     */
    private Orders morder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.order_detail_waiting_get);
        // getSerializableExtra returns null when the extra is absent, which leaves morder null.
        morder = (Orders)this.getIntent().getSerializableExtra("morder");
        // initView must run first so the view fields are set before the detail listener writes to
        // them.
        initView();
        initData();
    }

    @Override
    protected void initView() {
        this.initTopBarForLeft(getResources().getString( R.string.waiting_get ));

        tv_order_code = (TextView)findViewById(R.id.tv_order_code);
        tv_contact_name = (TextView)findViewById(R.id.tv_contact_name);
        tv_contact_phone = (TextView)findViewById(R.id.tv_contact_phone);
        tv_contact_address = (TextView)findViewById(R.id.tv_contact_address);
        tv_address_des = (TextView)findViewById(R.id.tv_address_des);
        tv_order_date = (TextView)findViewById(R.id.tv_order_date);
        tv_order_pay_type_name = (TextView)findViewById(R.id.tv_order_pay_type_name);
        tv_order_pay_price_b = (TextView)findViewById(R.id.tv_order_pay_price_b);
        tv_edit_address = (TextView)findViewById(R.id.tv_edit_address);
        tv_edit_address.setVisibility(View.GONE);

        data_list = (MyListView)findViewById(R.id.data_list);
        btn_order_get_confirm = (Button)findViewById(R.id.btn_order_get_confirm);
        // Each button gets its own ViewClick, which branches on the clicked view's id.
        btn_order_get_confirm.setOnClickListener(new ViewClick());

        btn_order_return = (Button)findViewById(R.id.btn_order_return);
        btn_order_return.setOnClickListener(new ViewClick());

        tv_order_time = (TextView)findViewById(R.id.tv_order_time);
        // Rows are looked up by position in morder's detail list, which is the same list handed to
        // the adapter.
        data_list.setOnItemClickListener(new ItemClick());

        tv_product_price = (TextView)findViewById(R.id.tv_product_price);
        tv_coupon_value  = (TextView)findViewById(R.id.tv_coupon_value);
        tv_shipping_price= (TextView)findViewById(R.id.tv_shipping_price);
    }

    @Override
    protected void initData() {
        // Without an order there is no id to request, so the views keep their layout defaults.
        if(morder!= null){
            GetOrderDetailTask getodt = new GetOrderDetailTask(Order_Detail_Waiting_Get_Activity.this, "正在获取订单详情...",
                    morder.getOrder_id(), new GetOrderDetailListener());
            getodt.execute();
        }
    }

    /**
     * 类说明：获取订单详情监听器
     */
    private class GetOrderDetailListener implements GetOrderDetailTask.GetOrderDetailFinishedListener {
        /**
         * Reads the "success" flag from the task's Bundle. When it is false nothing is updated and
         * no message is shown.
         */
        public void onGetOrderDetailFinishedListener(Bundle bundle) {
            boolean success = bundle.getBoolean("success");
            if (success) {
                // From here on, refund, confirm and row clicks all use this fetched order rather
                // than the intent copy.
                morder = (Orders)bundle.get("morder");
                tv_order_code.setText(morder.getOrder_code());
                tv_contact_name.setText(morder.getContact_name());

                // Province, city and area are joined with single spaces, and the street-level
                // detail goes into the separate tv_address_des view.
                tv_contact_address.setText(morder.getProvince_name()+" "+morder.getCity_name()+" "+morder.getArea_name());
                tv_address_des.setText(morder.getContact_address());

                // The phone number goes through StringUtils.secretPhoneNum instead of being shown
                // raw.
                tv_contact_phone.setText(StringUtils.secretPhoneNum(morder.getContact_phone()));
                // The order_time string is parsed and re-rendered by DateUtil for the date view,
                // while tv_order_time below shows the raw string.
                tv_order_date.setText(DateUtil.dateToString(DateUtil.stringToDate(morder.getOrder_time())));

                tv_order_time.setText(morder.getOrder_time());
                tv_order_pay_type_name.setText(morder.getPay_type_name());
                // Amounts get two decimals and a yuan sign, e.g. 12.5 becomes "￥12.50".
                tv_order_pay_price_b.setText("￥"+ String.format("%.2f", morder.getOrder_pay_price()));

                tv_product_price.setText("￥"+ String.format("%.2f", morder.getProduct_price()));
                tv_coupon_value.setText("￥"+ String.format("%.2f", morder.getCoupon_minus_price()));
                tv_shipping_price.setText("￥"+ String.format("%.2f", morder.getShipping_price()));

                // The adapter is set only for a non-null, non-empty list. Otherwise the list gets
                // no adapter.
                if(morder.getOrder_details_list() != null && morder.getOrder_details_list().size() >0 ){
                    Order_Product_List_Adapter adapter = new Order_Product_List_Adapter(Order_Detail_Waiting_Get_Activity.this, morder.getOrder_details_list());
                    data_list.setAdapter(adapter);
                }
            }
        }
    }

    /**
     * Unlike confirm receipt, a refund request starts straight away with no confirmation dialog.
     */
    private void refundOrder(){
        if (morder != null) {
            RefundOrderTask refundtask = new RefundOrderTask(Order_Detail_Waiting_Get_Activity.this, "正在申请退款...",
                    morder.getOrder_id(), new RefundOrderFinishedListener());
            refundtask.execute();
        }
    }

    /**
     * 类说明：退款监听器
     */
    private class RefundOrderFinishedListener implements RefundOrderTask.RefundOrderFinishedListener {
        public void onRefundOrderFinishedListener(Bundle bundle) {
            boolean success = bundle.getBoolean("success");
            if (success) {
                // Result code 1 marks a refund, which the caller can tell apart from RESULT_OK
                // (-1), the code set after confirm receipt.
                setResult(1);
                Order_Detail_Waiting_Get_Activity.this.finish();
            } else {
                Toast.makeText(Order_Detail_Waiting_Get_Activity.this, "申请退款失败",Toast.LENGTH_SHORT ).show();
            }
        }
    }

    /**
     * Builds the confirmation popup from my_dialog_layout. The receipt task runs only from the
     * sure button, so cancelling leaves the order untouched.
     */
    private void getConfirm(){
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mMenuView = inflater.inflate(R.layout.my_dialog_layout, null);
        DialogPopupWindow exitDialog = new DialogPopupWindow(mMenuView, Order_Detail_Waiting_Get_Activity.this, "请确认收到物品后点击确认",
                "取消", "确定",new DialogPopupWindow.OnButtonClick() {
            // ViewClick has already checked that morder is non-null before this dialog could be
            // shown.
            public void onSureClick() {
                ConfirmReceiptTask getodt = new ConfirmReceiptTask(Order_Detail_Waiting_Get_Activity.this, "确认收货..",
                        morder.getOrder_id(), new ConfirmReceiptFinishedListener());
                getodt.execute();
            }

            public void onCancleClick() {
                //do nothing
            }
        });
        exitDialog.setCancelable(true);
        // The popup is anchored to the ll_main view, so that id must exist in
        // order_detail_waiting_get.
        exitDialog.show(findViewById(R.id.ll_main));
    }

    /**
     * 类说明：确认收货监听器
     */
    private class ConfirmReceiptFinishedListener implements ConfirmReceiptTask.ConfirmReceiptFinishedListener {
        public void onConfirmReceiptFinishedListener(Bundle bundle) {
            boolean success = bundle.getBoolean("success");
            if (success) {
                // The status name and status code are set together so the local order reads as
                // completed ("1005") before the screen closes.
                morder.setOrder_status_name("已完成");
                morder.setOrder_status("1005");//已完成
                Toast.makeText(Order_Detail_Waiting_Get_Activity.this, "确认成功!",Toast.LENGTH_SHORT ).show();
                // RESULT_OK tells the caller the receipt was confirmed. The activity then
                // finishes.
                setResult(RESULT_OK);
                Order_Detail_Waiting_Get_Activity.this.finish();
            } else {
                // The server's "message" string is appended directly after the failure text, and
                // the screen stays open.
                Toast.makeText(Order_Detail_Waiting_Get_Activity.this, "确认失败"+bundle.getString("message"),Toast.LENGTH_SHORT ).show();
            }
        }
    }

    /**
     * 类说明：页面跳转执行结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * 类说明：按钮点击事件
     */
    private class ViewClick implements View.OnClickListener {

        /**
         * Both actions are guarded on morder, so nothing happens until an order is known.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_order_return: //申请退款
                    if(morder != null) {
                        refundOrder();
                    }
                    break;
                case R.id.btn_order_get_confirm://确认收货
                    if(morder != null) {
                        getConfirm();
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
            // The position maps into the same list given to the adapter. Null entries are skipped.
            Order_Details detail = morder.getOrder_details_list().get(position);
            if(detail != null){
                Intent intent = new Intent(Order_Detail_Waiting_Get_Activity.this, GoodDetailActivity.class);
                // Only the product id is passed, under the "product_id" key.
                intent.putExtra("product_id",detail.getProduct_id());
                startActivity(intent);
            }
        }

    }

}
