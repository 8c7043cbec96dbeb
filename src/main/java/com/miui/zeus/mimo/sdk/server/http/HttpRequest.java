/*
 * Holds the parts of an outgoing HTTP request: the URL, with host and path parsed from it at
 * construction, ordered lists of query parameters and headers, and a method that defaults to GET.
 * Callers fill the lists through the add methods and later read back the URL with the parameters
 * appended, through buildUrl or toString. The getters return the lists held in the fields, so
 * changes made through them affect the request.
 */
package com.miui.zeus.mimo.sdk.server.http;

import android.net.Uri;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.LogUtil;
import com.miui.zeus.mimo.sdk.NameValuePair;

import java.util.ArrayList;
import java.util.List;

public class HttpRequest {
    public static final String TAG = "HttpRequest";

    public String url;
    /**
     * Duplicates are kept, so a name added twice appears twice in the built URL.
     */
    public List<NameValuePair> queryParams = new ArrayList<>();
    public List<NameValuePair> headers = new ArrayList<>();
    public String host;
    public String path;
    public Method method = Method.GET;

    /**
     * Host and path are captured only here; setUrl later changes url without refreshing them.
     */
    public HttpRequest(String url) {
        Uri uri = Uri.parse(url);
        this.host = uri.getHost();
        this.path = uri.getPath();
        this.url = url;
    }

    /**
     * Returns null instead of throwing when parsing fails, so callers must check the result.
     */
    public static HttpRequest create(String url) {
        try {
            return new HttpRequest(url);
        } catch (Exception e) {
            LogUtil.e(TAG, "Exception when building http request for " + url, e);
            return null;
        }
    }

    /**
     * 生成带查询参数的请求地址
     */
    @Override
    public String toString() {
        try {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (NameValuePair nvp : queryParams) {
                // Parameters with a null value are left out of the URL. The builder encodes each
                // name and value once.
                if (nvp.getValue() != null) {
                    builder.appendQueryParameter(nvp.getName(), nvp.getValue());
                }
            }
            return builder.build().toString();
        } catch (Exception e) {
            // Any failure drops every query parameter and returns the bare URL.
            return url;
        }
    }

    /**
     * Returns the first parameter with the given name and skips null entries, so later duplicates
     * are never reached; TextUtils.equals also lets a null name match a parameter whose name is
     * null.
     */
    public NameValuePair findQueryParam(String name) {
        for (NameValuePair nvp : queryParams) {
            if (nvp != null && TextUtils.equals(nvp.getName(), name)) {
                return nvp;
            }
        }
        return null;
    }

    /**
     * Returns null both when the name is absent and when the parameter exists with a null value.
     */
    public String getQueryParamValue(String name) {
        NameValuePair nvp = findQueryParam(name);
        if (nvp == null) {
            return null;
        }
        return nvp.getValue();
    }

    public String buildUrl() {
        String realUrl = url;
        // Only GET puts the parameters into the URL; for POST the stored URL is returned
        // unchanged. Unlike toString, a parameter that fails is skipped while the rest are still
        // appended.
        if (getMethod() == Method.GET) {
            Uri.Builder builder = Uri.parse(realUrl).buildUpon();
            for (NameValuePair nvp : queryParams) {
                if (nvp.getValue() != null) {
                    try {
                        builder.appendQueryParameter(nvp.getName(), nvp.getValue());
                    } catch (Exception ignored) {
                    }
                }
            }
            realUrl = builder.build().toString();
        }
        return realUrl;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public void addHeader(String name, String value) {
        headers.add(new NameValuePair(name, value));
    }

    public List<NameValuePair> getHeaders() {
        return headers;
    }

    public void addQueryParam(String name, String value) {
        queryParams.add(new NameValuePair(name, value));
    }

    public String getHost() {
        return host;
    }

    public Method getMethod() {
        return method;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public List<NameValuePair> getQueryParams() {
        return queryParams;
    }

    public String getUrl() {
        return url;
    }

    public enum Method {
        POST, GET
    }
}
