/*
 * Static helpers for input dialogs, date text conversion, empty checks and status-bar
 * notifications. openDialog inflates a layout chosen by the dialog type and fills it from a
 * default value. On OK it finds a public method on the context by name and calls it with the
 * source id and the entered value. Both date helpers use the pattern "dd/MM/yyyy HH:mm", so the
 * text openDialog returns for a date can be passed back in as its default. addDialog posts a
 * notification that reopens the given activity with the NOTIFY_DIALOG extra set.
 */
package weltavex.geocall.logic;

import static weltavex.geocall.logic.Encoded.NOTIFY_DIALOG;
import static weltavex.geocall.logic.Encoded.TYPE_DIALOG_DATETIME;
import static weltavex.geocall.logic.Encoded.TYPE_DIALOG_ENUM;
import static weltavex.geocall.logic.Encoded.TYPE_DIALOG_NUMBER;
import static weltavex.geocall.logic.Encoded.TYPE_DIALOG_PHONE;
import static weltavex.geocall.logic.Encoded.TYPE_DIALOG_STRING;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import weltavex.geocall.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
	/**
	 * Null and the empty string are treated alike; text made only of spaces is not empty.
	 */
	public static boolean isEmpty(String object) {
		return (object == null || object.equals(""));
	}
	/**
	 * Chosen for references that are neither String nor List; only null counts as empty.
	 */
	public static boolean isEmpty(Object object) {
		return object == null;
	}
	public static boolean isNumber(String phoneNumber) {
		// The anchors require the whole string to be digits, so "0123" passes while "+39 123" and
		// "" fail.
		Pattern p = Pattern.compile("^[0-9]+$");
        Matcher m = p.matcher(phoneNumber);
        return m.find();
	}
	/**
	 * methodListener is matched as a substring of method names on the context's class. idSource is
	 * handed back unchanged as the first argument, so the receiver can tell which field the value
	 * belongs to. For the date-time type, defaultValue is read with the dd/MM/yyyy HH:mm pattern.
	 */
	public static void openDialog(final String methodListener, final int idSource,String defaultValue, String title, final Context context, final int type, final List<Integer> enumValues) {
		LayoutInflater li = LayoutInflater.from(context);
		// Starts with the text layout so that an unknown type still gets a view.
		int id_layout = R.layout.prompt_text;
		switch (type) {
		case TYPE_DIALOG_STRING:
			id_layout = R.layout.prompt_text;
			break;
		case TYPE_DIALOG_NUMBER:
			id_layout = R.layout.prompt_number;	
			break;
		case TYPE_DIALOG_ENUM:
			id_layout = R.layout.prompt_enum;	
			break;
		case TYPE_DIALOG_PHONE:
			id_layout = R.layout.prompt_phone;
			break;
		case TYPE_DIALOG_DATETIME:
			id_layout = R.layout.prompt_time;
			break;

		default:
			break;
		}
		final View promptsView = li.inflate(id_layout, null);

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				context);
		
		alertDialogBuilder.setView(promptsView);

		TextView textPropmtTitle = (TextView) promptsView.findViewById(R.id.textPropmtTitle);
		textPropmtTitle.setText(title);
		
		// The same id names a different widget in each layout: a RadioGroup for enums, a
		// TimePicker for date-time and an EditText otherwise.
		final View userInput = promptsView.findViewById(R.id.editPromptInput);
		// A non-empty enumValues list selects the radio path whatever the type, so the cast to
		// RadioGroup depends on the layout holding one.
		if (!isEmpty(enumValues)) {
			RadioButton [] rb = new RadioButton[enumValues.size()];
			RadioGroup rg = (RadioGroup) userInput;
			rg.setOrientation(RadioGroup.VERTICAL);
			for (int i=0; i<enumValues.size();i++) {
				rb[i] = new RadioButton(promptsView.getContext());
				rg.addView(rb[i]);
				rb[i].setText(context.getText(enumValues.get(i)));
				// The default is matched against the resource id as text: if defaultValue is
				// "2131099650" and that id is in the list, that button starts checked.
				if (defaultValue.equals(enumValues.get(i).toString())) {
					rb[i].setChecked(true);
				}
			}
		} else {
			if (id_layout== R.layout.prompt_time) {
				//set current date
				if (!isEmpty(defaultValue)) {
					// The default is split into calendar fields. MONTH is zero-based, which is
					// also what DatePicker.updateDate expects.
					final Calendar calPicker = Calendar.getInstance() ;
					Date datePicker = Utils.formatDate(defaultValue);
					calPicker.setTime(datePicker);
					int year = calPicker.get(Calendar.YEAR);
					int month = calPicker.get(Calendar.MONTH);
					int day = calPicker.get(Calendar.DAY_OF_MONTH);
					int hour = calPicker.get(Calendar.HOUR_OF_DAY);
					int min = calPicker.get(Calendar.MINUTE);
					DatePicker dp = (DatePicker) promptsView.findViewById(R.id.editPromptInputDate);
					dp.updateDate(year, month, day);
					((TimePicker) userInput).setCurrentHour(hour);
					((TimePicker) userInput).setCurrentMinute(min);
				}
				((TimePicker) userInput).setIs24HourView(true);
			} else {
				((EditText) userInput).setText(defaultValue);
			}
		}
		// Not cancelable, so the dialog closes only through its two buttons.
		alertDialogBuilder.setCancelable(false)
				.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
							// getMethods lists only public methods, inherited ones included, so
							// the listener method must be public.
							Method[] methods = context.getClass().getMethods();
							for (final Method method : methods) {
								// The first matching method that accepts the two arguments wins.
								// If an invoke fails, the error is logged and the loop tries the
								// next method whose name matches.
								if (method.getName().contains(methodListener)) {
									try {
										// invoke spreads this array into two arguments: (Integer
										// idSource, value).
										Object result[] = new Object[2];
										result[0] = idSource;
										if (type == TYPE_DIALOG_DATETIME) {
											TimePicker timePicker = (TimePicker) userInput;
											DatePicker datePicker = (DatePicker) promptsView.findViewById(R.id.editPromptInputDate);
											Calendar myCalendar = Calendar.getInstance();
											myCalendar.set(Calendar.YEAR, datePicker.getYear());
											myCalendar.set(Calendar.MONTH, datePicker.getMonth());
											myCalendar.set(Calendar.DAY_OF_MONTH,datePicker.getDayOfMonth());
											myCalendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
											myCalendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
											// Seconds are cleared, so choosing the current minute
											// normally counts as being in the past.
											myCalendar.set(Calendar.SECOND, 0);
											Calendar cal = Calendar.getInstance() ;
											// A past date-time is refused with a message, and the
											// listener is still called, with the original default.
											if (myCalendar.before(cal)) {
												AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
												alertDialogBuilder.setMessage(context.getString(R.string.beforeDate)).setPositiveButton("Ok", null).show();
												result[1]=defaultValue;
											} else {
												result[1] = formatDate(myCalendar.getTime());
											}
											
										} else {
											if (isEmpty(enumValues)) {
												result[1] = ((EditText) userInput).getText().toString();
											
											} else {
												// The listener receives the label of the checked
												// button (a CharSequence), not its resource id.
												result[1] = ((RadioButton) promptsView.findViewById(((RadioGroup) userInput).getCheckedRadioButtonId())).getText();
											}
										}
										method.invoke(context, result);
										return;
									} catch (final IllegalArgumentException e) {
										e.printStackTrace();
									} catch (final IllegalAccessException e) {
										e.printStackTrace();
									} catch (final InvocationTargetException e) {
										e.printStackTrace();
									}
								}
							}
						}
					})
				.setNegativeButton(context.getText(R.string.cancel),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
							dialog.cancel();
						}
					});
		
		
		AlertDialog alertDialog = alertDialogBuilder.create();

		alertDialog.show();

	}
	public static boolean isEmpty(List<?> enumValues) {
		return enumValues == null || enumValues.size() == 0;
	}
	public static String formatDate(Date date) {
		// Shares its pattern with the parser below. Day and month are zero-padded and the hour
		// uses the 24-hour clock.
		SimpleDateFormat dt1 = new SimpleDateFormat("dd/MM/yyyy HH:mm");
		return dt1.format(date);
	}
	public static Date formatDate(String date) {
		// Returns null when the text does not match the pattern; the exception is only logged.
		SimpleDateFormat dt = new SimpleDateFormat("dd/MM/yyyy HH:mm");
		Date date1 = null;
		try {
			date1 = dt.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date1;
	}
	/**
	 * id is used both as the PendingIntent request code and as the notification id, so posting
	 * again with the same id replaces the earlier notification.
	 */
	public static void addDialog(final Context context,final Class activity, final String title, final String text, final int id) {
		try {
			String ns = Context.NOTIFICATION_SERVICE;
			NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(ns);
			
			int icon = R.drawable.ic_launcher;
			CharSequence tickerText = title;
			long when = System.currentTimeMillis();
			
			CharSequence contentTitle = title;
			CharSequence contentText = text;
			
			Intent notificationIntent = new Intent(context, activity);
			notificationIntent.putExtra(NOTIFY_DIALOG, true);
			PendingIntent contentIntent = PendingIntent.getActivity(context, id, notificationIntent, 0);
	
			Notification notification = new Notification(icon, tickerText, when);
		    notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
		    // Auto-cancel removes the notification when it is tapped. Only-alert-once stops an
		    // update under the same id from alerting again.
		    notification.flags = Notification.FLAG_AUTO_CANCEL |  Notification.FLAG_ONLY_ALERT_ONCE;
		    notification.defaults |= Notification.DEFAULT_SOUND;
		    notification.defaults |= Notification.DEFAULT_VIBRATE;
		    notification.defaults |= Notification.DEFAULT_LIGHTS;
		    
		    // Any exception in this method is caught and dropped without a trace.
		    mNotificationManager.notify(id, notification);
						    
		} catch (final Exception e) {
		}
		
	}
}
