/*
 * Maps java.util.UUID to a text column for MyBatis: writes store UUID.toString, and each of the
 * three read paths passes the column's string through toUUID. BaseTypeHandler deals with null
 * parameters itself, so setNonNullParameter is only reached with a real UUID.
 */
package com.dorvorio.themis.basicdata.config.mybatisplus.handlers;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

import org.apache.ibatis.type.BaseTypeHandler;
import org.apache.ibatis.type.JdbcType;

/**
 * Stores a UUID as its 36-character text.
 */
public class UUIDTypeHandler extends BaseTypeHandler<UUID> {

    @Override
    public void setNonNullParameter(PreparedStatement ps, int i, UUID parameter, JdbcType jdbcType) throws SQLException {
        ps.setString(i, parameter.toString());
    }

    @Override
    public UUID getNullableResult(ResultSet rs, String columnName) throws SQLException {
        return toUUID(rs.getString(columnName));
    }

    @Override
    public UUID getNullableResult(ResultSet rs, int columnIndex) throws SQLException {
        return toUUID(rs.getString(columnIndex));
    }

    @Override
    public UUID getNullableResult(CallableStatement cs, int columnIndex) throws SQLException {
        return toUUID(cs.getString(columnIndex));
    }

    private UUID toUUID(String value) {
        // A SQL NULL reads back as null; a non-null string that is not in UUID form makes
        // UUID.fromString throw IllegalArgumentException.
        return null == value ? null : UUID.fromString(value);
    }
}
