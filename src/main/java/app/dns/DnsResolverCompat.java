package app.dns;

import android.net.DnsResolver;
import android.net.Network;
import android.os.CancellationSignal;
import java.util.concurrent.Executor;

/** DnsResolver call helpers. */
public final class DnsResolverCompat {
    private DnsResolverCompat() {}

    /** Sends a raw DNS query on the network; the answer goes to the callback. */
    public static void rawQuery(DnsResolver resolver, Network network, byte[] query, Executor executor,
            CancellationSignal signal, DnsResolver.Callback<? super byte[]> callback) {
        resolver.rawQuery(network, query, DnsResolver.FLAG_EMPTY, executor, signal, callback);
    }
}
