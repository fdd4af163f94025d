/*
 * When run, deletes one named file from the context's private files directory; a missing file is
 * left alone.
 */
package cn.briroza.mdl.wp;

import android.content.Context;

import java.io.File;

class FileDeleteRunnable implements Runnable
{
	final FileManager owner;
	String fileName = "";
	Context context;

	FileDeleteRunnable(FileManager owner, Context context, String fileName)
	{
		this.owner = owner;
		this.context = context;
		this.fileName = fileName;
	}

	@Override
	public void run()
	{
		File file = this.context.getFileStreamPath(fileName);
		if (file != null && file.exists()) {
			file.delete();
		}
	}
}
