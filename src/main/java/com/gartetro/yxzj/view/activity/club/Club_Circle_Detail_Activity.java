/*
 * Shows one club circle's detail screen: background and head images, name, activity and follower
 * counts, follow state, owner avatar, a row of member avatars and the circle's activity list.
 * onCreate reads the circle id and initView wires the views, then posts a task that measures the
 * avatar row, stores how many avatars fit, and only then calls initData. initData calls
 * getCircleDetail, whose callback fills the header, avatars, follow buttons and list, then sends a
 * message to the handler to scroll back to the top. Follow and cancel taps run their own tasks,
 * flip the two buttons, reload without a dialog and send a broadcast. Tapping the owner checks
 * friendship in the background and opens one of two profile screens.
 */
package com.gartetro.yxzj.view.activity.club;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.gartetro.core.jdk.AsyncTask;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.util.PixelUtil;
import com.gartetro.core.widget.MyListView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Club_All_Activitys_List_Adapter;
import com.gartetro.yxzj.bean.club.Club_Activity_Bean;
import com.gartetro.yxzj.bean.club.Club_Circle_Detail_Bean;
import com.gartetro.yxzj.bean.club.Club_Circle_Member_Bean;
import com.gartetro.yxzj.business.asyntask.club.CancelFollowCircleTask;
import com.gartetro.yxzj.business.asyntask.club.FollowCircleTask;
import com.gartetro.yxzj.business.asyntask.club.Get_Club_Circle_Detail_Task;
import com.gartetro.yxzj.business.httpbusiness.ChatBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.ImageLoderUtil;
import com.gartetro.yxzj.view.activity.login.LoginActivity;
import com.gartetro.yxzj.view.activity.mypeople.FriendDescActivity;
import com.gartetro.yxzj.view.activity.mypeople.FriendDescSayHiActivity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class Club_Circle_Detail_Activity extends BaseFragmentActivity {
    private PullToRefreshScrollView mPullRefreshScrollView;
    private MyListView my_care_circle_data_list;
    private Club_All_Activitys_List_Adapter adapter;
    private LinearLayout ll_nodata;

    private ImageView iv_back, iv_owner_image, iv_circle_head,iv_circle_bg;
    private LinearLayout ll_back, ll_follow, ll_cancle, ll_member_images, ll_members, ll_member_img;
    private RelativeLayout rl_owner;
    private TextView tv_circle_name, tv_circle_num;

    /**
     * Replaced by the detail's activity list on each successful load; fillListView hands it to the
     * adapter, and ItemClick indexes into it by list position.
     */
    private List<Club_Activity_Bean> datas;
    private String circle_id;
    /**
     * Stays null until a load succeeds; the owner click checks it before calling gotoFriends,
     * which compares it with the signed-in account.
     */
    private String owner_account_id;

    /**
     * Holds 3 until the posted measuring task overwrites it. It is passed to the detail task and
     * caps how many avatars addMember_Imgs adds.
     */
    int max_club_circle_member = 3;
    /**
     * Null until the first successful response that carries a detail; ItemClick ignores taps while
     * it is null.
     */
    Club_Circle_Detail_Bean detail_bean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.club_circle_detail_activity);
        datas = new ArrayList<>();
        // getStringExtra returns null when the extra is absent, and that null is passed on to
        // every task that takes the circle id.
        circle_id = getIntent().getStringExtra("circle_id");
        initView();
    }

    @Override
    protected void initView() {
        // Keeps the background at a 540:370 width-to-height ratio. The multiply runs before the
        // integer divide, so a 1080 px wide screen gives 1080*370/540 = 740 px.
        int height = AppConfig.getInstance().getScreenWidth()*370/540;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);

        iv_circle_bg = (ImageView)findViewById(R.id.iv_circle_bg);
        iv_circle_bg.setLayoutParams(layoutParams);

        my_care_circle_data_list = (MyListView) findViewById(R.id.my_care_circle_data_list);
        my_care_circle_data_list.setOnItemClickListener(new ItemClick());

        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);

        iv_circle_head = (ImageView) findViewById(R.id.iv_circle_head);
        iv_owner_image = (ImageView) findViewById(R.id.iv_owner_image);
        mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);

        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // initData only starts the async task, and onRefreshComplete runs right after it,
                // so the pull indicator closes before the new data arrives.
                initData();
                mPullRefreshScrollView.onRefreshComplete();
            }
        });

        ll_member_images = (LinearLayout) findViewById(R.id.ll_member_images);

        tv_circle_name = (TextView) findViewById(R.id.tv_circle_name);
        tv_circle_num = (TextView) findViewById(R.id.tv_circle_num);
        ll_follow = (LinearLayout) findViewById(R.id.ll_follow);
        ll_follow.setOnClickListener(new ViewClick());

        ll_cancle = (LinearLayout) findViewById(R.id.ll_cancle);
        ll_cancle.setOnClickListener(new ViewClick());
        ll_member_img = (LinearLayout) findViewById(R.id.ll_member_img);

        // Work out how many member avatars fit once the row is laid out, then load the data
        ll_member_img.post(
                new Runnable() {
                    @Override
                    public void run() {
                        // The row has no width until it has been laid out, which is why this runs
                        // inside post rather than directly in initView.
                        int w = ll_member_img.getWidth();
                        int jiantou = PixelUtil.dp2px(34.0F);
                        // Takes 34 dp off the row width, the space kept for the arrow at its end.
                        w = w - jiantou;
                        // Each avatar needs 40 dp plus its 3 dp left margin, and adding one extra
                        // gap to the width turns this into a floor count. Taking dp2px results as
                        // 34, 3 and 40 px, a 300 px row gives 300-34 = 266, then (266+3)/43 = 6
                        // avatars.
                        max_club_circle_member = (w + PixelUtil.dp2px(3.0F)) / (PixelUtil.dp2px(40.0F) + PixelUtil.dp2px(3.0F));
                        GartetroLogger.d(TAG, "max_club_circle_member : " + max_club_circle_member);
                        // post already runs this on the UI thread, and runOnUiThread then runs
                        // initData at once. The first request therefore carries the measured
                        // limit, not the default 3.
                        Club_Circle_Detail_Activity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                initData();
                            }
                        });
                    }
                }
        );


        ll_members = (LinearLayout) findViewById(R.id.ll_members);
        ll_members.setOnClickListener(new ViewClick());

        rl_owner = (RelativeLayout) findViewById(R.id.rl_owner);
        rl_owner.setOnClickListener(new ViewClick());

        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        ll_back.setOnClickListener(new ViewClick());
        iv_back.setOnClickListener(new ViewClick());

    }

    @Override
    protected void initData() {
        // Every initData call shows the progress dialog; the follow and cancel callbacks call
        // getCircleDetail(false) directly to reload quietly.
        getCircleDetail(true);
    }

    private void gotoFriends() {
        // Viewing your own profile here is refused with a toast; every other owner goes through
        // the friendship check below.
        if (!AppConfig.getInstance().getAccount_id().equals(owner_account_id)) {
            new AsyncTask<Integer, Integer, Bundle>() {
                Bundle result = new Bundle();

                @Override
                protected Bundle doInBackground(Integer... params) throws Exception {
                    // The Bundle is kept in the field, and onPostExecute reads that field rather
                    // than its parameter, so both refer to the result returned here.
                    result = ChatBusiness.getInstance().getWhetherFriend(AppConfig.getInstance().getAccount_id(), owner_account_id);
                    return result;
                }

                @Override
                protected void onPostExecute(Bundle bundle) {
                    super.onPostExecute(bundle);
                    // When the check does not succeed, nothing is opened and no message is shown.
                    if (result.getBoolean("success")) {
                        Integer is_friend = result.getInt("is_friend");
                        // An is_friend of 0 opens the say-hi screen with type "1008"; any other
                        // value opens the friend detail screen.
                        if (is_friend == 0) {
                            Intent in = new Intent(Club_Circle_Detail_Activity.this, FriendDescSayHiActivity.class);
                            in.putExtra("friend_account_id", owner_account_id);
                            in.putExtra("type", "1008");
                            startActivity(in);
                        } else {
                            Intent in = new Intent(Club_Circle_Detail_Activity.this, FriendDescActivity.class);
                            in.putExtra("friend_account_id", owner_account_id);
                            startActivity(in);
                        }
                    }
                }
            }.execute();
        }
        else {
            Toast.makeText(Club_Circle_Detail_Activity.this, "请选择其它成员进行查看!", Toast.LENGTH_SHORT).show();
        }
    }


    private void cancleFollow() {
        // The task shows the given progress text while it runs and reports back through the
        // listener.
        new CancelFollowCircleTask(Club_Circle_Detail_Activity.this, "正在取消关注圈子...", circle_id, new CancelFollowCircleTask.CancelFollowCircleFinishedListener() {
            @Override
            public void onCancelFollowCircleFinishedListener(Bundle result) {
                if (result.getBoolean("success")) {
                    // Swaps the buttons at once, without waiting for the silent reload below to
                    // confirm the new follow state.
                    ll_follow.setVisibility(View.VISIBLE);
                    ll_cancle.setVisibility(View.GONE);
                    // Reloads without a dialog so that the follower count and member avatars
                    // reflect the change.
                    getCircleDetail(false);
                    // Sent with no extras; any registered receiver learns only that a circle was
                    // unfollowed.
                    Intent broadCast = new Intent("com.gartetro.yxzj.ACTION_CANCLE_FOLLOW_CIRCLE");
                    sendBroadcast(broadCast);
                } else {
                    Toast.makeText(Club_Circle_Detail_Activity.this, result.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        }).execute();
    }


    private void addFollow() {
        new FollowCircleTask(Club_Circle_Detail_Activity.this, "正在关注圈子...", circle_id, new FollowCircleTask.FollowCircleFinishedListener() {
            @Override
            public void onFollowCircleFinishedListener(Bundle result) {
                // Mirrors cancleFollow: flip the buttons, reload quietly, then broadcast the
                // follow action.
                if (result.getBoolean("success")) {
                    ll_follow.setVisibility(View.GONE);
                    ll_cancle.setVisibility(View.VISIBLE);
                    getCircleDetail(false);
                    Intent broadCast = new Intent("com.gartetro.yxzj.ACTION_FOLLOW_CIRCLE");
                    sendBroadcast(broadCast);
                } else {
                    Toast.makeText(Club_Circle_Detail_Activity.this, result.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        }).execute();
    }


    private void getCircleDetail(boolean showDialog) {
        // The task takes the signed-in account id, the circle id, the avatar limit and whether to
        // show its dialog; all results come back as a Bundle.
        new Get_Club_Circle_Detail_Task(this, "正在获取圈子信息...", AppConfig.getInstance().getAccount_id(), circle_id, max_club_circle_member, showDialog, new Get_Club_Circle_Detail_Task.onGetFinishedListener() {
            @Override
            public void onGetFinishedListener(Bundle result) {
                if (result.getBoolean("success")) {
                    detail_bean = (Club_Circle_Detail_Bean) result.getSerializable("detail");
                    if (detail_bean != null) {
                        owner_account_id = detail_bean.getOwner_account_id();
                        tv_circle_name.setText(detail_bean.getCircle_name());
                        tv_circle_num.setText(detail_bean.getActivity_number() + "个活动 | " + detail_bean.getFollow_number() + "人关注");
                        // A failed load leaves datas as it was, so the list below keeps showing
                        // the last good content.
                        datas = detail_bean.getActivity_list();
                        List<Club_Circle_Member_Bean> members = detail_bean.getMember_list();
                        addMember_Imgs(members);
                        ImageLoderUtil.getInstance(Club_Circle_Detail_Activity.this).displayImage(iv_circle_bg, detail_bean.getBackground_image(), R.mipmap.jiazai_no_img);
                        ImageLoderUtil.getInstance(Club_Circle_Detail_Activity.this).displayImage(iv_circle_head, detail_bean.getHead_image(), R.mipmap.not_head);
                        ImageLoderUtil.getInstance(Club_Circle_Detail_Activity.this).displayImage(iv_owner_image, detail_bean.getOwner_head_image(), R.mipmap.not_head);
                        // Only 0 and 1 change the buttons; any other value leaves their current
                        // visibility as it is.
                        switch (detail_bean.getIs_follow()) {
                            case 0:
                                ll_follow.setVisibility(View.VISIBLE);
                                ll_cancle.setVisibility(View.GONE);
                                break;
                            case 1:
                                ll_follow.setVisibility(View.GONE);
                                ll_cancle.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                } else {
                    Toast.makeText(Club_Circle_Detail_Activity.this, "" + result.getString("message"), Toast.LENGTH_SHORT).show();
                }
                // These run on failure too, so the list falls back to the no-data view if nothing
                // has ever loaded, and the page still scrolls to the top.
                fillListView();
                // The handler ignores the what value of 1 and always scrolls to the top.
                handler.sendMessage(Message.obtain(handler, 1));
            }
        }).execute();
    }


    /**
     * Rebuilds the avatar row from scratch each load, so repeated refreshes never stack old
     * avatars.
     */
    private void addMember_Imgs(List<Club_Circle_Member_Bean> members) {
        LayoutInflater inflater = getLayoutInflater();
        ll_member_images.removeAllViews();
        if (members != null && members.size() > 0) {
            // Size and margin match the 40 dp and 3 dp terms used to work out
            // max_club_circle_member, so the count fits the row.
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(PixelUtil.dp2px(40.0F), PixelUtil.dp2px(40.0F));
            p.leftMargin = PixelUtil.dp2px(3.0F);
            p.topMargin = PixelUtil.dp2px(0.0F);
            p.bottomMargin = PixelUtil.dp2px(0.0F);
            View view;
            // When there are more members than fit, only the first max_club_circle_member are
            // shown. With 8 members and a limit of 6, members 0 to 5 appear. If the limit came out
            // 0 or below, this branch adds none.
            if (members.size() <= max_club_circle_member) {
                for (Club_Circle_Member_Bean m : members) {
                    view = inflater.inflate(R.layout.club_member_img, null);
                    ImageView imageView = (ImageView) view.findViewById(R.id.iv_member_image);
                    ImageLoderUtil.getInstance(Club_Circle_Detail_Activity.this).displayImage(imageView, m.getHead_image(), R.mipmap.not_head);
                    ll_member_images.addView(view, p);
                }
            } else {
                for (int i = 0; i < max_club_circle_member; i++) {
                    view = inflater.inflate(R.layout.club_member_img, null);
                    ImageView imageView = (ImageView) view.findViewById(R.id.iv_member_image);
                    ImageLoderUtil.getInstance(Club_Circle_Detail_Activity.this).displayImage(imageView, members.get(i).getHead_image(), R.mipmap.not_head);
                    ll_member_images.addView(view, p);
                }
            }
        }
    }


    private void fillListView() {
        // A null or empty list shows the no-data view in place of the list.
        if (datas != null && datas.size() > 0) {
            // The adapter is built once on the first non-empty load; later loads hand it the new
            // list and notify it.
            if (adapter == null) {
                adapter = new Club_All_Activitys_List_Adapter(Club_Circle_Detail_Activity.this, datas);
                my_care_circle_data_list.setAdapter(adapter);
            } else {
                adapter.setDatas(datas);
                adapter.notifyDataSetChanged();
            }
            my_care_circle_data_list.setVisibility(View.VISIBLE);
            ll_nodata.setVisibility(View.GONE);
        } else {
            setNoData();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void setNoData() {
        my_care_circle_data_list.setVisibility(View.GONE);
        ll_nodata.setVisibility(View.VISIBLE);
    }

    private class ItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> listview, View view, int position, long id) {
            // position indexes datas, the same list the adapter was last given, so the tapped row
            // and the opened activity id line up.
            if (listview.equals(my_care_circle_data_list) && detail_bean != null) {
                Intent intent = new Intent(Club_Circle_Detail_Activity.this, HuodongDetailsActivity.class);
                intent.putExtra("activity_id", datas.get(position).getActivity_id());
                startActivity(intent);
            }
        }
    }


    class ViewClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_follow:
                    // An empty account id counts as signed out; the user gets a toast and is sent
                    // to the login screen.
                    if (TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
                        Toast.makeText(Club_Circle_Detail_Activity.this, "请先登录!", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(Club_Circle_Detail_Activity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                    else {
                        if (!TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
                            addFollow();
                        } else {
                            Toast.makeText(Club_Circle_Detail_Activity.this, "请先登录!", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(Club_Circle_Detail_Activity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                    break;
                // Unfollowing needs a signed-in account as well, checked the same way as
                // following.
                case R.id.ll_cancle:
                    if (TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
                        Toast.makeText(Club_Circle_Detail_Activity.this, "请先登录!", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(Club_Circle_Detail_Activity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                    else {
                        cancleFollow();
                    }
                    break;
                case R.id.rl_owner:
                    // The owner id only exists after a successful load, so taps made before that
                    // get a toast.
                    if (!TextUtils.isEmpty(owner_account_id)) {
                        gotoFriends();
                    } else {
                        Toast.makeText(Club_Circle_Detail_Activity.this, "未获取到群主ID!", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.ll_members:
                    // The member list screen gets only the circle id and loads its own data.
                    Intent intent = new Intent(Club_Circle_Detail_Activity.this, Club_Circle_Member_Activity.class);
                    intent.putExtra("circle_id", circle_id);
                    startActivity(intent);
                    break;
                case R.id.iv_back:
                // Both the back icon and its container close the screen.
                case R.id.ll_back:
                    finish();
                    break;
            }
        }
    }

    /**
     * Built on the UI thread as a field, so handleMessage runs there and may touch the scroll view
     * directly.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            GartetroLogger.d(TAG, "回到顶部");
            mPullRefreshScrollView.getRefreshableView().scrollTo(0, 0);
        }
    };
}
