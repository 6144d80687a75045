/*
 * Shows the rental cart rows and sends every quantity or selection change to the server, changing
 * the local item first and reverting it when the task reports failure. Each bind attaches new
 * ViewClick listeners carrying that row's holder and position; ViewClick runs
 * UpdateLifeShopCartTask or UpdateLifeShopCartSelectedTask, and their callbacks redraw the list
 * and report through OnViewClickListener. selectedItem maps row positions to items whose
 * is_selected is 1; initData seeds it at construction and the task callbacks keep it current.
 * isSelected is static, so every instance shares it and each new adapter replaces it.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.widget.gridview.NoScrollGridView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.Product_Service;
import com.gartetro.yxzj.bean.life_house.Life_House_Goods_Cart;
import com.gartetro.yxzj.business.asyntask.life_house.UpdateLifeShopCartSelectedTask;
import com.gartetro.yxzj.business.asyntask.life_house.UpdateLifeShopCartTask;
import com.gartetro.yxzj.business.asyntask.ygw.UpdateShopCartSelectedTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.ImageLoderUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 *购物车
 */
public class Life_House_Shopping_Car_Adapter extends MyBaseAdapter<Life_House_Goods_Cart> {
    /**
     * May stay null; every use below checks it first.
     */
    private OnViewClickListener onViewClickListener;
    /**
     * Static, so it is shared by all adapters of this class and replaced by each constructor;
     * initData puts false for every index.
     */
    public static HashMap<Integer, Boolean> isSelected;
    /**
     * Keyed by row index, not cart id, so its entries are only meaningful while positions in datas
     * stay the same.
     */
    public Map<Integer, Life_House_Goods_Cart> selectedItem;//已经选中的

    public Life_House_Shopping_Car_Adapter(Context context, List<Life_House_Goods_Cart> datas) {
        super(context, datas);
        isSelected = new HashMap<>();
        selectedItem = new HashMap<Integer, Life_House_Goods_Cart>();
        // Runs after both maps are created because it writes into them.
        initData();
    }

    /**
     * Only adds entries and never clears either map first.
     */
    public void initData() {
        if (datas != null && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                getIsSelected().put(i, false);
                // Expects a non-null is_selected on each item, since it is unboxed with intValue.
                if (1 == datas.get(i).getIs_selected().intValue()) {
                    selectedItem.put(i, datas.get(i));
                }
            }
        }

    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        Life_House_Shopping_Car_Adapter.isSelected = isSelected;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {

            holder = new ViewHolder();
            // Given the parent but not attached, so the root element's layout attributes are
            // honoured.
            convertView = inflater.inflate(R.layout.life_house_shopping_car_item, parent, false);
            holder.cartgoods_name = (TextView) convertView.findViewById(R.id.cartgoods_name);
            holder.tv_decrease = (TextView) convertView.findViewById(R.id.tv_decrease);
            holder.goodselect_cb = (CheckBox) convertView.findViewById(R.id.goodselect_cb);
            holder.tv_rent = (TextView) convertView.findViewById(R.id.tv_rent);
            holder.tv_pledge = (TextView) convertView.findViewById(R.id.tv_pledge);
            holder.tv_goods_num = (TextView) convertView.findViewById(R.id.tv_goods_num);
            holder.ll_service = (NoScrollGridView) convertView.findViewById(R.id.ll_service);
            holder.cartgoods_img = (ImageView) convertView.findViewById(R.id.cartgoods_img);
            holder.tv_add = (TextView) convertView.findViewById(R.id.tv_add);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            holder.ll_ck = (LinearLayout) convertView.findViewById(R.id.ll_ck);
            holder.ll_alter_num = (LinearLayout) convertView.findViewById(R.id.ll_alter_num);
            holder.rl_price = (LinearLayout) convertView.findViewById(R.id.rl_price);
            holder.divider = convertView.findViewById(R.id.divider);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Listeners are replaced on every bind because a recycled view may now show another
        // position; keeping the old ones would change the wrong item.
        holder.tv_add.setOnClickListener(new ViewClick(holder, position));
        holder.tv_decrease.setOnClickListener(new ViewClick(holder, position));


        if (datas != null) {
            //加载图片
            ImageLoderUtil.getInstance(mContext).displayImage(holder.cartgoods_img, datas.get(position).getProduct_image(), R.mipmap.shupai_02);

            String title = datas.get(position).getProduct_name();
            if (!TextUtils.isEmpty(datas.get(position).getProduct_class())) {
                SpannableString ss = new SpannableString("图");//需要显示的图片所在位置
                Drawable d = null;
                if ("1002".equals(datas.get(position).getProduct_class())) {
                    d = mContext.getResources().getDrawable(R.mipmap.mianfei);

                } else if ("1003".equals(datas.get(position).getProduct_class())) {
                    d = mContext.getResources().getDrawable(R.mipmap.kemianfei);

                } else if ("1004".equals(datas.get(position).getProduct_class())) {
                    d = mContext.getResources().getDrawable(R.mipmap.vip);

                }

                if (d != null) {

                    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());//设置图片的大小
                    ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);//什么样式显示
                    ss.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//放到指定的位置/**public static final int SPAN_EXCLUSIVE_EXCLUSIVE *  Spans from before insert to after insert are not expanded. /

                    holder.cartgoods_name.setText(ss);
                    holder.cartgoods_name.append(" " + title);

                } else {
                    holder.cartgoods_name.setText(title);
                }

            } else {
                holder.cartgoods_name.setText(title);
            }


            holder.tv_num.setText("" + datas.get(position).getProduct_count());
            // Html font tags colour the rent (per day) and deposit (per piece) red; these values
            // are printed as they come, without fixed decimals.
            holder.tv_rent.setText(Html.fromHtml("<font color='#fa4535'>￥" + datas.get(position).getRent() + "/天</font>"));
            holder.tv_pledge.setText(Html.fromHtml("<font color='#fa4535'>￥" + datas.get(position).getDeposit() + "/件</font>"));
            // Only the X and the count are coloured; the unit suffix stays in the default colour.
            holder.tv_goods_num.setText(Html.fromHtml("<font color='#fa4535'>X" + datas.get(position).getProduct_count() + "</font>件"));
            List<Product_Service> serviceDatas = datas.get(position).getService_list();
            if (serviceDatas != null && serviceDatas.size() > 0) {
               // A new grid adapter per bind, so a recycled row never shows another item's
               // services.
               Life_Shopping_Car_Item_GridView_Adapter adapter = new  Life_Shopping_Car_Item_GridView_Adapter(mContext, serviceDatas);

              holder.ll_service.setAdapter(adapter);
                holder.ll_service.setVisibility(View.VISIBLE);
            } else {

                holder.ll_service.setVisibility(View.GONE);
            }
            // The first row has no divider above it.
            if (position == 0) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
            // isUpData switches the row into editing mode, showing the quantity controls in place
            // of the price block.
            if (datas.get(position).isUpData()) {
                holder.ll_alter_num.setVisibility(View.VISIBLE);
                holder.rl_price.setVisibility(View.GONE);
            } else {
                holder.ll_alter_num.setVisibility(View.GONE);
                holder.rl_price.setVisibility(View.VISIBLE);
            }
        }

        // The checkbox follows the item's is_selected field, not the static isSelected map.
        if (1 == datas.get(position).getIs_selected().intValue()) {
            holder.goodselect_cb.setChecked(true);

        } else {
            holder.goodselect_cb.setChecked(false);

        }
        // Both the checkbox and the layout around it toggle the selection.
        holder.goodselect_cb.setOnClickListener(new ViewClick(holder, position));
        holder.ll_ck.setOnClickListener(new ViewClick(holder, position));
        return convertView;
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    public class ViewHolder {
        TextView cartgoods_name;
        public TextView tv_decrease;
        public CheckBox goodselect_cb;
        public TextView tv_rent;
        public TextView tv_pledge;
        public TextView tv_goods_num;
        NoScrollGridView ll_service;
        public ImageView cartgoods_img;
        public TextView tv_add;
        public TextView tv_num;
        LinearLayout ll_ck;

        LinearLayout ll_alter_num;
        LinearLayout rl_price;
        View divider;

    }


    /**
     * One instance is made per view per bind; onClick works out the action by comparing the
     * clicked view with the holder's views.
     */
    private class ViewClick implements View.OnClickListener {
        ViewHolder holder;
        int position;
        /**
         * Count before the change, kept on this instance so the failure callback can restore it.
         */
        private int countBefore;

        public ViewClick(ViewHolder holder, int position) {
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            if (holder.tv_add.equals(v)) {
                countBefore = datas.get(position).getProduct_count();
                // The item changes at once, but the row is redrawn only when the update callback
                // calls notifyDataSetChanged.
                datas.get(position).setProduct_count(datas.get(position).getProduct_count() + 1);
                update(datas.get(position).getCart_id(), datas.get(position).getProduct_count(), position);

            }
            if (holder.tv_decrease.equals(v)) {
                int num = datas.get(position).getProduct_count();
                countBefore = num;
                // Never goes below 1: at count 1 the value stays 1, yet the update request is
                // still sent.
                datas.get(position).setProduct_count(num > 1 ? (num - 1) : 1);
                update(datas.get(position).getCart_id(), datas.get(position).getProduct_count(), position);
            }
            if (holder.goodselect_cb.equals(v) || holder.ll_ck.equals(v)) {

                // The flag is flipped locally first; updateSelected sends the new value and flips
                // it back if the server refuses.
                if (1 == datas.get(position).getIs_selected().intValue()) {

                    datas.get(position).setIs_selected(0);

                } else {
                    datas.get(position).setIs_selected(1);

                }
                boolean b = true;
                if (b) {
                    updateSelected(position);
                }

            }

        }

        /**
         * On success this position is added to or removed from selectedItem according to the new
         * flag, then the list is redrawn and the listener told; on failure the flag is flipped
         * back and the server's message shown in a toast.
         */
        private void updateSelected(Integer position) {
            new UpdateLifeShopCartSelectedTask(getContext(), "正在修改..", AppConfig.getInstance().getAccount_id(), datas.get(position).getCart_id(), datas.get(position).getIs_selected(), new UpdateLifeShopCartSelectedTask.UpdateSelectedFinishedListener() {
                @Override
                public void onupdateFinishedListener(Bundle result) {
                    if (result.getBoolean("success")) {
                        if (1 == datas.get(position).getIs_selected().intValue()) {
                            selectedItem.put(position, datas.get(position));
                        } else {
                            selectedItem.remove(position);
                        }

                        notifyDataSetChanged();
                        if (onViewClickListener != null) {
                            onViewClickListener.onCheckChanged(selectedItem);
                        }
                    } else {
                        datas.get(position).setIs_selected(1 == datas.get(position).getIs_selected().intValue() ? 0 : 1);
                        notifyDataSetChanged();
                        Toast.makeText(getContext(), "修改失败" + result.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                }
            }).execute();
        }

        /**
         * The new count is sent as a string. On success any selectedItem entry for this position
         * gets the same count so the listener's totals match; on failure the item goes back to
         * countBefore.
         */
        private void update(String cartid, int product_count, final Integer position) {
            new UpdateLifeShopCartTask(getContext(), "正在修改数量...", AppConfig.getInstance().getAccount_id(), cartid, String.valueOf(product_count), new UpdateLifeShopCartTask.UpdateFinishedListener() {
                @Override
                public void onupdateFinishedListener(Bundle result) {
                    if (result.getBoolean("success")) {
                        if (selectedItem != null && selectedItem.size() > 0) {
                            if (selectedItem.get(position) != null) {
                                selectedItem.get(position).setProduct_count(product_count);
                            }
                        }
                        if (onViewClickListener != null) {
                            onViewClickListener.onCountChanged(selectedItem);
                        }
                        notifyDataSetChanged();
                    } else {
                        datas.get(position).setProduct_count(countBefore);
                        notifyDataSetChanged();
                        Toast.makeText(getContext(), "修改失败" + result.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                }
            }).execute();
        }

    }

    /**
     * Both callbacks receive the adapter's own selectedItem map, keyed by row position.
     */
    public interface OnViewClickListener {
        void onCheckChanged(Map<Integer, Life_House_Goods_Cart> selectedItem);

        void onCountChanged(Map<Integer, Life_House_Goods_Cart> selectedItem);
    }

    /**
     * Sends one cart id and flag through UpdateShopCartSelectedTask; on success selectedItem is
     * rebuilt from every row's is_selected and reported through onCountChanged, while failure only
     * shows a toast and changes no local state.
     */
    private void updatedGroupSelected(String cart_id, Integer isSelected) {
        new UpdateShopCartSelectedTask(mContext, "正在修改..", AppConfig.getInstance().getAccount_id(), cart_id, isSelected, new UpdateShopCartSelectedTask.UpdateSelectedFinishedListener() {
            @Override
            public void onupdateFinishedListener(Bundle result) {
                if (result.getBoolean("success")) {
                    selectedItem.clear();
                    for (int i = 0; i < datas.size(); i++) {
                        if (1 == datas.get(i).getIs_selected().intValue()) {
                            selectedItem.put(i, datas.get(i));
                        }
                    }
                    if (onViewClickListener != null) {
                        onViewClickListener.onCountChanged(selectedItem);
                    }
                    notifyDataSetChanged();
                } else {
                    Toast.makeText(mContext, "修改失败" + result.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        }).execute();
    }
}
