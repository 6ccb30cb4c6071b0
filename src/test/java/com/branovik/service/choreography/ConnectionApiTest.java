/*
 * Exercises the connection endpoints for both REST and data-source connections. The tests cover
 * saving with alias checks, reading back, status changes, removal together with dependent rows,
 * and initConnection defaults. Export and import are also covered, including the importData step
 * that settles an alias that is already taken. importZip posts an exported zip as a multipart file
 * together with a typeId.
 */
package com.branovik.service.choreography;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import org.junit.jupiter.api.Test;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

class ConnectionApiTest extends ApiTestBase {
    private static final String API = "/portal/portalConnectionManager/v1/";
    /**
     * The nested dataSource has its own alias, ds1, apart from the connection alias db, and the
     * tests check both.
     */
    private static final String DATA_SOURCE_CONNECTION = q("{'name':'db','alias':'db','connectionType':'dataSource',"
            + "'dataSource':{'name':'db','alias':'ds1','url':'jdbc:mariadb://localhost:3306/test','userName':'root'}}");

    private JsonNode detail(String id) throws IOException {
        return get(API + "getDetail?id={id}", id).get("value");
    }

    private void remove(String ids) throws IOException {
        call(HttpMethod.DELETE, API + "remove?ids={ids}", null, new HttpHeaders(), ids);
    }

    private JsonNode importZip(byte[] zip) throws IOException {
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        // A multipart part needs a filename to be sent as a file, and a plain ByteArrayResource
        // has none.
        form.add("file", new ByteArrayResource(zip) {
            @Override
            public String getFilename() {
                return "connection.zip";
            }
        });
        // The import applies typeId t1 to the connections it creates, as
        // exportedConnectionsImportBackUnderNewIds checks.
        form.add("typeId", "t1");
        return MAPPER.readTree(rest.postForObject(API + "import", form, String.class));
    }

    @Test
    void connectionsAreSavedReadBackAndRemovedWithTheirInterfaces() throws IOException {
        String crm = saveRestConnection("crm");
        assertEquals("添加成功", post(API + "save", DATA_SOURCE_CONNECTION).get("message").asText());
        String db = idOf("portal_connection_manager", "db");
        assertEquals(REST_SERVER, detail(crm).at("/restfulManage/baseUrl").asText());
        assertEquals("ds1", detail(db).at("/dataSource/alias").asText());

        // Reusing alias crm under another name is refused, with state false and the alias-taken
        // message.
        JsonNode taken = post(API + "save", q("{'name':'again','alias':'crm','connectionType':'restful'}"));
        assertFalse(taken.get("state").asBoolean());
        assertEquals("别名已存在", taken.get("message").asText());

        get(API + "changeStatus?id={id}&status=1", crm);
        assertEquals("1", detail(crm).get("status").asText());
        assertEquals(2, get(API + "getList").size());

        saveRestInterface("crmUsers", crm, 0, q("{'url':'/users','requestType':'GET'}"));
        // Removing the connections also removes the interface saved on crm and the base-address
        // and data-source rows, so all those counts end at zero.
        remove(crm + "," + db);
        assertEquals(0, get(API + "getList").size());
        assertNull(get("/portal/portalInterfaceManager/v1/getDetailByAlias?alias=crmUsers"));
        assertEquals(0, count("portal_restful_interface") + count("portal_restful_manage") + count("sys_data_source"));
    }

    @Test
    void restBaseAddressIsSavedAndReadBack() throws IOException {
        // This controller sits outside the /portal prefix that the other endpoints use.
        JsonNode saved = post("/portalRestfulManage/v1/save", q("{'baseUrl':'" + REST_SERVER + "','status':'1'}"));
        assertEquals("添加restful管理成功", saved.get("message").asText());
        // The table holds only this row, because clearTables emptied it first.
        String id = jdbcTemplate.queryForObject("select id_ from portal_restful_manage", String.class);
        assertEquals(REST_SERVER, get("/portalRestfulManage/v1/getDetail?id={id}", id).at("/value/baseUrl").asText());
    }

    @Test
    void initConnectionAddsEachDefaultOnce() throws IOException {
        post(API + "initConnection", q("{'restfulVoList':[{'name':'Crm','alias':'crm','baseUrl':'" + REST_SERVER + "'}]}"));
        assertEquals(1, get(API + "getList").size());

        // The second call adds the default data source, dataSourceDefault, and erp. crm is not
        // added again, so three connections exist afterwards.
        post(API + "initConnection", q("{'initDatabase':true,'restfulVoList':[{'name':'Erp','alias':'erp','baseUrl':'"
                + REST_SERVER + "','desc':'d'}]}"));
        JsonNode local = detail(idOf("portal_connection_manager", "dataSourceDefault"));
        assertEquals("dataSource", local.get("connectionType").asText());
        assertEquals("jdbc:mariadb://localhost:3306/test", local.at("/dataSource/url").asText());
        assertEquals("root", local.at("/dataSource/userName").asText());
        JsonNode erp = detail(idOf("portal_connection_manager", "erp"));
        assertEquals(REST_SERVER, erp.at("/restfulManage/baseUrl").asText());
        assertEquals("1", erp.at("/restfulManage/status").asText());
        assertEquals("d", erp.get("desc").asText());
        for (JsonNode connection : new JsonNode[] { local, erp }) {
            assertEquals(1, connection.get("initFlag").asInt());
            assertEquals("1", connection.get("status").asText());
        }

        // Asking for the default data source again answers status 500 with a message naming it and
        // adds nothing.
        JsonNode refused = post(API + "initConnection", q("{'initDatabase':true}"));
        assertEquals(500, refused.get("status").asInt());
        assertTrue(refused.get("message").asText().contains("dataSourceDefault"));
        assertEquals(3, get(API + "getList").size());
    }

    @Test
    void exportedConnectionsImportBackUnderNewIds() throws IOException {
        String crm = saveRestConnection("crm");
        post(API + "save", DATA_SOURCE_CONNECTION);
        String db = idOf("portal_connection_manager", "db");
        ResponseEntity<byte[]> export = rest.getForEntity(API + "export?ids={ids}", byte[].class, crm + "," + db);
        assertTrue(export.getHeaders().getFirst("Content-Disposition").matches("attachment;filename=connection_[0-9_]+\\.zip"));
        // Removing first frees both aliases, so the import takes the plain path.
        remove(crm + "," + db);

        assertTrue(importZip(export.getBody()).get("state").asBoolean());
        String importedCrm = idOf("portal_connection_manager", "crm");
        // The import gives new ids rather than the exported ones.
        assertNotEquals(crm, importedCrm);
        assertEquals("t1", detail(importedCrm).get("typeId").asText());
        assertEquals(REST_SERVER, detail(importedCrm).at("/restfulManage/baseUrl").asText());
        assertEquals("ds1", detail(idOf("portal_connection_manager", "db")).at("/dataSource/alias").asText());
    }

    @Test
    void importOfATakenAliasWaitsForImportData() throws IOException {
        String crm = saveRestConnection("crm");
        byte[] zip = rest.getForObject(API + "export?ids={ids}", byte[].class, crm);
        // Renames crm and changes its base address so that each import outcome can be told apart.
        // The refId from the detail directs the update to the existing base-address row.
        post(API + "save", q("{'id':'" + crm + "','name':'changed','alias':'crm','connectionType':'restful',"
                + "'restfulManage':{'id':'" + detail(crm).get("refId").asText() + "','baseUrl':'http://changed'}}"));

        JsonNode refused = importZip(zip);
        assertFalse(refused.get("state").asBoolean());
        assertTrue(refused.get("message").asText().contains("crm"));
        // A refused import answers the unzipped folder in value, and importData takes that folder
        // as unZipFilePath.
        String folder = refused.get("value").asText();

        // With status=0 the existing connection stays as the earlier save left it.
        post(API + "importData?unZipFilePath={path}&status=0&typeId=t1", "{}", folder);
        assertEquals("changed", detail(crm).get("name").asText());
        // With status=1 the exported name and base address overwrite the connection, and the
        // counts below show one row per table rather than a copy.
        post(API + "importData?unZipFilePath={path}&status=1&typeId=t1", "{}", folder);
        assertEquals("crm", detail(crm).get("name").asText());
        assertEquals(REST_SERVER, detail(crm).at("/restfulManage/baseUrl").asText());
        assertEquals(1, count("portal_connection_manager"));
        assertEquals(1, count("portal_restful_manage"));
    }
}
