/*
 * Lazily created singleton that looks up the get(String) method of android.os.SystemProperties
 * once through reflection and uses it to read properties as trimmed strings. The constructor
 * stores that method in a static field, so getProperty relies on an instance having been built,
 * and it returns "" for a null key, a missing method or any failure.
 */
package app.device;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * 系统属性工具类.
 *************************************************************************************************/
public class SystemPropertyReader {
	public static SystemPropertyReader instance;		// 单例对象.
	public static Method getPropertyMethod;			// 获取系统属性方法.
	public static final String logTag = "SystemPropertyReader";
	
	public SystemPropertyReader() {
		Class sysProp = loadClassOrNull("android.os.SystemProperties");
		// Each construction overwrites the static field; it stays null when the class or method
		// cannot be found.
		getPropertyMethod = findGetMethod(sysProp);
	}
	
	/**
	 * 获取{@link SystemPropertyReader} 的单例.
	 * 
	 ***************************************************************************************/
	public static SystemPropertyReader getInstance() {
		if (instance == null) {
			synchronized (SystemPropertyReader.class) {
				// Checked again inside the lock so that concurrent first calls build only one
				// instance.
				if (instance == null) {
					instance = new SystemPropertyReader();
				}
			}
		}
		return instance;
	}
	
	/**
	 * 使用反射的方式获取系统属性.
	 * 
	 ***************************************************************************************/
	public final String getProperty(String key) {
		if (key == null) {
			return "";
		}
		try {
			// 当不抛出异常时,获取的值只有可能是null或合法的字符串.
			String str = (String) (getPropertyMethod == null ? null : getPropertyMethod.invoke(null, key));
			return (str == null) ? "" : str.trim();
		} catch (Exception e) {
			return "";
		}
	}
	
	/**
	 * 加载指定的类, 失败时返回 null.
	 * 
	 ***************************************************************************************/
	public final Class loadClassOrNull(String className) {
		try {
			// Tries Class.forName first, then the system class loader, logging each miss; null
			// when both fail.
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			Log.e(logTag,e.getMessage());
			try {
				return ClassLoader.getSystemClassLoader().loadClass(className);
			} catch (ClassNotFoundException ex) {
				Log.e(logTag,ex.getMessage());
			}
		}
		return null;
	}

	/**
	 * 返回指定类中带一个 String 参数的 get 方法.
	 * 
	 ***************************************************************************************/
	public final Method findGetMethod(Class c) {
		Method m = null;
		if (c != null) {
			try {
				m = c.getMethod("get", String.class);
			} catch (Exception e) {
				Log.e(logTag,e.getMessage());
			}
		}
		return m;
	}
}
