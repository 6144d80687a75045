/*
 * Shows the current account's friends in a pull-to-refresh list, sorted by pinyin and with a
 * letter side bar. It also lets the user search accounts by nickname, and a tap on a row sends a
 * request that recommends that account to the friend whose id came in the intent. onCreate reads
 * that id, then initView wires the listeners and initData loads page 1 through getDiscvKist, whose
 * callback merges pages into datas and hands off to fillListView. Search results go into a
 * separate list field, and from_friend_list records which of the two lists the adapter last
 * showed, so item clicks index the right one. Pull down reloads page 1; pull up asks for the next
 * page and steps page_number back when that page is empty or the call fails.
 */
package com.gartetro.yxzj.view.activity.mypeople;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.My_Friend_Adapter;
import com.gartetro.yxzj.bean.friends.FriendsItem;
import com.gartetro.yxzj.business.asyntask.friends.GetFriendsListTask;
import com.gartetro.yxzj.business.asyntask.friends.ListByMiniNameTask;
import com.gartetro.yxzj.business.asyntask.friends.SaveRecommendationFriendrTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.Comparents;
import com.gartetro.yxzj.utils.MyPinYinHelper;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;
import com.gartetro.yxzj.widget.SideBar;

import java.util.Collections;
import java.util.List;

/**
 * 推荐好友主页面
 */
public class RecommendFriendActivty extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {


    private PullToRefreshListView listview;
    private My_Friend_Adapter adapter;
    private SideBar sideBar;
    private TextView dialog;
    private LinearLayout ll_search;
    private EditText et_search;
    private RelativeLayout rl_my_friend;
    private LinearLayout ll_nodata;
    private List<FriendsItem> datas;// 获取我的好友列表数据
    private List<FriendsItem> list; // 根据昵称搜索好友数据列表
    /**
     * Page asked for by the next getDiscvKist call; pull-up raises it before the request and the
     * callback lowers it again if that page was empty or failed, so 2 goes to 3 and back to 2.
     */
    private int page_number = 1;
    /**
     * Only pull-up loads set it: true when the page returned null or no items, false otherwise.
     */
    private boolean notData = false;// 判断是否读取完了数据
    /**
     * True after a successful friend-list load, false after a successful search; ItemClick uses it
     * to choose between datas and list.
     */
    private boolean from_friend_list = true;
    /**
     * Stays null when the intent carries no "friend_account_id" extra.
     */
    private String friend_account_id;// 好友A的id值
    private String receive_account_id; // 好友B的id值（本用户的选中的好友帐号类型）


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_friend_activty);
        if (getIntent() != null) {
            friend_account_id = getIntent().getStringExtra("friend_account_id");
        }
        initView();
        initData();
    }

    @Override
    protected void initView() {
        initTopBarForLeft("我的好友");
        listview = (PullToRefreshListView) findViewById(R.id.pull_refresh_scrollview);
        rl_my_friend = (RelativeLayout) findViewById(R.id.rl_my_friend);
        ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
        listview.setOnItemClickListener(new ItemClick());
        listview.setOnRefreshListener(this);
        sideBar = (SideBar) findViewById(R.id.sidebarview_main);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // Maps the first char of the touched letter to the adapter's first row for that
                // section; -1 means no row has it, so the list is not moved.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    listview.getRefreshableView().setSelection(position);
                }
            }
        });
        et_search = (EditText) findViewById(R.id.et_search);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        ll_search.setOnClickListener(new ViewClick());
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to the keyboard's search action or to a hardware Enter key; event is null
                // for plain IME actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Paging restarts, so a later pull-up asks for page 2 of the friend list.
                    page_number = 1;

                    String mini_name = et_search.getText().toString().trim();
                    if (TextUtils.isEmpty(mini_name)) {
                        Toast.makeText(RecommendFriendActivty.this, "请输入您要搜索的用户昵称或者用户名！", Toast.LENGTH_SHORT).show();
                    } else {
                        searchFriend(mini_name);
                    }
                }
                // Returning false lets the EditText also run its default handling of the action.
                return false;
            }

        });
    }


    /**
     * 根据键盘被点击，根据昵称搜索用户
     *
     * @param mini_name
     */
    private void searchFriend(String mini_name) {
        // Runs ListByMiniNameTask for the current account; on success it shows a non-empty result
        // in the shared adapter or shows the no-data view, and on failure it only shows the server
        // message.
        new ListByMiniNameTask(this, "正在搜索好友...", AppConfig.getInstance().getAccount_id(),
                mini_name, new ListByMiniNameTask.onListByMiniNameFinishedListener() {

            @Override
            public void onListByMiniNameFinished(Bundle result) {
                if (result.getBoolean("success")) {
                    list = (List<FriendsItem>) result.getSerializable("list");
                    if (list != null && list.size() > 0) {
                        if (adapter == null) {
                            adapter = new My_Friend_Adapter(RecommendFriendActivty.this, list);
                            listview.setAdapter(adapter);
                        } else {
                            adapter.setDatas(list);
                            adapter.notifyDataSetChanged();
                        }
                        rl_my_friend.setVisibility(View.VISIBLE);
                        ll_nodata.setVisibility(View.GONE);
                    } else {
                        setNoData();
                    }
                    // Set even for an empty result, so later taps index list rather than datas.
                    from_friend_list = false;
                    listview.onRefreshComplete();
                } else {
                    Toast.makeText(RecommendFriendActivty.this, result.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        }).execute();
    }

    /**
     * 动态弹出键盘
     */
    private void showInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard when it is hidden; it is called right after et_search
        // has requested focus.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    @Override
    protected void initData() {
        getDiscvKist(true);
    }

    /**
     * 给好友数据设置拼音名和首字母，并据此进行排序
     *
     * @param list
     */
    private void sort(List<FriendsItem> list) {
        //取备注名（没有则取昵称），存为拼音名，并把其首字母添加到Item对象里
        for (int i = 0; i < list.size(); i++) {
            // The display name is the remark when it is non-empty, otherwise the nickname;
            // setPinyinName gets that name as is, and setLitter gets its first letter from
            // MyPinYinHelper.
            String name = "";
            if (TextUtils.isEmpty(list.get(i).getFriend_remark())) {
                name = list.get(i).getMini_name();
            } else {
                name = list.get(i).getFriend_remark();
            }
            list.get(i).setPinyinName(name);
            list.get(i).setLitter(MyPinYinHelper.getFirstLetter(name));
        }
        // Sorts in place, so the same list object the adapter holds is reordered; Comparents
        // decides the order.
        Collections.sort(list, new Comparents());   // 根据拼音进行排序
    }


    /**
     * 获取我的好友列表
     *
     * @param refresh
     */
    private void getDiscvKist(final boolean refresh) {
        // With refresh true, page 1's list replaces datas; with false, page page_number is
        // appended to datas, and empty or failed pages undo the increment.
        new GetFriendsListTask(this, "正在获取我的好友列表...", AppConfig.getInstance()
                .getAccount_id(), page_number, "", new GetFriendsListTask.onGetFriendsListFinishedListener() {

            @Override
            public void onGetFriendsListFinished(Bundle result) {
                if (result.getBoolean("success")) {
                    // Example: datas holds 20 items and page 3 comes back empty, so notData
                    // becomes true, datas stays at 20 and page_number returns to 2.
                    if (!refresh) {
                        List<FriendsItem> tempList = (List<FriendsItem>) result.getSerializable("list");
                        if (tempList == null || tempList.size() == 0) {
                            notData = true;
                        } else {
                            notData = false;
                        }
                        if (!notData) {
                            if (datas == null) {
                                datas = tempList;
                            } else {
                                datas.addAll(tempList);
                            }
                        } else {
                            page_number--;
                        }
                    } else {
                        // Replaces datas even with a null list, in which case fillListView shows
                        // the no-data view.
                        datas = (List<FriendsItem>) result.getSerializable("list");
                    }
                    from_friend_list = true;
                } else {
                    Toast.makeText(RecommendFriendActivty.this, result.getString("message"), Toast.LENGTH_SHORT).show();
                    // Only pull-up raised page_number, so only pull-up undoes it; a refresh always
                    // uses page 1.
                    if (!refresh) {
                        page_number--;
                    }
                }
                // Runs after both success and failure, so the refresh indicator is always cleared
                // and the current datas redrawn.
                fillListView();
            }
        }).execute();
    }


    /**
     * 给ListView赋值
     */
    private void fillListView() {
        // Sorts datas first, then binds it; the adapter is created once and reused by search,
        // which swaps in its own list.
        if (datas != null && datas.size() > 0) {
            sort(datas);
            if (adapter == null) {
                adapter = new My_Friend_Adapter(RecommendFriendActivty.this, datas);
                listview.setAdapter(adapter);
            } else {
                adapter.setDatas(datas);
                adapter.notifyDataSetChanged();
            }
            rl_my_friend.setVisibility(View.VISIBLE);
            ll_nodata.setVisibility(View.GONE);
        } else {
            setNoData();
        }
        listview.onRefreshComplete();
    }

    /**
     * 当没有数据时，显示该方法
     */
    private void setNoData() {
        rl_my_friend.setVisibility(View.GONE);
        ll_nodata.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page_number = 1;
        // prepare is always true here, so the request always runs.
        boolean prepare = true;
        if (prepare) {
            getDiscvKist(true);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        page_number++;
        boolean prepare = true;
        if (prepare) {
            getDiscvKist(false);
        }
    }

    //条目点击事件
    private class ItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (from_friend_list) {
                // Subtracts one because the pull-to-refresh list reports a leading row before the
                // data, so position 1 maps to index 0.
                receive_account_id = datas.get(position - 1).getFriend_account_id();
            } else {
                receive_account_id = list.get(position - 1).getFriend_account_id();
            }
            // Sends the request from the current account, with friend_account_id from the intent
            // and the tapped row's account as receive_account_id; the result is only shown as a
            // toast.
            new SaveRecommendationFriendrTask(RecommendFriendActivty.this, "正在发送好友请求...",
                    AppConfig.getInstance().getAccount_id(), friend_account_id, receive_account_id,
                    new SaveRecommendationFriendrTask.SaveRecommendationFriendFinishedListener() {

                        @Override
                        public void saveRecommendationFriendFinishedListener(Bundle result) {
                            if (result.getBoolean("success")) {
                                Toast.makeText(RecommendFriendActivty.this, "好友请求发送成功！", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(RecommendFriendActivty.this, result.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }).execute();
        }
    }

    //按钮监听事件
    private class ViewClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_search:
                    // Swaps the search placeholder for the edit field, gives it focus, then opens
                    // the keyboard so the user can type at once.
                    ll_search.setVisibility(View.GONE);
                    et_search.setVisibility(View.VISIBLE);
                    et_search.requestFocus();
                    showInputMethod();// 动态弹出键盘
                    break;
            }
        }

    }
}
