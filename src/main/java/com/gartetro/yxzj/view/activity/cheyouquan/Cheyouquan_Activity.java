/*
 * Shows a paged, pull-to-refresh list of car-friend posts and lets the user post, refresh and
 * change their background image. GetCarInterTask fills the shared datas list, and the adapter
 * renders it. Pull-down resets to page 1 and clears the list first, while pull-up moves to the
 * next page and appends to it. A receiver registered in onCreate and unregistered in onDestroy
 * reloads from page 1 when a post is added or deleted. onActivityResult resolves the image chosen
 * through the adapter's dialog and uploads it on a dialog task.
 */
package com.gartetro.yxzj.view.activity.cheyouquan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartetro.core.widget.HeaderLayout;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.DrivingFrendExchangeAdapter;
import com.gartetro.yxzj.application.YouXinZhiJianApplication;
import com.gartetro.yxzj.bean.CarInter;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.asyntask.discover.GetCarInterTask;
import com.gartetro.yxzj.business.httpbusiness.DiscoverBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.ImageLoderUtil;
import com.gartetro.yxzj.view.activity.discovery.Add_Remark_Activity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 车友圈：好友动态列表（头部是我的昵称、头像、背景和新消息数），右上角发布动态，点背景更换背景图片
 */
public class Cheyouquan_Activity extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

	private PullToRefreshListView lv;
	private DrivingFrendExchangeAdapter adapter;
	/**
	 * The adapter gets this same list instance, so it is only mutated in place (addAll, clear) and
	 * never reassigned; otherwise the adapter would keep rendering the old list.
	 */
	private List<CarInter> datas = new ArrayList<CarInter>();
	/**
	 * One-based page requested by the next load; pull-up increments it before loading and a failed
	 * load rolls it back.
	 */
	private int page_number = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cheyouquan_actiity);
		initView();
		initData();
		// 发布动态、分享活动到车友圈、删除动态后刷新
		IntentFilter filter = new IntentFilter("addremark_success");
		filter.addAction("delete_comment");
		registerReceiver(receiver, filter);
	}
	
	@Override
	protected void initView() {
		// The right button opens the compose screen; the list refreshes afterwards through the
		// "addremark_success" broadcast rather than a result callback.
		initTopBarForBoth("车友圈", R.mipmap.add_photo, new HeaderLayout.onRightImageButtonClickListener() {
			@Override
			public void onClick() {
				startActivity(new Intent(Cheyouquan_Activity.this, Add_Remark_Activity.class));
			}
		});
		lv = (PullToRefreshListView) findViewById(R.id.lv);
		lv.setOnRefreshListener(this);
		adapter = new DrivingFrendExchangeAdapter(this, datas, lv.getRefreshableView());
		lv.setAdapter(adapter);
	}

	@Override
	protected void initData() {
		// Each call requests the current page_number for the logged-in account and appends the
		// result, so callers set the page and clear the list beforehand as needed.
		new GetCarInterTask(this, "", AppConfig.getInstance().getAccount_id(), page_number, new GetCarInterTask.onGetCarInterFinishedListener() {
			@Override
			public void onGetCarInterFinished(Bundle result) {
				if (result.getBoolean("success")) {
					datas.addAll((List<CarInter>) result.getSerializable("list"));
					adapter.notifyDataSetChanged();
				} else {
					// Undoes the pull-up increment, e.g. a failed load of page 3 sets it back to 2
					// so the next pull-up asks for page 3 again; the guard keeps it at least 1.
					if (page_number > 1) {
						page_number--;
					}
					Toast.makeText(Cheyouquan_Activity.this, "" + result.getString("message"), Toast.LENGTH_SHORT).show();
				}
				// Reached on both success and failure so the refresh indicator always stops.
				lv.onRefreshComplete();
			}
		}).execute();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page_number = 1;
		// Clearing before the request makes page 1 replace the old rows instead of being appended
		// after them.
		datas.clear();
		initData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		page_number++;
		initData();
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Both registered actions trigger the same full reload from page 1.
			onPullDownToRefresh(lv);
		}
	};

	/**
	 * 更换背景图片：适配器以1（拍照，存入YouXinZhiJianApplication.person_bg_iv_file）或2（相册）启动
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		// Only a successful pick closes the adapter's picker dialog; a cancelled pick leaves it
		// open.
		adapter.dialog.dismiss();
		// Request code 1 (camera) reads the image from the application-wide file, and any request
		// code other than 2 takes this path too.
		File file = YouXinZhiJianApplication.person_bg_iv_file;
		if (requestCode == 2) {
			Cursor cursor = getContentResolver().query(data.getData(), new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			// For the gallery (code 2), the picked URI's MediaStore DATA column gives the file
			// path; an empty cursor or a null path yields a null file.
			file = cursor != null && cursor.moveToFirst() && cursor.getString(0) != null ? new File(cursor.getString(0)) : null;
			if (cursor != null) {
				cursor.close();
			}
		}
		// The anonymous task below can only capture a final local, hence this copy.
		final File imageFile = file;
		new BaseCustomDialogTask(this, "正在上传...") {
			@Override
			protected Bundle doInBackground(Integer... params) {
				return DiscoverBusiness.getInstance().saveBackgroundImage(AppConfig.getInstance().getAccount_id(), imageFile);
			}

			@Override
			protected void onPostExecute(Bundle bundle) {
				super.onPostExecute(bundle);
				if (bundle.getBoolean("success")) {
					// On success the server's returned image address is loaded into the
					// application-wide background view, with bg_b_b as the placeholder.
					ImageLoderUtil.getInstance(Cheyouquan_Activity.this).displayImage(YouXinZhiJianApplication.person_bg_iv, bundle.getString("message_background_image"), R.mipmap.bg_b_b);
				} else {
					Toast.makeText(Cheyouquan_Activity.this, "" + bundle.getString("message"), Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

}
