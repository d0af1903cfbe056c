/*
 * Deserialised result of the company query; each CompanyResp entry converts into the CompanyDTO
 * form that the rest of the code works with.
 */
package com.dorvorio.themis.basicdata.dto;

import java.util.List;

import lombok.Data;

/**
 * 汇联易租户下公司分页查询结果
 */
@Data
public class CompanyRespResult {

    private String errorCode;

    private List<CompanyResp> data;

    @Data
    public static class CompanyResp {

        private String companyCode;

        private String name;

        private String parentCompanyCode;

        private String legalEntityCode;

        private Boolean enabled;

        /**
         * Copies the five scalar fields only; customFormValues and message stay null on the new
         * DTO, so its JSON shows "customFormValues":null.
         */
        public CompanyDTO toCompanyDTO() {
            CompanyDTO companyDTO = new CompanyDTO();
            companyDTO.setCompanyCode(companyCode);
            companyDTO.setName(name);
            companyDTO.setParentCompanyCode(parentCompanyCode);
            companyDTO.setLegalEntityCode(legalEntityCode);
            companyDTO.setEnabled(enabled);
            return companyDTO;
        }
    }
}
