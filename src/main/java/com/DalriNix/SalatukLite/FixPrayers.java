package com.DalriNix.SalatukLite;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Edits one integer adjustment per prayer with plus and minus buttons. Values load in onResume and
 * save in onStop under keys taken from string resources.
 */
public class FixPrayers extends Activity {
	SharedPreferences preferences;
	SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fix_prayers);
		preferences = getSharedPreferences("SharedPreferences",Context.MODE_PRIVATE);
		editor = preferences.edit();
		 
		  Typeface headerTypeFace = Typeface.createFromAsset(this.getAssets(),
					"GE SS Text Light.otf");
			
			TextView title=(TextView)findViewById(R.id.textView2);
			title.setText(getString(R.string.fix_prayers));
			title.setTypeface(headerTypeFace);
	}

	public void buttonPressedFajr(View view) {
		EditText editText = (EditText) findViewById(R.id.textFajr);
		int offset=1;
		// This handler serves both buttons of the row: the Max button adds 1 and any other view
		// subtracts 1.
		if(view.getId() == R.id.fajrmax)
			offset=1;
		else
			offset=-1;
		// Empty or non-numeric text counts as 0.
		editText.setText(String.valueOf(offset + fieldValue(editText, 0) ));

	}
	public void buttonPressedShorooq(View view) {
		EditText editText = (EditText) findViewById(R.id.textShorooq);
		int offset=1;
		if(view.getId() == R.id.shorooqMax)
			offset=1;
		else
			offset=-1;
		if(editText!= null)
		editText.setText(String.valueOf(offset + fieldValue(editText, 0) ));

	}
	public void buttonPressedDuhuhr(View view) {
		EditText editText = (EditText) findViewById(R.id.textDuhuhr);
		int offset=1;
		if(view.getId() == R.id.duhuhrMax)
			offset=1;
		else
			offset=-1;
		editText.setText(String.valueOf(offset + fieldValue(editText, 0) ));

	}
	public void buttonPressedAsr(View view) {
		EditText editText = (EditText) findViewById(R.id.textAsr);
		int offset=1;
		if(view.getId() == R.id.asrMax)
			offset=1;
		else
			offset=-1;
		editText.setText(String.valueOf(offset + fieldValue(editText, 0) ));

	}
	public void buttonPressedMaghreb(View view) {
		EditText editText = (EditText) findViewById(R.id.textMaghreb);
		int offset=1;
		if(view.getId() == R.id.magrebMax)
			offset=1;
		else
			offset=-1;
		editText.setText(String.valueOf(offset + fieldValue(editText, 0) ));

	}
	public void buttonPressedIsha(View view) {
		EditText editText = (EditText) findViewById(R.id.textIsha);
		int offset=1;
		if(view.getId() == R.id.ishaMax)
			offset=1;
		else
			offset=-1;
		editText.setText(String.valueOf(offset + fieldValue(editText, 0) ));

	}
	
	   @Override
	    protected void onResume() {
	       
	        super.onResume();
	        EditText editText = (EditText) findViewById(R.id.textFajr);
			
			// Values are reloaded on every resume, and a key never saved shows 0.
			editText.setText(preferences.getInt(getString(R.string.fix_fajr), 0)+"");
			 editText = (EditText) findViewById(R.id.textShorooq);
			
			
			editText.setText(preferences.getInt(getString(R.string.fix_shorooq), 0)+"");
			 editText = (EditText) findViewById(R.id.textDuhuhr);
			
			
			editText.setText(preferences.getInt(getString(R.string.fix_duhuhr), 0)+"");
			 editText = (EditText) findViewById(R.id.textAsr);
			
			
			editText.setText(preferences.getInt(getString(R.string.fix_asr), 0)+"");
			 editText = (EditText) findViewById(R.id.textMaghreb);
			
			
			editText.setText(preferences.getInt(getString(R.string.fix_maghreb), 0)+"");
			 editText = (EditText) findViewById(R.id.textIsha);
			
			
			editText.setText(preferences.getInt(getString(R.string.fix_isha), 0)+"");

	    }
	    
	    @Override
	    protected void onStop() {
	    	Log.d("app", "onstop");
	    	// A field left empty or non-numeric keeps its saved value, and the others are committed.
	    	try{
	    	EditText editText = (EditText) findViewById(R.id.textFajr);
			editor.putInt(getString(R.string.fix_fajr), fieldValue(editText, preferences.getInt(getString(R.string.fix_fajr), 0)));
			
			 editText = (EditText) findViewById(R.id.textShorooq);
			editor.putInt(getString(R.string.fix_shorooq), fieldValue(editText, preferences.getInt(getString(R.string.fix_shorooq), 0)));
			
			editText = (EditText) findViewById(R.id.textDuhuhr);
			editor.putInt(getString(R.string.fix_duhuhr), fieldValue(editText, preferences.getInt(getString(R.string.fix_duhuhr), 0)));
			
			editText = (EditText) findViewById(R.id.textAsr);
			editor.putInt(getString(R.string.fix_asr), fieldValue(editText, preferences.getInt(getString(R.string.fix_asr), 0)));
			
			editText = (EditText) findViewById(R.id.textMaghreb);
			editor.putInt(getString(R.string.fix_maghreb), fieldValue(editText, preferences.getInt(getString(R.string.fix_maghreb), 0)));
			
			editText = (EditText) findViewById(R.id.textIsha);
			editor.putInt(getString(R.string.fix_isha), fieldValue(editText, preferences.getInt(getString(R.string.fix_isha), 0)));
			editor.commit();
	    	}catch( NumberFormatException  numberFormatException)
	    	{
	    		
	    	}
	    	    
	    	// This runs after the save. fieldValue catches bad numbers itself, so the catch above is not reached.
	    	super.onStop();
	    }

	    // Reads a field as an integer; empty or non-numeric text gives the fallback.
	    private static int fieldValue(EditText editText, int fallback) {
	    	try {
	    		return Integer.parseInt(String.valueOf(editText.getText()));
	    	} catch (NumberFormatException numberFormatException) {
	    		return fallback;
	    	}
	    }
	    
	    /**
	 	 * Text sizes are only scaled while this is true;
	 	 * onWindowFocusChanged() clears it after this activity's first pass.
	 	 */
	  
	 	boolean firstScale = true; 
	 	/**
	 	 * Called when the window focus changes.  Useful when you need to
	 	 * determine an object's size after it has been measured.
	 	 */
	 
	 	@Override
	 	public void onWindowFocusChanged(boolean hasFocus) {
	 	   super.onWindowFocusChanged(hasFocus);
	 	   // start with the root view object
	 	   View view = findViewById(R.id.rootView);
	 	   View parent = findViewById(R.id.container);
	 	   
	 	    // If the root is not measured yet (width or height 0), the float division gives
	 	    // Infinity or NaN rather than throwing.
	 	    float xScale = (float) parent.getWidth()  / view.getWidth();  
	 	    float yScale = (float) parent.getHeight() / view.getHeight();
	 	    // The smaller ratio keeps the whole root inside the container. A 720x1280 container
	 	    // and a 480x1000 root give 1.5 and 1.28, so 1.28 is used.
	 	    float newScale = Math.min(xScale, yScale);
	 	    scaleView(view, newScale);
	 	    firstScale = false;
	 	}
	 	
	 	/**
	 	 * Scales the view and all child views to fit the screen size.  
	 	 *
	 	 * @param v the view to be scaled
	 	 * @param scale how much to scale the views
	 	 */
	 	private void scaleView( View v, float scale )
	 	{
	 	    // Get the view's layout parameters
	 	    ViewGroup.LayoutParams params = v.getLayoutParams();
	 	    // MATCH_PARENT and WRAP_CONTENT are negative flag values, not sizes, so they must be
	 	    // left unscaled.
	 	    if( params.width != ViewGroup.LayoutParams.MATCH_PARENT &&
	 	        params.width != ViewGroup.LayoutParams.WRAP_CONTENT )
	 	    {
	 	        // Scale the width
	 	        params.width *= scale;
	 	    }
	 	    if( params.height != ViewGroup.LayoutParams.MATCH_PARENT &&
	 	        params.height != ViewGroup.LayoutParams.WRAP_CONTENT )
	 	    {
	 	        // Scale the height
	 	        params.height *= scale;
	 	    }
	 	    
	 	    // If this view has margins, scale those too
	 	    if( params instanceof ViewGroup.MarginLayoutParams )
	 	    {
	 	        ViewGroup.MarginLayoutParams marginParams = ( ViewGroup.MarginLayoutParams )params;
	 	        // Multiplying an int by a float with *= truncates toward zero, so a margin of 5 at
	 	        // scale 1.5 becomes 7.
	 	        marginParams.leftMargin   *= scale;
	 	        marginParams.rightMargin  *= scale;
	 	        marginParams.topMargin    *= scale;
	 	        marginParams.bottomMargin *= scale;
	 	    }
	 	    
	 	    // Set the layout parameters
	 	    v.setLayoutParams( params );
	 	    
	 	    
	 	    // Scale the view's padding (use current values, since those
	 	    // don't return MATCH_PARENT or WRAP_CONTENT, as above)
	 	    v.setPadding( ( int )( v.getPaddingLeft()   * scale ),
	 	                  ( int)( v.getPaddingTop()     * scale ),
	 	                  ( int)( v.getPaddingRight()   * scale ),
	 	                  ( int)( v.getPaddingBottom()  * scale ));
	 	    
	 	    // If the view is a TextView, scale the text size
	 	    if( v instanceof TextView && firstScale)
	 	    {
	 	        TextView tv = ( TextView )v;
	 	        tv.setTextSize( TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() * scale );
	 	    }
	 	    
	 	    // If the view is a view group, scale all its children, recursively
	 	    if( v instanceof ViewGroup )
	 	    {
	 	        ViewGroup vg = ( ViewGroup )v;
	 	        // Children are scaled depth-first with the same factor, and each view is visited
	 	        // once per call.
	 	        for( int cnt = 0; cnt < vg.getChildCount(); cnt++ )
	 	        {
	 	            scaleView( vg.getChildAt( cnt ), scale );
	 	        }
	 	    }
	 	}

}
