/*
 * Takes a plate-parsing result passed as intent extras, lists the candidate plate numbers and lets
 * the user pick one or type a plate, then looks up that car's owner. onCreate reads the extras
 * before initView and initData, so initData can fill the list and prefill the edit field with the
 * first candidate. The confirm button runs RequestCarAreaNumberTask with the trimmed text: a found
 * owner opens FriendDescSayHiActivity with that account id, otherwise RankListNoDataActivity
 * opens.
 */
package com.gartetro.yxzj.view.activity.mypeople;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Car_Area_Num_Adapter;
import com.gartetro.yxzj.business.asyntask.friends.RequestCarAreaNumberTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.List;

public class SaoChePaiResultActivity extends BaseFragmentActivity {

    private EditText et_car_area_number;
    private ListView lv;
    private LinearLayout ll_no_resolve;
    private Button btn_confirm;

    private List<String> datas;
    private Car_Area_Num_Adapter adapter = null;
    /**
     * Extras of the launching intent; initData reads its "success" flag and its "car_area_number"
     * list of candidates.
     */
    private Bundle result = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sao_che_pai_result);
        if (getIntent() != null) {
            result = getIntent().getExtras();
        }
        initTopBarForLeft("扫车牌");
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(new ViewVlick());
        et_car_area_number = (EditText) findViewById(R.id.et_car_area_number);
        lv = (ListView) findViewById(R.id.lv);
        ll_no_resolve = (LinearLayout) findViewById(R.id.ll_no_resolve);
    }

    @Override
    protected void initData() {
        super.initData();
        // When parsing succeeded, the candidate list section is shown; it is hidden again only
        // when the candidate list is null or empty.
        if (result.getBoolean("success")) { // 车牌号解析成功
            datas = (List<String>) result.getSerializable("car_area_number");
            ll_no_resolve.setVisibility(View.VISIBLE);
            if (adapter == null) {
                adapter = new Car_Area_Num_Adapter(this, datas);
                lv.setAdapter(adapter);
            } else {
                adapter.setDatas(datas);
                adapter.notifyDataSetChanged();
            }
            lv.setOnItemClickListener(new ItemClick());
            // Prefills the first candidate; with three candidates, the field gets datas.get(0) and
            // the user can tap another row to replace it.
            if (datas != null && datas.size() > 0) {
                et_car_area_number.setText(datas.get(0));
            } else {    // 车牌号解析失败
                ll_no_resolve.setVisibility(View.GONE);
                Toast.makeText(this, "该车牌无法解析，请手动输入车牌号", Toast.LENGTH_SHORT).show();
            }
        } else {                            // 车牌号解析失败
            ll_no_resolve.setVisibility(View.GONE);
            Toast.makeText(this, "该车牌无法解析，请手动输入车牌号", Toast.LENGTH_SHORT).show();
        }
    }

    //条目点击事件
    private class ItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A plain ListView with no extra rows, so position indexes datas directly.
            et_car_area_number.setText(datas.get(position));
        }
    }

    // 按钮监听事件
    private class ViewVlick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            String area_number = et_car_area_number.getText().toString().trim();
            // An empty or whitespace-only plate stops here with a toast and no request.
            if (TextUtils.isEmpty(area_number)) {
                Toast.makeText(SaoChePaiResultActivity.this, "车牌号不能为空！", Toast.LENGTH_SHORT).show();
            } else {
                new RequestCarAreaNumberTask(SaoChePaiResultActivity.this, "正在获取该车主信息...",
                        AppConfig.getInstance().getAccount_id(), area_number,
                        new RequestCarAreaNumberTask.onrequestCarAreaNumberFinishedListener() {

                            @Override
                            public void onrequestCarAreaNumberFinished(Bundle result) {
                                if (result.getBoolean("success")) {
                                    String friend_account_id = result.getString("friend_account_id");
                                    // Passed unchanged as the "type" extra to
                                    // FriendDescSayHiActivity.
                                    String type = "1003";
                                    GartetroLogger.d(TAG, "friend_account_id : " + friend_account_id);
                                    Intent intent = new Intent(SaoChePaiResultActivity.this, FriendDescSayHiActivity.class);
                                    intent.putExtra("friend_account_id", friend_account_id);
                                    intent.putExtra("type", type);
                                    startActivity(intent);
                                } else { // 获取该车的信息失败
                                    Intent intent = new Intent(SaoChePaiResultActivity.this, RankListNoDataActivity.class);
                                    startActivity(intent);
                                }
                            }
                        }).execute();
                // finish runs right after the task starts, not in its callback, so this screen
                // closes whether the lookup succeeds or fails, and the callback then opens the
                // next screen.
                finish();
            }
        }
    }
}
