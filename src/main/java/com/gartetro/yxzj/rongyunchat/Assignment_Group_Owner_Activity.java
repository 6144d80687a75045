/*
 * Lets the current user pick another group member to take over as group owner. onCreate reads the
 * member list and group id from the intent and drops the current account from the list.
 * fillListView tags each member with a first letter, sorts the list and binds it to the adapter.
 * Tapping a row stores its index in pos and checks only that row. The header's confirm button
 * sends that member's id to SetGroupSaveNewOwnerTask, and on success the activity returns result
 * code 1 and closes.
 */
package com.gartetro.yxzj.rongyunchat;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.widget.HeaderLayout;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Group_Member_List_Adapter;
import com.gartetro.yxzj.business.asyntask.group.SetGroupSaveNewOwnerTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.Comparents;
import com.gartetro.yxzj.utils.MyPinYinHelper;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;
import com.gartetro.yxzj.widget.SideBar;

import java.util.Collections;
import java.util.List;

/**
 * 类说明：转让群主
 */
public class Assignment_Group_Owner_Activity extends BaseFragmentActivity {

	/**
	 * Candidate members. The list is sorted in place in fillListView, and the adapter is built
	 * from this same list, so a row position is also an index into it.
	 */
	private List<GroupMemberInfo> datas;
	private ListView data_list;
	private Group_Member_List_Adapter adapter;
	private String group_id;
	/**
	 * Index into datas of the last tapped row. It starts at 0, so confirming without a tap submits
	 * the first sorted member.
	 */
	private int pos ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_assignment__group__owner);
		if(getIntent() != null) {
			// The "selected_members" extra is cast without a check, and the loop below needs it to
			// be non-null.
			this.datas = (List<GroupMemberInfo>) getIntent().getSerializableExtra("selected_members");
			this.group_id = getIntent().getStringExtra("group_id");
			// Drops any entry whose friend account id equals the current account id from
			// AppConfig, so the current owner never appears as a choice.
			for (int i = 0; i < datas.size(); i++) {
				if (AppConfig.getInstance().getAccount_id().equals(datas.get(i).getFriend_account_id())) {
					this.datas.remove(i);
				}
			}
		}
		initView();
		initData();
	}

	@Override
	protected void initView() {
		initTopBarForBoth("转让群主身份", "确认", new HeaderLayout.onRightImageButtonClickListener() {
			@Override
			public void onClick() {
				// Confirm does nothing on an empty list. Otherwise the task gets the current
				// account, the group id and the chosen member's account id.
				if(datas!=null&&datas.size()>0){
					new SetGroupSaveNewOwnerTask(Assignment_Group_Owner_Activity.this, "正在转让群主身份...",
							AppConfig.getInstance().getAccount_id(),
							group_id,
							datas.get(pos).getFriend_account_id(),
							new SetGroupSaveNewOwnerTask.SetGroupSaveNewOwnerFinishedListener() {
								
								@Override
								public void setGroupSaveNewOwnerFinished(Bundle result) {
									// On success the page sets result code 1 and finishes. On
									// failure it shows the bundle's "message" and stays open so
									// the user can retry.
									if(result.getBoolean("success")){
										Toast.makeText(Assignment_Group_Owner_Activity.this, "转让群主身份成功！", Toast.LENGTH_SHORT).show();
										setResult(1);
										finish();
									}else{
										Toast.makeText(Assignment_Group_Owner_Activity.this, result.getString("message"), Toast.LENGTH_SHORT).show();
									}
								}
							}).execute();

				}
			}
		});
		data_list = (ListView) findViewById(R.id.data_list);
		data_list.setOnItemClickListener(new ItemClick());
		sideBar = (SideBar) findViewById(R.id.sidebar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// Touching a sidebar letter scrolls to the first row of that letter's section. A
				// -1 (no adapter yet, or no such section) leaves the list where it is.
				int position = adapter == null ? -1 : adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					data_list.setSelection(position);
				}
			}
		});
	}
	
	private TextView dialog;
	private SideBar sideBar;

	@Override
	protected void initData() {
    	fillListView();
	}
	
	private void fillListView(){
		// A null or empty member list leaves the ListView without an adapter.
		if(datas!=null&&datas.size()>0){
			for(GroupMemberInfo g:datas){
				// The first letter of each member's mini name is set before sorting, because the
				// Comparents ordering and the sidebar sections both use it.
				g.setLitter(MyPinYinHelper.getFirstLetter(g.getMini_name()));
			}
			Collections.sort(datas,new Comparents());
			// The adapter is created on the first fill and refreshed on later fills, so the
			// ListView keeps the same adapter instance.
			if(adapter==null){
				adapter = new Group_Member_List_Adapter(Assignment_Group_Owner_Activity.this, datas);
				data_list.setAdapter(adapter);
			}else{
				adapter.setDatas(datas);
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Makes the row checkboxes act as a single choice.
	 */
	private class ItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> listview, View view, int position, long id) {
			pos = position;
			// Only visible rows exist as child views, so a child's list position is childIndex
			// plus the first visible position. For example, with row 5 first on screen and a tap
			// on position 7, child 2 is checked and every other visible child is cleared.
			for (int childIndex = 0; childIndex < listview.getChildCount(); childIndex++) {
				CheckBox goodselect_cb = (CheckBox) listview.getChildAt(childIndex).findViewById(R.id.goodselect_cb);
				if (childIndex + listview.getFirstVisiblePosition() != position) {
					goodselect_cb.setChecked(false);
				}else{
					goodselect_cb.setChecked(true);
				}
			}
		}
	}
}
