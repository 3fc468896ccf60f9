/*
 * Runnable that performs one service start on the executor. It loads a VpnConfig from the intent
 * for START_SERVICE or from stored profiles for any other action. It then starts the tunnel and
 * reports the outcome to an optional ResultReceiver. On failure the service stops itself only if
 * this start is still current and nothing is running.
 */
package app.vpn.xray;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.github.tfox.flutter_vless.xray.service.XrayVPNService;

import config.VpnConfig;
import net.zalrorix.ConfigBuilder;
import events.ServiceEvent;
import state.ConnectionState;
import state.ServiceAction;
import storage.LatchHolder;

import java.io.Serializable;

public final class StartServiceTask implements Runnable {
    public final ServiceAction action;
    public final Intent intent;
    public final XrayVPNService service;
    public final int startId;
    public final long token;

    public StartServiceTask(Intent intent, ServiceAction serviceAction, XrayVPNService xrayVPNService, long j, int i) {
        this.intent = intent;
        this.action = serviceAction;
        this.service = xrayVPNService;
        this.token = j;
        this.startId = i;
    }

    @Override
    public final void run() {
        Object obj;
        Intent intent = this.intent;
        long j = this.token;
        XrayVPNService xrayVPNService = this.service;
        ServiceAction action = this.action;
        int i = this.startId;
        // reading the static field makes sure XrayVPNService is initialized
        int i2 = XrayVPNService.initGuard;
        // Without an intent or a start_receiver extra, nothing is reported back.
        final ResultReceiver resultReceiver = intent != null ? (ResultReceiver) intent.getParcelableExtra("start_receiver") : null;
        VpnConfig config;
        if (action == ServiceAction.START_SERVICE) {
            Serializable serializableExtra = intent != null ? intent.getSerializableExtra("V2RAY_CONFIG") : null;
            // A missing extra or a value of any other type yields null, which is handled below as
            // an unavailable profile.
            config = serializableExtra instanceof VpnConfig ? (VpnConfig) serializableExtra : null;
            if (config != null) {
                // The flag is written onto the deserialized config, so later reads of proxyOnly
                // see the intent's value.
                config.proxyOnly = intent.getBooleanExtra("PROXY_ONLY", false);
            }
        } else {
            try {
                LatchHolder latchHolder = xrayVPNService.profiles;
                if (latchHolder != null) {
                    obj = latchHolder.read();
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("profiles");
                    throw null;
                }
            } catch (Throwable th) {
                // Any read failure, including an uninitialized profiles field, becomes a Result
                // failure and then a null config.
                obj = kotlin.ResultKt.createFailure(th);
            }
            config = (VpnConfig) (obj instanceof kotlin.Result.Failure ? null : obj);
        }
        if (config == null) {
            xrayVPNService.report(ServiceEvent.PROFILE_UNAVAILABLE, null);
            if (resultReceiver != null) {
                resultReceiver.send(1, new Bundle());
            }
            // The service keeps running if the generation no longer equals this token, or if a
            // tunnel or session is already active. A late failure therefore never shuts down a
            // working connection.
            if (j == xrayVPNService.generation.get() && xrayVPNService.activeTunnel == null && !xrayVPNService.session.active) {
                ConfigBuilder.publish(xrayVPNService, ConnectionState.V2RAY_DISCONNECTED, 0L);
                xrayVPNService.stopForeground(1);
                xrayVPNService.stopSelfResult(i);
                return;
            }
            return;
        }
        try {
            obj = Boolean.valueOf(xrayVPNService.startTunnel(config, action == ServiceAction.START_SERVICE, j));
        } catch (Throwable th2) {
            obj = kotlin.ResultKt.createFailure(th2);
        }
        // A thrown error is reported as CONFIG_REJECTED and turned into false, so the code below
        // sees a plain failure.
        if (utils.ResultHelper.exceptionOrNull(obj) != null) {
            xrayVPNService.report(ServiceEvent.CONFIG_REJECTED, null);
            obj = Boolean.FALSE;
        }
        boolean booleanValue = ((Boolean) obj).booleanValue();
        // the receiver gets 0 on success and 1 on failure
        if (resultReceiver != null) {
            resultReceiver.send(!booleanValue ? 1 : 0, new Bundle());
        }
        // The same guard as above, plus success: any one of these conditions keeps the service
        // running.
        if (booleanValue || j != xrayVPNService.generation.get() || xrayVPNService.activeTunnel != null || xrayVPNService.session.active) {
            return;
        }
        xrayVPNService.stopForeground(1);
        xrayVPNService.stopSelfResult(i);
    }
}
