/*
 * Shows one bundled text asset as a scrollable page: the intent's integer "azkar" extra names the
 * asset file, its lines are joined with line breaks and drawn in a Naskh font, and the
 * "azkarTitle" extra becomes the header in a second font. Everything after the asset opens sits in
 * one try, so an IOException while opening or reading leaves both body and header unset.
 */
package com.DalriNix.SalatukLite;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Azkar extends Activity {
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_azkar);
		 preferences = getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
			editor = preferences.edit();
		// Without the extra the id is 0, so the asset named "0" is opened.
		int azkarId = getIntent().getIntExtra("azkar", 0);
		String azkarTitle=getIntent().getStringExtra("azkarTitle");
		
		AssetManager asset=this.getAssets();
		 InputStream iss;
		try {
			iss = asset.open(azkarId + "");
			BufferedReader reader = new BufferedReader(new InputStreamReader(iss));
			String mLine = null;
			StringBuilder output=new StringBuilder();
			while ((mLine = reader.readLine()) != null) 
			{
				Log.d("app", mLine  );
				// The appended separator is the two characters backslash and n, not a newline; the
				// replace before setText turns every such pair into CRLF, including any literal
				// backslash-n already in the asset text.
				output.append(mLine).append("\\n");
			}
	        Typeface tf= Typeface.createFromAsset(getAssets(), "DecoTypeNaskhSpecial.ttf");
	        TextView azkarText=(TextView)findViewById(R.id.textView);
			azkarText.setTextAppearance(this, android.R.style.TextAppearance_Large);
			azkarText.setTextColor( Color.DKGRAY);
			azkarText.setTypeface(tf);
			azkarText.setSingleLine(false);
			azkarText.setMaxLines(1000);
			
			azkarText.setMovementMethod(new ScrollingMovementMethod());


			azkarText.setText(output.toString().replace("\\n", "\r\n"));
			 reader.close();
		     iss.close();
		     Typeface headerTypeFace = Typeface.createFromAsset(
						this.getAssets(), "GE SS Text Light.otf");
				TextView title=(TextView)findViewById(R.id.textView2);
				title.setText(azkarTitle);
				title.setTypeface(headerTypeFace);
			 
			
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}
	


}
