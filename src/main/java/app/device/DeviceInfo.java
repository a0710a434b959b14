/*
 * Detects the device vendor, the ROM family and screen notches, and reports the insets a layout
 * should keep clear. getNotchInsets and hasNotch choose between the platform DisplayCutout API and
 * vendor probes. Those probes read system properties through reflection, package features,
 * framework resources or vendor classes, and the probes wrapped in try blocks treat an exception
 * as no notch. getRomType classifies the ROM from system properties or build.prop, and isMiui,
 * isEmui and isFlyme rerun it on every call. The window-based checks need an Activity whose decor
 * view is already attached.
 */
package app.device;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.webkit.WebSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Properties;

public class DeviceInfo {
    public static final String logTag = "DeviceInfo";
    /**
     * These are the values getRomType returns; an empty string means no listed ROM matched.
     */
    public static final String ROM_MIUI = "miui";
    public static final String ROM_EMUI = "emui";
    public static final String ROM_FLYME = "flyme";
    /**
     * These keys are probed by getRomType. Any non-empty MIUI key marks MIUI before the EMUI keys
     * are tried, so a device that sets keys from both groups is reported as MIUI.
     */
    public static final String PROP_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    public static final String PROP_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    public static final String PROP_MIUI_STORAGE = "ro.miui.internal.storage";
    public static final String PROP_EMUI_API_LEVEL = "ro.build.hw_emui_api_level";
    public static final String PROP_EMUI_VERSION = "ro.build.version.emui";
    public static final String PROP_HW_SYSTEMVERSION = "ro.confg.hw_systemversion";

    /**
     * Returns left, top, right and bottom insets in pixels and never returns null. The bottom adds
     * the navigation bar height whenever DeviceUtils.hasNavigationBar reports one. With
     * withDisplayCutout on P or later, the platform safe insets are used. Otherwise, on N or
     * later, a vendor probe decides whether the top gets the status bar height. Example: safe
     * insets 0/80/0/0 and a 126 px navigation bar give Rect(0, 80, 0, 126).
     */
    public static Rect getNotchInsets(Activity activity, boolean withDisplayCutout) {
        Rect notchInsets = null;
        Context context = activity.getApplicationContext();
        if (withDisplayCutout && DeviceUtils.isSdkAtLeastP()) {
            View decorView = activity.getWindow().getDecorView();
            // This is null until the decor view is attached to a window, and the code then falls
            // through to the rect that holds only the navigation bar.
            WindowInsets rootWindowInsets = decorView.getRootWindowInsets();
            if (rootWindowInsets != null) {
                DisplayCutout displayCutout = rootWindowInsets.getDisplayCutout();
                if (displayCutout != null) {
                    // Safe insets already cover the cutout, so only the navigation bar height is
                    // added, and only to the bottom.
                    notchInsets = new Rect(displayCutout.getSafeInsetLeft(), displayCutout.getSafeInsetTop(), displayCutout.getSafeInsetRight(), displayCutout.getSafeInsetBottom() + (DeviceUtils.hasNavigationBar(context) ? DeviceUtils.getNavigationBarHeight(context) : 0));
                }
            }
            if (notchInsets != null) {
                return notchInsets;
            }

            // No cutout information is available, so only the navigation bar is reserved.
            return new Rect(0, 0, 0, DeviceUtils.hasNavigationBar(context) ? DeviceUtils.getNavigationBarHeight(context) : 0);
        } else if (DeviceUtils.isSdkAtLeastN()) {
            boolean isNotch = false;
            try {
                // Vivo leaves isNotch false here, so it gets the rect that holds only the
                // navigation bar.
                if (DeviceUtils.isVivo()) {
                    // vivo is not checked here
                } else if (DeviceUtils.isOppo()) {
                    isNotch = activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
                } else if (DeviceUtils.isMiui()) {
                    // Reads ro.miui.notch as an int with default 0 through ReflectHelper; only the
                    // value 1 counts as a notch.
                    isNotch = (Integer) new ReflectHelper("android.os.SystemProperties")
                            .invokeUnchecked(
                                    "getInt",
                                    "ro.miui.notch",
                                    0
                            ) == 1;
                } else if (DeviceUtils.isEmui()) {
                    // If the reflective call throws, the catch below leaves isNotch false.
                    isNotch = (Boolean) new ReflectHelper("com.huawei.android.util.HwNotchSizeUtil")
                            .invokeNoArgsUnchecked("hasNotchInScreen");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (isNotch) {
                // A vendor notch is taken to be as tall as the status bar; left and right stay 0.
                return new Rect(
                        0,
                        DeviceUtils.getStatusBarHeight(context),
                        0,
                        DeviceUtils.hasNavigationBar(context) ? DeviceUtils.getNavigationBarHeight(context) : 0
                );
            }
        }

        if (notchInsets != null) {
            return notchInsets;
        }

        // This is reached below N, or when no vendor probe reported a notch; only the navigation
        // bar is reserved.
        return new Rect(0, 0, 0, DeviceUtils.hasNavigationBar(context) ? DeviceUtils.getNavigationBarHeight(context) : 0);
    }

    /**
     * 读取系统属性
     *
     * @param property   属性键
     * @param defaultStr 默认值
     */
    public static String getSystemProperty(String property, String defaultStr) {
        // Returns defaultStr when SystemProperties cannot be reached or the call throws. The class
        // object is passed as the receiver, which a static method ignores.
        String result = defaultStr;
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getMethod("get", String.class, String.class);
            result = (String) get.invoke(clz, property, defaultStr);
        } catch (Exception ignored) {
        }

        return result;
    }

    /**
     * 获取UA信息
     *
     * @param ctx 上下文对象
     */
    public static String getUserAgent(Context ctx) {
        String userAgent = "";

        try {
            // If the WebView user agent cannot be read, the JVM http.agent property is used
            // instead.
            userAgent = WebSettings.getDefaultUserAgent(ctx);
        } catch (Exception e) {
            userAgent = System.getProperty("http.agent");
        }

        // 获取stringBuffer
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);

            if (c <= '\037' || c >= '\177') {
                stringBuffer.append(String.format("\\u%04x", (int) c));
            } else {
                stringBuffer.append(c);
            }
        }

        return stringBuffer.toString();
    }

    /**
     * 检查liuhai
     *
     * @param context activity
     */
    public static boolean hasNotch(Activity context) {
        // The checks run in this order and stop at the first true. Each vendor check first tests a
        // DeviceUtils brand or ROM gate and returns false when that gate fails.
        return hasNotchHuawei(context) ||
                hasNotchXiaomi(context) ||
                hasNotchOppo(context) ||
                hasNotchFtFeature(context) ||
                hasNotchVivo(context)||
                hasNotchAndroidP(context);
    }

    /**
     * Above N_MR1 the keys are read live through getSystemProperty, and older releases parse
     * /system/build.prop. MIUI keys are tested before EMUI keys. Then ro.build.display.id is
     * searched, case-sensitively, for "flyme". An empty result means nothing matched or the file
     * read failed.
     */
    public static String getRomType() {

        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            if (!TextUtils.isEmpty(getSystemProperty(PROP_MIUI_VERSION_CODE, ""))
                    || !TextUtils.isEmpty(getSystemProperty(PROP_MIUI_VERSION_NAME, ""))
                    || !TextUtils.isEmpty(getSystemProperty(PROP_MIUI_STORAGE, ""))
            ) {
                return ROM_MIUI;
            } else if (!TextUtils.isEmpty(getSystemProperty(PROP_EMUI_API_LEVEL, ""))
                    || !TextUtils.isEmpty(getSystemProperty(PROP_EMUI_VERSION, ""))
                    || !TextUtils.isEmpty(getSystemProperty(PROP_HW_SYSTEMVERSION, ""))
            ) {
                return ROM_EMUI;
            } else if (getSystemProperty("ro.build.display.id", "").contains("flyme")) {
                return ROM_FLYME;
            } else {
                return "";
            }

        } else {
            try (FileInputStream fis = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {

                Properties prop = new Properties();
                prop.load(fis);

                if (prop.getProperty(PROP_MIUI_VERSION_CODE, null) != null
                        || prop.getProperty(PROP_MIUI_VERSION_NAME, null) != null
                        || prop.getProperty(PROP_MIUI_STORAGE, null) != null
                ) {
                    return ROM_MIUI;
                } else if (prop.getProperty(PROP_EMUI_API_LEVEL, null) != null
                        || prop.getProperty(PROP_EMUI_VERSION, null) != null
                        || prop.getProperty(PROP_HW_SYSTEMVERSION, null) != null
                ) {
                    return ROM_EMUI;
                } else if (getSystemProperty("ro.build.display.id", "").contains("flyme")) {
                    return ROM_FLYME;
                } else {
                    return "";
                }
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    /**
     * Each of these three reruns getRomType in full. That costs up to seven property lookups, or a
     * build.prop read plus one lookup.
     */
    public static boolean isMiui() {
        return ROM_MIUI.equals(getRomType());
    }

    public static boolean isEmui() {
        return ROM_EMUI.equals(getRomType());
    }

    public static boolean isFlyme() {
        return ROM_FLYME.equals(getRomType());
    }

    /**
     * 检查华为刘海
     *
     * @param context 上下文对象
     */
    public static boolean hasNotchHuawei(Context context) {
        // Only EMUI devices are probed. The vendor class is loaded through the context's class
        // loader and its static hasNotchInScreen is invoked; any exception is logged and gives
        // false.
        if (!DeviceUtils.isEmui()) {
            return false;
        }

        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            Log.e("Notch", "hasNotchAtHuawei Exception");
        }
        return ret;
    }

    /**
     * 检查oppo刘海
     *
     * @param context 上下文对象
     */
    public static boolean hasNotchOppo(Context context) {
        if (!DeviceUtils.isOppo()) {
            return false;
        }
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * 检查vivo刘海
     *
     * @param context 上下文对象
     */
    public static boolean hasNotchVivo(Context context) {
        if (!DeviceUtils.isSamsung()) {
            return false;
        }
        boolean ret = false;
        try {
            Resources resources = context.getResources();
            // getIdentifier yields 0 when the framework has no such resource, so cutoutSpec stays
            // null and the result is false. Any non-empty spec string counts as a notch.
            int resId = resources.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
            String cutoutSpec = null;
            if (resId > 0) {
                cutoutSpec = resources.getString(resId);
            }
            ret = cutoutSpec != null && !TextUtils.isEmpty(cutoutSpec);

        } catch (Exception e) {
            Log.e(logTag, "hasNotchAtVivo Exception");
        }
        return ret;
    }

    /**
     * 检查fy刘海
     *
     * @param context 上下文对象
     */
    public static boolean hasNotchFtFeature(Context context) {
        if (!DeviceUtils.isVivo()) {
            return false;
        }
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            @SuppressWarnings("unchecked") Class FtFeature = cl.loadClass("android.util.FtFeature");
            // Invokes the static isFeatureSupport(int) with a fixed flag. A missing class or
            // method is caught and reported as false.
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            ret = (boolean) get.invoke(FtFeature, 0x00000020);
        } catch (Exception e) {
            Log.e(logTag, "hasNotchAtVivo Exception");
        }
        return ret;
    }

    /**
     * 检查xiaomi liuhai
     *
     * @param context activity
     */
    public static boolean hasNotchXiaomi(Activity context) {
        if (!DeviceUtils.isMiui()) {
            return false;
        }
        SystemPropertyReader systemPropertyReader = SystemPropertyReader.getInstance();
        // Only the exact string "1" counts as a notch.
        String value = systemPropertyReader.getProperty("ro.miui.notch");
        if (value.equals("1")) {
            return true;
        }

        return false;
    }

    /**
     * 检查 android p 刘海
     *
     * @param context activity
     */
    public static boolean hasNotchAndroidP(Activity context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        try {
            View decorView = context.getWindow().getDecorView();
            WindowInsets windowInsets = decorView.getRootWindowInsets();
            if (windowInsets != null) {
                DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                if (displayCutout != null) {
                    // A cutout with at least one bounding rect counts as a notch. A null
                    // getRootWindowInsets, which happens before the view is attached, also gives
                    // false.
                    List<Rect> boundingRects = displayCutout.getBoundingRects();
                    if (boundingRects != null && !boundingRects.isEmpty()) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            Log.e(logTag, "hasNotchP Exception");
        }

        return false;
    }

    public static boolean isVivo() {
        if (android.os.Build.BRAND.equalsIgnoreCase("vivo")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isOppo() {
        if (android.os.Build.BRAND.equalsIgnoreCase("oppo")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isSmartisan() {
        // Calling equalsIgnoreCase on the literal returns false, rather than throwing, if BRAND is
        // null.
        return "smartisan".equalsIgnoreCase(android.os.Build.BRAND);
    }
}
