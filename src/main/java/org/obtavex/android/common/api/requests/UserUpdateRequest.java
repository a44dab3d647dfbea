package org.obtavex.android.common.api.requests;

/**
 * Body of the account update (PUT users/me, missing from the first commit): the name and email
 * fields, which PasswordUserUpdateRequest extends with the passwords. No getters: Gson reads the
 * fields.
 */
public class UserUpdateRequest {
    final String firstName;
    final String lastName;
    final String email;

    public UserUpdateRequest(String firstName, String lastName, String email) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
    }
}
