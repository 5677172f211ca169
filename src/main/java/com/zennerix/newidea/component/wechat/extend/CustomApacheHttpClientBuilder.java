/*
 * Hands the WeChat SDK an HTTP client built elsewhere instead of letting it build one. The proxy
 * and SSL setters return this without storing their arguments, so those SDK settings never reach
 * the client.
 */
package com.zennerix.newidea.component.wechat.extend;

import me.chanjar.weixin.common.util.http.apache.ApacheHttpClientBuilder;

import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;

public class CustomApacheHttpClientBuilder implements ApacheHttpClientBuilder {

    private final CloseableHttpClient closeableHttpClient;

    public CustomApacheHttpClientBuilder(CloseableHttpClient closeableHttpClient) {
        this.closeableHttpClient = closeableHttpClient;
    }

    @Override
    public CloseableHttpClient build() {
        // Returns the single instance given to the constructor on every call, so all callers share
        // it.
        return closeableHttpClient;
    }

    @Override
    public ApacheHttpClientBuilder httpProxyHost(String httpProxyHost) {
        // The value is dropped, and the same holds for the other setters below.
        return this;
    }

    @Override
    public ApacheHttpClientBuilder httpProxyPort(int httpProxyPort) {
        return this;
    }

    @Override
    public ApacheHttpClientBuilder httpProxyUsername(String httpProxyUsername) {
        return this;
    }

    @Override
    public ApacheHttpClientBuilder httpProxyPassword(String httpProxyPassword) {
        return this;
    }

    @Override
    public ApacheHttpClientBuilder sslConnectionSocketFactory(SSLConnectionSocketFactory sslConnectionSocketFactory) {
        return this;
    }
}
