package cn.briletia.coupon.dr.view.assist;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import cn.briletia.coupon.dr.util.DRUtil;
import cn.briletia.coupon.dr.util.DrLogger;
import cn.briletia.coupon.dr.util.RectangleF;

/**
 * 把空间数据（JSON）解析为 DRViewStyle 树。
 * <p>
 * 空间是一个对象，键为视图 id（打开时显示 "main"），值为视图：
 * <pre>
 * {"type": "simple|text|image|table|animation|media|html|interstitial|edit",
 *  "margin": [l,t,r,b],          在父视图中的位置（到四边的距离）
 *  "padding": [l,t,r,b], "frame": [x,y,w,h], "anchor": "left|center|right",
 *  "lwidth": w, "lheight": h,    列表项的宽高，0 为与列表同宽/同高
 *  "align": "left|center|right", "valign": "center", "font": ["underline","delete","bold"],
 *  "textsize": 14, "color": "#RRGGBB", "singleline": true, "hint": "", "input": 1,
 *  "bgcolor": "#RRGGBB", "bgimage": url, "headimage": url, "interval": ms,
 *  "value": 值, "expr": "含 ${..} @{..} #{..} 的表达式",
 *  "events": {"load": [动作...], "click": [动作...], ...},
 *  "children": {"id": 视图, ...}}
 * </pre>
 * 动作是数组 ["名称", 参数..., {可选的命名参数}]，例如 ["http", "url", "0", {"result": "key"}]。
 */
public final class ViewFactory {
	private static final String TAG = "DRViewFactory";

	private static final String[] TYPE_NAMES = { "simple", "text", "image", "table", "animation",
			"media", "html", "interstitial", "edit" };

	/**
	 * @param json 空间数据：JSON 文本或已解析的 Map
	 * @return 根样式，其子样式为空间里的各个视图；数据不可用时为 null
	 */
	public final DRViewStyle createFromData(Object json) {
		Object data = json instanceof String ? DRUtil.parseJson((String) json) : json;
		if (!(data instanceof Map)) {
			DrLogger.logError(TAG, "space data is not an object");
			return null;
		}
		DRViewStyle root = new DRViewStyle();
		root.children = parseChildren(data);
		return root;
	}

	private static ArrayList<DRViewStyle> parseChildren(Object children) {
		ArrayList<DRViewStyle> list = new ArrayList<DRViewStyle>();
		if (children instanceof Map) {
			for (Object o : ((Map) children).entrySet()) {
				Map.Entry e = (Map.Entry) o;
				if (e.getValue() instanceof Map) {
					list.add(parseView(e.getKey().toString(), (Map) e.getValue()));
				}
			}
		} else if (children instanceof List) {
			for (Object o : (List) children) {
				if (o instanceof Map) {
					Object id = ((Map) o).get("id");
					list.add(parseView(id == null ? null : id.toString(), (Map) o));
				}
			}
		}
		return list;
	}

	private static DRViewStyle parseView(String id, Map m) {
		DRViewStyle s = new DRViewStyle();
		s.id = id;
		Object type = m.get("type");
		for (int i = 0; i < TYPE_NAMES.length; i++) {
			if (TYPE_NAMES[i].equals(type)) {
				s.type = DRViewType.values()[i];
			}
		}
		s.value = m.get("value");
		s.expression = string(m.get("expr"), null);
		s.margin = edges(m.get("margin"));
		s.padding = edges(m.get("padding"));
		if (m.get("frame") instanceof List) {
			s.frame = parseFrame(strings((List) m.get("frame")));
		}
		s.alignment = align(m.get("anchor"));
		s.layoutWidth = number(m.get("lwidth"), 0);
		s.layoutHeight = number(m.get("lheight"), 0);
		s.align = align(m.get("align"));
		s.centerVertical = "center".equals(m.get("valign"));
		if (m.get("font") instanceof List) {
			int mask = 0;
			for (Object f : (List) m.get("font")) {
				if ("underline".equals(f)) {
					mask |= DRFontStyle.DRFontUnderLine.getValue();
				} else if ("delete".equals(f)) {
					mask |= DRFontStyle.DRFontDELETE.getValue();
				} else if ("bold".equals(f)) {
					mask |= DRFontStyle.DRFontBold.getValue();
				}
			}
			s.fontStyle = new DRFontStyle(mask);
		}
		s.textSize = number(m.get("textsize"), s.textSize);
		if (m.get("color") != null) {
			s.textColor = Color.parseColor(m.get("color").toString()) & 0xFFFFFFFFL;
		}
		s.singleLine = Boolean.TRUE.equals(m.get("singleline"));
		s.hint = string(m.get("hint"), null);
		s.inputType = (int) number(m.get("input"), s.inputType);
		if (m.get("bgcolor") != null) {
			s.background.color = Color.parseColor(m.get("bgcolor").toString());
		}
		s.background.imageUrl = string(m.get("bgimage"), null);
		s.headImage = string(m.get("headimage"), null);
		s.interval = (int) number(m.get("interval"), s.interval);
		if (m.get("events") instanceof Map) {
			Map events = new HashMap();
			for (Object o : ((Map) m.get("events")).entrySet()) {
				Map.Entry e = (Map.Entry) o;
				ArrayList<JSAction> actions = new ArrayList<JSAction>();
				if (e.getValue() instanceof List) {
					for (Object a : (List) e.getValue()) {
						JSAction action = a instanceof ArrayList ? parseAction((ArrayList) a) : null;
						if (action != null) {
							actions.add(action);
						}
					}
				}
				events.put(e.getKey(), actions);
			}
			s.data = events;
		}
		s.children = parseChildren(m.get("children"));
		return s;
	}

	/**
	 * ["名称", 参数..., {命名参数}]：参数与命名参数的值都转为文本
	 */
	public static JSAction parseAction(ArrayList item) {
		if (item == null || item.isEmpty() || item.get(0) == null) {
			return null;
		}
		JSAction action = new JSAction();
		action.setName(item.get(0).toString());
		ArrayList items = new ArrayList();
		Map params = null;
		for (int i = 1; i < item.size(); i++) {
			Object o = item.get(i);
			if (o instanceof Map) {
				params = new HashMap();
				for (Iterator it = ((Map) o).entrySet().iterator(); it.hasNext();) {
					Map.Entry e = (Map.Entry) it.next();
					params.put(e.getKey().toString(), string(e.getValue(), null));
				}
			} else {
				items.add(string(o, null));
			}
		}
		action.setItems(items);
		action.setParams(params);
		return action;
	}

	/**
	 * [x, y, w, h]
	 */
	public static RectangleF parseFrame(ArrayList<String> list) {
		RectangleF r = new RectangleF();
		if (list != null && list.size() == 4) {
			r.left = number(list.get(0), 0);
			r.top = number(list.get(1), 0);
			r.width = number(list.get(2), 0);
			r.height = number(list.get(3), 0);
		}
		return r;
	}

	private static ArrayList<String> strings(List list) {
		ArrayList<String> out = new ArrayList<String>();
		for (Object o : list) {
			out.add(string(o, "0"));
		}
		return out;
	}

	private static FloatRect edges(Object o) {
		FloatRect r = new FloatRect(0, 0, 0, 0);
		if (o instanceof List && ((List) o).size() == 4) {
			List l = (List) o;
			r.left = number(l.get(0), 0);
			r.top = number(l.get(1), 0);
			r.right = number(l.get(2), 0);
			r.bottom = number(l.get(3), 0);
		}
		return r;
	}

	private static DRAlign align(Object o) {
		if ("center".equals(o)) {
			return DRAlign.DRAlignCenter;
		} else if ("right".equals(o)) {
			return DRAlign.DRAlignRight;
		}
		return DRAlign.DRAlignLeft;
	}

	private static float number(Object o, float def) {
		try {
			return o == null ? def : Float.parseFloat(o.toString());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	private static String string(Object o, String def) {
		if (o == null) {
			return def;
		}
		if (o instanceof Double && ((Double) o) == Math.floor((Double) o)) {
			return String.valueOf(((Double) o).longValue());
		}
		return o.toString();
	}
}
