package cn.briroza.detail.sdk.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

/** The detail page's swipeable row of screenshots; tells its listener the page shown. */
public class GalleryView extends Gallery {
	private int pageCount;

	public GalleryView(Context context) {
		super(context);
		setSpacing(10);
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setOnPageSelectedListener(final OnPageSelectedListener listener) {
		setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (position < pageCount) {
					listener.onPageSelected(parent, position);
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}
}
