/* Stand-in for the host IDE's ErrorManager (not the host's code): the members this module calls. */
package org.openide;

/** Prints a message to stderr when the system property named like the instance sets a level that allows it. */
public class ErrorManager {

    public static final int INFORMATIONAL = 1;

    private static final ErrorManager DEFAULT = new ErrorManager("");

    private final String name;

    private ErrorManager(String name) {
        this.name = name;
    }

    public static ErrorManager getDefault() {
        return DEFAULT;
    }

    public ErrorManager getInstance(String name) {
        return new ErrorManager(name);
    }

    public boolean isLoggable(int severity) {
        return severity >= Integer.getInteger(name, Integer.MAX_VALUE);
    }

    public void log(int severity, String message) {
        if (isLoggable(severity)) {
            System.err.println(name + ": " + message);
        }
    }

    public void log(String message) {
        log(INFORMATIONAL, message);
    }
}
