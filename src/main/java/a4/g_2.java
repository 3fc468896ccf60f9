package a4;

/** The reply to the onReceivedHttpError send: same outcome rules as a6.p0_2. */
public class g_2 extends a6.p0_2 {
    public g_2(int kind, m6.l_2 callback) {
        super(kind, callback);
    }
}
