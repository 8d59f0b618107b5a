/*
 * Shows a splash screen with two serif labels while a background thread sleeps five seconds and
 * then starts the activity for action com.example.BibleYera.MYBIBLE. onPause finishes this screen,
 * so it is not kept behind the next one.
 */
package com.example.BibleYera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

public class Starting_Activity extends Activity {
	
	TextView label1,label2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getActionBar().hide();
		setContentView(R.layout.starting_page);
		 label1= (TextView)findViewById(R.id.intro1);
		label2 = (TextView)findViewById(R.id.intro2);
		 Typeface t = Typeface.SERIF;
		label1.setTypeface(t);
		label2.setTypeface(t);
		Thread timer = new Thread() {
			public void run() {
				try {
					sleep(5000);

				} catch (InterruptedException ie) {
					ie.printStackTrace();
				}

				finally {
					// Inside finally, so the next screen starts even if the sleep is interrupted.
					Intent i = new Intent("com.example.BibleYera.MYBIBLE");
					startActivity(i);
				}
			}
		};
		timer.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		finish();
	}

}
