/*
 * Shared constants: Persistence keys with their defaults, Intent extra names, the SAVE_NUMBER
 * request code, the color for rows that need input, and the dialog type codes that Actions passes
 * to Utils.openDialog.
 */
package weltavex.geocall.logic;

public class Encoded {
	
	public static final String NOTIFY_DIALOG = "notify_dialog";
	public static final String TELEPHONE_NUMBER = "telephone_number";
	public static final String TIMER_SCHEDULED = "timer";
	
	/**
	 * Request code that Actions gives startActivityForResult when it opens SelectNumberActivity.
	 */
	public static final int SAVE_NUMBER = 111;
	
	/**
	 * ViewElementAdapter parses this with Color.parseColor to tint rows whose description is empty
	 * or equals its warning value.
	 */
	public static final String COLOR_REQUIRED = "#ffd980";
	
	public static final String TIMEOUT = "timeout"; //timeout = seconds of wait time
	/**
	 * An int, unlike the other defaults, so callers wrap it in String.valueOf before passing it to
	 * Persistence.
	 */
	public static final int TIMEOUT_DEFAULT = 50;
	public static final String CALLCOUNTER = "callcounter";
	public static final String CALLCOUNTER_DEFAULT = "15";
	public static final String NUMBER = "number"; //number = la sim da chiamare
	public static final String CONTACT = "contact"; //contact = dove ho memorizzato il number
	public static final String LATLNG = "latlng";
	public static final String RADIUS = "radius";
	public static final String RADIUS_DEFAULT = "500";
	public static final String SPEAKERPHONE = "speakerphone"; //y -> yes or n -> no
	/**
	 * Stored values for the yes/no settings. The dialogs show the localized yes and no texts,
	 * which Actions maps to these values.
	 */
	public static final String VALUE_YES = "y";
	public static final String VALUE_NO = "n";
	public static final String POWERSAVEMAP = "powersavemap";
	public static final String MAXRADIUS = "maxradius";
	public static final String CALLWAITING = "callwaiting";
	public static final String CAMERALATLNG = "cameralatlng";
	public static final String MAPLISTEXPAND = "maplistexpand";
	public static final String MAPLISTEXPAND_DEFAULT = "true";
	public static final String CLOSEAPP = "closeapp";
	public static final String HELPCALLTIME = "helpcalltime";
	public static final String MAXRADIUS_DEFAULT = "2000";  //2km max distance in radious
	public static final float RANGENOPOWERSAVE = 2000;
	public static final String FAVIRITE = "favirite"; //savestring to store the favorite activity!
	public static final String FAVIRITE_DEFAULT = "";
	public static final String IDCALLSCHEDULER = "idCallScheduler";
	
	/**
	 * Type codes for Utils.openDialog; Actions uses NUMBER, ENUM, PHONE and DATETIME.
	 */
	public static final int TYPE_DIALOG_STRING = 0;
	public static final int TYPE_DIALOG_NUMBER = 1;
	public static final int TYPE_DIALOG_ENUM = 2;
	public static final int TYPE_DIALOG_PHONE = 3;
	public static final int TYPE_DIALOG_DATETIME = 4; // date and time

}
