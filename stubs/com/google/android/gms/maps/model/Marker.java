// Stand-in for the Google Maps library's Marker (the real library needs the Play services app).
package com.google.android.gms.maps.model;

import java.util.List;

/**
 * A marker on a map; remove() takes it off the map that holds it.
 */
public final class Marker {

	private final LatLng position;
	private final List<Marker> map;

	public Marker(MarkerOptions options, List<Marker> map) {
		this.position = options.position;
		this.map = map;
	}

	public LatLng getPosition() {
		return position;
	}

	public void remove() {
		map.remove(this);
	}
}
