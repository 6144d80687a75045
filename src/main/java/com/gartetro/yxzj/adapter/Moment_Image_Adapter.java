/*
 * Shows moment images as square cells of a fixed size, computed once from the screen width, and
 * loads each item's thumbnail URL into its cell.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gartetro.core.util.PixelUtil;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.friends.ImageListBean;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.ImageLoderUtil;

import java.util.List;

/**朋友圈图片
 **/
public class Moment_Image_Adapter extends MyBaseAdapter<ImageListBean> {

    /**
     * One params object is shared by every cell, so all thumbnails get the same size and 5 dp
     * margins on every side.
     */
    LinearLayout.LayoutParams params;

    public Moment_Image_Adapter(Context context, List<ImageListBean> datas) {
        super(context, datas);
        // The side is (screen width − 70 dp) / 6 in pixels: if 70 dp is 210 px on a 1080 px
        // screen, each cell is 145 px, and integer division drops any remainder.
        int size = (AppConfig.getInstance().getScreenWidth() - PixelUtil.dp2px(70, mContext)) / 6;
        params = new LinearLayout.LayoutParams(size, size);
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
            convertView = inflater.inflate(R.layout.item_image, null);
            holder.iv = (ImageView) convertView.findViewById(R.id.iv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Set on every bind, so recycled and new cells alike take the shared size.
        holder.iv.setLayoutParams(params);

        if (datas != null) {
            // Passes 0 as the resource argument where the other adapters pass shupai_02.
            ImageLoderUtil.getInstance(mContext).displayImage(holder.iv, datas.get(position).getImage_thum_url(), 0);

        }
        return convertView;
    }

    public class ViewHolder {
        ImageView iv;

    }
}
