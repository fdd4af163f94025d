package app.ad.view.controller;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import app.ad.view.AdWebView;

/**
 * Plays an ad's audio. properties may hold "loop"; the page hears
 * fireChangeEvent({ audio: 'playing' | 'ended' | 'error' }).
 */
public class AudioPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener {

	private final AdWebView webView;

	private final Context context;

	public AudioPlayer(AdWebView webView, Context context) {
		this.webView = webView;
		this.context = context;
	}

	public void playAudio(String url, String properties) {
		MediaPlayer player = new MediaPlayer();
		try {
			player.setDataSource(context, Uri.parse(url));
			player.setLooping(properties != null && properties.contains("loop"));
			player.setOnPreparedListener(this);
			player.setOnCompletionListener(this);
			player.setOnErrorListener(this);
			player.prepareAsync();
		} catch (Exception e) {
			player.release();
			fire("error");
		}
	}

	@Override
	public void onPrepared(MediaPlayer player) {
		player.start();
		fire("playing");
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		player.release();
		fire("ended");
	}

	@Override
	public boolean onError(MediaPlayer player, int what, int extra) {
		player.release();
		fire("error");
		return true;
	}

	private void fire(String state) {
		webView.injectJavaScript2("window.immobview.fireChangeEvent({ audio: '" + state + "' });");
	}
}
