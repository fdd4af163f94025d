/*
 * Score callback that, on success, preloads the plaque again at its stored position through
 * PlaqueModel, using the PlaqueSDK's context and notifier; a failed update does nothing.
 */
package cn.briroza.mdl.yi.plaque;

import cn.briroza.mdl.yi.sdk.widget.UpdateScordNotifier;

class PlaqueScoreNotifier implements UpdateScordNotifier
{
    final PlaqueSDK sdk;
    private final int position;

    PlaqueScoreNotifier(PlaqueSDK sdk, int position)
    {
        this.sdk = sdk;
        this.position = position;
    }

    @Override
    public void updateScoreSuccess(final int pageType, final int group, final int id, String message)
    {
        PlaqueModel.preloadingPlaque(sdk.context, position, sdk.updateScordNotifier);
    }

    @Override
    public void updateScoreFailed(final int pageType, final int group, String message)
    {
    }
}
