/*
 * Binds a list of group members into rows that show an initial-letter header, a name, an avatar
 * and a checkbox. The constructor fills a static position-to-checked map from each member's own
 * selected flag, and getView reads that map to set each row's checkbox. A letter header appears
 * only on the first row whose initial matches, which getSectionForPosition and
 * getPositionForSection work out together. The list is expected to be sorted by letter for the
 * headers to group correctly.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.gartetro.core.widget.customimageview.RoundedImageView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.Goods_Cart;
import com.gartetro.yxzj.rongyunchat.GroupMemberInfo;
import com.gartetro.yxzj.utils.ImageLoderUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Group_Member_List_Adapter extends MyBaseAdapter<GroupMemberInfo> {

    /**
     * Static, so every instance of this adapter shares one map; each new adapter replaces it with
     * a fresh map, keyed by row index rather than by member.
     */
    public static HashMap<Integer, Boolean> isSelected;
    public Map<Integer, Goods_Cart> selectedItem;

    public Group_Member_List_Adapter(Context context, List<GroupMemberInfo> datas) {
        super(context, datas);
        isSelected = new HashMap<Integer, Boolean>();

        selectedItem = new HashMap<Integer,  Goods_Cart>();
        initData();
    }

    /**
     * Copies each member's selected flag into the map under its index. A null or empty list leaves
     * the map empty, and because keys are indices the map no longer matches the rows if datas is
     * reordered without calling this again.
     */
    public void initData() {
        if (datas != null && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                getIsSelected().put(i, datas.get(i).isSelected());
            }
        }
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }


    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        Group_Member_List_Adapter.isSelected = isSelected;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.select_group_member_item, null);
            holder.tv_car = (TextView) convertView.findViewById(R.id.tv_car);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvLetter = (TextView) convertView.findViewById(R.id.tvLetter);
            holder.iv_head_img = (RoundedImageView) convertView.findViewById(R.id.iv_head_img);
            holder.goodselect_cb = (CheckBox) convertView.findViewById(R.id.goodselect_cb);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (datas != null) {

            // 根据position获取分类的首字母的Char ascii值
            int section = getSectionForPosition(position);

            // 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
            if (position == getPositionForSection(section)) {
                holder.tvLetter.setVisibility(View.VISIBLE);
                holder.tvLetter.setText(datas.get(position).getLitter());
            } else {
                holder.tvLetter.setVisibility(View.GONE);
            }
            holder.tv_name.setText(datas.get(position).getMini_name());

            // Rows with no entry in the map keep whatever checked state the recycled view last
            // had.
            if (getIsSelected().get(position) != null) {
                holder.goodselect_cb.setChecked(getIsSelected().get(position));
            }

            // Avatar loads from the member's head image, with the default head drawable used as
            // the placeholder.
            ImageLoderUtil.getInstance(mContext).displayImage(holder.iv_head_img, datas.get(position).getHead_image(), R.mipmap.not_head);


        }
        return convertView;
    }

    public class ViewHolder {
        TextView tvLetter;

        TextView tv_name;

        TextView tv_car;

        RoundedImageView iv_head_img;

        public CheckBox goodselect_cb;
    }

    /**
     * Returns the numeric char code of the first character of the member's letter, so "B" gives
     * 66; an empty letter string throws.
     */
    public int getSectionForPosition(int position) {
        return datas.get(position).getLitter().charAt(0);
    }

    /**
     * Scans from the top and upper-cases each member's letter before comparing, returning the
     * first matching index or -1. For letters A, A, B and section 66 it returns 2, so only row 2
     * shows the "B" header.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < datas.size(); i++) {
            String sortStr = datas.get(i).getLitter();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

}
