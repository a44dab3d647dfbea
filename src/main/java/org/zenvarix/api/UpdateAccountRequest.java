package org.zenvarix.api;

/** Body of the account update call: the user's editable profile fields. */
public final class UpdateAccountRequest {
    public final String email;
    public final String firstName;
    public final String lastName;
    public final Boolean subscription;

    public UpdateAccountRequest(String email, String firstName, String lastName, Boolean subscription) {
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.subscription = subscription;
    }
}
