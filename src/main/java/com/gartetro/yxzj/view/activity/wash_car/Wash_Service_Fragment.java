/*
 * Shows car-wash services for one provider under two tabs: the left tab uses the first wash type
 * from the fetched type list, and the right tab uses the second. After the type list loads, the
 * first type's detail is fetched and its service list and image banner are drawn. The second
 * type's detail is fetched only when the right tab is chosen, and each successful detail is cached
 * in a field. Tabs change by tapping either end frame or by dragging a thumb view between them.
 * selectState is shared by the touch code and both detail callbacks, and decides whether a late
 * response may draw. A separate request may show the logged-in user's remaining free washes, and a
 * broadcast receiver re-runs it.
 */
package com.gartetro.yxzj.view.activity.wash_car;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.gartetro.core.jdk.AsyncTask;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.widget.MyListView_B;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Wash_Type_Detail_Adapter;
import com.gartetro.yxzj.bean.Detail_Image;
import com.gartetro.yxzj.bean.washcar.WashBaseInfo;
import com.gartetro.yxzj.bean.washcar.WashType;
import com.gartetro.yxzj.bean.washcar.WashTypeDetail;
import com.gartetro.yxzj.bean.washcar.Wash_Service;
import com.gartetro.yxzj.business.httpbusiness.WashCarBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.car_maintenance.ProviderImageHolderView;
import com.gartetro.yxzj.view.activity.login.LoginActivity;
import com.gartetro.yxzj.view.base.BaseFragment;

import java.util.List;

/**
 * Acts as its own touch listener; onTouch tells f_m, f_a and f_b apart by view id.
 */
public class Wash_Service_Fragment extends BaseFragment implements View.OnTouchListener {

    private View guid;
    private MyListView_B data_list;
    private ImageView image_big;
    private TextView tv_waiguan;
    private TextView tv_neishi;
    private FrameLayout f_a;
    private FrameLayout f_b;
    private FrameLayout f_m;
    private ConvenientBanner serviceBanner;
    private TextView tv_free_count;
    private LinearLayout ll_free_count;
    /**
     * Filled by the list request. Index 0 feeds the left tab and index 1 the right, so the right
     * tab needs at least two entries.
     */
    private List<WashType> typeList;
    /**
     * Cached detail for the left tab. While null, each left selection sends a fresh request; once
     * set, it is reused without refetching.
     */
    private WashTypeDetail washTypeDetail_a;
    private WashTypeDetail washTypeDetail_b;

    /**
     * Nothing in this class assigns it, yet every detail request and every order intent carries
     * it. It should be set before onActivityCreated, which logs it and starts the requests that
     * read it.
     */
    public String provider_id;

    /**
     * Replaced by a new adapter each time either tab's list is filled; only the latest one is
     * attached to data_list.
     */
    private Wash_Type_Detail_Adapter service_adapter;

    enum SelectState {
        selected_Left,
        selected_Right
    }

    /**
     * Starts on the left tab to match the exterior image set in initView. onTouch writes it, even
     * mid-drag, and both detail callbacks read it, so a response draws only if its tab is still
     * selected.
     */
    SelectState selectState = SelectState.selected_Left;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.wash_sercice_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This registration is paired with the unregister call in onDestroy.
        registBroadCast();
        // initView must run before initData: getFreeCount hides ll_free_count synchronously when
        // no account is logged in, so that view has to be bound already.
        initView();
        initData();
        GartetroLogger.d(TAG,"provider_id:"+provider_id);
    }

    private void registBroadCast() {
        IntentFilter filter = new IntentFilter();
        // The receiver checks this same action string again, so the two must change together.
        filter.addAction("com.gartetro.yxzj.UPDATE_FREEWASH_COUNT");
        getActivity().registerReceiver(mybroadcastReceiver,filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration from onActivityCreated; after this, the broadcast no longer
        // triggers getFreeCount.
        getActivity().unregisterReceiver(mybroadcastReceiver);
    }

    @Override
    protected void initView() {
        super.initView();
        data_list = (MyListView_B) findViewById(R.id.data_list);
        tv_free_count = (TextView) findViewById(R.id.tv_free_count);
        ll_free_count = (LinearLayout) findViewById(R.id.ll_free_count);

        guid = findViewById(R.id.guid);
        f_m = (FrameLayout) findViewById(R.id.f_m);
        f_a = (FrameLayout) findViewById(R.id.f_a);
        f_b = (FrameLayout) findViewById(R.id.f_b);
        // f_m is the draggable thumb, and f_a and f_b are the left and right targets it snaps
        // onto.
        f_m.setOnTouchListener(this);
        tv_waiguan = (TextView) findViewById(R.id.tv_waiguan);
        tv_neishi = (TextView) findViewById(R.id.tv_neishi);

        f_a.setOnTouchListener(this);
        f_b.setOnTouchListener(this);

        image_big = (ImageView) findViewById(R.id.image_big);
        // Height keeps a 300:750 ratio to the screen width, multiplying first so the integer
        // division loses little; for example, a 1080 px wide screen gives 1080*300/750 = 432 px.
        int height = AppConfig.getInstance().getScreenWidth()*300/750;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        serviceBanner = (ConvenientBanner) findViewById(R.id.serviceBanner);
        // This local looks up the same id as the guid field, so the new height lands on that view.
        FrameLayout guid = (FrameLayout) findViewById(R.id.guid);
        guid.setLayoutParams(layoutParams);
        //状态1为外观清洗图片，状态2为内饰清洗图片
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{1},getResources().getDrawable(R.mipmap.ic_qingxiwaiguan));
        drawable.addState(new int[]{2},getResources().getDrawable(R.mipmap.ic_qingxineishi));
        image_big.setImageDrawable(drawable);
        image_big.setImageState(new int[]{1},true);

    }

    @Override
    public void initData() {
        // The two requests are independent, and their callbacks may finish in either order.
        getFreeCount();
        getTypeDatas();
    }

    private void getFreeCount() {
        // Without an account id, no request is made and the free-count row is hidden at once.
        if (!TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
            new AsyncTask<Integer, Integer, Bundle>() {
                Bundle result;

                @Override
                protected Bundle doInBackground(Integer... params) throws Exception {
                    result = WashCarBusiness.getInstance().getWashBaseInfo(AppConfig.getInstance().getAccount_id());
                    return result;
                }

                @Override
                protected void onPostExecute(Bundle result) {
                    super.onPostExecute(result);
                    // On a failed call, or when info is null, the row keeps whatever visibility it
                    // already had.
                    if (result.getBoolean("success")) {
                        WashBaseInfo info = (WashBaseInfo) result.getSerializable("info");
                        if(info!=null){
                            //只对完善了信息的会员开放免费
                            if(info.getIs_perfection() != null && 1 == info.getIs_perfection() && info.getIs_free_wash() != null && 1 ==info.getIs_free_wash()){
                                int count = info.getLast_free_count();
                                ll_free_count.setVisibility(View.VISIBLE);
                                tv_free_count.setText("您还有"+count+"次免费外观清洗");
                            } else{
                                ll_free_count.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }.execute();
        }else{

            ll_free_count.setVisibility(View.GONE);

        }

    }

    private void getTypeDatas() {
        new AsyncTask<Integer, Integer, Bundle>() {
            Bundle result;

            @Override
            protected Bundle doInBackground(Integer... params) throws Exception {
                result = WashCarBusiness.getInstance().getWashTypeList();
                return result;
            }

            @Override
            protected void onPostExecute(Bundle result) {
                super.onPostExecute(result);
                // Only a successful, non-empty list triggers the left tab's detail. Otherwise
                // nothing is drawn, and typeList may stay null, which makes later tab selections
                // load nothing.
                if (result.getBoolean("success")) {
                    typeList = (List<WashType>) result.getSerializable("list");
                    if (typeList != null && typeList.size() > 0) {
                        // Always loads type A here, even if the user has already moved to the
                        // right tab; the callback's selectState check then keeps it from drawing.
                        getTypeDetail_a();
                    }
                }
            }
        }.execute();
    }

    private void getTypeDetail_a() {

        // A cached detail is drawn at once, with no request.
        if (washTypeDetail_a == null) {
            // If the type list has not arrived or is empty, selecting this tab loads nothing.
            if (typeList != null && typeList.size() > 0) {
                final String wash_type_id = typeList.get(0).getWash_type_id();
                if (!TextUtils.isEmpty(wash_type_id)) {

                    new AsyncTask<Integer, Integer, Bundle>() {
                        Bundle result;
                        @Override
                        protected Bundle doInBackground(Integer... params) throws Exception {
                            // provider_id is read when the background call runs, not when the tab
                            // was chosen.
                            result = WashCarBusiness.getInstance().getWashTypeDetail(provider_id,wash_type_id);
                            return result;
                        }
                        @Override
                        protected void onPostExecute(Bundle result) {
                            super.onPostExecute(result);
                            if (result.getBoolean("success")) {
                                // Only a successful response is cached, so a failure leaves the
                                // field null and the next left selection retries.
                                washTypeDetail_a = (WashTypeDetail) result.getSerializable("washTypeDetail");
                            }
                            // While the left tab is selected this runs even on failure. With a null
                            // detail the list is hidden and the image banner is left as it was.
                            if (selectState == SelectState.selected_Left) {
                                fillService_A_List();
                                fillService_A_Images();
                            }
                        }
                    }.execute();
                }
            }
        } else {
            fillService_A_List();
            fillService_A_Images();
        }
    }

    private void getTypeDetail_b() {
        if (washTypeDetail_b == null) {
            // Needs a second type entry. With fewer, the right tab loads nothing, and the list and
            // banner keep what the left tab drew.
            if (typeList != null && typeList.size() > 1) {
                final String wash_type_id = typeList.get(1).getWash_type_id();
                if (!TextUtils.isEmpty(wash_type_id)) {

                    new AsyncTask<Integer, Integer, Bundle>() {
                        Bundle result;
                        @Override
                        protected Bundle doInBackground(Integer... params) throws Exception {
                            result = WashCarBusiness.getInstance().getWashTypeDetail(provider_id,wash_type_id);
                            return result;
                        }
                        @Override
                        protected void onPostExecute(Bundle result) {
                            super.onPostExecute(result);
                            if (result.getBoolean("success")) {
                                // As with the left tab, a failure is not cached and the next right
                                // selection retries.
                                washTypeDetail_b = (WashTypeDetail) result.getSerializable("washTypeDetail");
                            }
                            // Drawn only if the right tab is still selected when the response
                            // lands; otherwise the fetched detail waits in the field for the next
                            // right selection.
                            if (selectState == SelectState.selected_Right) {
                                fillService_B_List();
                                fillService_B_Images();
                            }
                        }
                    }.execute();


                }
            }
        } else {
            fillService_B_List();
            fillService_B_Images();
        }
    }

    private void fillService_B_Images() {
        // With no detail, the banner is not touched and keeps whatever the other tab put there.
        if (washTypeDetail_b != null) {
            List<Detail_Image> images = washTypeDetail_b.getImage_list();
            if (images != null && images.size() > 0) {
                // Unlike the left-tab version, this leaves guid's visibility as the left tab last
                // set it.
                serviceBanner.setVisibility(View.VISIBLE);
                // setPages takes a factory, not a holder, so the banner can build one
                // ProviderImageHolderView per page; a click on a page only logs the banner index.
                serviceBanner.setPages(new CBViewHolderCreator<ProviderImageHolderView>() {
                    @Override
                    public ProviderImageHolderView createHolder() {
                        return new ProviderImageHolderView(new ProviderImageHolderView.ItemClick() {
                            @Override
                            public void onItemClick(View v) {
                                GartetroLogger.d(TAG, "点击位置: " + serviceBanner.index);
                            }
                        });
                    }
                }, images)
                        .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                        .setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer);
            } else {
                serviceBanner.setVisibility(View.GONE);
            }
        }
    }

    private void fillService_B_List() {
        if (washTypeDetail_b != null) {
            List<Wash_Service> wash_services = washTypeDetail_b.getService_list();
            if (wash_services != null && wash_services.size() > 0) {
                // A new adapter is built on every fill instead of updating the old one's data.
                service_adapter = new Wash_Type_Detail_Adapter(context,wash_services,new Wash_Type_Detail_Adapter.OnViewClick() {
                    @Override
                    public void onBuy(String service_id) {
                        // Login is checked at tap time, not when the list was built, so logging in
                        // later takes effect without a refill.
                        if(!TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())){
                            Intent intent = new Intent(context, ConfirmOrderActivity.class);
                            intent.putExtra("provider_id",provider_id);
                            intent.putExtra("service_id",service_id);
                            // The right tab sends service type 1002 and the left sends 1001. Apart
                            // from the matching log line, this is the only difference between the
                            // two buy handlers.
                            intent.putExtra("service_type","1002");
                            GartetroLogger.d(TAG,"1002");
                            context.startActivity(intent);
                        }else{
                            Toast.makeText(context,"请先登录",Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(context, LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                });
                // The list is made visible only after the new adapter is attached.
                data_list.setAdapter(service_adapter);
                data_list.setVisibility(View.VISIBLE);
            } else {
                data_list.setVisibility(View.GONE);
            }
        } else {
            // A null detail hides the list, so the other tab's services do not stay on screen.
            data_list.setVisibility(View.GONE);
        }
    }

    private void fillService_A_Images() {
        if (washTypeDetail_a != null) {
            List<Detail_Image> images = washTypeDetail_a.getImage_list();
            if (images != null && images.size() > 0) {
                serviceBanner.setVisibility(View.VISIBLE);
                // guid is shown together with the banner here and hidden together with it below.
                guid.setVisibility(View.VISIBLE);
                serviceBanner.setPages(new CBViewHolderCreator<ProviderImageHolderView>() {
                    @Override
                    public ProviderImageHolderView createHolder() {
                        return new ProviderImageHolderView(new ProviderImageHolderView.ItemClick() {
                            @Override
                            public void onItemClick(View v) {
                                    GartetroLogger.d(TAG, "点击位置: " + serviceBanner.index);
                            }
                        });
                    }
                }, images)
                        .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                        .setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer);
            } else {
                serviceBanner.setVisibility(View.GONE);
                guid.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same shape as fillService_B_List, but it reads washTypeDetail_a and orders with service type
     * 1001.
     */
    private void fillService_A_List() {
        if (washTypeDetail_a != null) {
            List<Wash_Service> wash_services = washTypeDetail_a.getService_list();
            if (wash_services != null && wash_services.size() > 0) {
                service_adapter = new Wash_Type_Detail_Adapter(context,wash_services,new Wash_Type_Detail_Adapter.OnViewClick() {
                    @Override
                    public void onBuy(String service_id) {
                        if(!TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())){
                            Intent intent = new Intent(context, ConfirmOrderActivity.class);
                            intent.putExtra("provider_id",provider_id);
                            intent.putExtra("service_id",service_id);
                            intent.putExtra("service_type","1001");
                            GartetroLogger.d(TAG,"1001");
                            context.startActivity(intent);
                        }else{
                            Toast.makeText(context,"请先登录",Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(context, LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                });
                data_list.setAdapter(service_adapter);
                data_list.setVisibility(View.VISIBLE);
            } else {
                data_list.setVisibility(View.GONE);
            }
        } else {
            data_list.setVisibility(View.GONE);
        }
    }

    /**
     * Created by a field initializer, so it already exists when registBroadCast passes it in
     * onActivityCreated.
     */
    private BroadcastReceiver mybroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.gartetro.yxzj.UPDATE_FREEWASH_COUNT")) {
                // Re-fetches the count from the server rather than reading anything carried in the
                // intent.
                getFreeCount();
            }
        }
    };

    /**
     * Center x of the thumb in its parent's coordinates, set on ACTION_DOWN and after each move.
     * The selected side is decided from this value, not from the finger's position.
     */
    float lx;
    float ly;


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true below consumes every event, which is what lets f_m keep receiving MOVE
        // and UP after its DOWN.
        switch (v.getId()) {
            case R.id.f_m:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        GartetroLogger.d(TAG, "ACTION_MOVE...");
                        move(v, event);
                        float pxleft = f_a.getRight();
                        float pxRight = f_b.getLeft();
                        // Midpoint of the gap between the two targets. For example, an f_a right
                        // edge of 300 and an f_b left edge of 700 give 500, so lx 450 shows the
                        // exterior image and lx 520 the interior one.
                        float pxCenter = (pxleft + pxRight) / 2.0f;

                        if (lx < pxCenter) {
                            image_big.setImageState(new int[]{1}, true);
                        } else {
                            image_big.setImageState(new int[]{2}, true);
                        }

                        // Reaching or passing an edge snaps the thumb onto that target and sets
                        // selectState mid-drag, but no data loads until ACTION_UP.
                        if(lx<=pxleft){
                            selectState = SelectState.selected_Left;

                            moveToView(v, f_a);
                        }
                        if(lx>=pxRight){
                            selectState = SelectState.selected_Right;
                            moveToView(v, f_b);
                        }

                        break;
                    case MotionEvent.ACTION_DOWN:
                        GartetroLogger.d(TAG, "ACTION_DOWN...");
                        // Integer division happens before widening to float, so left 150 and right
                        // 251 store 401/2 = 200, not 200.5.
                        lx = (v.getLeft() + v.getRight()) / 2;
                        ly = (v.getTop() + v.getBottom()) / 2;
                        break;
                    case MotionEvent.ACTION_UP:
                        float pxleft1 = f_a.getRight();
                        float pxRight1 = f_b.getLeft();
                        float pxCenter1 = (pxleft1 + pxRight1) / 2.0f;
                        // The final side comes only from this midpoint test, whatever selectState
                        // the MOVE snaps left behind.
                        if (lx < pxCenter1) {
                            selectState = SelectState.selected_Left;
                        } else {
                            selectState = SelectState.selected_Right;
                        }

                        GartetroLogger.d(TAG, "ACTION_UP..." + selectState);
                        // Each branch restyles the labels, snaps the thumb onto its target, and
                        // loads or redraws that tab's detail.
                        switch (selectState) {
                            case selected_Left:
                                setWaiguanView();
                                moveToView(v, f_a, "左边");
                                getTypeDetail_a();
                                break;

                            case selected_Right:
                                setNeishiView();
                                moveToView(v, f_b, "右边");
                                getTypeDetail_b();
                                break;
                        }
                        break;
                }

                break;
            case R.id.f_a:
                // Runs for every event of the touch (down, any moves, up), not once per tap, so a
                // cached detail is redrawn on each event.
                selectState = SelectState.selected_Left;
                // The thumb f_m is moved, not the touched frame.
                moveToView(f_m, f_a);
                setWaiguanView();
                getTypeDetail_a();

                break;

            case R.id.f_b:

                selectState = SelectState.selected_Right;
                moveToView(f_m, f_b);
                setNeishiView();
                getTypeDetail_b();

                break;
        }

        return true;
    }

    private void setWaiguanView() {
        // setTextSize(float) takes scaled pixels, so 14 and 10 are sp sizes; the selected label
        // gets the larger size and the normal color.
        tv_waiguan.setTextColor(getResources().getColor(R.color.text_color));
        tv_waiguan.setTextSize(14);
        tv_neishi.setTextColor(getResources().getColor(R.color.text_gray));
        tv_neishi.setTextSize(10);
        // Also resets the big image, since a drag may have left it showing the other state.
        image_big.setImageState(new int[]{1}, true);
    }

    private void setNeishiView() {
        tv_waiguan.setTextColor(getResources().getColor(R.color.text_gray));
        tv_waiguan.setTextSize(10);
        tv_neishi.setTextColor(getResources().getColor(R.color.text_color));
        tv_neishi.setTextSize(14);
        image_big.setImageState(new int[]{2}, true);
    }


    private void move(View v, MotionEvent event) {
        // dx is the finger's raw x minus the thumb's current center. For example, center 200 and
        // rawX 260 give dx 60, moving left 150 to 210 and right 250 to 310, so the new center is
        // 260.
        int dx = (int) (event.getRawX() - lx);
        int dy = 0;        //只允许水平拖动
        int l = v.getLeft() + dx;
        int b = v.getBottom() + dy;
        int r = v.getRight() + dx;
        int t = v.getTop() + dy;
        v.layout(l, t, r, b);
        // Re-reading the center after the move makes the next dx relative to the new position.
        lx = (v.getLeft() + v.getRight()) / 2;
        ly = (v.getTop() + v.getBottom()) / 2;
        v.postInvalidate();
    }

    private void moveToView(View v, View toView, String s) {
        v.layout(toView.getLeft(), toView.getTop(), toView.getRight(), toView.getBottom());
    }

    private void moveToView(View v, View toView) {
        // The thumb takes the target's exact bounds, so it adopts the target's width as well as
        // its position.
        v.layout(toView.getLeft(), toView.getTop(), toView.getRight(), toView.getBottom());
    }

}
