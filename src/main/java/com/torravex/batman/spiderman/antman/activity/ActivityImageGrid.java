/*
 * Shows the image grid as a ViewPager of FragmentRecyclerView pages, with a bottom bar of back,
 * page-info, previous and next controls and a banner ad. onCreate reads the image totals that
 * ActivitySplash stored in the package's shared preferences file, works out the page count, and
 * passes each fragment its page number and the total through its arguments. initBottom must run
 * after the pager exists, because the listeners it installs move the pager. The scroll listener
 * keeps pageNum, the page text and the button states in step. The ad view stays hidden until an ad
 * loads, and the shared handler reloads it after each failure until onDestroy clears it.
 */
package com.torravex.batman.spiderman.antman.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v7.app.ActionBar;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.torravex.batman.spiderman.antman.R;
import com.torravex.batman.spiderman.antman.adapter.AdapterGridPager;
import com.torravex.batman.spiderman.antman.base.BaseActivity;
import com.torravex.batman.spiderman.antman.fragment.FragmentRecyclerView;
import com.torravex.batman.spiderman.antman.utils.Constant;
import com.torravex.batman.spiderman.antman.utils.SystemInfoUtility;

import java.util.ArrayList;

public class ActivityImageGrid extends BaseActivity {
	protected static final String ARG_CURRENTPAGE = "currentPage";
	protected static final String ARG_TOTALPAGE = "totalPage";
	
	private SharedPreferences finishedPreference;

	String[] imageUrls;

	private View  mContentView;

	private ImageView jigsawLinearPrevImg,jigsawLinearNextImg;
	
	private LinearLayout jigsawLinearBack,jigsawLinearPrev,jigsawLinearNext;
	private TextView jigsawPageText;
	
	private ViewPager viewPager;
	private ArrayList<FragmentRecyclerView> pagerViewsList;
	/**
	 * Number of grid pages, set once in onCreate. It bounds the next button and marks the last
	 * page in the scroll listener.
	 */
	private int totalPage;
	
	private int oldFinishedLevel;
	
	/**
	 * 1-based number of the page on screen. Only the page scroll listener updates it, and the
	 * previous and next guards test it.
	 */
	private int pageNum = 1;
	private int displayWidth,displayHeight;
	private int currentGameMode = 0,currentGameDifficulty = 0;
	
    private AdView mAdView;
    /**
     * Main-thread handler that holds the delayed ad reload. onDestroy removes its pending
     * callbacks.
     */
    private Handler handler = new Handler();
    
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grid);

		mContentView=findViewById(R.id.fullscreen_content);
		
		finishedPreference = getSharedPreferences(Constant.K_FINISHED_LEVEL_PREF, Activity.MODE_PRIVATE);
		
	    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
	    // Both settings are stored as strings and parsed here, so a stored value that is not a
	    // whole number makes Integer.parseInt throw and onCreate fail.
	    currentGameMode     = Integer.parseInt(settings.getString(Constant.K_JIGSAW_MODE, "0"));
	    currentGameDifficulty=Integer.parseInt(settings.getString(Constant.K_JIGSAW_DIFFICULTY, "1"));
	    
	    viewPager = (ViewPager)findViewById(R.id.viewPager);
	    
	    pagerViewsList = new ArrayList<FragmentRecyclerView>();

		// Same file and keys that ActivitySplash.updateDataAndGo writes. If they were never
		// stored, both counts fall back to Constant.DEFAULT_TOTAL_IMAGE_COUNT and the show-all
		// flag to false.
		SharedPreferences sharedPref = getSharedPreferences(getPackageName()+"_SharedPreferencesFile",MODE_PRIVATE);
		boolean isShowAllImages = sharedPref.getBoolean(getString(R.string.preference_key_ShowAllImages), false);
		int totalCountTrue = sharedPref.getInt(getString(R.string.preference_key_TotalImagesCountTrue), Constant.DEFAULT_TOTAL_IMAGE_COUNT);
		int totalCountHide = sharedPref.getInt(getString(R.string.preference_key_TotalImagesCountHide), Constant.DEFAULT_TOTAL_IMAGE_COUNT);
		int totalRealCount = isShowAllImages ? totalCountTrue : totalCountHide;		
		// Ceiling division. With a page size of 12, 30 images give 30 / 12 = 2 full pages plus 1
		// for the 6 left over, so 3 pages; 24 images give exactly 2. A total of 0 gives no pages
		// at all.
		totalPage = totalRealCount / Constant.GRID_PAGE_SIZE + (totalRealCount % Constant.GRID_PAGE_SIZE == 0 ? 0 : 1);
	    
	    FragmentManager fragmentManager = getSupportFragmentManager();
	    // Each fragment learns its own 1-based page and the total only from its argument bundle,
	    // which is set before the fragment goes to the adapter.
	    for(int i=0;i<totalPage;i++){
		    FragmentRecyclerView fragment = new FragmentRecyclerView();
		    Bundle galleryBundle = new Bundle();
		    galleryBundle.putInt(ARG_TOTALPAGE, totalPage);
		    galleryBundle.putInt(ARG_CURRENTPAGE, i+1);
		    fragment.setArguments(galleryBundle);
		    pagerViewsList.add(fragment);
	    }
	    AdapterGridPager gridPagerAdapter = new AdapterGridPager(fragmentManager, pagerViewsList); 
	    viewPager.setAdapter(gridPagerAdapter);
 	    // Keeps up to three pages on each side of the current one alive, so nearby pages are not
 	    // rebuilt when the user swipes back and forth.
 	    viewPager.setOffscreenPageLimit(3);  
 	    
 	    
	    // The pager starts on page 1, so previous is disabled and next is enabled only when a
	    // second page exists.
	    initBottom(false, totalPage > 1);
	    
	    // Look up the AdView as a resource and load a request.
	    mAdView = (AdView) findViewById(R.id.adView);
	    //Hide the AdView by default;
	    mAdView.setVisibility(View.GONE);
	    
	    // Changes the banner only when its visibility actually changes. A load shows it if it is
	    // hidden; a failure hides it if it is shown and schedules another load.
	    mAdView.setAdListener(new AdListener() {
	       	@Override
			public void onAdLoaded() {
	       		//Check if adView is already visible;
	       		if(mAdView.getVisibility() == View.GONE){
	       			//  show the banner
	           		mAdView.setVisibility(View.VISIBLE);
	           		
	           		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
				}
	       	}
	       	
	       	@Override
			public void onAdFailedToLoad(int errorCode) {
	       		if(mAdView.getVisibility() == View.VISIBLE){
	       			//  hide the banner
	           		mAdView.setVisibility(View.GONE);
	           		
	           		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
				}
	       		
	       		//Reload another ad in 30 secs.
	           	// The retry is posted only after a failed load, so a failing ad is requested again
	           	// every 30 seconds.
	           	handler.postDelayed(new Runnable()
	           	{
	           	    public void run()
	           	    {
	           	    mAdView.loadAd(new AdRequest.Builder().build());
	           	    }
	           	}, 30*1000L);
			}
	       	
	       	@Override
	       	public void onAdOpened() {

	       	}
	       	
	       	@Override
	       	public void onAdLeftApplication() {

	       	}
	       	
	       	
	       	@Override
	       	public void onAdClosed() {

	       	}
		});
	    
	    AdRequest adRequest = new AdRequest.Builder()
	    .addTestDevice("D705F4F0286CD0AB9BA6B22A7280DE11")
	    .build(); 
	    // First request. Any later request comes from the 30-second retry after a failed load.
	    mAdView.loadAd(adRequest);
	}
	
	/**
	 * Wires the bottom bar to the pager. It is called from initBottom once the views have been
	 * looked up, since the listeners use those fields.
	 */
	private void initButtonsClickListener(){
		jigsawLinearBack.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View view) {
				finish();			
			}
		});
		
		jigsawLinearPrev.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View view) {
				// pageNum is 1-based, so previous works only from page 2 on; on page 1, 1 - 1 = 0
				// fails the test.
				if(pageNum - 1 > 0){
					viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
				}
			}
		});	
		
		jigsawLinearNext.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View view) {
				// Next works while another page exists. With 3 pages, page 2 passes (3 <= 3) and
				// page 3 does not (4 > 3).
				if(pageNum + 1 <= totalPage){
					viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
				}
			}
		});

		
		viewPager.addOnPageChangeListener(new OnPageChangeListener(){
            // Runs on every scroll step, with position as the page at the left edge of the scroll,
            // so the bar is refreshed continuously and not only when a page settles. With 3 pages,
            // position 1 enables both buttons and shows 2/3.
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            	if(position == 0){
            		resetBottomButtonState(false,totalPage > 1);
            	}else if(position+1 == totalPage){
            		resetBottomButtonState(true,false);
            	}else{
            		resetBottomButtonState(true,true);
            	}
            	
            	// Replaces the starting "Page 1/N" text with the shorter position/total form.
            	jigsawPageText.setText(position+1+"/"+totalPage);
            	
            	pageNum = position+1;
            }

            public void onPageSelected(int position) {

            }

            public void onPageScrollStateChanged(int state) {

            }
        });
	}
	
	/**
	 * Looks up the bottom bar views, sizes them and shows the starting page text, then installs
	 * the listeners and applies the initial button state.
	 */
	protected void initBottom(boolean is_pre_enable,boolean is_next_enable) {
		jigsawLinearBack = (LinearLayout)this.findViewById(R.id.jigsaw_back_linear);
		jigsawPageText = (TextView)this.findViewById(R.id.bottom_page_info);
		jigsawLinearPrev = (LinearLayout)this.findViewById(R.id.jigsaw_prev_linear);
		jigsawLinearPrevImg = (ImageView)this.findViewById(R.id.jigsaw_prev_image);
		jigsawLinearNext = (LinearLayout)this.findViewById(R.id.jigsaw_next_linear);
		jigsawLinearNextImg = (ImageView)this.findViewById(R.id.jigsaw_next_image);

		
		// Each of the four bottom controls gets a quarter of the screen width, for example 270
		// pixels on a 1080-pixel-wide display.
		jigsawLinearBack.getLayoutParams().width = getScreenWidth()/4;
		findViewById(R.id.jigsaw_page_linear).getLayoutParams().width = getScreenWidth()/4;
		jigsawLinearPrev.getLayoutParams().width = getScreenWidth()/4;
		jigsawLinearNext.getLayoutParams().width = getScreenWidth()/4;
		
		jigsawPageText.setText("Page "+pageNum+"/"+totalPage);
		
		initButtonsClickListener();
		// Runs after the listeners are installed, because setting a click listener makes a view
		// clickable. Applying the state afterwards lets a disabled button stay unclickable.
		resetBottomButtonState(is_pre_enable, is_next_enable);
	}
	
	/**
	 * Disabling a button stops its clicks and swaps in the greyed-out arrow image; enabling it
	 * reverses both.
	 */
	private void resetBottomButtonState(boolean is_pre_enable,boolean is_next_enable){
		if(!is_pre_enable){
			jigsawLinearPrev.setClickable(false);
			jigsawLinearPrevImg.setImageResource(R.drawable.controlbar_backward_disable);	
		}else{
			jigsawLinearPrev.setClickable(true);
			jigsawLinearPrevImg.setImageResource(R.drawable.controlbar_backward_enable);			
		}

        if(!is_next_enable){
			jigsawLinearNext.setClickable(false);
			jigsawLinearNextImg.setImageResource(R.drawable.controlbar_forward_disable);	
        }else{
			jigsawLinearNext.setClickable(true);
			jigsawLinearNextImg.setImageResource(R.drawable.controlbar_forward_enable);				
        }		

	}	

	/**
	 * Reapplies full screen every time the activity comes back: the window flag before Jelly Bean,
	 * a hidden action bar, and the immersive system UI flags when
	 * SystemInfoUtility.isAboveKITKAT() returns true. It then resumes the ad.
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
        
        // Resume ad
        if(mAdView != null){
        	mAdView.resume();
        }
	}
	
	 @Override
	 public void onPause() {
	   if (mAdView != null) {
		     mAdView.pause();
	   }
	   super.onPause();
	}
	   
	 @Override
	 public void onDestroy() {
	     // Destroy ad
		 if (mAdView != null) {
		     mAdView.destroy();
	     }
		 // Drops a pending ad reload, so it does not run on the destroyed ad view.
		 handler.removeCallbacksAndMessages(null);
		 super.onDestroy();
		 Runtime.getRuntime().gc();
	 }
	
	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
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
