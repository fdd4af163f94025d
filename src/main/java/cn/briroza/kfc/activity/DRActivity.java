package cn.briroza.kfc.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import cn.briletia.common.widget.MyToast;
import cn.briletia.coupon.dr.engine.DREngine;
import cn.briletia.coupon.dr.sdk.DRSdkInterface;

/**
 * Offer-wall screen of the DR engine. The extra "type" is the space to open; the engine builds the
 * space's views into this screen's layout and reports back through DRSdkInterface.
 */
public class DRActivity extends Activity implements DRSdkInterface {

	private RelativeLayout container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RelativeLayout root = new RelativeLayout(this);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// The engine reads the container's RelativeLayout params for its size in pixels.
		container = new RelativeLayout(this);
		container.setLayoutParams(new RelativeLayout.LayoutParams(dm.widthPixels, dm.heightPixels));
		root.addView(container);
		setContentView(root);
		DREngine.openView(getIntent().getIntExtra("type", 1), container, this, this, 0);
	}

	@Override
	public void didViewOpen(View view) {
		// null: the space could not be loaded
		if (view == null) {
			MyToast.makeText(this, "加载失败，请稍后重试").show();
			finish();
		}
	}

	@Override
	public void didViewClose(View view) {
		finish();
	}

	@Override
	public void didJumped(View view, Object param) {
	}

	@Override
	public void didClicked(View view, Object param) {
	}

	@Override
	public void didReported(View view, Object param) {
	}

	@Override
	public void didDataReceived(View view, int state) {
		if (state < 0) {
			MyToast.makeText(this, "暂无数据").show();
		}
	}
}
