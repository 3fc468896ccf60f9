package app.melvilia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import embedding.FlutterEngine;
import embedding.JsonCodec;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs MainActivity under Robolectric and plays Dart's side on the console. Each line
 * of standard input is `<channel> <method> <JSON arguments>`; each reply and each call sent to
 * Dart is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
    }

    /** Builds MainActivity after doing the installer's part. */
    public static MainActivity launch() throws Exception {
        installXray();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The installer's part: libxray.so in nativeLibraryDir. */
    public static void installXray() throws java.io.IOException {
        File libDir = Files.createTempDirectory("lib").toFile();
        File xray = new File(libDir, "libxray.so");
        Files.copy(new File("stubs/xray/libxray.so").toPath(), xray.toPath(), StandardCopyOption.REPLACE_EXISTING);
        xray.setExecutable(true);
        org.robolectric.RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = libDir.getPath();
    }

    /** Sends one call from Dart and waits, running the UI thread, until it is answered. */
    public static String call(MainActivity activity, String channel, String method, Object arguments) {
        AtomicReference<String> answer = new AtomicReference<>();
        activity.engine.invokeMethod(channel, method, arguments, message -> {
            List<?> reply = (List<?>) JsonCodec.INSTANCE.decodeMessage(message);
            answer.set(reply == null ? "not implemented" : reply.size() == 1 ? "success " + reply.get(0) : "error " + reply);
        });
        long deadline = System.currentTimeMillis() + 30_000;
        while (answer.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        return answer.get() == null ? "no answer" : answer.get();
    }

    @Test
    public void run() throws Exception {
        MainActivity activity = launch();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            String[] parts = line.trim().split("\\s+", 3);
            if (parts.length < 2) {
                continue;
            }
            Object arguments = parts.length > 2 ? JsonCodec.toJava(new JSONTokener(parts[2]).nextValue()) : null;
            System.out.println(parts[0] + " " + parts[1] + ": " + call(activity, parts[0], parts[1], arguments));
        }
        activity.finish();
    }
}
