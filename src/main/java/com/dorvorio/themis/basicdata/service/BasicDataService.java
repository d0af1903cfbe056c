package com.dorvorio.themis.basicdata.service;

import com.dorvorio.themis.basicdata.dto.CompanyDTO;
import com.dorvorio.themis.basicdata.dto.CostCenterItemDTO;
import com.dorvorio.themis.basicdata.dto.CustomEnumItemDTO;
import com.dorvorio.themis.basicdata.dto.DepartmentDTO;
import com.dorvorio.themis.basicdata.dto.EmployeeDTO;
import com.dorvorio.themis.basicdata.dto.LegalEntityDTO;
import com.dorvorio.themis.basicdata.dto.SyncDataResult;

import java.util.List;

/**
 * 基础数据服务
 * 
 * 
 *
 */
public interface BasicDataService {
	/**
	 * 同步部门数据
	 */
	SyncDataResult<DepartmentDTO> syncDepartment(List<DepartmentDTO> departmentDTOs);

	/**
	 * 根据套帐代码及公司代码同步部门数据
	 */
	SyncDataResult<DepartmentDTO> syncDepartment(String setOfBooksCode, String companyCode, List<DepartmentDTO> departmentDTOs);

	/**
	 * 同步员工数据
	 */
	SyncDataResult<EmployeeDTO> syncEmployee(List<EmployeeDTO> employeeDTOs);

	/**
	 * 根据套帐代码及公司代码同步员工数据
	 */
	SyncDataResult<EmployeeDTO> syncEmployee(String setOfBooksCode, String companyCode, List<EmployeeDTO> employeeDTOs);

	/**
	 * 同步成本中心项数据
	 */
	SyncDataResult<CostCenterItemDTO> syncCostCenterItem(List<CostCenterItemDTO> costCenterItemDTOs);

	/**
	 * 根据套帐代码及公司代码同步成本中心项数据
	 */
	SyncDataResult<CostCenterItemDTO> syncCostCenterItem(String setOfBooksCode, String companyCode,
			List<CostCenterItemDTO> costCenterItemDTOs);

	/**
	 * 同步自定义枚举项数据
	 */
	SyncDataResult<CustomEnumItemDTO> syncCustomEnumItem(List<CustomEnumItemDTO> customEnumItemDTOs);

	/**
	 * 根据套帐代码及公司代码同步自定义枚举项数据
	 */
	SyncDataResult<CustomEnumItemDTO> syncCustomEnumItem(String setOfBooksCode, String companyCode,
			List<CustomEnumItemDTO> customEnumItemDTOs);

	/**
	 * 同步法人实体数据
	 */
	SyncDataResult<LegalEntityDTO> syncLegalEntity(List<LegalEntityDTO> legalEntityDTOs);

	/**
	 * 根据套帐代码及公司代码同步法人实体数据
	 */
	SyncDataResult<LegalEntityDTO> syncLegalEntity(String setOfBooksCode, String companyCode,
			List<LegalEntityDTO> legalEntityDTOs);

	/**
	 * 同步公司数据
	 */
	SyncDataResult<CompanyDTO> syncCompany(List<CompanyDTO> companyDTOs);

	/**
	 * 根据套帐代码及公司代码同步公司数据
	 */
	SyncDataResult<CompanyDTO> syncCompany(String setOfBooksCode, String companyCode, List<CompanyDTO> companyDTOs);

	/**
	 * 查询所有公司数据
	 */
	SyncDataResult<CompanyDTO> getAllCompany();

	/**
	 * 根据套帐代码及公司代码查询所有公司数据
	 */
	SyncDataResult<CompanyDTO> getAllCompany(String setOfBooksCode, String companyCode);
}
