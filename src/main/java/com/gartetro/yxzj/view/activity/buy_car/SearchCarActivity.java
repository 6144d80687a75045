/*
 * Search screen for cars. Tapping the search row swaps it for the text field and opens the soft
 * keyboard. Pressing search or Enter sends the trimmed text as "car_key" to CarListActivity. The
 * back icon closes the screen and the find-car row opens FindCarActivity.
 */
package com.gartetro.yxzj.view.activity.buy_car;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

/**
 * 搜索车辆界面
 */
public class SearchCarActivity extends BaseFragmentActivity
{
	private ImageView iv_back;
	private LinearLayout ll_find_car;
	private EditText et_search;
	private LinearLayout ll_search;
	/**
	 * Holds the last submitted query. It is written only by the editor listener, so text such as "
	 * abc " is stored as "abc", and empty input is sent as "".
	 */
	private String car_key = "";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_car);
    	initView();
		initView();
	}

	@Override
	protected void initView()
	{
		super.initView();
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(new ViewClick());
		ll_find_car = (LinearLayout) findViewById(R.id.ll_find_car);
		ll_find_car.setOnClickListener(new ViewClick());
		et_search = (EditText) findViewById(R.id.et_search);
		ll_search = (LinearLayout) findViewById(R.id.ll_search);
		ll_search.setOnClickListener(new ViewClick());
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				// IME actions may arrive with a null event, so the null check comes first. For the
				// Enter key only ACTION_DOWN starts the list, so the matching key-up does not open
				// a second one.
				if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN))
				{
					car_key = et_search.getText().toString().trim();

					Intent intent = new Intent(SearchCarActivity.this, CarListActivity.class);
					intent.putExtra("car_key", car_key);
					startActivity(intent);
					// Returning true consumes the action so the editor skips its default handling;
					// any other action returns false and is left to the system.
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * 打开软键盘
	 */
	private void showInputMethod()
	{
		InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput shows the keyboard when it is hidden and hides it when shown. It runs
		// after requestFocus so the keyboard targets et_search.
		m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 控件点击时间监听
	 */
	private class ViewClick implements OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			Intent intent;
			switch (v.getId())
			{
				case R.id.ll_search:
					// Nothing in this screen makes ll_search visible again, so the switch to the
					// edit field lasts for the activity's lifetime.
					ll_search.setVisibility(View.GONE);
					et_search.setVisibility(View.VISIBLE);
					et_search.requestFocus();
					showInputMethod();
					break;
				case R.id.iv_back:
					finish();
					break;
				case R.id.ll_find_car:
					intent = new Intent(SearchCarActivity.this, FindCarActivity.class);
					startActivity(intent);
					break;

			}
		}
	}
}
