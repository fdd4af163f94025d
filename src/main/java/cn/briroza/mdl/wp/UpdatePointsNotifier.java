/*
 * Callback pair: one reports a named points total on success, the other an error message on
 * failure.
 */
package cn.briroza.mdl.wp;

public interface UpdatePointsNotifier
{
	public void getUpdatePoints(String pointName, int pointTotal);
	public void getUpdatePointsFailed(String error);
}
