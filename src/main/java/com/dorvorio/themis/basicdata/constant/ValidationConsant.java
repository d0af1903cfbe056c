/*
 * Length bounds, regular expressions and error messages used when checking incoming data. MIN and
 * MAX ints give length limits, *_REG strings are regular expressions, and *_MSG strings are the
 * Chinese error texts. Most messages are built by concatenating a MAX constant, so the text and
 * the limit stay in step.
 */
package com.dorvorio.themis.basicdata.constant;

/**
 * 后台数据校验常量类
 *
 */
public class ValidationConsant {

    /** **************
     * 部门编码
     */
    public static final int DETP_CODE_MIN = 1;
    /**
     * The concatenations below are compile-time constants, so classes that read them hold their
     * own copy of the text and must be rebuilt when a MAX changes.
     */
    public static final int DETP_CODE_MAX = 100;
    public static final String DETP_CODE_MSG = "部门编码不能为空，长度不能超过" + DETP_CODE_MAX + "且不能包含中文";
    /**
     * Shares DETP_CODE_MAX with the message above but states no not-empty rule.
     */
    public static final String OTHER_DETP_CODE_MSG = "父部门编码长度不能超过" + DETP_CODE_MAX + "且不能包含中文";

    /** **************
     * 名称
     */
    public static final int NAME_MIN = 1;
    public static final int NAME_MAX = 150;
    public static final String NAME_MSG = "部门名称不能为空且长度不能超过" + NAME_MAX;
    /** **************
     * 默认岗位编码
     */
    public static final String DEPT_POSITION_CODE_REG = "^[2345789]{1}[0-9]{3,8}$";
    /**
     * Example: "20031" passes (first digit 2, then four digits); "1234" fails on its leading 1 and
     * "200" fails with only two digits after the first, giving the 4-to-9 length in the message.
     */
    public static final String DEPT_POSITION_MSG = "角色编码只能含数字，长度为4~9位，第一位不能是0、1、6";

    /** **************
     * 默认员工工号
     */
    public static final int EMP_ID_MIN = 1;
    /**
     * One limit of 20 feeds four messages: this one plus the manager, position-employee and
     * cost-center-manager texts.
     */
    public static final int EMP_ID_MAX = 20;
    public static final String EMP_ID_MSG = "员工工号长度不能超过" + EMP_ID_MAX +
        "位";

    /** **************
     * 管理-员工工号
     */
    public static final String DEPT_MANAGER_ID_MSG = "部门经理工号长度不能超过" + EMP_ID_MAX +
        "位";

    /** **************
     * 角色-员工工号
     */
    public static final String POSITION_EMP_ID_MSG = "部门角色员工工号长度不能超过" + EMP_ID_MAX +
        "位";
    /** **************
     * 成本中心
     */
    public static final String COST_CENTER_MANAGER_ID_MSG = "成本中项管理员工号长度不能超过" + EMP_ID_MAX +
        "位";

    /** ***********
     * 公司编码
     */
    public static final int COM_CODE_MIN = 1;
    /**
     * Company and parent-company messages both take this 35.
     */
    public static final int COM_CODE_MAX = 35;
    public static final String COM_CODE_MSG = "公司代码长度不能超过" + COM_CODE_MAX +
        "且不能包含中文";
    public static final String PARENT_COM_CODE_MSG = "父公司代码长度不能超过" + COM_CODE_MAX +
        "且不能包含中文";

    /** ***********
     * 状态校验
     */
    public static final String STATUS_MSG = "数据状态不能为空";

    /** **************
     * 扩展字段
     */
    public static final int FIELD_CODE_MIN = 1;
    public static final String FIELD_CODE_MSG = "扩展字段编码不能为空";
    /** ***********
     * 手机号校验
     */
    public static final String MOBILE_MSG = "手机号需要符合countryCode指定国家格式长度要求";

    /** **************
     * 邮箱
     */
    public static final int EMAIL_MIN = 1;
    public static final int EMAIL_MAX = 100;
    public static final String EMAIL_MSG = "邮箱不能为空，长度不能超过" + EMAIL_MAX + "且需要符合邮箱格式";

    /** ***********
     * 员工名称
     */
    public static final int EMP_NAME_MIN = 1;
    public static final int EMP_NAME_MAX = 40;
    public static final String EMP_NAME_MSG = "员工姓名不能为空，长度不能超过"+ EMP_NAME_MAX;

    /** ***********
     * 携程子账号编码
     */
    public static final String SUB_ACCOUNT_CODE_MSG = "携程子账号不能为空";
    /** ***********
     * 成本中心编码
     */
    public static final String COST_ENTER_CODE_REG = "[^\\u4e00-\\u9fa5]{1,36}";
    public static final String COST_ENTER_CODE_MSG = "成本中心编码不能为空，长度不能超过36且不能包含中文";

    /** ***********
     * 成本中心名称
     */
    public static final int COST_ENTER_NAME_MIN = 0;
    public static final int COST_ENTER_NAME_MAX = 100;
    public static final String COST_ENTER_NAME_MSG = "成本中心名称不能为空且长度不能超过" + COST_ENTER_NAME_MAX;

    /** ***********
     * 成本中心项编号
     */
    public static final String COST_ENTER_ITEM_CODE_REG = "[a-zA-Z0-9~!@#$%^&*()_+]{1,36}";
    public static final String COST_ENTER_ITEM_CODE_MSG = "成本中心项编码不能为空，长度不超过36且只能包含a-zA-Z~!@#$%^&*()_+字符";
    /** ***********
     * 成本中心项名称
     */
    public static final int COST_ENTER_ITEM_NAME_MIN = 1;
    public static final int COST_ENTER_ITEM_NAME_MAX = 100;
    public static final String COST_ENTER_ITEM_NAME_MSG = "成本中心项名称不能为空且长度不能超过" + COST_ENTER_ITEM_NAME_MAX;

    /** ***********
     * 账套编码
     **/
    public static final String SET_OF_BOOKS_CODE_REG = "[a-zA-Z0-9_]{1,36}";
    /**
     * Against SET_OF_BOOKS_CODE_REG, "SOB_01" passes and "SOB-01" fails on its hyphen.
     */
    public static final String SET_OF_BOOKS_CODE_MSG = "账套编码编码不能为空，长度不能超过36且只能输入数字、字母、下划线";

    /** ***********
     * 值列表OID
     */
    public static final String CUSTOM_ENUM_OID_MSG = "值列表OID不能为空";

    /** ***********
     * 值列表代码
     */
    public static final int CUSTOM_ENUM_CODE_MAX = 100;
    public static final String CUSTOM_ENUM_CODE_MSG = "值列表编码长度不能超过" + CUSTOM_ENUM_CODE_MAX;

    /** ***********
     * 值列表项编码
     */
    public static final String CUSTOM_ENUM_ITEM_CODE_REGEXP = "[^\\u4e00-\\u9fa5]+";
    /**
     * The + in CUSTOM_ENUM_ITEM_CODE_REGEXP needs at least one character, so an empty code fails
     * the pattern as well as the length check.
     */
    public static final String CUSTOM_ENUM_ITEM_CODE_REGEXP_MSG = "值列表项编码不能包含中文";
    public static final int CUSTOM_ENUM_ITEM_CODE_MIN = 1;
    public static final int CUSTOM_ENUM_ITEM_CODE_MAX = 100;
    public static final String CUSTOM_ENUM_ITEM_CODE_MSG = "值列表项编码长度不能为空且不能超过" + CUSTOM_ENUM_ITEM_CODE_MAX;

    /** ***********
     * 值列表项值
     */
    public static final int CUSTOM_ENUM_ITEM_VALUE_MIN = 1;
    /**
     * 300 is the largest length limit in this class.
     */
    public static final int CUSTOM_ENUM_ITEM_VALUE_MAX = 300;
    public static final String CUSTOM_ENUM_ITEM_VALUE_MSG = "值列表项值长度不能为空且不能超过" + CUSTOM_ENUM_ITEM_VALUE_MAX;
}
