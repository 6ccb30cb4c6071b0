/*
 * Fills each ${key} placeholder in a template from a map and leaves all other text as it is; the
 * key is everything up to the first closing brace.
 */
package com.branovik.service.choreography.util;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <pre>
 * 描述：模板参数替换
 * </pre>
 */
public class ParserUtil {
    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{([^}]+)}");

    /**
     * 将模板中的 ${key} 替换为map中的值，没有值时替换为空字符串
     */
    public static String replaceWithMap(String template, Map<String, Object> map) {
        Matcher matcher = PLACEHOLDER.matcher(template);
        StringBuilder result = new StringBuilder();
        while (matcher.find()) {
            Object value = map.get(matcher.group(1));
            // quoteReplacement keeps any $ or backslash in the value literal, and a missing or
            // null value becomes empty, so a${x}b with no x gives ab.
            matcher.appendReplacement(result, Matcher.quoteReplacement(value == null ? "" : value.toString()));
        }
        matcher.appendTail(result);
        return result.toString();
    }
}
