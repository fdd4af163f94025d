package cn.briroza.mdl.yi.sdk.widget;

/** The texts and icon of an ad's row in a wall list. */
public class GeneralInfo {
	public String wall_icon_Url;
	public String wall_left_first;
	public String wall_left_second;
	public String wall_left_third;
	public String wall_right;
	public String wall_desc;
}
