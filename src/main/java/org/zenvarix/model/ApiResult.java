/*
 * Immutable pair of an optional message and an optional numeric code, with equality and hashing
 * over both fields.
 */
package org.zenvarix.model;

import kotlin.jvm.internal.Intrinsics;


public final class ApiResult {
    private final String message;
    private final Integer code;
    public static final int $stable = 0;

    public ApiResult(String message, Integer code) {
        this.message = message;
        this.code = code;
    }

    public final Integer getCode() {
        return this.code;
    }

    public final String getMessage() {
        return this.message;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ApiResult)) {
            return false;
        }
        ApiResult apiResult = (ApiResult) obj;
        return Intrinsics.areEqual(this.message, apiResult.message) && Intrinsics.areEqual(this.code, apiResult.code);
    }

    @Override
    public final int hashCode() {
        String message = this.message;
        // A null message or code contributes 0, so ApiResult(null, null) hashes to (0·31) + 0 = 0
        // and equals every other instance whose two fields are both null.
        int hash = (message == null ? 0 : message.hashCode()) * 31;
        Integer code = this.code;
        return hash + (code != null ? code.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "ApiResult(message=" + this.message + ", code=" + this.code + ")";
    }
}
