/*
 * Retries an API request once with fresh tokens when the server answers 401 or 403. intercept
 * passes every response through unless the code is 401 or 403 and a refresh token is stored. In
 * that case makeTokenRefreshCall renews the tokens synchronously, saves them in AppSettings and
 * replays the request with the new Authorization header. If renewal fails, the stored auth is
 * cleared and the original response is returned.
 */
package org.obtavex.android.common.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.obtavex.android.common.api.requests.RenewTokensRequest;
import org.obtavex.android.common.app.AppSettings;
import org.obtavex.android.common.model.Auth;
import org.obtavex.android.common.util.Logger;
import org.json.JSONException;

import retrofit2.Call;

/**
 * Intercepts responses and checks for expired auth token
 */
@SuppressWarnings("ConstantConditions")
public class RefreshAuthInterceptor implements Interceptor {

    private final String TAG = RefreshAuthInterceptor.class.getSimpleName();
    private Context context;

    public RefreshAuthInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        Log.d(TAG,"intercepted response code = " + response.code());
        Logger.leaveBreadcrumb("API RESPONSE: " + response.code());
        Logger.recordInteraction("API RESPONSE");

        // Both 401 and 403 are treated as an expired token; with no stored refresh token, no
        // renewal is tried.
        if ((response.code() == 401 || response.code() == 403) && !TextUtils.isEmpty(AppSettings.getRefreshToken(context))) {
            Response newRequestResponse = null;
            try {
                // A JSONException is only printed, and a null result falls through, so the caller
                // still gets the original error response. An IOException from the refresh call
                // propagates out of intercept.
                newRequestResponse = makeTokenRefreshCall(request, response, chain, AppSettings.getRefreshToken(context));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (newRequestResponse != null) {
                return newRequestResponse;
            }
        }

        Log.d(TAG,"INTERCEPTED:$ " + response.toString());
        return response;
    }

    private Response makeTokenRefreshCall(Request request, Response response, Chain chain, String refreshToken) throws JSONException, IOException {
        Log.d(TAG, "Retrying new request");
        // The renewal goes through ByuApi.getRefreshInstance rather than this chain and runs
        // synchronously on the current request thread.
        AccountsService accountsService = ByuApi.getRefreshInstance(context).create(AccountsService.class);
        Call<Auth> authCall;
        // With no stored device id, the user refresh endpoint is used with the token in the body;
        // otherwise the device endpoint gets it as a query parameter.
        if (TextUtils.isEmpty(AppSettings.getDeviceId(context))) {
            RenewTokensRequest tokensRequest = new RenewTokensRequest(refreshToken);
            authCall = accountsService.renewTokensCall(tokensRequest);
        } else {
            authCall = accountsService.renewDeviceTokensCall(refreshToken);
        }

        retrofit2.Response refreshCallResponse = authCall.execute();
        Response result = null;
        Log.d(TAG,"renew call response code: " + refreshCallResponse.code() + ", response body: " + refreshCallResponse.body());
        // Tokens are saved only for a successful response with an Auth body; any other outcome
        // clears the stored auth and returns null.
        if (refreshCallResponse.isSuccessful() && refreshCallResponse.body() instanceof Auth) {
            AppSettings.saveAuth((Auth)refreshCallResponse.body(), context);
            Request newRequestWithNewToken;
            // header replaces any existing Authorization value with the newly saved token.
            Request.Builder builder = request.newBuilder().header("Authorization", AppSettings.getAuthToken(context));
            if (builder instanceof Request.Builder) {
                newRequestWithNewToken = OkHttp3Instrumentation.build(builder);
            } else {
                newRequestWithNewToken = builder.build();
            }

            // The retry is returned even if it fails again, so a request is refreshed at most once
            // per intercept. The original response is closed first: it is not returned.
            response.close();
            // OkHttp allows a second chain.proceed only in an application interceptor, so this
            // class must not be registered as a network interceptor.
            Response retryResponse = chain.proceed(newRequestWithNewToken);
            Log.d(TAG,"original call response code: " + retryResponse.code() + ", response body: " + retryResponse.body());
            result = retryResponse;
        } else {
            AppSettings.clearAuth(context);
        }

        return result;
    }
}
