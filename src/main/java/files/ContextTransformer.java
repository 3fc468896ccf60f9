package files;

import android.content.Context;
import android.content.res.Resources;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * File helpers: writing text, and copying a raw resource into a temporary cache file; and the
 * coroutine context merge (d2.a_2.E).
 */
public final class ContextTransformer {

    private ContextTransformer() {
    }

    public static void writeText(File file, String text) throws IOException {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** A new file in the cache folder, or null when none can be made. */
    public static File getTempFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        String prefix = ".font" + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-";
        for (int i = 0; i < 100; i++) {
            File file = new File(cacheDir, prefix + i);
            try {
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException e) {
            }
        }
        return null;
    }

    /** Copies the raw resource into file; false when it cannot be read or written. */
    public static boolean copyToFile(File file, Resources resources, int resourceId) {
        try (InputStream in = resources.openRawResource(resourceId); FileOutputStream out = new FileOutputStream(file, false)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException | Resources.NotFoundException e) {
            return false;
        }
    }

    /** Coroutine context merge: the contexts here hold one element each, so the added one replaces it. */
    public static coroutines.CoroutineContextElement plus(coroutines.CoroutineContext context, coroutines.CoroutineContextElement element) {
        return element != null ? element : (coroutines.CoroutineContextElement) context;
    }
}
