/*
 * A ViewFlipper that adds no behaviour of its own and offers only the code and XML-inflation
 * constructors.
 */
package cn.briroza.detail.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

public class BannerView extends ViewFlipper{

	public BannerView(Context context) {
		super(context);
		
	}
	public BannerView (Context context, AttributeSet attrs){
		super(context, attrs);
	}
    
}
