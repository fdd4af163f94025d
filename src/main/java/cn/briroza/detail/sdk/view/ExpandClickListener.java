/*
 * Switches the detail view's description between a three-line ellipsized preview and the full
 * text, swapping the arrow image to match, by working directly on the owner's introText and
 * expandArrow.
 */
package cn.briroza.detail.sdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.briroza.sdk.util.ResourceUtil;

class ExpandClickListener implements View.OnClickListener {
	final AppDetailView owner;
	private final Context context;

	ExpandClickListener(AppDetailView appDetailView, Context context) {
		owner = appDetailView;
		this.context = context;
	}

	@Override
	public void onClick(View view) {

		// The current line count picks the branch: more than three lines means the text is
		// expanded, so it collapses; text that fits in three lines always takes the expand branch.
		if (owner.introText.getLineCount() > 3) {
			owner.expandArrow.setBackgroundDrawable(ResourceUtil.getDrawable("zhankai.png",
					context));
			owner.introText.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
			owner.introText.setLines(3);
		} else {
			owner.expandArrow.setBackgroundDrawable(ResourceUtil.getDrawable("shouqi.png",
					context));
			owner.introText.setEllipsize(null);
			owner.introText.setSingleLine(false);
		}
	}
}
