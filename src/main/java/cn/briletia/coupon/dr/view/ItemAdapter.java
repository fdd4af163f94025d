/*
 * Flattens a map of group name to item-map lists into one list for a list view. Each group adds a
 * header entry and then a copy of each of its items, all tagged with a view type and the group
 * name. getView builds headers from the host's named views and renders items by group name through
 * the engine. Recycled views are reused by refreshing their value and bounds.
 */
package cn.briletia.coupon.dr.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import cn.briletia.coupon.dr.engine.DREngine;
import cn.briletia.coupon.dr.util.DRUtil;
import cn.briletia.coupon.dr.util.RectangleF;

public final class ItemAdapter extends BaseAdapter {
	private ViewHost host = null;
	private List entries = null;
	private int typeCount = 0;

	public ItemAdapter(ViewHost host, Map menu) {
		this.host = host;
		entries = new ArrayList();
		buildEntries(menu);
	}

	// Each group gets an even view type for its header and the next odd one for its items.
	private void buildEntries(Map menu) {
		Iterator keys = menu.keySet().iterator();
		int index = 0;
		String key;
		while (keys.hasNext()) {
			key = (String) keys.next();
			Map map = new HashMap();
			// Example: groups A with two items and B with one give types 0, 1, 1, 2, 3 and a
			// typeCount of 4.
			map.put("type", index++);
			map.put("name", key);
			entries.add(map);
			ArrayList list = (ArrayList) menu.get(key);
			for (int i = 0; i < list.size(); ++i) {
				Map m1 = (Map) list.get(i);
				// Items are copied so that adding type and name leaves the caller's maps
				// unchanged.
				Map m2 = new HashMap(m1);
				m2.put("type", index);
				m2.put("name", key);
				entries.add(m2);
			}
			index++;
		}
		// An empty menu still reports one view type, since a list view needs at least one.
		typeCount = Math.max(index, 1);
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return entries.size();
	}

	@Override
	public Object getItem(int position) {
		return entries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		Map map = (Map) entries.get(position);
		return Integer.parseInt(map.get("type").toString());
	}

	@Override
	public int getViewTypeCount() {
		return typeCount;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map map = (Map) entries.get(position);
		View view = null;
		if (convertView != null) {
			view = convertView;
			// While the host is at its top, a reused view keeps its old value.
			if (!host.isAtTop) {
				((DRView) view).setValue(map);
			}
			// Bounds are derived again from the host only when the integer widths differ.
			if ((int) ((DRView) view).getRect().width != (int) host.getRect().width) {
				RectangleF r = DRUtil.resolveLayoutBounds(host.getRect(),
						((DRView) view).getStyle().getLayoutWidth(),
						((DRView) view).getStyle().getLayoutHeight());
				((DRView) view).setRect(r);
				DRUtil.toAbsListParams(view);
			}
			return view;
		}
		int type = getItemViewType(position);
		String name = map.get("name").toString();
		if (type % 2 == 0) {
			view = (View) host.getViews().get(name);
		} else {
			view = ((DREngine) host.getImageLoader()).getViewManager()
					.renderById(name, RectangleF.fromSize(host.getRect()));
		}
		DRUtil.toAbsListParams(view);
		((DRView) view).setValue(map);
		return view;
	}
}
