/*
 * Stand-in for the money wall SDK's notifier (the SDK is not in the first commit).
 */
package cn.briletia.mdl.money;

public interface IAdWallShowAppsNotifier {
    void onShowApps();

    void onDismissApps();
}
