/*
 * Shows the about text from R.string.about_text in a padded TextView inside a ScrollView, so text
 * longer than the screen scrolls; it keeps no state and reads no extras.
 */
package com.meltaria.mano.pipe.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meltaria.mano.pipe.R;

/**
 * Tells what the game is and how it is played.
 */
public class AboutActivity extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText(R.string.about_text);
		text.setPadding(20, 20, 20, 20);
		ScrollView scroll = new ScrollView(this);
		scroll.addView(text);
		setContentView(scroll);
	}
}
