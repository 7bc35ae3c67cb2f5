/*
 * Holds what one SOAP call needs: namespace, method name, service URL, SOAPAction value and
 * envelope version. Every field is set once in the constructor and only read afterwards. Nothing
 * is validated, so null values pass through unchanged.
 */
package com.ice.model;

/**
 * WebService调用信息
 */
public class ICEWebServiceModel {

	private String nameSpace;// 命名空间
	private String methodName;// 方法名
	private String pathUrl;// 服务地址
	private String soapAction;// SOAPAction
	private int soapVersion;// SoapEnvelope.VER11/VER12

	public ICEWebServiceModel(String nameSpace, String methodName, String pathUrl, String soapAction, int soapVersion) {
		this.nameSpace = nameSpace;
		this.methodName = methodName;
		this.pathUrl = pathUrl;
		this.soapAction = soapAction;
		this.soapVersion = soapVersion;
	}

	public String getNameSpace() {
		return nameSpace;
	}

	public String getMethodName() {
		return methodName;
	}

	public String getPathUrl() {
		return pathUrl;
	}

	public String getSoapAction() {
		return soapAction;
	}

	public int getSoapVersion() {
		return soapVersion;
	}
}
