/*
 * Feeds device location updates to a MapCallActivity. getInstance(context) creates the singleton
 * once and rebinds it to the given activity on every call, while the no-argument getInstance
 * returns null until that has happened. start must run before stop, because start is where the
 * LocationManager is obtained. Every fix is forwarded to the bound activity's
 * onMyLocationChangeAction.
 */
package weltavex.geocall.logic;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import weltavex.geocall.MapCallActivity;

public class Localizar implements LocationListener {

	private static Localizar istance = null;
	private LocationManager locationManager;
	private MapCallActivity context;

	private Localizar() { }

	public static synchronized Localizar getInstance(MapCallActivity context) {
		if (istance == null)
			istance = new Localizar();
		istance.context = context;
		return istance;
	}

	public static synchronized Localizar getInstance() {
		return istance;
	}

	public void start() {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Both network and GPS are requested with a 1000 ms minimum interval and zero minimum
		// distance, so any fix from either provider reaches onLocationChanged.
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, this);
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
		
		if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
			Log.d("AAA", "NETWORK_PROVIDER");
		else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) 
			Log.d("AAA", "GPS_PROVIDER");
		else {
			// When neither provider is enabled, the window is kept on and shown over the lock
			// screen.
			context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
			Log.d("AAA", "CAZZ");			
		}

	}
	
	public void stop() {
		locationManager.removeUpdates(this);
	}

	@Override
	public void onLocationChanged(Location location) {
		Log.d("AAA","eccomi"); 
		context.onMyLocationChangeAction(location);
	}

	@Override
	public void onProviderDisabled(String proveedor) {
		Log.d("AAA","ADDIO");
	}

	@Override
	public void onProviderEnabled(String proveedor) {
		Log.d("AAA","CISONO");
	}

	@Override
	public void onStatusChanged(String proveedor, int estado, Bundle extras) {

	}

}
