/*
 * Displays advertisement banner images, each loaded from the advert's image address with a
 * placeholder. When a ListView was passed in, every row is resized to the full screen width at a
 * 750:400 aspect ratio with fixed margins; otherwise the layout's own size is kept.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.Advertise;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.ImageLoderUtil;

import java.util.List;

public class Insurance_Main_Banner_Adapter extends MyBaseAdapter<Advertise> {
    private ImageLoderUtil imageLoader;
    private ListView lv;

    public Insurance_Main_Banner_Adapter(Context context, List<Advertise> datas, ListView lv) {
        super(context, datas);
        this.imageLoader = ImageLoderUtil.getInstance(context);
        this.lv = lv;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_insureance_main_banner, null);
            holder.iv = (ImageView) convertView.findViewById(R.id.iv);

            holder.ll_main = (FrameLayout) convertView.findViewById(R.id.ll_main);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (lv != null) {
            int wight = AppConfig.getInstance().getScreenWidth();
            // Keeps a 750:400 ratio, so a 1080px-wide screen gives 1080 * 400 / 750 = 576px of
            // height (integer division).
            int high = wight * 400 / 750;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, high);
            // These margins are raw pixels, not dp, so their visual size changes with screen
            // density.
            lp.setMargins(20, 20, 20, 20);
            holder.ll_main.setLayoutParams(lp);
        }

        if (datas != null) {
            ImageLoderUtil.getInstance(mContext).displayImage(holder.iv, datas.get(position).getAdvert_image(), R.mipmap.jiazai_no_img);
        }

        return convertView;
    }

    public class ViewHolder {
        ImageView iv;
        FrameLayout ll_main;
    }


}
