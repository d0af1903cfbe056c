/*
 * Pushes caller-supplied departments, employees, cost center items, enum list items, legal
 * entities and companies to a remote Open API, and keeps one local sync-info table per type as the
 * record of what was sent. Each public entry point checks the input and the credentials. A
 * processX method then validates the rows, upserts them locally and recomputes tree levels. A
 * worker walks the changed rows level by level, calls the remote helpers through a rate limiter
 * and writes each outcome back to its row. Prerequisites that are not yet remote are stripped and
 * saved as PendingData for a later retry.
 */
package com.dorvorio.themis.basicdata.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.util.concurrent.RateLimiter;
import com.dorvorio.themis.basicdata.config.BasicDataConfig;
import com.dorvorio.themis.basicdata.constant.BasicDataConstant;
import com.dorvorio.themis.basicdata.constant.HeliosConsant;
import com.dorvorio.themis.basicdata.domain.CompanySyncInfo;
import com.dorvorio.themis.basicdata.domain.CostCenterItemSyncInfo;
import com.dorvorio.themis.basicdata.domain.CustomEnumItemSyncInfo;
import com.dorvorio.themis.basicdata.domain.DepartmentSyncInfo;
import com.dorvorio.themis.basicdata.domain.EmployeeSyncInfo;
import com.dorvorio.themis.basicdata.domain.LegalEntitySyncInfo;
import com.dorvorio.themis.basicdata.domain.PendingData;
import com.dorvorio.themis.basicdata.dto.BaseResult;
import com.dorvorio.themis.basicdata.dto.CompanyDTO;
import com.dorvorio.themis.basicdata.dto.CompanyDtoConvert;
import com.dorvorio.themis.basicdata.dto.CostCenterItemAssociateDTO;
import com.dorvorio.themis.basicdata.dto.CostCenterItemCheckResult;
import com.dorvorio.themis.basicdata.dto.CostCenterItemDTO;
import com.dorvorio.themis.basicdata.dto.CostCenterItemDeptDTO;
import com.dorvorio.themis.basicdata.dto.CostCenterItemDtoConvert;
import com.dorvorio.themis.basicdata.dto.CostCenterItemUserDTO;
import com.dorvorio.themis.basicdata.dto.CustomEnumItemCheckResult;
import com.dorvorio.themis.basicdata.dto.CustomEnumItemDTO;
import com.dorvorio.themis.basicdata.dto.CustomEnumItemDtoConvert;
import com.dorvorio.themis.basicdata.dto.CustomFormValueDTO;
import com.dorvorio.themis.basicdata.dto.DataProgress;
import com.dorvorio.themis.basicdata.dto.DepartmentDTO;
import com.dorvorio.themis.basicdata.dto.DepartmentDtoConvert;
import com.dorvorio.themis.basicdata.dto.DepartmentPositionDTO;
import com.dorvorio.themis.basicdata.dto.DeptCheckResult;
import com.dorvorio.themis.basicdata.dto.EmpCheckResult;
import com.dorvorio.themis.basicdata.dto.EmployeeDTO;
import com.dorvorio.themis.basicdata.dto.EmployeeDtoConvert;
import com.dorvorio.themis.basicdata.dto.HeliosResult;
import com.dorvorio.themis.basicdata.dto.LegalEntityDTO;
import com.dorvorio.themis.basicdata.dto.LegalEntityDtoConvert;
import com.dorvorio.themis.basicdata.dto.ShortCostCenterItemDTO;
import com.dorvorio.themis.basicdata.dto.SyncDataResult;
import com.dorvorio.themis.basicdata.dto.UserDefaultItemDTO;
import com.dorvorio.themis.basicdata.enun.AssociateModeEnum;
import com.dorvorio.themis.basicdata.enun.EmpStatusEnum;
import com.dorvorio.themis.basicdata.enun.PendingDataTypeEnum;
import com.dorvorio.themis.basicdata.service.BasicDataService;
import com.dorvorio.themis.basicdata.util.CopyUtil;
import com.dorvorio.themis.basicdata.util.StringUtil;
import com.dorvorio.themis.basicdata.util.ValidatorUtil;
import com.dorvorio.themis.basicdata.util.http.BaiscDataRestTemplate;
import com.dorvorio.themis.basicdata.util.http.RestTemplateFactory;

import java.io.IOException;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.web.client.HttpStatusCodeException;
import org.springframework.web.client.RestClientException;

/**
 * @classDesc: 功能描述:(基础数据操作对外接口实现类)
 */
@Service
public class BasicDataServiceImpl implements BasicDataService {
    private final static Logger log = LoggerFactory.getLogger(BasicDataServiceImpl.class);

    /**
     * Injected from the basicData.helios.tryCount property, and 1 when that property is unset. It
     * is passed unchanged into every changed-row query the workers run, and the class reads it
     * nowhere else, so its meaning is decided entirely by those mapper queries.
     */
    @Value("${basicData.helios.tryCount:1}")
    private int tryCount;
    /**
     * Each of the seven sync-info services below exposes getCustomMapper(), which supplies the
     * level updates, changed-row queries and existence counts used throughout. Their upsert and
     * updateById calls persist each row's sync flags, checksums and messages between runs.
     */
    private final DeptSyncInfoServiceImpl deptSyncInfoService;
    private final EmpSyncInfoServiceImpl empSyncInfoService;
    private final PendingDataServiceImpl pendingDataService;
    private final CostCenterItemSyncInfoServiceImpl cciItemSyncInfoService;
    private final CustomEnumItemSyncInfoServiceImpl enumItemSyncInfoService;
    private final LegalEntitySyncInfoServiceImpl legalEntitySyncInfoService;
    private final CompanySyncInfoServiceImpl companySyncInfoService;
    /**
     * Used only by the two getAllCompany overloads, to read the remote company list before that
     * list is copied into the local company table.
     */
    private final OpenApiServiceImpl openApiService;

    /**
     * Spring supplies all eight collaborators through this constructor. They are kept in final
     * fields and are never replaced afterwards.
     */
    public BasicDataServiceImpl(DeptSyncInfoServiceImpl deptSyncInfoService,
                                EmpSyncInfoServiceImpl empSyncInfoService,
                                PendingDataServiceImpl pendingDataService,
                                CostCenterItemSyncInfoServiceImpl cciItemSyncInfoService,
                                CustomEnumItemSyncInfoServiceImpl enumItemSyncInfoService,
                                LegalEntitySyncInfoServiceImpl legalEntitySyncInfoService,
                                CompanySyncInfoServiceImpl companySyncInfoService,
                                OpenApiServiceImpl openApiService) {
        this.deptSyncInfoService = deptSyncInfoService;
        this.empSyncInfoService = empSyncInfoService;
        this.pendingDataService = pendingDataService;
        this.cciItemSyncInfoService = cciItemSyncInfoService;
        this.enumItemSyncInfoService = enumItemSyncInfoService;
        this.legalEntitySyncInfoService = legalEntitySyncInfoService;
        this.companySyncInfoService = companySyncInfoService;
        this.openApiService = openApiService;
    }

    /**
     * @param departmentDTOS 待处理部门列表
     * @return 处理结果
     * @description: 功能描述:(部门处理)
     */
    @Override
    public SyncDataResult<DepartmentDTO> syncDepartment(List<DepartmentDTO> departmentDTOS) {
        // A null or empty list returns success at once with a message. It touches neither the
        // config, the local tables nor the remote API. Every sync entry point in this class starts
        // with the same guard, so an empty call is always harmless.
        if (null == departmentDTOS || departmentDTOS.size() == 0) {
            return new SyncDataResult<>(BasicDataConstant.EC_SUCCESS, "待处理数据为空");
        }
        SyncDataResult<DepartmentDTO> result;
        // This overload depends on the BasicDataConfig singleton having been initialised first. It
        // hands processDepts the configured host URL and a null token, while the overload below
        // serves callers that hold their own host URL and token.
        if (BasicDataConfig.getInstance().inited()) {
            result = processDepts(BasicDataConfig.getInstance().getHostUrl(), null, departmentDTOS);
        } else {
            // An uninitialised config fails the batch as a whole: no row is validated, saved or
            // listed among the failed data, and only the error code and message are set.
            result = new SyncDataResult<>(BasicDataConstant.EC_ERROR, "使用前请初始化汇联易OPEN API的hostUrl、汇联易企业ID和企业秘钥");
        }
        return result;
    }

    /**
     * @param hostUrl          域名
     * @param accessToken      accessToken
     * @param departmentDTOS   待处理部门列表
     * @return 处理结果
     * @description: 功能描述:(部门处理)
     */
    @Override
    public SyncDataResult<DepartmentDTO> syncDepartment(String hostUrl, String accessToken, List<DepartmentDTO> departmentDTOS) {
        if (null == departmentDTOS || departmentDTOS.size() == 0) {
            return new SyncDataResult<>(BasicDataConstant.EC_SUCCESS, "待处理数据为空");
        }
        SyncDataResult<DepartmentDTO> result;
        // Both hostUrl and accessToken must be non-blank. A missing one fails the whole batch with
        // an error, whereas an empty list above still returns success, so the order of the two
        // checks decides which answer a caller gets.
        if (StringUtil.isNotBlank(hostUrl) && StringUtil.isNotBlank(accessToken)) {
            result = processDepts(hostUrl, accessToken, departmentDTOS);
        } else {
            result = new SyncDataResult<>(BasicDataConstant.EC_ERROR, "参数hostUrl、accessToken不能为空");
        }
        return result;
    }

    /**
     * @description: 功能描述:(员工处理)
     * @param employeeDTOS
     *            待处理员工列表
     * @return 处理结果
     */
    @Override
    public SyncDataResult<EmployeeDTO> syncEmployee(List<EmployeeDTO> employeeDTOS) {
        if (null == employeeDTOS || employeeDTOS.size() == 0) {
            return new SyncDataResult<>(BasicDataConstant.EC_SUCCESS, "待处理数据为空");
        }

        SyncDataResult<EmployeeDTO> result;
        // Same config precondition as syncDepartment. Employee rows are then validated, saved and
        // sent by processEmps with a null token, and the config-based company fetch is used if any
        // employee names a company.
        if (BasicDataConfig.getInstance().inited()) {
            result = processEmps(BasicDataConfig.getInstance().getHostUrl(), null, employeeDTOS);
        } else {
            result = new SyncDataResult<>(BasicDataConstant.EC_ERROR, "使用前请初始化汇联易OPEN API的hostUrl、汇联易企业ID和企业秘钥");
        }
        return result;
    }

    /**
     * @param employeeDTOS 待处理员工列表
     * @param hostUrl      域名
     * @param accessToken  accessToken
     * @return 处理结果
     * @description: 功能描述:(员工处理)
     */
    @Override
    public SyncDataResult<EmployeeDTO> syncEmployee(String hostUrl, String accessToken, List<EmployeeDTO> employeeDTOS) {
        if (null == employeeDTOS || employeeDTOS.size() == 0) {
            return new SyncDataResult<>(BasicDataConstant.EC_SUCCESS, "待处理数据为空");
        }
        SyncDataResult<EmployeeDTO> result;
        // The caller's credentials are checked here and again inside processEmps, which forwards a
        // non-blank token both to crudEmps and to the company pre-fetch, so one pair of
        // credentials serves every remote call of the batch.
        if (StringUtil.isNotBlank(hostUrl) && StringUtil.isNotBlank(accessToken)) {
            result = processEmps(hostUrl, accessToken, employeeDTOS);
        } else {
            result = new SyncDataResult<>(BasicDataConstant.EC_ERROR, "参数hostUrl、accessToken不能为空");
        }
        return result;
    }

    /**
     * @param costCenterItemDTOS 待处理成本中心项列表
     * @return 处理结果
     * @description: 功能描述:(成本中心项处理)
     */
    @Override
    public SyncDataResult<CostCenterItemDTO> syncCostCenterItem(List<CostCenterItemDTO> costCenterItemDTOS) {
        if (null == costCenterItemDTOS || costCenterItemDTOS.size() == 0) {
            return new SyncDataResult<>(BasicDataConstant.EC_SUCCESS, "待处理数据为空");
        }

        SyncDataResult<CostCenterItemDTO> result;
        // Cost center items follow the same config-based path. processCostCenterItems picks the
        // token form by looking at the token alone, so the null token passed here selects the
        // config-based company fetch and a null token for cudaCostCenterItem.
        if (BasicDataConfig.getInstance().inited()) {
            result = processCostCenterItems(BasicDataConfig.getInstance().getHostUrl(), null, costCenterItemDTOS);
        } else {
            result = new SyncDataResult<>(BasicDataConstant.EC_ERROR, "使用前请初始化汇联易OPEN API的hostUrl、汇联易企业ID和企业秘钥");
        }
        return result;
    }

    /**
     * @param hostUrl      域名
     * @param accessToken  accessToken
     * @param costCenterItemDTOS 待处理成本中心项列表
     * @return 处理结果
     * @description: 功能描述:(成本中心项处理)
     */
    @Override
    public SyncDataResult<CostCenterItemDTO> syncCostCenterItem(String hostUrl, String accessToken, List<CostCenterItemDTO> costCenterItemDTOS) {
        if (null == costCenterItemDTOS || costCenterItemDTOS.size() == 0) {
            return new SyncDataResult<>(BasicDataConstant.EC_SUCCESS, "待处理数据为空");
        }
        SyncDataResult<CostCenterItemDTO> result;
        // Both values are required here, which keeps the host URL non-blank for the item,
        // association and default-item URLs that cudaCostCenterItem builds by concatenating it
        // with constants.
        if (StringUtil.isNotBlank(hostUrl) && StringUtil.isNotBlank(accessToken)) {
            result = processCostCenterItems(hostUrl, accessToken, costCenterItemDTOS);
        } else {
            result = new SyncDataResult<>(BasicDataConstant.EC_ERROR, "参数hostUrl、accessToken不能为空");
        }
        return result;
    }

    /**
     * @description: 功能描述:(值列表项同步)
     * @param customEnumItemDTOS
     *            待处理值列表项列表
     * @return 处理结果
     */
    @Override
    public SyncDataResult<CustomEnumItemDTO> syncCustomEnumItem(List<CustomEnumItemDTO> customEnumItemDTOS) {
        if (null == customEnumItemDTOS || customEnumItemDTOS.size() == 0) {
            return new SyncDataResult<>(BasicDataConstant.EC_SUCCESS, "待处理数据为空");
        }

        SyncDataResult<CustomEnumItemDTO> result;
        // Enum list items have no company pre-check, so on this path nothing remote is called
        // before cuCustomEnumItem starts sending changed rows.
        if (BasicDataConfig.getInstance().inited()) {
            result = processCustomEnumItems(BasicDataConfig.getInstance().getHostUrl(), null, customEnumItemDTOS);
        } else {
            result = new SyncDataResult<>(BasicDataConstant.EC_ERROR, "使用前请初始化汇联易OPEN API的hostUrl、汇联易企业ID和企业秘钥");
        }
        return result;
    }

    /**
     * @description: 功能描述:(值列表项同步)
     * @param hostUrl
     *            域名
     * @param accessToken
     *            accessToken
     * @param customEnumItemDTOS
     *            待处理值列表项列表
     * @return 处理结果
     */
    @Override
    public SyncDataResult<CustomEnumItemDTO> syncCustomEnumItem(String hostUrl, String accessToken,
                                                                List<CustomEnumItemDTO> customEnumItemDTOS) {
        if (null == customEnumItemDTOS || customEnumItemDTOS.size() == 0) {
            return new SyncDataResult<>(BasicDataConstant.EC_SUCCESS, "待处理数据为空");
        }
        SyncDataResult<CustomEnumItemDTO> result;
        // Same credential rule as the other token overloads. The token is handed unchanged to
        // every remote post that cuCustomEnumItem makes.
        if (StringUtil.isNotBlank(hostUrl) && StringUtil.isNotBlank(accessToken)) {
            result = processCustomEnumItems(hostUrl, accessToken, customEnumItemDTOS);
        } else {
            result = new SyncDataResult<>(BasicDataConstant.EC_ERROR, "参数hostUrl、accessToken不能为空");
        }
        return result;
    }

    // ===================== 法人实体 开始 ================================================================
    /**
     * @param legalEntityDTOS 待处理法人实体项列表
     * @return 处理结果
     * @description: 功能描述:(法人实体处理)
     */
    @Override
    public SyncDataResult<LegalEntityDTO> syncLegalEntity(List<LegalEntityDTO> legalEntityDTOS) {
        if (null == legalEntityDTOS || legalEntityDTOS.size() == 0) {
            return new SyncDataResult<>(BasicDataConstant.EC_SUCCESS, "待处理数据为空");
        }

        SyncDataResult<LegalEntityDTO> result;
        // Legal entities take the config-based path here. cuLegalEntity later sends them from
        // level 0 upward, so a parent's OID is stored locally before any child needs it.
        if (BasicDataConfig.getInstance().inited()) {
            result = processLegalEntityDTOS(BasicDataConfig.getInstance().getHostUrl(), null, legalEntityDTOS);
        } else {
            result = new SyncDataResult<>(BasicDataConstant.EC_ERROR, "使用前请初始化汇联易OPEN API的hostUrl、汇联易企业ID和企业秘钥");
        }
        return result;
    }

    /**
     * @param hostUrl            域名
     * @param accessToken        accessToken
     * @param legalEntityDTOS   待处理法人实体项列表
     * @return 处理结果
     * @description: 功能描述:(法人实体处理)
     */
    @Override
    public SyncDataResult<LegalEntityDTO> syncLegalEntity(String hostUrl, String accessToken, List<LegalEntityDTO> legalEntityDTOS) {
        if (null == legalEntityDTOS || legalEntityDTOS.size() == 0) {
            return new SyncDataResult<>(BasicDataConstant.EC_SUCCESS, "待处理数据为空");
        }
        SyncDataResult<LegalEntityDTO> result;
        // With caller credentials the legal entity batch runs exactly the same validation, save,
        // level update and send steps as the config-based overload.
        if (StringUtil.isNotBlank(hostUrl) && StringUtil.isNotBlank(accessToken)) {
            result = processLegalEntityDTOS(hostUrl, accessToken, legalEntityDTOS);
        } else {
            result = new SyncDataResult<>(BasicDataConstant.EC_ERROR, "参数hostUrl、accessToken不能为空");
        }
        return result;
    }
    // ===================== 法人实体 结束 ================================================================

    // ===================== 公司 开始 ================================================================
    /**
     * @param companyDTOS 待处理公司项列表
     * @return 处理结果
     * @description: 功能描述:(公司处理)
     */
    @Override
    public SyncDataResult<CompanyDTO> syncCompany(List<CompanyDTO> companyDTOS) {
        if (null == companyDTOS || companyDTOS.size() == 0) {
            return new SyncDataResult<>(BasicDataConstant.EC_SUCCESS, "待处理数据为空");
        }

        SyncDataResult<CompanyDTO> result;
        // Companies are validated on code and name only before cuCompany creates or updates them
        // remotely. No company pre-fetch runs for this type.
        if (BasicDataConfig.getInstance().inited()) {
            result = processCompanyDTOS(BasicDataConfig.getInstance().getHostUrl(), null, companyDTOS);
        } else {
            result = new SyncDataResult<>(BasicDataConstant.EC_ERROR, "使用前请初始化汇联易OPEN API的hostUrl、汇联易企业ID和企业秘钥");
        }
        return result;
    }

    /**
     * @param hostUrl      域名
     * @param accessToken  accessToken
     * @param companyDTOS 待处理公司项列表
     * @return 处理结果
     * @description: 功能描述:(公司处理)
     */
    @Override
    public SyncDataResult<CompanyDTO> syncCompany(String hostUrl, String accessToken, List<CompanyDTO> companyDTOS) {
        if (null == companyDTOS || companyDTOS.size() == 0) {
            return new SyncDataResult<>(BasicDataConstant.EC_SUCCESS, "待处理数据为空");
        }
        SyncDataResult<CompanyDTO> result;
        // Company sends read legal entity OIDs from the local legal entity table, so the lookup
        // only finds legal entities already stored there by cuLegalEntity.
        if (StringUtil.isNotBlank(hostUrl) && StringUtil.isNotBlank(accessToken)) {
            result = processCompanyDTOS(hostUrl, accessToken, companyDTOS);
        } else {
            result = new SyncDataResult<>(BasicDataConstant.EC_ERROR, "参数hostUrl、accessToken不能为空");
        }
        return result;
    }

    /**
     * @description: 功能描述:(从汇联易获取所有公司并保存到基础数据集成工具)
     */
    @Override
    public SyncDataResult<CompanyDTO> getAllCompany() {
        // The result starts as success and is downgraded on a remote error or a failed local save.
        // On success its data is the remote company list itself, not the saved rows built from it.
        SyncDataResult<CompanyDTO> result = new SyncDataResult<>(HeliosConsant.EC_SUCCESS);
        if (BasicDataConfig.getInstance().inited()) {
            // The remote call is made with a null token, as on every config-based path. An
            // exception from it is not caught here; processDepts, processEmps and
            // processCostCenterItems catch it in their outer handlers and fail the batch.
            HeliosResult<List<CompanyDTO>> companyResult = openApiService.getAllCompany(BasicDataConfig.getInstance().getHostUrl(), null);
            // Codes are compared ignoring case here, while the workers compare EC_SUCCESS with
            // plain equals.
            if (HeliosConsant.EC_SUCCESS.equalsIgnoreCase(companyResult.getErrorCode())) {
                List<CompanyDTO> companies = companyResult.getData();
                if (!CollectionUtils.isEmpty(companies)) {
                    List<CompanySyncInfo> companySyncInfos = new ArrayList<>(companies.size());
                    // Each remote company becomes a local row marked heliosCreated and enabled
                    // with a fixed message, so the company existence checks in this class find it
                    // afterwards.
                    companies.forEach(company -> {
                        CompanySyncInfo companySyncInfo = new CompanySyncInfo(company);
                        companySyncInfo.setHeliosCreated(true);
                        companySyncInfo.setEnabled(true);
                        companySyncInfo.setMessage("从汇联易获取公司");
                        companySyncInfos.add(companySyncInfo);
                    });
                    // Upserts by COMPANY_SAVE_UNIQUE_PROPERTY without a batch size, unlike
                    // processCompanyDTOS. A false return marks the call as failed and leaves the
                    // data unset.
                    boolean saveResult = companySyncInfoService.saveOrUpdateBatchByProperties(companySyncInfos, BasicDataConstant.COMPANY_SAVE_UNIQUE_PROPERTY);
                    if (saveResult) {
                        result.setData(companies);
                    } else {
                        result.setErrorCode(HeliosConsant.EC_ERROR);
                        result.setMessage("存储公司主要信息到基础数据集成工具异常");
                    }
                } else {
                    // An empty or null remote list still counts as success. It returns an empty
                    // list as data and makes no local write.
                    result.setData(new ArrayList<>());
                }
            } else {
                // The remote error code and message are copied through unchanged, so callers such
                // as processDepts can quote the remote reason inside their own message.
                result.setErrorCode(companyResult.getErrorCode());
                result.setMessage(companyResult.getMessage());
            }
        } else {
            result = new SyncDataResult<>(BasicDataConstant.EC_ERROR, "使用前请初始化汇联易OPEN API的hostUrl、汇联易企业ID和企业秘钥");
        }
        return result;
    }

    /**
     * @param hostUrl 域名
     * @param accessToken accessToken
     * @description: 功能描述:(从汇联易获取所有公司并保存到基础数据集成工具)
     */
    @Override
    public SyncDataResult<CompanyDTO> getAllCompany(String hostUrl, String accessToken) {
        // Mirror of the config-based getAllCompany using the caller's credentials. The two differ
        // only in where the host URL and token come from and in the message used when they are
        // missing.
        SyncDataResult<CompanyDTO> result = new SyncDataResult<>(HeliosConsant.EC_SUCCESS);
        if (StringUtil.isNotBlank(hostUrl) && StringUtil.isNotBlank(accessToken)) {
            HeliosResult<List<CompanyDTO>> companyResult = openApiService.getAllCompany(hostUrl, accessToken);
            if (HeliosConsant.EC_SUCCESS.equalsIgnoreCase(companyResult.getErrorCode())) {
                List<CompanyDTO> companies = companyResult.getData();
                if (!CollectionUtils.isEmpty(companies)) {
                    List<CompanySyncInfo> companySyncInfos = new ArrayList<>(companies.size());
                    companies.forEach(company -> {
                        CompanySyncInfo companySyncInfo = new CompanySyncInfo(company);
                        companySyncInfo.setHeliosCreated(true);
                        companySyncInfo.setEnabled(true);
                        companySyncInfo.setMessage("从汇联易获取公司");
                        companySyncInfos.add(companySyncInfo);
                    });
                    boolean saveResult = companySyncInfoService.saveOrUpdateBatchByProperties(companySyncInfos, BasicDataConstant.COMPANY_SAVE_UNIQUE_PROPERTY);
                    if (saveResult) {
                        result.setData(companies);
                    } else {
                        result.setErrorCode(HeliosConsant.EC_ERROR);
                        result.setMessage("存储公司主要信息到基础数据集成工具异常");
                    }
                } else {
                    result.setData(new ArrayList<>());
                }
            } else {
                result.setErrorCode(companyResult.getErrorCode());
                result.setMessage(companyResult.getMessage());
            }
        } else {
            // Blank credentials replace the whole result, so the initial success object is
            // discarded.
            result = new SyncDataResult<>(BasicDataConstant.EC_ERROR, "参数hostUrl、accessToken不能为空");
        }
        return result;
    }

    // ===================== 公司 结束 ================================================================
    /**
     * @description: 功能描述:(部门处理工具方法)
     */
    private SyncDataResult<DepartmentDTO> processDepts(String hostUrl, String accessToken, List<DepartmentDTO> departments) {
        // Result used for every early exit. On the normal path it is replaced by the result
        // cudDepts returns.
        SyncDataResult<DepartmentDTO> result = new SyncDataResult<>(BasicDataConstant.EC_SUCCESS);
        try {
            //检查部门关联公司是否存在
            boolean containCompanyInfo = departments.stream().filter(dept -> StringUtil.isNotBlank(dept.getCompanyCode())).collect(Collectors.toList()).size() > 0;
            // Companies are fetched only when at least one department names a company. The fetch
            // also copies the remote companies into the local company table that
            // existingCompanyOfBaiscData reads below, so a company created remotely since the last
            // fetch can be found.
            if (containCompanyInfo) {
                SyncDataResult<CompanyDTO> companyResult = StringUtil.isNotBlank(accessToken) ? getAllCompany(hostUrl, accessToken) : getAllCompany();
                // A failed fetch aborts the whole batch before any department is validated or
                // saved, and it carries the fetch's own error code back to the caller.
                if (!HeliosConsant.EC_SUCCESS.equalsIgnoreCase(companyResult.getErrorCode())) {
                    result.setErrorCode(companyResult.getErrorCode());
                    result.setMessage("检测部门关联公司，获取租户下公司信息失败，失败原因:" + companyResult.getMessage());
                    return result;
                }
            }

            List<DepartmentDTO> invalidDatas = new ArrayList<>();//一些校验无效的部门数据
            // Keyed by getUniqueKey(). Two input departments with the same key leave only the
            // later one in the map, while validDatas keeps both of them for the save.
            Map<String, DepartmentDTO> validDataMap = new HashMap<>();//所有可用(有效-字段不为空、关联的公司有效)的部门数据
            List<DepartmentDTO> validDatas = new ArrayList<>();//所有可用(有效-字段不为空、关联的公司有效)的部门数据
            //检测是否是最小数据集
            departments.forEach(dept -> {
                // The minimum data set is a non-blank custDeptNumber and a non-null deptStatus. A
                // row missing either gets a message, joins the failed list, and is never saved or
                // sent.
                if (!StringUtil.isBlank(dept.getCustDeptNumber()) && null != dept.getDeptStatus()) {
                    //检测部门关联公司是否存在
                    if (StringUtil.isNotBlank(dept.getCompanyCode())) {
                        // The company must have a local row. Example: a department naming company
                        // C1 passes only if getDataCountByCompanyCode returns at least 1 for C1.
                        if(existingCompanyOfBaiscData(dept.getCompanyCode())){
                            validDataMap.put(dept.getUniqueKey(), dept);
                            validDatas.add(dept);
                        }else {
                            dept.setMessage("部门关联公司不存在");
                            invalidDatas.add(dept);
                        }
                    } else {
                        validDataMap.put(dept.getUniqueKey(), dept);
                        validDatas.add(dept);
                    }
                } else {
                    dept.setMessage("custDeptNumber、deptStatus不能为空，请检查数据");
                    invalidDatas.add(dept);
                }
            });

            //检测是否和基础数据集成工具已同步数据一致
            List<DepartmentSyncInfo> deptSyncInfos = DepartmentDtoConvert.toDepartmentSyncInfo(validDatas);
            // Valid rows are upserted into the local department table by DEPT_SAVE_UNIQUE_PROPERTY
            // in batches of COMMIT_BATCH_SIZE. cudDepts reads its work from that table rather than
            // from the input list, so a failed save stops the batch before any remote call.
            boolean saveResult = deptSyncInfoService.saveOrUpdateBatchByProperties(deptSyncInfos, BasicDataConstant.DEPT_SAVE_UNIQUE_PROPERTY, BasicDataConstant.COMMIT_BATCH_SIZE);
            if (saveResult) {
                //更新部门层级
                boolean updateResult = updateDeptLevel();
                // Levels are recomputed after every save because cudDepts orders both of its
                // passes by level. Stale levels could send a child before its parent, or check a
                // parent before its children are disabled.
                if (updateResult) {
                    // A blank token is passed on as null, so cudDepts and the remote helpers
                    // receive one form on the config-based path.
                    if (StringUtil.isNotBlank(hostUrl) && StringUtil.isNotBlank(accessToken)) {
                        result = cudDepts(hostUrl, accessToken, validDataMap);
                    } else {
                        result = cudDepts(hostUrl, null, validDataMap);
                    }
                    // Validation rejects are appended after cudDepts has classified its map, so
                    // they never reach the remote side. The error code is left as cudDepts set it.
                    result.getFailedDatas().addAll(invalidDatas);
                } else {
                    result.setErrorCode(BasicDataConstant.EC_ERROR);
                    result.setMessage("基础数据集成工具更新部门层级失败");
                }
            } else {
                result.setErrorCode(BasicDataConstant.EC_ERROR);
                result.setMessage("基础数据集成工具更新数据失败");
            }
        } catch (Exception e) {
            // Any exception escaping the steps above, including one from the company fetch, the
            // save or the worker, turns the whole batch into an error that carries only the
            // exception message.
            result.setErrorCode(BasicDataConstant.EC_ERROR);
            result.setMessage("同步部门异常，异常信息：" + e.getMessage());
        }
        return result;
    }

    /**
     * @description: 功能描述:(更新部门层级信息)
     */
    private boolean updateDeptLevel() {
        // Walks the department tree one generation at a time. The mapper is called with parent
        // level 0, 1, 2 and so on, and the loop stops after the first level whose child count
        // comes back zero. Example: rows at levels 0, 1 and 2 lead to calls for 0, 1 and 2, ending
        // when the count for 2 is zero.
        boolean result = true;
        try {
            int deptLevel = 0;
            int childsCount;
            do {
                // The update has to run before the count for the same level, because that count
                // decides whether the next level is visited at all.
                deptSyncInfoService.getCustomMapper().updateChildsLevelByParentLevel(deptLevel);
                childsCount = deptSyncInfoService.getCustomMapper().getChildsCountByParentLevel(deptLevel);
                deptLevel++;
            } while (childsCount > 0);
        } catch (Exception e) {
            // A failure is logged and turned into false. processDepts then fails the batch, with
            // the rows already saved locally but not yet sent.
            log.error("更新部门层级失败，失败原因：" + e.getMessage());
            result = false;
        }
        return result;
    }

    /**
     * Sends the saved department changes in two passes: enable and update from level 0 down to the
     * deepest level, so parents exist before children, then disable from the deepest level back to
     * 0, so children go before parents. Only changed rows with a DTO in deptDTOMap are handled.
     * Each handled row is written back with updateById in a finally block, and the map values are
     * then split into succeeded and failed lists.
     */
    private SyncDataResult<DepartmentDTO> cudDepts(String hostUrl, String accessToken, Map<String, DepartmentDTO> deptDTOMap) {
        SyncDataResult<DepartmentDTO> result = new SyncDataResult<>(BasicDataConstant.EC_SUCCESS);
        try {
            // The total is the map size, but progress advances once for every changed row either
            // pass returns, including rows without a DTO, so the processed count can differ from
            // the total.
            DataProgress progress = new DataProgress("部门", deptDTOMap.size());
            // Keys of rows that failed in either pass. The final split checks membership here
            // before it looks at messages, so a failure always wins over a message.
            Set<String> failedDept = new HashSet<>();//同步失败的部门
            //查询所有部门中最大的层级， 从第一层级到最大层级依次同步部门信息,处理不在基础数据中的部门数据
            int maxLevel = deptSyncInfoService.getCustomMapper().getMaxDeptLevel();
            //处理需要处理的部门数据
            RateLimiter rateLimiter = RateLimiter.create(HeliosConsant.OPEN_API_FREQUENCY);
            // A single RateLimiter serves both passes; acquire() blocks until a permit is free,
            // holding remote calls to OPEN_API_FREQUENCY per second. maxLevel is read after the
            // level update in processDepts, so it covers the rows just saved.
            for (int i = 0; i <= maxLevel; i++) {
                // tryCount is passed straight through. The query decides which rows at level i
                // count as changed and returns them in its own order.
                List<DepartmentSyncInfo> changedDepartments = deptSyncInfoService.getCustomMapper().getChangedEnableDepartments(i, tryCount);//获取需要同步的部门，有序
                if (null != changedDepartments && changedDepartments.size() > 0) {
                    changedDepartments.stream().forEach(changedDept -> {
                        DepartmentDTO deptDTO = deptDTOMap.get(changedDept.getUniqueKey());
                        // Rows without a DTO in this batch's map are skipped without any
                        // write-back, although progress still counts them.
                        if (null != deptDTO) {
                            try {
                                String finalMessage = "";
                                //校验必填项
                                BaseResult validateResult = ValidatorUtil.validate(deptDTO);
                                // A row failing required-field validation is marked failed with
                                // the validator's message and makes no remote call. Its sync row
                                // keeps its old message, but it is still written back in finally.
                                if (BasicDataConstant.EC_SUCCESS.equals(validateResult.getErrorCode())) {
                                    // The permit is taken before the person check and before the
                                    // first remote call. The fallback retries below take no extra
                                    // permit.
                                    rateLimiter.acquire(); //请求频率限制
                                    //判断部门中的相关人员是否已在汇联易，不存在则保存数据待处理
                                    DeptCheckResult deptCheckResult = checkEmployeesOfDept(deptDTO);
                                    // The check ran on a deep copy, so the original deptDTO still
                                    // carries the manager and all positions when it is serialised
                                    // into the pending record just below.
                                    if (BasicDataConstant.EC_ERROR.equals(deptCheckResult.getErrorCode())) {
                                        PendingData pendingData = new PendingData();
                                        pendingData.setDataType(PendingDataTypeEnum.DEPT_MANAGER);
                                        pendingData.setDataKey(deptDTO.getUniqueKey());
                                        // The precondition is always the manager id, even when
                                        // only a position's employee was missing and the manager
                                        // was fine.
                                        pendingData.setPrecondition(deptDTO.getManagerEmployeeId());
                                        pendingData.setPendingData(deptDTO.toString());
                                        // The retry time is now plus PENDING_DATA_RETRY_DELAY
                                        // minutes, and the record is upserted by
                                        // PENDING_DATA_UNIQUE_PROPERTY.
                                        pendingData.setNextTime(ZonedDateTime.now().plusMinutes(BasicDataConstant.PENDING_DATA_RETRY_DELAY));
                                        finalMessage = deptCheckResult.getMessage();
                                        pendingData.setMessage(finalMessage);
                                        pendingDataService.saveOrUpdateByProperties(pendingData, BasicDataConstant.PENDING_DATA_UNIQUE_PROPERTY);
                                        // From here on the stripped copy is what gets sent. It
                                        // also replaces the map entry, so the final result reports
                                        // the copy and its message rather than the original DTO.
                                        deptDTO = deptCheckResult.getDeptDTO();
                                        deptDTOMap.put(deptDTO.getUniqueKey(), deptDTO);
                                    } else {
                                        // When every referenced person is synced, any DEPT_MANAGER
                                        // pending record for this key is deleted, so no stale copy
                                        // is left waiting.
                                        pendingDataService.getCustomMapper().deleteByDataKeyAndDataType(deptDTO.getUniqueKey(), PendingDataTypeEnum.DEPT_MANAGER);
                                    }
                                    HeliosResult heliosResult;
                                    // Only a row that was created remotely and is not disabled
                                    // gets an update. A never-created row and a disabled one both
                                    // go to create, and the EC_DEPT_120107 fallback below turns a
                                    // create of an existing department into an update.
                                    if (changedDept.getHeliosCreated() && !changedDept.getHeliosDisabled()) {
                                        //汇联易已经同步并保持未停用，更新
                                        heliosResult = updateDept(hostUrl, accessToken, deptDTO.toString());
                                    } else {
                                        //部门之前未同步到协同，直接创建
                                        heliosResult = createDept(hostUrl, accessToken, deptDTO);
                                        // heliosCreated is set only on success. It persists
                                        // through the finally write-back and selects the update
                                        // branch on the next run.
                                        if (HeliosConsant.EC_SUCCESS.equals(heliosResult.getErrorCode())) {
                                            changedDept.setHeliosCreated(true);
                                        }
                                    }

                                    // Fallbacks, one extra call each: EC_DEPT_120107 marks the row
                                    // created and retries as update; EC_DEPT_120103 retries as
                                    // create and marks the row created on success. The fallback
                                    // result replaces heliosResult entirely.
                                    if (HeliosConsant.EC_DEPT_120107.equals(heliosResult.getErrorCode())) {
                                        //部门在汇联易已存在，改为更新
                                        changedDept.setHeliosCreated(true);
                                        heliosResult = updateDept(hostUrl, accessToken, deptDTO.toString());
                                    } else if (HeliosConsant.EC_DEPT_120103.equals(heliosResult.getErrorCode())) {
                                        //部门在汇联易不存在，改为创建
                                        heliosResult = createDept(hostUrl, accessToken, deptDTO);
                                        if (HeliosConsant.EC_SUCCESS.equals(heliosResult.getErrorCode())) {
                                            changedDept.setHeliosCreated(true);
                                        }
                                    }

                                    // On success oldMd5 takes the checksum of the DTO actually
                                    // sent, which for a stripped copy is the copy's. A pending
                                    // message takes precedence over the remote one, so callers
                                    // learn that a manager or position was dropped.
                                    if (HeliosConsant.EC_SUCCESS.equals(heliosResult.getErrorCode())) {
                                        changedDept.setOldMd5(deptDTO.getMd5Checksums());
                                        if (StringUtil.isBlank(finalMessage)) {
                                            changedDept.setMessage(heliosResult.getMessage());
                                            deptDTO.setMessage(heliosResult.getMessage());
                                        } else {
                                            changedDept.setMessage(finalMessage);
                                            deptDTO.setMessage(finalMessage);
                                        }
                                    } else {
                                        // A remote error leaves oldMd5 unchanged and records the
                                        // remote message, already suffixed by processHeliosResult.
                                        failedDept.add(deptDTO.getUniqueKey());
                                        changedDept.setMessage(heliosResult.getMessage());
                                        deptDTO.setMessage(heliosResult.getMessage());
                                    }
                                } else {
                                    deptDTO.setMessage(validateResult.getMessage());
                                    failedDept.add(deptDTO.getUniqueKey());
                                }
                            } catch (HttpStatusCodeException e1) {
                                // HTTP status errors and all other exceptions are handled alike:
                                // the message goes onto both the sync row and the DTO, the key is
                                // marked failed, and the loop carries on with the next row.
                                changedDept.setMessage(e1.getMessage());
                                deptDTO.setMessage(e1.getMessage());
                                failedDept.add(deptDTO.getUniqueKey());
                            } catch (Exception e1) {
                                changedDept.setMessage(e1.getMessage());
                                deptDTO.setMessage(e1.getMessage());
                                failedDept.add(deptDTO.getUniqueKey());
                            } finally {
                                // The write-back runs whatever happened, so heliosCreated, oldMd5
                                // and the message set above reach the table even after an
                                // exception.
                                deptSyncInfoService.updateById(changedDept);
                            }
                            log.info("部门{}同步结果:{}", deptDTO.getUniqueKey(), deptDTO.getMessage());
                        }
                        // Counted once for every changed row of the level, with or without a DTO.
                        progress.plusProcessedDataSize(1);
                    });
                }
            }

            //从最高层级到最低层级同步停用数据,处理不在基础数据中的部门数据
            for (int i = maxLevel; i >= 0; i--) {
                // Disable pass, deepest level first, so a child is handled before
                // hasEnableChildDeptOrEmp checks its parent for enabled children.
                List<DepartmentSyncInfo> changedDepts = deptSyncInfoService.getCustomMapper().getChangedDisableDepartments(i, tryCount);//获取需要同步的部门，有序
                if (null != changedDepts && changedDepts.size() > 0) {
                    changedDepts.stream().forEach(changedDept -> {
                        DepartmentDTO deptDTO = deptDTOMap.get(changedDept.getUniqueKey());
                        if (null != deptDTO) {
                            try {
                                // Every handled row takes a permit here, even in the branches
                                // below that make no remote call.
                                rateLimiter.acquire(); //请求频率限制
                                HeliosResult heliosResult;
                                // Decision table: a row never created succeeds with nothing to
                                // disable; a row created and already disabled succeeds with
                                // nothing to repeat; a row created and still enabled is deferred
                                // as DEPT_DELETE pending data while it has enabled children or
                                // employees, and otherwise deleteDept is called.
                                if (changedDept.getHeliosCreated()) {
                                    if (changedDept.getHeliosDisabled()) {
                                        heliosResult = new HeliosResult<>(HeliosConsant.EC_SUCCESS);
                                        heliosResult.setMessage("部门已停用，无需重复停用");
                                    } else {
                                        // A deferral counts as success for this run. The
                                        // department stays enabled remotely, oldMd5 is advanced
                                        // below, and only the pending record keeps the request
                                        // alive.
                                        if (hasEnableChildDeptOrEmp(changedDept.getCustDeptNumber())) {
                                            PendingData pendingData = new PendingData();
                                            pendingData.setDataType(PendingDataTypeEnum.DEPT_DELETE);
                                            pendingData.setDataKey(changedDept.getUniqueKey());
                                            pendingData.setPrecondition(changedDept.getCustDeptNumber());
                                            // The pending payload is the custDeptNumber, which is
                                            // also the precondition and the value deleteDept is
                                            // addressed by.
                                            pendingData.setPendingData(changedDept.getCustDeptNumber());
                                            pendingData.setNextTime(ZonedDateTime.now().plusMinutes(BasicDataConstant.PENDING_DATA_RETRY_DELAY));
                                            pendingData.setMessage("部门存在子部门或者员工不能禁用");
                                            pendingDataService.saveOrUpdateByProperties(pendingData, BasicDataConstant.PENDING_DATA_UNIQUE_PROPERTY);
                                            heliosResult = new HeliosResult<>(HeliosConsant.EC_SUCCESS);
                                            heliosResult.setMessage("部门存在子部门或者员工不能禁用，符合处理条件时基础数据集成工具将自动处理");
                                        } else {
                                            // The delete is addressed by custDeptNumber, not by
                                            // the unique key used elsewhere for the map and
                                            // pending records.
                                            heliosResult = deleteDept(hostUrl, accessToken, changedDept.getCustDeptNumber());
                                            if (HeliosConsant.EC_SUCCESS.equals(heliosResult.getErrorCode())) {
                                                changedDept.setHeliosDisabled(true);
                                                // A successful delete marks the row disabled and
                                                // clears any DEPT_DELETE pending record for the key.
                                                pendingDataService.getCustomMapper().deleteByDataKeyAndDataType(deptDTO.getUniqueKey(), PendingDataTypeEnum.DEPT_DELETE);
                                            }
                                        }
                                    }
                                } else {
                                    heliosResult = new HeliosResult<>(HeliosConsant.EC_SUCCESS);
                                    heliosResult.setMessage("部门未同步到汇联易，无需停用");
                                }

                                // EC_DEPT_120110 is treated as already gone: the row is marked
                                // disabled and the outcome becomes success with its own message.
                                if (HeliosConsant.EC_DEPT_120110.equals(heliosResult.getErrorCode())) {
                                    changedDept.setHeliosDisabled(true);
                                    heliosResult = new HeliosResult<>(HeliosConsant.EC_SUCCESS);
                                    heliosResult.setMessage("部门在汇联易不存在，无需停用");
                                }
                                changedDept.setMessage(heliosResult.getMessage());
                                deptDTO.setMessage(heliosResult.getMessage());
                                if (HeliosConsant.EC_SUCCESS.equals(heliosResult.getErrorCode())) {
                                    // Here oldMd5 takes the row's stored newMd5, whereas the
                                    // enable pass uses the checksum of the DTO it sent.
                                    changedDept.setOldMd5(changedDept.getNewMd5());
                                } else {
                                    failedDept.add(deptDTO.getUniqueKey());
                                }
                            } catch (HttpStatusCodeException e1) {
                                changedDept.setMessage(e1.getMessage());
                                deptDTO.setMessage(e1.getMessage());
                                failedDept.add(deptDTO.getUniqueKey());
                            } catch (Exception e1) {
                                changedDept.setMessage(e1.getMessage());
                                deptDTO.setMessage(e1.getMessage());
                                failedDept.add(deptDTO.getUniqueKey());
                            } finally {
                                deptSyncInfoService.updateById(changedDept);
                            }
                        }
                        progress.plusProcessedDataSize(1);
                    });
                }
            }
            //若同步数据失败的集合包含该数据，则加入同步失败集合，否则加入同步成功集合
            deptDTOMap.forEach((key, value) -> {
                // Every map value is split: a failed key goes to the failed list; a value with a
                // message was handled this run and succeeds; a value with a blank message was
                // returned by neither pass and is judged by its parent below.
                if (failedDept.contains(key)) {
                    result.getFailedDatas().add(value);
                } else if (StringUtil.isBlank(value.getMessage())) {
                    // An unhandled department with no parent, or with a parent that has a synced
                    // row, counts as unchanged success. A parent known only through the plain
                    // local count fails as not enabled, and a parent unknown locally fails as
                    // missing. Example: parent P saved locally but never synced falls into the
                    // not-enabled case.
                    if (StringUtil.isBlank(value.getParentCustDeptNumber())) {
                        value.setMessage("数据未发生变更，已忽略");
                        result.getSuccessedDatas().add(value);
                    } else if (existingDeptOfHelios(value.getParentCustDeptNumber())) {
                        value.setMessage("数据未发生变更，已忽略");
                        result.getSuccessedDatas().add(value);
                    } else if (existingDeptOfBaiscData(value.getParentCustDeptNumber())) {
                        value.setMessage("父部门在汇联易不是启用部门，请检查数据");
                        result.getFailedDatas().add(value);
                    } else {
                        value.setMessage("父部门不存在，请检查数据");
                        result.getFailedDatas().add(value);
                    }
                } else {
                    result.getSuccessedDatas().add(value);
                }
            });

            // Any failed row sets the batch error code. processDepts appends its validation
            // rejects after this.
            if (result.getFailedDatas().size() > 0) {
                result.setErrorCode(BasicDataConstant.EC_ERROR);
            }

            // Reached only when nothing escaped. Otherwise the catch below sets an error code and
            // message on the result while keeping whatever lists were already filled.
            progress.complete();
        } catch (Exception e) {
            result.setErrorCode(BasicDataConstant.EC_ERROR);
            result.setMessage("处理数据异常，异常信息：" + e.getMessage());
        }
        return result;
    }

    /**
     * @description: 功能描述:(验证部门是否有正常的子部门存在或者员工在该部门)
     */
    private boolean hasEnableChildDeptOrEmp(String custDeptNumber) {
        //验证子部门是否存在
        int childDeptCount = deptSyncInfoService.getCustomMapper().getChildsCountByCustDeptNumber(custDeptNumber);
        // Child departments are counted first and short-circuit; the employee count runs only when
        // there are no children. Either count above zero blocks the disable.
        if (childDeptCount > 0) {
            return true;
        }
        //验证员工是否存在
        int empCount = empSyncInfoService.getCustomMapper().getEnableDataCountByCustDeptNumber(custDeptNumber);
        // Only the count from getEnableDataCountByCustDeptNumber matters here. Zero child
        // departments and zero counted employees let cudDepts call deleteDept.
        if (empCount > 0) {
            return true;
        }
        return false;
    }

    /**
     * @description: 功能描述:(判断所属汇联易的部门数据条数, 辅助过滤数据)
     */
    private boolean existingDeptOfHelios(String custDeptNumber) {
        // A blank number returns false without a query, so a department with no parent is never
        // treated as having a remote parent.
        if (StringUtil.isBlank(custDeptNumber)) {
            return false;
        }
        // Counts the rows the mapper treats as synced. Any count above zero means the department
        // is taken as present remotely for this class's checks.
        int deptCount = deptSyncInfoService.getCustomMapper().getSyncedDataCountByCustDeptNumber(custDeptNumber);
        return deptCount > 0;
    }

    /**
     * @description: 功能描述:(判断接口传入数据里的部门数据条数, 辅助过滤数据)
     */
    private boolean existingDeptOfBaiscData(String custDeptNumber) {
        if (StringUtil.isBlank(custDeptNumber)) {
            return false;
        }
        // Uses the plain count query. cudDepts consults it only after existingDeptOfHelios
        // returned false, so true here separates a parent known only locally from a missing one.
        int deptCount = deptSyncInfoService.getCustomMapper().getDataCountByCustDeptNumber(custDeptNumber);
        return deptCount > 0;
    }

    /**
     * @description: 功能描述:(检测部门的关联人员是否在汇联易)
     */
    private DeptCheckResult checkEmployeesOfDept(DepartmentDTO deptDTO) throws IOException, ClassNotFoundException {
        // Starts as success with an empty message, so position messages can later be appended to
        // it by plain string concatenation.
        DeptCheckResult result = new DeptCheckResult(BasicDataConstant.EC_SUCCESS,"");
        // Deep copy through CopyUtil, which declares IOException and ClassNotFoundException.
        // Either one propagates to cudDepts and fails the row there.
        DepartmentDTO checkDeptDTO = CopyUtil.deepClone(deptDTO);
        if (StringUtil.isNotBlank(checkDeptDTO.getManagerEmployeeId())) {
            int empCount = empSyncInfoService.getCustomMapper().getSyncedDataCountByEmployeeId(checkDeptDTO.getManagerEmployeeId());
            // A manager without a synced employee row is cleared on the copy and flagged. The
            // department is still sent, just without its manager.
            if (empCount < 1) {
                result.setErrorCode(BasicDataConstant.EC_ERROR);
                result.setMessage("部门经理" + checkDeptDTO.getManagerEmployeeId() + "在汇联易不存在，部门经理将交给基础数据集成工具自动处理;");
                checkDeptDTO.setManagerEmployeeId(null);
            }
        }
        if (null != checkDeptDTO.getDepartmentPositionList() && checkDeptDTO.getDepartmentPositionList().size() > 0) {
            // Only positions whose employee has a synced row are kept. Example: positions for E1
            // (synced) and E2 (not) leave a list holding only E1's position and an error naming
            // E2's position and employee.
            List<DepartmentPositionDTO> deptPositionDTOS = new ArrayList<>(1);
            checkDeptDTO.getDepartmentPositionList().forEach(position -> {
                int empCount = empSyncInfoService.getCustomMapper().getSyncedDataCountByEmployeeId(position.getEmployeeId());
                if (empCount < 1) {
                    result.setErrorCode(BasicDataConstant.EC_ERROR);
                    checkDeptDTO.setMessage("部门角色" + position.getPositionCode() + "关联员工" + position.getEmployeeId() + "在汇联易不存在，该部门角色将交给基础数据集成工具自动处理;");
                    // Each missing position appends its text, so several missing employees yield
                    // one concatenated message after any manager message. The copy's own message
                    // keeps only the last one.
                    result.setMessage(result.getMessage() + checkDeptDTO.getMessage());
                } else {
                    deptPositionDTOS.add(position);
                }
            });
            // The filtered list replaces the original even when nothing was removed. A non-empty
            // original that comes back empty means every position was dropped.
            checkDeptDTO.setDepartmentPositionList(deptPositionDTOS);
        }
        result.setDeptDTO(checkDeptDTO);
        return result;
    }

    /**
     * @description: 功能描述:(员工同步工具方法)
     */
    private SyncDataResult<EmployeeDTO> processEmps(String hostUrl, String accessToken, List<EmployeeDTO> employees) {
        // Result for the early exits. On the normal path crudEmps supplies the returned result.
        SyncDataResult<EmployeeDTO> result = new SyncDataResult<>(BasicDataConstant.EC_SUCCESS);
        try {
            //检查员工关联公司是否存在
            boolean containCompanyInfo = employees.stream().filter(emp -> StringUtil.isNotBlank(emp.getCompanyCode())).collect(Collectors.toList()).size() > 0;
            // Same company pre-fetch as processDepts: it runs only when some employee names a
            // company, refreshes the local company table that existingCompanyOfBaiscData reads,
            // and aborts the batch if it fails.
            if (containCompanyInfo) {
                SyncDataResult<CompanyDTO> companyResult = StringUtil.isNotBlank(accessToken) ? getAllCompany(hostUrl, accessToken) : getAllCompany();
                if (!HeliosConsant.EC_SUCCESS.equalsIgnoreCase(companyResult.getErrorCode())) {
                    result.setErrorCode(companyResult.getErrorCode());
                    result.setMessage("检测员工关联公司，获取租户下公司信息失败，失败原因:" + companyResult.getMessage());
                    return result;
                }
            }
            List<EmployeeDTO> invalidDatas = new ArrayList<>();//一些校验无效的员工数据
            Map<String, EmployeeDTO> validDataMap = new HashMap<>();//所有可用(有效-字段不为空、关联的公司有效)的员工数据
            List<EmployeeDTO> validDatas = new ArrayList<>();//所有可用(有效-字段不为空、关联的公司有效)的员工数据
            //检测数据是否为空
            employees.forEach(emp -> {
                // Only employeeId is required at this stage. The other required fields are checked
                // per row by ValidatorUtil inside crudEmps.
                if (StringUtil.isBlank(emp.getEmployeeId())) {
                    emp.setMessage("员工employeeId不能为空，请检查数据");
                    invalidDatas.add(emp);
                } else {
                    //检测员工关联公司是否存在
                    if (StringUtil.isNotBlank(emp.getCompanyCode())) {
                        // An employee naming a company passes only if that company has a local
                        // row. An employee without a company skips the check entirely.
                        if(existingCompanyOfBaiscData(emp.getCompanyCode())){
                            validDataMap.put(emp.getUniqueKey(), emp);
                            validDatas.add(emp);
                        }else{
                            emp.setMessage("员工关联公司不存在");
                            invalidDatas.add(emp);
                        }
                    }else {
                        validDataMap.put(emp.getUniqueKey(), emp);
                        validDatas.add(emp);
                    }
                }
            });

            //检测是否和基础数据集成工具已同步数据一致
            List<EmployeeSyncInfo> empSyncInfos = EmployeeDtoConvert.toEmployeeSyncInfo(validDatas);
            // Upserts by EMP_SAVE_UNIQUE_PROPERTY in batches of COMMIT_BATCH_SIZE. crudEmps reads
            // changed rows from this table, so nothing is sent if the save fails.
            boolean saveResult = empSyncInfoService.saveOrUpdateBatchByProperties(empSyncInfos, BasicDataConstant.EMP_SAVE_UNIQUE_PROPERTY, BasicDataConstant.COMMIT_BATCH_SIZE);
            if (saveResult) {
                //更新员工层级
                boolean updateResult = updateEmpLevel();
                // Employee levels are recomputed first, because crudEmps walks levels from 0
                // upward and reads each level's changed rows by that stored value.
                if (updateResult) {
                    if (StringUtil.isNotBlank(hostUrl) && StringUtil.isNotBlank(accessToken)) {
                        result = crudEmps(hostUrl, accessToken, validDataMap);
                    } else {
                        result = crudEmps(hostUrl, null, validDataMap);
                    }
                    // Validation rejects join the failed list after crudEmps has classified its
                    // map. They never reach the remote side.
                    result.getFailedDatas().addAll(invalidDatas);
                } else {
                    result.setErrorCode(BasicDataConstant.EC_ERROR);
                    result.setMessage("基础数据集成工具更新部门层级失败");
                }
            } else {
                result.setErrorCode(BasicDataConstant.EC_ERROR);
                result.setMessage("基础数据集成工具更新数据失败");
            }
        } catch (Exception e) {
            result.setErrorCode(BasicDataConstant.EC_ERROR);
            result.setMessage("同步员工异常，异常信息：" + e.getMessage());
        }
        return result;
    }

    /**
     * @description: 功能描述: (更新员工层级信息)
     */
    private boolean updateEmpLevel() {
        // Same generation walk as updateDeptLevel, run on the employee table. Any exception
        // becomes false, so processEmps can fail the batch with a message instead of throwing.
        try {
            int empLevel = 0;
            int childsCount;
            do {
                empSyncInfoService.getCustomMapper().updateChildsLevelByParentLevel(empLevel);
                childsCount = empSyncInfoService.getCustomMapper().getChildsCountByParentLevel(empLevel);
                empLevel++;
            } while (childsCount > 0);
            return true;
        } catch (Exception e) {
            log.error("更新部门层级失败，失败原因：" + e.getMessage());
            return false;
        }
    }

    /**
     * Sends changed employee rows level by level from 0 upward. It chooses update, create, rehire
     * or leave from each row's status and remote flags, then retries selected error codes with
     * another operation. Leaders not yet remote are stripped and recorded as EMP_DIRECT_MANAGER
     * pending data. Each handled row is written back in finally, and the map values are then split
     * into succeeded and failed lists.
     */
    private SyncDataResult<EmployeeDTO> crudEmps(String hostUrl, String accessToken, Map<String, EmployeeDTO> empDTOMap) {
        SyncDataResult<EmployeeDTO> result = new SyncDataResult<>(BasicDataConstant.EC_SUCCESS);
        try {
            DataProgress progress = new DataProgress("员工", empDTOMap.size());
            Set<String> failedEmps = new HashSet<>();//同步失败的员工
            // Template used only for the leave call. The other operations go through the
            // synchronized helper methods.
            BaiscDataRestTemplate template = RestTemplateFactory.getBaiscDataRestTemplate();
            //查询所有员工层级最大的层级，从第一层级到最大层级依次同步员工信息,处理不在基础数据中的员工数据
            int maxLevel = empSyncInfoService.getCustomMapper().getMaxLevel();
            //从第一层级到最大层级同步数据
            for (int i = 0; i <= maxLevel; i++) {
                // Changed rows for level i, queried with tryCount. An empty or null list skips the
                // level without creating a limiter.
                List<EmployeeSyncInfo> changedEmps = empSyncInfoService.getCustomMapper().getChangedDatas(i, tryCount);//获取需要同步的员工，有序
                if (null != changedEmps && changedEmps.size() > 0) {
                    // A fresh limiter is made for each non-empty level, so permit pacing restarts
                    // at every level rather than spanning the whole run.
                    RateLimiter rateLimiter = RateLimiter.create(HeliosConsant.OPEN_API_FREQUENCY);
                    changedEmps.stream().forEach(changedEmp -> {
                        // The DTO is found by the row's employeeId. Rows without one in this map
                        // are skipped without a write-back but are still counted in progress.
                        EmployeeDTO empDTO = empDTOMap.get(changedEmp.getEmployeeId());
                        if (null != empDTO) {
                            try {
                                //校验必填项
                                BaseResult validateResult = ValidatorUtil.validate(empDTO);
                                if (BasicDataConstant.EC_SUCCESS.equals(validateResult.getErrorCode())) {
                                    // Only rows that pass validation take a permit, and they take
                                    // it before the leader check.
                                    rateLimiter.acquire(); //请求频率限制
                                    //判断员工的直属领导是否在汇联易，不存在则保存数据待处理
                                    EmpCheckResult empCheckResult = checkEmployeeOfEmp(empDTO);
                                    EmployeeDTO processedEmpDTO;
                                    // The leader check ran on a deep copy. The original empDTO
                                    // keeps its leader for the pending record, while
                                    // processedEmpDTO, without the leader, is what gets sent.
                                    if (BasicDataConstant.EC_ERROR.equals(empCheckResult.getErrorCode())) {
                                        PendingData pendingData = new PendingData();
                                        pendingData.setDataType(PendingDataTypeEnum.EMP_DIRECT_MANAGER);
                                        pendingData.setDataKey(empDTO.getEmployeeId());
                                        pendingData.setPrecondition(empDTO.getDirectManagerEmpoyeeId());
                                        pendingData.setPendingData(empDTO.toString());
                                        pendingData.setNextTime(ZonedDateTime.now().plusMinutes(BasicDataConstant.PENDING_DATA_RETRY_DELAY));
                                        pendingData.setMessage("员工直属领导在汇联易不存在，等待定时任务自动处理");
                                        pendingDataService.saveOrUpdateByProperties(pendingData, BasicDataConstant.PENDING_DATA_UNIQUE_PROPERTY);
                                        processedEmpDTO = empCheckResult.getEmpDTO();
                                    } else {
                                        // With a synced leader, any EMP_DIRECT_MANAGER pending
                                        // record for this employee is removed.
                                        pendingDataService.getCustomMapper().deleteByDataKeyAndDataType(empDTO.getUniqueKey(), PendingDataTypeEnum.EMP_DIRECT_MANAGER);
                                        processedEmpDTO = empDTO;
                                    }
                                    // Base URL for the leave call; the employee id is appended to
                                    // it below.
                                    String empDeleteUrl = hostUrl + HeliosConsant.EMP_DELETE_URL;//员工删除(离职)
                                    HeliosResult heliosResult;
                                    // Status and flag table: ENABLE, created and not disabled
                                    // gives update; ENABLE, not created and not disabled gives
                                    // create; ENABLE and disabled gives rehire; DISABLE and not
                                    // disabled gives leave; DISABLE and disabled gives success
                                    // with no call; any other combination, such as a status that
                                    // is neither, gives success with no call.
                                    if (EmpStatusEnum.ENABLE.equals(changedEmp.getStatus()) && changedEmp.getHeliosCreated() && !changedEmp.getHeliosDisabled()) {
                                        //汇联易已经同步并保持未停用、启用状态，更新
                                        heliosResult = updateEmp(hostUrl, accessToken, processedEmpDTO.toString());
                                    } else if (EmpStatusEnum.ENABLE.equals(changedEmp.getStatus()) && !changedEmp.getHeliosCreated() && !changedEmp.getHeliosDisabled()) {
                                        //员工之前未同步到协同，直接创建
                                        heliosResult = createEmp(hostUrl, accessToken, processedEmpDTO);
                                        if (HeliosConsant.EC_SUCCESS.equals(heliosResult.getErrorCode())) {
                                            changedEmp.setHeliosCreated(true);
                                        }
                                    } else if (EmpStatusEnum.ENABLE.equals(changedEmp.getStatus()) && changedEmp.getHeliosDisabled()) {
                                        //恢复入职
                                        heliosResult = rehireEmp(hostUrl, accessToken, processedEmpDTO.getEmployeeId());
                                        // A successful rehire sets both flags, so the next change
                                        // to this employee takes the update branch.
                                        if (HeliosConsant.EC_SUCCESS.equals(heliosResult.getErrorCode())) {
                                            changedEmp.setHeliosCreated(true);
                                            changedEmp.setHeliosDisabled(false);
                                        }
                                    } else if (EmpStatusEnum.DISABLE.equals(changedEmp.getStatus()) && !changedEmp.getHeliosDisabled()) {
                                        // Leave call: the id goes on the URL, and the body carries
                                        // leavingDate formatted with FULL_FORMATTER, or a null
                                        // value under the same key when the DTO has none.
                                        String deleteUrl = empDeleteUrl + processedEmpDTO.getEmployeeId();
                                        JSONObject requestBody = new JSONObject();
                                        ZonedDateTime leavingDate = processedEmpDTO.getLeavingDate();
                                        if (null == leavingDate) {
                                            requestBody.put("leavingDate", null);
                                        } else {
                                            requestBody.put("leavingDate", leavingDate.format(BasicDataConstant.FULL_FORMATTER));
                                        }
                                        heliosResult = template.delete(deleteUrl, accessToken, requestBody, new HashMap<>(0), HeliosResult.class);
                                        // Only a successful leave marks the row disabled. On
                                        // failure the next run takes this same branch again.
                                        if (HeliosConsant.EC_SUCCESS.equals(heliosResult.getErrorCode())) {
                                            changedEmp.setHeliosDisabled(true);
                                        }
                                    } else if (EmpStatusEnum.DISABLE.equals(changedEmp.getStatus()) && changedEmp.getHeliosDisabled()) {
                                        heliosResult = new HeliosResult<>(HeliosConsant.EC_SUCCESS);
                                        heliosResult.setMessage("员工已离职无需重复操作");
                                    } else {
                                        heliosResult = new HeliosResult<>(HeliosConsant.EC_SUCCESS);
                                        heliosResult.setMessage("未识别的变更，未做任何处理");
                                    }

                                    // Fallbacks by the returned code, each at most once:
                                    // EC_EMP_120208 with ENABLE marks created and updates;
                                    // EC_EMP_120207 with ENABLE creates; EC_EMP_120207 with
                                    // DISABLE marks disabled and succeeds; EC_EMP_120202 and
                                    // EC_EMP_120214 create regardless of status; EC_EMP_120213
                                    // clears disabled and succeeds; EC_EMP_120201 only replaces
                                    // the message and stays an error.
                                    if (HeliosConsant.EC_EMP_120208.equals(heliosResult.getErrorCode()) && EmpStatusEnum.ENABLE.equals(changedEmp.getStatus())) {
                                        //员工在汇联易已存在，改为更新
                                        changedEmp.setHeliosCreated(true);
                                        heliosResult = updateEmp(hostUrl, accessToken, processedEmpDTO.toString());
                                    } else if (HeliosConsant.EC_EMP_120207.equals(heliosResult.getErrorCode()) && EmpStatusEnum.ENABLE.equals(changedEmp.getStatus())) {
                                        //员工在汇联易不存在，改为创建
                                        heliosResult = createEmp(hostUrl, accessToken, processedEmpDTO);
                                        if (HeliosConsant.EC_SUCCESS.equals(heliosResult.getErrorCode())) {
                                            changedEmp.setHeliosCreated(true);
                                        }
                                    } else if (HeliosConsant.EC_EMP_120207.equals(heliosResult.getErrorCode()) && EmpStatusEnum.DISABLE.equals(changedEmp.getStatus())) {
                                        changedEmp.setHeliosDisabled(true);
                                        // The remote result object itself is switched to success,
                                        // so its other fields stay as they came back.
                                        heliosResult.setErrorCode(HeliosConsant.EC_SUCCESS);
                                        heliosResult.setMessage("员工在汇联易不存在，无需离职");
                                    } else if (HeliosConsant.EC_EMP_120202.equals(heliosResult.getErrorCode())) {
                                        heliosResult = createEmp(hostUrl, accessToken, processedEmpDTO);
                                        if (HeliosConsant.EC_SUCCESS.equals(heliosResult.getErrorCode())) {
                                            changedEmp.setHeliosCreated(true);
                                        }
                                    } else if (HeliosConsant.EC_EMP_120214.equals(heliosResult.getErrorCode())) {
                                        heliosResult = createEmp(hostUrl, accessToken, processedEmpDTO);
                                        if (HeliosConsant.EC_SUCCESS.equals(heliosResult.getErrorCode())) {
                                            changedEmp.setHeliosCreated(true);
                                        }
                                    } else if (HeliosConsant.EC_EMP_120213.equals(heliosResult.getErrorCode())) {
                                        changedEmp.setHeliosDisabled(false);
                                        // Switched to success without a further call, and
                                        // heliosDisabled is cleared so the row counts as active
                                        // from now on.
                                        heliosResult.setErrorCode(HeliosConsant.EC_SUCCESS);
                                    } else if (HeliosConsant.EC_EMP_120201.equals(heliosResult.getErrorCode())) {
                                        heliosResult.setMessage("恢复入职时，手机号、邮箱或工号已被占用，请先处理冲突（汇联易）");
                                    }
                                    // Success stores the checksum of processedEmpDTO, the version
                                    // actually sent, which can differ from the input when the
                                    // leader was stripped.
                                    if (HeliosConsant.EC_SUCCESS.equals(heliosResult.getErrorCode())) {
                                        changedEmp.setOldMd5(processedEmpDTO.getMd5Checksums());
                                    } else {
                                        failedEmps.add(processedEmpDTO.getUniqueKey());
                                    }
                                    // Both the row and the caller's DTO receive the final message,
                                    // no-op messages included, so the split below treats them as
                                    // handled this run.
                                    changedEmp.setMessage(heliosResult.getMessage());
                                    empDTO.setMessage(heliosResult.getMessage());
                                } else {
                                    // Validation failures are prefixed and stored on both the row
                                    // and the DTO before the finally write-back.
                                    String validateMessage = "校验不通过：" + validateResult.getMessage();
                                    changedEmp.setMessage(validateMessage);
                                    empDTO.setMessage(validateMessage);
                                    failedEmps.add(empDTO.getUniqueKey());
                                }
                            } catch (HttpStatusCodeException e1) {
                                changedEmp.setMessage(e1.getMessage());
                                empDTO.setMessage(e1.getMessage());
                                failedEmps.add(empDTO.getUniqueKey());
                            } catch (Exception e1) {
                                changedEmp.setMessage(e1.getMessage());
                                empDTO.setMessage(e1.getMessage());
                                failedEmps.add(empDTO.getUniqueKey());
                            } finally {
                                // Written back whatever happened, so flag, checksum and message
                                // changes persist even after an exception.
                                empSyncInfoService.updateById(changedEmp);
                            }
                            log.info("员工{}同步结果:{}", empDTO.getUniqueKey(), empDTO.getMessage());
                        }
                        progress.plusProcessedDataSize(1);
                    });
                }
            }
            //若同步数据失败的集合包含该数据，则加入同步失败集合，否则加入同步成功集合
            empDTOMap.forEach((key, value) -> {
                // Same split as cudDepts, judged by the direct leader: an unhandled employee with
                // no leader, or with a synced leader, is an unchanged success; a leader known only
                // locally, or not at all, makes it a failure with a message saying which.
                if (failedEmps.contains(key)) {
                    result.getFailedDatas().add(value);
                } else if (StringUtil.isBlank(value.getMessage())) {
                    if (StringUtil.isBlank(value.getDirectManagerEmpoyeeId())) {
                        value.setMessage("数据未发生变更已忽略");
                        result.getSuccessedDatas().add(value);
                    } else if (existingEmpOfHelios(value.getDirectManagerEmpoyeeId())) {
                        value.setMessage("数据未发生变更已忽略");
                        result.getSuccessedDatas().add(value);
                    } else if (existingEmpOfBaiscData(value.getDirectManagerEmpoyeeId())) {
                        value.setMessage("员工直属领导在汇联易不是在职状态，请检查数据");
                        result.getFailedDatas().add(value);
                    } else {
                        value.setMessage("员工直属领导不存在，请检查数据");
                        result.getFailedDatas().add(value);
                    }
                } else {
                    result.getSuccessedDatas().add(value);
                }
            });

            // Any failed employee marks the batch as an error. processEmps adds its validation
            // rejects afterwards.
            if (result.getFailedDatas().size() > 0) {
                result.setErrorCode(BasicDataConstant.EC_ERROR);
            }

            progress.complete();
        } catch (Exception e) {
            result.setErrorCode(BasicDataConstant.EC_ERROR);
            result.setMessage("处理数据异常，异常信息：" + e.getMessage());
        }
        return result;
    }

    /**
     * @description: 功能描述:(检测员工的关联人员是否在汇联易)
     */
    private EmpCheckResult checkEmployeeOfEmp(EmployeeDTO empDTO) throws IOException, ClassNotFoundException {
        EmpCheckResult result = new EmpCheckResult(BasicDataConstant.EC_SUCCESS);
        // Deep copy, so only the copy loses its leader and the caller keeps the full DTO for the
        // pending record.
        EmployeeDTO checkEmpDTO = CopyUtil.deepClone(empDTO);
        if (StringUtil.isNotBlank(checkEmpDTO.getDirectManagerEmpoyeeId())) {
            int empCount = empSyncInfoService.getCustomMapper().getSyncedDataCountByEmployeeId(checkEmpDTO.getDirectManagerEmpoyeeId());
            // A leader with no synced employee row is cleared on the copy and reported as an
            // error, which makes crudEmps save pending data for the employee.
            if (empCount < 1) {
                result.setErrorCode(BasicDataConstant.EC_ERROR);
                result.setMessage("员工直属领导在汇联易不存在，已忽略");
                checkEmpDTO.setDirectManagerEmpoyeeId(null);
            }
        }
        result.setEmpDTO(checkEmpDTO);
        return result;
    }

    /**
     * @description: 功能描述:(处理成本中心项item)
     */
    private SyncDataResult<CostCenterItemDTO> processCostCenterItems(String hostUrl, String accessToken, List<CostCenterItemDTO> items) {
        SyncDataResult<CostCenterItemDTO> result = new SyncDataResult<>(BasicDataConstant.EC_SUCCESS);
        try {
            //检查成本中心项关联公司是否存在
            boolean containCompanyInfo = items.stream().filter(item -> !CollectionUtils.isEmpty(item.getCompanyCodes())).collect(Collectors.toList()).size() > 0;
            // Items trigger the company fetch when any of them carries a non-empty companyCodes
            // list. A failed fetch aborts the batch before validation.
            if (containCompanyInfo) {
                SyncDataResult<CompanyDTO> companyResult = StringUtil.isNotBlank(accessToken) ? getAllCompany(hostUrl, accessToken) : getAllCompany();
                if (!HeliosConsant.EC_SUCCESS.equalsIgnoreCase(companyResult.getErrorCode())) {
                    result.setErrorCode(companyResult.getErrorCode());
                    result.setMessage("检测成本中心项关联公司，获取租户下公司信息失败，失败原因:" + companyResult.getMessage());
                    return result;
                }
            }

            List<CostCenterItemDTO> invalidDatas = new ArrayList<>();//一些校验无效的成本中心项数据
            Map<String, CostCenterItemDTO> validDataMap = new HashMap<>();//所有可用(有效-字段不为空、关联的公司有效)的成本中心项数据
            List<CostCenterItemDTO> validDatas = new ArrayList<>();//所有可用的(有效-字段不为空、关联的公司有效)的成本中心项数据
            //检测数据是否为空
            items.forEach(item -> {
                // Every listed company must have a synced local row (see existingCompanyOfHelios).
                // An item with no company codes passes this check.
                if (!existingCompanyOfHelios(item.getCompanyCodes())) {
                    item.setMessage("成本中心项关联公司有公司在汇联易不存在");
                    invalidDatas.add(item);
                } else {
                    ShortCostCenterItemDTO parent = item.getParentCostCenterItem();
                    // An item whose parent carries the same costCenterCode as the item is
                    // rejected. Only the cost center codes are compared, and a null parent or a
                    // null code skips the check.
                    if (null != parent && null != item.getCostCenterCode() && item.getCostCenterCode().equals(parent.getCostCenterCode())) {
                        item.setMessage("成本中心的父级成本中心不能是自己");
                        invalidDatas.add(item);
                    } else if (item.getPubliced()) {
                        // Public items need costCenterCode, item code and item name. Non-public
                        // ones also need costCenterName, which the association payloads in
                        // cudaCostCenterItem carry.
                        if (!StringUtil.isBlank(item.getCostCenterCode()) && !StringUtil.isBlank(item.getCostCenterItemCode()) && !StringUtil.isBlank(item.getCostCenterItemName())) {
                            validDataMap.put(item.getUniqueKey(), item);
                            validDatas.add(item);
                        } else {
                            item.setMessage("全员可见成功中心项costCenterCode、costCenterItemCode、costCenterItemName不能为空");
                            invalidDatas.add(item);
                        }
                    } else {
                        if (!StringUtil.isBlank(item.getCostCenterCode()) && !StringUtil.isBlank(item.getCostCenterName())
                                && !StringUtil.isBlank(item.getCostCenterItemCode()) && !StringUtil.isBlank(item.getCostCenterItemName())) {
                            validDataMap.put(item.getUniqueKey(), item);
                            validDatas.add(item);
                        } else {
                            item.setMessage("非全员可见成功中心项costCenterCode、costCenterName、costCenterItemCode、costCenterItemName不能为空");
                            invalidDatas.add(item);
                        }
                    }
                }
            });

            //检测是否和基础数据集成工具已同步数据一致
            List<CostCenterItemSyncInfo> itemSyncInfos = CostCenterItemDtoConvert.toCostCenterItemSyncInfo(validDatas);
            // Upserts by CCI_SAVE_UNIQUE_PROPERTY in batches of COMMIT_BATCH_SIZE.
            // cudaCostCenterItem reads its work from this table.
            boolean saveResult = cciItemSyncInfoService.saveOrUpdateBatchByProperties(itemSyncInfos, BasicDataConstant.CCI_SAVE_UNIQUE_PROPERTY, BasicDataConstant.COMMIT_BATCH_SIZE);
            if (saveResult) {
                //更新成本中心项层级
                boolean updateResult = updateCostCenterItemLevel();
                // The worker runs only after the level update, so it can walk levels from 0
                // upward. A false from the level update fails the batch with the rows saved but
                // unsent.
                if (updateResult) {
                    // Unlike departments and employees, only the token is checked here; a blank
                    // token is passed on as null.
                    if (StringUtil.isNotBlank(accessToken)) {
                        result = cudaCostCenterItem(hostUrl, accessToken, validDataMap);
                    } else {
                        result = cudaCostCenterItem(hostUrl, null, validDataMap);
                    }
                    // Validation rejects are appended after the worker has classified its map, so
                    // they never reach the remote side.
                    result.getFailedDatas().addAll(invalidDatas);
                } else {
                    result.setErrorCode(BasicDataConstant.EC_ERROR);
                    result.setMessage("基础数据集成工具更新成本中心项层级失败");
                }
            } else {
                result.setErrorCode(BasicDataConstant.EC_ERROR);
                result.setMessage("基础数据集成工具更新数据失败");
            }
        } catch (Exception e) {
            result.setErrorCode(BasicDataConstant.EC_ERROR);
            result.setMessage("同步成本中心项异常，异常信息：" + e.getMessage());
        }
        return result;
    }

    /**
     * @description: 功能描述:(处理值列表项item)
     */
    private SyncDataResult<CustomEnumItemDTO> processCustomEnumItems(String hostUrl, String accessToken, List<CustomEnumItemDTO> items) {
        SyncDataResult<CustomEnumItemDTO> result = new SyncDataResult<>(BasicDataConstant.EC_SUCCESS);
        try {
            List<CustomEnumItemDTO> invalidDatas = new ArrayList<>();//一些校验无效的值列表项数据
            Map<String, CustomEnumItemDTO> validDataMap = new HashMap<>();//所有可用(有效-字段不为空)的值列表项数据
            List<CustomEnumItemDTO> validDatas = new ArrayList<>();//所有可用的(有效-字段不为空)的值列表项数据
            //检测数据是否为空
            items.forEach(item -> {
                // A null customEnumOid, or a blank itemCode or itemValue, rejects the item. No
                // company check applies to enum items.
                if (null == item.getCustomEnumOid() || StringUtil.isBlank(item.getItemCode()) || StringUtil.isBlank(item.getItemValue())) {
                    item.setMessage("customEnumOID、itemCode、itemValue不能为空，请检查数据");
                    invalidDatas.add(item);
                } else {
                    validDataMap.put(item.getUniqueKey(), item);
                    validDatas.add(item);
                }
            });

            //检测是否和基础数据集成工具已同步数据一致
            List<CustomEnumItemSyncInfo> itemSyncInfos = CustomEnumItemDtoConvert.toCustomEnumItemSyncInfo(validDatas);
            // Upserts by ENUM_ITEM_SAVE_UNIQUE_PROPERTY in batches of COMMIT_BATCH_SIZE.
            // cuCustomEnumItem then reads the changed rows from this table.
            boolean saveResult = enumItemSyncInfoService.saveOrUpdateBatchByProperties(itemSyncInfos, BasicDataConstant.ENUM_ITEM_SAVE_UNIQUE_PROPERTY, BasicDataConstant.COMMIT_BATCH_SIZE);
            if (saveResult) {
                //更新成本中心项层级
                boolean updateResult = updateCostCenterItemLevel();
                // A false from the level update aborts the batch with an error even though the
                // rows are already saved.
                if (updateResult) {
                    // A blank token is normalised to null before cuCustomEnumItem runs.
                    if (StringUtil.isNotBlank(accessToken)) {
                        result = cuCustomEnumItem(hostUrl, accessToken, validDataMap);
                    } else {
                        result = cuCustomEnumItem(hostUrl, null, validDataMap);
                    }
                    result.getFailedDatas().addAll(invalidDatas);
                } else {
                    result.setErrorCode(BasicDataConstant.EC_ERROR);
                    result.setMessage("基础数据集成工具更新值列表项层级失败");
                }
            } else {
                result.setErrorCode(BasicDataConstant.EC_ERROR);
                result.setMessage("基础数据集成工具更新数据失败");
            }
        } catch (Exception e) {
            result.setErrorCode(BasicDataConstant.EC_ERROR);
            result.setMessage("同步值列表项异常，异常信息：" + e.getMessage());
        }
        return result;
    }

    // ===================== 法人实体 开始 ================================================================

    /**
     * @param hostUrl      域名
     * @param accessToken  accessToken
     * @param legalEntitys 待处理法人实体列表
     * @return 处理结果
     * @description: 功能描述:(法人实体处理)
     */
    private SyncDataResult<LegalEntityDTO> processLegalEntityDTOS(String hostUrl, String accessToken, List<LegalEntityDTO> legalEntitys) {
        SyncDataResult<LegalEntityDTO> result = new SyncDataResult<>(BasicDataConstant.EC_SUCCESS);
        try {
            List<LegalEntityDTO> invalidDatas = new ArrayList<>();//一些校验无效的法人实体数据
            Map<String, LegalEntityDTO> validDataMap = new HashMap<>();//所有可用(有效-字段不为空)的法人实体数据
            List<LegalEntityDTO> validDatas = new ArrayList<>();//所有可用的(有效-字段不为空)的法人实体数据
            //检测数据是否为空
            legalEntitys.forEach(legalEntity -> {
                // A legal entity needs a non-blank legalEntityCode and entityName. Anything else
                // is reported failed and never saved.
                if (StringUtil.isBlank(legalEntity.getLegalEntityCode()) || StringUtil.isBlank(legalEntity.getEntityName())) {
                    legalEntity.setMessage("legalEntityCode、entityName不能为空，请检查数据");
                    invalidDatas.add(legalEntity);
                } else {
                    validDataMap.put(legalEntity.getUniqueKey(), legalEntity);
                    validDatas.add(legalEntity);
                }
            });

            //检测是否和基础数据集成工具已同步数据一致
            List<LegalEntitySyncInfo> legalEntitySyncInfos = LegalEntityDtoConvert.toLegalEntitySyncInfo(validDatas);
            // Upserts by LEGAL_ENTITY_SAVE_UNIQUE_PROPERTY in batches of COMMIT_BATCH_SIZE, before
            // any remote call.
            boolean saveResult = legalEntitySyncInfoService.saveOrUpdateBatchByProperties(legalEntitySyncInfos, BasicDataConstant.LEGAL_ENTITY_SAVE_UNIQUE_PROPERTY, BasicDataConstant.COMMIT_BATCH_SIZE);
            if (saveResult) {
                //更新法人实体层级
                boolean updateResult = updateLegalEntityLevel();
                // Legal entity levels must be current, because cuLegalEntity sends from level 0
                // upward and each child reads its parent's OID, stored when the parent was sent.
                if (updateResult) {
                    if (StringUtil.isNotBlank(accessToken)) {
                        result = cuLegalEntity(hostUrl, accessToken, validDataMap);
                    } else {
                        result = cuLegalEntity(hostUrl, null, validDataMap);
                    }
                    result.getFailedDatas().addAll(invalidDatas);
                } else {
                    result.setErrorCode(BasicDataConstant.EC_ERROR);
                    result.setMessage("基础数据集成工具更新值列表项层级失败");
                }
            } else {
                result.setErrorCode(BasicDataConstant.EC_ERROR);
                result.setMessage("基础数据集成工具更新数据失败");
            }
        } catch (Exception e) {
            result.setErrorCode(BasicDataConstant.EC_ERROR);
            result.setMessage("同步法人实体项异常，异常信息：" + e.getMessage());
        }
        return result;
    }
    // ===================== 法人实体 结束 ================================================================

    // ===================== 公司 开始 ================================================================

    /**
     * @param hostUrl      域名
     * @param accessToken  accessToken
     * @param companys 待处理公司项列表
     * @return 处理结果
     * @description: 功能描述:(公司处理)
     */
    private SyncDataResult<CompanyDTO> processCompanyDTOS(String hostUrl, String accessToken, List<CompanyDTO> companys) {
        SyncDataResult<CompanyDTO> result = new SyncDataResult<>(BasicDataConstant.EC_SUCCESS);
        try {
            List<CompanyDTO> invalidDatas = new ArrayList<>();//一些校验无效的公司数据
            Map<String, CompanyDTO> validDataMap = new HashMap<>();//所有可用(有效-字段不为空)的公司数据
            List<CompanyDTO> validDatas = new ArrayList<>();//所有可用(有效-字段不为空)的公司数据
            //检测数据是否为空
            companys.forEach(company -> {
                // A company needs a non-blank companyCode and name. Rows missing either are
                // reported failed and never saved.
                if (StringUtil.isBlank(company.getCompanyCode()) || StringUtil.isBlank(company.getName())) {
                    company.setMessage("companyCode、name不能为空，请检查数据");
                    invalidDatas.add(company);
                } else {
                    validDataMap.put(company.getUniqueKey(), company);
                    validDatas.add(company);
                }
            });

            //检测是否和基础数据集成工具已同步数据一致
            List<CompanySyncInfo> companySyncInfos = CompanyDtoConvert.toCompanySyncInfo(validDatas);
            // Upserted with COMMIT_BATCH_SIZE here, while getAllCompany saves remote companies
            // through the same unique property without a batch size.
            boolean saveResult = companySyncInfoService.saveOrUpdateBatchByProperties(companySyncInfos, BasicDataConstant.COMPANY_SAVE_UNIQUE_PROPERTY, BasicDataConstant.COMMIT_BATCH_SIZE);
            if (saveResult) {
                //更新公司层级
                boolean updateResult = updateCompanyLevel();
                // Company levels are recomputed so that cuCompany can send parents before
                // children.
                if (updateResult) {
                    if (StringUtil.isNotBlank(accessToken)) {
                        result = cuCompany(hostUrl, accessToken, validDataMap);
                    } else {
                        result = cuCompany(hostUrl, null, validDataMap);
                    }
                    result.getFailedDatas().addAll(invalidDatas);
                } else {
                    result.setErrorCode(BasicDataConstant.EC_ERROR);
                    result.setMessage("基础数据集成工具更新值列表项层级失败");
                }
            } else {
                result.setErrorCode(BasicDataConstant.EC_ERROR);
                result.setMessage("基础数据集成工具更新数据失败");
            }
        } catch (Exception e) {
            result.setErrorCode(BasicDataConstant.EC_ERROR);
            result.setMessage("同步公司项异常，异常信息：" + e.getMessage());
        }
        return result;
    }

    // ===================== 公司 结束 ================================================================

    /**
     * @description: 功能描述:(增、删、改成本中心项)
     */
    private SyncDataResult<CostCenterItemDTO> cudaCostCenterItem(String hostUrl, String accessToken, Map<String, CostCenterItemDTO> itemDTOMap) {
        // Sends changed cost center items level by level from 0 upward. For enabled, non-public
        // items it also reconciles the associated employees and departments and sets default items
        // for flagged users. Unlike the department and employee workers, it records failures
        // directly in the result and sets the batch error code as soon as one occurs.
        SyncDataResult<CostCenterItemDTO> result = new SyncDataResult<>(BasicDataConstant.EC_SUCCESS);
        try {
            DataProgress progress = new DataProgress("成本中心项", itemDTOMap.size());
            // The add and delete association URLs serve both employee and department associations.
            // The AssociateModeEnum in each payload tells which one is meant.
            String itemAssoAddUrl = hostUrl + HeliosConsant.COST_CENTER_ITEM_ASSO_ADD_URL;//成本中心项关联员工
            String itemAssoDelUrl = hostUrl + HeliosConsant.COST_CENTER_ITEM_ASSO_DEL_URL;//成本中心项解除关联员工
            String itemUserDefaultUrl = hostUrl + HeliosConsant.COST_CENTER_ITEM_DEFAULT_URL;//员工成本中心项默认
            // Template for the association and default-item calls. Create and update go through
            // the synchronized helpers, and getCostCenterItemUsers gets its own template.
            BaiscDataRestTemplate template = RestTemplateFactory.getBaiscDataRestTemplate();
            //查询所有成本中心项的最大层级，从第一层级到最大层级依次同步成本中心项信息,处理不在基础数据中的成本中心项数据
            int maxLevel = cciItemSyncInfoService.getCustomMapper().getMaxLevel();
            //从第一层级到最大层级同步该层级数据
            for (int i = 0; i <= maxLevel; i++) {
                // Changed rows for level i, queried with tryCount. A new limiter is created for
                // each non-empty level.
                List<CostCenterItemSyncInfo> changedCostCenterItems = cciItemSyncInfoService.getCustomMapper().getChangedDatas(i, tryCount);//获取需要同步的成本中心项，有序
                if (null != changedCostCenterItems && changedCostCenterItems.size() > 0) {
                    //处理需要处理的成本中心项数据
                    RateLimiter rateLimiter = RateLimiter.create(HeliosConsant.OPEN_API_FREQUENCY);
                    changedCostCenterItems.stream().forEach(changedItem -> {
                        // Per-item error list: any entry at the end marks the item failed, even
                        // when the main create or update succeeded.
                        List<String> errorMessages = new ArrayList<>();
                        CostCenterItemDTO itemDTO = itemDTOMap.get(changedItem.getUniqueKey());
                        if (null != itemDTO) {
                            try {
                                //校验必填项
                                BaseResult validateResult = ValidatorUtil.validate(itemDTO);
                                // A validation failure fails the item and the batch straight away,
                                // without any remote call. The row is still written back in
                                // finally.
                                if (BasicDataConstant.EC_SUCCESS.equals(validateResult.getErrorCode())) {
                                    //校验管理员是否存在
                                    CostCenterItemCheckResult itemCheckResult = checkEmployeeOfItem(itemDTO);
                                    // Missing manager: the original DTO is saved as
                                    // COST_CENTER_ITEM_MANAGER pending data, and the stripped
                                    // copy, which also replaces the map entry, is sent instead.
                                    if (BasicDataConstant.EC_ERROR.equals(itemCheckResult.getErrorCode())) {
                                        PendingData pendingData = new PendingData();
                                        pendingData.setDataType(PendingDataTypeEnum.COST_CENTER_ITEM_MANAGER);
                                        pendingData.setDataKey(itemDTO.getUniqueKey());
                                        pendingData.setPrecondition(itemDTO.getManagerEmployeeId());
                                        pendingData.setPendingData(itemDTO.toString());
                                        pendingData.setNextTime(ZonedDateTime.now().plusMinutes(BasicDataConstant.PENDING_DATA_RETRY_DELAY));
                                        pendingData.setMessage("成本中心项管理员在汇联易不存在，等待定时任务自动处理");
                                        pendingDataService.saveOrUpdateByProperties(pendingData, BasicDataConstant.PENDING_DATA_UNIQUE_PROPERTY);
                                        itemDTO = itemCheckResult.getItemDTO();
                                        itemDTOMap.put(itemDTO.getUniqueKey(), itemDTO);
                                    } else {
                                        // With a synced manager, any earlier pending record for
                                        // the key is removed.
                                        pendingDataService.getCustomMapper().deleteByDataKeyAndDataType(itemDTO.getUniqueKey(), PendingDataTypeEnum.COST_CENTER_ITEM_MANAGER);
                                    }
                                    // One permit per validated item, taken after the pending
                                    // bookkeeping. The fallback, association and default-item
                                    // calls that follow take none.
                                    rateLimiter.acquire(); //请求频率限制
                                    HeliosResult heliosResult;
                                    // Branches: a created item is always updated, enabled or not;
                                    // an enabled, uncreated item is created; a disabled, uncreated
                                    // item succeeds with no call; the remaining branch reports an
                                    // error.
                                    if (changedItem.getHeliosCreated()) {
                                        //汇联易已创建，更新
                                        heliosResult = updateCostCenterItem(hostUrl, accessToken, itemDTO.toString());
                                    }else if (changedItem.getEnabled() && !changedItem.getHeliosCreated()) {
                                        //成本中心项之前未同步到协同，直接创建
                                        heliosResult = createCostCenterItem(hostUrl, accessToken, itemDTO);
                                        if (HeliosConsant.EC_SUCCESS.equals(heliosResult.getErrorCode())) {
                                            changedItem.setHeliosCreated(true);
                                        }
                                    } else if (!changedItem.getEnabled() && !changedItem.getHeliosCreated()) {
                                        heliosResult = new HeliosResult<>(HeliosConsant.EC_SUCCESS);
                                        heliosResult.setMessage("成本中心项未同步汇联易，无需停用");
                                    }else {
                                        heliosResult = new HeliosResult<>(HeliosConsant.EC_ERROR);
                                        heliosResult.setMessage("未识别的变更，未做任何处理");
                                    }

                                    // Fallbacks: EC_CC_ITEM_120504 marks the row created and
                                    // updates instead; EC_CC_ITEM_120502 creates instead and marks
                                    // the row created on success.
                                    if (HeliosConsant.EC_CC_ITEM_120504.equals(heliosResult.getErrorCode())) {
                                        //成本中心项在汇联易已存在，改为更新
                                        changedItem.setHeliosCreated(true);
                                        heliosResult = updateCostCenterItem(hostUrl, accessToken, itemDTO.toString());
                                    } else if (HeliosConsant.EC_CC_ITEM_120502.equals(heliosResult.getErrorCode())) {
                                        //成本中心项在汇联易不存在，改为创建
                                        heliosResult = createCostCenterItem(hostUrl, accessToken, itemDTO);
                                        if (HeliosConsant.EC_SUCCESS.equals(heliosResult.getErrorCode())) {
                                            changedItem.setHeliosCreated(true);
                                        }
                                    }

                                    //处理成本中心项关联员工和部门
                                    List<CostCenterItemUserDTO> associateUsers = itemDTO.getAssociateUsers();
                                    // A null association list becomes empty, so the user diff and
                                    // the default loop below need no null checks.
                                    if (null == associateUsers) {
                                        associateUsers = new ArrayList<>(1);
                                    }
                                    // Associations and defaults apply only to non-public, enabled
                                    // items. The others go straight to the final status check with
                                    // the create or update result.
                                    if (!itemDTO.getPubliced() && itemDTO.getEnabled()) {
                                        if (HeliosConsant.EC_SUCCESS.equals(heliosResult.getErrorCode())) {
                                            //先查询当前系统的关联员工、再判断要删除、新增的关联员工
                                            //删除关联
                                            List<CostCenterItemUserDTO> itemUserDTOS = getCostCenterItemUsers(hostUrl, accessToken, itemDTO);
                                            // Current remote users come from
                                            // getCostCenterItemUsers. Their ids and the requested
                                            // ids are diffed; the "deleted" side goes to the
                                            // delete URL and then the "added" side to the add URL,
                                            // each only when non-empty, and the add only after the
                                            // delete step succeeded.
                                            List<String> oldItemUsers = itemUserDTOS.stream().map(itemUserDTO -> itemUserDTO.getEmployeeId()).collect(Collectors.toList());
                                            List<String> newItemUsers = associateUsers.stream().map(itemUserDTO -> itemUserDTO.getEmployeeId()).collect(Collectors.toList());
                                            Map<String, List<String>> diff = StringUtil.getDifferent(oldItemUsers, newItemUsers);
                                            CostCenterItemAssociateDTO assoUsersDTO = new CostCenterItemAssociateDTO(itemDTO.getCostCenterName(), itemDTO.getCostCenterItemCode(), itemDTO.getSetOfBooksCode(), AssociateModeEnum.EMP);
                                            assoUsersDTO.setEmployeeIds(diff.get("deleted"));
                                            if (assoUsersDTO.getEmployeeIds().size() > 0) {
                                                heliosResult = template.put(itemAssoDelUrl, accessToken, assoUsersDTO.toString(), HeliosResult.class);
                                            }

                                            // If the delete call failed, the add is skipped and
                                            // the error result flows on into the final status
                                            // check.
                                            if (HeliosConsant.EC_SUCCESS.equals(heliosResult.getErrorCode())) {
                                                //新增关联
                                                assoUsersDTO.setEmployeeIds(diff.get("added"));
                                                if (assoUsersDTO.getEmployeeIds().size() > 0) {
                                                    heliosResult = template.put(itemAssoAddUrl, accessToken, assoUsersDTO.toString(), HeliosResult.class);
                                                }
                                            }
                                        }

                                        // Department associations follow the same delete-then-add
                                        // order under AssociateModeEnum.DEPT, and they run only
                                        // while every previous step has succeeded.
                                        if (HeliosConsant.EC_SUCCESS.equals(heliosResult.getErrorCode())) {
                                            //处理关联部门
                                            List<CostCenterItemDeptDTO> itemDeptDTOS = new ArrayList<>();
                                            List<String> oldItemDepts = itemDeptDTOS.stream().map(itemDeptDTO -> itemDeptDTO.getCustDeptNumber()).collect(Collectors.toList());
                                            List<String> newItemDepts = itemDTO.getAssociateDepts();
                                            Map<String, List<String>> diff = StringUtil.getDifferent(oldItemDepts, newItemDepts);
                                            CostCenterItemAssociateDTO assoDeptsDTO = new CostCenterItemAssociateDTO(itemDTO.getCostCenterName(), itemDTO.getCostCenterItemCode(), itemDTO.getSetOfBooksCode(), AssociateModeEnum.DEPT);
                                            assoDeptsDTO.setCustDeptNumbers(diff.get("deleted"));
                                            if (assoDeptsDTO.getCustDeptNumbers().size() > 0) {
                                                heliosResult = template.put(itemAssoDelUrl, accessToken, assoDeptsDTO.toString(), HeliosResult.class);
                                            }

                                            if (HeliosConsant.EC_SUCCESS.equals(heliosResult.getErrorCode())) {
                                                //新增关联部门
                                                assoDeptsDTO.setCustDeptNumbers(diff.get("added"));
                                                if (assoDeptsDTO.getCustDeptNumbers().size() > 0) {
                                                    heliosResult = template.put(itemAssoAddUrl, accessToken, assoDeptsDTO.toString(), HeliosResult.class);
                                                }
                                            }
                                        }

                                        // Default items are set only after both association steps
                                        // have succeeded.
                                        if (HeliosConsant.EC_SUCCESS.equals(heliosResult.getErrorCode())) {
                                            //新增员工默认成本中心项
                                            for (CostCenterItemUserDTO associateUser : associateUsers) {
                                                // For each user flagged default: an unsynced user
                                                // only adds an error message, while a synced one is
                                                // posted and its response overwrites heliosResult.
                                                // The last post therefore decides the final status
                                                // check, and earlier failures still fail the item
                                                // through errorMessages.
                                                if (associateUser.getDefaultCostCenterItem()) {
                                                    try {
                                                        UserDefaultItemDTO userDefaultItemDTO = new UserDefaultItemDTO(associateUser.getEmployeeId(), itemDTO.getCostCenterCode(),
                                                                itemDTO.getCostCenterItemCode(), itemDTO.getSetOfBooksCode());
                                                        Boolean checkResult = existingEmpOfHelios(associateUser.getEmployeeId());
                                                        if (checkResult) {
                                                            heliosResult = template.postForObject(itemUserDefaultUrl, accessToken, userDefaultItemDTO.toString(), HeliosResult.class);
                                                            if (!HeliosConsant.EC_SUCCESS.equals(heliosResult.getErrorCode())) {
                                                                errorMessages.add("给员工" + associateUser.getEmployeeId() + "添加当前成本中心项为默认成本中心项失败，失败原因:" + heliosResult.getMessage());
                                                            }
                                                        } else {
                                                            // heliosResult here still holds the previous step's
                                                            // result, so the appended reason is that step's
                                                            // message.
                                                            errorMessages.add("员工" + associateUser.getEmployeeId() + "未同步到汇联易，当前成本中心项未能添加为默认成本中心项，失败原因:" + heliosResult.getMessage());
                                                        }
                                                    } catch (RestClientException e1) {
                                                        // A RestClientException for one user is recorded,
                                                        // and the loop moves on to the next user.
                                                        errorMessages.add("给员工" + associateUser.getEmployeeId() + "添加当前成本中心项为默认成本中心项失败，失败原因:" + e1.getMessage());
                                                    }
                                                }
                                            }
                                        }

                                    }

                                    // Success advances oldMd5 to the row's newMd5 and stores a
                                    // fixed message. A failure sets the batch error code straight
                                    // away.
                                    if (HeliosConsant.EC_SUCCESS.equals(heliosResult.getErrorCode())) {
                                        changedItem.setOldMd5(changedItem.getNewMd5());
                                        changedItem.setMessage("同步成功");
                                    } else {
                                        result.setErrorCode(BasicDataConstant.EC_ERROR);
                                        changedItem.setMessage(heliosResult.getMessage());
                                        errorMessages.add(heliosResult.getMessage());
                                    }
                                } else {
                                    // A validation failure is recorded only in the error list for
                                    // the DTO; the sync row's message is left unchanged.
                                    result.setErrorCode(BasicDataConstant.EC_ERROR);
                                    errorMessages.add(validateResult.getMessage());
                                }
                            } catch (HttpStatusCodeException e1) {
                                result.setErrorCode(BasicDataConstant.EC_ERROR);
                                changedItem.setMessage(e1.getMessage());
                                errorMessages.add(e1.getMessage());
                            } catch (Exception e1) {
                                result.setErrorCode(BasicDataConstant.EC_ERROR);
                                changedItem.setMessage(e1.getMessage());
                                errorMessages.add(e1.getMessage());
                            } finally {
                                // Written back whatever happened, so flags, checksum and message
                                // persist even after an exception.
                                cciItemSyncInfoService.updateById(changedItem);
                            }

                            //有错误信息则加入同步失败集合
                            if (errorMessages.size() > 0) {
                                // Errors are joined with ";" into the DTO's message, and the item
                                // is added to the failed list here, once per handled row.
                                itemDTO.setMessage(StringUtil.joining(errorMessages, ";"));
                                result.getFailedDatas().add(itemDTO);
                            } else {
                                // An item without errors always reports a fixed success message,
                                // whatever the remote message was.
                                itemDTO.setMessage("同步成功");
                            }
                            log.info("成本中心项{}同步结果:{}", itemDTO.getUniqueKey(), itemDTO.getMessage());
                        }
                        progress.plusProcessedDataSize(1);
                    });
                }
            }

            //若同步数据失败的集合包含该数据，则加入同步失败集合，否则加入同步成功集合
            List<CostCenterItemDTO> notFailedItemDTOS = result.getSuccessedDatas();
            // The success list is the result's own list, filled in place below and then set back.
            // Failed items are indexed by unique key so that they are excluded from it.
            List<CostCenterItemDTO> failedItemDTOS = result.getFailedDatas();
            Map<String, CostCenterItemDTO> failedDataMap = failedItemDTOS.stream().collect(Collectors.toMap(CostCenterItemDTO::getUniqueKey, v -> v));
            itemDTOMap.forEach((key, value) -> {
                if (!failedDataMap.containsKey(key)) {
                    // A blank message means the item was not handled this run. It succeeds as
                    // unchanged unless the parent check below rejects it, which also sets the
                    // batch error code.
                    if (StringUtil.isBlank(value.getMessage())) {
                        // 检测对应成功同步汇联易的父级成本中心项是否存在
                        ShortCostCenterItemDTO parentItem = value.getParentCostCenterItem();
                        // An unchanged item that names a parent item is accepted only if that
                        // parent has an enabled row locally, or is the root flagged ignoreCheck.
                        if (null != parentItem && StringUtil.isNotBlank(parentItem.getCostCenterItemCode())
                                && !Boolean.TRUE.equals(parentItem.getIgnoreCheck())
                                && !checkCostCenterItem(value.getSetOfBooksCode(), parentItem.getCostCenterCode(), parentItem.getCostCenterItemCode())) {
                            value.setMessage("父级成本中心项不存在，已忽略");
                            result.getFailedDatas().add(value);
                            result.setErrorCode(BasicDataConstant.EC_ERROR);
                        } else {
                            value.setMessage("数据未发生变更，已忽略");
                            notFailedItemDTOS.add(value);
                        }
                    } else {
                        notFailedItemDTOS.add(value);
                    }
                }
            });
            result.setSuccessedDatas(notFailedItemDTOS);
            progress.complete();
        } catch (Exception e) {
            result.setErrorCode(BasicDataConstant.EC_ERROR);
            result.setMessage("处理数据异常，异常信息：" + e.getMessage());
        }
        return result;
    }

    /**
     * @description: 功能描述:(检测成本中心项管理员是否在汇联易)
     */
    private CostCenterItemCheckResult checkEmployeeOfItem(CostCenterItemDTO itemDTO) throws IOException, ClassNotFoundException {
        CostCenterItemCheckResult result = new CostCenterItemCheckResult(BasicDataConstant.EC_SUCCESS);
        // Deep copy, so the caller keeps the manager for the pending record while the copy may
        // lose it.
        CostCenterItemDTO checkItemDTO = CopyUtil.deepClone(itemDTO);
        if (StringUtil.isNotBlank(checkItemDTO.getManagerEmployeeId())) {
            int empCount = empSyncInfoService.getCustomMapper().getSyncedDataCountByEmployeeId(checkItemDTO.getManagerEmployeeId());
            // A manager without a synced employee row is cleared on the copy and flagged, and the
            // item is then sent without it.
            if (empCount < 1) {
                result.setErrorCode(BasicDataConstant.EC_ERROR);
                result.setMessage("成本中心项经理在汇联易不存在，已忽略");
                checkItemDTO.setManagerEmployeeId(null);
            }
        }
        result.setItemDTO(checkItemDTO);
        return result;
    }

    /**
     * @description: 功能描述:(判断指员工是否存在汇联易, 辅助过滤数据)
     */
    private boolean existingEmpOfHelios(String employeeId) {
        // Counts synced employee rows for the id. It serves the leader check in crudEmps and the
        // check before posting a default cost center item.
        int empCount = empSyncInfoService.getCustomMapper().getSyncedDataCountByEmployeeId(employeeId);
        return empCount > 0;
    }

    /**
     * @description: 功能描述:(判断指员工是否存在接口传入待处理数据, 辅助过滤数据)
     */
    private boolean existingEmpOfBaiscData(String employeeId) {
        // Plain count for the id, consulted after existingEmpOfHelios returned false, to tell a
        // leader known only locally from a missing one.
        int empCount = empSyncInfoService.getCustomMapper().getDataCountByEmployeeId(employeeId);
        return empCount > 0;
    }

    /**
     * @description: 功能描述:(判断所属汇联易的法人实体数据条数, 辅助过滤数据)
     */
    private boolean existingLegalEntityOfHelios(String legalEntityCode) {
        // Synced-row count for the code. cuLegalEntity uses it to accept an unchanged child whose
        // parent is present remotely.
        int legalEntityCount = legalEntitySyncInfoService.getCustomMapper().getSyncedDataCountByLegalEntityCode(legalEntityCode);
        return legalEntityCount > 0;
    }

    /**
     * @description: 功能描述:(判断指法人实体是否存在接口传入待处理数据中, 辅助过滤数据)
     */
    private boolean existingLegalEntityOfBaiscData(String legalEntityCode) {
        // Plain count for the code, consulted only after the synced check returned false.
        int legalEntityCount = legalEntitySyncInfoService.getCustomMapper().getDataCountByLegalEntityCode(legalEntityCode);
        return legalEntityCount > 0;
    }

    /**
     * @description: 功能描述:(判断指公司是否存在汇联易, 辅助过滤数据)
     */
    private boolean existingCompanyOfHelios(String companyCode) {
        // Synced-row count for one code; used by cuCompany's parent check.
        int companyCount = companySyncInfoService.getCustomMapper().getSyncedDataCountByCompanyCode(companyCode);
        return companyCount > 0;
    }

    /**
     * @description: 功能描述:(判断指公司集合里的公司是否存在汇联易)
     */
    private boolean existingCompanyOfHelios(List<String> companyCodes) {
        // A null or empty list passes, since there is no company to check.
        if (CollectionUtils.isEmpty(companyCodes)) {
            return true;
        }
        // Duplicates are removed before counting so that repeated codes do not raise the bar.
        // Example: [A, A, B] becomes {A, B}, which needs a synced count of at least 2.
        Set<String> codes = companyCodes.stream().collect(Collectors.toSet());
        int companyCount = companySyncInfoService.getCustomMapper().getSyncedDataCountByCompanyCodes(codes);
        return companyCount >= codes.size();
    }

    /**
     * @description: 功能描述:(判断所属汇联易的公司数据条数, 辅助过滤数据)
     */
    private boolean existingCompanyOfBaiscData(String companyCode) {
        // Plain count for one code. processDepts and processEmps accept a company reference when
        // it is above zero, and cuCompany uses it to word a parent failure.
        int companyCount = companySyncInfoService.getCustomMapper().getDataCountByCompanyCode(companyCode);
        return companyCount > 0;
    }

    /**
     * @description: 功能描述:(更新法人实体层级信息)
     */
    private boolean updateLegalEntityLevel() {
        // Same generation walk as updateDeptLevel, on the legal entity table. Exceptions become
        // false so that the caller can report a level error.
        try {
            int level = 0;
            int childsCount;
            //更新法人实体层级
            do {
                legalEntitySyncInfoService.getCustomMapper().updateChildsLevelByParentLevel(level);
                childsCount = legalEntitySyncInfoService.getCustomMapper().getChildsCountByParentLevel(level);
                level++;
            } while (childsCount > 0);
            return true;
        } catch (Exception e) {
            log.error("更新法人实体层级失败，失败原因：" + e.getMessage());
            return false;
        }
    }

    /**
     * @description: 功能描述:(更新公司层级信息)
     */
    private boolean updateCompanyLevel() {
        // Same generation walk on the company table; exceptions become false.
        try {
            int level = 0;
            int childsCount;
            //更新公司层级
            do {
                companySyncInfoService.getCustomMapper().updateChildsLevelByParentLevel(level);
                childsCount = companySyncInfoService.getCustomMapper().getChildsCountByParentLevel(level);
                level++;
            } while (childsCount > 0);
            return true;
        } catch (Exception e) {
            log.error("更新公司层级失败，失败原因：" + e.getMessage());
            return false;
        }
    }

    /**
     * @description: 功能描述:(更新成本中心项层级信息)
     */
    private boolean updateCostCenterItemLevel() {
        // Same generation walk on the cost center item table. processCostCenterItems and
        // processCustomEnumItems both call it after saving.
        try {
            int itemLevel = 0;
            int childsCount;
            do {
                cciItemSyncInfoService.getCustomMapper().updateChildsLevelByParentLevel(itemLevel);
                childsCount = cciItemSyncInfoService.getCustomMapper().getChildsCountByParentLevel(itemLevel);
                itemLevel++;
            } while (childsCount > 0);
            return true;
        } catch (Exception e) {
            log.error("更新部门层级失败，失败原因：" + e.getMessage());
            return false;
        }
    }

    /**
     * @description: 功能描述:(检测成本中心项是否成功同步数据库)
     */
    private Boolean checkCostCenterItem(String setOfBooksCode, String costCenterCode, String itemCode) {
        // Counts enabled rows matching the set of books, cost center code and item code.
        // cudaCostCenterItem calls it only for the parent of an item it did not handle this run.
        int itemCount = cciItemSyncInfoService.getCustomMapper().getEnableDataCountByItemCode(setOfBooksCode, costCenterCode, itemCode);
        return itemCount > 0;
    }

    /**
     * @description: 功能描述:(查询成本中心项关联员工)
     */
    private List<CostCenterItemUserDTO> getCostCenterItemUsers(String hostUrl, String accessToken,
                                                               CostCenterItemDTO itemDTO) throws Exception {
        // Collects every page of the remote association query for one item. The body identifies
        // the item by cost center code and name, item code and set of books.
        List<CostCenterItemUserDTO> allItemUserDTOS = new ArrayList<>(1);
        BaiscDataRestTemplate template = RestTemplateFactory.getBaiscDataRestTemplate();
        String itemUserQueryUrl = hostUrl + HeliosConsant.COST_CENTER_ITEM_USER_QUERY_URL;
        JSONObject requestBody = new JSONObject();
        requestBody.put("costCenterCode", itemDTO.getCostCenterCode());
        requestBody.put("costCenterName", itemDTO.getCostCenterName());
        requestBody.put("code", itemDTO.getCostCenterItemCode());
        requestBody.put("setOfBooksCode", itemDTO.getSetOfBooksCode());
        // Pages start at 1 with PAGE_SIZE rows each; page is the only URL variable that changes
        // between requests.
        int page = 1;
        Map<String, Integer> urlVariables = new HashMap<>(2);
        urlVariables.put("size", HeliosConsant.PAGE_SIZE);
        List<CostCenterItemUserDTO> itemUserDTOS;
        do {
            urlVariables.put("page", page);
            String respBody = template.postForObject(itemUserQueryUrl, accessToken, requestBody, String.class, urlVariables);
            // A JSON object reply is read as an error result and thrown; a JSON array is a page of
            // users; anything else is thrown as a format error. Every throw propagates to
            // cudaCostCenterItem and fails that item.
            if (StringUtil.isJSONObject(respBody)) {
                HeliosResult heliosResult = JSONObject.parseObject(respBody, HeliosResult.class);
                throw new Exception("获取成本中心项关联员工异常，异常信息:" + heliosResult.getMessage());
            } else if (StringUtil.isJSONArray(respBody)) {
                itemUserDTOS = JSONObject.parseArray(respBody, CostCenterItemUserDTO.class);
            } else {
                throw new Exception("获取成本中心项关联员工返回数据格式异常，返回数据为:" + respBody);
            }
            allItemUserDTOS.addAll(itemUserDTOS);
            // Paging stops once a page returns fewer than PAGE_SIZE rows. Example: with exactly
            // twice PAGE_SIZE users, pages 1 and 2 are full and a third, empty page ends the loop.
            page++;
        } while (itemUserDTOS.size() >= HeliosConsant.PAGE_SIZE);
        return allItemUserDTOS;
    }

    /**
     * @description: 功能描述:(增、改值列表项)
     */
    private SyncDataResult<CustomEnumItemDTO> cuCustomEnumItem(String hostUrl, String accessToken, Map<String, CustomEnumItemDTO> itemDTOMap) {
        // Enum items are not tree-shaped, so all changed rows come from one query and are sent in
        // its order. Failures are collected by key, and the caller's map is split at the end.
        SyncDataResult<CustomEnumItemDTO> result = new SyncDataResult<>(BasicDataConstant.EC_SUCCESS);
        try {
            Set<String> failedCustomEnumItem = new HashSet<>();//同步失败的值列表项
            DataProgress progress = new DataProgress("值列表项", itemDTOMap.size());
            BaiscDataRestTemplate template = RestTemplateFactory.getBaiscDataRestTemplate();
            String itemUrl = hostUrl + HeliosConsant.ENUM_ITEM_CU_URL;
            // One query for all changed rows, using tryCount. Rows without a DTO in the map are
            // skipped.
            List<CustomEnumItemSyncInfo> changedItems = enumItemSyncInfoService.getCustomMapper().getChangedDatas(tryCount);//获取需要同步的值列表项
            if (null != changedItems && changedItems.size() > 0) {
                //处理需要处理的值列表项数据
                RateLimiter rateLimiter = RateLimiter.create(HeliosConsant.OPEN_API_FREQUENCY);
                changedItems.stream().forEach(changedItem -> {
                    CustomEnumItemDTO itemDTO = itemDTOMap.get(changedItem.getUniqueKey());
                    if (null != itemDTO) {
                        try {
                            // Every row with a DTO takes a permit before validation, unlike the
                            // department and employee workers.
                            rateLimiter.acquire(); //请求频率限制
                            //校验必填项
                            BaseResult validateResult = ValidatorUtil.validate(itemDTO);
                            // A validation failure is recorded on the DTO only. The row's message
                            // stays as it was, but the row is still written back.
                            if (BasicDataConstant.EC_SUCCESS.equals(validateResult.getErrorCode())) {
                                //检测对应值列表项在汇联易是否已有同值值列表
                                if (checkEnumItemValue(itemDTO)) {
                                    // Reached only when checkEnumItemValue found no succeeded row
                                    // with the same code and value. The associated users are next
                                    // split into enabled ids and ids not yet usable.
                                    CustomEnumItemCheckResult empCheckResult = checkEmployeeOfEnumItem(itemDTO);
                                    if (BasicDataConstant.EC_ERROR.equals(empCheckResult.getErrorCode())) {
                                        PendingData pendingData = new PendingData();
                                        pendingData.setDataType(PendingDataTypeEnum.ENUM_ITEM_EMP);
                                        pendingData.setDataKey(itemDTO.getUniqueKey());
                                        // The unusable ids are put on the DTO just long enough to
                                        // serialise the pending record, and then the enabled ids
                                        // replace them for the remote call. The order of these
                                        // three steps matters.
                                        itemDTO.setAssociateUsers(empCheckResult.getDisableUsers());
                                        pendingData.setPrecondition(JSONArray.toJSONString(empCheckResult.getDisableUsers()));
                                        pendingData.setPendingData(itemDTO.toString());
                                        pendingData.setNextTime(ZonedDateTime.now().plusMinutes(BasicDataConstant.PENDING_DATA_RETRY_DELAY));
                                        pendingData.setMessage("值列表项关联员工未同步汇联易，等待定时任务自动处理");
                                        pendingDataService.saveOrUpdateByProperties(pendingData, BasicDataConstant.PENDING_DATA_UNIQUE_PROPERTY);
                                        itemDTO.setAssociateUsers(empCheckResult.getEnableUsers());
                                    } else {
                                        // With every associated user enabled, any ENUM_ITEM_EMP
                                        // pending record for the key is removed.
                                        pendingDataService.getCustomMapper().deleteByDataKeyAndDataType(itemDTO.getUniqueKey(), PendingDataTypeEnum.ENUM_ITEM_EMP);
                                    }

                                    HeliosResult heliosResult;
                                    // One URL serves create and update. An item that is enabled or
                                    // already created is posted, and a disabled, never-created
                                    // item succeeds with no call.
                                    if (changedItem.getEnabled() || changedItem.getHeliosCreated()) {
                                        heliosResult = template.postForObject(itemUrl, accessToken, itemDTO.toString(), HeliosResult.class);
                                        heliosResult = processHeliosResult(heliosResult);
                                    } else {
                                        heliosResult = new HeliosResult<>(HeliosConsant.EC_SUCCESS);
                                        heliosResult.setMessage("值列表项未同步到汇联易无需停用");
                                    }
                                    itemDTO.setMessage(heliosResult.getMessage());
                                    changedItem.setMessage(heliosResult.getMessage());
                                    // Success advances oldMd5 to newMd5 and marks the row created.
                                    if (HeliosConsant.EC_SUCCESS.equals(heliosResult.getErrorCode())) {
                                        changedItem.setOldMd5(changedItem.getNewMd5());
                                        changedItem.setHeliosCreated(true);
                                    } else {
                                        failedCustomEnumItem.add(itemDTO.getUniqueKey());
                                    }
                                } else {
                                    // A duplicate value is recorded on the DTO only, and its sync
                                    // row is still written back.
                                    itemDTO.setMessage("值列表项值不能重复，已有相同值列表项值同步到汇联易");
                                    failedCustomEnumItem.add(itemDTO.getUniqueKey());
                                }
                            } else {
                                itemDTO.setMessage(validateResult.getMessage());
                                failedCustomEnumItem.add(itemDTO.getUniqueKey());
                            }
                        } catch (HttpStatusCodeException e1) {
                            changedItem.setMessage(e1.getMessage());
                            itemDTO.setMessage(e1.getMessage());
                            failedCustomEnumItem.add(itemDTO.getUniqueKey());
                        } catch (Exception e1) {
                            changedItem.setMessage(e1.getMessage());
                            itemDTO.setMessage(e1.getMessage());
                            failedCustomEnumItem.add(itemDTO.getUniqueKey());
                        } finally {
                            enumItemSyncInfoService.updateById(changedItem);
                        }
                        log.info("值列表项{}同步结果:{}", itemDTO.getUniqueKey(), itemDTO.getMessage());
                    }
                    progress.plusProcessedDataSize(1);
                });
            }

            //若同步数据失败的集合包含该数据，则加入同步失败集合，否则加入同步成功集合
            List<CustomEnumItemDTO> succeedItems = new ArrayList<>();
            List<CustomEnumItemDTO> failedItems = new ArrayList<>();
            // Failed keys go to the failed list. Everything else succeeds, with a fixed unchanged
            // message when it was not handled this run.
            itemDTOMap.forEach((key, value) -> {
                if (failedCustomEnumItem.contains(key)) {
                    failedItems.add(value);
                } else {
                    if (StringUtil.isBlank(value.getMessage())) {
                        value.setMessage("数据未发生变更，已忽略");
                    }
                    succeedItems.add(value);
                }
            });

            // The batch error carries a fixed summary message, while the per-item reasons sit on
            // the failed DTOs.
            if (failedItems.size() > 0) {
                result.setErrorCode(BasicDataConstant.EC_ERROR);
                result.setMessage("有同步失败值列表项");
            }
            // Both lists are replaced wholesale, and processCustomEnumItems then appends its
            // validation rejects to the failed list.
            result.setFailedDatas(failedItems);
            result.setSuccessedDatas(succeedItems);
            progress.complete();
        } catch (Exception e) {
            result.setErrorCode(BasicDataConstant.EC_ERROR);
            result.setMessage("处理数据异常，异常信息：" + e.getMessage());
        }
        return result;
    }

    // ===================== 法人实体 开始 ================================================================
    /**
     * @description: 功能描述:(增、改法人实体项)
     */
    private SyncDataResult<LegalEntityDTO> cuLegalEntity(String hostUrl, String accessToken, Map<String, LegalEntityDTO> legalEntityDTOMap) {
        // Sends changed legal entities level by level from 0 upward, so a parent's OID is stored
        // before its children look it up. The OID returned by the remote side is kept on the sync
        // row and copied back onto the caller's DTO.
        SyncDataResult<LegalEntityDTO> result = new SyncDataResult<>(BasicDataConstant.EC_SUCCESS);
        try {
            DataProgress progress = new DataProgress("法人", legalEntityDTOMap.size());
            Set<String> failedLegalEntitys = new HashSet<>();//同步失败的法人实体
            // A single URL serves every post here; the request always carries the OID stored on
            // the sync row.
            String saveUrl = hostUrl + HeliosConsant.LEGAL_ENTITY_CU_URL;
            BaiscDataRestTemplate template = RestTemplateFactory.getBaiscDataRestTemplate();
            //查询所有法人实体的最大层级，从第一层级到最大层级依次同步法人实体信息,处理不在基础数据中的法人实体数据
            int maxLevel = legalEntitySyncInfoService.getCustomMapper().getMaxLevel();
            //从第一层级到最大层级同步该层级数据
            for (int i = 0; i <= maxLevel; i++) {
                List<LegalEntitySyncInfo> changedLegalEntitys = legalEntitySyncInfoService.getCustomMapper().getChangedDatas(i, tryCount);//获取需要同步的法人，有序
                if (null != changedLegalEntitys && changedLegalEntitys.size() > 0) {
                    //处理需要处理的法人数据
                    RateLimiter rateLimiter = RateLimiter.create(HeliosConsant.OPEN_API_FREQUENCY);
                    changedLegalEntitys.stream().forEach(changedLegalEntity -> {
                        LegalEntityDTO legalEntityDTO = legalEntityDTOMap.get(changedLegalEntity.getUniqueKey());
                        if (null != legalEntityDTO) {
                            try {
                                BaseResult validateResult = ValidatorUtil.validate(legalEntityDTO);
                                if (BasicDataConstant.EC_SUCCESS.equals(validateResult.getErrorCode())) {
                                    HeliosResult heliosResult;
                                    // Only enabled or already-created entities are posted. A
                                    // disabled entity that was never created succeeds without a
                                    // call.
                                    if (changedLegalEntity.getEnabled() || changedLegalEntity.getHeliosCreated()) {
                                        // The permit is taken only by rows that will actually be
                                        // posted.
                                        rateLimiter.acquire(); //请求频率限制
                                        JSONObject request = JSONObject.parseObject(legalEntityDTO.toString());
                                        request.put("legalEntityOID", changedLegalEntity.getLegalEntityOID());
                                        //补充父法人实体OID
                                        if (StringUtil.isNotBlank(legalEntityDTO.getParentLegalEntityCode())) {
                                            // The parent's OID is read from the local table, where
                                            // it was stored when the parent was sent at an earlier
                                            // level.
                                            String legalEntityOID = legalEntitySyncInfoService.getCustomMapper().getLegalEntityOIDByLegalEntityCode(legalEntityDTO.getParentLegalEntityCode());
                                            request.put("parentLegalEntityOID", legalEntityOID);
                                        }

                                        // mainLanguage, when present, is lower-cased before
                                        // sending. Example: EN_US becomes en_us.
                                        String mainLanguage = request.getString("mainLanguage");
                                        if (StringUtil.isNotBlank(mainLanguage)) {
                                            request.put("mainLanguage", request.getString("mainLanguage").toLowerCase());
                                        }
                                        heliosResult = template.postForObject(saveUrl, accessToken, request, HeliosResult.class);
                                    } else {
                                        heliosResult = new HeliosResult<>(HeliosConsant.EC_SUCCESS);
                                        heliosResult.setMessage("法人实体未创建无需失效");
                                    }
                                    // Success marks the row created, records the DTO checksum and
                                    // stores the OID from the response.
                                    if (HeliosConsant.EC_SUCCESS.equals(heliosResult.getErrorCode())) {
                                        changedLegalEntity.setHeliosCreated(true);
                                        changedLegalEntity.setOldMd5(legalEntityDTO.getMd5Checksums());
                                        changedLegalEntity.setLegalEntityOID(heliosResult.getOid());
                                    } else {
                                        failedLegalEntitys.add(legalEntityDTO.getUniqueKey());
                                    }
                                    changedLegalEntity.setMessage(heliosResult.getMessage());
                                    legalEntityDTO.setMessage(heliosResult.getMessage());
                                } else {
                                    changedLegalEntity.setMessage(validateResult.getMessage());
                                    legalEntityDTO.setMessage(validateResult.getMessage());
                                    failedLegalEntitys.add(legalEntityDTO.getUniqueKey());
                                }
                            } catch (HttpStatusCodeException e1) {
                                changedLegalEntity.setMessage(e1.getMessage());
                                legalEntityDTO.setMessage(e1.getMessage());
                                failedLegalEntitys.add(legalEntityDTO.getUniqueKey());
                            } catch (Exception e1) {
                                changedLegalEntity.setMessage(e1.getMessage());
                                legalEntityDTO.setMessage(e1.getMessage());
                                failedLegalEntitys.add(legalEntityDTO.getUniqueKey());
                            } finally {
                                legalEntitySyncInfoService.updateById(changedLegalEntity);
                            }
                            // Copied after the write-back, so the caller sees the stored OID even
                            // when this row failed and kept an earlier one.
                            legalEntityDTO.setHeliosOID(changedLegalEntity.getLegalEntityOID());
                            log.info("法人实体{}同步结果:{}", legalEntityDTO.getUniqueKey(), legalEntityDTO.getMessage());
                        }
                        progress.plusProcessedDataSize(1);
                    });
                }
            }

            //若同步数据失败的集合包含该数据，则加入同步失败集合，否则加入同步成功集合
            legalEntityDTOMap.forEach((key, value) -> {
                // Same split as the other tree workers, judged by the parent legal entity code:
                // unhandled rows with no parent or a synced parent are unchanged successes, and a
                // parent known only locally, or unknown, fails.
                if (failedLegalEntitys.contains(key)) {
                    result.getFailedDatas().add(value);
                } else if (StringUtil.isBlank(value.getMessage())) {
                    if (StringUtil.isBlank(value.getParentLegalEntityCode())) {
                        value.setMessage("数据未发生变更已忽略");
                        result.getSuccessedDatas().add(value);
                    } else if (existingLegalEntityOfHelios(value.getParentLegalEntityCode())) {
                        value.setMessage("数据未发生变更已忽略");
                        result.getSuccessedDatas().add(value);
                    } else if (existingLegalEntityOfBaiscData(value.getParentLegalEntityCode())) {
                        value.setMessage("父法人实体未同步汇联易或者已失效，请检查数据");
                        result.getFailedDatas().add(value);
                    } else {
                        value.setMessage("父法人实体不存在，请检查数据");
                        result.getFailedDatas().add(value);
                    }
                } else {
                    result.getSuccessedDatas().add(value);
                }
            });

            if (result.getFailedDatas().size() > 0) {
                result.setErrorCode(BasicDataConstant.EC_ERROR);
            }

            progress.complete();
        } catch (Exception e) {
            result.setErrorCode(BasicDataConstant.EC_ERROR);
            result.setMessage("处理数据异常，异常信息：" + e.getMessage());
        }
        return result;
    }
    // ===================== 法人实体 结束 ================================================================

    // ===================== 公司 开始 ================================================================
    /**
     * @description: 功能描述:(增、改公司)
     */
    private SyncDataResult<CompanyDTO> cuCompany(String hostUrl, String accessToken, Map<String, CompanyDTO> companyDTOMap) {
        // Sends changed companies level by level from 0 upward, creating or updating each one by
        // its heliosCreated flag and retrying two error codes with the other operation. Each
        // handled row is written back, and the map is split at the end.
        SyncDataResult<CompanyDTO> result = new SyncDataResult<>(BasicDataConstant.EC_SUCCESS);
        try {
            DataProgress progress = new DataProgress("公司", companyDTOMap.size());
            Set<String> failedCompanys = new HashSet<>();//同步失败的公司
            //查询所有公司的最大层级，从第一层级到最大层级依次同步公司信息,处理不在基础数据中的公司数据
            int maxLevel = companySyncInfoService.getCustomMapper().getMaxLevel();
            //从第一层级到最大层级同步该层级数据
            for (int i = 0; i <= maxLevel; i++) {
                List<CompanySyncInfo> changedCompanys = companySyncInfoService.getCustomMapper().getChangedDatas(i, tryCount);//获取需要同步的公司，有序
                if (null != changedCompanys && changedCompanys.size() > 0) {
                    //处理需要处理的公司数据
                    RateLimiter rateLimiter = RateLimiter.create(HeliosConsant.OPEN_API_FREQUENCY);
                    changedCompanys.stream().forEach(changedCompany -> {
                        CompanyDTO companyDTO = companyDTOMap.get(changedCompany.getUniqueKey());
                        if (null != companyDTO) {
                            try {
                                BaseResult validateResult = ValidatorUtil.validate(companyDTO);
                                if (BasicDataConstant.EC_SUCCESS.equals(validateResult.getErrorCode())) {
                                    // One permit per validated company; the fallback call below
                                    // takes none.
                                    rateLimiter.acquire(); //请求频率限制
                                    HeliosResult heliosResult;
                                    // A never-created row is created and a created one is updated.
                                    // EC_COMPANY_121302 after either is retried as an update, and
                                    // EC_COMPANY_121306 as a create.
                                    if (!changedCompany.getHeliosCreated()) {
                                        heliosResult = createCompany(hostUrl, accessToken, companyDTO);
                                    } else {
                                        heliosResult = updateCompany(hostUrl, accessToken, companyDTO);
                                    }
                                    if (HeliosConsant.EC_COMPANY_121302.equals(heliosResult.getErrorCode())) {
                                        heliosResult = updateCompany(hostUrl, accessToken, companyDTO);
                                    } else if (HeliosConsant.EC_COMPANY_121306.equals(heliosResult.getErrorCode())) {
                                        heliosResult = createCompany(hostUrl, accessToken, companyDTO);
                                    }
                                    // Success records the DTO checksum and marks the row created.
                                    // A failure also sets the batch error code at once.
                                    if (HeliosConsant.EC_SUCCESS.equals(heliosResult.getErrorCode())) {
                                        changedCompany.setOldMd5(companyDTO.getMd5Checksums());
                                        changedCompany.setHeliosCreated(true);
                                    } else {
                                        result.setErrorCode(BasicDataConstant.EC_ERROR);
                                        failedCompanys.add(companyDTO.getUniqueKey());
                                    }
                                    changedCompany.setMessage(heliosResult.getMessage());
                                    companyDTO.setMessage(heliosResult.getMessage());
                                } else {
                                    changedCompany.setMessage(validateResult.getMessage());
                                    companyDTO.setMessage(validateResult.getMessage());
                                    failedCompanys.add(companyDTO.getUniqueKey());
                                }
                            } catch (HttpStatusCodeException e1) {
                                changedCompany.setMessage(e1.getMessage());
                                companyDTO.setMessage(e1.getMessage());
                                failedCompanys.add(companyDTO.getUniqueKey());
                            } catch (Exception e1) {
                                changedCompany.setMessage(e1.getMessage());
                                companyDTO.setMessage(e1.getMessage());
                                failedCompanys.add(companyDTO.getUniqueKey());
                            } finally {
                                companySyncInfoService.updateById(changedCompany);
                            }
                            log.info("公司{}同步结果:{}", companyDTO.getUniqueKey(), companyDTO.getMessage());
                        }
                        progress.plusProcessedDataSize(1);
                    });
                }
            }

            //若同步数据失败的集合包含该数据，则加入同步失败集合，否则加入同步成功集合
            companyDTOMap.forEach((key, value) -> {
                // Same split, judged by the parent company code: unhandled rows with no parent or
                // a synced parent are unchanged successes, and a parent known only locally, or
                // unknown, fails with a message saying which.
                if (failedCompanys.contains(key)) {
                    result.getFailedDatas().add(value);
                } else if (StringUtil.isBlank(value.getMessage())) {
                    if (StringUtil.isBlank(value.getParentCompanyCode())) {
                        value.setMessage("数据未发生变更已忽略");
                        result.getSuccessedDatas().add(value);
                    } else if (existingCompanyOfHelios(value.getParentCompanyCode())) {
                        value.setMessage("数据未发生变更已忽略");
                        result.getSuccessedDatas().add(value);
                    } else if (existingCompanyOfBaiscData(value.getParentCompanyCode())) {
                        value.setMessage("父公司未同步汇联易或者已失效，请检查数据");
                        result.getFailedDatas().add(value);
                    } else {
                        value.setMessage("父公司不存在，请检查数据");
                        result.getFailedDatas().add(value);
                    }
                } else {
                    result.getSuccessedDatas().add(value);
                }
            });

            if (result.getFailedDatas().size() > 0) {
                result.setErrorCode(BasicDataConstant.EC_ERROR);
            }

            progress.complete();
        } catch (Exception e) {
            result.setErrorCode(BasicDataConstant.EC_ERROR);
            result.setMessage("处理数据异常，异常信息：" + e.getMessage());
        }
        return result;
    }

    // ===================== 公司 结束 ================================================================

    /**
     * @description: 功能描述:(检测值列表项的关联员工是否在汇联易)
     */
    private CustomEnumItemCheckResult checkEmployeeOfEnumItem(CustomEnumItemDTO itemDTO) throws IOException, ClassNotFoundException {
        // Starts as success. Only the deep copy is inspected, so the caller's list stays intact.
        CustomEnumItemCheckResult result = new CustomEnumItemCheckResult(BasicDataConstant.EC_SUCCESS);
        CustomEnumItemDTO checkItemDTO = CopyUtil.deepClone(itemDTO);
        if (!CollectionUtils.isEmpty(checkItemDTO.getAssociateUsers())) {
            // enableEmployeeIds is the lookup result for the requested ids. The "added" side of
            // its difference with the requested list is taken as the ids not yet usable, and any
            // such id turns the result into an error.
            List<String> enableEmployeeIds = empSyncInfoService.getCustomMapper().getEnableDatasByEmployeeIds(checkItemDTO.getAssociateUsers());
            Map<String, List<String>> diff = StringUtil.getDifferent(enableEmployeeIds, checkItemDTO.getAssociateUsers());
            List<String> disableEmployeeIds = diff.get("added");
            result.setEnableUsers(enableEmployeeIds);
            result.setDisableUsers(disableEmployeeIds);
            if (!CollectionUtils.isEmpty(disableEmployeeIds)) {
                result.setErrorCode(BasicDataConstant.EC_ERROR);
            }
        } else {
            // With no associated users the enabled list is empty rather than null, and the
            // disabled list is left unset.
            result.setEnableUsers(new ArrayList<>(1));
        }
        return result;
    }

    /**
     * @description: 功能描述:(检测值列表项的值是否是唯一的)
     */
    private boolean checkEnumItemValue(CustomEnumItemDTO itemDTO) {
        // Any succeeded row with the same item code and value makes the item a duplicate. An empty
        // or null result means the value is free.
        List<CustomEnumItemSyncInfo> itemSyncInfos = enumItemSyncInfoService.getCustomMapper()
                .getSucceedDataByItemValue(itemDTO.getItemCode(), itemDTO.getItemValue());
        if (null != itemSyncInfos && itemSyncInfos.size() > 0) {
            return false;
        }
        return true;
    }

    // 部门接口
    public synchronized HeliosResult createDept(String hostUrl, String accessToken, DepartmentDTO deptDTO) {
        // Blank custom form values are removed from the caller's DTO itself before the DTO object
        // is posted. Like every public remote helper here, the method is synchronized on the
        // service instance, so these calls run one at a time across threads.
        String deptCreateUrl = hostUrl + HeliosConsant.DEPT_CREATE_URL;
        BaiscDataRestTemplate template = RestTemplateFactory.getBaiscDataRestTemplate();
        deptDTO.setCustomFormValues(cleanCustomFormValue(deptDTO.getCustomFormValues()));
        HeliosResult result = template.postForObject(deptCreateUrl, accessToken, deptDTO, HeliosResult.class);
        return processHeliosResult(result);
    }

    /**
     * The body is a pre-serialised JSON string sent by PUT. Custom form values are not cleaned on
     * this path.
     */
    public synchronized HeliosResult updateDept(String hostUrl, String accessToken, String deptInfo) {
        String deptUpdateUrl = hostUrl + HeliosConsant.DEPT_UPDATE_URL;
        BaiscDataRestTemplate template = RestTemplateFactory.getBaiscDataRestTemplate();
        HeliosResult result = template.put(deptUpdateUrl, accessToken, deptInfo, HeliosResult.class);
        return processHeliosResult(result);
    }

    /**
     * custDeptNumber goes into a parameter map for the template's delete call, and the result
     * passes through processHeliosResult like every other helper's.
     */
    public synchronized HeliosResult deleteDept(String hostUrl, String accessToken, String custDeptNumber) {
        String deptDeleteUrl = hostUrl + HeliosConsant.DEPT_DELETE_URL;
        BaiscDataRestTemplate template = RestTemplateFactory.getBaiscDataRestTemplate();
        Map<String, String> deleteParams = new HashMap<>(1);
        deleteParams.put("custDeptNumber", custDeptNumber);
        HeliosResult result = template.delete(deptDeleteUrl, accessToken, deleteParams, HeliosResult.class);
        return processHeliosResult(result);
    }

    // 员工
    public synchronized HeliosResult createEmp(String hostUrl, String accessToken, EmployeeDTO empDTO) {
        // Cleans blank custom form values on the DTO, then posts its JSON string.
        String empCreateUrl = hostUrl + HeliosConsant.EMP_CREATE_URL;//员工创建(入职)
        BaiscDataRestTemplate template = RestTemplateFactory.getBaiscDataRestTemplate();
        empDTO.setCustomFormValues(cleanCustomFormValue(empDTO.getCustomFormValues()));
        HeliosResult result = template.postForObject(empCreateUrl, accessToken, empDTO.toString(), HeliosResult.class);
        return processHeliosResult(result);
    }

    /**
     * Parses the employee JSON so that a non-blank companyCode can be copied to
     * transferToCompanyCode. Example: companyCode C1 also sends transferToCompanyCode C1.
     */
    public synchronized HeliosResult updateEmp(String hostUrl, String accessToken, String empInfo) {
        String empUpdateUrl = hostUrl + HeliosConsant.EMP_UPDATE_URL;
        BaiscDataRestTemplate template = RestTemplateFactory.getBaiscDataRestTemplate();
        JSONObject empJson = JSONObject.parseObject(empInfo);
        String companyCode = empJson.getString("companyCode");
        if (StringUtil.isNotBlank(companyCode)) {
            empJson.put("transferToCompanyCode", companyCode);
        }
        HeliosResult result = template.put(empUpdateUrl, accessToken, empJson, HeliosResult.class);
        return processHeliosResult(result);
    }

    //恢复入职
    public synchronized HeliosResult rehireEmp(String hostUrl, String accessToken, String employeeId) {
        // The employee id is appended to the rehire URL and is also sent as the request body.
        String empRehireUrl = hostUrl + HeliosConsant.EMP_REHIRE_URL + employeeId;
        BaiscDataRestTemplate template = RestTemplateFactory.getBaiscDataRestTemplate();
        HeliosResult result = template.postForObject(empRehireUrl, accessToken, employeeId, HeliosResult.class);
        return processHeliosResult(result);
    }

    // 成本中心项接口
    public synchronized HeliosResult updateCostCenterItem(String hostUrl, String accessToken, String itemInfo) {
        // PUTs a pre-serialised JSON string; custom form values are not cleaned on update.
        String itemUpdateUrl = hostUrl + HeliosConsant.COST_CENTER_ITEM_UPDATE_URL; // 更新现有成本中心项
        BaiscDataRestTemplate template = RestTemplateFactory.getBaiscDataRestTemplate();
        HeliosResult result = template.put(itemUpdateUrl, accessToken, itemInfo, HeliosResult.class);
        return processHeliosResult(result);
    }

    /**
     * Cleans custom form values on the caller's DTO before posting its JSON string.
     * cudaCostCenterItem keeps using that same DTO afterwards.
     */
    public synchronized HeliosResult createCostCenterItem(String hostUrl, String accessToken, CostCenterItemDTO itemDTO) {
        String itemCreateUrl = hostUrl + HeliosConsant.COST_CENTER_ITEM_CREATE_URL; // 新建成本中心项
        itemDTO.setCustomFormValues(cleanCustomFormValue(itemDTO.getCustomFormValues()));
        BaiscDataRestTemplate template = RestTemplateFactory.getBaiscDataRestTemplate();
        HeliosResult result = template.postForObject(itemCreateUrl, accessToken, itemDTO.toString(), HeliosResult.class);
        return processHeliosResult(result);
    }

    // 公司
    public synchronized HeliosResult createCompany(String hostUrl, String accessToken, CompanyDTO companyDTO) {
        // The legal entity OID is read from the local legal entity table by code, so it is present
        // only for legal entities already stored there by cuLegalEntity.
        String createUrl = hostUrl + HeliosConsant.COMPANY_CERATE_URL;//新建公司
        BaiscDataRestTemplate template = RestTemplateFactory.getBaiscDataRestTemplate();
        companyDTO.setCustomFormValues(cleanCustomFormValue(companyDTO.getCustomFormValues()));
        JSONObject request = JSONObject.parseObject(companyDTO.toString());
        if (StringUtil.isNotBlank(companyDTO.getLegalEntityCode())) {
            String legalEntityOID = legalEntitySyncInfoService.getCustomMapper().getLegalEntityOIDByLegalEntityCode(companyDTO.getLegalEntityCode());
            request.put("legalEntityOID", legalEntityOID);
        }
        HeliosResult result = template.postForObject(createUrl, accessToken, request, HeliosResult.class);
        return processHeliosResult(result);
    }

    //更新公司
    public synchronized HeliosResult updateCompany(String hostUrl, String accessToken, CompanyDTO companyDTO) {
        // Same OID enrichment as createCompany, but custom form values are sent uncleaned and the
        // call is a PUT.
        String updateUrl = hostUrl + HeliosConsant.COMPANY_UPDATE_URL;//更新公司
        BaiscDataRestTemplate template = RestTemplateFactory.getBaiscDataRestTemplate();
        JSONObject request = JSONObject.parseObject(companyDTO.toString());
        if (StringUtil.isNotBlank(companyDTO.getLegalEntityCode())) {
            String legalEntityOID = legalEntitySyncInfoService.getCustomMapper().getLegalEntityOIDByLegalEntityCode(companyDTO.getLegalEntityCode());
            request.put("legalEntityOID", legalEntityOID);
        }
        HeliosResult result = template.put(updateUrl, accessToken, request, HeliosResult.class);
        return processHeliosResult(result);
    }

    //清洗自定义字段数据，去除空值
    private List<CustomFormValueDTO> cleanCustomFormValue(List<CustomFormValueDTO> customFormValueDTOS) {
        // A null or empty list is returned as it is, not replaced.
        if (null == customFormValueDTOS || customFormValueDTOS.size() == 0) {
            return customFormValueDTOS;
        }
        // Only entries with a non-blank value are kept, in a new list. Example: values x, blank
        // and null leave only the x entry.
        List<CustomFormValueDTO> cleanedCustomFormValueDTOS = new ArrayList<>(customFormValueDTOS.size());
        customFormValueDTOS.stream().forEach(customFormValueDTO -> {
            if (StringUtil.isNotBlank(customFormValueDTO.getValue())) {
                cleanedCustomFormValueDTOS.add(customFormValueDTO);
            }
        });

        return cleanedCustomFormValueDTOS;
    }

    /**
     * Any non-success result gets a source suffix appended to its message, in place, while success
     * results are returned untouched. Every remote helper and the enum item post pass through
     * here, so failure messages from those calls carry the suffix.
     */
    private HeliosResult processHeliosResult(HeliosResult heliosResult) {
        if (!HeliosConsant.EC_SUCCESS.equals(heliosResult.getErrorCode())) {
            heliosResult.setMessage(heliosResult.getMessage() + "（汇联易）");
        }
        return heliosResult;
    }
}
