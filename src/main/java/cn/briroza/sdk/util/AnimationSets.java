package cn.briroza.sdk.util;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;

public class AnimationSets{
    private ArrayList inAnimations=new ArrayList();
    private ArrayList outAnimations;

    public AnimationSets(Context context){
    	// 渐现浮现
        inAnimations.add(createFadeIn(context));
        // 从下弹出
        inAnimations.add(createSlideInFromBottom(context));
        // 由右弹出
        inAnimations.add(createSlideInFromRight(context));
        // 放大浮现
        inAnimations.add(createZoomInFade(context));

        outAnimations=new ArrayList();
        // 渐隐消失
        outAnimations.add(createFadeOut(context));
        // 向上弹出
        outAnimations.add(createSlideOutToTop(context));
        // 由左弹出
        outAnimations.add(createSlideOutToLeft(context));
        // 缩小消失
        outAnimations.add(createZoomOutFade(context));
    }

    /** 渐现浮现 **/
    public AnimationSet createFadeIn(Context context){
    	// 创建渐现动画效果
        AlphaAnimation aa=new AlphaAnimation(0,1);
        aa.setDuration(2500);
        
        // 创建AnimationSet动画集对象
        AnimationSet set=new AnimationSet(true);
        // 向AnimationSet中添加Animation动画
        set.addAnimation(aa);
        return set;
    }
    public ArrayList getInAnimations() {
		return inAnimations;
	}
    
    /** 渐隐消失**/
    public AnimationSet createFadeOut(Context context){
        AlphaAnimation aa=new AlphaAnimation(1,0);
        aa.setDuration(2500);
        AnimationSet set=new AnimationSet(true);
        set.addAnimation(aa);
        return set;
    }
    public ArrayList getOutAnimations() {
		return outAnimations;
	}

    /** 从下弹出**/
    public AnimationSet createSlideInFromBottom(Context context){
        float dimen=DeviceInfo.dipToPx(context, 126);// 转换dip到px
        TranslateAnimation translateAnimation=new TranslateAnimation(0,0,dimen,0);// 动画平移
        translateAnimation.setDuration(2500);
        AnimationSet set=new AnimationSet(true);
        set.addAnimation(translateAnimation);
        return set;
    }

    /** 向上弹出**/
    public AnimationSet createSlideOutToTop(Context context){
        float dimen=DeviceInfo.dipToPx(context, 126);
        TranslateAnimation translateAnimation=new TranslateAnimation(0,0,0,-dimen);
        translateAnimation.setDuration(2500);
        AnimationSet set=new AnimationSet(true);
        set.addAnimation(translateAnimation);
        return set;
    }

    /** 由右弹出**/
    public AnimationSet createSlideInFromRight(Context context){// 屏幕宽度
    	int screenWidth = DeviceInfo.getScreenWidth(context).intValue();
        TranslateAnimation translateAnimation=new TranslateAnimation(screenWidth,0,0,0);
        translateAnimation.setDuration(2500);
        AnimationSet set=new AnimationSet(true);
        set.addAnimation(translateAnimation);
        return set;
    }

    /** 由左弹出**/
    public AnimationSet createSlideOutToLeft(Context context){// 屏幕宽度
    	int screenWidth = DeviceInfo.getScreenWidth(context).intValue();
        TranslateAnimation translateAnimation=new TranslateAnimation(0,-screenWidth,0,0);
        translateAnimation.setDuration(2500);
        AnimationSet set=new AnimationSet(true);
        set.addAnimation(translateAnimation);
        return set;
    }

    /** 放大浮现**/
    public AnimationSet createZoomInFade(Context context){
    	// 创建渐现动画效果
        AlphaAnimation aa=new AlphaAnimation(0,1);
        aa.setDuration(2500);
        
        ScaleAnimation sa=new ScaleAnimation(2,1,2,1,0.5f,0.5f);
        sa.setDuration(2500);// 创建AnimationSet动画集对象
        AnimationSet set=new AnimationSet(true);
        set.addAnimation(aa);
        set.addAnimation(sa);
        return set;
    }

    /** 缩小消失**/
    public AnimationSet createZoomOutFade(Context context){
    	// 创建渐隐动画效果
        AlphaAnimation aa=new AlphaAnimation(1,0);
        aa.setDuration(2500);
        
        ScaleAnimation sa=new ScaleAnimation(1,0,1,0,0f,0f);
        sa.setDuration(2500);
        
        AnimationSet set=new AnimationSet(true);
        set.addAnimation(aa);
        set.addAnimation(sa);
        return set;
    }
}
