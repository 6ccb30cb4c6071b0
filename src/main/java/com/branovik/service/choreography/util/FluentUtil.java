/*
 * Sends GET requests, or POST requests with a JSON body, through the Apache HttpClient fluent API.
 * Headers are added first from a JSON object, and the response body is returned as UTF-8 text.
 */
package com.branovik.service.choreography.util;

import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.http.client.fluent.Request;
import org.apache.http.entity.ContentType;

/**
 * <pre>
 * 描述：HTTP请求工具，header为请求头名称到值的JSON文本
 * </pre>
 */
public class FluentUtil {

    public static String get(String url, String header) throws IOException {
        return execute(Request.Get(url), header);
    }

    /**
     * 以JSON发送请求体
     */
    public static String post(String url, String header, Object body) throws IOException {
        return execute(Request.Post(url).bodyString(JsonUtil.toJson(body), ContentType.APPLICATION_JSON), header);
    }

    private static String execute(Request request, String header) throws IOException {
        if (StringUtil.isNotEmpty(header)) {
            // Each field of the header JSON becomes one request header, with its value taken as
            // text. An empty header string adds no headers.
            JsonUtil.toJsonNode(header).fields()
                    .forEachRemaining(entry -> request.addHeader(entry.getKey(), entry.getValue().asText()));
        }
        // returnContent throws HttpResponseException for status codes of 300 and above, so callers
        // receive errors as exceptions rather than as bodies.
        return request.execute().returnContent().asString(StandardCharsets.UTF_8);
    }
}
