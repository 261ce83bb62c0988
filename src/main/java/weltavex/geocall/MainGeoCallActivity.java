/*
 * Home screen that sends its buttons and options menu to other activities. The quick-operation and
 * geo-ring buttons both open MapTestActivity, the first with the FAVIRITE extra set to true. The
 * rate button and the vote menu item open the store page, settings opens OptionsActivity, and the
 * menu can also open the about and notice screens or close the app.
 */
package weltavex.geocall;

import static weltavex.geocall.logic.Encoded.FAVIRITE;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import weltavex.geocall.persistent.Persistence;

public class MainGeoCallActivity extends Activity implements View.OnClickListener
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Other activities call Persistence.getInstance() without a context; this call supplies
		// the application context, which outlives this activity.
		Persistence.getInstance(getApplicationContext());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_geo_call);
		
		findViewById(R.id.quickOperation).setOnClickListener(this);
		findViewById(R.id.homeRateApp).setOnClickListener(this);
		findViewById(R.id.settings).setOnClickListener(this);
		findViewById(R.id.geoRing).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v)
	{
		Intent i;
		int id = v.getId();
		if (id == R.id.quickOperation){
			i = new Intent(this, MapTestActivity.class);
			i.putExtra(FAVIRITE, true);
			startActivity(i);
		}else if (id == R.id.homeRateApp){
			i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse("market://details?id=weltavex.geocall"));
			startActivity(i);
	    }else if(id == R.id.geoRing){
	    	i = new Intent(this, MapTestActivity.class); 
			startActivity(i);
		}else if(id == R.id.settings){
			i = new Intent(this, OptionsActivity.class); 
			startActivity(i);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main_geo_call, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Handle item selection
		boolean handled = true;
		switch (item.getItemId())
		{
			case R.id.about1:
			{				
				Intent intent = new Intent(this, MenuAbout.class);
				startActivity(intent);
				break;
			}
			case R.id.vote:
			{
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=weltavex.geocall"));
				startActivity(intent);
				break;
			}
			case R.id.attenction:
			{
				Intent intent = new Intent(this, MenuAttenctionMessage.class);
				startActivity(intent);
				break;
			}case R.id.exit1:
			{
				finish();
				break;
			}
			default:
			{
				handled = false;
				break;
			}
		}
		
		// Returning false for unknown items lets the framework continue its normal menu handling.
		return handled;
	}

}
