/*
 * Shows a full-screen popup for sharing a club activity with one chat friend, with the friend's
 * name, the activity's title, text and image, and an editable comment. When an activity is given,
 * the constructor fetches a recommend code on a worker thread and posts back to the UI thread to
 * pre-fill the comment box with an invitation text. Send opens a private conversation with the
 * friend, sends a rich-content message carrying the activity as compact JSON, and records a
 * recommendation. If the IM client is not connected, send first connects with the stored token and
 * does all three in the connect listener's success callback. Backdrop and cancel taps only
 * dismiss.
 */
package com.gartetro.yxzj.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.keertech.core.json.Json;
import com.keertech.core.json.JsonFormat;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.club.ActivityDetails;
import com.gartetro.yxzj.bean.club.Share_Bean;
import com.gartetro.yxzj.bean.club.Share_Message_Detail;
import com.gartetro.yxzj.business.httpbusiness.ClubBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.rongyunchat.RongyunHelper;
import com.gartetro.yxzj.utils.ImageLoderUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.RichContentMessage;

/**
 * 优信好友相关的popuWindow
 */
public class YouXinFriendsPopupWindow extends PopupWindow {
    /**
     * Root of the inflated layout; every child view is looked up from it.
     */
    private View mMenuView;
    /**
     * Written by the invite-code callback on the UI thread and read by sendMessage when the
     * message is built.
     */
    EditText et_comment;
    /**
     * Filled from the comment box only when a message is sent; the empty start value is never
     * read.
     */
    private String share_content = "";
    /**
     * When an activity is given, this must be an Activity, because getInviteCode casts it to post
     * its result to the UI thread.
     */
    private Context context;
    private String friend_name;
    /**
     * May be null: then the layout keeps its default title, text and image, no invite code is
     * fetched, and sendMessage and addRecommend do nothing.
     */
    private ActivityDetails activity_detail;
    private String friend_account_id;
    public YouXinFriendsPopupWindow(Context context,String friend_name,String friend_account_id,ActivityDetails activity_detail) {
        super(context);
        this.context = context;
        this.friend_name= friend_name;
        this.activity_detail = activity_detail;
        this.friend_account_id = friend_account_id;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popup_window_youxin_friends, null);
        this.setContentView(mMenuView);
        // Both sizes fill the screen so the translucent background acts as a backdrop, and a tap
        // on pop_layout dismisses the popup.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the comment EditText can take keyboard input while the popup is shown.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimationAlpha);
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.popu_trans_bg));
        this.setBackgroundDrawable(dw);

        // initView must run first, since the invite-code callback writes into et_comment, which
        // initView looks up.
        initView();
        initData();
    }
    private void initView() {
        LinearLayout pop_layout = (LinearLayout) mMenuView.findViewById(R.id.pop_layout);
        pop_layout.setOnClickListener(new ViewClick());
        TextView et_send = (TextView) mMenuView.findViewById(R.id.et_send);
        et_send.setOnClickListener(new ViewClick());
        TextView et_cancel = (TextView) mMenuView.findViewById(R.id.et_cancel);
        et_cancel.setOnClickListener(new ViewClick());

        TextView tv_name = (TextView) mMenuView.findViewById(R.id.tv_name);
        tv_name.setText(friend_name);
        TextView tv_title = (TextView) mMenuView.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) mMenuView.findViewById(R.id.tv_content);
        et_comment = (EditText) mMenuView.findViewById(R.id.et_comment);
        ImageView iv_image = (ImageView) mMenuView.findViewById(R.id.iv_image);
        // Without an activity, the title, text and image keep whatever the layout sets.
        if(activity_detail != null){
            tv_title.setText(activity_detail.getActivity_name());
            tv_content.setText(activity_detail.getActivity_content());
            ImageLoderUtil.getInstance(context).displayImage(iv_image,activity_detail.getActivity_image(),R.mipmap.jiazai_no_img);
        }
    }
    private void initData(){
        if(activity_detail != null){
            getInviteCode();
        }
    }
    /**
     * Written on the worker thread and then read inside the runnable it posts to the UI thread.
     */
    String recommend_code = "";
    /**
     * The recommend code comes from a blocking business call, so it runs on a new thread; only the
     * UI update is posted back through runOnUiThread.
     */
    private void getInviteCode() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = ClubBusiness.getInstance().getRecommendCode(AppConfig.getInstance().getAccount_id(),activity_detail.getActivity_id());
                // getString returns null when the key is absent; TextUtils.isEmpty treats null and
                // "" alike, so then the comment box is left as it is.
                recommend_code = bundle.getString("recommend_code");
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The text is built from the code before the check, but it is used only
                        // when the code is non-empty.
                        String DEFAULT_CONTENT = "输入我的邀请码:" + recommend_code + "享受折扣哦!小伙伴们约起!";
                        if (!TextUtils.isEmpty(recommend_code)) {
                            et_comment.setText(DEFAULT_CONTENT);
                        }
                    }
                });
            }
        }).start();
    }
    /**
     * One listener class serves all three views and picks the action by view id; initView creates
     * a separate instance for each view.
     */
    private class ViewClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pop_layout:
                    dismiss();
                    break;
                case R.id.et_cancel:
                    dismiss();
                    break;
                case R.id.et_send:
                    // When already connected, the chat opens, the share is sent and the
                    // recommendation recorded at once.
                    if(RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED){
                        RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE,friend_account_id,
                                friend_name);
                        sendMessage();
                        addRecommend();
                    }else{
                        // Not connected: the chat, message and recommendation wait for the
                        // listener's onSuccess, and onError only shows a toast asking the user to
                        // log in again.
                        RongyunHelper.getInstance().connet(AppConfig.getInstance().getRongyunToken());
                        RongyunHelper.getInstance().setConnectListener(new RongyunHelper.ConnectListener() {
                            @Override
                            public void onSuccess() {
                                RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE,friend_account_id,
                                        friend_name);
                                sendMessage();
                                addRecommend();
                            }

                            @Override
                            public void onError() {
                                Toast.makeText(context, "请重新登录!", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                    // Runs in both branches at once, so in the not-connected branch the popup is
                    // already dismissed when the callback later reads et_comment.
                    dismiss();
                    break;
            }
        }
    }
    /**
     * The recommendation is recorded on a background thread, and only when there is an activity.
     */
    private void addRecommend() {
        if(activity_detail != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ClubBusiness.getInstance().addRecommend(AppConfig.getInstance().getAccount_id(),activity_detail.getActivity_id());
                }
            }).start();
        }
    }
    /**
     * Sends nothing unless there is an activity and a non-empty friend id. The share bean holds
     * the activity id and name plus message type "1001" and is serialized as compact JSON into the
     * message extra; the visible title is the activity name, the image is the activity image, and
     * the text is the trimmed comment.
     */
    private void sendMessage() {
        GartetroLogger.d("YouXinZhiJian_Log", "friend_account_id : "+friend_account_id);
        if(activity_detail!=null && !TextUtils.isEmpty(friend_account_id)) {
            Share_Bean shareBean = new Share_Bean();

            Share_Message_Detail share_message_detail = new Share_Message_Detail();
            share_message_detail.setActivity_id(activity_detail.getActivity_id());
            share_message_detail.setActivity_name(activity_detail.getActivity_name());
            shareBean.setMessage_data(share_message_detail);
            shareBean.setMessage_type("1001");

            String jsonStr = Json.toJson(shareBean, JsonFormat.compact());
            // Trimming makes a comment of only spaces count as empty, so the fixed default text is
            // sent in its place.
            share_content = et_comment.getText().toString().trim();
            if (TextUtils.isEmpty(share_content)) {
                share_content = "优信指尖新增俱乐部功能了,好玩赶紧参与吧!";
            }
            RichContentMessage richContentMessage = RichContentMessage.obtain(activity_detail.getActivity_name(), share_content, activity_detail.getActivity_image());
            richContentMessage.setExtra(jsonStr);

            // Sent to the same private target as the conversation opened on send; success and
            // failure only show a short toast.
            RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.PRIVATE, friend_account_id, richContentMessage,
                    "优信指尖", "优信指尖", new RongIMClient.SendMessageCallback() {
                        @Override
                        public void onError(Integer messageId, RongIMClient.ErrorCode e) {
                            Toast.makeText(context, "分享失败!", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(Integer integer) {
                            Toast.makeText(context, "分享成功!", Toast.LENGTH_SHORT).show();
                        }


                    }
            );
        }
    }
}
