/*
 * Shows the settings screen for one friend, who is identified by the FriendDetail passed in the
 * friend_detail extra. Each row becomes an action: building a group, recommending the friend,
 * clearing the chat, reporting, deleting, switching two moment-visibility flags and switching
 * message notifications. Server changes run in background tasks backed by FriendBusiness, while
 * chat state goes through the RongIM client. Fields tie the steps together: friend_account_id is
 * set in onCreate before initView, and every action uses it. isRead and isAllow mirror the two
 * toggles, curstatus mirrors the notification state, and isClick decides whether the back arrow
 * returns FRIEND_MOMENT to the caller.
 */
package com.gartetro.yxzj.view.activity.mypeople;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.util.AndroidUtil;
import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.core.widget.HeaderLayout;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.FriendDetail;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.asyntask.friends.SaveIsAllowReadMyMomentTask;
import com.gartetro.yxzj.business.asyntask.friends.SaveIsReadFriendMomentTask;
import com.gartetro.yxzj.business.httpbusiness.FriendBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.rongyunchat.Create_Group_Activity;
import com.gartetro.yxzj.view.activity.login.LoginActivity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import io.rong.imkit.RongIM;
import io.rong.imkit.RongIMClientWrapper;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.Timer;
import java.util.TimerTask;

public class FriendSettingActivity extends BaseFragmentActivity {
    /**
     * Result code handed back through the header back arrow once at least one moment-visibility
     * setting was saved successfully.
     */
    public static final int FRIEND_MOMENT=100;
    private Button btn_delete_friend;
    private LinearLayout ll_report;
    private String friend_account_id;

    private ToggleButton tbt_save_isread_friend_moment;
    private ToggleButton tbt_save_isallow_friend_moment;
    private LinearLayout ll_build_group;
    private LinearLayout ll_recommend_friend;
    private LinearLayout ll_msg_without_interruption;
    private LinearLayout ll_clear_chat;
    /**
     * Image used as a two-state switch through its selected flag: selected means the conversation
     * is in do-not-disturb, unselected means notifications are on.
     */
    private ImageView tbtn_msg_without_interruption;
    private boolean conversationNotificationStatus;

    private FriendDetail friendDetail;
    /**
     * Mirror the two toggles in inverted form. isRead is false exactly when the friend's is_read
     * flag is "0" and its toggle is checked, and isAllow does the same for is_allow. The click
     * handlers flip these first and roll them back if the save fails.
     */
    private boolean isRead;
    private boolean isAllow;
    /**
     * Last known notification status value of the private conversation, where 0 is treated as
     * do-not-disturb and 1 as notify. It starts at 0, so a click that comes before the status
     * query answers requests NOTIFY.
     */
    private int curstatus;
    /**
     * Progress dialog shown while a notification change is pending; each createDialog call
     * replaces it with a new one.
     */
    private CustomProgressDialog dialog;
    /**
     * Set once either moment setting saves successfully; only then does the back arrow set the
     * FRIEND_MOMENT result before finishing.
     */
    private boolean isClick=false;
    /**
     * Clear-chat popup. Each initpopuwindow call recreates it, so dismissPopup only closes the
     * most recent one.
     */
    private PopupWindow popupWindow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_setting);
        // If the extra is missing, friend_account_id stays null. initView reads friendDetail
        // without a guard, so this screen expects the friend_detail extra to be present.
        if (getIntent()!=null){
            friendDetail= (FriendDetail) getIntent().getSerializableExtra("friend_detail");
            if (friendDetail!=null){
                friend_account_id=friendDetail.getFriend_account_id();
            }
        }
        initTopBarForLeft("设置", R.drawable.base_action_bar_back_bg_selector,
                new HeaderLayout.onLeftImageButtonClickListener() {
                    @Override
                    public void onClick() {
                        // Only this header arrow sets the result; it passes back the same intent
                        // the activity was started with.
                        if (isClick){
                            setResult(FRIEND_MOMENT, getIntent());
                        }
                        finish();
                    }
                });
        // initView must run after friend_account_id is assigned, because it queries the
        // conversation status with that id.
        initView();
        initData();
    }

    @Override
    protected void initView() {
        btn_delete_friend = (Button) findViewById(R.id.btn_delete_friend);
        ll_report = (LinearLayout) findViewById(R.id.ll_report);
        ll_build_group = (LinearLayout) findViewById(R.id.ll_build_group);
        ll_recommend_friend = (LinearLayout) findViewById(R.id.ll_recommend_friend);
        ll_msg_without_interruption = (LinearLayout) findViewById(R.id.ll_msg_without_interruption);
        ll_clear_chat = (LinearLayout) findViewById(R.id.ll_clear_chat);

        // Each view gets its own ViewClick, but the class holds no state and dispatches purely by
        // view id.
        btn_delete_friend.setOnClickListener(new ViewClick());
        ll_report.setOnClickListener(new ViewClick());
        ll_build_group.setOnClickListener(new ViewClick());
        ll_recommend_friend.setOnClickListener(new ViewClick());
        ll_msg_without_interruption.setOnClickListener(new ViewClick());
        ll_clear_chat.setOnClickListener(new ViewClick());

        tbtn_msg_without_interruption= (ImageView) findViewById(R.id.tbtn_msg_without_interruption);
        tbtn_msg_without_interruption.setOnClickListener(new MsgWithoutInterruptionButtonClick());

        tbt_save_isread_friend_moment = (ToggleButton) findViewById(R.id.tbt_save_isread_friend_moment);
        tbt_save_isread_friend_moment.setOnClickListener(new SaveIsReadFriendMomentButtonClick());

        tbt_save_isallow_friend_moment = (ToggleButton) findViewById(R.id.tbt_save_isallow_friend_moment);
        tbt_save_isallow_friend_moment.setOnClickListener(new SaveIsAllowFriendMomentButtonClick());

        // Example: is_read "0" gives a checked toggle and isRead false, while any other value,
        // null included, gives an unchecked toggle and isRead true. The same mapping applies to
        // is_allow below.
        if ("0".equals(friendDetail.getIs_read())){
            tbt_save_isread_friend_moment.setChecked(true);
            isRead=false;
        }else {
            tbt_save_isread_friend_moment.setChecked(false);
            isRead=true;
        }

        if ("0".equals(friendDetail.getIs_allow())){
            tbt_save_isallow_friend_moment.setChecked(true);
            isAllow=false;
        }else {
            tbt_save_isallow_friend_moment.setChecked(false);
            isAllow=true;
        }


        RongIM.getInstance().getRongIMClient();
        // Reads the status asynchronously, and the callback updates curstatus and the icon. A
        // value other than 0 or 1 is stored in curstatus but leaves the icon as it was. On error
        // nothing changes, so curstatus keeps its default 0.
        RongIMClientWrapper.getInstance().getConversationNotificationStatus(Conversation.ConversationType.PRIVATE, friend_account_id, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                curstatus=conversationNotificationStatus.getValue();
                switch (conversationNotificationStatus.getValue()){
                    case 0:
                        GartetroLogger.d(TAG,"不打扰:"+conversationNotificationStatus.getValue());
                        tbtn_msg_without_interruption.setSelected(true);
                        break;
                    case 1:
                        GartetroLogger.d(TAG,"打扰:"+conversationNotificationStatus.getValue());
                        tbtn_msg_without_interruption.setSelected(false);
                        break;
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }
    /**
     * Creates and shows a new dialog on every call. Touching outside does not close it, but the
     * back key does.
     */
    private void createDialog(String title) {
        dialog = new CustomProgressDialog(FriendSettingActivity.this,
                R.style.CustomProgressDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setMessage(title);
        dialog.setMaxProgress(60);
        dialog.startProgressDialog(title);
    }
    /**
     * Guarded so that a callback arriving before any dialog exists, or after it was already
     * closed, does nothing.
     */
    private void cancelDialog(){
        if (dialog!=null&&dialog.isShowing()){
            dialog.cancel();
        }
    }
    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
    /**
     * Shared click dispatcher for the screen's rows and, through initpopuwindow, for the popup's
     * two rows. That is why it also handles ll_cancle and ll_clear_chat_msg.
     */
    private class ViewClick implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.ll_build_group:
                    // Both launches pass only the friend id, under the friend_account_id extra.
                    Intent intent=new Intent(FriendSettingActivity.this, Create_Group_Activity.class);
                    intent.putExtra("friend_account_id",friend_account_id);
                    startActivity(intent);
                    break;
                case R.id.ll_recommend_friend:
                    Intent intent1=new Intent(FriendSettingActivity.this, RecommendFriendActivty.class);
                    intent1.putExtra("friend_account_id",friend_account_id);
                    startActivity(intent1);
                    break;
                case R.id.ll_clear_chat:
                    initpopuwindow();
                    break;
                case R.id.ll_report:
                    report();
                    break;
                case R.id.btn_delete_friend:
                    delete();
                    break;
                case R.id.ll_cancle:
                    dismissPopup();
                    break;
                case R.id.ll_clear_chat_msg:
                    // Clears the local message history of the private conversation with this
                    // friend. The popup closes either way and a toast reports the outcome.
                    RongIM.getInstance().getRongIMClient().clearMessages(Conversation.ConversationType.PRIVATE, friend_account_id, new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            dismissPopup();
                            Toast.makeText(FriendSettingActivity.this,"清除成功！",Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            dismissPopup();
                            Toast.makeText(FriendSettingActivity.this,"清除失败！",Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;

            }

        }
    }


    /**
     * 删除朋友
     */
    public void delete(){

        // Without a stored account id, the user is sent to login instead of seeing the
        // confirmation dialog.
        if (TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
            Toast.makeText(this, "请先登录!", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            // Two dialogs are stacked: first a full-screen background dialog sized to the display,
            // then the confirmation dialog. The dismiss listener on the confirmation also closes
            // the background, so both vanish together whether the user cancels, confirms or
            // presses back.
            View containerBgView = LayoutInflater.from(FriendSettingActivity.this).inflate(R.layout.dialog_bg, null);
            final Dialog bgdialog = new Dialog(FriendSettingActivity.this, R.style.bg_dialog);
            bgdialog.setContentView(containerBgView);
            Window dialogWindow = bgdialog.getWindow();
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.width = AndroidUtil.getDisplayWidth();
            layoutParams.height = AndroidUtil.getDisplayHeight();
            dialogWindow.setAttributes(layoutParams);
            bgdialog.show();

            View containerdeleteView = LayoutInflater.from(FriendSettingActivity.this).inflate(R.layout.pop_delete_my_comment, null);
            final Dialog deletedialog = new Dialog(FriendSettingActivity.this, R.style.custom_dialog);
            deletedialog.setContentView(containerdeleteView);
            Window deletedialogWindow = deletedialog.getWindow();
            WindowManager.LayoutParams deletelayoutParams = deletedialogWindow.getAttributes();
            deletelayoutParams.width = AndroidUtil.getDisplayWidth();
            deletelayoutParams.height = AndroidUtil.getDisplayHeight();
            deletedialog.show();
            deletedialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    bgdialog.dismiss();
                }
            });
            containerdeleteView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login is checked again at confirm time, because the account id is read fresh
                    // from AppConfig on each call.
                    if (TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())){
                        Toast.makeText(FriendSettingActivity.this, "请先登录!", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(FriendSettingActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }else {
                        // BaseCustomDialogTask runs deleteFriend off the UI thread and hands its
                        // Bundle to onPostExecute. The "success" entry decides the outcome, and
                        // "message" supplies the error text.
                        new BaseCustomDialogTask(FriendSettingActivity.this, "") {
                            @Override
                            protected Bundle doInBackground(Integer... params) {
                                FriendBusiness busi = FriendBusiness.getInstance();
                                return busi.deleteFriend(AppConfig.getInstance().getAccount_id(), friend_account_id);
                            }

                            @Override
                            protected void onPostExecute(Bundle bundle) {
                                super.onPostExecute(bundle);
                                if (bundle != null && bundle.getBoolean("success")) {
                                    Toast.makeText(FriendSettingActivity.this, "删除成功!", Toast.LENGTH_LONG).show();
                                    // On success the local chat conversation is removed and two
                                    // broadcasts announce the change, the delete one carrying the
                                    // friend id. RESULT_OK then informs the caller, and finish
                                    // closes this screen.
                                    RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.PRIVATE,friend_account_id);
                                    Intent intent = new Intent("com.gartetro.yxzj.ACTION_ADDFREND_SUCCESS");
                                    sendBroadcast(intent);
                                    Intent intent1 = new Intent("com.gartetro.yxzj.ACTION_DELETEFREND_SUCCESS");
                                    intent1.putExtra("friend_account_id", friend_account_id);
                                    sendBroadcast(intent1);
                                    setResult(RESULT_OK, getIntent());
                                    finish();
                                } else {
                                    // A null Bundle falls back to a fixed failure text instead of
                                    // a server message.
                                    Toast.makeText(FriendSettingActivity.this, bundle != null ? bundle.getString("message") : "删除失败!", Toast.LENGTH_LONG).show();
                                }
                                // Runs on both outcomes, and through the dismiss listener it also
                                // closes the background dialog.
                                deletedialog.dismiss();
                            }
                        }.execute();
                    }

                }
            });
            containerdeleteView.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deletedialog.dismiss();
                }
            });
        }
    }
    /**
     * 举报
     */
    public void report(){
        if (TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
            Toast.makeText(this, "请先登录!", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            // Uses the same two-dialog pattern as delete. The report dialog starts with the
            // keyboard hidden, resizes for it, and takes the display width.
            View containerBgView = LayoutInflater.from(FriendSettingActivity.this).inflate(R.layout.dialog_bg, null);
            final Dialog bgdialog = new Dialog(FriendSettingActivity.this, R.style.bg_dialog);
            bgdialog.setContentView(containerBgView);
            Window dialogWindow = bgdialog.getWindow();
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.width = AndroidUtil.getDisplayWidth();
            layoutParams.height = AndroidUtil.getDisplayHeight();
            dialogWindow.setAttributes(layoutParams);
            bgdialog.show();

            final View containerreportView = LayoutInflater.from(FriendSettingActivity.this).inflate(R.layout.pop_report_others_comment, null);
            final Dialog reportdialog = new Dialog(FriendSettingActivity.this, R.style.custom_dialog);
            reportdialog.setContentView(containerreportView);
            Window repostdialogWindow = reportdialog.getWindow();
            repostdialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            WindowManager.LayoutParams deletelayoutParams = repostdialogWindow.getAttributes();
            deletelayoutParams.width = AndroidUtil.getDisplayWidth();
            reportdialog.show();
            reportdialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    bgdialog.dismiss();
                }
            });
            /**
             * 定时任务：切换软键盘
             */
            final Timer timer = new Timer();
            // Runs once, on the Timer's own thread, 300 ms after the dialog shows. toggleSoftInput
            // flips the keyboard, so starting from hidden it brings it up for the reason field.
            // cancel then ends the Timer's thread.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    timer.cancel();
                }
            }, 300);
            containerreportView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditText report_reason_et = (EditText) containerreportView.findViewById(R.id.report_reason);
                    // An empty reason closes the dialog with a prompt and sends nothing, so the
                    // user must open report again to retry.
                    if (TextUtils.isEmpty(report_reason_et.getText().toString())){
                        reportdialog.dismiss();
                        Toast.makeText(FriendSettingActivity.this,"请输入举报理由",Toast.LENGTH_LONG).show();
                    }else {
                        // The reason is copied into a final local so the anonymous background task
                        // can read it.
                        final String report_reason=report_reason_et.getText().toString();
                        new BaseCustomDialogTask(FriendSettingActivity.this,""){
                            @Override
                            protected Bundle doInBackground(Integer... params) {
                                FriendBusiness busi=FriendBusiness.getInstance();
                                return busi.reportFriend(AppConfig.getInstance().getAccount_id(), friend_account_id, report_reason);
                            }

                            @Override
                            protected void onPostExecute(Bundle bundle) {
                                super.onPostExecute(bundle);
                                if (bundle!=null&&bundle.getBoolean("success")){
                                    Toast.makeText(FriendSettingActivity.this,"举报成功!", Toast.LENGTH_LONG).show();
                                }else {
                                    Toast.makeText(FriendSettingActivity.this,bundle!=null?bundle.getString("message"):"举报失败!", Toast.LENGTH_LONG).show();
                                }
                                // The dialog closes on every outcome, which also dismisses the
                                // background dialog.
                                reportdialog.dismiss();
                            }
                        }.execute();
                    }

                }
            });
            containerreportView.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportdialog.dismiss();
                }
            });
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Flips isRead, sends the matching is_read value to the server, and on failure restores the
     * previous state.
     */
    private class SaveIsReadFriendMomentButtonClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The flip comes first so the sent value matches the toggle's new state. Example:
            // is_read was "1" and isRead was true; a click checks the toggle, isRead becomes
            // false, and "0" is sent.
            isRead=!isRead;
            String is_read;
            if (!isRead){
                is_read="0";
            }else {
                is_read="1";
            }
            new SaveIsReadFriendMomentTask(FriendSettingActivity.this, "", AppConfig.getInstance().getAccount_id(), friend_account_id, is_read,new SaveIsReadFriendMomentTask.onSaveIsReadFriendMomentFinishedListener(){

                @Override
                public void onSaveIsReadFriendMomentFinished(Bundle result) {
                    // result is read without a null check, so the task is expected to always
                    // deliver a Bundle. On success, isClick is set and UPDATA_FRIEND_DETAIL is
                    // broadcast.
                    if (result.getBoolean("success")){
                        isClick=true;
                        Intent intent1 = new Intent("UPDATA_FRIEND_DETAIL");
                        sendBroadcast(intent1);
                    }else {
                        // Failure undoes the flip and sets the toggle, which the click already
                        // changed, back to !isRead so the view and the field agree again.
                        isRead=!isRead;
                        tbt_save_isread_friend_moment.setChecked(!isRead);
                        Toast.makeText(FriendSettingActivity.this,result.getString("message"),Toast.LENGTH_SHORT).show();
                    }
                }
            }).execute();
        }
    }

    private class SaveIsAllowFriendMomentButtonClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Works like the is_read handler but for is_allow, sent through
            // SaveIsAllowReadMyMomentTask. Example: isAllow false means "0" was stored; a click
            // makes it true and sends "1".
            isAllow=!isAllow;
            String is_allow;
            if (!isAllow){
                is_allow="0";
            }else {
                is_allow="1";
            }
            new SaveIsAllowReadMyMomentTask(FriendSettingActivity.this, "", AppConfig.getInstance().getAccount_id(), friend_account_id, is_allow,new SaveIsAllowReadMyMomentTask.onSaveIsAllowReadMyMomentFinishedListener(){

                @Override
                public void onSaveIsAllowReadMyMomentFinished(Bundle result) {
                    if (result.getBoolean("success")){
                        isClick=true;
                        Intent intent1 = new Intent("UPDATA_FRIEND_DETAIL");
                        sendBroadcast(intent1);
                    }else {
                        // Reverts isAllow and the toggle when the server rejects the change, then
                        // shows the returned message.
                        isAllow=!isAllow;
                        tbt_save_isallow_friend_moment.setChecked(!isAllow);
                        Toast.makeText(FriendSettingActivity.this,result.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                }
            }).execute();
        }
    }

    private class MsgWithoutInterruptionButtonClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The progress dialog opens before the request, and each callback closes it through
            // cancelDialog.
            createDialog("正在设置");

            // Requests the opposite of curstatus: 0 leads to NOTIFY and 1 leads to DO_NOT_DISTURB.
            // Example: with curstatus 1 and the icon unselected, a click sends DO_NOT_DISTURB, and
            // success selects the icon and sets curstatus to 0.
            switch (curstatus){
                case 0:
                    RongIM.getInstance().getRongIMClient();
                    RongIMClientWrapper.getInstance().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE, friend_account_id, Conversation.ConversationNotificationStatus.NOTIFY, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                        @Override
                        public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                            Toast.makeText(FriendSettingActivity.this,"设置接收消息成功!",Toast.LENGTH_SHORT).show();
                            tbtn_msg_without_interruption.setSelected(false);
                            curstatus=1;
                            cancelDialog();
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            Toast.makeText(FriendSettingActivity.this,"设置接收消息失败!",Toast.LENGTH_SHORT).show();
                            // On failure curstatus is given its prior value again, and the icon is
                            // left as it was.
                            curstatus=0;
                            cancelDialog();
                        }
                    });
                    break;
                case 1:
                    RongIM.getInstance().getRongIMClient();
                    RongIMClientWrapper.getInstance().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE, friend_account_id, Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                        @Override
                        public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                            Toast.makeText(FriendSettingActivity.this,"屏蔽消息成功!",Toast.LENGTH_SHORT).show();
                            tbtn_msg_without_interruption.setSelected(true);
                            curstatus=0;
                            cancelDialog();
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            Toast.makeText(FriendSettingActivity.this,"屏蔽消息失败!",Toast.LENGTH_SHORT).show();
                            // The failure path keeps curstatus at 1, so the next click retries
                            // DO_NOT_DISTURB.
                            curstatus=1;
                            cancelDialog();
                        }
                    });
                    break;
            }
        }
    }


    /**
     * Builds a new full-screen, focusable popup with clear and cancel rows on each call, and shows
     * it from the bottom of the screen.
     */
    private void initpopuwindow() {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup menuView = (ViewGroup) mLayoutInflater.inflate(R.layout.clear_chat_message,null,true);
        LinearLayout ll= (LinearLayout) menuView.findViewById(R.id.ll);
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // A bottom margin equal to the app's bottom bar height keeps the menu above that bar.
        params.bottomMargin = AppConfig.getInstance().getBottomBarHeight();
        ll.setLayoutParams(params);

        LinearLayout ll_change = (LinearLayout) menuView.findViewById(R.id.ll_clear_chat_msg);
        // The popup's rows reuse ViewClick, which matches them by their ids.
        ll_change.setOnClickListener(new ViewClick());
        LinearLayout ll_cancle = (LinearLayout) menuView.findViewById(R.id.ll_cancle);
        ll_cancle.setOnClickListener(new ViewClick());

        //实例化PopupWindow
        popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Giving the popup a background drawable lets it close on an outside touch or the back key
        // on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//设置背景
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.setFocusable(true);//获得焦点
        //更新popupWindow的状态
        popupWindow.update();
        // Anchored to the bottom of ll_main with no offset, and slid in using the AnimBottom
        // style.
        popupWindow.showAtLocation((View) findViewById(R.id.ll_main), Gravity.BOTTOM,0,0);
    }

}
