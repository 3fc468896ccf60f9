/*
 * Hosts the Flutter UI and bridges it to native code through platform channels.
 * configureFlutterEngine attaches a ChannelHandler to each named channel and creates the "action"
 * and "stage" channels used to send to Dart. A tapped notification's "action" extra is kept in
 * pendingAction at launch; a later intent sends it on the action channel, or stores it if that
 * channel does not exist yet. onActivityResult completes the VPN consent flow (request code 24)
 * and one-shot permission requests (7842), and stopProbe ends the probe process and removes its
 * output file.
 */
package app.melvilia;

import android.app.Activity;
import android.content.Intent;
import android.net.NetworkCapabilities;
import android.net.VpnService;
import android.os.Bundle;

import bridge.PlatformChannel;

import app.vpn2.ChannelHandler;
import app.vpn2.ProcessUtils;

import de.blinkt.openvpn.VPNHelper;

import embedding.FlutterEngine;
import embedding.HostActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import openvpn.VpnRequest;

import plugin.PluginCallbacks;

import tasks.ProcessOutputDrainer;

public final class MainActivity extends HostActivity {
   public static final int NONE = 0;
   /**
    * One-shot callback; it is cleared after the first result with code 7842.
    */
   public PluginCallbacks permissionCallback;
   /**
    * With a single thread, submitted tasks run one at a time in submission order.
    */
   public final ExecutorService executor = Executors.newSingleThreadExecutor();
   public PlatformChannel eventSink;
   public Process probeProcess;
   public PlatformChannel actionSink;
   public String pendingAction;

   /**
    * The field is cleared before the process is destroyed, so a repeated call returns at once. The
    * process is destroyed, and destroyProcess runs as a second step only when waitOneSecond
    * reports false. The probe file is deleted in every case where a process existed.
    */
   public final void stopProbe() {
      Process p = this.probeProcess;
      if(p == null) {
         return;
      } else {
         this.probeProcess = null;
         p.destroy();
         if(!ProcessUtils.waitOneSecond(p)) {
            ProcessUtils.destroyProcess(p);
         }

         (new File(this.getNoBackupFilesDir(), "berry-probe.json")).delete();
      }
   }

   @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      // The stored request is copied into VPNHelper before the branch,
      // so both paths see it. prepare() returns null once consent is already granted; otherwise
      // consent is asked again with request code 1.
      if(requestCode == 24) {
         if(resultCode == Activity.RESULT_OK) {
            String name = VpnRequest.name;
            String host = VpnRequest.host;
            String user = VpnRequest.user;
            String pass = VpnRequest.pass;
            ArrayList routes = VpnRequest.routes;
            VPNHelper vpn = VpnRequest.helper;
            vpn.getClass();
            VPNHelper.g = name;
            Activity activity = vpn.c;
            Intent prepare = VpnService.prepare(activity);
            VPNHelper.i = host;
            VPNHelper.j = user;
            VPNHelper.k = pass;
            VPNHelper.l = routes;
            if(prepare != null) {
               activity.startActivityForResult(prepare, 1);
            } else {
               vpn.b();
            }
         } else {
            // If the stage channel is not created yet, the denial goes unreported.
            PlatformChannel sink = this.eventSink;
            if(sink != null) {
               sink.invoke("denied", null, null);
            }
         }
      } else if(requestCode == 7842) {
         PluginCallbacks callback = this.permissionCallback;
         if(callback != null) {
            // The callback receives true only for RESULT_OK; cancellation and any other code give
            // false.
            callback.onResult(resultCode == Activity.RESULT_OK);
         }

         // The callback is cleared even when it was null, so a later result with this code does
         // nothing until a new callback is set.
         this.permissionCallback = null;
      }

      // Every request code, including the two handled here, still reaches the superclass.
      super.onActivityResult(requestCode, resultCode, data);
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      Intent launch = this.getIntent();
      String action;
      if(launch != null) {
         action = launch.getStringExtra("action");
      } else {
         action = null;
      }

      // The value is set before super.onCreate runs, so it is already in place for anything
      // super.onCreate triggers.
      this.pendingAction = action;
      super.onCreate(savedInstanceState);
   }

   /** Connects the four method channels and the two channels towards Dart. */
   @Override
   public final void configureFlutterEngine(FlutterEngine engine) {
      // The array index becomes the handler mode: device 0, push 1, xray 2, permissions 3.
      // Reordering the array changes which mode each channel receives.
      String[] names = {"device", "push", "xray", "permissions"};
      for(int mode = 0; mode < names.length; ++mode) {
         new PlatformChannel(engine, names[mode]).setMethodCallHandler(new ChannelHandler(this, mode));
      }

      this.actionSink = new PlatformChannel(engine, "action");
      this.eventSink = new PlatformChannel(engine, "stage");
   }

   @Override
   public final void onDestroy() {
      // The task is queued before super.onDestroy, so it runs off the main thread after any task
      // queued earlier.
      Runnable drainer = new ProcessOutputDrainer(16, this);
      this.executor.execute(drainer);
      super.onDestroy();
   }

   @Override
   public final void onNewIntent(Intent intent) {
      intent.getClass();
      super.onNewIntent(intent);
      String action = intent.getStringExtra("action");
      if(action == null) {
         return;
      }

      PlatformChannel sink = this.actionSink;
      if(sink != null) {
         // Example: an intent with action "renew" after engine setup becomes invoke("action",
         // "renew"); before setup, pendingAction keeps only the latest value.
         sink.invoke("action", action, null);
         return;
      }

      this.pendingAction = action;
   }

   public static final String describeTransport(NetworkCapabilities capabilities) {
      String transport = "other";
      // Cellular is checked first, so a network reporting both cellular and wifi is described as
      // "cellular"; a network with none of the three transports is "other".
      if(capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
         transport = "cellular";
      } else if(capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
         transport = "wifi";
      } else if(capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
         transport = "ethernet";
      }

      return transport;
   }
}
