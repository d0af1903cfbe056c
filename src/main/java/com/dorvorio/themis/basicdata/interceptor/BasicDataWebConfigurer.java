/*
 * Spring MVC configurer whose addInterceptors leaves the registry untouched, so it adds no
 * interceptor to the request chain.
 */
package com.dorvorio.themis.basicdata.interceptor;

import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * 基础数据拦截器配置（当前未注册任何拦截器）
 * 
 *
 */
public class BasicDataWebConfigurer implements WebMvcConfigurer {

	@Override
	public void addInterceptors(InterceptorRegistry registry) {
	}
}
