// Stand-in for AMap 3D map SDK: the map a MapView holds: camera, markers, my-location layer and listeners. Markers are child views of the MapView (tag = the Marker; a click is a marker click), and a shown info window is the adapter's view added to the MapView.
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.TextOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class AMap {
	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnMapLoadedListener {
		void onMapLoaded();
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng latLng);
	}

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);

		void onCameraChangeFinish(CameraPosition position);
	}

	private final MapView mapView;
	private final UiSettings uiSettings = new UiSettings();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<Marker, View> markers = new LinkedHashMap<Marker, View>();
	/** The SDK's default camera: central Beijing at zoom 10. */
	private CameraPosition camera = new CameraPosition(new LatLng(39.908692, 116.397477), 10f);
	private LocationSource locationSource;
	private boolean myLocationEnabled;
	private int myLocationType;
	private Location myLocation;
	private boolean loaded;
	private Marker infoWindowMarker;
	private View infoWindow;
	private OnMarkerClickListener onMarkerClickListener;
	private InfoWindowAdapter infoWindowAdapter;
	private OnMapLoadedListener onMapLoadedListener;
	private OnInfoWindowClickListener onInfoWindowClickListener;
	private OnMapClickListener onMapClickListener;
	private OnCameraChangeListener onCameraChangeListener;

	private final LocationSource.OnLocationChangedListener myLocationListener = new LocationSource.OnLocationChangedListener() {
		@Override
		public void onLocationChanged(Location location) {
			myLocation = location;
		}
	};

	AMap(MapView mapView) {
		this.mapView = mapView;
		mapView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onMapClickListener != null) {
					// The listener always gets the camera target, not the tapped point, whereas
					// the SDK reports the point on the map that was touched.
					onMapClickListener.onMapClick(camera.target);
				}
			}
		});
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	/** A source set while the location layer is on is activated; the one it replaces is deactivated. */
	public void setLocationSource(LocationSource source) {
		LocationSource old = locationSource;
		locationSource = source;
		if (old != null && old != source) {
			old.deactivate();
		}
		if (source != null && source != old && myLocationEnabled) {
			source.activate(myLocationListener);
		}
	}

	public void setMyLocationEnabled(boolean enabled) {
		if (enabled == myLocationEnabled) {
			return;
		}
		myLocationEnabled = enabled;
		if (locationSource != null) {
			if (enabled) {
				locationSource.activate(myLocationListener);
			} else {
				locationSource.deactivate();
			}
		}
	}

	/**
	 * The type is stored but changes nothing here, whereas the SDK uses it to set how the
	 * my-location layer locates, follows or turns the map.
	 */
	public void setMyLocationType(int type) {
		myLocationType = type;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		onMarkerClickListener = listener;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public void setOnMapLoadedListener(OnMapLoadedListener listener) {
		onMapLoadedListener = listener;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		onInfoWindowClickListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		onMapClickListener = listener;
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		onCameraChangeListener = listener;
	}

	/** Moves at once; the camera listener hears of it from the main looper, as from the SDK's render thread. */
	public void moveCamera(CameraUpdate update) {
		camera = new CameraPosition(update.target != null ? update.target : camera.target, update.zoom);
		final CameraPosition position = camera;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (onCameraChangeListener != null) {
					onCameraChangeListener.onCameraChange(position);
					onCameraChangeListener.onCameraChangeFinish(position);
				}
			}
		});
	}

	public Marker addMarker(MarkerOptions options) {
		final Marker marker = new Marker(options) {
			@Override
			protected void onInfoWindow(boolean shown) {
				showWindow(this, shown);
			}

			@Override
			protected void onRemove() {
				View view = markers.remove(this);
				if (view != null) {
					mapView.removeView(view);
				}
			}
		};
		View view = new View(mapView.getContext());
		view.setTag(marker);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) {
					marker.showInfoWindow();
				}
			}
		});
		markers.put(marker, view);
		mapView.addView(view);
		return marker;
	}

	/**
	 * Draws nothing and returns nothing, whereas the SDK adds a text label to the map and returns
	 * it.
	 */
	public void addText(TextOptions options) {
	}

	public void clear() {
		for (Marker marker : new ArrayList<Marker>(markers.keySet())) {
			marker.remove();
		}
	}

	/**
	 * The loaded listener fires once, after the first resume, not when map tiles have finished
	 * loading as in the SDK.
	 */
	void onResume() {
		if (!loaded) {
			loaded = true;
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (onMapLoadedListener != null) {
						onMapLoadedListener.onMapLoaded();
					}
				}
			});
		}
	}

	void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		clear();
	}

	private void showWindow(final Marker marker, boolean shown) {
		if (shown) {
			if (infoWindowMarker != null && infoWindowMarker != marker) {
				infoWindowMarker.hideInfoWindow();
			}
			if (infoWindow != null) {
				mapView.removeView(infoWindow);
				infoWindow = null;
			}
			infoWindowMarker = marker;
			if (infoWindowAdapter != null) {
				infoWindow = infoWindowAdapter.getInfoWindow(marker);
				if (infoWindow == null) {
					infoWindow = infoWindowAdapter.getInfoContents(marker);
				}
			}
			if (infoWindow != null) {
				infoWindow.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onInfoWindowClickListener != null) {
							onInfoWindowClickListener.onInfoWindowClick(marker);
						}
					}
				});
				mapView.addView(infoWindow);
			}
		} else if (marker == infoWindowMarker) {
			if (infoWindow != null) {
				mapView.removeView(infoWindow);
			}
			infoWindow = null;
			infoWindowMarker = null;
		}
	}
}
