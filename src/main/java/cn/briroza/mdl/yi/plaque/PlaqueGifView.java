/*
 * ImageView that either plays an animated GIF decoded into a Movie or behaves as a plain
 * ImageView, as fixed by the flag at construction.
 */
package cn.briroza.mdl.yi.plaque;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.widget.ImageView;

import java.io.InputStream;

public class PlaqueGifView extends ImageView
{
	@SuppressWarnings("unused")
	ImageView imageView = null;
	private Boolean isGif;
	private Movie movie;
	private long startTime;

	/**
	 * isGif must be non-null; the stream is decoded only in GIF mode, otherwise the caller
	 * supplies the image as a drawable.
	 */
	public PlaqueGifView(Context context, InputStream stream, Boolean isGif)
	{
		super(context);
		this.isGif = isGif;
		if (isGif.booleanValue())
			this.movie = Movie.decodeStream(stream);
	}

	/**
	 * Once detached, a GIF-mode view holds no Movie and draws nothing.
	 */
	protected void onDetachedFromWindow()
	{
		if (this.movie != null)
			this.movie = null;
		super.onDetachedFromWindow();
	}

	/**
	 * The GIF frame time is the elapsed time since the first draw modulo the duration, e.g. 2500
	 * ms elapsed with a 1000 ms movie draws time 500; invalidate() schedules the next frame.
	 */
	public void onDraw(Canvas canvas)
	{
		if (this.isGif.booleanValue())
		{
			long now = SystemClock.uptimeMillis();
			if (this.startTime == 0L)
				this.startTime = now;
			if (this.movie != null)
			{
				int i = this.movie.duration();
				// A zero duration is treated as 1000 ms so the modulo never divides by zero.
				if (i == 0)
					i = 1000;
				int j = (int)((now - this.startTime) % i);
				this.movie.setTime(j);
				this.movie.draw(canvas, 0.0F, 0.0F);
				invalidate();
			}
			return;
		}
		super.onDraw(canvas);
	}

	public void setImageDrawable(Drawable drawable)
	{
		super.setImageDrawable(drawable);
	}
}
