package config;

/** A user name and password pair, such as a SOCKS inbound's account. */
public final class SocksCredentials {
    public final String user;
    public final String pass;

    public SocksCredentials(String user, String pass) {
        this.user = user;
        this.pass = pass;
    }
}
