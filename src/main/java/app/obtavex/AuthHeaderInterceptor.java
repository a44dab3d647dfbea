package app.obtavex;

import android.app.Application;

import app.playback.AppSettings;
import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds client identification and, when present, the stored credentials to each request.
 */
public final class AuthHeaderInterceptor implements Interceptor {
	public final AppSettings settings;
	public final Application application;

	public AuthHeaderInterceptor(AppSettings settings, Application application) {
		this.settings = settings;
		this.application = application;
	}

	@Override
	public Response intercept(Interceptor.Chain chain) throws IOException {
		Request.Builder iConstructor = chain.request().newBuilder();
		AppSettings appSettings = this.settings;
		// Both tokens are read on each request, so a stored change applies from the next request
		// on.
		String accessToken = appSettings.getAccessToken();
		String refreshToken = appSettings.getRefreshToken();
		Application application = this.application;
		// The client id is "obtavex-", then the first string resource, then "-", then the second
		// resource.
		String m = "obtavex-"
				+ application.getResources().getString(2132017193)
				+ "-"
				+ application.getResources().getString(2132017192);
		iConstructor.header("Accept", "application/json");
		iConstructor.header("x-byub-client", m);
		// Before a location is stored (first start) the app's default, "us", is sent: a header needs a value.
		iConstructor.header("x-byub-location", appSettings.getLocation() != null ? appSettings.getLocation() : "us");
		iConstructor.header("x-byub-clientversion", "5.60.50240492");
		// Each credential header is added only when its token is non-null. An empty token is still
		// sent.
		if (accessToken != null) {
			iConstructor.header("Authorization", accessToken);
		}
		if (refreshToken != null) {
			iConstructor.header("Cookie", "refreshToken=".concat(refreshToken));
		}
		return chain.proceed(iConstructor.build());
	}
}
