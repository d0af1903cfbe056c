/*
 * Tests the custom mapper queries behind the sync-info services against the database. Each test
 * seeds rows through a service's saveOrUpdateBatchByProperties, adjusts flags directly with jdbc
 * and then calls the mapper from getCustomMapper. Level propagation for department and cost center
 * item trees runs one parent level per call, so callers must go from level 0 upward. Other tests
 * pin down batch rollback, checksum and try_count based change detection, the synced and enabled
 * counts, value-list item lookups, and how pending records are ordered and deleted.
 */
package com.dorvorio.themis.basicdata;

import static org.assertj.core.api.Assertions.assertThat;

import com.dorvorio.themis.basicdata.constant.BasicDataConstant;
import com.dorvorio.themis.basicdata.domain.CostCenterItemSyncInfo;
import com.dorvorio.themis.basicdata.domain.CustomEnumItemSyncInfo;
import com.dorvorio.themis.basicdata.domain.DepartmentSyncInfo;
import com.dorvorio.themis.basicdata.domain.EmployeeSyncInfo;
import com.dorvorio.themis.basicdata.domain.PendingData;
import com.dorvorio.themis.basicdata.enun.DeptStatusEnum;
import com.dorvorio.themis.basicdata.enun.EmpStatusEnum;
import com.dorvorio.themis.basicdata.enun.PendingDataTypeEnum;
import com.dorvorio.themis.basicdata.mapper.CostCenterItemSyncInfoMapper;
import com.dorvorio.themis.basicdata.mapper.DepartmentSyncInfoMapper;
import com.dorvorio.themis.basicdata.mapper.EmployeeSyncInfoMapper;
import com.dorvorio.themis.basicdata.service.impl.CostCenterItemSyncInfoServiceImpl;
import com.dorvorio.themis.basicdata.service.impl.CustomEnumItemSyncInfoServiceImpl;
import com.dorvorio.themis.basicdata.service.impl.DeptSyncInfoServiceImpl;
import com.dorvorio.themis.basicdata.service.impl.EmpSyncInfoServiceImpl;
import com.dorvorio.themis.basicdata.service.impl.PendingDataServiceImpl;

import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class MapperTest extends IntegrationTestBase {

    @Autowired
    private DeptSyncInfoServiceImpl deptService;
    @Autowired
    private EmpSyncInfoServiceImpl empService;
    @Autowired
    private CostCenterItemSyncInfoServiceImpl itemService;
    @Autowired
    private CustomEnumItemSyncInfoServiceImpl enumItemService;
    @Autowired
    private PendingDataServiceImpl pendingService;

    /**
     * A department with no parent gets level 0; every other one gets a null level, which the
     * level-propagation update later fills in.
     */
    private static DepartmentSyncInfo dept(String number, String parent, DeptStatusEnum status, String md5) {
        DepartmentSyncInfo dept = new DepartmentSyncInfo();
        dept.setCustDeptNumber(number);
        dept.setParentCustDeptNumber(parent);
        dept.setLevel(null == parent ? 0 : null);
        dept.setStatus(status);
        dept.setNewMd5(md5);
        return dept;
    }

    /**
     * Same rule as dept, keyed on the direct manager; the status is always ENABLE, so tests that
     * need a leaver change it afterwards.
     */
    private static EmployeeSyncInfo emp(String id, String dept, String manager, String md5) {
        EmployeeSyncInfo emp = new EmployeeSyncInfo();
        emp.setEmployeeId(id);
        emp.setCustDeptNumber(dept);
        emp.setDirectManagerId(manager);
        emp.setLevel(null == manager ? 0 : null);
        emp.setStatus(EmpStatusEnum.ENABLE);
        emp.setNewMd5(md5);
        return emp;
    }

    /**
     * Table and column names are concatenated into the SQL, so only the fixed literals of this
     * class go in; unboxing to int would throw on a null level, which is why the ORPHAN check
     * queries directly.
     */
    private int levelOf(String table, String keyColumn, String key) {
        return jdbc.queryForObject("SELECT level FROM " + table + " WHERE " + keyColumn + " = ?", Integer.class, key);
    }

    @Test
    void levelsOfAThreeLevelTreeAreSetParentLevelByParentLevel() {
        // ORPHAN points at MISSING, which is never saved, so no parent level can ever reach it.
        deptService.saveOrUpdateBatchByProperties(Arrays.asList(dept("ROOT", null, DeptStatusEnum.ENABLE, "m"),
                dept("A", "ROOT", DeptStatusEnum.ENABLE, "m"), dept("B", "A", DeptStatusEnum.ENABLE, "m"),
                dept("ORPHAN", "MISSING", DeptStatusEnum.ENABLE, "m")), BasicDataConstant.DEPT_SAVE_UNIQUE_PROPERTY);
        DepartmentSyncInfoMapper mapper = deptService.getCustomMapper();
        // Before any propagation only ROOT has a level, so the maximum is 0.
        assertThat(mapper.getMaxDeptLevel()).isEqualTo(0);

        // Each call gives level n + 1 to the children of level-n rows, so the calls must go in
        // increasing order: level-1 rows exist only after the call for 0. Traced: call 0 sets A to
        // 1 (count 1), call 1 sets B to 2 (count 1), call 2 finds no children (count 0), which is
        // where a caller stops.
        mapper.updateChildsLevelByParentLevel(0);
        assertThat(mapper.getChildsCountByParentLevel(0)).isEqualTo(1);
        mapper.updateChildsLevelByParentLevel(1);
        assertThat(mapper.getChildsCountByParentLevel(1)).isEqualTo(1);
        mapper.updateChildsLevelByParentLevel(2);
        assertThat(mapper.getChildsCountByParentLevel(2)).isZero();

        assertThat(levelOf("bd_department_sync_info", "cust_dept_number", "A")).isEqualTo(1);
        assertThat(levelOf("bd_department_sync_info", "cust_dept_number", "B")).isEqualTo(2);
        // ORPHAN keeps a null level, and a null maximum is not involved because ROOT, A and B have
        // levels.
        assertThat(jdbc.queryForObject("SELECT level FROM bd_department_sync_info WHERE cust_dept_number = 'ORPHAN'",
                Integer.class)).isNull();
        // B at level 2 is now the deepest row.
        assertThat(mapper.getMaxDeptLevel()).isEqualTo(2);
    }

    @Test
    void aBatchWhoseInsertsFailKeepsNoneOfItsUpdates() {
        // Seeds D1 with checksum m1 so the next batch holds one update and one insert.
        deptService.saveOrUpdateBatchByProperties(Arrays.asList(dept("D1", null, DeptStatusEnum.ENABLE, "m1")),
                BasicDataConstant.DEPT_SAVE_UNIQUE_PROPERTY);

        // The update of D1 to m2 shares a batch with an insert whose department number is 101
        // characters long; the call reports false.
        boolean saved = deptService.saveOrUpdateBatchByProperties(Arrays.asList(dept("D1", null, DeptStatusEnum.ENABLE, "m2"),
                dept("D".repeat(101), null, DeptStatusEnum.ENABLE, "m")), BasicDataConstant.DEPT_SAVE_UNIQUE_PROPERTY);

        assertThat(saved).isFalse();
        // Only m1 remains: the update to D1 was undone with the failed insert, and the long row is
        // absent.
        assertThat(jdbc.queryForList("SELECT new_md5 FROM bd_department_sync_info", String.class)).containsExactly("m1");
    }

    @Test
    void costCenterItemParentMustBeInTheSameSetOfBooks() {
        // Root item P under cost center CC1 in set of books SOB1, already at level 0.
        CostCenterItemSyncInfo root = new CostCenterItemSyncInfo();
        root.setSetOfBooksCode("SOB1");
        root.setCostCenterCode("CC1");
        root.setCostCenterItemCode("P");
        root.setLevel(0);
        CostCenterItemSyncInfo child = new CostCenterItemSyncInfo();
        child.setSetOfBooksCode("SOB1");
        child.setCostCenterCode("CC2");
        child.setCostCenterItemCode("C");
        child.setParentCostCenterCode("CC1");
        child.setParentCostCenterItemCode("P");
        child.setLevel(-1);
        // Same codes and parent as child but in SOB2, where no P item exists.
        CostCenterItemSyncInfo otherBooks = new CostCenterItemSyncInfo();
        otherBooks.setSetOfBooksCode("SOB2");
        otherBooks.setCostCenterCode("CC2");
        otherBooks.setCostCenterItemCode("C");
        otherBooks.setParentCostCenterCode("CC1");
        otherBooks.setParentCostCenterItemCode("P");
        otherBooks.setLevel(-1);
        itemService.saveOrUpdateBatchByProperties(Arrays.asList(root, child, otherBooks), BasicDataConstant.CCI_SAVE_UNIQUE_PROPERTY);
        CostCenterItemSyncInfoMapper mapper = itemService.getCustomMapper();

        // One update from level 0 reaches only the SOB1 child: the count is 1 and the only level-1
        // row belongs to SOB1, so the parent must match within the same set of books.
        mapper.updateChildsLevelByParentLevel(0);

        assertThat(mapper.getChildsCountByParentLevel(0)).isEqualTo(1);
        assertThat(jdbc.queryForList("SELECT set_of_books_code FROM bd_cost_center_item_sync_info WHERE level = 1",
                String.class)).containsExactly("SOB1");
    }

    @Test
    void changedRowsAreThoseWhoseChecksumMovedOrWasNeverPushedBelowTheTryCount() {
        // Three new employees, all at level 0 because none has a manager.
        List<EmployeeSyncInfo> emps = Arrays.asList(emp("E1", "D1", null, "m1"), emp("E2", "D1", null, "m2"),
                emp("E3", "D1", null, "m3"));
        empService.saveOrUpdateBatchByProperties(emps, BasicDataConstant.EMP_SAVE_UNIQUE_PROPERTY);
        EmployeeSyncInfoMapper mapper = empService.getCustomMapper();
        // Rows never pushed count as changed, so all three come back before any checksum is
        // copied.
        assertThat(mapper.getChangedDatas(0, 1)).hasSize(3);
        // Copying new_md5 into old_md5 marks every row as pushed, so none counts as changed until
        // its checksum moves.
        jdbc.update("UPDATE bd_employee_sync_info SET old_md5 = new_md5");
        // E3 has already been tried once.
        jdbc.update("UPDATE bd_employee_sync_info SET try_count = 1 WHERE employee_id = 'E3'");

        // E1 is resent unchanged; E2 gets a new department and checksum; E3 gets a new checksum.
        empService.saveOrUpdateBatchByProperties(Arrays.asList(emp("E1", "D1", null, "m1"), emp("E2", "D2", null, "m2-edited"),
                emp("E3", "D1", null, "m3-edited")), BasicDataConstant.EMP_SAVE_UNIQUE_PROPERTY);
        // try_count is set again so E3 has 1 whatever the save did to it.
        jdbc.update("UPDATE bd_employee_sync_info SET try_count = 1 WHERE employee_id = 'E3'");

        // E1's checksum did not move, and E3's try_count of 1 is not below the bound 1, so only E2
        // is returned.
        assertThat(mapper.getChangedDatas(0, 1)).extracting(EmployeeSyncInfo::getEmployeeId).containsExactly("E2");
        // Raising the bound to 2 lets E3, with try_count 1, in as well.
        assertThat(mapper.getChangedDatas(0, 2)).extracting(EmployeeSyncInfo::getEmployeeId).containsExactly("E2", "E3");
        // A first argument of 1 returns neither changed row, though both have level 0.
        assertThat(mapper.getChangedDatas(1, 2)).isEmpty();
    }

    @Test
    void departmentChecksCountOnlySyncedAndEnabledRows() {
        // D1 is the root; D2 is an enabled child and D3 a disabled child.
        deptService.saveOrUpdateBatchByProperties(Arrays.asList(dept("D1", null, DeptStatusEnum.ENABLE, "m"),
                dept("D2", "D1", DeptStatusEnum.ENABLE, "m"), dept("D3", "D1", DeptStatusEnum.DISABLE, "m")),
                BasicDataConstant.DEPT_SAVE_UNIQUE_PROPERTY);
        // D1 and D3 are marked created in Helios and D3 also disabled there; D2 stays unsynced.
        jdbc.update("UPDATE bd_department_sync_info SET helios_created = 1 WHERE cust_dept_number IN ('D1', 'D3')");
        jdbc.update("UPDATE bd_department_sync_info SET helios_disabled = 1 WHERE cust_dept_number = 'D3'");
        EmployeeSyncInfo left = emp("E2", "D1", null, "m");
        left.setStatus(EmpStatusEnum.DISABLE);
        empService.saveOrUpdateBatchByProperties(Arrays.asList(emp("E1", "D1", null, "m"), left, emp("E3", "D2", null, "m")),
                BasicDataConstant.EMP_SAVE_UNIQUE_PROPERTY);
        jdbc.update("UPDATE bd_employee_sync_info SET helios_created = 1 WHERE employee_id IN ('E1', 'E2')");

        DepartmentSyncInfoMapper depts = deptService.getCustomMapper();
        // D1 is created and not disabled, so it counts; D2 was never created and D3 is disabled in
        // Helios, so both give 0.
        assertThat(depts.getSyncedDataCountByCustDeptNumber("D1")).isEqualTo(1);
        assertThat(depts.getSyncedDataCountByCustDeptNumber("D2")).isZero();
        assertThat(depts.getSyncedDataCountByCustDeptNumber("D3")).isZero();
        // This count ignores the sync flags, so unsynced D2 still counts 1.
        assertThat(depts.getDataCountByCustDeptNumber("D2")).isEqualTo(1);
        // D1 has D2 and D3 as children, but D3, the disabled one, is left out, giving 1.
        assertThat(depts.getChildsCountByCustDeptNumber("D1")).isEqualTo(1);

        EmployeeSyncInfoMapper emps = empService.getCustomMapper();
        // D1 holds E1 (enabled) and E2 (disabled), so only one enabled employee counts.
        assertThat(emps.getEnableDataCountByCustDeptNumber("D1")).isEqualTo(1);
        assertThat(emps.getSyncedDataCountByEmployeeId("E3")).isZero();
        // Returns IDs: E2 is disabled, E3 was never created and E4 does not exist, so only E1 is
        // left.
        assertThat(emps.getEnableDatasByEmployeeIds(Arrays.asList("E1", "E2", "E3", "E4"))).containsExactly("E1");
    }

    @Test
    void valueListItemOidRoundTripsAndAValueIsTakenOnlyBySyncedOtherItems() {
        CustomEnumItemSyncInfo item = new CustomEnumItemSyncInfo();
        UUID oid = UUID.randomUUID();
        // A random UUID shows the OID is read back as the same UUID value.
        item.setCustomEnumOid(oid);
        item.setItemCode("I1");
        item.setItemValue("红");
        enumItemService.saveOrUpdateBatchByProperties(Arrays.asList(item), BasicDataConstant.ENUM_ITEM_SAVE_UNIQUE_PROPERTY);

        // The new, never-pushed item is returned by the one-argument change query with its OID
        // intact.
        assertThat(enumItemService.getCustomMapper().getChangedDatas(1)).extracting(CustomEnumItemSyncInfo::getCustomEnumOid)
                .containsExactly(oid);
        // While I1 is not yet created in Helios, its value does not count as taken.
        assertThat(enumItemService.getCustomMapper().getSucceedDataByItemValue("I2", "红")).isEmpty();
        jdbc.update("UPDATE bd_custom_enum_item_sync_info SET helios_created = 1");
        // Once I1 is created, another item code, I2, finds the value taken.
        assertThat(enumItemService.getCustomMapper().getSucceedDataByItemValue("I2", "红")).hasSize(1);
        // The item's own code is left out, so I1 does not collide with its own value.
        assertThat(enumItemService.getCustomMapper().getSucceedDataByItemValue("I1", "红")).isEmpty();
    }

    @Test
    void dueRecordsComeOldestFirstAndDeletionMatchesTypeAndKey() {
        // Two records share key D1 under different types, and one record is due only 20 minutes
        // from now.
        ZonedDateTime now = ZonedDateTime.now();
        for (Object[] row : new Object[][]{{PendingDataTypeEnum.DEPT_MANAGER, "D1", now.minusMinutes(5)},
                {PendingDataTypeEnum.DEPT_DELETE, "D1", now.minusMinutes(30)},
                {PendingDataTypeEnum.EMP_DIRECT_MANAGER, "E1", now.plusMinutes(20)}}) {
            PendingData pending = new PendingData();
            pending.setDataType((PendingDataTypeEnum) row[0]);
            pending.setDataKey((String) row[1]);
            pending.setNextTime((ZonedDateTime) row[2]);
            pendingService.saveOrUpdateByProperties(pending, BasicDataConstant.PENDING_DATA_UNIQUE_PROPERTY);
        }

        // Only due records come back, earliest next_time first: DEPT_DELETE (30 minutes ago), then
        // DEPT_MANAGER (5 minutes ago); the E1 record is not yet due.
        assertThat(pendingService.getCustomMapper().getOldestData()).extracting(PendingData::getDataType)
                .containsExactly(PendingDataTypeEnum.DEPT_DELETE, PendingDataTypeEnum.DEPT_MANAGER);

        // Only the row matching both key and type goes; DEPT_DELETE keeps its D1 key.
        pendingService.getCustomMapper().deleteByDataKeyAndDataType("D1", PendingDataTypeEnum.DEPT_MANAGER);
        // data_type is stored as an integer code; the list is sorted because the query has no
        // ORDER BY.
        assertThat(jdbc.queryForList("SELECT data_type FROM bd_pending_data", Integer.class).stream()
                .sorted().collect(Collectors.toList())).containsExactly(1002, 1003);
    }
}
