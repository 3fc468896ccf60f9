/*
 * Runs the bundled libxray.so binary from the app's native library directory on a background
 * thread. Mode 0 writes the config to a scratch file, runs the binary in test mode, waits up to
 * five seconds and reports sanitized output if the exit code is nonzero. Any other mode stops the
 * previous probe, starts the binary with the config and stores the process on the activity; if it
 * exits within 400 ms, its output is reported as the failure. The result, null on success, is
 * always posted to the UI thread through ResultReporter.
 */
package app.vpn2;

import app.melvilia.MainActivity;

import plugin.PluginCallbacks;

import files.ContextTransformer;

import java.io.File;

import text.LogSanitizer;

public final class XrayCheckTask implements Runnable {

    public final int mode;
    public final MainActivity activity;
    public final String config;
    public final PluginCallbacks callback;

    public XrayCheckTask(MainActivity activity, String config, PluginCallbacks callback, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.config = config;
        this.callback = callback;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        // This stays null on success, and it is the value reported to the caller.
        String error = null;
        PluginCallbacks pluginCallbacks = this.callback;
        String config = this.config;
        MainActivity mainActivity = this.activity;
        switch (mode) {
            case 0: {
                // Validates the config with a test run of the binary
                File binary = new File(mainActivity.getApplicationInfo().nativeLibraryDir, "libxray.so");
                if (!binary.exists()) {
                    error = "xray binary missing";
                } else {
                    // The binary reads its config from a file, so the text goes into the no-backup
                    // directory, and the finally block deletes it whether the test passes, fails
                    // or throws.
                    File configFile = new File(mainActivity.getNoBackupFilesDir(), "berry-check.json");
                    try {
                        ContextTransformer.writeText(configFile, config);
                        // Merging stderr into stdout lets the single drainer thread capture the
                        // binary's error messages too.
                        Process process = new ProcessBuilder(binary.getAbsolutePath(), "run", "-test", "-config", configFile.getAbsolutePath()).directory(mainActivity.getNoBackupFilesDir()).redirectErrorStream(true).start();
                        StringBuilder output = new StringBuilder();
                        Thread thread = new Thread(new OutputDrainer(process, output, 0));
                        // As a daemon, a reader stuck on an open stream does not hold up VM
                        // shutdown.
                        thread.setDaemon(true);
                        thread.start();
                        // On a timeout the process is killed and its output ignored, so the reply
                        // is only the timeout message.
                        if (!ProcessUtils.waitFiveSeconds(process)) {
                            ProcessUtils.destroyProcess(process);
                            error = "xray check timed out";
                        } else {
                            // The 200 ms join lets the drainer take in the last lines, but it may
                            // still be running, so the output is read under the builder's lock.
                            thread.join(200L);
                            if (process.exitValue() != 0) {
                                synchronized (output) {
                                    String sanitized = LogSanitizer.sanitize(output.toString());
                                    error = sanitized.length() == 0 ? "xray rejected the config" : sanitized;
                                }
                            }
                        }
                    } catch (Exception e) {
                        // IO failures, an interrupted wait or other errors are reported by their
                        // message, with a fixed fallback when the message is null.
                        error = e.getMessage();
                        if (error == null) {
                            error = "xray check failed";
                        }
                    } finally {
                        configFile.delete();
                    }
                }
                mainActivity.runOnUiThread(new ResultReporter(pluginCallbacks, error, 1));
                return;
            }
            default: {
                // The previous probe is stopped first, so a new start replaces it.
                mainActivity.stopProbe();
                File binary = new File(mainActivity.getApplicationInfo().nativeLibraryDir, "libxray.so");
                if (!binary.exists()) {
                    error = "xray binary missing";
                } else {
                    File configFile = new File(mainActivity.getNoBackupFilesDir(), "berry-probe.json");
                    try {
                        ContextTransformer.writeText(configFile, config);
                        Process process = new ProcessBuilder(binary.getAbsolutePath(), "run", "-config", configFile.getAbsolutePath()).directory(mainActivity.getNoBackupFilesDir()).redirectErrorStream(true).start();
                        // Stored on the activity so a later stop or stopProbe call can end this
                        // process.
                        mainActivity.probeProcess = process;
                        StringBuilder output = new StringBuilder();
                        Thread thread = new Thread(new OutputDrainer(process, output, 1));
                        thread.setDaemon(true);
                        thread.start();
                        // A process still alive after the short wait counts as started
                        if (ProcessUtils.waitBriefly(process)) {
                            mainActivity.probeProcess = null;
                            configFile.delete();
                            thread.join(200L);
                            synchronized (output) {
                                error = LogSanitizer.sanitize(output.toString());
                                if (error.length() == 0) {
                                    error = "xray exited";
                                }
                            }
                        }
                    } catch (Exception e) {
                        configFile.delete();
                        error = e.getMessage();
                        if (error == null) {
                            error = "xray failed to start";
                        }
                    }
                }
                mainActivity.runOnUiThread(new ResultReporter(pluginCallbacks, error, 0));
                return;
            }
        }
    }
}
