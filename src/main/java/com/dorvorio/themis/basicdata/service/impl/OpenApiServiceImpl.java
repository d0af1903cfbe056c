/*
 * Client for a remote open API that syncs departments, employees, cost center items and companies.
 * Each API method joins hostUrl with a path constant from HeliosConsant, takes a template from
 * RestTemplateFactory and sends the payload with the access token. It then passes the reply
 * through processHeliosResult, which tags the message of a non-success reply with a fixed suffix.
 * Create calls first drop custom form values whose value is blank. Company calls also look up a
 * legalEntityOID from the local legal entity mapper. getAllCompany reads companies page by page
 * until it gets an empty page or an error code. All API methods are synchronized, so calls on one
 * instance run one at a time.
 */
package com.dorvorio.themis.basicdata.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.dorvorio.themis.basicdata.constant.HeliosConsant;
import com.dorvorio.themis.basicdata.dto.CompanyDTO;
import com.dorvorio.themis.basicdata.dto.CompanyRespResult;
import com.dorvorio.themis.basicdata.dto.CostCenterItemDTO;
import com.dorvorio.themis.basicdata.dto.CustomFormValueDTO;
import com.dorvorio.themis.basicdata.dto.DepartmentDTO;
import com.dorvorio.themis.basicdata.dto.EmployeeDTO;
import com.dorvorio.themis.basicdata.dto.HeliosResult;
import com.dorvorio.themis.basicdata.util.StringUtil;
import com.dorvorio.themis.basicdata.util.http.BaiscDataRestTemplate;
import com.dorvorio.themis.basicdata.util.http.RestTemplateFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class OpenApiServiceImpl {

    private final static Logger log = LoggerFactory.getLogger(OpenApiServiceImpl.class);

    /**
     * Used only for its mapper, to turn a company's legalEntityCode into a legalEntityOID.
     */
    private LegalEntitySyncInfoServiceImpl legalEntitySyncInfoService;

    public OpenApiServiceImpl(LegalEntitySyncInfoServiceImpl legalEntitySyncInfoService) {
        this.legalEntitySyncInfoService = legalEntitySyncInfoService;
    }

    // ==================== 部门 ====================

    /**
     * 汇联易部门接口：创建部门
     *
     * @param hostUrl hostUrl
     * @param accessToken accessToken
     * @param deptDTO deptDTO
     * @return com.dorvorio.themis.basicdata.dto.HeliosResult
     */
    public synchronized HeliosResult createDept(String hostUrl, String accessToken, DepartmentDTO deptDTO) {
        String deptCreateUrl = hostUrl + HeliosConsant.DEPT_CREATE_URL;
        BaiscDataRestTemplate template = RestTemplateFactory.getBaiscDataRestTemplate();
        // deptDTO is changed in place: its custom form values are replaced by the cleaned list
        // before posting, so the caller sees the cleaned list afterwards.
        deptDTO.setCustomFormValues(cleanCustomFormValue(deptDTO.getCustomFormValues()));
        // The DTO object itself is the body here, whereas createEmp and createCostCenterItem post
        // the DTO's toString().
        HeliosResult result = template.postForObject(deptCreateUrl, accessToken, deptDTO, HeliosResult.class);
        return processHeliosResult(result);
    }

    /**
     * 汇联易部门接口：更新部门
     *
     * @param hostUrl hostUrl
     * @param accessToken accessToken
     * @param deptInfo deptInfo
     * @return com.dorvorio.themis.basicdata.dto.HeliosResult
     */
    public synchronized HeliosResult updateDept(String hostUrl, String accessToken, String deptInfo) {
        String deptUpdateUrl = hostUrl + HeliosConsant.DEPT_UPDATE_URL;
        BaiscDataRestTemplate template = RestTemplateFactory.getBaiscDataRestTemplate();
        // deptInfo is a body the caller has already serialized; it is sent by PUT as given.
        HeliosResult result = template.put(deptUpdateUrl, accessToken, deptInfo, HeliosResult.class);
        return processHeliosResult(result);
    }

    /**
     * 汇联易部门接口：删除部门
     *
     * @param hostUrl hostUrl
     * @param accessToken accessToken
     * @param custDeptNumber custDeptNumber
     * @return com.dorvorio.themis.basicdata.dto.HeliosResult
     */
    public synchronized HeliosResult deleteDept(String hostUrl, String accessToken, String custDeptNumber) {
        String deptDeleteUrl = hostUrl + HeliosConsant.DEPT_DELETE_URL;
        BaiscDataRestTemplate template = RestTemplateFactory.getBaiscDataRestTemplate();
        // The department is addressed by custDeptNumber, passed as a one-entry parameter map.
        Map<String, String> deleteParams = new HashMap<>(1);
        deleteParams.put("custDeptNumber", custDeptNumber);
        HeliosResult result = template.delete(deptDeleteUrl, accessToken, deleteParams, HeliosResult.class);
        return processHeliosResult(result);
    }

    // ==================== 员工 ====================

    /**
     * 汇联易员工接口：创建员工
     *
     * @param hostUrl hostUrl
     * @param accessToken accessToken
     * @param empDTO empDTO
     * @return com.dorvorio.themis.basicdata.dto.HeliosResult
     */
    public synchronized HeliosResult createEmp(String hostUrl, String accessToken, EmployeeDTO empDTO) {
        String empCreateUrl = hostUrl + HeliosConsant.EMP_CREATE_URL;
        BaiscDataRestTemplate template = RestTemplateFactory.getBaiscDataRestTemplate();
        // 清理自定义表单字段数据
        empDTO.setCustomFormValues(cleanCustomFormValue(empDTO.getCustomFormValues()));
        // The body is the DTO's toString(), built after cleaning, so the dropped entries are not
        // in it; that text must be what the endpoint accepts.
        HeliosResult result = template.postForObject(empCreateUrl, accessToken, empDTO.toString(), HeliosResult.class);
        return processHeliosResult(result);
    }

    /**
     * 汇联易员工接口：更新员工
     *
     * @param hostUrl hostUrl
     * @param accessToken accessToken
     * @param empInfo empInfo
     * @return com.dorvorio.themis.basicdata.dto.HeliosResult
     */
    public synchronized HeliosResult updateEmp(String hostUrl, String accessToken, String empInfo) {
        String empUpdateUrl = hostUrl + HeliosConsant.EMP_UPDATE_URL;
        BaiscDataRestTemplate template = RestTemplateFactory.getBaiscDataRestTemplate();
        HeliosResult result = template.put(empUpdateUrl, accessToken, empInfo, HeliosResult.class);
        return processHeliosResult(result);
    }

    /**
     * 汇联易员工接口：重新入职
     *
     * @param hostUrl hostUrl
     * @param accessToken accessToken
     * @param employeeId employeeId
     * @return com.dorvorio.themis.basicdata.dto.HeliosResult
     */
    public synchronized HeliosResult rehireEmp(String hostUrl, String accessToken, String employeeId) {
        // employeeId is appended directly after EMP_REHIRE_URL and is also sent as the request
        // body.
        String empRehireUrl = hostUrl + HeliosConsant.EMP_REHIRE_URL + employeeId;
        BaiscDataRestTemplate template = RestTemplateFactory.getBaiscDataRestTemplate();
        HeliosResult result = template.postForObject(empRehireUrl, accessToken, employeeId, HeliosResult.class);
        return processHeliosResult(result);
    }

    // ==================== 成本中心 ====================

    /**
     * 汇联易成本中心接口：更新成本中心
     *
     * @param hostUrl hostUrl
     * @param accessToken accessToken
     * @param itemInfo itemInfo
     * @return com.dorvorio.themis.basicdata.dto.HeliosResult
     */
    public synchronized HeliosResult updateCostCenterItem(String hostUrl, String accessToken, String itemInfo) {
        String itemUpdateUrl = hostUrl + HeliosConsant.COST_CENTER_ITEM_UPDATE_URL;
        BaiscDataRestTemplate template = RestTemplateFactory.getBaiscDataRestTemplate();
        // itemInfo is a body the caller has already serialized; it is sent by PUT unchanged.
        HeliosResult result = template.put(itemUpdateUrl, accessToken, itemInfo, HeliosResult.class);
        return processHeliosResult(result);
    }

    /**
     * 汇联易成本中心接口：新建成本中心
     *
     * @param hostUrl hostUrl
     * @param accessToken accessToken
     * @param itemDTO itemDTO
     * @return com.dorvorio.themis.basicdata.dto.HeliosResult
     */
    public synchronized HeliosResult createCostCenterItem(String hostUrl, String accessToken, CostCenterItemDTO itemDTO) {
        String itemCreateUrl = hostUrl + HeliosConsant.COST_CENTER_ITEM_CREATE_URL;
        // Cleaning happens before the toString() below, so the posted text already lacks entries
        // with blank values.
        itemDTO.setCustomFormValues(cleanCustomFormValue(itemDTO.getCustomFormValues()));
        BaiscDataRestTemplate template = RestTemplateFactory.getBaiscDataRestTemplate();
        HeliosResult result = template.postForObject(itemCreateUrl, accessToken, itemDTO.toString(), HeliosResult.class);
        return processHeliosResult(result);
    }

    // ==================== 公司接口 ====================

    /**
     * 汇联易公司接口：新建公司
     *
     * @param hostUrl hostUrl
     * @param accessToken accessToken
     * @param companyDTO companyDTO
     * @return com.dorvorio.themis.basicdata.dto.HeliosResult
     */
    public synchronized HeliosResult createCompany(String hostUrl, String accessToken, CompanyDTO companyDTO) {
        String createUrl = hostUrl + HeliosConsant.COMPANY_CERATE_URL;
        BaiscDataRestTemplate template = RestTemplateFactory.getBaiscDataRestTemplate();
        // Cleaned values must be set before toString(), because the request is parsed from that
        // text; parseObject needs toString() to yield a JSON object.
        companyDTO.setCustomFormValues(cleanCustomFormValue(companyDTO.getCustomFormValues()));
        JSONObject request = JSONObject.parseObject(companyDTO.toString());
        // Only a non-blank legalEntityCode triggers the lookup. The OID found is put under
        // legalEntityOID and replaces any value that key already had from toString().
        if (StringUtil.isNotBlank(companyDTO.getLegalEntityCode())) {
            String legalEntityOID = legalEntitySyncInfoService.getCustomMapper().getLegalEntityOIDByLegalEntityCode(companyDTO.getLegalEntityCode());
            request.put("legalEntityOID", legalEntityOID);
        }
        HeliosResult result = template.postForObject(createUrl, accessToken, request, HeliosResult.class);
        return processHeliosResult(result);
    }

    /**
     * 汇联易公司接口：更新公司
     *
     * @param hostUrl hostUrl
     * @param accessToken accessToken
     * @param companyDTO companyDTO
     * @return com.dorvorio.themis.basicdata.dto.HeliosResult
     */
    public synchronized HeliosResult updateCompany(String hostUrl, String accessToken, CompanyDTO companyDTO) {
        String updateUrl = hostUrl + HeliosConsant.COMPANY_UPDATE_URL;
        BaiscDataRestTemplate template = RestTemplateFactory.getBaiscDataRestTemplate();
        // Builds the request the same way as createCompany: the DTO text is parsed to JSON and
        // legalEntityOID is added when a code is present. The body is then sent by PUT.
        JSONObject request = JSONObject.parseObject(companyDTO.toString());
        if (StringUtil.isNotBlank(companyDTO.getLegalEntityCode())) {
            String legalEntityOID = legalEntitySyncInfoService.getCustomMapper().getLegalEntityOIDByLegalEntityCode(companyDTO.getLegalEntityCode());
            request.put("legalEntityOID", legalEntityOID);
        }
        HeliosResult result = template.put(updateUrl, accessToken, request, HeliosResult.class);
        return processHeliosResult(result);
    }

    /**
     * 获取公司列表
     *
     * @param hostUrl 域名
     * @param accessToken 券
     * @return com.dorvorio.themis.basicdata.dto.HeliosResult<java.util.List<com.dorvorio.themis.basicdata.dto.CompanyDTO>>
     */
    public synchronized HeliosResult<List<CompanyDTO>> getAllCompany(String hostUrl, String accessToken) {
        // Starts as success. A non-success reply or an exception replaces the error code, and data
        // is set only if the code is still success at the end.
        HeliosResult<List<CompanyDTO>> result = new HeliosResult<>(HeliosConsant.EC_SUCCESS);
        try {
            String queryUrl = hostUrl + HeliosConsant.COMPANY_QUERY_URL;
            BaiscDataRestTemplate template = RestTemplateFactory.getBaiscDataRestTemplate();
            List<CompanyDTO> allCompanies = new ArrayList<>();
            Map<String, Object> params = new HashMap<>(2);
            // 每次查询100条数据
            params.put("size", "100");
            boolean hasNext = true;
            // Pages are 1-based, and page++ sends the current number before advancing it. For 250
            // companies, pages 1 to 3 return 100, 100 and 50 rows, and page 4 comes back empty,
            // which ends the loop after four requests.
            int page = 1;
            do {
                params.put("page", page++);
                CompanyRespResult companyResult = template.getForObject(queryUrl, accessToken, CompanyRespResult.class, params);
                // The success check here ignores case.
                if (HeliosConsant.EC_SUCCESS.equalsIgnoreCase(companyResult.getErrorCode())) {
                    if (CollectionUtils.isEmpty(companyResult.getData())) {
                        hasNext = false;
                    } else {
                        // Each response entry is converted with toCompanyDTO and collected across
                        // pages.
                        companyResult.getData().stream().forEach(companyResp -> allCompanies.add(companyResp.toCompanyDTO()));
                    }
                } else {
                    // Only the remote error code is copied; companies gathered from earlier pages
                    // are dropped because data is then never set.
                    result.setErrorCode(companyResult.getErrorCode());
                    hasNext = false;
                }
            } while (hasNext);
            if (HeliosConsant.EC_SUCCESS.equalsIgnoreCase(result.getErrorCode())) {
                result.setData(allCompanies);
            }
        } catch (Exception e) {
            // Any exception during paging ends the loop with EC_ERROR and the exception message.
            result.setErrorCode(HeliosConsant.EC_ERROR);
            result.setMessage("获取租户下公司异常，异常信息：" + e.getMessage());
        }
        // Passes through processHeliosResult like the other calls, so an error message also gets
        // the suffix.
        return processHeliosResult(result);
    }

    // ==================== 其它 ====================

    /**
     * 清理自定义表单字段中无效字段
     *
     * @param customFormValueDTOS customFormValueDTOS
     * @return java.util.List<com.dorvorio.themis.basicdata.dto.CustomFormValueDTO>
     */
    private List<CustomFormValueDTO> cleanCustomFormValue(List<CustomFormValueDTO> customFormValueDTOS) {
        // Null or empty input is returned as the same reference, so callers can pass the getter's
        // value straight back to the setter.
        if (null == customFormValueDTOS || customFormValueDTOS.size() == 0) {
            return customFormValueDTOS;
        }
        // Builds a new list, leaving the input untouched and keeping entry order; for values A,
        // blank and B, the result holds A and B.
        List<CustomFormValueDTO> cleanedCustomFormValueDTOS = new ArrayList<>(customFormValueDTOS.size());
        customFormValueDTOS.stream().forEach(customFormValueDTO -> {
            // 仅保留字段值不为空的字段
            if (StringUtil.isNotBlank(customFormValueDTO.getValue())) {
                cleanedCustomFormValueDTOS.add(customFormValueDTO);
            }
        });
        return cleanedCustomFormValueDTOS;
    }

    /**
     * 处理汇联易接口返回结果
     *
     * @param heliosResult heliosResult
     * @return com.dorvorio.themis.basicdata.dto.HeliosResult
     */
    private HeliosResult processHeliosResult(HeliosResult heliosResult) {
        // Uses an exact, case-sensitive match against EC_SUCCESS. Any other code, including null,
        // gets the fixed suffix appended to its message, and the same object is returned.
        if (!HeliosConsant.EC_SUCCESS.equals(heliosResult.getErrorCode())) {
            heliosResult.setMessage(heliosResult.getMessage() + "（汇联易）");
        }
        return heliosResult;
    }
}
