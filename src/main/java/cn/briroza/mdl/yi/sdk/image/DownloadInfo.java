package cn.briroza.mdl.yi.sdk.image;

/** One app file being downloaded: where from, where to, and how far it got (0 to 1). */
public class DownloadInfo {
	public long id;
	public String url;
	public String fileName;
	public String title;
	public String savePath;
	public long resourceSize;
	public float progress;
}
