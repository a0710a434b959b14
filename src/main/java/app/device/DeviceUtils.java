/*
 * Static helpers that answer questions about the running device: brand and model matches, the OS
 * level and the app's target SDK level, the network type as a short label, screen and system bar
 * sizes, and which vendor ROM is installed. Most methods read Build fields or system services on
 * each call and keep no state. The exception is romType, which stays null until initRomType scans
 * the system build.prop; isEmui, isMiui and isFlyme only compare against it, so they return false
 * unless initRomType has run first. Navigation bar size comes from the gap between
 * getRealDisplaySize and getDisplaySize, and hasNavigationBar weighs that gap against the
 * configured bar height.
 */
package app.device;

import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

/**
 * 设备相关的函数.
 *******************************************************************************************/
public class DeviceUtils {

	/**
	 * Values stored in romType by initRomType and compared with equals by isEmui, isMiui and
	 * isFlyme.
	 */
	public static final String EMUI_TAG = "sys_emui";
	public static final String MIUI_TAG = "sys_miui";
	public static final String FLYME_TAG = "sys_flyme";

	/**
	 * build.prop keys for MIUI: if any one of these three is present, with any value, the ROM
	 * counts as MIUI.
	 */
	public static final String MIUI_VERSION_CODE_PROP = "ro.miui.ui.version.code";
	public static final String MIUI_VERSION_NAME_PROP = "ro.miui.ui.version.name";
	public static final String MIUI_STORAGE_PROP = "ro.miui.internal.storage";

	/**
	 * build.prop keys for EMUI, tested only after all three MIUI keys are absent; any one present
	 * marks EMUI.
	 */
	public static final String EMUI_API_LEVEL_PROP = "ro.build.hw_emui_api_level";
	public static final String EMUI_VERSION_PROP = "ro.build.version.emui";
	public static final String HW_SYSTEM_VERSION_PROP = "ro.confg.hw_systemversion";

	/**
	 * Null until initRomType runs, and still null after it if build.prop cannot be read or no
	 * marker matches; a plain static field shared by every caller.
	 */
	public static String romType; // sys_miui, sys_emui, sys_flyme

	/**
	 * 判断当前是否 vivo.
	 **************************************************************************************/
	public static boolean isVivo() {
		return Build.BRAND.equalsIgnoreCase("vivo");
	}

	/**
	 * 判断是否是 vivo X5L.
	 * 
	 * @return
	 */
	public static boolean isVivoX5L() {
		// Exact model match apart from case, so a model string with any extra suffix does not
		// match.
		return "vivo X5L".equalsIgnoreCase(Build.MODEL);
	}

	/**
	 * 获取显示分辨率.
	 * 
	 * @param context
	 * @return
	 **************************************************************************************/
	public static Point getDisplaySize(Context context) {
		// getSize gives the area available to the app, which can leave out system decorations such
		// as a navigation bar; getNavigationBarSize relies on this differing from the real size.
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		Point outPoint = new Point();
		display.getSize(outPoint);
		return outPoint;
	}

	/**
	 * 获取当前设备的网络类型.
	 * 
	 * @param context
	 * @return
	 **************************************************************************************/
	public static String getNetworkType(Context context) {
		// Possible results are "wifi", "2g", "3g", "4g", the literal text "null" when no network
		// is active, and "" when the service is missing or the connection is neither Wi-Fi nor
		// mobile.
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
			if (null == activeNetInfo) {
				return "null";
			}
			if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				return "wifi";
			}
			if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				int subType = activeNetInfo.getSubtype();
				// Any subtype not listed falls through to the empty string.
				if (subType == TelephonyManager.NETWORK_TYPE_CDMA || subType == TelephonyManager.NETWORK_TYPE_GPRS
						|| subType == TelephonyManager.NETWORK_TYPE_EDGE) {
					return "2g";
				} else if (subType == TelephonyManager.NETWORK_TYPE_UMTS
						|| subType == TelephonyManager.NETWORK_TYPE_HSDPA
						|| subType == TelephonyManager.NETWORK_TYPE_EVDO_A
						|| subType == TelephonyManager.NETWORK_TYPE_EVDO_0
						|| subType == TelephonyManager.NETWORK_TYPE_EVDO_B) {
					return "3g";
				} else if (subType == TelephonyManager.NETWORK_TYPE_LTE) {
					return "4g";
				}
			}
		}
		return "";
	}

	/**
	 * 获取移动设备型号.
	 * 
	 * @return 型号名称字符串.
	 **************************************************************************************/
	public static String getDeviceModel() {
		String deviceModel = Build.MODEL;
		// Logs the trimmed model on every call, so isZte also writes a log line each time it runs.
		Log.i("getDeviceModel", deviceModel == null ? "" : deviceModel.trim());
		// Never returns null: a missing model gives "", and surrounding spaces are removed before
		// any comparison by callers.
		return deviceModel == null ? "" : deviceModel.trim();
	}

	/**
	 * 获取状态栏的高度.
	 * 
	 * @param context
	 * @return
	 **************************************************************************************/
	public static int getStatusBarHeight(Context context) {
		int result = 0;
		try {
			// getIdentifier returns 0 when the platform defines no such dimen;
			// getDimensionPixelSize then throws, which is caught, so the result stays 0.
			int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
			result = context.getResources().getDimensionPixelSize(resourceId);
		} catch (Exception e) {
		}
		return result;
	}

	public static String getManufacturer() {
		String manufacturer = Build.MANUFACTURER;
		// Never null, so the null checks in isHtc and isSamsung always pass.
		return manufacturer == null ? "" : manufacturer.trim();
	}

	/**
	 * 获取系统属性. 读取失败时返回 defaultValue.
	 * 
	 * @param key
	 * @param defaultValue
	 * @return
	 **************************************************************************************/
	public static String getSystemProperty(String key, String defaultValue) {
		try {
			@SuppressWarnings("rawtypes")
			Class clz = Class.forName("android.os.SystemProperties");
			@SuppressWarnings("unchecked")
			Method get = clz.getMethod("get", String.class, String.class);
			// get is static, so the receiver passed here is ignored by Method.invoke.
			return (String) get.invoke(clz, key, defaultValue);
		} catch (Exception e) {
		}
		return defaultValue;
	}

	/**
	 * 获取系统属性 ro.build.display.id.
	 * 
	 * @return
	 **************************************************************************************/
	public static String getDisplayId() {
		// initRomType uses this to detect Flyme; returns "" when the property cannot be read.
		return getSystemProperty("ro.build.display.id", "");
	}

	/**
	 * 获取目标平台的版本等级.
	 * 
	 * @return 目标平台版本号.
	 **************************************************************************************/
	public static int getTargetSdkVersion(Context context) {
		// The level the app declares it targets, not the OS level; the isSdkAtLeast methods check
		// the running OS instead.
		return context.getApplicationInfo().targetSdkVersion;
	}

	/**
	 * 判断是否需要进行导航栏的管理.
	 * 
	 * @param activity
	 * @return
	 **************************************************************************************/
	public static boolean hasNavigationBar(Context activity) {
		Point navigationBarSize = getNavigationBarSize(activity);
		// With no bar the size is (0, 0), so the result is false unless no height is configured,
		// when callers add 0 anyway. With a bottom gap of 126 and a configured height of 126,
		// 126 - 126 = 0 and the result is true. With a side bar, y is the usable height, so the
		// result is true whenever that reaches the bar height.
		return (navigationBarSize.y - getNavigationBarHeight(activity)) >= 0;
	}

	/**
	 * 获取虚拟按键的宽度和高度.
	 *
	 * @param context: 上下文引用.
	 * @return 导航栏尺寸.
	 **************************************************************************************/
	public static Point getNavigationBarSize(Context context) {
		// Example: usable 1080x2028 against real 1080x2154 leaves widths equal and a height gap of
		// 126, so the bottom case returns (1080, 126).
		Point appUsableSize = getDisplaySize(context);
		Point realScreenSize = getRealDisplaySize(context);
		// navigation bar on the right
		if (appUsableSize.x < realScreenSize.x) {
			return new Point(realScreenSize.x - appUsableSize.x, appUsableSize.y);
		}
		// navigation bar at the bottom
		if (appUsableSize.y < realScreenSize.y) {
			return new Point(appUsableSize.x, realScreenSize.y - appUsableSize.y);
		}
		// navigation bar is not present
		return new Point();
	}

	/**
	 * 获取屏幕真实物理尺寸.
	 * 
	 * @param context
	 * @return 当前设备的分辨率.
	 **************************************************************************************/
	public static Point getRealDisplaySize(Context context) {
		// getRealSize reports the full display, including areas taken by system bars.
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		Point size = new Point();
		display.getRealSize(size);
		return size;
	}

	/**
	 * 获取当前系统导航栏的高度信息.
	 * 
	 * @param context
	 * @return
	 **************************************************************************************/
	public static int getNavigationBarHeight(Context context) {
		int result = 0;
		try {
			// A resource id of 0 means the platform declares no such flag, and the height stays 0;
			// only the id is tested here, not the flag's value.
			int resourceId = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
			if (resourceId != 0) {
				int resourceId2 = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
				// Any lookup failure is swallowed and 0 is returned; hasNavigationBar subtracts
				// this value from the measured gap.
				result = context.getResources().getDimensionPixelSize(resourceId2);
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 判断设备是否是 oppo.
	 * 
	 **************************************************************************************/
	public static boolean isOppo() {
		return Build.BRAND.equalsIgnoreCase("oppo");
	}

	/**
	 * 判断是否是 oppo 或 vivo.
	 * 
	 * @return
	 */
	public static boolean isOppoOrVivo() {
		return isOppo() || isVivo();
	}

	/**
	 * 判断是否是 HTC.
	 * 
	 **************************************************************************************/
	public static boolean isHtc() {
		boolean result = false;
		String manufacturer = getManufacturer();
		if (manufacturer != null) {
			// Substring match after lowercasing, so any manufacturer text containing "htc"
			// anywhere counts.
			result = manufacturer.toLowerCase().contains("htc");
		}
		return result;
	}

	/**
	 * 判断是否是 smartisan.
	 *******************************************************************************************/
	public static boolean isSmartisan() {
		return "smartisan".equalsIgnoreCase(Build.BRAND);
	}

	/**
	 * 判断是否是 ale 型号的手机.
	 * 
	 * @return
	 */
	public static boolean isAle() {
		// Exact model match apart from case.
		return "ALE-TL00".equalsIgnoreCase(Build.MODEL);
	}

	/**
	 * 判断当前系统对目标平台是否为 5.0 以上.
	 * 
	 * @return
	 */
	public static boolean isTargetAtLeastL(Context context) {
		int targetVersion = getTargetSdkVersion(context);
		// Example: a target level of 22 gives true, 20 gives false.
		return targetVersion >= Build.VERSION_CODES.LOLLIPOP;
	}

	/**
	 * 判断当前系统对目标平台是否为 6.0 以上.
	 * 
	 * @return
	 */
	public static boolean isTargetAtLeastM(Context context) {
		int targetVersion = getTargetSdkVersion(context);
		return targetVersion >= Build.VERSION_CODES.M;
	}

	/**
	 * 判断当前系统对目标平台是否为 7.0 以上.
	 * 
	 * @return
	 */
	public static boolean isTargetAtLeastN(Context context) {
		int targetVersion = getTargetSdkVersion(context);
		return targetVersion >= Build.VERSION_CODES.N;
	}

	/**
	 * 判断当前系统对目标平台是否为 8.0 以上.
	 * 
	 * @return
	 */
	public static boolean isTargetAtLeastO(Context context) {
		int targetVersion = getTargetSdkVersion(context);
		return targetVersion >= Build.VERSION_CODES.O;
	}

	/**
	 * 是否支持沉浸状态栏.
	 *
	 * @return
	 */
	public static boolean supportsImmersive() {
		// Constant true on every device; isSupportedByDefault delegates here, so it is constant
		// true as well.
		return true;
	}

	/**
	 * 是否支持半透明状态栏.
	 *
	 * @return
	 */
	public static boolean supportsTranslucent() {
		return true;
	}

	/**
	 * 是否支持刘海屏.
	 *
	 * @return
	 */
	public static boolean supportsDisplayCutout() {
		return true;
	}

	/**
	 * 是否默认支持.
	 *
	 * @return
	 */
	public static boolean isSupportedByDefault() {
		return supportsImmersive();
	}

	/**
	 * 是否默认启用.
	 *
	 * @return
	 */
	public static boolean isEnabledByDefault() {
		return true;
	}

	/**
	 * 是否为 6.0（API等级 23，M）及以上.
	 * 
	 * @return
	 **************************************************************************************/
	public static boolean isSdkAtLeastM() {
		// Depends on the OS the app runs on, not on the app's own target level.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

	/**
	 * 是否为 7.0（API等级 24，N）及以上.
	 * 
	 * @return
	 **************************************************************************************/
	public static boolean isSdkAtLeastN() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
	}

	/**
	 * 是否为 8.0（API等级 26，O）及以上.
	 * 
	 * @return
	 **************************************************************************************/
	public static boolean isSdkAtLeastO() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
	}

	public static boolean isSdkAtLeastP() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
	}

	/**
	 * 判断是否为 zte 手机.
	 * 
	 * @return
	 **************************************************************************************/
	public static boolean isZte() {
		String deviceModel = getDeviceModel();
		// Substring match on the trimmed, lowercased model, so "ZTE Blade" and "zte a1" both
		// match; the null test never fails because getDeviceModel returns "" instead of null.
		return (deviceModel != null && deviceModel.toLowerCase().contains("zte"));
	}

	/**
	 * 判断是否为三星.
	 * 
	 * @return
	 **************************************************************************************/
	public static boolean isSamsung() {
		String manufacturer = getManufacturer();
		// Substring match after lowercasing, so any manufacturer text containing "samsung" counts.
		return manufacturer != null && manufacturer.toLowerCase().contains("samsung");
	}

	public static boolean isEmui() {
		// False until initRomType has set romType to the EMUI tag.
		return EMUI_TAG.equals(romType);
	}

	public static boolean isMiui() {
		return MIUI_TAG.equals(romType);
	}

	public static boolean isFlyme() {
		return FLYME_TAG.equals(romType);
	}

	/**
	 * 初始化 rom 版本.
	 */
	public static void initRomType() {
		// getRootDirectory is the system partition, so this reads the system build.prop; when it
		// cannot be opened or parsed the IOException is swallowed and romType keeps its earlier
		// value.
		try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
			Properties properties = new Properties();
			properties.load(in);
			// Order matters: MIUI markers win over EMUI ones, and Flyme is tested only when
			// neither set is present, using the display id rather than build.prop.
			if (properties.getProperty(MIUI_VERSION_CODE_PROP, null) != null
					|| properties.getProperty(MIUI_VERSION_NAME_PROP, null) != null
					|| properties.getProperty(MIUI_STORAGE_PROP, null) != null) {
				romType = MIUI_TAG;
			} else if (properties.getProperty(EMUI_API_LEVEL_PROP, null) != null
					|| properties.getProperty(EMUI_VERSION_PROP, null) != null
					|| properties.getProperty(HW_SYSTEM_VERSION_PROP, null) != null) {
				romType = EMUI_TAG;
			} else if (DeviceUtils.getDisplayId().toLowerCase().contains("flyme")) {
				romType = FLYME_TAG;
			}
		} catch (IOException e) {
		}
	}

	public static boolean isRedmi() {
		// Case-sensitive prefix test, so "HM 2A" and "HMNote" match but "hm 2a" does not.
		if (Build.MODEL.startsWith("HM")) {
			return true;
		}
		return false;
	}

	public static boolean isRedmi2A() {
		return "HM 2A".equalsIgnoreCase(Build.MODEL);
	}

	public static boolean isMi4C() {
		return "MI 4C".equalsIgnoreCase(Build.MODEL);
	}

	public static boolean isMi5C() {
		return "MI 5C".equalsIgnoreCase(Build.MODEL);
	}

}
