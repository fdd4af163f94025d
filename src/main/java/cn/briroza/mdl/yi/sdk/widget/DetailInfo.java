package cn.briroza.mdl.yi.sdk.widget;

import java.util.List;

/** An ad's detail page: icon, name, category, size, version, introduction and screenshots. */
public class DetailInfo {
	public String detail_icon_Url;
	public String detail_first;
	public String catagoryName;
	public String detail_third;
	public String detail_fourth;
	public String detail_seventh;
	public List detail_picturesUrl;
	public int isDownload;
}
