/*
 * Static builders for RestTemplate instances whose connect and read timeouts come from the shared
 * BasicDataConfig, in milliseconds. getBaiscDataRestTemplate returns the token-aware template with
 * an extra JSON converter. The two getRestTemplate methods return plain templates, one with the
 * configured timeout and one with caller-chosen values. Each call creates a new template and
 * request factory.
 */
package com.dorvorio.themis.basicdata.util.http;

import com.dorvorio.themis.basicdata.config.BasicDataConfig;

import java.util.Arrays;

import org.springframework.http.MediaType;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

/**
 * @description RestTemplate工厂类
 */
public class RestTemplateFactory {

    public static BaiscDataRestTemplate getBaiscDataRestTemplate() {
        SimpleClientHttpRequestFactory httpRequestFactory = new SimpleClientHttpRequestFactory();

        httpRequestFactory.setReadTimeout(BasicDataConfig.getInstance().getHttpTimeout());
        httpRequestFactory.setConnectTimeout(BasicDataConfig.getInstance().getHttpTimeout());

        BaiscDataRestTemplate baiscDataRestTemplate = new BaiscDataRestTemplate(httpRequestFactory);
        // The extra Jackson converter is appended after the default converters and also accepts
        // text/plain and application/octet-stream. A JSON body sent under one of those content
        // types can therefore still be read into a response object. Types an earlier converter
        // handles, such as String, are still read by that earlier one.
        MappingJackson2HttpMessageConverter applicationOctetStreamConverter = new MappingJackson2HttpMessageConverter();
        applicationOctetStreamConverter.setSupportedMediaTypes(Arrays.asList(
                MediaType.APPLICATION_JSON,
                MediaType.parseMediaType("text/plain;charset=utf-8"),
                MediaType.APPLICATION_OCTET_STREAM));
        baiscDataRestTemplate.getMessageConverters().add(applicationOctetStreamConverter);
        return baiscDataRestTemplate;
    }

    public static RestTemplate getRestTemplate() {
        SimpleClientHttpRequestFactory httpRequestFactory = new SimpleClientHttpRequestFactory();

        httpRequestFactory.setReadTimeout(BasicDataConfig.getInstance().getHttpTimeout());
        httpRequestFactory.setConnectTimeout(BasicDataConfig.getInstance().getHttpTimeout());

        return new RestTemplate(httpRequestFactory);
    }

    public static RestTemplate getRestTemplate(int connectTimeout, int readTimeout) {
        SimpleClientHttpRequestFactory httpRequestFactory = new SimpleClientHttpRequestFactory();

        // 未指定超时时间时使用配置的默认值
        httpRequestFactory.setReadTimeout(readTimeout > 0 ? readTimeout : BasicDataConfig.getInstance().getHttpTimeout());// ms
        httpRequestFactory.setConnectTimeout(connectTimeout > 0 ? connectTimeout : BasicDataConfig.getInstance().getHttpTimeout());// ms

        return new RestTemplate(httpRequestFactory);
    }

}
