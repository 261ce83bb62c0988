/*
 * Renders a list of ViewElement rows, each with a label, a description and a note, and lets
 * callers find a row by id. getView reuses or inflates the row layout and hides an empty label or
 * note. It applies text sizes in sp only when they are positive. It then picks the row background:
 * 0 (transparent) when the description is filled and differs from its warning value,
 * COLOR_REQUIRED otherwise. The chosen color is written back into the ViewElement before it is
 * painted, so the model's background is recomputed on every render.
 */
package weltavex.geocall.adapter;

import static weltavex.geocall.logic.Encoded.COLOR_REQUIRED;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import weltavex.geocall.R;
import weltavex.geocall.dto.ViewElement;
import weltavex.geocall.logic.Utils;

import java.util.ArrayList;
import java.util.List;

public class ViewElementAdapter extends ArrayAdapter<ViewElement> {
	
	String response;
	Context context;
	int resource;
	/**
	 * The constructor replaces this with the list passed to super, so lookups search the same
	 * items the adapter shows and see setter changes made to them.
	 */
	List<ViewElement> viewElements = new ArrayList<ViewElement>();

	public ViewElementAdapter(Context context, int resource, List<ViewElement> items) {
		super(context, resource, items);
		this.resource = resource;
		this.context = context;
		viewElements = items;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		final ViewElement viewElement = getItem(position);
		LinearLayout alertView;
		
		// A null convertView means there is no row to recycle, so a new LinearLayout becomes the
		// root and the resource is inflated into it. A recycled row is cast back to that same
		// LinearLayout type.
		if (convertView == null) {
			alertView = new LinearLayout(getContext());
			String inflater = Context.LAYOUT_INFLATER_SERVICE;
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(inflater);
			vi.inflate(resource, alertView, true);
		} else {
			alertView = (LinearLayout) convertView;
		}
		
		// Get the views present on the alert message
		TextView label = (TextView) alertView.findViewById(R.id.txtLabel);
		TextView description = (TextView) alertView.findViewById(R.id.txtDescription);
		TextView note = (TextView) alertView.findViewById(R.id.txtNote);

		if (viewElement.getLabel().equals("")) {
			label.setVisibility(View.GONE);
		} else {
			label.setVisibility(View.VISIBLE);
			if (viewElement.getLabelSize() > 0) {
				label.setTextSize(TypedValue.COMPLEX_UNIT_SP, viewElement.getLabelSize());
			}
			label.setText(viewElement.getLabel());
		}

		// Example: a row with description "no" and warning "no" takes the else branch and is
		// tinted. With description "yes" it gets color 0 instead.
		if (!Utils.isEmpty(viewElement.getDescription()) && !viewElement.getDescription().equals(viewElement.getDescriptionWarning())) {
			viewElement.setBackgroundColor(0);
			description.setVisibility(View.VISIBLE);
			if (viewElement.getDescriptionSize() > 0) {
				description.setTextSize(TypedValue.COMPLEX_UNIT_SP, viewElement.getDescriptionSize());
			}
			description.setText(viewElement.getDescription());
		} else {
			viewElement.setBackgroundColor(Color.parseColor(COLOR_REQUIRED));
			description.setText(viewElement.getDescription());
		}
		
		if (viewElement.getNote().equals("")) {
			note.setVisibility(View.GONE);
		} else {
			note.setVisibility(View.VISIBLE);
			if (viewElement.getNoteSize() > 0) {
				note.setTextSize(TypedValue.COMPLEX_UNIT_SP, viewElement.getNoteSize());
			}
			note.setText(viewElement.getNote());
		}

		alertView.findViewById(R.id.layoutViewElementBackground).setBackgroundColor(viewElement.getBackgroundColor());
			
		return alertView;
	}
	

	/**
	 * Linear search that returns the first element whose id matches, or null when none does. Ids
	 * come from setId or setIdLabel.
	 */
	public ViewElement getViewElementById(int id) {
		ViewElement element = null;
		for (int i = 0; i < viewElements.size(); i++) {
			if (viewElements.get(i).getId() == id) {
				element = viewElements.get(i);
				break;
			}
		}
		return element;
	}
}
