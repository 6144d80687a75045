/*
 * Shows one redeemable points product. On creation it reads the product id from the launching
 * intent, binds the views, and starts an async detail request. The request's callback fills in the
 * name, points price, description, rules, product code and an image banner, or shows the server
 * message on failure. Tapping the redeem row opens the confirmation screen for the same id as a
 * result request. When that screen reports result code 1, this screen passes 1 back to its own
 * caller and closes.
 */
package com.gartetro.yxzj.view.activity.ygw;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.IntegrallMall_Detail;
import com.gartetro.yxzj.bean.ProductImage;
import com.gartetro.yxzj.business.asyntask.ygw.GetScoreDetailTask;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.List;

/**
 * 兑换商品详情
 */
public class Score_Detail_Activity extends BaseFragmentActivity {

    private LinearLayout ll_back;
    private LinearLayout ll_dh;
    private TextView score_name;
    private TextView score_num;
    private TextView score_price;
    private TextView score_desc;
    private TextView score_rule;
    /**
     * Product id taken from the intent extra score_id; it is null if the extra is absent, and is
     * passed as-is both to the detail request and to the confirmation screen.
     */
    private String score_id;
    //广告栏
    private ConvenientBanner convenientBanner;
    //前往兑换商品界面
    public static int DUIHUAN_GOOD = 10000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.score_details);
        score_id = getIntent().getStringExtra("score_id");
        // Views must be bound before the request starts, since the callback writes into them.
        initView();
        getGoodDetail();
    }

    @Override
    protected void initView() {

        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new ViewClick());

        convenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
        score_name = (TextView) findViewById(R.id.score_name);
        score_num = (TextView) findViewById(R.id.score_num);
        score_price = (TextView) findViewById(R.id.score_price);
        score_desc = (TextView) findViewById(R.id.score_desc);
        score_rule = (TextView) findViewById(R.id.score_rule);
        ll_dh = (LinearLayout) findViewById(R.id.ll_dh);
        ll_dh.setOnClickListener(new ViewClick());

    }

    //查询兑换商品详情
    private void getGoodDetail() {

        new GetScoreDetailTask(Score_Detail_Activity.this, "正在获取商品详情...", score_id, new GetScoreDetailTask.GetScoreDetailFinishedListener() {
            @Override
            public void onGetScoreDetailFinishedListener(Bundle result) {

                // The task reports through the Bundle: on success the detail object is read from
                // score_detail, otherwise message holds the text to show.
                if (result.getBoolean("success")) {
                    IntegrallMall_Detail score_detail = (IntegrallMall_Detail) result.getSerializable("score_detail");
                    score_name.setText(score_detail.getProduct_name());
                    score_price.setText("积分：" + score_detail.getProduct_integral());
                    score_desc.setText(score_detail.getProduct_desc());
                    score_rule.setText(score_detail.getProduct_rule());
                    score_num.setText("商品编号:" + score_detail.getProduct_code());
                    List<ProductImage> images = score_detail.getImage_list();
                    // Each banner page is built by a holder created here, with image_list
                    // supplying the pages; a click on a page is only logged along with the
                    // banner's current index.
                    convenientBanner.setPages(
                            new CBViewHolderCreator<ProductImageHolderView>() {
                                @Override
                                public ProductImageHolderView createHolder() {
                                    return new ProductImageHolderView(new ProductImageHolderView.ItemClick() {
                                        @Override
                                        public void onItemClick(View v) {
                                            GartetroLogger.d(TAG, "点击位置: " + convenientBanner.index);
                                        }
                                    });
                                }
                            }, images)
                            .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                            .setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer);

                } else {
                    // Concatenating with an empty string turns a missing message into the text
                    // null instead of handing null to the toast.
                    Toast.makeText(Score_Detail_Activity.this, "" + result.get("message"), Toast.LENGTH_SHORT).show();
                }
            }
        }).execute();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 from the confirmation screen counts as a completed redemption; any
        // other code, such as the canceled result from a back press, leaves this screen open.
        if (requestCode == DUIHUAN_GOOD && resultCode == 1) {
            setResult(1);
            finish();
        }
    }

    /**
     * One listener class serves both the back row and the redeem row, dispatching on view id; a
     * separate instance is created for each row.
     */
    private class ViewClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_back:
                    finish();
                    break;
                case R.id.ll_dh:
                    //兑换商品
                    Intent intent = new Intent(Score_Detail_Activity.this, Score_Confirm_Activity.class);
                    intent.putExtra("score_id", score_id);
                    startActivityForResult(intent, DUIHUAN_GOOD);
                    break;
            }
        }
    }
}
