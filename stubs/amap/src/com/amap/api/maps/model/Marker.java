// Stand-in for AMap 3D map SDK: a marker on the map, with its title, snippet and info window state.
package com.amap.api.maps.model;

public class Marker {
	private LatLng position;
	private String title;
	private String snippet;
	private boolean infoWindowShown;

	/** Made by the map only (AMap.addMarker). */
	protected Marker(MarkerOptions options) {
		this.position = options.position;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSnippet() {
		return snippet;
	}

	public void setSnippet(String snippet) {
		this.snippet = snippet;
	}

	public boolean isInfoWindowShown() {
		return infoWindowShown;
	}

	public void showInfoWindow() {
		infoWindowShown = true;
		onInfoWindow(true);
	}

	public void hideInfoWindow() {
		if (infoWindowShown) {
			infoWindowShown = false;
			onInfoWindow(false);
		}
	}

	public void remove() {
		hideInfoWindow();
		onRemove();
	}

	/** Stand-in hook: the owning map shows or hides this marker's info window. */
	protected void onInfoWindow(boolean shown) {
	}

	/** Stand-in hook: the owning map drops this marker. */
	protected void onRemove() {
	}
}
