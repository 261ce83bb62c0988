/*
 * Options screen that shows the same Actions-built list as the map screen, with a spinner as the
 * list's empty view. List rows and the close, home and call buttons go through onClickById. That
 * method lets Actions handle the id first, and otherwise opens MapTestActivity for the call
 * button. A contact picked through SAVE_NUMBER updates the number and contact rows and is stored
 * through SelectNumber. On start, a toast asks for a number when none is saved.
 */
package weltavex.geocall;

import static weltavex.geocall.logic.Encoded.SAVE_NUMBER;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import weltavex.geocall.adapter.ViewElementAdapter;
import weltavex.geocall.dto.ViewElement;
import weltavex.geocall.logic.Actions;
import weltavex.geocall.logic.SelectNumber;
import weltavex.geocall.logic.Utils;

import java.util.ArrayList;

public class OptionsActivity extends Activity implements View.OnClickListener {

    private ViewElementAdapter arrayAdapter;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options);
        
        final ListView listView = (ListView) findViewById(R.id.listViewTimeout);	
	    // setEmptyView only toggles visibility, so the spinner is also added to the content root;
	    // it shows while the list has no rows.
	    ProgressBar mprogress = new ProgressBar(this);		
	    mprogress.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
	    mprogress.setIndeterminate(true);
	    listView.setEmptyView(mprogress);
	    ViewGroup root = (ViewGroup) findViewById(android.R.id.content);
	    root.addView(mprogress);
        
	    final ArrayList<ViewElement> viewElements = new ArrayList<ViewElement>();	
	    this.arrayAdapter = new ViewElementAdapter(this, R.layout.view_element, viewElements);
	    listView.setAdapter(arrayAdapter);
	    // Actions fills the backing list directly, so the adapter is notified afterwards.
	    Actions.getInstance().addStandardViewElements(viewElements, this);
	    arrayAdapter.notifyDataSetChanged() ;
	    
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
 		  @Override
 		  public void onItemClick(AdapterView<?> adapterView, View view,int position, long l) {
 			 // A row click takes the same route as a button click, keyed by the element's id.
 			 final ViewElement element = (ViewElement) listView.getItemAtPosition(position);
 			 OptionsActivity.this.onClickById(element.getId());
 		   	  
 		  }
 		});
        
        findViewById(R.id.textCloseCross).setOnClickListener(this);
        findViewById(R.id.home).setOnClickListener(this);
        findViewById(R.id.buttonCall).setOnClickListener(this);
        
	    // A toast prompts for a number when none is saved, but the screen still opens.
	    String number  = SelectNumber.getInstance().getNumber();
	    
	    if(Utils.isEmpty(number))	
	    	Toast.makeText(getApplicationContext(), R.string.selectNumber, Toast.LENGTH_LONG).show();
	    	
    }

    @Override
    public void onClick(View v) {
    	onClickById(v.getId());
    }
    
    public void onClickById(int id) {
    	// Actions returns true when it handled the id; only the call button is handled locally.
    	if(!Actions.getInstance().onClickById(id, arrayAdapter, this)){
	    	switch(id){
	    	case R.id.buttonCall:
	    		Intent i = new Intent(OptionsActivity.this, MapTestActivity.class);
	    		startActivity(i);		    		
	    		break;	    	
	    	}
    	}
    }    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    
    	switch(requestCode) { 
    		case SAVE_NUMBER: { 
    			// The picked number arrives in the intent's action and the name in its type; a
    			// cancelled pick or missing data changes nothing.
    			if (resultCode != RESULT_OK || data == null) break;
    			String number= data.getAction();
    			String name= data.getType();
    			if(!Utils.isEmpty(number) && !Utils.isEmpty(name))
    			{ 
	    			
	    	    	this.arrayAdapter.getViewElementById(R.string.selectNumber).setDescription(number);
	    	    	arrayAdapter.getViewElementById(R.string.contact).setDescription(name);
	    	    	this.arrayAdapter.notifyDataSetChanged();
	    	    	SelectNumber.getInstance().saveNumber(number, name);
    			} 
    		}
    	} 
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items.
        return true;
    }
    
    public void viewListener(int id, String parameter){
    	// Forwards list events to Actions together with this screen's adapter.
    	Actions.getInstance().viewListener(id, parameter, arrayAdapter,this);
    }
}
