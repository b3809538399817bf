package brarizo.trading.app;

/**
 * Kinds of session security.
 */
public enum AccessType {
    PIN
}
