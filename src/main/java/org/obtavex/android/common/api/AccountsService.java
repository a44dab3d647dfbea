/*
 * Declares the account and device endpoints as a Retrofit interface, with paths relative to the
 * base URL of whichever Retrofit instance creates it. Most methods return an RxJava Single for
 * asynchronous use. The two token-refresh endpoints also have Call variants, which
 * RefreshAuthInterceptor executes synchronously inside an OkHttp interceptor.
 */
package org.obtavex.android.common.api;

import org.obtavex.android.common.api.requests.CodeRequest;
import org.obtavex.android.common.api.requests.DeviceRequest;
import org.obtavex.android.common.api.requests.EmailRequest;
import org.obtavex.android.common.api.requests.LoginRequest;
import org.obtavex.android.common.api.requests.PasswordUserUpdateRequest;
import org.obtavex.android.common.api.requests.RenewTokensRequest;
import org.obtavex.android.common.api.requests.UserCreateRequest;
import org.obtavex.android.common.api.requests.UserUpdateRequest;
import org.obtavex.android.common.model.Auth;
import org.obtavex.android.common.model.LinkDeviceResponse;
import org.obtavex.android.common.model.RegistrationCode;
import org.obtavex.android.common.model.User;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Single;

public interface AccountsService {
    @GET("users/me")
    Single<User> getUser();

    @POST("users")
    Single<User> createUser(@Body UserCreateRequest createRequest);

    @POST("login")
    Single<Auth> login(@Body LoginRequest loginRequest);

    /**
     * updateUser and updateUserWithPassword hit the same PUT users/me endpoint and differ only in
     * the body type they serialize.
     */
    @PUT("users/me")
    Single<User> updateUser(@Body UserUpdateRequest userUpdateRequest);

    @PUT("users/me")
    Single<User> updateUserWithPassword(@Body PasswordUserUpdateRequest userUpdateRequest);

    @POST("request-confirmation")
    Single<String> sendConfirmationCode(@Body EmailRequest emailRequest);

    @POST("password-reset")
    Single<String> requestPasswordReset(@Body EmailRequest emailRequest);

    @POST("devices")
    Single<RegistrationCode> preRegisterDevice(@Body DeviceRequest deviceRequest);

    /**
     * User token refresh sends the refresh token in a request body. The device refresh below is a
     * GET that carries it as the refreshToken query parameter instead.
     */
    @POST("users/refresh-tokens")
    Call<Auth> renewTokensCall(@Body RenewTokensRequest renewTokensRequest);

    @POST("users/refresh-tokens")
    Single<Auth> renewTokens(@Body RenewTokensRequest renewTokensRequest);

    @GET("devices/refresh-tokens")
    Call<Auth> renewDeviceTokensCall(@Query("refreshToken") String refreshToken);

    @GET("devices/refresh-tokens")
    Single<Auth> renewDeviceTokens(@Query("refreshToken") String refreshToken);

    /**
     * The device id is substituted into the path, e.g. "abc" gives devices/abc/link.
     */
    @POST("devices/{deviceId}/link")
    Single<LinkDeviceResponse> linkDevice(@Path("deviceId") String deviceId, @Body CodeRequest codeRequest);

    @POST("devices/register")
    Single<LinkDeviceResponse> registerDevice(@Body CodeRequest codeRequest);

    @DELETE("devices/{deviceId}")
    Single<String> deleteDevice(@Path("deviceId") String deviceId);
}
