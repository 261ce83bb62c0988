// Stand-in for the Google Maps library's CircleOptions (the real library needs the Play services app).
package com.google.android.gms.maps.model;

/**
 * What GoogleMap.addCircle draws: a centre, a radius in metres and its colours.
 */
public final class CircleOptions {

	LatLng center;
	double radius;
	float strokeWidth = 10;
	int strokeColor = 0xff000000;
	int fillColor;

	public CircleOptions center(LatLng center) {
		this.center = center;
		return this;
	}

	public CircleOptions radius(double radius) {
		this.radius = radius;
		return this;
	}

	public CircleOptions strokeWidth(float strokeWidth) {
		this.strokeWidth = strokeWidth;
		return this;
	}

	public CircleOptions strokeColor(int strokeColor) {
		this.strokeColor = strokeColor;
		return this;
	}

	public CircleOptions fillColor(int fillColor) {
		this.fillColor = fillColor;
		return this;
	}
}
