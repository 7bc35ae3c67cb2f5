/*
 * Calls a public method chosen by class name and method name through reflection, and reports
 * failures as ICEReflectResult objects instead of throwing. reflect returns the invoked method's
 * return value, or a result whose type code names the failing step. isSuccess maps any return
 * value to that code, with 0 for anything that is not an ICEReflectResult.
 */
package com.ice.debug;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 反射工具类
 */
public class ICEReflect {

	/**
	 * 标记
	 */
	private static final String TAG = "ICEReflect";

	/**
	 * debug反射函数<br/>
	 * 具体操作请查询反射用法
	 * 
	 * @param o_Class
	 *           反射类
	 * @param t_Class
	 *           反射类名
	 * @param t_Funtion
	 *           反射函数名
	 * @param a_ClassList
	 *           反射参数列表
	 * @param a_Parameter
	 *           反射函数参数
	 * @return 执行结果,失败时返回带有失败类型的ICEReflectResult
	 */
	public static Object reflect(Object o_Class, String t_Class, String t_Funtion, Class<?>[] a_ClassList, Object[] a_Parameter) {
		// invoke returns null for a void method, so a null result also means the call succeeded.
		Object oBack = null;
		try {
			// Loads the class by its fully qualified name; if it is not found, the code is 1.
			Class<?> cGet = Class.forName(t_Class);
			// getMethod matches only public methods, including inherited ones, with exactly these
			// parameter types. If none is found, the code is 2, and o_Class is ignored when the
			// method is static.
			Method moFuction = cGet.getMethod(t_Funtion, a_ClassList);
			// 返回反射函数的执行函数值
			oBack = moFuction.invoke(o_Class, a_Parameter);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			oBack = new ICEReflectResult(1);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			oBack = new ICEReflectResult(2);
		} catch (IllegalArgumentException e) {
			ICELog.e(TAG, "反射函数失败.原因为" + e.getMessage());
			e.printStackTrace();
			// Wrong arguments and an inaccessible method both map to code 3.
			oBack = new ICEReflectResult(3);
		} catch (IllegalAccessException e) {
			ICELog.e(TAG, "反射函数失败.原因为" + e.getMessage());
			e.printStackTrace();
			oBack = new ICEReflectResult(3);
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			// Code 4 means the method was found and called but threw; the thrown exception is the
			// cause of e.
			oBack = new ICEReflectResult(4);
		}
		return oBack;
	}

	/**
	 * 获取反射结果类型,0表示成功
	 */
	public static int isSuccess(Object oBack) {
		// Any value that is not an ICEReflectResult, null included, counts as success (0).
		int nBact = 0;
		if (oBack instanceof ICEReflectResult) {
			final ICEReflectResult jkrrResult = (ICEReflectResult) oBack;
			nBact = jkrrResult.getType();
		}
		return nBact;
	}
}
