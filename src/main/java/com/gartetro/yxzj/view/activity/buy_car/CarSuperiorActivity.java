/*
 * Works as a car hub screen. Tiles open rescue, Chinese or imported car markets (type "1001" or
 * "1002"), a parts shop, insurance and maintenance. Two preview slots show new cars taken from the
 * "car_info" extra: initData puts the "1001" item into the b image and title and the "1002" item
 * into the a ones. When an item has positive image dimensions, the matching frame is resized to
 * screen width at the image's aspect ratio. Tapping a preview searches newCars again and opens
 * CarDetailActivity with that car's id. onCreate reads newCars, initView binds the views, and only
 * then can initData fill them.
 */
package com.gartetro.yxzj.view.activity.buy_car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.buy_car.CarItem;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.ImageLoderUtil;
import com.gartetro.yxzj.view.activity.car_maintenance.Car_Maintenance_ShoppingList_Activity;
import com.gartetro.yxzj.view.activity.insurance.Insurance_Main;
import com.gartetro.yxzj.view.activity.my_rescue.My_Rescue_Map_List_Activity;
import com.gartetro.yxzj.view.activity.ygw.YouShop_Activity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.List;

public class CarSuperiorActivity extends BaseFragmentActivity {

    private LinearLayout ll_rescue;
    private RelativeLayout rl_made_in_china;
    private RelativeLayout rl_import_car;
    private RelativeLayout rl_car_parts;
    private RelativeLayout rl_car_insurance;
    private RelativeLayout pxjk_rl_jinkoucar;
    private RelativeLayout pxjk_rl_zhongguicar;

    private ImageView iv_new_car_b;
    private ImageView iv_new_car_a;
    private TextView tv_new_car_a;
    private TextView tv_new_car_b;
    /**
     * Cars from the "car_info" extra, read both by initData and by the preview click cases, which
     * each check it for null and empty.
     */
    private List<CarItem> newCars;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_superior);
        if (getIntent() != null) {
            // getSerializableExtra gives null for a missing extra, which leaves the previews at
            // their layout defaults.
            newCars = (List<CarItem>) getIntent().getSerializableExtra("car_info");
        }
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        initTopBarForLeft("车");
        ll_rescue = (LinearLayout) findViewById(R.id.ll_rescue);
        // Each view gets its own ViewClick; the instances hold no state, so they all behave the
        // same.
        ll_rescue.setOnClickListener(new ViewClick());
        rl_made_in_china = (RelativeLayout) findViewById(R.id.rl_made_in_china);
        rl_made_in_china.setOnClickListener(new ViewClick());
        rl_import_car = (RelativeLayout) findViewById(R.id.rl_import_car);
        rl_import_car.setOnClickListener(new ViewClick());
        rl_car_parts = (RelativeLayout) findViewById(R.id.rl_car_parts);
        rl_car_parts.setOnClickListener(new ViewClick());
        rl_car_insurance = (RelativeLayout) findViewById(R.id.rl_car_insurance);
        rl_car_insurance.setOnClickListener(new ViewClick());
        // The maintenance tile is not kept in a field because only its listener is needed.
        findViewById(R.id.rl_car_maintenance).setOnClickListener(new ViewClick());
        pxjk_rl_jinkoucar = (RelativeLayout) findViewById(R.id.pxjk_rl_jinkoucar);
        pxjk_rl_jinkoucar.setOnClickListener(new ViewClick());
        pxjk_rl_zhongguicar = (RelativeLayout) findViewById(R.id.pxjk_rl_zhongguicar);
        pxjk_rl_zhongguicar.setOnClickListener(new ViewClick());
        iv_new_car_a = (ImageView) findViewById(R.id.iv_new_car_a);
        iv_new_car_a.setOnClickListener(new ViewClick());
        iv_new_car_b = (ImageView) findViewById(R.id.iv_new_car_b);
        iv_new_car_b.setOnClickListener(new ViewClick());
        tv_new_car_a = (TextView) findViewById(R.id.tv_new_car_a);
        tv_new_car_b = (TextView) findViewById(R.id.tv_new_car_b);

    }

    @Override
    protected void initData() {
        super.initData();
        if (newCars != null && newCars.size() > 0) {
            // Later items of the same class overwrite earlier ones, so the last "1001" and the
            // last "1002" item are shown, and items of any other class are ignored. The click
            // cases pick the same last items.
            for (CarItem item : newCars) {
                if ("1001".equals(item.getCar_class())) {
                    ImageLoderUtil.getInstance(this).displayImage(iv_new_car_b, item.getImage_url(), R.mipmap.jiazai_no_img, 10);
                    tv_new_car_b.setText(item.getCar_name());
                    // Both sizes must be positive before measuring, which keeps imgwidth non-zero
                    // for the division; without them the frame keeps its layout size.
                    if (item.getImage_width() > 0 && item.getImage_height() > 0) {
                        mesureCarImage_b(item.getImage_width(), item.getImage_height());
                    }
                } else if ("1002".equals(item.getCar_class())) {
                    ImageLoderUtil.getInstance(this).displayImage(iv_new_car_a, item.getImage_url(), R.mipmap.jiazai_no_img, 10);
                    tv_new_car_a.setText(item.getCar_name());
                    if (item.getImage_width() > 0 && item.getImage_height() > 0) {
                        mesureCarImage_a(item.getImage_width(), item.getImage_height());
                    }
                }
            }
        }

    }

    /**
     * 根据手机的分辨率设定新车预览控件的尺寸
     */
    private void mesureCarImage_a(int imgwidth, int imgheight) {
        try {
            // The height scales the image to full screen width. For example, a 1080-pixel screen
            // and an 800x600 image give 1080 * 600 / 800 = 810. Multiplying before dividing
            // matters in integer arithmetic, since 600 / 800 alone is 0.
            int width = AppConfig.getInstance().getScreenWidth();
            int height = width * imgheight / imgwidth;
            FrameLayout fm_car_a = (FrameLayout) findViewById(R.id.fm_car_a);
            // These LinearLayout params replace the frame's old params whole, which is why the
            // 12-pixel top margin is set again. FILL_PARENT keeps the frame at its parent's full
            // width.
            LinearLayout.LayoutParams layoutParams_a = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height);
            layoutParams_a.topMargin = 12;
            fm_car_a.setLayoutParams(layoutParams_a);
        } catch (Exception e) {
            GartetroLogger.e(TAG, e);
        }
    }

    /**
     * Same computation as mesureCarImage_a, applied to fm_car_b for the "1001" preview.
     */
    private void mesureCarImage_b(int imgwidth, int imgheight) {
        try {
            int width = AppConfig.getInstance().getScreenWidth();
            int height = width * imgheight / imgwidth;
            FrameLayout fm_car_b = (FrameLayout) findViewById(R.id.fm_car_b);
            LinearLayout.LayoutParams layoutParams_b = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height);
            layoutParams_b.topMargin = 12;
            fm_car_b.setLayoutParams(layoutParams_b);
        } catch (Exception e) {
            GartetroLogger.e(TAG, e);
        }
    }

    /**
     * Sends every clickable view of this screen to its target by id; an id without a case does
     * nothing.
     */
    private class ViewClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_rescue: //救援
                    Intent intent = new Intent(CarSuperiorActivity.this, My_Rescue_Map_List_Activity.class);
                    startActivity(intent);
                    break;

                // Both rl_made_in_china and pxjk_rl_zhongguicar open the market with type "1001",
                // and both import tiles pass "1002", so each pair leads to the same screen.
                case R.id.rl_made_in_china: //中国车
                    Intent intentC = new Intent(CarSuperiorActivity.this, YouXinCarMarketActivity.class);
                    intentC.putExtra("type", "1001");
                    startActivity(intentC);
                    break;

                case R.id.rl_import_car: //进口车
                    Intent intenti = new Intent(CarSuperiorActivity.this, YouXinCarMarketActivity.class);
                    intenti.putExtra("type", "1002");
                    startActivity(intenti);
                    break;
                case R.id.rl_car_parts:
                    Intent intentYouShop = new Intent(CarSuperiorActivity.this, YouShop_Activity.class);
                    // The shop receives a from_type text extra naming the parts category.
                    intentYouShop.putExtra("from_type", "汽车配件");
                    startActivity(intentYouShop);
                    break;
                case R.id.rl_car_insurance:
                    Intent intenti2 = new Intent(CarSuperiorActivity.this, Insurance_Main.class);
                    startActivity(intenti2);
                    break;
                case R.id.rl_car_maintenance: //汽车维保
                    // Opens the maintenance list without any extras.
                    startActivity(new Intent(CarSuperiorActivity.this, Car_Maintenance_ShoppingList_Activity.class));
                    break;
                case R.id.pxjk_rl_jinkoucar:
                    Intent intentjk = new Intent(CarSuperiorActivity.this, YouXinCarMarketActivity.class);
                    intentjk.putExtra("type", "1002");
                    startActivity(intentjk);
                    break;
                // Opens the last item of class "1002", the one shown in the a views. Nothing
                // happens when no such item exists.
                case R.id.iv_new_car_a:
                    String car_id_a = null;
                    if (newCars != null && newCars.size() > 0) {
                        for (CarItem item : newCars) {
                            if ("1002".equals(item.getCar_class())) {
                                car_id_a = item.getCar_id();
                            }
                        }
                    }
                    if (car_id_a != null) {
                        Intent intent2 = new Intent(CarSuperiorActivity.this, CarDetailActivity.class);
                        intent2.putExtra("car_id", car_id_a);
                        startActivity(intent2);
                    }
                    break;
                case R.id.pxjk_rl_zhongguicar:
                    Intent intentzg = new Intent(CarSuperiorActivity.this, YouXinCarMarketActivity.class);
                    intentzg.putExtra("type", "1001");
                    startActivity(intentzg);
                    break;
                // Opens the last item of class "1001", the one shown in the b views. Nothing
                // happens when no such item exists.
                case R.id.iv_new_car_b:
                    String car_id_b = null;
                    if (newCars != null && newCars.size() > 0) {
                        for (CarItem item : newCars) {
                            if ("1001".equals(item.getCar_class())) {
                                car_id_b = item.getCar_id();
                            }
                        }
                    }
                    if (car_id_b != null) {
                        Intent intent3 = new Intent(CarSuperiorActivity.this, CarDetailActivity.class);
                        intent3.putExtra("car_id", car_id_b);
                        startActivity(intent3);
                    }
                    break;
            }
        }
    }

}
