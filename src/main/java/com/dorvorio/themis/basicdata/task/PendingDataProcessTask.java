/*
 * Every ten minutes, once the shared BasicDataConfig reports it is initialised, loads the pending
 * records and replays each one whose precondition now holds against the remote service through
 * BasicDataServiceImpl. A record is deleted only when that call returns the success error code.
 * When its precondition is still unmet, the record is kept, its try count is raised and its next
 * time is pushed back by getNextTime. Records are handled one after another on the scheduler
 * thread, in the order the mapper returns them.
 */
package com.dorvorio.themis.basicdata.task;

import com.dorvorio.themis.basicdata.config.BasicDataConfig;
import com.dorvorio.themis.basicdata.constant.BasicDataConstant;
import com.dorvorio.themis.basicdata.constant.HeliosConsant;
import com.dorvorio.themis.basicdata.domain.PendingData;
import com.dorvorio.themis.basicdata.dto.HeliosResult;
import com.dorvorio.themis.basicdata.service.impl.BasicDataServiceImpl;
import com.dorvorio.themis.basicdata.service.impl.DeptSyncInfoServiceImpl;
import com.dorvorio.themis.basicdata.service.impl.EmpSyncInfoServiceImpl;
import com.dorvorio.themis.basicdata.service.impl.PendingDataServiceImpl;

import java.time.ZonedDateTime;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;

/**
 * 定时执行补偿的数据
 */
@Service
public class PendingDataProcessTask {

    private static final Logger log = LoggerFactory.getLogger(PendingDataProcessTask.class);

    private final BasicDataServiceImpl basicDataService;
    private final PendingDataServiceImpl pendingDataService;
    private final DeptSyncInfoServiceImpl deptSyncInfoService;
    private final EmpSyncInfoServiceImpl empSyncInfoService;

    public PendingDataProcessTask(BasicDataServiceImpl basicDataService,
                                  PendingDataServiceImpl pendingDataService,
                                  DeptSyncInfoServiceImpl deptSyncInfoService,
                                  EmpSyncInfoServiceImpl empSyncInfoService) {
        this.basicDataService = basicDataService;
        this.pendingDataService = pendingDataService;
        this.deptSyncInfoService = deptSyncInfoService;
        this.empSyncInfoService = empSyncInfoService;
    }

    /**
     * 每隔10分钟定时执行待处理数据
     */
    @Scheduled(cron = "0 0/10 * * * ?")
    public void processPendingData() {
        try {
            // When the config is not yet initialised the run does nothing, and every record is
            // left as it was for a later run.
            if (BasicDataConfig.getInstance().inited()) {
                // Each record has its own catch. An exception from one record, or a null data type
                // in the switch, is logged and the run goes on with the next record.
                List<PendingData> pendingDatas = pendingDataService.getCustomMapper().getOldestData();
                pendingDatas.stream().forEach(pendingData -> {
                    try {
                        switch (pendingData.getDataType()) {
                            case DEPT_MANAGER: // 部门更新负责人信息
                                // DEPT_MANAGER waits until the employee named in the precondition
                                // has at least one synced record. It then sends the stored payload
                                // as a department update to the configured host, with null as the
                                // second argument.
                                int managerCount = empSyncInfoService
                                        .getCustomMapper()
                                        .getSyncedDataCountByEmployeeId(pendingData.getPrecondition());
                                if (managerCount > 0) { // 前置条件是否满足
                                    HeliosResult heliosResult = basicDataService.updateDept(
                                            BasicDataConfig.getInstance().getHostUrl(),
                                            null, pendingData.getPendingData());
                                    // A non-success error code leaves the record exactly as it
                                    // was, with the same try count and next time, so unlike the
                                    // unmet-precondition branch no backoff is applied. A null
                                    // result throws here and is handled by the per-record catch.
                                    if (HeliosConsant.EC_SUCCESS.equals(heliosResult.getErrorCode())) {
                                        pendingDataService.deleteById(pendingData.getId()); // 删除待办数据
                                    }
                                } else { // 更新待办数据
                                    // The try count is raised first so getNextTime sees the new
                                    // value, and the delay is added to the stored next time, not
                                    // to the clock. For example, a record at try 0 becomes try 1
                                    // and moves one delay step later than its old next time.
                                    pendingData.setTryCount(pendingData.getTryCount() + 1);
                                    pendingData.setNextTime(getNextTime(
                                            pendingData.getNextTime(), pendingData.getTryCount()));
                                    pendingDataService.updateById(pendingData);
                                }
                                break;
                            case DEPT_DELETE: // 部门删除指定客户部门编号的部门
                                // DEPT_DELETE runs only once the department with the customer
                                // department number in the precondition has no enabled employees
                                // and no child departments. A non-zero value in either count
                                // defers it.
                                int deptEmpCount = empSyncInfoService
                                        .getCustomMapper()
                                        .getEnableDataCountByCustDeptNumber(pendingData.getPrecondition());
                                int childDeptCount = deptSyncInfoService
                                        .getCustomMapper()
                                        .getChildsCountByCustDeptNumber(pendingData.getPrecondition());
                                if (deptEmpCount == 0 && childDeptCount == 0) { // 前置条件是否满足
                                    HeliosResult heliosResult = basicDataService.deleteDept(
                                            BasicDataConfig.getInstance().getHostUrl(),
                                            null, pendingData.getPendingData());
                                    if (HeliosConsant.EC_SUCCESS.equals(heliosResult.getErrorCode())) {
                                        pendingDataService.deleteById(pendingData.getId()); // 删除待办数据
                                    }
                                } else { // 更新待办数据
                                    pendingData.setTryCount(pendingData.getTryCount() + 1);
                                    pendingData.setNextTime(getNextTime(
                                            pendingData.getNextTime(), pendingData.getTryCount()));
                                    pendingDataService.updateById(pendingData);
                                }
                                break;
                            case EMP_DIRECT_MANAGER: // 人员更新指定客户人员工号的直接上级信息
                                // Uses the same synced-employee check as DEPT_MANAGER but sends
                                // the payload as an employee update.
                                int directManagerCount = empSyncInfoService
                                        .getCustomMapper()
                                        .getSyncedDataCountByEmployeeId(pendingData.getPrecondition());
                                if (directManagerCount > 0) { // 前置条件是否满足
                                    HeliosResult heliosResult = basicDataService.updateEmp(
                                            BasicDataConfig.getInstance().getHostUrl(),
                                            null, pendingData.getPendingData());
                                    if (HeliosConsant.EC_SUCCESS.equals(heliosResult.getErrorCode())) {
                                        pendingDataService.deleteById(pendingData.getId()); // 删除待办数据
                                    }
                                } else { // 更新待办数据
                                    pendingData.setTryCount(pendingData.getTryCount() + 1);
                                    pendingData.setNextTime(getNextTime(
                                            pendingData.getNextTime(), pendingData.getTryCount()));
                                    pendingDataService.updateById(pendingData);
                                }
                                break;
                            case COST_CENTER_ITEM_MANAGER: // 成本中心推送项目负责人信息
                                // Same synced-employee check again, here for a project manager,
                                // with the payload sent as a cost-centre item update.
                                int centerItemManagerCount = empSyncInfoService
                                        .getCustomMapper()
                                        .getSyncedDataCountByEmployeeId(pendingData.getPrecondition());
                                if (centerItemManagerCount > 0) { // 前置条件是否满足
                                    HeliosResult heliosResult = basicDataService.updateCostCenterItem(
                                            BasicDataConfig.getInstance().getHostUrl(),
                                            null, pendingData.getPendingData());
                                    if (HeliosConsant.EC_SUCCESS.equals(heliosResult.getErrorCode())) {
                                        pendingDataService.deleteById(pendingData.getId()); // 删除待办数据
                                    }
                                } else { // 更新待办数据
                                    pendingData.setTryCount(pendingData.getTryCount() + 1);
                                    pendingData.setNextTime(getNextTime(
                                            pendingData.getNextTime(), pendingData.getTryCount()));
                                    pendingDataService.updateById(pendingData);
                                }
                                break;
                            default:
                                // Unsupported types are only logged. The record is neither retried
                                // nor deleted, so its try count and next time stay unchanged.
                                log.info("当前待处理数据类型{}暂不支持", pendingData.getDataType());
                                break;
                        }
                    } catch (Exception e) {
                        log.error("定时补偿数据" + pendingData.getDataKey() + "异常，异常信息：" + e.getMessage(), e);
                    }
                });
            }
        } catch (Exception e) {
            // The outer catch covers failures before the per-record loop, such as the config check
            // or loading the list, and a failure there ends this run.
            log.error("定时补偿数据异常，异常信息：" + e.getMessage(), e);
        }
    }

    /**
     * 根据最大尝试次数推算下次处理时间
     *
     * @param currentTime 当前时间
     * @param tryCount    记录尝试次数
     * @return 下次处理时间
     */
    private ZonedDateTime getNextTime(ZonedDateTime currentTime, int tryCount) {
        // The caller passes the record's stored next time as currentTime. The multiplier treats 0
        // as 1, uses 1 to 3 as they are, and jumps straight to 72 above 3. With a delay of D
        // minutes, tries 1, 2 and 3 wait D, 2D and 3D, and every later try waits 72D.
        int maxCount = 3;
        if (tryCount == 0) {
            tryCount = 1;
        } else if (tryCount > maxCount) {
            tryCount = 72;
        }
        // The long PENDING_DATA_RETRY_DELAY keeps the product in long arithmetic.
        return currentTime.plusMinutes(tryCount * BasicDataConstant.PENDING_DATA_RETRY_DELAY);
    }
}
