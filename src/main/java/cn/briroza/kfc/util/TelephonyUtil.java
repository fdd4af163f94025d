package cn.briroza.kfc.util;

import android.content.Context;

import cn.briletia.common.util.PackageUtils;

public class TelephonyUtil {

    public static String getIMEI(Context context) {
        return PackageUtils.getIMEI(context);
    }

    public static String getIMSI(Context context) {
        return PackageUtils.getIMSI(context);
    }
}
