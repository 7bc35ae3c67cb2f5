/*
 * Holds the selected server environment. selectServer maps an id to a base URL, a label suffix in
 * order, and a flag passed to ICEDebug.init. The instance is a lazily created singleton.
 * url_path_server is empty until selectServer runs, so selectServer must be called before request
 * URLs are built. serverId and order are static and shared by every caller.
 */
package com.bradeno.park.tool;

import com.ice.debug.ICEDebug;

/**
 * 切换网络环境
 */
public class ServerVersion {

	// 正式环境
	private static final String URL_PATH_OFFICIAL =
			"http://api.service-host.example/park-service";

	// 展示环境
	private static final String URL_PATH_SHOW =
			"http://203.0.113.10:8080/service/api/park/service";

	// 测试环境
	private static final String URL_PATH_TEST =
			"http://203.0.113.20:8080/park-service";

	// 开发环境
	private static final String URL_PATH_DEVELOP =
			"http://192.168.100.80:9001/park-service";
	/**
	 * Set only for ids 2 to 5; id 1 leaves the value from any earlier call.
	 */
	static public String order = "";
	/**
	 * 1--->正式环境 2--->正式环境(测试版) 3--->测试环境 4--->展示环境 5--->开发环境
	 */
	static public int serverId = 0;

	public String url_path_server = "";

	// 本类的实例
	private static ServerVersion serverVersion;

	private ServerVersion() {
	}

	// 本类实例的getter
	public static ServerVersion getInstance() {
		// Created on first use; later calls return the same instance and its current
		// url_path_server.
		if (serverVersion == null) {
			serverVersion = new ServerVersion();
		}
		return serverVersion;
	}
	/**
	 *
	 * 选择环境服务器,请注意这里谨慎操作，尤其是发布版本，要仔细检查环境
	 *
	 * @param server
	 */
	public void selectServer(int server) {
		test();
		serverId = server;

		// An id outside 1 to 5 matches no case: serverId is still stored, but url_path_server and
		// order keep their previous values.
		switch (server) {


			case 1:
				ICEDebug.init(false);
				// 切换为正式环境
				url_path_server = URL_PATH_OFFICIAL;
				break;
			case 2:
				ICEDebug.init(true);
				// 切换为正式环境
				url_path_server = URL_PATH_OFFICIAL;
				// 调试版本
				order = "(正式版调试)";
				break;
			case 3:
				ICEDebug.init(true);
				// 切换为测试环境
				url_path_server = URL_PATH_TEST;
				// 测试版本
				order = "(测试版)";
				break;
			case 4:
				ICEDebug.init(true);
				url_path_server = URL_PATH_SHOW;
				order = "(演示版)";
				break;
			case 5:
				ICEDebug.init(true);
				url_path_server = URL_PATH_DEVELOP;
				order = "(开发版)";
				break;
		}
		// 设置了系统属性park.server时，连接它指定的服务器
		String setting = System.getProperty("park.server");
		if (setting != null) {
			url_path_server = setting;
		}
	}

	public void test() {
	}

}
