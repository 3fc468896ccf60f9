package e3;

/** A user name and password pair, such as a SOCKS inbound's account. */
public final class f0_2 {
    public final String user;
    public final String pass;

    public f0_2(String user, String pass) {
        this.user = user;
        this.pass = pass;
    }
}
