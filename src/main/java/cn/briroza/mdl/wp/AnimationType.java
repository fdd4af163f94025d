/*
 * Starts an entry animation on a view according to an ad type. getAnimation builds four animations
 * keyed by string codes. startMiniAdAnimation acts only for MINI_RANDOM: it picks one of the two
 * slide-in entries at random, gives it a two-second decelerating timing and starts it on the view.
 */
package cn.briroza.mdl.wp;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

//adtype == -2, 即type可以随机选择一个type去执行其内容
public class AnimationType
{
	//从右边移入
	private static final String RIGHT_ENTER_IN_CONS = "6";
	//从左边移入
	private static final String LEFT_ENTER_IN_CONS = "7";	
	public static final int MINI_RANDOM = -2;
	
	/**
	 * 动画集合
	 * @param view 要执行动画的view
	 * @return map对象保存各种动画效果 
	 * 动画效果参考Animation类的derived classes
	 */
	private static Map  getAnimation(View view)
	{
		// The pivot comes from the layout params, not the measured size; a layout width of 200
		// gives a pivot x of 100.
		float width = view.getLayoutParams().width / (float) 2;
		float height = view.getLayoutParams().height / (float) 2;

		Map map = new HashMap();
		//缩放
		ScaleAnimation suofang = new ScaleAnimation(0, 1, 0, 1, width, height);
		map.put("1", suofang);
		//渐变
		AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
		map.put("5", alphaAnimation);
		//从右侧移入
		TranslateAnimation rightEnterin = new TranslateAnimation(view.getLayoutParams().width, 0, 0, 0);
		map.put(RIGHT_ENTER_IN_CONS, rightEnterin);
		//从左侧移入
		TranslateAnimation leftEnterin = new TranslateAnimation(-view.getLayoutParams().width, 0, 0, 0);
		map.put(LEFT_ENTER_IN_CONS, leftEnterin);
		return map;
	}
	
	protected void startMiniAdAnimation(int adType , View view)
	{
		if(adType  == MINI_RANDOM)
		{
			Map map = getAnimation(view);
			List animationList = new ArrayList();
			animationList.add(map.get(RIGHT_ENTER_IN_CONS));
			animationList.add(map.get(LEFT_ENTER_IN_CONS));
			Random rand=new Random(); 
			if (animationList.size()!=0)
			{
				// nextInt(2) yields 0 or 1, so the right and left slide-ins are equally likely.
				Animation animation = (Animation) animationList.get(rand.nextInt(animationList.size()));
				animation.setDuration(2000);
				animation.setInterpolator(new DecelerateInterpolator());
				view.startAnimation(animation);
			}
		}
	}
	
}
