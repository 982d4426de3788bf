package app.hash;

public final class ErrorUtils {

    /**
     * Returns error as an unchecked throwable to rethrow: an Error is thrown as is, a
     * RuntimeException returned as is, any other is wrapped.
     */
    public static RuntimeException toRuntime(Throwable error) {
        if (error instanceof Error) {
            throw (Error) error;
        }
        if (error instanceof RuntimeException) {
            return (RuntimeException) error;
        }
        return new RuntimeException(error);
    }
}
