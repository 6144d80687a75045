/*
 * Shows one account's published posts in a pull-to-refresh list and lets the viewer like, comment
 * on, open, delete or report each post. onCreate reads the owner's account_id and name from the
 * intent. It compares that owner with the logged-in account from AppConfig to choose the title bar
 * and the empty-state text, and the post menu later makes the same check. listDatas is the shared
 * state: getMessageList appends each page to it, the anonymous adapter renders from it, and the
 * like, comment and delete callbacks change entries in place and then redraw. page_number is reset
 * by pull-down, raised by pull-up and stepped back when a later page brings nothing. Each
 * message's isSelected flag marks the row whose comment box is open, and the flags are cleared
 * when the keyboard hides.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartetro.core.util.AndroidUtil;
import com.gartetro.core.util.PixelUtil;
import com.gartetro.core.util.SoftKeyBoardListener;
import com.gartetro.core.widget.HeaderLayout;
import com.gartetro.core.widget.gridview.NoScrollGridView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.MyPublish_Image_Adapter;
import com.gartetro.yxzj.bean.discover.DiscvImg;
import com.gartetro.yxzj.bean.discover.MyMessage;
import com.gartetro.yxzj.bean.discover.ShareDetail;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.asyntask.discover.SaveCarCommTask;
import com.gartetro.yxzj.business.asyntask.discover.SaveCarLikeTask;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 用户个人中心单独界面
 */
public class MyPublishMsgActivity extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Empty-state panel; getMessageList changes its visibility only after a successful response.
     */
    private LinearLayout ll_nodata;
    private TextView tv_default_text;
    /**
     * Pull-to-refresh list; its pull-down and pull-up gestures come back to this activity as
     * onPullDownToRefresh and onPullUpToRefresh.
     */
    private PullToRefreshListView mypublish_msg_listview;
    /**
     * Backing data for the adapter: pages are appended, pull-down clears it and delete removes
     * from it. Each change is followed by adapter.notifyDataSetChanged so the rows stay in step
     * with it.
     */
    private List<MyMessage> listDatas = new ArrayList<>();
    //加载页数
    private int page_number = 1;

    /**
     * Owner of the posts on screen, taken from the intent in onCreate. It is compared with
     * AppConfig's account id to choose own-page or other-page behaviour for the title bar, the
     * empty text and the post menu.
     */
    private String account_id = "";
    /**
     * Display name from the intent, used only to build the title.
     */
    private String name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypublish_msg);

        // Extras are read before any view setup. A missing extra gives null, and String.equals on
        // the logged-in id returns false for null, so that case takes the other-user branch.
        account_id = this.getIntent().getStringExtra("account_id");
        name = this.getIntent().getStringExtra("name");

        // Must run before the branch below, because tv_default_text is only assigned inside
        // initView.
        initView();

        // On the viewer's own page the title gets a right-hand button that opens MineMsgActivity;
        // on anyone else's page it gets a back-only title bar.
        if (AppConfig.getInstance().getAccount_id().equals(account_id)) {
            initTopBarForBoth(name + "的动态", R.mipmap.ico_msg, new HeaderLayout.onRightImageButtonClickListener() {
                @Override
                public void onClick() {
                    Intent intent = new Intent(MyPublishMsgActivity.this, MineMsgActivity.class);
                    startActivity(intent);
                }
            });
            tv_default_text.setText("您还没有发布内容，快来发布内容吧！");
        } else {
            initTopBarForLeft(name + "的动态");
            tv_default_text.setText("该好友还未发布内容!");
        }

        // Loads the first page, since page_number starts at 1.
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_default_text = (TextView) findViewById(R.id.tv_default_text);
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
        mypublish_msg_listview = (PullToRefreshListView) findViewById(R.id.mypublish_msg_listview);
        // The adapter field is set by an instance initializer, so it already exists here even
        // though it is declared further down: field initializers run when the activity object is
        // constructed, before onCreate.
        mypublish_msg_listview.setAdapter(adapter);
        mypublish_msg_listview.setOnRefreshListener(this);
        // When the keyboard hides, every message's isSelected flag is dropped and the list is
        // redrawn, which collapses any open comment box. The show callback does nothing.
        SoftKeyBoardListener.setListener(MyPublishMsgActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                for (MyMessage carDiscv : listDatas) {
                    carDiscv.setIsSelected(false);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Issues the first request; later pages come only from the pull handlers.
        getMessageList();
    }

    /**
     * 获取用户发布的说说
     */
    private void getMessageList() {
        // doInBackground asks DiscoverBusiness for page page_number, passing both the logged-in
        // viewer's id and the owner account_id. onPostExecute handles the Bundle that the call
        // returns.
        BaseCustomDialogTask baseCustomDialogTask = new BaseCustomDialogTask(MyPublishMsgActivity.this, "") {
            @Override
            protected Bundle doInBackground(Integer... params) {
                return DiscoverBusiness.getInstance().getMyMessageList(AppConfig.getInstance().getAccount_id(), account_id, page_number);
            }

            @Override
            protected void onPostExecute(Bundle bundle) {
                super.onPostExecute(bundle);
                // Set to true only if this response added at least one message; it controls the
                // page rollback below.
                boolean loaded = false;
                if (bundle != null && bundle.getBoolean("success")) {
                    @SuppressWarnings("unchecked")
                    ArrayList<MyMessage> myMessages = (ArrayList<MyMessage>) bundle.getSerializable("myMessages");
                    // A successful but empty page adds nothing and leaves loaded false.
                    if (myMessages != null && myMessages.size() > 0) {
                        listDatas.addAll(myMessages);
                        adapter.notifyDataSetChanged();
                        loaded = true;
                    }
                    // The empty view is shown when a successful load leaves the list empty, and
                    // hidden otherwise.
                    if(listDatas.size() == 0){
                        ll_nodata.setVisibility(View.VISIBLE);
                    } else {
                        ll_nodata.setVisibility(View.GONE);
                    }
                } else if (bundle != null) {
                    Toast.makeText(MyPublishMsgActivity.this, bundle.getString("message"),
                            Toast.LENGTH_LONG).show();
                }
                // Rollback example: with two pages loaded, pull-up makes page_number 3. If page 3
                // is empty, failed or null, page_number returns to 2. A request for page 1 is
                // never stepped back.
                if (!loaded && page_number > 1) {
                    page_number--;
                }
                // Called on every outcome, so the pull indicator stops after each request.
                mypublish_msg_listview.onRefreshComplete();

            }
        };
        baseCustomDialogTask.execute();
    }


    /**
     * Row adapter over listDatas. It builds each row's content and all of its click handlers,
     * which call savedianzan, savecomm, showCommPanel and the dialog tasks.
     */
    private BaseAdapter adapter = new BaseAdapter() {

        @Override
        public int getCount() {
            return listDatas.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed position, not the message; code that needs the message reads
            // listDatas directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row instead of reusing convertView. As a result, the final
            // locals and the position captured by the listeners below belong to this row.
            final MyMessage myMessage = listDatas.get(position);
            convertView = LayoutInflater.from(MyPublishMsgActivity.this).inflate(
                    R.layout.item_activity_mypublish_msg, null);

            // 分享详情
            final TextView tv_share_title = (TextView) convertView.findViewById(R.id.tv_share_title);
            LinearLayout ll_share = (LinearLayout) convertView.findViewById(R.id.ll_share);
            ImageView iv_share_image = (ImageView) convertView.findViewById(R.id.iv_share_image);
            // The share block is shown only when is_share is exactly 1 and share details exist.
            // Otherwise the placeholder image is set, the title is blanked and the block is
            // hidden.
            final ShareDetail share_details = myMessage.getShare_details();
            if (null != myMessage.getIs_share() && 1 == myMessage.getIs_share() && null != share_details) {
                ImageLoderUtil.getInstance(MyPublishMsgActivity.this).displayImage(iv_share_image,
                        share_details.getShare_image(), R.mipmap.jiazai_no_img);
                tv_share_title.setText(share_details.getShare_name());
                ll_share.setVisibility(View.VISIBLE);
            } else {
                iv_share_image.setImageResource(R.mipmap.t);
                tv_share_title.setText("");
                ll_share.setVisibility(View.GONE);
            }

            // Only share_type 1001 navigates, opening HuodongDetailsActivity with share_id passed
            // as activity_id. Other types are ignored.
            ll_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != share_details) {
                        switch (share_details.getShare_type()) {
                            case "1001": // 活动
                                Intent intent_act = new Intent(MyPublishMsgActivity.this,
                                        HuodongDetailsActivity.class);
                                intent_act.putExtra("activity_id", share_details.getShare_id());
                                startActivity(intent_act);
                                break;
                            default:
                                break;
                        }
                    }
                }
            });

            // Tapping the avatar on one's own post does nothing. For another account it first asks
            // FriendsBusiness whether the two are friends. is_friend 1 opens FriendDescActivity, 0
            // opens FriendDescSayHiActivity with type 1007, and an empty or other value opens
            // nothing.
            convertView.findViewById(R.id.iv_my_head).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!myMessage.getAccount_id().equals(AppConfig.getInstance().getAccount_id())) {
                        BaseCustomDialogTask baseCustomDialogTask = new BaseCustomDialogTask(MyPublishMsgActivity.this, "", false) {
                            @Override
                            protected Bundle doInBackground(Integer... params) {
                                return FriendsBusiness.getInstance().whetherFriend(AppConfig.getInstance().getAccount_id(), myMessage.getAccount_id());
                            }

                            @Override
                            protected void onPostExecute(Bundle bundle) {
                                super.onPostExecute(bundle);
                                if (bundle != null && bundle.getBoolean("success")) {
                                    if (!TextUtils.isEmpty(bundle.getString("is_friend"))) {
                                        if (bundle.getString("is_friend").equals("1")) { // 已是好友
                                            Intent intent = new Intent(MyPublishMsgActivity.this, FriendDescActivity.class);
                                            intent.putExtra("friend_account_id", myMessage.getAccount_id());
                                            startActivity(intent);
                                        } else if (bundle.getString("is_friend").equals("0")) { // 不是好友
                                            Intent intent = new Intent(MyPublishMsgActivity.this, FriendDescSayHiActivity.class);
                                            intent.putExtra("friend_account_id", myMessage.getAccount_id());
                                            intent.putExtra("type", "1007");
                                            startActivity(intent);
                                        }
                                    }

                                } else if (bundle != null) {
                                    Toast.makeText(MyPublishMsgActivity.this, bundle.getString("message"), Toast.LENGTH_LONG).show();
                                }
                            }
                        };
                        baseCustomDialogTask.execute();
                    }
                }
            });


            //内容框
            final RelativeLayout rl_comm = (RelativeLayout) convertView.findViewById(R.id.rl_comm);
            final EditText fb_comm = (EditText) convertView.findViewById(R.id.fb_comm);
            // The element with id view is hidden on the first row only. Because every row is
            // freshly inflated, later rows keep whatever the layout defines.
            if (position == 0) {
                convertView.findViewById(R.id.view).setVisibility(View.GONE);
            }
            // Only a message flagged isSelected shows its comment editor and takes focus; the
            // others hide the editor and clear focus. The comment click handler clears every flag
            // before setting one, so it leaves a single editor open.
            if (listDatas.get(position).isSelected()) {
                rl_comm.setVisibility(View.VISIBLE);
                fb_comm.setVisibility(View.VISIBLE);
                fb_comm.requestFocus();
            } else {
                rl_comm.setVisibility(View.GONE);
                fb_comm.setVisibility(View.GONE);
                fb_comm.clearFocus();
            }

            //头像
            ImageLoderUtil.getInstance(MyPublishMsgActivity.this).displayImage(
                    (ImageView) convertView.findViewById(R.id.iv_my_head), myMessage.getHead_image(),
                    R.mipmap.not_head);
            //昵称
            ((TextView) convertView.findViewById(R.id.user_name)).setText(myMessage.getMini_name());
            //默认车型
            ((TextView) convertView.findViewById(R.id.car_type)).setText(myMessage.getDefault_vehicle_model());
            //发表内容
            ((TextView) convertView.findViewById(R.id.fb_content)).setText(myMessage.getMessage_content());

            // The grid shows the post's images through MyPublish_Image_Adapter. The same entries
            // are also copied into DiscvImg objects for the full-screen viewer.
            List<MyMessage.Imageinfo> images = myMessage.getImage_list();
            //多图
            MyPublish_Image_Adapter image_adapter = new MyPublish_Image_Adapter(MyPublishMsgActivity.this, images);
            NoScrollGridView nGridView = (NoScrollGridView) convertView.findViewById(R.id.nGridView);
            nGridView.setAdapter(image_adapter);
            // Stays empty when the post's image list is null or empty.
            final List<DiscvImg> discvImgs = new ArrayList<>();
            if(images!=null&&images.size()>0){
                for (MyMessage.Imageinfo imageinfo : images){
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
                    //传一个集合过去
                    Intent intent = new Intent(MyPublishMsgActivity.this,
                            BigPhoto_NetActivity.class);
                    intent.putExtra("imgurls",(Serializable)discvImgs);
                    intent.putExtra("position",position);
                    startActivity(intent);
                }
            });

            //时间
            String publishTime = myMessage.getPublish_time();
            // Converts the server timestamp into whole elapsed minutes and picks a relative label,
            // with integer division truncating. Examples: 45 min gives 45分钟之前, exactly 60 gives
            // 60分钟之前, 119 gives 1小时之前, 4320 (three days) gives 3天之前, and 14401 or more shows the
            // date as yyyy-MM-dd. A zero or negative difference, meaning under a minute or a time
            // ahead of the device clock, gives 刚刚.
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = sdf.parse(publishTime);
                long pubTimes = date.getTime();
                long otherTimes = System.currentTimeMillis() - pubTimes;
                otherTimes = otherTimes / 1000 / 60;
                if (otherTimes <= 0) {
                    publishTime = "刚刚";
                } else if (otherTimes <= 60) {
                    publishTime = otherTimes + "分钟之前";
                } else if (otherTimes <= 60 * 24) {
                    publishTime = otherTimes / 60 + "小时之前";
                } else if (otherTimes <= 60 * 24 * 10) {
                    publishTime = otherTimes / 60 / 24 + "天之前";
                } else {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    publishTime = simpleDateFormat.format(date);
                }
            } catch (Exception e) {
                // A null or unparseable time ends up here, and the raw string is shown unchanged.
                e.printStackTrace();
            }
            ((TextView) convertView.findViewById(R.id.time)).setText(publishTime);
            //赞
            if (myMessage.getIs_good() == 1) {
                ((ImageView) convertView.findViewById(R.id.dianzan)).setImageResource(R.mipmap.zan_click);
            } else {
                ((ImageView) convertView.findViewById(R.id.dianzan)).setImageResource(R.mipmap.zan);
            }
            ((TextView) convertView.findViewById(R.id.good_count)).setText(String.valueOf(myMessage.getGood_count()));
            // The like tap sends the request for this row; the icon above is filled only when
            // is_good equals 1, and savedianzan sets that flag on success.
            convertView.findViewById(R.id.dianzan_rl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    savedianzan(position);
                }
            });
            ((TextView) convertView.findViewById(R.id.comment_count)).setText(
                    String.valueOf(myMessage.getComment_count()));

            // Opens the comment editor on this row: clear every flag, set this one, then redraw so
            // the rebuilt row shows the box. Finally the keyboard is toggled.
            convertView.findViewById(R.id.pinglun_rl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (MyMessage carDiscv : listDatas) {
                        carDiscv.setIsSelected(false);
                    }
                    rl_comm.setVisibility(View.VISIBLE);
                    listDatas.get(position).setIsSelected(true);
                    adapter.notifyDataSetChanged();
                    showCommPanel();
                }
            });

            // Blank text is rejected here with a toast; otherwise the text goes to savecomm for
            // this row.
            convertView.findViewById(R.id.comm_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(fb_comm.getText().toString())) {
                        Toast.makeText(MyPublishMsgActivity.this, "内容不能为空！", Toast.LENGTH_LONG).show();
                    } else {
                        savecomm(position, fb_comm.getText().toString());
                    }
                }
            });

            // The post menu offers delete on the viewer's own page and report on any other page.
            // The choice rests on the page owner account_id, not on the individual post.
            convertView.findViewById(R.id.driving_friend_handle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //选择举报和删除
                    View pop_view = LayoutInflater.from(MyPublishMsgActivity.this).inflate(R.layout.pop_delete_comment_for_me, null);
                    // The top spacer's height is the status bar height plus 20dp, which places the
                    // menu content below the status bar.
                    pop_view.findViewById(R.id.view).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            AndroidUtil.getStatusBarHeight(MyPublishMsgActivity.this) + PixelUtil.dp2px(20, MyPublishMsgActivity.this)));
                    //false为他人圈子
                    if (account_id.equals(AppConfig.getInstance().getAccount_id())) {
                        pop_view.findViewById(R.id.shanchu).setVisibility(View.VISIBLE);
                        pop_view.findViewById(R.id.jubao).setVisibility(View.GONE);
                    } else {
                        pop_view.findViewById(R.id.shanchu).setVisibility(View.GONE);
                        pop_view.findViewById(R.id.jubao).setVisibility(View.VISIBLE);
                    }

                    // The menu dialog is sized to the full display and pinned to the top of the
                    // screen.
                    final Dialog dialog = new Dialog(MyPublishMsgActivity.this, R.style.custom_dialog);
                    dialog.setContentView(pop_view);
                    Window dialogWindow = dialog.getWindow();
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    lp.width = AndroidUtil.getDisplayWidth();
                    lp.height = AndroidUtil.getDisplayHeight();
                    dialogWindow.setAttributes(lp);
                    dialogWindow.setGravity(Gravity.TOP);
                    dialog.show();

                    pop_view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    //自己的圈子
                    if (account_id.equals(AppConfig.getInstance().getAccount_id())) {
                        // Delete closes the menu, then shows a full-screen backdrop dialog and a
                        // confirmation dialog on top of it. Dismissing the confirmation also
                        // dismisses the backdrop through its OnDismissListener.
                        pop_view.findViewById(R.id.shanchu).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                View pop_view = LayoutInflater.from(MyPublishMsgActivity.this).inflate(R.layout.dialog_bg, null);
                                final Dialog bgdialog = new Dialog(MyPublishMsgActivity.this, R.style.bg_dialog);
                                bgdialog.setContentView(pop_view);
                                Window dialogWindow = bgdialog.getWindow();
                                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                                lp.width = AndroidUtil.getDisplayWidth(); // 宽度
                                lp.height = AndroidUtil.getDisplayHeight(); // 高度
                                dialogWindow.setAttributes(lp);
                                bgdialog.show();

                                View pop_view1 = LayoutInflater.from(MyPublishMsgActivity.this).inflate(R.layout.pop_delete_my_comment, null);
                                final Dialog deletedialog = new Dialog(MyPublishMsgActivity.this, R.style.custom_dialog);
                                deletedialog.setContentView(pop_view1);
                                Window deletedialogWindow = deletedialog.getWindow();
                                WindowManager.LayoutParams deletelp = deletedialogWindow.getAttributes();
                                deletelp.width = AndroidUtil.getDisplayWidth();
                                deletelp.height = AndroidUtil.getDisplayHeight();
                                deletedialog.show();
                                deletedialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        bgdialog.dismiss();
                                    }
                                });
                                pop_view1.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        BaseCustomDialogTask baseCustomDialogTask = new BaseCustomDialogTask(MyPublishMsgActivity.this, "") {
                                            @Override
                                            protected Bundle doInBackground(Integer... params) {
                                                // The message id is read from listDatas when the
                                                // confirm button is tapped, using the row position
                                                // captured when the row was built.
                                                return DiscoverBusiness.getInstance().deleteMessage(AppConfig.getInstance().getAccount_id(), listDatas.get(position).getMessage_id());
                                            }

                                            @Override
                                            protected void onPostExecute(Bundle bundle) {
                                                super.onPostExecute(bundle);
                                                if (bundle != null) {
                                                    if (bundle.getBoolean("success")) {
                                                        // On success the row is removed locally, a
                                                        // delete_comment broadcast is sent and result code 1
                                                        // is set for the caller. On failure only the server
                                                        // message is shown. The confirmation closes either
                                                        // way.
                                                        listDatas.remove(position);
                                                        adapter.notifyDataSetChanged();
                                                        Toast.makeText(MyPublishMsgActivity.this, bundle.getString("message"), Toast.LENGTH_LONG).show();
                                                        Intent intent = new Intent("delete_comment");
                                                        sendBroadcast(intent);
                                                        setResult(1);
                                                    } else {
                                                        Toast.makeText(MyPublishMsgActivity.this, bundle.getString("message"), Toast.LENGTH_LONG).show();
                                                    }
                                                }
                                                deletedialog.dismiss();
                                            }
                                        };
                                        baseCustomDialogTask.execute();
                                    }
                                });

                                pop_view1.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        deletedialog.dismiss();
                                    }
                                });
                            }
                        });
                    } else {
                        // Report uses the same backdrop-plus-dialog pairing as delete, with a
                        // reason field added.
                        pop_view.findViewById(R.id.jubao).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                View pop_view = LayoutInflater.from(MyPublishMsgActivity.this).inflate(R.layout.dialog_bg, null);
                                final Dialog bgdialog = new Dialog(MyPublishMsgActivity.this, R.style.bg_dialog);
                                bgdialog.setContentView(pop_view);
                                Window dialogWindow = bgdialog.getWindow();
                                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                                lp.width = AndroidUtil.getDisplayWidth(); // 宽度
                                lp.height = AndroidUtil.getDisplayHeight(); // 高度
                                dialogWindow.setAttributes(lp);
                                bgdialog.show();

                                View pop_view1 = LayoutInflater.from(MyPublishMsgActivity.this).inflate(R.layout.pop_report_others_comment, null);
                                final Dialog deletedialog = new Dialog(MyPublishMsgActivity.this, R.style.custom_dialog);
                                deletedialog.setContentView(pop_view1);
                                Window deletedialogWindow = deletedialog.getWindow();
                                WindowManager.LayoutParams deletelp = deletedialogWindow.getAttributes();
                                deletelp.width = AndroidUtil.getDisplayWidth();
                                deletelp.height = AndroidUtil.getDisplayHeight();
                                deletedialog.show();
                                deletedialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        bgdialog.dismiss();

                                    }
                                });
                                final EditText report_reason_et = (EditText) pop_view1.findViewById(R.id.report_reason);
                                pop_view1.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // A viewer with no account id is sent to LoginActivity,
                                        // and both dialogs stay open.
                                        if (TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
                                            Toast.makeText(MyPublishMsgActivity.this, "请先登录!", Toast.LENGTH_SHORT).show();
                                            Intent intent = new Intent(MyPublishMsgActivity.this, LoginActivity.class);
                                            startActivity(intent);
                                        } else {
                                            // An empty reason closes both dialogs and sends
                                            // nothing.
                                            if (TextUtils.isEmpty(report_reason_et.getText().toString())) {
                                                deletedialog.dismiss();
                                                bgdialog.dismiss();
                                                Toast.makeText(MyPublishMsgActivity.this, "请输入举报理由", Toast.LENGTH_LONG).show();
                                            } else {
                                                final String report_reason = report_reason_et.getText().toString();
                                                BaseCustomDialogTask baseCustomDialogTask = new BaseCustomDialogTask(MyPublishMsgActivity.this, "") {
                                                    @Override
                                                    protected Bundle doInBackground(Integer... params) {
                                                        // The request carries the owner account_id from the
                                                        // intent, this post's message id and the typed
                                                        // reason.
                                                        return DiscoverBusiness.getInstance().reportMessage(account_id,
                                                                myMessage.getMessage_id(), report_reason);
                                                    }

                                                    @Override
                                                    protected void onPostExecute(Bundle bundle) {
                                                        super.onPostExecute(bundle);
                                                        // Success and failure both show the server's
                                                        // message, and afterwards both dialogs are closed.
                                                        if (bundle != null) {
                                                            if (bundle.getBoolean("success")) {
                                                                Toast.makeText(MyPublishMsgActivity.this, bundle.getString("message"), Toast.LENGTH_LONG).show();
                                                            } else {
                                                                Toast.makeText(MyPublishMsgActivity.this, bundle.getString("message"), Toast.LENGTH_LONG).show();
                                                            }
                                                        }
                                                        deletedialog.dismiss();
                                                        bgdialog.dismiss();
                                                    }
                                                };
                                                baseCustomDialogTask.execute();
                                            }
                                        }
                                    }
                                });

                                pop_view1.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        deletedialog.dismiss();
                                        bgdialog.dismiss();
                                    }
                                });

                            }
                        });

                    }
                }
            });

            //发表内容
            convertView.findViewById(R.id.fb_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击了发表内容
                    Intent intent = new Intent(MyPublishMsgActivity.this, CommentActivity.class);
                    // Tapping the post text opens CommentActivity for this message id.
                    intent.putExtra("message_id", myMessage.getMessage_id());
                    startActivity(intent);
                }
            });
            return convertView;
        }
    };


    /**
     * Sends a like for the message at position, using the viewer's account id. On success it
     * updates the cached message and redraws instead of reloading: a count of 4 becomes 5 and
     * is_good becomes 1, which switches to the filled icon. On failure the server message is
     * shown.
     */
    private void savedianzan(final int position) {
        // 保存赞
        SaveCarLikeTask saveCarLikeTask = new SaveCarLikeTask(MyPublishMsgActivity.this, "正在保存..",
                AppConfig.getInstance().getAccount_id(), listDatas.get(position)
                .getMessage_id(), new SaveCarLikeTask.SaveCarLikeFinishedListener() {
            @Override
            public void onSaveCarLikeFinishedListener(Bundle result) {
                if (result.getBoolean("success")) {
                    MyMessage my_message = listDatas.get(position);
                    my_message.setGood_count(my_message.getGood_count() + 1);
                    my_message.setIs_good(1);

                    adapter.notifyDataSetChanged();

                } else {
                    Toast.makeText(MyPublishMsgActivity.this, "" + result.getString("message"),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        saveCarLikeTask.execute();
    }

    /**
     * Posts comment text for the message at position; the two trailing empty strings are passed as
     * they are. On success only comment_count is raised locally, for example from 3 to 4. The
     * editor text and the selection flag are left unchanged.
     */
    private void savecomm(final int position, String message_cont) {
        SaveCarCommTask saveCarCommTask = new SaveCarCommTask(MyPublishMsgActivity.this, "正在保存..",
                AppConfig.getInstance().getAccount_id(), listDatas.get(position)
                .getMessage_id(), message_cont, "", "", new SaveCarCommTask.SaveCarCommFinishedListener() {
            @Override
            public void onSaveCarCommFinishedListener(Bundle result) {
                if (result.getBoolean("success")) {
                    listDatas.get(position).setComment_count(listDatas.get(position).getComment_count() + 1);
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(MyPublishMsgActivity.this, "" + result.getString("message"),
                            Toast.LENGTH_SHORT).show();
                }

            }
        });
        saveCarCommTask.execute();
    }

    private void showCommPanel() {
        // Toggles the soft keyboard, which opens it after the comment tap. When it later hides,
        // the listener set in initView clears the open editor.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    // 下拉刷新
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down restarts from page 1 and clears the list before the request, so the old rows
        // disappear at once. The response then appends to the emptied list.
        page_number = 1;
        listDatas.clear();
        adapter.notifyDataSetChanged();
        getMessageList();
    }

    // 加载
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page number is bumped before the request and is stepped back on an empty or
        // failed page, so the next pull-up asks for the same page again.
        page_number++;
        getMessageList();
    }
}
