// Stand-in for the Google Maps library's MarkerOptions (the real library needs the Play services app).
package com.google.android.gms.maps.model;

/**
 * What GoogleMap.addMarker draws: a position, and whether the user may drag it.
 */
public final class MarkerOptions {

	LatLng position;
	boolean draggable;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		// Marker never reads this, so nothing can be dragged here, unlike on the real map.
		this.draggable = draggable;
		return this;
	}
}
