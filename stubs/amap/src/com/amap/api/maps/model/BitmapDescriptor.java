// Stand-in for AMap 3D map SDK: a marker icon (the stand-in map draws no icons).
package com.amap.api.maps.model;

public class BitmapDescriptor {
	BitmapDescriptor() {
	}
}
