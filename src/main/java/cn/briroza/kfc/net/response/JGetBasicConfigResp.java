package cn.briroza.kfc.net.response;

import cn.briletia.common.json.JSONBean;

/**
 * The offer wall's settings: whether the wall (or only its quick tasks) is hidden, the new-user
 * bonus range, the withdrawal prizes, sharing, and one entry per wall provider and custom wall.
 */
@SuppressWarnings("serial")
public class JGetBasicConfigResp implements JSONBean {

	public static class JFast implements JSONBean {
		public boolean isHidden;
	}

	public static class JBonus implements JSONBean {
		public double min;
		public double max;
	}

	public static class JPrize implements JSONBean {
		public String text;
	}

	/**
	 * A wall provider as the server sets it (hidden, flag 0/1/2, name, position, update time).
	 * The app adds its view id, picture and read-flag key.
	 */
	public static class JProvider implements JSONBean {
		private boolean isHidden;
		private int flag;
		private String name;
		private int position;
		private String updateTime;
		private int id;
		private int drawbleId;
		private String key;

		public boolean isHidden() {
			return isHidden;
		}

		public int getFlag() {
			return flag;
		}

		public String getName() {
			return name;
		}

		public int getPosition() {
			return position;
		}

		public String getUpdateTime() {
			return updateTime;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getDrawbleId() {
			return drawbleId;
		}

		public void setDrawbleId(int drawbleId) {
			this.drawbleId = drawbleId;
		}

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}
	}

	/**
	 * A wall that is a web page: jumpout 0 opens url in the app, else in another app.
	 */
	public static class JCustom extends JProvider {
		private int jumpout;
		private String url;
		private String img;

		public int getJumpout() {
			return jumpout;
		}

		public String getUrl() {
			return url;
		}

		public String getImg() {
			return img;
		}
	}

	public boolean isHidden;
	public JFast fast;
	public JBonus bonus;
	public JPrize[] prizeList;
	public int enable_share;

	private JProvider domob, dianle, wanpu, youmi, yijifen, dianru, limei, miidi;
	private JCustom custom, custom2, custom3;

	public JProvider getDomob() {
		return domob;
	}

	public JProvider getDianle() {
		return dianle;
	}

	public JProvider getWanpu() {
		return wanpu;
	}

	public JProvider getYoumi() {
		return youmi;
	}

	public JProvider getYijifen() {
		return yijifen;
	}

	public JProvider getDianru() {
		return dianru;
	}

	public JProvider getLimei() {
		return limei;
	}

	public JProvider getMiidi() {
		return miidi;
	}

	public JCustom getCustom() {
		return custom;
	}

	public JCustom getCustom2() {
		return custom2;
	}

	public JCustom getCustom3() {
		return custom3;
	}
}
