/*
 * Changes the account nickname. The confirm button rejects blank input; otherwise SaveMiniNameTask
 * sends the trimmed text. On success the new name goes back to the caller as "miniName" with
 * RESULT_OK, and a "com.gartetro.yxzj.refreshuserinfo" broadcast is sent. On failure the server's
 * message is shown in tv_message.
 */
package com.gartetro.yxzj.view.activity.myaccoynt;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.business.asyntask.account.SaveMiniNameTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

public class Change_NikName_Activity extends BaseFragmentActivity {
    private EditText et_mini_name ;
    private TextView tv_message;
    private Button btn_sure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_nikename);
        initView();
    }

    @Override
    protected void initView() {
        initTopBarForLeft("修改昵称");
        et_mini_name =(EditText)findViewById(R.id.et_mini_name);
        tv_message =(TextView)findViewById(R.id.tv_message);
        btn_sure=(Button)findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(new ViewClick());
    }

    /**
     * 修改昵称
     */
    private void changeMiniName() {

        new SaveMiniNameTask(this, "正在修改昵称..", AppConfig.getInstance().getAccount_id(),et_mini_name.getText().toString().trim(),  new SaveMiniNameTask.SaveminiNameFinishedListener() {
            @Override
            public void onSaveminiNameFinishedListener(Bundle result) {
            if (result.getBoolean("success")) {

                // Uses the intent that started this activity as the result data, so its existing
                // extras go back along with the new name.
                Intent data=getIntent();
                data.putExtra("miniName",et_mini_name.getText().toString().trim());
                setResult(RESULT_OK,data);
                finish();
                // The broadcast is sent after finish(); finish only schedules the close, so the
                // activity can still send it here.
                Intent intent1 = new Intent();
                intent1.setAction("com.gartetro.yxzj.refreshuserinfo");
                sendBroadcast(intent1);

            } else {
                    tv_message.setText(""+result.getString("message"));
                    tv_message.setVisibility(View.VISIBLE);
            }
            }
        }).execute();
    }
    private class ViewClick implements View.OnClickListener {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_sure:
                    // Input made only of spaces counts as empty, which matches the trimmed value
                    // that is sent.
                    if (TextUtils.isEmpty(et_mini_name.getText().toString().trim())){
                        tv_message.setText("请输入昵称");
                        tv_message.setVisibility(View.VISIBLE);
                    }else{
                        // Clears an earlier error before the request starts.
                        tv_message.setText("");
                        tv_message.setVisibility(View.GONE);
                        changeMiniName();
                    }
                    break;
            }
        }
    }
}
