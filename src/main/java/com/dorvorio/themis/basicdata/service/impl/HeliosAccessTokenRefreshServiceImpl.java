/*
 * Implements AccessTokenRefreshService by handing each refresh to the shared BasicDataConfig
 * instance; the bean keeps no state of its own, and any exception thrown by the refresh reaches
 * the caller unchanged.
 */
package com.dorvorio.themis.basicdata.service.impl;

import com.dorvorio.themis.basicdata.config.BasicDataConfig;
import com.dorvorio.themis.basicdata.service.AccessTokenRefreshService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class HeliosAccessTokenRefreshServiceImpl implements AccessTokenRefreshService {

    private final static Logger log = LoggerFactory.getLogger(HeliosAccessTokenRefreshServiceImpl.class);

    @Override
    public void refreshAccessToken() throws Exception {
        BasicDataConfig.getInstance().refreshAccessToken();
    }
}
