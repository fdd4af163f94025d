package cn.briroza.mdl.yi.sdk.widget;

import android.os.Parcel;
import android.os.Parcelable;

import cn.briroza.mdl.yi.sdk.image.DownloadInfo;

/**
 * One ad of a wall, banner or interstitial as the server lists it, with its download state:
 * 0 idle, 1 downloading, 2 downloaded, 3 installed. Passed to the detail page as a parcel (the
 * download record stays behind).
 */
public class WallInfo implements Parcelable {
	public Integer id;
	public int ownerId;
	public int resourceSize;
	public String title;
	public String resourceUrl;
	public String fileName;
	public String packageName;
	public int page_type;
	public int interval;
	public String adimage_url;
	public int adimage_width;
	public int adimage_height;
	public String ad_url;
	public int ad_type;
	public String score_msg;
	public int state;
	public int isDownload;
	public int bannerTag;
	public GeneralInfo generalInfo;
	public DownloadInfo downloadInfo;

	public WallInfo() {
	}

	private WallInfo(Parcel in) {
		id = (Integer) in.readValue(Integer.class.getClassLoader());
		ownerId = in.readInt();
		resourceSize = in.readInt();
		title = in.readString();
		resourceUrl = in.readString();
		fileName = in.readString();
		packageName = in.readString();
		page_type = in.readInt();
		interval = in.readInt();
		adimage_url = in.readString();
		adimage_width = in.readInt();
		adimage_height = in.readInt();
		ad_url = in.readString();
		ad_type = in.readInt();
		score_msg = in.readString();
		state = in.readInt();
		isDownload = in.readInt();
		bannerTag = in.readInt();
		if (in.readInt() == 1) {
			generalInfo = new GeneralInfo();
			generalInfo.wall_icon_Url = in.readString();
			generalInfo.wall_left_first = in.readString();
			generalInfo.wall_left_second = in.readString();
			generalInfo.wall_left_third = in.readString();
			generalInfo.wall_right = in.readString();
			generalInfo.wall_desc = in.readString();
		}
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeValue(id);
		out.writeInt(ownerId);
		out.writeInt(resourceSize);
		out.writeString(title);
		out.writeString(resourceUrl);
		out.writeString(fileName);
		out.writeString(packageName);
		out.writeInt(page_type);
		out.writeInt(interval);
		out.writeString(adimage_url);
		out.writeInt(adimage_width);
		out.writeInt(adimage_height);
		out.writeString(ad_url);
		out.writeInt(ad_type);
		out.writeString(score_msg);
		out.writeInt(state);
		out.writeInt(isDownload);
		out.writeInt(bannerTag);
		out.writeInt(generalInfo == null ? 0 : 1);
		if (generalInfo != null) {
			out.writeString(generalInfo.wall_icon_Url);
			out.writeString(generalInfo.wall_left_first);
			out.writeString(generalInfo.wall_left_second);
			out.writeString(generalInfo.wall_left_third);
			out.writeString(generalInfo.wall_right);
			out.writeString(generalInfo.wall_desc);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<WallInfo> CREATOR = new Parcelable.Creator<WallInfo>() {
		public WallInfo createFromParcel(Parcel in) {
			return new WallInfo(in);
		}

		public WallInfo[] newArray(int size) {
			return new WallInfo[size];
		}
	};
}
