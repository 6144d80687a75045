/*
 * Base for the app's fragment activities. It strips the window title, routes volume keys to the
 * music stream, and ties each instance to a broadcast receiver that lives from onCreate to
 * onDestroy. The receiver finishes the activity on the exit action, calls the refreshStatus hook
 * on the status action, and opens Dialog_Activity with a message when the account is signed in
 * elsewhere. Subclasses set their content view, then call one of the initTopBar methods, which all
 * find the header by R.id.common_actionbar. They may also switch the four prebuilt tab fragments
 * with showReplaceFragment or showAddFragment.
 */
package com.gartetro.yxzj.view.base;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.widget.Toast;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.widget.HeaderLayout;
import com.gartetro.core.widget.HeaderLayout.HeaderStyle;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.view.activity.Dialog_Activity;
import com.gartetro.yxzj.view.activity.HomeActivity;
import com.gartetro.yxzj.view.fragment.chatmessage.Chat_Fragment;
import com.gartetro.yxzj.view.fragment.discovery.DiscoveryFragment;
import com.gartetro.yxzj.view.fragment.home.Home_Fragment;
import com.gartetro.yxzj.view.fragment.my.My_Fragment;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("ShowToast")
public abstract class BaseFragmentActivity extends FragmentActivity {
	/**
	 * Built per instance from the runtime class, so a Remark_Activity logs under
	 * "YouXinZhiJian_Log_Remark_Activity".
	 */
	protected final String TAG = "YouXinZhiJian_Log_" + this.getClass().getSimpleName();	
	protected HeaderLayout mHeaderLayout;
	protected static final String DISCOVERY_FRAGMENT = "DISCOVERY_FRAGMENT";
	protected static final String HOME_FRAGMENT = "HOME_FRAGMENT";
	protected static final String MY_FRAGMENT = "MY_FRAGMENT";
	protected static final String CHAT_FRAGMENT = "CHAT_FRAGMENT";
	protected static final String PROVIDER_MAIN_LIST_FRAGMENT = "PROVIDER_MAIN_LIST_FRAGMENT";
	protected static final String PROVIDER_MAP_FRAGMENT = "PROVIDER_MAP_FRAGMENT";

	/**
	 * Each activity instance holds its own map, so each key holds one fragment instance for that
	 * activity only. The PROVIDER_* names are never put here, and the show methods do
	 * nothing for them.
	 */
	protected Map<String, BaseFragment> fragmentMap = new HashMap<String, BaseFragment>();

	{
		// Runs on every construction, before onCreate, so each activity, including ones that never
		// show a tab, creates its own four fragments.
		fragmentMap.put(HOME_FRAGMENT, new Home_Fragment());
		fragmentMap.put(DISCOVERY_FRAGMENT, new DiscoveryFragment());
		fragmentMap.put(MY_FRAGMENT, new My_Fragment());
		fragmentMap.put(CHAT_FRAGMENT, new Chat_Fragment());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Title removal must be requested before content is added, which is why it precedes
		// super.onCreate and why subclasses set their layout afterwards.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		// Each instance registers its own receiver here and unregisters it in onDestroy, so one
		// exit broadcast finishes every live activity of this type.
		registBroadCast();
	}

	private void registBroadCast() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.gartetro.yxzj.exitapp");
		filter.addAction("com.gartetro.yxzj.refreshdata");
		filter.addAction("com.gartetro.yxzj.status");
		filter.addAction("com.gartetro.yxzj.KICKED_OFFLINE_BY_OTHER_CLIENT");
		registerReceiver(broadcastReceiver, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (broadcastReceiver != null) {
			unregisterReceiver(broadcastReceiver);
		}
	}

	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.gartetro.yxzj.exitapp")) {
				GartetroLogger.d(TAG, "收到退出广播...");
				finish();
			} else if (intent.getAction().equals("com.gartetro.yxzj.refreshdata")) {
				// refresh-data broadcasts are received but not acted on here
			} else if (intent.getAction().equals("com.gartetro.yxzj.status")) {
				// Dispatches to the overridable hook; the base version does nothing.
				refreshStatus();
			} else if(intent.getAction().equals("com.gartetro.yxzj.KICKED_OFFLINE_BY_OTHER_CLIENT")){
				GartetroLogger.d(TAG, "KICKED_OFFLINE_BY_OTHER_CLIENT....");
				showKickOffDialog();
			}
		}
	};
	
	/**
	 * Opens Dialog_Activity with the text passed under the "message" extra.
	 */
	protected void showReconnectDialog() {
		Intent intent = new Intent(this,Dialog_Activity.class);
		intent.putExtra("message", "即时聊天已断开，请重新登录应用!");
		startActivity(intent);
	}
	
	protected void showKickOffDialog() {
		Intent intent = new Intent(this,Dialog_Activity.class);
		intent.putExtra("message", "账号已在其它设备登录,请重新登录!");
		startActivity(intent);
	}
	
	/**
	 * These hooks are empty, and the base never calls initView or initData, so a subclass that
	 * overrides them calls them itself, as the remark screens do after setContentView.
	 */
	protected void initView() {
	};

	protected void initData() {
	};

	protected void refreshData(boolean event) {
	};

	protected void refreshStatus() {
	};

	/**
	 * An unknown name still commits an empty transaction. commitAllowingStateLoss lets this run
	 * after state is saved, but the change is then not kept if the activity is recreated.
	 */
	protected void showReplaceFragment(Integer containerId, String fragmentName) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if (fragmentMap.containsKey(fragmentName)) {
			ft.replace(containerId, fragmentMap.get(fragmentName));
		}
		ft.commitAllowingStateLoss();
	}

	/**
	 * Keeps fragments attached and toggles their visibility instead of replacing them. For
	 * example, with HOME and MY already added, a call for MY_FRAGMENT adds nothing, shows MY and
	 * hides HOME.
	 */
	protected void showAddFragment(Integer containerId, String fragmentName) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();

		// Tags are the map keys, so a fragment is added at most once per fragment manager.
		if (fm.findFragmentByTag(fragmentName) == null) {
			if (fragmentMap.containsKey(fragmentName)) {
				ft.add(containerId, fragmentMap.get(fragmentName), fragmentName);
			}
		}

		// A fragment added in this same transaction is not in getFragments until the commit runs,
		// so it skips the loop and appears visible by default while the others are hidden.
		if (fm.getFragments() != null && fm.getFragments().size() > 0) {
			for (Fragment f : fm.getFragments()) {
				if (f.getTag().equals(fragmentName)) {
					ft.show(f);
				} else {
					ft.hide(f);
				}
			}
		}
		ft.commitAllowingStateLoss();
	}

	public void goHome() {
		Intent intent = new Intent(this, HomeActivity.class);
		startActivity(intent);
	}

	/**
	 * Every header setup needs a layout containing R.id.common_actionbar, so it must follow
	 * setContentView; each call re-inits the header in its style.
	 */
	protected void initTopBarForOnlyTitle(String titleName) {
		mHeaderLayout = (HeaderLayout) findViewById(R.id.common_actionbar);
		mHeaderLayout.init(HeaderStyle.DEFAULT_TITLE);
		mHeaderLayout.setDefaultTitle(titleName);
	}

	/**
	 * Uses the default back drawable and a listener that finishes this activity.
	 */
	protected void initTopBarForLeft(String titleName) {
		mHeaderLayout = (HeaderLayout) findViewById(R.id.common_actionbar);
		mHeaderLayout.init(HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON);
		mHeaderLayout.setTitleAndLeftImageButton(titleName, R.drawable.base_action_bar_back_bg_selector,
				new OnLeftButtonClickListener());
	}

	protected void initTopBarForLeft(String titleName, int leftDrawableId, HeaderLayout.onLeftImageButtonClickListener leftclick) {
		mHeaderLayout = (HeaderLayout) findViewById(R.id.common_actionbar);
		mHeaderLayout.init(HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON);
		mHeaderLayout.setTitleAndLeftImageButton(titleName, leftDrawableId, leftclick);
	}

	protected void initTopBarForRight(String titleName, int rightDrawableId, HeaderLayout.onRightImageButtonClickListener rightclick) {
		mHeaderLayout = (HeaderLayout) findViewById(R.id.common_actionbar);
		mHeaderLayout.init(HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON);
		mHeaderLayout.setTitleAndRightImageButton(titleName, rightDrawableId, rightclick);
	}

	public void initTopBarForBoth(String titleName, int leftDrawableId, int rightDrawableId,
			HeaderLayout.onLeftImageButtonClickListener leftclick, HeaderLayout.onRightImageButtonClickListener rightClick) {
		mHeaderLayout = (HeaderLayout) findViewById(R.id.common_actionbar);
		mHeaderLayout.init(HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON);
		mHeaderLayout.setBothImageButton(titleName, leftDrawableId, rightDrawableId, leftclick, rightClick);
	}

	/**
	 * Like the five-argument form, but with the default back drawable and a left button that
	 * finishes the activity.
	 */
	public void initTopBarForBoth(String titleName, int rightDrawableId, HeaderLayout.onRightImageButtonClickListener rightClick) {
		mHeaderLayout = (HeaderLayout) findViewById(R.id.common_actionbar);
		mHeaderLayout.init(HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON);
		mHeaderLayout.setBothImageButton(titleName, R.drawable.base_action_bar_back_bg_selector, rightDrawableId,
				new OnLeftButtonClickListener(), rightClick);
	}

	/**
	 * Uses the default back drawable with the caller's own left listener.
	 */
	public void initTopBarForBoth(String titleName, int rightDrawableId, HeaderLayout.onLeftImageButtonClickListener leftClick,
			HeaderLayout.onRightImageButtonClickListener rightClick) {
		mHeaderLayout = (HeaderLayout) findViewById(R.id.common_actionbar);
		mHeaderLayout.init(HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON);
		mHeaderLayout.setBothImageButton(titleName, R.drawable.base_action_bar_back_bg_selector, rightDrawableId,
				leftClick, rightClick);
	}

	public void initTopBarForBoth(String titleName, String rightTitleText, int rightDrawableId,
			HeaderLayout.onRightImageButtonClickListener rightClick) {
		mHeaderLayout = (HeaderLayout) findViewById(R.id.common_actionbar);
		mHeaderLayout.init(HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON);
		mHeaderLayout.setBothImageButton(titleName, R.drawable.base_action_bar_back_bg_selector, rightTitleText,
				rightDrawableId, new OnLeftButtonClickListener(), rightClick);
	}
	
	public void initTopBarForBoth(String titleName, String rightTitleText, 
			HeaderLayout.onRightImageButtonClickListener rightClick) {
		mHeaderLayout = (HeaderLayout) findViewById(R.id.common_actionbar);
		mHeaderLayout.init(HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON);
		mHeaderLayout.setBothImageButton(titleName, R.drawable.base_action_bar_back_bg_selector, rightTitleText,
				new OnLeftButtonClickListener(), rightClick);
	}
	
	/**
	 * Needs mHeaderLayout from an earlier initTopBar call; before that it is null.
	 */
	public void initRightImageButtonText(String rightTitleText) {
		mHeaderLayout.setRightImageButtonText(rightTitleText);
	}

	private class OnLeftButtonClickListener implements HeaderLayout.onLeftImageButtonClickListener {
		@Override
		public void onClick() {
			finish();
		}
	}

	Toast mToast;
	

	/**
	 * Public no-argument overload, separate from refreshData(boolean); both are empty here.
	 */
	public void refreshData() {

	}
}
