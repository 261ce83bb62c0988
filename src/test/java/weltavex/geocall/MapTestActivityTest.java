/*
 * Robolectric tests of the map screen opened from home's map or quick button. Two package-visible
 * helpers, fix and shown, are shared with MapCallActivityTest: the first pushes a GPS fix and runs
 * the main thread, the second reads the distance and unit views. The tests cover the first-fix
 * camera, the target set by long press and restored on reopening, the radius bar's limits and
 * units, and the collapsible list. They also cover the favourite star, the call button's
 * prerequisites, contact results and the quick button.
 */
package weltavex.geocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;


/**
 * The map screen, opened from the home screen's map and quick buttons: the target, the radius bar,
 * the list, the favourite star and the call button.
 */
@RunWith(RobolectricTestRunner.class)
public class MapTestActivityTest {

	private MainGeoCallActivity home;
	private SharedPreferences prefs;

	@Before
	public void openHome() {
		home = Robolectric.buildActivity(MainGeoCallActivity.class).setup().get();
		prefs = PreferenceManager.getDefaultSharedPreferences(home);
	}

	/**
	 * The button decides the intent, and so whether the map screen opens in its quick mode.
	 */
	private MapTestActivity openMap(int button) {
		home.findViewById(button).performClick();
		return Robolectric.buildActivity(MapTestActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
	}

	private static GoogleMap map(MapTestActivity screen) {
		return ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	/** A long press on the map's area, inside the frame that carries the fragment's id. */
	private static void longPress(MapTestActivity screen) {
		((ViewGroup) screen.findViewById(R.id.map)).getChildAt(0).performLongClick();
	}

	/**
	 * Formats the camera centre and zoom as, for example, 45.5-9.25 zoom 8.0, matching the hyphen
	 * join the preferences use.
	 */
	private static String camera(MapTestActivity screen) {
		CameraPosition camera = map(screen).getCameraPosition();
		return camera.target.latitude + "-" + camera.target.longitude + " zoom " + camera.zoom;
	}

	/**
	 * Compares icons by the resource they were created from rather than by their pixels.
	 */
	private static int image(MapTestActivity screen, int id) {
		return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** A fix from the device, a few seconds after the last one. */
	static void fix(ShadowLocationManager locations, double latitude, double longitude) {
		// Advancing two seconds first gives each fix later time and elapsed-realtime values than
		// the one before it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setTime(System.currentTimeMillis());
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		locations.simulateLocation(fix);
		// Runs any main-thread work queued by the location callback, so the screen has updated
		// before the test reads it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The distance and its unit, as printDistance shows them on either map screen. */
	static String shown(Activity screen) {
		return ((TextView) screen.findViewById(R.id.distanceView)).getText() + " "
				+ ((TextView) screen.findViewById(R.id.distanceUnityView)).getText();
	}

	private String callButtonOpens(MapTestActivity screen) {
		screen.findViewById(R.id.buttonCall).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		// A null next intent means a check stopped the call, so its toast text is returned
		// instead; one string then names either the screen or the reason.
		return next == null ? ShadowToast.getTextOfLatestToast() : next.getComponent().getClassName();
	}

	@Test
	public void firstFixCentresTheMapAndALongPressThereSetsTheTarget() {
		MapTestActivity screen = openMap(R.id.geoRing);
		// With no target saved, opening the screen shows the long-press hint.
		assertEquals("Long-press the map to set the target", ShadowToast.getTextOfLatestToast());
		fix(shadowOf((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE)), 45.5, 9.25);
		// The first fix centres the camera there at zoom 13 and saves cameralatlng as five
		// hyphen-joined numbers, starting with latitude, longitude and zoom.
		assertEquals("45.5-9.25-13.0-0.0-0.0", prefs.getString("cameralatlng", ""));

		// The target is the camera's centre, here the fix, and latlng is saved as
		// latitude-longitude.
		longPress(screen);
		assertEquals("45.5-9.25", prefs.getString("latlng", ""));
		assertEquals("Target set: drag its centre to move it", ShadowToast.getTextOfLatestToast());

		map(screen).moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(40, 10), 8));
		// Go-to-target recentres on the target but keeps the current zoom of 8.
		screen.findViewById(R.id.buttonGoToTargetMap).performClick();
		assertEquals("45.5-9.25 zoom 8.0", camera(screen));

		// A fresh map screen restores the camera last saved, zoom included.
		assertEquals("45.5-9.25 zoom 8.0", camera(openMap(R.id.geoRing)));
	}

	@Test
	public void aSecondLongPressReplacesTheTargetThatGoToTargetGoesTo() {
		MapTestActivity screen = openMap(R.id.geoRing);
		map(screen).moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(45.0, 7.0), 8));
		longPress(screen);
		map(screen).moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(45.5, 7.5), 8));
		// The second long press replaces the first target rather than adding one.
		longPress(screen);
		assertEquals("45.5-7.5", prefs.getString("latlng", ""));

		map(screen).moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(40, 10), 8));
		screen.findViewById(R.id.buttonGoToTargetMap).performClick();
		assertEquals("45.5-7.5 zoom 8.0", camera(screen));
	}

	@Test
	public void aTargetSouthAndWestIsRestoredOnReopenAndTheWatchScreenRingsThere() {
		prefs.edit().putString("number", "+390612345678").commit();
		MapTestActivity screen = openMap(R.id.geoRing);
		ShadowLocationManager locations = shadowOf((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE));
		fix(locations, -34.6, -58.4);
		longPress(screen);
		// Negative coordinates keep the plain hyphen join, so -34.6 and -58.4 become -34.6--58.4,
		// which must still be read back correctly below.
		assertEquals("-34.6--58.4", prefs.getString("latlng", ""));

		MapTestActivity reopened = openMap(R.id.geoRing);
		// Reopening restores the camera saved at the first fix, at zoom 13.
		assertEquals("-34.6--58.4 zoom 13.0", camera(reopened));
		map(reopened).moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(40, 10), 8));
		reopened.findViewById(R.id.buttonGoToTargetMap).performClick();
		assertEquals("-34.6--58.4 zoom 8.0", camera(reopened));

		reopened.findViewById(R.id.buttonCall).performClick();
		MapCallActivity watch = Robolectric.buildActivity(MapCallActivity.class, shadowOf(reopened).getNextStartedActivity()).setup().get();
		// 0.001° south is about 111 m from the target, inside the default 500 m radius, so the
		// countdown starts at once.
		fix(locations, -34.601, -58.4);
		assertEquals(CallActivity.class.getName(), shadowOf(watch).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void radiusBarSavesTheRadiusWithAFloorOfTwentyAndShowsMetresOrKilometres() {
		// maxradius sets the bar's maximum, while the radius itself starts at 500 m.
		prefs.edit().putString("maxradius", "5000").commit();
		MapTestActivity screen = openMap(R.id.geoRing);
		SeekBar bar = (SeekBar) screen.findViewById(R.id.seekRadius);
		assertEquals(5000, bar.getMax());
		assertEquals("500 m", shown(screen));

		bar.setProgress(3500);
		assertEquals("3500", prefs.getString("radius", ""));
		// Kilometres are truncated, not rounded: 3500 m shows as 3 km.
		assertEquals("3 km", shown(screen));

		// Progress below 20 is raised to 20, both in storage and on screen.
		bar.setProgress(5);
		assertEquals("20", prefs.getString("radius", ""));
		assertEquals("20 m", shown(screen));
	}

	@Test
	public void listCollapsesAndExpandsAndTheScreenRemembersIt() {
		MapTestActivity screen = openMap(R.id.geoRing);
		View list = screen.findViewById(R.id.listViewTimeout);
		assertEquals(View.VISIBLE, list.getVisibility());
		// The expand icon shows while the list is expanded, and collapsing swaps in the collapse
		// icon.
		assertEquals(R.drawable.ic_action_expand, image(screen, R.id.ic_expandCollapseMap));

		screen.findViewById(R.id.ic_expandCollapseMap).performClick();
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(R.drawable.ic_action_collapse, image(screen, R.id.ic_expandCollapseMap));
		// The state is stored as the string "false" and read back when the screen opens.
		assertEquals("false", prefs.getString("maplistexpand", ""));

		MapTestActivity reopened = openMap(R.id.geoRing);
		assertEquals(View.GONE, reopened.findViewById(R.id.listViewTimeout).getVisibility());
		reopened.findViewById(R.id.ic_expandCollapseMap).performClick();
		assertEquals(View.VISIBLE, reopened.findViewById(R.id.listViewTimeout).getVisibility());
	}

	@Test
	public void favouriteStarTogglesThisScreenAsTheFavourite() {
		MapTestActivity screen = openMap(R.id.geoRing);
		assertEquals(R.drawable.ic_action_not_important, image(screen, R.id.favoriteButton));

		screen.findViewById(R.id.favoriteButton).performClick();
		// favirite holds the class name of the favourite screen.
		assertEquals(MapTestActivity.class.getName(), prefs.getString("favirite", ""));
		assertEquals(R.drawable.ic_action_important, image(screen, R.id.favoriteButton));

		MapTestActivity reopened = openMap(R.id.geoRing);
		assertEquals(R.drawable.ic_action_important, image(reopened, R.id.favoriteButton));
		reopened.findViewById(R.id.favoriteButton).performClick();
		// Unstarring writes an empty string, so the key stays; a missing key would return the null
		// default.
		assertEquals("", prefs.getString("favirite", null));
		assertEquals(R.drawable.ic_action_not_important, image(reopened, R.id.favoriteButton));
	}

	@Test
	public void callButtonNeedsATargetAndANumberBeforeItOpensTheWatchScreen() {
		MapTestActivity screen = openMap(R.id.geoRing);
		// The target is checked before the number, so the hint toast comes first.
		assertEquals("Long-press the map to set the target", callButtonOpens(screen));

		longPress(screen);
		assertEquals("Choose the number to call", callButtonOpens(screen));

		prefs.edit().putString("number", "+390612345678").commit();
		assertEquals(MapCallActivity.class.getName(), callButtonOpens(screen));
	}

	@Test
	public void contactRowSavesThePickedContactAndACancelledPickChangesNothing() {
		MapTestActivity screen = openMap(R.id.geoRing);
		ListView list = (ListView) screen.findViewById(R.id.listViewTimeout);
		// Row 0 is the contact row, and clicking it starts the picker for a result.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
		// A cancelled pick with no data leaves number unset.
		shadowOf(screen).receiveResult(picker, Activity.RESULT_CANCELED, null);
		assertFalse(prefs.contains("number"));

		// The result carries the number as its action and the name as its type, as
		// SelectNumberActivity builds it.
		shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent("+390612345678").setType("Anna"));
		assertEquals("+390612345678", prefs.getString("number", ""));
		assertEquals("Anna", prefs.getString("contact", ""));
	}

	@Test
	public void quickButtonStartsTheGeoCallAtOnce() {
		prefs.edit().putString("latlng", "45.0-9.0").putString("number", "+390612345678").commit();
		// With a target and a number saved, the quick button's map screen starts the watch screen
		// straight away.
		MapTestActivity screen = openMap(R.id.quickOperation);
		assertEquals(MapCallActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		// The ordinary map button starts nothing.
		assertNull(shadowOf(openMap(R.id.geoRing)).getNextStartedActivity());
	}
}
