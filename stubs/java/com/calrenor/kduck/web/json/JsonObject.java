/* 替身（stand-in）：平台的 JSON 响应，只有本项目调用的成员。 */
package com.calrenor.kduck.web.json;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import lombok.Data;

/**
 * JSON 响应，由 Jackson 写成 code、message 和 data
 */
@Data
@JsonPropertyOrder({"code", "message", "data"})
public class JsonObject {
    /**
     * 成功且不带数据的响应
     */
    public static final JsonObject SUCCESS = new JsonObject(null);

    /**
     * 响应码，0 为成功
     */
    private int code = 0;

    /**
     * 响应消息
     */
    private String message = "成功";

    /**
     * 响应数据
     */
    private Object data;

    public JsonObject(Object data) {
        this.data = data;
    }
}
