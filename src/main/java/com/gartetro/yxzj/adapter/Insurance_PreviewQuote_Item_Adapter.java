/*
 * Binds preview-quote items to rows of option name, coverage value and price, taking both the
 * value and the price from the first entry of each item's option value list.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.insurance.InsurancePreviewQuoteItem;

import java.util.List;

public class Insurance_PreviewQuote_Item_Adapter  extends MyBaseAdapter<InsurancePreviewQuoteItem> {

    public Insurance_PreviewQuote_Item_Adapter(Context context, List<InsurancePreviewQuoteItem> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_preview_quote, null);
            holder.insu_combo_name = (TextView) convertView.findViewById(R.id.insu_combo_name);
            holder.tv_bao_e = (TextView) convertView.findViewById(R.id.tv_bao_e);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (datas != null) {
            InsurancePreviewQuoteItem comboItem = datas.get(position);
            holder.insu_combo_name.setText(comboItem.getOption_code_name());
            // Each of these two lines repeats the null and empty check, so an item with no option
            // values shows two empty fields instead of failing. Entries after the first are never
            // shown.
            holder.tv_bao_e.setText(comboItem.getOption_value_list() != null && comboItem.getOption_value_list().size() > 0 ? comboItem.getOption_value_list().get(0).getOption_value_name() : "");
            // The price is shown with two decimals after a yuan sign; for example, 1234.5 becomes
            // ¥1234.50.
            holder.tv_price.setText(comboItem.getOption_value_list() != null && comboItem.getOption_value_list().size() > 0 ? "¥" + String.format("%.2f", comboItem.getOption_value_list().get(0).getOption_price()) : "");

        }
        return convertView;
    }

    public class ViewHolder {
        TextView insu_combo_name;
        TextView tv_bao_e;
        TextView tv_price;

    }
}
