/*
 * Robolectric tests of the home activity: each clicks a button or menu item and reads the intent
 * it started, to check which screen or store page opens. The about and attention intents are then
 * built into activities to check the text each one shows.
 */
package weltavex.geocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The home screen's buttons and menu, and the about and attention screens they open.
 */
@RunWith(RobolectricTestRunner.class)
public class MainGeoCallActivityTest {

	/**
	 * Both the rate button and the vote menu item are expected to open this page.
	 */
	private static final String STORE_PAGE = "market://details?id=weltavex.geocall";

	private MainGeoCallActivity home;

	@Before
	public void openHome() {
		home = Robolectric.buildActivity(MainGeoCallActivity.class).setup().get();
	}

	/**
	 * getNextStartedActivity removes what it returns, so each helper call sees only what its own
	 * click started, or null.
	 */
	private Intent click(int id) {
		home.findViewById(id).performClick();
		return shadowOf(home).getNextStartedActivity();
	}

	private Intent choose(int menuItemId) {
		shadowOf(home).clickMenuItem(menuItemId);
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void buttonsOpenTheMapSettingsAndStorePage() {
		assertEquals(MapTestActivity.class.getName(), click(R.id.geoRing).getComponent().getClassName());
		assertEquals(OptionsActivity.class.getName(), click(R.id.settings).getComponent().getClassName());
		Intent store = click(R.id.homeRateApp);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(STORE_PAGE, store.getDataString());
	}

	@Test
	public void quickOperationOpensTheMapAskingForTheCallAtOnce() {
		Intent quick = click(R.id.quickOperation);
		assertEquals(MapTestActivity.class.getName(), quick.getComponent().getClassName());
		// favirite is the extra's name as the code spells it; true asks the map screen to start
		// the call at once.
		assertTrue(quick.getBooleanExtra("favirite", false));
	}

	@Test
	public void menuOpensTheStorePageAndExits() {
		assertEquals(STORE_PAGE, choose(R.id.vote).getDataString());
		choose(R.id.exit1);
		assertTrue(home.isFinishing());
	}

	@Test
	public void menuOpensTheAboutAndAttentionScreensWithTheirTexts() {
		assertShows(choose(R.id.about1), MenuAbout.class, R.string.about_text);
		assertShows(choose(R.id.attenction), MenuAttenctionMessage.class, R.string.attenction_text);
	}

	private void assertShows(Intent intent, Class<? extends Activity> screen, int text) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		Activity shown = Robolectric.buildActivity(screen, intent).setup().get();
		// The content frame's first child is cast to TextView, so a layout with any other root
		// makes this throw.
		TextView content = (TextView) ((android.view.ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(shown.getString(text), content.getText().toString());
	}
}
