/*
 * Extends the user update body with the current and new password. First name, last name and email
 * go to the UserUpdateRequest constructor.
 */
package org.obtavex.android.common.api.requests;

public class PasswordUserUpdateRequest extends UserUpdateRequest {
    final String password;
    final String newpassword;

    public PasswordUserUpdateRequest(String firstName, String lastName, String email, String password, String newpassword) {
        super(firstName, lastName, email);
        this.password = password;
        this.newpassword = newpassword;
    }
}
