/*
 * Shared base for the list adapters. It keeps the context, the data list and a LayoutInflater
 * built once from that context, and answers BaseAdapter's count, item and id queries from the
 * list, so subclasses only supply getView.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表Adapter基类：持有数据列表、Context和LayoutInflater，子类只需实现getView。
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected List<T> datas;
	protected LayoutInflater inflater;

	public MyBaseAdapter(Context context, List<T> datas) {
		this.mContext = context;
		this.datas = datas;
		this.inflater = LayoutInflater.from(context);
	}

	public Context getContext() {
		return mContext;
	}

	public void setDatas(List<T> datas) {
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public T getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
