package collection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Collection helpers. */
public final class ListHelpers {
    private ListHelpers() {
    }

    /** A list of the given values, in order. */
    public static List<Object> r(Object... values) {
        return new ArrayList<>(Arrays.asList(values));
    }

    /** The addresses of a host name resolved on the service's physical network. */
    public static ArrayList y(android.net.VpnService service, String host) {
        return app.vpn.support.VpnProxyUtils.resolveHostAddresses(service, host);
    }
}
