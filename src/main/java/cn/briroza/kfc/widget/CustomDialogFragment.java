/*
 * Full-screen translucent dialog that slides a panel of icon-and-label buttons in from the top or
 * the bottom over a fading background. newInstance puts the ids, icons and names into the
 * arguments and keeps the listeners and direction in fields. onCreateView builds the layout, adds
 * the buttons and starts the enter animations. A close click plays the exit animations and
 * dismisses when the slide-out ends, and clicks on the default listener also report the view id to
 * the host activity.
 */
package cn.briroza.kfc.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import cn.briletia.common.util.DisplayUtils;
import cn.briroza.kfc.R;

public class CustomDialogFragment extends DialogFragment {
	
	/**
	 * Argument keys for the three parallel arrays that addButtons() reads back.
	 */
	private static final String IDS = "ids";
	private static final String ICONS = "icons";
	private static final String NAMES = "names";

	protected LinearLayout mContainer;
	protected LinearLayout mBtnContainer;
	protected LinearLayout mNextBtnContainer;
	
	/**
	 * True puts the panel at the top with the top close button; false shows a blank spacer with
	 * the bottom close button, and the panel slides from the bottom.
	 */
	private boolean mFragmentUp;
	
	private View.OnClickListener mDefaultListener;;
	
	private View.OnClickListener[] mListeners;
	
	public static CustomDialogFragment newInstance(boolean isFragmentUp, int[] ids, int[] icons, String[] names) {
		return newInstance(isFragmentUp, ids, icons, names, null);
	}
	
	/**
	 * listener may be null, and then every button uses the default listener.
	 */
	public static CustomDialogFragment newInstance(boolean isFragmentUp, int[] ids, int[] icons, String[] names, View.OnClickListener[] listener) {
		CustomDialogFragment ins = new CustomDialogFragment();
		Bundle b = new Bundle();
		b.putIntArray(IDS, ids);
		b.putIntArray(ICONS, icons);
		b.putStringArray(NAMES, names);
		ins.setArguments(b);
		ins.setListeners(listener);
		ins.setFragmentUp(isFragmentUp);
		return ins;
	}
	
	public void setListeners(View.OnClickListener[] listeners) {
		this.mListeners = listeners;
	}
	
	public void setFragmentUp(boolean fragmentUp) {
		this.mFragmentUp = fragmentUp;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar);
	}
	
	/**
	 * Margins are 5% of screen width on each side and 10% of screen height above and below, so a
	 * 1080 x 1920 screen gives 54 and 192 pixels. The view's layout params must be LinearLayout
	 * ones.
	 */
	private void setMargin(LinearLayout ll){
		int width = DisplayUtils.getScreenWidth(getActivity());
		int height = DisplayUtils.getScreenHeight(getActivity());
		
		int horizontalMargin = (int)(width * 0.05f);
		int verticalMargin = (int)(height * 0.1f);
		
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)ll.getLayoutParams();
		lp.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
		
		ll.setLayoutParams(lp);
		ll.requestLayout();
	}
	
	private View initElement(LayoutInflater inflater, ViewGroup container) {
		// Not attached to container here; onCreateView returns it, and the dialog adds it.
		mContainer = (LinearLayout) inflater.inflate(R.layout.fragment_custom_dialog, container, false);
		
		mBtnContainer = (LinearLayout) mContainer.findViewById(R.id.btn_container);
		mNextBtnContainer = (LinearLayout) mContainer.findViewById(R.id.btn_next_container);
		
		setMargin(mBtnContainer);
		setMargin(mNextBtnContainer);
		
		View blankView = mContainer.findViewById(R.id.blank);
		View upBtn = mContainer.findViewById(R.id.up_close);
		View downBtn = mContainer.findViewById(R.id.down_close);
		
		blankView.setVisibility(mFragmentUp ? View.GONE : View.VISIBLE);
		upBtn.setVisibility(mFragmentUp ? View.VISIBLE : View.GONE);
		downBtn.setVisibility(!mFragmentUp ? View.VISIBLE : View.GONE);
		
		// Built here so it exists before addButtons() hands it to buttons; mCallback is already
		// set because onAttach runs before the view is created.
		mDefaultListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initExitAnim();
				mCallback.onDialogClick(v.getId());
			}
		};
		
		upBtn.setOnClickListener(mFragmentUp ? mDefaultListener : null);
		downBtn.setOnClickListener(!mFragmentUp ? mDefaultListener : null);
		// Taps on the root outside any button also close the dialog and report the root's id.
		mContainer.setOnClickListener(mDefaultListener);
		
		return mContainer;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Order matters: initElement creates mBtnContainer and mDefaultListener, which addButtons
		// uses, and mContainer, which initEnterAnim animates.
		initElement(inflater, container);
		
		addButtons();
		
		initEnterAnim();
		return mContainer;
	}
	
	protected void addButtons(LinearLayout btnContainer, int[] ids, int[] icons, String[] names, View.OnClickListener[] listeners) {
		addButtons(btnContainer, ids, icons, names, listeners, true);
	}
	
	/**
	 * ids.length drives the loop, so icons, names and a non-null listeners array each need at
	 * least that many entries. With isClickDismiss, the caller's listener runs at once and
	 * dismissal follows when the exit animation ends; without it, the button neither animates nor
	 * dismisses.
	 */
	protected void addButtons(LinearLayout btnContainer, int[] ids, int[] icons, String[] names, View.OnClickListener[] listeners, boolean isClickDismiss) {
		int num = ids.length;
		for (int i = 0; i < num; i++) {
			ImageAndTextView imageText = new ImageAndTextView(getActivity());
			imageText.setId(ids[i]);
			imageText.setImageResource(icons[i]);
			imageText.setText(names[i]);
			if (listeners == null) {
				imageText.setOnClickListener(mDefaultListener);
			} else {
				if (isClickDismiss) {
					// Copied into a final local so each wrapper captures its own button's
					// listener.
					final View.OnClickListener listener = listeners[i];
					View.OnClickListener clickListener = new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							initExitAnim();
							listener.onClick(v);
						}
					};
					imageText.setOnClickListener(clickListener);
				} else {
					imageText.setOnClickListener(listeners[i]);
				}
			}
			
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			
			btnContainer.addView(imageText, param);
		}
	}
	
	/**
	 * Fills only mBtnContainer, from the arguments set in newInstance and the listeners field.
	 */
	protected void addButtons() {
		Bundle b = getArguments();
		int[] ids = b.getIntArray(IDS);
		int[] icons = b.getIntArray(ICONS);
		String[] names = b.getStringArray(NAMES);
		
		addButtons(mBtnContainer, ids, icons, names, mListeners);
	}
	
	private void initEnterAnim() {
		Animation anim = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
		mContainer.setBackgroundResource(R.color.custom_dialog_background);
		mContainer.startAnimation(anim);
		
		Animation animSlide = AnimationUtils.loadAnimation(getActivity(), mFragmentUp ? R.anim.slide_in_from_top : R.anim.slide_in_from_bottom);
		mBtnContainer.startAnimation(animSlide);
	}
	
	/**
	 * Dismissal happens only in onAnimationEnd of the slide-out, which starts only on a visible
	 * container; when both containers are visible, the same animation object runs on both.
	 */
	private void initExitAnim() {
		Animation anim = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
		mContainer.startAnimation(anim);
		
		Animation animSlide = AnimationUtils.loadAnimation(getActivity(), mFragmentUp ? R.anim.slide_out_to_top : R.anim.slide_out_to_bottom);
		Animation.AnimationListener animListener = new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				dismiss();
			}
		};
		animSlide.setAnimationListener(animListener);
		
		if (mBtnContainer != null && mBtnContainer.getVisibility() == View.VISIBLE) {
			mBtnContainer.startAnimation(animSlide);
		}
		if (mNextBtnContainer != null && mNextBtnContainer.getVisibility() == View.VISIBLE) {
			mNextBtnContainer.startAnimation(animSlide);
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}
	
	private CustomDialogClickListener mCallback;
	
	public interface CustomDialogClickListener {
	    public void onDialogClick(int id);
	}
	
    @Override
    public void onAttach(Activity activity) {
    	super.onAttach(activity);
    	// The host activity must implement CustomDialogClickListener; otherwise attaching fails
    	// with a ClassCastException that names the activity.
    	try {
    		mCallback = (CustomDialogClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement CustomDialogClickListener");
        }
    }
}
