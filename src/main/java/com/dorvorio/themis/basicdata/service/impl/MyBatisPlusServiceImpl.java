/*
 * Generic MyBatis-Plus service base that adds upsert by a chosen set of entity properties. Each
 * property's value is read by reflection and becomes an equality condition; rows matching all
 * conditions are updated and the rest are inserted. The single-entity path counts matches, then
 * updates or inserts in place. The batch path first looks up every entity and copies the matching
 * row's primary key onto it, then writes all updates with updateBatchById and all inserts with
 * insertBatch. Both paths run in a Spring transaction, and the batch path reports progress through
 * a DataProgress that is weighted between the lookup phase and the write phase.
 */
package com.dorvorio.themis.basicdata.service.impl;

import com.baomidou.mybatisplus.entity.TableInfo;
import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.mapper.SqlHelper;
import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.baomidou.mybatisplus.toolkit.TableInfoHelper;
import com.dorvorio.themis.basicdata.config.mybatisplus.ReflectionKit;
import com.dorvorio.themis.basicdata.dto.DataProgress;
import com.dorvorio.themis.basicdata.util.StringUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

public class MyBatisPlusServiceImpl<M extends BaseMapper<T>, T> extends ServiceImpl<M, T> {

    private static final Logger log = LoggerFactory.getLogger(MyBatisPlusServiceImpl.class);

    /**
     * Share of each entity's progress given to the lookup phase. The write phase gets 1 - 0.7 =
     * 0.3, so an entity that is looked up and then written adds 0.7 + 0.3 = 1 in total.
     */
    private static final double QUERY_PROPORTION = 0.7;

    /**
     * Resolved by the generic type M, so a subclass declared with CompanySyncInfoMapper receives
     * that mapper; every query and write in this class goes through it.
     */
    @Autowired
    private M customMapper;

    /**
     * Exposes the injected mapper so other services can call mapper methods that ServiceImpl
     * lacks, as OpenApiServiceImpl does for the legal entity lookup.
     */
    public M getCustomMapper() {
        return customMapper;
    }

    /**
     * 根据指定属性字段新建或更新数据
     * <p>
     * 根据指定属性查询数据，若存在则更新；不存在则新建
     * </p>
     *
     * @param entity 实体对象
     * @param properties 属性字段
     * @return boolean
     */
    @Transactional(rollbackFor = Exception.class)
    public boolean saveOrUpdateByProperties(T entity, List<String> properties) {
        // A null entity or an empty property list is rejected with false before any query runs.
        if (null == entity) {
            log.error("根据指定属性新建或者更新数据，entity不能为空");
            return false;
        }
        if (CollectionUtils.isEmpty(properties)) {
            log.error("根据指定属性新建或者更新数据，properties至少指定一个属性字段");
            return false;
        }
        boolean checkValueResult = true;
        EntityWrapper<T> wrapper = new EntityWrapper<>();
        for (String property : properties) {
            // 通过字段名取值
            Object value = ReflectionKit.getFieldValue(entity, property);
            // A null value in any listed property stops building the condition. The method then
            // returns true without reading or writing, so such an entity is skipped, not inserted.
            if (null == value) {
                checkValueResult = false;
                break;
            }
            // Each property adds an equality on the column name that StringUtil.toLine gives for
            // it. The conditions are combined with AND, so with properties code and type a row
            // must match both values.
            wrapper.eq(StringUtil.toLine(property), value);
        }
        if (checkValueResult) {
            // A null count is treated like zero and leads to an insert. The update reuses the same
            // wrapper, so every row matching all properties is updated, not only the first.
            Integer count = customMapper.selectCount(wrapper);
            if (null != count && count > 0) {
                return SqlHelper.retBool(customMapper.update(entity, wrapper));
            } else {
                return SqlHelper.retBool(customMapper.insert(entity));
            }
        } else {
            return true;
        }
    }

    /**
     * 根据指定属性批量新建或更新数据
     * <p>
     * 根据指定属性查询数据，若存在则更新；不存在则新建
     * </p>
     *
     * @param entityList entity列表
     * @param properties 唯一索引字段
     * @return boolean
     */
    @Transactional(rollbackFor = Exception.class)
    public boolean saveOrUpdateBatchByProperties(Collection<T> entityList, List<String> properties) {
        // Uses the whole collection size as the batch size, so each write phase goes out as one
        // batch. The call on this bypasses the Spring proxy, so this method's own transaction is
        // the one that covers the work.
        return saveOrUpdateBatchByProperties(entityList, properties, entityList.size());
    }

    /**
     * 根据指定属性批量新建或更新数据
     * <p>
     * 根据指定属性查询数据，若存在则更新；不存在则新建
     * </p>
     *
     * @param entityList entity列表
     * @param properties 唯一索引字段
     * @param batchSize 每批数量
     * @return boolean
     */
    @Transactional(rollbackFor = Exception.class)
    public boolean saveOrUpdateBatchByProperties(Collection<T> entityList, List<String> properties, int batchSize) {
        // A primary key property is required because matched entities get the existing row's key
        // copied onto them for updateBatchById. This check runs before the empty-list check, so a
        // type with no key returns false even when the list is empty.
        TableInfo tableInfo = TableInfoHelper.getTableInfo(currentModleClass());
        String keyProperty = tableInfo.getKeyProperty();
        if (StringUtils.isEmpty(keyProperty)) {
            log.error("对象未设置主键");
            return false;
        }
        if (CollectionUtils.isEmpty(entityList)) {
            log.info("根据指定属性新建或者更新数据，entityList为空无需处理");
            return true;
        }
        if (CollectionUtils.isEmpty(properties)) {
            log.error("根据指定属性新建或者更新数据，properties至少指定一个属性字段");
            return false;
        }
        // Progress counts one unit per input entity.
        DataProgress progress = new DataProgress("批量新增更新", entityList.size());
        List<T> existEntityList = new ArrayList<>();
        List<T> notExistEntityList = new ArrayList<>();
        // Runs one query per entity, in iteration order. An entity with a null property value goes
        // into neither list, so it is neither updated nor inserted, but it still counts toward the
        // lookup progress.
        entityList.stream().forEach(entity -> {
            boolean checkValueResult = true;
            EntityWrapper<T> wrapper = new EntityWrapper<>();
            for (String property : properties) {
                // 通过字段名取值
                Object value = ReflectionKit.getFieldValue(entity, property);
                if (null == value) {
                    checkValueResult = false;
                    break;
                }
                wrapper.eq(StringUtil.toLine(property), value);
            }
            if (checkValueResult) {
                // Any match counts as existing; when several rows match, the key of the first row
                // returned is used.
                List<T> checkEntityList = customMapper.selectList(wrapper);
                if (checkEntityList.size() > 0) {
                    try {
                        // 补充主键值
                        Map<String, Field> fieldMap = ReflectionKit.getFieldMap(currentModleClass());
                        Field keyField = fieldMap.get(keyProperty);
                        if (null != keyField) {
                            keyField.setAccessible(true);
                            Object keyValue = ReflectionKit.getFieldValue(checkEntityList.get(0), keyProperty);
                            keyField.set(entity, keyValue);
                        }
                    } catch (Exception e) {
                        log.error("补充对象主键值异常，异常信息：" + e.getMessage());
                    }
                    existEntityList.add(entity);
                } else {
                    notExistEntityList.add(entity);
                }
            }
            // Adds 0.7 of a unit for this entity's lookup.
            progress.plusProcessedDataSize(1, QUERY_PROPORTION);
        });
        if (existEntityList.size() > 0) {
            // A batchSize of zero or less falls back to 100; for example, 250 matched entities
            // with batchSize 0 are written in batches of 100, 100 and 50.
            boolean updateResult = updateBatchById(existEntityList, batchSize > 0 ? batchSize : 100);
            // Each written entity adds the remaining 0.3 of a unit.
            progress.plusProcessedDataSize(existEntityList.size(), 1 - QUERY_PROPORTION);
            // The batch methods report a failure as false, not as an exception, so the
            // transaction is marked for rollback here; no update stays when a later insert fails.
            if (!updateResult) {
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                return false;
            }
        }
        if (notExistEntityList.size() > 0) {
            // Inserts run only after all updates have succeeded and use the same batch size
            // fallback.
            boolean insertResult = insertBatch(notExistEntityList, batchSize > 0 ? batchSize : 100);
            progress.plusProcessedDataSize(notExistEntityList.size(), 1 - QUERY_PROPORTION);
            if (!insertResult) {
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                return false;
            }
        }
        // Reached only when both phases succeed; the early returns above leave the progress
        // unfinished.
        progress.complete();
        return true;
    }
}
