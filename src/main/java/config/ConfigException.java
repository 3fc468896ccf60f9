package config;

/** A configuration that cannot be parsed. */
public class ConfigException extends Exception {
    public ConfigException(String message) {
        super(message);
    }
}
