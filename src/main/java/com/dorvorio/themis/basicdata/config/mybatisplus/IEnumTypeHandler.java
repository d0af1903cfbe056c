/*
 * Converts any IEnum enum to and from its stored value for MyBatis. Writes bind getValue() through
 * setObject. Reads take the raw column object and scan the constants of the class given to the
 * constructor for one whose value matches. Values match numerically when both are Numbers and by
 * string form otherwise, and a value with no match yields null.
 */
package com.dorvorio.themis.basicdata.config.mybatisplus;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Objects;

import org.apache.ibatis.type.BaseTypeHandler;
import org.apache.ibatis.type.JdbcType;

public class IEnumTypeHandler<E extends IEnum<?>> extends BaseTypeHandler<E> {

    /**
     * getEnumConstants is called on this class, so it is expected to be an enum type.
     */
    private Class<E> type;

    public IEnumTypeHandler(Class<E> type) {
        this.type = type;
    }

    @Override
    public void setNonNullParameter(PreparedStatement preparedStatement, int i, E e, JdbcType jdbcType) throws SQLException {
        if (null != e) {
            preparedStatement.setObject(i, e.getValue());
        } else {
            preparedStatement.setObject(i, null);
        }
    }

    @Override
    public E getNullableResult(ResultSet resultSet, String columnName) throws SQLException {
        Object value = resultSet.getObject(columnName);
        return getEnumByValue(value);
    }

    @Override
    public E getNullableResult(ResultSet resultSet, int columnIndex) throws SQLException {
        Object value = resultSet.getObject(columnIndex);
        return getEnumByValue(value);
    }

    @Override
    public E getNullableResult(CallableStatement callableStatement, int columnIndex) throws SQLException {
        Object value = callableStatement.getObject(columnIndex);
        return getEnumByValue(value);
    }


    /**
     * val to enum
     *
     * @param value 枚举值
     * @return value 对应的枚举类型
     */
    private E getEnumByValue(Object value) {
        // This is a linear scan on every read; when two constants share a value, the first
        // declared one wins.
        E[] es = type.getEnumConstants();
        for (E e : es) {
            if (equalsValue(value, e.getValue())) {
                return e;
            }
        }
        return null;
    }

    private boolean equalsValue(Object sourceValue, Object targetValue) {
        String sValue = Objects.toString(sourceValue);
        String tValue = Objects.toString(targetValue);
        // Numbers compare via BigDecimal.compareTo, so a Long 1 from the driver matches an Integer
        // 1 in the enum, and 1.0 also matches 1 despite the different scale.
        if (sourceValue instanceof Number && targetValue instanceof Number) {
            return new BigDecimal(sValue).compareTo(new BigDecimal(tValue)) == 0;
        } else {
            // When the two are not both Numbers, string forms decide; for example, a String "1"
            // matches an Integer 1.
            return Objects.equals(sValue, tValue);
        }
    }

}
