/*
 * Stores and reads the number to call and its contact label in Persistence under NUMBER and
 * CONTACT, through a lazily created singleton. The getters pass "" as the fallback.
 */
package weltavex.geocall.logic;

import static weltavex.geocall.logic.Encoded.CONTACT;
import static weltavex.geocall.logic.Encoded.NUMBER;

import weltavex.geocall.persistent.Persistence;

public class SelectNumber {
	
	private static  SelectNumber istance = null;
	
	private SelectNumber() { }

	public static synchronized SelectNumber getInstance() {
		return istance == null ? istance = new SelectNumber() : istance;
	}

	/**
	 * Saves both keys only for a non-empty number. It returns false only when an exception is
	 * thrown, for example on a null number, and true otherwise, even if nothing was saved.
	 */
	public boolean saveNumber(String number, String contact) {
		
		boolean ret = true;
		
		try {
			
			Persistence prefs = Persistence.getInstance(); 		
			
			if (!number.equals("") && !number.equals("")) {
				 prefs.savePersistence(NUMBER, number);
				 prefs.savePersistence(CONTACT, contact);
			}
			
		} catch (Exception exception) {
			ret = false;
			exception.printStackTrace();
		}
		
		return ret;	
	}
	
	public String getNumber() {
		return Persistence.getInstance().getPersistence(NUMBER, "");
	}
	
	public String getContact() {
		return Persistence.getInstance().getPersistence(CONTACT, "");
	}
}
