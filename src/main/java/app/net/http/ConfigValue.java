package app.net.http;

/**
 * A configuration value handed out by ConfigProvider.
 */
public class ConfigValue {
}
