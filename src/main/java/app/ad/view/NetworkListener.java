package app.ad.view;

/**
 * Told of connectivity changes: status 1 is connected, 0 disconnected.
 */
interface NetworkListener {

	public void networkChange(int status, String msg);
}
