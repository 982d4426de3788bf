package elvimex;

/**
 * Stand-in for the analytics SDK's advertising-id holder: this device has no advertising id, so
 * getGaid is empty.
 */
public class IdentifierProvider {
    private static final IdentifierProvider INSTANCE = new IdentifierProvider();

    public static IdentifierProvider getInstance() {
        return INSTANCE;
    }

    public String getGaid() {
        return "";
    }
}
