/*
 * Fixed values for calls to a remote open API: its result codes, paging and frequency numbers,
 * endpoint paths, and the error codes it returns for departments, employees, cost-center items and
 * companies. Paths are relative, start with /gateway, and several carry {name} placeholders to be
 * filled in before a request is sent. Some create and update pairs share one string, such as
 * DEPT_CREATE_URL and DEPT_UPDATE_URL, and COST_CENTER_ITEM_DELETE_URL repeats that same
 * cost-center-item path. EMP_DELETE_URL and EMP_REHIRE_URL end in a bare slash rather than a
 * placeholder.
 */
package com.dorvorio.themis.basicdata.constant;

/**
 * Constant for helios domain object
 *
 */
public class HeliosConsant {

    /**
     * Held as a long literal so it mixes with long expiry values in arithmetic and comparisons
     * without a cast.
     */
    public static final long MIN_EXPIRES_IN = 3600L;

    /**
     * Remote result codes are the four-digit strings "0000" and "9999", while BasicDataConstant
     * uses "SUCCESS" and "ERROR" under the same field names; a code from one side compared against
     * the other class's constant never matches, so the import decides which one is checked.
     */
    public static final String EC_SUCCESS = "0000";
    /**
     * Like the six-digit error codes below, this is a String, so matching a returned code uses
     * equals; == on two separately built strings can be false even when the text is equal.
     */
    public static final String EC_ERROR = "9999";

    /**
     * The brackets are full-width characters, not ASCII parentheses, so a text search or replace
     * written with ( and ) will not find this marker.
     */
    public static final String HELIOS_FLAG = "（示例平台）";

    /**
     * Boxed Integer: Java caches boxed values only from -128 to 127 by default, so two separately
     * boxed 200s compared with == can be false; compare with equals or unbox to int first.
     */
    public static final Integer PAGE_SIZE = 200;
    /**
     * 16 falls inside that cache, so == between boxed 16s happens to hold, which would stop being
     * true if the value grew past 127; equals works for both.
     */
    public static final Integer OPEN_API_FREQUENCY = 16;


    //**************BEGIN 组织架构 ****************//
    /** ****************
     * 创建部门
     ****************** */
    public static final String DEPT_CREATE_URL = "/gateway/api/open/department/v2";

    /** ****************
     * 更新部门
     ****************** */
    public static final String DEPT_UPDATE_URL = "/gateway/api/open/department/v2";

    /** ****************
     * 删除部门
     ****************** */
    public static final String DEPT_DELETE_URL = "/gateway/api/open/department/delete/v2/{custDeptNumber}";

    /** ****************
     * 查询部门
     ****************** */
    public static final String DEPT_QUERY_URL = "/gateway/api/open/department/{deptId}";

    /** ****************
     * 分页查询部门
     ****************** */
    public static final String DEPT_ALL_QUERY_URL = "/gateway/api/open/department?startDate={startDate}&endDate={endDate}&page={page}&size={size}";

    /****************
     * 创建部门：已存在该自定义字段
     ****************/
    public static final String EC_DEPT_120107 = "120107";
    /****************
     * 创建部门：部门自定义字段个数超出限制(最大不能超过100)
     ****************/
    public static final String EC_DEPT_120103 = "120103";
    /****************
     * 更新部门：部门不存在
     ****************/
    public static final String EC_DEPT_120110 = "120110";

    /** ****************
     * 创建员工
     **************** */
    public static final String EMP_CREATE_URL = "/gateway/api/open/user/create/v2";

    /** ****************
     * 更新员工
     **************** */
    public static final String EMP_UPDATE_URL = "/gateway/api/open/user/v2";

    /** ****************
     * 删除员工
     **************** */
    public static final String EMP_DELETE_URL = "/gateway/api/open/user/delete/v2/";

    /** ****************
     * 重新入职
     **************** */
    public static final String EMP_REHIRE_URL = "/gateway/api/open/user/rehire/";

    /** ****************
     * 查询员工
     **************** */
    public static final String EMP_QUERY_URL = "/gateway/api/open/user/detail/{employeeId}";

    /** ****************
     * 分页查询员工
     **************** */
    public static final String EMP_ALL_QUERY_URL = "/gateway/api/open/user?startDate={startDate}&endDate={endDate}&showCustomValues={showCustomValues}&showBankInfo={showBankInfo}&showCardInfo={showCardInfo}&page={page}&size={size}&companyOID={companyOID}";

    /****************
     * 创建员工/更新员工：员工工号重复
     ****************/
    public static final String EC_EMP_120208 = "120208";
    /****************
     * 创建员工/更新员工：请输入部门
     ****************/
    public static final String EC_EMP_120207 = "120207";
    /****************
     * 创建员工/更新员工：用户名不能重复！
     ****************/
    public static final String EC_EMP_120202 = "120202";
    /****************
     * 创建员工/更新员工：部门不存在
     ****************/
    public static final String EC_EMP_120213 = "120213";
    /****************
     * 创建员工/更新员工：导航人不存在
     ****************/
    public static final String EC_EMP_120214 = "120214";
    /****************
     * 更新员工：员工不存在
     ****************/
    public static final String EC_EMP_120201 = "120201";


    /** ****************
     * 创建成本中心项
     **************** */
    public static final String COST_CENTER_ITEM_CREATE_URL = "/gateway/api/open/costCenterItem";
    /** ****************
     * 更新成本中心项
     **************** */
    public static final String COST_CENTER_ITEM_UPDATE_URL = "/gateway/api/open/costCenterItem";
    /** ****************
     * 删除成本中心项
     **************** */
    public static final String COST_CENTER_ITEM_DELETE_URL = "/gateway/api/open/costCenterItem";
    /** ****************
     * 查询成本中心项
     **************** */
    public static final String COST_CENTER_ITEM_QUERY_URL = "/gateway/api/open/costCenterItem/get";
    /** ****************
     * 查询成本中心项关联的员工
     **************** */
    public static final String COST_CENTER_ITEM_USER_QUERY_URL = "/gateway/api/open/costCenterItem/users?page={page}&size={size}";
    /** ****************
     * 关联成本中心项的员工
     **************** */
    public static final String COST_CENTER_ITEM_ASSO_ADD_URL = "/gateway/api/open/costCenterItem/relevance/users";
    /** ****************
     * 取消员工与成本中心项的关联
     **************** */
    public static final String COST_CENTER_ITEM_ASSO_DEL_URL = "/gateway/api/open/costCenterItem/unrelevance/users";
    /** ****************
     * 设置当前成本中心项为默认值
     **************** */
    public static final String COST_CENTER_ITEM_DEFAULT_URL = "/gateway/api/open/billsCostCenterItem";

    /****************
     * 创建成本中心项：同一账套下，成本中心项编码不能重复
     ****************/
    public static final String EC_CC_ITEM_120504 = "120504";
    /****************
     * 创建/查询成本中心项：所属账套不存在（未找到账套）
     ****************/
    public static final String EC_CC_ITEM_120502 = "120502";
    //**************END 组织架构****************//

    /**
     * 自定义值列表项新建/更新
     */
    public static final String ENUM_ITEM_CU_URL = "/gateway/api/open/customEnumerationsItems";
    /**
     * 法人实体新建/更新url
     */
    public static final String LEGAL_ENTITY_CU_URL = "/gateway/api/open/legalEntity";

    /** ****************
     * 创建公司
     **************** */
    public static final String COMPANY_CERATE_URL = "/gateway/api/open/company";

    /** ****************
     * 修改公司
     **************** */
    public static final String COMPANY_UPDATE_URL = "/gateway/api/open/company";

    /** ****************
     * 公司分页查询
     **************** */
    public static final String COMPANY_QUERY_URL = "/gateway/api/open/company/tenant/all?page={page}&size={size}";

    /** ****************
     * 查询公司不存在
     **************** */
    public static final String EC_COMPANY_121302 = "121302";

    /** ****************
     * 创建或修改公司时，公司代码已存在
     **************** */
    public static final String EC_COMPANY_121306 = "121306";


}
