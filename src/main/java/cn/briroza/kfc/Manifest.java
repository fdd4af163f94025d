/*
 * Holds the app's custom permission name as a string constant.
 */
package cn.briroza.kfc;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "cn.briroza.kfc.permission.MIPUSH_RECEIVE";
    }
}
