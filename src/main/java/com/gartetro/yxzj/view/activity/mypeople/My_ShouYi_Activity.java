/*
 * Shows the account's earnings: a two-page ViewPager with an indicator image and title per page,
 * the total reward fetched by GetAccountRewordTask, and buttons for withdrawing and for viewing
 * withdrawal records. onCreate builds the views before the pager and reads the share URL from
 * cached system parameters before setShareContent. It then loads the reward and registers a
 * receiver that reloads it after a WITHDRAW_DEPOSIT_SUCCESS broadcast; onDestroy unregisters the
 * receiver. The loaded AccountReward is kept so the withdraw button can check the balance and pass
 * it on. Back navigation from the header or the back key goes through goBack.
 */
package com.gartetro.yxzj.view.activity.mypeople;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.widget.FragmentAdapter;
import com.gartetro.core.widget.HeaderLayout;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.AccountReward;
import com.gartetro.yxzj.bean.SystemParam;
import com.gartetro.yxzj.business.asyntask.account.GetAccountRewordTask;
import com.gartetro.yxzj.business.httpbusiness.AppBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.BaseRecommendActivity;
import com.gartetro.yxzj.view.fragment.my.MySY_Fragment;
import com.gartetro.yxzj.view.fragment.my.My_insurance_SY_Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询客户收益
 */
public class My_ShouYi_Activity extends BaseRecommendActivity implements ViewPager.OnPageChangeListener {

    /**
     * Pages are ordered 0 then 1, matching the indicator lists and the ll_my_cy and ll_my_sy tabs.
     */
    private ViewPager mPager;
    /**
     * mCurrentTab follows the selected page; mLastTab takes its value once scrolling settles.
     */
    protected int mCurrentTab = 0;
    protected int mLastTab = -1;
    private ImageView t_a, t_b;
    private TextView tv_a, tv_b;

    /**
     * Parallel lists indexed by page position; onPageSelected uses the position directly as the
     * index, so their order must match the fragments added in initViewPager.
     */
    private List<ImageView> indicatorButtons = new ArrayList<ImageView>();
    private List<TextView> indicatorTitles = new ArrayList<TextView>();

    private LinearLayout ll_my_cy, ll_my_sy;
    private Button btn_get_cash;

    private TextView tv_my_reword;//我的返佣
    private TextView tv_right_btn;
    /**
     * Null until the first successful load; the withdraw button treats null as no earnings.
     */
    private AccountReward accountReward;//账户收益类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_shouyi);
        initView();
        initViewPager();
        // Skipped when no system parameter JSON is cached, which leaves SHARE_URL as it was.
        // Otherwise the first entry whose setting id is android_version_address supplies the URL,
        // and it must be set before setShareContent runs.
        if (!TextUtils.isEmpty(AppConfig.getInstance().getSystem_Param_Json())) {
            List<SystemParam> list = (List<SystemParam>) AppBusiness.getInstance().parseSystemParam(AppConfig.getInstance()
                    .getSystem_Param_Json()).get("list");
            for (SystemParam p : list) {
                if ("android_version_address".equals(p.getSetting_id())) { //android apk分享下载地址
                    SHARE_URL = p.getSetting_value();
                    break;
                }
            }
        }
        setShareContent();
        initData();
        // Registered once per activity instance here and removed in onDestroy.
        registBroadCast();
    }

    private void registBroadCast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("WITHDRAW_DEPOSIT_SUCCESS");
        registerReceiver(mbroadcastReceiver, filter);
    }

    private BroadcastReceiver mbroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("WITHDRAW_DEPOSIT_SUCCESS")){
                // A completed withdrawal changes the balance, so the reward is fetched again.
                getReword(true);
            }
        }
    };

    /**
     * 返回
     */
    private void goBack() {
        // Only an exact "from_incom" value in this extra sends the showmy broadcast and calls
        // goHome before finishing; a missing or different value just finishes.
        String from_incom = getIntent().getStringExtra("from_incom");
        GartetroLogger.d(TAG, "from_incom: " + from_incom);
        if (from_incom != null && from_incom.equals("from_incom")) {
            Intent broadcast = new Intent("com.gartetro.yxzj.showmy");
            sendBroadcast(broadcast);
            goHome();
            finish();
        } else {
            finish();
        }
    }

    @Override
    protected void initView() {
        initTopBarForLeft("我的收益", R.drawable.base_action_bar_back_bg_selector, new HeaderLayout.onLeftImageButtonClickListener() {
            @Override
            public void onClick() {
                goBack();
            }
        });
        // Both indicator lists are filled here, in pager order, before initViewPager reads index 0
        // from them.
        mPager = (ViewPager) findViewById(R.id.viewpager);
        t_a = (ImageView) findViewById(R.id.t_a);
        t_b = (ImageView) findViewById(R.id.t_b);
        indicatorButtons.add(t_a);
        indicatorButtons.add(t_b);
        tv_a = (TextView) findViewById(R.id.tv_a);
        tv_b = (TextView) findViewById(R.id.tv_b);
        indicatorTitles.add(tv_a);
        indicatorTitles.add(tv_b);
        ll_my_cy = (LinearLayout) findViewById(R.id.ll_my_cy);
        ll_my_sy = (LinearLayout) findViewById(R.id.ll_my_sy);
        ll_my_cy.setOnClickListener(new ViewClick());
        ll_my_sy.setOnClickListener(new ViewClick());
        btn_get_cash = (Button) findViewById(R.id.btn_get_cash);
        btn_get_cash.setOnClickListener(new ViewClick());
        tv_my_reword = (TextView) findViewById(R.id.tv_my_reword);
        tv_right_btn = (TextView) findViewById(R.id.tv_right_btn);
        tv_right_btn.setOnClickListener(new ViewClick());
    }

    /**
     * 初始ViewPager
     */
    private void initViewPager() {
        // Page 0 is My_insurance_SY_Fragment and page 1 is MySY_Fragment.
        ArrayList<Fragment> fragmentArray = new ArrayList<Fragment>();
        My_insurance_SY_Fragment insurance_SY_Fragment = new My_insurance_SY_Fragment();
        fragmentArray.add(insurance_SY_Fragment);
        MySY_Fragment mySY_Fragment = new MySY_Fragment();
        fragmentArray.add(mySY_Fragment);
        mPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragmentArray));
        mPager.setCurrentItem(0);
        mPager.setCurrentItem(mCurrentTab);
        mPager.setOnPageChangeListener(this);
        // Records the starting tab as settled and shows the first page's indicator image; titles
        // are recolored only by onPageSelected.
        mLastTab = mCurrentTab;
        //默认第一显示
        changeIndicator(indicatorButtons.get(0));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // mLastTab catches up with mCurrentTab only once the pager comes to rest.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            mLastTab = mCurrentTab;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mCurrentTab = position;
        ImageView b = indicatorButtons.get(position);
        changeIndicator(b);
        TextView tv_t = indicatorTitles.get(position);
        changeIndicatorTitle(tv_t);
    }

    /*切换下标图片显示状态*/
    private void changeIndicator(ImageView b) {
        // Hides every indicator and then shows the chosen one, so a single indicator stays
        // visible.
        for (ImageView view : indicatorButtons) {
            view.setVisibility(View.GONE);
        }
        b.setVisibility(View.VISIBLE);
    }

    private void changeIndicatorTitle(TextView t) {
        // Every title is reset to gray before the chosen one gets the highlight color.
        for (TextView v : indicatorTitles) {
            v.setTextColor(getResources().getColor(R.color.text_gray));
        }
        t.setTextColor(getResources().getColor(R.color.text_color));
    }

    //按下返回按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs goBack and then still passes the event on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initData() {
        getReword(true);
    }

    /**
     * 获取收益
     *
     * @param refresh
     */
    private void getReword(final boolean refresh) {
        // Always requests page 1 and shows the total with two decimals, e.g. 12.5 becomes "12.50".
        // A null reward leaves the text unchanged, and a failure shows the server message.
        new GetAccountRewordTask(My_ShouYi_Activity.this, "正在查询信息收益信息...", AppConfig.getInstance().getAccount_id(), 1,
                new GetAccountRewordTask.GetAccountRewordFinishedListener() {

                    @Override
                    public void onGetAccountRewordFinishedListener(Bundle result) {
                        if (result.getBoolean("success")) {
                            accountReward = (AccountReward) result.getSerializable("accountReward");
                            if (accountReward != null) {
                                tv_my_reword.setText(String.format("%.2f", accountReward.getMy_collect()));
                            }
                        } else {
                            Toast.makeText(My_ShouYi_Activity.this, result.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    }
                }).execute();
    }

    private class ViewClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_my_cy:
                    // Tab taps set mCurrentTab and move the pager, which calls onPageSelected to
                    // update the indicators when the page actually changes.
                    mCurrentTab = 0;
                    mPager.setCurrentItem(mCurrentTab);
                    break;
                case R.id.ll_my_sy:
                    mCurrentTab = 1;
                    mPager.setCurrentItem(mCurrentTab);
                    break;
                case R.id.btn_get_cash:
                    // Withdrawal opens only with a loaded reward above zero and passes the amount
                    // as my_collect; otherwise, including before the first load finishes, a toast
                    // says there are no earnings.
                    if (accountReward != null && accountReward.getMy_collect() > 0) {
                        Intent intent = new Intent(My_ShouYi_Activity.this, ReWord_Cash_Activity.class);
                        intent.putExtra("my_collect", accountReward.getMy_collect());
                        startActivity(intent);
                    } else {
                        Toast.makeText(My_ShouYi_Activity.this, "您还没有收益，无法提现!", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.tv_right_btn:
                    Intent intent = new Intent(My_ShouYi_Activity.this, ReWord_Cash_Result_Records_Activity.class);
                    startActivity(intent);
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registBroadCast in onCreate.
        unregisterReceiver(mbroadcastReceiver);
    }
}
