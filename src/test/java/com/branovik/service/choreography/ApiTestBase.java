/*
 * Gives the API tests a running application on a random port, empty tables before each test, and
 * helpers that call endpoints and read rows back. A static block starts, once per JVM, an
 * in-process HTTP server before the Spring context is built. Its /token path hands out numbered
 * tokens and every other path echoes the request. Its address, REST_SERVER, feeds both the
 * configured crm business system and the REST connections that tests save. Tests build JSON with
 * q, send it through post, get or call, and find generated ids by alias with idOf.
 */
package com.branovik.service.choreography;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * Runs the service on a random port against the test database, beside a small REST service on
 * 127.0.0.1 that answers each call with what it was sent.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public abstract class ApiTestBase {
    protected static final ObjectMapper MAPPER = new ObjectMapper();
    /**
     * This is never reset between tests, so a test compares it with the value it read before its
     * own calls.
     */
    protected static final AtomicInteger TOKEN_CALLS = new AtomicInteger();
    protected static final String REST_SERVER;
    /**
     * Each of these tables is emptied before every test, so rows saved by one test don't reach the
     * next.
     */
    private static final String[] TABLES = { "portal_connection_manager", "portal_db_interface", "portal_interface_manager",
            "portal_restful_interface", "portal_restful_manage", "portal_service_choreography", "portal_service_log",
            "sys_data_source" };

    static {
        try {
            // Port 0 lets the system choose a free port, and the real port is read back into
            // REST_SERVER after start.
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/token", exchange -> answer(exchange,
                    "{\"data\":{\"token\":\"tok-" + TOKEN_CALLS.incrementAndGet() + "\"}}"));
            // Echoes the path, raw query, Authorization, X-Token and body both at the top level
            // and as the single row under data.rows, with extra set to e, so tests can read either
            // an object answer or a list answer.
            server.createContext("/", exchange -> {
                ObjectNode request = MAPPER.createObjectNode();
                request.put("path", exchange.getRequestURI().getPath());
                request.put("query", exchange.getRequestURI().getRawQuery());
                request.put("auth", exchange.getRequestHeaders().getFirst("Authorization"));
                request.put("token", exchange.getRequestHeaders().getFirst("X-Token"));
                request.put("body", new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                ObjectNode answer = request.deepCopy();
                answer.putObject("data").putArray("rows").add(request.deepCopy().put("extra", "e"));
                answer(exchange, answer.toString());
            });
            server.start();
            REST_SERVER = "http://127.0.0.1:" + server.getAddress().getPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Autowired
    protected TestRestTemplate rest;
    @Autowired
    protected JdbcTemplate jdbcTemplate;

    @DynamicPropertySource
    static void bizSystems(DynamicPropertyRegistry registry) {
        // Registers the business system crm before the context starts. Its token comes from /token
        // with input user=u and is read at data.token; RestQueryApiTest sees it arrive as X-Token.
        ObjectNode tokenApi = MAPPER.createObjectNode().put("url", REST_SERVER + "/token").put("tokenKey", "data.token");
        tokenApi.putObject("inputs").put("user", "u");
        ObjectNode crm = MAPPER.createObjectNode().put("id", "crm").put("sysCode", "crm").put("rootAddress", REST_SERVER)
                .put("tokenKey", "X-Token").put("tokenType", 0).put("tokenExpire", 600).put("tokenApiInfo", tokenApi.toString());
        registry.add("portal.biz-systems", () -> MAPPER.createArrayNode().add(crm).toString());
    }

    @BeforeEach
    void clearTables() {
        for (String table : TABLES) {
            jdbcTemplate.update("delete from " + table);
        }
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        // The declared length must equal the number of bytes written, or the client gets a short
        // body or waits for more.
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /**
     * Calls the service; the url's {} variables are filled, in order, from vars. An empty answer
     * gives null.
     */
    protected JsonNode call(HttpMethod method, String url, Object body, HttpHeaders headers, Object... vars) throws IOException {
        // Every call goes as JSON, whatever the caller put in headers.
        headers.setContentType(MediaType.APPLICATION_JSON);
        String answer = rest.exchange(url, method, new HttpEntity<>(body, headers), String.class, vars).getBody();
        // An empty body, as in the answer to an unknown alias, becomes null instead of failing in
        // readTree.
        return answer == null ? null : MAPPER.readTree(answer);
    }

    protected JsonNode get(String url, Object... vars) throws IOException {
        return call(HttpMethod.GET, url, null, new HttpHeaders(), vars);
    }

    protected JsonNode post(String url, Object body, Object... vars) throws IOException {
        // toString lets callers pass either a JSON string or a Jackson node; body must not be
        // null.
        return call(HttpMethod.POST, url, body.toString(), new HttpHeaders(), vars);
    }

    /**
     * JSON written with single quotes.
     */
    protected static String q(String json) {
        // Values can't contain a quote of their own; q("{'a':1}") gives {"a":1}.
        return json.replace('\'', '"');
    }

    protected String idOf(String table, String alias) {
        // queryForObject throws unless exactly one row has this alias.
        return jdbcTemplate.queryForObject("select id_ from " + table + " where alias_ = ?", String.class, alias);
    }

    protected int count(String table) {
        return jdbcTemplate.queryForObject("select count(*) from " + table, Integer.class);
    }

    /**
     * Saves a REST connection on the local REST service and answers its id.
     */
    protected String saveRestConnection(String alias) throws IOException {
        post("/portal/portalConnectionManager/v1/save", q("{'name':'" + alias + "','alias':'" + alias
                + "','connectionType':'restful','restfulManage':{'baseUrl':'" + REST_SERVER + "','status':'1'}}"));
        // The save answer is ignored and the id is read back by alias.
        return idOf("portal_connection_manager", alias);
    }

    /**
     * Saves an interface on the connection (sourceType 0) or business system (1) refId, with the
     * given restfulDetail JSON.
     */
    protected String saveRestInterface(String alias, String refId, int sourceType, String restfulDetail) throws IOException {
        JsonNode answer = post("/portal/portalInterfaceManager/v1/save", q("{'name':'" + alias + "','alias':'" + alias
                + "','refId':'" + refId + "','sourceType':" + sourceType + ",'restfulDetail':") + restfulDetail + "}");
        // Tests compare this message text with the add and alias-taken messages.
        return answer.get("message").asText();
    }
}
