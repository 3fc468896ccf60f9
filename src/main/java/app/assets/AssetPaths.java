package app.assets;

import android.content.Context;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Where xray finds its geo data files: copied from the app's assets into a private directory. */
public final class AssetPaths {
    private static final String[] FILES = {"geoip.dat", "geosite.dat"};

    private AssetPaths() {}

    public static String getAssetPath(Context ctx) {
        return new File(ctx.getNoBackupFilesDir(), "xray_assets").getAbsolutePath();
    }

    /** Copies the geo files that are packaged and not yet in place; missing ones are skipped. */
    public static void ensureAssets(Context ctx) throws IOException {
        File dir = new File(getAssetPath(ctx));
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
        for (String name : FILES) {
            File target = new File(dir, name);
            if (target.exists()) continue;
            InputStream in;
            try {
                in = ctx.getAssets().open(name);
            } catch (IOException missing) {
                continue;
            }
            File tmp = new File(dir, name + ".tmp");
            try (InputStream src = in; OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = src.read(buf)) >= 0) out.write(buf, 0, n);
            }
            if (!tmp.renameTo(target)) throw new IOException("Cannot move " + tmp);
        }
    }
}
