/*
 * Spring-managed interceptor that reads each request's URI and Authorization header before the
 * handler, then always lets the request proceed.
 */
package com.dorvorio.themis.basicdata.interceptor;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Component;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

@Component
public class HeliosHttpTokenInterceptor extends HandlerInterceptorAdapter {
	/**
	 * 读取请求中的credential，目前读取的值并未使用
	 */
	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler)
			throws Exception {
		String requestUri = request.getRequestURI().toLowerCase();
		String credential = request.getHeader("Authorization");
		// The adapter's default preHandle returns true, so the handler chain continues.
		return super.preHandle(request, response, handler);
	}
}
