/*
 * Shows the signed-in account's club messages in a pull-to-refresh list, loads them page by page
 * from the server, and lets the user reply from an inline input panel. getMessages appends each
 * fetched page to listdatas, and the anonymous adapter renders it, building one row per message
 * plus one sub-row per comment. Tapping a message body or another user's comment fills the shared
 * reply fields (indexPosition, reply_account_id, group_id, activity_id, byCommName) and opens the
 * panel. The send button then calls saveComm, which posts those fields and, on success, inserts
 * the new comment at the front of that message's local comment list. Pulling down resets to page 1
 * and clears the list, while pulling up asks for the next page.
 */
package com.gartetro.yxzj.view.activity.club;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartetro.core.util.PixelUtil;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.club.ClubMessage;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.ChatBusiness;
import com.gartetro.yxzj.business.httpbusiness.ClubBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.ImageLoderUtil;
import com.gartetro.yxzj.view.activity.mypeople.FriendDescActivity;
import com.gartetro.yxzj.view.activity.mypeople.FriendDescSayHiActivity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 我的消息界面
 */
public class MessageActivity extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Shown or hidden by the adapter's getCount, so every notifyDataSetChanged brings it in line
     * with whether listdatas is empty.
     */
    private LinearLayout ll_nodata;
    private PullToRefreshListView msg_listview;
    /**
     * Reply panel; a reply tap makes it visible, and a successful saveComm hides it again.
     */
    private RelativeLayout comm_panel_rl;
    private EditText pinlun_et;

    /**
     * view and layoutParams hold the spacer added under the last comment of a row; each row that
     * has comments overwrites them.
     */
    View view = null;
    LinearLayout.LayoutParams layoutParams = null;
    /**
     * Used both to parse the server time and to format it back, so the shown date is the server
     * string reduced to year-month-day hour:minute.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Assigned in onCreate; getView uses it for comment sub-rows, so it must be set before the
     * list renders rows.
     */
    LayoutInflater inflater = null;

    /**
     * 消息列表集合
     */
    private ArrayList<ClubMessage> listdatas = new ArrayList<>();

    /**
     * One-based page index sent to the server; onPullUpToRefresh raises it before fetching, and
     * getMessages lowers it again when that page brings nothing.
     */
    private int page_number = 1;

    //评论鼠标点击的位置
    private int indexPosition = -1;
    /**
     * 数据适配器
     */
    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // getCount also toggles the no-data view, since the list calls it whenever the data
            // set changes.
            if (listdatas.size() > 0) {
                ll_nodata.setVisibility(View.GONE);
            } else {
                ll_nodata.setVisibility(View.VISIBLE);
            }
            return listdatas.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the ClubMessage; callers read listdatas directly
            // instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A fresh row is inflated on every call and convertView is not used, so comment_ll
            // starts empty and the loop below cannot stack a row's comments twice.
            View view = LayoutInflater.from(MessageActivity.this).inflate(R.layout.item_activity_club_msg, null);

            final Holder holder = new Holder();

            holder.msg_ll = (LinearLayout) view.findViewById(R.id.msg_ll);
            holder.comment_ll = (LinearLayout) view.findViewById(R.id.comment_ll);
            holder.iv_my_head = (ImageView) view.findViewById(R.id.iv_my_head);
            holder.image = (ImageView) view.findViewById(R.id.image);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.xiaoxi_status = (TextView) view.findViewById(R.id.xiaoxi_status);
            holder.date = (TextView) view.findViewById(R.id.date);
            holder.car = (TextView) view.findViewById(R.id.car);
            holder.message_content = (TextView) view.findViewById(R.id.message_content);

            holder.title = (TextView) view.findViewById(R.id.title);

            // One listener class serves all three views; ViewClick.onClick tells them apart by
            // comparing the clicked view with the holder's fields.
            holder.iv_my_head.setOnClickListener(new ViewClick(holder, position));
            holder.message_content.setOnClickListener(new ViewClick(holder, position));
            holder.msg_ll.setOnClickListener(new ViewClick(holder, position));

            final ClubMessage message = listdatas.get(position);
            holder.name.setText(message.getNew_message_mini_name());
            String typeName = "";
            // Maps the message type code to an action label; any other code leaves the label
            // empty.
            if (message.getNew_message_type().equals("1001")) {//被点赞的时候
                typeName = "点赞了你";
            } else if (message.getNew_message_type().equals("1002")) {//对活动进行评价
                typeName = "评论了你";
            } else if (message.getNew_message_type().equals("1003")) {
                typeName = "回复了你";
            }

            ImageLoderUtil.getInstance(MessageActivity.this).displayImage(holder.iv_my_head, message.getNew_message_head_image(), R.mipmap.not_head);
            holder.xiaoxi_status.setText(typeName);

            // Parse then format; if the string does not parse, the exception is only printed and
            // the date view keeps its layout text.
            try {
                holder.date.setText(sdf.format(sdf.parse(message.getNew_message_publish_time())));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            holder.car.setText(message.getNew_message_default_vehicle_model());
            holder.message_content.setText(message.getNew_message_content());

            // Rows without an activity image hide the image view instead of showing the
            // placeholder.
            if (!TextUtils.isEmpty(message.getActivity_image())) {
                ImageLoderUtil.getInstance(MessageActivity.this).displayImage(holder.image, message.getActivity_image(), R.mipmap.henpai);
            } else {
                holder.image.setVisibility(View.GONE);
            }
            holder.title.setText(message.getActivity_name());


            ArrayList<ClubMessage.Comment> commentArray = message.getComment_list();
            if (commentArray != null && commentArray.size() > 0) {
                for (int i = 0; i < commentArray.size(); i++) {
                    final ClubMessage.Comment comment = commentArray.get(i);

                    // Each comment gets its own sub-row from item_comm, appended to comment_ll in
                    // the server's order.
                    final View item_comm_view = inflater.inflate(R.layout.item_comm, null);

                    ((TextView) item_comm_view.findViewById(R.id.comm_name)).setText(comment.getMini_name());
                    ((TextView) item_comm_view.findViewById(R.id.comm_content)).setText(comment.getComment_content());

                    // The reply label appears only when the comment names someone it answers.
                    if (!TextUtils.isEmpty(comment.getReply_mini_name())) {
                        item_comm_view.findViewById(R.id.huifu).setVisibility(View.VISIBLE);
                        ((TextView) item_comm_view.findViewById(R.id.reply_mini_name)).setText(comment.getReply_mini_name());
                    }
                    // Comments written by the signed-in account get no click listener and a white
                    // background; any other comment opens the reply panel aimed at its author.
                    if (!AppConfig.getInstance().getAccount_id().equals(comment.getAccount_id())) {
                        item_comm_view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                comm_panel_rl.setVisibility(View.VISIBLE);
                                pinlun_et.requestFocus();
                                showPanel();
                                indexPosition = position;
                                reply_account_id = comment.getAccount_id();
                                // The group id comes from the tapped comment, while the activity
                                // id comes from its parent message, and both are sent by saveComm.
                                group_id = comment.getGroup_id();
                                activity_id = message.getActivity_id();
                                commName = AppConfig.getInstance().getMininame();
                                byCommName = comment.getMini_name();
                                pinlun_et.setHint(commName + "回复" + byCommName);

                            }
                        });
                    } else {//是自己就取消点击
                        item_comm_view.findViewById(R.id.comm_ll).setBackgroundColor(Color.WHITE);
                    }


                    // Only the last comment gets a 10dp grey spacer with a 10dp top margin,
                    // separating the thread from the next row; the cast assumes item_comm's root
                    // is a LinearLayout.
                    if (i == (commentArray.size() - 1)) {
                        MessageActivity.this.view = new View(MessageActivity.this);
                        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, PixelUtil.dp2px(  10f, MessageActivity.this));
                        MessageActivity.this.view.setBackgroundColor(0xfff8f8f8);
                        layoutParams.topMargin = PixelUtil.dp2px(  10f, MessageActivity.this);
                        ((LinearLayout) item_comm_view).addView(MessageActivity.this.view, layoutParams);
                    }
                    holder.comment_ll.addView(item_comm_view);
                }
            }

            return view;
        }
    };
    /**
     * Reply state shared by the click handlers, which write it, and saveComm, which sends it; it
     * keeps the values of the most recent tap.
     */
    String commName = "";
    String byCommName = "";
    public String comment_content = "";
    public String reply_account_id = "";
    public String group_id = "";
    public String activity_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Must run before initView, because attaching the adapter can trigger getView, which uses
        // this inflater.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //初始化布局
        initTopBarForLeft("消息");

        // initView comes before initData because getMessages' callback uses msg_listview and the
        // adapter.
        initView();
        initData();
        ScrollView scrollView = ((ScrollView) findViewById(R.id.scrollview));
        // Scrolls the enclosing ScrollView to its bottom once the content is laid out.
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }

    @Override
    protected void initView() {
        super.initView();

        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);

        comm_panel_rl = (RelativeLayout) findViewById(R.id.comm_panel_rl);
        pinlun_et = (EditText) findViewById(R.id.pinlun_et);
        // Send button: copies the text into comment_content, then posts it with whatever reply
        // target was last chosen.
        findViewById(R.id.fason_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String content = pinlun_et.getText().toString();
                // Empty input only shows a toast; nothing is sent and the panel stays open.
                if (!TextUtils.isEmpty(content)) {
                    comment_content = content;
                    saveComm();
                } else {
                    Toast.makeText(MessageActivity.this, "请输入评价内容!", Toast.LENGTH_LONG).show();
                }

            }


        });

        msg_listview = (PullToRefreshListView) findViewById(R.id.msg_listview);
        msg_listview.setOnRefreshListener(this);
        msg_listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    @Override
    protected void initData() {
        super.initData();
        // Messages are fetched only when an account id is stored.
        if (!TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
            getMessages();
        }

    }

    /**
     * 获取俱乐部消息列表
     */
    private void getMessages() {

        new BaseCustomDialogTask(this, "", true) {
            @Override
            protected Bundle doInBackground(Integer... params) {
                // Runs off the UI thread and requests the current page_number as a string.
                return ClubBusiness.getInstance().getMessageList(AppConfig.getInstance().getAccount_id(), String.valueOf(page_number));
            }

            @Override
            protected void onPostExecute(Bundle bundle) {
                super.onPostExecute(bundle);
                boolean loaded = false;
                // On success the page is appended, never replaced; a pull-down refresh has already
                // cleared the list before page 1 arrives.
                if (bundle != null && bundle.getBoolean("success")) {

                    ArrayList<ClubMessage> messageArrayList = (ArrayList<ClubMessage>) bundle.getSerializable("messages");
                    listdatas.addAll(messageArrayList);
                    adapter.notifyDataSetChanged();
                    // A page counts as loaded only if it held at least one message.
                    loaded = !messageArrayList.isEmpty();
                } else if (bundle != null) {
                    Toast.makeText(MessageActivity.this, bundle.getString("message"), Toast.LENGTH_LONG).show();
                }
                // Rolls back an empty or failed page past the first. For example, a pull-up moves
                // 2 to 3, page 3 comes back empty, page_number returns to 2, and the next pull-up
                // asks for 3 again.
                if (!loaded && page_number > 1) {
                    page_number--;
                }

                // Runs on every outcome, including a null bundle, so the pull indicator always
                // stops.
                msg_listview.onRefreshComplete();
            }
        }.execute();
    }

    /**
     * 保存评价
     */
    public void saveComm() {
        new BaseCustomDialogTask(this, "") {
            @Override
            protected Bundle doInBackground(Integer... params) {
                // Sends the reply fields set by the last panel-opening tap together with the text
                // captured by the send button.
                return ClubBusiness.getInstance()
                        .saveComm(AppConfig.getInstance().getAccount_id(),
                                activity_id, comment_content, reply_account_id, group_id);
            }

            @Override
            protected void onPostExecute(Bundle bundle) {
                super.onPostExecute(bundle);
                if (bundle != null && bundle.getBoolean("success")) {

                    // Hides the panel and clears the input; the hint goes back to the default
                    // text.
                    comm_panel_rl.setVisibility(View.GONE);
                    pinlun_et.setText("");
                    pinlun_et.setHint("发个评价呗");
                    // Skipped when indexPosition is -1, for instance after a pull-down refresh
                    // reset it while the request was running.
                    if (indexPosition != -1) {
                        ClubMessage clubMessage = listdatas.get(indexPosition);
                        // Comment is an inner class, so it is created through the message it
                        // belongs to.
                        ClubMessage.Comment comment = clubMessage.new Comment();

                        comment.setAccount_id(AppConfig.getInstance().getAccount_id());
                        comment.setMini_name(AppConfig.getInstance().getMininame());

                        // Setting the reply name makes the new sub-row show the reply label when
                        // it is rendered.
                        comment.setReply_mini_name(byCommName);

                        comment.setComment_content(comment_content);

                        ArrayList<ClubMessage.Comment> array = clubMessage.getComment_list();
                        if (array != null) {
                            // Inserted at index 0, so the new reply shows first in the thread
                            // instead of in server order.
                            array.add(0, comment);
                        } else {
                            ArrayList<ClubMessage.Comment> arrayList = new ArrayList<>();
                            arrayList.add(comment);
                            clubMessage.setComment_list(arrayList);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // Cleared after every successful send, so a later send without a new tap
                    // patches no row.
                    indexPosition = -1;
                } else if (bundle != null) {


                    Toast.makeText(MessageActivity.this, bundle.getString("message"), Toast.LENGTH_LONG).show();
                }
            }
        }.execute();

    }


    /**
     * 下拉刷新数据
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resets paging and the reply target, and clears the list before fetching, so page 1 is
        // not appended to the old items.
        page_number = 1;
        indexPosition = -1;
        listdatas.clear();
        adapter.notifyDataSetChanged();
        getMessages();
    }

    /**
     * 上拉加载更多数据
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Advanced before fetching; getMessages undoes this if the page comes back empty.
        page_number++;
        getMessages();
    }

    /**
     * 弹出键盘
     */
    private void showPanel() {
        /**
         * 调用系统输入法
         */
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // showSoftInput opens the keyboard for the reply field and keeps it open when it is
        // already shown.
        inputMethodManager.showSoftInput(pinlun_et, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Holds the views of one row; it is not stored on the row, so it lives only through the
     * listeners created in getView.
     */
    class Holder {
        LinearLayout msg_ll;
        LinearLayout comment_ll;
        ImageView iv_my_head;
        ImageView image;
        TextView name;
        TextView xiaoxi_status;
        TextView date;
        TextView car;
        TextView message_content;
        TextView title;
    }


    /**
     * Captures the row's holder and position so one listener type can handle the activity area,
     * message body and avatar.
     */
    class ViewClick implements View.OnClickListener {

        Holder holder;
        int position;

        public ViewClick(Holder holder, int position) {
            this.holder = holder;
            this.position = position;
        }


        @Override
        public void onClick(View v) {
            // Tapping the activity area opens the activity details for that message's activity_id.
            if (holder.msg_ll.equals(v)) {
                Intent intent = new Intent(MessageActivity.this, HuodongDetailsActivity.class);
                intent.putExtra("activity_id", listdatas.get(position).getActivity_id());
                startActivity(intent);
            } else if (holder.message_content.equals(v)) {
                // Tapping the body opens the reply panel aimed at the message sender, unless the
                // sender is the signed-in account; the group id comes from the message itself.
                if (!AppConfig.getInstance().getAccount_id().equals(listdatas.get(position).getNew_message_account_id())) {
                    comm_panel_rl.setVisibility(View.VISIBLE);
                    pinlun_et.requestFocus();
                    showPanel();
                    indexPosition = position;
                    reply_account_id = listdatas.get(position).getNew_message_account_id();
                    group_id = listdatas.get(position).getMessage_group_id();
                    activity_id = listdatas.get(position).getActivity_id();
                    commName = AppConfig.getInstance().getMininame();
                    byCommName = listdatas.get(position).getNew_message_mini_name();
                    pinlun_et.setHint(commName + "回复" + byCommName);
                }

            } else if (holder.iv_my_head.equals(v)) {
                //点击条目头像，跳转到详情界面
                if (!AppConfig.getInstance().getAccount_id().equals(listdatas.get(position).getNew_message_account_id())) {
                    // For another user's avatar, asks the server whether they are a friend, then
                    // opens one of two profile screens; any other is_friend value opens nothing.
                    new BaseCustomDialogTask(MessageActivity.this, "", false) {
                        @Override
                        protected Bundle doInBackground(Integer... params) {
                            return ChatBusiness.getInstance().getWhetherFriend(AppConfig.getInstance().getAccount_id(), listdatas.get(position).getNew_message_account_id());
                        }

                        @Override
                        protected void onPostExecute(Bundle bundle) {
                            super.onPostExecute(bundle);
                            if (bundle != null && bundle.getBoolean("success")) {
                                //判断是否是自己的好友
                                if (bundle.getInt("is_friend") == 1) {//是自己好友
                                    Intent intent = new Intent(MessageActivity.this, FriendDescActivity.class);
                                    intent.putExtra("friend_account_id", listdatas.get(position).getNew_message_account_id());
                                    startActivity(intent);
                                } else if (bundle.getInt("is_friend") == 0) {//不是自己的好友
                                    Intent intent = new Intent(MessageActivity.this, FriendDescSayHiActivity.class);
                                    intent.putExtra("friend_account_id", listdatas.get(position).getNew_message_account_id());
                                    intent.putExtra("type", "1007");
                                    startActivity(intent);
                                }
                            } else if (bundle != null) {
                                Toast.makeText(MessageActivity.this, bundle.getString("message"), Toast.LENGTH_LONG).show();
                            }
                        }
                    }.execute();
                }
            }
        }
    }
}
