/*
 * Holds the data for one settings row: an id, a label, a description with an optional warning
 * value, a note, per-text sizes and a background color. The defaults act as "unset" markers for
 * ViewElementAdapter, which hides an empty label or note and applies a size only when it is above
 * zero.
 */
package weltavex.geocall.dto;

import android.content.Context;

public class ViewElement {
	
	private int id = -1;
	
	private String label = "";
	private int labelSize = -1;
	
	private String description = "";
	private String descriptionWarning = "";
	private int descriptionSize = -1;
	
	private String note = "";
	private int noteSize = -1;
	
	/**
	 * ViewElementAdapter.getView overwrites this on each render, so a color set here before
	 * display does not survive.
	 */
	private int backgroundColor = 0;


	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	/**
	 * Uses the string resource id both to load the label text and as the row id, which is how
	 * Actions finds rows by R.string constants.
	 */
	public void setIdLabel(int id, Context context) {
		this.label = (String) context.getText(id);
		this.id = id;
	}

	public int getLabelSize() {
		return labelSize;
	}

	public void setLabelSize(int labelSize) {
		this.labelSize = labelSize;
	}

	public int getDescriptionSize() {
		return descriptionSize;
	}

	public void setDescriptionSize(int descriptionSize) {
		this.descriptionSize = descriptionSize;
	}

	public int getNoteSize() {
		return noteSize;
	}

	public void setNoteSize(int noteSize) {
		this.noteSize = noteSize;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public String getDescriptionWarning() {
		return descriptionWarning;
	}

	public void setDescriptionWarning(String descriptionWarning) {
		this.descriptionWarning = descriptionWarning;
	}
	
}
