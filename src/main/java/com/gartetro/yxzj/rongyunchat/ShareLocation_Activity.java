/*
 * Reuses the map address picker to send a location in chat. It wraps the parent's list click
 * listener so that picking a place also records sharePoi. onPoiSearched keeps the search results
 * and defaults sharePoi to the first one. Either send button calls sendLocation, which turns
 * sharePoi into a LocationMessage, hands it to the callback stored in AppConfig, clears that
 * callback and closes the screen.
 */
package com.gartetro.yxzj.rongyunchat;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.Address_Map_Activity;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.message.LocationMessage;

/**
 * 聊天中发送位置：在地图选点页选中地点后，把位置交给融云定位回调（RongCloudEvent.onStartLocation存入AppConfig）。
 * 未发送就退出时，父类在onDestroy里回调失败。
 */
public class ShareLocation_Activity extends Address_Map_Activity {

	private List<PoiItem> pois;
	private PoiItem sharePoi;

	@Override
	protected void initView() {
		super.initView();
		ListView data_list = (ListView) findViewById(R.id.data_list);
		// Captured after super.initView(), so the wrapper below still runs the parent's selection
		// handling before recording sharePoi.
		final AdapterView.OnItemClickListener selectListener = data_list.getOnItemClickListener();
		data_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectListener.onItemClick(parent, view, position, id);
				sharePoi = pois.get(position);
			}
		});
		View.OnClickListener send = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendLocation();
			}
		};
		findViewById(R.id.btn_send).setOnClickListener(send);
		findViewById(R.id.header_layout_rightview_container).setOnClickListener(send);
	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		super.onPoiSearched(result, rCode);
		// 与父类列表同序；父类默认选中第一项
		if (rCode == 0 && result != null && result.getPois() != null) {
			pois = result.getPois();
			sharePoi = pois.size() > 0 ? pois.get(0) : null;
		}
	}

	private void sendLocation() {
		RongIM.LocationProvider.LocationCallback callback = AppConfig.getInstance().getLastLocationCallback();
		// Checked before the callback, so the user sees a message instead of a send with no place.
		if (sharePoi == null) {
			Toast.makeText(this, "未获取到地址!", Toast.LENGTH_LONG).show();
			return;
		}
		if (callback != null) {
			LatLonPoint point = sharePoi.getLatLonPoint();
			// The address text is the title and snippet joined by one space.
			callback.onSuccess(LocationMessage.obtain(point.getLatitude(), point.getLongitude(),
					sharePoi.getTitle() + " " + sharePoi.getSnippet()));
			// Clearing the stored callback makes it usable only once.
			AppConfig.getInstance().setLastLocationCallback(null);
		}
		// The screen closes even when no callback is stored, in which case nothing is sent.
		finish();
	}
}
