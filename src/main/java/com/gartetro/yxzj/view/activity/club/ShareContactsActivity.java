/*
 * Lists the device's phone contacts, read from the contacts provider and sorted, and sends an SMS
 * invitation to the contact the user taps. getContact runs the query again each time the search
 * text changes, and fillListView swaps the result into the adapter or shows the no-data view. The
 * side bar jumps the list to the first row for a touched letter. When an activity_detail extra is
 * present, a background thread fetches a recommend code that decides the message text, and each
 * sent message also records a recommendation on another thread.
 */
package com.gartetro.yxzj.view.activity.club;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gartetro.core.util.AndroidUtil;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.ShareContactsAdapter;
import com.gartetro.yxzj.bean.ContactMember;
import com.gartetro.yxzj.bean.club.ActivityDetails;
import com.gartetro.yxzj.business.httpbusiness.ClubBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.Comparents;
import com.gartetro.yxzj.utils.MyPinYinHelper;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;
import com.gartetro.yxzj.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 通讯录分享页面
 */
public class ShareContactsActivity extends BaseFragmentActivity
{
	private LinearLayout ll_nodata,ll_search;
	private ListView data_list;
	
	private EditText et_search;
	
	private ShareContactsAdapter adapter;
	private List<ContactMember> datas;
	private SideBar sideBar;  
    private TextView dialog; 
    private ActivityDetails activity_detail;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_contacts);
		// May be null; getInviteCode and sendAddMessage then skip their ClubBusiness calls.
		activity_detail = (ActivityDetails) getIntent().getSerializableExtra("activity_detail");
		initTopBarForLeft("通讯录");
		initView();
		initData();
	}
	
	@Override
	protected void initView() {
		super.initView();
		ll_search = (LinearLayout) findViewById(R.id.ll_search);
		ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);//无数据
		ll_search.setOnClickListener(new ViewClick());
		
		sideBar = (SideBar)findViewById(R.id.sidebar);  
		dialog = (TextView)findViewById(R.id.dialog);  
        sideBar.setTextView(dialog);
		
		//设置右侧[A-Z]快速导航栏触摸监听  
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener()  
        {   
            @Override  
            public void onTouchingLetterChanged(String s)  
            {  
                //该字母首次出现的位置  
                if (adapter == null) return;
                // A result of -1 is ignored, leaving the list where it is.
                int position = adapter.getPositionForSection(s.charAt(0));  
                if(position != -1){  
                	data_list.setSelection(position);  
                }                 
            }  
        });
		data_list = (ListView) findViewById(R.id.data_list);
		
		data_list.setOnItemClickListener(new ItemClick());
		
		et_search = (EditText) findViewById(R.id.et_search);
		ll_search = (LinearLayout) findViewById(R.id.ll_search);
		ll_search.setOnClickListener(new ViewClick());
		
		et_search.addTextChangedListener(new TextWatcher()  
        {  
            public void beforeTextChanged(CharSequence s, int start,  
                    int count, int after)  
            {  
            }  
            public void onTextChanged(CharSequence s, int start, int before,  
                    int count)
            {  
            	
            }
            public void afterTextChanged(Editable s)  
            {  
            	// Each edit runs a fresh provider query filtered by the trimmed text, so emptying
            	// the box lists all contacts again.
            	datas = getContact(et_search.getText().toString().trim());
            	fillListView();
            }  
        }); 
	}
	
	@Override
	protected void initData() {
		super.initData();
		datas = getContact("");
		fillListView();
		getInviteCode();
	}
	
	/**
	 * Written by the background thread in getInviteCode and read on the UI thread when a contact
	 * is tapped. While it is empty, a tap sends the generic message.
	 */
	String recommend_code = "";
	private void getInviteCode(){
		if (activity_detail == null) return;
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// Runs on its own thread; the result is only stored in recommend_code and nothing
				// on screen is updated.
				Bundle bundle = ClubBusiness.getInstance().getRecommendCode( AppConfig.getInstance().getAccount_id(),activity_detail.getActivity_id());
				recommend_code = bundle.getString("recommend_code");
			}
		}).start();
	}
	
	/**
	 * 编辑状态切换软键盘
	 */
	private void showInputMethod()
	{
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
	/**
	 * 填充列表
	 */
	private void fillListView()
	{
		if (datas != null && datas.size() > 0)
		{
			if (adapter == null)
			{
				adapter = new ShareContactsAdapter(this, datas);
				data_list.setAdapter(adapter);
			} else
			{
				adapter.setDatas(datas);
				adapter.notifyDataSetChanged();
			}
			
			data_list.setVisibility(View.VISIBLE);
			ll_nodata.setVisibility(View.GONE);
		} else
		{
			setNoData();
		}
	}
	/**
	 * 显示无数据
	 */
	private void setNoData()
	{
		data_list.setVisibility(View.GONE);
		ll_nodata.setVisibility(View.VISIBLE);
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
			}
		}
	}
	/**
	 * 获取通讯录列表
	 */
	private List<ContactMember> getContact(String searchKey) {
		List<ContactMember> members = new ArrayList<ContactMember>();
		try {
			Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
			// Queries phone rows whose display name contains searchKey anywhere, ordered by
			// sort_key. A contact with several numbers therefore appears once per number.
			Cursor cursor = getContentResolver().query(
					uri,
					new String[] { "display_name", "sort_key",
							"contact_id", "data1" }, "display_name like ?",
					new String[] { "%" + searchKey + "%" }, "sort_key"); // 制定排序
			if (cursor.moveToFirst()) {
				do {
					ContactMember contact = new ContactMember();
					String contact_phone = cursor.getString(cursor
							.getColumnIndex("data1"));
					// Column 0 is display_name, from the projection above.
					String name = cursor.getString(0);
					int contact_id = cursor
							.getInt(cursor.getColumnIndex("contact_id"));
					contact.contact_name = name;
					contact.contact_phone = contact_phone;
					contact.contact_id = contact_id;
					// Stores the first letter that MyPinYinHelper returns for the name. A row
					// whose name is null is built but then not added.
					contact.setLitter(MyPinYinHelper.getFirstLetter(contact.contact_name));
					if (name != null) {
						members.add(contact);
					}
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		//排序  
        Collections.sort(members,new Comparents());
		return members;
	}
	
	  /**
     * 发送短信(指定联系人)
     */
	public void sendAddMessage(String phoneNum,String msg){
		// The message goes to AndroidUtil first. The recommendation is then recorded on a
		// background thread, and only when an activity is attached.
		AndroidUtil.sendMessage(ShareContactsActivity.this, phoneNum, msg);
				
		if(activity_detail != null){			
			new Thread(new Runnable() {
				@Override
				public void run() {
					ClubBusiness.getInstance().addRecommend(AppConfig.getInstance().getAccount_id(), activity_detail.getActivity_id());
				}
			}).start();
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
			// Clears every selection flag so only the tapped row shows as selected.
			for(ContactMember bean : datas){
				bean.setIsSelected(false);
			}
			datas.get(position).setIsSelected(true);
			adapter.setDatas(datas);
			adapter.notifyDataSetChanged();
			
			String content = "";
			// The invitation text with the activity name and code is used only once the background
			// fetch has stored a non-empty code.
			if(!TextUtils.isEmpty(recommend_code)){
				 content = "我参加了优信指尖APP举办的《"+activity_detail.getActivity_name()+"》活动,来和我一起参与吧!请输入我的手机号邀请码:"+recommend_code+",我们都可获得折扣";
			}else{
				content = "优信指尖新增俱乐部功能了,好玩赶紧参与吧!";
			}
			
			sendAddMessage(datas.get(position).getContact_phone(),content);
		}
	}
}
