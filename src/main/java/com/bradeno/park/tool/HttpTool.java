/*
 * Posts parameters to a backend path joined onto the server address from the ServerVersion
 * singleton, and returns RestManager.syncPost's string result.
 */
package com.bradeno.park.tool;

import com.ice.model.ICEParameterModel;

import java.util.List;

/**
 * 调用服务器接口：当前环境的服务器地址加接口路径，表单提交
 */
public class HttpTool {

    public static String callToMyInterface(String url, List<ICEParameterModel> params) {
        return RestManager.syncPost(ServerVersion.getInstance().url_path_server, url, params);
    }
}
