/*
 * Stands in for Android's local sockets, DNS resolver and descriptor duplication when tests run on
 * the host JVM. A LocalServerSocket registers a queue under its name in SERVERS.
 * LocalSocket.connect looks that queue up, builds a loopback TCP pair, links the two shadows as
 * peers and queues the far end for accept to return. Descriptors set for sending are stored
 * straight on the peer and read once, and dup and getFd let such a descriptor be tracked by
 * identity.
 */
package app.melvilia;

import android.net.DnsResolver;
import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.net.Network;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowParcelFileDescriptor;

/**
 * Robolectric has no native local sockets or DnsResolver: these shadows stand in for the host.
 * A local socket pair runs over loopback TCP; descriptors set for sending reach the peer at once.
 * A descriptor received that way is dup'ed as itself, its number being its hashCode (the JVM
 * hides the real one). Network.getAllByName asks the host's resolver. rawQuery answers a query with itself marked as a response.
 */
public final class HostSocketShadows {
    /**
     * Maps each live server name to its accept queue; a second server with the same name replaces
     * the first entry, and connect fails with "Connection refused" for any name not present.
     */
    static final Map<String, BlockingQueue<Object>> SERVERS = new ConcurrentHashMap<>();

    @Implements(LocalServerSocket.class)
    public static class ShadowLocalServerSocket {
        /**
         * Holds connected LocalSocket ends for accept, plus a "closed" string once close has run.
         */
        private BlockingQueue<Object> pending;

        @Implementation
        protected void __constructor__(String name) {
            pending = new LinkedBlockingQueue<>();
            SERVERS.put(name, pending);
        }

        @Implementation
        protected LocalSocket accept() throws IOException {
            try {
                Object next = pending.take();
                if (next instanceof LocalSocket) return (LocalSocket) next;
                // Anything else is the close marker, which is put back so every other thread
                // blocked in accept also wakes and fails.
                pending.add(next);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // Reached after close and when the waiting thread is interrupted; in the second case
            // the interrupt flag is restored first.
            throw new IOException("closed");
        }

        @Implementation
        protected void close() {
            // Removing the entry makes later connects fail, and the marker then wakes a blocked
            // accept.
            SERVERS.values().remove(pending);
            pending.add("closed");
        }
    }

    @Implements(LocalSocket.class)
    public static class ShadowLocalSocket {
        private Socket socket;
        private ShadowLocalSocket peer;
        private volatile FileDescriptor[] received;

        @Implementation
        protected void connect(LocalSocketAddress address) throws IOException {
            BlockingQueue<Object> server = SERVERS.get(address.getName());
            if (server == null) throw new IOException("Connection refused");
            LocalSocket other = new LocalSocket();
            // A throwaway listener on an ephemeral loopback port with backlog 1: the client
            // connect completes before accept is called, so one thread can make both ends, and
            // try-with-resources closes the listener once the pair exists.
            try (ServerSocket listen = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                socket = new Socket(InetAddress.getLoopbackAddress(), listen.getLocalPort());
                peer = Shadow.extract(other);
                peer.socket = listen.accept();
                peer.peer = this;
            }
            // The far end is queued only after both shadows point at each other, so accept never
            // hands out a half-linked socket.
            server.add(other);
        }

        @Implementation
        protected InputStream getInputStream() throws IOException {
            return socket.getInputStream();
        }

        @Implementation
        protected OutputStream getOutputStream() throws IOException {
            return socket.getOutputStream();
        }

        @Implementation
        protected void setFileDescriptorsForSend(FileDescriptor[] fds) {
            // Nothing travels over the TCP stream: the array lands on the peer at once and
            // replaces any array it has not read yet.
            peer.received = fds;
        }

        @Implementation
        protected FileDescriptor[] getAncillaryFileDescriptors() {
            FileDescriptor[] fds = received;
            // Clearing makes each array readable once; a second call returns null until the peer
            // sends again.
            received = null;
            return fds;
        }

        @Implementation
        protected void close() throws IOException {
            if (socket != null) socket.close();
        }
    }

    @Implements(DnsResolver.class)
    public static class ShadowDnsResolver {
        @Implementation
        protected void rawQuery(Network network, byte[] query, int flags, Executor executor,
                CancellationSignal cancel, DnsResolver.Callback<? super byte[]> callback) {
            byte[] answer = query.clone();
            // Sets the top bit of the third byte, the DNS header's response flag, so the query
            // must be at least three bytes long; the echoed answer goes out on the caller's
            // executor with rcode 0.
            answer[2] |= (byte) 0x80;
            executor.execute(() -> callback.onAnswer(answer, 0));
        }
    }

    @Implements(ParcelFileDescriptor.class)
    public static class ShadowReceivedFd extends ShadowParcelFileDescriptor {
        private FileDescriptor received;

        @Implementation
        protected static ParcelFileDescriptor dup(FileDescriptor fd) {
            ParcelFileDescriptor pfd = new ParcelFileDescriptor(fd);
            ((ShadowReceivedFd) Shadow.extract(pfd)).received = fd;
            return pfd;
        }

        @Override
        @Implementation
        protected int getFd() {
            // A received descriptor's number cannot be read on the JVM, so its identity hash
            // serves, and the same FileDescriptor object always maps to the same number.
            return received != null ? received.hashCode() : super.getFd();
        }

        @Override
        @Implementation
        protected void close() throws IOException {
            // A received descriptor is left open, so closing the wrapper leaves the original
            // usable.
            if (received == null) super.close();
        }
    }

    @Implements(Network.class)
    public static class ShadowHostNetwork extends ShadowNetwork {
        @Implementation
        protected InetAddress[] getAllByName(String host) throws java.net.UnknownHostException {
            // Ignores which network was asked and resolves through the JVM's own resolver.
            return InetAddress.getAllByName(host);
        }
    }
}
