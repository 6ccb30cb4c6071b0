package com.branovik.base.util;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.client.fluent.Request;
import org.apache.http.entity.ContentType;

/**
 * Stand-in for the platform's base library: fetches tokens from a token interface
 * ({url, inputs[, tokenKey]}).
 */
public final class ApiTokenUtil {
    private static final Map<String, Token> TOKENS = new ConcurrentHashMap<>();

    private ApiTokenUtil() {
    }

    /**
     * POSTs the inputs as JSON to the url; the token is the value at the dotted path tokenKey of
     * the answer, or the whole answer without a tokenKey.
     */
    public static String requestToken(JsonNode tokenApi) throws IOException {
        String answer = Request.Post(tokenApi.get("url").asText())
                .bodyString(JsonUtil.toJson(tokenApi.get("inputs")), ContentType.APPLICATION_JSON)
                .execute().returnContent().asString(StandardCharsets.UTF_8);
        String tokenKey = JsonUtil.getString(tokenApi, "tokenKey", "");
        if (StringUtil.isEmpty(tokenKey)) {
            return answer;
        }
        JsonNode token = JsonUtil.toJsonNode(answer);
        for (String key : tokenKey.split("\\.")) {
            token = token.path(key);
        }
        return token.asText();
    }

    /**
     * The token of the system sysCode, fetched again once expireSeconds have passed.
     */
    public static String getToken(JsonNode tokenApi, int expireSeconds, String sysCode) throws IOException {
        Token token = TOKENS.get(sysCode);
        if (token == null || token.expiresAt <= System.currentTimeMillis()) {
            token = new Token(requestToken(tokenApi), System.currentTimeMillis() + expireSeconds * 1000L);
            TOKENS.put(sysCode, token);
        }
        return token.value;
    }

    private static final class Token {
        private final String value;
        private final long expiresAt;

        private Token(String value, long expiresAt) {
            this.value = value;
            this.expiresAt = expiresAt;
        }
    }
}
