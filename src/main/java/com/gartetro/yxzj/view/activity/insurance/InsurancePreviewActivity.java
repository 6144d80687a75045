/*
 * Shows an insurance preview screen for one insurer, whose id, name and phone arrive as intent
 * extras and are passed on to every screen it opens. On create it registers a broadcast receiver,
 * binds views, then starts three independent loads: the preview info, the package list (whose
 * first package's combo items are fetched next), and the rebate types on a plain thread. The
 * preview load sets the shared fields bean and insuranceOrderInfoBean, which decide whether the
 * order-info panel shows network or locally stored vehicle data. onClick reads the same two fields
 * again to pick the next screen. isRebateable is shared by the rebate and discount paths, so the
 * reward label ends up the same whichever response arrives first.
 */
package com.gartetro.yxzj.view.activity.insurance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.util.DateUtil;
import com.gartetro.core.util.PixelUtil;
import com.gartetro.core.widget.HeaderLayout;
import com.gartetro.core.widget.HorizontalListView;
import com.gartetro.core.widget.MyListView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Insurance_Pacakge_Adapter;
import com.gartetro.yxzj.adapter.Insurance_Package_Item_Adapter;
import com.gartetro.yxzj.adapter.Insurance_RebateType_Adapter;
import com.gartetro.yxzj.bean.InsuranceOrderInfoBean;
import com.gartetro.yxzj.bean.insurance.InsuComboItem;
import com.gartetro.yxzj.bean.insurance.InsuPkgBean;
import com.gartetro.yxzj.bean.insurance.InsurancePackageItem;
import com.gartetro.yxzj.bean.insurance.InsurancePreviewBean;
import com.gartetro.yxzj.bean.insurance.InsuranceRebateType;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.asyntask.insurance.GetInsuPkgListTask;
import com.gartetro.yxzj.business.asyntask.insurance.InsurancePreviewTask;
import com.gartetro.yxzj.business.httpbusiness.InsuranceBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.FileReadWriteUtil;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;
import com.gartetro.yxzj.widget.DialogPopupWindowB;
import com.gartetro.yxzj.widget.Insurance_Main_PopupWindow;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 险种预览列表
 */
public class InsurancePreviewActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Button btn_next;
    private MyListView combo_listview;
    private List<InsuComboItem> items1;
    /**
     * Holds only the combo options whose option_type is "1003" from the latest combo response. It
     * is replaced on each getComboItemList call and is also the list that onItemClick indexes, so
     * its positions match the rows of combo_listview.
     */
    private List<InsuComboItem> items2;
    /**
     * 第二栏全车商业险的适配器
     */
    private Insurance_Package_Item_Adapter items2_adapter;

    /**
     * 评估显示界面
     */
    private LinearLayout ll_insurance_order_info;
    /**
     * 显示无评估数据的界面
     */
    private LinearLayout ll_no_insurance_order_info;
    /**
     * 险种的预览界面对象
     */
    private InsurancePreviewBean bean;
    /**
     * tv_improve_mode shows either the local plate (area plus number) or the network
     * improve_mode_desc, depending on which source getInsurancePreviewInfo picks.
     */
    private TextView tv_improve_mode, tv_improve_status;
    private Button btn_perfectinfo;
    private String brand_id;
    private Insurance_Main_PopupWindow popupWindow;
    /**
     * Read from the launching intent in onCreate and forwarded unchanged as extras to every
     * activity this screen starts.
     */
    private String company_id, company_name, company_phone;
    private String account_info_id;
    private String packageId;
    /**
     * Local order info read from file storage under the key "INSURACE_ORDER_INFO". It stays null
     * when nothing was read, and it is compared against the network bean to choose what to
     * display.
     */
    private InsuranceOrderInfoBean insuranceOrderInfoBean;
    private ScrollView scroll_list;
    private HorizontalListView horizon_listview;
    private Insurance_Pacakge_Adapter packageAdapter;
    /**
     * Package list from GetInsuPkgListTask; only the first entry is flagged selected, and only its
     * combo items are loaded.
     */
    private List<InsuPkgBean> packages;
    private ListView profit_type_listview;
    private LinearLayout ll_insurance_profit_type;
    private TextView tv_item1_fanli, tv_item2_all_fanli;
    private ImageView item1_select_cb;
    private RelativeLayout rl_item1, rl_item2_all;
    private ImageView item2_select_cb;
    private String package_name;
    private ArrayList<InsuComboItem> listData = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> mapList = null;


    /**
     * The company extras are read before initView and initData because initData passes company_id
     * to the loaders. The receiver is registered before the first load, so a broadcast that
     * arrives while loading still triggers a refresh.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_preview);
        company_id = getIntent().getStringExtra("company_id");
        company_name = getIntent().getStringExtra("company_name");
        company_phone = getIntent().getStringExtra("company_phone");
        registBroadCast();
        initView();
        initData();
    }


    /**
     * Both actions lead to the same preview reload in mbroadcastReceiver; the registration is
     * undone in onDestroy.
     */
    private void registBroadCast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("LAZY_UPLOAD_SUCCESS");
        filter.addAction("SAVE_INSURANCE_INFO");
        registerReceiver(mbroadcastReceiver, filter);
    }

    @Override
    protected void initView() {
        super.initView();
        // The right header button creates the popup on its first press and reuses that instance
        // afterwards.
        initTopBarForBoth("\u9669\u79cd\u9884\u89c8", R.mipmap.ic_shezhi, new HeaderLayout.onRightImageButtonClickListener() {
            @Override
            public void onClick() {
                if (popupWindow == null)
                    popupWindow = new Insurance_Main_PopupWindow(InsurancePreviewActivity.this, true);

                // The popup is anchored under the header's right container and pulled up by 10 dp,
                // converted to pixels so the overlap is the same on every screen density.
                popupWindow.showAsDropDown(findViewById(R.id.header_layout_rightview_container), 0, -PixelUtil.dp2px(10.0F));
            }
        });

        ll_insurance_profit_type = (LinearLayout) findViewById(R.id.ll_insurance_profit_type);

        btn_next = (Button) findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);

        // 完善用户信息
        btn_perfectinfo = (Button) findViewById(R.id.btn_perfectinfo);
        btn_perfectinfo.setOnClickListener(this);

        btn_price_pre = (Button) findViewById(R.id.btn_price_pre);

        scroll_list = (ScrollView) findViewById(R.id.scroll_list);
        profit_type_listview = (ListView) findViewById(R.id.profit_type_listview);
        ll_insurance_profit_type = (LinearLayout) findViewById(R.id.ll_insurance_profit_type);
        tv_item1_fanli = (TextView) findViewById(R.id.tv_item1_fanli);
        item1_select_cb = (ImageView) findViewById(R.id.item1_select_cb);
        // The first item's check image and both reward labels start in the selected state.
        item1_select_cb.setSelected(true);
        tv_item1_fanli.setSelected(true);

        tv_item2_all_fanli = (TextView) findViewById(R.id.tv_item2_all_fanli);
        tv_item2_all_fanli.setSelected(true);


        rl_item1 = (RelativeLayout) findViewById(R.id.rl_item1);
        rl_item2_all = (RelativeLayout) findViewById(R.id.rl_item2_all);
        item2_select_cb = (ImageView) findViewById(R.id.item2_select_cb);

        combo_listview = (MyListView) findViewById(R.id.combo_listview);
        combo_listview.setOnItemClickListener(this);
        horizon_listview = (HorizontalListView) findViewById(R.id.horizon_listview);
        // The package strip stays hidden even though initData later sets its adapter, so package
        // choice is not shown to the user here.
        horizon_listview.setVisibility(View.GONE);
        ll_no_insurance_order_info = (LinearLayout) findViewById(R.id.ll_no_insurance_order_info);
        ll_insurance_order_info = (LinearLayout) findViewById(R.id.ll_insurance_order_info);
        // The order-info panel is clickable; the branch for its id in onClick decides where a tap
        // goes.
        ll_insurance_order_info.setOnClickListener(this);
        tv_improve_mode = (TextView) findViewById(R.id.tv_improve_mode);
        tv_improve_status = (TextView) findViewById(R.id.tv_improve_status);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registBroadCast in onCreate; unregistering a receiver that was never
        // registered would throw.
        if (mbroadcastReceiver != null)
            unregisterReceiver(mbroadcastReceiver);

    }

    /**
     * 接收懒人通过完善页面后返回的广播,刷新界面
     */
    private BroadcastReceiver mbroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Both actions run the same reload, which re-reads the local file and refetches the
            // network preview.
            if (intent.getAction().equals("LAZY_UPLOAD_SUCCESS")) {
                GartetroLogger.d(TAG, "\u61d2\u4eba\u4e0a\u4f20\u6210\u529f!...");
                getInsurancePreviewInfo();
            }
            if (intent.getAction().equals("SAVE_INSURANCE_INFO")) {
                //险种的接口
                getInsurancePreviewInfo();
            }
        }
    };

    /**
     * The three loads run concurrently, and their callbacks can finish in any order. Each one
     * touches different views, apart from the reward label handled by setItem2Discont and
     * fillrebateTypes.
     */
    @Override
    protected void initData() {
        super.initData();
        getInsurancePreviewInfo();

        new GetInsuPkgListTask(this, "\u6b63\u5728\u83b7\u53d6\u5957\u9910\u4fe1\u606f...", company_id, new GetInsuPkgListTask.onFinishListener() {
            @Override
            public void onFinished(Bundle result) {
                // On failure, or on an empty package list, nothing is shown and no combo items are
                // requested.
                if (result.getBoolean("success")) {
                    packages = (List<InsuPkgBean>) result.getSerializable("list");
                    if (null != packages && packages.size() > 0) {
                        packages.get(0).setIs_selected(true);
                        packageAdapter = new Insurance_Pacakge_Adapter(InsurancePreviewActivity.this, packages);
                        horizon_listview.setAdapter(packageAdapter);
                        // Combo items are requested only for the first package, matching the
                        // selection flag set just above.
                        getComboItemList(company_id, packages.get(0).getPackage_id(), brand_id);
                    }
                }
            }
        }).execute();
        getRebateType(company_id);
    }

    /**
     * 调用险种预览的接口,得到险种预览的界面对象
     */
    private void getInsurancePreviewInfo() {
        try {
            // A read failure is only printed, so the field keeps whatever it held before; on the
            // first call that is null.
            insuranceOrderInfoBean = (InsuranceOrderInfoBean) FileReadWriteUtil.getInstance(this).readObject("INSURACE_ORDER_INFO");
            GartetroLogger.d(TAG, "getlocalBean:" + bean);

        } catch (Exception e) {
            e.printStackTrace();
        }

        new InsurancePreviewTask(InsurancePreviewActivity.this, "", new InsurancePreviewTask.onFinishListener() {
            @Override
            public void onFinished(Bundle result) {
                if (result.getBoolean("success")) {
                    bean = (InsurancePreviewBean) result.getSerializable("insurance_preview");
                    // Neither source has data, so the placeholder panel replaces the order-info
                    // panel.
                    if (bean == null && insuranceOrderInfoBean == null) {
                        ll_no_insurance_order_info.setVisibility(View.VISIBLE);
                        ll_insurance_order_info.setVisibility(View.GONE);

                    } else if (insuranceOrderInfoBean == null && bean != null) {
                        loadNet();
                        return;


                    } else if (bean == null && insuranceOrderInfoBean != null) {

                        setData();
                    } else if (bean != null && insuranceOrderInfoBean != null) {
                        // With both sources present, mode "1001" checks the plate first and mode
                        // "1002" goes straight to the time comparison. Any other mode value leaves
                        // the panels as they were.
                        if ("1001".equals(bean.getImprove_mode())) {

                            if (compareCarNumber(insuranceOrderInfoBean, bean)) {//如果车牌号一致
                                loadNet();
                                return;
                            } else {
                                compareDate(insuranceOrderInfoBean, bean);
                            }
                        } else if ("1002".equals(bean.getImprove_mode())) {
                            compareDate(insuranceOrderInfoBean, bean);
                        }

                    }

                } else {
                    // A failed request only shows the server message and leaves both panels
                    // unchanged.
                    Toast.makeText(InsurancePreviewActivity.this, result.getString("message"), Toast.LENGTH_SHORT).show();
                }


            }
        }).execute();

    }

    /**
     * Compares exactly: the network improve_mode_desc must equal car_area and car_number joined
     * with no separator. For example, area "A" and number "12345" must match a desc of "A12345".
     */
    private boolean compareCarNumber(InsuranceOrderInfoBean insuranceOrderInfoBean, InsurancePreviewBean bean) {
        String carNumForNet = bean.getImprove_mode_desc();
        String carNumForLocal = insuranceOrderInfoBean.getCar_area() + insuranceOrderInfoBean.getCar_number();
        return carNumForNet.equals(carNumForLocal);
    }

    /**
     * Decides between network (loadNet) and local (setData) display by update time. An empty local
     * time picks the network, and an empty network time picks the local data. Otherwise both are
     * parsed and the local data wins unless its time is strictly earlier, so equal times keep the
     * local data.
     */
    private void compareDate(InsuranceOrderInfoBean insuranceOrderInfoBean, InsurancePreviewBean bean) {
        if (TextUtils.isEmpty(insuranceOrderInfoBean.getUpdate_time())) {
            loadNet();
        } else {
            if (TextUtils.isEmpty(bean.getUpdate_time())) {
                setData();
                return;
            } else {

                Date date1 = DateUtil.stringToDateTime(insuranceOrderInfoBean.getUpdate_time());
                Date date2 = DateUtil.stringToDateTime(bean.getUpdate_time());
                if (date1.before(date2)) {
                    Log.d("YouXinZhiJian", "before");
                    loadNet();
                } else {
                    Log.d("YouXinZhiJian", "after");

                    setData();
                }
            }


        }
    }

    /**
     * Shows the local plate with a fixed pending-status label, in place of the network status.
     */
    private void setData() {
        ll_no_insurance_order_info.setVisibility(View.GONE);
        ll_insurance_order_info.setVisibility(View.VISIBLE);
        tv_improve_mode.setText(insuranceOrderInfoBean.getCar_area() + insuranceOrderInfoBean.getCar_number());
        tv_improve_status.setText("\u5f85\u63d0\u4ea4");
    }

    /**
     * An empty improve mode on the network bean is treated as no vehicle info. Otherwise the
     * network description and status are shown, and the perfect-info button gets its change-info
     * label.
     */
    private void loadNet() {
        GartetroLogger.d(TAG, "bean.getImprove_mode()" + bean.getImprove_mode());
        if (TextUtils.isEmpty(bean.getImprove_mode())) {
            ll_no_insurance_order_info.setVisibility(View.VISIBLE);
            ll_insurance_order_info.setVisibility(View.GONE);
        } else {
            btn_perfectinfo.setText("\u66f4\u6539\u7528\u6237\u4fe1\u606f");
            tv_improve_mode.setText(bean.getImprove_mode_desc());
            tv_improve_status.setText(bean.getImprove_status_name());
            ll_no_insurance_order_info.setVisibility(View.GONE);
            ll_insurance_order_info.setVisibility(View.VISIBLE);
        }
    }

    private List<InsuranceRebateType> rebateTypes;

    /**
     * 保险返利方式 适配器
     */
    Insurance_RebateType_Adapter typeadapter;
    /**
     * Id of the first rebate type once fillrebateTypes has run; it stays empty if the rebate load
     * failed or returned nothing.
     */
    String rebateTypeId = "";
    /**
     * Starts true, so a discount shown before the rebate types arrive displays as rewardable until
     * fillrebateTypes corrects it.
     */
    private boolean isRebateable = true;//是否可以返利的判断标示

    /**
     * 获取对应的 组合列表项目 大项
     *
     * @param company_id
     * @param package_id
     * @param brand_id
     */
    public void getComboItemList(String company_id, String package_id, String brand_id) {
        items2 = new ArrayList<>();
        new BaseCustomDialogTask(this, "\u6b63\u5728\u83b7\u53d6\u8be5\u5957\u9910\u6570\u636e") {

            @Override
            protected Bundle doInBackground(Integer... params) {
                // Runs off the main thread; the three ids are passed straight through to the
                // business call.
                return InsuranceBusiness.getInstance().getInsuComboItemList(company_id, package_id, brand_id);
            }

            @Override
            protected void onPostExecute(Bundle bundle) {
                super.onPostExecute(bundle);
                if (bundle != null && bundle.getBoolean("success")) {
                    InsurancePackageItem itemBean = (InsurancePackageItem) bundle.getSerializable("itemBean");
                    // Only option_list is read here; the discount on the same itemBean is read
                    // later in showItems2.
                    List<InsuComboItem> list = itemBean.getOption_list();
                    if (list != null && list.size() > 0) {
                        scroll_list.setVisibility(View.VISIBLE);
                        for (int i = 0; i < list.size(); i++) {
                            InsuComboItem comboItem = list.get(i);
                            // Only option type "1003" is kept, and every other type is dropped
                            // from this screen.
                            switch (comboItem.getOption_type()) {
                                case "1003":
                                    items2.add(comboItem);
                                    break;
                            }

                        }
                        showItems2(itemBean);

                    } else {
                        scroll_list.setVisibility(View.GONE);
                        return;
                    }

                } else {
                    // A null bundle has no message to show, so the list is just hidden; a failed
                    // bundle also shows its message.
                    if (bundle != null)
                        Toast.makeText(InsurancePreviewActivity.this, bundle.getString("message"), Toast.LENGTH_LONG).show();
                    scroll_list.setVisibility(View.GONE);
                    return;
                }
            }

        }.execute();
    }

    /**
     * 保险公司返水比率列表
     *
     * @param company_id
     */
    private void getRebateType(final String company_id) {

        // The network call runs on a new thread, and its result is handled on the UI thread so the
        // views can be changed safely.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bundle result = InsuranceBusiness.getInstance().getInsuranceRebateTypeInfo(AppConfig
                        .getInstance().getAccount_id(), company_id);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // rebateTypes is only replaced on success. fillrebateTypes still runs
                        // after a failure, and with no earlier list it hides the rebate panel.
                        if (result.getBoolean("success")) {
                            rebateTypes = (List<InsuranceRebateType>) result.getSerializable("list");
                        }
                        fillrebateTypes();
                    }
                });
            }
        }).start();
    }


    /**
     * The discount label is set first, so it updates even when no "1003" items exist. The adapter
     * is built once; later calls swap its data, and an empty items2 leaves the previous rows on
     * screen.
     */
    private void showItems2(InsurancePackageItem itemBean) {

        if (itemBean != null) {
            Double discount = itemBean.getSyx_discount();
            setItem2Discont(discount);
        }

        if (items2 != null && items2.size() > 0) {
            if (items2_adapter == null) {
                // The option callback only logs the position, and for display type "1002" the size
                // of the value list.
                items2_adapter = new Insurance_Package_Item_Adapter(InsurancePreviewActivity.this, items2, true, new Insurance_Package_Item_Adapter.OptionSelected() {
                    @Override
                    public void onOptionSelected(int position) {
                        GartetroLogger.d(TAG, "option :" + position);
                        InsuComboItem comboItem = items2.get(position);
                        if ("1002".equals(comboItem.getDisplay_type())) {
                            if (comboItem.getOption_value_list() != null
                                    && comboItem.getOption_value_list().size() > 0) {
                                GartetroLogger.d(TAG, "comboItem.getOption_value_list:" + comboItem.getOption_value_list().size());
                            }
                        }
                    }
                });
                combo_listview.setAdapter(items2_adapter);
            } else {
                items2_adapter.setDatas(items2);
                items2_adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The discount is a fraction shown as a whole percent, and the cast truncates. For example,
     * 0.15 shows 15 and 0.159 also shows 15. Zero or a negative value gets the no-reward label.
     * isRebateable starts true, and fillrebateTypes sets it from the first rebate type.
     */
    private void setItem2Discont(double discount) {
        if (isRebateable) {
            if (discount > 0) {
                tv_item2_all_fanli.setText("\u53ef\u5956\u52b1" + (int) (discount * 100) + "%");
            } else {
                tv_item2_all_fanli.setText("\u65e0\u5956\u52b1");
            }
        } else {
            tv_item2_all_fanli.setText("\u65e0\u5956\u52b1");
        }
    }

    /**
     * Clears every selection flag and selects the first rebate type, whose id becomes
     * rebateTypeId. isRebateable is true only when that id equals
     * InsuranceCombo_B_Activity.REBATE_ID; otherwise the reward label is forced to the no-reward
     * text. Because setItem2Discont checks the same flag, a non-rebateable first type shows no
     * reward whichever load finishes first.
     */
    private void fillrebateTypes() {
        if (rebateTypes == null || rebateTypes.size() <= 0) {
            ll_insurance_profit_type.setVisibility(View.GONE);
            return;
        } else {

            for (InsuranceRebateType t : rebateTypes) {
                t.setIsSelected(false);
            }
            rebateTypes.get(0).setIsSelected(true);
            isRebateable = InsuranceCombo_B_Activity.REBATE_ID.equals(rebateTypes.get(0).getRebate_type_id());
            if (!isRebateable)
                tv_item2_all_fanli.setText("\u65e0\u5956\u52b1");
            rebateTypeId = rebateTypes.get(0).getRebate_type_id();
            typeadapter = new Insurance_RebateType_Adapter(this, rebateTypes, true);
            profit_type_listview.setAdapter(typeadapter);

        }
        ll_insurance_profit_type.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_insurance_order_info:
                // Tapping the panel repeats the time rules of compareDate but skips the plate
                // check. goNext handles the network side and the order page handles the local
                // side. For example, local "10:00" and network "11:00" on the same day route to
                // goNext.
                if (bean == null && insuranceOrderInfoBean == null) {//没有数据
                    showMessage("\u6ca1\u6709\u8f66\u8f86\u4fe1\u606f", "\u5b8c\u5584\u8f66\u8f86\u4fe1\u606f\u624d\u80fd\u8d2d\u4e70\u4fdd\u9669\u54e6~\u53bb\u6dfb\u52a0\u8f66\u8f86\u4fe1\u606f", R.mipmap.ico_no_carinfo);

                    return;
                } else if (insuranceOrderInfoBean == null && bean != null) {//加载网络数据
                    goNext();

                    return;
                } else if (bean == null && insuranceOrderInfoBean != null) {//加载本地数据
                    goInsuranceOrderInfo();
                } else if (bean != null && insuranceOrderInfoBean != null) {
                    if (TextUtils.isEmpty(insuranceOrderInfoBean.getUpdate_time())) {//本地更新时间为空
                        goNext();
                        return;
                    } else {//本地更新时间不为空
                        if (TextUtils.isEmpty(bean.getUpdate_time())) {//网络更新时间为空
                            goInsuranceOrderInfo();
                            return;
                        }
                        Date date1 = DateUtil.stringToDateTime(insuranceOrderInfoBean.getUpdate_time());
                        Date date2 = DateUtil.stringToDateTime(bean.getUpdate_time());
                        if (date1.before(date2)) {
                            goNext();
                            return;
                        } else {
                            goInsuranceOrderInfo();
                        }
                    }
                }
                break;
            // Opens the perfect-info screen with the same three company extras; the reload comes
            // later through the broadcasts.
            case R.id.btn_perfectinfo://完善车辆信息
                //跳转到完善车辆信息界面
                Intent intent = new Intent(this, PerfectInformationActivity.class);
                intent.putExtra("company_name", company_name);
                intent.putExtra("company_id", company_id);
                intent.putExtra("company_phone", company_phone);
                startActivity(intent);
                break;
            case R.id.btn_next://下一步按钮
                //点击具体险种时需要做判断:
                //1.没有添加车辆信息,点击下一步时应该提示去完善车辆信息。
                if (bean != null) {
                    if (TextUtils.isEmpty(bean.getImprove_mode())) {
                        showMessage("\u6ca1\u6709\u8f66\u8f86\u4fe1\u606f", "\u5b8c\u5584\u8f66\u8f86\u4fe1\u606f\u624d\u80fd\u8d2d\u4e70\u4fdd\u9669\u54e6~\u53bb\u6dfb\u52a0\u8f66\u8f86\u4fe1\u606f", R.mipmap.ico_no_carinfo);
                        return;
                    } else {
                        //1.完善信息方式
                        if ("1002".equals(bean.getImprove_mode()) && "1001".equals(bean.getImprove_status())) {
                            showMessage("\u61d2\u4eba\u4e0a\u4f20\u5ba1\u6838\u4e2d", "\u61d2\u4eba\u4e0a\u4f20\u5ba1\u6838\u4e2d~\u53bb\u6dfb\u52a0\u8f66\u8f86\u4fe1\u606f", R.mipmap.ico_no_carinfo);
                            return;
                        }
                        //2.完善信息方式
                        if ("1001".equals(bean.getImprove_mode()) && "1001".equals(bean.getImprove_status())) {
                            showMessage("\u81ea\u4e3b\u586b\u5199\u5f85\u5b8c\u5584\u4e2d", "\u81ea\u4e3b\u586b\u5199\u5f85\u5b8c\u5584\u4e2d~\u53bb\u5b8c\u5584\u8f66\u8f86\u4fe1\u606f", R.mipmap.ico_no_carinfo);
                            return;
                        }
                        goInsuranceOrderInfo();
                    }
                } else {

                    showMessage("\u6ca1\u6709\u8f66\u8f86\u4fe1\u606f", "\u5b8c\u5584\u8f66\u8f86\u4fe1\u606f\u624d\u80fd\u8d2d\u4e70\u4fdd\u9669\u54e6~\u53bb\u6dfb\u52a0\u8f66\u8f86\u4fe1\u606f", R.mipmap.ico_no_carinfo);
                    return;
                }

                break;
        }
    }

    /**
     * Improve mode "1001" opens the order page and "1002" opens the certificate upload screen; any
     * other value does nothing.
     */
    private void goNext() {
        if ("1001".equals(bean.getImprove_mode())) {
            goInsuranceOrderInfo();
        } else if ("1002".equals(bean.getImprove_mode())) {
            Intent intent = new Intent(this, Certificate_UpLoad_Activity.class);
            intent.putExtra("company_name", company_name);
            intent.putExtra("company_id", company_id);
            intent.putExtra("company_phone", company_phone);
            startActivity(intent);

        }
    }

    /**
     * Every route to the order page passes the same three company extras.
     */
    private void goInsuranceOrderInfo() {
        //跳转到下单界面
        Intent intent = new Intent(this, InsuranceOrderInfo.class);
        intent.putExtra("company_name", company_name);
        intent.putExtra("company_id", company_id);
        intent.putExtra("company_phone", company_phone);
        startActivity(intent);
    }

    /**
     * 弹出消息对话框
     *
     * @param title
     * @param message
     * @param imgSource
     */
    private void showMessage(String title, String message, int imgSource) {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mMenuView = inflater.inflate(R.layout.my_dialog_layout_b, null);

        DialogPopupWindowB dialogPopupWindow = new DialogPopupWindowB(mMenuView, this, title, message,
                imgSource, "", "\u786e\u5b9a", new DialogPopupWindowB.OnButtonClick() {
            @Override
            public void onSureClick() {

            }

            @Override
            public void onCancleClick() {

            }
        });

        dialogPopupWindow.getTv_cancle().setVisibility(View.GONE);
        dialogPopupWindow.show(findViewById(R.id.ll_main));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!TextUtils.isEmpty(items2.get(position).getOption_desc())) {
            Intent intent = new Intent(this, InsurancePreviewDetailActivity.class);
            intent.putExtra("option_des", items2.get(position).getOption_desc());
            startActivity(intent);
        }

    }

    /**
     * Bound in initView, but this code never sets a listener on it.
     */
    private Button btn_price_pre;

}
