/*
 * Shows the signed-in account's friends in a pull-to-refresh list. The list has a header of
 * shortcuts, a keyword search and an alphabet sidebar that jumps to a position. Every fetch goes
 * through initFriendList, which appends the returned page to listDatas, re-sorts the whole list by
 * letters and pinyin, and redraws it. onResume, pull-down and search reset page_number to 1 and
 * clear listDatas first, while pull-up only advances the page. The header sits in list row 0 when
 * friends exist, or in my_friend_ll when none do, and each build starts background requests that
 * fill its badges.
 */
package com.gartetro.yxzj.view.activity.mypeople;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.readystatesoftware.viewbadger.BadgeView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.Account;
import com.gartetro.yxzj.bean.friends.FriendsItem;
import com.gartetro.yxzj.business.asyntask.friends.GetFriendsListTask;
import com.gartetro.yxzj.business.httpbusiness.AccountBusiness;
import com.gartetro.yxzj.business.httpbusiness.DiscoverBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.rongyunchat.My_Group_Activity;
import com.gartetro.yxzj.utils.ImageLoderUtil;
import com.gartetro.yxzj.utils.MyPinYinHelper;
import com.gartetro.yxzj.view.activity.cheyouquan.Cheyouquan_Activity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;
import com.gartetro.yxzj.widget.SidebarView;

import java.text.CollationKey;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 我的好友页面
 * <p>
 * 提供用户查看自己所拥有的好友，以及新朋友数量
 * </p>
 */
public class MyFriendActivity extends BaseFragmentActivity implements
        PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Badges on the friend-request and friend-circle shortcuts. They are reassigned each time a
     * header is inflated, so the background updates reach whichever header was built last.
     */
    BadgeView friend_badge_vewa, cheyouquan_badge_vewa;
    /**
     * Holds the most recent page returned by the fetch task; its items are appended to listDatas.
     */
    private List<FriendsItem> list;
    /**
     * Accumulated and sorted friends across all fetched pages, and the only data source for the
     * adapter and the sidebar lookup.
     */
    private ArrayList<FriendsItem> listDatas = new ArrayList<FriendsItem>();
    private PullToRefreshListView pull_refresh_scrollview;
    /**
     * 1-based page requested by the next fetch. Reset to 1 on resume, pull-down and search, and
     * raised by pull-up.
     */
    private int page_number = 1;
    /**
     * Seeded from the launching intent and later overwritten by initMyInfo with the server's
     * values.
     */
    private int child_account_count, friend_request_count;
    private LayoutInflater inflater;
    private TextView child_account_count_tv, tv_friend_request_count;

    /**
     * Together with xiaoxie, a one-character substring test on these strings decides whether a
     * name character counts as an ASCII letter.
     */
    String daxie = "QWERTYUIOPLKJHGFDSAZXCVBNM";
    String xiaoxie = "qwertyuioplkjhgfdsazxcvbnm";
    /**
     * Keyword sent with every fetch. Set by the header search and reset only by pull-down, so
     * pull-up pages stay filtered by the current keyword.
     */
    String search_keys = "";
    private TextView textview_dialog;
    private SidebarView sidebarview_main;
    /**
     * Account info loaded by initMyInfo, kept only to read the request and member counts.
     */
    private Account maccount;
    private ImageView iv_red_over;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_friend);
        // Counts passed by the opening screen. They are shown until initMyInfo replaces them, and
        // friend_request_count is forwarded to AddFriendActivity.
        child_account_count = getIntent().getIntExtra("child_account_count", 0);
        friend_request_count = getIntent().getIntExtra("friend_request_count", 0);
        initTopBarForLeft("我的好友");
        // The inflater must be set before the list draws, because the adapter's getView and the
        // empty-state header both use it.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView();
        // The friend list itself is not loaded here but in onResume, which always runs after
        // onCreate.
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        pull_refresh_scrollview = (PullToRefreshListView) this.findViewById(R.id.pull_refresh_scrollview);
        pull_refresh_scrollview.setOnRefreshListener(this);
        // The adapter field is created at construction, so it already exists when initView runs.
        pull_refresh_scrollview.setAdapter(adapter);
        textview_dialog = (TextView) this.findViewById(R.id.textview_dialog);
        sidebarview_main = (SidebarView) this.findViewById(R.id.sidebarview_main);
        // The sidebar shows the touched letter in this dialog text view.
        sidebarview_main.setTextView(textview_dialog);
        // 设置字母导航触摸监听
        sidebarview_main.setOnLetterClickedListener(new SidebarView.OnLetterClickedListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onLetterClicked(String letter) {
                // Uses a linear scan for the first friend whose display name starts with the
                // touched letter, then scrolls the list to that index. If there is no match,
                // nothing happens.
                if (listDatas != null && listDatas.size() > 0) {
                    for (int i = 0; i < listDatas.size(); i++) {
                        FriendsItem friendsItem = listDatas.get(i);
                        String friendName;
                        // The display name is the remark when one is set, otherwise the nickname,
                        // matching what the rows show and what the sort uses.
                        if (TextUtils.isEmpty(friendsItem.getFriend_remark())) {
                            friendName = friendsItem.getMini_name();
                        } else {
                            friendName = friendsItem.getFriend_remark();
                        }
                        // Friends without any display name are skipped, so they can never be a
                        // jump target.
                        if (TextUtils.isEmpty(friendName)) {
                            continue;
                        }
                        String charStr = String.valueOf(friendName.charAt(0));
                        // "#" matches the first name whose initial is neither an ASCII letter nor
                        // a Chinese character, such as a digit or symbol. Since the sort puts
                        // those after letters and Chinese names, this jumps toward the end of the
                        // list.
                        if (letter.equals("#")) {
                            if (daxie.contains(charStr) || xiaoxie.contains(charStr)
                                    || MyPinYinHelper.isChinese(charStr.charAt(0))) {
                            } else {
                                pull_refresh_scrollview.getRefreshableView().setSelection(i);// 选择到首字母出现的位置
                                return;
                            }
                        } else {
                            // A Latin initial is uppercased before comparing, so a name starting
                            // with "b" matches the sidebar letter "B". The sidebar letter is
                            // compared as given.
                            if (daxie.contains(charStr) || xiaoxie.contains(charStr)) {
                                if (letter.equals(charStr.toUpperCase())) {
                                    pull_refresh_scrollview.getRefreshableView().setSelection(i);// 选择到首字母出现的位置
                                    return;
                                }
                            } else if (MyPinYinHelper.isChinese(charStr.charAt(0))) {
                                String firstChar = String.valueOf(MyPinYinHelper.getPinYin(charStr).toUpperCase()
                                        .charAt(0));
                                if (letter.equals(firstChar)) {
                                    pull_refresh_scrollview.getRefreshableView().setSelection(i);// 选择到首字母出现的位置
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Adapter over listDatas whose row 0 also carries the page header.
     */
    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return listDatas.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the FriendsItem; callers needing the friend read listDatas
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is ignored. Each bind
            // therefore rebuilds the row, and for row 0 it also rebuilds the header.
            View view = inflater.inflate(R.layout.item_activity_myfriend, null);
            final FriendsItem friendsItem = listDatas.get(position);
            // Row 0 gets the header placed inside its head container. Each time row 0 is drawn,
            // the shared badge and count fields are rebound and initMyInfo and initCheyouquanInfo
            // start fresh requests.
            if (position == 0) {
                View head = inflater.inflate(R.layout.head_item_activity_myfriend, null);
                iv_red_over = (ImageView) head.findViewById(R.id.iv_red_over);
                child_account_count_tv = (TextView) head.findViewById(R.id.child_account_count);
                tv_friend_request_count = (TextView) head.findViewById(R.id.tv_friend_request_count);
                friend_badge_vewa = (BadgeView) head.findViewById(R.id.friend_badge_vewa);
                // Badges start hidden and are shown only once a background request returns a
                // non-zero count.
                friend_badge_vewa.hide();
                cheyouquan_badge_vewa = (BadgeView) head.findViewById(R.id.cheyouquan_badge_vewa);
                cheyouquan_badge_vewa.hide();
                LinearLayout my_friend_ll = (LinearLayout) view.findViewById(R.id.head);
                my_friend_ll.addView(head);
                head.findViewById(R.id.rl_cheyouquan).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MyFriendActivity.this, Cheyouquan_Activity.class);
                        startActivity(intent);
                    }
                });
                head.findViewById(R.id.add_friend_rl).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MyFriendActivity.this, AddFriendActivity.class);
                        intent.putExtra("friend_request_count", friend_request_count);
                        startActivity(intent);
                    }
                });
                head.findViewById(R.id.my_chengyuan).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MyFriendActivity.this, MyPeople_Activity.class);
                        startActivity(intent);
                    }
                });
                head.findViewById(R.id.my_group).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MyFriendActivity.this, My_Group_Activity.class);
                        startActivity(intent);
                    }
                });
                head.findViewById(R.id.rl_friend_request).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(MyFriendActivity.this, FriendRequestListActivty.class);
                                startActivity(intent);
                            }
                        });

                final LinearLayout ll_search_group = (LinearLayout) head.findViewById(R.id.ll_search_group);
                final EditText et_group_search_key = (EditText) head.findViewById(R.id.et_group_search_key);
                final ImageView iv_search_group = (ImageView) head.findViewById(R.id.iv_search_group);

                // Tapping the search placeholder or its icon hides the placeholder, focuses the
                // keyword field and raises the keyboard.
                ll_search_group.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ll_search_group.setVisibility(View.GONE);
                        et_group_search_key.requestFocus();
                        showInputMethod();
                    }
                });
                iv_search_group.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ll_search_group.setVisibility(View.GONE);
                        et_group_search_key.requestFocus();
                        showInputMethod();
                    }
                });
                et_group_search_key.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Only a hardware Enter key-down triggers a search. Editor actions
                        // delivered with a null event, such as an IME action button, are ignored
                        // here.
                        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                                && event.getAction() == KeyEvent.ACTION_DOWN) {
                            String search_key = et_group_search_key.getText().toString();
                            // An empty keyword only shows a toast and leaves the current list and
                            // search_keys unchanged.
                            if (TextUtils.isEmpty(search_key)) {
                                Toast.makeText(MyFriendActivity.this, "请输入关键字！", Toast.LENGTH_LONG).show();
                            } else {
                                // A search restarts paging with the new keyword and empties the
                                // list before fetching, so old results are not mixed with filtered
                                // ones.
                                page_number = 1;
                                search_keys = search_key;
                                listDatas.clear();
                                adapter.notifyDataSetChanged();
                                initFriendList();
                            }
                        }
                        // Returning false leaves the key event to the default handling as well.
                        return false;
                    }

                });
                initMyInfo();
                initCheyouquanInfo();
            }
            // The row's click looks up listDatas at click time rather than using friendsItem, then
            // opens that friend's detail page by account id.
            view.findViewById(R.id.head_rl).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyFriendActivity.this, FriendDescActivity.class);
                    String friend_account_id = listDatas.get(position).getFriend_account_id();
                    intent.putExtra("friend_account_id", friend_account_id);
                    startActivity(intent);
                }
            });
            // The name shown uses the same remark-then-nickname rule as sorting and the sidebar.
            // The head image falls back to the not_head placeholder.
            if (friendsItem != null) {
                ImageLoderUtil.getInstance(MyFriendActivity.this).displayImage((ImageView) view.findViewById(R.id.iv_head_img),
                        friendsItem.getHead_image(), R.mipmap.not_head);
                ((TextView) view.findViewById(R.id.tv_name)).setText(TextUtils.isEmpty(friendsItem.getFriend_remark()) ? friendsItem.getMini_name() : friendsItem.getFriend_remark());
                ((TextView) view.findViewById(R.id.tv_car)).setText(friendsItem.getDefault_vehicle_model());
            }
            return view;
        }
    };

    /**
     * Fetches one page for the current account with page_number and search_keys. The task reports
     * back with a Bundle holding success, list or message, and the callback always ends the
     * pull-to-refresh animation.
     */
    private void initFriendList() {
        new GetFriendsListTask(MyFriendActivity.this, "正在获取好友列表...", AppConfig.getInstance().getAccount_id(),
                page_number, search_keys, new GetFriendsListTask.onGetFriendsListFinishedListener() {
            @Override
            public void onGetFriendsListFinished(Bundle result) {
                if (result.getBoolean("success")) {
                    // The new page is appended and the whole of listDatas is re-sorted, so later
                    // pages merge into the alphabetical order instead of being added at the end.
                    list = (List<FriendsItem>) result.getSerializable("list");
                    listDatas.addAll(list);
                    if (listDatas != null && listDatas.size() > 0) {
                        // Orders friends by display name character by character. ASCII letters
                        // compare as themselves and Chinese characters as their pinyin, both
                        // case-insensitively, while other characters sort after both. Empty names
                        // go last.
                        Collections.sort(listDatas, new Comparator<FriendsItem>() {
                            @Override
                            public int compare(FriendsItem lhs, FriendsItem rhs) {
                                String one = "";
                                String two = "";
                                String str1, str2;
                                if (TextUtils.isEmpty(lhs.getFriend_remark())) {
                                    str1 = lhs.getMini_name();
                                } else {
                                    str1 = lhs.getFriend_remark();
                                }
                                if (TextUtils.isEmpty(rhs.getFriend_remark())) {
                                    str2 = rhs.getMini_name();
                                } else {
                                    str2 = rhs.getFriend_remark();
                                }

                                // For example, "abc" against "ab" matches "a" and "b", then at i=2
                                // the index passes str2's last index and -1 is returned, so the
                                // longer name sorts first.
                                if (!TextUtils.isEmpty(str1) && !TextUtils.isEmpty(str2)) {
                                    for (int i = 0; i < str1.length(); i++) {
                                        if (i > str2.length() - 1) {
                                            return -1;
                                        }
                                        String str1i = String.valueOf(str1.charAt(i));
                                        String str2i = String.valueOf(str2.charAt(i));
                                        if (!TextUtils.isEmpty(str1i) && !TextUtils.isEmpty(str2i)) {
                                        } else {
                                            if (TextUtils.isEmpty(str1i)) {
                                                return 1;
                                            }
                                            if (TextUtils.isEmpty(str2i)) {
                                                return -1;
                                            }
                                        }
                                        // At each position one and two hold the comparable form of
                                        // the two characters: the letter itself or the pinyin of a
                                        // Chinese character.
                                        if (daxie.contains(str1i) || xiaoxie.contains(str1i)) {
                                            one = str1i;
                                        } else {
                                            // str1i is neither letter nor Chinese. If str2i is a
                                            // letter or Chinese, str1 goes later, for example "#1"
                                            // after "a". If both are such characters, they compare
                                            // by char value, and equal ones move to the next
                                            // position.
                                            if (!MyPinYinHelper.isChinese(str1i.charAt(0))) {
                                                if (daxie.contains(str2i) || xiaoxie.contains(str2i)
                                                        || MyPinYinHelper.isChinese(str2i.charAt(0))) {
                                                    return 1;
                                                }
                                                if (!str1i.equals(str2i)) {
                                                    return str1i.compareTo(str2i);
                                                }
                                                continue;
                                            }
                                            one = MyPinYinHelper.getPinYin(str1i);
                                        }
                                        if (daxie.contains(str2i) || xiaoxie.contains(str2i)) {
                                            two = str2i;
                                        } else {
                                            // str1i is a letter or Chinese but str2i is a symbol,
                                            // so str1 goes first.
                                            if (!MyPinYinHelper.isChinese(str2i.charAt(0))) {
                                                return -1;
                                            }
                                            two = MyPinYinHelper.getPinYin(str2i);
                                        }
                                        int compareTo = one.compareToIgnoreCase(two);
                                        if (compareTo != 0) {
                                            return compareTo;
                                        }
                                    }
                                    // This mirrors the check at the top of the loop, so a shorter
                                    // name that is a prefix of the other sorts after it.
                                    if (str1.length() < str2.length()) {
                                        return 1;
                                    }
                                } else {
                                    // When either name is empty, the empty one is placed after the
                                    // non-empty one.
                                    if (TextUtils.isEmpty(str1)) {
                                        return 1;
                                    }
                                    if (TextUtils.isEmpty(str2)) {
                                        return -1;
                                    }
                                }
                                // Reached only when both names have equal length and every
                                // position matched. The last one and two values are then compared
                                // with the default-locale Collator.
                                Collator instance = Collator.getInstance();

                                CollationKey oneKey = instance.getCollationKey(one);

                                CollationKey twoKey = instance.getCollationKey(two);
                                int compareTo = oneKey.compareTo(twoKey);
                                return compareTo;
                            }
                        });
                        // With friends present, the list is shown and the standalone empty-state
                        // header is removed, because row 0 now carries the header.
                        pull_refresh_scrollview.setVisibility(View.VISIBLE);
                        ((LinearLayout) findViewById(R.id.my_friend_ll)).removeAllViews();
                        adapter.notifyDataSetChanged();
                    } else {
                        // With no friends at all, the list is hidden and the header is built into
                        // my_friend_ll instead, with the same shortcuts, so the counts and badges
                        // still appear. This copy has no search box.
                        pull_refresh_scrollview.setVisibility(View.GONE);
                        View head = inflater.inflate(R.layout.head_item_activity_myfriend, null);
                        iv_red_over = (ImageView) head.findViewById(R.id.iv_red_over);
                        child_account_count_tv = (TextView) head.findViewById(R.id.child_account_count);
                        tv_friend_request_count = (TextView) head.findViewById(R.id.tv_friend_request_count);
                        friend_badge_vewa = (BadgeView) head.findViewById(R.id.friend_badge_vewa);
                        friend_badge_vewa.hide();
                        cheyouquan_badge_vewa = (BadgeView) head.findViewById(R.id.cheyouquan_badge_vewa);
                        cheyouquan_badge_vewa.hide();
                        LinearLayout my_friend_ll = (LinearLayout) findViewById(R.id.my_friend_ll);
                        // Clearing the container first keeps repeated empty results from stacking
                        // several headers.
                        my_friend_ll.removeAllViews();
                        my_friend_ll.addView(head);
                        head.findViewById(R.id.rl_cheyouquan).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(MyFriendActivity.this, Cheyouquan_Activity.class);
                                startActivity(intent);
                            }
                        });
                        head.findViewById(R.id.add_friend_rl).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(MyFriendActivity.this, AddFriendActivity.class);
                                intent.putExtra("friend_request_count", friend_request_count);
                                startActivity(intent);
                            }
                        });
                        head.findViewById(R.id.my_chengyuan).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(MyFriendActivity.this, MyPeople_Activity.class);
                                startActivity(intent);
                            }
                        });
                        head.findViewById(R.id.my_group).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(MyFriendActivity.this, My_Group_Activity.class);
                                startActivity(intent);
                            }
                        });
                        head.findViewById(R.id.rl_friend_request).setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(MyFriendActivity.this, FriendRequestListActivty.class);
                                        startActivity(intent);
                                    }
                                });
                        initMyInfo();
                        initCheyouquanInfo();
                    }
                } else {
                    // On failure the server message is shown, and page_number is stepped back so
                    // the next pull-up asks for the same page again. It is never stepped below 1.
                    Toast.makeText(MyFriendActivity.this, result.getString("message") + "", Toast.LENGTH_SHORT).show();
                    if (page_number > 1) {
                        page_number--;
                    }
                }
                pull_refresh_scrollview.onRefreshComplete();
            }
        }).execute();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the screen reloads from page 1 with the current search_keys, so counts or
        // friends changed elsewhere are picked up.
        page_number = 1;
        listDatas.clear();
        adapter.notifyDataSetChanged();
        initFriendList();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page_number = 1;
        listDatas.clear();
        adapter.notifyDataSetChanged();
        // Pull-down also drops any search keyword, returning to the full friend list.
        search_keys = "";
        initFriendList();
    }

    /**
     * 上拉加载
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up keeps the current keyword and requests the next page. initFriendList rolls the
        // number back if that request fails.
        page_number++;
        initFriendList();
    }

    /**
     * 初始化我的个人信息
     */
    private void initMyInfo() {
        // The account info is read on a worker thread, and its counts are stored in the shared
        // fields. Only the view updates are posted back to the UI thread. If the request fails,
        // the header keeps its previous values.
        new Thread(new Runnable() {
            public void run() {
                Bundle result = AccountBusiness.getInstance().getBaseInfo(
                        AppConfig.getInstance().getAccount_id());
                if (result.getBoolean("success")) {
                    maccount = (Account) result.getSerializable("mAccount");
                    friend_request_count = maccount.getFriend_request_count();
                    child_account_count = maccount.getChild_account_count();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String count;
                            // Counts above 99 are capped for the badge: 120 shows "99+", 99 shows
                            // "99". The plain text views below show the exact number.
                            if (friend_request_count > 99) {
                                count = "99+";
                            } else {
                                count = String.valueOf(friend_request_count);
                            }
                            friend_badge_vewa.setTextSize(10.0f);
                            friend_badge_vewa.setText(count);
                            // A zero count hides the badge, so it appears only for pending friend
                            // requests.
                            if (friend_request_count == 0) {
                                friend_badge_vewa.hide();
                            } else {
                                friend_badge_vewa.show();
                            }
                            child_account_count_tv.setText(child_account_count + "");
                            tv_friend_request_count.setText(friend_request_count + "");
                        }
                    });
                }
            }
        }).start();
    }

    private void initCheyouquanInfo() {
        // Loads the friend-circle unread count on a worker thread and shows it on the
        // friend-circle badge on the UI thread. It uses the same "99+" cap and hides the badge at
        // zero.
        new Thread(new Runnable() {
            public void run() {
                Bundle result = DiscoverBusiness.getInstance()
                        .getNewMessageCount(AppConfig.getInstance().getAccount_id());
                if (result.getBoolean("success")) {
                    final int new_message_count = result.getInt("new_message_count");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String count;
                            if (new_message_count > 99) {
                                count = "99+";
                            } else {
                                count = String.valueOf(new_message_count);
                            }
                            cheyouquan_badge_vewa.setTextSize(10.0f);
                            cheyouquan_badge_vewa.setText(count);
                            if (new_message_count == 0) {
                                cheyouquan_badge_vewa.hide();
                            } else {
                                cheyouquan_badge_vewa.show();
                            }
                        }
                    });
                }
            }
        }).start();
    }

    private void showInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 切换软键盘的显示状态
        imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }
}
