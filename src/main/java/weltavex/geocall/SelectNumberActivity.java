/*
 * Starts the contacts phone picker as soon as it is created. When the picker returns, it queries
 * the picked row for its number and display name, returns them to its own caller and finishes.
 */
package weltavex.geocall;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;

/**
 * Lets the user pick a phone number from the contacts. The result intent carries the number as
 * its action and the contact's name as its type; both are empty when nothing was picked.
 */
public class SelectNumberActivity extends Activity {

	private static final int PICK_PHONE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivityForResult(new Intent(Intent.ACTION_PICK, Phone.CONTENT_URI), PICK_PHONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String number = "";
		String name = "";
		// A cancel, missing data or URI, a null cursor or an empty cursor all leave both strings
		// empty.
		if (resultCode == RESULT_OK && data != null && data.getData() != null) {
			Cursor cursor = getContentResolver().query(data.getData(),
					new String[] { Phone.NUMBER, Phone.DISPLAY_NAME }, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					number = cursor.getString(0);
					name = cursor.getString(1);
				}
				cursor.close();
			}
		}
		Intent result = new Intent(number);
		result.setType(name);
		// The picker's result code is passed on unchanged.
		setResult(resultCode, result);
		finish();
	}
}
