/*
 * Runs an AMap location client and keeps the latest successful fix. startLocation creates the
 * shared client and options on first use, sets high accuracy, no GPS preference, one-shot or
 * repeating mode and the interval, then starts it; the client calls onLocationChanged on this
 * object, which stores successful results in the static lastAmapLocationl and forwards every
 * callback to the registered observer. stopLocation pauses the shared client, while deactivate
 * destroys it, drops the observer and clears the singleton so the next getInstance builds a new
 * helper.
 */
package com.gartetro.yxzj.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.gartetro.core.annotation.SavedInstanceState;
import com.gartetro.core.log.GartetroLogger;

public class LocationHelper implements AMapLocationListener{
	private static final String TAG = "YouXinZhiJian_Log_LocationHelper";
	private static LocationHelper instance;
	@SavedInstanceState
	public static AMapLocation lastAmapLocationl;
	/**
	 * Static, so one client is shared by every helper object and the static stopLocation can reach
	 * it.
	 */
	private static AMapLocationClient locationClient = null;
	private AMapLocationClientOption locationOption = null;
	/**
	 * Seconds between repeated fixes; startLocation multiplies by 1000, so 15 becomes 15000 ms
	 * when onec is false.
	 */
	protected int LOCATION_INTERVAL = 15; //默认15秒
	Context context;
	public LocationHelper(Context ctx){
		this.context = ctx;
	}
	
    public synchronized static LocationHelper getInstance(Context ctx) {
        if(instance==null){
            instance = new LocationHelper(ctx);
        }
        return instance;
    }
	/**
	 * 初始化定位
	 */
	public void startLocation(boolean onec) {
		GartetroLogger.d(TAG, "startLocation...");
		if (locationClient == null)
		{
			locationClient = new AMapLocationClient(context); 
		}
		if (locationOption == null)
		{
			locationOption = new AMapLocationClientOption(); 
		}
		
		
		//设置定位模式为高精度模式
		locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		locationClient.setLocationListener(this);
		//不优先使用GPS定位
		locationOption.setGpsFirst(false);
		locationClient.setLocationOption(locationOption);
		//设置为是否只定位一次
		locationOption.setOnceLocation(onec);
		//设置间隔，以毫秒为单位
		locationOption.setInterval(LOCATION_INTERVAL*1000);
		locationClient.startLocation();
	}
	

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		if (aMapLocation != null)
		{
			GartetroLogger.d(TAG, "经度A:"+aMapLocation.getLongitude());
			GartetroLogger.d(TAG, "纬度B:"+aMapLocation.getLatitude());
			GartetroLogger.d(TAG, "错误代码:"+aMapLocation.getErrorCode());
			GartetroLogger.d(TAG, "城市:"+aMapLocation.getCity());
			// Only error code 0 is stored; a failed fix leaves the previous location in place.
			if (aMapLocation.getErrorCode() == 0) {
				//定位成功，保存定位结果
				lastAmapLocationl = aMapLocation;
				// Overwrites the stored fix's accuracy with 5, so readers of lastAmapLocationl
				// never see the reported value.
				lastAmapLocationl.setAccuracy(5); // 设置精度
				
			}
		}
		
		// The observer gets every callback, so it must handle a null location and a non-zero error
		// code itself.
		if(locationObserver!=null) {
			locationObserver.onLocationChanged(aMapLocation);
		}
		
		
	}
	
	 public void deactivate() {
	        if(locationClient != null){
		        locationClient.stopLocation();
		        locationClient.onDestroy();
		        locationClient = null;
		        locationOption = null;
	        }
	        removeLocationObserver();
	        // Clearing the singleton makes the next getInstance create a new helper with the
	        // Context passed then.
	        instance = null;
	    }
	 
	 
		/**
		 * 结束定位
		 */
		public static void stopLocation(){
			// Stops updates but keeps the client, so a later startLocation reuses it; does nothing
			// before the first startLocation or after deactivate.
			GartetroLogger.d(TAG, "stopLocation...");
			if (locationClient != null) {
				locationClient.stopLocation();
			}
		}
		
	    /**
	     * Holds at most one observer; setLocationObserver replaces any earlier one.
	     */
	    LocationObserver locationObserver;
	    
		public interface LocationObserver {
			void onLocationChanged(AMapLocation aMapLocation);
		}
		
		public void setLocationObserver(LocationObserver locationObserver){
			this.locationObserver = locationObserver;
		}
		
		public void removeLocationObserver() {
			locationObserver = null;
		}
	
}
