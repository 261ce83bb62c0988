// Stand-in for the Google Maps library's Circle (the real library needs the Play services app).
package com.google.android.gms.maps.model;

import java.util.List;

/**
 * A circle on a map; remove() takes it off the map that holds it.
 */
public final class Circle {

	private final List<Circle> map;
	private LatLng center;
	private double radius;
	private float strokeWidth;
	private int strokeColor;
	private int fillColor;

	public Circle(CircleOptions options, List<Circle> map) {
		this.map = map;
		center = options.center;
		radius = options.radius;
		strokeWidth = options.strokeWidth;
		strokeColor = options.strokeColor;
		fillColor = options.fillColor;
	}

	public LatLng getCenter() {
		return center;
	}

	public void setCenter(LatLng center) {
		this.center = center;
	}

	public void setRadius(double radius) {
		this.radius = radius;
	}

	public void setStrokeWidth(float strokeWidth) {
		this.strokeWidth = strokeWidth;
	}

	public void setStrokeColor(int strokeColor) {
		this.strokeColor = strokeColor;
	}

	public void setFillColor(int fillColor) {
		this.fillColor = fillColor;
	}

	public void remove() {
		map.remove(this);
	}
}
