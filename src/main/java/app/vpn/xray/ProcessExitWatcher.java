/*
 * Runnable that reports a worker exit and starts recovery only if its captured token is still the
 * current session and the service still holds this exact Process instance. An exit from an
 * earlier, replaced process is therefore ignored.
 */
package app.vpn.xray;

import com.github.tfox.flutter_vless.xray.service.XrayVPNService;

import events.ServiceEvent;

public final class ProcessExitWatcher implements Runnable {
    public final int exitCode;
    public final Process process;
    public final XrayVPNService service;
    public final long token;

    public ProcessExitWatcher(XrayVPNService xrayVPNService, long j, Process process, int i) {
        this.service = xrayVPNService;
        this.token = j;
        this.process = process;
        this.exitCode = i;
    }

    @Override
    public final void run() {
        if (this.service.session.isCurrent(this.token) && this.service.process == this.process) {
            this.service.report(ServiceEvent.WORKER_EXIT, Long.valueOf(this.exitCode));
            this.service.recover(ServiceEvent.WORKER_EXIT);
        }
    }
}
