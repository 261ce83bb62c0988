/*
 * Shows a countdown screen that dials a phone number when the countdown reaches zero. onCreate
 * reads the number, the seconds and the call-waiting value from the launching intent's extras and
 * can post a dialog through Utils.addDialog. It then starts a one-second CountDownTimer whose
 * onFinish calls call(). The button and the back key cancel that timer before finishing, so no
 * call is placed. The number and the timer live in static fields shared by every instance.
 */
package weltavex.geocall;

import static weltavex.geocall.logic.Encoded.CALLWAITING;
import static weltavex.geocall.logic.Encoded.NOTIFY_DIALOG;
import static weltavex.geocall.logic.Encoded.SPEAKERPHONE;
import static weltavex.geocall.logic.Encoded.TELEPHONE_NUMBER;
import static weltavex.geocall.logic.Encoded.TIMER_SCHEDULED;
import static weltavex.geocall.logic.Encoded.VALUE_NO;
import static weltavex.geocall.logic.Encoded.VALUE_YES;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import weltavex.geocall.logic.Utils;
import weltavex.geocall.persistent.Persistence;

import java.util.Random;

public class CallActivity extends Activity implements View.OnClickListener
{
	public static String number = "";
	public static int timer = 20;
	public static int callwaiting = 20;
	private CountDownTimer countDownTimerCall = null;
	private boolean isCalled = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// These window flags are set before setContentView, so the countdown wakes the display and
		// appears over the lock screen.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.call);
		
		// getExtras() returns null when the intent carries no extras, so a launch without the
		// number, seconds and call-waiting extras throws here.
		number = getIntent().getExtras().getString(TELEPHONE_NUMBER);
		timer = getIntent().getExtras().getInt(TIMER_SCHEDULED);
		// One second is added to the countdown. For example, an extra of 20 gives a 21000 ms
		// timer, so the first tick, a few milliseconds under 21000, shows 20.
		timer++;
		callwaiting = getIntent().getExtras().getInt(CALLWAITING);
		
		// The "notify_dialog" placeholder in the resource text is replaced by the number, and a
		// random int below 10000 is passed as the last argument.
		if (getIntent().hasExtra(NOTIFY_DIALOG)
				&& getIntent().getExtras().getBoolean(NOTIFY_DIALOG))
			Utils.addDialog(
					this,
					MainGeoCallActivity.class,
					getString(R.string.scheduler),
					getString(R.string.notifyDialogScheduler).replace(
							"notify_dialog", number), new Random().nextInt(10000));
		
		countDownTimerCall = new CountDownTimer(timer * 1000, 1000)
		{
			private boolean keepScreenOn = false;
			
			public void onTick(long millisUntilFinished)
			{
				TextView text = (TextView) findViewById(R.id.countdown);
				text.setText("" + millisUntilFinished / 1000);
				if (!keepScreenOn ){
					// Once fewer than 10 seconds remain, the screen is held on; keepScreenOn makes
					// this happen only on the first such tick.
					if(millisUntilFinished / 1000 < 10){
						keepScreenOn = true;
						getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
						getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
					}
				}
			}
			
			public void onFinish()
			{
				TextView text = (TextView) findViewById(R.id.countdown);
				text.setText(getString(R.string.app_name) + "!");
				isCalled = true;
				call();
			}
		}.start();
		
		findViewById(R.id.buttonCall).setOnClickListener(this);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	/**
	 * Dials the stored number, on speaker at full call volume when the "speakerphone" setting is
	 * "y".
	 */
	public void call()
	{
		try
		{
			// The speaker is used only when the stored value equals VALUE_YES; if nothing is
			// stored, VALUE_NO is the default.
			if (Persistence.getInstance().getPersistence(SPEAKERPHONE, VALUE_NO)
					.equals(VALUE_YES))
			{
				AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				audioManager.setSpeakerphoneOn(true);
				audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
						audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
			}
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse("tel:" + number));
			startActivity(callIntent);
			finish();
		}
		catch (ActivityNotFoundException activityException)
		{}
		catch (SecurityException e)
		{
			e.printStackTrace();
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
	}
	
	public void stopCall()
	{
		finish();
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.buttonCall:
			{
				// The timer must be cancelled because a CountDownTimer keeps running after
				// finish() and would still reach onFinish and dial.
				if (countDownTimerCall != null) countDownTimerCall.cancel();
				finish();
				break;
			}
		}
	}
	
	public void onBackPressed()
	{
		if (countDownTimerCall != null) countDownTimerCall.cancel();
		finish();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		
	}
}
