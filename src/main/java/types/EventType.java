/*
 * Two constants; any stored ordinal() shifts if their order changes.
 */
package types;

/** The kinds of usage events ReportManager stores. */
public enum EventType {
    VIEW, READ
}
