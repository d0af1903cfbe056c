package com.dorvorio.themis.basicdata.dto;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;

import lombok.Data;

import org.springframework.util.DigestUtils;

/**
 * Base of the DTOs a host hands in. The checksum is the MD5 of the DTO's JSON (its toString), so
 * the same input gives the same checksum on every call; the message is left out of both.
 */
@Data
public abstract class BaseDTO implements Serializable {

    /**
     * 处理结果信息
     */
    @JSONField(serialize = false)
    private String message;

    /**
     * 业务唯一标识
     */
    public abstract String getUniqueKey();

    @JSONField(serialize = false)
    public String getMd5Checksums() {
        return DigestUtils.md5DigestAsHex(toString().getBytes(StandardCharsets.UTF_8));
    }
}
