// Stand-in for the Google Maps library's LatLng (the real library needs the Play services app).
package com.google.android.gms.maps.model;

/**
 * A point on the Earth, in degrees.
 */
public final class LatLng {

	public final double latitude;
	public final double longitude;

	/**
	 * Kept as given, whereas the real LatLng clamps latitude and wraps longitude.
	 */
	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
