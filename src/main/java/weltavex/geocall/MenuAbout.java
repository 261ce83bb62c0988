/*
 * Activity whose whole behaviour is to inflate the menu_about layout as its content when created.
 */
package weltavex.geocall;

import android.app.Activity;
import android.os.Bundle;

/**
 * Only shows the menu_about layout.
 */
public class MenuAbout extends Activity  {
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.menu_about);
    }

}
