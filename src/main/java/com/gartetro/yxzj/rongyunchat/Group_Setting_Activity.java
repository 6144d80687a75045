/*
 * Shows and edits the settings of one group, whose id comes from the targetId query parameter of
 * the launching intent's data URI. onCreate wires the views, reads the mute state from the Rong
 * client and starts GetGroupDetailTask. When that task returns, setGroupInfo fills the header and
 * the owner flag, and fillGridView appends action cells to the member list and binds it to the
 * grid. Taps go through ItemClick for grid cells and ViewClick for rows and dialog buttons, which
 * open edit dialogs, child screens or server tasks. Child screens report back in onActivityResult,
 * which either uploads a new avatar or reloads the detail, and successful edits update the Rong
 * caches and send refresh broadcasts.
 */
package com.gartetro.yxzj.rongyunchat;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.util.AndroidUtil;
import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.core.widget.customimageview.RoundedImageView;
import com.gartetro.core.widget.gridview.NoScrollGridView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Group_Member_Adapter;
import com.gartetro.yxzj.bean.FriendDetail;
import com.gartetro.yxzj.business.asyntask.friends.GetGroupDetailTask;
import com.gartetro.yxzj.business.asyntask.friends.WhetherFriendTask;
import com.gartetro.yxzj.business.asyntask.group.GroupDeleteTask;
import com.gartetro.yxzj.business.asyntask.group.GroupDismissTask;
import com.gartetro.yxzj.business.asyntask.group.GroupSaveHeadImageTask;
import com.gartetro.yxzj.business.asyntask.group.GroupSaveMyMiniNameTask;
import com.gartetro.yxzj.business.asyntask.group.GroupSaveNameTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.ImageLoderUtil;
import com.gartetro.yxzj.view.activity.mypeople.FriendDescActivity;
import com.gartetro.yxzj.view.activity.mypeople.FriendDescSayHiActivity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.RongIMClientWrapper;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class Group_Setting_Activity extends BaseFragmentActivity {

    private RelativeLayout rl_group_setting_name,rl_group_setting_img,rl_group_setting_mini_name;
    private TextView tv_group_name, tv_group_mini_name,tv_group_memeber_count;
    private RoundedImageView iv_head_img;
    private NoScrollGridView nGridView;
    private Group_Member_Adapter adapter;
    private Button btn_delete_group;
    /**
     * Bitmap returned by the avatar picker under result code 1. onActivityResult clears it before
     * reading each new pick result, so an old image is never sent twice.
     */
    private Bitmap photo;

    private LinearLayout ll_clear_chat,ll_assignment_group_owner;

    private Map<String, GroupMemberInfo> selected_friends_items;
    /**
     * group_id is set once in onCreate and serves as both the Rong conversation target and the
     * server group key. group_name and mini_name hold the last confirmed dialog input, which the
     * save tasks send.
     */
    private String group_id,group_name,mini_name;
    /**
     * Bottom sheet built by initpopuwindow for clearing chat history. dismissPopup closes it only
     * while it is showing.
     */
    private PopupWindow popupWindow;
    /**
     * Server copy of the group, replaced on each successful initData. The name and avatar save
     * callbacks update it in place, so later cache refreshes reuse the current name and avatar.
     */
    private GroupDetail groupDetail;
    private FriendDetail  stable_friend;
    /**
     * Grid contents: the members from groupDetail followed by one or two placeholder cells
     * appended by fillGridView. ItemClick uses the tapped position as an index into this list
     * directly.
     */
    private List<GroupMemberInfo> datas;
    /**
     * Starts true and is set from is_owner in setGroupInfo. It gates avatar and name editing, the
     * delete cell, the owner-transfer row, the delete button label and which server task
     * deleteGroup runs.
     */
    private boolean isGroupOwner = true;
    /**
     * Request codes matched in onActivityResult, one per child screen, so each result goes to its
     * own branch.
     */
    private static final int  CREATE_GROUP_IMG_REQUEST = 191;
    private static final int  SELECTED_GROUP_MEMBER_REQUEST = 192;
    private static final int  DELETE_GROUP_MEMBER_REQUEST = 193;
    private static final int  ASSIGNMENT_GROUP_OWNER = 194;
    /**
     * Progress dialog for the mute toggle. createDialog replaces it on each call, so cancelDialog
     * closes only the most recent one.
     */
    private CustomProgressDialog dialog;
    /**
     * Notification status value as returned by the Rong client. In this code 0 is shown as muted
     * (toggle selected) and 1 as receiving, and each tap asks for the opposite status.
     */
    private  int curstatus;


    /**
     * Reset on each avatar pick; together with photo it decides in onActivityResult whether there
     * is anything to upload.
     */
    private String head_image = "";
    /**
     * Mute toggle. Its selected state follows curstatus and changes only inside the Rong
     * callbacks, never on the tap itself.
     */
    private ImageView tbtn_msg_without_interruption;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group__setting);
        if (getIntent() != null) {
            // Every later server call and Rong call uses this id.
            group_id = getIntent().getData().getQueryParameter("targetId");
        }
        selected_friends_items = new HashMap<String, GroupMemberInfo>();
        // initView must run before initData, because the detail callback writes into the views and
        // the grid that initView looks up.
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        // Unregisters this activity from the Rong event bus before the base class tears down.
        RongContext.getInstance().getEventBus().unregister(this);
        super.onDestroy();

    }

    @Override
    protected void initView() {
        initTopBarForLeft("设置");
        rl_group_setting_name = (RelativeLayout) findViewById(R.id.rl_group_setting_name);//设置群名称
        rl_group_setting_img = (RelativeLayout) findViewById(R.id.rl_group_setting_img);//设置群头像
        rl_group_setting_mini_name = (RelativeLayout) findViewById(R.id.rl_group_setting_mini_name);//设置我在本群昵称

        tv_group_name = (TextView) findViewById(R.id.tv_group_name);
        tv_group_mini_name = (TextView) findViewById(R.id.tv_group_mini_name);

        iv_head_img = (RoundedImageView) findViewById(R.id.iv_head_img);
        tbtn_msg_without_interruption = (ImageView) findViewById(R.id.tbtn_msg_without_interruption);
        btn_delete_group = (Button) findViewById(R.id.btn_delete_group);
        ll_assignment_group_owner = (LinearLayout)findViewById(R.id.ll_assignment_group_owner);//转让群主
        ll_clear_chat = (LinearLayout)findViewById(R.id.ll_clear_chat);
        tv_group_memeber_count = (TextView)findViewById(R.id.tv_group_memeber_count);
        nGridView = (NoScrollGridView) findViewById(R.id.nGridView);
        // Each row gets its own ViewClick instance, but all instances share one switch on the view
        // id.
        nGridView.setOnItemClickListener(new ItemClick());
        rl_group_setting_name.setOnClickListener(new ViewClick());
        rl_group_setting_img.setOnClickListener(new ViewClick());
        rl_group_setting_mini_name.setOnClickListener(new ViewClick());
        ll_assignment_group_owner.setOnClickListener(new ViewClick());
        btn_delete_group.setOnClickListener(new ViewClick());
        ll_clear_chat.setOnClickListener(new ViewClick());

        // A tap shows a progress dialog and requests the opposite of curstatus. The toggle and
        // curstatus only flip in onSuccess, so a failed request leaves the display as it was.
        tbtn_msg_without_interruption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createDialog("正在设置");
                // Example: curstatus 0 (muted) sends NOTIFY. On success the toggle is deselected
                // and curstatus becomes 1, so the next tap sends DO_NOT_DISTURB. A value other
                // than 0 or 1 matches neither case, so no request is sent and the dialog stays
                // until the user cancels it.
                switch (curstatus) {
                    case 0:
                        // The result of this call is discarded; the request itself goes through
                        // RongIMClientWrapper.
                        RongIM.getInstance().getRongIMClient();
                        RongIMClientWrapper.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, group_id, Conversation.ConversationNotificationStatus.NOTIFY, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                            @Override
                            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                                Toast.makeText(Group_Setting_Activity.this,"设置接收群消息成功!", Toast.LENGTH_SHORT).show();
                                tbtn_msg_without_interruption.setSelected(false);
                                curstatus = 1;
                                cancelDialog();
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                Toast.makeText(Group_Setting_Activity.this,"设置接收群消息失败!", Toast.LENGTH_SHORT).show();
                                curstatus = 0;
                                cancelDialog();
                            }
                        });
                        break;
                    case 1:
                        RongIM.getInstance().getRongIMClient();
                        RongIMClientWrapper.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, group_id, Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                            @Override
                            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                                Toast.makeText(Group_Setting_Activity.this,"屏蔽群消息成功!", Toast.LENGTH_SHORT).show();
                                tbtn_msg_without_interruption.setSelected(true);
                                curstatus = 0;
                                cancelDialog();
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                Toast.makeText(Group_Setting_Activity.this,"屏蔽群消息失败!", Toast.LENGTH_SHORT).show();
                                curstatus = 1;
                                cancelDialog();
                            }
                        });
                        break;
                }
            }
        });
        // Reads the current status once, so that the toggle and curstatus start in step with the
        // Rong client.
        setDisturbStatus();
    }

    /**
     * Asks the Rong client for this group's notification status and sets curstatus and the toggle
     * to match it.
     */
    private void setDisturbStatus() {
        RongIM.getInstance().getRongIMClient();
        // The call is asynchronous. Until the callback runs, curstatus keeps its default of 0, and
        // on error nothing changes.
        RongIMClientWrapper.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, group_id, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                // Stores the raw value so that the click handler's switch compares against the
                // same numbers.
                curstatus = conversationNotificationStatus.getValue();
                switch (conversationNotificationStatus.getValue()) {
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
     * Creates and shows a new progress dialog with the given message. Called before each mute
     * request.
     */
    private void createDialog(String message) {
        dialog = new CustomProgressDialog(this, R.style.CustomProgressDialog);
        dialog.setCanceledOnTouchOutside(false);
        // Back can dismiss the dialog, but a touch outside it cannot.
        dialog.setCancelable(true);
        dialog.setMessage(message);
        dialog.setMaxProgress(60);
        dialog.startProgressDialog(message);
    }

    private void cancelDialog() {
        // Does nothing if no dialog has been created yet or the current one has already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    @Override
    protected void initData() {

        // Loads the group detail for the current account in the background. The callback gets a
        // Bundle holding success and either groupdetail or an error message. initData runs again
        // after member changes and owner transfer, rebuilding the whole screen.
        new GetGroupDetailTask(this, "正在获取群组信息...", AppConfig.getInstance().getAccount_id(), group_id, new GetGroupDetailTask.getGroupDetailFinishedListener() {
            @Override
            public void getGroupDetailFinished(Bundle result) {
                if (result.getBoolean("success")) {
                    groupDetail = (GroupDetail) result.getSerializable("groupdetail");
                    datas = groupDetail.getMember_list();
                    // setGroupInfo runs first, so the member count it shows is read before
                    // fillGridView appends the add and delete cells to datas.
                    setGroupInfo();
                    fillGridView();
                } else {
                    Toast.makeText(Group_Setting_Activity.this, result.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        }).execute();
    }

    /**
     * Fills the header from groupDetail and sets isGroupOwner. It writes only views and the flag,
     * so it can run again on every reload.
     */
    private void setGroupInfo() {
        //设置群头像
        ImageLoderUtil.getInstance(this).displayImage(iv_head_img, groupDetail.getHead_image(), R.mipmap.rc_default_group_portrait);
        // Example: four members show as "(4)".
        tv_group_memeber_count.setText("(" + groupDetail.getMember_list().size() + ")");//设置群人数
        // An empty name or an empty nickname shows a prompt text instead.
        if (TextUtils.isEmpty(groupDetail.getGroup_name())) {
            tv_group_name.setText("请设置群名称");
        } else {
            tv_group_name.setText(groupDetail.getGroup_name());
        }
        if (TextUtils.isEmpty(groupDetail.getMy_mini_name())) {
            tv_group_mini_name.setText("请设置您在本群昵称");
        } else {
            tv_group_mini_name.setText(groupDetail.getMy_mini_name());
        }

        //判断是否是群主
        if (groupDetail.getIs_owner() == 1) {
            // Only 1 and 0 change the flag. Any other value keeps the previous one, which on the
            // first load is true.
            isGroupOwner = true;
        } else if (groupDetail.getIs_owner() == 0) {
            isGroupOwner = false;
        }
    }


    private void fillGridView() {

        // Appends to datas before binding: every user gets the add cell, and only the owner also
        // gets the delete cell after it. Example: the owner of a three-member group sees five
        // cells, and a member sees four.
        addAddFriendButton();
        if (isGroupOwner) {
            addDelFriendButton();
            ll_assignment_group_owner.setVisibility(View.VISIBLE);
            btn_delete_group.setText("删除并解散群");
        } else {
            ll_assignment_group_owner.setVisibility(View.GONE);
            btn_delete_group.setText("删除并退出群");
        }

        // The adapter is created once. Reloads hand it the new list and notify it instead of
        // rebinding the grid.
        if (adapter == null) {
            adapter = new Group_Member_Adapter(this, datas);
            nGridView.setAdapter(adapter);
        } else {
            adapter.setDatas(datas);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化设置群名称弹窗
     */
    private void initSetGroupNamePopupWindow() {
        //弹窗背景
        View containerBgView = LayoutInflater.from(this).inflate(R.layout.dialog_bg, null);
        // A full-screen backdrop dialog is shown first and the edit dialog above it. The edit
        // dialog's dismiss listener closes the backdrop, so confirm and cancel both close the two
        // dialogs together.
        final Dialog bgdialog = new Dialog(this, R.style.bg_dialog);
        bgdialog.setContentView(containerBgView);
        Window dialogWindow = bgdialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = AndroidUtil.getDisplayWidth();
        layoutParams.height = AndroidUtil.getDisplayHeight();
        dialogWindow.setAttributes(layoutParams);
        bgdialog.show();

        //弹窗的布局内容
        View containerreportView = LayoutInflater.from(this).inflate(R.layout.pop_report_others_comment, null);
        TextView titleView = (TextView) containerreportView.findViewById(R.id.dialog_title);
        TextView dialog_title = (TextView) containerreportView.findViewById(R.id.dialog_title);
        dialog_title.setText("设置群名称");
        final EditText report_reason = (EditText) containerreportView.findViewById(R.id.report_reason);
        report_reason.setHint("请设置群名称");
        EditText parent = ((EditText) containerreportView.findViewById(R.id.report_reason));
        // Limits the input to 7 characters.
        parent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
        final Dialog reportdialog = new Dialog(this, R.style.custom_dialog);
        reportdialog.setContentView(containerreportView);
        reportdialog.setCanceledOnTouchOutside(false);
        Window repostdialogWindow = reportdialog.getWindow();
        // The keyboard starts hidden and the window resizes when it appears. The timer below then
        // toggles the keyboard.
        repostdialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        WindowManager.LayoutParams deletelayoutParams = repostdialogWindow.getAttributes();
        deletelayoutParams.width = AndroidUtil.getDisplayWidth();
        reportdialog.show();
        reportdialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //弹窗关闭时一并关闭背景
                bgdialog.dismiss();
            }
        });

        //延迟弹出软键盘
        Timer timer = new Timer();
        // Runs once, 300 ms later, on the Timer's own thread, after the dialog is already up, and
        // toggles the soft keyboard through the input method service.
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputMgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 300);
        // In this layout the R.id.delete button acts as the confirm button.
        containerreportView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or blank input is rejected here.
                if (TextUtils.isEmpty(report_reason.getText().toString().trim())) {
                    Toast.makeText(Group_Setting_Activity.this, "请先填写群名称!", Toast.LENGTH_SHORT).show();
                } else {
                    //保存群名称到服务端
                    group_name = report_reason.getText().toString().trim();
                    tv_group_name.setText(group_name);
                    reportdialog.dismiss();
                    setGroupName();
                }
            }
        });

        // Cancel closes the dialog, and its dismiss listener then closes the backdrop.
        containerreportView.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportdialog.dismiss();
            }
        });
    }

    /**
     * 修改群名称
     */
    private void setGroupName() {

        // On success this updates groupDetail and pushes the new name, with the existing avatar
        // URI, into the Rong group cache. It then broadcasts a refresh and sets result code 3,
        // with group_name on the launch intent, for the calling screen. On failure only a toast
        // appears, and the label keeps the typed name.
        new GroupSaveNameTask(this, "正在保存群名称...", AppConfig.getInstance().getAccount_id(), group_id, group_name, new GroupSaveNameTask.SaveGroupNameFinishedListener() {
            @Override
            public void onSaveGroupNameFinished(Bundle result) {
                if (result.getBoolean("success")) {
                    //更新本地
                    groupDetail.setGroup_name(group_name);
                    RongIM.getInstance().refreshGroupInfoCache(new Group(group_id, group_name, Uri.parse(groupDetail.getHead_image())));
                    sendGroupRefreshBroadCast();
                    Toast.makeText(Group_Setting_Activity.this, "群名称保存成功！", Toast.LENGTH_SHORT).show();

                    //回传修改后的名称
                    Intent intent = getIntent();
                    intent.putExtra("group_name", group_name);
                    setResult(3, intent);
                } else {
                    Toast.makeText(Group_Setting_Activity.this, result.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        }).execute();
    }


    /**
     * 初始化设置我的群昵称弹窗
     */
    private void initMiNiNamePopupWindow() {
        //弹窗背景
        View containerBgView = LayoutInflater.from(this).inflate(R.layout.dialog_bg, null);
        // Same backdrop-plus-dialog arrangement as the group name dialog; only the title, hint and
        // save action differ.
        final Dialog bgdialog = new Dialog(this, R.style.bg_dialog);
        bgdialog.setContentView(containerBgView);
        Window dialogWindow = bgdialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = AndroidUtil.getDisplayWidth();
        layoutParams.height = AndroidUtil.getDisplayHeight();
        dialogWindow.setAttributes(layoutParams);
        bgdialog.show();

        //弹窗的布局内容
        View containerreportView = LayoutInflater.from(this).inflate(R.layout.pop_report_others_comment, null);
        TextView titleView = (TextView) containerreportView.findViewById(R.id.dialog_title);
        TextView dialog_title = (TextView) containerreportView.findViewById(R.id.dialog_title);
        dialog_title.setText("设置您在本群昵称");
        final EditText report_reason = (EditText) containerreportView.findViewById(R.id.report_reason);
        report_reason.setHint("请设置您在本群昵称");
        EditText parent = ((EditText) containerreportView.findViewById(R.id.report_reason));
        // Same 7-character limit as the group name.
        parent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
        final Dialog reportdialog = new Dialog(this, R.style.custom_dialog);
        reportdialog.setContentView(containerreportView);
        reportdialog.setCanceledOnTouchOutside(false);
        Window repostdialogWindow = reportdialog.getWindow();
        repostdialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        WindowManager.LayoutParams deletelayoutParams = repostdialogWindow.getAttributes();
        deletelayoutParams.width = AndroidUtil.getDisplayWidth();
        reportdialog.show();
        reportdialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //弹窗关闭时一并关闭背景
                bgdialog.dismiss();
            }
        });

        //延迟弹出软键盘
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputMgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 300);
        containerreportView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a completely empty field falls back to the account's stored nickname. A
                // field of spaces is not empty here, so it is trimmed to an empty string and saved
                // as that.
                if (TextUtils.isEmpty(report_reason.getText())) {
                    mini_name = AppConfig.getInstance().getMininame();
                } else {
                    //保存群我的群内昵称到服务端
                    mini_name = report_reason.getText().toString().trim();

                }
                // The label and the save both use the chosen value, even when it came from the
                // fallback.
                tv_group_mini_name.setText(mini_name);
                reportdialog.dismiss();
                setMiniName();
            }
        });

        containerreportView.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportdialog.dismiss();
            }
        });

    }


    /**
     * 修改我在本群昵称
     */
    private void setMiniName() {

        // On success the Rong group user cache gets this account's nickname for the group; on
        // failure a toast shows the server message.
        new GroupSaveMyMiniNameTask(this, "正在设置我在本群昵称...", AppConfig.getInstance().getAccount_id(), group_id, mini_name, new GroupSaveMyMiniNameTask.SaveMyGroupMiniNameFinishedListener() {
            @Override
            public void onsaveMyGroupMiniNameFinished(Bundle result) {
                if (result.getBoolean("success")) {
                    GartetroLogger.d(TAG, "group_id : " + group_id);
                    //更新本地
                    RongIM.getInstance().refreshGroupUserInfoCache(new GroupUserInfo(group_id, AppConfig.getInstance().getAccount_id(), mini_name));
                    Toast.makeText(Group_Setting_Activity.this, "我在本群昵称保存成功！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(Group_Setting_Activity.this, result.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        }).execute();
    }

    private void dismissPopup() {
        // Does nothing if the popup was never created or is already closed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void initpopuwindow() {
        // Builds the clear-history bottom sheet each time the row is tapped. Both of its rows use
        // ViewClick, which handles ll_clear_chat_msg and ll_cancle.
        ViewGroup menuView = (ViewGroup) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.clear_chat_message, null, true);
        LinearLayout ll = (LinearLayout) menuView.findViewById(R.id.ll);//设置底部间距
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A bottom margin equal to the app's bottom bar height places the rows above that bar.
        params.bottomMargin = AppConfig.getInstance().getBottomBarHeight();
        ll.setLayoutParams(params);
        LinearLayout ll_change = (LinearLayout) menuView.findViewById(R.id.ll_clear_chat_msg); //清除聊天记录
        ll_change.setOnClickListener(new ViewClick());
        LinearLayout ll_cancle = (LinearLayout) menuView.findViewById(R.id.ll_cancle); //取消
        ll_cancle.setOnClickListener(new ViewClick());
        // Full-screen and focusable, and shown at the bottom of ll_main with the bottom animation.
        // Each tap creates a new popup and stores it in the field.
        popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.setFocusable(true);
        popupWindow.update();
        popupWindow.showAtLocation((View) findViewById(R.id.ll_main), Gravity.BOTTOM, 0, 0);
    }

    private void deleteGroup() {
        // A null detail means the initial load has not succeeded, so there is no group id to send.
        if (groupDetail == null) {
            Toast.makeText(Group_Setting_Activity.this, "该群不存在!", Toast.LENGTH_SHORT).show();
        } else if (isGroupOwner) {
            // Owners dismiss the group on the server and other members leave it. Either way, on
            // success the conversation is removed locally and the Rong client quits the group. The
            // activity then finishes without waiting for the quitGroup callback, so that
            // callback's toast may appear after the screen closes.
            new GroupDismissTask(this, "正在解散群组...", AppConfig.getInstance().getAccount_id(), groupDetail.getGroup_id(), new GroupDismissTask.GroupDismissFinishedListener() {
                @Override
                public void onGroupDismissFinished(Bundle result) {
                    if (result.getBoolean("success")) {
                        //把退出的群从会话列表移除
                        RongIM.getInstance().getRongIMClient();
                        RongIMClientWrapper.getInstance().removeConversation(Conversation.ConversationType.GROUP, group_id);
                        //退出该群
                        RongIM.getInstance().getRongIMClient().quitGroup(group_id, new RongIMClient.OperationCallback() {
                            @Override
                            public void onSuccess() {
                                Toast.makeText(Group_Setting_Activity.this, "已解散该群！", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                            }
                        });
                        // Owners also send the dismiss broadcast and result code 2 before
                        // finishing. Leaving members send only the refresh broadcast and set no
                        // result code.
                        sendGroupDissmissBroadCast();
                        sendGroupRefreshBroadCast();
                        setResult(2);
                        finish();
                    } else {
                        Toast.makeText(Group_Setting_Activity.this, result.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                }
            }).execute();
        } else {
            new GroupDeleteTask(this, "正在退出群组...", AppConfig.getInstance().getAccount_id(), groupDetail.getGroup_id(), new GroupDeleteTask.GroupDeleteFinishedListener() {
                @Override
                public void groupDeleteFinishedListener(Bundle result) {
                    if (result.getBoolean("success")) {
                        //把退出的群从会话列表移除
                        RongIM.getInstance().getRongIMClient();
                        RongIMClientWrapper.getInstance().removeConversation(Conversation.ConversationType.GROUP, group_id);
                        RongIM.getInstance().getRongIMClient().quitGroup(group_id, new RongIMClient.OperationCallback() {
                            @Override
                            public void onSuccess() {
                                Toast.makeText(Group_Setting_Activity.this, "已退出该群！", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                            }
                        });
                        sendGroupRefreshBroadCast();
                        finish();
                    } else {
                        Toast.makeText(Group_Setting_Activity.this, result.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                }
            }).execute();
        }
    }

    /**
     * Grid tap handler. It reads datas and groupDetail from the last successful load.
     */
    private class ItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

            // position is an index into datas, the same list the adapter was given.
            GroupMemberInfo item = datas.get(position);
            // Placeholder cells have is_empty set by addAddFriendButton or addDelFriendButton.
            // Taps on real members go to the else branch, which opens a profile.
            if (item.is_empty()) {
                List<GroupMemberInfo> list = new ArrayList<GroupMemberInfo>();
                // Copies only entries with a non-empty mini_name to pass to the child screen. The
                // placeholder cells never get a mini_name in this code.
                for (int i = 0; i < datas.size(); i++) {
                    if (!TextUtils.isEmpty(datas.get(i).getMini_name())) {
                        list.add(datas.get(i));
                    }
                }
                // Only DEL_GROUP_MEMBER opens the delete screen. Any other button type,
                // ADD_GROUP_MEMBER included, opens the add screen.
                if (!TextUtils.isEmpty(item.getButton_type()) && "DEL_GROUP_MEMBER".equals(item.getButton_type())) {
                    //删除群成员
                    Intent intent = new Intent(Group_Setting_Activity.this, Delete_Group_Member_Activity.class);
                    intent.putExtra("group_id", groupDetail.getGroup_id());
                    intent.putExtra("group_member_list", (Serializable) list);
                    startActivityForResult(intent, DELETE_GROUP_MEMBER_REQUEST);
                } else {
                    //添加群成员
                    Intent intent = new Intent(Group_Setting_Activity.this, Group_Member_Add_Activity.class);
                    intent.putExtra("selected_members", (Serializable) list);
                    intent.putExtra("group_id", groupDetail.getGroup_id());
                    startActivityForResult(intent, SELECTED_GROUP_MEMBER_REQUEST);
                }
            } else {
                // Tapping your own cell does nothing. For anyone else, WhetherFriendTask decides
                // which profile screen opens.
                if (!AppConfig.getInstance().getAccount_id().equals(item.getFriend_account_id())) {
                    //查看好友详情
                    new WhetherFriendTask(Group_Setting_Activity.this, "", AppConfig.getInstance().getAccount_id(), item.getFriend_account_id(), new WhetherFriendTask.WhetherFriendFinishedListener(){
                        @Override
                        public void onWhetherFriendFinished(Bundle result) {
                            if (result.getBoolean("success")) {
                                String is_friend = result.getString("is_friend");
                                // is_friend "1" opens the friend profile and "0" opens the
                                // greeting profile with type "1006". Any other value opens
                                // nothing.
                                if ("1".equals(is_friend)) {//是好友的
                                    Intent intent = new Intent(Group_Setting_Activity.this,FriendDescActivity.class);
                                    intent.putExtra("friend_account_id",item.getFriend_account_id());
                                    startActivity(intent);
                                } else if ("0".equals(is_friend)) {//不是好友
                                    Intent intent = new Intent(Group_Setting_Activity.this,FriendDescSayHiActivity.class);
                                    intent.putExtra("friend_account_id",item.getFriend_account_id());
                                    intent.putExtra("type","1006");
                                    startActivity(intent);
                                }
                            } else {
                                Toast.makeText(Group_Setting_Activity.this, result.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }).execute();
                }
            }
        }
    }

    /**
     * Shared click handler for the settings rows, the delete button and the rows of the
     * clear-history popup, told apart by view id.
     */
    private class ViewClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // Avatar and name editing are owner-only; other members get a toast instead.
                case R.id.rl_group_setting_img:
                    //设置群头像
                    if (isGroupOwner) {
                        Intent intent = new Intent(Group_Setting_Activity.this, Create_Group_Img_Activity.class);
                        startActivityForResult(intent, CREATE_GROUP_IMG_REQUEST);
                    } else {
                        Toast.makeText(Group_Setting_Activity.this, "您还不是群主，没有此权限", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.rl_group_setting_name:
                    //设置群名称
                    if (isGroupOwner) {
                        initSetGroupNamePopupWindow();
                    } else {
                        Toast.makeText(Group_Setting_Activity.this, "您还不是群主，没有此权限", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Any member may set their own nickname.
                case R.id.rl_group_setting_mini_name:
                    //设置我在本群昵称
                    initMiNiNamePopupWindow();
                    break;
                case R.id.ll_assignment_group_owner:
                    // Same non-empty mini_name filter as ItemClick. The new owner is picked on the
                    // child screen, and a result code of 1 reloads the detail.
                    List<GroupMemberInfo> list = new ArrayList<GroupMemberInfo>();
                    for (int i = 0; i < datas.size(); i++) {
                        if (!TextUtils.isEmpty(datas.get(i).getMini_name())) {
                            list.add(datas.get(i));
                        }
                    }
                    Intent intent = new Intent(Group_Setting_Activity.this, Assignment_Group_Owner_Activity.class);
                    intent.putExtra("selected_members", (Serializable) list);
                    intent.putExtra("group_id", groupDetail.getGroup_id());
                    startActivityForResult(intent, ASSIGNMENT_GROUP_OWNER);
                    break;
                // Shows a confirmation dialog over a backdrop; only its confirm button calls
                // deleteGroup.
                case R.id.btn_delete_group:
                    //解散群或删除该群
                    //弹出对话框，确定要删除该群

                    //弹窗背景
                    View containerBgView = LayoutInflater.from(Group_Setting_Activity.this).inflate(R.layout.dialog_bg, null);
                    final Dialog bgdialog = new Dialog(Group_Setting_Activity.this, R.style.bg_dialog);
                    bgdialog.setContentView(containerBgView);
                    Window dialogWindow = bgdialog.getWindow();
                    WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
                    layoutParams.width = AndroidUtil.getDisplayWidth();
                    layoutParams.height = AndroidUtil.getDisplayHeight();
                    dialogWindow.setAttributes(layoutParams);
                    bgdialog.show();

                    // Reuses the delete-comment layout with its text replaced.
                    View containerdeleteView = LayoutInflater.from(Group_Setting_Activity.this).inflate(R.layout.pop_delete_my_comment, null);
                    TextView textView = ((TextView) containerdeleteView.findViewById(R.id.text));
                    textView.setText("确认要删除该群吗?");
                    final Dialog deletedialog = new Dialog(Group_Setting_Activity.this, R.style.custom_dialog);
                    deletedialog.setContentView(containerdeleteView);
                    Window deletedialogWindow = deletedialog.getWindow();
                    WindowManager.LayoutParams deletelayoutParams = deletedialogWindow.getAttributes();
                    deletelayoutParams.width = AndroidUtil.getDisplayWidth();
                    deletelayoutParams.height = AndroidUtil.getDisplayHeight();
                    deletedialog.show();
                    deletedialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            //弹窗关闭时一并关闭背景
                            bgdialog.dismiss();
                        }
                    });

                    containerdeleteView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dismisses or leaves the group. The confirmation dialog is closed
                            // first, which also closes the backdrop.
                            deletedialog.dismiss();
                            deleteGroup();
                        }
                    });

                    containerdeleteView.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deletedialog.dismiss();
                        }
                    });
                    break;

                // ll_cancle and ll_clear_chat_msg belong to the popup from initpopuwindow, not to
                // the activity layout.
                case R.id.ll_cancle:
                    dismissPopup();
                    break;
                case R.id.ll_clear_chat:
                    initpopuwindow();
                    break;
                case R.id.ll_clear_chat_msg:
                    // Clears the local Rong message history for this group. On error nothing
                    // happens and the popup stays open.
                    RongIM.getInstance().getRongIMClient().clearMessages(Conversation.ConversationType.GROUP, group_id, new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            dismissPopup();
                            Toast.makeText(Group_Setting_Activity.this, "清除成功！", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                    break;
            }
        }
    }

    /**
     * Handles the four request codes separately; each branch checks its own result code and
     * ignores any other.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both avatar values are reset first, so a previous pick is never uploaded again.
        if (requestCode == CREATE_GROUP_IMG_REQUEST) {
            head_image = "";
            photo = null;
            // Result code 1 carries a Bitmap under picture, and code 2 carries an image address
            // under head_img. Any other code leaves both empty, and the check below then returns.
            if (resultCode == 1) {
                photo = data.getParcelableExtra("picture");
                iv_head_img.setImageBitmap(photo);
            } else if (resultCode == 2) {
                head_image = data.getStringExtra("head_img");
                ImageLoderUtil.getInstance(this).displayImage(iv_head_img, head_image, R.mipmap.rc_default_group_portrait);
            }
            // Returns when nothing has been picked this time; otherwise both values are sent to
            // the save task.
            if (TextUtils.isEmpty(head_image) && photo == null) {
                return;
            }
            //保存群头像到服务端
            new GroupSaveHeadImageTask(this, "正在保存群头像...", AppConfig.getInstance().getAccount_id(), groupDetail.getGroup_id(), head_image, photo, new GroupSaveHeadImageTask.GroupSaveHeadImageFinishedListener() {
                @Override
                public void onGroupSaveHeadImageFinished(Bundle result) {
                    if (result.getBoolean("success")) {
                        String headImage = result.getString("headImage");
                        //更新头像到本地
                        groupDetail.setHead_image(headImage);
                        RongIM.getInstance().refreshGroupInfoCache(new Group(group_id, groupDetail.getGroup_name(), Uri.parse(headImage)));
                        Toast.makeText(Group_Setting_Activity.this, "群头像保存成功！", Toast.LENGTH_SHORT).show();
                        sendGroupRefreshBroadCast();

                    } else {
                        Toast.makeText(Group_Setting_Activity.this, result.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                }
            }).execute();
        }

        //选择好友之后，刷新
        if (requestCode == SELECTED_GROUP_MEMBER_REQUEST) {
            // For member add, member delete and owner transfer, result code 1 triggers a full
            // reload through initData, which rebuilds the owner flag and the grid.
            if (resultCode == 1) {
                initData();
            }
        }
        //删除群成员
        if (requestCode == DELETE_GROUP_MEMBER_REQUEST) {
            if (resultCode == 1) {
                initData();
            }
        }
        //分配群主
        if (requestCode == ASSIGNMENT_GROUP_OWNER) {
            if (resultCode == 1) {
                initData();
            }
        }
    }

    /**
     * 添加添加群成员按钮
     */
    private void addAddFriendButton() {
        // Placeholder cell: account id "-1", is_empty true so ItemClick treats it as a button, and
        // a button type that opens the add screen.
        GroupMemberInfo info = new GroupMemberInfo();
        info.setFriend_account_id("-1");
        info.setIs_empty(true);
        info.setButton_type("ADD_GROUP_MEMBER");
        datas.add(info);
    }

    /**
     * 添加删除群成员按钮
     */
    private void addDelFriendButton() {
        // Placeholder for the delete screen. fillGridView adds it only for the owner, after the
        // add cell.
        GroupMemberInfo info = new GroupMemberInfo();
        info.setFriend_account_id("-1");
        info.setIs_empty(true);
        info.setButton_type("DEL_GROUP_MEMBER");
        datas.add(info);
    }

    private void sendGroupRefreshBroadCast() {
        // Broadcast for other screens to reload the group list. Sent after a successful name save,
        // avatar save, dismiss or leave.
        Intent intent = new Intent("com.gartetro.yxzj.refreshmygroup");
        sendBroadcast(intent);
    }

    private void sendGroupDissmissBroadCast() {
        // Sent only after an owner dismisses the group, just before the refresh broadcast.
        Intent intent = new Intent("com.gartetro.yxzj.dissmissmygroup");
        sendBroadcast(intent);
    }

}
