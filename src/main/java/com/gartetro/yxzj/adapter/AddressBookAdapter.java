/*
 * Binds phone contacts, each a RequestMobileItem, into a list grouped by first letter, and turns
 * taps on each row's status button into friend actions. getView fills a recycled ViewHolder and
 * shows the letter header only on the first row of each letter group, which it finds with
 * getSectionForPosition and getPositionForSection. It also picks the button icon from the item's
 * mobile status and attaches a ViewClick bound to that position. ViewClick reads datas again at
 * tap time and then does one of three things: calls back into the hosting AddressBookActivity,
 * starts FriendDescSayHiActivity for a result, or sends a friend request directly.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.friends.RequestMobileItem;
import com.gartetro.yxzj.business.asyntask.friends.SaveRequestDetailsTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.mypeople.AddressBookActivity;
import com.gartetro.yxzj.view.activity.mypeople.FriendDescSayHiActivity;

import java.util.List;

public class AddressBookAdapter extends MyBaseAdapter<RequestMobileItem> {

    /** 添加好友请求码 */
    public static final int ADDFRIEND_REQUEST=1;
    /**
     * Kept here because the click handlers cast it to AddressBookActivity. The adapter must be
     * built with that activity, otherwise the invite and verify branches throw ClassCastException.
     */
    private Context context;

    public AddressBookAdapter(Context context, List<RequestMobileItem> datas) {
        super(context, datas);
        this.context=context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Views are inflated and looked up only for a fresh row. A recycled row brings its
        // ViewHolder in the tag, so every field below must be reset on each bind.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_address_book, null);
            holder.tv_contact_name = (TextView) convertView.findViewById(R.id.tv_contact_name);
            holder.tvLetter = (TextView) convertView.findViewById(R.id.tvLetter);
            holder.iv_contact_img = (ImageView) convertView.findViewById(R.id.iv_contact_img);
            holder.btn_isdefault = (ImageView) convertView.findViewById(R.id.btn_isdefault);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (datas != null) {
            RequestMobileItem RequestMobile = datas.get(position);
            holder.tv_contact_name.setText(RequestMobile.getFriend_name());
            int section = getSectionForPosition(position);
            // The header shows only when this row is the first index carrying its letter. For
            // example, letters A, A, B give section 65 at position 1, and
            // getPositionForSection(65) is 0, so row 1 hides its header while row 2 (the first B)
            // shows it.
            if (position == getPositionForSection(section)) {
                holder.tvLetter.setVisibility(View.VISIBLE);
                holder.tvLetter.setText(RequestMobile.getFriend_litter());
                holder.btn_isdefault.setSelected(false);
            } else {
                holder.tvLetter.setVisibility(View.GONE);
                holder.btn_isdefault.setSelected(true);

            }

            // Status strings choose the button icon: "1002", "1004" and "1003" each get their own
            // image, and any other value, null included, gets ico_tianjia.
            if("1002".equals(datas.get(position).getMobile_status())){
                holder.btn_isdefault.setImageResource(R.mipmap.ico_yitianjia);
            }else if("1004".equals(datas.get(position).getMobile_status())){
                holder.btn_isdefault.setImageResource(R.mipmap.ico_yaoqing);
            }else if("1003".equals(datas.get(position).getMobile_status())){
                holder.btn_isdefault.setImageResource(R.mipmap.daiyanzheng);
            }else{
                holder.btn_isdefault.setImageResource(R.mipmap.ico_tianjia);
            }

            //给出自己的信号灯 不显示
            if(AppConfig.getInstance().getPhoneNum().equals(datas.get(position).getMobile_telephone())){
                holder.btn_isdefault.setVisibility(View.GONE);
            }else{
                holder.btn_isdefault.setVisibility(View.VISIBLE);
            }

            // A new listener is made on every bind, so the captured position matches the row now
            // shown.
            holder.btn_isdefault.setOnClickListener(new ViewClick(holder, position));
        }


        return convertView;
    }



    /**
     * Holds the row's holder and position; the item itself is looked up in datas only when the
     * button is tapped.
     */
    private class ViewClick implements View.OnClickListener {
        ViewHolder holder;
        int position;

        public ViewClick(ViewHolder holder, int position) {
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (v.equals(holder.btn_isdefault)) {
                //邀请好友
                if("1004".equals(datas.get(position).getMobile_status())){
                    ((AddressBookActivity)context).sendAddMessage(datas.get(position).getMobile_telephone(),datas.get(position).getMobile_status_name());

                }else if("1001".equals(datas.get(position).getMobile_status())){ //发送好友验证
                    // Status "1001" opens FriendDescSayHiActivity with the friend's account id and
                    // type "1002"; the reply returns to AddressBookActivity under
                    // ADDFRIEND_REQUEST.
                    String friend_account_id=datas.get(position).getFriend_account_id();
                    String type="1002"; //申请添加好友类型
                    Intent myIntent=new Intent(context,FriendDescSayHiActivity.class);
                    myIntent.putExtra("friend_account_id",friend_account_id);
                    myIntent.putExtra("type",type);
                    ((AddressBookActivity)context).startActivityForResult(myIntent, ADDFRIEND_REQUEST);

                }else{ //默认申请添加好友
                    // Any other status sends the request at once from AppConfig's account id, with
                    // type "1002" and greeting "你好".
                    new SaveRequestDetailsTask(context,"正在发送添加好友请求...", AppConfig.getInstance().getAccount_id(),datas.get(position).getFriend_account_id(), "1002", "你好", new SaveRequestDetailsTask.onSaveRequestDetailsFinishedListener() {
                        @Override
                        public void onSaveRequestDetailsFinished(Bundle result) {
                            // Success switches this holder's icon to ico_yitianjia but leaves the
                            // item's status unchanged. A failure shows the returned message, and a
                            // null result shows nothing.
                            if(result!=null && result.getBoolean("success")){
                                holder.btn_isdefault.setImageResource(R.mipmap.ico_yitianjia);
                                Toast.makeText(context,"申请添加好友成功！",Toast.LENGTH_SHORT).show();
                            }else if(result!=null){
                                Toast.makeText(context,result.getString("message"),Toast.LENGTH_SHORT).show();
                            }
                        }
                    }).execute();
                }
            }
        }
    }

    public class ViewHolder {
        TextView tvLetter; // 首字母
        TextView tv_contact_name;
        ImageView iv_contact_img;
        ImageView btn_isdefault;
    }

    /**
     * Returns the raw char code of the first letter, e.g. "B" gives 66, which
     * getPositionForSection compares against. An empty letter string throws.
     */
    public int getSectionForPosition(int position) {
        // 获取ascii值
        return datas.get(position).getFriend_litter().charAt(0);
    }

    /**
     * Scans in order for the first item whose upper-cased first letter equals section, and returns
     * -1 when none matches.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < datas.size(); i++) {
            String sortStr = datas.get(i).getFriend_litter();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public RequestMobileItem getItem(int position) {
        return datas.get(position);
    }
}
