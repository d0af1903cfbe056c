/*
 * Exposes a POST endpoint that takes a JSON array of legal entity code and OID pairs. Each pair
 * becomes a LegalEntitySyncInfo marked as created at level 0. The list is saved in one batch
 * through LegalEntitySyncInfoServiceImpl, keyed by LEGAL_ENTITY_SAVE_UNIQUE_PROPERTY. The reply is
 * a BaseResult that starts as a success and is switched to EC_ERROR when a field is missing or the
 * save reports false.
 */
package com.dorvorio.themis.basicdata.controller;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvorio.themis.basicdata.constant.BasicDataConstant;
import com.dorvorio.themis.basicdata.domain.LegalEntitySyncInfo;
import com.dorvorio.themis.basicdata.dto.BaseResult;
import com.dorvorio.themis.basicdata.service.impl.BasicDataServiceImpl;
import com.dorvorio.themis.basicdata.service.impl.LegalEntitySyncInfoServiceImpl;
import com.dorvorio.themis.basicdata.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/public/basicdata")
public class BasicDataSyncController {
    @Autowired
    BasicDataServiceImpl basicDataService;

    @Autowired
    LegalEntitySyncInfoServiceImpl legalEntitySyncInfoService;

    @PostMapping("/legal")
    public BaseResult saveLegalEntityMapping(@RequestBody JSONArray legals) {
        BaseResult result = new BaseResult(BasicDataConstant.EC_SUCCESS, "数据处理成功");
        // A null or empty body is a success with a note, and no save is attempted.
        if (null == legals || legals.size() <= 0) {
            result.setMessage("数据为空无需处理");
            return result;
        }
        // The list is sized to the input because each element yields exactly one entry or the
        // whole request stops.
        List<LegalEntitySyncInfo> syncInfos = new ArrayList<>(legals.size());
        // Every element is checked before anything is saved: one element with a blank code or OID
        // returns an error and saves none of the array, including the valid elements before it.
        for (int i = 0; i < legals.size(); i++) {
            JSONObject legal = legals.getJSONObject(i);
            String legalEntityCode = legal.getString("legalEntityCode");
            String legalEntityOID = legal.getString("legalEntityOID");
            if (!StringUtil.isNotBlank(legalEntityCode) || !StringUtil.isNotBlank(legalEntityOID)) {
                result.setErrorCode(BasicDataConstant.EC_ERROR);
                result.setMessage("法人编码和法人OID字段legalEntityCode、legalEntityOID必须传值");
                return result;
            }
            LegalEntitySyncInfo syncInfo = new LegalEntitySyncInfo();
            syncInfo.setLegalEntityCode(legalEntityCode);
            syncInfo.setLegalEntityOID(legalEntityOID);
            // The entity arrives with its OID already known, so it is stored as created.
            syncInfo.setHeliosCreated(true);
            // A mapping has no parent code, so it is a root, level 0, as in LegalEntitySyncInfo(dto);
            // the level pass starts there and reaches the entities synced under it.
            syncInfo.setLevel(0);
            syncInfos.add(syncInfo);
        }
        // The whole list goes in one call keyed by LEGAL_ENTITY_SAVE_UNIQUE_PROPERTY; only the
        // boolean result is checked, and false turns the reply into an error.
        boolean saveResult = legalEntitySyncInfoService.saveOrUpdateBatchByProperties(syncInfos, BasicDataConstant.LEGAL_ENTITY_SAVE_UNIQUE_PROPERTY);
        if (!saveResult) {
            result.setErrorCode(BasicDataConstant.EC_ERROR);
            result.setMessage("添加法人编码与示例平台法人OID映射失败");
        }
        return result;
    }
}
