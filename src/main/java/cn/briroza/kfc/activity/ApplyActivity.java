/*
 * Screen with a continue button and a back image, and both of them just close it; its layout comes
 * from getLayout.
 */
package cn.briroza.kfc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.briroza.kfc.R;

public class ApplyActivity extends BaseActivity implements View.OnClickListener{

	private Button mBtnContinue;
	private ImageView mIvBack;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views are looked up right after super.onCreate, so the content view must already be in
		// place by then.
		mBtnContinue = (Button) findViewById(R.id.btn_continue);
		mBtnContinue.setOnClickListener(this);
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mIvBack.setOnClickListener(this);
	}
	
	@Override
	protected int getLayout() {
		return R.layout.activity_apply;
	}

	@Override
	public void onClick(View v) {
		if(v == mBtnContinue || v == mIvBack){
			finish();
		}
	}
}
