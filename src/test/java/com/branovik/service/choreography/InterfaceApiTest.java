/*
 * Exercises interface definitions, both the REST and database detail endpoints on their own and
 * the interface manager that joins a definition to its connection. The main test saves, rejects a
 * duplicate alias, reads back by id and by alias, updates, disables and removes interfaces. It
 * also checks that removal clears the detail rows.
 */
package com.branovik.service.choreography;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;

class InterfaceApiTest extends ApiTestBase {
    private static final String API = "/portal/portalInterfaceManager/v1/";

    @Test
    void restInterfaceDefinitionIsSavedAndReadBack() throws IOException {
        String api = "/portal/portalRestfulInterface/v1/";
        // The save succeeds with refId i1 even though no interface with that id was saved.
        JsonNode saved = post(api + "save", q("{'refId':'i1','url':'/users','requestType':'GET','listKey':'data.rows'}"));
        assertEquals("添加restful接口成功", saved.get("message").asText());
        JsonNode detail = get(api + "getDetail?id={id}", jdbcTemplate.queryForObject(
                "select id_ from portal_restful_interface", String.class)).get("value");
        assertEquals("/users", detail.get("url").asText());
        assertEquals("data.rows", detail.get("listKey").asText());
    }

    @Test
    void dbInterfaceDefinitionIsSavedAndReadBack() throws IOException {
        String api = "/portal/portalDbInterface/v1/";
        JsonNode saved = post(api + "save", q("{'refId':'i1','type':'search','dsalias':'ds1','objName':'t','needPage':1}"));
        assertEquals("添加数据库接口成功", saved.get("message").asText());
        JsonNode detail = get(api + "getDetail?id={id}", jdbcTemplate.queryForObject(
                "select id_ from portal_db_interface", String.class)).get("value");
        assertEquals("t", detail.get("objName").asText());
        assertEquals(1, detail.get("needPage").asInt());
    }

    @Test
    void interfacesAreSavedReadBackDisabledAndRemovedWithTheirDetail() throws IOException {
        String crm = saveRestConnection("crm");
        assertEquals("添加成功", saveRestInterface("users", crm, 0, q("{'url':'/users','requestType':'GET'}")));
        // The second save is refused for the alias alone, even with a different url.
        assertEquals("别名已存在", saveRestInterface("users", crm, 0, q("{'url':'/other','requestType':'GET'}")));
        String users = idOf("portal_interface_manager", "users");
        ObjectNode detail = (ObjectNode) get(API + "getDetail?id={id}", users).get("value");
        // connectionType comes from the connection the interface refers to.
        assertEquals("restful", detail.get("connectionType").asText());
        assertEquals("/users", detail.at("/restfulDetail/url").asText());

        ((ObjectNode) detail.get("restfulDetail")).put("url", "/v2/users");
        assertEquals("更新成功", post(API + "save", detail).get("message").asText());
        assertEquals("/v2/users", get(API + "getDetailByAlias?alias=users").at("/restfulDetail/url").asText());
        get(API + "changeStatus?id={id}&status=0", users);
        assertEquals("0", get(API + "getDetail?id={id}", users).at("/value/status").asText());

        // The dataSource alias ds1 matches the dsalias of the db interface saved below.
        post("/portal/portalConnectionManager/v1/save", q("{'name':'db','alias':'db','connectionType':'dataSource','dataSource':{'alias':'ds1'}}"));
        post(API + "save", q("{'name':'rows','alias':'rows','refId':'" + idOf("portal_connection_manager", "db")
                + "','sourceType':0,'dbDetail':{'type':'search','dsalias':'ds1','objName':'t'}}"));
        JsonNode rows = get(API + "getDetailByAlias?alias=rows");
        assertEquals("dataSource", rows.get("connectionType").asText());
        assertEquals("t", rows.at("/dbDetail/objName").asText());
        assertEquals(2, get(API + "getList").size());

        // Removing both interfaces also removes their REST and database detail rows.
        call(HttpMethod.DELETE, API + "remove?ids={ids}", null, new HttpHeaders(), users + "," + rows.get("id").asText());
        assertEquals(0, get(API + "getList").size());
        assertEquals(0, count("portal_restful_interface") + count("portal_db_interface"));
    }
}
