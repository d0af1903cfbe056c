/*
 * Builds one EmployeeSyncInfo per employee DTO, keeping the input order.
 */
package com.dorvorio.themis.basicdata.dto;

import com.dorvorio.themis.basicdata.domain.EmployeeSyncInfo;

import java.util.ArrayList;
import java.util.List;

public class EmployeeDtoConvert {

    public static List<EmployeeSyncInfo> toEmployeeSyncInfo(List<EmployeeDTO> employeeDtos) {
        // Sized to the input; a null list throws NullPointerException here.
        List<EmployeeSyncInfo> employeeSyncInfos = new ArrayList<>(employeeDtos.size());

        employeeDtos.stream().forEach(employeeDTO -> employeeSyncInfos.add(new EmployeeSyncInfo(employeeDTO)));
        return employeeSyncInfos;
    }
}
