/*
 * Builds a new chat group. The screen collects a group name through a dialog, an avatar from
 * Create_Group_Img_Activity and members from Select_Group_Member_Activity, then submits them with
 * CreateGroupTask and opens the new group's chat. The member list datas is shared by the grid
 * adapter, the member picker and the create task. It is rebuilt in a fixed order: an optional
 * fixed friend, then picked members, then one empty placeholder tile that opens the picker. When
 * friend_account_id comes in the intent, that friend's details are loaded on a background thread
 * before the grid is first filled.
 */
package com.gartetro.yxzj.rongyunchat;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.annotation.SavedInstanceState;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.util.AndroidUtil;
import com.gartetro.core.widget.customimageview.RoundedImageView;
import com.gartetro.core.widget.gridview.NoScrollGridView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Group_Member_Adapter;
import com.gartetro.yxzj.bean.FriendDetail;
import com.gartetro.yxzj.bean.friends.FriendsItem;
import com.gartetro.yxzj.business.asyntask.group.CreateGroupTask;
import com.gartetro.yxzj.business.httpbusiness.FriendBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.ImageLoderUtil;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class Create_Group_Activity extends BaseFragmentActivity
{
	/**
	 * Request codes that tell onActivityResult which child screen answered: 191 for the avatar
	 * picker, 192 for the member picker.
	 */
	private static final int CREATE_GROUP_IMG_REQUEST = 191;
	private static final int SELECTED_GROUP_MEMBER_REQUEST = 192;
	private RoundedImageView iv_head_img;
	private RelativeLayout rl_create_group_img, rl_create_group_name;
	private NoScrollGridView nGridView;
	private Group_Member_Adapter adapter;
	/**
	 * Backing list of the grid, built as fixed friend if any, then picked members, then the
	 * placeholder from addEmpty; it is handed as-is to the member picker and to CreateGroupTask.
	 */
	private List<GroupMemberInfo> datas;
	private LinearLayout header_layout_leftview_container, header_layout_rightview_container;
	/**
	 * Set only by the name dialog (trimmed) or by onRestoreInstanceState; validGroupInfo requires
	 * it to be non-empty before a group is created.
	 */
	@SavedInstanceState
	private String group_name;
	private TextView tv_group_name;
	/**
	 * Cropped avatar bitmap from result code 1 of the avatar picker, while head_image holds an
	 * image address from result code 2; both are passed to CreateGroupTask.
	 */
	private Bitmap photo;
	private String head_image = "";
	/**
	 * Optional intent extra; when present, that friend is loaded into stable_friend and pinned as
	 * the first member.
	 */
	String friend_account_id;
	FriendDetail stable_friend;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_group);
		// Read before initData, which branches on whether this id is present.
		friend_account_id = getIntent().getStringExtra("friend_account_id");
		initView();
		initData();
	}

	@Override
	protected void initView()
	{
		rl_create_group_img = (RelativeLayout) findViewById(R.id.rl_create_group_img);
		rl_create_group_img.setOnClickListener(new ViewClick());
		nGridView = (NoScrollGridView) findViewById(R.id.nGridView);
		nGridView.setOnItemClickListener(new ItemClick());
		iv_head_img = (RoundedImageView) findViewById(R.id.iv_head_img);

		rl_create_group_name = (RelativeLayout) findViewById(R.id.rl_create_group_name);
		rl_create_group_name.setOnClickListener(new ViewClick());
		tv_group_name = (TextView) findViewById(R.id.tv_group_name);

		header_layout_leftview_container = (LinearLayout) findViewById(R.id.header_layout_leftview_container);
		header_layout_leftview_container.setOnClickListener(new ViewClick());

		header_layout_rightview_container = (LinearLayout) findViewById(R.id.header_layout_rightview_container);
		header_layout_rightview_container.setOnClickListener(new ViewClick());
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		super.onSaveInstanceState(savedInstanceState);
		// The name is saved by hand under key group_name and read back in onRestoreInstanceState.
		savedInstanceState.putString("group_name", group_name);
		GartetroLogger.d(TAG, "onSaveInstanceState : " + group_name);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		group_name = savedInstanceState.getString("group_name");
		// Only a non-empty restored name replaces the label text.
		if (!TextUtils.isEmpty(group_name))
		{
			tv_group_name.setText(group_name);
		}
		GartetroLogger.d(TAG, "onRestoreInstanceState : " + group_name);
	}

	@Override
	protected void initData()
	{
		datas = new ArrayList<>();

		if (!TextUtils.isEmpty(friend_account_id))
		{
			// The friend lookup is a blocking call, so it runs on a plain thread and only the list
			// and grid updates are posted back to the UI thread; until then the grid has no
			// adapter.
			new Thread()
			{
				@Override
				public void run()
				{
					Bundle result = FriendBusiness.getInstance().friendDesc(AppConfig.getInstance().getAccount_id(),
							friend_account_id);
					// If the lookup fails, stable_friend stays null and the grid gets only the
					// placeholder tile.
					if (result.getBoolean("success"))
					{
						stable_friend = (FriendDetail) result.getSerializable("FriendDetail");
					}
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							if (stable_friend != null)
							{
								addStableFriend();
							}
							// The placeholder is added after the fixed friend so it is always the
							// last tile.
							addEmpty();
							fillGridView();
						}
					});
				}
			}.start();
		}
		else
		{
			addEmpty();
			fillGridView();
		}
	}

	private void fillGridView()
	{
		// A new adapter is created each time datas is rebuilt rather than notifying the old one.
		adapter = new Group_Member_Adapter(Create_Group_Activity.this, datas);
		nGridView.setAdapter(adapter);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * Shows two dialogs: a full-screen background dialog, then the name input dialog over it;
	 * dismissing the input dialog also dismisses the background one through its dismiss listener.
	 */
	private void initSetGroupNamePopupWindow()
	{
		View containerBgView = LayoutInflater.from(this).inflate(R.layout.dialog_bg, null);
		final Dialog bgdialog = new Dialog(this, R.style.bg_dialog);
		bgdialog.setContentView(containerBgView);
		Window dialogWindow = bgdialog.getWindow();
		WindowManager.LayoutParams layoutparams = dialogWindow.getAttributes();
		layoutparams.width = AndroidUtil.getDisplayWidth();
		layoutparams.height = AndroidUtil.getDisplayHeight();
		dialogWindow.setAttributes(layoutparams);
		bgdialog.show();

		View containerreportView = LayoutInflater.from(this).inflate(R.layout.pop_report_others_comment, null);
		TextView view1 = (TextView) containerreportView.findViewById(R.id.dialog_title);
		((TextView) containerreportView.findViewById(R.id.dialog_title)).setText("设置群名称");
		final EditText report_reason = ((EditText) containerreportView.findViewById(R.id.report_reason));
		// Just below, the input is capped at 7 characters by an InputFilter.LengthFilter.
		report_reason.setHint("请设置群名称");
		((EditText) containerreportView.findViewById(R.id.report_reason)).setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(7) });
		final Dialog reportdialog = new Dialog(this, R.style.custom_dialog);
		reportdialog.setContentView(containerreportView);
		reportdialog.setCanceledOnTouchOutside(false);
		Window repostdialogWindow = reportdialog.getWindow();
		repostdialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		WindowManager.LayoutParams deletelayoutParams = repostdialogWindow.getAttributes();
		deletelayoutParams.width = AndroidUtil.getDisplayWidth();
		reportdialog.show();
		reportdialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface dialog)
			{
				bgdialog.dismiss();
			}
		});
		// After 300 ms, on the Timer's own thread, the soft keyboard is toggled so it can open
		// over the input, since the dialog window starts with it hidden.
		Timer timer = new Timer();
		timer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 300);

		containerreportView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The empty check is on the raw text: a name of only spaces passes here but is
				// stored trimmed to empty, which validGroupInfo then rejects.
				if (TextUtils.isEmpty(report_reason.getText()))
				{
					Toast.makeText(Create_Group_Activity.this, "请先填写群名称!", Toast.LENGTH_SHORT).show();
				}
				else
				{
					group_name = report_reason.getText().toString().trim();
					tv_group_name.setText(group_name);
					reportdialog.dismiss();
				}
			}
		});
		containerreportView.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				reportdialog.dismiss();
			}
		});
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		GartetroLogger.d(TAG, "group_name : " + group_name);
	}

	private void createGroup()
	{
		// The task gets the full datas list, including the trailing placeholder with id -1, plus
		// both avatar fields; its listener reads success, group_id and message from the result
		// Bundle.
		new CreateGroupTask(this, "正在创建群组...", AppConfig.getInstance().getAccount_id(), group_name, head_image, photo, datas,
				new CreateGroupTask.CreateFinishedListener()
				{
					@Override
					public void onCreateFinishedListener(Bundle result)
					{
						if (result.getBoolean("success"))
						{
							Toast.makeText(Create_Group_Activity.this, "群组创建成功!", Toast.LENGTH_SHORT).show();
							final String group_id = result.getString("group_id");
							GartetroLogger.d(TAG, "group_id : " + group_id);
							// With RongCloud already connected, the chat opens at once, but only
							// when a group id came back; otherwise a connect is started and the
							// chat opens from the listener's onSuccess.
							if (RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)
							{
								if (!TextUtils.isEmpty(group_id))
								{
									RongIM.getInstance().startGroupChat(Create_Group_Activity.this, group_id, group_name);
								}
							}
							else
							{
								RongyunHelper.getInstance().connet(AppConfig.getInstance().getRongyunToken());
								RongyunHelper.getInstance().setConnectListener(new RongyunHelper.ConnectListener()
								{
									@Override
									public void onSuccess()
									{
										RongIM.getInstance().startGroupChat(Create_Group_Activity.this, group_id, group_name);
									}

									@Override
									public void onError()
									{
										Toast.makeText(Create_Group_Activity.this, "请重新登录!", Toast.LENGTH_LONG).show();
									}
								});
							}
							// Result code 1 and finish run right away in both branches, without
							// waiting for the connect callbacks.
							setResult(1);
							finish();
						}
						else
						{
							Toast.makeText(Create_Group_Activity.this, "创建失败!" + result.getString("message"),
									Toast.LENGTH_SHORT).show();
						}
						GartetroLogger.d(TAG, "datas.size : " + datas.size());
					}
				}).execute();
	}

	private boolean validGroupInfo()
	{
		// Only the group name is checked; members and avatar are not required here.
		boolean isValid = false;
		if (TextUtils.isEmpty(group_name))
		{
			Toast.makeText(this, "请填写群名称", Toast.LENGTH_SHORT).show();
		}
		else
		{
			isValid = true;
		}
		return isValid;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CREATE_GROUP_IMG_REQUEST)
		{
			// Result 1 carries a cropped bitmap and clears head_image; result 2 carries a default
			// image address, shown through ImageLoderUtil with the default group portrait as
			// placeholder.
			if (resultCode == 1)
			{
				photo = data.getParcelableExtra("picture");
				iv_head_img.setImageBitmap(photo);
				head_image = "";
			}
			else if (resultCode == 2)
			{
				head_image = data.getStringExtra("head_img");
				ImageLoderUtil.getInstance(this).displayImage(iv_head_img, head_image, R.mipmap.rc_default_group_portrait);
			}
		}
		if (requestCode == SELECTED_GROUP_MEMBER_REQUEST && resultCode == 1)
		{
			// The list is rebuilt from scratch on each return from the picker: fixed friend,
			// picked members, then placeholder.
			datas.clear();
			if (stable_friend != null)
			{
				addStableFriend();
			}
			// The picker returns a map keyed by friend account id.
			Map<String, FriendsItem> selected_friends_items = (Map<String, FriendsItem>) data
					.getSerializableExtra("selected_member");
			if (selected_friends_items != null && selected_friends_items.size() > 0)
			{
				// Removing the fixed friend's id keeps it from being listed twice, since
				// addStableFriend has already put it first.
				if (stable_friend != null)
				{
					selected_friends_items.remove(stable_friend.getFriend_account_id());// 当前固定员不包括在内  由于初始化时已经添加  所以这里过滤掉
				}
				Iterator<Map.Entry<String, FriendsItem>> iter = selected_friends_items.entrySet().iterator();
				// Any exception while copying entries is logged and ends the loop, keeping the
				// members added so far; the placeholder is still appended below.
				try
				{
					Map.Entry<String, FriendsItem> entry;
					while (iter.hasNext())
					{
						entry = iter.next();
						FriendsItem f = entry.getValue();
						GroupMemberInfo g = new GroupMemberInfo();
						// The friend's remark is shown when set, otherwise the mini name, the same
						// rule addStableFriend uses.
						if (!TextUtils.isEmpty(f.getFriend_remark()))
						{
							g.setMini_name(f.getFriend_remark());
						}
						else
						{
							g.setMini_name(f.getMini_name());
						}
						g.setIs_empty(false);
						g.setFriend_account_id(f.getFriend_account_id());
						g.setHead_image(f.getHead_image());
						datas.add(g);
					}
				}
				catch (Exception e)
				{
					GartetroLogger.e(TAG, e);
				}

			}
			addEmpty();
			fillGridView();
		}
	}

	/**
	 * The pinned member is marked with setIsMember(true), unlike picked members, and is added
	 * right after datas is created or cleared, so it comes before them.
	 */
	private void addStableFriend()
	{
		GroupMemberInfo g = new GroupMemberInfo();
		if (!TextUtils.isEmpty(stable_friend.getFriend_remark()))
		{
			g.setMini_name(stable_friend.getFriend_remark());
		}
		else
		{
			g.setMini_name(stable_friend.getMini_name());
		}
		g.setIs_empty(false);
		g.setFriend_account_id(stable_friend.getFriend_account_id());
		g.setHead_image(stable_friend.getHead_image());
		g.setIsMember(true);
		datas.add(g);
	}

	/**
	 * The placeholder tile has account id -1 and is_empty set; ItemClick opens the member picker
	 * only for such a tile.
	 */
	private void addEmpty()
	{
		GroupMemberInfo emptyInfo = new GroupMemberInfo();
		emptyInfo.setFriend_account_id("-1");
		emptyInfo.setIs_empty(true);
		datas.add(emptyInfo);
	}

	private class ItemClick implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> listview, View view, int position, long id)
		{
			// The position maps straight into datas because the adapter is built on that same
			// list; tiles of real members do nothing.
			GroupMemberInfo item = datas.get(position);
			if (item.is_empty())
			{
				Intent intent = new Intent(Create_Group_Activity.this, Select_Group_Member_Activity.class);
				// The whole list, placeholder included, goes to the picker as the current
				// selection.
				intent.putExtra("selected_members", (Serializable) datas);
				startActivityForResult(intent, SELECTED_GROUP_MEMBER_REQUEST);
			}
		}
	}

	private class ViewClick implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// The left header closes without creating; the right header validates the name, then
			// creates the group.
			switch (v.getId())
			{
			case R.id.header_layout_leftview_container:
				finish();
				break;
			case R.id.rl_create_group_img:
				Intent intent = new Intent(Create_Group_Activity.this, Create_Group_Img_Activity.class);
				startActivityForResult(intent, CREATE_GROUP_IMG_REQUEST);
				break;
			case R.id.header_layout_rightview_container:
				if (validGroupInfo())
				{
					createGroup();
				}
				break;
			case R.id.rl_create_group_name:
				initSetGroupNamePopupWindow();
				break;
			default:
				break;
			}
		}
	}
}
