/*
 * Shows a pull-to-refresh list of circles, fetched page by page through GetCircleListTask and
 * filtered by a search name, a category id and a city id held in fields. Every fetch goes through
 * getDiscvKist. Its callback either replaces datas_circle or appends the next page, then calls
 * fillListView to switch between the list and the no-data view. The area and category buttons each
 * load their options into the shared datas list, set type and open one popup; the popup's
 * selection callback reads type to decide which filter to change before reloading page 1. Follow
 * and unfollow broadcasts reload page 1 through initData; the receiver is registered in onCreate
 * and unregistered in onDestroy.
 */
package com.gartetro.yxzj.view.activity.club;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.All_Moments_Adapter;
import com.gartetro.yxzj.bean.Goods_Category;
import com.gartetro.yxzj.bean.club.City_Bean;
import com.gartetro.yxzj.bean.club.Club_Circle_Bean;
import com.gartetro.yxzj.bean.club.Moments_Title_List_Bean;
import com.gartetro.yxzj.business.asyntask.club.GetCircleListTask;
import com.gartetro.yxzj.business.asyntask.club.GetCityListTask;
import com.gartetro.yxzj.business.asyntask.club.GetClubCategoryListTask;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;
import com.gartetro.yxzj.widget.AllMomentsPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部圈子与发现圈子界面
 */

public class MomentsActivity extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener2<ListView>
{
	
	private LinearLayout ll_moments_area,ll_moments_classify;//全部、发现圈子选择地区、分类
	private PullToRefreshListView lv;
	private All_Moments_Adapter adapter;
	private TextView tv_area,tv_classify;//发现圈子时替换类型
	private List<Club_Circle_Bean> datas_circle;
	
	private LinearLayout ll_nodata,ll_search;
	private EditText et_search;
	
	private AllMomentsPopupWindow popupWindow;
	
	private List<Goods_Category> datas_area;//分类数据
	/**
	 * Options shown in the popup, refilled in place by getArea and getClassify. The leading 全部
	 * entry has an empty id, which matches the starting value of category_id and city_id.
	 */
	private List<Moments_Title_List_Bean> datas = new ArrayList<Moments_Title_List_Bean>();
	private List<City_Bean> datas_city;//地区数据
	private Moments_Title_List_Bean title_list_bean = new Moments_Title_List_Bean();
	
	/**
	 * Raised before a pull-up fetch and lowered again if that fetch fails or returns nothing, so
	 * it matches the last page actually appended.
	 */
	private int page_number = 1;// 分页码.从1开始
	private boolean notData = false;//无更多数据

	/**
	 * The three filter fields are sent with every list request; each starts as an empty string.
	 */
	private String moments_name = "";
	private String category_id = "";
	private String city_id = "";
	/**
	 * 1001 means the popup holds cities and 1002 means categories. The selection callback reads
	 * this when an item is picked, so it must be set before the popup is shown.
	 */
	private String type = "1001";//显示弹出框的类型
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moments);
		initView();
		initData();
		
		registBroadCast();
	}
	private void registBroadCast() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.gartetro.yxzj.ACTION_FOLLOW_CIRCLE");
		intentFilter.addAction("com.gartetro.yxzj.ACTION_CANCLE_FOLLOW_CIRCLE");
		registerReceiver(mybroadcastReceiver, intentFilter);
	}
	
	@Override
	protected void initView() {
		super.initView();
		initTopBarForLeft("全部圈子");
		
		ll_moments_area = (LinearLayout) findViewById(R.id.ll_moments_area);
		ll_moments_classify = (LinearLayout) findViewById(R.id.ll_moments_classify);
		lv = (PullToRefreshListView) findViewById(R.id.lv);
		ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);//无数据
		
		tv_area = (TextView) findViewById(R.id.tv_area);
		tv_classify = (TextView) findViewById(R.id.tv_classify);
		
		ll_moments_area.setOnClickListener(new ViewClick());
		ll_moments_classify.setOnClickListener(new ViewClick());
		lv.setOnItemClickListener(new ItemClick());
		lv.setOnRefreshListener(this);
		
		et_search = (EditText) findViewById(R.id.et_search);
		ll_search = (LinearLayout) findViewById(R.id.ll_search);
		ll_search.setOnClickListener(new ViewClick());
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {	
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				// Handles both the keyboard's search action and a hardware Enter. Returning false
				// leaves the event unconsumed.
				if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null &&event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
				{
				    // An empty text leaves the page and the current search as they are. The category and
				    // city filters are kept, so the search runs inside them.
				    String name = et_search.getText().toString().trim();
					if (TextUtils.isEmpty(name))
					{
						Toast.makeText(MomentsActivity.this, "请输入您要搜索的圈子名称！",Toast.LENGTH_SHORT).show();
					} else
					{
						page_number = 1;
						moments_name = name;
						getDiscvKist(true);
					}
				}
				return false;
			}
		});
	}
	
	@Override
	protected void initData() {
		super.initData();
		// Only the remembered popup selection is reset. The name, category and city filters are
		// kept, so a reload triggered by a broadcast still uses the current search and filters.
		title_list_bean.setId("");
		page_number = 1;
		getDiscvKist(true);//获取全部圈子
	}
	
	/**
	 * 获取发现圈子列表
	 * 
	 * @param refresh
	 *            true 替换列表, false 追加下一页
	 */
	private void getDiscvKist(final boolean refresh)
	{
		// The filter values and page number are passed as they are at this moment, so changing the
		// fields later does not alter a request that has already started.
		new  GetCircleListTask(this, "正在获取圈子列表...",moments_name,category_id,city_id,page_number, new GetCircleListTask.GetCircleListFinishedListener()
		{
			@Override
			public void onGetCircleListFinishedListener(Bundle result)
			{
				if (result.getBoolean("success"))
				{
					// A refresh swaps in the returned list as is, so a null or empty result shows
					// the no-data view. An append skips a null or empty page, sets notData and
					// steps page_number back.
					if(!refresh){
						List<Club_Circle_Bean> tempList =(List<Club_Circle_Bean>) result.getSerializable("list");
						if (tempList == null || tempList.size()==0){
							notData = true;//无更多数据					
						}else{
							notData = false;
						}
						if(!notData){
							datas_circle.addAll(tempList);
						}else{
							page_number--;
						}
					} else {
						datas_circle = (List<Club_Circle_Bean>) result.getSerializable("list");
					}
				} else
				{
					Toast.makeText(MomentsActivity.this,result.getString("message"), Toast.LENGTH_SHORT).show();
					if (!refresh)
						page_number--;
				}
				fillListView();//刷新数据
			}
		}).execute();
	}
	
	/**
	 * 编辑状态切换软键盘
	 */
	private void showInputMethod()
	{
		// toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown, so a
		// repeated tap on the search bar can close it again.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
	
	/**
	 * 获取分类列表
	 */
	private void getClassify(){
		new GetClubCategoryListTask(this, "正在获取分类列表...",new GetClubCategoryListTask.GetClubCategoryFinishedListener(){

			@Override
			public void onGetClubCategoryFinishedListener(Bundle result)
			{
				if(result.getBoolean("success")){
					datas_area = (List<Goods_Category>) result.getSerializable("list");
					if(datas_area != null &&datas_area.size()!=0){
						
						// datas is never reassigned, so the popup built once in initPopupWindow
						// holds this same list object. Clearing and refilling it in place gives
						// the popup the new options.
						datas.clear();
						datas.add(new Moments_Title_List_Bean("","全部"));
						for(int i = 0;i<datas_area.size();i++){
							Moments_Title_List_Bean bean = new Moments_Title_List_Bean();
							bean.setId(datas_area.get(i).getCategory_id());
							bean.setName(datas_area.get(i).getCategory_name());
							datas.add(bean);
						}
						// Set before the popup opens, so a pick from this list updates category_id
						// rather than city_id.
						type = "1002";
						initPopupWindow();
					}
				}else{
					Toast.makeText(MomentsActivity.this,result.getString("message"), Toast.LENGTH_SHORT).show();
				}
			}}).execute();
	}
	
	/**
	 * 获取地区列表
	 */
	private void getArea(){
		new GetCityListTask(this,"正在获取城市列表...", new GetCityListTask.GetCityListFinishedListener(){

			@Override
			public void onGetCityListFinishedListener(Bundle result)
			{
				if(result.getBoolean("success")){
					datas_city = (List<City_Bean>) result.getSerializable("list");
					if(datas_city != null &&datas_city.size()!=0){
						
						datas.clear();
						datas.add(new Moments_Title_List_Bean("","全部"));
						for(int i = 0;i<datas_city.size();i++){
							Moments_Title_List_Bean bean = new Moments_Title_List_Bean();
							bean.setId(datas_city.get(i).getCity_id());
							bean.setName(datas_city.get(i).getCity_name());
							datas.add(bean);
						}
						// Set before the popup opens, so a pick from this list updates city_id.
						type = "1001";
						initPopupWindow();
					}
				}else{
					Toast.makeText(MomentsActivity.this,result.getString("message"), Toast.LENGTH_SHORT).show();
				}
			}}).execute();
	}
	
	
	
	private void initPopupWindow(){
		// The popup is created only on the first open. Its callback reads type at pick time, which
		// lets one instance serve both the area and the category lists.
		if(popupWindow == null){
			popupWindow = new AllMomentsPopupWindow(MomentsActivity.this, datas, new AllMomentsPopupWindow.Moment_SelecedListener(){

				@Override
				public void onMoment_Seleced(Moments_Title_List_Bean bean)
				{
					title_list_bean = bean;
					if("1002".equals(type)){
						category_id =  title_list_bean.getId();
						tv_classify.setText(bean.getName());
					}else{
						city_id =  title_list_bean.getId();
						tv_area.setText(bean.getName());
					}
					
					// Picking a filter drops any typed search name and reloads from page 1 with
					// the new category or city.
					page_number = 1;
					moments_name = "";
					
					getDiscvKist(true);
				}});
		}
		
		popupWindow.showAsDropDown(findViewById(R.id.ll_content));
	}
	
	/**
	 * 填充圈子列表
	 */
	private void fillListView()
	{
		if (datas_circle != null && datas_circle.size() > 0)
		{
			// The adapter is built from the first non-empty list. Later loads hand it the current
			// list and notify it of the change.
			if (adapter == null)
			{
				adapter = new All_Moments_Adapter(MomentsActivity.this, datas_circle);
				lv.setAdapter(adapter);
			} else
			{
				adapter.setDatas(datas_circle);
				adapter.notifyDataSetChanged();
			}
			lv.setVisibility(View.VISIBLE);
			ll_nodata.setVisibility(View.GONE);
		} else
		{
			setNoData();
		}
		// Reached on every path, so the pull indicator stops after success, empty data and failure
		// alike.
		lv.onRefreshComplete();
	}
	
	/**
	 * 显示无数据
	 */
	private void setNoData()
	{
		lv.setVisibility(View.GONE);
		ll_nodata.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		// A pull-down always restarts at page 1 and replaces the whole list.
		page_number = 1;
		boolean prepare = true;
		if (prepare)
			getDiscvKist(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		// Example: with pages 1 and 2 shown, this requests page 3. If page 3 is empty or fails,
		// the callback lowers page_number back to 2, so the next pull asks for page 3 again.
		page_number++;
		boolean prepare = true;
		if (prepare)
			getDiscvKist(false);
	}
	
	private class ViewClick implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.ll_search://搜索
				ll_search.setVisibility(View.GONE);
				et_search.setVisibility(View.VISIBLE);
				et_search.requestFocus();
				showInputMethod();
				break;
			case R.id.ll_moments_area://选择地区
				getArea();
				break;
				
			case R.id.ll_moments_classify://选择分类
				getClassify();
				break;
			}
		}
	}
	/**
	 * 列表监听器
	 */
	private class ItemClick implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			Intent intent = new Intent(MomentsActivity.this, Club_Circle_Detail_Activity.class);
			// The click position is one ahead of the datas_circle index, so position 1 opens the
			// first circle.
			intent.putExtra("circle_id", datas_circle.get(position-1).getCircle_id());
			startActivity(intent);
		}
	}
	
	private BroadcastReceiver mybroadcastReceiver = new BroadcastReceiver()
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Both follow and unfollow trigger the same full reload from page 1.
			if (intent.getAction().equals("com.gartetro.yxzj.ACTION_FOLLOW_CIRCLE"))
			{
				initData();	
			}else if(intent.getAction().equals("com.gartetro.yxzj.ACTION_CANCLE_FOLLOW_CIRCLE")){
				initData();	
			}
		}
	};
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mybroadcastReceiver);
	}
}
