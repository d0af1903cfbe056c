/*
 * Maps a list of department DTOs one-to-one, in order, onto DepartmentSyncInfo objects built from
 * each DTO.
 */
package com.dorvorio.themis.basicdata.dto;

import com.dorvorio.themis.basicdata.domain.DepartmentSyncInfo;

import java.util.ArrayList;
import java.util.List;

public class DepartmentDtoConvert {
    public static List<DepartmentSyncInfo> toDepartmentSyncInfo(List<DepartmentDTO> departmentDtos) {
        // Sized to the input count; a null list throws here, and an empty list returns an empty
        // result.
        List<DepartmentSyncInfo> departmentSyncInfos = new ArrayList<>(departmentDtos.size());
        departmentDtos.stream()
            .forEach(departmentDTO -> {
            departmentSyncInfos.add(new DepartmentSyncInfo(departmentDTO));
        });
        return departmentSyncInfos;
    }
}
