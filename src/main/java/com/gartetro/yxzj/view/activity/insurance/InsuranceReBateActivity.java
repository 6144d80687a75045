/*
 * Shows insurance rebate data for one of the user's car plates. Startup runs two tasks: one
 * switches between the no-insurance and main layouts, the other loads the plate list. When plates
 * arrive, the first plate's order_id is selected and the base-info and rebate-record tasks are
 * started for it. Picking another plate in the popup reloads only the records. The record list and
 * its footer share the adapter's isShowing flag: it decides whether the full list or the rebated
 * subset is on screen, and item clicks use it to index the matching list. Either broadcast action
 * reruns the whole load; the receiver is registered in onCreate and removed in onDestroy.
 */
package com.gartetro.yxzj.view.activity.insurance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Insucance_ReBate_Record_Adapter;
import com.gartetro.yxzj.bean.SystemParam;
import com.gartetro.yxzj.bean.club.Moments_Title_List_Bean;
import com.gartetro.yxzj.bean.insurance.RebateBaseInfoBean;
import com.gartetro.yxzj.bean.insurance.RebateInsuranceListBean;
import com.gartetro.yxzj.bean.insurance.RebateOrderBean;
import com.gartetro.yxzj.business.asyntask.insurance.GetRebateInsuranceListTask;
import com.gartetro.yxzj.business.asyntask.insurance.GetRebateIsBuyInsuranceTask;
import com.gartetro.yxzj.business.asyntask.insurance.GetRebateOrderBaseInfoTask;
import com.gartetro.yxzj.business.asyntask.insurance.GetRebateOrderTask;
import com.gartetro.yxzj.business.httpbusiness.AppBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.hotnews.HotNewsActivity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;
import com.gartetro.yxzj.widget.AllMomentsPopupWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 包 名：com.gartetro.yxzj.view.activity.insurance
 */
public class InsuranceReBateActivity extends BaseFragmentActivity implements View.OnClickListener {
    private LinearLayout ll_main;
    private LinearLayout ll_nodata;
    private TextView tv_last_deduction_point;
    private TextView tv_my_rebate;
    private TextView tv_my_eliminate;
    private ListView lv;

    /**
     * Every rebate record for the selected order_id, replaced on each successful record load; item
     * clicks read from it while the full list is on screen.
     */
    private List<RebateOrderBean> datas;
    /**
     * Created on the first non-empty record load. Its isShowing flag is true when datas is on
     * screen and false when datas_rebated is.
     */
    private Insucance_ReBate_Record_Adapter adapter;
    private LinearLayout ll;
    private TextView tv_rule;
    private ImageView back;
    private LinearLayout ll_no_record;

    /**
     * Records from datas whose rebate status is "1002". It is cleared and refilled in place, and
     * shown when the footer collapses the list.
     */
    private List<RebateOrderBean> datas_rebated = new ArrayList<>();
    /**
     * Order id of the selected plate. Both the base-info and record tasks send it, so it must be
     * set before they run.
     */
    private String order_id;
    private RebateBaseInfoBean bean;
    /**
     * Rule page address, filled by getReBateRule. It stays null if no matching system parameter is
     * found.
     */
    private String rebateUrl;
    private TextView tv_car_area_number;
    private LinearLayout ll_my_rebate;
    private LinearLayout ll_my_eliminate;
    /**
     * Raw plate list from the last successful plate load. Only datas_title is used after
     * conversion.
     */
    private List<RebateInsuranceListBean> datas_car_number;
    /**
     * Plate entries with id set to the order id and name set to the plate text. The list is
     * cleared and refilled rather than replaced, so the popup and the GuaGuaLe intent get the same
     * list object.
     */
    private List<Moments_Title_List_Bean> datas_title = new ArrayList<>();
    private AllMomentsPopupWindow popupWindow;
    private ImageView iv_foot;
    private Button btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurace_re_bate);
        // The receiver is registered before the views exist. Its handler calls initData, which
        // only starts tasks, and their results arrive later through callbacks.
        registBroadCast();
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        lv = (ListView) findViewById(R.id.listview);
        // The footer is added before any adapter is set on the ListView.
        addFootView();
        lv.setOnItemClickListener(new ItemClick());

        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
        ll_main = (LinearLayout) findViewById(R.id.ll_main);
        tv_my_rebate = (TextView) findViewById(R.id.tv_my_rebate);
        tv_last_deduction_point = (TextView) findViewById(R.id.tv_last_deduction_point);
        tv_my_eliminate = (TextView) findViewById(R.id.tv_my_eliminate);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        tv_rule = (TextView) findViewById(R.id.tv_rule);
        tv_rule.setOnClickListener(this);
        ll_no_record = (LinearLayout) findViewById(R.id.ll_no_record);
        tv_car_area_number = (TextView) findViewById(R.id.tv_car_area_number);
        tv_car_area_number.setOnClickListener(this);
        ll_my_rebate = (LinearLayout) findViewById(R.id.ll_my_rebate);
        ll_my_rebate.setOnClickListener(this);
        ll_my_eliminate = (LinearLayout) findViewById(R.id.ll_my_eliminate);
        ll_my_eliminate.setOnClickListener(this);
        btn = (Button) findViewById(R.id.btn);
        btn.setOnClickListener(this);
    }

    private void addFootView() {
        // The footer's arrow and the adapter's isShowing flag must change together: up arrow with
        // the full list, down arrow with the rebated subset.
        ll = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.insurance_rebate_foot_view, null);
        iv_foot = (ImageView) ll.findViewById(R.id.iv_foot);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle example: with isShowing true, a tap shows datas_rebated, sets the down
                // arrow, and flips the flag to false. The next tap restores datas and the up
                // arrow. The data is swapped before the flag is flipped, so the branch is chosen
                // from the old state.
                if (adapter.isShowing()) {
                    iv_foot.setImageResource(R.mipmap.gengduo_xia);
                    adapter.setDatas(datas_rebated);
                } else {
                    iv_foot.setImageResource(R.mipmap.gengduo_shang);
                    adapter.setDatas(datas);
                }
                adapter.notifyDataSetChanged();
                adapter.setIsShowing(!adapter.isShowing());
            }
        });
        lv.addFooterView(ll, null, true);
    }

    @Override
    protected void initData() {
        super.initData();
        // Both tasks start together. Neither waits for the other, so the layout switch and the
        // plate load can finish in either order.
        getIsBuyInsurance();
        getInsuranceList();
    }

    private void getIsBuyInsurance() {
        new GetRebateIsBuyInsuranceTask(this, "", new GetRebateIsBuyInsuranceTask.onFinishListener() {
            @Override
            public void onFinished(Bundle result) {
                // A value of 0 shows the no-data layout and 1 shows the main layout. Any other
                // value leaves both layouts as they were.
                if (result.getBoolean("success")) {
                    int is_buy_insurance = result.getInt("is_buy_insurance");
                    if (is_buy_insurance == 0) {
                        ll_nodata.setVisibility(View.VISIBLE);
                        ll_main.setVisibility(View.GONE);
                    } else if (is_buy_insurance == 1) {
                        ll_nodata.setVisibility(View.GONE);
                        ll_main.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(InsuranceReBateActivity.this, result.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        }).execute();
    }

    private void registBroadCast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("UPDATE_MY_INCOME");
        filter.addAction("UPDATE_XIAOCHUPAI");
        registerReceiver(mbroadcastReceiver, filter);
    }

    private BroadcastReceiver mbroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both actions lead to the same full reload: layout check, plate list, then base info
            // and records for the first plate.
            if (intent.getAction().equals("UPDATE_MY_INCOME")) {

                initData();

            }
            if (intent.getAction().equals("UPDATE_XIAOCHUPAI")) {

                initData();

            }
        }
    };

    /**
     * 获取:我的积分、距离上次抵扣积分、我的抵扣次数
     */
    private void initReBateBaseInfo() {
        // Must run after order_id is set. It is only called from the plate-list callback, after
        // the first plate is chosen.
        new GetRebateOrderBaseInfoTask(this, "", order_id, new GetRebateOrderBaseInfoTask.onFinishListener() {
            @Override
            public void onFinished(Bundle result) {
                if (result.getBoolean("success")) {
                    bean = (RebateBaseInfoBean) result.getSerializable("rebate_base_info");
                    tv_my_rebate.setText(bean.getLast_point() + "");
                    tv_my_eliminate.setText(bean.getLast_deduction_count() + "");
                    // The deduction points are wrapped in the "(可用N)" text. For example, 30 is
                    // shown as "(可用30)".
                    tv_last_deduction_point.setText("(可用" + bean.getLast_deduction_point() + ")");
                } else {
                    Toast.makeText(InsuranceReBateActivity.this, result.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        }).execute();
    }

    private void fillListView() {
        // A null or empty list hides the ListView and shows the no-record layout.
        if (datas != null && datas.size() > 0) {
            if (adapter == null) {
                adapter = new Insucance_ReBate_Record_Adapter(this, datas);
                lv.setAdapter(adapter);
            } else {
                adapter.setDatas(datas);
                adapter.notifyDataSetChanged();
                iv_foot.setImageResource(R.mipmap.gengduo_shang);
                adapter.setIsShowing(true);
            }
            lv.setVisibility(View.VISIBLE);
            ll_no_record.setVisibility(View.GONE);
        } else {
            setNoData();
        }
    }

    private void setNoData() {
        lv.setVisibility(View.GONE);
        ll_no_record.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_rule:
                //规则
                getReBateRule();
                Intent intent = new Intent(this, HotNewsActivity.class);
                intent.putExtra("title", "保险奖励规则");
                intent.putExtra("url", rebateUrl);
                startActivity(intent);
                break;
            case R.id.ll_my_rebate:
                //我的返点
                Intent i = new Intent(this, ReBateRecordActivity.class);
                i.putExtra("order_id", order_id);
                startActivity(i);
                break;
            case R.id.ll_my_eliminate:
                Intent intent_1 = new Intent(this, GuaGuaLeActivity.class);
                // The cast to Serializable holds because datas_title is an ArrayList.
                intent_1.putExtra("datas_title", (Serializable) datas_title);
                startActivity(intent_1);
                break;
            case R.id.tv_car_area_number:
                initPopupWindow();
                break;
            case R.id.btn:
                Intent intent_2 = new Intent(this, Insurance_Main.class);
                startActivity(intent_2);
                break;
            default:
                break;
        }
    }

    private void getInsuranceList() {
        new GetRebateInsuranceListTask(this, "正在获取最近一年车险订单信息...", new GetRebateInsuranceListTask.onFinishListener() {
            @Override
            public void onFinished(Bundle result) {
                if (result.getBoolean("success")) {
                    datas_car_number = (List<RebateInsuranceListBean>) result.getSerializable("list");
                    // Clearing before the null check means a failed-empty result leaves no old
                    // plates in the popup.
                    datas_title.clear();
                    if (datas_car_number != null && datas_car_number.size() > 0) {
                        for (int i = 0; i < datas_car_number.size(); i++) {
                            Moments_Title_List_Bean bean = new Moments_Title_List_Bean();
                            bean.setId(datas_car_number.get(i).getOrder_id());
                            bean.setName(datas_car_number.get(i).getCar_area_number());
                            datas_title.add(bean);
                        }
                        // The first plate becomes the default selection. With plates A then B, A's
                        // name is shown, its order id is selected, and base info and records are
                        // loaded for A.
                        tv_car_area_number.setText(datas_title.get(0).getName());
                        order_id = datas_title.get(0).getId();
                        initReBateBaseInfo();
                        getDiscvKist();
                    } else {
                        tv_car_area_number.setText("您还未登记您的车牌号");
                    }

                } else {
                    Toast.makeText(InsuranceReBateActivity.this, result.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        }).execute();
    }

    private void initPopupWindow() {
        // The popup is created once with the datas_title list object and reused on later taps.
        if (popupWindow == null) {
            popupWindow = new AllMomentsPopupWindow(this, datas_title, new AllMomentsPopupWindow.Moment_SelecedListener() {

                @Override
                public void onMoment_Seleced(Moments_Title_List_Bean bean) {
                    tv_car_area_number.setText(bean.getName());
                    order_id = bean.getId();
                    // The arrow and flag are reset before the reload because fillListView only
                    // resets them when the adapter already exists.
                    iv_foot.setImageResource(R.mipmap.gengduo_shang);
                    if (adapter != null) {
                        adapter.setIsShowing(true);
                    }

                    // Only the records are reloaded for the new plate. Base info is not requested
                    // again here.
                    getDiscvKist();
                }
            });
        }
        popupWindow.showAsDropDown(findViewById(R.id.ll_content));
    }

    private class ItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(InsuranceReBateActivity.this, MonthReBateActivity.class);
            // The same flag that chose the on-screen list chooses the list to index, so the
            // position matches the visible row.
            List<RebateOrderBean> shown = adapter.isShowing() ? datas : datas_rebated;
            intent.putExtra("order_id", shown.get(position).getOrder_id());
            startActivity(intent);
        }
    }

    private void getDiscvKist() {
        // Runs with the current order_id and replaces datas when the call succeeds.
        new GetRebateOrderTask(this, "正在获取奖励记录...", order_id, new GetRebateOrderTask.onFinishListener() {
            @Override
            public void onFinished(Bundle result) {
                if (result.getBoolean("success")) {
                    datas = (List<RebateOrderBean>) result.getSerializable("list");
                    if (datas != null && datas.size() > 0) {
                        //获取已返点详单
                        datas_rebated.clear();
                        // Status example: records with statuses [1002, 1001, 1001, 1002] put
                        // records 0 and 3 into datas_rebated.
                        for (int i = 0; i < datas.size(); i++) {
                            //获取已返点详单集合
                            if ("1002".equals(datas.get(i).getRebate_status())) {
                                datas_rebated.add(datas.get(i));
                            }
                        }

                        // Because of the break, only the first record with status "1001" is
                        // flagged. In the example above, only record 1 gets setIsFellow(true).
                        for (int i = 0; i < datas.size(); i++) {
                            //显示正在返点
                            if ("1001".equals(datas.get(i).getRebate_status())) {
                                datas.get(i).setIsFellow(true);
                                break;
                            }
                        }

                    }
                }
                // Runs on success and on failure alike. After a failure, datas still holds the
                // previous load, so the list shows that data again.
                fillListView();
            }
        }).execute();

    }

    private void getReBateRule() {
        // Nothing is parsed when the stored JSON is empty, and rebateUrl keeps its previous value.
        if (!TextUtils.isEmpty(AppConfig.getInstance().getSystem_Param_Json())) {
            List<SystemParam> list = (List<SystemParam>) AppBusiness.getInstance().parseSystemParam(AppConfig.getInstance().getSystem_Param_Json()).get("list");
            Iterator<SystemParam> iterator = list.iterator();
            while (iterator.hasNext()) {
                SystemParam p = iterator.next();
                // The first parameter whose setting_id is "insurance_rebate_desc" supplies the
                // URL, and the loop stops there.
                if ("insurance_rebate_desc".equals(p.getSetting_id())) {
                    rebateUrl = p.getSetting_value();
                    break;
                }
            }
        }
    }

    private void setHeight() {
        int totalHeight = 0;
        // Adds up each row's measured height, then adds dividers between all rows counted by the
        // ListView and the footer's measured height. The result becomes the ListView height so it
        // can sit inside an outer scroll.
        for (int i = 0; i < adapter.getCount(); i++) {
            View viewItem = adapter.getView(i, null, lv);
            viewItem.measure(0, 0);
            totalHeight += viewItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = lv.getLayoutParams();
        params.height = lv.getDividerHeight() * (lv.getCount() - 1) + totalHeight + ll.getMeasuredHeight();
        lv.setLayoutParams(params);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        unregisterReceiver(mbroadcastReceiver);
    }
}
