/*
 * Binds a local server socket under a random name and holds the state for protecting socket
 * descriptors through VpnService.protect. The constructor also builds a worker pool and starts a
 * daemon thread running ProcessOutputDrainer mode 6 with this instance. close marks the instance
 * closed, then closes the server socket and every tracked socket, and stops the pool and the
 * thread.
 */
package app.vpn.xray;

import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.net.VpnService;

import com.github.tfox.flutter_vless.xray.service.XrayVPNService;

import java.io.Closeable;
import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;
import tasks.ProcessOutputDrainer;

public final class SocketProtector implements Closeable {

    public final ThreadPoolExecutor executor;

    public volatile Set pendingSockets;

    public final CountDownLatch readyLatch;

    public final VpnService service;

    public final String socketName;

    public final LocalServerSocket serverSocket;

    public final Set sockets;

    public final Thread thread;

    public final Function1 protectCallback;
    public volatile boolean closed = false;

    public SocketProtector(XrayVPNService xrayVPNService) throws IOException {
        this.protectCallback = new SocketProtectCallback(1, xrayVPNService, VpnService.class, "protect", "protect(I)Z", 0, 0, 0);
        this.service = xrayVPNService;
        StringBuilder e = new StringBuilder("flutter-vless-protect-");
        // The random UUID suffix gives each instance its own socket name, so two protectors cannot
        // collide on one name.
        e.append(UUID.randomUUID());
        String sb = e.toString();
        this.socketName = sb;
        this.serverSocket = new LocalServerSocket(sb);
        this.readyLatch = new CountDownLatch(1);
        this.sockets = Collections.synchronizedSet(new LinkedHashSet());
        // No core threads plus a SynchronousQueue hand each task straight to a thread, with at
        // most eight at once. Idle threads end after ten seconds, and rejected tasks go to
        // ProtectorPoolPolicy.
        this.executor = new ThreadPoolExecutor(0, 8, 10L, TimeUnit.SECONDS, new SynchronousQueue(), new ProtectorPoolPolicy());
        Thread thread = new Thread(new ProcessOutputDrainer(6, this), "xray-socket-protector");
        // As a daemon, this thread does not keep the process alive on its own.
        thread.setDaemon(true);
        thread.start();
        this.thread = thread;
    }

    @Override
    public final void close() {
        this.closed = true;
        try {
            this.serverSocket.close();
        } catch (Throwable th) {
            // best effort: a failed close is ignored
        }
        Set set = this.sockets;
        // Iterating a synchronizedSet requires holding its lock; otherwise a concurrent add or
        // remove could throw ConcurrentModificationException.
        synchronized (set) {
            Iterator it = this.sockets.iterator();
            while (it.hasNext()) {
                try {
                    ((LocalSocket) it.next()).close();
                } catch (Throwable th2) {
                    // best effort: a failed close is ignored
                }
            }
        }
        this.executor.shutdownNow();
        this.thread.interrupt();
    }
}
