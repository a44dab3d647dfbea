/*
 * Holds one code string, fixed at construction, as a request body.
 */
package org.obtavex.android.common.api.requests;

public class CodeRequest {
    final String code;

    public CodeRequest(String code) {
        this.code = code;
    }
}
