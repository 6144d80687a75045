/*
 * Shows the account's saved addresses in a ListView and handles per-row delete, edit and
 * set-default taps. getView binds each Address_Info into a recycled ViewHolder and attaches a
 * ViewClick to the delete, edit and default controls. Delete and set-default run DeleteAddressTask
 * or SaveAddressTask, update datas in their listeners, call notifyDataSetChanged and then
 * fillListView. fillListView swaps the list for the ll_nodata view when no addresses remain. Edit
 * hands the item to Edit_Address_Activity through the supplied activity, so the result returns to
 * that activity and not to the adapter.
 */
package com.gartetro.yxzj.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.Address_Info;
import com.gartetro.yxzj.business.asyntask.account.DeleteAddressTask;
import com.gartetro.yxzj.business.asyntask.account.SaveAddressTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.myaccoynt.Edit_Address_Activity;
import com.gartetro.yxzj.widget.DialogPopupWindow;

import java.util.List;

/**
 * 我的地址
 */
public class Address_Adapter extends MyBaseAdapter<Address_Info> {

    /**
     * Request code sent with the edit intent; the hosting activity's onActivityResult sees 111
     * when Edit_Address_Activity returns.
     */
    private static final int EDIT_ADDRESS = 111;
    /**
     * listview and ll_nodata are toggled as a pair by fillListView, so one is shown and the other
     * hidden.
     */
    ListView listview;
    View ll_nodata;
    /**
     * activity starts the edit screen for a result; main_view is the anchor on which the delete
     * confirmation popup is shown.
     */
    Activity activity;
    View main_view;

    public Address_Adapter(Context context,
                           List<Address_Info> datas, ListView listview,
                           View ll_nodata, Activity activity, View main_view) {
        super(context, datas);
        this.listview = listview;
        this.ll_nodata = ll_nodata;
        this.activity = activity;
        this.main_view = main_view;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.address_item, null);
            holder.tv_contact_name = (TextView) convertView
                    .findViewById(R.id.tv_contact_name);
            holder.tv_phone = (TextView) convertView
                    .findViewById(R.id.tv_phone);
            holder.tv_addres_des = (TextView) convertView
                    .findViewById(R.id.tv_addres_des);
            holder.tv_address = (TextView) convertView
                    .findViewById(R.id.tv_address);
            holder.ll_edit = (LinearLayout) convertView
                    .findViewById(R.id.ll_edit);
            holder.ll_delete = (LinearLayout) convertView
                    .findViewById(R.id.ll_delete);
            holder.ll_address = (LinearLayout) convertView
                    .findViewById(R.id.ll_address);

            holder.btn_isdefault = (ImageButton) convertView
                    .findViewById(R.id.btn_isdefault);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Text and state are written on every bind because a recycled holder still shows the
        // previous row's values.
        if (datas != null) {
            holder.tv_contact_name.setText(datas.get(position)
                    .getContact_name());
            holder.tv_phone.setText(datas.get(position).getContact_phone());
            holder.tv_addres_des.setText((datas.get(position)
                    .getAddress_desc()));
            // The region line is the province, city and area names joined with no separator.
            holder.tv_address.setText((datas.get(position).getProvince_name()
                    + datas.get(position).getCity_name() + datas.get(position)
                    .getArea_name()));
            // The button's selected state mirrors is_default == 1. ViewClick later reads that
            // selection to decide whether a tap does anything.
            if (1 == datas.get(position).getIs_default()) {
                holder.btn_isdefault.setSelected(true);
            } else {
                holder.btn_isdefault.setSelected(false);
            }

            // A used address gets address_bg_shape; every other row gets item_bg_selector.
            if (datas.get(position).isUsed()) {
                holder.ll_address
                        .setBackgroundResource(R.drawable.address_bg_shape);
            } else {
                holder.ll_address
                        .setBackgroundResource(R.drawable.item_bg_selector);
            }

        }

        // Listeners are re-created on every bind so each one captures the current position.
        holder.ll_delete.setOnClickListener(new ViewClick(holder, position));
        holder.btn_isdefault.setOnClickListener(new ViewClick(holder, position));
        holder.ll_edit.setOnClickListener(new ViewClick(holder, position));
        return convertView;
    }

    public class ViewHolder {
        TextView tv_contact_name, tv_phone, tv_addres_des, tv_address;
        LinearLayout ll_delete, ll_edit, ll_address;
        ImageButton btn_isdefault;
    }

    private class ViewClick implements View.OnClickListener {

        ViewHolder holder;
        int position;

        public ViewClick(ViewHolder holder, int position) {
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (v.equals(holder.ll_delete)) {
                // Delete asks first, with a DialogPopupWindow built from my_dialog_layout and
                // anchored on main_view. Only the confirm button sends DeleteAddressTask, with the
                // account id and this row's address id.
                LayoutInflater inflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View mMenuView = inflater
                        .inflate(R.layout.my_dialog_layout, null);
                DialogPopupWindow dialogPopupWindow = new DialogPopupWindow(
                        mMenuView, mContext, "是否删除地址?", "取消", "确定",
                        new DialogPopupWindow.OnButtonClick() {

                            @Override
                            public void onSureClick() {
                                new DeleteAddressTask(mContext, "正在删除..",
                                        AppConfig.getInstance().getAccount_id(),
                                        datas.get(position).getAddress_id(),
                                        new DeleteAddressTask.DeleteFinishedListener() {

                                            @Override
                                            public void ondeleteFinishedListener(
                                                    Bundle result) {
                                                // On success the row is removed and the list
                                                // redrawn, which also rebinds the listeners with the
                                                // shifted positions; on failure the returned message
                                                // is shown. fillListView runs either way, so
                                                // deleting the last address reveals ll_nodata.
                                                if (result.getBoolean("success")) {
                                                    datas.remove(position);
                                                    notifyDataSetChanged();
                                                } else {
                                                    Toast.makeText(mContext,
                                                            "" + result.getString("message"),
                                                            Toast.LENGTH_SHORT).show();
                                                }
                                                fillListView();
                                            }
                                        }).execute();
                            }

                            @Override
                            public void onCancleClick() {
                            }
                        });
                dialogPopupWindow.setCancelable(true);
                dialogPopupWindow.show(main_view);
            }
            if (v.equals(holder.ll_edit)) {
                Intent intent = new Intent(mContext,
                        Edit_Address_Activity.class);
                // The whole Address_Info goes into the extra, which putExtra accepts only if it is
                // Serializable or Parcelable.
                intent.putExtra("address_info", datas.get(position));
                activity.startActivityForResult(intent, EDIT_ADDRESS);
            }

            if (v.equals(holder.btn_isdefault)) {
                // A tap on the current default keeps it selected and only warns that one default
                // must remain, so the default cannot be cleared here.
                if (holder.btn_isdefault.isSelected()) {
                    holder.btn_isdefault.setSelected(true);
                    Toast.makeText(mContext, "至少有一个默认地址", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    // The button is selected before the task is built, so the is-default argument
                    // below is always "1".
                    holder.btn_isdefault.setSelected(true);
                    new SaveAddressTask(mContext, "正在保存..", AppConfig
                            .getInstance().getAccount_id(),
                            datas.get(position).getAddress_id(), datas
                            .get(position).getProvince_id(), datas
                            .get(position).getContact_name(), datas
                            .get(position).getCity_id(), datas.get(position)
                            .getArea_id(), datas.get(position).getAddress_desc(),
                            holder.btn_isdefault.isSelected() ? "1" : "0",
                            datas.get(position).getContact_phone(),
                            new SaveAddressTask.SaveFinishedListener() {

                                @Override
                                public void onSaveFinishedListener(Bundle result) {
                                    // On success is_default is cleared on every address and set on
                                    // this one, leaving exactly one default. For example, with the
                                    // default at index 0, tapping index 2 makes index 0 become 0
                                    // and index 2 become 1.
                                    if (result.getBoolean("success")) {
                                        for (Address_Info address_Info : datas) {
                                            address_Info.setIs_default(0);
                                        }
                                        datas.get(position).setIs_default(1);
                                        notifyDataSetChanged();
                                    } else {
                                        Toast.makeText(mContext, "保存失败",
                                                Toast.LENGTH_SHORT).show();
                                        // On failure the item is set back to 0, and the redraw
                                        // unselects the button that was selected before the
                                        // request.
                                        datas.get(position).setIs_default(0);
                                        notifyDataSetChanged();
                                    }
                                    fillListView();
                                }
                            }).execute();
                }
            }
        }
    }

    /**
     * Shows listview when datas has at least one item; otherwise it hides listview and shows
     * ll_nodata, and null datas counts as empty.
     */
    private void fillListView() {
        if (datas != null && datas.size() > 0) {
            listview.setVisibility(View.VISIBLE);
            ll_nodata.setVisibility(View.GONE);
        } else {
            listview.setVisibility(View.GONE);
            ll_nodata.setVisibility(View.VISIBLE);
        }
    }
}
