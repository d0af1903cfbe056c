/*
 * Holds the gateway settings and the OAuth access token as one lazily created shared instance.
 * Callers either use an initBasicData overload, or leave the settings empty so that
 * refreshAccessToken reads them from the environment on first use. getAccessToken and getTenantId
 * request a token only while their cached value is blank, so the first such call performs the
 * client-credentials exchange and both values are then served from memory. The host URL is stored
 * without its gateway path, and that path is appended again when the token URL is built.
 */
package com.dorvorio.themis.basicdata.config;

import com.alibaba.fastjson.JSONObject;
import com.dorvorio.themis.basicdata.constant.BasicDataConstant;
import com.dorvorio.themis.basicdata.constant.HeliosConsant;
import com.dorvorio.themis.basicdata.util.EnvironmentUtil;
import com.dorvorio.themis.basicdata.util.StringUtil;
import com.dorvorio.themis.basicdata.util.http.RestTemplateFactory;

import java.util.Base64;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.util.StringUtils;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

public class BasicDataConfig {

    private static final Logger log = LoggerFactory.getLogger(BasicDataConfig.class);

    private BasicDataConfig() {
    }

    /**
     * Holder idiom: the JVM initialises AccessTokenHolder, and with it the single instance, on the
     * first call here, under class-initialisation locking.
     */
    public static BasicDataConfig getInstance() {
        return BasicDataConfig.AccessTokenHolder.INSTANCE;
    }

    /**
     * 基础数据集成工具配置参数
     */
    private String hostUrl;
    private String clientId;
    private String clientSecret;
    private int httpTimeout;


    /**
     * 初始化方法
     *
     * @param hostUrl       基础数据集成工具的域名或地址
     * @param clientId      开发者帐号
     * @param clientSecret  开发者密码
     * @param httpTimeout   请求数据接口超时时间（单位：毫秒）
     */
    public void initBasicData(String hostUrl, String clientId, String clientSecret, int httpTimeout) {
        // The three-argument overload resets the timeout to the default, so it must run first and
        // the given timeout is applied afterwards.
        initBasicData(hostUrl, clientId, clientSecret);
        if (httpTimeout > 0) {
            this.httpTimeout = httpTimeout;
        } else {
            // A zero or negative timeout falls back to two minutes (120000 ms).
            this.httpTimeout = BasicDataConstant.DEFAULT_HTTP_TIMEOUT;
        }
    }

    public void initBasicData(String hostUrl, String clientId, String clientSecret) {
        // Every "/gateway" occurrence is removed and then one trailing suffix constant is
        // stripped; for example " host/gateway " becomes "host".
        String perfectHostUrl = hostUrl.trim().replace("/gateway", "");
        if (perfectHostUrl.endsWith(BasicDataConstant.HOST_URL_REPLACE_END_STR)) {
            perfectHostUrl = perfectHostUrl.substring(0, perfectHostUrl.length() - BasicDataConstant.HOST_URL_REPLACE_END_STR.length());
        }
        this.hostUrl = perfectHostUrl;
        // Trimming requires non-null arguments; a null here throws NullPointerException.
        this.clientId = clientId.trim();
        this.clientSecret = clientSecret.trim();
        this.httpTimeout = BasicDataConstant.DEFAULT_HTTP_TIMEOUT;
    }

    /**
     * Only the three settings are checked, so this is true after initialisation even before any
     * token has been fetched.
     */
    public boolean inited() {
        return !StringUtils.isEmpty(hostUrl)
                && !StringUtils.isEmpty(clientId)
                && !StringUtils.isEmpty(clientSecret);
    }

    /**
     * Cached as token_type, a space, then access_token, ready for direct use as an authorization
     * value.
     */
    private String accessToken;
    private String tenantId;


    // SingleTon
    private static class AccessTokenHolder {
        private static final BasicDataConfig INSTANCE = new BasicDataConfig();
    }

    public synchronized void refreshAccessToken() throws Exception {
        // If any one setting is empty, all three are overwritten from the environment, including
        // any that were already set.
        if (StringUtils.isEmpty(hostUrl) || StringUtils.isEmpty(clientId) || StringUtils.isEmpty(clientSecret)) {
            hostUrl = EnvironmentUtil.get("basicData.helios.hostUrl");
            clientId = EnvironmentUtil.get("basicData.helios.clientId");
            clientSecret = EnvironmentUtil.get("basicData.helios.clientSecret");
        }

        // The environment can also lack them, and in that case no request is sent.
        if (StringUtils.isEmpty(hostUrl) || StringUtils.isEmpty(clientId) || StringUtils.isEmpty(clientSecret)) {
            log.error("获取accessToken缺少汇联易hostUrl、汇联易企业ID、企业秘钥, 请初始化hostUrl、配置企业ID、企业秘钥");
            throw new Exception("获取accessToken缺少汇联易hostUrl、汇联易企业ID、企业秘钥, 请初始化hostUrl、配置企业ID、企业秘钥");
        }

        RestTemplate template = null;
        try {
            template = RestTemplateFactory.getRestTemplate();

            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
            // Basic credentials are the Base64 encoding of the UTF-8 bytes of
            // "clientId:clientSecret".
            byte[] authorizationBytes = Base64.getEncoder().encode(
                    (clientId + ":" + clientSecret).getBytes("utf-8"));
            headers.add("Authorization",
                    "Basic " + new String(authorizationBytes, "utf-8"));
            MultiValueMap<String, String> formMap = new LinkedMultiValueMap<>();
            formMap.add("scope", "write");
            formMap.add("grant_type", "client_credentials");
            HttpEntity<MultiValueMap<String, String>> entity =
                    new HttpEntity<MultiValueMap<String, String>>(formMap, headers);
            // hostUrl was stored with the gateway path stripped, so the path is added back here.
            String url = hostUrl + "/gateway/oauth/token";
            JSONObject resp = template.postForObject(url, entity, JSONObject.class);
            // 1小时以内的token需要显式指定参数以获取延期token
            long expiresIn = resp.getLongValue("expires_in");
            // When expires_in is at or below the threshold, the same form is posted again with
            // token_type=deferred, and the second response replaces the first.
            if(expiresIn <= HeliosConsant.MIN_EXPIRES_IN){
                formMap.add("token_type", "deferred");
                entity = new HttpEntity<MultiValueMap<String, String>>(formMap, headers);
                resp = template.postForObject(url, entity, JSONObject.class);
            }

            String heliosTokenType = resp.getString("token_type");
            String heliosAccessToken = resp.getString("access_token");
            // The tenant id comes from the same response, so each refresh updates the token and
            // the tenant id together.
            this.tenantId = resp.getString("tenantId");
            accessToken = heliosTokenType + " " + heliosAccessToken;
        } catch (RestClientException e) {
            log.error("基础数据集成工具获取Token异常，异常信息：" + e.getMessage());
            throw new Exception("基础数据集成工具获取Token异常，异常信息：" + e.getMessage());
        }
    }

    public String getAccessToken() throws Exception {
        // Blank covers null, so the first call fetches a token. Later calls return the cached
        // value without checking expiry, and only an explicit refreshAccessToken replaces it.
        if (StringUtil.isBlank(accessToken)) {
            refreshAccessToken();
        }
        return accessToken;
    }

    public String getHostUrl() {
        return hostUrl;
    }

    /**
     * This is 0 until one of the initBasicData overloads has run.
     */
    public int getHttpTimeout() {
        return httpTimeout;
    }

    public String getTenantId() throws Exception {
        // This uses the same lazy fetch as getAccessToken; one refresh fills both cached values.
        if (StringUtil.isBlank(tenantId)) {
            refreshAccessToken();
        }
        return tenantId;
    }
    
}
