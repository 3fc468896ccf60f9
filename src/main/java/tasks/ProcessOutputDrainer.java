/*
 * run branches on mode and casts target to Process, SocketProtector or MainActivity to match, so a
 * mismatched pair throws ClassCastException. Any mode other than 3 and 6 takes the activity
 * branch. In mode 6, the thread that calls run stays in the accept loop until the protector's
 * closed flag is set or accept fails, while each client is served on the protector's executor.
 */
package tasks;

import android.net.LocalSocket;
import android.os.ParcelFileDescriptor;

import app.melvilia.MainActivity;
import app.vpn.xray.SocketProtector;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;

/**
 * Mode 3 reads a process's output to its end and drops it, so a full pipe cannot stall the
 * process. Mode 6 is SocketProtector's accept loop: each client sends one byte with socket
 * descriptors attached, each descriptor is protected, and the client gets one byte back, 1 when
 * all were protected. Mode 16 stops the activity's probe.
 */
public final class ProcessOutputDrainer implements Runnable {

    public final int mode;
    public final Object target;

    public ProcessOutputDrainer(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 3: {
                try (InputStream in = ((Process) this.target).getInputStream()) {
                    // The bytes read are thrown away; the loop ends at end of stream, and a read
                    // error ends it without a report.
                    byte[] buffer = new byte[8192];
                    while (in.read(buffer) != -1) {
                    }
                } catch (IOException e) {
                }
                return;
            }
            case 6: {
                SocketProtector protector = (SocketProtector) this.target;
                // Counted down before the first accept, so a thread waiting on the latch knows the
                // loop has started.
                protector.readyLatch.countDown();
                while (!protector.closed) {
                    LocalSocket socket;
                    try {
                        socket = protector.serverSocket.accept();
                    } catch (IOException e) {
                        // A failed accept ends the loop for good.
                        return;
                    }
                    // Added to the shared socket set; serve removes it when the client ends.
                    protector.sockets.add(socket);
                    protector.executor.execute(() -> serve(protector, socket));
                }
                return;
            }
            default:
                ((MainActivity) this.target).stopProbe();
        }
    }

    private static void serve(SocketProtector protector, LocalSocket socket) {
        try {
            while (socket.getInputStream().read() != -1) {
                FileDescriptor[] descriptors = socket.getAncillaryFileDescriptors();
                // A request that carries no descriptors is answered with 0.
                boolean ok = descriptors != null && descriptors.length > 0;
                if (descriptors != null) {
                    for (FileDescriptor descriptor : descriptors) {
                        // The duplicate's number goes to the callback, and the duplicate is closed
                        // afterwards; a single false answer makes the reply 0.
                        try (ParcelFileDescriptor pfd = ParcelFileDescriptor.dup(descriptor)) {
                            ok &= Boolean.TRUE.equals(protector.protectCallback.invoke(Integer.valueOf(pfd.getFd())));
                        }
                    }
                }
                socket.getOutputStream().write(ok ? 1 : 0);
            }
        } catch (IOException e) {
        } finally {
            // Removed and closed at end of stream or after any read or write error.
            protector.sockets.remove(socket);
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
    }
}
