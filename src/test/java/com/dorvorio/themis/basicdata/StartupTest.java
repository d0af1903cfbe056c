/*
 * Checks the state left by startup: the current schema holds every table named in TABLES, MyBatis
 * knows the PendingDataMapper getOldestData statement from the mapper XML, and the Hikari pool
 * holds no active connection once startup is done.
 */
package com.dorvorio.themis.basicdata;

import static org.assertj.core.api.Assertions.assertThat;

import com.zaxxer.hikari.HikariDataSource;

import org.apache.ibatis.session.SqlSessionFactory;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class StartupTest extends IntegrationTestBase {

    @Autowired
    private SqlSessionFactory sqlSessionFactory;
    @Autowired
    private HikariDataSource dataSource;

    @Test
    void startInitMigratesTheSchemaAndRegistersTheMapperXml() {
        assertThat(jdbc.queryForList("SELECT table_name FROM information_schema.tables WHERE table_schema = DATABASE()",
                String.class)).containsAll(TABLES);
        assertThat(sqlSessionFactory.getConfiguration()
                .hasStatement("com.dorvorio.themis.basicdata.mapper.PendingDataMapper.getOldestData")).isTrue();
        assertThat(dataSource.getHikariPoolMXBean().getActiveConnections()).isZero();
    }
}
