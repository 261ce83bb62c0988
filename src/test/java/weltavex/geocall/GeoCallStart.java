/*
 * Prints the home screen a launcher would open, for a person to read, and asserts nothing. It asks
 * the package manager for the package's launch intent, loads the activity class that intent names
 * and builds it visible from the intent. It then prints the screen's button labels and the titles
 * in its options menu.
 */
package weltavex.geocall;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part: starts the app from its launcher entry, as a device's launcher does, and prints
 * what the home screen shows. Run it with `mvn -q test -Dtest=GeoCallStart`.
 */
@RunWith(RobolectricTestRunner.class)
public class GeoCallStart {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("weltavex.geocall");
		// Fails with ClassNotFoundException or ClassCastException if the launch entry does not
		// name an Activity on the test classpath.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity home = Robolectric.buildActivity(launcher, launch).setup().visible().get();
		System.out.println(home.getTitle() + " (" + launcher.getSimpleName() + ")");
		View content = home.findViewById(android.R.id.content);
		printButtons(content);
		// The options menu, filled through the window's callback as the framework fills it
		Menu menu = new PopupMenu(home, content).getMenu();
		home.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		for (int i = 0; i < menu.size(); i++) {
			System.out.println("  menu: " + menu.getItem(i).getTitle());
		}
	}

	/**
	 * Depth-first: a Button prints its label, other view groups visit their children in order, and
	 * any other view prints nothing.
	 */
	private static void printButtons(View view) {
		if (view instanceof Button) {
			System.out.println("  [" + ((Button) view).getText() + "]");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printButtons(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
