/*
 * Shared static values for the basic-data code: a timestamp formatter, local result codes,
 * per-record-type lists of property names, and numeric settings for retry delay, HTTP timeout and
 * commit batching. Every field is final and set once when the class loads.
 */
package com.dorvorio.themis.basicdata.constant;

import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Constant for domain object
 *
 */
public class BasicDataConstant {

    /**
     * Seconds-precision pattern on a 24-hour clock with no zone or offset, so a ZonedDateTime
     * prints its own local fields and the zone is lost in the text.
     */
    public static final DateTimeFormatter FULL_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    public static final String EC_SUCCESS = "SUCCESS";
    public static final String EC_ERROR = "ERROR";

    /**
     * Collectors.toList makes no promise about the list's type or mutability, so these shared
     * lists are best only read.
     */
    public static final List<String> DEPT_SAVE_UNIQUE_PROPERTY = Stream.of("custDeptNumber").collect(Collectors.toList());
    public static final List<String> EMP_SAVE_UNIQUE_PROPERTY = Stream.of("employeeId").collect(Collectors.toList());
    public static final List<String> CCI_SAVE_UNIQUE_PROPERTY = Stream.of("setOfBooksCode","costCenterCode", "costCenterItemCode").collect(Collectors.toList());
    public static final List<String> ENUM_ITEM_SAVE_UNIQUE_PROPERTY = Stream.of("customEnumOid", "itemCode").collect(Collectors.toList());
    public static final List<String> LEGAL_ENTITY_SAVE_UNIQUE_PROPERTY = Stream.of("legalEntityCode").collect(Collectors.toList());
    public static final List<String> COMPANY_SAVE_UNIQUE_PROPERTY = Stream.of("companyCode").collect(Collectors.toList());
    public static final List<String> PENDING_DATA_UNIQUE_PROPERTY = Stream.of("dataType", "dataKey").collect(Collectors.toList());

    public static final String HOST_URL_REPLACE_END_STR = "/";

    public static final long PENDING_DATA_RETRY_DELAY = 20L;

    public static final int DEFAULT_HTTP_TIMEOUT = 120000;

    public static final int COMMIT_BATCH_SIZE = 1000;

}
