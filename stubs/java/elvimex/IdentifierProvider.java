// Stand-in for the analytics SDK's device identifier store (the SDK is not served by any registry).
package elvimex;

public class IdentifierProvider {
    public static final IdentifierProvider instance = new IdentifierProvider();

    public String gaid = "";
    public String oaid = "";

    public static IdentifierProvider getInstance() {
        return instance;
    }

    public String getGaid() {
        return gaid;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid == null ? "" : oaid;
    }
}
