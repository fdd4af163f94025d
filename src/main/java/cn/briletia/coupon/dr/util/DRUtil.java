package cn.briletia.coupon.dr.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import cn.briletia.coupon.dr.config.DownloadConfig;
import cn.briletia.coupon.dr.request.ApiRequest;
import cn.briletia.coupon.dr.view.DRView;
import cn.briletia.coupon.dr.view.assist.DRAlign;
import cn.briletia.coupon.dr.view.assist.DRViewStyle;
import cn.briletia.coupon.dr.view.assist.FloatRect;

/**
 * DR 引擎的工具方法：数据、屏幕、布局与样式
 */
public final class DRUtil {
	private static final String TAG = "DRUtil";

	/**
	 * null 或文本形式为空
	 */
	public static boolean isEmpty(Object o) {
		return o == null || o.toString().length() == 0;
	}

	public static String joinWithDots(String[] parts, char separator) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < parts.length; i++) {
			if (i > 0) {
				sb.append(separator);
			}
			sb.append(parts[i]);
		}
		return sb.toString();
	}

	/**
	 * JSON 文本转为 Map（保持键的顺序）/ ArrayList / 基本值；不是 JSON 时为 null
	 */
	public static Object parseJson(String text) {
		try {
			return toJava(new JSONTokener(text).nextValue());
		} catch (Exception e) {
			DrLogger.logError(TAG, "parse json failure:" + e);
			return null;
		}
	}

	public static ArrayList toList(JSONArray array) {
		ArrayList list = new ArrayList();
		for (int i = 0; i < array.length(); i++) {
			list.add(toJava(array.opt(i)));
		}
		return list;
	}

	private static Object toJava(Object o) {
		if (o instanceof JSONArray) {
			return toList((JSONArray) o);
		} else if (o instanceof JSONObject) {
			Map map = new LinkedHashMap();
			JSONObject json = (JSONObject) o;
			for (Iterator it = json.keys(); it.hasNext();) {
				String key = (String) it.next();
				map.put(key, toJava(json.opt(key)));
			}
			return map;
		} else if (o == JSONObject.NULL) {
			return null;
		}
		return o;
	}

	public static DisplayMetrics getDisplayMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	public static RectangleF getScreenBounds(Context context) {
		DisplayMetrics dm = getDisplayMetrics(context);
		return new RectangleF(0, 0, dm.widthPixels, dm.heightPixels);
	}

	/**
	 * Configuration.ORIENTATION_PORTRAIT 或 ORIENTATION_LANDSCAPE
	 */
	public static int getScreenOrientation(Context context) {
		return context.getResources().getConfiguration().orientation;
	}

	/**
	 * 按像素矩形设置视图在父视图（RelativeLayout）中的位置和大小；宽高为负时按 MATCH_PARENT/WRAP_CONTENT
	 */
	public static void applyLayoutParams(View view, RectangleF rect) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) rect.width,
				(int) rect.height);
		lp.leftMargin = (int) rect.left;
		lp.topMargin = (int) rect.top;
		view.setLayoutParams(lp);
	}

	/**
	 * 列表项需要 AbsListView 的布局参数
	 */
	public static void toAbsListParams(View view) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		view.setLayoutParams(lp == null ? new AbsListView.LayoutParams(-1, -2)
				: new AbsListView.LayoutParams(lp.width, lp.height));
	}

	/**
	 * 视图的 key 取样式的 id；背景色；有背景图时由视图自己绘制
	 */
	public static void applyStyle(View view, DRViewStyle style) {
		if (view instanceof DRView) {
			((DRView) view).setKey(style.getId());
		}
		if (style.getBackground().getColor() != 0) {
			view.setBackgroundColor(style.getBackground().getColor());
		}
		if (!isEmpty(style.getBackground().getImageUrl())) {
			view.setWillNotDraw(false);
		}
	}

	/**
	 * 子视图在父矩形中的像素矩形：父矩形减去子视图的 margin（设计单位）。padding 由视图自己用于内容。
	 */
	public static RectangleF applyPadding(RectangleF parent, FloatRect padding, FloatRect margin) {
		float s = DownloadConfig.scale;
		RectangleF r = new RectangleF(parent.left + margin.left * s, parent.top + margin.top * s,
				parent.width, parent.height);
		if (parent.width > 0) {
			r.width = Math.max(0, parent.width - (margin.left + margin.right) * s);
		}
		if (parent.height > 0) {
			r.height = Math.max(0, parent.height - (margin.top + margin.bottom) * s);
		}
		return r;
	}

	/**
	 * 父视图大小改变后，重新计算各子视图的矩形
	 */
	public static void layoutChildren(ViewGroup group) {
		if (!(group instanceof DRView)) {
			return;
		}
		RectangleF bounds = RectangleF.fromSize(((DRView) group).getRect());
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof DRView && ((DRView) child).getStyle() != null) {
				DRViewStyle style = ((DRView) child).getStyle();
				((DRView) child).setRect(applyPadding(bounds, style.getPadding(), style.getMargin()));
			}
		}
	}

	/**
	 * 屏幕方向变化：传给各个子视图刷新
	 */
	public static void fireOrientationEvent(View view) {
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (group.getChildAt(i) instanceof DRView) {
					((DRView) group.getChildAt(i)).refresh();
				}
			}
		}
	}

	/**
	 * 列表项的矩形：宽高为设计单位，0 或负数表示与父矩形相同
	 */
	public static RectangleF resolveLayoutBounds(RectangleF parent, float width, float height) {
		float s = DownloadConfig.scale;
		return new RectangleF(0, 0, width > 0 ? width * s : parent.width,
				height > 0 ? height * s : parent.height);
	}

	/**
	 * frame（设计单位 x,y,w,h）在父矩形中的像素矩形；x 按 alignment 从左边、居中或右边量起
	 */
	public static RectangleF resolveLayoutBounds(RectangleF parent, RectangleF frame,
			DRAlign alignment) {
		RectangleF r = resolveLayoutBounds(parent, frame.width, frame.height);
		float s = DownloadConfig.scale;
		r.top = frame.top * s;
		if (alignment == DRAlign.DRAlignRight) {
			r.left = parent.width - r.width - frame.left * s;
		} else if (alignment == DRAlign.DRAlignCenter) {
			r.left = (parent.width - r.width) / 2 + frame.left * s;
		} else {
			r.left = frame.left * s;
		}
		return r;
	}

	/**
	 * 背景图平铺到 bound
	 */
	public static void drawTiledBitmap(DRViewStyle.Background background, Canvas canvas,
			RectangleF bound, Bitmap bitmap) {
		Paint paint = new Paint();
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
		canvas.drawRect(bound.left, bound.top, bound.left + bound.width, bound.top + bound.height,
				paint);
	}

	/**
	 * 用户安装的（非系统）应用包名
	 */
	public static List getUserPackages(Context context) {
		List list = new ArrayList();
		for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
			if (info.applicationInfo == null
					|| (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				list.add(info.packageName);
			}
		}
		return list;
	}

	/**
	 * http 动作校验方式 1：参数串的 MD5
	 */
	public static String hashString(String s) {
		return FileNameEncoder.encode(s);
	}

	/**
	 * http 动作校验方式 2：以应用 id 为种子的参数串 MD5
	 */
	public static String hashStringSeeded(String s) {
		return FileNameEncoder.encode(ApiRequest.getAppId() + (s == null ? "" : s));
	}
}
