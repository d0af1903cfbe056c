/*
 * Runs once at startup to migrate this module's schema and then register its MyBatis pieces in the
 * shared SqlSessionFactory. Liquibase first applies db/bd-master.xml on a pooled connection,
 * recording progress in its own bd_-prefixed changelog and lock tables. Next the configuration
 * gains the mapper interfaces, package type handlers, one IEnumTypeHandler per IEnum
 * implementation, domain aliases and underscore-to-camel-case mapping. The XML mapper files are
 * parsed last, after the aliases and type handlers they may refer to have been registered.
 */
package com.dorvorio.themis.basicdata.config;

import com.baomidou.mybatisplus.MybatisXMLMapperBuilder;
import com.dorvorio.themis.basicdata.config.mybatisplus.IEnum;
import com.dorvorio.themis.basicdata.config.mybatisplus.IEnumTypeHandler;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javax.sql.DataSource;

import liquibase.Contexts;
import liquibase.LabelExpression;
import liquibase.Liquibase;
import liquibase.database.Database;
import liquibase.database.DatabaseFactory;
import liquibase.database.jvm.JdbcConnection;
import liquibase.resource.ClassLoaderResourceAccessor;

import org.apache.ibatis.executor.ErrorContext;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.SqlSessionFactory;
import org.reflections.Reflections;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.core.NestedIOException;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.stereotype.Component;
import org.springframework.util.ObjectUtils;

@Component
public class BasicDataStartInit implements ApplicationRunner {

    private static final Logger log = LoggerFactory.getLogger(BasicDataStartInit.class);
    private final DataSource dataSource;
    private final SqlSessionFactory sqlSessionFactory;

    public BasicDataStartInit(DataSource dataSource, SqlSessionFactory sqlSessionFactory) {
        this.dataSource = dataSource;
        this.sqlSessionFactory = sqlSessionFactory;
    }

    @Override
    public void run(ApplicationArguments args) throws Exception {
        Connection connection = dataSource.getConnection();
        JdbcConnection jdbcConnection = new JdbcConnection(connection);

        Database database = DatabaseFactory.getInstance().findCorrectDatabaseImplementation(jdbcConnection);
        // The table names must be set before the Liquibase object uses the database, so that it
        // reads and writes these tables.
        database.setDatabaseChangeLogLockTableName("bd_database_changelog_lock");
        database.setDatabaseChangeLogTableName("bd_database_changelog");
        Liquibase liquibase = new Liquibase("db/bd-master.xml",
                new ClassLoaderResourceAccessor(), database);
        // Empty contexts and labels apply no filter, so every changeset in db/bd-master.xml is
        // eligible. A failure here throws and skips all MyBatis registration below. Either way the
        // connection goes back to the pool.
        try {
            liquibase.update(new Contexts(), new LabelExpression());
        } finally {
            connection.close();
        }

        log.info("基础数据集成工具表结构更新完成");
        /*mybatis-plus配置*/
        Configuration configuration = sqlSessionFactory.getConfiguration();
        configuration.getMapperRegistry().addMappers("com.dorvorio.themis.basicdata.mapper");
        // Registers the type handler classes found in the handlers package.
        configuration.getTypeHandlerRegistry().register("com.dorvorio.themis.basicdata.config.mybatisplus.handlers");
        // Scans the whole module package. Each IEnum subtype gets its own handler bound to its
        // class, because the handler looks up constants through that class.
        Reflections reflections = new Reflections("com.dorvorio.themis.basicdata");
        Set<Class<? extends IEnum>> clazzs = reflections.getSubTypesOf(IEnum.class);
        clazzs.forEach(clazz -> {
            IEnumTypeHandler handler = new IEnumTypeHandler<>(clazz);
            configuration.getTypeHandlerRegistry().register(clazz, handler);
        });
        configuration.getTypeAliasRegistry().registerAliases("com.dorvorio.themis.basicdata.domain");
        // For example, a column user_name fills a property named userName.
        configuration.setMapUnderscoreToCamelCase(true);
        List<Resource> resources = new ArrayList<>();
        PathMatchingResourcePatternResolver pathMatchingResourcePatternResolver = new PathMatchingResourcePatternResolver();
        // classpath*: searches every classpath root, jars included. The pattern matches only files
        // ending in Mapper.xml directly inside basicdata-mapper.
        resources.addAll(Arrays.asList(pathMatchingResourcePatternResolver.getResources("classpath*:basicdata-mapper/*Mapper.xml")));
        // With no matches the list is empty and parsing is skipped without error.
        if (!ObjectUtils.isEmpty(resources)) {
            for (Resource mapperLocation : resources) {
                if (mapperLocation == null) {
                    continue;
                }
                try {
                    // Passing the configuration's shared SQL fragments lets an include refer to
                    // fragments defined in mapper files parsed earlier.
                    MybatisXMLMapperBuilder xmlMapperBuilder = new MybatisXMLMapperBuilder(mapperLocation.getInputStream(), configuration, mapperLocation.toString(), configuration.getSqlFragments());
                    xmlMapperBuilder.parse();
                } catch (Exception ex) {
                    // Any parse failure stops startup and names the failing resource.
                    throw new NestedIOException("Failed to parse mapping resource: '" + mapperLocation + "'", ex);
                } finally {
                    // ErrorContext is thread-local, so it is reset to keep this file's context out
                    // of errors from the next file.
                    ErrorContext.instance().reset();
                }

            }
        }

        log.info("基础数据集成工具MyBatis配置添加完成");
    }
}
