/*
 * Saves three logs through both save routes, then checks that listing filters by the type and
 * alias query parameters, that it pages, and that a detail read returns the saved fields.
 */
package com.branovik.service.choreography;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class ServiceLogApiTest extends ApiTestBase {
    private static final String API = "/portal/portalServiceLog/v1/";

    @Test
    void logsAreSavedReadBackAndQueriedByTypeAndAlias() throws IOException {
        assertEquals("添加成功", post(API + "saveLog", q("{'alias':'users','name':'Users','type':'interface','params':'[]',"
                + "'result':'ok','status':'1','createTime':'2026-12-12T08:00:00'}")).get("message").asText());
        post(API + "saveLog", q("{'alias':'users','type':'choreography','status':'0'}"));
        assertEquals("添加服务调用日志成功", post(API + "save", q("{'alias':'orders','type':'interface'}")).get("message").asText());

        // Two of the three saved logs have type interface, so the total is 2, while page 2 at size
        // 1 holds one row.
        JsonNode page = post(API + "querList?type=interface", q("{'pageBean':{'page':2,'pageSize':1}}"));
        assertEquals(2, page.get("total").asInt());
        assertEquals(1, page.get("rows").size());

        // The choreography log for users fails the type filter, leaving one match, and its id
        // feeds the detail read.
        JsonNode users = post(API + "querList?type=interface&alias=users", "{}");
        assertEquals(1, users.get("total").asInt());
        JsonNode log = get(API + "getDetail?id={id}", users.at("/rows/0/id").asText()).get("value");
        assertEquals("ok", log.get("result").asText());
        assertEquals("[]", log.get("params").asText());
        assertEquals("2026-12-12T08:00:00", log.get("createTime").asText());
    }
}
