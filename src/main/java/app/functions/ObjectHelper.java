package app.functions;

public final class ObjectHelper {

    /**
     * Returns object, or throws a NullPointerException with message when it is null.
     */
    public static <T> T requireNonNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }
}
