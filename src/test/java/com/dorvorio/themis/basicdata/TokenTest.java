/*
 * Tests the BasicDataConfig singleton's settings handling and its token calls to HELIOS, counting
 * token POSTs from the request lines HELIOS records. The first test shows that init trims the
 * settings and that one refresh makes two token requests. The second shows that an empty host URL
 * is filled in on refresh and that a wrong secret fails with the 401 text. The third checks that
 * the refresh task swaps in a different token.
 */
package com.dorvorio.themis.basicdata;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.dorvorio.themis.basicdata.config.BasicDataConfig;
import com.dorvorio.themis.basicdata.task.AccessTokenRefreshTask;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class TokenTest extends IntegrationTestBase {

    @Autowired
    private AccessTokenRefreshTask accessTokenRefreshTask;

    private long tokenRequests() {
        // The trailing space stops paths that merely begin with the token path from counting.
        return HELIOS.requests().stream().filter(line -> line.startsWith("POST /gateway/oauth/token ")).count();
    }

    @Test
    void initTrimsTheSettingsAndAShortLivedTokenIsTradedForADeferredOne() throws Exception {
        BasicDataConfig config = BasicDataConfig.getInstance();
        // Padded values and a trailing /gateway/ still leave HOST_URL, and a timeout of 0 becomes
        // 120000.
        config.initBasicData(" " + HOST_URL + "/gateway/ ", " " + CLIENT_ID + " ", CLIENT_SECRET + " ", 0);
        assertThat(config.getHostUrl()).isEqualTo(HOST_URL);
        assertThat(config.getHttpTimeout()).isEqualTo(120000);
        long before = tokenRequests();

        config.refreshAccessToken();

        // One refresh makes exactly two token requests: first a short-lived token, then a deferred
        // one.
        assertThat(tokenRequests() - before).isEqualTo(2);
        assertThat(config.getAccessToken()).startsWith("bearer ");
        assertThat(config.getTenantId()).isNotBlank();
        // Reading the token and tenant makes no further requests.
        assertThat(tokenRequests() - before).isEqualTo(2);
    }

    @Test
    void emptySettingsAreTakenFromTheEnvironmentAndWrongCredentialsAreRefused() throws Exception {
        BasicDataConfig config = BasicDataConfig.getInstance();
        // An empty host URL leaves inited() false until refresh fills in HOST_URL; a non-zero
        // timeout is kept as given.
        config.initBasicData("", CLIENT_ID, CLIENT_SECRET, 5000);
        assertThat(config.inited()).isFalse();
        assertThat(config.getHttpTimeout()).isEqualTo(5000);

        config.refreshAccessToken();
        assertThat(config.inited()).isTrue();
        assertThat(config.getHostUrl()).isEqualTo(HOST_URL);

        // The three-argument overload swaps in a wrong secret, so the next refresh throws with a
        // message carrying 401.
        config.initBasicData(HOST_URL, CLIENT_ID, "wrong");
        assertThatThrownBy(config::refreshAccessToken).hasMessageStartingWith("基础数据集成工具获取Token异常，异常信息：401");
    }

    @Test
    void theHourlyTaskReplacesTheToken() throws Exception {
        String before = BasicDataConfig.getInstance().getAccessToken();

        // The task replaces the token with a new one of the same bearer form.
        accessTokenRefreshTask.refreshHeliosAccessToken();

        assertThat(BasicDataConfig.getInstance().getAccessToken()).startsWith("bearer ").isNotEqualTo(before);
    }
}
