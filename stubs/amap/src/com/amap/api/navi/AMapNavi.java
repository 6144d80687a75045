// Stand-in for AMap navi SDK: plans a drive as the straight line through the given points and tells its listeners on the main looper.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
	public static final int DrivingDefault = 0;
	public static final int GPSNaviMode = 1;
	/** Type of onGetNavigationText: a guidance sentence. */
	private static final int NAVI_TEXT = 1;
	/** Within this many metres of the end, the stand-in device (which never moves) has arrived. */
	private static final float ARRIVED_M = 50;
	/** Error codes of onCalculateRouteFailure: no start point, no end point. */
	private static final int ERROR_START_POINT = 3, ERROR_END_POINT = 6;

	private static AMapNavi instance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<AMapNaviListener> listeners = new ArrayList<AMapNaviListener>();
	private final List<NaviLatLng> route = new ArrayList<NaviLatLng>();
	private float routeLength;

	private AMapNavi() {
	}

	public static synchronized AMapNavi getInstance(Context context) {
		if (instance == null) {
			instance = new AMapNavi();
		}
		return instance;
	}

	public void setAMapNaviListener(AMapNaviListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeAMapNaviListener(AMapNaviListener listener) {
		listeners.remove(listener);
	}

	/** Start, way points, end: the route is the straight line through them, its length in metres. */
	public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints,
			int strategy) {
		final int error = from == null || from.isEmpty() || from.get(0) == null ? ERROR_START_POINT
				: to == null || to.isEmpty() || to.get(0) == null ? ERROR_END_POINT : 0;
		route.clear();
		routeLength = 0;
		if (error == 0) {
			route.add(from.get(0));
			if (wayPoints != null) {
				route.addAll(wayPoints);
			}
			route.add(to.get(0));
			for (int i = 1; i < route.size(); i++) {
				routeLength += AMapUtils.calculateLineDistance(latLng(route.get(i - 1)), latLng(route.get(i)));
			}
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (AMapNaviListener listener : new ArrayList<AMapNaviListener>(listeners)) {
					if (error == 0) {
						listener.onCalculateRouteSuccess();
					} else {
						listener.onCalculateRouteFailure(error);
					}
				}
			}
		});
		return true;
	}

	/**
	 * Starts guidance along the calculated route: the listeners hear the start and the guidance text,
	 * and the arrival when the device already stands at the end. False without a route.
	 */
	public boolean startNavi(final int naviType) {
		if (route.isEmpty()) {
			return false;
		}
		final String text = String.format(java.util.Locale.CHINA, "开始导航，全程约%.1f公里", routeLength / 1000f);
		final boolean arrived = AMapUtils.calculateLineDistance(latLng(route.get(0)), latLng(route.get(route.size() - 1))) <= ARRIVED_M;
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (AMapNaviListener listener : new ArrayList<AMapNaviListener>(listeners)) {
					listener.onStartNavi(naviType);
					listener.onGetNavigationText(NAVI_TEXT, text);
					if (arrived) {
						listener.onArriveDestination();
					}
				}
			}
		});
		return true;
	}

	public void destroy() {
		handler.removeCallbacksAndMessages(null);
		listeners.clear();
		synchronized (AMapNavi.class) {
			if (instance == this) {
				instance = null;
			}
		}
	}

	private static LatLng latLng(NaviLatLng point) {
		return new LatLng(point.getLatitude(), point.getLongitude());
	}
}
