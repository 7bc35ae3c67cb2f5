package com.bradeno.park.function;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * 业务请求的公共部分：JSON解析器及节点取值（节点为空时取默认值）
 */
public class BaseFunction {

    protected ObjectMapper objectMapper = new ObjectMapper();

    protected String getJsonString(JsonNode node) {
        return node == null || node.isNull() ? "" : node.asText();
    }

    protected int getJsonInt(JsonNode node) {
        return node == null ? 0 : node.asInt();
    }

    protected double getJsonDouble(JsonNode node) {
        return node == null ? 0 : node.asDouble();
    }
}
