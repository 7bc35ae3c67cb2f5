/*
 * Sends a blocking form-encoded POST to a base path plus a relative path, and returns the response
 * body as a string, or null on an I/O failure. Each call builds its own client with fixed
 * timeouts. It turns the name/value models into form fields in list order. It adds a userId header
 * only while MyApplication.user is set. The call blocks its thread, and Android rejects network
 * calls on the main thread.
 */
package com.bradeno.park.tool;

import android.util.Log;

import com.ice.model.ICEParameterModel;
import com.bradeno.park.MyApplication;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RestManager {
	/**
	 * In milliseconds: 30 * 1000 = 30000, so 30 seconds each for connect, read and write.
	 */
	private static final int TIME_OUT = 30 * 1000;

	private static final String TAG ="RestManager";
	/**
	 * 同步post方法
	 */
	public static String syncPost(String pathServer, String url,
			List<ICEParameterModel> list) {
		Log.d(TAG, "url="+pathServer+url);
		String rst = null;
		OkHttpClient okHttpClient = new OkHttpClient();
		// 设置超时
		okHttpClient = okHttpClient
				.newBuilder()
				.connectTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
				.readTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
				.writeTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
				.build();
		
		FormBody.Builder builder=new FormBody.Builder();
		// The list must be non-null; duplicate names become separate form fields.
		for(ICEParameterModel model:list){
			builder.add(model.getName(), model.getValue());
		}

		FormBody formBody =builder.build();
		for(int i=0;i<formBody.size();i++){
        	Log.d(TAG, "param-->name="+formBody.name(i)+",value="+formBody.value(i));
        }
		Request request=null;
		// The header value comes from the logged-in user at call time, so requests made before
		// login carry no userId.
		if(MyApplication.user!=null){//这里会传userid到服务器
			request = new Request.Builder().url(pathServer + url)
					.addHeader("userId", MyApplication.user.getUserId())
					.header("User-Agent", "OkHttp Example")
					.post(formBody).build();
		}else{
			request = new Request.Builder().url(pathServer + url)
					.header("User-Agent", "OkHttp Example")
					.post(formBody).build();
		}
        
		Response response = null;
		try {
			response = okHttpClient.newCall(request).execute();
			// The whole body is read into memory; rst stays null if execute or the read throws.
			rst = response.body().string();
			Log.d(TAG, url+",返回值=="+rst);
			response.body().close();
		} catch (IOException e) {
			e.printStackTrace();
			Log.e(TAG, e.toString());
		}
		return rst;
	}
}
