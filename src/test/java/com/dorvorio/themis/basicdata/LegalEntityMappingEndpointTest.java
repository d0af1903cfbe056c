/*
 * Posts JSON arrays of legal entity code and OID pairs to the public legal-entity endpoint, then
 * checks bd_legal_entity_sync_info through jdbc. The first test shows three things: posting a code
 * again overwrites its OID instead of adding a row, both posted rows get helios_created = 1, and a
 * later legal entity sync turns a parent code into the OID the endpoint stored. The second test
 * covers the empty-array shortcut. It also shows that an array with one incomplete entry is
 * refused as a whole.
 */
package com.dorvorio.themis.basicdata;

import static org.assertj.core.api.Assertions.assertThat;

import com.dorvorio.themis.basicdata.dto.BaseResult;
import com.dorvorio.themis.basicdata.dto.LegalEntityDTO;
import com.dorvorio.themis.basicdata.service.BasicDataService;

import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

class LegalEntityMappingEndpointTest extends IntegrationTestBase {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private BasicDataService basicDataService;

    /**
     * Sends the raw string with an explicit JSON content type so the endpoint parses it as a JSON
     * body; the reply is read into BaseResult.
     */
    private BaseResult post(String json) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return rest.postForObject("/public/basicdata/legal", new HttpEntity<>(json, headers), BaseResult.class);
    }

    /**
     * queryForObject fails on zero or several rows, so a passing call also shows the code is
     * stored exactly once.
     */
    private String storedOid(String code) {
        return jdbc.queryForObject("SELECT legal_entity_oid FROM bd_legal_entity_sync_info WHERE legal_entity_code = ?",
                String.class, code);
    }

    @Test
    void mappingsAreStoredThenUpdated() {
        BaseResult result = post("[{\"legalEntityCode\":\"LE01\",\"legalEntityOID\":\"oid-1\"},"
                + "{\"legalEntityCode\":\"LE02\",\"legalEntityOID\":\"oid-2\"}]");
        assertThat(result.getErrorCode()).isEqualTo("SUCCESS");
        assertThat(storedOid("LE02")).isEqualTo("oid-2");
        // Both mapped rows carry helios_created = 1, the flag MapperTest's synced counts test for.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM bd_legal_entity_sync_info WHERE helios_created = 1",
                Integer.class)).isEqualTo(2);

        post("[{\"legalEntityCode\":\"LE01\",\"legalEntityOID\":\"oid-1b\"}]");
        assertThat(storedOid("LE01")).isEqualTo("oid-1b");
        // The count stays at 2 because the repost of LE01 updated its row rather than inserting a
        // second one.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM bd_legal_entity_sync_info", Integer.class)).isEqualTo(2);

        LegalEntityDTO child = BasicDataServiceTest.legalEntity("LE03");
        child.setParentLegalEntityCode("LE02");
        assertThat(basicDataService.syncLegalEntity(Collections.singletonList(child)).getErrorCode()).isEqualTo("SUCCESS");
        // LE03 names LE02 as parent, and the record HELIOS holds for LE03 carries oid-2, the OID
        // the endpoint stored for LE02.
        assertThat(HELIOS.records("legalEntity").get("LE03").getString("parentLegalEntityOID")).isEqualTo("oid-2");
    }

    @Test
    void anEmptyArrayNeedsNothingAndAnIncompleteEntryStoresNothing() {
        BaseResult result = post("[]");
        assertThat(result.getErrorCode()).isEqualTo("SUCCESS");
        assertThat(result.getMessage()).isEqualTo("数据为空无需处理");

        // The second entry has no legalEntityOID, so the whole request is answered with ERROR.
        result = post("[{\"legalEntityCode\":\"LE01\",\"legalEntityOID\":\"oid-1\"},{\"legalEntityCode\":\"LE02\"}]");
        assertThat(result.getErrorCode()).isEqualTo("ERROR");
        assertThat(result.getMessage()).isEqualTo("法人编码和法人OID字段legalEntityCode、legalEntityOID必须传值");
        // Zero rows means the valid LE01 entry in the same request was not stored either.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM bd_legal_entity_sync_info", Integer.class)).isZero();
    }
}
