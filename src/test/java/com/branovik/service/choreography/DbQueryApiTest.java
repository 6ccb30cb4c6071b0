/*
 * Exercises database-backed interfaces against a demo_person table that is rebuilt before each
 * test. Each test saves an interface on the dataSourceDefault connection and calls doQuery with
 * paramData key/value pairs. The tests cover paging with sorting, a BETWEEN range over dates,
 * custom SQL with named parameters, the other call forms that must answer like doQuery, and an
 * unknown data source.
 */
package com.branovik.service.choreography;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DbQueryApiTest extends ApiTestBase {
    private static final String API = "/portal/portalInterfaceManager/v1/";
    /**
     * An EQ condition on city, filled from the caller's paramData key city.
     */
    private static final String BY_CITY = q("[{'field':'city','condition':'EQ','defaultType':'1','defaultValue':''}]");
    private static final String NAMES = q("[{'field':'name'}]");
    private String connectionId;

    @BeforeEach
    void people() throws IOException {
        // create or replace table is MariaDB syntax. The table is rebuilt here because clearTables
        // does not cover it.
        jdbcTemplate.execute("create or replace table demo_person (id int primary key, name varchar(32), city varchar(32), born datetime)");
        jdbcTemplate.update("insert into demo_person values (1,'Ann','Paris','2000-01-01 08:00:00'), (2,'Bob','Rome','2000-06-15 00:00:00'),"
                + " (3,'Cid','Paris','2000-12-31 15:00:00'), (4,'Dan','Paris','2001-01-01 00:00:00'), (5,'Eve','Rome','1999-12-31 23:00:00')");
        // Adds the dataSourceDefault connection that the interfaces refer to, since clearTables
        // removed it after the previous test.
        post("/portal/portalConnectionManager/v1/initConnection", q("{'initDatabase':true}"));
        connectionId = idOf("portal_connection_manager", "dataSourceDefault");
    }

    private void saveDbInterface(String alias, ObjectNode dbDetail) throws IOException {
        post(API + "save", q("{'name':'" + alias + "','alias':'" + alias + "','refId':'" + connectionId + "','sourceType':0,'dbDetail':")
                + dbDetail + "}");
    }

    private static ObjectNode search(String conditions) {
        // Each search returns only name, sorted by id ascending unless a test overrides sortfield.
        return MAPPER.createObjectNode().put("type", "search").put("dsalias", "dataSourceDefault").put("objName", "demo_person").put("conditionfield", conditions)
                .put("resultfield", NAMES).put("sortfield", q("[{'field':'id','sortType':'asc'}]"));
    }

    private JsonNode doQuery(String alias, String paramData) throws IOException {
        return get(API + "doQuery?alias={alias}&paramData={paramData}", alias, paramData);
    }

    @Test
    void searchPagesRowsByTheCallersCondition() throws IOException {
        saveDbInterface("people", search(BY_CITY).put("needPage", 1).put("pageSize", 2)
                .put("sortfield", q("[{'field':'id','sortType':'desc'}]")));
        // The Paris rows are ids 1, 3 and 4. Sorted descending with page size 2, page 1 holds Dan
        // and Cid, so page 2 holds only Ann, and total still counts all three.
        JsonNode page = doQuery("people", q("[{'key':'city','value':'Paris'},{'key':'page','value':'2'}]"));
        assertEquals(3, page.get("total").asInt());
        assertEquals(2, page.get("page").asInt());
        assertEquals(q("[{'name':'Ann'}]"), page.get("rows").toString());
    }

    @Test
    void betweenTakesWholeDays() throws IOException {
        saveDbInterface("born", search(q("[{'field':'born','condition':'BETWEEN','defaultType':'1','defaultValue':''}]")));
        // The range keeps Cid, born at 15:00 on 2000-12-31, so the end date covers the whole day.
        // Dan (2001) and Eve (1999) fall outside it.
        JsonNode page = doQuery("born", q("[{'key':'born','value':'2000-01-01|2000-12-31'}]"));
        assertEquals(q("[{'name':'Ann'},{'name':'Bob'},{'name':'Cid'}]"), page.get("rows").toString());
    }

    @Test
    void customSqlTakesTheCallersNamedParameters() throws IOException {
        saveDbInterface("romans", MAPPER.createObjectNode().put("type", "custom").put("dsalias", "dataSourceDefault")
                .put("diySql", "select name from demo_person where city = :city order by id"));
        JsonNode page = doQuery("romans", q("[{'key':'city','value':'Rome'}]"));
        assertEquals(q("[{'name':'Bob'},{'name':'Eve'}]"), page.get("rows").toString());
        assertEquals(2, page.get("total").asInt());
    }

    @Test
    void base64AndPathCallsAnswerAsDoQuery() throws IOException {
        saveDbInterface("people", search(BY_CITY));
        String paramData = q("[{'key':'city','value':'Rome'}]");
        JsonNode plain = doQuery("people", paramData);
        assertEquals(2, plain.get("rows").size());
        // The data_people path form, base64-encoded paramData and doQueryBase64 with queryData
        // must each answer exactly as the plain call does.
        assertEquals(plain, get(API + "data_people?paramData={paramData}", paramData));
        assertEquals(plain, doQuery("people", base64(paramData)));
        assertEquals(plain, get(API + "doQueryBase64?alias=people&queryData={queryData}",
                base64(q("[{'key':'city','type':'2','value':'Rome'}]"))));
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void unknownDataSourceFailsWithItsAlias() throws IOException {
        saveDbInterface("lost", search(BY_CITY).put("dsalias", "nowhere"));
        JsonNode answer = doQuery("lost", "");
        assertEquals(500, answer.get("status").asInt());
        assertTrue(answer.get("message").asText().contains("nowhere"));
    }
}
