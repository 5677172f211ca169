/*
 * Sends GET and POST requests with form-encoded parameters and returns the response body read as
 * UTF-8 text. Both public methods build the target URL the same way: a path beginning with "http"
 * is used as it is, and any other path is appended to rootpath after a slash. Each then passes its
 * client to getHttpClient, which swaps in a new pooled client with a TLS socket factory when
 * rootpath begins with https. Each method releases its client in a finally block after the body is
 * read.
 */
package com.zennerix.newidea.wanzhuan.news.utils;

import cn.freesoft.utils.FsUtils;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

import org.apache.commons.io.IOUtils;
import org.apache.http.Consts;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class HttpUtils {

    private static final String HTTP = "http";
    private static final String HTTPS = "https";


    /**
     * 默认数据编码格式为utf-8
     *
     * @param rootpath 请求根路径
     * @param timeout  超时时间（未使用）
     * @param path     请求的相对路径
     * @param map      参数
     * @return String
     * @throws Exception
     */
    public static String doGet(String rootpath, int timeout, String path, Map<String, Object> map) throws Exception {
        // This client is closed in the finally block even when getHttpClient replaces it for an
        // https rootpath.
        CloseableHttpClient client = HttpClients.createDefault();
        List<NameValuePair> params = new ArrayList<>();
        // Values become text by string concatenation, so a null value is sent as the text "null";
        // pairs follow the map's keySet iteration order.
        if (FsUtils.strsNotEmpty(map)) {
            for (String key : map.keySet()) {
                params.add(new BasicNameValuePair(key, map.get(key) + ""));
            }
        }
        // Form encoding in UTF-8 gives the query string, e.g. {a=1, q=x y} becomes "a=1&q=x+y"; an
        // empty list gives an empty string, so no "?" is appended.
        String str = EntityUtils.toString(new UrlEncodedFormEntity(params, Consts.UTF_8));
        HttpGet post;
        if (path.toLowerCase().startsWith(HTTP)) {
            if (FsUtils.strsNotEmpty(str)) {
                path = path + "?" + str;
            }
            post = new HttpGet(path);
        } else {
            String p = rootpath + "/" + path;
            if (FsUtils.strsNotEmpty(str)) {
                p = p + "?" + str;
            }
            post = new HttpGet(p);
        }
        HttpClient httpClient = null;
        try {
            // The client is chosen from rootpath alone, not from the scheme of an absolute path.
            httpClient = getHttpClient(rootpath, client);

            HttpResponse response = httpClient.execute(post);
            HttpEntity responseResult = response.getEntity();
            String result = IOUtils.toString(responseResult.getContent(), "utf-8");
            return result;
        } finally {
            client.close();
            // Closes the pooled client built by getHttpClient; the identity check keeps the
            // default client from being closed a second time.
            if (httpClient != client && httpClient instanceof CloseableHttpClient) {
                ((CloseableHttpClient) httpClient).close();
            }
        }
    }

    /**
     * Returns the given client unchanged unless rootpath, lowercased and trimmed, starts with
     * "https"; in that case it builds and returns a new client whose pooled connection manager
     * uses the TLS context below, and the caller must close it.
     */
    private static HttpClient getHttpClient(String rootpath, HttpClient httpClient) throws NoSuchAlgorithmException, KeyManagementException {
        if (rootpath.toLowerCase().trim().startsWith(HTTPS)) {
            //SSL使用默认证书校验
            SSLContext ctx = SSLContext.getInstance("TLS");
            // Null key and trust managers make the context use the JVM defaults, so server
            // certificates are checked against the default trust store.
            ctx.init(null, null, new SecureRandom());
            // Both http and https are registered, so absolute plain http URLs can also be opened.
            Registry socketFactoryRegistry = RegistryBuilder. <ConnectionSocketFactory>create()
                    .register(HTTP, PlainConnectionSocketFactory.INSTANCE)
                    .register(HTTPS, new SSLConnectionSocketFactory(ctx))
                    .build();
            PoolingHttpClientConnectionManager connManager = new PoolingHttpClientConnectionManager(
                    socketFactoryRegistry);
            HttpClients.custom().setConnectionManager(connManager);
            // A new pool is built on each call, so connections are not reused from one request to
            // the next.
            httpClient = HttpClients.custom().setConnectionManager(connManager)
                    .build();
        }
        return httpClient;
    }

    /**
     * 默认数据为utf-8
     *
     * @param rootpath 请求根路径
     * @param timeout  超时时间（未使用）
     * @param path     请求的相对路径
     * @param data     请求参数
     * @return String
     * @throws Exception
     */
    public static String doPost(String rootpath, int timeout, String path, Map<String, Object> data) throws Exception {
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost post = null;
        // Same URL rule as doGet, but the parameters go in the request body rather than the query
        // string.
        if (path.toLowerCase().startsWith(HTTP)) {
            post = new HttpPost(path);
        } else {
            post = new HttpPost(rootpath + "/" + path);
        }
        httpClient = getHttpClient(rootpath, httpClient);

        List<NameValuePair> list = new ArrayList<>();
        // data must not be null because keySet is called on it directly; values become text by
        // concatenation, so a null value is sent as "null".
        for (String key : data.keySet()) {
            list.add(new BasicNameValuePair(key, data.get(key) + ""));
        }
        // With an empty map no entity is set, and the POST goes out with no body.
        if (list.size() > 0) {
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(list, "utf-8");
            post.setEntity(entity);
        }

        try {
            HttpResponse response = httpClient.execute(post);
            HttpEntity responseResult = response.getEntity();
            // The body is decoded as UTF-8 whatever charset the response declares.
            String result = IOUtils.toString(responseResult.getContent(), "utf-8");
            return result;
        } finally {
            // Shuts down the connection manager of the client that getHttpClient returned,
            // releasing its connections after the body has been read.
            httpClient.getConnectionManager().shutdown();
        }
    }

    public static class TrustAllTrustManager implements X509TrustManager {

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

    }
}
