/*
 * A process-wide singleton that stores string values in the default SharedPreferences.
 * getInstance(Context) creates the instance on first use and rebinds its context on every call.
 * The no-argument getInstance returns null until that has happened. Each read or write looks up
 * the preferences through the context stored at that time.
 */
package weltavex.geocall.persistent;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Persistence {
	private static Persistence istance = null;
	private Context context = null;
	private Persistence() {
		
	}
	/**
	 * Each call replaces the stored context, so the context of the last caller is the one later
	 * reads and writes use.
	 */
	public static synchronized Persistence getInstance(Context context){
		if(istance == null) {
			istance = new Persistence();			
		}
		istance.setContext(context);
		return istance;
		
	}	
	public static synchronized Persistence getInstance ()	{
		return istance;
	}
	
	public boolean savePersistence(String key, String value) {
		
		boolean result = true;
		try {

			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor editor = prefs.edit();

			editor.putString(key, value);
			// commit writes synchronously, but its boolean result is ignored; true only means that
			// no exception was thrown.
			editor.commit();
		} catch (Exception e) {
			result  =false;
			e.printStackTrace();
		}
		
		return result;
	}
	
	public String getPersistence(String key, String defValue) {
		try {

			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		
			defValue = prefs.getString(key, defValue);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return defValue;
	}
	
	/**
	 * A key counts as present only when its stored value differs from defValue. A stored value
	 * equal to defValue, or any exception, gives false.
	 */
	public boolean exist(String key, String defValue) {
		boolean exist = false;
		try  {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			String value = prefs.getString(key, defValue);
			exist = !value.equals(defValue);
		} catch (Exception e) {
		}
		return exist;
	}
	public void setContext(Context context) {
		this.context = context;
	}
	public Context getContext() {
		return context;
	}
}
