package elvimex;

/**
 * Stand-in for the analytics SDK's identifier holder: this device has no advertising id, so
 * getGaid is empty; the OAID handed to EventLogger.setOaid is kept.
 */
public class IdentifierProvider {
    private static final IdentifierProvider INSTANCE = new IdentifierProvider();

    public String oaid = "";

    public static IdentifierProvider getInstance() {
        return INSTANCE;
    }

    public String getGaid() {
        return "";
    }

    public void setOaid(String oaid) {
        this.oaid = oaid == null ? "" : oaid;
    }
}
