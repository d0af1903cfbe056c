package com.dorvorio.themis.basicdata.service;

/**
 * 访问令牌刷新服务
 *
 */
public interface AccessTokenRefreshService {
	/**
	 * 刷新访问令牌
	 */
	void refreshAccessToken() throws Exception;
}
