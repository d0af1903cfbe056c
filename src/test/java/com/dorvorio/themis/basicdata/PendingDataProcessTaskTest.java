/*
 * Runs PendingDataProcessTask.processPendingData after syncs through BasicDataService have parked
 * work in bd_pending_data, then checks what HELIOS holds and what stays queued. Each step first
 * calls runDue, which makes every parked row due, so a single task run handles all of them. The
 * tests cover a department manager, disabling a department whose last employee has left, an
 * employee's direct manager and a cost center item manager. Each waits until the person it needs
 * is in Helios.
 */
package com.dorvorio.themis.basicdata;

import static com.dorvorio.themis.basicdata.BasicDataServiceTest.dept;
import static com.dorvorio.themis.basicdata.BasicDataServiceTest.emp;
import static org.assertj.core.api.Assertions.assertThat;

import com.dorvorio.themis.basicdata.dto.CostCenterItemDTO;
import com.dorvorio.themis.basicdata.dto.DepartmentDTO;
import com.dorvorio.themis.basicdata.dto.EmployeeDTO;
import com.dorvorio.themis.basicdata.enun.DeptStatusEnum;
import com.dorvorio.themis.basicdata.enun.EmpStatusEnum;
import com.dorvorio.themis.basicdata.service.BasicDataService;
import com.dorvorio.themis.basicdata.task.PendingDataProcessTask;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class PendingDataProcessTaskTest extends IntegrationTestBase {

    @Autowired
    private BasicDataService basicDataService;
    @Autowired
    private PendingDataProcessTask pendingDataProcessTask;

    /**
     * Whole seconds only, so the Timestamp compared after 20 minutes are added matches the stored
     * value exactly; one fixed value lets the update and the assertion share the same base.
     */
    private static final LocalDateTime DUE = LocalDateTime.now().withNano(0).minusHours(1);

    /** Makes every parked record due, then runs the task once. */
    private void runDue() {
        // Overwrites every row, not just due ones, so records parked with a future time also run.
        jdbc.update("UPDATE bd_pending_data SET next_time = ?", Timestamp.valueOf(DUE));
        pendingDataProcessTask.processPendingData();
    }

    private int pendingCount() {
        return jdbc.queryForObject("SELECT COUNT(*) FROM bd_pending_data", Integer.class);
    }

    @Test
    void departmentManagerIsSentOnceTheManagerIsSyncedAndRescheduledUntilThen() {
        DepartmentDTO managed = dept("D1", null, DeptStatusEnum.ENABLE);
        managed.setManagerEmployeeId("M1");
        // M1 is not synced yet, so D1's manager is parked rather than sent.
        basicDataService.syncDepartment(Collections.singletonList(managed));

        runDue();
        // A failed attempt sets try_count to 1 and moves next_time 20 minutes past the previous
        // next_time: DUE, an hour ago, becomes 40 minutes ago, not 20 minutes from now.
        assertThat(jdbc.queryForMap("SELECT try_count, next_time FROM bd_pending_data"))
                .containsEntry("try_count", 1).containsEntry("next_time", Timestamp.valueOf(DUE.plusMinutes(20)));
        assertThat(helios("department", "D1", "managerEmployeeId")).isNull();

        // With M1 synced, the next run sends the manager and removes the record.
        basicDataService.syncEmployee(Collections.singletonList(emp("M1", "D1", null, EmpStatusEnum.ENABLE)));
        runDue();

        assertThat(helios("department", "D1", "managerEmployeeId")).isEqualTo("M1");
        assertThat(pendingCount()).isZero();
    }

    @Test
    void departmentIsDisabledOnceItsLastEmployeeHasLeftWhateverARecordBeforeItThrows() {
        // A row with no data type, which the task fails on; the later assertion shows it stays
        // while the rows after it are still processed.
        jdbc.update("INSERT INTO bd_pending_data (data_key) VALUES ('NO-TYPE')");
        basicDataService.syncDepartment(Collections.singletonList(dept("D1", null, DeptStatusEnum.ENABLE)));
        basicDataService.syncEmployee(Collections.singletonList(emp("E1", "D1", null, EmpStatusEnum.ENABLE)));
        // Disabling D1 while E1 is still enabled leaves D1 enabled in Helios after the run.
        basicDataService.syncDepartment(Collections.singletonList(dept("D1", null, DeptStatusEnum.DISABLE)));
        runDue();
        assertThat(helios("department", "D1", "deptStatus")).isEqualTo("ENABLE");

        // E1 leaves, so the next run can disable D1 and drop its record.
        basicDataService.syncEmployee(Collections.singletonList(emp("E1", "D1", null, EmpStatusEnum.DISABLE)));
        runDue();

        assertThat(helios("department", "D1", "deptStatus")).isEqualTo("DISABLE");
        assertThat(jdbc.queryForList("SELECT data_key FROM bd_pending_data", String.class)).containsExactly("NO-TYPE");
    }

    @Test
    void employeeManagerAndCostCenterItemManagerAreSentOnceTheManagerIsSynced() {
        basicDataService.syncDepartment(Collections.singletonList(dept("D1", null, DeptStatusEnum.ENABLE)));
        EmployeeDTO manager = emp("M1", "D1", null, EmpStatusEnum.ENABLE);
        // The invalid email keeps M1 out of Helios, so E1's manager and the item's manager are
        // both parked.
        manager.setEmail("bad");
        basicDataService.syncEmployee(Arrays.asList(manager, emp("E1", "D1", "M1", EmpStatusEnum.ENABLE)));
        CostCenterItemDTO item = new CostCenterItemDTO();
        item.setSetOfBooksCode("SOB01");
        item.setCostCenterCode("CC01");
        item.setCostCenterItemCode("ITEM01");
        item.setCostCenterItemName("项目一");
        item.setManagerEmployeeId("M1");
        item.setPubliced(true);
        item.setEnabled(true);
        basicDataService.syncCostCenterItem(Collections.singletonList(item));
        // Ordered by type, the employee record comes first; the item's key joins the cost center
        // and item codes with no separator.
        assertThat(jdbc.queryForList("SELECT data_key FROM bd_pending_data ORDER BY data_type", String.class))
                .containsExactly("E1", "CC01ITEM01");

        // Resending M1 without the bad email syncs it, which lets both parked records go through.
        basicDataService.syncEmployee(Collections.singletonList(emp("M1", "D1", null, EmpStatusEnum.ENABLE)));
        runDue();

        assertThat(helios("user", "E1", "directManagerEmpoyeeId")).isEqualTo("M1");
        // HELIOS keys the item as set of books, cost center and item code joined by vertical bars.
        assertThat(helios("costCenterItem", "SOB01|CC01|ITEM01", "managerEmployeeId")).isEqualTo("M1");
        assertThat(pendingCount()).isZero();
    }
}
