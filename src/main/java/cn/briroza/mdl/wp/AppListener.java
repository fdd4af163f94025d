/*
 * Base callback class whose methods all do nothing, so subclasses override only the events they
 * handle, such as the config string from ConfigFetchTask.
 */
package cn.briroza.mdl.wp;

public class AppListener
{
	public void onGetConfig(final String config)
	{
	}

	public void onBannerClose()
	{
	}

	public void onOffersClose()
	{
	}

	public void onPopClose()
	{
	}

	protected void onError(int code, String message, String packageName)
	{
	}
}
