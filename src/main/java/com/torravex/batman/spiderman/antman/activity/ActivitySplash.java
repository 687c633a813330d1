/*
 * Shows a splash animation, then fetches a small JSON settings text and passes its values to the
 * rest of the app. When the logo's translate animation ends, the network is checked. With a
 * connection, a non-cancelable loading dialog appears and GetIsShowAllImagesTask downloads the
 * text in the background; without one, an alert offers the system settings and the check runs
 * again when the alert is dismissed or the settings screen is left. onPostExecute parses the
 * show-all flag and two image counts, keeping defaults where needed. updateDataAndGo stores them
 * in the preferences file that ActivityImageGrid reads, then opens ActivityIndex and finishes.
 */
package com.torravex.batman.spiderman.antman.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torravex.batman.spiderman.antman.R;
import com.torravex.batman.spiderman.antman.base.BaseActivity;
import com.torravex.batman.spiderman.antman.utils.Constant;
import com.torravex.batman.spiderman.antman.utils.JsonUtils;
import com.torravex.batman.spiderman.antman.utils.SystemInfoUtility;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySplash extends BaseActivity {
	ProgressDialog loadingDialog;	
	private View  mContentView;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature and the full-screen flag are set before super.onCreate and
        // setContentView, because window features must be requested before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,	WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
		mContentView=findViewById(R.id.SplashRL);
		
		ImageView iv = (ImageView) findViewById(R.id.Logo);
		// The logo is a square one third of the screen width, for example 360 by 360 pixels on a
		// 1080-pixel-wide screen.
		iv.getLayoutParams().width = getScreenWidth()/3;
		iv.getLayoutParams().height = getScreenWidth()/3;
        
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage("Loading...");
		loadingDialog.setIndeterminate(false);
		// Not cancelable, so the user cannot close it while the fetch runs. updateDataAndGo
		// dismisses it.
		loadingDialog.setCancelable(false);
		
        StartAnimations();
        
    }
 
    /**
     * Fades in the whole layout and moves the logo. Only the logo's translate animation carries
     * the listener that starts the network step.
     */
    private void StartAnimations() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.alpha);
        anim.reset();
        RelativeLayout l=(RelativeLayout) findViewById(R.id.SplashRL);
        l.clearAnimation();
        l.startAnimation(anim);
 
        anim = AnimationUtils.loadAnimation(this, R.anim.translate);
        anim.reset();
        ImageView iv = (ImageView) findViewById(R.id.Logo);
        iv.clearAnimation();
        iv.startAnimation(anim);
 
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationRepeat(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                // Without a network the dialog is shown and nothing is fetched; the flow goes on
                // once the dialog is dismissed, or the settings it opens are left, with the
                // connection back.
                if(JsonUtils.isNetworkAvailable(ActivitySplash.this)){
                	if(loadingDialog != null && !loadingDialog.isShowing()){
                		loadingDialog.show();
                	}
				 	new GetIsShowAllImagesTask().execute();
                }else{
                	showNoConnectionAlert();
                }
            }
        });
    }
    
    private void showNoConnectionAlert(){
    	// No network stuff
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ActivitySplash.this);
        // The positive button opens the system settings. The negative button cancels the dialog,
        // and cancelling also dismisses it.
        alertDialogBuilder.setMessage(R.string.alert_nointernet_message).setTitle(R.string.alert_nointernet_title).setPositiveButton(R.string.alert_nointernet_btn_enableit,new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog,int id) {
	    	  //Enable it
	    	  Intent i = new Intent(Settings.ACTION_SETTINGS);
	    	  // Started for a result, so onActivityResult checks the network again on return.
	    	  startActivityForResult(i, Constant.I_SETTING_WIFI_REQUEST);
          }
        });
        alertDialogBuilder.setNegativeButton(R.string.alert_nointernet_btn_cancel,new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog,int id) {
            dialog.cancel();
          }
        });
        
        AlertDialog noConnectAlert = alertDialogBuilder.create();
        //If already showing, just return;
        if(!noConnectAlert.isShowing()){
            noConnectAlert.show();
        }
        
        //Handle the listener when confirm
        noConnectAlert.setOnDismissListener(new OnDismissListener(){
			// Either button ends by dismissing the alert, so this runs after both. If the network
			// is still down, nothing more happens from here.
			@Override
			public void onDismiss(DialogInterface dialog) {
				//After the alert dismissed, need check if WIFI is open and connected;
                if(JsonUtils.isNetworkAvailable(ActivitySplash.this)){
                	if(loadingDialog != null && !loadingDialog.isShowing()){
                		loadingDialog.show();
                	}
                	new GetIsShowAllImagesTask().execute();
                }
			}       	
        });
    }
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code is ignored. Coming back from settings in any way checks the network
		// again and either starts the fetch or shows the alert again, so the user stays in this
		// loop until connected.
		if(requestCode == Constant.I_SETTING_WIFI_REQUEST){
			if(JsonUtils.isNetworkAvailable(ActivitySplash.this)){
				if(loadingDialog != null && !loadingDialog.isShowing()){
					loadingDialog.show();
				}
				new GetIsShowAllImagesTask().execute();
			}else{
				showNoConnectionAlert();
			}
		}
	}
    
    /**
     * Runs the download off the main thread and hands the raw text to onPostExecute on the main
     * thread.
     */
    private class GetIsShowAllImagesTask extends AsyncTask<String, Void, String> {
		
        public GetIsShowAllImagesTask() {
        } 
        
    	@Override
    	protected void onPreExecute() {
    		super.onPreExecute();
    	}

		@Override
		protected String doInBackground(String... params){  
			return JsonUtils.getJSONString("http://content.example/puzzle/superhero/superhero2_101.txt");
		}  
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Defaults used when the download gives null or empty text or the JSON is invalid:
			// show-all off and both counts at Constant.DEFAULT_TOTAL_IMAGE_COUNT.
			boolean isShowAllImages = false;
			int imagesTotalCountTrue = Constant.DEFAULT_TOTAL_IMAGE_COUNT;
			int imagesTotalCountHide = Constant.DEFAULT_TOTAL_IMAGE_COUNT;
			if(result != null && result.length() != 0){
				//Do some JSON stuff
				if(JsonUtils.isJSONValid(result)){
					// Fields are read in order, so a failure partway keeps what was already read.
					// If the boolean parses but a count key is missing, the flag is kept and the
					// counts stay at their defaults.
					try {
						JSONObject mainJson = new JSONObject(result);
						isShowAllImages = mainJson.getBoolean(Constant.JSON_SHOW_ALL_IMAGES);
						imagesTotalCountTrue = mainJson.getInt(Constant.JSON_IMAGES_COUNT_TRUE);
						imagesTotalCountHide = mainJson.getInt(Constant.JSON_IMAGES_COUNT_HIDE);
					} catch (JSONException e) {
						e.printStackTrace();
					}	
				}
			}
			
			//update the data and go;
			updateDataAndGo(isShowAllImages, imagesTotalCountTrue, imagesTotalCountHide);
		}

	 }
    
    /**
     * commit writes synchronously, so the values are stored before ActivityIndex starts. Finishing
     * takes the splash off the back stack.
     */
    private void updateDataAndGo(boolean isShowAllImages,int imagesTotalCountTrue,int imagesTotalCountHide){
		if(loadingDialog != null && loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
		
		//Update the shareperence first
		SharedPreferences sharedPref = getSharedPreferences(getPackageName()+"_SharedPreferencesFile",MODE_PRIVATE);
    	Editor editor = sharedPref.edit();
        editor.putInt(getString(R.string.preference_key_TotalImagesCountTrue), imagesTotalCountTrue);
        editor.putInt(getString(R.string.preference_key_TotalImagesCountHide), imagesTotalCountHide);
        editor.putBoolean(getString(R.string.preference_key_ShowAllImages), isShowAllImages);
        editor.commit();
        
        Intent intent = new Intent(getBaseContext(),ActivityIndex.class);
        startActivity(intent);
        finish();
    }

	/**
	 * Same full-screen handling as the grid screen, reapplied on every resume: the window flag
	 * before Jelly Bean, a hidden action bar, and the immersive flags when
	 * SystemInfoUtility.isAboveKITKAT() returns true.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		
		final ActionBar actionBar = getSupportActionBar();
        if (null!= actionBar) {
        	actionBar.hide();
        	actionBar.setDisplayHomeAsUpEnabled(true);
        }
        
        if (SystemInfoUtility.isAboveKITKAT()){
        	//set the immersive fullscreen flags only above KitKat
            mContentView.setSystemUiVisibility(
            	    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            	    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            	    | View.SYSTEM_UI_FLAG_FULLSCREEN
            	    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
	}
	
	/**
	 * @return display width in pixels
	 */
	protected int getScreenWidth() {
	    DisplayMetrics dm = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(dm);
	    return dm.widthPixels;
	}	
    
    
}
