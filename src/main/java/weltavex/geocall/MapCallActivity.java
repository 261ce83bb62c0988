/*
 * Map screen that follows the device location and starts a call once the device enters a circle
 * around a saved target. onCreate restores the radius, the target point and the camera from
 * Persistence and draws the circle. Each location fix moves the camera, updates the distance text,
 * and inside the radius wakes the screen and hands off to Call through callAction. With power
 * saving on, onPause starts Localizar and a CountDownTimer whose length grows with the distance to
 * the circle edge. When that timer ends, it wakes the screen with a full wake lock and a disabled
 * keyguard. onResume stops Localizar, releases the wake lock and cancels the timer, and onDestroy
 * undoes all of these.
 */
package weltavex.geocall;

import static weltavex.geocall.logic.Encoded.CAMERALATLNG;
import static weltavex.geocall.logic.Encoded.LATLNG;
import static weltavex.geocall.logic.Encoded.POWERSAVEMAP;
import static weltavex.geocall.logic.Encoded.RADIUS;
import static weltavex.geocall.logic.Encoded.RADIUS_DEFAULT;
import static weltavex.geocall.logic.Encoded.RANGENOPOWERSAVE;
import static weltavex.geocall.logic.Encoded.SAVE_NUMBER;
import static weltavex.geocall.logic.Encoded.VALUE_YES;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import weltavex.geocall.adapter.ViewElementAdapter;
import weltavex.geocall.logic.Call;
import weltavex.geocall.logic.Localizar;
import weltavex.geocall.logic.SelectNumber;
import weltavex.geocall.logic.Utils;
import weltavex.geocall.persistent.Persistence;

import java.util.ArrayList;
import java.util.List;

public class MapCallActivity extends FragmentActivity implements
		View.OnClickListener, GoogleMap.OnCameraChangeListener, GoogleMap.OnMyLocationChangeListener
{
    public static final double RADIUS_OF_EARTH_METERS = 6371009;
    private CountDownTimer countDownTimerCall;
	private KeyguardManager.KeyguardLock kl;
	
	private GoogleMap mMap;
    /**
     * When onMapLongClick adds a circle, it first removes the marker and circle of every entry
     * already listed here from the map.
     */
    private List<DraggableCircle> mCircles = new ArrayList<DraggableCircle>(1);
     private int mFillColor;
     private int mStrokeColor;
     private int strokeWidth = 3;
     /**
      * Circle radius in meters; the value 500 is replaced by the stored RADIUS in onCreate.
      */
     private int radius = 500;
	private TextView distanceView = null;
	private TextView distanceUnityView = null;
	private Location target = null;
	private PowerManager.WakeLock mWakeLock;
	private ViewElementAdapter arrayAdapter;
	private boolean powerSave = true;
	private boolean justInCall = false;
	/**
	 * This is static, so it outlasts the activity instance; it is true from the start of a
	 * power-save sleep until the next location fix arrives.
	 */
	private static boolean waitGeolocalization = false;
	/**
	 * This holds the value returned by MapTestActivity.printDistance; it sets the sleep length in
	 * onPause and is compared against RANGENOPOWERSAVE.
	 */
	private int distanceToEdge;
	/**
	 * Orientation saved in onPause and applied again in onResume; it is static, like
	 * waitGeolocalization.
	 */
	static private int requestOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maps_call);
		// RADIUS is stored as text, so Integer.valueOf throws NumberFormatException if the stored
		// value is not an integer.
		radius = Integer.valueOf(Persistence.getInstance().getPersistence(RADIUS, RADIUS_DEFAULT));
		// This must run before onMapLongClick, because DraggableCircle draws on mMap; if the map
		// is unavailable, mMap stays null and the calls below throw.
		setUpMapIfNeeded();
        if (Persistence.getInstance().exist(LATLNG, "") ){
        	// The split happens only on a hyphen that follows a digit, so minus signs survive. For
        	// example, "-3.7-40.4" splits into "-3.7" and "40.4", and "40.4--3.7" splits into
        	// "40.4" and "-3.7".
        	String[] part = Persistence.getInstance().getPersistence(LATLNG, null).split("(?<=\\d)-");
        	LatLng latLng = new LatLng(Double.valueOf(part[0]), Double.valueOf(part[1]));
        	onMapLongClick(latLng);
        	// target is set only here, so it stays null when no LATLNG is stored.
        	target = new Location("TARGET");
			target.setLatitude(latLng.latitude);
			target.setLongitude(latLng.longitude);
        }

		if (Persistence.getInstance().exist(CAMERALATLNG, "") ){
        	// The string has the form lat-lng-zoom-tilt-bearing, written by onCameraChange; only
        	// latitude, longitude and zoom are used.
        	String[] part = Persistence.getInstance().getPersistence(CAMERALATLNG, null).split("(?<=\\d)-");
        	LatLng latLng = new LatLng(Double.valueOf(part[0]), Double.valueOf(part[1]));
        	mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, Float.valueOf(part[2])));
        	
        }
		
		distanceView = (TextView) findViewById(R.id.distanceView);
		distanceUnityView = (TextView) findViewById(R.id.distanceUnityView);
		
		
		findViewById(R.id.buttonCall).setOnClickListener(this);
		findViewById(R.id.buttonGoToTargetMap).setOnClickListener(this);
		
		// The default is VALUE_YES, so power saving is on unless another value is stored.
		powerSave = Persistence.getInstance().getPersistence(POWERSAVEMAP, VALUE_YES).equals(VALUE_YES);

	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		if (powerSave){
			if (!Utils.isEmpty(Localizar
					.getInstance())) Localizar.getInstance().stop();
		
			this.setScreenLock(false);

			if (countDownTimerCall != null)
			{
				countDownTimerCall.cancel();
				countDownTimerCall = null;
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
			}
			
			// The orientation saved at pause is applied first, then rotation goes back to
			// following the sensor.
			setRequestedOrientation(requestOrientation);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);	
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		}
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		// Once callAction has set justInCall and finished the activity, no sleep or screen
		// handling is set up.
		if( !justInCall ){
			// If the earlier sleep ended without a location fix yet, the screen is woken again
			// instead of starting a new sleep.
			if (waitGeolocalization){
				KeyguardManager km = (KeyguardManager) getSystemService(
						Context.KEYGUARD_SERVICE);
				if (kl == null) this.kl = km.newKeyguardLock("MyKeyguardLock");
				kl.disableKeyguard();
				this.setScreenLock(true);	
			} else if(powerSave && !isInNoPowerSaveRange()) { 
				// power Save
				Localizar.getInstance(this).start();
				// The sleep length in seconds is ((distanceToEdge - 400) / 2000) * 60, using float
				// division. For example, 4400 gives 120 s. Any value up to about 733 gives 10 s or
				// less, which is raised to 10.
				float timerSleep = ((distanceToEdge-400) / 2000f) * 60f;
				if  (timerSleep <= 10) {
					timerSleep = 10f;
				}
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					requestOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				} else {
					requestOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
				}			
				waitGeolocalization = true;
				// The cast truncates, so 120.6 seconds becomes a 120000 ms timer.
				countDownTimerCall = new CountDownTimer((long) timerSleep * 1000, 1000) {
		
					public void onTick(long millisUntilFinished)
					{
						Log.i("OFF", "" + millisUntilFinished / 1000);
					}
					
					// The screen is turned on here, but waitGeolocalization stays true; the next
					// location fix clears the window flags.
					public void onFinish()
					{
						
						Log.i("ON!", "ON!");
						final KeyguardManager km = (KeyguardManager) getSystemService(
								Context.KEYGUARD_SERVICE);
				 
						if (kl == null) kl = km.newKeyguardLock("MyKeyguardLock");
						kl.disableKeyguard();
						MapCallActivity.this.setScreenLock(true);	
						countDownTimerCall = null;
					}
		
				}.start();
			} else{
				//No PowerSave
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
			}
		}
	}
	
    private void setUpMapIfNeeded() {
        // Do a null check to confirm that we have not already instantiated the map.
        if (mMap == null) {
            // Try to obtain the map from the SupportMapFragment.
            mMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapCall))
                    .getMap();
            // Check if we were successful in obtaining the map.
            if (mMap != null) {
                // These listeners are registered only when getMap() returned a map; otherwise no
                // location or camera callbacks ever arrive.
                mMap.setMyLocationEnabled(true);
                mMap.setOnCameraChangeListener(this);
                mMap.setOnMyLocationChangeListener(this);
                setUpMap();
            }
        }

    }
       
    private void setUpMap() {
        // The fill uses hue 64 at full saturation and value, with alpha 50 out of 255.
        mFillColor = Color.HSVToColor(50, new float[] { 64, 1, 1 });
        mStrokeColor = Color.argb(100, 83, 131, 171);
    }
	
    public void onMapLongClick(LatLng point) {
        DraggableCircle circle =
                new DraggableCircle(point, radius);
        for (DraggableCircle curr : mCircles){
        	curr.remove();
        }
        mCircles.add(circle);
    }
	
	public void onClickById(int id)
	{
		switch (id)
		{
			
			case R.id.buttonCall:
			{
				finish();
				break;
			}
			// This requires target to be set, which happens only when LATLNG was stored; the
			// current zoom is kept.
			case R.id.buttonGoToTargetMap:
			{
				LatLng latLng = new LatLng(target.getLatitude(), target.getLongitude());
				mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, mMap.getCameraPosition().zoom));
				break;
			}		
		}
	}
	
	public void onClick(View v)
	{
		onClickById(v.getId());
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (kl != null)kl.reenableKeyguard();
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		if(Localizar.getInstance() != null) Localizar.getInstance().stop();
		// The map is cleared and its listeners detached before mMap is dropped, so the destroyed
		// activity gets no further callbacks.
		mMap.clear();
		mMap.setOnCameraChangeListener(null);
		mMap.setOnMyLocationChangeListener(null);
        mMap = null;
        Log.v("DESTROY","ON!");
		this.setScreenLock(false);
		if (countDownTimerCall != null)
		{
			countDownTimerCall.cancel();
			countDownTimerCall = null;
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The picker returns the number in the result intent's action and the contact name in its
		// type. Both must be non-empty before the list and SelectNumber are updated.
		switch (requestCode)
		{
			case SAVE_NUMBER:
			{
				String number = data.getAction();
				String contact = data.getType();
				if (!number.equals("") && !contact.equals(""))
				{
					arrayAdapter.getViewElementById(R.string.selectNumber).setDescription(number);
					arrayAdapter.getViewElementById(R.string.contact)
							.setDescription(contact);
					arrayAdapter.notifyDataSetChanged();
					SelectNumber.getInstance().saveNumber(number, contact);
				}
			}
		}
	}
	@Override
	public void onCameraChange(CameraPosition position)
	{
		// The values are joined with hyphens in the form that onCreate splits back apart; negative
		// coordinates keep their minus sign after a hyphen.
		Persistence.getInstance().savePersistence(CAMERALATLNG, position.target.latitude + "-" + position.target.longitude + "-" + position.zoom + "-" + position.tilt + "-" + position.bearing);
	}

	@Override
	public void onMyLocationChange(Location location)
	{
		// The first fix after a power-save sleep clears the keep-on flags, so the screen can turn
		// off normally again.
		if(waitGeolocalization){
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
			waitGeolocalization = false;
		}
		onMyLocationChangeAction(location);
	}
	
	public void onMyLocationChangeAction(Location location)
	{
		LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
		// Near the target show both positions, otherwise follow the current location
		if (mMap != null)
		{
			// distanceTo needs the target restored in onCreate.
			float distance = location.distanceTo(target);
			// Within 600 m of the circle edge, the camera fits both points with 85 px padding. For
			// example, radius 500 and distance 1000 give 500, which is under 600; farther away,
			// the camera just follows the device at the current zoom.
			if (distance - radius < 600){
				LatLngBounds.Builder bc = new LatLngBounds.Builder();
				bc.include(latLng);
				bc.include(new LatLng(target.getLatitude(), target.getLongitude()));
				mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bc.build(), 85));
			} else {
				mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, mMap.getCameraPosition().zoom));
			}
			// Inside the circle, the screen is woken and held on over the lock screen before the
			// call is handed off.
			if (distance < radius)
			{
				KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
				if (kl == null) kl = km.newKeyguardLock("MyKeyguardLock");
				kl.disableKeyguard();
				setScreenLock(true);
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
				callAction();
			}
			else
			{
				// printDistance fills both text views and returns the distance value that the
				// power-save checks use.
				distanceToEdge = MapTestActivity.printDistance((int)distance, radius, distanceView, distanceUnityView);
				// Near enough that sleeping is not worth it, the screen is kept on with the
				// keyguard disabled.
				if (powerSave && isInNoPowerSaveRange()){
					KeyguardManager km = (KeyguardManager) getSystemService(
							Context.KEYGUARD_SERVICE);
					if (kl == null) kl = km.newKeyguardLock("MyKeyguardLock");
					kl.disableKeyguard();
					this.setScreenLock(true);
					Log.w("BBB", "ON!");
				}
				
			}
		}
	}
	
	private boolean isInNoPowerSaveRange(){
		// A distance text of "-" counts as no distance yet, so power saving is not bypassed.
		return !((String)distanceView.getText()).equals("-") && distanceToEdge < RANGENOPOWERSAVE;  //MENOR QUE 2 km...
	}
	
	private void callAction(){
		if (!justInCall){
			// The flag is set before finish(), so repeated fixes don't call twice and the onPause
			// run while finishing skips the sleep setup.
			justInCall = true;
			// The delay is a fixed "3", so the checks pass whenever SelectNumber holds a non-empty
			// number.
			String seconds = "3";
			String number = SelectNumber.getInstance().getNumber();
			if (!Utils.isEmpty(seconds) && !Utils.isEmpty(number) && Utils.isNumber(seconds))
			{
				finish();
				Call.getInstance().call(number, Integer.valueOf(seconds), this);
			}
		}
	}
	
	/**
	 * Pairs a draggable marker with a filled circle on mMap, using the activity's current colors
	 * and stroke width.
	 */
	private class DraggableCircle {
        private final Marker centerMarker;
        private final Circle circle;
        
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
         * Updates the center of the circle to the marker location
         */
        public boolean onMarkerMoved(Marker marker) {
            // Only this circle's own marker moves the circle; other markers return false.
            if (marker.equals(centerMarker)) {
                circle.setCenter(marker.getPosition());
                return true;
            }
            return false;
        }

        /**
         * Reapplies the current style and radius to the circle.
         */
        public void onStyleChange() {
            circle.setStrokeWidth(strokeWidth);
            circle.setFillColor(mFillColor);
            circle.setStrokeColor(mStrokeColor);
            circle.setRadius(radius);
        }
        /**
         * Removes both the circle and its marker from the map; the entry stays in mCircles.
         */
        public void remove(){
            circle.remove();
            centerMarker.remove();
    	}
    }
	
	/**
	 * The wake lock is created lazily and is not reference counted, so one release undoes any
	 * number of acquires. Passing false releases it if held and drops it, so the next true creates
	 * a new one.
	 */
	protected void setScreenLock(boolean on) {
		  if (mWakeLock == null) {
		    PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		    // The full wake lock turns the screen on when acquired and keeps it on briefly after
		    // release.
		    mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK |
		        PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "ASD");
		    mWakeLock.setReferenceCounted(false);
		  }
		  if (on) {
		    mWakeLock.acquire();
		  } else {
		    if (mWakeLock.isHeld()) {
		      mWakeLock.release();
		    }
		    mWakeLock = null;
		  }
		}

}
