package cn.briroza.kfc.util;

/**
 * Marker shared by the app's network, io and location classes.
 */
public interface Constants {
}
