/*
 * Shows one discovery post with its images, shared-content card, like list and threaded comments,
 * and lets the user like, comment, reply, report or delete. onCreate reads message_id from the
 * intent, binds views in initView, and then initData calls getCommentInfo. getCommentInfo fetches
 * MessageDetails in a background task and rebuilds every section of the screen from it. Each
 * successful like, comment or deletion calls getCommentInfo again, so the screen is redrawn from
 * server data rather than patched locally. The fields reply_account_id and group_id hold the
 * current reply target: reply taps set them, the plain-comment paths clear them, and savecomm
 * sends them along with the text.
 */
package com.gartetro.yxzj.view.activity.discovery;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.util.AndroidUtil;
import com.gartetro.core.util.PixelUtil;
import com.gartetro.core.util.SoftKeyBoardListener;
import com.gartetro.core.widget.gridview.NoScrollGridView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Comment_Image_Adapter;
import com.gartetro.yxzj.bean.discover.DiscvImg;
import com.gartetro.yxzj.bean.discover.MessageDetails;
import com.gartetro.yxzj.bean.discover.ShareDetail;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.asyntask.discover.SaveCarCommTask;
import com.gartetro.yxzj.business.asyntask.discover.SaveCarLikeTask;
import com.gartetro.yxzj.business.httpbusiness.ChatBusiness;
import com.gartetro.yxzj.business.httpbusiness.DiscoverBusiness;
import com.gartetro.yxzj.business.httpbusiness.FriendsBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.ImageLoderUtil;
import com.gartetro.yxzj.view.activity.BigPhoto_NetActivity;
import com.gartetro.yxzj.view.activity.club.HuodongDetailsActivity;
import com.gartetro.yxzj.view.activity.login.LoginActivity;
import com.gartetro.yxzj.view.activity.mypeople.FriendDescActivity;
import com.gartetro.yxzj.view.activity.mypeople.FriendDescSayHiActivity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Activity for the post detail screen. It calls its base class's initView and initData hooks
 * itself from onCreate, in that order.
 */
public class CommentActivity extends BaseFragmentActivity {
    private NoScrollGridView nGridView;
    private RelativeLayout dianzan_rl, pinglun_rl;
    private LinearLayout comm_bottom_ll;
    private TextView tijiao_vt, comm_submit;
    private TextView user_name, car_type, fb_content, fb_comm, time, mini_name, comment_count, good_count;
    private ImageView dianzan, dianzan_iv;
    /**
     * Set in onCreate and used to inflate the like-name items, comment rows and reply rows that
     * getCommentInfo builds. It must be assigned before the first details result arrives.
     */
    private LayoutInflater inflater = null;
    /**
     * Id of the post shown, read from the "message_id" extra. It is sent with the detail fetch,
     * the like, every new comment and the post deletion; the report instead uses the id inside the
     * loaded messageDetails.
     */
    private String message_id = "";
    private String listDataPosition = "";
    private LinearLayout dz_ll;
    /**
     * Holds the last successfully loaded details and is null until the first load succeeds. Click
     * handlers registered during a load read this field when tapped, so they see whichever object
     * the most recent reload stored. The friend-handle menu opens only when it is non-null.
     */
    MessageDetails messageDetails = null;
    /**
     * Parses a comment's server publish time in "yyyy-MM-dd HH:mm:ss" form; dateFormat then
     * renders the parsed value as month, day, hour and minute for the comment row.
     */
    SimpleDateFormat dateStrFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
    /**
     * Stays 0 until the first onResume, which sets it to 1. onResume reloads only when it is
     * already 1, so the resume right after onCreate does not start a second fetch. getCommentInfo
     * empties ll_comm when it is 1, so rows from the previous load are not duplicated.
     */
    private int status = 0;
    /**
     * Bar layouts comm_bottom_ll_a and comm_bottom_ll_b are two alternate states of the bottom
     * bar. The keyboard listener shows a, which holds pinlun_et, while the keyboard is up, and
     * shows b after it hides.
     */
    private RelativeLayout comm_bottom_ll_b;
    private RelativeLayout comm_bottom_ll_a;
    private LinearLayout ll_comm;
    private LinearLayout ll_dz;
    /**
     * Full comment panel containing fb_comm and comm_submit. It is hidden at start and whenever
     * the keyboard hides, and is shown by pinglun_rl, by a reply tap, or by the keyboard opening
     * while the bottom bar is gone.
     */
    private RelativeLayout rl_comm;
    /**
     * The two bar inputs: pinlun_et is sent by fason_tv as a top-level comment, while tijiao_et
     * only receives focus from tijiao_vt.
     */
    EditText tijiao_et, pinlun_et;
    ScrollView scrollview;
    private TextView fason_tv;
    private ImageView iv_share_image;
    private TextView tv_share_title;
    private LinearLayout ll_share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views by id.
        setContentView(R.layout.activity_comm_desc);
        initTopBarForLeft("详情");
        inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        // getStringExtra returns null when the caller supplied no such extra, and null then
        // replaces the "" default.
        message_id = getIntent().getStringExtra("message_id");
        listDataPosition = getIntent().getStringExtra("listDataPosition");
        // Order matters: initView binds the views that the asynchronous result in initData writes
        // to.
        initView();
        initData();

    }

    @Override
    protected void initView() {
        super.initView();

        iv_share_image = (ImageView) findViewById(R.id.iv_share_image);
        tv_share_title = (TextView) findViewById(R.id.tv_share_title);
        ll_share = (LinearLayout) findViewById(R.id.ll_share);

        rl_comm = (RelativeLayout) findViewById(R.id.rl_comm);
        ll_comm = (LinearLayout) findViewById(R.id.ll_comm);
        nGridView = (NoScrollGridView) findViewById(R.id.nGridView);
        dianzan_rl = (RelativeLayout) findViewById(R.id.dianzan_rl);
        pinglun_rl = (RelativeLayout) findViewById(R.id.pinglun_rl);
        comm_submit = (TextView) findViewById(R.id.comm_submit);
        user_name = (TextView) findViewById(R.id.user_name);
        car_type = (TextView) findViewById(R.id.car_type);
        fb_content = (TextView) findViewById(R.id.fb_content);
        fb_comm = (TextView) findViewById(R.id.fb_comm);
        mini_name = (TextView) findViewById(R.id.mini_name);
        good_count = (TextView) findViewById(R.id.good_count);
        comment_count = (TextView) findViewById(R.id.comment_count);
        time = (TextView) findViewById(R.id.time);
        dianzan = (ImageView) findViewById(R.id.dianzan);
        dianzan_iv = (ImageView) findViewById(R.id.dianzan_iv);

        comm_bottom_ll = (LinearLayout) findViewById(R.id.comm_bottom_ll);
        tijiao_et = (EditText) findViewById(R.id.tijiao_et);

        comm_bottom_ll_b = (RelativeLayout) findViewById(R.id.comm_bottom_ll_b);
        comm_bottom_ll_a = (RelativeLayout) findViewById(R.id.comm_bottom_ll_a);

        pinlun_et = (EditText) findViewById(R.id.pinlun_et);
        fason_tv = (TextView) findViewById(R.id.fason_tv);
        scrollview = (ScrollView) findViewById(R.id.scrollview);

        tijiao_vt = (TextView) findViewById(R.id.tijiao_vt);

        ll_dz = (LinearLayout) findViewById(R.id.ll_dz);

        dz_ll = (LinearLayout) findViewById(R.id.dz_ll);

        // All five controls share one listener, ViewClick, which dispatches on the clicked view's
        // id.
        dianzan_rl.setOnClickListener(ViewClick);
        pinglun_rl.setOnClickListener(ViewClick);
        comm_submit.setOnClickListener(ViewClick);
        fason_tv.setOnClickListener(ViewClick);
        tijiao_vt.setOnClickListener(ViewClick);
        // Hidden at start so only the bottom bar is visible until the user asks to comment.
        rl_comm.setVisibility(View.GONE);

        // Reacts to the soft keyboard opening and closing, so that the screen shows either the
        // full comment panel or the input state of the bottom bar.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {

            @Override
            public void keyBoardShow(int height) {
                // Callers that want the full panel, pinglun_rl and reply taps, hide comm_bottom_ll
                // before raising the keyboard. GONE here therefore means that panel is wanted: it
                // is shown and the scroll view is given no bottom margin. Otherwise the keyboard
                // came from the bar itself, so the bar switches to state a and pinlun_et takes
                // focus.
                if (comm_bottom_ll.getVisibility() == View.GONE) {
                    rl_comm.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    scrollview.setLayoutParams(layoutParams);
                } else if (comm_bottom_ll.getVisibility() == View.VISIBLE) {
                    rl_comm.setVisibility(View.GONE);
                    comm_bottom_ll_a.setVisibility(View.VISIBLE);
                    comm_bottom_ll_b.setVisibility(View.GONE);
                    pinlun_et.requestFocus();

                }
            }

            @Override
            public void keyBoardHide(int height) {
                // Closing the keyboard always returns to the resting layout: panel hidden, bar in
                // state b. fb_comm is cleared and its hint reset, which drops any reply hint.
                // reply_account_id and group_id are not reset here; they keep their values until
                // the next fason_tv or pinglun_rl click or reply tap.
                rl_comm.setVisibility(View.GONE);
                comm_bottom_ll.setVisibility(View.VISIBLE);
                comm_bottom_ll_b.setVisibility(View.VISIBLE);
                comm_bottom_ll_a.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                // Restores a 60dp bottom margin, converted to pixels for this screen, so the last
                // content in the scroll view is not covered by the bottom bar.
                layoutParams.bottomMargin = PixelUtil.dp2px(60, CommentActivity.this);
                scrollview.setLayoutParams(layoutParams);
                fb_comm.setText("");
                fb_comm.setHint("请发表评论");
            }
        });

        // 朋友操作
        findViewById(R.id.driving_friend_handle).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 有个弹窗层（显示 删除按钮)
                if (messageDetails != null) {
                    View containerView = LayoutInflater.from(CommentActivity.this).inflate(R.layout.pop_delete_comment_for_me, null);
                    // Sizes the spacer at the top of the menu to the status bar height plus 20dp,
                    // so the menu content starts below the status bar in the full-screen dialog.
                    containerView.findViewById(R.id.view)
                            .setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AndroidUtil.getStatusBarHeight(CommentActivity.this) + PixelUtil.dp2px(20, CommentActivity.this)));
                    // The same layout holds both actions, and one is hidden. When the current
                    // account owns the post only the delete entry (shanchu) remains; otherwise
                    // only the report entry (jubao) does.
                    if (AppConfig.getInstance().getAccount_id().equals(messageDetails.getAccount_id())) {
                        containerView.findViewById(R.id.jubao).setVisibility(View.GONE);
                    } else {
                        containerView.findViewById(R.id.shanchu).setVisibility(View.GONE);
                    }
                    // The dialog window is resized to the full display and pinned to the top
                    // before it is shown.
                    final Dialog dialog = new Dialog(CommentActivity.this, R.style.custom_dialog);
                    dialog.setContentView(containerView);
                    Window dialogWindow = dialog.getWindow();
                    WindowManager.LayoutParams p = dialogWindow.getAttributes();// 获取对话框当前的参数值
                    p.width = AndroidUtil.getDisplayWidth();
                    p.height = AndroidUtil.getDisplayHeight();
                    dialogWindow.setAttributes(p);
                    dialogWindow.setGravity(Gravity.TOP);
                    dialog.show();
                    // 取消
                    containerView.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // dialog消失
                            dialog.dismiss();
                        }
                    });
                    // 举报
                    containerView.findViewById(R.id.jubao).setOnClickListener(new View.OnClickListener() {

                        // Closes the menu and opens two stacked dialogs: a full-screen background
                        // dialog and then the report form above it. The report form's dismiss
                        // listener also dismisses the background, so any way of closing the form
                        // removes both.
                        @Override
                        public void onClick(View v) {
                            // dialog消失
                            dialog.dismiss();
                            View containerBgView = LayoutInflater.from(CommentActivity.this).inflate(R.layout.dialog_bg, null);
                            final Dialog bgdialog = new Dialog(CommentActivity.this, R.style.bg_dialog);
                            bgdialog.setContentView(containerBgView);
                            Window dialogWindow = bgdialog.getWindow();
                            WindowManager.LayoutParams p = dialogWindow.getAttributes();// 获取对话框当前的参数值
                            p.width = AndroidUtil.getDisplayWidth();
                            p.height = AndroidUtil.getDisplayHeight();
                            dialogWindow.setAttributes(p);
                            bgdialog.show();
                            View containerreportView = LayoutInflater.from(CommentActivity.this).inflate(R.layout.pop_report_others_comment, null);
                            final Dialog reportdialog = new Dialog(CommentActivity.this, R.style.custom_dialog);
                            reportdialog.setContentView(containerreportView);
                            Window repostdialogWindow = reportdialog.getWindow();
                            WindowManager.LayoutParams deletelayoutParams = repostdialogWindow.getAttributes();
                            deletelayoutParams.width = AndroidUtil.getDisplayWidth();
                            deletelayoutParams.height = AndroidUtil.getDisplayHeight();
                            reportdialog.show();
                            reportdialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    bgdialog.dismiss();
                                }
                            });
                            final EditText report_reason_et = (EditText) containerreportView.findViewById(R.id.report_reason);
                            // 提交举报
                            containerreportView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // An empty account id is treated as not logged in. The user is
                                    // sent to LoginActivity and the report form is left open.
                                    if (TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
                                        Toast.makeText(CommentActivity.this, "请先登录!", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(CommentActivity.this, LoginActivity.class);
                                        startActivity(intent);
                                    } else {
                                        // An empty reason closes both dialogs before the toast, so
                                        // the user must open the menu again to retry.
                                        if (TextUtils.isEmpty(report_reason_et.getText().toString())) {
                                            reportdialog.dismiss();
                                            bgdialog.dismiss();
                                            Toast.makeText(CommentActivity.this, "请输入举报理由", Toast.LENGTH_LONG).show();
                                        } else {
                                            // The reason is read here on the UI thread so the
                                            // background call works with a plain string instead of
                                            // touching the EditText.
                                            final String report_reason = report_reason_et.getText().toString();
                                            new BaseCustomDialogTask(CommentActivity.this, "") {
                                                @Override
                                                protected Bundle doInBackground(Integer... integers) {
                                                    // Reports using the current account, the loaded
                                                    // post's id and the entered reason; the returned
                                                    // Bundle is read in onPostExecute.
                                                    return DiscoverBusiness.getInstance().reportMessage(AppConfig.getInstance().getAccount_id(), messageDetails.getMessage_id(), report_reason);
                                                }

                                                @Override
                                                protected void onPostExecute(Bundle bundle) {
                                                    super.onPostExecute(bundle);
                                                    // Success and failure both show the server's
                                                    // "message". A null Bundle shows nothing, and both
                                                    // dialogs close in every case.
                                                    if (bundle != null) {

                                                        if (bundle.getBoolean("success")) {
                                                            Toast.makeText(CommentActivity.this, bundle.getString("message"), Toast.LENGTH_LONG).show();
                                                        } else {
                                                            Toast.makeText(CommentActivity.this, bundle.getString("message"), Toast.LENGTH_LONG).show();
                                                        }
                                                    }
                                                    reportdialog.dismiss();
                                                    bgdialog.dismiss();
                                                }

                                            }.execute();
                                        }
                                    }
                                }
                            });
                            // 取消
                            containerreportView.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // dialog消失
                                    reportdialog.dismiss();
                                    bgdialog.dismiss();
                                }
                            });
                        }
                    });
                    // 删除
                    containerView.findViewById(R.id.shanchu).setOnClickListener(new View.OnClickListener() {

                        // Uses the same background-plus-dialog stacking as the report path. Here
                        // the delete dialog's dismiss listener clears the background.
                        @Override
                        public void onClick(View v) {
                            // dialog消失
                            dialog.dismiss();

                            View containerBgView = LayoutInflater.from(CommentActivity.this).inflate(R.layout.dialog_bg, null);
                            final Dialog bgdialog = new Dialog(CommentActivity.this, R.style.bg_dialog);
                            bgdialog.setContentView(containerBgView);
                            Window dialogWindow = bgdialog.getWindow();
                            WindowManager.LayoutParams p = dialogWindow.getAttributes();// 获取对话框当前的参数值
                            p.width = AndroidUtil.getDisplayWidth();
                            p.height = AndroidUtil.getDisplayHeight();
                            dialogWindow.setAttributes(p);
                            bgdialog.show();

                            View containerdeleteView = LayoutInflater.from(CommentActivity.this).inflate(R.layout.pop_delete_my_comment, null);
                            final Dialog deletedialog = new Dialog(CommentActivity.this, R.style.custom_dialog);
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
                            // 删除
                            containerdeleteView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    // Deletes the post identified by message_id for the current
                                    // account. On success it broadcasts a "delete_comment" intent,
                                    // sets result code 1 and finishes, so whoever opened this
                                    // screen can drop the post. On failure it only shows a toast.
                                    // The delete dialog is closed either way, and closing it also
                                    // closes the background through its dismiss listener.
                                    new BaseCustomDialogTask(CommentActivity.this, "") {
                                        @Override
                                        protected Bundle doInBackground(Integer... integers) {
                                            return DiscoverBusiness.getInstance().deleteMessage(AppConfig.getInstance().getAccount_id(), message_id);
                                        }

                                        @Override
                                        protected void onPostExecute(Bundle bundle) {
                                            super.onPostExecute(bundle);
                                            if (bundle != null) {

                                                if (bundle.getBoolean("success")) {
                                                    Toast.makeText(CommentActivity.this, bundle.getString("message"), Toast.LENGTH_LONG).show();
                                                    Intent intent = new Intent("delete_comment");
                                                    sendBroadcast(intent);
                                                    setResult(1);
                                                    CommentActivity.this.finish();
                                                } else {
                                                    Toast.makeText(CommentActivity.this, bundle.getString("message"), Toast.LENGTH_LONG).show();
                                                }
                                            }
                                            deletedialog.dismiss();
                                        }

                                    }.execute();
                                }
                            });
                            // 取消
                            containerdeleteView.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // dialog消失
                                    deletedialog.dismiss();
                                }
                            });
                        }
                    });
                }
            }
        });

    }

    /**
     * Single click handler for the comment, like and input controls; the switch picks the action
     * from the view id.
     */
    private View.OnClickListener ViewClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.fason_tv:
                    // fason_tv always posts a top-level comment: clearing the reply target first
                    // stops a target left over from an earlier reply tap from turning this comment
                    // into a reply.
                    reply_account_id = "";
                    group_id = "";
                    String pinlun_et_content = pinlun_et.getText().toString();
                    if (TextUtils.isEmpty(pinlun_et_content)) {
                        Toast.makeText(CommentActivity.this, "请输入评价内容", Toast.LENGTH_LONG).show();
                    } else {
                        savecomm(pinlun_et_content);
                    }

                    break;
                // comm_submit does not touch the reply target, so it posts whatever the last tap
                // chose. After a reply tap it sends a reply; after pinglun_rl it sends a plain
                // comment.
                case R.id.comm_submit:
                    String fb_comm_content = fb_comm.getText().toString();
                    if (TextUtils.isEmpty(fb_comm_content)) {
                        Toast.makeText(CommentActivity.this, "请输入评价内容", Toast.LENGTH_LONG).show();
                    } else {
                        savecomm(fb_comm_content);
                    }

                    break;
                // Only moves focus; the keyboard listener then decides which layout to show.
                case R.id.tijiao_vt:
                    tijiao_et.requestFocus();
                    break;
                case R.id.dianzan_rl:
                    savedianzan();
                    break;
                // Opens the full panel for a new top-level comment. The bar is hidden before the
                // keyboard is toggled, so that keyBoardShow sees GONE and keeps the panel layout
                // rather than switching to the bar input.
                case R.id.pinglun_rl:
                    reply_account_id = "";
                    group_id = "";
                    comm_bottom_ll.setVisibility(View.GONE);
                    rl_comm.setVisibility(View.VISIBLE);
                    fb_comm.requestFocus();
                    showCommPanel();
                    break;
            }
        }
    };

    /**
     * The first resume follows onCreate, whose initData has already started a load, so it only
     * sets status. Every later resume, for example after returning from a profile, photo or
     * activity screen, reloads the details.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (status == 1) {
            getCommentInfo();
        }
        status = 1;
    }

    @Override
    protected void initData() {
        super.initData();
        getCommentInfo();

    }

    /**
     * Central refresh. It fetches the post details for message_id as the current account and, on
     * success, rebuilds the header, share card, image grid, like list and comment list. On failure
     * it shows the server message; a null Bundle changes nothing.
     */
    private void getCommentInfo() {
        new BaseCustomDialogTask(this, "", false) {
            @Override
            protected Bundle doInBackground(Integer... params) {
                return DiscoverBusiness.getInstance().getMessageDetails(AppConfig.getInstance().getAccount_id(), message_id);
            }

            @Override
            protected void onPostExecute(Bundle bundle) {
                super.onPostExecute(bundle);
                if (bundle != null) {
                    if (bundle.getBoolean("success")) {
                        // Replaces the shared field. Handlers created during this load and earlier
                        // ones all read the field, not a local copy.
                        messageDetails = (MessageDetails) bundle.getSerializable("messageDetails");

                        // 处理分享
                        final ShareDetail share_details = messageDetails.getShare_details();
                        // getIs_share is compared with null before it is unboxed against 1. The
                        // card is shown only when the flag is exactly 1 and share details exist.
                        if (messageDetails.getIs_share() != null && 1 == messageDetails.getIs_share() && share_details != null) {
                            ImageLoderUtil.getInstance(CommentActivity.this).displayImage(iv_share_image, share_details.getShare_image(), R.mipmap.jiazai_no_img);
                            tv_share_title.setText(share_details.getShare_name());
                            ll_share.setVisibility(View.VISIBLE);
                        } else {
                            // Otherwise the card is reset to the placeholder and hidden, so a
                            // reload does not keep content from an earlier result.
                            iv_share_image.setImageResource(R.mipmap.t);
                            tv_share_title.setText("");
                            ll_share.setVisibility(View.GONE);
                        }
                        // The listener is attached whether or not the card is visible. Only share
                        // type "1001" navigates, passing the share id as "activity_id" to
                        // HuodongDetailsActivity; any other type does nothing on tap.
                        ll_share.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (share_details != null) {
                                    switch (share_details.getShare_type()) {
                                        case "1001":// 俱乐部活动
                                            Intent intent = new Intent(CommentActivity.this, HuodongDetailsActivity.class);
                                            intent.putExtra("activity_id", share_details.getShare_id());
                                            startActivity(intent);
                                            break;
                                    }
                                }
                            }
                        });

                        // 我的头像
                        findViewById(R.id.iv_my_head).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (messageDetails.getAccount_id().equals(AppConfig.getInstance().getAccount_id())) {
                                    Toast.makeText(CommentActivity.this, "只能查看好友的简介", Toast.LENGTH_LONG).show();
                                } else {
                                    // 好友的简介
                                    Intent intent = new Intent(CommentActivity.this, FriendDescActivity.class);
                                    intent.putExtra("friend_account_id", messageDetails.getAccount_id());
                                    startActivity(intent);
                                }
                            }
                        });

                        if (messageDetails != null) {
                            if (status == 1) {
                                // Rows from the previous load are removed before new ones are
                                // appended; dz_ll is cleared separately further down.
                                ll_comm.removeAllViews();
                            }
                            user_name.setText(messageDetails.getMini_name());
                            // An empty or null vehicle model shows the fixed "no car added" text
                            // instead of a blank line.
                            if (TextUtils.isEmpty(messageDetails.getDefault_vehicle_model())) {
                                car_type.setText("爱车:未添加爱车");
                            } else {
                                car_type.setText(messageDetails.getDefault_vehicle_model());
                            }
                            fb_content.setText(messageDetails.getMessage_content());
                            good_count.setText(String.valueOf(messageDetails.getGood_count()));
                            comment_count.setText(String.valueOf(messageDetails.getComment_count()));
                            // 图片数据适配
                            List<MessageDetails.ImageInfo> images = messageDetails.getImage_list();
                            // The grid adapter gets the raw ImageInfo list. A parallel DiscvImg
                            // list is built in the same order so that a tapped grid position
                            // indexes the same image in the viewer.
                            Comment_Image_Adapter image_adapter = new Comment_Image_Adapter(CommentActivity.this, images);
                            nGridView.setAdapter(image_adapter);
                            final List<DiscvImg> discvImgs = new ArrayList<>();
                            // Null or empty image lists leave discvImgs empty, but the click
                            // listener is still attached.
                            if (images != null && images.size() > 0) {
                                for (MessageDetails.ImageInfo imageinfo : images) {
                                    DiscvImg discvImg = new DiscvImg();
                                    discvImg.setImage_id(imageinfo.getImage_id());
                                    discvImg.setImage_thum_url(imageinfo.getImage_thum_url());
                                    discvImg.setImage_url(imageinfo.getImage_url());
                                    discvImgs.add(discvImg);
                                }
                            }
                            nGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(CommentActivity.this, BigPhoto_NetActivity.class);
                                    // ArrayList implements Serializable, so the list can travel as
                                    // an extra once cast; its DiscvImg elements must be
                                    // serializable too. "position" tells BigPhoto_NetActivity
                                    // which image to open first.
                                    intent.putExtra("imgurls", (Serializable) discvImgs);
                                    intent.putExtra("position", position);
                                    startActivity(intent);
                                }
                            });
                            // Only the value 1 marks the post as liked by the current account; any
                            // other value shows the unselected icon.
                            if (messageDetails.getIs_good() == 1) {
                                dianzan.setSelected(true);
                            } else {
                                dianzan.setSelected(false);
                            }

                            // Turns the post time into a relative label by counting whole minutes
                            // since publishing. Under one minute, or a time in the future, gives
                            // "刚刚" ("just now"). Up to and including 60 minutes gives minutes; up
                            // to 1440 gives hours; up to 14400, which is ten days, gives days;
                            // anything older gives a yyyy-MM-dd date.
                            String publishTime = messageDetails.getPublish_time();
                            try {
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date date = sdf.parse(publishTime);
                                long pubTimes = date.getTime();
                                // Worked example: 90 minutes ago gives timeDiff 90, which is over
                                // 60 and within 1440, so the label is 90 / 60 = 1 hour, truncated
                                // by integer division. 3000 minutes gives 3000 / 60 / 24 = 2 days.
                                long timeDiff = (System.currentTimeMillis() - pubTimes) / 1000 / 60;
                                if (timeDiff <= 0) {
                                    publishTime = "刚刚";
                                } else if (timeDiff <= 60) {
                                    publishTime = timeDiff + "分钟之前";
                                } else if (timeDiff <= 60 * 24) {
                                    publishTime = timeDiff / 60 + "小时之前";
                                } else if (timeDiff <= 60 * 24 * 10) {
                                    publishTime = timeDiff / 60 / 24 + "天之前";
                                } else {
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                    publishTime = simpleDateFormat.format(date);
                                }
                            } catch (Exception e) {
                                // If parsing fails, the label stays as the raw server string.
                                e.printStackTrace();
                            }
                            time.setText(publishTime);

                            ImageLoderUtil.getInstance(CommentActivity.this).displayImage((ImageView) findViewById(R.id.iv_my_head), messageDetails.getHead_image(), R.mipmap.not_head);

                            // The like-name strip is emptied on every load so that names do not
                            // pile up across reloads.
                            dz_ll.removeAllViews();
                            String miniNameStr = "";
                            // Each liker becomes a separate item_dianzan view. All but the last
                            // get a ", " suffix, so likers A, B and C read "A, B, C". miniNameStr
                            // collects the same text and is used only to decide whether the like
                            // icon appears.
                            if (messageDetails.getGood_list() != null && messageDetails.getGood_list().size() > 0) {
                                for (int i = 0; i < messageDetails.getGood_list().size(); i++) {
                                    if (i != messageDetails.getGood_list().size() - 1) {
                                        miniNameStr += messageDetails.getGood_list().get(i).getMini_name() + ", ";
                                    } else {
                                        miniNameStr += messageDetails.getGood_list().get(i).getMini_name();
                                    }
                                    View dianzanview = inflater.inflate(R.layout.item_dianzan, null);
                                    if (i != messageDetails.getGood_list().size() - 1) {
                                        ((TextView) dianzanview.findViewById(R.id.mini_name)).setText(messageDetails.getGood_list().get(i).getMini_name() + ", ");
                                    } else {
                                        ((TextView) dianzanview.findViewById(R.id.mini_name)).setText(messageDetails.getGood_list().get(i).getMini_name());
                                    }
                                    dz_ll.addView(dianzanview);
                                    // Final copy of the loop index for the click listener. At tap
                                    // time it indexes the good list of the current messageDetails.
                                    final int indexPosition = i;
                                    dianzanview.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            // Tapping one's own name does nothing. For others,
                                            // whether the two accounts are friends is asked
                                            // through FriendsBusiness, and "is_friend" is read as
                                            // a String here: "1" opens FriendDescActivity, "0"
                                            // opens FriendDescSayHiActivity with type "1007", and
                                            // any other value does nothing.
                                            if (!messageDetails.getGood_list().get(indexPosition).getAccount_id().equals(AppConfig.getInstance().getAccount_id())) {
                                                new BaseCustomDialogTask(CommentActivity.this, "", false) {
                                                    @Override
                                                    protected Bundle doInBackground(Integer... params) {
                                                        return FriendsBusiness.getInstance().whetherFriend(AppConfig.getInstance().getAccount_id(), messageDetails.getGood_list().get(indexPosition).getAccount_id());
                                                    }

                                                    @Override
                                                    protected void onPostExecute(Bundle bundle) {
                                                        super.onPostExecute(bundle);
                                                        if (bundle != null && bundle.getBoolean("success")) {
                                                            if (!TextUtils.isEmpty(bundle.getString("is_friend"))) {
                                                                if (bundle.getString("is_friend").equals("1")) {
                                                                    Intent intent = new Intent(CommentActivity.this, FriendDescActivity.class);
                                                                    intent.putExtra("friend_account_id", messageDetails.getGood_list().get(indexPosition).getAccount_id());
                                                                    startActivity(intent);
                                                                } else if (bundle.getString("is_friend").equals("0")) {
                                                                    Intent intent = new Intent(CommentActivity.this, FriendDescSayHiActivity.class);
                                                                    intent.putExtra("friend_account_id", messageDetails.getGood_list().get(indexPosition).getAccount_id());
                                                                    intent.putExtra("type", "1007");
                                                                    startActivity(intent);
                                                                }
                                                            }
                                                        } else if (bundle != null) {
                                                            Toast.makeText(CommentActivity.this, bundle.getString("message"), Toast.LENGTH_LONG).show();
                                                        }
                                                    }
                                                }.execute();
                                            }

                                        }
                                    });
                                }
                            }
                            // With no likers, or only blank names, miniNameStr stays empty and the
                            // like icon is hidden.
                            if (TextUtils.isEmpty(miniNameStr)) {
                                dianzan_iv.setVisibility(View.GONE);
                            } else {
                                dianzan_iv.setVisibility(View.VISIBLE);
                            }

                            // Builds one item_activity_comm_desc row per comment. Each row has its
                            // own head, time, author, car, content and nested replies, and is
                            // appended to ll_comm only after its replies are built.
                            if (messageDetails.getComment_list() != null && messageDetails.getComment_list().size() > 0) {
                                for (int i = 0; i < messageDetails.getComment_list().size(); i++) {
                                    View view = inflater.inflate(R.layout.item_activity_comm_desc, null);

                                    final MessageDetails.Comment comment = messageDetails.getComment_list().get(i);

                                    // 头像查看
                                    view.findViewById(R.id.iv_my_head).setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            // For a comment by someone else, the friendship is
                                            // asked through ChatBusiness, and here "is_friend" is
                                            // read as an int. 1 opens the friend profile, 0 opens
                                            // FriendDescSayHiActivity with type "1007", and other
                                            // values do nothing.
                                            if (!comment.getAccount_id().equals(AppConfig.getInstance().getAccount_id())) {
                                                new BaseCustomDialogTask(CommentActivity.this, "", false) {
                                                    @Override
                                                    protected Bundle doInBackground(Integer... params) {
                                                        return ChatBusiness.getInstance().getWhetherFriend(AppConfig.getInstance().getAccount_id(), comment.getAccount_id());
                                                    }

                                                    @Override
                                                    protected void onPostExecute(Bundle bundle) {
                                                        super.onPostExecute(bundle);
                                                        if (bundle != null && bundle.getBoolean("success")) {
                                                            if (bundle.getInt("is_friend") == 1) {
                                                                // 好友的简介
                                                                Intent intent = new Intent(CommentActivity.this, FriendDescActivity.class);
                                                                intent.putExtra("friend_account_id", comment.getAccount_id());
                                                                startActivity(intent);
                                                            } else if (bundle.getInt("is_friend") == 0) {
                                                                // 加好友
                                                                // 打招呼
                                                                Intent intent = new Intent(CommentActivity.this, FriendDescSayHiActivity.class);
                                                                intent.putExtra("friend_account_id", comment.getAccount_id());
                                                                intent.putExtra("type", "1007");
                                                                startActivity(intent);
                                                            }
                                                        } else if (bundle != null) {
                                                            Toast.makeText(CommentActivity.this, bundle.getString("message"), Toast.LENGTH_LONG).show();
                                                        }
                                                    }
                                                }.execute();
                                            }
                                        }
                                    });

                                    ImageLoderUtil.getInstance(CommentActivity.this).displayImage((ImageView) view.findViewById(R.id.iv_my_head), comment.getHead_image(), R.mipmap.not_head);
                                    // The shared formats are only used from onPostExecute, on the
                                    // UI thread. A ParseException leaves the layout's default time
                                    // text.
                                    try {
                                        ((TextView) view.findViewById(R.id.time)).setText(dateFormat.format(dateStrFormat.parse(comment.getPublish_time())));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    ((TextView) view.findViewById(R.id.user_name)).setText(comment.getMini_name());
                                    ImageLoderUtil.getInstance(CommentActivity.this).displayImage((ImageView) view.findViewById(R.id.iv_my_head), comment.getHead_image(), R.mipmap.not_head);
                                    if (TextUtils.isEmpty(comment.getDefault_vehicle_model())) {
                                        ((TextView) view.findViewById(R.id.car_model)).setText("爱车:未添加爱车");
                                    } else {
                                        ((TextView) view.findViewById(R.id.car_model)).setText(comment.getDefault_vehicle_model());
                                    }
                                    TextView comment_content = (TextView) view.findViewById(R.id.comment_content);
                                    comment_content.setText(comment.getComment_content());
                                    // Tapping the content of one's own comment opens a delete
                                    // dialog. Tapping someone else's comment makes it the reply
                                    // target and opens the full comment panel.
                                    comment_content.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            String account_id = AppConfig.getInstance().getAccount_id();
                                            // getAccount_id is compared by equals, so this branch
                                            // holds only when the current account wrote the
                                            // comment.
                                            if (account_id.equals(comment.getAccount_id())) {

                                                // Same stacking as the menus above: a full-screen
                                                // background dialog, then the action dialog, whose
                                                // dismiss listener also removes the background.
                                                View containerBgView = LayoutInflater.from(CommentActivity.this).inflate(R.layout.dialog_bg, null);
                                                final Dialog bgdialog = new Dialog(CommentActivity.this, R.style.bg_dialog);
                                                bgdialog.setContentView(containerBgView);
                                                Window bgdialogWindow = bgdialog.getWindow();
                                                WindowManager.LayoutParams bglayoutParams = bgdialogWindow.getAttributes();// 获取对话框当前的参数值
                                                bglayoutParams.width = AndroidUtil.getDisplayWidth();
                                                bglayoutParams.height = AndroidUtil.getDisplayHeight();
                                                bgdialogWindow.setAttributes(bglayoutParams);
                                                bgdialog.show();

                                                View containerView = LayoutInflater.from(CommentActivity.this).inflate(R.layout.pop_delete_comment_for_me_reply, null);
                                                final Dialog dialog = new Dialog(CommentActivity.this, R.style.custom_dialog);
                                                dialog.setContentView(containerView);
                                                Window dialogWindow = dialog.getWindow();
                                                WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();// 获取对话框当前的参数值
                                                layoutParams.width = AndroidUtil.getDisplayWidth();
                                                layoutParams.height = AndroidUtil.getDisplayHeight();
                                                dialogWindow.setAttributes(layoutParams);
                                                dialogWindow.setGravity(Gravity.TOP);
                                                dialog.show();
                                                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss(DialogInterface dialog) {
                                                        bgdialog.dismiss();
                                                    }
                                                });

                                                // 删除
                                                containerView.findViewById(R.id.shanchu).setOnClickListener(new View.OnClickListener() {

                                                    @Override
                                                    public void onClick(View v) {
                                                        if (TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
                                                            Toast.makeText(CommentActivity.this, "请先登录!", Toast.LENGTH_SHORT).show();
                                                            Intent intent = new Intent(CommentActivity.this, LoginActivity.class);
                                                            startActivity(intent);
                                                        } else {
                                                            new BaseCustomDialogTask(CommentActivity.this, "") {
                                                                @Override
                                                                protected Bundle doInBackground(Integer... params) {
                                                                    // Deletes by the comment's author id, which equals
                                                                    // the current account in this branch, and by
                                                                    // comment_id. Success reloads the whole screen, and
                                                                    // the dialog closes on every outcome.
                                                                    return DiscoverBusiness.getInstance().deleteMessageComment(comment.getAccount_id(), comment.getComment_id());
                                                                }

                                                                @Override
                                                                protected void onPostExecute(Bundle bundle) {
                                                                    super.onPostExecute(bundle);
                                                                    if (bundle != null && bundle.getBoolean("success")) {
                                                                        getCommentInfo();
                                                                        Toast.makeText(CommentActivity.this, bundle.getString("message"), Toast.LENGTH_LONG).show();
                                                                    } else if (bundle != null) {
                                                                        Toast.makeText(CommentActivity.this, bundle.getString("message"), Toast.LENGTH_LONG).show();
                                                                    }
                                                                    dialog.dismiss();
                                                                }

                                                            }.execute();
                                                        }
                                                    }
                                                });
                                                // 取消
                                                containerView.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {

                                                    @Override
                                                    public void onClick(View v) {
                                                        // dialog消失
                                                        dialog.dismiss();
                                                    }
                                                });
                                            } else {
                                                // The hint reads "<my name>回复<author>" ("replies
                                                // to"). The author becomes reply_account_id and the
                                                // comment's own id becomes group_id, so the next
                                                // comm_submit attaches the reply to this comment.
                                                fb_comm.setHint(AppConfig.getInstance().getMininame() + "回复" + comment.getMini_name());
                                                reply_account_id = comment.getAccount_id();
                                                group_id = comment.getComment_id();
                                                comm_bottom_ll.setVisibility(View.GONE);
                                                rl_comm.setVisibility(View.VISIBLE);
                                                fb_comm.requestFocus();
                                                showCommPanel();


                                            }

                                        }
                                    });

                                    // Replies are stacked inside the row's comm_ll. The huifu
                                    // marker and the target name appear only when the reply
                                    // answers a named user; otherwise the layout's default
                                    // visibility is kept.
                                    LinearLayout comm_ll = (LinearLayout) view.findViewById(R.id.comm_ll);
                                    ArrayList<MessageDetails.Reply> replyArrayList = comment.getReply_list();
                                    if (replyArrayList != null && replyArrayList.size() > 0) {
                                        for (int x = 0; x < replyArrayList.size(); x++) {
                                            View item_comm_view = inflater.inflate(R.layout.item_comm, null);
                                            final MessageDetails.Reply reply = replyArrayList.get(x);
                                            ((TextView) item_comm_view.findViewById(R.id.comm_name)).setText(reply.getMini_name());
                                            if (!TextUtils.isEmpty(reply.getReply_mini_name())) {
                                                item_comm_view.findViewById(R.id.huifu).setVisibility(View.VISIBLE);
                                                ((TextView) item_comm_view.findViewById(R.id.reply_mini_name)).setText(reply.getReply_mini_name());
                                            }
                                            ((TextView) item_comm_view.findViewById(R.id.comm_content)).setText(reply.getComment_content());
                                            comm_ll.addView(item_comm_view);
                                            item_comm_view.setOnClickListener(new View.OnClickListener() {

                                                @Override
                                                public void onClick(View v) {
                                                    // account_id is final because the delete task below
                                                    // sends it as the account doing the deletion.
                                                    final String account_id = AppConfig.getInstance().getAccount_id();
                                                    if (account_id.equals(reply.getAccount_id())) {

                                                        View containerBgView = LayoutInflater.from(CommentActivity.this).inflate(R.layout.dialog_bg, null);
                                                        final Dialog bgdialog = new Dialog(CommentActivity.this, R.style.bg_dialog);
                                                        bgdialog.setContentView(containerBgView);
                                                        Window bgdialogWindow = bgdialog.getWindow();
                                                        WindowManager.LayoutParams bglayoutParams = bgdialogWindow.getAttributes();// 获取对话框当前的参数值
                                                        bglayoutParams.width = AndroidUtil.getDisplayWidth();
                                                        bglayoutParams.height = AndroidUtil.getDisplayHeight();
                                                        bgdialogWindow.setAttributes(bglayoutParams);
                                                        bgdialog.show();


                                                        View containerView = LayoutInflater.from(CommentActivity.this).inflate(R.layout.pop_delete_my_comment, null);
                                                        final Dialog dialog = new Dialog(CommentActivity.this, R.style.custom_dialog);
                                                        dialog.setContentView(containerView);
                                                        Window dialogWindow = dialog.getWindow();
                                                        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();// 获取对话框当前的参数值
                                                        layoutParams.width = AndroidUtil.getDisplayWidth();
                                                        layoutParams.height = AndroidUtil.getDisplayHeight();
                                                        dialogWindow.setAttributes(layoutParams);
                                                        dialogWindow.setGravity(Gravity.TOP);
                                                        dialog.show();
                                                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                            @Override
                                                            public void onDismiss(DialogInterface dialog) {
                                                                bgdialog.dismiss();
                                                            }
                                                        });

                                                        // 删除
                                                        containerView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {

                                                            @Override
                                                            public void onClick(View v) {
                                                                if (TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
                                                                    Toast.makeText(CommentActivity.this, "请先登录!", Toast.LENGTH_SHORT).show();
                                                                    Intent intent = new Intent(CommentActivity.this, LoginActivity.class);
                                                                    startActivity(intent);
                                                                } else {
                                                                    new BaseCustomDialogTask(CommentActivity.this, "") {
                                                                        @Override
                                                                        protected Bundle doInBackground(Integer... params) {
                                                                            // Deletes the reply by the current account and the
                                                                            // reply's own comment id, then reloads on success,
                                                                            // just as a top-level comment deletion does.
                                                                            return DiscoverBusiness.getInstance().deleteMessageComment(account_id, reply.getComment_id());
                                                                        }

                                                                        @Override
                                                                        protected void onPostExecute(Bundle bundle) {
                                                                            super.onPostExecute(bundle);
                                                                            if (bundle != null && bundle.getBoolean("success")) {
                                                                                getCommentInfo();
                                                                                Toast.makeText(CommentActivity.this, bundle.getString("message"), Toast.LENGTH_LONG).show();
                                                                            } else if (bundle != null) {
                                                                                Toast.makeText(CommentActivity.this, bundle.getString("message"), Toast.LENGTH_LONG).show();
                                                                            }
                                                                            dialog.dismiss();
                                                                        }

                                                                    }.execute();
                                                                }
                                                            }
                                                        });
                                                        // 取消
                                                        containerView.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {

                                                            @Override
                                                            public void onClick(View v) {
                                                                // dialog消失
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                    } else {
                                                        // Replying to a reply sets the reply author as
                                                        // target and uses the reply's group_id rather than
                                                        // its comment id. The new reply therefore carries
                                                        // the same group as the reply it answers.
                                                        fb_comm.setHint(AppConfig.getInstance().getMininame() + "回复" + reply.getMini_name());
                                                        reply_account_id = reply.getAccount_id();
                                                        group_id = reply.getGroup_id();
                                                        comm_bottom_ll.setVisibility(View.GONE);
                                                        rl_comm.setVisibility(View.VISIBLE);
                                                        fb_comm.requestFocus();
                                                        showCommPanel();


                                                    }

                                                }
                                            });
                                        }
                                    }
                                    // Added after its replies so that the row appears in full;
                                    // rows keep the server's comment order.
                                    ll_comm.addView(view);
                                }
                            }
                        }


                    } else {
                        // On a failed load the old content stays on screen and only the server
                        // message is shown.
                        Toast.makeText(CommentActivity.this, bundle.getString("message"), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }.execute();
    }

    /**
     * Sends a like for message_id by the current account. The reload that follows success takes
     * the liked state and like count from the server instead of flipping them locally.
     */
    private void savedianzan() {
        new SaveCarLikeTask(this, "正在保存..", AppConfig.getInstance().getAccount_id(), message_id, new SaveCarLikeTask.SaveCarLikeFinishedListener() {
            @Override
            public void onSaveCarLikeFinishedListener(Bundle result) {
                if (result.getBoolean("success")) {
                    getCommentInfo();
                    // On success a toast appears only when the server sent a message; on failure
                    // one always appears.
                    if (!TextUtils.isEmpty(result.getString("message"))) {
                        Toast.makeText(CommentActivity.this, "" + result.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CommentActivity.this, "" + result.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        }).execute();
    }

    /**
     * Reply target sent by savecomm. Both fields are empty for a top-level comment and are set
     * together by reply taps.
     */
    private String reply_account_id = "";
    private String group_id = "";

    /**
     * Posts text with the current reply target. Success reloads the details and resets both inputs
     * and their hints. reply_account_id and group_id are left unchanged here, and only the next
     * comment or reply tap replaces them.
     */
    private void savecomm(String message_cont) {
        new SaveCarCommTask(this, "正在保存..", AppConfig.getInstance().getAccount_id(), message_id, message_cont, reply_account_id, group_id, new SaveCarCommTask.SaveCarCommFinishedListener() {
            @Override
            public void onSaveCarCommFinishedListener(Bundle result) {
                if (result.getBoolean("success")) {
                    getCommentInfo();
                    fb_comm.setText("");
                    fb_comm.setHint("请发表评论");
                    pinlun_et.setText("");
                    pinlun_et.setHint("请发表评论");
                } else {
                    Toast.makeText(CommentActivity.this, "" + result.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        }).execute();
    }

    /**
     * toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown, so
     * callers rely on it being closed when they invoke this. Opening it triggers keyBoardShow,
     * which lays out the panel.
     */
    private void showCommPanel() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
