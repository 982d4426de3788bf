package app.exceptions;

public final class ErrorReporter {

    /**
     * Reports an error that no observer can take: it is printed.
     */
    public static void report(Throwable error) {
        error.printStackTrace();
    }
}
