/*
 * Exercises REST-backed interfaces against the echo server. Tests check what reaches that server
 * for GET and POST: query encoding, the caller's Authorization header, a body template filled from
 * paramData, and a business-system token fetched once and reused. urlTicket is checked on its own
 * for success and for an empty input.
 */
package com.branovik.service.choreography;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;

class RestQueryApiTest extends ApiTestBase {
    private static final String API = "/portal/portalInterfaceManager/v1/";

    /**
     * A null conditions or result-fields value is stored as JSON null.
     */
    private static ObjectNode restful(String requestType, String conditions, String resultFields) {
        return MAPPER.createObjectNode().put("url", "/users").put("requestType", requestType)
                .put("conditionfield", conditions).put("resultfield", resultFields);
    }

    @Test
    void getSendsTheCallersConditionAndNarrowsTheAnswer() throws IOException {
        saveRestInterface("users", saveRestConnection("crm"), 0, restful("GET",
                q("[{'field':'code','condition':'EQ','defaultType':'1','defaultValue':''}]"),
                q("[{'field':'query','comment':''},{'field':'auth','comment':''}]")).put("listKey", "data.rows").put("tokenAuth", "1").toString());
        HttpHeaders headers = new HttpHeaders();
        // With tokenAuth set, the caller's Authorization header reaches the remote service, as the
        // echoed auth field shows.
        headers.set("Authorization", "Bearer caller");
        JsonNode answer = call(HttpMethod.GET, API + "doQuery?alias=users&paramData={paramData}", null, headers,
                q("[{'key':'code','value':'abc'}]"));
        // listKey data.rows picks the echo's one-row list, and resultfield keeps only query and
        // auth.
        assertEquals(q("[{'query':'code=abc','auth':'Bearer caller'}]"), answer.toString());
        answer = get(API + "doQuery?alias=users&paramData={paramData}", q("[{'key':'code','value':'a b&c=d#e'}]"));
        // The value is form-encoded into the query: a space becomes +, and &, = and # are
        // percent-encoded.
        assertEquals(q("[{'query':'code=a+b%26c%3Dd%23e'}]"), answer.toString());
    }

    @Test
    void postSendsTheFilledTemplateOrTheCallersObject() throws IOException {
        saveRestInterface("create", saveRestConnection("crm"), 0, restful("POST",
                q("[{'field':'name','condition':'EQ','defaultType':'1','defaultValue':''}]"), null)
                .put("dataParam", q("{'name':'${name}','missing':'${none}'}")).toString());
        JsonNode answer = get(API + "doQuery?alias=create&paramData={paramData}", q("[{'key':'name','value':'Ann'}]"));
        assertTrue(answer.get("state").asBoolean());
        JsonNode sent = MAPPER.readTree(answer.get("message").asText());
        assertEquals("/users", sent.get("path").asText());
        assertEquals(q("{'name':'Ann','missing':''}"), sent.get("body").asText());

        // paramData that is a JSON object rather than a list is sent unchanged as the body.
        answer = get(API + "doQuery?alias=create&paramData={paramData}", q("{'raw':1}"));
        assertEquals(q("{'raw':1}"), MAPPER.readTree(answer.get("message").asText()).get("body").asText());
    }

    @Test
    void businessSystemTokenGoesAsAHeaderFetchedOnce() throws IOException {
        saveRestInterface("crmUsers", "crm", 1, restful("GET", null,
                q("[{'field':'path','comment':''},{'field':'token','comment':''}]")).toString());
        int before = TOKEN_CALLS.get();
        JsonNode first = get(API + "doQuery?alias=crmUsers");
        // The first call fetches a token from /token and sends it as X-Token. The second call
        // reuses it, so the counter rises by one only.
        assertEquals(q("{'path':'/users','token':'tok-" + (before + 1) + "'}"), first.toString());
        assertEquals(first, get(API + "doQuery?alias=crmUsers"));
        assertEquals(before + 1, TOKEN_CALLS.get());
    }

    @Test
    void urlTicketAnswersTheTokenOrItsError() throws IOException {
        String api = "/portal/portalRestfulInterface/v1/urlTicket";
        JsonNode ticket = post(api, q("{'url':'" + REST_SERVER + "/token','inputs':{'user':'u'},'tokenKey':'data.token'}"));
        assertEquals("tok-" + TOKEN_CALLS.get(), ticket.get("value").asText());
        // An empty inputs object is refused with state false.
        JsonNode missing = post(api, q("{'inputs':{}}"));
        assertFalse(missing.get("state").asBoolean());
        assertEquals("获取票据的接口入参信息不能为空！", missing.get("message").asText());
    }
}
