/*
 * Shows a friend's profile page: onCreate reads the friend's account id from the launching intent,
 * binds the header and views, then starts a background task whose callback fills in avatar, name,
 * car model, phone, remark and sex icon. The header's right image button opens a dropdown menu,
 * and the remark and call rows open centered popups seeded with the text currently on screen. Each
 * popup is built on first use and reused on later taps. The task callback writes into the view
 * fields, so initView has to run before initData.
 */
package com.gartetro.yxzj.view.activity.mypeople;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.gartetro.core.widget.HeaderLayout;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.FriendDetail;
import com.gartetro.yxzj.business.asyntask.friends.GetFriendsDetailsTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;
import com.gartetro.yxzj.widget.CallPopupWindow;
import com.gartetro.yxzj.widget.FriendSynopsisPopupWindow;
import com.gartetro.yxzj.widget.SetRemarkPopupWindow;

public class FriendSynopsisActivity extends BaseFragmentActivity {

    /**
     * Null when the intent lacks the extra; it is sent to the details task and returned by
     * getFriendAccountId.
     */
    private String friend_account_id;
    private String type;
    private FriendSynopsisPopupWindow friendSynopsisPopupWindow; //popupwindow
    private CallPopupWindow callPopupWindow;
    private SetRemarkPopupWindow setRemarkPopupWindow;

    private TextView tv_phone_num, tv_remark, tv_name, tv_carinfo; // 电话号码,备注,姓名,爱车
    private ImageView iv_head_img, iv_sex; // 头像,性别
    private LinearLayout ll_set_remark, ll_call_phone;// 设置备注,拨打电话

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_friend_synopsis);

        if (getIntent() != null) {
            friend_account_id = getIntent().getStringExtra("friend_account_id");
            type = getIntent().getStringExtra("type");
        }

        // Views are bound first so the fields the task callback writes to are already set.
        initView();

        initData();
    }

    @Override
    protected void initData() {
        super.initData();

        // Passes the loading message, the logged-in user's account id from AppConfig and the
        // friend's id; the listener runs once the task delivers its result bundle.
        new GetFriendsDetailsTask(FriendSynopsisActivity.this, "正在加载好友简介...", AppConfig.getInstance().getAccount_id(), friend_account_id, new GetFriendsDetailsTask.onGetFriendsDetailsFinishedListener() {
            @Override
            public void onGetFriendsDetailsFinished(Bundle resoultBundle) {
                // The details object arrives in the result bundle under the key "FriendDetail".
                FriendDetail friendsDetails = (FriendDetail) resoultBundle.getSerializable("FriendDetail");
                ImageLoader.getInstance().displayImage(friendsDetails.getHead_image(), iv_head_img);
                tv_name.setText(friendsDetails.getMini_name());
                tv_carinfo.setText(friendsDetails.getDefault_vehicle_model());
                tv_phone_num.setText(friendsDetails.getMobile_telephone());
                String friend_remark = friendsDetails.getFriend_remark();
                // A null or empty remark shows the prompt text instead, so a friend with remark ""
                // gets "设置备注" in the row.
                if (friend_remark != null && friend_remark.length() > 0) {
                    tv_remark.setText(friend_remark);
                } else {
                    tv_remark.setText("设置备注");
                }
                String sex_name = friendsDetails.getSex_name();

                // Only an exact match picks the male icon; any other value, including null, gets
                // the other icon.
                if ("男".equals(sex_name)) {
                    iv_sex.setImageResource(R.mipmap.ico_man);
                } else {
                    iv_sex.setImageResource(R.mipmap.ico_famle);
                }
            }
        }).execute();
    }

    @Override
    protected void initView() {
        super.initView();
        initTopBarForBoth("好友简介", R.mipmap.ico_gengduo, new HeaderLayout.onRightImageButtonClickListener() {
            @Override
            public void onClick() {
                initPopupWindow();
            }
        });
        ll_set_remark = (LinearLayout) findViewById(R.id.ll_set_remark);
        ll_call_phone = (LinearLayout) findViewById(R.id.ll_call_phone);
        ll_set_remark.setOnClickListener(new ViewClick());
        ll_call_phone.setOnClickListener(new ViewClick());
        tv_phone_num = (TextView) findViewById(R.id.tv_phone_num);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        tv_name = (TextView) findViewById(R.id.tv_friend_name);
        tv_carinfo = (TextView) findViewById(R.id.tv_friend_carinfo);

        iv_head_img = (ImageView) findViewById(R.id.iv_head_img);
        iv_sex = (ImageView) findViewById(R.id.iv_friend_sex);
    }

    private void initPopupWindow() {
        // Built once and kept, so repeated taps on the header button reuse the same window.
        if (friendSynopsisPopupWindow == null) {
            friendSynopsisPopupWindow = new FriendSynopsisPopupWindow(FriendSynopsisActivity.this);
        }
        friendSynopsisPopupWindow.showAsDropDown(findViewById(R.id.header_layout_rightview_container));
    }

    //点击了拨打电话
    private void initCallPhonePopupWindow() {
        // The number is copied when the popup is first created; because the popup is reused, later
        // text changes in tv_phone_num do not reach it.
        if (callPopupWindow == null) {
            callPopupWindow = new CallPopupWindow(this, tv_phone_num.getText().toString());
        }
        callPopupWindow.showAtLocation((View) findViewById(R.id.ll_main), Gravity.CENTER, 0, 0);
    }

    //点击了设置备注
    private void initSetRemarkPopupWindow() {
        // The seed text is taken only on first creation and may be the "设置备注" prompt rather than a
        // real remark.
        if (setRemarkPopupWindow == null) {
            setRemarkPopupWindow = new SetRemarkPopupWindow(this, tv_remark.getText().toString(), new SetRemarkPopupWindow.SetRemarkFinishListener() {
                @Override
                public void onRemarked(String remarkName) {
                    // Updates only the displayed remark, so the row shows the new name without
                    // reloading the details.
                    tv_remark.setText(remarkName);
                }
            });
        }
        setRemarkPopupWindow.showAtLocation((View) findViewById(R.id.ll_main), Gravity.CENTER, 0, 0);
    }

    /**
     * Returns the id read from the intent, or null if that extra was missing.
     */
    public String getFriendAccountId() {
        return friend_account_id;
    }


    /**
     * One handler type dispatched by view id; both rows get their own instance, and clicks from
     * any other id do nothing.
     */
    private class ViewClick implements View.OnClickListener {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_set_remark:
                    initSetRemarkPopupWindow();
                    break;
                case R.id.ll_call_phone:
                    initCallPhonePopupWindow();
                    break;
            }
        }
    }

}
