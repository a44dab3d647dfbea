/*
 * Holds one email string, fixed at construction, as a request body.
 */
package org.obtavex.android.common.api.requests;

public class EmailRequest {
    final String email;

    public EmailRequest(String email) {
        this.email = email;
    }
}
