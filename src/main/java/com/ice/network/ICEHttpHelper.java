/*
 * Static helpers that make blocking HTTP calls and return the response body as text or, for
 * images, a decoded Bitmap. GET appends parameters to the URL as a query string, POST sends them
 * as a UTF-8 form, and upload sends one file as a multipart part. Each call builds its own client,
 * so no state is shared between calls. Failures are logged or printed, and the caller gets null,
 * or an empty string for the upload.
 */
package com.ice.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ice.debug.ICELog;
import com.ice.model.ICEParameterModel;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * Http协议网络访问工具类<br>
 * 
 */
public class ICEHttpHelper {
  private static final String TAG = "HttpHelper";
  /** 网络访问默认超时时间(30s) */
  private static final int TIME_OUT = 30 * 1000;

  /**
   * 访问get请求 <br>
   * 
   */
  public static String executeHttpGet(String urlString, List<ICEParameterModel> params) {
    // Uses the 30 second default for both the connect and read timeouts.
    return executeHttpGet(urlString, params, TIME_OUT);
  }

  /**
   * 访问get请求 <br>
   * 
   */
  public static String executeHttpGet(String urlString, List<ICEParameterModel> params, int outTime) {
    // When params is null the URL is used as it is; an empty list still adds a lone "?", because
    // getParameterToString returns "" for it.
    String paramsString = "";
    if (params != null) {
      // 转换参数为字符串
      paramsString = "?" + getParameterToString(params);
    }

    String result = null;
    try {
      ICELog.i(TAG, "连接服务器地址：" + urlString + paramsString);
      // 构造HttpClient的实例
      HttpClient httpclient = new DefaultHttpClient();
      // 创建GET方法的实例
      HttpGet httpget = new HttpGet(urlString + paramsString);
      // 设置超时时间
      HttpConnectionParams.setConnectionTimeout(httpget.getParams(), outTime); // 连接超时
      HttpConnectionParams.setSoTimeout(httpget.getParams(), outTime); // 请求超时
      // 使用execute方法发送HTTP GET请求，并返回HttpResponse对象
      HttpResponse response = httpclient.execute(httpget);
      // Any exception in building, sending or reading is caught below, so result stays null and
      // null is returned; the HTTP status is not checked, so an error body is returned like a
      // normal one.
      result = EntityUtils.toString(response.getEntity());
    } catch (Exception e) {
      ICELog.e(TAG, "get请求错误：" + e.toString());
      e.printStackTrace();
    }
    ICELog.i(TAG, "返回值：" + result);
    return result;
  }

  /**
   * 访问post请求 <br>
   * 
   */
  public static String executeHttpPost(String pathServer, String urlString, List<ICEParameterModel> params) {
    return executeHttpPost(pathServer, urlString, params, TIME_OUT);
  }

  /**
   * 访问post请求 <br>
   * 
   */
  public static String executeHttpPost(String pathServer, String urlString, List<ICEParameterModel> params,
      int outTime) {

    ICELog.i(TAG, "连接服务器地址：" + pathServer + urlString);
    String result = null;
    try {
      // Here the timeouts go on the client's parameters, unlike the GET path.
      HttpClient httpclient = new DefaultHttpClient();
      // 设置超时
      httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, outTime);
      httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, outTime);

      // Both the connect and the read wait use outTime.
      HttpPost httppost = new HttpPost(pathServer + urlString);

      // params must not be null, since a null list throws inside the try and the method returns
      // null; only getValue is sent, so objValue is ignored.
      List<NameValuePair> formparams = new ArrayList<NameValuePair>();
      // 添加参数
      for (ICEParameterModel param : params) {
        ICELog.i(TAG, "param==>name:" + param.getName() + ",value:" + param.getValue());
        formparams.add(new BasicNameValuePair(param.getName(), param.getValue()));
      }

      UrlEncodedFormEntity uefEntity;
      // Names and values are percent-encoded as UTF-8 into a form-urlencoded body.
      uefEntity = new UrlEncodedFormEntity(formparams, "UTF-8");
      httppost.setEntity(uefEntity);

      HttpResponse response = httpclient.execute(httppost);
      result = EntityUtils.toString(response.getEntity());
    } catch (Exception e) {
      ICELog.e(TAG, "post请求错误：" + e.toString());
      e.printStackTrace();
    }
    ICELog.i(TAG, urlString + "返回值：" + result);
    return result;
  }

  /**
   * 上传文件<br>
   * 
   */
  public static String executeUploadFile(String paramName, String filePath, String urlString) {
    // Stays empty if the request fails or the response has no entity.
    String json = "";

    ICELog.i(TAG, "filePath：" + filePath);
    ICELog.i(TAG, "filePath：" + urlString);

    HttpClient httpclient = new DefaultHttpClient();
    // The timeouts are a fixed 60 seconds, because this method takes no timeout argument.
    httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);

    // 设置连接超时为1分钟
    httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
    httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 60000);

    HttpPost httppost = new HttpPost(urlString);
    // A missing file is not detected here; it fails when the body is written during execute.
    File file = new File(filePath);// 获取文件
    MultipartEntity mpEntity = new MultipartEntity();
    ContentBody cbFile = new FileBody(file);
    // paramName is the form field name that the file is sent under.
    mpEntity.addPart(paramName, cbFile);// 添加文件
    httppost.setEntity(mpEntity);

    try {
      HttpResponse response = httpclient.execute(httppost);
      HttpEntity resEntity = response.getEntity();
      if (resEntity != null) {
        // UTF-8 is used only when the response declares no charset.
        json = EntityUtils.toString(resEntity, "utf-8");
        ICELog.i(TAG, "json：" + json);
      }
      if (resEntity != null) {
        // Consuming the content releases the connection before the manager is shut down.
        resEntity.consumeContent();
      }
      httpclient.getConnectionManager().shutdown();
    } catch (ClientProtocolException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return json;
  }

  /**
   * 从网络取图片<br>
   * 
   */
  public static Bitmap executeGetImage(String urlString) {
    return executeGetImage(urlString, TIME_OUT);
  }

  /**
   * 从网络取图片 <br>
   * 
   */
  public static Bitmap executeGetImage(String urlString, int outTime) {
    Bitmap mBitmap = null;
    try {
      URL url = new URL(urlString);
      HttpURLConnection conn = (HttpURLConnection) url.openConnection();
      conn.setConnectTimeout(outTime);// 设置连接超时
      // The read timeout is always the fixed 30 seconds; only the connect timeout follows outTime.
      conn.setReadTimeout(TIME_OUT);
      InputStream is = conn.getInputStream();
      // 把流处理成Bitmap对象。
      mBitmap = BitmapFactory.decodeStream(is);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return mBitmap;
  }

  /**
   * 转换参数为字符串<br>
   * 
   */
  private static String getParameterToString(List<ICEParameterModel> params) {
    // 转换参数为字符串
    String paramsString = "";
    StringBuffer sb = new StringBuffer();
    if (params != null) {
      for (ICEParameterModel param : params) {
        sb.append(param.getName());
        sb.append("=");
        sb.append(param.getValue());
        sb.append("&");
      }
      // 去掉末尾的"&"
      paramsString = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
      ICELog.i(TAG, "params：" + paramsString);
    }
    return paramsString;
  }
}
