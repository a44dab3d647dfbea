package app.installation;

/**
 * Enumeration of Registration status states.
 */
public enum RegistrationStatus {
  /**
   * Enum hash codes are identity-based, so entry hash codes differ between processes.
   */
  ATTEMPT_MIGRATION,

  NOT_GENERATED,

  UNREGISTERED,

  REGISTERED,

  REGISTER_ERROR,
}
