package cn.briroza.detail.sdk.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.List;

import cn.briroza.mdl.yi.sdk.image.BitmapManager;
import cn.briroza.sdk.util.DeviceInfo;

/** The detail page's screenshots, one image per URL. */
public class GalleryAdapter extends BaseAdapter {
	private final Context context;
	private final List urls;

	public GalleryAdapter(Context context, List urls) {
		this.context = context;
		this.urls = urls;
	}

	@Override
	public int getCount() {
		return urls == null ? 0 : urls.size();
	}

	@Override
	public Object getItem(int position) {
		return urls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		view.setLayoutParams(new Gallery.LayoutParams(DeviceInfo.dipToPx(context, 220),
				DeviceInfo.dipToPx(context, 370)));
		view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		BitmapManager.INSTANCE.displayImage(context, (String) urls.get(position), view, 0, 0);
		return view;
	}
}
