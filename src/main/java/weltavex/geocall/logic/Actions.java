/*
 * Drives a settings screen built from ViewElement rows. addStandardViewElements fills the rows
 * from Persistence and SelectNumber. onClickById turns a tapped id into navigation, a favorite
 * toggle, a toast, or a dialog opened through Utils.openDialog under the name "viewListener".
 * viewListener takes a value for one of those same ids, stores it, rewrites the matching row and
 * calls notifyDataSetChanged. Row ids are R.string resource ids, so clicks, dialog types and
 * adapter lookups all share one key space, and the lazily created singleton keeps no state of its
 * own.
 */
package weltavex.geocall.logic;

import static weltavex.geocall.logic.Encoded.*;

import android.app.Activity;
import android.content.Intent;
import android.telephony.PhoneNumberUtils;
import android.widget.ImageView;
import android.widget.Toast;

import weltavex.geocall.R;
import weltavex.geocall.SelectNumberActivity;
import weltavex.geocall.adapter.ViewElementAdapter;
import weltavex.geocall.dto.ViewElement;
import weltavex.geocall.persistent.Persistence;

import java.util.ArrayList;

public class Actions {
	
	private static  Actions istance = null;
	
	private Actions() { }

	/**
	 * Synchronized so that two threads racing on first use get the same instance.
	 */
	public static synchronized Actions getInstance() {
		return istance == null ? istance = new Actions() : istance;
	}


	
	/**
	 * Returns true when the id was handled and false for any other id, so the caller can fall back
	 * to its own handling.
	 */
	public boolean onClickById(int id, ViewElementAdapter arrayAdapter, Activity activity) {
		
		boolean ret = true;
		
		switch (id) {
		
		case R.id.home:
			activity.finish();
			break;
		
	    case R.id.textCloseCross:
			activity.finish();
			break;
		
		// Toggles the favorite between this activity's class name and "". If "" or another
		// activity's name is stored, this name is saved and the filled icon shown. If this name is
		// already stored, it is cleared and the empty icon shown.
		case R.id.favoriteButton:
			
			String favorite = Persistence.getInstance().getPersistence(FAVIRITE, FAVIRITE_DEFAULT);
			ImageView favoriteImg = (ImageView) activity.findViewById(R.id.favoriteButton);
			
			if (favorite.equals("") || !favorite.equals(activity.getClass().getName())) {
				Persistence.getInstance().savePersistence(FAVIRITE, activity.getClass().getName());
				favoriteImg.setImageResource(R.drawable.ic_action_important);
			} else {
				Persistence.getInstance().savePersistence(FAVIRITE, "");
				favoriteImg.setImageResource(R.drawable.ic_action_not_important);
			}
			
			break;
		
	    // Started for a result, so the outcome reaches the launching activity's onActivityResult
	    // with request code SAVE_NUMBER.
	    case R.string.contact:
		 
	    	Intent i = new Intent(activity, SelectNumberActivity.class);  
	    	activity.startActivityForResult(i, SAVE_NUMBER);
	    	
	    	break;

		case R.string.selectNumber:
			Utils.openDialog("viewListener", R.string.selectNumber, 
					SelectNumber.getInstance().getNumber(), (String) activity.getText(R.string.selectNumber), activity, TYPE_DIALOG_PHONE, null);
			break;
			
    	// The stored timeout pre-fills the numeric dialog as a string, with TIMEOUT_DEFAULT (50)
    	// given to Persistence as the fallback.
    	case R.string.timerSec:
			Utils.openDialog("viewListener", R.string.timerSec, 
					Persistence.getInstance().getPersistence(TIMEOUT, String.valueOf(TIMEOUT_DEFAULT)), 
					(String) activity.getText(R.string.timerSec), activity, TYPE_DIALOG_NUMBER, null);
			Toast.makeText(activity, R.string.suggestionTimeCall, Toast.LENGTH_LONG).show();
			break;

    	case R.string.callwaiting:	    		
			Utils.openDialog("viewListener", R.string.callwaiting, 
					Persistence.getInstance().getPersistence(CALLCOUNTER, CALLCOUNTER_DEFAULT),
					(String) activity.getText(R.string.callwaiting), activity, TYPE_DIALOG_NUMBER, null);
			Toast.makeText(activity, R.string.normalCallMode, Toast.LENGTH_LONG).show();
			break;
			
		// The dialog is pre-filled from the row's current description, or receives null when that
		// is empty. The row is therefore the only place this code keeps the chosen date.
		case R.string.setADay:
			ViewElement viewElementDay = arrayAdapter.getViewElementById(R.string.setADay);
			String dateTime = null;
			if (!Utils.isEmpty(viewElementDay.getDescription()))
					dateTime = viewElementDay.getDescription();
			Utils.openDialog("viewListener", R.string.setADay, 
					dateTime, (String) activity.getText(R.string.setADay), activity, TYPE_DIALOG_DATETIME, null);
			break;

    	// For enum dialogs the current choice is passed as the decimal string of the yes or no
    	// resource id, not as its text. A missing setting counts as no.
    	case R.string.speakerphone:
    		ArrayList<Integer> enums = new ArrayList<Integer>();
    		enums.add(R.string.yes);
    		enums.add(R.string.no);
    		String speakerphoneValue;
    		if (Persistence.getInstance().getPersistence(SPEAKERPHONE, VALUE_NO).equals(VALUE_YES)) 
    			speakerphoneValue = String.valueOf(R.string.yes);
    		else 
    			speakerphoneValue = String.valueOf(R.string.no);
			Utils.openDialog("viewListener", R.string.speakerphone, 
					speakerphoneValue, (String) activity.getText(R.string.speakerphone), activity, TYPE_DIALOG_ENUM, enums);
    		break;
    		
    	case R.string.maxrange:
			Utils.openDialog("viewListener", R.string.maxrange, 
					Persistence.getInstance().getPersistence(MAXRADIUS, MAXRADIUS_DEFAULT), (String) activity.getText(R.string.maxrange), activity, TYPE_DIALOG_NUMBER, null);
    		break;

    	// A missing power-save setting counts as yes, unlike speakerphone and close-app, which
    	// default to no.
    	case R.string.powersave:
    		ArrayList<Integer> enums2 = new ArrayList<Integer>();
    		enums2.add(R.string.yes);
    		enums2.add(R.string.no);
    		String powerSaveString = Persistence.getInstance().getPersistence(POWERSAVEMAP, VALUE_YES);
    		String powerSaveValue;
    		if (powerSaveString.equals(VALUE_YES))
    			powerSaveValue = String.valueOf(R.string.yes);
    		else 
    			powerSaveValue = String.valueOf(R.string.no);
			Utils.openDialog("viewListener", R.string.powersave, 
					powerSaveValue, (String) activity.getText(R.string.powersave), activity, TYPE_DIALOG_ENUM, enums2);
			Toast.makeText(activity, R.string.powerSaveHelp_0, Toast.LENGTH_LONG).show();
			Toast.makeText(activity, R.string.powerSaveHelp_1, Toast.LENGTH_LONG).show();
    		break;
    			
    	// The target row opens no dialog here; tapping it only shows a toast.
    	case R.string.target:
			Toast.makeText(activity, R.string.noCicleTarget, Toast.LENGTH_LONG).show();
    		break;
    		
    	case R.string.closeappafter:
    		ArrayList<Integer> enums3 = new ArrayList<Integer>();
    		enums3.add(R.string.yes);
    		enums3.add(R.string.no);
    		String closeappafterString = Persistence.getInstance().getPersistence(CLOSEAPP, VALUE_NO);
    		String closeappafterValue;
    		if (closeappafterString.equals(VALUE_YES))
    			closeappafterValue = String.valueOf(R.string.yes);
    		else 
    			closeappafterValue = String.valueOf(R.string.no);
			Utils.openDialog("viewListener", R.string.closeappafter, 
					closeappafterValue, (String) activity.getText(R.string.closeappafter), activity, TYPE_DIALOG_ENUM, enums3);
    		break;
    		
    	default:
		    ret = false;
			break;
		}

		return ret;
		
	}
	
	    
    /**
     * Applies a dialog result, where type is the row's R.string id. Every branch runs inside one
     * try, so a non-numeric value for Integer.valueOf or a row id missing from the adapter throws.
     * The exception is printed and swallowed, and any steps already done stay applied.
     */
    public void viewListener(int type, String value, ViewElementAdapter arrayAdapter, Activity activity) {
    	
		ViewElement viewElement;

		try {
			switch (type) {
			
			case R.string.selectNumber:
				
				String number = SelectNumber.getInstance().getNumber();
				
				// An empty value, the number already stored, or a value PhoneNumberUtils does not
				// accept as a global number leaves storage and rows untouched.
				if (Utils.isEmpty(value) || number.equals(value) || !PhoneNumberUtils.isGlobalPhoneNumber(value)) {
					break;
				}
				
				// Saves the number with the custom text as its contact, then updates both the
				// number row and the contact row to match.
				SelectNumber.getInstance().saveNumber(value, activity.getString(R.string.custom));
				
				viewElement = arrayAdapter.getViewElementById(R.string.selectNumber);
				viewElement.setDescription(value);
				viewElement = arrayAdapter.getViewElementById(R.string.contact);
				viewElement.setDescription(activity.getString(R.string.custom));
				arrayAdapter.notifyDataSetChanged();
				break;
				
			case R.string.timerSec:
				viewElement = arrayAdapter.getViewElementById(R.string.timerSec);
				// Parsing first means a non-numeric value throws before anything is saved. The row
				// shows the parsed form, for example "050" as "50", while the value is stored as
				// typed.
				viewElement.setDescription(Integer.valueOf(value).toString());
				Persistence.getInstance().savePersistence(TIMEOUT, value);
				arrayAdapter.notifyDataSetChanged();
				break;

			case R.string.callwaiting:
				viewElement = arrayAdapter.getViewElementById(R.string.callwaiting);
				// A value that fails to parse becomes "0" only when empty; other bad input keeps
				// the previous description. Zero shows the standard-call note, and the normalized
				// description, not the raw value, is saved. Example: "" gives "0" plus the note,
				// while "007" gives "7" with no note.
				try {
					viewElement.setDescription(Integer.valueOf(value).toString());
				} catch (Exception e) {
					if (Utils.isEmpty(value)) {
						viewElement.setDescription("0");
					}
				}
				if (viewElement.getDescription().equals("0")) {
					viewElement.setNote(activity.getString(R.string.standardCall));
				} else {
					viewElement.setNote(""); 
				}
				Persistence.getInstance().savePersistence(CALLCOUNTER, viewElement.getDescription());
				arrayAdapter.notifyDataSetChanged();
				break;
				
			// Only the row changes; this branch saves nothing to Persistence.
			case R.string.setADay:
				viewElement = arrayAdapter.getViewElementById(R.string.setADay);
				viewElement.setDescription(value);
				arrayAdapter.notifyDataSetChanged();
				break;
				

    		case R.string.speakerphone:
    			// The value is matched against the displayed yes text; any other value stores
    			// VALUE_NO.
    			if (value.equals(activity.getText(R.string.yes))) {
    				Persistence.getInstance().savePersistence(SPEAKERPHONE, VALUE_YES);
    			} else {
    				Persistence.getInstance().savePersistence(SPEAKERPHONE, VALUE_NO);
    			}
    			viewElement = arrayAdapter.getViewElementById(R.string.speakerphone);
				viewElement.setDescription(value);
    			arrayAdapter.notifyDataSetChanged();
    			break;
    				
    		case R.string.maxrange:
    			// Values under 20 are raised to 20 before display and saving, so "5" is stored as
    			// "20" while "2500" is kept. A non-numeric value throws on this line.
    			int intvalue = Integer.valueOf(value);
    			if (intvalue < 20) {
    				value = "20";
    			}
    			viewElement = arrayAdapter.getViewElementById(R.string.maxrange);
				viewElement.setDescription(Integer.valueOf(value).toString());
				Persistence.getInstance().savePersistence(MAXRADIUS, value);
				arrayAdapter.notifyDataSetChanged();
    			break;

    		case R.string.powersave:
    			if (value.equals(activity.getText(R.string.yes))) {
    				Persistence.getInstance().savePersistence(POWERSAVEMAP, VALUE_YES);
    			} else {
    				Persistence.getInstance().savePersistence(POWERSAVEMAP, VALUE_NO);
    			}
    			viewElement = arrayAdapter.getViewElementById(R.string.powersave);
				viewElement.setDescription(value);
    			arrayAdapter.notifyDataSetChanged();
    			break;
    			
    		// The value is ignored, and the row is rebuilt from whether a LATLNG entry exists.
    		case R.string.target:
    			viewElement = arrayAdapter.getViewElementById(R.string.target);
    			if (Persistence.getInstance().exist(LATLNG, ""))
    				viewElement.setDescription((String) activity.getText(R.string.yes));
    			else
    				viewElement.setDescription((String) activity.getText(R.string.no));
    			arrayAdapter.notifyDataSetChanged();
				break;
			
    		case R.string.closeappafter:
    			if (value.equals(activity.getText(R.string.yes))) {
    				Persistence.getInstance().savePersistence(CLOSEAPP, VALUE_YES);
    			} else {
    				Persistence.getInstance().savePersistence(CLOSEAPP, VALUE_NO);
    			}
    			viewElement = arrayAdapter.getViewElementById(R.string.closeappafter);
				viewElement.setDescription(value);
    			arrayAdapter.notifyDataSetChanged();
				break;
				
			default:
				break;
			}
			
		} catch (Exception exe) {
			exe.printStackTrace();
		}
    	
    }
    
	/**
	 * Sets the favorite icon by the same rule as the favoriteButton toggle, without changing what
	 * is stored.
	 */
	public void checkIsFavorite(ImageView favoriteImg, String className) {
		String favorite = Persistence.getInstance().getPersistence(FAVIRITE, FAVIRITE_DEFAULT);
		if (favorite.equals("") || !favorite.equals(className)) {
			favoriteImg.setImageResource(R.drawable.ic_action_not_important);
		} else {
			favoriteImg.setImageResource(R.drawable.ic_action_important);
		}
	}
	
	/**
	 * Appends six rows in a fixed order: contact, number, target, speakerphone, power save and
	 * maximum range. The contact and number rows keep an empty description when nothing is stored,
	 * and ViewElementAdapter tints such rows with COLOR_REQUIRED.
	 */
	public void addStandardViewElements(ArrayList<ViewElement> viewElements, Activity activity) {
		
		ViewElement viewElement = new ViewElement();
		viewElement.setIdLabel(R.string.contact, activity);
		String contact = SelectNumber.getInstance().getContact();
		if (!Utils.isEmpty(contact)) {
			viewElement.setDescription(contact);
		}
		viewElements.add(viewElement);

		viewElement = new ViewElement();
		viewElement.setIdLabel(R.string.selectNumber, activity);
		String number = SelectNumber.getInstance().getNumber();
		// Both branches set the same value, so the number is shown whenever it is non-empty, with
		// or without a contact.
		if (!Utils.isEmpty(number)&& !Utils.isEmpty(contact)) {
			viewElement.setDescription(number);
		} else if (!Utils.isEmpty(number)) {
			viewElement.setDescription(number);
		}
		viewElements.add(viewElement);
		
		viewElement = new ViewElement();
		viewElement.setIdLabel(R.string.target, activity);
		if (Persistence.getInstance().exist(LATLNG, ""))
			viewElement.setDescription((String) activity.getText(R.string.yes));
		else
			viewElement.setDescription((String) activity.getText(R.string.no));
		// With the warning set to the no text, the adapter tints this row whenever no LATLNG entry
		// is stored.
		viewElement.setDescriptionWarning((String) activity.getText(R.string.no));
		viewElements.add(viewElement);
		
		viewElement = new ViewElement();
		viewElement.setIdLabel(R.string.speakerphone, activity);
		if (Persistence.getInstance().getPersistence(SPEAKERPHONE, VALUE_NO).equals(VALUE_YES)) 
			viewElement.setDescription((String) activity.getText(R.string.yes));
		else 
			viewElement.setDescription((String) activity.getText(R.string.no));
		viewElements.add(viewElement);
		
		viewElement = new ViewElement();
		viewElement.setIdLabel(R.string.powersave, activity);
		if (Persistence.getInstance().getPersistence(POWERSAVEMAP, VALUE_YES).equals(VALUE_YES))
			viewElement.setDescription((String) activity.getText(R.string.yes));
		else 
			viewElement.setDescription((String) activity.getText(R.string.no));
		viewElements.add(viewElement);
	
		viewElement = new ViewElement();
		viewElement.setIdLabel(R.string.maxrange, activity);
		// The stored radius falls back to MAXRADIUS_DEFAULT (2000), and the note shows the meters
		// unit text beside it.
		viewElement.setDescription(Persistence.getInstance().getPersistence(MAXRADIUS, MAXRADIUS_DEFAULT));
		viewElement.setNote(activity.getString(R.string.meters));
		viewElements.add(viewElement); 
	}

}
