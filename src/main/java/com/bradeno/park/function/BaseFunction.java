/*
 * Shared base for request classes. It provides one ObjectMapper per instance that ignores JSON
 * fields a model lacks, a helper that builds a List type for reading arrays, and safe readers that
 * turn a missing node into an empty string or zero.
 */
package com.bradeno.park.function;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

/**
 * 业务请求的公共部分：JSON解析器（忽略模型中没有的字段）及节点取值（节点为空时取默认值）
 */
public class BaseFunction {

    /**
     * Because unknown properties are ignored, extra server fields do not make readValue fail; they
     * are dropped.
     */
    protected ObjectMapper objectMapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * 元素为clazz的List类型，供readValue读取数组
     */
    protected JavaType getJavaType(Class<?> clazz) {
        // For example, getJavaType(CarApplyModel.class) describes List<CarApplyModel>, so
        // objectMapper.readValue(json, type) returns such a list.
        return objectMapper.getTypeFactory().constructCollectionType(List.class, clazz);
    }

    protected static String getJsonString(JsonNode node) {
        // Both a missing node and JSON null give "". Other nodes go through asText, so the number
        // 5 becomes "5".
        return node == null || node.isNull() ? "" : node.asText();
    }

    protected int getJsonInt(JsonNode node) {
        // Only a missing node is checked. Jackson's asInt already gives 0 for JSON null or text
        // that is not a number, and "12" gives 12.
        return node == null ? 0 : node.asInt();
    }

    protected double getJsonDouble(JsonNode node) {
        // Same pattern as getJsonInt: a missing node gives 0.0, and other nodes use Jackson's
        // asDouble conversion.
        return node == null ? 0 : node.asDouble();
    }
}
