/*
 * Shows the signed-in account's cars as swipeable pages and lets the user add, edit or pick a
 * free-wash car. onCreate reads the life_house extra, binds views in initView, then initData runs
 * GetAccountCarListTask; its callback stores the list and calls fillListView, which either builds
 * one page per car through fillMydatas or switches to the empty state. The set-free-wash icon on a
 * page opens a confirm dialog, runs SetFreeWashCarTask and reloads on success. currentItem is
 * shared by the page listener, onActivityResult and fillMydatas, so a reload returns to the page
 * last viewed unless a result resets it to the first.
 */
package com.gartetro.yxzj.view.activity.mycar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.widget.HeaderLayout;
import com.gartetro.core.widget.ViewPagerCompat;
import com.gartetro.core.widget.mindicator.CirclePageIndicator_b;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.CustomPaget_Adapter;
import com.gartetro.yxzj.bean.AccountCar;
import com.gartetro.yxzj.business.asyntask.account.GetAccountCarListTask;
import com.gartetro.yxzj.business.asyntask.washcar.SetFreeWashCarTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.ImageLoderUtil;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;
import com.gartetro.yxzj.widget.DepthPageTransformer;
import com.gartetro.yxzj.widget.DialogPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的座驾
 */
public class My_Car_Activity extends BaseFragmentActivity implements ViewPagerCompat.OnPageChangeListener {

    /**
     * Holds the last list the server returned successfully; a failed load leaves the old value in
     * place, so fillListView then redraws the previous cars.
     */
    private List<AccountCar> datas;
    private HeaderLayout common_actionbar;
    private RelativeLayout top_b;
    private ImageView btn_back_a;
    private LinearLayout ll_car_info,ll_nodata,ll_trans_bg;
    private FrameLayout data_container;
    private ViewPagerCompat id_viewpager;
    private TextView tv_message,tv_current_page,tv_total_page;
    /**
     * Index of the page to show after the pager is rebuilt; onPageSelected updates it on every
     * swipe, and onActivityResult resets it to 0 after an add or when an edit reports isDefault.
     */
    int currentItem = 0;
    private Button btn_add_car_b;
    private ImageView iv_add_car_b;
    private CirclePageIndicator_b circlePageIndicator;
    /**
     * Passed unchanged to Edit_Car_Activity with each car; it is null when the launching intent
     * carried no such extra.
     */
    private String life_house = null;
    /**
     * Request codes matched in onActivityResult, where either one acts only when the result code
     * is 1.
     */
    private static final int ADD_CAR_INFO = 0;
    private static final int EDIT_CAR_INFO = 1;
    //--------------------------------------------------------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_car_admin);
        //获取传递过来的life_house值
        life_house = getIntent().getStringExtra("life_house");

        // initView must run first, because the load callback writes to tv_message, the pager and
        // the bars that initView binds.
        initView();
        initData();
    }

    @Override
    protected void initView() {

        initTopBarForLeft("我的爱车");
        btn_add_car_b = (Button) findViewById(R.id.btn_add_car_b);
        btn_add_car_b.setOnClickListener(new ViewClick());
        ll_nodata  = (LinearLayout) findViewById(R.id.ll_nodata);
        tv_message = (TextView)findViewById(R.id.tv_message);
        id_viewpager = (ViewPagerCompat) findViewById(R.id.id_viewpager);
        id_viewpager.setPageTransformer(true, new DepthPageTransformer());//设置翻页动画
        data_container = (FrameLayout) findViewById(R.id.data_container);
        common_actionbar = (HeaderLayout)findViewById(R.id.common_actionbar);
        top_b = (RelativeLayout)findViewById(R.id.top_b);

        // Starting state before any data arrives: standard header shown, the page-counter top bar
        // hidden; fillListView swaps these once cars exist and setNoData restores them.
        common_actionbar.setVisibility(View.VISIBLE);
        top_b.setVisibility(View.GONE);

        ll_car_info = (LinearLayout)findViewById(R.id.ll_car_info);//爱车信息的总体LinearLayout
        ll_car_info.setBackgroundColor(getResources().getColor(R.color.myself_bg_color));

        btn_back_a = (ImageView)findViewById(R.id.btn_back_a);
        iv_add_car_b = (ImageView)findViewById(R.id.iv_add_car_b);

        // ViewClick dispatches on the view id, so a separate instance per view behaves the same as
        // a shared one.
        btn_back_a.setOnClickListener(new ViewClick());
        iv_add_car_b.setOnClickListener(new ViewClick());

        ll_trans_bg = (LinearLayout)findViewById(R.id.ll_trans_bg);
        tv_current_page = (TextView)findViewById(R.id.tv_current_page);
        tv_total_page = (TextView)findViewById(R.id.tv_total_page);
        circlePageIndicator = (CirclePageIndicator_b) findViewById(R.id.indicator);

    }

    /**
     * 初始化已有的车辆，
     * @param listdata
     */
    private void fillMydatas(List<AccountCar> listdata) {
        // Every call inflates a fresh set of pages and a new adapter, so a reload replaces all
        // pages rather than updating them.
        LayoutInflater inflater = LayoutInflater.from(this);

        List<View> items = new ArrayList<>();
        for(int i= 0;i<listdata.size();i++){
            View view = inflater.inflate(R.layout.car_info_item_b,null);

            final ImageView iv_brand_img =(ImageView)view.findViewById(R.id.iv_brand_img);
            final ImageView iv_edit_car = (ImageView)view.findViewById(R.id.iv_edit_car);
            // Captured per iteration as final so each page's edit listener sends its own car, not
            // the last one in the list.
            final AccountCar car = listdata.get(i);

            iv_edit_car.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(My_Car_Activity.this,Edit_Car_Activity.class);
                    intent.putExtra("accountCar",car);
                    intent.putExtra("life_house",life_house);
                    startActivityForResult(intent,EDIT_CAR_INFO);
                }
            });

            ImageLoderUtil.getInstance(this).displayImage(iv_brand_img,listdata.get(i).getBrand_image(), R.mipmap.jiazai_no_img);

            TextView tv_car_distance = (TextView)view.findViewById(R.id.tv_car_distance);
            // The "" + prefix turns the value into a String, so setText takes text; an int passed
            // straight to setText would be read as a resource id.
            tv_car_distance.setText(""+listdata.get(i).getCar_mileage());

            TextView tv_car_type = (TextView) view.findViewById(R.id.tv_car_type);
            tv_car_type.setText(""+listdata.get(i).getType_name());

            TextView tv_car_brand = (TextView) view.findViewById(R.id.tv_car_brand);
            tv_car_brand.setText(""+listdata.get(i).getBrand_name()+listdata.get(i).getModel_name());

            TextView tv_car_number = (TextView)view.findViewById(R.id.tv_car_number);
            tv_car_number.setText(""+listdata.get(i).getCar_number());

            TextView tv_car_number_area = (TextView) view.findViewById(R.id.tv_car_number_area);
            tv_car_number_area.setText(""+listdata.get(i).getCar_area());

            TextView tv_engine_number = (TextView)view.findViewById(R.id.tv_engine_number);
            tv_engine_number.setText(""+listdata.get(i).getEngine_number());

            TextView tv_frame_number = (TextView) view.findViewById(R.id.tv_frame_number);
            tv_frame_number.setText(""+listdata.get(i).getFrame_number());

            TextView authenticate_status_name = (TextView) view.findViewById(R.id.authenticate_status_name);
            authenticate_status_name.setText(listdata.get(i).getAuthenticate_status_name());

            final ImageView authenticate_status_icon = (ImageView)view.findViewById(R.id.authenticate_status_icon);

            LinearLayout ll_car_free_info = (LinearLayout) view.findViewById(R.id.ll_car_free_info);
            LinearLayout ll_wash_count = (LinearLayout) view.findViewById(R.id.ll_wash_count);
            TextView tv_carstate_info = (TextView) view.findViewById(R.id.tv_carstate_info);
            TextView tv_free_wash_count = (TextView) view.findViewById(R.id.tv_free_wash_count);
            ImageView iv_set_free_wash = (ImageView) view.findViewById(R.id.iv_set_free_wash);

            // Status codes drive the page: 1001 waiting for submission, 1002 waiting for
            // verification, 1003 verified, 1004 verification failed; only 1003 can show the
            // free-wash panel, and any other code leaves the layout's default icon and panel
            // visibility.
            String authenticate_status = listdata.get(i).getAuthenticate_status();
            Integer is_free_wash = listdata.get(i).getIs_free_wash();
            Integer is_set_free_wash = listdata.get(i).getIs_set_free_wash();
            Integer last_free_count = listdata.get(i).getLast_free_count();

            if(authenticate_status.equals("1001")){//待提交
                authenticate_status_icon.setImageResource(R.mipmap.dengdaitijiao);
                authenticate_status_name.setTextColor(getResources().getColor(R.color.dengdaitijiao));
                ll_car_free_info.setVisibility(View.GONE);
            }else if(authenticate_status.equals("1002")){//待认证
                authenticate_status_icon.setImageResource(R.mipmap.dengdaiyanzheng);
                authenticate_status_name.setTextColor(getResources().getColor(R.color.dengdaiyanzheng));
                ll_car_free_info.setVisibility(View.GONE);
            }else if(authenticate_status.equals("1003")){//已认证
                ll_car_free_info.setVisibility(View.VISIBLE);
                authenticate_status_icon.setImageResource(R.mipmap.yirenzheng);
                authenticate_status_name.setTextColor(getResources().getColor(R.color.yirenzheng));

                // Example: is_free_wash 1 with last_free_count 5 shows the counter row with 5 and
                // hides the set icon; is_free_wash 0 with is_set_free_wash 0 shows the set icon
                // instead; any other mix, including nulls, hides the whole panel.
                if(is_free_wash!=null && is_free_wash==1){
                    //车辆认证之后，免费洗车剩余次数
                    ll_wash_count.setVisibility(View.VISIBLE);
                    iv_set_free_wash.setVisibility(View.GONE);
                    tv_carstate_info.setText("剩余免费洗车次数");
                    tv_free_wash_count.setText(""+last_free_count);
                }else if(is_free_wash!=null && is_free_wash==0 && is_set_free_wash!=null && is_set_free_wash == 0){//设置为指定免费洗车车辆
                    //车辆认证之后，设置为指定免费洗车车辆
                    ll_wash_count.setVisibility(View.GONE);
                    iv_set_free_wash.setVisibility(View.VISIBLE);
                    tv_carstate_info.setText("设置为获得免费洗车优惠车辆");
                }else{
                    ll_car_free_info.setVisibility(View.GONE);
                }
            }else if(authenticate_status.equals("1004")){//认证失败
                authenticate_status_icon.setImageResource(R.mipmap.renzhengshipai);
                authenticate_status_name.setTextColor(getResources().getColor(R.color.renzhengshipai));
                ll_car_free_info.setVisibility(View.GONE);
            }

            // Captured per page so the dialog and the task act on the car of the page whose icon
            // was tapped.
            final String car_id = listdata.get(i).getCar_id();
            iv_set_free_wash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shwSetFreeWashDialog("设定此爱车为指定免费洗车车辆后不可更改，且52次免费清洗外观一年内有效",car_id);
                }
            });

            items.add(view);
        }

        // Page taps are received but ignored; only the icons inside each page react.
        CustomPaget_Adapter myadapter = new CustomPaget_Adapter(items, this, new CustomPaget_Adapter.PageItemClickListener() {

            @Override
            public void onItemClickListener(int position) {
                //点击事件
            }
        });

        id_viewpager.setAdapter(myadapter);       //设置pagerAdapter
        // Restores the saved page before the listener is attached, so no selection callback fires
        // here; that is why onPageSelected is called by hand below.
        id_viewpager.setCurrentItem(currentItem);
        id_viewpager.setOnPageChangeListener(this);         //viewPager滑动事件
        // The activity listens on both the pager and the indicator, so page changes reach
        // onPageSelected and onPageScrollStateChanged through either path.
        circlePageIndicator.setViewPager(id_viewpager);
        circlePageIndicator.setOnPageChangeListener(this);
        circlePageIndicator.notifyDataSetChanged();//刷新内容
        // Syncs the indicator and the page-number text with the restored position, e.g.
        // currentItem 2 shows "3".
        onPageSelected(currentItem);

    }

    /**
     * 显示是否设置为指定免费洗车车辆对话框
     * @param message
     */
    private void shwSetFreeWashDialog(String message,final String car_id){
        // Builds the confirm popup from my_dialog_layout; only the confirm callback does anything,
        // starting the free-wash request for the captured car_id, while the other button just
        // closes it.
        LayoutInflater mInflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 获取LayoutInflater实例
        // 然后根据layout布局文件获取View实例
        View mMenuView = mInflater.inflate(R.layout.my_dialog_layout, null);
        DialogPopupWindow dialogPopupWindow = new DialogPopupWindow(mMenuView,
                this, message, "重试", "确定", new DialogPopupWindow.OnButtonClick() {



            @Override
            public void onSureClick() {
                setFreeWashCar(car_id);
            }

            @Override
            public void onCancleClick() {

            }
        });
        // The popup is anchored to the root car-info layout so it shows over the whole screen
        // content.
        dialogPopupWindow.show(findViewById(R.id.ll_car_info));
    }

    /**
     *设置指定免费洗车车辆
     * @param car_id
     */
    private void setFreeWashCar(String car_id){
        // Sends the account id from AppConfig and the chosen car_id; on success the list is
        // reloaded so the page switches to showing the free-wash counter.
        new SetFreeWashCarTask(
                My_Car_Activity.this,
                "正在设置...",
                AppConfig.getInstance().getAccount_id(),
                car_id,
                new SetFreeWashCarTask.UpdateIsDefaultFinishedListener() {
                    @Override
                    public void onUpdateIsDefaultFinishedListener(
                            Bundle result) {
                        if (result.getBoolean("success")) {
                            initData();
                            //设置指定免费洗车车辆之后发送广播更新免费洗车次数
                            Intent updateFreeWashCount = new Intent("com.gartetro.yxzj.UPDATE_FREEWASH_COUNT");
                            sendBroadcast(updateFreeWashCount);

                        } else {
                            // The server's message is shown as is; if the bundle has none, the ""
                            // + prefix gives the text null.
                            Toast.makeText(My_Car_Activity.this,
                                    ""+result.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    }
                }).execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any earlier error text each time the screen returns; the view's visibility is
        // left as it was.
        tv_message.setText("");//清空提示信息
    }

    @Override
    protected void initData() {

        // Runs every time the list must be refreshed: first launch, after add, after edit and
        // after setting a free-wash car.
        new GetAccountCarListTask(My_Car_Activity.this,
                "正在获取车辆信息..",
                AppConfig.getInstance().getAccount_id(),
                new GetAccountCarListTask.GetAccountCarFinishedListener() {

                    @Override
                    public void onGetAccountCarFinishedListener(Bundle result) {
                            // fillListView runs in both branches, so a failed load with no earlier
                            // list falls through to the empty state.
                            if(result.getBoolean("success")){
                                datas = (List<AccountCar>)result.getSerializable("list");
                                tv_message.setVisibility(View.GONE);
                            }else{
                                tv_message.setText(result.getString("message"));
                                tv_message.setVisibility(View.VISIBLE);
                            }
                        fillListView();
                    }
                }).execute();
    }

    private void fillListView(){
        // Needs at least one car; null or an empty list both go to setNoData.
        if(datas!=null && datas.size()>0){

            // Only the total is set here; the current number comes from onPageSelected, e.g. three
            // cars on index 1 read "2" of "3".
            tv_total_page.setText(datas.size()+"");
            fillMydatas(datas);
            data_container.setVisibility(View.VISIBLE);
            top_b.setVisibility(View.VISIBLE);
            ll_nodata.setVisibility(View.GONE);
            common_actionbar.setVisibility(View.GONE);
            // With cars present the custom top bar replaces the header and the plain background
            // color becomes the image background.
            ll_car_info.setBackgroundResource(R.mipmap.wode_aiche_bg);

        } else {
            setNoData();
        }
    }

    /**
     * Puts the screen back in the same state initView sets up, so a list that becomes empty after
     * a reload looks like a first visit.
     */
    private void setNoData(){
        data_container.setVisibility(View.GONE);
        ll_nodata.setVisibility(View.VISIBLE);
        common_actionbar.setVisibility(View.VISIBLE);
        top_b.setVisibility(View.GONE);
        ll_car_info.setBackgroundColor(getResources().getColor(R.color.myself_bg_color));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Stored so a later reload in fillMydatas reopens this same page.
        currentItem = position;
        circlePageIndicator.setCurrentItem(currentItem);
        // Positions are zero-based, so one is added for the visible counter.
        tv_current_page.setText((position+1)+"");

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The overlay fades out while a page is being dragged (1) and fades back in once the pager
        // is at rest (0); state 2 leaves it unchanged.
        switch (state){
            case 0:
                //state == 0 当viewPagerb停止，没有翻页时执行
                ll_trans_bg.setVisibility(View.VISIBLE);
                ll_trans_bg.startAnimation(AnimationUtils.loadAnimation(My_Car_Activity.this, R.anim.fade_in));
                break;
            case 1:
                //state == 1 当viewPager翻页时执行
                ll_trans_bg.setVisibility(View.GONE);
                ll_trans_bg.startAnimation(AnimationUtils.loadAnimation(My_Car_Activity.this, R.anim.fade_out));
                break;
            case 2:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A newly added car sends the view back to the first page before reloading.
        if(requestCode == ADD_CAR_INFO && resultCode ==1){
            currentItem = 0;
            initData();
        }

        // After an edit the current page is kept, unless the result carries isDefault true, which
        // jumps back to the first page; the list is reloaded in both cases.
        if(requestCode == EDIT_CAR_INFO && resultCode == 1){
            if(data!=null) {
                boolean isDefault = data.getBooleanExtra("isDefault", false);
                if(isDefault){
                    currentItem = 0;
                }
            }
            initData();
        }
    }

    /**
     * Shared click handler: the add button and the add icon both open Add_Car_Activity for a
     * result, and the back icon closes the screen.
     */
    private class ViewClick implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.btn_add_car_b:
                case R.id.iv_add_car_b:
                    Intent intent = new Intent(My_Car_Activity.this, Add_Car_Activity.class);
                    startActivityForResult(intent,ADD_CAR_INFO);
                    break;
                case R.id.btn_back_a:
                    My_Car_Activity.this.finish();
                    break;
            }
        }
    }
}
