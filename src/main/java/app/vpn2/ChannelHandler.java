/*
 * Answers method-channel calls for one of four method sets, chosen by the mode fixed at
 * construction. Mode 0 reports device facts (Android ID, current network transport, country code),
 * mode 1 handles topic sync and one-shot pending actions, mode 2 starts, checks and stops the
 * libxray.so binary, and any other mode handles notification and VPN permission requests. Quick
 * answers go straight to the callback, while slow work is passed with the callback to a task on
 * the activity's executor. The VPN request path keeps the callback on the activity until the
 * consent result arrives.
 */
package app.vpn2;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.VpnService;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import app.melvilia.MainActivity;

import calls.MethodCall;

import plugin.PluginCallbacks;

import handlers.MethodCallHandler;

import helpers.ActivityTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jobs.ActivityCallbackTask;

public final class ChannelHandler implements MethodCallHandler {

    /**
     * Selects which set of method names this instance answers; unknown names in every set reply
     * notImplemented.
     */
    public final int mode;
    public final MainActivity activity;

    public ChannelHandler(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onMethodCall(MethodCall methodCall, PluginCallbacks pluginCallbacks) {
        int mode = this.mode;
        MainActivity mainActivity = this.activity;
        switch (mode) {
            case 0: {
                String method = (String) methodCall.method;
                switch (method) {
                    case "androidId":
                        pluginCallbacks.success(Settings.Secure.getString(mainActivity.getContentResolver(), "android_id"));
                        return;
                    case "transport": {
                        String transport = null;
                        // The instanceof check turns a missing or unexpected service into null,
                        // and the reply is then null instead of an exception.
                        Object service = mainActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
                        ConnectivityManager connectivityManager = service instanceof ConnectivityManager ? (ConnectivityManager) service : null;
                        if (connectivityManager != null) {
                            try {
                                Network activeNetwork = connectivityManager.getActiveNetwork();
                                NetworkCapabilities networkCapabilities = activeNetwork != null ? connectivityManager.getNetworkCapabilities(activeNetwork) : null;
                                // Without a usable active network, or when it is a VPN, look for an underlying network with internet access
                                if (networkCapabilities == null || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                                    Network[] allNetworks = connectivityManager.getAllNetworks();
                                    // Networks whose capabilities come back null are skipped, so
                                    // the list holds only networks that can be inspected.
                                    ArrayList arrayList = new ArrayList();
                                    for (Network network : allNetworks) {
                                        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                                        if (capabilities != null) {
                                            arrayList.add(capabilities);
                                        }
                                    }
                                    NetworkCapabilities found = null;
                                    int size = arrayList.size();
                                    // The first network in getAllNetworks order that is not a VPN
                                    // and has internet capability wins; if none qualifies, the
                                    // reply is null.
                                    for (int index = 0; index < size; index++) {
                                        NetworkCapabilities candidate = (NetworkCapabilities) arrayList.get(index);
                                        if (!candidate.hasTransport(NetworkCapabilities.TRANSPORT_VPN) && candidate.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                                            found = candidate;
                                            break;
                                        }
                                    }
                                    if (found != null) {
                                        transport = MainActivity.describeTransport(found);
                                    }
                                } else {
                                    transport = MainActivity.describeTransport(networkCapabilities);
                                }
                            } catch (Exception e) {
                            }
                        }
                        pluginCallbacks.success(transport);
                        return;
                    }
                    case "country": {
                        Object service = mainActivity.getSystemService(Context.TELEPHONY_SERVICE);
                        TelephonyManager telephonyManager = service instanceof TelephonyManager ? (TelephonyManager) service : null;
                        if (telephonyManager != null) {
                            String networkCountryIso = telephonyManager.getNetworkCountryIso();
                            if (networkCountryIso != null) {
                                // An empty network country is treated like a missing one, so the
                                // reply falls back to the SIM country, which can itself be empty
                                // or null.
                                if (networkCountryIso.length() <= 0) {
                                    networkCountryIso = null;
                                }
                                if (networkCountryIso != null) {
                                    pluginCallbacks.success(networkCountryIso);
                                    return;
                                }
                            }
                        }
                        String country = null;
                        if (telephonyManager != null) {
                            country = telephonyManager.getSimCountryIso();
                        }
                        pluginCallbacks.success(country);
                        return;
                    }
                    default:
                        pluginCallbacks.notImplemented();
                        return;
                }
            }
            case 1: {
                String method = (String) methodCall.method;
                if (method.equals("sync")) {
                    List list = (List) methodCall.argument("topics");
                    // A call without a topics argument syncs an empty list rather than failing;
                    // ActivityTask then replies through the same callback from the executor.
                    List topics = list == null ? Collections.EMPTY_LIST : list;
                    mainActivity.executor.execute(new ActivityTask(mainActivity, topics, pluginCallbacks, 6));
                } else if (method.equals("takeAction")) {
                    // The pending action is handed out once and then cleared, so a second
                    // takeAction call gets null until a new one is set.
                    pluginCallbacks.success(mainActivity.pendingAction);
                    mainActivity.pendingAction = null;
                } else {
                    pluginCallbacks.notImplemented();
                }
                return;
            }
            case 2: {
                String method = (String) methodCall.method;
                switch (method) {
                    case "start": {
                        String config = (String) methodCall.argument("config");
                        // Without a config string the call fails with bad_args at once, and no
                        // task is queued.
                        if (config == null) {
                            pluginCallbacks.error("bad_args", "config is required", null);
                            return;
                        }
                        // XrayCheckTask mode 1 launches the binary and keeps it running, while
                        // mode 0 below only runs it in test mode against the config.
                        mainActivity.executor.execute(new XrayCheckTask(mainActivity, config, pluginCallbacks, 1));
                        return;
                    }
                    case "check": {
                        String config = (String) methodCall.argument("config");
                        if (config == null) {
                            pluginCallbacks.error("bad_args", "config is required", null);
                            return;
                        }
                        mainActivity.executor.execute(new XrayCheckTask(mainActivity, config, pluginCallbacks, 0));
                        return;
                    }
                    case "stop":
                        // Stopping also runs on the executor, and ActivityCallbackTask is given
                        // the callback to reply with.
                        mainActivity.executor.execute(new ActivityCallbackTask(15, mainActivity, pluginCallbacks));
                        return;
                    default:
                        pluginCallbacks.notImplemented();
                        return;
                }
            }
            default: {
                String method = (String) methodCall.method;
                if (method.equals("notifications")) {
                    // Before Android 13 posting notifications needs no runtime permission, so
                    // granted is true there without asking.
                    boolean granted = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || mainActivity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
                    if (!granted) {
                        // The reply reports the state before the prompt and does not wait for the
                        // user's answer; 7843 is the request code passed with it.
                        mainActivity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 7843);
                    }
                    pluginCallbacks.success(Boolean.valueOf(granted));
                } else if (!method.equals("request")) {
                    pluginCallbacks.notImplemented();
                } else if (mainActivity.permissionCallback != null) {
                    pluginCallbacks.error("permission_pending", "A permission request is already open.", null);
                } else {
                    Intent intent = VpnService.prepare(mainActivity);
                    // VpnService.prepare returns null when consent was already given, so the reply
                    // is true without showing any screen.
                    if (intent == null) {
                        pluginCallbacks.success(Boolean.TRUE);
                    } else {
                        // The callback is stored before the consent screen is launched so that the
                        // activity-result handling for request code 7842 can reply to it.
                        mainActivity.permissionCallback = pluginCallbacks;
                        mainActivity.startActivityForResult(intent, 7842);
                    }
                }
                return;
            }
        }
    }
}
