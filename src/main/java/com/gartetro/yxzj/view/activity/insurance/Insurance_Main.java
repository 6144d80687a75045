/*
 * Builds the insurance home screen: an advert banner, a list of insurance companies and a text
 * line that cycles through recent price quotes. onCreate runs initView to find and size the views,
 * then init to create the Timer and the list adapter, then initData. initData starts three
 * background loads: a plain thread for the adverts, which hands its result to the main thread
 * through handler, and two dialog tasks for the company list and the quotes. The quote task is
 * first scheduled when quotes arrive, rescheduled in onResume and cancelled in onPause, and
 * onDestroy cancels the Timer itself.
 */
package com.gartetro.yxzj.view.activity.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.util.CharacterParser;
import com.gartetro.core.util.PixelUtil;
import com.gartetro.core.util.StringUtils;
import com.gartetro.core.widget.HeaderLayout;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.CommonAdapter;
import com.gartetro.yxzj.adapter.ViewHolder;
import com.gartetro.yxzj.bean.Advertise;
import com.gartetro.yxzj.bean.insurance.InsuCpyInfo;
import com.gartetro.yxzj.bean.insurance.InsuNewOrderInfo;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.InsuranceBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.ImageLoderUtil;
import com.gartetro.yxzj.view.activity.login.LoginActivity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;
import com.gartetro.yxzj.view.fragment.home.HomeImageHolderView;
import com.gartetro.yxzj.widget.Insurance_Main_PopupWindow;
import com.gartetro.yxzj.widget.autotextview.AutoTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Insurance_Main extends BaseFragmentActivity {

    private ListView listView;
    private CommonAdapter<InsuCpyInfo> adapter;
    /**
     * Shared with the adapter. Rows are appended to this same list object, so the adapter sees
     * them after notifyDataSetChanged.
     */
    private ArrayList<InsuCpyInfo> datas = new ArrayList<>();
    private Insurance_Main_PopupWindow p;
    private ConvenientBanner convenientBanner;
    /**
     * Message code the advert thread sends so that the banner pages are set on the main thread.
     */
    private final int REFRESH_ADVERTISES = 1002;
    LinearLayout.LayoutParams layoutParams;
    /**
     * Written by the advert thread before it sends the message; the handler reads it when that
     * message arrives.
     */
    List<Advertise> networkImages;

    //保险历史最新报价
    private AutoTextView mTextView02;
    private ArrayList<String> strPrices = new ArrayList<>();
    /**
     * Index of the next quote line to show. It wraps back to 0 after the last line.
     */
    private int textCount = 0;
    private Timer timer;
    private TimerTask timerTask;

    private TextView tv_right_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_insurance);
        initView();
        init();
        initData();
    }

    /**
     * Created during construction of the activity, so it handles messages on the main thread where
     * banner views may be changed.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_ADVERTISES:
                    // Each page holder only logs the banner's current index on click. The two
                    // indicator images are for unselected and selected pages.
                    convenientBanner.setPages(
                            new CBViewHolderCreator<HomeImageHolderView>() {
                                @Override
                                public HomeImageHolderView createHolder() {
                                    return new HomeImageHolderView(new HomeImageHolderView.ItemClick() {
                                        @Override
                                        public void onItemClick(View v) {
                                            GartetroLogger.d(TAG, "点击位置: " + convenientBanner.index);
                                        }
                                    });
                                }
                            }, networkImages)
                            .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                            .setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer);
                    break;
            }
        }

    };

    @Override
    protected void initView() {
        initTopBarForBoth("保险", R.mipmap.ic_shezhi, new HeaderLayout.onRightImageButtonClickListener() {
            @Override
            public void onClick() {
                if (p == null) {
                    p = new Insurance_Main_PopupWindow(Insurance_Main.this, true);
                }
                p.showAsDropDown(findViewById(R.id.header_layout_rightview_container), 0, -PixelUtil.dp2px(10));
            }
        });
        // Heights keep fixed aspect ratios of the screen width. For a width of 1080 px this line
        // gives 1080*300/710 = 456 px (integer division), and the guid frame below gets
        // 1080*400/750 = 576 px.
        int screenWidth = AppConfig.getInstance().getScreenWidth();
        int guid_height_temp = screenWidth * 300 / 710;
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, guid_height_temp);

        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null or empty account id counts as logged out and opens the login screen. Only
                // a logged-in user reaches the detail page.
                if (TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
                    Toast.makeText(Insurance_Main.this, "请先登录!", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(Insurance_Main.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // Passes all four extras Insurance_Detail reads in onCreate, taken from the
                    // tapped row in datas.
                    Intent intent = new Intent(Insurance_Main.this, Insurance_Detail.class);
                    intent.putExtra("company_name", datas.get(position).getCompany_name());
                    intent.putExtra("company_id", datas.get(position).getCompany_id());
                    intent.putExtra("company_phone", datas.get(position).getCompany_phone());
                    intent.putExtra("web_url", datas.get(position).getWeb_url());
                    startActivity(intent);
                }
            }
        });
        //显示最新报价的文本框
        mTextView02 = (AutoTextView) findViewById(R.id.switcher02);
        //图片的控件
        convenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);

        FrameLayout guid = (FrameLayout) findViewById(R.id.guid);
        int guid_height = screenWidth * 400 / 750;
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, guid_height);
        guid.setLayoutParams(layoutParams2);

        tv_right_btn = (TextView) findViewById(R.id.tv_right_btn);
        tv_right_btn.setOnClickListener(new ViewClick());
    }

    /**
     * Only tv_right_btn is handled; it opens the rebate screen.
     */
    private class ViewClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_right_btn:
                    Intent intent = new Intent(Insurance_Main.this, InsuranceReBateActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    }

    /**
     * Must run after initView, because it attaches the adapter to listView. It must also run
     * before initData, whose callbacks add to datas and schedule on timer.
     */
    private void init() {
        timer = new Timer();
        datas = new ArrayList<>();
        adapter = new CommonAdapter<InsuCpyInfo>(Insurance_Main.this, datas, R.layout.item_list_insu_cpy) {
            @Override
            public void convert(ViewHolder holder, InsuCpyInfo data) {
                // A discount that is null, empty or "0" hides the badge. Any other value shows the
                // badge with that value followed by 折 and the rotation animation.
                if (data.getCompany_discount() == null || data.getCompany_discount().equals("") || data.getCompany_discount().equals("0")) {
                    holder.getView(R.id.zhekou_rl).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.zhekou_rl).setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(Insurance_Main.this, R.anim.text_rotate_angle);
                    holder.getView(R.id.item_list_insu_cpy_zhe).setAnimation(animation);
                    holder.setText(R.id.item_list_insu_cpy_zhe, data.getCompany_discount() + "折");
                }
                holder.setText(R.id.insuranceName, data.getCompany_name());
                // The second name line is the company name passed through
                // CharacterParser.getSelling, then upper-cased.
                holder.setText(R.id.englishName, CharacterParser.getInstance().getSelling(data.getCompany_name()).toUpperCase());
                ImageLoderUtil.getInstance(Insurance_Main.this).
                        displayImage((ImageView) holder.getView(R.id.iconForInsurance), data.getCompany_icon(), R.mipmap.henpai);
            }
        };
        listView.setAdapter(adapter);
    }

    /**
     * synchronized covers only the start of the thread; the network call runs on the new thread.
     * On failure no message is sent, so setPages is never called.
     */
    private synchronized void initBanner() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Bundle result = InsuranceBusiness.getInstance().getInsuAdvertise();
                if (result.getBoolean("success")) {
                    networkImages = (List<Advertise>) result.getSerializable("list");
                    handler.sendMessage(Message.obtain(handler, REFRESH_ADVERTISES));
                }
            }
        }).start();
    }

    @Override
    protected void initData() {
        initBanner();
        new BaseCustomDialogTask(Insurance_Main.this, "") {

            @Override
            protected Bundle doInBackground(Integer... params) {
                return InsuranceBusiness.getInstance().getInsuCpyList();
            }

            @Override
            protected void onPostExecute(Bundle result) {
                super.onPostExecute(result);
                // Appends to datas instead of replacing it, because the adapter holds this same
                // list. An empty or missing list leaves the rows unchanged.
                if (result != null && result.getBoolean("success")) {
                    ArrayList<InsuCpyInfo> insuCpyData = (ArrayList<InsuCpyInfo>) result.getSerializable("list");
                    if (insuCpyData != null && insuCpyData.size() > 0) {
                        for (InsuCpyInfo ici : insuCpyData) {
                            datas.add(ici);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }.execute();

        new BaseCustomDialogTask(Insurance_Main.this, "") {

            @Override
            protected Bundle doInBackground(Integer... params) {
                return InsuranceBusiness.getInstance().getNewOrderList();
            }

            @Override
            protected void onPostExecute(Bundle result) {
                super.onPostExecute(result);
                if (result != null && result.getBoolean("success")) {
                    ArrayList<InsuNewOrderInfo> inoiList = (ArrayList<InsuNewOrderInfo>) result.getSerializable("list");
                    if (inoiList != null && inoiList.size() > 0) {
                        // Each line is the mobile number passed through
                        // StringUtils.secretPhoneNum, then the price and the company name.
                        String str = "";
                        for (InsuNewOrderInfo inoi : inoiList) {
                            str = StringUtils.secretPhoneNum(inoi.getMobile_telephone()) + "  最新报价￥" + inoi.getOrder_youxin_price() + " " + inoi.getCompany_name(); //拼接字段
                            strPrices.add(str);
                        }
                        // Shows the first line at once, then another every 5000 ms.
                        timerTask = newPriceTask();
                        timer.schedule(timerTask, 0, 5000);
                    }
                }
            }
        }.execute();
    }

    /**
     * Each tick posts to the text view, so the text change runs on the UI thread and the Timer
     * thread touches no views. With 3 lines, textCount goes 0, 1, 2; at 3 it exceeds size - 1 = 2
     * and resets to 0.
     */
    private TimerTask newPriceTask() {
        return new TimerTask() {
            @Override
            public void run() {
                mTextView02.post(new Runnable() {
                    @Override
                    public void run() {
                        if (textCount > strPrices.size() - 1) {
                            textCount = 0;
                        }
                        mTextView02.next();
                        mTextView02.setText(strPrices.get(textCount));
                        textCount++;
                    }
                });
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // timerTask stays null until the quotes have loaded, so nothing is scheduled before there
        // are lines to show.
        if (timerTask != null) {
            // A cancelled TimerTask cannot be scheduled again, so a new one is scheduled on
            // resume; it shows a line right away and then every 5000 ms.
            timerTask.cancel();
            timerTask = newPriceTask();
            timer.schedule(timerTask, 0, 5000);
        }
        //开始自动翻页
        convenientBanner.startTurning(3000);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (timerTask != null) {
            timerTask.cancel();
        }
        //停止翻页
        convenientBanner.stopTurning();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GartetroLogger.d(TAG, "insure onDestroy....");
        // Timer.cancel drops every scheduled task and lets the timer thread end.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
