/*
 * Shows an image fetched by url through ImageManager, with a progress bar shown while the bitmap
 * loads. setImageUrl records the latest url and shows a bitmap that ImageManager returns at once.
 * Otherwise it starts an async load, and the shared listener fills the view only if that url is
 * still the latest. When mSelectedFlag is set, the drawable drops to half alpha unless the view is
 * selected, after each load and on each setSelected call. setImageViewHeightAuto makes the image
 * height follow its width by the drawable's aspect ratio.
 */
package cn.briroza.kfc.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.briroza.kfc.R;
import cn.briroza.kfc.io.ImageManager;

public class AsyncImageView extends RelativeLayout implements ViewTreeObserver.OnPreDrawListener {
	
	private View mAsyncImageView;
	
	private ProgressBar mProgressBar;
	private ImageView mImageView;
	/**
	 * Whether the spinner shows during a load; it is true by default and must be changed before
	 * setImageUrl to take effect.
	 */
	private boolean mProgressBarVisible;
	
	private boolean mSelectedFlag;
	
	/**
	 * The latest requested url; load results for any other url are dropped.
	 */
	private String mCurrentUrl;
	
	private void init() {
		// Inflates with this view as the parent, so the layout's children become children of this
		// RelativeLayout.
		mAsyncImageView = LayoutInflater.from(getContext()).inflate(R.layout.view_async_imageview, this);
		mProgressBar = (ProgressBar)mAsyncImageView.findViewById(R.id.progressbar);
		mProgressBar.setVisibility(View.INVISIBLE);
		mProgressBarVisible = true;
		
		mImageView = (ImageView)mAsyncImageView.findViewById(R.id.imageview);
		mImageView.setVisibility(View.INVISIBLE);
		
		mSelectedFlag = false;
	}
	
	public void setProgressBarVisible(boolean visible) {
		mProgressBarVisible = visible;
	}
	
	private ImageManager.OnImageLoadListener mOnImageLoadListener = new ImageManager.OnImageLoadListener() {
		@Override
		public void OnLoadedSuccess(String url, Bitmap bitmap) {
			if (!TextUtils.equals(url, mCurrentUrl)) {
				return;
			}
			mProgressBar.setVisibility(View.INVISIBLE);
			mImageView.setVisibility(View.VISIBLE);
			mImageView.setImageBitmap(bitmap);
			if(mSelectedFlag) {
				setDrawableAlpha();
			}
		}
		
		@Override
		public void OnLoadedFail() {
		}
	};
	
	public AsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public AsyncImageView(Context context) {
		super(context);
		init();
	}

	public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public void setImageResource(int resId) {
		mImageView.setImageResource(resId);
	}
	
	public void setImageUrl(String url) {
		mCurrentUrl = url;
		// A non-null result is shown right away, and no async load is started.
		Bitmap bitmap = ImageManager.getInstance(getContext()).getImageFromUrl(url);
		if (bitmap != null) {
			mProgressBar.setVisibility(View.INVISIBLE);
			mImageView.setVisibility(View.VISIBLE);
			mImageView.setImageBitmap(bitmap);
			if(mSelectedFlag) {
				setDrawableAlpha();
			}
		} else {
			// Without the spinner, the image view stays visible with whatever it already holds
			// while the load runs.
			if (mProgressBarVisible) {
				mProgressBar.setVisibility(View.VISIBLE);
				mImageView.setVisibility(View.INVISIBLE);
			} else {
				mProgressBar.setVisibility(View.INVISIBLE);
				mImageView.setVisibility(View.VISIBLE);
			}
			// The same listener serves every request, and a completion is ignored unless its url
			// matches the latest one requested.
			ImageManager.getInstance(getContext()).loadImageAsync(url, mOnImageLoadListener);
		}
	}
	
	public void setSelectedFlag(boolean flag) {
		mSelectedFlag = flag;
	}
	
	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		// Re-applies the alpha after each selection change, so the dimming follows every select
		// and deselect.
		if(mSelectedFlag) {
			setDrawableAlpha();
		}
	}
	
	private void setDrawableAlpha() {
		// Selected draws at alpha 255 and unselected at 128, about half opacity; the image view
		// must already hold a drawable.
		boolean selected = isSelected();
		Drawable drawable = mImageView.getDrawable();
		if(selected) {
			drawable.setAlpha(255);
		} else {
			drawable.setAlpha(128);
		}
		mImageView.setImageDrawable(drawable);
	}
	
	public void setImageViewHeightAuto() {
		// Registers this as a pre-draw listener and never removes it, so onPreDraw runs before
		// every draw.
		mImageView.getViewTreeObserver().addOnPreDrawListener(this);
	}
	
	// Scales the image view height to keep the drawable's aspect ratio at the current width.
	@Override
	public boolean onPreDraw() {
		Drawable drawable = mImageView.getDrawable();
		if (drawable == null || mImageView.getWidth() <= 0) {
			return true;
		}
		
		int drawableIntrinsicWidth = drawable.getIntrinsicWidth();
		int drawableIntrinsicHeight = drawable.getIntrinsicHeight();
		RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
		int oldHeight = rl.height;
		
		if (drawableIntrinsicWidth > 0) {
			// With a width of 300 and a 200 x 100 drawable, the height is 300 * 100 / 200 = 150;
			// integer division drops any remainder.
			rl.height = mImageView.getWidth() * drawableIntrinsicHeight / drawableIntrinsicWidth;
		}
		// Only a new height asks for a layout; asking every time would lay out and draw again
		// forever.
		if (rl.height != oldHeight) {
			mImageView.setLayoutParams(rl);
			mImageView.invalidate();
		}
		return true;
	}
}
