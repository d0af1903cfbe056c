package com.dorvorio.themis.basicdata.config.mybatisplus.handlers;

import com.baomidou.mybatisplus.mapper.MetaObjectHandler;

import java.time.ZonedDateTime;

import org.apache.ibatis.reflection.MetaObject;
import org.springframework.stereotype.Component;

/**
 * Auto fill common columns for domain object
 *
 */
@Component
public class DomainObjectMetaObjectHandler extends MetaObjectHandler {
    @Override
    public void insertFill(MetaObject metaObject) {
        // heliosCreated is filled with false only when the caller left it null; only updateFill
        // runs on later writes, and it never touches this flag.
        if (metaObject.getValue("heliosCreated") == null) {
            metaObject.setValue("heliosCreated", false);
        }
        // Each now() is a separate call, so on insert createdDate and lastUpdatedDate can differ
        // slightly rather than being equal.
        metaObject.setValue("createdDate", ZonedDateTime.now());
        metaObject.setValue("lastUpdatedDate", ZonedDateTime.now());
    }

    @Override
    public void updateFill(MetaObject metaObject) {
        // Only lastUpdatedDate is refreshed on update, so createdDate keeps its insert value.
        metaObject.setValue("lastUpdatedDate", ZonedDateTime.now());
    }
}
