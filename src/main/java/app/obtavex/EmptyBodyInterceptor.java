/*
 * Passes each request on unchanged and rewrites only the response. Failures, other status codes,
 * and 204/205 replies that declare a positive length are returned as received.
 */
package app.obtavex;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import kotlin.jvm.internal.Intrinsics;

/**
 * Turns a successful 204/205 response without content into a 200 response whose body is "{}".
 */
public final class EmptyBodyInterceptor implements Interceptor {
	@Override
	public Response intercept(Interceptor.Chain chain) throws IOException {
		Response response = chain.proceed(chain.request());
		if (!response.isSuccessful()) {
			return response;
		}
		int i = response.code();
		if (i != 204 && i != 205) {
			return response;
		}
		// Starts at -1 so a missing body is handled like an unknown length (-1) or a length of 0:
		// all three count as empty.
		long j = -1;
		ResponseBody responseBody = response.body();
		if (responseBody != null) {
			j = responseBody.contentLength();
		}
		if (j > 0) {
			return response;
		}
		MediaType mediaType = MediaType.get("application/json");
		// application/json declares no charset, so UTF-8 is used and the type becomes
		// application/json; charset=utf-8.
		Charset charset = mediaType.charset(null);
		if (charset == null) {
			String str = mediaType + "; charset=utf-8";
			Intrinsics.checkNotNullParameter(str, "<this>");
			try {
				mediaType = MediaType.get(str);
			} catch (IllegalArgumentException ignored) {
				mediaType = null;
			}
			charset = StandardCharsets.UTF_8;
		}
		Buffer buffer = new Buffer();
		Intrinsics.checkNotNullParameter(charset, "charset");
		buffer.writeString("{}", 0, 2, charset);
		// The body is exactly 2 bytes long, the buffer's size, which is given as its length.
		ResponseBody emptyJson = ResponseBody.create(mediaType, buffer.size(), buffer);
		Response.Builder builder = response.newBuilder();
		builder.code(200);
		builder.body(emptyJson);
		return builder.build();
	}
}
