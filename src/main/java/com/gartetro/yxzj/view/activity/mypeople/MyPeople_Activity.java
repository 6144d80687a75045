/*
 * Shows the current account's members in a pull-to-refresh list, loading them page by page through
 * GetAccountMemberTask and showing an empty-state layout when nothing is loaded. Pull-down resets
 * page_number to 1 and replaces datas. Pull-up advances page_number and appends. Every load ends
 * in fillListView, which builds the adapter once and afterwards only feeds it the current datas.
 * Tapping a member asks ChatBusiness whether that account is already a friend, then opens the
 * say-hi screen or the friend detail screen; the header share icon and the invite button both open
 * the share popup.
 */
package com.gartetro.yxzj.view.activity.mypeople;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartetro.core.jdk.AsyncTask;
import com.gartetro.core.widget.HeaderLayout;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Account_Member_Adapter;
import com.gartetro.yxzj.bean.AccountMember;
import com.gartetro.yxzj.bean.AccountMemberDetail;
import com.gartetro.yxzj.business.asyntask.account.GetAccountMemberTask;
import com.gartetro.yxzj.business.httpbusiness.ChatBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.BaseRecommendActivity;

import java.util.ArrayList;
import java.util.List;

public class MyPeople_Activity extends BaseRecommendActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Backing list for the adapter; a refresh can swap it for the list the server returned, so
     * later loads hand the adapter the current reference through setDatas.
     */
    private List<AccountMemberDetail> datas; //数据
    private PullToRefreshListView data_list;
    private Account_Member_Adapter adapter;

    private TextView tv_member_count;
    /**
     * 1-based page requested by getMember; the pull callbacks change it before each request, and
     * getMember rolls it back after a failed append.
     */
    private Integer page_number = 1;

    private LinearLayout ll_nodata;

    private Button btn_invite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycy);
        datas = new ArrayList<AccountMemberDetail>();
        initView();
        initData();
    }

    @Override
    protected void initView() {
        initTopBarForBoth("我的成员", R.mipmap.fenxian, new HeaderLayout.onRightImageButtonClickListener() {
            @Override
            public void onClick() {
                showSharePopuwindow();
            }
        });

        data_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_scrollview);
        data_list.setOnRefreshListener(this);
        // The list stays hidden until fillListView has rows to show.
        data_list.setVisibility(View.GONE);
        data_list.setOnItemClickListener(new ItemClick());

        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);

        tv_member_count = (TextView) findViewById(R.id.tv_member_count);
        btn_invite = (Button) findViewById(R.id.btn_invite);
        btn_invite.setOnClickListener(new ViewClick());
    }

    @Override
    protected void initData() {
        getMember(true);
    }

    /**
     * 获取成员列表
     *
     * @param refresh
     */
    private void getMember(final boolean refresh) {
        // On success a refresh replaces datas with the returned contacts, while an append adds
        // them to the end; a null member object leaves datas and the count unchanged. On failure
        // the toast shows the server message, and for an append page_number drops back, e.g. from
        // 3 to 2, so the next pull-up asks for the same page again. fillListView runs in every
        // case.
        new GetAccountMemberTask(MyPeople_Activity.this, "正在查询成员信息...", AppConfig.getInstance().getAccount_id(), page_number,
                new GetAccountMemberTask.GetAccountMemberFinishedListener() {

                    @Override
                    public void onGetAccountMemberFinishedListener(Bundle result) {
                        if (result.getBoolean("success")) {
                            AccountMember accountMember = (AccountMember) result.getSerializable("accountMember");
                            if (!refresh) {// 添加
                                if (accountMember != null) {
                                    datas.addAll(accountMember.getContacts_list());
                                }
                            } else {// 刷新
                                if (accountMember != null) {
                                    datas = accountMember.getContacts_list();
                                }
                            }
                            if (accountMember != null) {
                                tv_member_count.setText(String.valueOf(accountMember.getMember_count()));
                            }
                        } else {
                            Toast.makeText(MyPeople_Activity.this, result.getString("message"), Toast.LENGTH_SHORT).show();
                            if (!refresh) { --page_number; }
                        }
                        fillListView();
                    }
                }).execute();
    }

    private void fillListView() {
        // Null or empty datas shows the no-data layout in place of the list.
        if (datas != null && datas.size() > 0) {
            // The adapter is created on the first non-empty load; later loads pass the possibly
            // replaced datas list to it and notify.
            if (adapter == null) {
                adapter = new Account_Member_Adapter(this, datas);
                data_list.setAdapter(adapter);
            } else {
                adapter.setDatas(datas);
                adapter.notifyDataSetChanged();
            }
            data_list.setVisibility(View.VISIBLE);
            ll_nodata.setVisibility(View.GONE);
        } else {
            setNoData();
        }
        // Reached on every path, so the pull-to-refresh indicator stops even when the load failed
        // or returned nothing.
        data_list.onRefreshComplete();
    }

    private void setNoData() {
        data_list.setVisibility(View.GONE);
        ll_nodata.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down always starts again from the first page and replaces the list.
        page_number = 1;
        boolean prepare = true;
        if (prepare) {
            getMember(true);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Advanced before the request; getMember undoes this if the request fails.
        ++page_number;
        boolean prepare = true;
        if (prepare) {
            getMember(false);
        }
    }

    /**
     * 进入好友详情
     */
    private void gotoFriends(final String friend_account_id) {
        // Tapping your own entry does nothing; for anyone else the friend check runs in the
        // background task.
        final String account_id = AppConfig.getInstance().getAccount_id();
        //1.点击自己不处理；2.非好友则进入添加好友页面；3.已是好友进入好友详情
        if (!account_id.equals(friend_account_id)) {
            AsyncTask<Integer, Integer, Bundle> task = new AsyncTask<Integer, Integer, Bundle>() {
                Bundle result = new Bundle();

                @Override
                protected Bundle doInBackground(Integer... args) throws Exception {
                    result = ChatBusiness.getInstance().getWhetherFriend(AppConfig.getInstance().getAccount_id(), friend_account_id);
                    return result;
                }

                @Override
                protected void onPostExecute(Bundle bundle) {
                    super.onPostExecute(bundle);
                    // An is_friend value of 0 opens the say-hi screen with type "1008", and any
                    // other value opens the friend detail screen; without success no screen opens.
                    if (result.getBoolean("success")) {
                        Integer is_friend = result.getInt("is_friend");
                        if (is_friend == 0) { //非好友
                            Intent in = new Intent(MyPeople_Activity.this, FriendDescSayHiActivity.class);
                            in.putExtra("friend_account_id", friend_account_id);
                            in.putExtra("type", "1008");
                            startActivity(in);
                        } else { //已是好友
                            Intent in = new Intent(MyPeople_Activity.this, FriendDescActivity.class);
                            in.putExtra("friend_account_id", friend_account_id);
                            startActivity(in);
                        }
                    }
                }
            };
            task.execute();
        }
    }

    private  class ItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> listview, View view, int position, long id) {
            // The tapped position is shifted down by one before indexing datas, e.g. position 1
            // reads datas.get(0).
            AccountMemberDetail member = datas.get(position-1);
            gotoFriends(member.getAccount_id());
        }

    }

    private class ViewClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_invite:
                    showSharePopuwindow();
                    break;
            }
        }
    }
}
