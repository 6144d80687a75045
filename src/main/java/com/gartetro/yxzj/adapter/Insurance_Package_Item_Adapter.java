/*
 * Binds insurance combo options to rows that show the option name, its selected value, a reward
 * label and the select state. A tap on a row's option area is reported to the owner through
 * OptionSelected with the row position. A per-row display type decides whether the value text and
 * the select icon show, and an adapter-wide flag hides the checkbox, reward label and icon.
 * Selection is never changed here; it is only read through isSelected and getSelectedOption.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.insurance.InsuComboItem;

import java.util.List;

public class Insurance_Package_Item_Adapter extends MyBaseAdapter<InsuComboItem> {

    /**
     * When true, this overrides the display-type visibility for the checkbox, reward label and
     * icon; it is set only through the four-argument constructor.
     */
    private boolean goneSelectBtn = false;

    OptionSelected optionSelected;

    public Insurance_Package_Item_Adapter(Context context, List<InsuComboItem> datas, OptionSelected optionSelected) {
        super(context, datas);
        this.optionSelected = optionSelected;
    }

    public Insurance_Package_Item_Adapter(Context context, List<InsuComboItem> datas, boolean goneSelectBtn, OptionSelected optionSelected) {
        super(context, datas);
        this.optionSelected = optionSelected;
        this.goneSelectBtn = goneSelectBtn;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_listview_combo_b, null);
            holder.insu_combo_name = (TextView) convertView.findViewById(R.id.insu_combo_name);
            holder.insu_combo_num = (TextView) convertView.findViewById(R.id.insu_combo_num);
            holder.tv_fanli = (TextView) convertView.findViewById(R.id.tv_fanli);
            holder.insu_combo_select_icon = (ImageView) convertView.findViewById(R.id.insu_combo_select_icon);
            holder.ll_option_list = (LinearLayout) convertView.findViewById(R.id.ll_option_list);
            holder.iv_select_cb = (ImageView) convertView.findViewById(R.id.iv_select_cb);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (datas != null) {
            InsuComboItem comboItem = datas.get(position);
            holder.insu_combo_name.setText(comboItem.getOption_code_name());
            holder.iv_select_cb.setSelected(comboItem.isSelected());
            // An item with no selected option shows an empty value instead of keeping the text of
            // a recycled row.
            holder.insu_combo_num.setText(comboItem.getSelectedOption() == null ? "" : comboItem.getSelectedOption().getOption_value_name());
            holder.tv_fanli.setSelected(comboItem.isSelected());
            // The discount is a nullable boxed value, so null is mapped to 0 before multiplying.
            // The int cast truncates: 0.155 becomes 15 and the label reads 可奖励15%.
            double discount = comboItem.getOption_discount() == null ? 0 : comboItem.getOption_discount();
            String fanli_text = "可奖励" + ((int) (discount * 100)) + "%";
            // The no-reward label replaces the percentage when the item is not rebatable, has no
            // discount, or has a discount of zero or less.
            if (!comboItem.isRebatable()) {
                fanli_text = "无奖励";
            } else {
                if (comboItem.getOption_discount() == null) {
                    fanli_text = "无奖励";
                } else {
                    if (comboItem.getOption_discount() <= 0) {
                        fanli_text = "无奖励";
                    }
                }
            }

            holder.tv_fanli.setText(fanli_text);
            // A fresh listener on each bind captures the current position, so a recycled row never
            // reports the position it held before.
            holder.ll_option_list.setOnClickListener(new ViewClick(position));

            // Both visibilities are set in every branch so recycled rows do not keep an earlier
            // row's state. A null display type would throw here, since switching on a null String
            // throws NullPointerException.
            switch (comboItem.getDisplay_type()) {
                case "1001": {
                    //不显示图标
                    holder.insu_combo_num.setVisibility(View.VISIBLE);
                    holder.insu_combo_select_icon.setVisibility(View.GONE);
                }
                break;
                case "1002": {
                    holder.insu_combo_num.setVisibility(View.VISIBLE);
                    holder.insu_combo_select_icon.setVisibility(View.VISIBLE);
                }
                break;
                case "1003": {
                    //不显示图标
                    holder.insu_combo_num.setVisibility(View.GONE);
                    holder.insu_combo_select_icon.setVisibility(View.GONE);
                }
                break;
                default: {
                    //不显示图标
                    holder.insu_combo_num.setVisibility(View.GONE);
                    holder.insu_combo_select_icon.setVisibility(View.GONE);
                }
                break;
            }
            // This runs after the switch so that the hidden state wins over the icon visibility
            // chosen above.
            if (goneSelectBtn) {
                holder.iv_select_cb.setVisibility(View.GONE);
                holder.tv_fanli.setVisibility(View.GONE);
                holder.insu_combo_select_icon.setVisibility(View.GONE);
            }

        }
        return convertView;
    }

    public class ViewHolder {
        TextView insu_combo_name;
        TextView insu_combo_num;
        TextView tv_fanli;
        ImageView insu_combo_select_icon;
        ImageView iv_select_cb;
        LinearLayout ll_option_list;
    }

    public interface OptionSelected {
        void onOptionSelected(int position);
    }

    /**
     * Handles taps on the option area only. Other view ids are ignored, and a null callback makes
     * the tap do nothing.
     */
    private class ViewClick implements View.OnClickListener {
        int position;

        public ViewClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_option_list: {
                    if (optionSelected != null) {
                        optionSelected.onOptionSelected(position);
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

}
