package cn.briroza.kfc;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
