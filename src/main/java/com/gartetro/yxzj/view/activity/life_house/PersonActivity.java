/*
 * Personal page: a header with avatar, VIP status and two tabs sits above one pull-to-refresh
 * list. The list's adapter is swapped between paged order records (tab a) and VIP combos (tab b).
 * onCreate reads into_vip and builds the views. If an account id is stored, it fetches the combo
 * list and the first order page. onResume chains a VIP-details request into a profile-completion
 * check, and only then creates vip_combo_adapter, so tab b does nothing until that chain succeeds.
 * Both data lists belong to the activity and are shared with their adapters, which are refreshed
 * with notifyDataSetChanged.
 */
package com.gartetro.yxzj.view.activity.life_house;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Order_Record_Adapter;
import com.gartetro.yxzj.adapter.Vip_Combo_Adapter;
import com.gartetro.yxzj.bean.Account;
import com.gartetro.yxzj.bean.life_house.OrderDetails;
import com.gartetro.yxzj.bean.life_house.VipCombine;
import com.gartetro.yxzj.bean.life_house.VipDetails;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.AccountBusiness;
import com.gartetro.yxzj.business.httpbusiness.Life_House_Business;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.ImageLoderUtil;
import com.gartetro.yxzj.view.activity.login.LoginActivity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.ArrayList;

public class PersonActivity extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    public TextView vip_combo_desc;
    private PullToRefreshListView listview = null;
    private TextView tv_no_data;
    private ImageView iv_head_img, vip_icon;
    private View line_a, line_b;
    private RelativeLayout tab_a_rl, tab_b_rl;
    private LinearLayout vip_ll;
    private LinearLayout available_days_ll;
    public TextView tab_a_tv, tab_b_tv;
    /**
     * Backing list handed to order_record_adapter: pages are appended to it, and it is cleared on
     * pull-down.
     */
    ArrayList<OrderDetails> order_record_listdata = new ArrayList<OrderDetails>();
    /**
     * Backing list handed to every Vip_Combo_Adapter; getVipCombo clears and refills this same
     * object.
     */
    ArrayList<VipCombine> vip_combo_listdata = new ArrayList<VipCombine>();
    /**
     * 1-based page sent with getOrderList. Pull-up raises it before loading, and a failed load
     * rolls it back.
     */
    int page_number = 1;
    /**
     * Index removed by personBroadcastReceiver. It is -1 until other code assigns it before
     * sending the "ORDER_RECORD" broadcast.
     */
    public int order_Record_Adapter_Position = -1;
    Order_Record_Adapter order_record_adapter = null;
    Vip_Combo_Adapter vip_combo_adapter = null;
    VipDetails vipDetails = null;
    /**
     * From the "into_vip" extra: 0 sets the order adapter in initView, and 1 switches to the combo
     * tab each time getTopInfo finishes. Any other value leaves the list without an adapter until
     * a tab is clicked.
     */
    int into_vip = 0;
    public TextView available_days_tv;
    /**
     * Copy of is_perfection from the last successful completion check.
     */
    int isPerfection;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person);
        // Read before initView, because initView decides from it whether to attach the order
        // adapter.
        into_vip = getIntent().getIntExtra("into_vip", 0);
        initTopBarForLeft("个人");
        initView();
        initData();
        registBroadcast();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        order_record_adapter = new Order_Record_Adapter(this, order_record_listdata, findViewById(R.id.ll_main));
        listview = (PullToRefreshListView) findViewById(R.id.listview);
        listview.setOnRefreshListener(this);
        // The header is inflated without a parent and added before any setAdapter call; older
        // platform ListView versions reject addHeaderView once an adapter is set.
        final View view = LayoutInflater.from(this).inflate(R.layout.item_activity_person_head, null);
        listview.getRefreshableView().addHeaderView(view);
        if (into_vip == 0) {
            listview.setAdapter(order_record_adapter);
        }
        vip_combo_desc = (TextView) view.findViewById(R.id.vip_combo_desc);
        vip_icon = (ImageView) view.findViewById(R.id.vip_icon);
        available_days_ll = (LinearLayout) view.findViewById(R.id.available_days_ll);
        vip_ll = (LinearLayout) view.findViewById(R.id.vip_ll);
        available_days_tv = (TextView) view.findViewById(R.id.available_days_tv);
        iv_head_img = (ImageView) view.findViewById(R.id.iv_head_img);
        tab_a_rl = (RelativeLayout) view.findViewById(R.id.tab_a_rl);
        tab_b_rl = (RelativeLayout) view.findViewById(R.id.tab_b_rl);
        line_a = view.findViewById(R.id.line_a);
        line_b = view.findViewById(R.id.line_b);
        tab_a_tv = (TextView) view.findViewById(R.id.tab_a_tv);
        tab_b_tv = (TextView) view.findViewById(R.id.tab_b_tv);
        tab_a_rl.setOnClickListener(ViewClick);
        tab_b_rl.setOnClickListener(ViewClick);
    }

    /**
     * Both tabs swap the adapter on the same ListView, so the header stays in place. Tab a
     * restores pulling in both directions, while tab b is ignored until vip_combo_adapter exists.
     */
    private View.OnClickListener ViewClick = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
            switch (v.getId()) {
                case R.id.tab_a_rl:
                    line_a.setVisibility(View.VISIBLE);
                    line_b.setVisibility(View.GONE);
                    tab_a_tv.setTextColor(getResources().getColor(R.color.insu_qzf));
                    tab_b_tv.setTextColor(getResources().getColor(R.color.car_friend_content));
                    listview.setMode(PullToRefreshBase.Mode.BOTH);
                    listview.setAdapter(order_record_adapter);
                    order_record_adapter.notifyDataSetChanged();
                    break;
                case R.id.tab_b_rl:
                    if (vip_combo_adapter != null) {
                        line_a.setVisibility(View.GONE);
                        line_b.setVisibility(View.VISIBLE);
                        tab_a_tv.setTextColor(getResources().getColor(R.color.car_friend_content));
                        tab_b_tv.setTextColor(getResources().getColor(R.color.insu_qzf));
                        // Combos are not paged, so pulling is turned off while that tab shows.
                        listview.setMode(PullToRefreshBase.Mode.DISABLED);
                        listview.setAdapter(vip_combo_adapter);
                        vip_combo_adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    @Override
    protected void initData() {
        super.initData();
        // Without a stored account id, the login screen is opened and neither list is fetched
        // here.
        if (TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
            Toast.makeText(this, "请先登录!", Toast.LENGTH_SHORT).show();
            final Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            getVipCombo();
            getOrderList();
        }
    }

    /**
     * Starts two independent tasks: one loads VIP details and then the completion status, and the
     * other loads the avatar. It runs on every onResume, so the header reflects changes made on
     * other screens.
     */
    public void getTopInfo() {
        new BaseCustomDialogTask(this, "",
                false) {

            @Override
            protected Bundle doInBackground(final Integer... params) {
                return Life_House_Business.getInstance().getVipDetails(AppConfig.getInstance().getAccount_id());
            }

            @Override
            protected void onPostExecute(final Bundle bundle) {
                super.onPostExecute(bundle);
                if (bundle != null && bundle.getBoolean("success")) {
                    // Stored in the field before the nested task starts, because that task's
                    // onPostExecute reads it.
                    vipDetails = (VipDetails) bundle.getSerializable("VipDetails");
                    new BaseCustomDialogTask(PersonActivity.this, "",
                            false) {

                        @Override
                        protected Bundle doInBackground(final Integer... params) {
                            return Life_House_Business.getInstance().isPerfectionCarInfo(AppConfig.getInstance().getAccount_id());
                        }

                        @Override
                        protected void onPostExecute(final Bundle bundle) {
                            super.onPostExecute(bundle);
                            if (bundle != null && bundle.getBoolean("success")) {
                                final int is_perfection = bundle.getInt("is_perfection");
                                isPerfection = is_perfection;
                                // A new adapter is built on each successful run over the shared
                                // vip_combo_listdata, so combo rows show whether getVipCombo
                                // finished before or after this point.
                                vip_combo_adapter = new Vip_Combo_Adapter(PersonActivity.this, vip_combo_listdata, vipDetails, is_perfection);
                                vip_combo_adapter.registBroadcast();
                                // This reapplies on every resume, so with into_vip 1 the list
                                // returns to the combo tab each time the chain completes.
                                if (into_vip == 1) {
                                    line_a.setVisibility(View.GONE);
                                    line_b.setVisibility(View.VISIBLE);
                                    tab_a_tv.setTextColor(getResources().getColor(R.color.car_friend_content));
                                    tab_b_tv.setTextColor(getResources().getColor(R.color.insu_qzf));
                                    listview.setMode(PullToRefreshBase.Mode.DISABLED);
                                    listview.setAdapter(vip_combo_adapter);
                                }
                                // is_vip 0 hides the VIP parts of the header, and 1 shows them.
                                // For example, available_days 30 gives "您的VIP还剩30天". Any other
                                // value leaves the visibility unchanged.
                                if (vipDetails.getIs_vip() == 0) {
                                    vip_icon.setVisibility(View.GONE);
                                    available_days_ll.setVisibility(View.GONE);
                                    vip_ll.setVisibility(View.GONE);
                                } else if (vipDetails.getIs_vip() == 1) {
                                    vip_icon.setVisibility(View.VISIBLE);
                                    available_days_ll.setVisibility(View.VISIBLE);
                                    vip_ll.setVisibility(View.VISIBLE);
                                    available_days_tv.setText("您的VIP还剩" + vipDetails.getAvailable_days() + "天");
                                    vip_combo_desc.setText(vipDetails.getVip_combine_name());
                                }
                            } else if (bundle != null) {
                                Toast.makeText(PersonActivity.this, bundle.getString("message"), Toast.LENGTH_LONG).show();
                            }
                        }
                    }.execute();
                } else if (bundle != null) {
                    Toast.makeText(PersonActivity.this, bundle.getString("message"), Toast.LENGTH_LONG).show();
                }
            }
        }.execute();

        new BaseCustomDialogTask(this, "",
                false) {

            @Override
            protected Bundle doInBackground(final Integer... params) {
                return AccountBusiness.getInstance().getBaseInfo(AppConfig.getInstance().getAccount_id());
            }

            @Override
            protected void onPostExecute(final Bundle bundle) {
                super.onPostExecute(bundle);
                if (bundle != null && bundle.getBoolean("success")) {
                    final Account mAccount = (Account) bundle.getSerializable("mAccount");
                    ImageLoderUtil.getInstance(PersonActivity.this).displayImage(iv_head_img, mAccount.getHead_image(), R.mipmap.not_head);
                } else if (bundle != null) {
                    Toast.makeText(PersonActivity.this, bundle.getString("message"), Toast.LENGTH_LONG).show();
                }
            }
        }.execute();
    }

    /**
     * Loads page page_number and appends it to the shared list. On failure the page is rolled
     * back; for example, a pull-up from 2 to 3 that fails resets it to 2, so the next pull-up asks
     * for 3 again.
     */
    private void getOrderList() {
        new BaseCustomDialogTask(this, "") {

            @Override
            protected Bundle doInBackground(final Integer... params) {
                return Life_House_Business.getInstance().getOrderList(AppConfig.getInstance().getAccount_id(), String.valueOf(page_number));
            }

            @Override
            protected void onPostExecute(final Bundle bundle) {
                super.onPostExecute(bundle);
                boolean loaded = false;
                if (bundle != null && bundle.getBoolean("success")) {
                    final ArrayList<OrderDetails> orderDetailsesArray = (ArrayList<OrderDetails>) bundle.getSerializable("orderDetailsesArray");
                    order_record_listdata.addAll(orderDetailsesArray);
                    order_record_adapter.notifyDataSetChanged();
                    loaded = true;
                } else if (bundle != null) {
                    Toast.makeText(PersonActivity.this, bundle.getString("message"), Toast.LENGTH_LONG).show();
                }
                // A null bundle also counts as not loaded. Page 1 is never decremented, which
                // keeps the value at 1 or above.
                if (!loaded && page_number > 1) {
                    page_number--;
                }
                // Called on every outcome so the pull indicator always stops.
                listview.onRefreshComplete();
            }
        }.execute();
    }

    private void getVipCombo() {
        new BaseCustomDialogTask(this, "") {

            @Override
            protected Bundle doInBackground(final Integer... params) {
                return Life_House_Business.getInstance().getVipComboList(AppConfig.getInstance().getAccount_id());
            }

            @Override
            protected void onPostExecute(final Bundle bundle) {
                super.onPostExecute(bundle);
                if (bundle != null && bundle.getBoolean("success")) {
                    // Refills the same list object, so an adapter built before or after this
                    // point sees the new rows.
                    vip_combo_listdata.clear();
                    vip_combo_listdata.addAll((ArrayList<VipCombine>) bundle.getSerializable("vipCombines"));
                    // The adapter may not exist yet, because it is only built at the end of
                    // getTopInfo's chain.
                    if (vip_combo_adapter != null) {
                        vip_combo_adapter.notifyDataSetChanged();
                    }
                } else if (bundle != null) {
                    Toast.makeText(PersonActivity.this, bundle.getString("message"), Toast.LENGTH_LONG).show();
                }
            }
        }.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getTopInfo();
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
        // The list is cleared before the fetch, so it stays empty while page 1 loads and after a
        // failed load.
        order_record_listdata.clear();
        order_record_adapter.notifyDataSetChanged();
        page_number = 1;
        getOrderList();
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
        page_number++;
        getOrderList();
    }

    /**
     * Removes the row at order_Record_Adapter_Position whenever an "ORDER_RECORD" broadcast
     * arrives, then redraws the list.
     */
    public BroadcastReceiver personBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            order_record_listdata.remove(order_Record_Adapter_Position);
            order_record_adapter.notifyDataSetChanged();
        }
    };

    /**
     * Called once from onCreate and balanced by unregisterReceiver in onDestroy; an extra call
     * would register the receiver twice.
     */
    public void registBroadcast() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ORDER_RECORD");
        registerReceiver(personBroadcastReceiver, intentFilter);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result pair is handled. Everything else is left to the base class.
        if (requestCode == 1114 && resultCode == 1) {
            Toast.makeText(PersonActivity.this, "开通成功!", Toast.LENGTH_SHORT).show();
            // Two broadcasts with different actions are sent. The combo list is reloaded here, and
            // the VIP header is refreshed by getTopInfo in the onResume that follows
            // onActivityResult.
            final Intent broadCast = new Intent("com.gartetro.yxzj.vipSuccessed");
            sendBroadcast(broadCast);
            getVipCombo();
            final Intent intent = new Intent("VIP_COMBO");
            sendBroadcast(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(personBroadcastReceiver);
    }
}
