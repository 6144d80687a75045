/*
 * Shows a feed of posts (CarInter items) in a ListView and adds a header with the signed-in
 * account's nickname, avatar, background image and unread-message badge. The constructor builds
 * that header and starts two background tasks that fill it in once their Bundles return. getView
 * inflates a new row for every post and binds its share card, likes, up to five comments, image
 * grid, comment box and action menu. Row taps go through ViewClick into savedianzan, savecomm or
 * showinput, which change the shared datas list and call notifyDataSetChanged to redraw. The
 * fields replyMiniName, reply_account_id and group_id hold the current reply target for all rows:
 * a comment tap sets them, the comment button clears them, and savecomm sends them.
 */
package com.gartetro.yxzj.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.util.AndroidUtil;
import com.gartetro.core.util.PixelUtil;
import com.gartetro.core.widget.customimageview.RoundedImageView;
import com.gartetro.core.widget.gridview.NoScrollGridView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.application.YouXinZhiJianApplication;
import com.gartetro.yxzj.bean.Account;
import com.gartetro.yxzj.bean.CarInter;
import com.gartetro.yxzj.bean.Users;
import com.gartetro.yxzj.bean.Users_Comment;
import com.gartetro.yxzj.bean.discover.DiscvImg;
import com.gartetro.yxzj.bean.discover.ShareDetail;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.asyntask.discover.SaveCarCommTask;
import com.gartetro.yxzj.business.asyntask.discover.SaveCarLikeTask;
import com.gartetro.yxzj.business.httpbusiness.AccountBusiness;
import com.gartetro.yxzj.business.httpbusiness.DiscoverBusiness;
import com.gartetro.yxzj.business.httpbusiness.FriendsBusiness;
import com.gartetro.yxzj.foldmanager.FoldManager;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.ImageLoderUtil;
import com.gartetro.yxzj.view.activity.BigPhoto_NetActivity;
import com.gartetro.yxzj.view.activity.club.HuodongDetailsActivity;
import com.gartetro.yxzj.view.activity.discovery.CommentActivity;
import com.gartetro.yxzj.view.activity.discovery.MineMsgActivity;
import com.gartetro.yxzj.view.activity.discovery.MyPublishMsgActivity;
import com.gartetro.yxzj.view.activity.login.LoginActivity;
import com.gartetro.yxzj.view.activity.mypeople.FriendDescActivity;
import com.gartetro.yxzj.view.activity.mypeople.FriendDescSayHiActivity;

import java.io.File;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * List adapter over CarInter posts that relies on mContext, inflater and datas from MyBaseAdapter;
 * the ListView it is given gets the profile header in the constructor.
 */
public class DrivingFrendExchangeAdapter extends MyBaseAdapter<CarInter> {

    /**
     * URLs of the account's avatar and background image, stored once the base-info task succeeds;
     * until then they stay empty strings.
     */
    public String head_image_path = "";
    public String person_bg_iv_path = "";

    /**
     * Header views kept as fields so that the constructor's background tasks and the header click
     * handlers can update them after the constructor has returned.
     */
    public RelativeLayout message_count_rl = null;
    public TextView message_count = null;
    public TextView name = null;
    public ImageView person_bg_iv = null;
    public ImageView iv_head_img = null;
    public View person_info;

    /**
     * Nickname of the commenter being replied to; a tap on someone else's comment sets it, getView
     * shows it in the input hint, and savecomm stores it on the new local comment.
     */
    private String replyMiniName="";
    /**
     * Account id of the comment being replied to; savecomm sends it, as an empty string for a
     * top-level comment.
     */
    private String reply_account_id="";
    /**
     * Thread id sent with a new comment: a reply uses the tapped comment's group id, or its
     * comment id when it has no group; a top-level comment uses an empty string.
     */
    private String group_id="";
    /**
     * Single dialog that initpopuwindow reuses for the background-image chooser; each opening
     * replaces its content view.
     */
    public Dialog dialog = new Dialog(mContext, R.style.custom_dialog);

    /**
     * Callback type that takes the list position of a tapped comment.
     */
    public interface OnCommentClick {
        void onCommentClick(int position);
    }

    /**
     * Builds the header, wires its clicks, starts the badge-count and base-info tasks and finally
     * attaches the header to the given ListView.
     */
    public DrivingFrendExchangeAdapter(Context context, List<CarInter> datas, ListView listView) {
        super(context, datas);
        // Inflated with a null parent, so the layout params of the root are not applied here; the
        // size of head_ll is set in code below.
        person_info = LayoutInflater.from(mContext).inflate(R.layout.item_include_person_info, null);
        RelativeLayout head_ll = (RelativeLayout) person_info.findViewById(R.id.head_ll);
        // Header height keeps a 750:350 ratio to the screen width, with integer arithmetic: a 1080
        // px wide screen gives 1080 * 350 / 750 = 504 px.
        head_ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppConfig.getInstance().getScreenWidth() * 350 / 750));
        name = (TextView) person_info.findViewById(R.id.name);
        message_count_rl = (RelativeLayout) person_info.findViewById(R.id.message_count_rl);
        message_count = (TextView) person_info.findViewById(R.id.message_count);

        person_bg_iv = (ImageView) person_info.findViewById(R.id.person_bg_iv);
        // Puts the background view into a static field of YouXinZhiJianApplication so that code
        // outside the adapter can reach it.
        YouXinZhiJianApplication.person_bg_iv = person_bg_iv;
        iv_head_img = (ImageView) person_info.findViewById(R.id.iv_head_img);

        // Opens the list of messages that involve the user and hides the badge right away, without
        // waiting for the server to report a new count.
        person_info.findViewById(R.id.nformation_with_me).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MineMsgActivity.class);
                mContext.startActivity(intent);
                message_count_rl.setVisibility(View.GONE);
            }
        });


        // Tapping the background image opens the take-photo / pick-photo chooser.
        person_bg_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                initpopuwindow();
            }
        });

        // 新消息数量
        new BaseCustomDialogTask(mContext, "", false) {
            @Override
            protected Bundle doInBackground(Integer... params) {
                // Asks the server for the unread count of the current account; the result Bundle
                // carries a "success" flag and an int "new_message_count".
                return DiscoverBusiness.getInstance().getNewMessageCount(AppConfig.getInstance().getAccount_id());
            }

            protected void onPostExecute(Bundle bundle) {
                super.onPostExecute(bundle);
                if (bundle != null && bundle.getBoolean("success")) {
                    int new_message_count = bundle.getInt("new_message_count");
                    // Any count other than zero shows the badge, so 3 gives the text "3条新消息". A
                    // zero count, a null Bundle or a failure hides it.
                    if (new_message_count != 0) {
                        message_count.setText(new_message_count + "条新消息");
                        message_count_rl.setVisibility(View.VISIBLE);
                    } else {
                        message_count_rl.setVisibility(View.GONE);
                    }
                } else {
                    message_count_rl.setVisibility(View.GONE);
                }
            }
        }.execute();

        // 加载用户基本信息：昵称、头像、背景图片
        new BaseCustomDialogTask(mContext, "", false) {
            @Override
            protected Bundle doInBackground(Integer... params) {
                // Loads nickname, avatar and background image for the current account; on success
                // the Bundle holds an Account under "mAccount".
                return AccountBusiness.getInstance().getBaseInfo(AppConfig.getInstance().getAccount_id());
            }

            protected void onPostExecute(Bundle bundle) {
                super.onPostExecute(bundle);
                if (bundle != null && bundle.getBoolean("success")) {
                    final Account mAccount = (Account) bundle.getSerializable("mAccount");
                    name.setText(mAccount.getMini_name());
                    // Each image request passes a local placeholder resource, bg_b_b for the
                    // background and not_head for the avatar.
                    ImageLoderUtil.getInstance(mContext).displayImage(person_bg_iv, mAccount.getMessage_background_image(), R.mipmap.bg_b_b);
                    ImageLoderUtil.getInstance(mContext).displayImage(iv_head_img, mAccount.getHead_image(), R.mipmap.not_head);

                    head_image_path = mAccount.getHead_image();
                    person_bg_iv_path = mAccount.getMessage_background_image();
                    // The avatar click is attached only after base info arrives, so a tap before
                    // then or after a failed load does nothing; once set it opens the user's own
                    // post list under their nickname.
                    person_info.findViewById(R.id.iv_head_img).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, MyPublishMsgActivity.class);
                            intent.putExtra("account_id", AppConfig.getInstance().getAccount_id());
                            intent.putExtra("name", mAccount.getMini_name());
                            mContext.startActivity(intent);
                        }
                    });
                } else if (bundle != null) {
                    Toast.makeText(mContext, bundle.getString("message"), Toast.LENGTH_LONG).show();
                }
            }
        }.execute();
        // On older Android releases addHeaderView has to run before ListView.setAdapter, so this
        // adapter needs to be built before it is set on the list.
        listView.addHeaderView(person_info);
    }

    /**
     * 发表数据
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder is created for each call; setTag stores it on the row, but the next call does
        // not read it back.
        final ViewHolder holder = new ViewHolder();
        convertView = inflater.inflate(R.layout.item_list_discovery_driving_friends_exchange, null);


        holder.dz_ll = (LinearLayout) convertView.findViewById(R.id.dz_ll);
        holder.my_head = (RoundedImageView) convertView.findViewById(R.id.iv_my_head);
        holder.mininame = (TextView) convertView.findViewById(R.id.user_name);
        holder.car_type = (TextView) convertView.findViewById(R.id.car_type);
        holder.message_content = (TextView) convertView.findViewById(R.id.fb_content);
        holder.good_count = (TextView) convertView.findViewById(R.id.good_count);
        holder.publish_time = (TextView) convertView.findViewById(R.id.time);
        holder.comment_count = (TextView) convertView.findViewById(R.id.comment_count);
        holder.mini_name = (TextView) convertView.findViewById(R.id.mini_name);
        holder.dianzan = (ImageView) convertView.findViewById(R.id.dianzan);
        holder.dianzan_rl = (RelativeLayout) convertView.findViewById(R.id.dianzan_rl);
        holder.car_comm = (ImageView) convertView.findViewById(R.id.car_comm);
        holder.ll_dz = (LinearLayout) convertView.findViewById(R.id.ll_dz);
        holder.ll_comm = (LinearLayout) convertView.findViewById(R.id.ll_comm);
        holder.ll_remark_info = (LinearLayout) convertView.findViewById(R.id.ll_remark_info);
        holder.nGridView = (NoScrollGridView) convertView.findViewById(R.id.nGridView);
        holder.comm_submit = (TextView) convertView.findViewById(R.id.comm_submit);
        holder.rl_comm = (RelativeLayout) convertView.findViewById(R.id.rl_comm);
        holder.fb_comm = (EditText) convertView.findViewById(R.id.fb_comm);
        holder.ll_dianzhan_icon = (LinearLayout) convertView.findViewById(R.id.ll_dianzhan_icon);
        holder.ll_car_comm = (LinearLayout) convertView.findViewById(R.id.ll_car_comm);
        holder.iv_share_image = (ImageView) convertView.findViewById(R.id.iv_share_image);
        holder.tv_share_title = (TextView) convertView.findViewById(R.id.tv_share_title);
        holder.ll_share = (LinearLayout) convertView.findViewById(R.id.ll_share);
        holder.ll_base_info = (LinearLayout) convertView.findViewById(R.id.ll_base_info);
        holder.ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);


        convertView.setTag(holder);
        // 获取分享消息
        if (datas != null) {
        	// Read before the is_share test because the share-card click listener below captures
        	// it whatever the test decides.
        	final ShareDetail share_details = datas.get(position).getShare_details();
            // Is_share is an Integer, so it is checked for null before the comparison unboxes it;
            // without that check a missing flag would throw a NullPointerException.
            if (datas.get(position).getIs_share() != null && 1 == datas.get(position).getIs_share()) {
                if (share_details != null) {
                    // 加载分享图片
                    ImageLoderUtil.getInstance(mContext).displayImage(holder.iv_share_image, share_details.getShare_image(), R.mipmap.jiazai_no_img);
                    holder.tv_share_title.setText(share_details.getShare_name());
                    holder.ll_share.setVisibility(View.VISIBLE);
                } else {
                    // Clears the share card for posts that are marked shared but have no details,
                    // so no image or title is shown in a hidden card.
                    holder.iv_share_image.setImageResource(R.mipmap.t);
                    holder.tv_share_title.setText("");
                    holder.ll_share.setVisibility(View.GONE);
                }
            } else {
                holder.iv_share_image.setImageResource(R.mipmap.t);
                holder.tv_share_title.setText("");
                holder.ll_share.setVisibility(View.GONE);
            }

            // Attached even when the card is hidden; it does nothing when share_details is null or
            // when the type is anything other than "1001".
            holder.ll_share.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (share_details != null) {
                        // 根据类型跳转
                        switch (share_details.getShare_type()) {
                            // 1001 代表分享活动
                            case "1001":
                                // Opens the details of the shared activity, passing share_id as
                                // "activity_id".
                                Intent intent = new Intent(mContext, HuodongDetailsActivity.class);
                            	intent.putExtra("activity_id", share_details.getShare_id());
                                mContext.startActivity(intent);
                                break;
                            default:
                                break;
                        }
                    }
                }
            });

            // 车友头像
            ImageLoderUtil.getInstance(mContext).displayImage(
                    holder.my_head, datas.get(position).getHead_image(),
                    R.mipmap.not_head);

            // 人员姓名
            holder.mininame.setText(datas.get(position).getMini_name());
            // 是否点过赞
            if (datas.get(position).getIs_good()==1) {
                // An is_good value of 1 means the current account has already liked this post;
                // ViewClick uses the same flag to refuse a second like.
                holder.dianzan.setImageResource(R.mipmap.zan_click);
            } else {
                holder.dianzan.setImageResource(R.mipmap.zan);
            }

            // 车型
            holder.car_type.setText("座驾:"
                    + datas.get(position).getDefault_vehicle_model());

            // 记本内容
            holder.message_content.setText(datas.get(position)
                    .getMessage_content());

            // 记本时间
            String publishTime = datas.get(position).getPublish_time();
            // Turns the "yyyy-MM-dd HH:mm:ss" publish string into a relative age, and uses a plain
            // date once it is older than ten days.
            try {
                // SimpleDateFormat reads the text in the device's default time zone, so the server
                // time is treated as local time.
                SimpleDateFormat sdf = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");
                Date date = sdf.parse(datas.get(position).getPublish_time());
                long pubTimes = date.getTime();
                long currentTimes = System.currentTimeMillis();
                long between = currentTimes - pubTimes;
                // Whole minutes since publishing, truncated: 90 minutes gives times = 90, shown as
                // 90 / 60 = "1小时之前"; 1500 minutes is over 1440, shown as 1500 / 60 / 24 = 1 day.
                long times = between / 1000 / 60;

                // Covers posts less than a minute old and also publish times in the future, which
                // give a negative value.
                if (times <= 0) {
                    publishTime = "刚刚";
                } else if (times <= 60) {
                    publishTime = times + "分钟之前";
                } else if (times <= 60 * 24) {
                    publishTime = times / 60 + "小时之前";
                } else if (times <= 60 * 24 * 10) {
                    publishTime = times / 60 / 24 + "天之前";
                } else {
                    // Beyond 14400 minutes (ten days) only the date is shown, for example
                    // "2020-01-31" style, with no time of day.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                            "yyyy-MM-dd");
                    publishTime = simpleDateFormat.format(date);
                }
            } catch (ParseException e) {
                // If parsing fails, the raw publish string set above is shown unchanged.
                GartetroLogger.e("YouXinZhiJian_Log", e);
            }
            holder.publish_time.setText(publishTime);

            // 顶数
            holder.good_count.setText(String.valueOf(datas.get(position)
                    .getGood_count()));
            // 评论数
            holder.comment_count.setText(String.valueOf(datas.get(position)
                    .getComment_count()));

            // The image list is captured by the grid's click listener, so the full-size viewer
            // gets every image of the post along with the index that was tapped.
            final List<DiscvImg> images = datas.get(position).getImg_list();
            Discovery_Image_Adapter image_adapter = new Discovery_Image_Adapter(mContext, images);
            holder.nGridView.setAdapter(image_adapter);

            // 处理点赞
            final List<Users> users = datas.get(position).getGood_list();
            // Clears the liker list before names are added; the row is freshly inflated here in
            // any case.
            holder.dz_ll.removeAllViews();
            // Collects liker names joined by commas with no trailing comma, so likers A and B give
            // "A,B".
            String us = "";
            if (users != null && users.size() > 0) {
                holder.ll_dz.setVisibility(View.VISIBLE);
                for (int i = 0; i < users.size(); i++) {
                    if (i < users.size() - 1) {
                        us = us + users.get(i).getMini_name() + ",";
                    } else {
                        us = us + users.get(i).getMini_name();
                    }
                    // One small view per liker, so each name can be tapped on its own; every name
                    // except the last ends in ", ".
                    View dianzanview = inflater.inflate(R.layout.item_dianzan, null);
                    if (i != users.size() - 1) {
                        ((TextView) dianzanview.findViewById(R.id.mini_name)).setText(users.get(i).getMini_name() + ", ");
                    } else {
                        ((TextView) dianzanview.findViewById(R.id.mini_name)).setText(users.get(i).getMini_name());
                    }
                    holder.dz_ll.addView(dianzanview);
                    // Copies the loop index into a final local so the anonymous listener can use
                    // it.
                    final int indexPosition = i;
                    dianzanview.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Likers with no account id, or the current account itself, open
                            // nothing; a like that savedianzan adds locally carries only a
                            // nickname, so tapping it does nothing.
                            if (users.get(indexPosition).getAccount_id() == null || users.get(indexPosition).getAccount_id().equals(AppConfig.getInstance().getAccount_id())) {
                                return;
                            }

                            // Asks the server whether the liker is already a friend before
                            // choosing which profile screen to open.
                            new BaseCustomDialogTask(mContext, "", false) {
                                @Override
                                protected Bundle doInBackground(Integer... params) {
                                    return FriendsBusiness.getInstance().whetherFriend(AppConfig.getInstance().getAccount_id(), users.get(indexPosition).getAccount_id());
                                }

                                @Override
                                protected void onPostExecute(Bundle bundle) {
                                    super.onPostExecute(bundle);
                                    if (bundle != null && bundle.getBoolean("success")) {
                                        // "1" opens the friend's detail page; "0" opens the say-hi
                                        // page with type "1007"; an empty flag or any other value
                                        // opens nothing.
                                        if (!TextUtils.isEmpty(bundle.getString("is_friend"))) {
                                            if (bundle.getString("is_friend").equals("1")) {
                                                Intent intent = new Intent(mContext, FriendDescActivity.class);
                                                intent.putExtra("friend_account_id", users.get(indexPosition).getAccount_id());
                                                mContext.startActivity(intent);
                                            } else if (bundle.getString("is_friend").equals("0")) {
                                                Intent intent = new Intent(mContext, FriendDescSayHiActivity.class);
                                                intent.putExtra("friend_account_id", users.get(indexPosition).getAccount_id());
                                                intent.putExtra("type", "1007");
                                                mContext.startActivity(intent);
                                            }
                                        }
                                    } else if (bundle != null) {
                                        Toast.makeText(mContext, bundle.getString("message"), Toast.LENGTH_LONG).show();
                                    }
                                }
                            }.execute();
                        }
                    });
                }
            } else {
                holder.ll_dz.setVisibility(View.GONE);
            }

            // 添加评论
            final List<Users_Comment> comments = datas.get(position).getComment_list();
            if (comments != null && comments.size() > 0) {
                holder.ll_comm.setVisibility(View.VISIBLE);
                // Removes the comment views that were there before, so comments are not added
                // twice when the row is rebound.
                holder.ll_comm.removeAllViews();
                for (int i = 0; i < comments.size(); i++) {
                    View view = inflater.inflate(R.layout.item_comm, null);
                    TextView huifu = (TextView) view
                            .findViewById(R.id.huifu);
                    TextView comm_name = (TextView) view
                            .findViewById(R.id.comm_name);
                    TextView reply_mini_name = (TextView) view
                            .findViewById(R.id.reply_mini_name);
                    TextView comm_content = (TextView) view
                            .findViewById(R.id.comm_content);
                    // A comment with a reply target reads as "name 回复 target:" using the huifu
                    // label; a plain comment reads "name:" with that label and the target hidden.
                    if (comments.get(i).getReply_mini_name() != null
                            && !comments.get(i).getReply_mini_name().equals("")) {

                        huifu.setVisibility(View.VISIBLE);
                        reply_mini_name.setVisibility(View.VISIBLE);

            			comm_name.setText(comments.get(i).getMini_name());
                        reply_mini_name.setText(comments.get(i).getReply_mini_name() + ":");
                        comm_content.setText(comments.get(i).getComment_content());
                    } else {
                        comm_name.setText(comments.get(i).getMini_name() + ":");
                        comm_content.setText(comments.get(i).getComment_content());
                        huifu.setVisibility(View.GONE);
                        reply_mini_name.setVisibility(View.GONE);
                    }

                    // Index captured for the click listener, which uses it both to read the
                    // comment and to delete it.
                    final int commentsPosition = i;
                    view.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            final String account_id = AppConfig.getInstance().getAccount_id();
                            // The shared reply fields are set before the own-comment test, so
                            // opening the delete dialog also leaves them pointing at this comment.
                            reply_account_id = comments.get(commentsPosition).getAccount_id();
                            // A reply joins the tapped comment's thread: with group id "" and
                            // comment id "c9", group_id becomes "c9"; with group id "g2" it stays
                            // "g2".
                            group_id = TextUtils.isEmpty(comments.get(commentsPosition).getGroup_id()) ? comments.get(commentsPosition).getComment_id() : comments.get(commentsPosition).getGroup_id();

                            // Tapping your own comment offers deletion; tapping anyone else's
                            // starts a reply to that commenter.
                            if (account_id.equals(reply_account_id)) {
                                // A full-screen dimming dialog is shown first and the top-aligned
                                // content dialog above it; the content dialog's dismiss listener
                                // also closes the dimming dialog.
                                View containerBgView = LayoutInflater.from(mContext).inflate(R.layout.dialog_bg, null);
                                final Dialog bgdialog = new Dialog(mContext, R.style.bg_dialog);
                                bgdialog.setContentView(containerBgView);
                                Window bgdialogWindow = bgdialog.getWindow();
                                LayoutParams bglayoutParams = bgdialogWindow.getAttributes();
                                bglayoutParams.width = AndroidUtil.getDisplayWidth();
                                bglayoutParams.height = AndroidUtil.getDisplayHeight();
                                bgdialogWindow.setAttributes(bglayoutParams);
                                bgdialog.show();

                                View containerView = LayoutInflater.from(mContext).inflate(R.layout.pop_delete_my_comment, null);
                                // This local dialog hides the dialog field inside this listener,
                                // so the chooser dialog that initpopuwindow uses is not touched.
                                final Dialog dialog = new Dialog(mContext, R.style.custom_dialog);
                                dialog.setContentView(containerView);
                                Window dialogWindow = dialog.getWindow();
                                LayoutParams layoutParams = dialogWindow.getAttributes();
                                layoutParams.width = AndroidUtil.getDisplayWidth();
                                layoutParams.height = AndroidUtil.getDisplayHeight();
                                dialogWindow.setAttributes(layoutParams);
                                dialogWindow.setGravity(Gravity.TOP);
                                dialog.show();

                                dialog.setOnDismissListener(new OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        bgdialog.dismiss();
                                    }
                                });

                                containerView.findViewById(R.id.delete).setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Without a logged-in account the delete is not sent; a
                                        // toast is shown and the login screen opens instead.
                                        if (TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
                                            Toast.makeText(mContext, "请先登录!", Toast.LENGTH_SHORT).show();
                                            Intent intent = new Intent(mContext, LoginActivity.class);
                                            mContext.startActivity(intent);
                                        } else {
                                            new BaseCustomDialogTask(mContext, "") {
                                                @Override
                                                protected Bundle doInBackground(Integer... params) {
                                                    // Deletes using the commenter's account id and the
                                                    // comment id of the captured comment.
                                                    return DiscoverBusiness.getInstance().deleteMessageComment(comments.get(commentsPosition).getAccount_id(), comments.get(commentsPosition).getComment_id());
                                                }

                                                protected void onPostExecute(Bundle bundle) {
                                                    super.onPostExecute(bundle);
                                                    if (bundle != null && bundle.getBoolean("success")) {
                                                        // On success the comment is removed from the local
                                                        // list by the index captured at bind time and the
                                                        // count drops by one, so the row redraws without
                                                        // reloading the feed.
                                                        datas.get(position).getComment_list().remove(commentsPosition);
                                                        datas.get(position).setComment_count(datas.get(position).getComment_count() - 1);
                                                        notifyDataSetChanged();
                                                        Toast.makeText(mContext, bundle.getString("message"), Toast.LENGTH_LONG).show();
                                                    } else if (bundle != null) {
                                                        Toast.makeText(mContext, bundle.getString("message"), Toast.LENGTH_LONG).show();
                                                    }
                                                    // Runs whatever the outcome; because of the dismiss
                                                    // listener it also closes the dimming dialog.
                                                    dialog.dismiss();
                                                }
                                            }.execute();
                                        }
                                    }
                                });
                                containerView.findViewById(R.id.cancle).setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                            } else {
                                // Stores the nickname for the input hint and for the local comment
                                // that savecomm adds, then opens the input on this row.
                                replyMiniName = comments.get(commentsPosition).getMini_name();
                                showinput(holder, position);

                            }
                        }
                    });
                    holder.ll_comm.addView(view);
                    // At the fifth comment (i == 4) the divider and the "see all" link are shown
                    // and the loop stops, so a post with 7 comments shows indices 0 to 4 in this
                    // list.
                    if (i == 4) {
                        view.findViewById(R.id.line).setVisibility(View.VISIBLE);
                        RelativeLayout look_comm_rl = (RelativeLayout) view.findViewById(R.id.look_comm_rl);
                        look_comm_rl.setVisibility(View.VISIBLE);
                        look_comm_rl.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The full comment screen gets the message id and the adapter
                                // position as a string.
                                Intent intent = new Intent(mContext, CommentActivity.class);
                                intent.putExtra("message_id", datas.get(position).getMessage_id());
                                intent.putExtra("listDataPosition", String.valueOf(position));
                                mContext.startActivity(intent);
                            }
                        });
                        // Hides the row's own divider line12 while the "see all" link is shown.
                        convertView.findViewById(R.id.line12).setVisibility(View.GONE);
                        break;
                    } else if (i == comments.size() - 1) {
                    }
                }
                holder.ll_comm.setVisibility(View.VISIBLE);
            } else {
                holder.ll_comm.setVisibility(View.GONE);
            }


            // The likes-and-comments block is hidden only when both lists are null or empty.
            if ((users == null || users.isEmpty()) && (comments == null || comments.isEmpty())) {
                holder.ll_remark_info.setVisibility(View.GONE);
            } else {
                holder.ll_remark_info.setVisibility(View.VISIBLE);
            }
            if (users != null && !users.isEmpty() && comments != null && comments.isEmpty()) {
            }

            // Inside this callback position is the index within the grid, which hides the post
            // position of getView.
            holder.nGridView
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            Intent intent = new Intent(mContext, BigPhoto_NetActivity.class);
                            // The list is cast to Serializable for the Intent extra, so at runtime
                            // the list object has to be serializable.
                            intent.putExtra("imgurls", (Serializable) images);
                            intent.putExtra("position", position);
                            mContext.startActivity(intent);
                        }
                    });
            // Answers false for every touch that lands outside a grid item.
            holder.nGridView
                    .setOnTouchInvalidPositionListener(new NoScrollGridView.OnTouchInvalidPositionListener() {
                        @Override
                        public boolean onTouchInvalidPosition(int motionEvent) {
                            return false;
                        }
                    });

            holder.fb_comm.setFocusable(true);
            holder.fb_comm.setFocusableInTouchMode(true);

            // Exactly one post is marked selected after showinput, so only that row shows the
            // comment box and asks for focus; all other rows hide and clear it.
            if (datas.get(position).isSelected()) {
                holder.rl_comm.setVisibility(View.VISIBLE);
                holder.fb_comm.setVisibility(View.VISIBLE);
                holder.fb_comm.requestFocus();

            } else {
                holder.rl_comm.setVisibility(View.GONE);
                holder.fb_comm.setVisibility(View.GONE);
                holder.fb_comm.clearFocus();
            }

            // 界面元素可触摸控件初始化
            holder.fb_comm.setOnClickListener(new ViewClick(holder, position));
            holder.ll_car_comm.setOnClickListener(new ViewClick(holder,
                    position));
            holder.car_comm.setOnClickListener(new ViewClick(holder, position));
            holder.comm_submit.setOnClickListener(new ViewClick(holder, position));
            holder.dianzan.setOnClickListener(new ViewClick(holder, position));
            holder.dianzan_rl.setOnClickListener(new ViewClick(holder, position));
            holder.car_comm.setOnClickListener(new ViewClick(holder, position));
            holder.message_content.setOnClickListener(new ViewClick(holder, position));
            holder.my_head.setOnClickListener(new ViewClick(holder, position));
            holder.mininame.setOnClickListener(new ViewClick(holder, position));
            holder.ll_base_info.setOnClickListener(new ViewClick(holder, position));
            holder.ll_main.setOnClickListener(new ViewClick(holder, position));
        }

        // The per-row menu offers report for other people's posts and delete for your own, each
        // confirmed in its own dialog.
        convertView.findViewById(R.id.driving_friend_handle).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                View containerView = LayoutInflater.from(mContext).inflate(R.layout.pop_delete_comment_for_me, null);
                // The spacer at the top of the menu is status-bar height plus 20 dp, so the menu
                // starts below the status bar.
                containerView.findViewById(R.id.view).setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, AndroidUtil.getStatusBarHeight(mContext) + PixelUtil.dp2px(20, mContext)));
                final Dialog dialog = new Dialog(mContext, R.style.custom_dialog);
                dialog.setContentView(containerView);
                Window dialogWindow = dialog.getWindow();
                LayoutParams layoutParams = dialogWindow.getAttributes();
                layoutParams.width = AndroidUtil.getDisplayWidth();
                layoutParams.height = AndroidUtil.getDisplayHeight();
                dialogWindow.setAttributes(layoutParams);
                dialogWindow.setGravity(Gravity.TOP);

                // Compared with the post author to decide which menu entries are shown.
                String account_id = AppConfig.getInstance().getAccount_id();
                if (datas.get(position).getAccount_id() != null
                        && datas.get(position).getAccount_id()
                        .equals(account_id)) {
                    // A post written by the current account cannot be reported, so that entry is
                    // hidden.
                    containerView.findViewById(R.id.jubao).setVisibility(View.GONE);
                } else {
                    containerView.findViewById(R.id.jubao).setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Closes the menu before opening the dimming and report dialogs, so
                            // only one menu is on screen at a time.
                            dialog.dismiss();
                            View containerBgView = LayoutInflater.from(mContext).inflate(R.layout.dialog_bg, null);
                            final Dialog bgdialog = new Dialog(mContext, R.style.bg_dialog);
                            bgdialog.setContentView(containerBgView);
                            Window dialogWindow = bgdialog.getWindow();
                            LayoutParams layoutParams = dialogWindow.getAttributes();
                            layoutParams.width = AndroidUtil.getDisplayWidth();
                            layoutParams.height = AndroidUtil.getDisplayHeight();
                            dialogWindow.setAttributes(layoutParams);
                            bgdialog.show();
                            View containerreportView = LayoutInflater.from(mContext).inflate(R.layout.pop_report_others_comment, null);
                            final Dialog reportdialog = new Dialog(mContext, R.style.custom_dialog);
                            reportdialog.setContentView(containerreportView);
                            Window repostdialogWindow = reportdialog.getWindow();
                            LayoutParams deletelayoutParams = repostdialogWindow.getAttributes();
                            deletelayoutParams.width = AndroidUtil.getDisplayWidth();
                            deletelayoutParams.height = AndroidUtil.getDisplayHeight();
                            reportdialog.show();

                            // Closing the report dialog in any way also closes the dimming dialog
                            // behind it.
                            reportdialog.setOnDismissListener(new OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    bgdialog.dismiss();
                                }
                            });

                            final EditText report_reason_et = (EditText) containerreportView.findViewById(R.id.report_reason);
                            containerreportView.findViewById(R.id.delete).setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 检测点否账号的登录状态
                                    if (TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
                                        Toast.makeText(mContext, "请先登录!", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(mContext, LoginActivity.class);
                                        mContext.startActivity(intent);
                                    } else if (TextUtils.isEmpty(report_reason_et.getText().toString())) {
                                        reportdialog.dismiss();
                                        bgdialog.dismiss();
                                        Toast.makeText(mContext, "请输入举报理由", Toast.LENGTH_LONG).show();
                                    } else {
                                        final String report_reason = report_reason_et.getText().toString();
                                        new BaseCustomDialogTask(mContext, "") {
                                            @Override
                                            protected Bundle doInBackground(Integer... params) {
                                                // Sends the reporter's account id, the post's
                                                // message id and the typed reason.
                                                return DiscoverBusiness.getInstance().reportMessage(AppConfig.getInstance().getAccount_id(), datas.get(position).getMessage_id(), report_reason);
                                            }

                                            protected void onPostExecute(Bundle bundle) {
                                                super.onPostExecute(bundle);
                                                // The server's message is shown whether the report
                                                // worked or failed; a null Bundle shows nothing, and
                                                // the dialogs close in every case.
                                                if (bundle != null) {
                                                    if (bundle.getBoolean("success")) {
                                                        Toast.makeText(mContext, bundle.getString("message"), Toast.LENGTH_LONG).show();
                                                    } else {
                                                        Toast.makeText(mContext, bundle.getString("message"), Toast.LENGTH_LONG).show();
                                                    }
                                                }
                                                reportdialog.dismiss();
                                                bgdialog.dismiss();
                                            }
                                        }.execute();
                                    }
                                }
                            });
                            containerreportView.findViewById(R.id.cancle).setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    reportdialog.dismiss();
                                    bgdialog.dismiss();
                                }
                            });
                        }
                    });
                }

                // Delete is hidden only when the post has an author id that differs from the
                // current account; a post without an author id keeps the entry.
                if (datas.get(position).getAccount_id() != null
                        && !datas.get(position).getAccount_id()
                        .equals(account_id)) {
                    containerView.findViewById(R.id.shanchu).setVisibility(View.GONE);
                } else {
                    containerView.findViewById(R.id.shanchu).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Closes the menu before the delete confirmation opens.
                            dialog.dismiss();

                            View containerBgView = LayoutInflater.from(mContext).inflate(R.layout.dialog_bg, null);
                            final Dialog bgdialog = new Dialog(mContext, R.style.bg_dialog);
                            bgdialog.setContentView(containerBgView);
                            Window dialogWindow = bgdialog.getWindow();
                            LayoutParams layoutParams = dialogWindow.getAttributes();
                            layoutParams.width = AndroidUtil.getDisplayWidth();
                            layoutParams.height = AndroidUtil.getDisplayHeight();
                            dialogWindow.setAttributes(layoutParams);
                            bgdialog.show();
                            View containerdeleteView = LayoutInflater.from(mContext).inflate(R.layout.pop_delete_my_comment, null);
                            final Dialog deletedialog = new Dialog(mContext, R.style.custom_dialog);
                            deletedialog.setContentView(containerdeleteView);
                            Window deletedialogWindow = deletedialog.getWindow();
                            LayoutParams deletelayoutParams = deletedialogWindow.getAttributes();
                            deletelayoutParams.width = AndroidUtil.getDisplayWidth();
                            deletelayoutParams.height = AndroidUtil.getDisplayHeight();
                            deletedialog.show();

                            deletedialog.setOnDismissListener(new OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    bgdialog.dismiss();
                                }
                            });

                            containerdeleteView.findViewById(R.id.delete).setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new BaseCustomDialogTask(mContext, "") {
                                        @Override
                                        protected Bundle doInBackground(Integer... params) {
                                            // Deletes the post by the current account id and the
                                            // post's message id.
                                            return DiscoverBusiness.getInstance().deleteMessage(AppConfig.getInstance().getAccount_id(), datas.get(position).getMessage_id());
                                        }

                                        protected void onPostExecute(Bundle bundle) {
                                            super.onPostExecute(bundle);
                                            if (bundle != null) {
                                                if (bundle.getBoolean("success")) {
                                                    // Removes the post at the position captured when the
                                                    // row was bound and redraws the list.
                                                    datas.remove(position);
                                                    notifyDataSetChanged();
                                                    Toast.makeText(mContext, bundle.getString("message"), Toast.LENGTH_LONG).show();
                                                } else {
                                                    Toast.makeText(mContext, bundle.getString("message"), Toast.LENGTH_LONG).show();
                                                }
                                            }
                                            // Closes the confirmation after any response; its
                                            // dismiss listener also closes the dimming dialog.
                                            deletedialog.dismiss();
                                        }
                                    }.execute();
                                }
                            });
                            containerdeleteView.findViewById(R.id.cancle).setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    deletedialog.dismiss();
                                }
                            });
                        }
                    });
                }
                // Closes the menu only if it is still open.
                containerView.findViewById(R.id.cancle).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
                // The menu is shown only after every entry has been wired up.
                dialog.show();
            }
        });

        // The hint comes from the shared replyMiniName, so every rebound row uses the last reply
        // target, for example "Me回复Bob"; with no target the layout's own hint stays.
        if(!TextUtils.isEmpty(replyMiniName)){
            holder.fb_comm.setHint(AppConfig.getInstance().getMininame()+"回复"+replyMiniName);
        }
        return convertView;
    }

    /**
     * 保存点赞
     */
    private void savedianzan(final int position) {
        // Sends a like for the current account on this post; the listener runs when the task
        // finishes.
        new SaveCarLikeTask(mContext, "正在保存..", AppConfig.getInstance()
                .getAccount_id(), datas.get(position).getMessage_id(),
                new SaveCarLikeTask.SaveCarLikeFinishedListener() {
                    @Override
                    public void onSaveCarLikeFinishedListener(Bundle result) {
                        // On success the like is added locally: a Users with only the current
                        // nickname is appended, is_good becomes 1 and the count rises by one (4
                        // becomes 5), then the list redraws.
                        if (result.getBoolean("success")) {
                            Users u = new Users();
                            u.setMini_name(AppConfig.getInstance().getMininame());
                            datas.get(position).getGood_list().add(u);
                            datas.get(position).setIs_good(1);
                            datas.get(position).setGood_count(datas.get(position).getGood_count()+1);

                            notifyDataSetChanged();
                        } else {
                            // The empty-string prefix makes a null message show as the text "null"
                            // rather than throw.
                            Toast.makeText(mContext, "" + result.getString("message"),
                                  Toast.LENGTH_SHORT).show();
                        }

                    }
                }).execute();
    }

    /**
     * 保存评论
     */
    private void savecomm(final int position, final String message_cont) {
    	// A null reply target becomes "", so a top-level comment sends empty strings instead of
    	// null.
    	if(TextUtils.isEmpty(reply_account_id)){
    		reply_account_id = "";
    	}
    	if(TextUtils.isEmpty(replyMiniName)){
    		replyMiniName = "";
    	}
        // Sends author, post id, text, reply target account and thread id, in that order.
        new SaveCarCommTask(mContext, "正在保存..", AppConfig.getInstance()
                .getAccount_id(), datas.get(position).getMessage_id(),
                message_cont,reply_account_id,group_id,
                new SaveCarCommTask.SaveCarCommFinishedListener() {
                    @Override
                    public void onSaveCarCommFinishedListener(Bundle result) {
                        if (result.getBoolean("success")) {
                            // Adds the new comment locally with the CommentId the server returned,
                            // so the delete path in getView can delete it later without a reload.
                            Users_Comment c = new Users_Comment();
                            c.setMini_name(AppConfig.getInstance().getMininame());
                            c.setComment_content(message_cont);
                            c.setAccount_id(AppConfig.getInstance().getAccount_id());
                            // replyMiniName is read when the task finishes, not when savecomm was
                            // called, so a change to the reply target in between is what gets
                            // stored.
                            c.setReply_mini_name(replyMiniName);
                            c.setComment_id(result.getString("CommentId"));
                            datas.get(position).getComment_list().add(c);
                            datas.get(position).setComment_count(datas.get(position).getComment_count() + 1);

                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(mContext, "" + result.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    }
                }).execute();

    }

    /**
     * 显示评论输入框
     */
    private void showinput(ViewHolder holder, int position) {
        // Clears every post's selection, then selects only the one at position, so just one row
        // shows the input after the redraw.
        for (CarInter c : datas) {
            c.setIsSelected(false);
        }
        datas.get(position).setIsSelected(true);
        // Redraws so that getView shows and focuses the input on the selected row.
        notifyDataSetChanged();
        ((InputMethodManager) mContext
                .getSystemService(mContext.INPUT_METHOD_SERVICE))
                .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

    }

    /**
     * 更换背景图片：拍照或从相册选择
     */
    private void initpopuwindow() {
        // Builds the background-image chooser in the shared dialog field and wires cancel, camera
        // and gallery.
        View containerView = LayoutInflater.from(mContext).inflate(R.layout.change_driving_bg, null);
        LinearLayout ll = (LinearLayout) containerView.findViewById(R.id.ll);
        RelativeLayout.LayoutParams ll_layoutparams = (RelativeLayout.LayoutParams) ll.getLayoutParams();
        // Raises the button panel by the status-bar height plus 10 dp from the bottom edge.
        ll_layoutparams.bottomMargin = AndroidUtil.getStatusBarHeight(mContext) + PixelUtil.dp2px(10.0F, mContext);
        // Replacing the content on the reused dialog drops the views from the previous opening.
        dialog.setContentView(containerView);
        Window dialogWindow = dialog.getWindow();
        LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = AndroidUtil.getDisplayWidth();
        layoutParams.height = AndroidUtil.getDisplayHeight();
        // The width and height are written into the window attributes object but not passed to
        // setAttributes before show.
        dialog.show();

        containerView.findViewById(R.id.ll_cancle).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Starts the camera with an output file named by the current time in milliseconds plus
        // ".jpg", placed in the app's image cache folder.
        containerView.findViewById(R.id.ll_take_photo).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                String fileName = System.currentTimeMillis() + ".jpg";
                File picture_bg = new File(FoldManager.getInstance(mContext).getImageCacheDirctory(), fileName);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picture_bg));
                // Keeps the target file in a static field so that the host Activity, which gets
                // the result with request code 1, can find the picture.
                YouXinZhiJianApplication.person_bg_iv_file = picture_bg;
                ((Activity) mContext).startActivityForResult(intent, 1);
            }
        });
        // Starts an image picker; the host Activity gets the result with request code 2. The
        // chooser dialog stays open here.
        containerView.findViewById(R.id.ll_select_photo).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                ((Activity) mContext).startActivityForResult(intent, 2);
            }
        });
    }

    /**
     * Click handler bound to one row's holder and data position; the clicked view chooses the
     * action, so one class serves every control in the row.
     */
    private class ViewClick implements OnClickListener {
        ViewHolder holder;
        int position;

        /**
         * Both values are fixed when the row is bound; a later deletion or redraw binds a new
         * ViewClick with the new position.
         */
        public ViewClick(ViewHolder holder, int position) {
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The like icon and its container both like the post; if is_good is already 1 a toast
            // is shown instead of sending a second like.
            if (holder.dianzan_rl.equals(v)) {
                if (datas.get(position).getIs_good() == 1) {
                    Toast.makeText(mContext, "已经点过赞!", Toast.LENGTH_SHORT).show();
                } else {
                    savedianzan(position);
                }
            } else if (holder.dianzan.equals(v)) {
                if (datas.get(position).getIs_good() == 1) {
                    Toast.makeText(mContext, "已经点过赞!", Toast.LENGTH_SHORT).show();
                } else {
                    savedianzan(position);
                }
            } else if (holder.car_comm.equals(v)) {
            	reply_account_id="";
            	replyMiniName="";
            	group_id="";
                showinput(holder, position);
            } else if (holder.ll_car_comm.equals(v)) {
            	reply_account_id="";
            	replyMiniName="";
            	group_id="";
                showinput(holder, position);
            } else if (holder.comm_submit.equals(v)) {
                String message_cont = holder.fb_comm.getText().toString()
                        .trim();
                if (TextUtils.isEmpty(message_cont)) {
                    Toast.makeText(mContext, "内容不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    savecomm(position, message_cont);
                }
            } else if (holder.fb_comm.equals(v)) {
                holder.fb_comm.setCursorVisible(true);
                holder.fb_comm.requestFocus();
            } else if (holder.ll_main.equals(v) || holder.ll_base_info.equals(v) || holder.message_content.equals(v)) {
                Intent intent = new Intent(mContext, CommentActivity.class);
                intent.putExtra("message_id", datas.get(position).getMessage_id());
                intent.putExtra("listDataPosition", String.valueOf(position));
                mContext.startActivity(intent);
            } else if (holder.my_head.equals(v)) {
                if(!datas.get(position).getAccount_id().equals(AppConfig.getInstance().getAccount_id())){
                    new BaseCustomDialogTask(mContext, "", false) {
                        @Override
                        protected Bundle doInBackground(Integer... params) {
                            return FriendsBusiness.getInstance().whetherFriend(AppConfig.getInstance().getAccount_id(), datas.get(position).getAccount_id());
                        }

                        @Override
                        protected void onPostExecute(Bundle bundle) {
                            super.onPostExecute(bundle);
                            if (bundle != null && bundle.getBoolean("success")) {
                                if (!TextUtils.isEmpty(bundle.getString("is_friend"))) {
                                    if (bundle.getString("is_friend").equals("1")) {
                                        Intent intent = new Intent(mContext, FriendDescActivity.class);
                                        intent.putExtra("friend_account_id", datas.get(position).getAccount_id());
                                        mContext.startActivity(intent);
                                    } else if (bundle.getString("is_friend").equals("0")) {
                                        Intent intent = new Intent(mContext, FriendDescSayHiActivity.class);
                                        intent.putExtra("friend_account_id", datas.get(position).getAccount_id());
                                        intent.putExtra("type", "1007");
                                        mContext.startActivity(intent);
                                    }
                                }
                            } else if (bundle != null) {
                                Toast.makeText(mContext, bundle.getString("message"), Toast.LENGTH_LONG).show();
                            }
                        }
                    }.execute();
                }
            } else if (holder.mininame.equals(v)) {
                Intent intent = new Intent(mContext, MyPublishMsgActivity.class);
                intent.putExtra("account_id", datas.get(position).getAccount_id());
                intent.putExtra("name", datas.get(position).getMini_name());
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * View references of one row, filled in getView and read by ViewClick to tell which control
     * was tapped.
     */
    public class ViewHolder {
        RoundedImageView my_head;
        TextView mininame, car_type, message_content, publish_time,
                good_count, comment_count, mini_name;
        ImageView dianzan,car_comm,iv_share_image;
        RelativeLayout dianzan_rl;
        LinearLayout dz_ll, ll_dz, ll_comm, ll_remark_info,ll_share,ll_base_info,ll_main;
        // 图片
        NoScrollGridView nGridView;

        RelativeLayout rl_comm;
        TextView comm_submit,tv_share_title;
        EditText fb_comm;
        LinearLayout ll_dianzhan_icon, ll_car_comm;
    }

}
