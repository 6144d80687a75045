/*
 * Lets the user pick friends to add to an existing group. On create it reads the current members
 * ("selected_members") and the group id from the launching intent, then fetches the friend list
 * asynchronously. Friends already in the group are flagged selected and group member, and the pick
 * collections are then cleared so that only new taps count. Picks are kept in a map keyed by
 * friend account id. That map is mirrored into a list that feeds the horizontal avatar strip and
 * the count label. Tapping the right header or the count submits the picks through
 * GroupAddMemberTask and, on success, returns them to the caller.
 */
package com.gartetro.yxzj.rongyunchat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.widget.HorizontalListView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Add_Group_Member_Adapter;
import com.gartetro.yxzj.bean.friends.FriendsItem;
import com.gartetro.yxzj.business.asyntask.friends.GetFriendsListTask;
import com.gartetro.yxzj.business.asyntask.group.GroupAddMemberTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.Comparents;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;
import com.gartetro.yxzj.widget.SideBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Group_Member_Add_Activity  extends BaseFragmentActivity {

	private Add_Group_Member_Adapter adapter;
	private ListView data_list;
	private List<FriendsItem> datas;
	private LinearLayout header_layout_leftview_container;
	private LinearLayout header_layout_rightview_container;
	
	private Integer page_number;
	
	/**
	 * Current picks keyed by friend account id. LinkedHashMap keeps tap order, which the avatar
	 * strip and the submitted member list follow. Putting the same id again replaces the entry
	 * rather than duplicating it.
	 */
	private Map<String, FriendsItem> selected_friends_items;
	/**
	 * List copy of the map's values, rebuilt after each tap and handed to the avatar strip
	 * adapter.
	 */
	private List<FriendsItem> selected_friends;
	private Selected_Member_Img_Adapter selected_img_adapter;
    private HorizontalListView horizon_listview;
    
    private LinearLayout ll_default_member;
    private TextView left_btn;
    /**
     * Members already in the group, passed in by the caller; stays null when the intent has no
     * such extra.
     */
    private  List<GroupMemberInfo> selected_members;

    
    private String group_id;
    
    private TextView tv_add_count;
	
	private SideBar sideBar;
	private TextView dialog;
    /**
     * Payload for GroupAddMemberTask, replaced with a fresh list on each submit.
     */
    private  List<GroupMemberInfo>  group_member_list=new ArrayList<GroupMemberInfo>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_group_member);
		selected_friends = new ArrayList<FriendsItem>();
		selected_friends_items = new LinkedHashMap<String, FriendsItem>();
		if(getIntent()!=null){
			// Unchecked cast: the extra must be a serializable List of GroupMemberInfo.
			selected_members = (List<GroupMemberInfo>) getIntent().getSerializableExtra("selected_members");
			group_id=getIntent().getStringExtra("group_id");
		}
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
		tv_add_count=(TextView) findViewById(R.id.tv_add_count);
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
				if(adapter != null){
					// Jumps the list to the first row of the touched letter's section. A result of
					// -1 means no row matches, so the list stays put. The adapter is null until
					// the first fetch returns data.
					int position = adapter.getPositionForSection(s.charAt(0));
					if (position != -1) {
						data_list.setSelection(position);
					}
				}

			}
		});
		
		
		
	}

	@Override
	protected void initData() {
		// The friend list is requested as page 1.
		page_number = 1;
		initFriendList();
	}

	private void initFriendList(){
		new GetFriendsListTask(this, "正在获取好友列表...",
				AppConfig.getInstance().getAccount_id(), page_number, "",
				new GetFriendsListTask.onGetFriendsListFinishedListener() {

					@Override
					public void onGetFriendsListFinished(Bundle result) {
						// On failure datas keeps its earlier value (null on first load) and the
						// server message is shown.
						if (result.getBoolean("success")) {
							datas = (List<FriendsItem>) result
									.getSerializable("list");
						
							getSelectedFriends();
						} else {
							Toast.makeText(Group_Member_Add_Activity.this, "" + result.getString("message"), Toast.LENGTH_SHORT)
									.show();
						}
						// getSelectedFriends has put existing members into both pick collections.
						// Clearing them here leaves their FriendsItem flags set, so ItemClick
						// ignores those rows, while the pick map starts empty. The strip is
						// therefore hidden and the count reads (0) after each load.
						fillListView();
						selected_friends.clear();
						selected_friends_items.clear();
						fillGridView();
						ll_default_member.setVisibility(View.GONE);
						if(selected_friends_items!=null){
							tv_add_count.setText("("+String.valueOf(selected_friends_items.size())+")");
						}
						
						
					}
				}).execute();
	}
	private void fillListView() {
		// Null or empty data leaves the current adapter and its rows untouched.
		if (datas != null && datas.size() > 0) {
			// Sorts datas in place. The adapter shares this order, and ItemClick indexes datas by
			// row position.
			Collections.sort(datas, new Comparents());// 排序

			if (adapter == null) {
				adapter = new Add_Group_Member_Adapter(Group_Member_Add_Activity.this, datas);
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
	 * For each fetched friend, scans the existing members for a matching account id. A match flags
	 * the friend as selected and group member and records it in both pick collections. Duplicate
	 * member entries would add the friend to the list more than once but to the map only once.
	 */
	public void getSelectedFriends(){
		if(datas!=null){
			for(int i=0;i<datas.size();i++){
				FriendsItem f=datas.get(i);
				if(selected_members!=null){	
					for(int j=0;j<selected_members.size();j++){
						GroupMemberInfo g=selected_members.get(j);
						if(f.getFriend_account_id().equals(g.getFriend_account_id())){
							f.setIsSelected(true);
							f.setIsGroupMember(true);
							selected_friends_items.put(f.getFriend_account_id(), f);
							selected_friends.add(f);
						}
					}
				}
			}
		}
	}
	/**
	 * Does nothing when nothing is picked. group_member_list is rebuilt from the current picks on
	 * each call.
	 */
	private void addGroupMember(){
	 if(selected_friends_items!=null&&selected_friends_items.size()>0){
		 group_member_list=new ArrayList<GroupMemberInfo>();
		 Iterator<Map.Entry<String, FriendsItem>> iter = selected_friends_items.entrySet().iterator();
		 // An exception while building the list is logged, and the task below still runs with the
		 // members built so far.
		 try {
			while (iter.hasNext()) {  
			        Map.Entry<String, FriendsItem> entry = iter.next();  
			        FriendsItem f=entry.getValue();
			        GroupMemberInfo g=new GroupMemberInfo();
			        // The friend's remark is preferred over their own mini name as the member's
			        // display name; TextUtils.isEmpty treats null and "" alike.
			        if(!TextUtils.isEmpty(f.getFriend_remark())){
			        	g.setMini_name(f.getFriend_remark());
			        }else{
			        	g.setMini_name(f.getMini_name());
			        }
			        g.setIs_empty(false);
			        g.setFriend_account_id(f.getFriend_account_id());
			        g.setHead_image(f.getHead_image());
			        group_member_list.add(g);
			      
			}  
		} catch (Exception e) {
			GartetroLogger.e(TAG, e);
		}
		
		
		 new GroupAddMemberTask(Group_Member_Add_Activity.this, "正在添加群成员...", AppConfig.getInstance().getAccount_id(), 
		 group_id, group_member_list, new GroupAddMemberTask.CreateFinishedListener() {
			
			@Override
			public void onCreateFinishedListener(Bundle result) {
				if (result.getBoolean("success")) {
					Intent data = Group_Member_Add_Activity.this.getIntent();
					// The pick map itself is returned; the cast relies on LinkedHashMap being
					// Serializable. The launching intent is reused, so its original extras travel
					// back as well.
					data.putExtra("selected_member", (Serializable) selected_friends_items);
					// RESULT_FIRST_USER tells the caller that the add succeeded.
					setResult(Activity.RESULT_FIRST_USER, data);
					finish();
					
				}else{
					Toast.makeText(Group_Member_Add_Activity.this,result.getString("message"), Toast.LENGTH_SHORT).show();
				}
				
			}
		}).execute();	
		 
	 }
		
	}
	/**
	 * Builds a new avatar strip adapter from selected_friends on each call and shows the strip's
	 * container only while something is picked.
	 */
	private void fillGridView() {
		if (selected_friends != null&&selected_friends.size()>0) {
			selected_img_adapter = new Selected_Member_Img_Adapter(
					Group_Member_Add_Activity.this, selected_friends);
			horizon_listview.setAdapter(selected_img_adapter);
			ll_default_member.setVisibility(View.VISIBLE);
		} else {
			ll_default_member.setVisibility(View.GONE);

		}

	}

	private class ItemClick implements android.widget.AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> listview, View view,
				int position, long id) {
			// Rows whose FriendsItem is flagged selected, as existing members are by
			// getSelectedFriends, ignore taps.
			if(datas.get(position).isSelected()){
				
			}else{
						// Toggles the row's checkbox through its ViewHolder, then stores the new
						// checked state by position in the adapter's shared selection map.
						Add_Group_Member_Adapter.ViewHolder holder = (Add_Group_Member_Adapter.ViewHolder) view.getTag();
						holder.goodselect_cb.toggle();
					    Add_Group_Member_Adapter.getIsSelected().put(position,
					    		holder.goodselect_cb.isChecked());
					    
					   // Checked adds the friend under its account id; unchecked removes that id.
					   if(holder.goodselect_cb.isChecked()){
							selected_friends_items.put(datas.get(position).getFriend_account_id(), datas.get(position));
					   }
					  else{
						    selected_friends_items.remove(datas.get(position).getFriend_account_id());
							}
					    // Rebuilds selected_friends from the map in insertion order. For example,
					    // picking A, then B, then unpicking A leaves [B].
					    selected_friends.clear();
					    Iterator<Map.Entry<String, FriendsItem>> iter = selected_friends_items.entrySet().iterator();
					    try {
							while (iter.hasNext()) {  
							        Map.Entry<String, FriendsItem> entry = iter.next();  
			                        FriendsItem f=entry.getValue();
							        selected_friends.add(f);
							}  
						} catch (Exception e) {
							GartetroLogger.e(TAG, e);
						}
					    fillGridView();
					    tv_add_count.setText("("+String.valueOf(selected_friends_items.size())+")");
					
				
			}
				}
		}

	/**
	 * The left header and left button close the screen without submitting; the right header and
	 * the count label submit the picks.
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
				addGroupMember();
				break;
			default:
				break;
			}

		}
	}
}
