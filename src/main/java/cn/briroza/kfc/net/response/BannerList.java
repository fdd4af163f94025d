package cn.briroza.kfc.net.response;

import cn.briletia.common.json.JSONArrayBean;
import cn.briletia.common.json.JSONBean;

import java.util.ArrayList;

/**
 * The banners above the coupon list.
 */
@SuppressWarnings("serial")
public class BannerList extends ArrayList<BannerList.Banner> implements JSONArrayBean<BannerList.Banner> {

	/**
	 * type: 0 opens url in the app's web view, 1 in the browser, 3 follows a bd-coupon link.
	 */
	public static class Banner implements JSONBean {
		private String banner_id;
		private String img;
		private String url;
		private int type;

		public String getBanner_id() {
			return banner_id;
		}

		public String getImg() {
			return img;
		}

		public String getUrl() {
			return url;
		}

		public int getType() {
			return type;
		}
	}

	@Override
	public Class<Banner> getGenericClass() {
		return Banner.class;
	}
}
