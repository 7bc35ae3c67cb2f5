/*
 * Holds one request parameter as a name with either a text value or an object value, plus an
 * optional type string.
 */
package com.ice.model;

public class ICEParameterModel {
  private String name;// 参数名
  private String value;// 参数值
  private Object objValue;// 参数对象值
  private String type;// 参数类型

  public ICEParameterModel(String name, String value, String type) {
    super();
    // Concatenating with "" turns a null argument into the text "null", so a field assigned this
    // way is never null.
    this.name = "" + name;
    this.value = "" + value;
    this.type = "" + type;
  }

  /**
   * This constructor leaves type and objValue null.
   */
  public ICEParameterModel(String name, String value) {
    super();
    this.name = "" + name;
    this.value = "" + value;
  }

  public ICEParameterModel(String name, Object objValue, String type) {
    super();
    this.name = "" + name;
    // The object value is stored as given, without the null-to-text conversion, and value stays
    // null.
    this.objValue = objValue;
    this.type = "" + type;
  }

  public ICEParameterModel(String name, Object objValue) {
    super();
    this.name = "" + name;
    this.objValue = objValue;
  }

  public ICEParameterModel() {
    super();
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = "" + name;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = "" + value;
  }

  public Object getObjValue() {
    return objValue;
  }

  public void setObjValue(Object objValue) {
    this.objValue = objValue;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = "" + type;
  }

}
