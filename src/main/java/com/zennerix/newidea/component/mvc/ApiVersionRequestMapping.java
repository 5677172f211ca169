/*
 * Extends Spring MVC's handler mapping so handlers annotated with ApiVersion get an extra version
 * request condition. It also rewrites "{version}" in class-level paths to "v" plus that version.
 * getMappingForMethod builds the method's mapping info with its version condition, then builds the
 * class-level info from the same condition and combines the two. When building the class-level
 * info, it edits the annotation proxy's cached path attributes through reflection. A reflective
 * field handle is looked up once and shared across all later mappings on this instance.
 */
package com.zennerix.newidea.component.mvc;

import com.zennerix.newidea.component.annotations.ApiVersion;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.annotation.AnnotatedElementUtils;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.util.ReflectionUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.mvc.condition.RequestCondition;
import org.springframework.web.servlet.mvc.method.RequestMappingInfo;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

/***
 * 版本路由映射
 *
 */
public class ApiVersionRequestMapping extends RequestMappingHandlerMapping {

    private static final Logger log = LoggerFactory.getLogger(ApiVersionRequestMapping.class);

    /***
     * 版本标识
     */
    private static final String VERSION = "{version}";

    /**
     * Handle to the "valueCache" field of the annotation proxy's invocation handler; found lazily
     * on first use and reused, and left null if the field does not exist, in which case paths are
     * not rewritten.
     */
    private Field valueCacheField;

    @Override
    protected RequestCondition<?> getCustomTypeCondition(Class<?> handlerType) {
        final ApiVersion apiVersion = AnnotationUtils.findAnnotation(handlerType, ApiVersion.class);
        return create(apiVersion);
    }

    @Override
    protected RequestCondition<?> getCustomMethodCondition(Method method) {
        final ApiVersion apiVersion = AnnotationUtils.findAnnotation(method, ApiVersion.class);
        return create(apiVersion);
    }

    /**
     * A missing annotation yields null, so the mapping gets no custom condition.
     */
    private RequestCondition<ApiVersionRequestCondition> create(ApiVersion version) {
        return null == version ? null : new ApiVersionRequestCondition(version.value());
    }

    @Override
    protected RequestMappingInfo getMappingForMethod(Method method, Class<?> handlerType) {

        RequestMappingInfo info = null;

        // The merged lookup also finds composed annotations such as GetMapping and exposes them as
        // a RequestMapping.
        RequestMapping methodRequestMapping = (RequestMapping) AnnotatedElementUtils.findMergedAnnotation(method, RequestMapping.class);

        RequestCondition<?> methodCondition = getCustomMethodCondition(method);

        // Methods without any request mapping return null, so Spring does not register them as
        // handlers.
        if (Objects.nonNull(methodRequestMapping)) {

            info = createRequestMappingInfo(methodRequestMapping, methodCondition);

            RequestMapping classRequestMapping = (RequestMapping) AnnotatedElementUtils.findMergedAnnotation(handlerType, RequestMapping.class);

            if (Objects.nonNull(classRequestMapping)) {

                // The class-level info uses the method's version condition, so a "{version}" in
                // the class path takes the method's version.
                RequestMappingInfo typeInfo = createRequestMappingInfoByApiVersion(classRequestMapping, methodCondition);

                // Combining places the class-level path in front of the method path, and merges
                // the two infos' conditions.
                info = typeInfo.combine(info);
            }

        }

        return info;
    }

    private RequestMappingInfo createRequestMappingInfoByApiVersion(RequestMapping requestMapping, RequestCondition<?> customCondition) {

        // The instanceof test also rules out null, so only version conditions trigger path
        // rewriting.
        if (Objects.nonNull(customCondition) && customCondition instanceof ApiVersionRequestCondition) {

            ApiVersionRequestCondition versionRequestCondition = (ApiVersionRequestCondition) customCondition;

            int v = versionRequestCondition.getApiVersion();

            try {

                // The result is unused; the attribute is only read through the proxy before its
                // cache is changed.
                requestMapping.value();

                String[] paths = requestMapping.path();

                // 通过接口代理获取内部的Map
                InvocationHandler invocationHandler = Proxy.getInvocationHandler(requestMapping);
                if (Objects.isNull(valueCacheField)) {
                    valueCacheField = ReflectionUtils.findField(invocationHandler.getClass(), "valueCache");
                    if (Objects.nonNull(valueCacheField)) {
                        valueCacheField.setAccessible(true);
                    }
                }

                if (Objects.nonNull(valueCacheField)) {

                    // Example: with version 2, "/{version}/user" becomes "/v2/user", while paths
                    // without the placeholder pass through unchanged.
                    Map<String, Object> map = (Map<String, Object>) valueCacheField.get(invocationHandler);

                    List<String> pathArray = Arrays.stream(paths).map(p -> {

                        if (p.contains(VERSION)) {

                            return p.replace(VERSION, StringUtils.join(new Serializable[]{"v", Integer.valueOf(v)}));
                        }

                        return p;
                    }).collect(Collectors.toList());

                    // The list is the same size as paths, so toArray fills and returns that
                    // original array. Both "path" and "value" are set because they are aliases of
                    // each other.
                    map.put("path", pathArray.toArray(paths));
                    map.put("value", pathArray.toArray(paths));
                }

            } catch (Exception e) {

                // On any failure the mapping is still built from the annotation as it stands.
                log.error("replace version failed", e);
            }

        }

        // No custom condition is passed here, because the version condition is already carried by
        // the method-level info.
        return super.createRequestMappingInfo(requestMapping, null);
    }

}
