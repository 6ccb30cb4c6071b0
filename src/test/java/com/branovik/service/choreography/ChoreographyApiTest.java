/*
 * Exercises the choreography endpoints end to end. Flows are saved, read back by id and by alias,
 * switched on, listed and removed. Execution runs a two-node flow in which the first node's output
 * fills the second node's input.
 */
package com.branovik.service.choreography;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;

class ChoreographyApiTest extends ApiTestBase {
    private static final String API = "/portal/portalServiceChoreography/v1/";

    /**
     * flowDataJson goes as a JSON string nested inside a text field, not as an object.
     */
    private JsonNode saveFlow(String alias, String flowDataJson) throws IOException {
        return post(API + "save", MAPPER.createObjectNode().put("name", alias).put("alias", alias).put("flowDataJson", flowDataJson));
    }

    @Test
    void choreographiesAreSavedReadBackAndRemoved() throws IOException {
        assertEquals("添加成功", saveFlow("flow", "{}").get("message").asText());
        // A second save under the same alias is refused rather than overwriting.
        assertEquals("别名已存在", saveFlow("flow", "{}").get("message").asText());
        String id = idOf("portal_service_choreography", "flow");
        assertEquals("flow", get(API + "getDetail?id={id}", id).at("/value/alias").asText());
        assertEquals(id, get(API + "getDetailByAlias?alias=flow").get("id").asText());
        get(API + "changeStatus?id={id}&status=1", id);
        assertEquals("1", get(API + "getList").at("/0/status").asText());
        call(HttpMethod.DELETE, API + "remove?ids={ids}", null, new HttpHeaders(), id);
        assertEquals(0, get(API + "getList").size());
    }

    @Test
    void executeFeedsTheFirstResultIntoTheSecondNode() throws IOException {
        String crm = saveRestConnection("crm");
        String query = q("[{'field':'query','comment':''}]");
        String byCode = q("[{'field':'code','condition':'EQ','defaultType':'1','defaultValue':''}]");
        saveRestInterface("listFirst", crm, 0, MAPPER.createObjectNode().put("url", "/one").put("requestType", "GET")
                .put("listKey", "data.rows").put("resultfield", query).toString());
        saveRestInterface("objectFirst", crm, 0, MAPPER.createObjectNode().put("url", "/one").put("requestType", "GET")
                .put("resultfield", query).toString());
        saveRestInterface("second", crm, 0, MAPPER.createObjectNode().put("url", "/two").put("requestType", "GET")
                .put("resultfield", query).put("conditionfield", byCode).toString());
        // The same flow runs once with a first node that answers a list through listKey data.rows
        // and once with a whole-object answer; both must feed the second node alike.
        for (String first : new String[] { "listFirst", "objectFirst" }) {
            saveFlow(first + "Flow", q("{'nodeList':[{'alias':'" + first + "','params':{'input':[{'key':'code','type':'1','value':''}]}},"
                    + "{'alias':'second','params':{'input':[{'key':'q','type':'5','value':'query'},{'key':'code','type':'1','value':''}],"
                    + "'output':[{'key':'query'}]}}]}"));
            JsonNode result = get(API + "execute?alias={alias}&paramData={paramData}", first + "Flow", q("[{'key':'code','value':'abc'}]"));
            // The first call's echoed query is code=abc. That text goes to /two as q, URL-encoded,
            // so the echoed query reads q=code%3Dabc and the output keeps only the query field.
            assertEquals(q("{'query':'q=code%3Dabc'}"), result.toString(), first);
        }
        // An unknown alias gives an empty answer, which call turns into null.
        assertNull(get(API + "execute?alias=unknown"));
    }
}
