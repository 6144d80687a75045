/*
 * Lists a provider's service types, each row with a selector button. Clicking a button clears
 * isSelected on every item in datas, sets it on the clicked item, redraws, and reports that item
 * through the ServiceSelected callback supplied to the constructor. Rows reuse views through a
 * ViewHolder in the tag; only the name and the selected state are bound.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.ProviderServiceType;

import java.util.List;

public class Privider_Detail_Service_Adapter extends MyBaseAdapter<ProviderServiceType> {

    /**
     * Receives the chosen item after every button click.
     */
    ServiceSelected serviceSelected;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.provider_detail_service_item, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_market_price = (TextView) convertView.findViewById(R.id.tv_market_price);
            holder.tv_provider_price = (TextView) convertView.findViewById(R.id.tv_provider_price);
            holder.btn_isdefault = (ImageButton) convertView.findViewById(R.id.btn_isdefault);
            holder.iv_service_icon = (ImageView) convertView.findViewById(R.id.iv_service_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        if(datas!=null){
            holder.tv_name.setText(datas.get(position).getService_type_name());
            holder.btn_isdefault.setSelected(datas.get(position).isSelected());
            // A new listener is set on every bind, so even a recycled row reports its current
            // position.
            holder.btn_isdefault.setOnClickListener(new ViewClick(position));
        }
        return convertView;
    }

    public Privider_Detail_Service_Adapter(Context context, List<ProviderServiceType> datas, ServiceSelected serviceSelected) {
        super(context, datas);
        this.serviceSelected = serviceSelected;
    }

    private class ViewClick implements View.OnClickListener {
        Integer position;
        public ViewClick(Integer position) {
            this.position=position;
        }
        @Override
        public void onClick(View v) {
            // Clear everything first, then set one flag, so after a click only the tapped item is
            // selected. The callback runs after the redraw request and sees the item already
            // marked.
            for(ProviderServiceType providerServiceType:datas){
                providerServiceType.setIsSelected(false);
            }
            datas.get(position).setIsSelected(true);
            notifyDataSetChanged();
            serviceSelected.onServiceSelected(datas.get(position));

        }

    }

    /**
     * Implemented by the screen hosting the list so it can react to the chosen service type.
     */
    public interface ServiceSelected{
        public void onServiceSelected(ProviderServiceType serviceType);
    }

    /**
     * Cached view lookups for one row. The price and icon views are looked up but not filled in by
     * getView.
     */
    public class ViewHolder{
        TextView tv_name;
        TextView tv_market_price;
        TextView tv_provider_price;
        ImageButton btn_isdefault;
        ImageView iv_service_icon;
    }

}
