/*
 * Car club home, with links to all circles, all activities and club messages, plus the list of
 * circles the user follows. On the first entry only, onCreate opens the recommended-circles page,
 * using a stored flag that it clears before launching. Each onResume calls initData, which fetches
 * the followed circles and the new-message count on a background task. onPostExecute then shows
 * the count badge and either refills the list through fillListView or shows the server's message
 * in a toast.
 */
package com.gartetro.yxzj.view.activity.club;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.jdk.AsyncTask;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Club_MyCareCircle_Adapter;
import com.gartetro.yxzj.bean.club.Club_Circle_Bean;
import com.gartetro.yxzj.business.httpbusiness.ClubBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.List;

/**
 * 车友会首页：进入全部圈子、全部活动、俱乐部消息，列出我关注的圈子。
 * 第一次进入时先打开推荐圈子页。
 */
public class Club_Activity extends BaseFragmentActivity {

	private TextView tv_club_message_count;
	private TextView tv_no_circle;
	private ListView lv_my_circles;
	private Club_MyCareCircle_Adapter adapter;
	/**
	 * Replaced on every successful fetch; the item click reads it by position, so it must be the
	 * same list the adapter shows.
	 */
	private List<Club_Circle_Bean> datas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.club_home_activity);
		initView();
		if (AppConfig.getInstance().getClubHouseFirststart()) {
			// The flag is cleared before the page starts, so the recommendation appears only on
			// the first entry.
			AppConfig.getInstance().setClubHouseFirststart(false);
			startActivity(new Intent(this, Club_Recommend_Circle_Activity.class));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 关注、取消关注、读消息都在其它页面完成，回到本页时重新获取
		initData();
	}

	@Override
	protected void initView() {
		initTopBarForLeft("车友会");
		tv_club_message_count = (TextView) findViewById(R.id.tv_club_message_count);
		tv_no_circle = (TextView) findViewById(R.id.tv_no_circle);
		lv_my_circles = (ListView) findViewById(R.id.lv_my_circles);
		ViewClick click = new ViewClick();
		findViewById(R.id.tv_club_circles).setOnClickListener(click);
		findViewById(R.id.tv_club_activitys).setOnClickListener(click);
		findViewById(R.id.ll_club_message).setOnClickListener(click);
		lv_my_circles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(Club_Activity.this, Club_Circle_Detail_Activity.class);
				intent.putExtra("circle_id", datas.get(position).getCircle_id());
				startActivity(intent);
			}
		});
	}

	@Override
	protected void initData() {
		// The account id is read once on the UI thread, and both background requests use that
		// value.
		final String account_id = AppConfig.getInstance().getAccount_id();
		new AsyncTask<Integer, Integer, Bundle>() {
			@Override
			protected Bundle doInBackground(Integer... params) throws Exception {
				// The follow-list Bundle is also the result; the count from a second request is
				// copied into it under "new_message_count".
				Bundle result = ClubBusiness.getInstance().getFollowCircleList(account_id);
				result.putInt("new_message_count", ClubBusiness.getInstance().getMessageCount(account_id).getInt("new_message_count"));
				return result;
			}

			@Override
			protected void onPostExecute(Bundle result) {
				super.onPostExecute(result);
				// getInt returns 0 when the key is absent, which hides the badge.
				int count = result.getInt("new_message_count");
				tv_club_message_count.setText(String.valueOf(count));
				tv_club_message_count.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
				// The badge is updated before the success check, so it still changes when the list
				// request failed.
				if (result.getBoolean("success")) {
					datas = (List<Club_Circle_Bean>) result.getSerializable("list");
					fillListView();
				} else {
					// A missing message becomes the text "null" through string concatenation.
					Toast.makeText(Club_Activity.this, "" + result.getString("message"), Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}

	private void fillListView() {
		// The adapter is created once; later loads give it the new list and notify it instead of
		// replacing it.
		if (adapter == null) {
			adapter = new Club_MyCareCircle_Adapter(this, datas);
			lv_my_circles.setAdapter(adapter);
		} else {
			adapter.setDatas(datas);
			adapter.notifyDataSetChanged();
		}
		// The "no circle" hint shows for both a null and an empty list.
		tv_no_circle.setVisibility(datas == null || datas.size() == 0 ? View.VISIBLE : View.GONE);
	}

	private class ViewClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_club_circles:
				startActivity(new Intent(Club_Activity.this, MomentsActivity.class));
				break;
			case R.id.tv_club_activitys:
				startActivity(new Intent(Club_Activity.this, All_Activitys_Activity.class));
				break;
			case R.id.ll_club_message:
				startActivity(new Intent(Club_Activity.this, MessageActivity.class));
				break;
			default:
				break;
			}
		}
	}
}
