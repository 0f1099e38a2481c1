/*
 * Builds one Retrofit instance lazily on the first create call and reuses it for every interface.
 * Response bodies pass through an envelope check before Gson, and the call adapter yields RxJava 2
 * types. The server-URL override is read on every request, not when the client is built, so
 * setServerUrl works even after the client exists. gson is shared with the caches that store JSON.
 */
package com.dalretec.modellib.net;

import com.dalretec.modellib.net.response.ApiResponse;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one Retrofit client of the app server and creates the net.api interfaces.
 * When a server URL is set (setServerUrl or the system property app.server.url), every request's
 * scheme, host and port are replaced by it and the path is kept; otherwise URLs go out as written.
 */
public class ApiClient {
    private static final Gson gson = new Gson();
    /**
     * volatile because the interceptor reads it on OkHttp threads while setServerUrl may run on
     * another thread.
     */
    private static volatile String serverUrl;
    private static Retrofit retrofit;

    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    public static <T> T create(Class<T> service) {
        return retrofit().create(service);
    }

    public static Gson gson() {
        return gson;
    }

    private static synchronized Retrofit retrofit() {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
                Request request = chain.request();
                // setServerUrl wins over the system property. If serverUrl is set to the empty
                // string, the property is not consulted and no rewrite happens.
                String url = serverUrl != null ? serverUrl : System.getProperty("app.server.url");
                if (url != null && !url.isEmpty()) {
                    HttpUrl to = HttpUrl.get(url);
                    // An override with scheme http and port 8080 keeps the request's path and
                    // query and changes only scheme, host and port. HttpUrl.get throws on a
                    // malformed override, which fails the request.
                    request = request.newBuilder().url(request.url().newBuilder()
                            .scheme(to.scheme()).host(to.host()).port(to.port()).build()).build();
                }
                return chain.proceed(request);
            }).build();
            retrofit = new Retrofit.Builder()
                    .baseUrl("https://" + ApiEndpoints.domainName + "/")
                    .client(client)
                    .addConverterFactory(new EnvelopeConverterFactory())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * Parses ApiResponse with Gson and turns code != 0 into an error with the server's msg.
     */
    private static class EnvelopeConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Returning null hands every other body type on to the next factory, which is Gson.
            if (getRawType(type) != ApiResponse.class) return null;
            Converter<ResponseBody, ApiResponse<Object>> next = retrofit.nextResponseBodyConverter(this, type, annotations);
            return body -> {
                ApiResponse<Object> response = next.convert(body);
                // A non-zero code becomes an IOException carrying msg, so the Single errors and
                // BaseSubscriber receives msg as the error text.
                if (response.code != 0) throw new IOException(response.msg);
                return response;
            };
        }
    }
}
