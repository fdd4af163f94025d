/*
 * Static wrappers over android.util.Log that drop every message while the shared showLog flag is
 * false. The flag starts true, and enableLogging changes it for all callers in the process.
 */
package cn.briroza.mdl.wp;

import android.util.Log;

public class AppLog
{
	private static boolean showLog = true;

	public static void d(String tag, String msg)
	{
		if (showLog)
			Log.d(tag, msg);
	}

	public static void e(String tag, String msg)
	{
		if (showLog)
			Log.e(tag, msg);
	}

	public static void enableLogging(boolean status)
	{
		showLog = status;
	}

	public static void i(String tag, String msg)
	{
		if (showLog)
			Log.i(tag, msg);
	}

	public static void v(String tag, String msg)
	{
		if (showLog)
			Log.v(tag, msg);
	}

	public static void w(String tag, String msg)
	{
		if (showLog)
			Log.w(tag, msg);
	}

	public static void e(String tag, String msg, Throwable tr)
	{
		if (showLog)
		{
			Log.e(tag, msg, tr);
		}
	}

	public static void w(String tag, String msg, Throwable tr)
	{
		if (showLog)
		{
			Log.w(tag, msg, tr);
		}
	}
}
