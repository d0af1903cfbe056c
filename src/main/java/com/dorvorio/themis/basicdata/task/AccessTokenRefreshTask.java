/*
 * Refreshes the access token on a cron schedule at minute 0 of every hour by calling the injected
 * refresh service. A failure is caught here, so the next attempt is simply the next hour's run.
 */
package com.dorvorio.themis.basicdata.task;

import com.dorvorio.themis.basicdata.service.impl.HeliosAccessTokenRefreshServiceImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;

/**
 * 定时任务刷新AccessToken
 */
@Service
public class AccessTokenRefreshTask {
    private static final Logger log = LoggerFactory.getLogger(AccessTokenRefreshTask.class);

    private final HeliosAccessTokenRefreshServiceImpl tokenRefreshService;

    public AccessTokenRefreshTask(HeliosAccessTokenRefreshServiceImpl tokenRefreshService) {
        this.tokenRefreshService = tokenRefreshService;
    }

    /**
     * 每个小时刷新一次AccessToken
     */
    @Scheduled(cron = "0 0 0/1 * * ?")
    public void refreshHeliosAccessToken() {
        try {
            tokenRefreshService.refreshAccessToken();
        } catch (Exception e) {
            // Only the exception message is logged, without the stack trace.
            log.error("定时任务刷新AccessToken异常，异常信息：" + e.getMessage());
        }
    }
}
