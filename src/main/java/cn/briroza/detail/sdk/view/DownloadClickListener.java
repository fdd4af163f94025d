package cn.briroza.detail.sdk.view;

import android.os.Handler;
import android.view.View;

import cn.briroza.mdl.yi.init.SdkBootstrap;
import cn.briroza.mdl.yi.sdk.ad.DownloadManager2;
import cn.briroza.mdl.yi.sdk.widget.WallInfo;

/** The detail page's download button: downloads the app, or opens it when installed. */
class DownloadClickListener implements View.OnClickListener {
	final AppDetailView owner;

	DownloadClickListener(AppDetailView appDetailView) {
		owner = appDetailView;
	}

	@Override
	public void onClick(View view) {
		WallInfo info = owner.wallInfo;
		if (info.state == 2) {
			info.state = 0;
			SdkBootstrap.configTable.remove(String.valueOf(info.id));
		}
		if (info.state == 0 || info.state == 3) {
			DownloadManager2.getInstance((Handler) null).handleClick(owner.context, info);
		}
	}
}
