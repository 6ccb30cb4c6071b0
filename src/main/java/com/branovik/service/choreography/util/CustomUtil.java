/*
 * Turns stored condition settings into concrete values, either by taking a call parameter or a
 * configured default, or by splitting a pipe-separated range into start and end timestamps.
 */
package com.branovik.service.choreography.util;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.util.JsonUtil;

import java.util.Map;

/**
 * <pre>
 * 描述：接口条件值的处理
 * </pre>
 */
public class CustomUtil {

    /**
     * 条件值：类型1取调用参数中的同名值，其他类型取默认值
     */
    public static Object buildValue(String field, String defaultType, String defaultValue, Map<String, Object> params) {
        if ("1".equals(defaultType)) {
            return params.get(field);
        }
        return defaultValue;
    }

    /**
     * 将 start|end 拆分为 {startDate, endDate}，不含时分秒的日期补 00:00:00 和 23:59:59
     */
    public static ObjectNode handleDateBetweenValue(Object value) {
        // A limit of -1 keeps empty parts, so "a|" gives ["a",""]. A value without "|" has only a
        // start, and its endDate is empty.
        String[] range = value.toString().split("\\|", -1);
        ObjectNode node = JsonUtil.getMapper().createObjectNode();
        node.put("startDate", withTime(range[0], " 00:00:00"));
        node.put("endDate", withTime(range.length > 1 ? range[1] : "", " 23:59:59"));
        return node;
    }

    private static String withTime(String date, String time) {
        // Any ":" is taken as a time already present, so "x 10:00" is kept as it is. An empty date
        // stays empty.
        return date.isEmpty() || date.contains(":") ? date : date + time;
    }
}
