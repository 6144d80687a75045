/*
 * Shows a group's members in a letter-sorted, checkable list with a side letter bar, and deletes
 * the ticked members through GroupDelMemberTask. The member list and group id come from the
 * launching Intent, and entries matching the logged-in account id are dropped before the list is
 * filled. Each row tap toggles its checkbox and updates a map keyed by friend_account_id. The
 * selected list is then rebuilt from that map, and the horizontal strip and the counter are
 * refreshed. Tapping the right header starts the delete task; on success the selected members go
 * back to the caller with result code 1 and the screen closes.
 */
package com.gartetro.yxzj.rongyunchat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.widget.HorizontalListView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Group_Member_List_Adapter;
import com.gartetro.yxzj.business.asyntask.group.GroupDelMemberTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.Comparents;
import com.gartetro.yxzj.utils.MyPinYinHelper;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;
import com.gartetro.yxzj.widget.SideBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择并删除群成员的页面
 * 
 */
public class Delete_Group_Member_Activity extends BaseFragmentActivity {
	/**
	 * Main member list; its row positions index into datas, which has been sorted in fillListView.
	 */
	private ListView data_list;
	private LinearLayout header_layout_leftview_container,header_layout_rightview_container;
	private TextView tv_add_count;
	
	private LinearLayout ll_default_member;
	private HorizontalListView horizon_listview;
	private Group_Member_List_Img_Adapter selected_img_adapter;
	/**
	 * Ordered copy of the map's values, rebuilt on every row tap; the strip adapter and the delete
	 * task both read it.
	 */
	private List<GroupMemberInfo> selected_friends;
	private Map<String,GroupMemberInfo> selected_friends_items; // 该map用来存放选中的条目，防止重复添加
	
	
	private TextView left_btn;
	private SideBar sideBar;
	private TextView dialog;

	private Group_Member_List_Adapter adapter;
	private List<GroupMemberInfo> datas;
	
	private String group_id;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.delete_group_member);
		if (this.getIntent() != null) {
			datas = (List<GroupMemberInfo>) this.getIntent().getSerializableExtra("group_member_list");
			group_id = this.getIntent().getStringExtra("group_id");
			// Compares the logged-in account id with each member's friend_account_id so the user
			// does not appear among members to delete.
			for (int i = 0; i < datas.size(); i++) {
				// 去掉自己
				if (AppConfig.getInstance().getAccount_id().equals(datas.get(i).getFriend_account_id())){
					datas.remove(i);
				}
			}
		}
		selected_friends = new ArrayList<GroupMemberInfo>();
		// A LinkedHashMap keeps selections in the order they were ticked, so the strip and the
		// list sent for deletion follow tap order.
		selected_friends_items = new LinkedHashMap<String, GroupMemberInfo>();
		// initView must run first, because fillListView sets the adapter on data_list, which
		// initView looks up.
		initView();
		initData();
	}

	@Override
	protected void initView() {
		data_list = (ListView) findViewById(R.id.data_list);
		data_list.setOnItemClickListener(new ItemClick());
		header_layout_leftview_container = (LinearLayout) findViewById(R.id.header_layout_leftview_container);
		left_btn = (TextView) findViewById(R.id.left_btn);
		header_layout_leftview_container.setOnClickListener(new ViewClick());

		left_btn.setOnClickListener(new ViewClick());
		
		tv_add_count = (TextView) findViewById(R.id.tv_add_count);
		header_layout_rightview_container = (LinearLayout) findViewById(R.id.header_layout_rightview_container);
		header_layout_rightview_container.setOnClickListener(new ViewClick());
		tv_add_count.setOnClickListener(new ViewClick());
		
		horizon_listview = (HorizontalListView) findViewById(R.id.horizon_listview);
		ll_default_member = (LinearLayout) findViewById(R.id.ll_default_member);
		
		sideBar = (SideBar) findViewById(R.id.sidebar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				if (adapter == null) {
					return;
				}
				// Maps the touched letter to a list position; -1 means no section for that letter,
				// and the list is then left where it is.
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					data_list.setSelection(position);
				}
			}
		});
	}

	@Override
	protected void initData() {
		fillListView();
	}

	private void fillListView() {
		// With a null or empty member list nothing is set on the ListView and it stays empty.
		if (datas != null && datas.size() > 0) {
			// The first letter of each member's pinyin nickname is stored before the sort on the
			// next step.
			for (GroupMemberInfo g : datas) { // 给每个条目设置首字母
				g.setLitter(MyPinYinHelper.getFirstLetter(g.getMini_name()));
			}

			Collections.sort(datas, new Comparents()); // 通过比较器排序
			// The adapter is created once; later fills hand the same adapter the new data and
			// refresh it.
			if (adapter == null) {
				adapter = new Group_Member_List_Adapter(Delete_Group_Member_Activity.this, datas);
				data_list.setAdapter(adapter);
			} else {
				adapter.setDatas(datas);
				adapter.notifyDataSetChanged();
			}
		}

	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * 删除群成员
	 */
	private void saveGroupDeleteMember() {
		// The task receives the logged-in account id, the group id and the current selected list;
		// its listener reads "success" and "message" from the result Bundle.
		new GroupDelMemberTask(Delete_Group_Member_Activity.this, "正在删除群成员...", AppConfig.getInstance().getAccount_id(), group_id, selected_friends, new GroupDelMemberTask.CreateFinishedListener() {
			
			@Override
			public void onCreateFinishedListener(Bundle result) {
				if (result.getBoolean("success")) {
					// Reuses the launching Intent as the result, adding the deleted members under
					// "selected_member" so the caller can update its own list.
					Intent data = getIntent();
					data.putExtra("selected_member", (Serializable)selected_friends);
					setResult(1, data);
					finish();
				} else {
					Toast.makeText(Delete_Group_Member_Activity.this, result.getString("message"), Toast.LENGTH_SHORT).show();
				}
			}
		}).execute();
	}
	
	/**
	 * 填充GridView,将选中的好友列表填充进去
	 */
	private void fillGridView() {
		if (selected_friends != null && selected_friends.size() > 0) {
			// A new strip adapter is built on each call; the strip container is hidden again once
			// nothing is selected.
			selected_img_adapter = new Group_Member_List_Img_Adapter(Delete_Group_Member_Activity.this, selected_friends);
			horizon_listview.setAdapter(selected_img_adapter);
			ll_default_member.setVisibility(View.VISIBLE);
		} else {
			ll_default_member.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 列表item的监听
	 */
	private class ItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> listview, View view, int position,
				long id) {
			// The row's ViewHolder is stored as the view tag, so toggling its checkbox flips the
			// visible box without reloading the row.
			Group_Member_List_Adapter.ViewHolder holder =  (Group_Member_List_Adapter.ViewHolder) view.getTag();  
            holder.goodselect_cb .toggle();  
            // Checkbox state is kept by position in a map reached through a static method on the
            // adapter class.
            Group_Member_List_Adapter.getIsSelected().put(position, holder.goodselect_cb .isChecked());// 将CheckBox的选中状况记录下来  
            if (holder.goodselect_cb.isChecked()) {
            	// Keying by friend_account_id means ticking the same member twice keeps one entry,
            	// and unticking removes it by the same key.
            	selected_friends_items.put(datas.get(position).getFriend_account_id(), datas.get(position));
            } else {
            	selected_friends_items.remove(datas.get(position).getFriend_account_id());
            }
            
            // Clears and refills the list from the map on each tap. For example, tick A, tick B,
            // untick A: the map holds only B, so the list is [B] and the counter shows "(1)".
            selected_friends.clear();
            // 更新GridView&计数器
            Iterator iter = selected_friends_items.entrySet().iterator(); 
            try {
            	while (iter.hasNext()) { 
		        	Map.Entry entry = (Map.Entry) iter.next(); 
		        	GroupMemberInfo f = (GroupMemberInfo)entry.getValue();
		        	selected_friends.add(f);
		        }
            } catch (Exception e) {
            	GartetroLogger.e(TAG, e);
            }
            fillGridView();
            
            // The counter shows the number of distinct selected members, such as "(2)" after two
            // members are ticked.
            tv_add_count.setText("(" + String.valueOf(selected_friends_items.size()) + ")");
		}
	}
	
	/**
	 * 页面控件的监听
	 */
	private class ViewClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.header_layout_leftview_container:
			case R.id.left_btn:
				finish();
				break;

			case R.id.header_layout_rightview_container:
			case R.id.tv_add_count:
				// With no selection, the delete request is not sent and a prompt is shown instead.
				if (selected_friends != null && selected_friends.size() > 0) {
					saveGroupDeleteMember();
				} else {
					Toast.makeText(Delete_Group_Member_Activity.this, "请先选择成员!", Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	}
}
