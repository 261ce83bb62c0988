/*
 * Robolectric tests of the watch activity, reached the way a user reaches it: home's map button,
 * then the map screen's call button. Preferences hold a target at 45.0-9.0 and a number. Fixes are
 * pushed through the shadow location manager with MapTestActivityTest's helpers. The tests read
 * the shown distance, the countdown intent, the registered location listeners and the wake locks.
 */
package weltavex.geocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowPowerManager;

import java.time.Duration;
import java.util.Arrays;

import weltavex.geocall.logic.Localizar;

/**
 * The watch screen, opened by the map screen's call button for a target at 45.0-9.0 with a radius
 * of 500 m: the distance, the call once inside, its buttons and power save.
 */
@RunWith(RobolectricTestRunner.class)
public class MapCallActivityTest {

	private MainGeoCallActivity home;
	private SharedPreferences prefs;
	private ActivityController<MapCallActivity> watch;
	private ShadowLocationManager locations;

	@Before
	public void openHome() {
		home = Robolectric.buildActivity(MainGeoCallActivity.class).setup().get();
		prefs = PreferenceManager.getDefaultSharedPreferences(home);
		prefs.edit().putString("latlng", "45.0-9.0").putString("number", "+390612345678").commit();
		locations = shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE));
	}

	/** The map screen's call button opens the watch screen, and the map screen goes behind it. */
	private void openWatch() {
		home.findViewById(R.id.geoRing).performClick();
		ActivityController<MapTestActivity> map = Robolectric.buildActivity(MapTestActivity.class, shadowOf(home).getNextStartedActivity()).setup();
		map.get().findViewById(R.id.buttonCall).performClick();
		// The map screen is paused before the watch is built, as it would be once covered.
		map.pause();
		watch = Robolectric.buildActivity(MapCallActivity.class, shadowOf(map.get()).getNextStartedActivity()).setup();
	}

	/** A fix from the device, a few seconds after the last one. */
	private void fix(double latitude) {
		MapTestActivityTest.fix(locations, latitude, 9.0);
	}

	private String shown() {
		return MapTestActivityTest.shown(watch.get());
	}

	@Test
	public void showsTheDistanceToTheEdgeThenClosesAndStartsTheCountdownInside() {
		openWatch();
		// Before any fix the distance shows "-" and the unit is empty.
		assertEquals("- ", shown());
		// 0.1° of latitude is about 11,113 m; less the 500 m radius that is about 10,613 m,
		// truncated to 10 km.
		fix(45.1);
		assertEquals("10 km", shown());
		// 0.01° is about 1,111 m, and 1,111 − 500 gives 611 m.
		fix(45.01);
		assertEquals("611 m", shown());
		assertNull(shadowOf(watch.get()).getNextStartedActivity());

		// About 111 m away is inside the radius, so the watch finishes and starts CallActivity
		// with the saved number and a 3-second timer.
		fix(45.001);
		assertTrue(watch.get().isFinishing());
		Intent countdown = shadowOf(watch.get()).getNextStartedActivity();
		assertEquals(CallActivity.class.getName(), countdown.getComponent().getClassName());
		assertEquals("+390612345678", countdown.getStringExtra("telephone_number"));
		assertEquals(3, countdown.getIntExtra("timer", 0));
	}

	@Test
	public void withoutPowerSaveGoToTargetCentresTheTargetAndEndStopsWatching() {
		prefs.edit().putString("powersavemap", "n").commit();
		openWatch();
		SupportMapFragment fragment = (SupportMapFragment) watch.get().getSupportFragmentManager().findFragmentById(R.id.mapCall);
		fix(45.1);
		watch.get().findViewById(R.id.buttonGoToTargetMap).performClick();
		CameraPosition camera = fragment.getMap().getCameraPosition();
		assertEquals(45.0, camera.target.latitude, 0);
		assertEquals(9.0, camera.target.longitude, 0);

		// Without power save, pausing must unregister every location listener.
		watch.pause();
		assertTrue(locations.getLocationUpdateListeners().isEmpty());
		watch.resume();

		watch.get().findViewById(R.id.buttonCall).performClick();
		assertTrue(watch.get().isFinishing());
		// Ending and destroying leaves no listener behind.
		watch.pause().stop().destroy();
		assertTrue(locations.getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void powerSaveNearTheTargetHoldsOneWakeLockThatLeavingReleases() {
		openWatch();
		// Both fixes are outside the radius but close to it, 611 m and about 834 m from the edge.
		// One held wake lock is expected, and destroying the screen must release it.
		fix(45.01);
		fix(45.012);
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		watch.pause().stop().destroy();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void powerSaveFollowsTheDeviceInTheBackgroundAndWakesItUntilTheScreenReturns() {
		openWatch();
		// Power save is on by default here, so pausing leaves only the Localizar singleton
		// registered, and its fixes still update the paused screen's distance.
		watch.pause();
		Localizar localizar = Localizar.getInstance();
		assertEquals(Arrays.asList(localizar), locations.getLocationUpdateListeners());
		fix(45.1);
		assertEquals("10 km", shown());

		// After ten seconds in the background a wake lock is expected to be held.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

		// Resuming unregisters Localizar and releases the lock, while the screen's own updates
		// carry on: 45.2 is about 22,226 − 500 m, shown as 21 km.
		watch.resume();
		assertFalse(locations.getLocationUpdateListeners().contains(localizar));
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		fix(45.2);
		assertEquals("21 km", shown());
	}
}
