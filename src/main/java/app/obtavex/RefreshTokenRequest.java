/*
 * Request body holding one non-null refresh token, with value equality: two requests are equal
 * exactly when their tokens are equal, and the hash is the token's hash.
 */
package app.obtavex;

import kotlin.jvm.internal.Intrinsics;

public final class RefreshTokenRequest {
	public final String refreshToken;

	public RefreshTokenRequest(String refreshToken) {
		Intrinsics.checkNotNullParameter(refreshToken, "refreshToken");
		this.refreshToken = refreshToken;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof RefreshTokenRequest)) {
			return false;
		}
		RefreshTokenRequest refreshTokenRequest = (RefreshTokenRequest) obj;
		if (!Intrinsics.areEqual(this.refreshToken, refreshTokenRequest.refreshToken)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		return this.refreshToken.hashCode();
	}

	@Override
	public String toString() {
		// Prints the token itself, e.g. RefreshTokensRequest(refreshToken=abc).
		StringBuilder sb = new StringBuilder("RefreshTokensRequest(refreshToken=");
		return sb.append(this.refreshToken).append(")").toString();
	}
}
