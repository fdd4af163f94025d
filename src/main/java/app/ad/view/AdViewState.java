package app.ad.view;

/**
 * States of an ad's web view; the lower-case name is the state the page receives.
 */
public enum AdViewState {
	DEFAULT, EXPANDED, RESIZED, HIDDEN, CLOSE
}
