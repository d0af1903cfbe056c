/*
 * Lets static code read Spring properties. Spring calls setEnvironment on this component, which
 * stores the Environment in a static field, so the static get methods work only after the bean is
 * set up and throw NullPointerException before that.
 */
package com.dorvorio.themis.basicdata.util;

import org.springframework.context.EnvironmentAware;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

/**
 * 用于获取application.yml中配置信息
 */
@Component
public class EnvironmentUtil implements EnvironmentAware {

    private static Environment environment;

    @Override
    public void setEnvironment(Environment environment) {
        EnvironmentUtil.environment = environment;
    }

    public static String get(String property) {
        return environment.getProperty(property);
    }

    public static String get(String property, String defaultValue) {
        String propertyValue = environment.getProperty(property);
        // Null and empty values both yield defaultValue, while a value made only of spaces is
        // returned as it is.
        if (StringUtils.isEmpty(propertyValue)) {
            return defaultValue;
        } else {
            return propertyValue;
        }
    }
}
