package app.player;

/**
 * Declares no members, so all behaviour comes from o4.p_2.
 */
public final class NoOpPreparer extends o4.p_2 {
}
