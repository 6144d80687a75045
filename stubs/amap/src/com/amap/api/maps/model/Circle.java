// Stand-in for AMap 3D map SDK: a circle drawn on the map (the app only removes one).
package com.amap.api.maps.model;

public class Circle {
	Circle() {
	}

	public void remove() {
	}
}
