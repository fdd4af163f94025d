/*
 * Shows the release notes of the cached Version and, when the update button is tapped, opens its
 * download URL with a view intent, leaving the download to whichever app handles that link. The
 * notes are read again on each resume, so a version cached while the screen was hidden shows up on
 * return; with no cached version the text is left as it is.
 */
package cn.briroza.kfc.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.briletia.coupon3.rpc.independent.Version;
import cn.briroza.kfc.R;
import cn.briroza.kfc.util.GlobalValue;

public class UpdateActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton mIbUpdate;
	private TextView mTvUpdate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTvUpdate = (TextView) findViewById(R.id.tv_update);
		mIbUpdate = (ImageButton) findViewById(R.id.ib_update);

		mIbUpdate.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Version version = GlobalValue.getInstance(this).getVersion();
		if (version != null) {
			mTvUpdate.setText(version.getUpdate_content());
		}
	}

	@Override
	protected int getLayout() {
		return R.layout.activity_update;
	}

	@Override
	public void onClick(View v) {
		if (v == mIbUpdate) {
			// Read again at tap time instead of kept from onResume; with no cached version the tap
			// does nothing.
			Version version = GlobalValue.getInstance(this).getVersion();
			if (version != null) {
				Uri uri = Uri.parse(version.getDownload_url());
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			}
		}
	}

}
