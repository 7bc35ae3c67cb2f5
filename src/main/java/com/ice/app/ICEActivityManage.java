/*
 * Lets the application's activity list query, index, restore and close pages.
 */
package com.ice.app;

/**
 * ICE框架Activity管理接口<br>
 * ICEApplication的Activity列表通过该接口管理各页面
 */
public interface ICEActivityManage {

	boolean isRun();

	int getIndex();

	void setIndex(int index);

	void restore();

	void close();
}
