/*
 * Runs a two-page swipe guide whose second page holds a start button and, depending on resource
 * flags and a stored preference, either an ad view from BravaNexCustom or a local app
 * recommendation with an install checkbox. initLocalRecommend must run before init, because the
 * page-change listener built in init reads the URL, description and flags it sets. The second
 * page's content is filled in when that page is first selected, not when it is inflated. Pressing
 * start drops the ad view, may download the recommended app, stores a per-version flag, opens
 * MainActivity and finishes.
 */
package cn.briroza.kfc.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.briletia.common.util.PackageUtils;
import cn.briroza.kfc.R;
import cn.briroza.kfc.io.PreferenceManager;
import cn.briroza.kfc.util.DownloadUtils;

import com.bravanex.sdk.BravaNex;
import com.bravanex.sdk.BravaNexCustom;

public class GuideActivity extends BaseActivity implements View.OnClickListener {
	private Context mContext;
	private ImageButton mDot1;
	private ImageButton mDot2;
    private ViewPager mPager;
    /**
     * Starts empty so getCount returns 0 until init replaces it with the two inflated pages.
     */
    private View[] mPages = new View[0];
    private LayoutInflater mInflater;
    private View mAdView;

    private String mUrl;
    private String mDescription;
    /**
     * True only when both the URL and description resources are non-empty and the local_recommend
     * flag is set.
     */
    private boolean mLocalRecommend;
    private boolean mBravanexRecommend;
    private CheckBox mIsInstall;
 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        mContext = this;
        mInflater = LayoutInflater.from(mContext);
        initLocalRecommend();
        init();
        
        
    }
    private void initLocalRecommend() {
        Resources rs = getResources();
    	mUrl = rs.getString(R.string.local_recommend_app_url);
    	mDescription = rs.getString(R.string.local_recommend_app_description);
    	mBravanexRecommend = rs.getBoolean(R.bool.bravanex_recommend);
    	// An empty URL or description forces the local recommendation off whatever the resource
    	// flag says.
    	if (TextUtils.isEmpty(mDescription) || TextUtils.isEmpty(mUrl)) {
    		mLocalRecommend = false;
    	} else {
    		mLocalRecommend = rs.getBoolean(R.bool.local_recommend);
    	}
	}
    
	@Override
	protected int getLayout() {
		return R.layout.activity_guide;
	}

    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	// Returning true marks every touch that no view handled as consumed.
    	return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// The back key is swallowed so it cannot close the guide; all other keys get default
    	// handling.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		return true;
    	} else {
    		return super.onKeyDown(keyCode, event);
    	}
    }
    
    /**
     * Index 0 (any pageId below 1) shows only the guide image; every other index shows the guide2
     * layout and the start button, with this activity as its click listener.
     */
    private View inflateView(int pageId) {
        View v = mInflater.inflate(R.layout.view_guide_page, null);
        LinearLayout ll=(LinearLayout)v.findViewById(R.id.guide2);
        ImageView iv = (ImageView) v.findViewById(R.id.guide);
        if (pageId < 1) {     
        	iv.setVisibility(View.VISIBLE);
           iv.setImageResource(R.drawable.bkg_guide1);  
        } else {
        	ll.setVisibility(View.VISIBLE);
            View btn = v.findViewById(R.id.start);
            btn.setVisibility(View.VISIBLE);
            btn.setOnClickListener(this);
        }
        return v;
    }
    /**
     * Hands out the prebuilt views in mPages instead of creating views per position; destroyItem
     * only detaches a view, so the same instance is reattached later.
     */
    PagerAdapter mAdapter = new PagerAdapter() {
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
 
        @Override
        public int getCount() {
            return mPages.length;
        }
 
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            if (mPager != null) {
                // An out-of-range position falls back to the first page.
                if (position < 0 || position >= mPages.length)
                    position = 0;
                container.addView(mPages[position]);
                view = mPages[position];
            }
            return view;
        }
 
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object instanceof View)
                container.removeView((View)object);
        }
 
    };
 
    private void init() {
        // Two pages, one per dot indicator.
        mPages = new View[2];
        for (int i = 0; i < mPages.length; i++) {
            mPages[i] = inflateView(i);
            
        }
 
        mPager = (ViewPager) findViewById(R.id.pager);
        mDot1 = (ImageButton)findViewById(R.id.dot1);
        mDot2 = (ImageButton)findViewById(R.id.dot2);
        mPager.setAdapter(mAdapter);
        mPager.setCurrentItem(0);
        mDot1.setSelected(true);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
            	// Position 0 selects the first dot and any other position selects the second.
            	if(position == 0){
            		 mDot1.setSelected(true);
            		 mDot2.setSelected(false);
            	}else{
            		 mDot1.setSelected(false);
            		 mDot2.setSelected(true);
            	}
            	
            	if (position == 1) {
            		boolean isShowAd = PreferenceManager.getInstance(mContext).getBoolean("show_ad", false);
            		
            		// The ad path needs the resource flag, the stored show_ad preference (false
            		// when absent), no existing ad view and BravaNexCustom.isGuideShow(); the
            		// mAdView check stops a second visit to this page adding another ad view.
            		if (mBravanexRecommend && isShowAd && mAdView == null && BravaNexCustom.isGuideShow()) {
            			createGuideAdView();

            			// If createGuideAdView yields null, nothing is added and both containers
            			// keep their inflated visibility.
            			if (mAdView != null) {
            				LinearLayout vp = (LinearLayout) mPages[position].findViewById(R.id.bravanex_container);
            				LinearLayout container = (LinearLayout) mPages[position].findViewById(R.id.local_recommend_container);
            				container.setVisibility(View.INVISIBLE);
            				vp.addView(mAdView);
            			}
            		} else if (mLocalRecommend  && mAdView == null) {
            			View container =  mPages[position].findViewById(R.id.local_recommend_container);
            			View vp =  mPages[position].findViewById(R.id.bravanex_container);
            			vp.setVisibility(View.INVISIBLE);
            			container.setVisibility(View.VISIBLE);
            			// mIsInstall is assigned only here, so onClick can start a download only
            			// after the local recommendation has been shown.
            			mIsInstall = (CheckBox)mPages[position].findViewById(R.id.install);
            			
            			TextView appDescription = (TextView)mPages[position].findViewById(R.id.description);
            			appDescription.setText(mDescription);
            		}
            	}
            }
 
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }
    
 

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
        case R.id.start:
        	// The ad view is passed to finishGuideView and cleared before the guide closes.
        	if (mAdView != null) {
        		BravaNexCustom.finishGuideView(mAdView);
        		mAdView = null;
        	}
        	// Downloads only when the checkbox exists, is checked and the URL is non-empty.
        	if (mIsInstall != null && mIsInstall.isChecked() && !TextUtils.isEmpty(mUrl)) {
        		DownloadUtils.getIns(mContext).download(mUrl);
        	}
        	finishGuide(MainActivity.class);
			break;
		default:
			break;
		}
	}
	/**
	 * Once finish has been called, isFinishing is true, so a repeated click cannot start the
	 * destination again.
	 */
	private void finishGuide(Class<?> destination) {
		if (!isFinishing()) {
			// Mark the guide as seen for this version.
			String version = "" + PackageUtils.getVersionName(this);
			// The key is the version name followed by "been_used", e.g. "1.2" gives
			// "1.2been_used"; the "" + turns a null version name into the text "null".
			PreferenceManager.getInstance(this).putBoolean(version + "been_used", true);
			startActivity(new Intent(this, destination));
			BravaNex.release(this);
			finish();
		}
	}
    /**
     * Stores the result in mAdView as well as returning it; onPageSelected reads the field, not
     * the return value.
     */
    private View createGuideAdView() {
		mAdView = BravaNexCustom.createGuideView(this);
		return mAdView;	
	}

}
