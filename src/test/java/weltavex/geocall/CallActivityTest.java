/*
 * Robolectric tests of CallActivity's countdown. Each test has Call start a 3-second call from the
 * home activity, builds CallActivity from the intent that this starts, then advances the main
 * looper's clock to drive the countdown. The checks cover the dial intent, the speakerphone and
 * voice volume, cancelling by button or back, and the notification posted only when notify_dialog
 * is set.
 */
package weltavex.geocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import weltavex.geocall.logic.Call;

/**
 * The countdown, started the way the watch screen starts it: 3 seconds, then the call.
 */
@RunWith(RobolectricTestRunner.class)
public class CallActivityTest {

	private MainGeoCallActivity home;

	@Before
	public void openHome() {
		home = Robolectric.buildActivity(MainGeoCallActivity.class).setup().get();
	}

	/**
	 * Returns exactly the intent Call starts, so the screen gets the extras the app itself would
	 * pass.
	 */
	private Intent countdown() {
		Call.getInstance().call("+390612345678", 3, home);
		return shadowOf(home).getNextStartedActivity();
	}

	/**
	 * Runs every delayed main-thread message that falls due within the given seconds; the
	 * countdown advances through this.
	 */
	private static void wait(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void dialsTheNumberOnTheSpeakerWhenTheCountdownEnds() {
		// Set before the screen is built; without "y" the speaker is expected to stay off, as the
		// cancel test checks.
		PreferenceManager.getDefaultSharedPreferences(home).edit().putString("speakerphone", "y").commit();
		CallActivity screen = Robolectric.buildActivity(CallActivity.class, countdown()).setup().get();
		// One second into three, the display reads 2 and nothing is dialled yet.
		wait(1);
		assertEquals("2", ((TextView) screen.findViewById(R.id.countdown)).getText().toString());
		assertNull(shadowOf(screen).getNextStartedActivity());

		// Five seconds in all is past the 3-second end, so the call must have started and the
		// screen must be finishing.
		wait(4);
		Intent dial = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:+390612345678", dial.getDataString());
		assertTrue(screen.isFinishing());
		AudioManager audio = (AudioManager) screen.getSystemService(Context.AUDIO_SERVICE);
		assertTrue(audio.isSpeakerphoneOn());
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
	}

	@Test
	public void buttonAndBackCancelWithoutDialling() {
		CallActivity byButton = Robolectric.buildActivity(CallActivity.class, countdown()).setup().get();
		byButton.findViewById(R.id.buttonCall).performClick();
		CallActivity byBack = Robolectric.buildActivity(CallActivity.class, countdown()).setup().get();
		byBack.onBackPressed();
		// Waiting past the end shows that a cancelled countdown never dials later.
		wait(5);
		assertTrue(byButton.isFinishing());
		assertTrue(byBack.isFinishing());
		assertNull(shadowOf(byButton).getNextStartedActivity());
		assertNull(shadowOf(byBack).getNextStartedActivity());
		assertFalse(((AudioManager) home.getSystemService(Context.AUDIO_SERVICE)).isSpeakerphoneOn());
	}

	@Test
	public void notifyDialogPostsANotificationNamingTheNumber() {
		NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
		Robolectric.buildActivity(CallActivity.class, countdown()).setup();
		// Without the extra nothing is posted; the same Call setup then gets notify_dialog added.
		assertEquals(0, shadowOf(notifications).size());

		Robolectric.buildActivity(CallActivity.class, countdown().putExtra("notify_dialog", true)).setup();
		Notification posted = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("Geo call", shadowOf(posted).getContentTitle());
		assertEquals("Calling +390612345678", shadowOf(posted).getContentText());
	}
}
