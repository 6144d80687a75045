/*
 * Lists every comment on one club activity, with each comment's replies nested under it, and lets
 * the user post a new comment or reply to someone else's comment or reply. The activity id comes
 * from the launching intent and is used for both loading and saving. Comments load page by page:
 * pull-down clears the list and starts at page 1, and pull-up appends the next page. Tapping
 * another user's text stores the reply target in shared fields (positionIndex, reply_account_id,
 * group_id, byCommName), which the send button hands to saveComm. After a successful save, a new
 * top-level comment reloads the list, while a reply is inserted locally into its parent's reply
 * list.
 */
package com.gartetro.yxzj.view.activity.club;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartetro.core.util.PixelUtil;
import com.gartetro.core.widget.customimageview.RoundedImageView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.club.Comment;
import com.gartetro.yxzj.bean.club.Comment.Reply;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.ChatBusiness;
import com.gartetro.yxzj.business.httpbusiness.ClubBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.ImageLoderUtil;
import com.gartetro.yxzj.view.activity.mypeople.FriendDescActivity;
import com.gartetro.yxzj.view.activity.mypeople.FriendDescSayHiActivity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class AllInteractActivity extends BaseFragmentActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	TextView fason_tv;
	private PullToRefreshListView msg_listview;
	private LayoutInflater inflater;
	/**
	 * Parses the server's publish_time string; dateFormat below re-renders it as month, day, hour
	 * and minute for display.
	 */
	SimpleDateFormat dateStrFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
	private LinearLayout ll_nodata;
	/**
	 * line and lp are rebuilt for every row in getView and only used there, so these fields carry
	 * no state between rows.
	 */
	View line = null;
	LinearLayout.LayoutParams lp = null;
	private ArrayList<Comment> listdatas = new ArrayList<Comment>();
	EditText pinlun_et;
	/**
	 * -1 means the next send is a top-level comment; any other value is the listdatas index of the
	 * comment whose thread gets the reply. saveComm's result handler resets it to -1.
	 */
	int positionIndex = -1;
	String commName = "";
	/**
	 * Name of the person being replied to; it appears in the input hint and becomes
	 * reply_mini_name on the locally inserted reply.
	 */
	String byCommName = "";
	private String activity_id = "";
	private int page_number = 1; 
	private RelativeLayout comm_panel_rl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_interact);
		inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// activity_id is read once here and reused by both getCommList and saveComm.
		activity_id = getIntent().getStringExtra("activity_id");
		initTopBarForLeft("全部互动");
		initView();
		initData();
		((ScrollView) findViewById(R.id.scrollview))
				.fullScroll(ScrollView.FOCUS_DOWN);
	}

	@Override
	protected void initView() {
		super.initView();
		comm_panel_rl = (RelativeLayout) findViewById(R.id.comm_panel_rl);
		ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
		msg_listview = (PullToRefreshListView) findViewById(R.id.msg_listview);
		msg_listview.setOnRefreshListener(this);

		// The adapter field is set by its initializer when the activity object is constructed, so
		// it is already non-null when initView runs.
		msg_listview.setAdapter(adapter);

		pinlun_et = (EditText) findViewById(R.id.pinlun_et);
		fason_tv = (TextView) findViewById(R.id.fason_tv);

		fason_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String content = pinlun_et.getText().toString();
				if (!TextUtils.isEmpty(content)) {
					// In top-level mode the reply target fields are blanked so earlier reply state
					// is not sent with a new comment.
					if (positionIndex == -1) {
						reply_account_id = "";
						group_id = "";
					}
					// Stored in a field because saveComm's background step reads comment_content
					// rather than a parameter.
					comment_content = content;
					saveComm();
					// The input is cleared as soon as the save starts, before the server responds.
					pinlun_et.setText("");
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							pinlun_et.setHint("发个评价呗");
						}
					});
				} else {
					Toast.makeText(AllInteractActivity.this, "请输入评价内容!",
							Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		// Without a logged-in account id, no comments are requested and the list stays empty.
		if (!TextUtils.isEmpty(AppConfig.getInstance().getAccount_id()))
			getCommList();
	}

	/**
	 * 获取评论信息
	 */
	private void getCommList() {
		new BaseCustomDialogTask(AllInteractActivity.this, "") {
			@Override
			protected Bundle doInBackground(Integer... arg0) {
				return ClubBusiness.getInstance().getActivityCommentList(
						AppConfig.getInstance().getAccount_id(), activity_id, String.valueOf(page_number));
			}

			@Override
			protected void onPostExecute(Bundle result) {
				super.onPostExecute(result);
				// Called before checking the result so the refresh indicator stops even when the
				// request fails.
				msg_listview.onRefreshComplete();
				if (result != null && result.getBoolean("success")) {
					ArrayList<Comment> comments = (ArrayList<Comment>) result
							.getSerializable("comments");
					// An empty page past the first means the end was reached, so the page is
					// rolled back, e.g. an empty page 4 leaves page_number at 3 for the next
					// pull-up.
					if (comments.isEmpty() && page_number > 1) {
						page_number -= 1;
					}
					// Appends the page; pull-down and saveComm clear listdatas first when starting
					// from page 1.
					listdatas.addAll(comments);
					adapter.notifyDataSetChanged();
				} else {
					// On failure the pull-up increment is undone, and page 1 is never lowered.
					if (page_number > 1) {
						page_number -= 1;
					}
					if (result != null) {
						Toast.makeText(AllInteractActivity.this,
								result.getString("message"), Toast.LENGTH_LONG)
								.show();
					}
				}
			};
		}.execute();
	}

	/**
	 * Besides counting rows, getCount switches between the list and the no-data layout on each
	 * call. getItem returns the position, not a Comment.
	 */
	private BaseAdapter adapter = new BaseAdapter() {

		@Override
		public int getCount() {
			if (listdatas != null && listdatas.size() > 0) {
				ll_nodata.setVisibility(View.GONE);
				msg_listview.setVisibility(View.VISIBLE);
			} else {
				msg_listview.setVisibility(View.GONE);
				ll_nodata.setVisibility(View.VISIBLE);
			}
			return listdatas != null ? listdatas.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup arg2) {
			final Comment comment = listdatas.get(position);
			// A fresh row is inflated on every call instead of reusing the recycled view, because
			// replies and a divider are appended to the row with addView; a reused row would keep
			// its old children and grow each time.
			view = inflater.inflate(R.layout.item_activity_comm_desc, null);
			view.findViewById(R.id.iv_my_head).setOnClickListener(
					new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Tapping your own avatar does nothing; for anyone else, a friendship
							// check decides which profile screen opens.
							if(!AppConfig.getInstance().getAccount_id().equals(comment.getAccount_id())){
								new BaseCustomDialogTask(AllInteractActivity.this,
										"", false) {
									@Override
									protected Bundle doInBackground(
											Integer... arg0) {
										return ChatBusiness
												.getInstance()
												.getWhetherFriend(
														AppConfig
																.getInstance()
																.getAccount_id(),
														comment.getAccount_id());
									}
				
									@Override
									protected void onPostExecute(Bundle result) {
										super.onPostExecute(result);
										if (result != null
												&& result.getBoolean("success")) {
											// is_friend 1 opens the friend detail screen and 0
											// opens the say-hi screen with type "1007"; any other
											// value opens nothing.
											if (result.getInt("is_friend") == 1) {
												Intent intent = new Intent(
														AllInteractActivity.this,
														FriendDescActivity.class);
												intent.putExtra(
														"friend_account_id",
														comment.getAccount_id());
												startActivity(intent);
											} else if (result.getInt("is_friend") == 0) {
												Intent intent = new Intent(
														AllInteractActivity.this,
														FriendDescSayHiActivity.class);
												intent.putExtra(
														"friend_account_id",
														comment.getAccount_id());
												intent.putExtra("type", "1007");
												startActivity(intent);
											}
										} else if (result != null) {
											Toast.makeText(
													AllInteractActivity.this,
													result.getString("message"),
													Toast.LENGTH_LONG).show();
										}
									};
								}.execute();
							}
						}
					});
			view.setBackgroundColor(Color.WHITE);
			ImageLoderUtil.getInstance(AllInteractActivity.this)
					.displayImage(
							(RoundedImageView) view.findViewById(R.id.iv_my_head),
							comment.getHead_image(), R.mipmap.not_head);
			TextView user_name = (TextView) view.findViewById(R.id.user_name);
			user_name.setText(comment.getMini_name());
			TextView car_model = (TextView) view.findViewById(R.id.car_model);
			if (!TextUtils.isEmpty(comment.getDefault_vehicle_model())) {
				car_model.setText(comment.getDefault_vehicle_model());
			} else {
				car_model.setText("未添加爱车");
			}
			// If publish_time does not match the expected pattern, the exception is logged and the
			// time view keeps its layout text.
			try {
				TextView time = (TextView) view.findViewById(R.id.time);
				time.setText(dateFormat.format(dateStrFormat.parse(comment.getPublish_time())));
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			TextView comment_content = (TextView) view
					.findViewById(R.id.comment_content);
			comment_content.setText(comment.getComment_content());
			// Only other users' comments get the tap background and the reply action, so you
			// cannot reply to your own comment here.
			if (!AppConfig.getInstance().getAccount_id()
					.equals(comment.getAccount_id())) {
				comment_content
						.setBackgroundResource(R.drawable.item_bg_selector_car_friend);
				comment_content.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Captures the reply target for the send button; group_id is this
						// comment's id, which places the reply in this comment's thread.
						positionIndex = position;
						commName = AppConfig.getInstance().getMininame();
						byCommName = comment.getMini_name();
						reply_account_id = comment.getAccount_id();
						group_id = comment.getComment_id();
						pinlun_et.requestFocus();
						showPane();
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								pinlun_et.setHint(commName + "回复" + byCommName);
							}
						});
					}
				});
			}
			LinearLayout comm_ll = (LinearLayout) view
					.findViewById(R.id.comm_ll);
			// Replies are added to comm_ll in list order, so locally inserted replies at index 0
			// appear first.
			ArrayList<Reply> replyArray = comment.getReply_list();
			if (replyArray != null && replyArray.size() > 0) {
				for (int i = 0; i < replyArray.size(); i++) {
					final Reply reply = replyArray.get(i);
					View item_comm_view = inflater.inflate(R.layout.item_comm,
							null);
					TextView comm_name = (TextView) item_comm_view
							.findViewById(R.id.comm_name);
					comm_name.setText(reply.getMini_name());
					TextView comm_content = (TextView) item_comm_view
							.findViewById(R.id.comm_content);
					comm_content.setText(reply.getComment_content());
					// The reply-to label and name are shown only when the reply names someone it
					// answers.
					if (!TextUtils.isEmpty(reply.getReply_mini_name())) {
						item_comm_view.findViewById(R.id.huifu).setVisibility(
								View.VISIBLE);
						TextView reply_mini_name = (TextView) item_comm_view
								.findViewById(R.id.reply_mini_name);
						reply_mini_name.setText(reply.getReply_mini_name());
					}
					if (!AppConfig.getInstance().getAccount_id()
							.equals(reply.getAccount_id())) {
						item_comm_view.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								positionIndex = position;
								commName = AppConfig.getInstance().getMininame();
								byCommName = reply.getMini_name();
								reply_account_id = reply.getAccount_id();
								// Even when replying to a reply, group_id is the top-level
								// comment's id and positionIndex is that comment's row, so the new
								// reply joins the same thread.
								group_id = comment.getComment_id();

								pinlun_et.requestFocus();
								showPane();
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										pinlun_et.setHint(commName + "回复"
												+ byCommName);
									}
								});
							}
						});
					} else {
						// Your own replies get no click handler and a plain white background
						// instead of the tappable style.
						item_comm_view.findViewById(R.id.comm_ll)
								.setBackgroundColor(Color.WHITE);
					}
					comm_ll.addView(item_comm_view);
				}
			}
			// Adds a 1dp divider with 5dp top and bottom margins at the end of the row; the cast
			// below requires the row layout's root to be a LinearLayout.
			lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					PixelUtil.dp2px(1, AllInteractActivity.this));
			line = new View(AllInteractActivity.this);
			line.setBackgroundColor(0xFFEFEFEF);
			lp.topMargin = PixelUtil.dp2px(5, AllInteractActivity.this);
			lp.bottomMargin = PixelUtil.dp2px(5, AllInteractActivity.this);
			((LinearLayout) view).addView(line, lp);
			return view;
		}
	};
	/**
	 * These public fields pass the pending comment text and reply target from the click handlers
	 * to saveComm's background request.
	 */
	public String comment_content = "";
	public String reply_account_id = "";
	public String group_id = "";

	/**
	 * 上传评论
	 */
	public void saveComm() {
		new BaseCustomDialogTask(AllInteractActivity.this, "") {
			@Override
			protected Bundle doInBackground(Integer... arg0) {
				return ClubBusiness.getInstance().saveComm(
						AppConfig.getInstance().getAccount_id(), activity_id,
						comment_content, reply_account_id, group_id);
			}

			@Override
			protected void onPostExecute(Bundle result) {
				super.onPostExecute(result);
				if (result != null && result.getBoolean("success")) {
					// A new top-level comment refreshes from page 1 so the server's ordering and
					// ids are shown.
					if (positionIndex == -1) {
						page_number = 1;
						listdatas.clear();
						adapter.notifyDataSetChanged();
						getCommList();
					} else {
						// A reply is not reloaded from the server; a Reply built from local values
						// is added to the comment at positionIndex.
						Comment comment = listdatas.get(positionIndex);
						// Reply is an inner class of Comment, so it is created through an existing
						// Comment instance.
						Reply reply = comment.new Reply();
						reply.setAccount_id(AppConfig.getInstance()
								.getAccount_id());
						reply.setMini_name(AppConfig.getInstance()
								.getMininame());
						reply.setReply_mini_name(byCommName);
						reply.setComment_content(comment_content);
						ArrayList<Reply> array = comment.getReply_list();
						if (array != null) {
							// Inserted at the front so the new reply is drawn first in the thread.
							array.add(0, reply);
						} else {
							array = new ArrayList<Comment.Reply>();
							array.add(reply);
							comment.setReply_list(array);
						}
						adapter.notifyDataSetChanged();
					}
					// Sent after every successful save so other screens can refresh this
					// activity's details.
					sendBroadcast(new Intent(
							"com.gartetro.yxzjHUODONG_DETAILS"));
				} else if (result != null) {
					Toast.makeText(AllInteractActivity.this,
							result.getString("message"), Toast.LENGTH_LONG)
							.show();
				}
				// Reset whatever the outcome, so the next send is a top-level comment unless the
				// user taps another target.
				positionIndex = -1;
			};
		}.execute();
	}

	private void showPane() {
		// Called after the input requests focus so the keyboard targets it.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// This shows the soft keyboard for the comment input, keeping it open if already shown.
		imm.showSoftInput(pinlun_et, 0);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page_number = 1;
		listdatas.clear();
		// Notifying right after clearing empties the visible list and shows the no-data layout
		// before the new page arrives.
		adapter.notifyDataSetChanged();
		getCommList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// If this page turns out empty or fails, getCommList rolls the number back.
		page_number+=1;
		getCommList();
	}
}
