/*
 * Plain mutable holder for page, error and retry counts plus a label, with the counts starting at
 * zero; it does no validation or synchronization, so callers keep the values consistent.
 */
package app.ad.view;

public class Counter {

	private int pageCount = 0;

	private int errorCount = 0;

	private int retryCount = 0;

	private String label = "";

	public int getPageCount() {

		return pageCount;
	}
	public void setPageCount(int pageCount) {

		this.pageCount = pageCount;
	}

	public void setLabel(String label) {

		this.label = label;
	}

	public int getErrorCount() {
		return errorCount;
	}
	public void setErrorCount(int errorCount) {

		this.errorCount = errorCount;
	}

	public int getRetryCount() {

		return retryCount;
	}

	public void setRetryCount(int retyCount) {

		this.retryCount = retyCount;
	}

	public String getLabel() {

		return label;
	}
}
