/*
 * Robolectric tests of the settings activity opened from home's settings button. Helpers build a
 * row view from the list's adapter, tap it and take the newest AlertDialog, type into or choose in
 * its editPromptInput view, and press OK, idling the main looper after each step. The tests check
 * labels, defaults, the required-value highlight, the stored preference strings and the screen's
 * buttons.
 */
package weltavex.geocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static weltavex.geocall.logic.Encoded.COLOR_REQUIRED;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings screen, opened from the home screen's settings button: its six rows, their prompts
 * and the values they store.
 */
@RunWith(RobolectricTestRunner.class)
public class OptionsActivityTest {

	/**
	 * Adapter positions of the six rows, in the order the list shows them.
	 */
	private static final int CONTACT = 0, NUMBER = 1, TARGET = 2, SPEAKER = 3, POWER_SAVE = 4, MAX_RANGE = 5;

	private MainGeoCallActivity home;
	private SharedPreferences prefs;
	private OptionsActivity options;
	private ListView list;

	@Before
	public void openHome() {
		home = Robolectric.buildActivity(MainGeoCallActivity.class).setup().get();
		prefs = PreferenceManager.getDefaultSharedPreferences(home);
	}

	private void openSettings() {
		home.findViewById(R.id.settings).performClick();
		options = Robolectric.buildActivity(OptionsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		list = (ListView) options.findViewById(R.id.listViewTimeout);
	}

	private View row(int position) {
		// A fresh view is built from the adapter each time, so it reflects the values as they
		// stand now rather than a cached row.
		return list.getAdapter().getView(position, null, list);
	}

	private String text(int position, int field) {
		return ((TextView) row(position).findViewById(field)).getText().toString();
	}

	private boolean highlighted(int position) {
		// Throws ClassCastException if the row background is not a plain ColorDrawable; a
		// highlighted row has exactly the COLOR_REQUIRED colour.
		ColorDrawable background = (ColorDrawable) row(position).findViewById(R.id.layoutViewElementBackground).getBackground();
		return background.getColor() == Color.parseColor(COLOR_REQUIRED);
	}

	/**
	 * getLatestAlertDialog is the newest dialog shown in the test, so a tap that opens none
	 * returns an earlier dialog or null.
	 */
	private AlertDialog tap(int position) {
		list.performItemClick(row(position), position, position);
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	private void ok(AlertDialog prompt) {
		// The positive button applies the entry, and idling runs what that posts before the test
		// reads the list.
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void type(int position, String value) {
		AlertDialog prompt = tap(position);
		((EditText) prompt.findViewById(R.id.editPromptInput)).setText(value);
		ok(prompt);
	}

	/**
	 * Asserts the preselected radio label first, then clicks the button whose label equals choice;
	 * a choice that matches no label clicks nothing.
	 */
	private void choose(int position, String checked, String choice) {
		AlertDialog prompt = tap(position);
		// Radio rows give their RadioGroup the same editPromptInput id that text rows give their
		// EditText.
		RadioGroup group = (RadioGroup) prompt.findViewById(R.id.editPromptInput);
		RadioButton shown = (RadioButton) prompt.findViewById(group.getCheckedRadioButtonId());
		assertEquals(checked, shown.getText().toString());
		for (int i = 0; i < group.getChildCount(); i++) {
			RadioButton button = (RadioButton) group.getChildAt(i);
			if (button.getText().toString().equals(choice)) button.performClick();
		}
		ok(prompt);
	}

	@Test
	public void freshListShowsDefaultsHighlightsMissingValuesAndAsksForANumber() {
		openSettings();
		// Six rows are shown. The contact, number and target rows are highlighted while empty, and
		// a toast asks for a number.
		assertEquals(6, list.getCount());
		assertEquals("Contact", text(CONTACT, R.id.txtLabel));
		assertEquals("Maximum range", text(MAX_RANGE, R.id.txtLabel));
		assertEquals("No", text(TARGET, R.id.txtDescription));
		assertEquals("No", text(SPEAKER, R.id.txtDescription));
		assertEquals("Yes", text(POWER_SAVE, R.id.txtDescription));
		// Maximum range defaults to 2000, in metres.
		assertEquals("2000", text(MAX_RANGE, R.id.txtDescription));
		assertEquals("m", text(MAX_RANGE, R.id.txtNote));
		assertTrue(highlighted(CONTACT));
		assertTrue(highlighted(NUMBER));
		assertTrue(highlighted(TARGET));
		assertFalse(highlighted(SPEAKER));
		assertTrue(ShadowToast.showedToast("Choose the number to call"));
	}

	@Test
	public void listShowsSavedValuesWithoutHighlightOrToast() {
		prefs.edit().putString("number", "+390612345678").putString("contact", "Anna").putString("latlng", "45.0-9.0")
				.putString("speakerphone", "y").putString("powersavemap", "n").putString("maxradius", "700").commit();
		openSettings();
		assertEquals("Anna", text(CONTACT, R.id.txtDescription));
		assertEquals("+390612345678", text(NUMBER, R.id.txtDescription));
		assertEquals("Yes", text(TARGET, R.id.txtDescription));
		assertEquals("Yes", text(SPEAKER, R.id.txtDescription));
		assertEquals("No", text(POWER_SAVE, R.id.txtDescription));
		assertEquals("700", text(MAX_RANGE, R.id.txtDescription));
		// With every value saved, no row is highlighted and no toast is shown.
		for (int i = CONTACT; i <= MAX_RANGE; i++) assertFalse(highlighted(i));
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void typedNumberIsSavedAsCustomAndANonPhoneEntryChangesNothing() {
		openSettings();
		type(NUMBER, "+390612345678");
		assertEquals("+390612345678", prefs.getString("number", ""));
		// A typed number sets contact to Custom, and both rows show the new values.
		assertEquals("Custom", prefs.getString("contact", ""));
		assertEquals("+390612345678", text(NUMBER, R.id.txtDescription));
		assertEquals("Custom", text(CONTACT, R.id.txtDescription));

		// Text that is not a phone number leaves the saved number as it was.
		type(NUMBER, "call me");
		assertEquals("+390612345678", prefs.getString("number", ""));
		assertEquals("+390612345678", text(NUMBER, R.id.txtDescription));
	}

	@Test
	public void contactRowPicksAContactAndAnEmptyOrCancelledPickChangesNothing() {
		openSettings();
		list.performItemClick(row(CONTACT), CONTACT, CONTACT);
		ShadowActivity.IntentForResult picker = shadowOf(options).getNextStartedActivityForResult();
		assertEquals(SelectNumberActivity.class.getName(), picker.intent.getComponent().getClassName());
		// The picker is SelectNumberActivity, under request code 111.
		assertEquals(111, picker.requestCode);

		// An empty OK result and a cancel both leave number unset.
		shadowOf(options).receiveResult(picker.intent, Activity.RESULT_OK, new Intent("").setType(""));
		shadowOf(options).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
		assertFalse(prefs.contains("number"));

		shadowOf(options).receiveResult(picker.intent, Activity.RESULT_OK, new Intent("+390612345678").setType("Anna"));
		assertEquals("+390612345678", prefs.getString("number", ""));
		assertEquals("Anna", prefs.getString("contact", ""));
		assertEquals("Anna", text(CONTACT, R.id.txtDescription));
		assertEquals("+390612345678", text(NUMBER, R.id.txtDescription));
	}

	@Test
	public void speakerphoneAndPowerSaveStoreTheChoiceAsYOrN() {
		openSettings();
		choose(SPEAKER, "No", "Yes");
		// Choices are stored as y or n and shown as Yes or No.
		assertEquals("y", prefs.getString("speakerphone", ""));
		assertEquals("Yes", text(SPEAKER, R.id.txtDescription));

		choose(POWER_SAVE, "Yes", "No");
		assertEquals("n", prefs.getString("powersavemap", ""));
		assertEquals("No", text(POWER_SAVE, R.id.txtDescription));
	}

	@Test
	public void maxRangeBelowTwentyIsStoredAsTwentyAndTextChangesNothing() {
		openSettings();
		// 5 is below the floor, so it is stored as 20.
		type(MAX_RANGE, "5");
		assertEquals("20", prefs.getString("maxradius", ""));
		assertEquals("20", text(MAX_RANGE, R.id.txtDescription));

		// Non-numeric input leaves the stored range at 20.
		type(MAX_RANGE, "far");
		assertEquals("20", prefs.getString("maxradius", ""));
		assertEquals("20", text(MAX_RANGE, R.id.txtDescription));
	}

	@Test
	public void targetRowOnlyShowsTheHint() {
		openSettings();
		// No dialog opens for the target row, only the long-press hint toast; null holds here
		// because no earlier dialog exists in this test.
		assertNull(tap(TARGET));
		assertEquals("Long-press the map to set the target", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void callButtonOpensTheMapAndHomeAndCrossCloseTheScreen() {
		openSettings();
		options.findViewById(R.id.buttonCall).performClick();
		assertEquals(MapTestActivity.class.getName(), shadowOf(options).getNextStartedActivity().getComponent().getClassName());
		// The home button finishes the screen, as the close cross does below.
		options.findViewById(R.id.home).performClick();
		assertTrue(options.isFinishing());

		openSettings();
		options.findViewById(R.id.textCloseCross).performClick();
		assertTrue(options.isFinishing());
	}
}
