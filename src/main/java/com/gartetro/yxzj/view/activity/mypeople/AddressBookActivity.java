/*
 * Reads the device's phone contacts, asks the server about them in pages of ten, and lists the
 * returned items beside an A–Z side index. getContact fills two parallel lists from the contacts
 * provider: one kept as the full source for name search, one holding the entries sent to the
 * server. getDiscvKist slices mobileTelephoneList by page_number, serializes the slice to compact
 * JSON for RequestMobileListTask, and either replaces or appends to datas before fillListView
 * redraws. Typing narrows mobileTelephoneList to the contacts whose name contains the text, and
 * clearing the box reloads every contact.
 */
package com.gartetro.yxzj.view.activity.mypeople;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.keertech.core.json.Json;
import com.keertech.core.json.JsonFormat;
import com.gartetro.core.util.AndroidUtil;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.AddressBookAdapter;
import com.gartetro.yxzj.bean.ContactMember;
import com.gartetro.yxzj.bean.friends.MobileTelephoneBean;
import com.gartetro.yxzj.bean.friends.RequestMobileItem;
import com.gartetro.yxzj.business.asyntask.friends.RequestMobileListTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.MyPinYinHelper;
import com.gartetro.yxzj.view.activity.BaseRecommendActivity;
import com.gartetro.yxzj.widget.SideBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录
 * 
 */
public class AddressBookActivity extends BaseRecommendActivity implements PullToRefreshBase.OnRefreshListener2<ListView>{

	private PullToRefreshListView lv;
	private SideBar sideBar;
	private TextView dialog;
	private AddressBookAdapter adapter;
	/**
	 * Every named contact read by getContact; searches always filter from this list, never from
	 * the current page source.
	 */
	private List<ContactMember> contactMembersList = new ArrayList<ContactMember>();
	/**
	 * Source for page slices; it holds either every contact or only the current search matches.
	 */
	private List<MobileTelephoneBean> mobileTelephoneList=new ArrayList<MobileTelephoneBean>();
	public static final int CONTACT_NUM_SIZE=10;	//每次获取的联系人个数
	/**
	 * Server items currently shown; replaced on refresh and extended on pull-up.
	 */
	private List<RequestMobileItem> datas;
	private EditText et_search;
	private LinearLayout ll_search,ll_nodata;		//搜索
	private RelativeLayout rl_my_friend;	//搜索的好友列表
	/**
	 * One-based page index; page n covers entries (n-1)*10 up to n*10.
	 */
	private Integer page_number=1;
	private String friend_name="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_book);
		initTopBarForLeft("添加好友");
		initView();
		initData();
	}

	@Override
	protected void initView() {
		super.initView();
		lv = (PullToRefreshListView) findViewById(R.id.lv);
		lv.setDividerDrawable(new ColorDrawable(getResources().getColor(R.color.gray_color)));
		lv.setOnRefreshListener(this);
		et_search = (EditText)findViewById(R.id.et_search);
		ll_search = (LinearLayout) findViewById(R.id.ll_search);
		ll_nodata= (LinearLayout)findViewById(R.id.ll_nodata);
		rl_my_friend= (RelativeLayout)findViewById(R.id.rl_my_friend);
		ll_search.setOnClickListener(new ViewClick());
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
				// The event is null for IME actions, so it is checked before reading its key code.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					page_number=1;
					friend_name = et_search.getText().toString().trim();
					if(TextUtils.isEmpty(friend_name)){
						Toast.makeText(AddressBookActivity.this, "请输入您要搜索的联系人姓名！", Toast.LENGTH_SHORT).show();
					}else{
						searchFriend();
					}
				}
				// Returning false leaves the editor's default handling of the action in place.
				return false;
			}
		});
		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Runs on every edit, so the search repeats per keystroke; emptying the box
				// re-reads all contacts through initData.
				friend_name = et_search.getText().toString().trim();
				page_number=1;
				if(friend_name.length() > 0){
					searchFriend();
				} else {
					initData();
				}
			}
		});
		
		sideBar = (SideBar) findViewById(R.id.sidebarview_main);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// The adapter maps the first letter to a list position, and -1 means no item has
				// that section.
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					lv.getRefreshableView().setSelection(position);
				}
			}
		});
	}
	
	//搜索好友
	private void searchFriend(){
		// With no contacts read there is nothing to match, so the empty panel is shown at once.
		if(contactMembersList == null || contactMembersList.size() == 0){
			setNoData();
			return;
		}
		mobileTelephoneList.clear();
		for(int i=0; i<contactMembersList.size(); i++){
			ContactMember bean = contactMembersList.get(i);
			// A plain substring match; for example, "张" matches both "张三" and "小张".
			if(bean.getContact_name().contains(friend_name)){
				MobileTelephoneBean mobileTelephoneBean = new MobileTelephoneBean();
				mobileTelephoneBean.contact_id= bean.contact_id;
				mobileTelephoneBean.friend_name= bean.contact_name;
				mobileTelephoneBean.mobile_telephone = bean.contact_phone;
				mobileTelephoneBean.friend_litter = bean.sortKey;
				mobileTelephoneList.add(mobileTelephoneBean);
			}
		}
		if(mobileTelephoneList==null||mobileTelephoneList.size()<=0){
			setNoData();
			return;
		}
		// Callers reset page_number to 1 first, so this asks for the first page of the matches.
		getDiscvKist(true);
	}

	@Override
	protected void initData() {
		super.initData();
		// Contacts are read on the main thread before the first page request goes out.
		getContact();
		getDiscvKist(true);
	}
	
	/**
	 * 弹出键盘
	 */
	private void showInputMethod() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				// Request code 1 reloads the current page; refresh replaces datas rather than
				// appending.
				getDiscvKist(true);
				break;
			default:
				break;
			}
		}
	}
	
	private void fillListView() {
		// The spinner is still stopped below even when the empty panel is shown.
		if(datas == null || datas.size() <= 0){
			setNoData();
		}else{
			// The adapter is created once and reused with new data afterwards.
			if(adapter == null){
				adapter=new AddressBookAdapter(this,datas);
				lv.setAdapter(adapter);
			}else{
				adapter.setDatas(datas);
				adapter.notifyDataSetChanged();
			}
			rl_my_friend.setVisibility(View.VISIBLE);
			ll_nodata.setVisibility(View.GONE);
		}
		// Called on every path so the pull indicator never stays active.
		lv.onRefreshComplete();
	}
	
	private void setNoData(){
		rl_my_friend.setVisibility(View.GONE);
		ll_nodata.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 下拉刷新
		page_number=1;
		// Pull-down restarts from the first page and replaces the list.
		getDiscvKist(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 上拉刷新
		page_number++;
		// Pull-up moves to the next page and appends; a failed request rolls the page back.
		getDiscvKist(false);
	}
	
	private void getDiscvKist(boolean refresh){
		// For example, page 3 gives start 20; with 25 entries, end is min(25, 30) = 25, so entries
		// 20 to 24 are sent.
		int start = (page_number-1)*CONTACT_NUM_SIZE;
		// Past the end of the list, a half-second delay followed by fillListView with unchanged
		// data ends the pull-up without a request.
		if(start>mobileTelephoneList.size()){
			new AsyncTask<Integer, Integer, Bundle>() {

				@Override
				protected Bundle doInBackground(Integer... params) {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					return null;
				}

				@Override
				protected void onPostExecute(Bundle bundle) {
					super.onPostExecute(bundle);
					fillListView();
				}
			}.execute();
			return;
		}
		int end = mobileTelephoneList.size()>page_number*CONTACT_NUM_SIZE?page_number*CONTACT_NUM_SIZE:mobileTelephoneList.size();
		String jsonStr = Json.toJson(mobileTelephoneList.subList(start, end), JsonFormat.compact());
		// 获取通话录信息
		new RequestMobileListTask(this, "正在获取通讯录列表...", false, AppConfig.getInstance().getAccount_id(), jsonStr, new RequestMobileListTask.onRequestMobileListFinishedListener() {
			@Override
			public void onRequestMobileListFinished(Bundle result) {
				if (result.getBoolean("success")) {
					// Pull-up appends the new page and every other call replaces the list.
					if(!refresh){
						List<RequestMobileItem> tempList = (List<RequestMobileItem>) result.getSerializable("list");
						datas.addAll(tempList);
					}else{
						datas = (List<RequestMobileItem>) result.getSerializable("list");
					}
				} else if (!refresh && page_number > 1) {
					page_number--;
				}
				fillListView();
			}
		}).execute();
	}
	
	private void getContact() {
		contactMembersList.clear();
		mobileTelephoneList.clear();
        Cursor cursor = null;
        try {
            //1.获取内容解析者
            ContentResolver resolver = getContentResolver();
            //2.生成查询地址
            Uri raw_uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
            //3.查询:
            cursor = resolver.query(raw_uri, new String[] {
					ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, //名字
					ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY,//排序键
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID, //联系人ID
					ContactsContract.CommonDataKinds.Phone.NUMBER //手机号码
			}, null, null, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);
            String contact_phone="";
            String contact_name="";
            String sortKey="";
            int contact_id=0;
            if(cursor.moveToFirst()){
                do{
                	ContactMember contact = new ContactMember();
					MobileTelephoneBean mobileTelephoneBean = new MobileTelephoneBean();
					contact_phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));//手机号码
                    // Column 0 is DISPLAY_NAME because of the projection order above.
                    contact_name = cursor.getString(0);//名字
                    // The pinyin's first letter becomes the section letter for the side index.
                    sortKey = getSortKey(MyPinYinHelper.getPinYin(contact_name));
                    contact_id =cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));//联系人ID
                    contact.contact_name = contact_name;
                    contact.contact_phone = contact_phone;
                    contact.sortKey = sortKey;
                    contact.contact_id = contact_id;
                    mobileTelephoneBean.friend_name = contact_name;
                    mobileTelephoneBean.mobile_telephone = contact_phone;
                    mobileTelephoneBean.friend_litter  = sortKey;
                    mobileTelephoneBean.contact_id  = contact_id;
                    // Nameless rows are dropped from both lists, so the lists stay aligned.
                    if(contact_name !=null){
                    	contactMembersList.add(contact);
                    	mobileTelephoneList.add(mobileTelephoneBean);
                    }
                }while(cursor.moveToNext());
            }
        } catch (Exception e) {
            // Any failure keeps the rows read so far and leaves the screen to show whatever they
            // produce.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    
    /**
     * Upper-cases the first character; for example, "zhang" gives "Z", while a digit or symbol
     * gives "#".
     */
    private static String getSortKey(String sortKeyString) {
		String key = sortKeyString.substring(0, 1).toUpperCase();
		if (key.matches("[A-Z]")) {
			return key;
		}
		return "#";
	}
	
    public void sendAddMessage(String phoneNum, String msg) {
		// The inherited share link is appended to the message body before sending.
		AndroidUtil.sendMessage(this, phoneNum, msg + SHARE_URL);
	}
    
    private class ViewClick implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 查询按钮
			case R.id.ll_search:
				// The search button is swapped for the edit box, which takes focus before the
				// keyboard is shown.
				ll_search.setVisibility(View.GONE);
				et_search.setVisibility(View.VISIBLE);
				et_search.requestFocus();
				showInputMethod();
				break;
			default:
				break;
			}
		}
	}

}
