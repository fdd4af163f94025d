package cn.briroza.kfc.net.response;

/**
 * One tile of the offer wall, made from a provider or custom entry of the basic config. Two tiles
 * are equal when everything the server set is the same, so a changed tile shows as new again.
 */
public class OfferWall {
	public int id;
	public int drawbleId;
	public String key;
	public int flag;
	public String name;
	public int position;
	public String updateTime;
	public boolean isHidden;
	public int jumpout;
	public String url;
	public String img;

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof OfferWall)) {
			return false;
		}
		OfferWall w = (OfferWall) o;
		return flag == w.flag && position == w.position && isHidden == w.isHidden && jumpout == w.jumpout
				&& same(key, w.key) && same(name, w.name) && same(updateTime, w.updateTime)
				&& same(url, w.url) && same(img, w.img);
	}

	@Override
	public int hashCode() {
		return key == null ? 0 : key.hashCode();
	}

	private static boolean same(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}
}
