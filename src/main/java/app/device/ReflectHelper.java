package app.device;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 反射辅助类, 支持链状调用风格, 如:
 * new ReflectHelper("className")
 * .newInstance()
 * .invokeNoArgs("method")
 * ...
 *****************************************************************************/
public class ReflectHelper {
	
	// 空的反射类型.
	public static final Class<?>[] emptyTypes = new Class<?>[] {};
	
	public final ClassLoader classLoader;	// 类加载器.
	public final String className;			// 类名.
	/**
	 * Stays null when the named class cannot be loaded, since the constructor only prints the
	 * failure.
	 */
	public Class<?> clazz;					// 类.
	/**
	 * Null until newInstance, withInstance or the instance constructor sets it. The checked calls
	 * refuse to run while it is null; the Unchecked ones do not.
	 */
	public Object instance;				// 类实例.
	
	/**
	 * 使用指定类名初始化反射助手实例.
	 * @param className 类名.
	 */
	public ReflectHelper(final String className) {
		// Uses the calling thread's context loader, so the loaded class depends on which thread
		// builds the helper.
		this(className, Thread.currentThread().getContextClassLoader());
	}
	
	/**
	 * 使用指定类名和类加载器初始化反射助手实例.
	 * @param className 类名.
	 * @param classLoader 类加载器.
	 */
	public ReflectHelper(final String className, 
			final ClassLoader classLoader) {
		this.className = className;
		this.classLoader = classLoader;
        try {
			// Passing true runs the class's static initializers now, before any field or method is
			// touched.
			clazz = Class.forName(className, 
					true, 
					classLoader);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * 使用指定类实例初始化反射助手实例.
	 * @param instance 类实例.
	 */
	public ReflectHelper(final Object instance) {
		this.instance = instance;
		this.clazz = instance.getClass();
		// The canonical name is null for anonymous and local classes. It is only used in the error
		// text of withInstance.
		this.className = clazz.getCanonicalName();
		// May be null for classes from the bootstrap loader.
		this.classLoader = clazz.getClassLoader();
	}
	
	/**
	 * 返回类实例.
	 * @return 类实例.
	 */
	public Object getInstance() {
		return this.instance;
	}
	
	/**
	 * 返回指定对象所属的类型.
	 * @param objInstance 类实例.
	 * @return 对象所属类型.
	 */
	public static Class<?> typeOf(Object objInstance) {
        // Wrappers map to primitive types, so boxed arguments match methods declared with int,
        // boolean and so on. A method declared with Integer is therefore not found through
        // typesOf. Other objects keep their runtime class, which must equal the declared type
        // exactly.
        if (objInstance instanceof Boolean)       return Boolean.TYPE;
        if (objInstance instanceof Integer)       return Integer.TYPE;
        if (objInstance instanceof Byte)          return Byte.TYPE;
        if (objInstance instanceof Short)         return Short.TYPE;
        if (objInstance instanceof Character)     return Character.TYPE;
        if (objInstance instanceof Long)          return Long.TYPE;
        if (objInstance instanceof Float)         return Float.TYPE;
        if (objInstance instanceof Double)        return Double.TYPE;
        
        // A null argument throws NullPointerException here, so invoke and invokeUnchecked cannot
        // pass null values.
        return objInstance.getClass();
    }
	
	/**
	 * 检查传入的实例的合法性.
	 * @param instance 类实例.
	 * @return 当前对象.
	 */
	public final ReflectHelper withInstance(final Object instance) {
		// Accepts subclasses and implementations of clazz as well as exact matches.
		if (this.clazz.isInstance(instance)) {
			this.instance = instance;
		} else {
			throw new IllegalArgumentException("传入的实例类型是"
					+ instance.getClass().getName()
					+ ", 但是需求类型为" + className);
		}
		return this;
	}
	
	/**
	 * 检查实例合法性.
	 */
	public final void checkInstance() {
		if (instance == null) {
			throw new IllegalStateException("please call newInstance() first.");
		}
	}
	
	/**
	 * 查找指定名称的字段. 如果没找到, 则依次从父类和实现接口中查找.
	 * @param name 字段名.
	 * @return 字段对象.
	 */
	public final Field findField(final String name) {
		// Looks at declared fields of any visibility, first on the class and then on each
		// superclass. The first hit wins, so a subclass field hides a same-named one higher up.
		for (Class<?> clz = clazz; clz != null; clz = clz.getSuperclass()) {
			try {
				final Field field = clz.getDeclaredField(name);
				if (!field.isAccessible()) {
					field.setAccessible(true);
				}
				return field;
			} catch (NoSuchFieldException ex) {
				// ignore.
			}
		}
		Field field = null;
		// Only the direct interfaces of clazz are searched, with getField. The loop keeps going
		// after a hit, so the last matching interface wins. Returns null when nothing matches.
		for (Class<?> interfaceClass : clazz.getInterfaces()) {
			try {
				field = interfaceClass.getField(name);
			} catch (NoSuchFieldException ex) {
				// ignore.
			}
		}
		return field;
	}
	
	/**
	 * 查找指定签名的方法. 如果没找到, 则依次从父类和实现接口中查找.
	 * @param name 方法名称.
	 * @param methodTypes 方法类型.
	 * @return 方法实例.
	 */
	public final Method findMethod(final String name, 
			final Class<?>... methodTypes) {
		// Parameter types must equal the declaration exactly; no widening or boxing is applied. A
		// subclass method wins over one it overrides.
		for (Class<?> clz = clazz; clz != null; clz = clz.getSuperclass()) {
			try {
				final Method method = clz.getDeclaredMethod(
						name, methodTypes);
				if (!method.isAccessible()) {
					method.setAccessible(true);
				}
				return method;
			} catch (NoSuchMethodException ex) {
				// skip.
			}
		}
		Method method = null;
		// Follows the same interface rule as findField: the last match wins, and the result is
		// null when none matches.
		for (Class<?> interfaceClass : clazz.getInterfaces()) {
			try {
				method = interfaceClass.getMethod(name, methodTypes);
			} catch (NoSuchMethodException ex) {
				// ignore.
			}
		}
		return method;
	}
	
	/**
	 * 查找指定签名的构造函数. 如果没找到, 则依次从父类中查找.
	 * @param paramTypes 参数类型列表.
	 * @return 构造函数对象, 找不到时返回 null.
	 * @throws NoSuchMethodException 没有可查找的类时抛出.
	 */
	public final Constructor findConstructor(final Class<?>... paramTypes)
			throws NoSuchMethodException {
		Constructor c = null;
		NoSuchMethodException exception = null;
		// Searches superclasses too, so the constructor returned may belong to a parent type.
		// Returns null when no class in the chain declares the signature.
		for (Class<?> clz = clazz;
				clz != null;
				clz = clz.getSuperclass()) {
			try {
				c = clz.getDeclaredConstructor(paramTypes);
				if (!c.isAccessible()) {
					c.setAccessible(true);
				}
				return c;
			} catch (NoSuchMethodException e) {
				exception = e;
			}
		}
		if (exception == null) {
			clazz.getDeclaredConstructor(paramTypes);
		}
		return null;
	}
	
	/**
	 * 读取字段, 不检查实例的合法性.
	 * @param fieldName 字段名称.
	 * @return 字段值.
	 * @throws IllegalAccessException 无法访问到字段.
	 */
	@SuppressWarnings("unchecked")
	public final <T> T readField(final String fieldName) 
			throws IllegalAccessException {
		final Field field = findField(fieldName);
		T result = null;
		if (field != null) {
			if (!field.isAccessible()) {
				field.setAccessible(true);
			}
			// With instance null, only a static field can be read. A missing field and a field
			// holding null both return null.
			result = (T) field.get(instance);
		}
		return result;
	}
	
	/**
	 * 从方法参数列表转换出对象类型列表.
	 * @param parameters 类型实例.
	 * @return 类型列表.
	 */
	public final Class<?>[] typesOf(final Object... parameters) {
		final Class<?>[] results = new Class<?>[parameters.length];
		for (int i = 0; i < parameters.length; ++i) {
			results[i] = typeOf(parameters[i]);
		}
		return results;
	}
	
	/**
	 * 调用方法.
	 * @param methodName 方法名称.
	 * @param paramClazzs 方法参数类型列表.
	 * @param initargs 方法参数实例列表.
	 * @throws InvocationTargetException 调用过程中发生错误.
	 * @throws IllegalAccessException 无法访问到方法.
	 */
	@SuppressWarnings({ "unchecked" })
	public <T> T invokeMethod(final String methodName, 
			final Class<?>[] paramClazzs, 
			final Object[] initargs) 
			throws InvocationTargetException, IllegalAccessException {
		checkInstance();
		final Method method = findMethod(methodName, paramClazzs);
		// Null and empty argument arrays are both sent as a zero-argument call.
		if (initargs == null || initargs.length == 0) {
			return (T) method.invoke(instance);
		} else {
			return (T) method.invoke(instance, initargs);
		}
	}
	
	/**
	 * 新建类实例.
	 * @param params 参数类型和实例列表.
	 * @return 新建的类实例对象.
	 * @throws IllegalAccessException 无法访问到构造函数.
	 * @throws InstantiationException 无法构造类的实例.
	 * @throws NoSuchMethodException 找不到该构造函数.
	 * @throws InvocationTargetException 调用过程中发生错误.
	 */
	@SafeVarargs
	public final ReflectHelper newInstance(
			final Pair<Class<?>, Object>... params) throws IllegalAccessException,
			InstantiationException, 
			NoSuchMethodException, 
			InvocationTargetException {
		// 调用无参构造函数, 速度更快.
		if (params == null || params.length == 0) {
			// Needs a no-argument constructor that is accessible from here; setAccessible is not
			// applied on this path.
			instance = clazz.newInstance();
			return this;
		}
		final Pair<List<Class<?>>, List<Object>> types = 
				Pair.unzipPairs(params);
		final Constructor con = findConstructor(
				types.first.toArray(new Class<?>[params.length]));
		// When no constructor matches, the previous instance is kept unchanged.
		if (con != null) {
			instance = con.newInstance(types.second.toArray());
		}
		return this;
	}
	
	/**
	 * 读取字段.
	 * @param fieldName 字段名称.
	 * @return 字段值.
	 * @throws IllegalAccessException 无法访问到字段.
	 */
	public final <T> T getField(final String fieldName) 
			throws IllegalAccessException {
		checkInstance();
		return readField(fieldName);
	}
	
	/**
	 * 设置字段.
	 * @param fieldName 字段名称.
	 * @param value 字段值.
	 * @throws IllegalAccessException 无法访问到字段.
	 */
	public final void setField(final String fieldName, 
			final Object value) throws IllegalAccessException {
		checkInstance();
		setFieldUnchecked(fieldName, value);
	}
	
	/**
	 * 修改字段, 允许修改未初始化实例的字段.
	 * @param fieldName 字段名称.
	 * @param value 字段值.
	 * @throws IllegalAccessException 无法访问到字段.
	 */
	public final void setFieldUnchecked(final String fieldName, 
			final Object value) throws IllegalAccessException {
		// With instance null, only static fields can be set. A missing field is skipped without
		// error.
		final Field field = findField(fieldName);
		if (field != null) {
			if (!field.isAccessible()) {
				field.setAccessible(true);
			}
			field.set(instance, value);
		}
	}
	
	/**
	 * 调用方法. 使用传入的参数类型和参数实例的键值对.
	 * @param methodName 方法名称.
	 * @param params 方法参数类型和参数实例的键值对.
	 * @return 方法返回值.
	 * @throws IllegalAccessException 无法访问到方法.
	 * @throws InvocationTargetException 调用过程中发生错误.
	 */
	@SafeVarargs
	public final <T> T invokeWithArgs(final String methodName, 
			final Pair<Class<?>, Object>... params)
					throws InvocationTargetException, IllegalAccessException {
		checkInstance();
		// Types come from the pairs, not from the values, so a null value or a supertype parameter
		// can be named explicitly.
		final Pair<List<Class<?>>, List<Object>> types = Pair.unzipPairs(params);
		return invokeMethod(methodName, 
				types.first.toArray(new Class<?>[params.length]), 
				types.second.toArray());
	}
	
	/**
	 * 调用方法. 根据输入的实例参数来识别对应的方法类型.
	 * @param methodName 方法名称.
	 * @param parameters 方法参数实例值组成的数组.
	 * @return 方法返回值.
	 * @throws IllegalAccessException 无法访问到方法.
	 * @throws InvocationTargetException 调用过程中发生错误.
	 */
	public final <T> T invoke(final String methodName, 
			final Object... parameters) throws 
				InvocationTargetException, 
				IllegalAccessException {
		checkInstance();
		// Types are derived from the runtime values through typeOf.
		final Method method = findMethod(
				methodName, 
				typesOf(parameters));
		return (T) method.invoke(instance, parameters);
	}
	
	/**
	 * 调用方法. 无参数.
	 * @param methodName 方法名称.
	 * @return 方法返回值.
	 * @throws IllegalAccessException 无法访问到方法.
	 * @throws InvocationTargetException 调用过程中发生错误.
	 */
	public <T> T invokeNoArgs(final String methodName) 
			throws InvocationTargetException, IllegalAccessException {
		checkInstance();
		final Method method = findMethod(methodName, emptyTypes);
		return (T) method.invoke(instance);
	}
	
	/**
	 * 调用静态方法. 使用传入的参数类型和参数实例的键值对.
	 * @param methodName 方法名称.
	 * @param params 方法参数类型和参数实例的键值对.
	 * @return 方法返回值.
	 * @throws IllegalAccessException 无法访问到类.
	 * @throws InvocationTargetException 调用过程中发生错误.
	 */
	@SafeVarargs
	public final <T> T invokeStaticWithArgs(final String methodName, 
			final Pair<Class<?>, Object>... params) 
				throws InvocationTargetException, IllegalAccessException {
		final Pair<List<Class<?>>, List<Object>> types = 
				Pair.unzipPairs(params);
		final Class<?>[] methodTypes = 
				types.first.toArray(new Class<?>[params.length]);
		final Method method = findMethod(methodName, methodTypes);
		// A null receiver works only for a static method, so no instance is needed.
		return (T) method.invoke(null, types.second.toArray());
	}
	
	/**
	 * 调用方法. 根据输入的实例参数来识别对应的方法类型.
	 * 不检查实例的合法性.
	 * @param methodName 方法名称.
	 * @param parameters 方法参数实例值组成的数组.
	 * @return 方法返回值.
	 * @throws IllegalAccessException 无法访问到方法.
	 * @throws InvocationTargetException 调用过程中发生错误.
	 */
	public final <T> T invokeUnchecked(final String methodName, 
			final Object... parameters) 
				throws InvocationTargetException, IllegalAccessException {
		// Runs even when instance is null, which suits only static methods.
		final Method method = findMethod(methodName, typesOf(parameters));
		return (T) method.invoke(instance, parameters);
	}
	
	/**
	 * 调用方法. 无参数.
	 * 不检查实例的合法性.
	 * @param methodName 方法名称.
	 * @return 方法返回值.
	 * @throws IllegalAccessException 无法访问到方法.
	 * @throws InvocationTargetException 调用过程中发生错误.
	 */
	public <T> T invokeNoArgsUnchecked(final String methodName) 
			throws InvocationTargetException, IllegalAccessException {
		final Method method = findMethod(methodName, emptyTypes);
		return (T) method.invoke(instance);
	}
	
	/**
	 * 调用指定方法. 
	 * @param methodName 方法名称.
	 * @param methodTypes 方法参数类型.
	 * @return 方法返回值.
	 * @throws InvocationTargetException 调用时发生错误.
	 * @throws IllegalAccessException 无法访问到方法.
	 */
	public <T> T invokeWithNulls(final String methodName, 
			final Class<?>... methodTypes) 
				throws InvocationTargetException, IllegalAccessException {
		checkInstance();
		final Method method = findMethod(methodName, methodTypes);
		// Every argument is null, so every parameter must be a reference type. A primitive
		// parameter makes invoke throw IllegalArgumentException.
		return (T) method.invoke(instance, new Object[methodTypes.length]);
	}
}
