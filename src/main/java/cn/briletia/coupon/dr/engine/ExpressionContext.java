/*
 * Resolves the small expression language used by rendered views and keeps the shared state those
 * views use. A prefix character chooses the source: '$' walks nested maps in the data store, '@'
 * walks the view tree and returns a DRView's value, '#' reads device or SDK values, and 'v'
 * returns the view object itself. Paths are dot-separated; the first segment may name a view
 * registered in namedViews, and "self", "parent" or a child key move through the tree. render
 * replaces "${...}", "@{...}" and "#{...}" placeholders in text by calling evaluate. destroy
 * releases the request manager's work and cancels any stored timers.
 */
package cn.briletia.coupon.dr.engine;

import android.view.View;
import android.view.ViewGroup;

import cn.briletia.coupon.dr.config.DownloadConfig;
import cn.briletia.coupon.dr.device.DeviceInfo;
import cn.briletia.coupon.dr.request.ApiRequest;
import cn.briletia.coupon.dr.request.RequestManager;
import cn.briletia.coupon.dr.sdk.DRSdkInterface;
import cn.briletia.coupon.dr.util.DRUtil;
import cn.briletia.coupon.dr.view.DRView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;

public class ExpressionContext {
    /**
     * Style definitions keyed by id, filled by the engine after parsing.
     */
    private Map views = null;
    private Map data = null;
    /**
     * Views reachable by name as the first segment of an '@' or 'v' path.
     */
    private Map namedViews = null;
    private RequestManager loader = null;
    private DRSdkInterface sdkInterface = null;
    /**
     * Timers keyed by name; only destroy reads them here, to cancel them.
     */
    private Map timers = new HashMap();

    public ExpressionContext() {
        this.data = new HashMap();
        this.views = new HashMap();
        this.namedViews = new HashMap();
        this.loader = new RequestManager();
    }

    /**
     * Returns the first DRView child whose key equals the segment, or the first DRView child of
     * any key when the segment is "*"; views that are not DRView are skipped.
     */
    private static View findChildView(String key, ArrayList views) {
        Iterator iterator = views.iterator();
        View view = null;
        while (iterator.hasNext()) {
            view = (View) iterator.next();
            if ((view instanceof DRView) && (key.equals("*") || key.equals(((DRView) view).getKey()))) {
                break;
            }
            view = null;
        }
        return view;
    }

    /**
     * Same lookup as the '#' branch of evaluate: "device" or "device.x" and "sdk" or "sdk.x";
     * paths of other lengths or roots give null.
     */
    private Object resolveSystemValue(String s) {
        String[] parts = s.split("\\.");
        String result = null;
        if (parts.length == 1 || parts.length == 2) {
            String identifier = parts[0];
            if (identifier.equals("device")) {
                if (parts.length == 1) {
                    result = DeviceInfo.collectDeviceInfo(((DREngine) this).getContext());
                } else {
                    result = DeviceInfo.getInfoValue(parts[1], ((DREngine) this).getContext());
                }
            } else if (identifier.equals("sdk")) {
                if (parts.length == 1) {
                    result = ApiRequest.getBaseParams();
                } else {
                    String parameter = parts[1];
                    if ("appid".equals(parameter)) {
                        result = ApiRequest.getAppId();
                    } else if ("uid".equals(parameter)) {
                        result = ApiRequest.getUid();
                    } else if ("appuserid".equals(parameter)) {
                        result = DownloadConfig.lastError;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Walks nested maps by segment. Example: data {user: {name: "Ann"}} and "user.name" gives
     * data.get("user") and then "Ann". Any non-map step gives null.
     */
    private Object resolveData(String s, Object object) {
        int i = 0;
        String[] parts = s.split("\\.");
        Object current = object;
        // With no start object the first segment is looked up in the data store and consumed, so
        // the walk begins at the second segment.
        if (object == null) {
            current = data.get(parts[0]);
            if (current != null) {
                i = 1;
            } else {
                return null;
            }
        }
        for (; i < parts.length; ++i) {
            if (current != null && (current instanceof Map)) {
                current = ((Map) current).get(parts[i]);
            } else {
                return null;
            }
        }
        return current;
    }

    private void setLoader(RequestManager requestManager) {
        this.loader = requestManager;
    }

    private void setData(Map map) {
        this.data = map;
    }

    private void setViews(Map map) {
        this.views = map;
    }

    /**
     * Walks a view path and returns the value of the view it ends on; when a segment matches no
     * child and the current value is a map, the remaining segments are resolved inside that map.
     */
    private Object resolveValue(String s, View view) {
        int i = 0;
        String[] strs = s.split("\\.");
        View currentView = view;
        // With no start view the first segment must name a view in namedViews, or the result is
        // null.
        if (view == null) {
            currentView = (View) namedViews.get(strs[0]);
            if (currentView != null) {
                i = 1;
            } else {
                return null;
            }
        }
        Object result;
        while (true) {
            if (i >= strs.length) {
                result = null;
                if (currentView != null) {
                    result = ((DRView) currentView).getValue();
                    break;
                }
                break;
            }
            String str = strs[i];
            View findedView = null;
            if ("self".equals(str)) {
                findedView = currentView;
            } else if ("parent".equals(str)) {
                // "parent" casts the parent to View, so it assumes the parent is itself a View.
                findedView = (View) currentView.getParent();
            } else {
                ArrayList views = new ArrayList();
                for (int j = 0; j < ((ViewGroup) currentView).getChildCount(); ++j) {
                    views.add(((ViewGroup) currentView).getChildAt(j));
                }
                // Any other segment assumes the current view is a ViewGroup and searches only its
                // direct children.
                findedView = findChildView(str, views);
                if (findedView == null) {
                    Object value = ((DRView) currentView).getValue();
                    // Example: for "card.price.amount" where card has no "price" child but a map
                    // value, "price.amount" is looked up inside that map.
                    if (value instanceof Map) {
                        result = resolveData(DRUtil.joinWithDots(Arrays.copyOfRange(strs, i, strs.length), '.'), value);
                        break;
                    }
                    // no matching child: stay on the current view
                    findedView = currentView;
                }
            }

            // "self" leaves the view unchanged, so "a.self.self" ends on a.
            currentView = findedView;
            ++i;
        }
        return result;
    }

    private void setNamedViews(Map map) {
        this.namedViews = map;
    }

    private void setTimers(Map map) {
        this.timers = map;
    }

    /**
     * Returns the view a path leads to, or null when the first name is unknown or any child key
     * has no match; unlike resolveValue it never falls back to map data.
     */
    public final View findView(String s, View view) {
        int i = 0;
        String[] strs = s.split("\\.");
        View currentView = view;
        if (view == null) {
            // Both branches look up the first segment, since for a name without dots the whole
            // name is that segment.
            if (!s.contains(".")) {
                currentView = (View) namedViews.get(s);
            } else {
                currentView = (View) namedViews.get(strs[0]);
            }
            if (currentView != null) {
                i = 1;
            } else {
                return null;
            }
        }
        for (; i < strs.length; ++i) {
            String str = strs[i];
            View findedView;
            if ("self".equals(str)) {
                findedView = currentView;
            } else if ("parent".equals(str)) {
                findedView = (View) currentView.getParent();
            } else {
                ArrayList views = new ArrayList();
                for (int j = 0; j < ((ViewGroup) currentView).getChildCount(); ++j) {
                    views.add(((ViewGroup) currentView).getChildAt(j));
                }
                findedView = findChildView(str, views);
                // A missing child ends the walk with null instead of staying on the current view.
                if (findedView == null) {
                    findedView = null;
                    currentView = findedView;
                    break;
                }
            }

            currentView = findedView;
        }

        if (currentView == null) {
            currentView = null;
        }

        return currentView;
    }

    public final RequestManager getLoader() {
        return this.loader;
    }

    /**
     * The prefix character picks the source; any other character gives null.
     */
    public final Object evaluate(String s, char c, View view) {
        Object o = null;
        if (c == '$') {
            o = resolveData(s, null);
        } else if (c == '@') {
            String[] strs = s.split("\\.");
            View currentView = view;
            int i = 0;
            if (view == null) {
                currentView = (View) this.namedViews.get(strs[0]);
                if (currentView != null) {
                    i = 1;
                } else {
                    return o;
                }
            }
            for (; i < strs.length; ++i) {
                String str = strs[i];
                View findedView;
                if ("self".equals(str)) {
                    findedView = currentView;
                } else if ("parent".equals(str)) {
                    findedView = (View) currentView.getParent();
                } else {
                    ArrayList as = new ArrayList();
                    for (int j = 0; j < ((ViewGroup) currentView).getChildCount(); ++j) {
                        as.add(((ViewGroup) currentView).getChildAt(j));
                    }
                    findedView = findChildView(str, as);
                    if (findedView == null) {
                        Object value = ((DRView) currentView).getValue();
                        if (value instanceof Map) {
                            // The remaining segments, rejoined with dots, are resolved inside the
                            // current view's map value.
                            return resolveData(DRUtil.joinWithDots(Arrays.copyOfRange(strs, i, strs.length), '.'), value);
                        }
                        // no matching child: nothing is found, as in findView
                        currentView = null;
                        break;
                    }
                }
                currentView = findedView;
            }

            if (currentView != null) {
                o = ((DRView) currentView).getValue();
            }
        } else if (c == '#') {
            String[] strs = s.split("\\.");
            if (strs.length == 1 || strs.length == 2) {
                String s1 = strs[0];
                if (s1.equals("device")) {
                    if (strs.length == 1) {
                        return DeviceInfo.collectDeviceInfo(((DREngine) this).getContext());
                    } else {
                        return DeviceInfo.getInfoValue(strs[1], ((DREngine) this).getContext());
                    }
                } else if (s1.equals("sdk")) {
                    if (strs.length == 1) {
                        return ApiRequest.getBaseParams();
                    } else {
                        String s2 = strs[1];
                        if ("appid".equals(s2)) {
                            return ApiRequest.getAppId();
                        } else if ("uid".equals(s2)) {
                            return ApiRequest.getUid();
                        } else if ("appuserid".equals(s2)) {
                            return DownloadConfig.lastError;
                        }
                    }
                }
            }
            return null;
        } else if (c == 'v') {
            return findView(s, view);
        }
        return o;
    }

    public final void setSdkInterface(DRSdkInterface dRSdkInterface) {
        this.sdkInterface = dRSdkInterface;
    }

    /**
     * Replaces the ${...}, @{...} and #{...} placeholders in the text with their evaluated values.
     */
    public final String render(String s, View view) {
        // Literal text is gathered as a run from start with length count and is copied out only
        // when a placeholder begins or at the end.
        String result = "";
        int start = 0;
        int count = 0;
        for (int j = 0; j < s.length(); j++) {
            char c = s.charAt(j);
            if (c != '$' && c != '@' && c != '#') {
                count++;
            } else {
                // A prefix not followed by "{" is plain text, so "$5" stays as it is.
                if (j + 1 < s.length() && s.charAt(j + 1) == '{') {
                    if (count > 0) {
                        String s1 = s.substring(start, start + count);
                        result = new StringBuilder(String.valueOf(result)).append(s1).toString();
                    }
                    String s2 = "";
                    // Skips the prefix and the brace, then collects the expression up to the next
                    // "}". Example: "Hi ${user.name}!" with data {user: {name: "Ann"}} gives "Hi
                    // Ann!".
                    j += 2;
                    for (; j < s.length(); j++) {
                        char c1 = s.charAt(j);
                        if (c1 == '}') {
                            // A null value adds nothing, so an unresolved placeholder disappears
                            // from the output.
                            Object o = evaluate(s2, c, view);
                            if (o != null) {
                                result = new StringBuilder(String.valueOf(result)).append(o).toString();
                            }
                            start = j + 1;
                            count = 0;
                            break;
                        }
                        s2 = new StringBuilder(String.valueOf(s2)).append(c1).toString();
                    }
                    continue;
                }
                count++;
            }
        }

        // Appends the literal text that follows the last closed placeholder.
        if (start < s.length()) {
            return new StringBuilder(String.valueOf(result)).append(s.substring(start)).toString();
        }

        return result;
    }

    public final Map getData() {
        return this.data;
    }

    public final Map getViews() {
        return this.views;
    }

    public final Map getNamedViews() {
        return this.namedViews;
    }

    public final DRSdkInterface getSdkInterface() {
        return this.sdkInterface;
    }

    public final Map getTimers() {
        return this.timers;
    }

    /**
     * Cancels the timers but leaves them in the map.
     */
    public final void destroy() {
        this.loader.releaseAll();
        Iterator iterator = this.timers.keySet().iterator();
        while (iterator.hasNext()) {
            Timer timer = (Timer) timers.get((String) iterator.next());
            if (timer != null) {
                timer.cancel();
            }
        }
    }
}
