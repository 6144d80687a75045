/*
 * Shows the dealer list passed in the "franchisers" extra and returns the dealer the user taps.
 * fillListView chooses between the list and the no-data view. ItemClick marks a single entry as
 * selected, then sends it back with result code 1 and finishes.
 */
package com.gartetro.yxzj.view.activity.buy_car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Franchiser_Adapter;
import com.gartetro.yxzj.bean.buy_car.Franchiser;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.List;

/**
 * 
 * @类说明：经销商列表
 *
 */
public class FranchiserActivity extends BaseFragmentActivity {

	private Franchiser_Adapter adapter;
	private ListView data_list;
	private List<Franchiser> datas;

	private LinearLayout ll_nodata;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.franchiser_activity);

		// May be null when the extra is missing; fillListView then shows the no-data view.
		datas = (List<Franchiser>) getIntent().getSerializableExtra("franchisers");

		initViews();
		initData();
	}

	private void initViews() {

		initTopBarForLeft("选择经销商");

		data_list = (ListView) findViewById(R.id.data_list);
		ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);

		fillListView();

		data_list.setOnItemClickListener(new ItemClick());
	}

	@Override
	protected void initData() {
	}

	private void fillListView() {
		if (datas != null && datas.size() > 0) {
			// The first fill creates the adapter; later fills reuse it and only refresh the data.
			if (adapter == null) {
				adapter = new Franchiser_Adapter(this, datas);
				data_list.setAdapter(adapter);
			} else {
				adapter.setDatas(datas);
				adapter.notifyDataSetChanged();
			}

			data_list.setVisibility(View.VISIBLE);
			ll_nodata.setVisibility(View.GONE);
		} else {
			setNoData();
		}

	}

	private void setNoData() {
		data_list.setVisibility(View.GONE);
		ll_nodata.setVisibility(View.VISIBLE);
	};

	private class ItemClick implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> listview, View itemView, int position, long row) {

			// Every flag is cleared first, so exactly one entry ends up selected.
			for (Franchiser franchiser : datas) {
				franchiser.setSelected(false);
			}

			datas.get(position).setSelected(true);

			adapter.setDatas(datas);
			adapter.notifyDataSetChanged();

			Franchiser franchiser = datas.get(position);

			// Reuses the launching intent, so its original extras, including the full list, go
			// back with the result along with the chosen dealer and its position.
			Intent intent = getIntent();
			intent.putExtra("franchiser", franchiser);
			intent.putExtra("position", position);
			setResult(1, intent);

			finish();
		}

	}
}
