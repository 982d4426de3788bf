/*
 * Exposes getConfig, and as written every call throws NullPointerException.
 */
package app.net.http;

public class ConfigProvider {
    public ConfigValue getConfig(){
        throw null;
    }
}
