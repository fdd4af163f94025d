/*
 * Resolves a view from an expression, then either builds a view animation from a numeric type and
 * comma-separated arguments, or runs a control step such as cancelling, finishing a refresh or
 * starting an item switcher. Built animations then receive the shared duration, repeat count and
 * interpolator before starting.
 */
package cn.briletia.coupon.dr.action;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import cn.briletia.coupon.dr.util.DrLogger;
import cn.briletia.coupon.dr.config.DownloadConfig;
import cn.briletia.coupon.dr.util.DRUtil;
import cn.briletia.coupon.dr.view.DRView;
import cn.briletia.coupon.dr.view.DrAnimationView;
import cn.briletia.coupon.dr.view.ItemSwitcherLayout;
import cn.briletia.coupon.dr.view.ViewHost;

import java.util.ArrayList;
import java.util.Map;

/**
 * "Animation" command, used to animate the view when the action runner is running.
 * requires: 
 *   thePropertyName -- view property name
 *   theAnimationType -- a numer which specifies the type of the animation
 * optional:
 *   theArgs -- comma separated animation arguments
 *   theDuration -- duration in milliseconds
 *   theRepeatCount -- repeat count
 *   theInterpolator -- class name of the interpolator
 */
final public class AnimationAction extends BaseAction {
	
	private final static String TAG = "DRAnimationAction";
	
	@Override
	final public boolean execute(ArrayList paramlist, ActionRunner runner, Map params) {
		if (paramlist == null || paramlist.size() < 2)
			return false;
		
		String propertyName = (String) paramlist.get(0);
		int animType = Integer.parseInt(paramlist.get(1).toString());

		// The evaluated result must be a View or the cast fails; null ends the action with false.
		View view = (View) runner.getHost().evaluate(propertyName, 'v', null);
		if (view == null) return false;
		
		String[] args = null;
		if (paramlist.size() > 2) {
			args = paramlist.get(2).toString().split(",");
		}

		// Defaults when arguments are absent: 1000 ms duration, repeat -1, which Android treats as
		// endless, and a linear interpolator.
		long duration = 1000;
		if (paramlist.size() > 3) {
			duration = Long.parseLong(paramlist.get(3).toString());
		}
		
		int repeat = -1;
		if (paramlist.size() > 4) {
			repeat = Integer.parseInt(paramlist.get(4).toString());
		}

		String interpolatorName = null;
		if (paramlist.size() > 5) {
			interpolatorName = paramlist.get(5).toString();
		}
		
		Animation anim = null;
		// Types 2, 4 and 8 and any unknown type leave anim null, so the common setup below is
		// skipped for them.
		switch (animType){
		case 2: // cancel
			if (view instanceof DrAnimationView) {
				DrAnimationView dav = (DrAnimationView)view;
				dav.stopAnimation();
			} else {
				view.clearAnimation();
			}
			break;
		case 4: // refresh done
			if (view instanceof ViewHost) {				
				ViewHost host = (ViewHost)view;
				host.refreshDone();
			}
			break;
		// Arguments are from,to opacity; the default fades in from 0 to 1.
		case 5: // alpha
			anim = new AlphaAnimation(
					args != null ? Float.parseFloat(args[0]) : 0f, 
					args != null ? Float.parseFloat(args[1]) : 1f
					);
			break;
		// When arguments are given all eight are required:
		// fromX,toX,fromY,toY,pivotXType,pivotX,pivotYType,pivotY; fewer throw an index error. The
		// default grows from nothing to full size about the centre.
		case 6: // scale
			anim = new ScaleAnimation(
					args != null ? Float.parseFloat(args[0]) : 0f, 
					args != null ? Float.parseFloat(args[1]) : 1f,
					args != null ? Float.parseFloat(args[2]) : 0f, 
					args != null ? Float.parseFloat(args[3]) : 1f,
					args != null ? Integer.parseInt(args[4]) : Animation.RELATIVE_TO_SELF,
					args != null ? Float.parseFloat(args[5]) : 0.5f,
					args != null ? Integer.parseInt(args[6]) : Animation.RELATIVE_TO_SELF,
					args != null ? Float.parseFloat(args[7]) : 0.5f
					);
			break;
		// Arguments fromX,toX,fromY,toY are each multiplied by DownloadConfig.scale, so with scale
		// 2, "100,0,0,0" slides from 200 to 0; the default start of 600 is not scaled. Fill-after
		// keeps the view at its end position.
		case 7: //从右向左位移动画
			anim = new TranslateAnimation(
					args != null ? Float.parseFloat(args[0]) * DownloadConfig.scale : 600,
					args != null ? Float.parseFloat(args[1]) * DownloadConfig.scale : 0, 
					args != null ? Float.parseFloat(args[2]) * DownloadConfig.scale : 0,
					args != null ? Float.parseFloat(args[3]) * DownloadConfig.scale : 0
					);
			anim.setFillAfter(true);
			break;
		// A full turn about the centre; the view must be a DRView, whose rect is reapplied as
		// layout params first.
		case 1: // rotate
			anim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
			DRUtil.applyLayoutParams(view, ((DRView) view).getRect());
			break;
		// Only an ItemSwitcherLayout whose value list holds more than one item gets one-second
		// fade-in and fade-out switching; these durations ignore the duration argument.
		case 8: // fade cycle
			AlphaAnimation enter = new AlphaAnimation(0.0f, 1.0f);
			enter.setDuration(1000);
			AlphaAnimation exit = new AlphaAnimation(1.0f, 0.0f);
			exit.setDuration(1000);
			if (view instanceof ItemSwitcherLayout) {				
				if (((ArrayList) ((DRView) view).getValue()).size() > 1) {
					((ItemSwitcherLayout)view).setEnterAnimation(enter);
					((ItemSwitcherLayout)view).setExitAnimation(exit);
					((ItemSwitcherLayout)view).startAutoSwitch();
				}
			}
			break;
		}
		
		if (anim != null) {
			anim.setDuration(duration);
			try {
				Interpolator interpolator = null;
				if (interpolatorName == null) interpolator = new LinearInterpolator();
				else {
					// The named class must implement Interpolator and have a public no-argument
					// constructor; on a lookup or creation error the error is logged and the
					// animation keeps its own interpolator.
					interpolator = (Interpolator)Class.forName(interpolatorName).newInstance();
				}
				
				anim.setInterpolator(interpolator);	
			} catch (InstantiationException e) {
				DrLogger.logError(TAG, ""+e);
			} catch (IllegalAccessException e) {
				DrLogger.logError(TAG, ""+e);
			} catch (ClassNotFoundException e) {
				DrLogger.logError(TAG, ""+e);
			}
			anim.setRepeatCount(repeat);
			view.startAnimation(anim);
		}
	
		return true;
	}
}
