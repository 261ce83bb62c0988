/*
 * Runs SelectNumberActivity under Robolectric against a fake contacts provider that sits on the
 * ContactsContract authority. Setup builds the activity, which launches a phone-number pick on
 * start, and keeps that intent. Each test hands a result for it back to the activity and then
 * reads what the activity finished with. The picked row is found only by the id at the end of the
 * returned uri.
 */
package weltavex.geocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The contact picker: the picked phone row's number and name come back as the result's action and
 * type.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectNumberActivityTest {

	/** The device's contacts: one phone row, read by its uri. */
	public static class Contacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			// Only id 7 has a row. Any other id gives an empty cursor that still has the requested
			// columns.
			if (uri.getLastPathSegment().equals("7")) {
				String[] row = new String[projection.length];
				for (int i = 0; i < projection.length; i++) {
					// Every column other than Phone.NUMBER gets the name. So whatever projection
					// the activity asks for, the number column reads +390612345678 and any other
					// column, such as a display name, reads Anna.
					row[i] = projection[i].equals(Phone.NUMBER) ? "+390612345678" : "Anna";
				}
				cursor.addRow(row);
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private SelectNumberActivity picker;
	private Intent pick;

	@Before
	public void openPicker() {
		// Registered before the activity is built, so the activity's query on the contacts
		// authority reaches this provider and not an empty one.
		Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
		picker = Robolectric.buildActivity(SelectNumberActivity.class).setup().get();
		// The started intent is kept because receiveResult needs that same request to route the
		// result back to the activity.
		pick = shadowOf(picker).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(Phone.CONTENT_URI, pick.getData());
	}

	@Test
	public void returnsThePickedNumberAndName() {
		// Id 7 is the one row the fake provider serves.
		Intent picked = new Intent().setData(Uri.withAppendedPath(Phone.CONTENT_URI, "7"));
		shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, picked);
		ShadowActivity shadow = shadowOf(picker);
		assertTrue(picker.isFinishing());
		assertEquals("+390612345678", shadow.getResultIntent().getAction());
		assertEquals("Anna", shadow.getResultIntent().getType());
	}

	@Test
	public void returnsAnEmptyNumberWhenNothingIsPicked() {
		shadowOf(picker).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertTrue(picker.isFinishing());
		assertEquals("", shadowOf(picker).getResultIntent().getAction());
	}
}
