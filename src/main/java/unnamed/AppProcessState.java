/*
 * The two states an app process can be recorded in.
 */
package unnamed;

public enum AppProcessState {
    FOREGROUND,
    BACKGROUND
}
