/*
 * Builds and caches the Retrofit service for the backend. getInstance reads the base-address
 * property on every call and rebuilds the client when it changes. An interceptor stamps each
 * request with the current token. Retrofit converts responses with Gson and returns RxJava 2
 * types.
 */
package lormeren.kjyxgs.cn.inspection.utils;

import com.huawei.agconnect.apms.instrument.okhttp3.CallExtension;

import java.io.IOException;

import lormeren.kjyxgs.cn.inspection.api.GetInterface;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The backend's Retrofit service. Its address is the setting "inspection.baseUrl" (a system
 * property), by default a server on this machine; each request carries the saved token in the
 * "token" header.
 */
public class Retrofit_RXJava {
    public static final String BASE_URL_SETTING = "inspection.baseUrl";
    private static final String DEFAULT_BASE_URL = "http://localhost:8086/";
    private static Retrofit_RXJava instance;
    private final String baseUrl;
    private final GetInterface getInterface;

    private Retrofit_RXJava(String baseUrl) {
        this.baseUrl = baseUrl;
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // The token is read per request, so a new login or UserManage.clear takes effect
                // without rebuilding the client.
                return chain.proceed(chain.request().newBuilder()
                        .header("token", UserManagement.getInstance().getToken()).build());
            }
        }).build();
        getInterface = new Retrofit.Builder().baseUrl(baseUrl).callFactory(CallExtension.callFactory(client))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(GetInterface.class);
    }

    public static synchronized Retrofit_RXJava getInstance() {
        // A configured address must end in a slash, as Retrofit's baseUrl requires.
        String baseUrl = System.getProperty(BASE_URL_SETTING, DEFAULT_BASE_URL);
        // Comparing addresses lets a changed property swap in a new client. A service obtained
        // earlier keeps the old address.
        if (instance == null || !instance.baseUrl.equals(baseUrl)) {
            instance = new Retrofit_RXJava(baseUrl);
        }
        return instance;
    }

    public GetInterface getInterface() {
        return getInterface;
    }
}
