/*
 * Lists friends for choosing group members, with alphabetical letter headers, a name, a vehicle
 * model and an avatar. Check states are kept in a static map keyed by list index. Each new adapter
 * replaces that map and seeds it from the items' isSelected flags, so all instances and the static
 * accessors share one map. Friends who are already group members show a fixed checkbox instead of
 * the selectable one.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.gartetro.core.widget.customimageview.RoundedImageView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.Goods_Cart;
import com.gartetro.yxzj.bean.friends.FriendsItem;
import com.gartetro.yxzj.utils.ImageLoderUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Select_Group_Member_Adapter extends MyBaseAdapter<FriendsItem>{

	// 用来控制CheckBox的选中状况
    public static HashMap<Integer,Boolean> isSelected;  
    /**
     * Created empty in the constructor and exposed as a public field for other code to fill.
     */
    public Map<Integer,Goods_Cart> selectedItem;
    
	public Select_Group_Member_Adapter(Context context,
			List<FriendsItem> datas) {
		super(context, datas);
		// Replacing the static map here discards selections made through any earlier adapter
		// instance.
		isSelected= new HashMap<Integer, Boolean>();
		selectedItem = new HashMap<Integer, Goods_Cart>();  
		 // 初始化数据
		initData();
	}
	//初始化isSelected的数据  
    public void initData(){  
    	// Keys are list indices from 0 to size-1; a null or empty list leaves the map empty.
    	if(datas!=null&&datas.size()>0){
    		for(int i=0;i<datas.size();i++){
                getIsSelected().put(i, datas.get(i).isSelected());  
            }  
    	}
    }  
	/**
	 * Returns the shared static map, so changes made through it are seen by every instance.
	 */
	public static HashMap<Integer,Boolean> getIsSelected() {  
        return isSelected;  
    }  

      
    /**
     * Swaps the shared map; getView then reads check states from the new map.
     */
    public static void setIsSelected(HashMap<Integer,Boolean> isSelected) {  
        Select_Group_Member_Adapter.isSelected = isSelected;  
    }  
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;  
        if (convertView == null) {  
            holder = new ViewHolder();  
            convertView = inflater.inflate(R.layout.select_group_member_item, null);
            holder.tv_car = (TextView) convertView.findViewById(R.id.tv_car);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvLetter=(TextView)convertView.findViewById(R.id.tvLetter);
            holder.iv_head_img =(RoundedImageView) convertView.findViewById(R.id.iv_head_img);
            holder.goodselect_cb = (CheckBox) convertView.findViewById(R.id.goodselect_cb);
            holder.group_member_cb = (CheckBox) convertView.findViewById(R.id.group_member_cb);
            convertView.setTag(holder);  
        } else {  
            holder = (ViewHolder) convertView.getTag();  
        } 
        if(datas!=null){
        	// A letter header shows only on the first row for its letter. For letters "A","A","B",
        	// positions 0 and 2 show headers and position 1 does not.
        	int section = getSectionForPosition(position);
            
            if(position == getPositionForSection(section)){
                holder.tvLetter.setVisibility(View.VISIBLE);
                holder.tvLetter.setText(datas.get(position).getLitter());
            }else{
                holder.tvLetter.setVisibility(View.GONE);
            }
            String name;
			// The friend's remark is shown when present; otherwise the mini name is used.
			if(!TextUtils.isEmpty(datas.get(position).getFriend_remark())){
				name=datas.get(position).getFriend_remark();
			}else{
				
				name=datas.get(position).getMini_name();
			}
			 holder.tv_name.setText(name);
			// The "座驾:" line is cleared when there is no default vehicle model, so a recycled row
			// does not show another friend's car.
			if(!TextUtils.isEmpty(datas.get(position).getDefault_vehicle_model())){
				holder.tv_car.setText("座驾:"+datas.get(position).getDefault_vehicle_model());
			}else{
				holder.tv_car.setText("");
			}
			// Exactly one of the two checkboxes is made visible on each bind.
			if(datas.get(position).isGroupMember()){
				//判断该好友是否为群成员,需要禁用checkbox，并显示已选
				holder.goodselect_cb.setVisibility(View.GONE);
				holder.group_member_cb.setVisibility(View.VISIBLE);
			}
			else{
				holder.goodselect_cb.setVisibility(View.VISIBLE); 
				holder.group_member_cb.setVisibility(View.GONE);
				
			}
			// The checked state is set only when the map holds an entry for this index.
			if(getIsSelected().get(position) !=null){
				 // 根据isSelected来设置checkbox的选中状况  
				holder.goodselect_cb.setChecked(getIsSelected().get(position));  

			}
			ImageLoderUtil.getInstance(mContext).displayImage(holder.iv_head_img, datas.get(position).getHead_image(), R.mipmap.not_head);
        }
		return convertView;
	}
	public class ViewHolder{
		RoundedImageView iv_head_img;
		TextView tv_car;
		TextView tv_name;
		TextView tvLetter;
		public CheckBox goodselect_cb;
		public CheckBox group_member_cb;
	}
	/**
	 * Returns the character code of the first letter of getLitter as the section number.
	 */
	public int getSectionForPosition(int position) {  
         return datas.get(position).getLitter().charAt(0);
     }  
	/**
	 * Scans from the top and returns the first index whose uppercased first letter equals the
	 * section code, or -1 if none matches; the scan is linear on every bind.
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
