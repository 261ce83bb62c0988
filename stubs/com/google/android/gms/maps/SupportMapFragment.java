// Stand-in for the Google Maps library's SupportMapFragment (the real library needs the Play
// services app). Its view is a plain area that stands for the map; a long press on it is a long
// press on the map. The map follows the device's location only while the fragment is resumed.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {

	private GoogleMap map;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View area = new View(getActivity());
		area.setBackgroundColor(Color.rgb(170, 211, 223));
		area.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				getMap().longPress();
				return true;
			}
		});
		return area;
	}

	@Override
	public void onResume() {
		super.onResume();
		getMap().setPaused(false);
	}

	@Override
	public void onPause() {
		getMap().setPaused(true);
		super.onPause();
	}

	public GoogleMap getMap() {
		// This never gives null, even before the view exists, unlike the real getMap, which gives
		// null until the fragment's view is ready.
		if (map == null) {
			map = new GoogleMap(getActivity());
		}
		return map;
	}
}
