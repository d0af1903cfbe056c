/*
 * Integration tests that drive BasicDataService against HELIOS and the test database. Each test
 * checks the result objects returned, what HELIOS holds afterwards, and the rows left in the bd_*
 * tables. The helpers build minimal DTOs. requestsSince slices the HELIOS request log from an
 * index taken before a call, so an assertion sees only that call's traffic. Tests mix the
 * list-only overloads, which depend on the settings resetData initialises, with the overloads that
 * are given HOST_URL and a token directly.
 */
package com.dorvorio.themis.basicdata;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONObject;
import com.dorvorio.themis.basicdata.config.BasicDataConfig;
import com.dorvorio.themis.basicdata.dto.BaseDTO;
import com.dorvorio.themis.basicdata.dto.CompanyDTO;
import com.dorvorio.themis.basicdata.dto.CostCenterItemDTO;
import com.dorvorio.themis.basicdata.dto.CostCenterItemUserDTO;
import com.dorvorio.themis.basicdata.dto.CustomEnumItemDTO;
import com.dorvorio.themis.basicdata.dto.DepartmentDTO;
import com.dorvorio.themis.basicdata.dto.EmployeeDTO;
import com.dorvorio.themis.basicdata.dto.LegalEntityDTO;
import com.dorvorio.themis.basicdata.dto.ShortCostCenterItemDTO;
import com.dorvorio.themis.basicdata.dto.SyncDataResult;
import com.dorvorio.themis.basicdata.enun.DeptStatusEnum;
import com.dorvorio.themis.basicdata.enun.EmpStatusEnum;
import com.dorvorio.themis.basicdata.enun.TaxpayerTypeEnum;
import com.dorvorio.themis.basicdata.service.BasicDataService;

import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class BasicDataServiceTest extends IntegrationTestBase {

    @Autowired
    private BasicDataService basicDataService;

    /**
     * Two calls with the same arguments build DTOs with equal content, which the unchanged-resend
     * check relies on; a null parent makes a root department.
     */
    static DepartmentDTO dept(String number, String parent, DeptStatusEnum status) {
        DepartmentDTO dept = new DepartmentDTO();
        dept.setCustDeptNumber(number);
        dept.setDepartmentName("部门" + number);
        dept.setParentCustDeptNumber(parent);
        dept.setDeptStatus(status);
        return dept;
    }

    static EmployeeDTO emp(String id, String dept, String manager, EmpStatusEnum status) {
        EmployeeDTO emp = new EmployeeDTO();
        emp.setEmployeeId(id);
        emp.setFullName("员工" + id);
        emp.setEmail(id.toLowerCase() + "@example.com");
        emp.setCustDeptNumber(dept);
        emp.setDirectManagerEmpoyeeId(manager);
        emp.setEmpStatus(status);
        return emp;
    }

    private static CostCenterItemUserDTO itemUser(String employeeId, boolean defaultItem) {
        CostCenterItemUserDTO user = new CostCenterItemUserDTO();
        user.setEmployeeId(employeeId);
        user.setDefaultCostCenterItem(defaultItem);
        return user;
    }

    /**
     * Every item shares set of books SOB01 and cost center CC01, so HELIOS keys it as
     * SOB01|CC01|<code>, for example SOB01|CC01|ITEM01.
     */
    private static CostCenterItemDTO item(String code, List<CostCenterItemUserDTO> users, List<String> depts) {
        CostCenterItemDTO item = new CostCenterItemDTO();
        item.setSetOfBooksCode("SOB01");
        item.setCostCenterCode("CC01");
        item.setCostCenterName("研发中心");
        item.setCostCenterItemCode(code);
        item.setCostCenterItemName("项目" + code);
        item.setPubliced(false);
        item.setEnabled(true);
        item.setAssociateUsers(users);
        item.setAssociateDepts(depts);
        return item;
    }

    /**
     * HELIOS keys enum items as <oid>--<code>.
     */
    private static CustomEnumItemDTO enumItem(UUID oid, String code, String value) {
        CustomEnumItemDTO item = new CustomEnumItemDTO();
        item.setCustomEnumOid(oid);
        item.setItemCode(code);
        item.setItemValue(value);
        item.setEnabled(true);
        return item;
    }

    /**
     * startDate comes from the clock on each call, so two DTOs built from the same code still
     * differ in that field.
     */
    static LegalEntityDTO legalEntity(String code) {
        LegalEntityDTO legalEntity = new LegalEntityDTO();
        legalEntity.setLegalEntityCode(code);
        legalEntity.setSetOfBooksCode("SOB01");
        legalEntity.setEntityName("法人" + code);
        legalEntity.setEnabled(true);
        legalEntity.setTaxpayerType(TaxpayerTypeEnum.GENERAL_TAXPAYER);
        legalEntity.setStartDate(ZonedDateTime.now());
        return legalEntity;
    }

    private static CompanyDTO company(String code, String legalEntityCode) {
        CompanyDTO company = new CompanyDTO();
        company.setCompanyCode(code);
        company.setName("公司" + code);
        company.setLegalEntityCode(legalEntityCode);
        company.setEnabled(true);
        return company;
    }

    /**
     * Keeps list order, so containsExactly on the result also checks the order the service
     * reported.
     */
    private static List<String> messages(List<? extends BaseDTO> datas) {
        return datas.stream().map(BaseDTO::getMessage).collect(Collectors.toList());
    }

    /**
     * Reads the access token from the BasicDataConfig singleton that resetData points at HELIOS.
     */
    private static String token() throws Exception {
        return BasicDataConfig.getInstance().getAccessToken();
    }

    /**
     * Logged lines have the form "POST /gateway/api/open/department/v2 D1 0000"; from must be
     * captured before the call being checked.
     */
    private static List<String> requestsSince(int from) {
        List<String> requests = HELIOS.requests();
        return requests.subList(from, requests.size());
    }

    private String pendingType(String dataKey) {
        // queryForObject throws unless exactly one row matches, so this also asserts a single
        // pending entry for the key.
        return jdbc.queryForObject("SELECT data_type FROM bd_pending_data WHERE data_key = ?", String.class, dataKey);
    }

    @Test
    void syncDepartmentCreatesParentsFirstIgnoresUnchangedAndUpdatesEdited() throws Exception {
        // Children come first in the input, yet the expected POSTs run D1, D2, D3, so the service
        // must create parents before children.
        List<DepartmentDTO> tree = Arrays.asList(dept("D3", "D2", DeptStatusEnum.ENABLE),
                dept("D2", "D1", DeptStatusEnum.ENABLE), dept("D1", null, DeptStatusEnum.ENABLE));
        int from = HELIOS.requests().size();

        SyncDataResult<DepartmentDTO> result = basicDataService.syncDepartment(tree);

        assertThat(result.getErrorCode()).isEqualTo("SUCCESS");
        assertThat(result.getSuccessedDatas()).hasSize(3);
        // Filtering on "department" keeps other traffic in the log out of the comparison.
        assertThat(requestsSince(from)).filteredOn(line -> line.contains("department"))
                .containsExactly("POST /gateway/api/open/department/v2 D1 0000",
                        "POST /gateway/api/open/department/v2 D2 0000", "POST /gateway/api/open/department/v2 D3 0000");

        from = HELIOS.requests().size();
        result = basicDataService.syncDepartment(Arrays.asList(dept("D3", "D2", DeptStatusEnum.ENABLE),
                dept("D2", "D1", DeptStatusEnum.ENABLE), dept("D1", null, DeptStatusEnum.ENABLE)));
        // An identical resend reports all three entries as unchanged and sends nothing to HELIOS.
        assertThat(messages(result.getSuccessedDatas())).containsOnly("数据未发生变更，已忽略").hasSize(3);
        assertThat(requestsSince(from)).isEmpty();

        DepartmentDTO renamed = dept("D2", "D1", DeptStatusEnum.ENABLE);
        renamed.setDepartmentName("新名称");
        result = basicDataService.syncDepartment(HOST_URL, token(), Collections.singletonList(renamed));
        assertThat(result.getErrorCode()).isEqualTo("SUCCESS");
        // from is not taken again after the resend; this still holds because the resend logged no
        // requests, so the only new line is the PUT for the renamed D2.
        assertThat(requestsSince(from)).containsExactly("PUT /gateway/api/open/department/v2 D2 0000");
        assertThat(helios("department", "D2", "departmentName")).isEqualTo("新名称");
    }

    @Test
    void departmentWaitingForItsManagerOrStaffIsParked() {
        DepartmentDTO managed = dept("D1", null, DeptStatusEnum.ENABLE);
        managed.setManagerEmployeeId("M1");

        SyncDataResult<DepartmentDTO> result = basicDataService.syncDepartment(Collections.singletonList(managed));

        // A missing manager does not fail the department: it is created without the manager, and a
        // pending row of type 1001 is left for later.
        assertThat(messages(result.getSuccessedDatas())).containsExactly("部门经理M1在汇联易不存在，部门经理将交给基础数据集成工具自动处理;");
        assertThat(helios("department", "D1", "managerEmployeeId")).isNull();
        assertThat(pendingType("D1")).isEqualTo("1001");

        basicDataService.syncEmployee(Collections.singletonList(emp("E1", "D1", null, EmpStatusEnum.ENABLE)));
        // Disabling D1 while E1 works in it is reported as a success, but HELIOS keeps it ENABLE
        // and a second pending row of type 1002 is added.
        result = basicDataService.syncDepartment(Collections.singletonList(dept("D1", null, DeptStatusEnum.DISABLE)));

        assertThat(messages(result.getSuccessedDatas())).containsExactly("部门存在子部门或者员工不能禁用，符合处理条件时基础数据集成工具将自动处理");
        assertThat(helios("department", "D1", "deptStatus")).isEqualTo("ENABLE");
        // Both pending rows are read as a list, because pendingType would throw once more than one
        // row matches.
        assertThat(jdbc.queryForList("SELECT data_type FROM bd_pending_data ORDER BY data_type", String.class))
                .containsExactly("1001", "1002");
    }

    @Test
    void syncEmployeeParksAMissingManagerLeavesAndRehires() throws Exception {
        basicDataService.syncDepartment(Collections.singletonList(dept("D1", null, DeptStatusEnum.ENABLE)));
        EmployeeDTO manager = emp("M1", "D1", null, EmpStatusEnum.ENABLE);
        // Breaks only the manager's email so that one entry fails validation while its report is
        // still processed.
        manager.setEmail("not-an-email");

        SyncDataResult<EmployeeDTO> result = basicDataService.syncEmployee(Arrays.asList(manager,
                emp("E1", "D1", "M1", EmpStatusEnum.ENABLE)));

        // One failed entry makes the batch ERROR, but E1 is still pushed; since M1 never reached
        // HELIOS, E1 is sent without a manager and parked as type 1003.
        assertThat(result.getErrorCode()).isEqualTo("ERROR");
        assertThat(messages(result.getFailedDatas())).containsExactly("校验不通过：邮箱不能为空，长度不能超过100且需要符合邮箱格式");
        assertThat(result.getSuccessedDatas()).extracting(EmployeeDTO::getEmployeeId).containsExactly("E1");
        assertThat(HELIOS.records("user")).containsOnlyKeys("E1");
        assertThat(helios("user", "E1", "directManagerEmpoyeeId")).isNull();
        assertThat(pendingType("E1")).isEqualTo("1003");

        EmployeeDTO leaving = emp("E1", "D1", "M1", EmpStatusEnum.DISABLE);
        leaving.setLeavingDate(ZonedDateTime.parse("2026-12-31T18:00:00+08:00"));
        // Disabling with a leaving date marks the user LEFT, and the date is stored in yyyy-MM-dd
        // HH:mm:ss form at the same local time as the +08:00 input.
        result = basicDataService.syncEmployee(HOST_URL, token(), Collections.singletonList(leaving));
        assertThat(result.getErrorCode()).isEqualTo("SUCCESS");
        assertThat(helios("user", "E1", "status")).isEqualTo("LEFT");
        assertThat(helios("user", "E1", "leavingDate")).isEqualTo("2026-12-31 18:00:00");

        // Re-enabling a LEFT user is reported as a rehire and sets the status back to ACTIVE.
        result = basicDataService.syncEmployee(HOST_URL, token(),
                Collections.singletonList(emp("E1", "D1", null, EmpStatusEnum.ENABLE)));
        assertThat(messages(result.getSuccessedDatas())).containsExactly("员工已恢复入职");
        assertThat(helios("user", "E1", "status")).isEqualTo("ACTIVE");
    }

    @Test
    void syncCostCenterItemLinksUsersAndDepartmentsAndSetsDefaults() throws Exception {
        basicDataService.syncEmployee(Arrays.asList(emp("E1", "D1", null, EmpStatusEnum.ENABLE),
                emp("E2", "D1", null, EmpStatusEnum.ENABLE)));

        // E900 is never synced, so this item is parked as type 1004 while still counted as a
        // success.
        CostCenterItemDTO waitingForManager = item("ITEM02", null, null);
        waitingForManager.setManagerEmployeeId("E900");
        SyncDataResult<CostCenterItemDTO> result = basicDataService.syncCostCenterItem(Arrays.asList(
                item("ITEM01", Arrays.asList(itemUser("E1", true), itemUser("E2", false)), Collections.singletonList("D1")),
                waitingForManager));

        assertThat(result.getErrorCode()).isEqualTo("SUCCESS");
        assertThat(messages(result.getSuccessedDatas())).containsExactly("同步成功", "同步成功");
        assertThat(pendingType(waitingForManager.getUniqueKey())).isEqualTo("1004");
        JSONObject held = HELIOS.records("costCenterItem").get("SOB01|CC01|ITEM01");
        // HELIOS holds employees as a map from employee id to its default-item flag, and
        // departments as a list of codes.
        assertThat(held.getJSONObject("employees")).containsEntry("E1", true).containsEntry("E2", false);
        assertThat(held.getJSONArray("departments")).containsExactly("D1");

        // Resending with only E2 and null departments removes E1 but leaves D1 linked, so a null
        // department list keeps the existing links rather than clearing them.
        result = basicDataService.syncCostCenterItem(HOST_URL, token(), Collections.singletonList(
                item("ITEM01", Collections.singletonList(itemUser("E2", false)), null)));
        assertThat(result.getErrorCode()).isEqualTo("SUCCESS");
        held = HELIOS.records("costCenterItem").get("SOB01|CC01|ITEM01");
        assertThat(held.getJSONObject("employees")).containsOnlyKeys("E2");
        assertThat(held.getJSONArray("departments")).containsExactly("D1");
    }

    @Test
    void costCenterItemUnderTheRootIsPushedAndOneWithoutACostCenterCodeFailsAlone() {
        ShortCostCenterItemDTO root = new ShortCostCenterItemDTO("ROOT", null, "ROOT", "SOB01");
        // The root parent is flagged to skip checks, which lets ITEM01 be pushed under it.
        root.setIgnoreCheck(true);
        CostCenterItemDTO underRoot = item("ITEM01", null, null);
        underRoot.setParentCostCenterItem(root);
        CostCenterItemDTO noCode = item("ITEM02", null, null);
        noCode.setCostCenterCode(null);
        // Without costCenterCode, ITEM02 fails validation on its own, and ITEM01 in the same batch
        // still reaches HELIOS.
        noCode.setParentCostCenterItem(new ShortCostCenterItemDTO("CC09", null, "X", "SOB01"));

        SyncDataResult<CostCenterItemDTO> result = basicDataService.syncCostCenterItem(Arrays.asList(underRoot, noCode));

        assertThat(messages(result.getSuccessedDatas())).containsExactly("同步成功");
        assertThat(messages(result.getFailedDatas())).containsExactly(
                "非全员可见成功中心项costCenterCode、costCenterName、costCenterItemCode、costCenterItemName不能为空");
        assertThat(HELIOS.records("costCenterItem")).containsOnlyKeys("SOB01|CC01|ITEM01");

        // Cleared so that the message asserted next is the one written by the second call, not the
        // one left over from the first.
        underRoot.setMessage(null);
        result = basicDataService.syncCostCenterItem(Collections.singletonList(underRoot));
        assertThat(result.getErrorCode()).isEqualTo("SUCCESS");
        // Resending the item that was already pushed is detected as unchanged.
        assertThat(messages(result.getSuccessedDatas())).containsExactly("数据未发生变更，已忽略");
    }

    @Test
    void syncCustomEnumItemRefusesAValueAlreadyUsedByASyncedItem() throws Exception {
        UUID oid = UUID.randomUUID();

        SyncDataResult<CustomEnumItemDTO> result = basicDataService.syncCustomEnumItem(
                Collections.singletonList(enumItem(oid, "RED", "红色")));
        assertThat(result.getErrorCode()).isEqualTo("SUCCESS");
        assertThat(HELIOS.records("enumItem")).containsKey(oid + "--RED");

        result = basicDataService.syncCustomEnumItem(HOST_URL, token(),
                Arrays.asList(enumItem(oid, "CRIMSON", "红色"), enumItem(oid, "BLUE", "蓝色")));
        assertThat(result.getErrorCode()).isEqualTo("ERROR");
        assertThat(messages(result.getFailedDatas())).containsExactly("值列表项值不能重复，已有相同值列表项值同步到汇联易");
        assertThat(HELIOS.records("enumItem")).containsOnlyKeys(oid + "--RED", oid + "--BLUE");
    }

    @Test
    void syncLegalEntityStoresItsOidAndACompanyUnderItSendsIt() throws Exception {
        SyncDataResult<LegalEntityDTO> legal = basicDataService.syncLegalEntity(Collections.singletonList(legalEntity("LE01")));

        // The OID is the one HELIOS assigned; the test checks that it comes back on the DTO and is
        // saved in the sync table.
        String oid = helios("legalEntity", "LE01", "legalEntityOID");
        assertThat(legal.getSuccessedDatas()).extracting(LegalEntityDTO::getHeliosOID).containsExactly(oid);
        assertThat(jdbc.queryForObject("SELECT legal_entity_oid FROM bd_legal_entity_sync_info", String.class)).isEqualTo(oid);

        LegalEntityDTO edited = legalEntity("LE01");
        edited.setAddress("上海");
        legal = basicDataService.syncLegalEntity(HOST_URL, token(), Collections.singletonList(edited));
        // Editing the legal entity keeps the OID it got on creation.
        assertThat(legal.getSuccessedDatas()).extracting(LegalEntityDTO::getHeliosOID).containsExactly(oid);

        SyncDataResult<CompanyDTO> result = basicDataService.syncCompany(Collections.singletonList(company("C01", "LE01")));
        assertThat(result.getErrorCode()).isEqualTo("SUCCESS");
        // A company naming LE01 is sent with the OID stored for that legal entity.
        assertThat(helios("company", "C01", "legalEntityOID")).isEqualTo(oid);

        // A company with no legal entity code still syncs.
        result = basicDataService.syncCompany(HOST_URL, token(), Collections.singletonList(company("C02", null)));
        assertThat(result.getErrorCode()).isEqualTo("SUCCESS");
        assertThat(HELIOS.records("company")).containsOnlyKeys("C01", "C02");
    }

    @Test
    void getAllCompanyStoresTheTenantsCompanies() throws Exception {
        for (String code : new String[]{"C01", "C02"}) {
            // HELIOS is seeded with the JSON of CompanyDTO.toString, so its records have the same
            // shape as company DTOs, including their null fields.
            HELIOS.records("company").put(code, JSONObject.parseObject(company(code, null).toString()));
        }

        assertThat(basicDataService.getAllCompany().getData()).extracting(CompanyDTO::getCompanyCode)
                .containsExactly("C01", "C02");
        // Companies fetched from HELIOS are stored with helios_created set to 1.
        assertThat(jdbc.queryForList("SELECT company_code FROM bd_company_sync_info WHERE helios_created = 1"
                + " ORDER BY company_code", String.class)).containsExactly("C01", "C02");

        HELIOS.records("company").put("C03", JSONObject.parseObject(company("C03", null).toString()));
        // This overload returns the HELIOS error code 0000 rather than the SUCCESS used by the
        // sync results.
        assertThat(basicDataService.getAllCompany(HOST_URL, token()).getErrorCode()).isEqualTo("0000");
        // The count of 3 shows that C01 and C02 were not inserted a second time.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM bd_company_sync_info WHERE helios_created = 1",
                Integer.class)).isEqualTo(3);
    }

    @Test
    void incompleteEntriesFailAndOnlyTheSettingsFormNeedsInitialisation() throws Exception {
        SyncDataResult<DepartmentDTO> result = basicDataService.syncDepartment(
                Collections.singletonList(dept("D1", null, null)));
        // A null deptStatus fails the entry with a message naming the required fields, and no sync
        // row is written.
        assertThat(messages(result.getFailedDatas())).containsExactly("custDeptNumber、deptStatus不能为空，请检查数据");
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM bd_department_sync_info", Integer.class)).isZero();

        // A whitespace-only token counts as blank, so the call is refused before any entry is
        // handled.
        SyncDataResult<CompanyDTO> companies = basicDataService.syncCompany(HOST_URL, " ", Collections.singletonList(company("C01", null)));
        assertThat(companies.getMessage()).isEqualTo("参数hostUrl、accessToken不能为空");

        // The token is read before the settings are blanked, because token() reads it from the
        // same configuration.
        String token = token();
        HELIOS.records("company").put("C01", JSONObject.parseObject(company("C01", null).toString()));
        // Blanking all three settings breaks only the list-only overloads.
        BasicDataConfig.getInstance().initBasicData(" ", " ", " ");
        result = basicDataService.syncDepartment(Collections.singletonList(dept("D1", null, DeptStatusEnum.ENABLE)));
        assertThat(result.getErrorCode()).isEqualTo("ERROR");
        assertThat(result.getMessage()).isEqualTo("使用前请初始化汇联易OPEN API的hostUrl、汇联易企业ID和企业秘钥");

        DepartmentDTO inCompany = dept("D1", null, DeptStatusEnum.ENABLE);
        inCompany.setCompanyCode("C01");
        // The overload given a URL and a token still works with the settings blank, and the
        // department is sent with companyCode C01.
        result = basicDataService.syncDepartment(HOST_URL, token, Collections.singletonList(inCompany));
        assertThat(result.getErrorCode()).isEqualTo("SUCCESS");
        assertThat(helios("department", "D1", "companyCode")).isEqualTo("C01");
    }
}
