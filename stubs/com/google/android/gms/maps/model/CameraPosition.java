// Stand-in for the Google Maps library's CameraPosition (the real library needs the Play services app).
package com.google.android.gms.maps.model;

/**
 * Where the camera looks: its target, zoom level, tilt and bearing.
 */
public final class CameraPosition {

	public final LatLng target;
	public final float zoom;
	public final float tilt;
	public final float bearing;

	public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
		this.target = target;
		this.zoom = zoom;
		this.tilt = tilt;
		this.bearing = bearing;
	}
}
