/*
 * Shows recommended circles with a selectable button on each row and hands every tap on the row
 * container or the button to a CheckedListener supplied by the caller. Selection state lives in a
 * static map keyed by position. The constructor recreates that map and fills it from each bean's
 * isSelected flag, and getView reads it to set the button's selected state. The adapter never
 * changes an entry after initData, so any toggling is left to the listener, which receives the
 * row's holder.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.Goods_Cart;
import com.gartetro.yxzj.bean.club.Club_Circle_Bean;
import com.gartetro.yxzj.utils.ImageLoderUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Club_First_Recommend_Circle_Adapter extends MyBaseAdapter<Club_Circle_Bean>
{
    public Map<Integer, Goods_Cart> selectedItem;
    /**
     * Static, so every instance of this adapter shares it and other code reaches it through
     * getIsSelected. Each constructor call swaps in a fresh map.
     */
    public static HashMap<Integer, Boolean> isSelected;
    CheckedListener checkedListener;
    public Club_First_Recommend_Circle_Adapter(Context context, List<Club_Circle_Bean> datas,CheckedListener checkedListener) {
        super(context, datas);
        this.checkedListener=checkedListener;
        // The map must exist before initData runs, because initData writes into it through
        // getIsSelected.
        isSelected=new HashMap<Integer, Boolean>();
        selectedItem = new HashMap<Integer, Goods_Cart>();
        initData();
    }
    /**
     * Copies each bean's isSelected value into the map under its list index, so three beans give
     * keys 0, 1 and 2. A null or empty list leaves the map untouched. Calling it again after the
     * list shrinks overwrites the low keys but keeps the stale keys beyond the new size.
     */
    public void initData(){
        if(datas!=null&&datas.size()>0){
            for (int i = 0; i < datas.size(); i++) {
                getIsSelected().put(i, datas.get(i).isSelected());
            }
        }
    }
    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }
    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        Club_First_Recommend_Circle_Adapter.isSelected = isSelected;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView=inflater.inflate(R.layout.club_first_recommend_circle_item, null);
            holder.iv_product_image= (ImageView) convertView.findViewById(R.id.iv_product_image);
            holder.tv_circle_name= (TextView) convertView.findViewById(R.id.tv_circle_name);
            holder.tv_activity_num= (TextView) convertView.findViewById(R.id.tv_activity_num);
            holder.tv_follow_num= (TextView) convertView.findViewById(R.id.tv_follow_num);
            holder.ck_selected = (ImageButton) convertView
                    .findViewById(R.id.ck_selected);
            holder.ll_ck= (LinearLayout) convertView.findViewById(R.id.ll_ck);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (datas != null) {

            ImageLoderUtil.getInstance(mContext).displayImage(holder.iv_product_image,datas.get(position).getHead_image(),R.mipmap.jiazai_no_img,10);
            holder.tv_circle_name.setText(datas.get(position).getCircle_name());
            holder.tv_activity_num.setText(datas.get(position).getActivity_number()+"个正在进行的活动");
            holder.tv_follow_num.setText(datas.get(position).getFollow_number()+"个关注者");
        }
        // The null check avoids unboxing a missing entry into a NullPointerException. A position
        // with no entry leaves the recycled button in whatever selected state it already had.
        if (getIsSelected().get(position) != null) {
            holder.ck_selected.setSelected(getIsSelected().get(position));
        }
        // New listeners are attached on every bind, so a recycled row reports its current position
        // rather than the one it was first created for.
        holder.ll_ck.setOnClickListener(new ViewClick(position, holder));
        holder.ck_selected.setOnClickListener(new ViewClick(position, holder));

        return convertView;
    }
    public class ViewHolder {

        ImageView iv_product_image;
        TextView tv_circle_name;
        TextView tv_activity_num;
        TextView tv_follow_num;
        public ImageButton ck_selected;
        LinearLayout ll_ck;
    }
    /**
     * 选中接口
     *
     */
    public interface CheckedListener {
        void onChecked(int pos, ViewHolder holder);
    }
    private class ViewClick implements View.OnClickListener {
        int position;
        ViewHolder holder;
        public ViewClick(int position, ViewHolder holder) {
            this.position = position;
            this.holder = holder;
        }
        @Override
        public void onClick(View v) {
            // Both ids route to the same callback. checkedListener is called without a null check,
            // so the constructor must be given a non-null listener.
            switch (v.getId()) {
                case R.id.ll_ck:
                case R.id.ck_selected:
                    checkedListener.onChecked(position, holder);
                    break;

                default:
                    break;
            }

        }
    }
}
