/*
 * A full-screen bottom sheet that lists the options of one InsuComboItem and reports which one was
 * tapped. The constructor inflates a list layout and lifts the list above the bottom bar by the
 * height from AppConfig. It binds OptionItemAdapter to comboItem.getOption_value_list(). A row tap
 * looks the option up by position in that same list, passes it to PopItemClick if one is set, and
 * dismisses. A tap on the dimmed area around the list also dismisses.
 */
package com.gartetro.yxzj.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.MyBaseAdapter;
import com.gartetro.yxzj.bean.insurance.InsuComboItem;
import com.gartetro.yxzj.bean.insurance.InsuComboItem.OptionList;
import com.gartetro.yxzj.projectconfig.AppConfig;

import java.util.List;

public class Money_PopupWindow extends PopupWindow {
	private Context context;
	private View containerView;
	private InsuComboItem comboItem;
	private ListView listView;

	public void setPopItemClick(PopItemClick popItemClick) {
		this.popItemClick = popItemClick;
	}

	public interface PopItemClick {
		public void onPopItemClick(OptionList option);
	}

	/**
	 * Optional; while null, tapping a row only closes the sheet.
	 */
	private PopItemClick popItemClick;

	@SuppressWarnings("deprecation")
	public Money_PopupWindow(final Context context, final InsuComboItem comboItem) {
		super(context);
		this.context = context;
		this.comboItem = comboItem;
		// 将布局转换成view对象
		containerView = LayoutInflater.from(context).inflate(R.layout.pop_listview, null);
		setContentView(containerView);

		listView = (ListView) containerView.findViewById(R.id.money_pop_lv);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The bottom margin equals the bottom bar height, so the last rows are not hidden behind
		// that bar.
		params.bottomMargin = AppConfig.getInstance().getBottomBarHeight();
		listView.setLayoutParams(params);

		// 指定popView规格
		int w = ViewGroup.LayoutParams.MATCH_PARENT;
		int h = ViewGroup.LayoutParams.MATCH_PARENT;

		// 指定规格
		this.setWidth(w);
		this.setHeight(h);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.popu_trans_bg));
		this.setBackgroundDrawable(dw);

		// The adapter and the click handler read the same option list, so adapter positions match
		// list indexes as long as the list is not changed while showing.
		OptionItemAdapter adapter = new OptionItemAdapter(context, comboItem.getOption_value_list());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position indexes the option list directly; for example, tapping the third row
				// gives element 2.
				OptionList op = comboItem.getOption_value_list().get(position);

				if (popItemClick != null) {
					popItemClick.onPopItemClick(op);
				}
				dismiss();
			}

		});

		// Taps on the root outside the list close the sheet; list rows handle their own taps
		// first.
		containerView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	private class OptionItemAdapter extends MyBaseAdapter<InsuComboItem.OptionList> {

		public OptionItemAdapter(Context context, List<OptionList> datas) {
			super(context, datas);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// The holder caches the TextView in the row's tag, so recycled rows skip findViewById.
			ViewHolder holder;
			if (null == convertView) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_money_pop, null);
				holder.money_pop_text = (TextView) convertView.findViewById(R.id.money_pop_text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (null != datas) {
				// The text is read from comboItem's list rather than datas; both are the list
				// given to the constructor.
				holder.money_pop_text.setText(comboItem.getOption_value_list().get(position).getOption_value_name());
			}
			return convertView;
		}

		public class ViewHolder {
			TextView money_pop_text;
		}

	}
}
