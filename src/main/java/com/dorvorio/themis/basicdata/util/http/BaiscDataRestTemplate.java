/*
 * Extends Spring's RestTemplate with GET, POST, PUT and DELETE variants that put an access token
 * in the Authorization header. Each method builds a request callback from one of the two
 * getTokenRequestCallback helpers, with or without a body, and pairs it with an
 * HttpMessageConverterExtractor for the requested type. It passes both to RestTemplate.execute, so
 * unlike the inherited put and delete these variants return the converted response body. A blank
 * token falls back to the token held in the shared BasicDataConfig.
 */
package com.dorvorio.themis.basicdata.util.http;

import com.dorvorio.themis.basicdata.config.BasicDataConfig;
import com.dorvorio.themis.basicdata.util.StringUtil;

import java.net.URI;
import java.util.Map;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.lang.Nullable;
import org.springframework.web.client.HttpMessageConverterExtractor;
import org.springframework.web.client.RequestCallback;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

/**
 * @description 针对基础数据API扩充的RestTemplate
 */
public class BaiscDataRestTemplate extends RestTemplate {

    /**
     * The request factory's connect and read timeouts apply to every request this template sends.
     * RestTemplateFactory supplies one built from the configured timeout.
     */
    public BaiscDataRestTemplate(SimpleClientHttpRequestFactory httpRequestFactory) {
        // 设置本地RequestFactory
        this.setRequestFactory(httpRequestFactory);
    }

    /**
     * Sends a GET with token headers and no body, and the map fills URL placeholders by name. The
     * response is read with this template's converters and can be null when it has no content.
     */
    @Nullable
    public <T> T getForObject(String url, String accessToken, Class<T> responseType,
                              Map<String, ?> uriVariables) throws RestClientException {

        RequestCallback requestCallback = getTokenRequestCallback(accessToken);
        HttpMessageConverterExtractor<T> responseExtractor =
                new HttpMessageConverterExtractor<>(responseType, getMessageConverters());
        return execute(url, HttpMethod.GET, requestCallback, responseExtractor, uriVariables);
    }

    @Nullable
    public <T> T postForObject(String url, String accessToken, @Nullable Object request,
                               Class<T> responseType,
                               Map<String, ?> uriVariables) throws RestClientException {
        // The request object becomes the body, written by the first converter that supports its
        // type under the JSON content type. A null request gives a body-less POST with the same
        // headers.
        RequestCallback requestCallback = getTokenRequestCallback(accessToken, request);
        HttpMessageConverterExtractor<T> responseExtractor =
                new HttpMessageConverterExtractor<>(responseType, getMessageConverters());
        return execute(url, HttpMethod.POST, requestCallback, responseExtractor, uriVariables);
    }

    /**
     * Same as the map form but with no URL variables, for URLs without placeholders.
     */
    @Nullable
    public <T> T postForObject(String url, String accessToken, @Nullable Object request,
                               Class<T> responseType) throws RestClientException {
        RequestCallback requestCallback = getTokenRequestCallback(accessToken, request);
        HttpMessageConverterExtractor<T> responseExtractor =
                new HttpMessageConverterExtractor<>(responseType, getMessageConverters());
        return execute(url, HttpMethod.POST, requestCallback, responseExtractor);
    }

    /**
     * The varargs fill URL placeholders in order. The Map overload below fills them by name, and
     * the URI overload sends the URL without expansion.
     */
    public <T> T put(String url, String accessToken, Object request, Class<T> responseType,
                     Object... urlVariables)
            throws RestClientException {
        RequestCallback requestCallback = getTokenRequestCallback(accessToken, request);
        HttpMessageConverterExtractor<T> responseExtractor =
                new HttpMessageConverterExtractor<>(responseType, getMessageConverters());
        return execute(url, HttpMethod.PUT, requestCallback, responseExtractor, urlVariables);
    }

    public <T> T put(String url, String accessToken, Object request, Class<T> responseType,
                     Map<String, ?> urlVariables)
            throws RestClientException {
        RequestCallback requestCallback = getTokenRequestCallback(accessToken, request);
        HttpMessageConverterExtractor<T> responseExtractor =
                new HttpMessageConverterExtractor<>(responseType, getMessageConverters());
        return execute(url, HttpMethod.PUT, requestCallback, responseExtractor, urlVariables);
    }

    public <T> T put(URI url, String accessToken, Object request, Class<T> responseType)
            throws RestClientException {
        RequestCallback requestCallback = getTokenRequestCallback(accessToken, request);
        HttpMessageConverterExtractor<T> responseExtractor =
                new HttpMessageConverterExtractor<>(responseType, getMessageConverters());
        return execute(url, HttpMethod.PUT, requestCallback, responseExtractor);
    }

    /**
     * Sends no body, yet the headers still carry the JSON Content-Type along with Authorization.
     */
    public <T> T delete(String url, String accessToken, Class<T> responseType, Object... urlVariables)
            throws RestClientException {

        RequestCallback requestCallback = getTokenRequestCallback(accessToken);
        HttpMessageConverterExtractor<T> responseExtractor =
                new HttpMessageConverterExtractor<>(responseType, getMessageConverters());
        return execute(url, HttpMethod.DELETE, requestCallback, responseExtractor, urlVariables);
    }

    public <T> T delete(String url, String accessToken, Map<String, ?> urlVariables, Class<T> responseType)
            throws RestClientException {
        RequestCallback requestCallback = getTokenRequestCallback(accessToken);
        HttpMessageConverterExtractor<T> responseExtractor =
                new HttpMessageConverterExtractor<>(responseType, getMessageConverters());
        return execute(url, HttpMethod.DELETE, requestCallback, responseExtractor, urlVariables);
    }


    /**
     * Sends a body with the DELETE, which the inherited delete methods cannot do, and returns the
     * converted response.
     */
    public <T> T delete(String url, String accessToken, Object request, Map<String, ?> urlVariables,
                        Class<T> responseType) throws RestClientException {

        RequestCallback requestCallback = getTokenRequestCallback(accessToken, request);
        HttpMessageConverterExtractor<T> responseExtractor =
                new HttpMessageConverterExtractor<>(responseType, getMessageConverters());
        return execute(url, HttpMethod.DELETE, requestCallback, responseExtractor, urlVariables);
    }

    public <T> T delete(URI url, String accessToken, Class<T> responseType) throws RestClientException {

        RequestCallback requestCallback = getTokenRequestCallback(accessToken);
        HttpMessageConverterExtractor<T> responseExtractor =
                new HttpMessageConverterExtractor<>(responseType, getMessageConverters());
        return execute(url, HttpMethod.DELETE, requestCallback, responseExtractor);
    }

    /**
     * Header rules for body-less requests: the caller's token when it is not blank, otherwise the
     * one from BasicDataConfig, plus a fixed JSON Content-Type. The token value is sent exactly as
     * given, with no scheme prefix. Any failure is rethrown as RestClientException carrying only
     * the message, so the original cause is not attached.
     */
    private RequestCallback getTokenRequestCallback(String accessToken) {
        try {
            HttpHeaders headers = new HttpHeaders();
            if (StringUtil.isNotBlank(accessToken)) {
                headers.add("Authorization", accessToken);
            } else {
                headers.add("Authorization", BasicDataConfig.getInstance().getAccessToken());
            }
            headers.add("Content-Type", "application/json;charset=UTF-8");

            //关键步骤使用httpEntity参数
            HttpEntity httpEntity = new HttpEntity(headers);
            return httpEntityCallback(httpEntity);
        } catch (Exception e) {
            throw new RestClientException(e.getMessage());
        }
    }

    /**
     * Same header rules as the one-argument form, but the request object is placed in the entity
     * as its body. httpEntityCallback copies the headers onto the outgoing request and writes that
     * body with the template's converters.
     */
    private RequestCallback getTokenRequestCallback(String accessToken, Object request) {
        try {
            HttpHeaders headers = new HttpHeaders();
            if (StringUtil.isNotBlank(accessToken)) {
                headers.add("Authorization", accessToken);
            } else {
                headers.add("Authorization", BasicDataConfig.getInstance().getAccessToken());
            }
            headers.add("Content-Type", "application/json;charset=UTF-8");
            //关键步骤使用HttpEntity参数
            HttpEntity<Object> httpEntity = new HttpEntity(request, headers);
            return httpEntityCallback(httpEntity);
        } catch (Exception e) {
            throw new RestClientException(e.getMessage());
        }
    }
}
