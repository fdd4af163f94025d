/*
 * Fetches a server-described view layout for a numbered space and shows it inside a
 * caller-supplied RelativeLayout. The static openView validates its inputs, records screen size
 * and scale in DownloadConfig, builds a signed request URL, creates an engine and starts an
 * asynchronous text load while a progress dialog is shown. The loader reports back through the
 * ResultCallback methods. onSuccess parses the response into view styles kept in the inherited
 * views map, renders the "main" style at the container's margins, adds it to the container and
 * tells the SDK interface through didViewOpen. On any failure path didViewOpen receives null
 * instead, so the caller always gets one open notification per successful request start.
 */
package cn.briletia.coupon.dr.engine;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.briletia.coupon.dr.action.ActionRunner;
import cn.briletia.coupon.dr.config.DownloadConfig;
import cn.briletia.coupon.dr.download.DownloadNotification;
import cn.briletia.coupon.dr.request.ApiRequest;
import cn.briletia.coupon.dr.request.ResultCallback;
import cn.briletia.coupon.dr.sdk.DRSdkInterface;
import cn.briletia.coupon.dr.util.DRUtil;
import cn.briletia.coupon.dr.util.RectangleF;
import cn.briletia.coupon.dr.util.SignatureUtil;
import cn.briletia.coupon.dr.view.DRView;
import cn.briletia.coupon.dr.view.assist.DRViewStyle;
import cn.briletia.coupon.dr.view.assist.ViewBuilder;
import cn.briletia.coupon.dr.view.assist.ViewFactory;

import java.util.ArrayList;

/**
 * Also serves as the ExpressionContext for the views it builds, and as the callback for its own
 * request, so one instance holds the state of one opened space.
 */
public final class DREngine extends ExpressionContext implements ResultCallback {
    private static final String TAG = "DREngine";
    private ViewFactory viewFactory = null;
    private ViewBuilder viewManager = null;
    private RelativeLayout container = null;
    /**
     * Both ids stay at -1 until openView sets them before the request is started.
     */
    private int spaceId = -1;
    private int viewTag = -1;
    private View rootView = null;
    private Context context = null;
    /**
     * Created in requestView and dismissed by every outcome in the callbacks and in
     * attachRootView, so it must exist before any of those run.
     */
    private ProgressDialog loadingDialog;

    public DREngine() {
        this.viewFactory = new ViewFactory();
        this.viewManager = new ViewBuilder(this);
    }

    private void setSpaceId(int spaceId) {
        this.spaceId = spaceId;
    }

    /**
     * Does nothing but log when the container or the SDK interface is null, so in those cases
     * didViewOpen is never called.
     */
    public static void openView(int spaceId, RelativeLayout container, Context context, DRSdkInterface sdkInterface, int viewTag) {
        if (container == null) {
            DownloadNotification.logDebug("", " 传进来的view is not RelativeLayout 类型");
        } else if (sdkInterface == null) {
            DownloadNotification.logDebug("", "delegate没有实现DRSdkInterface接口");
        } else {
            // Screen width and height are stored in shared static config before any view is built,
            // for use by later layout code.
            RectangleF bounds = DRUtil.getScreenBounds(context);
            DownloadConfig.offsetX = bounds.width;
            DownloadConfig.offsetY = bounds.height;

            String deepUrl = ApiRequest.decodeString("");

            // The space id is appended directly after the common parameters, and the signature
            // covers exactly this string, so the query sent and the checksum agree.
            String commStr = ApiRequest.buildCommonParams(context) + "" + spaceId;
            String checksum = SignatureUtil.sign(commStr);
            String url = deepUrl + "/deep/space.do?" + commStr + "&checksum=" + checksum;

            DREngine engine = new DREngine();
            // Scale is set globally for every later view, not per engine.
            applyScreenScale(context);

            // All fields must be set before requestView, because the callbacks read the container,
            // context, tag and SDK interface.
            engine.setSpaceId(spaceId);
            engine.setContainer(container);
            engine.setSdkInterface(sdkInterface);
            engine.setContext(context);
            engine.setViewTag(viewTag);

            ConnectivityManager connect = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connect.getActiveNetworkInfo();
            // Counts as online only when an active network exists and reports itself available;
            // otherwise no request is made.
            boolean status = activeNetInfo != null && activeNetInfo.isAvailable();
            if (status) {
                // A false result means the dialog or the load call threw before the request began,
                // and the caller is not notified.
                if (!engine.requestView(url)) {
                    DownloadNotification.logDebug("",
                            " DREngine load view error ");
                }
            } else {
                // Offline is reported the same way as a load failure, with a null view.
                engine.getSdkInterface().didViewOpen(null);
                DownloadNotification.logDebug("", "当前网络不可用");
            }

        }
    }

    /**
     * The longer screen side divided by 480, capped at 3. Example: 800x480 gives 800/480 ≈ 1.67;
     * 1920x1080 gives 4.0, which the cap lowers to 3.0.
     */
    private static void applyScreenScale(Context context) {
        DisplayMetrics dm = DRUtil.getDisplayMetrics(context);
        float ratio = ((float) dm.widthPixels > dm.heightPixels ? (float) dm.widthPixels
                : dm.heightPixels) / 480.0F;
        DownloadConfig.ratio = ratio;
        DownloadConfig.scale = ratio;

        if (ratio > 3.0F) {
            DownloadConfig.ratio = 3.0F;
            DownloadConfig.scale = 3.0F;
        }
    }

    private void setRootView(View rootView) {
        this.rootView = rootView;
    }

    private void setContainer(RelativeLayout container) {
        this.container = container;
    }

    private void setViewManager(ViewBuilder viewManager) {
        this.viewManager = viewManager;
    }

    /**
     * Parses the data into a style tree and registers each top-level child style under its id, so
     * renderById can find it; returns false for empty data or an unparsable result.
     */
    private boolean loadViewData(Object value) {
        boolean ret = false;
        if (!DRUtil.isEmpty(value)) {
            DRViewStyle style = viewFactory.createFromData(value);
            if (style != null) {
                ArrayList<DRViewStyle> children = style.getChildren();
                for (DRViewStyle child : children) {
                    getViews().put(child.getId(), child);
                }
                ret = true;
            }
        }

        return ret;
    }

    /**
     * Returns true as soon as the load is started; the real outcome arrives later through
     * onSuccess or onFailure.
     */
    private boolean requestView(String url) {
        boolean ret = false;
        try {
            loadingDialog = new ProgressDialog(context, 3);
            loadingDialog.setMessage("数据加载中，请稍后...");
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
            // Passing this makes the engine's own callbacks handle the response.
            getLoader().loadText(url, this);
            ret = true;
        } catch (Exception e) {
            DownloadNotification.logError(TAG, " DREngine load view error:" + e);
        }

        return ret;
    }

    private void setViewTag(int viewTag) {
        this.viewTag = viewTag;
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * Starts a service addressed by the app's own package name plus ".ProcessService", limited to
     * that package.
     */
    private void startProcessService() {
        Intent intent = new Intent();
        String packageName = context.getPackageName();
        String action = packageName + ".ProcessService";
        intent.setPackage(packageName);
        intent.setAction(action);
        context.startService(intent);
    }

    /**
     * Renders the "main" style at the container's left and top margins; if nothing renders, the
     * dialog is dismissed and the caller gets a null view.
     */
    private void attachRootView() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
        RectangleF rect = new RectangleF(layoutParams.leftMargin, layoutParams.topMargin, layoutParams);
        View view = viewManager.renderById("main", rect);
        if (view == null) {
            loadingDialog.dismiss();
            getSdkInterface().didViewOpen(null);
            return;
        }
        rootView = view;
        // The caller's tag lets the caller pick out this root view later.
        rootView.setTag(viewTag);
        if (container != null) {
            container.addView(view);
            if (((DRView) view).getData() != null) {
                // A "load" action stored on the root view is restarted once the view is in the
                // container.
                ActionRunner runner = (ActionRunner) ((DRView) view).getData().get("load");
                if (runner != null) {
                    runner.restart();
                }
            }
            if (getSdkInterface() != null) {
                getSdkInterface().didViewOpen(view);
            }
        }

        loadingDialog.dismiss();
    }

    private RelativeLayout getContainer() {
        return container;
    }

    private int getSpaceId() {
        return spaceId;
    }

    private int getViewTag() {
        return this.viewTag;
    }

    /**
     * Reports the current root view as closed; the view stays attached until removeRootView is
     * called.
     */
    public final void notifyViewClosed() {
        getSdkInterface().didViewClose(rootView);
    }

    /**
     * Requires the root view to have a parent, that is, attachment to the container.
     */
    public final void removeRootView() {
        ((ViewGroup) rootView.getParent()).removeView(rootView);
    }

    public final ViewBuilder getViewManager() {
        return viewManager;
    }

    public final View getRootView() {
        return rootView;
    }

    public final Context getContext() {
        return context;
    }

    /**
     * Any request error ends the open attempt with a null view after the dialog is closed.
     */
    @Override
    public final void onFailure(int statusCode, Throwable error) {
        DownloadNotification.logError(TAG,
                "DREngine request failure:" + error);
        loadingDialog.dismiss();
        getSdkInterface().didViewOpen(null);
    }

    @Override
    public final void onSuccess(int statusCode, String url, Object data) {
        boolean ret = false;
        // Only status 200 with non-empty, parsable data counts as success; every other case falls
        // to the final null notification.
        if (statusCode == 200) {
            if (!DRUtil.isEmpty(data)) {
                DRViewStyle style = viewFactory.createFromData(data);
                if (style != null) {
                    ArrayList<DRViewStyle> children = style.getChildren();
                    for (DRViewStyle child : children) {
                        // Later entries with the same id replace earlier ones in the views map.
                        getViews().put(child.getId(), child);
                    }
                    ret = true;
                }
            }

            if (ret) {
                // The container's layout params are expected to be RelativeLayout params, since
                // their margins place the rendered root.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
                RectangleF rect = new RectangleF(layoutParams.leftMargin, layoutParams.topMargin, layoutParams);

                View view = viewManager.renderById("main", rect);
                if (view == null) {
                    loadingDialog.dismiss();
                    getSdkInterface().didViewOpen(null);
                } else {
                    rootView = view;
                    rootView.setTag(viewTag);
                    if (container != null) {
                        container.addView(view);
                        if (((DRView) view).getData() != null) {
                            ActionRunner runner = (ActionRunner) ((DRView) view)
                                    .getData().get("load");
                            if (runner != null) {
                                runner.restart();
                            }
                        }
                        if (getSdkInterface() != null) {
                            getSdkInterface().didViewOpen(view);
                        }
                    }
                    // Reached whether or not a container was present, so the dialog always closes
                    // once a view is rendered.
                    loadingDialog.dismiss();
                }

                // Runs after any successful parse, even when rendering gave no view.
                Intent intent = new Intent();
                String packageName = context.getPackageName();
                String action = packageName + ".ProcessService";
                intent.setPackage(packageName);
                intent.setAction(action);
                context.startService(intent);
            }
        }
        // Covers every case where parsing did not succeed, so the caller gets a single null
        // notification.
        if (!ret) {
            loadingDialog.dismiss();
            getSdkInterface().didViewOpen(null);
        }
    }
}
