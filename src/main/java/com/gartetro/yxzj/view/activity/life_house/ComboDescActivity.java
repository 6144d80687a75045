/*
 * Shows one VIP package's details and starts buying or renewing it. onCreate reads the package id,
 * the caller's VipDetails and the xuzu flag from the intent; initData then fetches the package and
 * fills in its name, description, content, price and images. The confirm button acts only once
 * both the fetched VipCombo and the passed VipDetails exist. Renewal goes straight to
 * updateAccountVip. A purchase by a non-VIP first runs isPerfectionCarInfo and, if the car info is
 * complete, openAccountVip. Both order paths hand the returned order id and amount to
 * Pay_Cashier_Activity with order type "1009" and then close this screen.
 */
package com.gartetro.yxzj.view.activity.life_house;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.life_house.VipCombo;
import com.gartetro.yxzj.bean.life_house.VipDetails;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.Life_House_Business;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.ImageLoderUtil;
import com.gartetro.yxzj.view.activity.pay.Pay_Cashier_Activity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

/**
 * 套餐详情页
 */
public class ComboDescActivity extends BaseFragmentActivity{
    //套餐名称
    private TextView vip_combine_name;
    //简介
    private TextView vip_combine_desc;
    //售价
    private TextView order_total;
    //内容
    private TextView vip_combine_content;
    //图片区域
    private LinearLayout imageviews_ll;
    //VipCombo 类
    VipCombo vipCombo=null;
    //立即购买按钮
    private Button confirm_button;
    /**
     * Package id taken from the intent; it is used only to load the details in initData.
     */
    private String vip_combine_id;
    //VipDetails
    VipDetails vipDetails;
    /**
     * 1 means renew and 0 means buy. A missing extra defaults to 0, so the screen then behaves as
     * a purchase page.
     */
    int xuzu=0;
    /**
     * Request code used when opening the cashier from both the purchase and the renewal path.
     */
    public static final int VIP_PAY_REQUEST	= 1114;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combo_desc);
        initTopBarForLeft("套餐详情");
        vip_combine_id=getIntent().getStringExtra("vip_combine_id");
        vipDetails=(VipDetails)getIntent().getSerializableExtra("vipDetails");
        xuzu=getIntent().getIntExtra("xuzu",0);//续租=1，购买=0
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        vip_combine_name=(TextView)findViewById(R.id.vip_combine_name);
        vip_combine_desc=(TextView)findViewById(R.id.vip_combine_desc);
        order_total=(TextView)findViewById(R.id.order_total);
        vip_combine_content=(TextView)findViewById(R.id.vip_combine_content);
        imageviews_ll=(LinearLayout)findViewById(R.id.imageviews_ll);
        confirm_button=(Button)findViewById(R.id.confirm_button);

        // In purchase mode the button keeps the label set in the layout.
        if(xuzu==1){
            confirm_button.setText("续租");
        }
        confirm_button.setOnClickListener(ViewClick);
    }

    @Override
    protected void initData() {
        super.initData();
        // vipCombo stays null until this request succeeds, which also keeps the confirm button
        // inert until then.
        new BaseCustomDialogTask(ComboDescActivity.this,"") {
            @Override
            protected Bundle doInBackground(Integer... params) {
                return Life_House_Business.getInstance().getVipComboDetaile(vip_combine_id);
            }

            @Override
            protected void onPostExecute(Bundle bundle) {
                super.onPostExecute(bundle);
                if(bundle!=null && bundle.getBoolean("success")){
                    vipCombo=(VipCombo)bundle.getSerializable("VipCombo");
                    vip_combine_name.setText(vipCombo.getVip_combine_name());//套餐名称
                    vip_combine_desc.setText(vipCombo.getVip_combine_desc());//简介
                    vip_combine_content.setText(vipCombo.getVip_combine_content());//内容
                    // The price string is shown after a yuan sign, so a price of "99" displays as
                    // "￥99".
                    order_total.setText("￥"+vipCombo.getVip_combine_price());//售价
                    if(vipCombo.getImage_list()!=null && vipCombo.getImage_list().size()>0){
                        for(int i=0;i<vipCombo.getImage_list().size();i++){
                            VipCombo.Image image=vipCombo.getImage_list().get(i);
                            // Each image gets a freshly inflated item layout, and only its
                            // ImageView is kept.
                            ImageView iv = (ImageView) LayoutInflater.from(ComboDescActivity.this).inflate(
                                    R.layout.item_combodesc_imagview, null).findViewById(R.id.imagview);
                            // The inflated ImageView still belongs to its layout root. It has to
                            // be detached first, because adding a View that already has a parent
                            // to imageviews_ll throws IllegalStateException.
                            if (iv.getParent() != null) {
                                ((LinearLayout) iv.getParent()).removeAllViews();
                            }
                            ImageLoderUtil.getInstance(ComboDescActivity.this).displayImage(
                                    iv, image.getImage_url(), R.mipmap.not_chepai_data);

                            imageviews_ll.addView(iv);
                        }
                    }
                }else if(bundle!=null){
                    Toast.makeText(ComboDescActivity.this, bundle.getString("message"), Toast.LENGTH_LONG).show();
                }
            }
        }.execute();
    }

    private View.OnClickListener ViewClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.confirm_button:
                    // vipCombo comes from the network request and vipDetails from the intent, so a
                    // tap before loading finishes, or without the extra, does nothing.
                    if(vipCombo!=null && vipDetails!=null){
                        if(xuzu==1){//续租
                            // Renewal uses the id and price from vipDetails, while purchase uses
                            // those of the fetched vipCombo.
                            updateAccountVip(vipDetails.getVip_combine_id(), vipDetails.getVip_combine_price());
                        }else {//购买
                            // An is_vip value other than 0 or 1 leaves the click with no effect.
                            if(vipDetails.getIs_vip()==0){//未开通，先检查爱车信息是否完善
                                isPerfectionCarInfo();
                            }else if(vipDetails.getIs_vip()==1){//已是生活馆VIP
                                Toast.makeText(ComboDescActivity.this, "您已是生活馆VIP会员", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 是否完善了爱车信息
      */
    private void isPerfectionCarInfo() {
        new BaseCustomDialogTask(ComboDescActivity.this, "", true) {
            @Override
            protected Bundle doInBackground(Integer... params) {
                return Life_House_Business.getInstance().isPerfectionCarInfo(AppConfig.getInstance().getAccount_id());
            }

            @Override
            protected void onPostExecute(Bundle bundle) {
                super.onPostExecute(bundle);
                if (bundle != null && bundle.getBoolean("success")) {
                    // Values other than 0 and 1 match neither branch, and nothing happens.
                    int is_perfection=bundle.getInt("is_perfection");//0=未完善，1=已完善
                    if(is_perfection==0){//未完善
                        Toast.makeText(ComboDescActivity.this, "请先完善并审核通过我的爱车信息", Toast.LENGTH_LONG).show();
                    }else if(is_perfection==1){//已完善
                        // Reached only when the server reports complete car info; the order is
                        // then created for the fetched package.
                        openAccountVip(vipCombo.getVip_combine_id(), vipCombo.getVip_combine_price());
                    }
                }else if(bundle!=null){
                    Toast.makeText(ComboDescActivity.this, bundle.getString("message"), Toast.LENGTH_LONG).show();
                }
            }
        }.execute();
    }

    /**
     * Asks the server to create a purchase order for the current account and the given package id,
     * and on success opens the cashier with that order. The amount passed to the cashier is
     * order_pay_price from the server response, not the package price.
     */
    private void openAccountVip(String vip_combine_id,String vip_combine_price){
        new BaseCustomDialogTask(ComboDescActivity.this,"") {
            @Override
            protected Bundle doInBackground(Integer... params) {
                return Life_House_Business.getInstance().openAccountVip(AppConfig.getInstance().getAccount_id(),vip_combine_id);
            }

            @Override
            protected void onPostExecute(Bundle bundle) {
                super.onPostExecute(bundle);
                if(bundle!=null && bundle.getBoolean("success")){
                    Intent intent = new Intent(ComboDescActivity.this, Pay_Cashier_Activity.class);
                    intent.putExtra("order_id", bundle.getString("order_id"));//订单号
                    intent.putExtra("order_pay_price", bundle.getDouble("order_pay_price"));//金额
                    intent.putExtra("order_type", "1009");
                    startActivityForResult(intent, VIP_PAY_REQUEST);
                    // The screen finishes right after starting the cashier, so Back from the
                    // cashier does not return to this package page.
                    finish();
                }else if(bundle!=null){
                    Toast.makeText(ComboDescActivity.this, bundle.getString("message"), Toast.LENGTH_LONG).show();
                }
            }
        }.execute();
    }

    /**
     * Follows the same flow as openAccountVip, but requests the order through updateAccountVip for
     * the renewal case before going to the cashier.
     */
    private void updateAccountVip(String vip_combine_id,String vip_combine_price){
        new BaseCustomDialogTask(ComboDescActivity.this,"") {
            @Override
            protected Bundle doInBackground(Integer... params) {
                return Life_House_Business.getInstance().updateAccountVip(AppConfig.getInstance().getAccount_id(),vip_combine_id);
            }

            @Override
            protected void onPostExecute(Bundle bundle) {
                super.onPostExecute(bundle);
                if (bundle != null && bundle.getBoolean("success")) {
                    //拿到数据去往收银台
                    Intent intent = new Intent(ComboDescActivity.this, Pay_Cashier_Activity.class);
                    intent.putExtra("order_id", bundle.getString("order_id"));//订单号
                    intent.putExtra("order_pay_price", bundle.getDouble("order_pay_price"));//金额
                    intent.putExtra("order_type", "1009");
                    startActivityForResult(intent, VIP_PAY_REQUEST);
                    finish();
                }else if(bundle!=null){
                    // A failure shows the server message and keeps the screen open so the user can
                    // try again.
                    Toast.makeText(ComboDescActivity.this, bundle.getString("message"), Toast.LENGTH_LONG).show();
                }
            }
        }.execute();
    }
}
