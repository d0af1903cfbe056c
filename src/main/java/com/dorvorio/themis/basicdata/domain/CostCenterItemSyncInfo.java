/*
 * Turns a cost center item DTO into a row of the bd_cost_center_item_sync_info table that tracks
 * syncing that item. The DTO constructor fills the codes, name, enabled flag and newMd5, and
 * derives level from the parent reference. oldMd5, heliosCreated, tryCount and message are left
 * unset by that constructor. getUniqueKey joins the cost center code and item code to identify the
 * node.
 */
package com.dorvorio.themis.basicdata.domain;

import com.baomidou.mybatisplus.annotations.TableName;
import com.dorvorio.themis.basicdata.dto.CostCenterItemDTO;
import com.dorvorio.themis.basicdata.dto.ShortCostCenterItemDTO;
import com.dorvorio.themis.basicdata.util.StringUtil;
import lombok.Data;

import java.beans.Transient;

/**
 * 成本中心同步辅助domain
 */
@Data
@TableName(value = "bd_cost_center_item_sync_info")
public class CostCenterItemSyncInfo extends BaseDomain {

    /**
     * 账套代码
     */
    private String setOfBooksCode;

    /**
     * 成本中心代码
     */
    private String costCenterCode;

    /**
     * 成本中心名称
     */
    private String costCenterName;

    /**
     * 成本中心节点代码
     */
    private String costCenterItemCode;

    /**
     * 父成本中心代码
     */
    private String parentCostCenterCode;

    /**
     * 父成本中心节点代码
     */
    private String parentCostCenterItemCode;

    /**
     * 层级.-1,该节点上级还未创建；0，该节点直接挂在根下面；其余为实际层级位置
     */
    private Integer level;

    /**
     * 是否启用：0-未启用；1-启用
     */
    private Boolean enabled;

    /**
     * 旧版本md5
     */
    private String oldMd5;

    /**
     * 新版本md5
     */
    private String newMd5;

    /**
     * 是否已经上传到helios:0-未上传；1-已经上传
     */
    private Boolean heliosCreated;

    /**
     * 尝试次数
     */
    private int tryCount;

    /**
     * 操作时，需要记下message信息
     */
    private String message;

    /**
     * Leaves every field at its default: objects null, tryCount 0.
     */
    public CostCenterItemSyncInfo() {
    }

    /**
     * Copies identity fields from the DTO, then settles level in two passes: first from the
     * parent's ignoreCheck flag, then from whether both parent codes are blank.
     */
    public CostCenterItemSyncInfo(CostCenterItemDTO costCenterItemDTO) {
        this.setOfBooksCode = costCenterItemDTO.getSetOfBooksCode();
        this.costCenterCode = costCenterItemDTO.getCostCenterCode();
        this.costCenterName = costCenterItemDTO.getCostCenterName();
        this.costCenterItemCode = costCenterItemDTO.getCostCenterItemCode();

        ShortCostCenterItemDTO parent = costCenterItemDTO.getParentCostCenterItem();
        if (null != parent) {
            this.parentCostCenterCode = parent.getCostCenterCode();
            this.parentCostCenterItemCode = parent.getCostCenterItemCode();

            // The null check comes before unboxing the Boolean, so a missing flag is treated as
            // false instead of throwing. For example, ignoreCheck true gives level 0, while false
            // or null gives -1.
            if (null != parent.getIgnoreCheck() && parent.getIgnoreCheck()) {
                // 父节点为根节点
                this.level = 0;
            } else {
                // 父节点不为根节点
                this.level = -1;
            }
        }
        // This is copied as-is from the DTO, so it may be null.
        this.enabled = costCenterItemDTO.getEnabled();
        this.newMd5 = costCenterItemDTO.getMd5Checksums();

        // Both parent codes blank gives 0. Otherwise the level set above from the parent's
        // ignoreCheck flag stays, and -1 is the fallback.
        if (StringUtil.isBlank(this.parentCostCenterCode) && StringUtil.isBlank(this.parentCostCenterItemCode)) {
            // 该节点挂在根下
            this.level = 0;
        } else if (null == this.level) {
            this.level = -1;
        }
    }

    /**
     * 获取成本中心节点唯一标识
     */
    @Override
    @Transient
    public String getUniqueKey() {
        // Plain concatenation with no separator, for example "CC01" and "I7" give "CC01I7". A null
        // part is rendered as the text "null".
        return costCenterCode + costCenterItemCode;
    }
}
