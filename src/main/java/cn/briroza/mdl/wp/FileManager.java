package cn.briroza.mdl.wp;

import android.content.Context;

public class FileManager
{
	/** Deletes a file of the app's files folder off the calling thread. */
	public void deleteFile(Context context, String fileName)
	{
		new Thread(new FileDeleteRunnable(this, context, fileName)).start();
	}
}
