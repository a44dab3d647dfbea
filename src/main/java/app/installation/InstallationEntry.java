/*
 * Immutable record of one installation's stored state: id, registration status, auth and refresh
 * tokens, token lifetime, creation time and an error text. toBuilder copies every field into a
 * mutable AppContext. equals, hashCode and toString cover all seven instance fields. The static
 * initializer builds a default entry in ATTEMPT_MIGRATION state with zero expiry and zero creation
 * time.
 */
package app.installation;

import app.ui.listeners.AppContext;

/** Value class that defines a persisted installation entry. */
public final class InstallationEntry {

  public final String firebaseInstallationId;
  /**
   * Must be non-null, because equals and hashCode dereference it without a check.
   */
  public final RegistrationStatus registrationStatus;
  public final String authToken;
  public final String refreshToken;
  public final long expiresInSecs;
  public final long tokenCreationEpochInSecs;
  public final String fisError;
  public final static int DEFAULT_EXPIRY = 0;

  /**
   * Arguments are stored as given, with no validation.
   */
  public InstallationEntry(
      String firebaseInstallationId,
      RegistrationStatus registrationStatus,
      String authToken,
      String refreshToken,
      long expiresInSecs,
      long tokenCreationEpochInSecs,
      String fisError) {
    this.firebaseInstallationId = firebaseInstallationId;
    this.registrationStatus = registrationStatus;
    this.authToken = authToken;
    this.refreshToken = refreshToken;
    this.expiresInSecs = expiresInSecs;
    this.tokenCreationEpochInSecs = tokenCreationEpochInSecs;
    this.fisError = fisError;
  }

  public final AppContext toBuilder() {
    AppContext builder = new AppContext();
    builder.firebaseInstallationId = this.firebaseInstallationId;
    builder.registrationStatus = this.registrationStatus;
    builder.authToken = this.authToken;
    builder.refreshToken = this.refreshToken;
    builder.expiresInSecs = this.expiresInSecs;
    builder.tokenCreationEpochInSecs = this.tokenCreationEpochInSecs;
    builder.fisError = this.fisError;
    return builder;
  }


  /**
   * Strings compare null-safely, so two nulls match. The status compares as an enum constant, and
   * the two longs compare by value.
   */
  @Override public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }

    if (obj instanceof InstallationEntry) {
      InstallationEntry other = (InstallationEntry) obj;
      return (this.firebaseInstallationId == null ? other.firebaseInstallationId == null
              : this.firebaseInstallationId.equals(other.firebaseInstallationId))
          && (this.registrationStatus.equals(other.registrationStatus))
          && (this.authToken == null ? other.authToken == null
              : this.authToken.equals(other.authToken))
          && (this.refreshToken == null ? other.refreshToken == null
              : this.refreshToken.equals(other.refreshToken))
          && (this.expiresInSecs == other.expiresInSecs)
          && (this.tokenCreationEpochInSecs == other.tokenCreationEpochInSecs)
          && (this.fisError == null ? other.fisError == null
              : this.fisError.equals(other.fisError));
    }

    return false;
  }


  @Override public final int hashCode() {
    int h = 1;
    // Each field is mixed in by multiplying by 1000003 and XORing its hash, and int overflow
    // wraps. Longs fold their two halves: expiresInSecs 3600 contributes 3600, while 2^32 + 1
    // contributes 0.
    h *= 1000003;
    h ^= (firebaseInstallationId == null) ? 0 : firebaseInstallationId.hashCode();
    h *= 1000003;
    h ^= registrationStatus.hashCode();
    h *= 1000003;
    h ^= (authToken == null) ? 0 : authToken.hashCode();
    h *= 1000003;
    h ^= (refreshToken == null) ? 0 : refreshToken.hashCode();
    h *= 1000003;
    h ^= (int) ((expiresInSecs >>> 32) ^ expiresInSecs);
    h *= 1000003;
    h ^= (int) ((tokenCreationEpochInSecs >>> 32) ^ tokenCreationEpochInSecs);
    h *= 1000003;
    h ^= (fisError == null) ? 0 : fisError.hashCode();
    return h;
  }


  @Override
  public final String toString() {
    // Labels itself PersistedInstallationEntry and lists every field, tokens included, in
    // declaration order.
    return "PersistedInstallationEntry{"
        + "firebaseInstallationId=" + firebaseInstallationId
        + ", registrationStatus=" + registrationStatus
        + ", authToken=" + authToken
        + ", refreshToken=" + refreshToken
        + ", expiresInSecs=" + expiresInSecs
        + ", tokenCreationEpochInSecs=" + tokenCreationEpochInSecs
        + ", fisError=" + fisError
        + "}";
  }

  static {
    // Default entry with a status of ATTEMPT_MIGRATION
    AppContext builder = new AppContext(12);
    // Only creation time, status and expiry are set explicitly. The remaining fields keep whatever
    // AppContext(12) gives them.
    builder.tokenCreationEpochInSecs = 0L;
    builder.setRegistrationStatus(RegistrationStatus.ATTEMPT_MIGRATION);
    builder.expiresInSecs = 0L;
    builder.build();
  }
}
