/*
 * Binds a list of Club_Circle_Bean items into rows that show the circle's head image and name. The
 * constructor works out one image height from the screen width and builds a single LayoutParams
 * object. getView then applies that object to every row's ImageView. Recycled row views keep their
 * child lookups in a ViewHolder stored as the view's tag.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetro.core.util.PixelUtil;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.club.Club_Circle_Bean;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.ImageLoderUtil;

import java.util.List;

public class Club_Circle_Home_Adapter extends MyBaseAdapter<Club_Circle_Bean>{

    int height;
    LinearLayout.LayoutParams layoutParams;
    public Club_Circle_Home_Adapter(Context context, List<Club_Circle_Bean> datas) {
        super(context, datas);
        // Subtracts four 10dp gaps from the screen width and splits the rest three ways. For
        // example, a 1080-pixel width with dp2px(10) returning 30 gives (1080 - 120) / 3 = 320
        // pixels.
        height=(AppConfig.getInstance().getScreenWidth()-PixelUtil.dp2px(10)*4)/3;
        layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView=inflater.inflate(R.layout.item_club_circle_home, null);
            holder.circle_image= (ImageView) convertView.findViewById(R.id.circle_image);
            holder.circle_name= (TextView) convertView.findViewById(R.id.circle_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (datas != null) {
            // Every row shares this one LayoutParams instance, so changing it would resize all
            // image views at once.
            holder.circle_image.setLayoutParams(layoutParams);
            ImageLoderUtil.getInstance(mContext).displayImage(holder.circle_image,datas.get(position).getHead_image(),R.mipmap.jiazai_no_img,10);
            holder.circle_name.setText(datas.get(position).getCircle_name());
        }
        return convertView;
    }
    public class ViewHolder {

        ImageView circle_image;
        TextView circle_name;
    }
}
