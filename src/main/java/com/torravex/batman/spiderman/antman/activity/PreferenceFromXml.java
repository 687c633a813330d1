/*
 * Shows the settings screen defined in R.xml.preferences. Before Honeycomb it is added straight to
 * the activity; from Honeycomb on it comes through PrefsFragment, which replaces the content view.
 * The back key closes the screen.
 */
package com.torravex.batman.spiderman.antman.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.torravex.batman.spiderman.antman.R;

public class PreferenceFromXml extends PreferenceActivity {
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle aSavedState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
			
		super.onCreate(aSavedState);
		
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
			addPreferencesFromResource(R.xml.preferences);
		}else{
			// The fragment replaces android.R.id.content, the activity's root content area.
			getFragmentManager().beginTransaction().replace(android.R.id.content,
			                         new PrefsFragment()).commit();
		}
	}
	
	@SuppressLint("NewApi")
	public static class PrefsFragment extends PreferenceFragment {
		 @Override
		 public void onCreate(Bundle aSavedState) {
		         super.onCreate(aSavedState);
		         addPreferencesFromResource(R.xml.preferences);
		 }
    }
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
		// Only the first back press finishes the screen. Repeated back events from a held key, and
		// every other key, return false without reaching the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			finish();
            return super.onKeyDown(keyCode, event);
		}
        return false;
    }
}
