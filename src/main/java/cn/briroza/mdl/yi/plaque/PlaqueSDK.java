/*
 * Entry point for interstitial ads. getInstance keeps one shared PlaqueSDK and rebinds its context
 * and preferences on every call, but replaces the notifier only when a non-null one is passed.
 * Both public actions first read the "plaqueShow" preference and do nothing while it is missing or
 * "0". preloadingPlaque initialises YjfSDK when no uuid is stored yet, giving a
 * PlaqueScoreNotifier the ad type, and otherwise forwards to PlaqueModel.
 */
package cn.briroza.mdl.yi.plaque;

import android.content.Context;
import android.content.SharedPreferences;

import cn.briroza.mdl.yi.sdk.YjfSDK;
import cn.briroza.sdk.util.DeviceInfo;
import cn.briroza.mdl.yi.sdk.widget.UpdateScordNotifier;

public class PlaqueSDK
{
	public static PlaqueSDK instance = null;
	Context context = null;
	private SharedPreferences sp;
	UpdateScordNotifier updateScordNotifier = null;

	private void setContext(Context context)
	{
		this.context = context;
	}

	private void setUpdateScordNotifier(UpdateScordNotifier updateScordNotifier)
	{
		this.updateScordNotifier = updateScordNotifier;
	}

	public static PlaqueSDK getInstance(Context context, UpdateScordNotifier notifier)
	{
		if (instance == null)
			instance = new PlaqueSDK();
		instance.setContext(context);
		// Mode 0 is Context.MODE_PRIVATE.
		instance.sp = context.getSharedPreferences("com.emar.escore.sdk.SharedPreferences", 0);
		if (notifier != null)
			instance.setUpdateScordNotifier(notifier);
		return instance;
	}

	public UpdateScordNotifier getUpdateScordNotifier()
	{
		return this.updateScordNotifier;
	}

	public void getPlaque(int adType)
	{
		String plaqueShow = this.sp.getString("plaqueShow", "0");
		if ((plaqueShow != null) && (!plaqueShow.equals("0")))
			PlaqueModel.getPlaque(this.context, adType, this.updateScordNotifier);
	}

	public void preloadingPlaque(int adType)
	{
		String plaqueShow = this.sp.getString("plaqueShow", "0");
		if ((plaqueShow == null) || (plaqueShow.equals("0")))
			return;
		// Without a uuid the SDK has to be initialised first
		if ((DeviceInfo.getUuid(this.context) == null) || (DeviceInfo.getUuid(this.context).equals("")))
		{
			// This path returns right after initialisation, so PlaqueModel.preloadingPlaque is not
			// called here on this path.
			YjfSDK.getInstance(this.context, new PlaqueScoreNotifier(this, adType)).initInstance("", "", "", "");
			return;
		}
		PlaqueModel.preloadingPlaque(this.context, adType, this.updateScordNotifier);
	}
}
