package cn.briletia.share;

/**
 * Receives the outcome of one share request.
 */
public interface ShareCallbacks {
    void onSuccess(ShareChannel channel, String token);

    void onFailed(ShareChannel channel, String token);

    void onCancel(ShareChannel channel, String token);

    void onChannelUnavaliable(ShareChannel channel, String token);

    void onFeedbackTimeout(ShareChannel channel, String token);
}
