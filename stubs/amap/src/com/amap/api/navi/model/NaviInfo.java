// Stand-in for AMap navi SDK: what AMapNaviListener.onNaviInfoUpdate carries during a navigation (the stand-in navigates nowhere, so none is ever made).
package com.amap.api.navi.model;

public class NaviInfo {
	private NaviInfo() {
	}
}
