/*
 * Each request passing through this OkHttp interceptor gets an Authorization header set to the
 * stored access_token value, and the chain then continues with the rewritten request.
 */
package com.mf.yunniu.api;

import com.mf.yunniu.utils.MMKVUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor{
    
    @Override
    public Response intercept(Chain chain) throws IOException {
        String token = MMKVUtils.getString("access_token");
        Request request = chain.request()
                .newBuilder()
                .addHeader("Authorization", token)
                .build();
        return chain.proceed(request);
    }
}
