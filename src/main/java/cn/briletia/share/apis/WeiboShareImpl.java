/*
 * Implements sharing to Weibo on top of the Weibo SDK. The constructor builds the SDK API object
 * from the configured app key and registers the app at once. sendMessage does not talk to the SDK
 * itself: it checks for a host activity and an installed client, then starts an activity with the
 * entity in an intent and registers the callback under the entity's token. sendMessageCore is the
 * path that builds a WeiboMultiMessage and sends it through mApi. Text for the message is
 * assembled by mergeAllText within a length budget.
 */
package cn.briletia.share.apis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import cn.briletia.share.ShareCallbacks;
import cn.briletia.share.ShareChannel;
import cn.briletia.share.ShareConfig;
import cn.briletia.share.ShareEntity;
import cn.briletia.share.utils.BitmapUtils;
import cn.briletia.share.utils.Utils;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboDownloadListener;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;

import java.io.File;

public class WeiboShareImpl extends BaseShareAPI{
    private static final String TAG = "WeiboShareImpl";

    public IWeiboShareAPI mApi;
    
    private static final int THUMB_SIZE = 200;
    /**
     * Length budget used by the three-argument mergeAllText; the title and url lengths are taken
     * out of it before any content is kept.
     */
    private static final int MAX_TEXT_LENGTH = 140 - 3;    //XXX Hard code

    public WeiboShareImpl(Activity hostActivity) {
        super(hostActivity);
        // The app key comes from the global ShareConfig, and registration follows right away
        // through regWeibo.
        mApi = WeiboShareSDK.createWeiboAPI(hostActivity, ShareConfig.getConfig().weiboAppKey());
        regWeibo();
    }

    @Override
    public boolean checkShareAvaliable(Context context) {
        return mApi.isWeiboAppInstalled();
    }

    @Override
    public Object getCoreAPI() {
        return mApi;
    }

    @Override
    public ShareChannel getChannel() {
        return ShareChannel.WEIBO;
    }

    /**
     * Returns false without sending when the entity or host activity is null; otherwise returns
     * what mApi.sendRequest reports.
     */
    public boolean sendMessageCore(ShareEntity entity) {
    	Activity act = this.getHostActivity();
    	boolean res = false;
        if (entity != null && act != null) {
            String url = entity.getUrl(ShareChannel.WEIBO);
            ShareEntity.Type type = entity.getType(ShareChannel.WEIBO);
            // Registration is repeated before every send; regWeibo does nothing when mApi is null.
            regWeibo();
            WeiboMultiMessage msg = new WeiboMultiMessage();
            
            // A webpage object is used only when the type is WEBVIEW, the url is non-empty and the
            // image has a non-empty local path; an image given only by resource id does not
            // qualify. WEBVIEW with a url but no such path sends text alone, while any other case
            // sends text plus an image object that may be null.
            if (type == ShareEntity.Type.WEBVIEW && Utils.isNotEmpty(url)){
                if (entity.getImage() != null && Utils.isNotEmpty(entity.getImage().mLocalImagePath)){
                    // Having image, set up the content.
                    msg.mediaObject = wrapWebpageObj(entity);
                }else{
                    // Simply text.
                    msg.textObject = wrapTextObj(entity);
                }
            }else{
                msg.textObject = wrapTextObj(entity);
                msg.imageObject = wrapImageObject(entity.getImage());
            }
            
    	    SendMultiMessageToWeiboRequest req = new SendMultiMessageToWeiboRequest();
            // Gives a transaction such as "weibo_" followed by the current millisecond clock
            // value.
            req.transaction = buildTransaction("weibo_");
            req.multiMessage = msg;
            res = mApi.sendRequest(req);
            Log.d(TAG, "share to weibo: " + res);
    	}
        return res;
    }
    
    private void regWeibo(){
        if (null != mApi){
            boolean res = mApi.registerApp();
            Log.d(TAG, "Register to weibo: " + res);
        }
    }
    
    /**
     * Reports false when mApi was never created, instead of asking the SDK.
     */
    public boolean isSupportSdk()
    {
    	if (null != mApi)
    	{
    		return mApi.isWeiboAppSupportAPI();
    	}
    		return false;
    }

    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    
    private ImageObject wrapImageObject(ShareEntity.Image image){
        ImageObject imageObj = null;
        Context context = this.getHostActivity();
        if (image == null || context == null)
            return imageObj;

        Bitmap bmp = null;
        String path = image.mLocalImagePath;
        // A local file is preferred if it exists; otherwise a non-zero resource id is tried.
        // Decode errors are swallowed, leaving bmp null so the method returns null.
        if (Utils.isNotEmpty(path) && new File(path).exists()){
            try{
                // The size argument passed is twice the screen resolution.
                bmp = BitmapUtils.getBitmap(path, Utils.getScreenResolution(context) * 2);
            }catch (Exception e){}
        }else if (image.mLocalImageId != 0){
            try{
                bmp = BitmapUtils.getBitmap(context, image.mLocalImageId);
            }catch (Exception e){}
        }

        // If we have bitmap, create the ImageObject and put in.
        if (bmp != null){
            imageObj = new ImageObject();
            imageObj.setImageObject(bmp);
            try{
                bmp.recycle();
            }catch(Exception e){
            }
        }
        
        return imageObj;
    }
    
    private TextObject wrapTextObj(ShareEntity entity){
        // Simply text.
        TextObject textObject = new TextObject();
        String title = entity.getTitle(ShareChannel.WEIBO);
        String summary = entity.getSummary(ShareChannel.WEIBO);
        String url = entity.getUrl(ShareChannel.WEIBO);
        textObject.text = mergeAllText(title, summary, url);
        return textObject;
    }
    
    private WebpageObject wrapWebpageObj(ShareEntity entity){
        String title = entity.getTitle(ShareChannel.WEIBO);
        String summary = entity.getSummary(ShareChannel.WEIBO);
        String url = entity.getUrl(ShareChannel.WEIBO);
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        if (Utils.isNotEmpty(title))
            mediaObject.title = title;
        if (Utils.isNotEmpty(summary))
            mediaObject.description = summary;
        if (Utils.isNotEmpty(url))
            mediaObject.actionUrl = url;

        if (entity.getImage() != null){
            String imagePath = entity.getImage().mLocalImagePath;
            int imageId = entity.getImage().mLocalImageId;
            Bitmap bmp = null;
            // Unlike wrapImageObject, the path is tried without checking the file exists, and the
            // resource id is the fallback whenever that decode yields null. Thumbnails are
            // requested at 200 by 200.
            if (Utils.isNotEmpty(imagePath)){
                try{
                    bmp = BitmapUtils.getBitmap(entity.getImage().mLocalImagePath, THUMB_SIZE, THUMB_SIZE);
                }catch (Exception e){}
            }

            if (bmp == null && imageId != 0){
                try {
                    bmp = BitmapUtils.getBitmap(getAppContext(), imageId);
                }catch (Exception e){}
            }

            if (bmp != null){
                mediaObject.setThumbImage(bmp);
                try{
                    bmp.recycle();
                }catch(Exception e){}
            }
        }
        
        return mediaObject;
    }
    
    public String mergeAllText(String title, String content, String url){
        return mergeAllText(MAX_TEXT_LENGTH, title, content, url);
    }

    /**
     * The content budget is maxTextLen minus title and url lengths; the added newlines are not
     * counted. Example: budget 137, a 10-char title and 27-char url leave 100; a 150-char content
     * is cut to 97 chars plus "...", giving title, newline, 100 chars, newline, url. A budget of
     * zero or less drops the content entirely.
     */
    public String mergeAllText(int maxTextLen, String title, String content, String url){
        String contentPostfix = "";
        String shareContent = "";
        int titleLen = title == null ? 0 : title.length();
        int contentLen = content == null ? 0 : content.length();
        int maxContentShareLen = maxTextLen - titleLen - (url == null ? 0 : url.length());
        if (title != null)
            shareContent += title + "\n";

        if (content != null && maxContentShareLen > 0){
            if (contentLen > maxContentShareLen) {
                contentPostfix = "...";
                // Clamped at zero so a budget under 3 yields just "..." rather than a negative
                // substring length.
                maxContentShareLen = Math.max(0, maxContentShareLen - 3);
            }
            // Keeps short content whole, e.g. 40 chars against a budget of 100 stays 40.
            maxContentShareLen = Math.min(maxContentShareLen, contentLen);
            shareContent += content.substring(0, maxContentShareLen) + contentPostfix + "\n";
        }
        if (url != null)
            shareContent = shareContent + url;

        return shareContent;
    }

    @Override
    public boolean sendMessage(final ShareEntity entity, ShareCallbacks callback) {
        // True only when the transfer activity is started; both failure branches set it false.
        boolean shareSucc = true;
        // Falls back to the default callback, so the branches below can always call it.
        if (callback == null)
            callback = mDefaultShareCallback;
        // A null entity still reaches the branches below, with a null token passed to the
        // callback.
        String token = entity == null ? null : entity.getToken();

        Activity activity = getHostActivity();
        if (activity == null) {
            shareSucc = false;
            callback.onFailed(getChannel(), token);
            Log.d(TAG, "weibo get activity ref failed.");
        } else if (!checkShareAvaliable(getAppContext())) {
            // Install client dialog
            mApi.registerWeiboDownloadListener(new IWeiboDownloadListener() {
                @Override
                public void onCancel() {
                    Toast.makeText(getAppContext(), "下载微博失败！", Toast.LENGTH_SHORT).show();
                }
            });
            // The callback is told the channel is unavailable; the caller also sees false.
            mApi.checkEnvironment(true);
            shareSucc = false;
            callback.onChannelUnavaliable(getChannel(), token);
            Log.d(TAG, "weibo not installed or version too old. ");
        } else {
            // The action is the host package name followed by ".ACTION_SEND_WEIBO_MSG", and the
            // entity travels under "extra.weibo.data".
            Intent intent = new Intent(Utils.getPackageName(activity) + ".ACTION_SEND_WEIBO_MSG");
            intent.putExtra("extra.weibo.data", entity);
            Class<?> target = ShareConfig.getConfig().weiboTransferActivity();
            // With no configured transfer activity the intent is left to resolve by its action
            // alone.
            if (target != null){
                intent.setClass(getAppContext(), target);
                Log.v(TAG, "Weibo Share Target Activity = " + target);
            }
            activity.startActivity(intent);

            // The callback is stored against the token after the activity is started.
            registShareCallback(callback, token);   // register the share callback.
        }
        return shareSucc;
    }

}
