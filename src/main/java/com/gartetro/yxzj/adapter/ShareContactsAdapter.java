/*
 * Shows contacts for sharing, with a name, an alphabetical letter header and a selected-state
 * marker. Headers use the same first-letter scan as the group member list. The marker's selected
 * state comes from each contact's isSelected flag.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.ContactMember;

import java.util.List;

public class ShareContactsAdapter extends MyBaseAdapter<ContactMember>{

	public ShareContactsAdapter(Context context, List<ContactMember> datas) {
		super(context, datas);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_share_contacts, null);
			holder.tv_contact_name = (TextView) convertView.findViewById(R.id.tv_contact_name);
			holder.tvLetter=(TextView)convertView.findViewById(R.id.tvLetter);
			holder.iv_contact_img = (ImageView) convertView.findViewById(R.id.iv_contact_img);
			holder.btn_isdefault = (ImageView) convertView.findViewById(R.id.btn_isdefault);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (datas != null) {
			holder.tv_contact_name.setText(datas.get(position).getContact_name());
            // The header shows only when this row is the first with its letter. For letters
            // "C","C","D", positions 0 and 2 get headers.
            int section = getSectionForPosition(position);
            
            if(position == getPositionForSection(section)){
                holder.tvLetter.setVisibility(View.VISIBLE);
                holder.tvLetter.setText(datas.get(position).getLitter());
            }else{
                holder.tvLetter.setVisibility(View.GONE);
            }
            // Set on every bind so a recycled row takes the state of the contact it now shows.
            holder.btn_isdefault.setSelected(datas.get(position).isSelected());
		}
		return convertView;
	}
	/**
	 * Returns the character code of the first letter of this contact's getLitter.
	 */
	public int getSectionForPosition(int position) {  
         return datas.get(position).getLitter().charAt(0);
     }  
      
     /**
      * Returns the first index whose uppercased first letter equals the section code, or -1 when
      * nothing matches.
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
	public class ViewHolder {
		TextView tv_contact_name;
		ImageView iv_contact_img;
		ImageView btn_isdefault;
		TextView tvLetter;
	}
}
