/*
 * Shows the signed-in account's new-message notifications in a paged pull-to-refresh list, where
 * the user can open shares, profiles and threads, reply inline, or delete their own comments.
 * getMessageList fetches the page in page_number on a background task and appends it to listDatas,
 * and the anonymous adapter rebuilds every row from that list. Row click handlers store the reply
 * target in activity fields (new_message_id, reply_account_id, group_id, reply_mini_name). The
 * submit button then hands those fields to savecomm. Pull-down resets to page 1 and clears the
 * list, and pull-up advances the page, which getMessageList rolls back when nothing arrives.
 */
package com.gartetro.yxzj.view.activity.discovery;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import com.gartetro.core.util.SoftKeyBoardListener;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.discover.New_Comment;
import com.gartetro.yxzj.bean.discover.New_NewMessage;
import com.gartetro.yxzj.bean.discover.ShareDetail;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.asyntask.discover.SaveCarCommTask;
import com.gartetro.yxzj.business.httpbusiness.ChatBusiness;
import com.gartetro.yxzj.business.httpbusiness.DiscoverBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.ImageLoderUtil;
import com.gartetro.yxzj.view.activity.club.HuodongDetailsActivity;
import com.gartetro.yxzj.view.activity.mypeople.FriendDescActivity;
import com.gartetro.yxzj.view.activity.mypeople.FriendDescSayHiActivity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Registers itself as the list's refresh listener, so both pull directions come back to the two
 * callbacks at the end of the class.
 */
public class MineMsgActivity extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private PullToRefreshListView msg_listview;
    private LinearLayout ll_nodata;
    /**
     * Backing list for the adapter, indexed by row position. It grows only by page appends, is
     * emptied only on pull-down, and comment additions and removals change the nested comment
     * lists in place.
     */
    private ArrayList<New_NewMessage> listDatas = new ArrayList<>();
    private LinearLayout.LayoutParams layoutParams = null;
    /**
     * A single params instance, wrap-content in both directions, applied to the name view of every
     * comment row in every list row.
     */
    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    /**
     * Display format, paired with dateStrFormat below: a publish time parsed with seconds and year
     * is shown as month, day, hour and minute only. Both formatters are shared and are only used
     * from getView.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
    SimpleDateFormat dateStrFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * One-based page index sent to the server; pull-up increments it and getMessageList decrements
     * it again when a later page brings nothing.
     */
    private int page_number = 1;
    /**
     * getView inflates a fresh row on every call and ignores convertView, so each
     * notifyDataSetChanged rebuilds all rows from listDatas. Anything set on the old views, such
     * as an open reply panel or typed text, is not carried over.
     */
    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return listDatas.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the Integer position rather than the message; code needing the message reads
            // listDatas directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh inflate matters here because comment rows are appended to comment_ll further
            // down; a recycled view would already hold the previous row's comments.
            View view = LayoutInflater.from(MineMsgActivity.this).inflate(R.layout.item_activity_mine_carfriend_msg, null);
            final New_NewMessage myMessage = listDatas.get(position);
            TextView tv_share_title = (TextView) view.findViewById(R.id.tv_share_title);
            LinearLayout ll_share = (LinearLayout) view.findViewById(R.id.ll_share);
            ImageView iv_share_image = (ImageView) view.findViewById(R.id.iv_share_image);
            LinearLayout msg = (LinearLayout) view.findViewById(R.id.msg);
            final ShareDetail share_details = myMessage.getShare_details();
            // Checks is_share for null before comparing it with 1, so the boxed value is never
            // unboxed when absent. The share card replaces the plain message block only when
            // is_share is exactly 1 and details exist; otherwise the card is cleared and hidden.
            if (myMessage.getIs_share() != null && 1 == myMessage.getIs_share()
                    && share_details != null) {
                ImageLoderUtil.getInstance(MineMsgActivity.this).displayImage(iv_share_image, share_details.getShare_image(),
                        R.mipmap.jiazai_no_img);
                tv_share_title.setText(share_details.getShare_name());
                ll_share.setVisibility(View.VISIBLE);
                msg.setVisibility(View.GONE);
            } else {
                iv_share_image.setImageResource(R.mipmap.t);
                tv_share_title.setText("");
                ll_share.setVisibility(View.GONE);
                msg.setVisibility(View.VISIBLE);
            }
            // Attached in both branches but reachable only while the card is visible. Only share
            // type "1001" navigates, passing share_id as activity_id; any other type does nothing.
            ll_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (share_details != null) {
                        switch (share_details.getShare_type()) {
                            case "1001":
                            {
                                Intent intent = new Intent(MineMsgActivity.this, HuodongDetailsActivity.class);
                                intent.putExtra("activity_id", share_details.getShare_id());
                                startActivity(intent);
                            }
                            break;
                            default:
                                break;
                        }
                    }
                }
            });

            // Tapping the sender's avatar does nothing for the account's own messages; otherwise
            // it asks the server about friendship and opens one of two profile screens.
            view.findViewById(R.id.iv_my_head).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The message is looked up again by row position when the tap happens, not
                    // taken from the captured myMessage.
                    if (!listDatas.get(position).getNew_message_account_id().equals(AppConfig.getInstance().getAccount_id())) {
                        new BaseCustomDialogTask(MineMsgActivity.this, "", false) {
                            @Override
                            protected Bundle doInBackground(Integer... strings) {
                                return ChatBusiness.getInstance().getWhetherFriend(AppConfig.getInstance().getAccount_id(),
                                        listDatas.get(position).getNew_message_account_id());
                            }

                            @Override
                            protected void onPostExecute(Bundle bundle) {
                                super.onPostExecute(bundle);
                                // An is_friend of 1 opens the friend profile, and 0 opens the
                                // say-hi screen with type "1007". Any other value does nothing, a
                                // failed result with a bundle shows the server message, and a null
                                // bundle is ignored.
                                if (bundle != null && bundle.getBoolean("success")) {
                                    if (bundle.getInt("is_friend") == 1) {
                                        Intent intent = new Intent(MineMsgActivity.this, FriendDescActivity.class);
                                        intent.putExtra("friend_account_id", listDatas.get(position).getNew_message_account_id());
                                        startActivity(intent);
                                    } else if (bundle.getInt("is_friend") == 0) {
                                        Intent intent = new Intent(MineMsgActivity.this, FriendDescSayHiActivity.class);
                                        intent.putExtra("friend_account_id", listDatas.get(position).getNew_message_account_id());
                                        intent.putExtra("type", "1007");
                                        startActivity(intent);
                                    }
                                } else if (bundle != null) {
                                    Toast.makeText(MineMsgActivity.this, bundle.getString("message"), Toast.LENGTH_LONG).show();
                                }
                            }
                        }.execute();
                    }
                }
            });
            // Reveals the separator view on every row except the first.
            if (position != 0) {
                view.findViewById(R.id.view).setVisibility(View.VISIBLE);
            }
            // Same element as myMessage above, read again under another name for the rest of the
            // row setup.
            final New_NewMessage newmessage = listDatas.get(position);
            String new_message_type = newmessage.getNew_message_type();
            ImageLoderUtil.getInstance(MineMsgActivity.this).displayImage((ImageView) view.findViewById(R.id.iv_my_head), newmessage.getNew_message_head_image(), R.mipmap.not_head);
            ((TextView) view.findViewById(R.id.name)).setText(newmessage.getNew_message_mini_name());
            ((TextView) view.findViewById(R.id.car)).setText(newmessage.getNew_message_default_vehicle_model());
            // If the time string fails to parse, the trace is printed and the date view keeps its
            // layout default text.
            try {
                Date date = dateStrFormat.parse(newmessage.getNew_message_publish_time());
                ((TextView) view.findViewById(R.id.date)).setText(dateFormat.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // TextUtils.isEmpty is true for null as well as "", so the image view is hidden
            // whenever there is no URL.
            if(!TextUtils.isEmpty(newmessage.getMessage_image_url())){
                ImageLoderUtil.getInstance(MineMsgActivity.this).displayImage((ImageView) view.findViewById(R.id.image), newmessage.getMessage_image_url(),
                        R.mipmap.jiazai_no_img);
            }else{
                view.findViewById(R.id.image).setVisibility(View.GONE);
            }
            // Builds markup with the author name in one colour followed by the content in another.
            // For name "A" and content "hi" the text reads "A: hi" with only "A:" tinted.
            // Html.fromHtml also interprets any markup inside the content.
            String str = "<span><font color='#4183d7'>" + newmessage.getMessage_mini_name() + ":&nbsp</font><font color='#212121'>" + newmessage.getMessage_content() + "</font></span>";
            ((TextView) view.findViewById(R.id.content)).setText(Html.fromHtml(str));
            // The same rendered text also fills the share card's content line, so both layouts
            // show the author and content.
            TextView tv_share_content = (TextView) view.findViewById(R.id.tv_share_content);
            tv_share_content.setText(Html.fromHtml(str));


            final RelativeLayout rl_comm = (RelativeLayout) view.findViewById(R.id.rl_comm);
            final EditText fb_comm = (EditText) view.findViewById(R.id.fb_comm);

            // Submit reads the typed text and rejects empty input with a toast. Otherwise it
            // stores the text in message_cont_content and calls savecomm with the activity-level
            // new_message_id, which is set by the most recent reply-target tap, together with this
            // row's position.
            view.findViewById(R.id.comm_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String message_cont = fb_comm.getText().toString();
                    if (TextUtils.isEmpty(message_cont)) {
                        Toast.makeText(MineMsgActivity.this, "评价内容不能为空！", Toast.LENGTH_LONG).show();
                    } else {
                        message_cont_content = message_cont;
                        savecomm(new_message_id, position);
                    }
                }
            });
            // Tapping the plain message block opens its thread screen, keyed by the parent message
            // id.
            msg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MineMsgActivity.this, CommentActivity.class);
                    intent.putExtra("message_id", newmessage.getMessage_id());
                    startActivity(intent);
                }
            });
            // Type "1001" shows the fixed label and hides the content line, and it skips
            // everything in the else branch: no reply handler and no comment list. Types "1002"
            // and "1003" fill the content line, and any other type keeps the layout default text
            // but still gets replies and comments.
            if (new_message_type.equals("1001")) {//点赞
                view.findViewById(R.id.dianzan_text).setVisibility(View.VISIBLE);
                view.findViewById(R.id.message_content).setVisibility(View.GONE);
            } else {
                TextView message_content = (TextView) view.findViewById(R.id.message_content);
                if (new_message_type.equals("1002")) {
                    message_content.setText(newmessage.getNew_message_content());
                } else if (new_message_type.equals("1003")) {
                    message_content.setText(newmessage.getNew_message_content());
                }

                // Makes the notification's sender the reply target. The thread id comes from the
                // message's group id, so a reply made from here is grouped under that group.
                view.findViewById(R.id.message_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The reply box hint combines the signed-in user's name with the name of
                        // the person being replied to.
                        fb_comm.setHint(AppConfig.getInstance().getMininame() + "回复" + newmessage.getNew_message_mini_name());
                        reply_account_id = newmessage.getNew_message_account_id();
                        group_id = newmessage.getMessage_group_id();
                        reply_mini_name = newmessage.getNew_message_mini_name();
                        new_message_id = newmessage.getMessage_id();
                        // Order matters: the panel must be visible and the field focused before
                        // showCommPanel, because that method opens the keyboard for whatever view
                        // currently has focus.
                        rl_comm.setVisibility(View.VISIBLE);
                        fb_comm.requestFocus();
                        showCommPanel();
                    }
                });
                // Reassigned on every getView call, so after a layout pass the field holds
                // whichever row was built last.
                comment_ll = (LinearLayout) view.findViewById(R.id.comment_ll);
                // Each comment inflates its own item_comm view into this row's comment container,
                // in list order.
                if (newmessage.getComment_list() != null && newmessage.getComment_list().size() > 0) {
                    for (int i = 0; i < newmessage.getComment_list().size(); i++) {
                        View view1 = LayoutInflater.from(MineMsgActivity.this).inflate(R.layout.item_comm, null);
                        final New_Comment comment = newmessage.getComment_list().get(i);
                        TextView comm_name = (TextView) view1.findViewById(R.id.comm_name);
                        comm_name.setLayoutParams(layoutParams1);

                        // A reply name that is empty, null, or the literal text "null" marks a
                        // top-level comment, shown as "name:". Otherwise the author name, the
                        // reply marker and the target name are shown.
                        if (TextUtils.isEmpty(comment.getReply_mini_name()) || comment.getReply_mini_name().equals("null")) {
                            comm_name.setText(comment.getMini_name() + ":");
                        } else {
                            comm_name.setText(comment.getMini_name());
                            view1.findViewById(R.id.huifu).setVisibility(View.VISIBLE);
                            ((TextView) view1.findViewById(R.id.reply_mini_name)).setText(comment.getReply_mini_name());
                        }

                        ((TextView) view1.findViewById(R.id.comm_content)).setText(comment.getComment_content());
                        // Index captured for removal on delete. Rows rebuild after every change,
                        // so the captured index matches the list as it stood when this row was
                        // built.
                        final int commentIndex = i;
                        view1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A tap on the user's own comment offers deletion; a tap on anyone
                                // else's comment makes that comment the reply target.
                                if (AppConfig.getInstance().getAccount_id().equals(comment.getAccount_id())) {
                                    // Shows a full-screen background dialog first, then the delete
                                    // dialog on top of it. The dismiss listener added below closes
                                    // the background whenever the delete dialog closes.
                                    View containerBgView = LayoutInflater.from(MineMsgActivity.this).inflate(R.layout.dialog_bg, null);
                                    final Dialog bgdialog = new Dialog(MineMsgActivity.this, R.style.bg_dialog);
                                    bgdialog.setContentView(containerBgView);
                                    Window dialogWindow = bgdialog.getWindow();
                                    WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
                                    layoutParams.width = AndroidUtil.getDisplayWidth();
                                    layoutParams.height = AndroidUtil.getDisplayHeight();
                                    dialogWindow.setAttributes(layoutParams);
                                    bgdialog.show();


                                    View containerdeleteView = LayoutInflater.from(MineMsgActivity.this).inflate(R.layout.pop_delete_my_comment, null);
                                    final Dialog deletedialog = new Dialog(MineMsgActivity.this, R.style.custom_dialog);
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
                                            // Deletes on the server. On success it removes the
                                            // comment at commentIndex from this row's list and
                                            // rebuilds; either way the server message is shown as
                                            // a toast.
                                            new BaseCustomDialogTask(MineMsgActivity.this, "") {
                                                @Override
                                                protected Bundle doInBackground(Integer... integers) {
                                                    return DiscoverBusiness.getInstance().deleteMessageComment(AppConfig.getInstance().getAccount_id(),
                                                            comment.getComment_id());
                                                }

                                                @Override
                                                protected void onPostExecute(Bundle resultDTO) {
                                                    super.onPostExecute(resultDTO);
                                                    if (resultDTO != null) {
                                                        if (resultDTO.getBoolean("success")) {
                                                            Toast.makeText(MineMsgActivity.this, resultDTO.getString("message"), Toast.LENGTH_LONG).show();
                                                            listDatas.get(position).getComment_list().remove(commentIndex);
                                                            adapter.notifyDataSetChanged();
                                                        } else {
                                                            Toast.makeText(MineMsgActivity.this, resultDTO.getString("message"), Toast.LENGTH_LONG).show();
                                                        }
                                                    }
                                                    // Runs on every outcome, including a null result, so
                                                    // the delete dialog and, through its listener, the
                                                    // background dialog always close once the task ends.
                                                    deletedialog.dismiss();
                                                }
                                            }.execute();
                                        }
                                    });
                                    containerdeleteView.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            deletedialog.dismiss();
                                        }
                                    });
                                } else {
                                    // A reply to a comment uses the comment id as group_id and the
                                    // comment author as the target, while new_message_id still
                                    // points at the parent message.
                                    fb_comm.setHint(AppConfig.getInstance().getMininame() + "回复" + comment.getMini_name());
                                    new_message_id = newmessage.getMessage_id();
                                    reply_account_id = comment.getAccount_id();
                                    group_id = comment.getComment_id();
                                    reply_mini_name = comment.getMini_name();

                                    rl_comm.setVisibility(View.VISIBLE);
                                    fb_comm.requestFocus();
                                    showCommPanel();
                                }
                            }
                        });

                        comment_ll.addView(view1);
                    }
                }
            }
            return view;
        }
    };
    /**
     * Shared reply state, written by the last reply-target tap in any row and read by savecomm.
     * All fields start empty, so submitting before any tap sends empty ids.
     */
    private String new_message_id = "";
    private String reply_account_id = "";
    private String group_id = "";
    String message_cont_content = "";
    String reply_mini_name = "";
    private LinearLayout comment_ll;

    /**
     * initView must run before initData, because the fetch started in initData calls back into
     * ll_nodata and msg_listview.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_carfriend_msg);
        initTopBarForLeft("我的消息");
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
        msg_listview = (PullToRefreshListView) findViewById(R.id.msg_listview);
        msg_listview.setOnRefreshListener(this);
        msg_listview.setAdapter(adapter);
        // Only the hide event acts: it rebuilds every row, and since rows are freshly inflated,
        // the reply panel and any unsent text on the old views are dropped.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(final int height) {

            }

            @Override
            public void keyBoardHide(final int height) {

                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Wrap-content params with both side margins set to zero, built once when the screen
        // loads.
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        getMessageList();
    }

    /**
     * Fetches the current page in the background and appends the result on the UI thread. If the
     * list is still empty after a successful fetch, the no-data view replaces the list view; a
     * failure with a bundle shows the server message.
     */
    private void getMessageList() {
        new BaseCustomDialogTask(this, "") {
            @Override
            protected Bundle doInBackground(Integer... integers) {
                return DiscoverBusiness.getInstance().getNewMessageList(AppConfig.getInstance().getAccount_id(), page_number);
            }

            @Override
            protected void onPostExecute(Bundle bundle) {
                super.onPostExecute(bundle);
                boolean loaded = false;
                if (bundle != null && bundle.getBoolean("success")) {
                    // The server list arrives as a Serializable under "newMessageList" and is cast
                    // back to the element type used by the adapter.
                    ArrayList<New_NewMessage> newMessageList = (ArrayList<New_NewMessage>) bundle.getSerializable("newMessageList");
                    if (newMessageList != null && newMessageList.size() > 0) {
                        listDatas.addAll(newMessageList);
                        adapter.notifyDataSetChanged();
                        loaded = true;
                    }
                    if (listDatas.size() == 0) {
                        ll_nodata.setVisibility(View.VISIBLE);
                        msg_listview.setVisibility(View.GONE);
                    }
                } else if (bundle != null) {
                    Toast.makeText(MineMsgActivity.this, bundle.getString("message"), Toast.LENGTH_LONG).show();
                }
                // Undoes a pull-up that produced nothing. For example, a pull-up from page 2 to 3
                // that returns an empty or failed result sets page_number back to 2, so the next
                // pull-up requests page 3 again. Page 1 is never decremented.
                if (!loaded && page_number > 1) {
                    page_number--;
                }
                // Called on every path so the refresh indicator stops whether the fetch succeeded,
                // failed or returned null.
                msg_listview.onRefreshComplete();
            }
        }.execute();
    }

    /**
     * Sends the reply using the shared reply fields and the text saved by the submit handler. On
     * success, a local comment is appended to the row at position so it appears without a refetch.
     */
    private void savecomm(String message_id, final int position) {
        new SaveCarCommTask(MineMsgActivity.this, "正在保存..", AppConfig.getInstance().getAccount_id(),
                message_id, message_cont_content, reply_account_id, group_id, new SaveCarCommTask.SaveCarCommFinishedListener() {
            @Override
            public void onSaveCarCommFinishedListener(Bundle result) {
                if (result.getBoolean("success")) {
                    // The local append happens only while the row holds at most 4 comments: 4
                    // become 5, but at 5 or more nothing is added locally even though the server
                    // saved the reply.
                    if (listDatas.get(position).getComment_list().size() <= 4) {
                        New_Comment new_comment = new New_Comment();
                        new_comment.setComment_id(result.getString("CommentId"));
                        new_comment.setAccount_id(AppConfig.getInstance().getAccount_id());
                        new_comment.setComment_content(message_cont_content);
                        new_comment.setReply_mini_name(result.getString("reply_mini_name"));
                        new_comment.setMini_name(AppConfig.getInstance().getMininame());
                        // Called after the server value above, so the comment ends up with the
                        // reply name staged by the last tap.
                        new_comment.setReply_mini_name(reply_mini_name);
                        listDatas.get(position).getComment_list().add(new_comment);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(MineMsgActivity.this, "" + result.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        }).execute();
    }

    private void showCommPanel() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Opens the keyboard for the focused reply field, and keeps it up if it is already shown.
        View focused = getCurrentFocus();
        // Focus was requested just before this call, so in practice this is the reply field; with
        // nothing focused, no keyboard is requested.
        if (focused != null) {
            imm.showSoftInput(focused, 0);
        }
    }

    /**
     * Resets to page 1 and empties the list, notifying the adapter first so the old rows disappear
     * before the fetch returns.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page_number = 1;
        listDatas.clear();
        adapter.notifyDataSetChanged();
        getMessageList();
    }

    /**
     * Advances the page before fetching; getMessageList steps it back if that page brings no
     * messages.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        page_number++;
        getMessageList();
    }
}
