/*
 * Shows one activity's members in a paged pull-to-refresh list, with a keyword search and a tap
 * that opens a member's profile. onCreate reads the activity id from the intent, wires the views,
 * then loads page 1. The search action, pull down and pull up each set page_number, member_key and
 * listdatas before calling getActivityMemberList, whose result handler appends the page and shows
 * or hides the empty view. Tapping another member's row runs a background friend check, whose
 * answer decides which profile screen opens.
 */
package com.gartetro.yxzj.view.activity.club;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartetro.core.jdk.AsyncTask;
import com.gartetro.core.widget.customimageview.RoundedImageView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.club.ActivityMember;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.ChatBusiness;
import com.gartetro.yxzj.business.httpbusiness.ClubBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.ImageLoderUtil;
import com.gartetro.yxzj.view.activity.mypeople.FriendDescActivity;
import com.gartetro.yxzj.view.activity.mypeople.FriendDescSayHiActivity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.ArrayList;

public class ClubMemberActivity extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private PullToRefreshListView lv;
    private LayoutInflater inflater = null;

    /**
     * Backing list for the adapter: each fetched page is appended to it, and it is cleared
     * whenever page 1 is requested again.
     */
    private ArrayList<ActivityMember> listdatas = new ArrayList<ActivityMember>();

    private LinearLayout ll_search, ll_nodata;
    private EditText et_search;

    /**
     * Replaced in onCreate by the "activity_id" intent extra, which getStringExtra returns as null
     * when the extra is missing.
     */
    private String activity_id = "";//活动ID
    private String member_key = "";//搜索关键字
    /**
     * Set to 1 by search and pull down, raised by pull up, and lowered again by the result handler
     * when a fetch fails.
     */
    private int page_number = 1;//当前列表的分页页码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club__members);
        initTopBarForLeft("活动参与者");
        activity_id = getIntent().getStringExtra("activity_id");
        // Must be set before the list is first drawn, because the adapter's getView inflates every
        // row with it.
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // initView must run before initData so that lv exists when the first fetch's result
        // handler calls onRefreshComplete on it.
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
        et_search = (EditText) findViewById(R.id.et_search);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        ll_search.setOnClickListener(new ViewClick());
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts both the keyboard's search action and a hardware Enter key-down; the
                // listener returns true either way, so the event is always consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // The page and keyword change only for a non-empty keyword; otherwise the
                    // current list stays as it is.
                    String key = et_search.getText().toString().trim();
                    if (TextUtils.isEmpty(key)) {
                        Toast.makeText(ClubMemberActivity.this, "请输入您要搜索的用户昵称或者用户名！", Toast.LENGTH_SHORT).show();
                    } else {
                        member_key = key;
                        // Clearing before the fetch keeps the new page 1 from being appended after
                        // the results of the old keyword.
                        listdatas.clear();
                        adapter.notifyDataSetChanged();
                        page_number = 1;
                        getActivityMemberList();
                    }
                }
                return true;
            }
        });
        //列表
        lv = (PullToRefreshListView) findViewById(R.id.lv);
        lv.setOnRefreshListener(this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list counts a header row at position 0, so the first member
                // tapped arrives as position 1 and maps to index 0.
                final ActivityMember activityMember = listdatas.get(position - 1);
                String userAccountID = AppConfig.getInstance().getAccount_id();
                // Tapping your own row does nothing.
                if (!userAccountID.equals(activityMember.getAccount_id())) {
                    new AsyncTask<Integer, Integer, Bundle>() {
                        Bundle result = new Bundle();

                        @Override
                        protected Bundle doInBackground(Integer... params) throws Exception {
                            // The field is reassigned here, and onPostExecute reads the field
                            // rather than its parameter; both refer to the same Bundle.
                            result = ChatBusiness.getInstance().getWhetherFriend(AppConfig.getInstance().getAccount_id(), activityMember.getAccount_id());
                            return result;
                        }

                        @Override
                        protected void onPostExecute(Bundle bundle) {
                            super.onPostExecute(bundle);
                            // When the friend check fails, no screen opens.
                            if (result.getBoolean("success")) {
                                Integer is_friend = result.getInt("is_friend");
                                // An is_friend of 0 opens the say-hi screen with type "1008"; any
                                // other value opens the friend profile screen.
                                if (is_friend == 0) {
                                    Intent in = new Intent(ClubMemberActivity.this, FriendDescSayHiActivity.class);
                                    in.putExtra("friend_account_id", activityMember.getAccount_id());
                                    in.putExtra("type", "1008");
                                    startActivity(in);
                                } else {
                                    Intent in = new Intent(ClubMemberActivity.this, FriendDescActivity.class);
                                    in.putExtra("friend_account_id", activityMember.getAccount_id());
                                    startActivity(in);
                                }
                            }
                        }
                    }.execute();
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        getActivityMemberList();
    }

    /**
     * 获取活动参与者
     */
    private void getActivityMemberList() {
        new BaseCustomDialogTask(this, "") {
            @Override
            protected Bundle doInBackground(Integer... params) {
                // The page number is sent as a string, and member_key is sent even when it is
                // still empty before any search.
                return ClubBusiness.getInstance().getActivityMemberList(activity_id, member_key, String.valueOf(page_number));
            }

            @Override
            protected void onPostExecute(Bundle bundle) {
                super.onPostExecute(bundle);
                // Stops the refresh indicator in every outcome, including a null bundle, so the
                // list never stays stuck in the loading state.
                lv.onRefreshComplete();
                if (bundle != null && bundle.getBoolean("success")) {
                    ArrayList<ActivityMember> activityMembers = (ArrayList<ActivityMember>) bundle.getSerializable("activityMembers");
                    // Results are appended, not replaced: a second page of 10 after a first page
                    // of 10 leaves 20 rows. The empty check below tests the whole list, so an
                    // empty later page keeps the list visible.
                    listdatas.addAll(activityMembers);
                    if (listdatas.size() == 0) {
                        lv.setVisibility(View.GONE);
                        ll_nodata.setVisibility(View.VISIBLE);
                    } else {
                        lv.setVisibility(View.VISIBLE);
                        ll_nodata.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                } else if (bundle != null) {
                    Toast.makeText(ClubMemberActivity.this, bundle.getString("message"), Toast.LENGTH_LONG).show();
                    if (page_number > 1) {
                        page_number--;
                    }
                }
                // The keyword is kept, so later pulls fetch with the same filter until the search
                // is submitted again.
            }
        }.execute();
    }

    /**
     * 弹出软键盘
     */
    private void showInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's state, so it would hide a keyboard that is already
        // showing.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    //列表的ADAPTER
    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return listdatas.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the member; callers look members up in listdatas
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call because convertView is never reused; a null
            // parent means the item layout's root layout parameters are not applied.
            View view = inflater.inflate(R.layout.club_circle_member_item, null);
            ActivityMember activityMember = listdatas.get(position);
            RoundedImageView iv_head_img = (RoundedImageView) view.findViewById(R.id.iv_head_img);
            ImageLoderUtil.getInstance(ClubMemberActivity.this).displayImage(iv_head_img,activityMember.getHead_image(),R.mipmap.not_head);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_name.setText(activityMember.getMini_name());
            TextView tv_car = (TextView) view.findViewById(R.id.tv_car);
            tv_car.setText(activityMember.getDefault_vehicle_model());
            return view;
        }
    };


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Restarts from page 1 with the current keyword, emptying the list first so the refreshed
        // page replaces it.
        page_number = 1;
        listdatas.clear();
        adapter.notifyDataSetChanged();
        getActivityMemberList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page is raised before the fetch; if the fetch reports failure, getActivityMemberList
        // lowers it again.
        page_number++;
        getActivityMemberList();
    }

    /**
     * 控制点击
     */
    private class ViewClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Only the search bar is handled: tapping it hides the bar, shows the edit field,
            // focuses it and toggles the keyboard open.
            switch (v.getId()) {
                case R.id.ll_search:
                    ll_search.setVisibility(View.GONE);
                    et_search.setVisibility(View.VISIBLE);
                    et_search.requestFocus();
                    showInputMethod();
                    break;
            }
        }
    }
}
