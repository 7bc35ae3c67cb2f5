/*
 * Immutable holder for one reflection failure code, read back through getType.
 */
package com.ice.debug;

/**
 * 反射失败结果<br>
 * type: 1类未找到, 2函数未找到, 3参数错误或无权访问, 4被调用函数抛出异常
 */
public class ICEReflectResult {

	private final int type;

	public ICEReflectResult(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
