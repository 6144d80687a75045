/*
 * Shows a city picker. A header holding the located city, a search box and a grid of hot cities
 * sits above a list of all cities from YouXinZhiJianService.city_list, with a letter side bar for
 * jumping. Each choice sends the com.gartetro.yxzj.UPDATE_CITY broadcast with a cityName extra,
 * stores the name in the static YouXinZhiJianService.city_name and finishes the activity; the
 * located-city row skips the store when no location is known. Hot cities come from a background
 * task and the located city from a CityCodeTask callback. Both fill views built in initView, so
 * initView must run before initData.
 */
package com.gartetro.yxzj.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.util.PixelUtil;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.AllCityAdapter;
import com.gartetro.yxzj.bean.City;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.AppBusiness;
import com.gartetro.yxzj.service.YouXinZhiJianService;
import com.gartetro.yxzj.view.activity.ygw.CityCodeTask;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;
import com.gartetro.yxzj.widget.SideBar;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 选择城市
 */

public class CityActivity extends BaseFragmentActivity {
	private LayoutInflater inflater = null;
	private GridView gridview_city;
	/**
	 * Each entry is one row of the hot-city response; only index 0, the display name, is read.
	 */
	private ArrayList<Object[]> hotCityDatas = new ArrayList<Object[]>();
	private ListView data_list;
	AllCityAdapter allCityAdapter = null;
	/**
	 * The same list object as YouXinZhiJianService.city_list, not a copy; list positions are
	 * offset by one because the header view sits at position 0.
	 */
	List<City> city_list = null;
	private LinearLayout ll_search;
	private EditText et_search;
	
	private TextView dialog;
    private SideBar sideBar;
    private TextView dingwei_city;
    /**
     * Name from the location callback; it stays null until the callback reports a non-empty city.
     */
    String dingweiCity = null;
    LinearLayout dingwei_ll,not_dingwei_ll;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city);
		// The inflater must be ready before initView, which inflates the header with it; initData
		// then relies on data_list and the grid set up there.
		inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
		
		initTopBarForLeft("请选择城市");
		
		
		initView();
		initData();
	}
	@Override
	protected void initView() {
		super.initView();
		View headView = inflater.inflate(R.layout.item_city_head, null);
		dingwei_ll = (LinearLayout) headView.findViewById(R.id.dingwei_ll);
		not_dingwei_ll = (LinearLayout) headView.findViewById(R.id.not_dingwei_ll);
		not_dingwei_ll.setOnClickListener(new ViewClick());
		
		ll_search = (LinearLayout) headView.findViewById(R.id.ll_search);
		et_search = (EditText) headView.findViewById(R.id.et_search);
		ll_search.setOnClickListener(new ViewClick());
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// By operator precedence this reads: search action, or a non-null Enter key-down
				// event; the null check matters because IME actions can arrive without a key
				// event.
				if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					String member_key = et_search.getText().toString().trim();
                    if (!TextUtils.isEmpty(member_key)) {
                            // toggleSoftInput flips the keyboard state, so here it normally hides
                            // the keyboard that was open for typing.
                            showInputMethod();
                            // Selects the first city whose name contains the text, using i + 1 to
                            // skip the header row; with no match the list stays where it is, and
                            // true is returned in every case so the action is consumed.
                            for (int i = 0; i < city_list.size(); i++) {
                                if (city_list.get(i).getCity_name().contains(member_key)) {
                                    data_list.setSelection(i + 1);
                                    return true;
                                }
                            }
                    }else{
                    	Toast.makeText(CityActivity.this, "请输入您要搜索的城市！", Toast.LENGTH_SHORT).show();
                    }
				}
				return true;
			}
		});
		
		dingwei_city = (TextView) headView.findViewById(R.id.dingwei_city);
		gridview_city = (GridView) headView.findViewById(R.id.gridview_city);
		gridview_city.setAdapter(adapter);
		gridview_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Index 0 of the hot-city entry is the name; city_name is stored before the
				// broadcast goes out.
				Object[] hotCity = hotCityDatas.get(position);
				Intent updateCity = new Intent("com.gartetro.yxzj.UPDATE_CITY");
				updateCity.putExtra("cityName", hotCity[0].toString());
				YouXinZhiJianService.city_name = hotCity[0].toString();
				sendBroadcast(updateCity);
				finish();
			}
		});
		
		headView.findViewById(R.id.dingwei_ll).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent updateCity = new Intent("com.gartetro.yxzj.UPDATE_CITY");
				// With no located city, the broadcast repeats the currently stored city and
				// city_name is left unchanged.
				if(!TextUtils.isEmpty(dingweiCity)){
					updateCity.putExtra("cityName", dingweiCity);
					YouXinZhiJianService.city_name = dingweiCity;
				}else{
					updateCity.putExtra("cityName", YouXinZhiJianService.city_name);
					
				}
				sendBroadcast(updateCity);
				finish();
			}
		});
		
		data_list = (ListView) findViewById(R.id.data_list);
		data_list.setVisibility(View.VISIBLE);
		// The header is added before initData sets the adapter, an order that older list views
		// require.
		data_list.addHeaderView(headView);
		
		sideBar = (SideBar) findViewById(R.id.sidrbar); 
		// The side bar is forced to 30dp wide, full height, right-aligned and 60dp below the top.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(PixelUtil.dp2px(30, this), FrameLayout.LayoutParams.MATCH_PARENT);
		params.topMargin = PixelUtil.dp2px(60, this);
		params.gravity = Gravity.RIGHT;
		sideBar.setLayoutParams(params);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// The letter is mapped through the adapter's section lookup; -1 means no position
				// was found and the list does not move.
				int position = allCityAdapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					data_list.setSelection(position);
 				}
			}
		});
	}
	
	@Override
	protected void initData() {
		super.initData();
		// Starts the asynchronous hot-city load first; the grid stays empty until it returns.
		getHotCity();
		city_list = YouXinZhiJianService.city_list;
		getAddress();
		
		allCityAdapter = new AllCityAdapter(city_list,inflater);
		data_list.setAdapter(allCityAdapter);
		data_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				GartetroLogger.d(TAG, "id : " + id);
				// Position 0 is the header view, so real cities start at 1 and index city_list at
				// position - 1.
				if(position == 0){
					return;
				}
				Intent updateCity = new Intent("com.gartetro.yxzj.UPDATE_CITY");
				updateCity.putExtra("cityName", city_list.get(position-1).getCity_name());
				sendBroadcast(updateCity);
				YouXinZhiJianService.city_name = city_list.get(position-1).getCity_name();
				finish();
			}
		});
	}
	
	private void getAddress(){
		// The task is only constructed here; its callback receives the result, where objects[1] is
		// the city name. A non-empty name shows the located row, otherwise the retry row appears,
		// whose click calls getAddress again.
		new CityCodeTask(CityActivity.this) {
			
			@Override
			public void callback(Object[] objects) {
				if(null != objects && !TextUtils.isEmpty(objects[1].toString())){
					dingweiCity = objects[1].toString();
					dingwei_city.setText(dingweiCity);
					dingwei_ll.setVisibility(View.VISIBLE);
					not_dingwei_ll.setVisibility(View.GONE);
				}else{
					dingwei_ll.setVisibility(View.GONE);
					not_dingwei_ll.setVisibility(View.VISIBLE);
				}
			}
		};
	}
	
	 public void getHotCity(){
			new BaseCustomDialogTask(CityActivity.this,"",false) {
				@Override
				protected Bundle doInBackground(Integer... params) {
					return AppBusiness.getInstance().getHotCity();
				}
				
				@SuppressWarnings("unchecked")
				@Override
				protected void onPostExecute(Bundle bundle) {
					super.onPostExecute(bundle);
					// Expects a boolean success flag and a serializable list under hotCitys; any
					// other response leaves the grid empty.
					if(null != bundle && bundle.getBoolean("success")){
						ArrayList<Object[]> hotCitys = (ArrayList<Object[]>) bundle.getSerializable("hotCitys");
						if(null != hotCitys && hotCitys.size() >0){
							// Results are appended, so a second load would duplicate entries;
							// initData calls this once.
							hotCityDatas.addAll(hotCitys);
							if(hotCityDatas.size() >0){
								// 每行4个城市，按行数计算网格高度
								LinearLayout.LayoutParams layoutParams;
								// Rows are 30dp tall with 10dp gaps: 8 cities make 2 rows, 2*30 +
								// 1*10 = 70dp; 10 cities round up to 3 rows, 3*30 + 2*10 = 110dp.
								if(hotCityDatas.size() % 4 ==0){
									layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
								    		PixelUtil.dp2px(30, CityActivity.this)*(hotCityDatas.size() / 4)+PixelUtil.dp2px(10, CityActivity.this)*(hotCityDatas.size() / 4 -1));
								}else{
									layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
								    		PixelUtil.dp2px(30, CityActivity.this)*(hotCityDatas.size() / 4 + 1)+PixelUtil.dp2px(10, CityActivity.this)*(hotCityDatas.size() / 4 +1 -1));
								}
							    layoutParams.rightMargin = PixelUtil.dp2px(30, CityActivity.this);
						        gridview_city.setLayoutParams(layoutParams);
							}
							adapter.notifyDataSetChanged();
						}
						
					}
				}
			}.execute();
		}
	 
	 /**
	  * Created during field initialisation, so it already exists when initView attaches it to the
	  * grid. getView inflates a new cell on every call and ignores convertView, and getItem
	  * returns the position rather than the entry.
	  */
	 private BaseAdapter adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return hotCityDatas.size();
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
			public View getView(int position, View convertView, ViewGroup parent) {
				convertView = inflater.inflate(R.layout.item_activity_city_gridview, null);
				TextView hotCity = (TextView) convertView.findViewById(R.id.hotcity_tv);
				Object[] hotCityData = hotCityDatas.get(position);
				hotCity.setText(hotCityData[0]+"");
				return convertView;
			}
		};
		
	 /**
	  * Shared by the search placeholder and the no-location row; clicks from any other id are
	  * ignored.
	  */
	 private class ViewClick implements View.OnClickListener{
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.ll_search:
					// Swaps the placeholder for the real text field, focuses it and opens the
					// keyboard.
					ll_search.setVisibility(View.GONE);
					et_search.setVisibility(View.VISIBLE);
					et_search.requestFocus();
					showInputMethod();
					break;
				case R.id.not_dingwei_ll:
					getAddress();
					break;
				}
			}
		}
		
		/**
		 * Toggles rather than shows, so the same call opens a hidden keyboard and closes a visible
		 * one.
		 */
		private void showInputMethod() {
		    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		    imm .toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
		}
}
