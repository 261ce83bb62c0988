/*
 * Shows a map on which the user sets one target circle, by long press or by dragging its center
 * marker, and sets the circle's radius with a seek bar. The target, radius, camera position and
 * list expansion state are stored in Persistence and read back on the next start. onCreate
 * restores the radius first, then sets up the map, then the saved target through onMapLongClick,
 * then the camera, and then builds the option list through Actions. Button and list clicks all go
 * through onClickById, which offers the id to Actions first and handles call, go-to-target and
 * expand/collapse itself only when Actions declines.
 */
package weltavex.geocall;

import static weltavex.geocall.logic.Encoded.CAMERALATLNG;
import static weltavex.geocall.logic.Encoded.FAVIRITE;
import static weltavex.geocall.logic.Encoded.LATLNG;
import static weltavex.geocall.logic.Encoded.MAPLISTEXPAND;
import static weltavex.geocall.logic.Encoded.MAPLISTEXPAND_DEFAULT;
import static weltavex.geocall.logic.Encoded.MAXRADIUS;
import static weltavex.geocall.logic.Encoded.MAXRADIUS_DEFAULT;
import static weltavex.geocall.logic.Encoded.NUMBER;
import static weltavex.geocall.logic.Encoded.RADIUS;
import static weltavex.geocall.logic.Encoded.RADIUS_DEFAULT;
import static weltavex.geocall.logic.Encoded.SAVE_NUMBER;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import weltavex.geocall.adapter.ViewElementAdapter;
import weltavex.geocall.dto.ViewElement;
import weltavex.geocall.logic.Actions;
import weltavex.geocall.logic.Call;
import weltavex.geocall.logic.SelectNumber;
import weltavex.geocall.logic.Utils;
import weltavex.geocall.persistent.Persistence;

import java.util.ArrayList;
import java.util.List;

public class MapTestActivity extends FragmentActivity implements
        SeekBar.OnSeekBarChangeListener, GoogleMap.OnMarkerDragListener, GoogleMap.OnMapLongClickListener, View.OnClickListener,GoogleMap.OnCameraChangeListener,GoogleMap.OnMyLocationChangeListener {

    /**
     * Mean Earth radius in meters, used to turn a distance into an angle.
     */
    public static final double RADIUS_OF_EARTH_METERS = 6371009;
    private GoogleMap mMap;
    /**
     * Only onMapLongClick adds to this list, and it clears the list first, so it holds zero or one
     * circle.
     */
    private List<DraggableCircle> mCircles = new ArrayList<DraggableCircle>(1);


    /**
     * Shared with Actions; onActivityResult and viewListener change its elements in place.
     */
    private ViewElementAdapter arrayAdapter;




    private SeekBar radiusBar;
    private int mFillColor;
    private int mStrokeColor;
    private int strokeWidth = 3;
    /**
     * Circle radius in meters, read by new circles and by onStyleChange; the 500 applies only
     * until onCreate loads the saved value.
     */
    private int radius = 500;

    private TextView distanceView = null;
    private TextView distanceUnityView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maps_test);
        
        radiusBar = (SeekBar) findViewById(R.id.seekRadius);
        // Integer.valueOf throws NumberFormatException if a stored value is not an integer string.
        radius = Integer.valueOf(Persistence.getInstance().getPersistence(RADIUS, RADIUS_DEFAULT));
        int max = Integer.valueOf(Persistence.getInstance().getPersistence(MAXRADIUS, MAXRADIUS_DEFAULT));
        
        // The max is set before the progress because SeekBar clamps progress to its current max;
        // the seek-bar listener is not attached yet, so neither call saves anything.
        radiusBar.setMax(max);
        radiusBar.setProgress(radius);       
        distanceView = (TextView) findViewById(R.id.distanceView);
        distanceUnityView = (TextView) findViewById(R.id.distanceUnityView);
        // Offset 0, so the full radius is displayed.
        printDistance(radius, 0, distanceView, distanceUnityView);
        Display display = getWindowManager().getDefaultDisplay();
        // The bar gets 38% of the screen width with integer division, e.g. 1080 px → 41040/100 =
        // 410 px.
        radiusBar.getLayoutParams().width = (display.getWidth() * 38) / 100;
        // The map must exist before the saved target is drawn below, because DraggableCircle adds
        // itself to mMap and uses the colors set in setUpMap.
        setUpMapIfNeeded();
        
        if(Persistence.getInstance().exist(LATLNG, "")){
	        // The split only happens at a hyphen that follows a digit, so minus signs stay with
	        // their numbers: "45.1--73.5" → ["45.1", "-73.5"], and "-33.9-151.2" → ["-33.9",
	        // "151.2"].
	        String[] part = Persistence.getInstance().getPersistence(LATLNG, null).split("(?<=\\d)-");
	        LatLng lt = new LatLng(Double.valueOf(part[0]), Double.valueOf(part[1]));
	        // String.valueOf(double) round-trips, so the rebuilt string equals the saved one;
	        // restoring therefore shows no toast and saves nothing again.
	        this.onMapLongClick(lt);
        }else{
        	Toast.makeText(getApplicationContext(), R.string.noCicleTarget, Toast.LENGTH_LONG).show();
        }
        
        
        if(Persistence.getInstance().exist(CAMERALATLNG, "")){
	        // The stored string is lat-lng-zoom-tilt-bearing, written by onCameraChange; only the
	        // first three parts are used, so tilt and bearing are not restored.
	        String[] part = Persistence.getInstance().getPersistence(CAMERALATLNG, null).split("(?<=\\d)-");
	        LatLng lt = new LatLng(Double.valueOf(part[0]), Double.valueOf(part[1]));
	        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lt, Float.valueOf(part[2])));
        }
        
        
      //begin list
        final ListView listView = (ListView) findViewById(R.id.listViewTimeout);
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The list gets 17% of the screen height.
        params.height = ((display.getHeight()*17)/100);        	

        listView.setScrollbarFadingEnabled(false);	
	    
	    // setEmptyView only toggles the visibility of a view that is already in the layout, so the
	    // spinner is also added to the content root; it shows while the list has no rows.
	    ProgressBar mprogress = new ProgressBar(this);		
	    mprogress.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
	    mprogress.setIndeterminate(true);
	    listView.setEmptyView(mprogress);
	    ViewGroup root = (ViewGroup) findViewById(android.R.id.content);
	    root.addView(mprogress);
	    
	    final ArrayList<ViewElement> viewElements = new ArrayList<ViewElement>();	
	    this.arrayAdapter = new ViewElementAdapter(this, R.layout.view_element, viewElements);
	    listView.setAdapter(arrayAdapter);
	    // Actions fills the backing list directly, so the adapter has to be told about the change.
	    Actions.getInstance().addStandardViewElements(viewElements, this);
	    arrayAdapter.notifyDataSetChanged() ;
	    
	    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,int position, long l) {
				// A row click takes the same route as a button click, keyed by the element's id.
				final ViewElement element = (ViewElement) listView.getItemAtPosition(position);
				onClickById(element.getId());			   	  
			}
	    });
	    
	    
        
        findViewById(R.id.textCloseCross).setOnClickListener(this);
        findViewById(R.id.home).setOnClickListener(this);
        findViewById(R.id.buttonCall).setOnClickListener(this);
        findViewById(R.id.ic_expandCollapseMap).setOnClickListener(this);
        findViewById(R.id.buttonGoToTargetMap).setOnClickListener(this);
        findViewById(R.id.favoriteButton).setOnClickListener(this);
        Actions.getInstance().checkIsFavorite((ImageView) findViewById(R.id.favoriteButton), getClass().getName());
        
        // Each call flips the saved expand flag, so two calls leave the flag where it was while
        // applying the matching visibility and icon. For example, saved "true" → hidden → visible,
        // saved "true" again.
        onClickById(R.id.ic_expandCollapseMap);
        onClickById(R.id.ic_expandCollapseMap);
        
        // This runs after the saved target is restored, so a launch with FAVIRITE set can pass the
        // circle check in onClickById.
        if(this.getIntent().hasExtra(FAVIRITE) && this.getIntent().getExtras().getBoolean(FAVIRITE))
        	onClickById(R.id.buttonCall);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Retries the setup in case getMap returned null during onCreate.
        setUpMapIfNeeded();
    }

    private void setUpMapIfNeeded() {
        // mMap is assigned only once it is non-null; until then, setUpMap does not run, so the
        // listeners and colors stay unset.
        if (mMap == null) {

            mMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
            
            if (mMap != null) {
                mMap.setMyLocationEnabled(true);         
                mMap.setOnCameraChangeListener(this);
                mMap.setOnMyLocationChangeListener(this);
                setUpMap();
            }
        }
    }

    private void setUpMap() {

        radiusBar.setOnSeekBarChangeListener(this);
        mMap.setOnMarkerDragListener(this);
        mMap.setOnMapLongClickListener(this);

        // Both colors carry a low alpha (50 and 100 of 255), so the map stays visible through the
        // circle.
        mFillColor = Color.HSVToColor(50, new float[]{64, 1, 1});
        mStrokeColor = Color.argb(100, 83, 131, 171);
    }

    /** SeekBar.OnSeekBarChangeListener **/
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * The radius is read from the bar itself and raised to at least 20 m, e.g. progress 5 → radius
     * 20 and "20" saved, while the bar still shows 5. Circles are restyled on every change.
     */
    public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {

        if (seekBar == radiusBar) {
            radius = radiusBar.getProgress();
            if (radius < 20) {
                radius = 20;
            }
            Persistence.getInstance().savePersistence(RADIUS, String.valueOf(radius));
            printDistance(radius, 0, distanceView, distanceUnityView);
                        
        }
        
        for (DraggableCircle draggableCircle : mCircles) {
            draggableCircle.onStyleChange();
        }
    }

    /**
     * Every drag phase keeps the circle centered on the marker. The end of a drag saves the new
     * center as the target, in the "lat-lng" form of onMapLongClick.
     */
    @Override
    public void onMarkerDragStart(Marker marker) {
        onMarkerMoved(marker);
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        onMarkerMoved(marker);
        Persistence.getInstance().savePersistence(LATLNG, String.valueOf(marker.getPosition().latitude)+"-"+String.valueOf(marker.getPosition().longitude));
    }

    @Override
    public void onMarkerDrag(Marker marker) {
        onMarkerMoved(marker);
    }

    /**
     * Stops at the first circle that owns the dragged marker.
     */
    private void onMarkerMoved(Marker marker) {
        for (DraggableCircle draggableCircle : mCircles) {
            if (draggableCircle.onMarkerMoved(marker)) {
                break;
            }
        }
    }

    /**
     * Replaces the target. Draws a new circle of the current radius, removes the earlier circles
     * from the map and the list, and saves the point as "lat-lng". The toast appears only when
     * the point differs from the saved one.
     */
    @Override
    public void onMapLongClick(LatLng point) {

        // The new circle is drawn before the old ones are taken off the map, and afterwards
        // mCircles holds only the new one.
        DraggableCircle circle = new DraggableCircle(point, radius);
        
        for(DraggableCircle curr : this.mCircles)
        	curr.remove();
        mCircles.clear();
        
        // A negative longitude produces "--" here, for example "45.1--73.5", which the split in
        // onCreate reads back correctly.
        String newLatLng = String.valueOf(point.latitude)+"-"+String.valueOf(point.longitude);
        
        if(!newLatLng.equals(Persistence.getInstance().getPersistence(LATLNG, ""))){
        	Persistence.getInstance().savePersistence(LATLNG, newLatLng);
        	Toast.makeText(getApplicationContext(), R.string.infoCircleTarget, Toast.LENGTH_LONG).show();
        } 
        mCircles.add(circle);
        // Actions is told that the target changed, and the maximum radius is then re-read.
        viewListener(R.string.target, null);
    }

    private static LatLng toRadiusLatLng(LatLng center, double radiusMeters) {
        double radiusAngle = Math.toDegrees(radiusMeters / RADIUS_OF_EARTH_METERS) / Math.cos(Math.toRadians(center.latitude));
        return new LatLng(center.latitude, center.longitude + radiusAngle);
    }

    private static double toRadiusMeters(LatLng center, LatLng radius) {
        float[] result = new float[1];
        Location.distanceBetween(center.latitude, center.longitude, radius.latitude, radius.longitude, result);
        return result[0];
    }

    /**
     * Pairs a draggable center marker with a filled circle, both added to mMap when constructed.
     * The activity's style fields must be set first.
     */
    private class DraggableCircle {

        private final Marker centerMarker;
        private final Circle circle;
     
        
        public DraggableCircle(LatLng center, LatLng radiusLatLng) {
            double radius = toRadiusMeters(center, radiusLatLng);
            centerMarker = mMap.addMarker(new MarkerOptions()
                    .position(center)
                    .draggable(true));
            
            circle = mMap.addCircle(new CircleOptions()
                    .center(center)
                    .radius(radius)
                    .strokeWidth(strokeWidth)
                    .strokeColor(mStrokeColor)
                    .fillColor(mFillColor));
        }

        /**
         * Used by onMapLongClick; radius is in meters.
         */
        public DraggableCircle(LatLng center, double radius) {
  
            centerMarker = mMap.addMarker(new MarkerOptions()
                    .position(center)
                    .draggable(true));
            circle = mMap.addCircle(new CircleOptions()
                    .center(center)
                    .radius(radius)
                    .strokeWidth(strokeWidth)
                    .strokeColor(mStrokeColor)
                    .fillColor(mFillColor));
        }

        /**
         * Returns true only for this circle's own marker, which lets the caller stop searching.
         * The circle follows the marker on every drag callback.
         */
        public boolean onMarkerMoved(Marker marker) {
            boolean move = false;
            if (marker.equals(centerMarker)) {
                circle.setCenter(marker.getPosition());
                move = true;
            } 
            return move; 
        }

        /**
         * Reapplies the activity's current style fields and radius, so a seek-bar change shows up
         * immediately.
         */
        public void onStyleChange() {
            circle.setStrokeWidth(strokeWidth);
            circle.setFillColor(mFillColor);
            circle.setStrokeColor(mStrokeColor);
            circle.setRadius(radius);
        }

        /**
         * Takes both objects off the map; the caller must also drop this circle from mCircles.
         */
        public void remove() {
            circle.remove();
            centerMarker.remove();
        }

		public Circle  getCircle() {
			return this.circle;
		}
    }
    
    @Override
    public void onClick(View v) {
    	onClickById(v.getId());
    }
    
    public void onClickById(final int id) {
    	// Actions returns true when it handled the id; the cases below run only otherwise.
    	if(!Actions.getInstance().onClickById(id, arrayAdapter, this)){
	    	switch(id){
		    	case R.id.buttonCall:
		    		String time = "3";
		    		String number = Persistence.getInstance().getPersistence(NUMBER, null);
		    		// A target circle must exist first; then the fixed time value and the saved
		    		// NUMBER are checked before Call.geoCall receives this activity.
		    		if(mCircles.size() > 0 ){
		    			if(Utils.isEmpty(time) || Utils.isEmpty(number) || !Utils.isNumber(time) ){
		    				Toast.makeText(this, R.string.selectNumber, Toast.LENGTH_LONG).show();
		    		    }else{		    			
		    		    	Call.getInstance().geoCall(this);
				    	}
		    	    }else{
		    	    	Toast.makeText(this, R.string.noCicleTarget, Toast.LENGTH_LONG).show();
		    	    }
		    		break;
		    	case R.id.buttonGoToTargetMap:
		    		if(mCircles.size() > 0 ){
		    			// Centers on the only circle and keeps the current zoom.
		    			LatLng lt = mCircles.get(0).getCircle().getCenter();
					    mMap.animateCamera(CameraUpdateFactory.
								newLatLngZoom(lt, mMap.getCameraPosition().zoom));
		    		}
	    			break;
		    	case R.id.ic_expandCollapseMap:
			    	 // Boolean.valueOf yields false for anything but "true" (ignoring case). A
			    	 // visible list gets the expand icon and a hidden list gets the collapse icon.
			    	 boolean expand = Boolean.valueOf(Persistence.getInstance().getPersistence(MAPLISTEXPAND, MAPLISTEXPAND_DEFAULT));
			    	 expand = !expand;
			    	 if(expand){
			    		 this.findViewById(R.id.listViewTimeout).setVisibility(View.VISIBLE);
			    		 ((ImageView) this.findViewById(R.id.ic_expandCollapseMap)).setImageResource(R.drawable.ic_action_expand);
			    	 } else{
			    		 this.findViewById(R.id.listViewTimeout).setVisibility(View.GONE);
			    		 ((ImageView) this.findViewById(R.id.ic_expandCollapseMap)).setImageResource(R.drawable.ic_action_collapse);
			    	 }		    		     
			    	 Persistence.getInstance().savePersistence(MAPLISTEXPAND, String.valueOf(expand));
		    		 break;
		    	}
    	}
    }  
    
    /**
     * After Actions handles the event, the maximum is reloaded and set on the bar, and the radius
     * is lowered to it when above. For example, max 1000 with radius 2500 → radius 1000, shown as
     * "1000" m.
     */
    public void viewListener(int id, String parameter){
    	Actions.getInstance().viewListener(id, parameter, arrayAdapter,this);
    	int maxRadius = Integer.valueOf(Persistence.getInstance().getPersistence(MAXRADIUS, MAXRADIUS_DEFAULT));
    	radiusBar.setMax(maxRadius);
    	if(radius > maxRadius){
    		radius = maxRadius;
    		printDistance(radius, 0, distanceView, distanceUnityView);
    	}
    }

    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    { 
    	switch(requestCode) { 
    		case SAVE_NUMBER: 
    		{ 
    			// The picked number arrives in the intent's action and the name in its type; both
    			// must be non-empty before the two rows are updated and stored.
    			if (resultCode != RESULT_OK || data == null) break;
    			String number= data.getAction();
    			String name= data.getType();
    			if(!Utils.isEmpty(number) && !Utils.isEmpty(name))
    			{ 
	    	    	this.arrayAdapter.getViewElementById(R.string.selectNumber).setDescription(number);
	    	    	arrayAdapter.getViewElementById(R.string.contact).setDescription(name);
	    	    	this.arrayAdapter.notifyDataSetChanged();
	    	    	SelectNumber.getInstance().saveNumber(number, name);
    			} 
    		}
    	} 
    }
    

	@Override
	public void onCameraChange(CameraPosition position) {
		
		// Saved on every camera move. Because this key then exists, onMyLocationChange stops
		// re-centering.
		Persistence.getInstance().savePersistence(CAMERALATLNG, String.valueOf(position.target.latitude)+"-"+String.valueOf(position.target.longitude)+"-"+
        String.valueOf(position.zoom)+"-"+String.valueOf(position.tilt)+"-"+String.valueOf(position.bearing));
	}

	@Override
	public void onMyLocationChange(Location location) {
		
		// The move itself fires onCameraChange, which saves a position, so only the first location
		// fix re-centers the map, at zoom 13.
		if(!Persistence.getInstance().exist(CAMERALATLNG, "")){
			LatLng lt = new LatLng(location.getLatitude(),location.getLongitude());
			mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lt, 13f));
		}
	}
    
	/**
	 * Shows length minus offset: in km (integer division) above 3000, otherwise in meters. For
	 * example, 3500 → "3" km and 3000 → "3000" m. Returns the unscaled difference.
	 */
	public static int printDistance(int length, int offset,
			TextView distanceView, TextView distanceUnityView) {
		// Every call in this class passes offset 0 and ignores the return value.
		int distanceEffective = length - offset;
		int distance = distanceEffective;
		if(distance > 3000){
			distance = distance/1000;
			distanceUnityView.setText(R.string.km);
		}else
			distanceUnityView.setText(R.string.meters);
		
		distanceView.setText(String.valueOf(distance));
		return distanceEffective;
	}    
}
