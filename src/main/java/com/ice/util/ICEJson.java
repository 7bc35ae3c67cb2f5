package com.ice.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;

/* ------------------------------------------------------------------------- */
/**
 * ClassName: JSON解析类
 *
 *  注意： 1转换Java类型需要setter、getter
 *        2全局增加别名支持，请在类别名前加上@JsonTypeName("Name")
 *        3全局属性无法读取，请加@JsonIgnore(true)
 *        4部分转换丢失，请在后方新增get方法
 *        5父类中有相同属性名、子类需要赋值，请增加@JsonIgnoreProperties("Name")
**/
/* ------------------------------------------------------------------------- */
public class ICEJson
{


    // jackson注解数据对象 - 用于获取JSON数据
    private ObjectNode jsonNode = null;


    // Jackson注解解析主类
    protected ObjectMapper objectMapper = new ObjectMapper();


    /**
     * ============================================================================================
     *
     *  构造函数
    **/
    public ICEJson()
    {

        // 初始化
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }


    /**
     * ============================================================================================
     *
     *  解析JSON数据
     * @param jsonString
     *          JSON文本
    **/
    public boolean resolve(String jsonString)
    {

        // Unknown JSON properties are ignored when mapping to Java types, as set in the
        // constructor.
        boolean back = true;

        try
        {

            // The cast fails with ClassCastException, which is treated as a parse failure, when the
            // top-level JSON is an array or a scalar; on failure jsonNode keeps its previous value.
            jsonNode = (ObjectNode) objectMapper.readTree(jsonString);
        }
        catch (IOException | ClassCastException e)
        {

            // 解析失败
            e.printStackTrace();
            back = false;
        }

        return back;
    }


    /**
     * ============================================================================================
     *
     *  获取JSON对象
    **/
    public ObjectNode getJsonNode() {
        return jsonNode;
    }

}
