/*
 * Launches the call screens through a lazily created singleton. call opens CallActivity with the
 * number and timer as Intent extras under TELEPHONE_NUMBER and TIMER_SCHEDULED. geoCall opens
 * MapCallActivity with no extras.
 */
package weltavex.geocall.logic;

import static weltavex.geocall.logic.Encoded.TELEPHONE_NUMBER;
import static weltavex.geocall.logic.Encoded.TIMER_SCHEDULED;

import android.app.Activity;
import android.content.Intent;

import weltavex.geocall.CallActivity;
import weltavex.geocall.MapCallActivity;

public class Call {

	private static Call istance = null;

	private Call() { }

	public static synchronized Call getInstance() {
		return istance == null ? istance = new Call() : istance;
	}

	public void call(String telNum, int timer, Activity currActivity) {

		Intent i = new Intent(currActivity, CallActivity.class);
		i.putExtra(TELEPHONE_NUMBER, telNum);
		i.putExtra(TIMER_SCHEDULED, timer);
		currActivity.startActivity(i);
		
	}
	
	public void geoCall(Activity currActivity) {
		Intent i = new Intent(currActivity, MapCallActivity.class);
		currActivity.startActivity(i);
	}

}
