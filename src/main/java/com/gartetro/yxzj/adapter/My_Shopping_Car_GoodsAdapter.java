/*
 * Displays shopping-cart rows grouped by provider and sends the user's quantity and selection
 * changes to the server. getView binds each row and attaches a ViewClick listener to each
 * clickable widget. A click changes the Goods_Cart entries in datas and then runs
 * UpdateShopCartTask or UpdateShopCartSelectedTask. Their callbacks keep selectedItem (keyed by
 * list position) in step, refresh the list and report to the OnViewClickListener. The static
 * isSelected map is shared by every instance, and each new adapter replaces it.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.Goods_Cart;
import com.gartetro.yxzj.business.asyntask.ygw.UpdateShopCartSelectedTask;
import com.gartetro.yxzj.business.asyntask.ygw.UpdateShopCartTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.ImageLoderUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 购物车商品Adapter
 */
public class My_Shopping_Car_GoodsAdapter extends MyBaseAdapter<Goods_Cart> {
	/**
	 * Static, so it belongs to the class rather than one adapter; each constructor assigns a fresh
	 * map and initData fills it with one false per row.
	 */
	public static HashMap<Integer, Boolean> isSelected;
	private OnViewClickListener onViewClickListener;
	/**
	 * Keys are row positions in datas and values are the entries at those positions; only the
	 * server-update callbacks change it.
	 */
	public Map<Integer, Goods_Cart> selectedItem;
	
	public My_Shopping_Car_GoodsAdapter(Context mContext, List<Goods_Cart> datas) {
		super(mContext, datas);
		isSelected = new HashMap<Integer, Boolean>();
		selectedItem = new HashMap<Integer, Goods_Cart>();
		initData();
	}
	
	/**
	 * Puts false for each index from 0 to size-1 without clearing earlier keys; a null or empty
	 * datas leaves the map unchanged.
	 */
	public void initData() {
		if(datas != null && datas.size() > 0){
			for (int i = 0; i < datas.size(); i++) {
				getIsSelected().put(i, false);
			}
		}
    }
	
	public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }
	
	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        My_Shopping_Car_GoodsAdapter.isSelected = isSelected;
    }
	
	/**
	 * Buckets entries by provider id while keeping list order, e.g. providers A, B, A give {A: [0,
	 * 2], B: [1]}. The first element and each unseen id start a new list, and later matches append
	 * to it; an empty input gives an empty map.
	 */
	Map<String, List<Goods_Cart>> groupDatas(List<Goods_Cart> allDatas){
		Map<String, List<Goods_Cart>> ms = new HashMap<String, List<Goods_Cart>>();
		for(int i=0;i<allDatas.size();i++){
			if(i==0){
				List<Goods_Cart> c = new ArrayList<Goods_Cart>();
				c.add(allDatas.get(0));
				ms.put(allDatas.get(0).getProvider_id(), c);
				continue;
			}
			if(ms.containsKey(allDatas.get(i).getProvider_id()) && (ms.get(allDatas.get(i).getProvider_id())!=null)){
				List<Goods_Cart> c = ms.get(allDatas.get(i).getProvider_id());
				c.add(allDatas.get(i));
			}else{
				List<Goods_Cart> c = new ArrayList<Goods_Cart>();
				c.add(allDatas.get(i));
				ms.put(allDatas.get(i).getProvider_id(), c);
				continue;
			}
		}
		return ms;
	}
	
	/**
	 * Regroups all of datas on every call and returns false as soon as one entry of that provider
	 * has is_selected 0. It returns true when every entry is selected, and also when the provider
	 * has no entries at all.
	 */
	boolean isFranchSelected(String provider_id){
		Map<String, List<Goods_Cart>> ms = groupDatas(datas);
		List<Goods_Cart> carts = ms.get(provider_id);
		if(carts!=null){
			for(Goods_Cart g:carts){
				if(g.getIs_selected()==0){
					return false;
				}
			}
			return true;
		}else
		return true;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates and caches the views only for a new row; a recycled convertView reuses the
		// holder stored in its tag.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.shopping_car_item, null);
			
			holder.goods_price = (TextView) convertView.findViewById(R.id.cartgoods_price);//商品价格
			holder.goods_oldprice = (TextView) convertView.findViewById(R.id.cartgoods_oldprice);//商品原价（划掉的价格）
			holder.cartgoods_name = (TextView) convertView.findViewById(R.id.cartgoods_name);//商品名称
			holder.tv_decrease = (TextView) convertView.findViewById(R.id.tv_decrease);//商品数量减
			holder.goodselect_cb = (CheckBox) convertView.findViewById(R.id.goodselect_cb);//商品选择
			holder.goods_franchiser_select_cb= (CheckBox) convertView.findViewById(R.id.goods_franchiser_select_cb);//供应商全选
			holder.cartgoods_img = (ImageView) convertView.findViewById(R.id.cartgoods_img);//商品图片
			holder.tv_add = (TextView) convertView.findViewById(R.id.tv_add);//商品添加数量
			holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);//商品数量值
			holder.tv_provider_name = (TextView) convertView.findViewById(R.id.tv_provider_name);//供应商名称
			holder.f_info=(TextView) convertView.findViewById(R.id.f_info);//满额免邮
			holder.ll_ck=(LinearLayout) convertView.findViewById(R.id.ll_ck);//点击商品对象
			holder.ll_franchiser_item=(LinearLayout) convertView.findViewById(R.id.ll_franchiser_item);
			holder.divider=convertView.findViewById(R.id.divider);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Listeners are created again on each bind because a recycled row now shows a different
		// position.
		holder.tv_add.setOnClickListener(new ViewClick(holder, position));
		holder.tv_decrease.setOnClickListener(new ViewClick(holder, position));
		if( datas != null){
			// Prices are shown with two decimals, e.g. 12.5 becomes "￥12.50".
			holder.goods_price.setText("￥"+(String.format("%.2f", datas.get(position).getProduct_price())));
			holder.goods_oldprice.setText("￥"+(String.format("%.2f", datas.get(position).getMarket_price())));
			// Adds the strike-through bit to the existing paint flags, so the old price appears
			// crossed out.
			holder.goods_oldprice.getPaint().setFlags(holder.goods_oldprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//划掉的线
			holder.cartgoods_name.setText(datas.get(position).getSpec_name());
			holder.tv_num.setText(""+datas.get(position).getProduct_count());
			ImageLoderUtil.getInstance(mContext).displayImage(holder.cartgoods_img, datas.get(position).getSpec_image(), R.mipmap.bg_goods);
		
			// A provider header is shown only on the first index in datas whose provider id (null
			// read as "") matches this row. For providers A, A, B, rows 0 and 2 get headers.
			String section=getSectionForPosition(position);
			if(position==getPositionForSection(section)){ 
				holder.ll_franchiser_item.setVisibility(View.VISIBLE);
				holder.divider.setVisibility(View.VISIBLE);
				//根据ischecked设置分组全选框状态
				holder.goods_franchiser_select_cb.setChecked(isFranchSelected(datas.get(position).getProvider_id()));
			}else{
				holder.ll_franchiser_item.setVisibility(View.GONE);
				holder.divider.setVisibility(View.GONE);
			}
			// The top row never shows a divider, even when it carries a header.
			if(position==0){
				holder.divider.setVisibility(View.GONE);
			}
		}
				//根据状态给控件赋值
		if(1 == datas.get(position).getIs_selected()){
			holder.goodselect_cb.setChecked(true);
		}else{
			holder.goodselect_cb.setChecked(false);
		}
		// The provider name is bound on every row, but it is only visible where the header block
		// is shown.
		holder.tv_provider_name.setText(datas.get(position).getProvider_name());
		//商品选择
		holder.goodselect_cb.setOnClickListener(new ViewClick(holder, position));
		//满额包邮提示
		if(datas.get(position).getIs_free_shipping()!=null && (1== datas.get(position).getIs_free_shipping())){	
		
			// The notice appears only when free shipping is 1 and the threshold is above 0. The
			// threshold is truncated by the int cast, so 99.9 shows "全场满99包邮".
			if((datas.get(position).getFree_shipping_price()!=null) &&(datas.get(position).getFree_shipping_price()>0)){
				double d=datas.get(position).getFree_shipping_price();
				holder.f_info.setText("全场满"+(int)d+"包邮");
			}else{
				holder.f_info.setText("");
			}
		}else{
			holder.f_info.setText("");
		}
		// Tapping the row area acts the same as tapping the item checkbox.
		holder.ll_ck.setOnClickListener(new ViewClick(holder, position));
		holder.goods_franchiser_select_cb.setOnClickListener(new ViewClick(holder, position));
		return convertView;
	}

	public class ViewHolder{
		public TextView goods_price;
		public TextView goods_oldprice;
		public TextView cartgoods_name;
		public TextView tv_decrease;
		public CheckBox goods_franchiser_select_cb;
		public CheckBox goodselect_cb;
		public ImageView cartgoods_img;
		public TextView tv_add;
		public TextView tv_num;
		TextView tv_provider_name;
		TextView f_info;
		LinearLayout ll_ck;
		LinearLayout ll_franchiser_item;
		View divider;
	}
	
	/**
	 * Captures the holder and position at bind time, and onClick works out which widget fired by
	 * comparing v against the holder's views.
	 */
	private class ViewClick implements View.OnClickListener{
		ViewHolder holder;
		int position;
		
		
		public ViewClick(ViewHolder holder, int position){
			this.holder = holder;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if(holder.tv_add.equals(v)){
				// The request asks for one more than the current count; the local count changes
				// only after the server reports success.
				update(datas.get(position).getCart_id(),datas.get(position).getProduct_count()+1,position);
			}else if(holder.tv_decrease.equals(v)){
				int num = datas.get(position).getProduct_count();
				// The lowest count is 1: from 3 the request sends 2, and from 1 it sends 1 again.
				update(datas.get(position).getCart_id(),num>1?num-1:1,position);
			}
			// The flag is flipped locally before the request so that updateSelected sends the new
			// value; its callback flips it back if the request fails.
			if (holder.goodselect_cb.equals(v) || holder.ll_ck.equals(v)) {
				if(1 == datas.get(position).getIs_selected()){
					datas.get(position).setIs_selected(0);
				}else{
					datas.get(position).setIs_selected(1);
				}
				boolean b=true;
				if(b){
					updateSelected(position);
				}
			}
			//分供应商全选，同步本地数据；
			if (holder.goods_franchiser_select_cb.equals(v)) {
				// A null provider id becomes "", so entries whose provider id is null are matched
				// together as one group.
				String selected_provider_id = "";
				if(datas.get(position).getProvider_id()!=null){
					selected_provider_id=datas.get(position).getProvider_id();
				}
				String cart_id="";
				//选中
				if(holder.goods_franchiser_select_cb.isChecked()){
					GartetroLogger.d("YouXinZhiJian_Log","分组全选...");
					for(Goods_Cart g:datas){
						String cprovider_id="";
						if(g.getProvider_id()!=null){
							cprovider_id=g.getProvider_id();
						}
						if(cprovider_id.equals(selected_provider_id)){
							g.setIs_selected(1);
							// Builds a comma-separated id list with a trailing comma, e.g.
							// "11,12,", which is sent as a single request.
							cart_id=cart_id+g.getCart_id()+",";
						}
					}
					boolean b=true;
					if(b){//提交修改
						updatedGroupSelected(cart_id, 1);
					}
				}else{//未选中
					GartetroLogger.d("YouXinZhiJian_Log","取消分组全选...");
					for(Goods_Cart g:datas){
						String cprovider_id="";
						if(g.getProvider_id()!=null){
							cprovider_id=g.getProvider_id();
						}
						if(cprovider_id.equals(selected_provider_id)){
							g.setIs_selected(0);
							cart_id=cart_id+g.getCart_id()+",";
						}
					}
					boolean b=true;
					if(b){//提交修改
						updatedGroupSelected(cart_id, 0);
					}
				}
				
			

			}
			
		}

		
		/**
		 * Sends this row's cart id with its already toggled flag. On success it adds or removes
		 * the position in selectedItem, refreshes the list and calls onCheckChanged. On failure it
		 * undoes the toggle, refreshes and shows the server message.
		 */
		private void updateSelected(final Integer position){
			UpdateShopCartSelectedTask task = new UpdateShopCartSelectedTask(getContext(), "正在修改..", AppConfig.getInstance().getAccount_id(), datas.get(position).getCart_id(),datas.get(position).getIs_selected(), new UpdateShopCartSelectedTask.UpdateSelectedFinishedListener() {
				@Override
				public void onupdateFinishedListener(Bundle result) {
					if(result.getBoolean("success")){
						if(1 == datas.get(position).getIs_selected()){
							selectedItem.put(position, datas.get(position));//添加集合元素（选中）
						}else{
							selectedItem.remove(position);//移除集合元素（取消选中）
						}
						notifyDataSetChanged();
						if(onViewClickListener!=null){
							onViewClickListener.onCheckChanged(selectedItem);
						}
					}else{
						datas.get(position).setIs_selected(1 == datas.get(position).getIs_selected()?0:1);
						notifyDataSetChanged();
						Toast.makeText(getContext(), "修改失败"+result.getString("message"), Toast.LENGTH_SHORT).show();
					}
				}
				
			});
			task.execute();
		}

		/**
		 * 修改购物车数量
		 * @param cartid
		 * @param product_count
		 */
		private void update(String cartid, final int product_count, final Integer position){
			// On success the new count is written into datas and into the selectedItem entry for
			// this position if one exists, then onCountChanged is called. On failure only a toast
			// is shown.
			UpdateShopCartTask task = new UpdateShopCartTask(getContext(), "正在修改数量...", AppConfig.getInstance().getAccount_id(), cartid, String.valueOf(product_count), new UpdateShopCartTask.UpdateFinishedListener() {
				
				@Override
				public void onupdateFinishedListener(Bundle result) {
					if(result.getBoolean("success")){
						datas.get(position).setProduct_count(product_count);
						if(selectedItem!= null && selectedItem.size() >0 && selectedItem.get(position) != null)
							selectedItem.get(position).setProduct_count(product_count);
						if(onViewClickListener!=null){
							onViewClickListener.onCountChanged(selectedItem);
						}
						notifyDataSetChanged();
					}else{
						Toast.makeText(getContext(), "修改失败"+result.getString("message"), Toast.LENGTH_SHORT).show();
					}
				}
			});
			task.execute();
		}
	}
	
	/**
	 * onCheckChanged follows a single-row toggle; onCountChanged follows quantity changes and also
	 * provider-wide selection changes.
	 */
	public interface OnViewClickListener{
		void onCountChanged(Map<Integer, Goods_Cart> selectedItems);
		void onCheckChanged(Map<Integer, Goods_Cart> selectedItems);
	}
	
	public void setOnViewClickListener(OnViewClickListener onViewClickListener){
		this.onViewClickListener = onViewClickListener;
	}
	/**
	 * 根据分组更改选中状态
	 * @param cart_id
	 * @param Is_selected
	 */
	private void updatedGroupSelected(String cart_id, final Integer Is_selected) {
		// On success it rebuilds selectedItem from scratch by scanning datas for is_selected 1,
		// then reports through onCountChanged. On failure the local flags already set by the click
		// stay as they are and only a toast is shown.
		UpdateShopCartSelectedTask task = new UpdateShopCartSelectedTask(mContext, "正在修改..", AppConfig.getInstance().getAccount_id(), cart_id,Is_selected, new UpdateShopCartSelectedTask.UpdateSelectedFinishedListener() {
			@Override
			public void onupdateFinishedListener(Bundle result) {
				if(result.getBoolean("success")){
					selectedItem.clear();
					for (int i = 0; i < datas.size(); i++) {
						if(1 == datas.get(i).getIs_selected()){
							selectedItem.put(i, datas.get(i));//添加集合元素（选中）
						}
					}
					if(onViewClickListener!=null){
						onViewClickListener.onCountChanged(selectedItem);
					}
					notifyDataSetChanged();
					
					
				}else{
					Toast.makeText(mContext, "修改失败"+result.getString("message"), Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		task.execute();
		
		
	}
	/**
	 * The section of a row is its provider id, with null mapped to "" so it can be compared with
	 * equals.
	 */
	public String getSectionForPosition(int position) {
		return datas.get(position).getProvider_id()==null?"":datas.get(position).getProvider_id();
	}
	
	/**
	 * Linear scan for the first row with the same provider id; it returns -1 only when no row
	 * matches, which cannot happen when the section came from getSectionForPosition.
	 */
	public int getPositionForSection(String section) {
		for (int i = 0; i < datas.size(); i++) {
			String sortStr= datas.get(i).getProvider_id()==null?"":datas.get(i).getProvider_id();
			if (sortStr.equals(section)) {
				return i;
			}
		}
		
		return -1;
	}

	
}
