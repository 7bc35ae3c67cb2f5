/*
 * Makes one SOAP call with ksoap2. It builds a request from the model's namespace and method name
 * and adds each parameter as a text property. It wraps that in a .NET-style envelope of the
 * model's SOAP version and posts it to the model's URL. It returns the text form of the response
 * body, or null on any exception.
 */
package com.ice.network;

import com.ice.debug.ICELog;
import com.ice.model.ICEParameterModel;
import com.ice.model.ICEWebServiceModel;

import java.util.List;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * WebService网络访问工具类<br>
 * 
 */
public class ICEWebServiceHelper {
  private static final String TAG = "ICEWebServiceHelper";

  /**
   * 执行WebService
   * 
   * @param webServiceModel
   * @param params
   * @return
   * 
   */
  @SuppressWarnings("null")
  public static String executeWebService(ICEWebServiceModel webServiceModel, List<ICEParameterModel> params) {

    String nameSpace = webServiceModel.getNameSpace();
    String methodName = webServiceModel.getMethodName();
    String pathUrl = webServiceModel.getPathUrl();
    String soapAction = webServiceModel.getSoapAction();
    int soapVersion = webServiceModel.getSoapVersion();

    ICELog.i(TAG, "nameSpace:" + nameSpace);
    ICELog.i(TAG, "methodName:" + methodName);
    ICELog.i(TAG, "pathUrl:" + pathUrl);
    ICELog.i(TAG, "soapAction:" + soapAction);
    ICELog.i(TAG, "soapVersion:" + soapVersion);

    // 创建SoapObject对象
    SoapObject rpc = new SoapObject(nameSpace, methodName);
    // 添加参数
    for (int i = 0; i < params.size(); i++) {
      ICEParameterModel param = params.get(i);
      rpc.addProperty(param.getName(), param.getValue());
      ICELog.i(TAG, "第" + (i + 1) + "个参数=>" + param.getName() + ":" + param.getValue());
    }

    SoapObject object = null;
    // 生成调用WebService方法的SOAP请求信息,并指定SOAP的版本
    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(soapVersion);
    envelope.bodyOut = rpc;
    // Makes the envelope encode for a .NET service.
    envelope.dotNet = true;
    envelope.setOutputSoapObject(rpc);
    // 生成调用WebService方法的HTTP请求
    HttpTransportSE se = new HttpTransportSE(pathUrl);
    try {
      // 调用WebService
      se.call(soapAction, envelope);
      // 使用getResponse方法获得WebService方法的返回结果. 判断是否有数据返回
      if (envelope.getResponse() == null) {
        ICELog.e(TAG, "111111111111111111111111111111111111111");
      }

      // A failed cast here or any error in the call is caught below and returns null.
      object = (SoapObject) envelope.bodyIn;
      ICELog.i(TAG, object.toString());
    }
    catch (Exception e) {
      e.printStackTrace();
      ICELog.e(TAG, e.toString());
      return null;

    }
    // Returns ksoap2's toString rendering of the body, not a parsed value.
    return object.toString();
  }
}
