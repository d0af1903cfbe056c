/*
 * HELIOS is created and started once per JVM in the static initialiser, and HOST_URL is built from
 * the port that start returns. @DynamicPropertySource passes that URL and the client credentials
 * into the Spring context before it starts. Before each test, resetData deletes every row in
 * TABLES, clears the six record kinds HELIOS holds, and re-initialises the BasicDataConfig
 * singleton, since a test may blank its settings.
 */
package com.dorvorio.themis.basicdata;

import com.dorvorio.themis.basicdata.config.BasicDataConfig;

import helios.HeliosStub;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * Runs the program's own context on the basicdata_test database, against the Helios stand-in
 * started in this JVM. Every test starts with empty tables and an empty stand-in.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = "DB_NAME=basicdata_test")
public abstract class IntegrationTestBase {

    protected static final String CLIENT_ID = "test-client";
    protected static final String CLIENT_SECRET = "test-secret";
    /**
     * Each listed table is emptied before every test; a new sync table has to be added here or
     * rows will carry over between tests.
     */
    protected static final List<String> TABLES = Arrays.asList("bd_department_sync_info", "bd_employee_sync_info",
            "bd_cost_center_item_sync_info", "bd_custom_enum_item_sync_info", "bd_legal_entity_sync_info",
            "bd_company_sync_info", "bd_pending_data");
    /**
     * Shares CLIENT_ID and CLIENT_SECRET with the properties registered below, so the program and
     * HELIOS use the same credentials.
     */
    protected static final HeliosStub HELIOS = new HeliosStub(CLIENT_ID, CLIENT_SECRET);
    protected static final String HOST_URL;

    static {
        try {
            HOST_URL = "http://127.0.0.1:" + HELIOS.start(0);
        } catch (IOException e) {
            // A static initialiser cannot throw a checked exception, so the IOException is
            // wrapped; class loading then fails and every test in the class errors.
            throw new UncheckedIOException(e);
        }
    }

    @Autowired
    protected JdbcTemplate jdbc;

    @DynamicPropertySource
    static void heliosSettings(DynamicPropertyRegistry registry) {
        registry.add("basicData.helios.hostUrl", () -> HOST_URL);
        registry.add("basicData.helios.clientId", () -> CLIENT_ID);
        registry.add("basicData.helios.clientSecret", () -> CLIENT_SECRET);
    }

    @BeforeEach
    void resetData() {
        TABLES.forEach(table -> jdbc.update("DELETE FROM " + table));
        Arrays.asList("department", "user", "costCenterItem", "enumItem", "legalEntity", "company")
                .forEach(kind -> HELIOS.records(kind).clear());
        // Restores settings that a test such as the blank-settings one overwrote, so each test
        // starts from the HELIOS URL and credentials.
        BasicDataConfig.getInstance().initBasicData(HOST_URL, CLIENT_ID, CLIENT_SECRET, 0);
    }

    protected String helios(String kind, String key, String field) {
        // A missing record makes get return null and the call throw NullPointerException, so an
        // absent key fails the test rather than yielding null.
        return HELIOS.records(kind).get(key).getString(field);
    }
}
