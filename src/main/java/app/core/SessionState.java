package app.core;

/**
 * The per-session state that SessionComponentFactory creates and ClientFactory hands out through
 * a provider; it holds nothing that the code reads.
 */
public class SessionState {
}
