/*
 * Adapter for a grid of member avatars that precomputes one square layout size, with equal
 * margins, in its constructor; getView inflates the avatar layout and caches the image view in a
 * holder tag for recycling.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gartetro.core.util.PixelUtil;
import com.gartetro.core.widget.customimageview.RoundedImageView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.rongyunchat.GroupMemberInfo;

import java.util.List;

public class Huodong_People_Adapter extends MyBaseAdapter<GroupMemberInfo> {
    LinearLayout.LayoutParams params;

    public Huodong_People_Adapter(Context context, List<GroupMemberInfo> datas) {
        super(context, datas);
        // Six equal squares after 70dp of horizontal space is taken off the screen width; on a
        // 1080px screen at density 3, 70dp is 210px, so each side is (1080 - 210) / 6 = 145px,
        // with 5dp margins on every side.
        int w = (AppConfig.getInstance().getScreenWidth() - PixelUtil.dp2px(70, mContext)) / 6;
        params = new LinearLayout.LayoutParams(w, w);
        params.leftMargin = PixelUtil.dp2px(5, mContext);
        params.rightMargin = PixelUtil.dp2px(5, mContext);
        params.bottomMargin = PixelUtil.dp2px(5, mContext);
        params.topMargin = PixelUtil.dp2px(5, mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_huodong_people_head, null);
            holder.iv_head_img = (RoundedImageView) convertView.findViewById(R.id.iv_head_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        return convertView;
    }

    public class ViewHolder {
        RoundedImageView iv_head_img;
    }
}
