/*
 * Lets the user pick friends for a group. onCreate reads the members chosen earlier from the
 * intent, wires up the views, then loads the friend list asynchronously through
 * GetFriendsListTask. fillListView sorts that list, pre-selects friends whose account id matches a
 * passed member, and installs the adapter. Item clicks toggle selection in three places at once:
 * the adapter's static selection map, the friend item and selected_friends_items, the map returned
 * to the caller. The side letter bar jumps to the first friend under a letter. The header's right
 * container or the count label closes the screen with result code 1.
 */
package com.gartetro.yxzj.rongyunchat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Select_Group_Member_Adapter;
import com.gartetro.yxzj.bean.friends.FriendsItem;
import com.gartetro.yxzj.business.asyntask.friends.GetFriendsListTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.Comparents;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;
import com.gartetro.yxzj.widget.SideBar;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 建群时选择群成员。传入selected_members（已选成员），选好后以结果码1返回selected_member（好友id到好友的Map）。
 */
public class Select_Group_Member_Activity extends BaseFragmentActivity {

	private ListView data_list;
	private TextView tv_add_count;
	private Select_Group_Member_Adapter adapter;
	private List<FriendsItem> datas;
	/**
	 * Null when the intent carries no selected_members; fillListView checks for that before
	 * matching.
	 */
	private List<GroupMemberInfo> selected_members;
	/**
	 * Keyed by friend account id and kept in insertion order. A repeated match collapses to one
	 * entry, and the returned map keeps the order in which friends were first selected.
	 */
	private Map<String, FriendsItem> selected_friends_items = new LinkedHashMap<String, FriendsItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_group_member);
		selected_members = (List<GroupMemberInfo>) getIntent().getSerializableExtra("selected_members");
		initView();
		initData();
	}

	@Override
	protected void initView() {
		data_list = (ListView) findViewById(R.id.data_list);
		data_list.setOnItemClickListener(new ItemClick());
		tv_add_count = (TextView) findViewById(R.id.tv_add_count);
		// The default-member row is not used on this screen.
		findViewById(R.id.ll_default_member).setVisibility(View.GONE);
		ViewClick click = new ViewClick();
		findViewById(R.id.header_layout_leftview_container).setOnClickListener(click);
		findViewById(R.id.left_btn).setOnClickListener(click);
		findViewById(R.id.header_layout_rightview_container).setOnClickListener(click);
		tv_add_count.setOnClickListener(click);
		SideBar sideBar = (SideBar) findViewById(R.id.sidebar);
		sideBar.setTextView((TextView) findViewById(R.id.dialog));
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// adapter is null until the friend list arrives, so letter touches before then do
				// nothing. A position of -1 means no friend starts with that letter.
				if (adapter != null) {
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
		new GetFriendsListTask(this, "正在获取好友列表...", AppConfig.getInstance().getAccount_id(), 1, "",
				new GetFriendsListTask.onGetFriendsListFinishedListener() {
					@Override
					public void onGetFriendsListFinished(Bundle result) {
						// On failure only a toast is shown; datas stays null and the list stays
						// empty.
						if (result.getBoolean("success")) {
							datas = (List<FriendsItem>) result.getSerializable("list");
							fillListView();
						} else {
							Toast.makeText(Select_Group_Member_Activity.this, "" + result.getString("message"), Toast.LENGTH_SHORT).show();
						}
					}
				}).execute();
	}

	/**
	 * 已在selected_members里的好友预先选中
	 */
	private void fillListView() {
		if (datas == null) {
			return;
		}
		// Sorting before the adapter is built keeps positions in datas, in the adapter and in the
		// side-bar lookups in step.
		Collections.sort(datas, new Comparents());
		for (FriendsItem f : datas) {
			if (selected_members != null) {
				for (GroupMemberInfo g : selected_members) {
					// Each friend is compared with each passed member, so n friends and m members
					// cost n×m comparisons. The friend's account id must be non-null here, because
					// equals is called on it.
					if (f.getFriend_account_id().equals(g.getFriend_account_id())) {
						f.setIsSelected(true);
						selected_friends_items.put(f.getFriend_account_id(), f);
					}
				}
			}
		}
		adapter = new Select_Group_Member_Adapter(this, datas);
		data_list.setAdapter(adapter);
		showCount();
	}

	private void showCount() {
		tv_add_count.setText("(" + selected_friends_items.size() + ")");
	}

	private class ItemClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			FriendsItem f = datas.get(position);
			// A missing entry in the adapter's map counts as unselected. The new state is written
			// to the map, the item and selected_friends_items together so all three agree.
			boolean checked = !Boolean.TRUE.equals(Select_Group_Member_Adapter.getIsSelected().get(position));
			Select_Group_Member_Adapter.getIsSelected().put(position, checked);
			f.setIsSelected(checked);
			if (checked) {
				selected_friends_items.put(f.getFriend_account_id(), f);
			} else {
				selected_friends_items.remove(f.getFriend_account_id());
			}
			adapter.notifyDataSetChanged();
			showCount();
		}
	}

	private class ViewClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.header_layout_rightview_container:
			case R.id.tv_add_count:
				Intent data = new Intent();
				// The LinkedHashMap itself goes into the extra as a Serializable, and the caller
				// reads it back under selected_member.
				data.putExtra("selected_member", (Serializable) selected_friends_items);
				// Result code 1 is used rather than RESULT_OK, so the caller must check for 1.
				setResult(1, data);
				finish();
				break;
			// Every other click, the left header container and left_btn, closes the screen without
			// setting a result.
			default:
				finish();
				break;
			}
		}
	}
}
