package app.vpn.xray;

import java.io.File;

/** Prepares the no-backup directory where the service keeps its config and profile. */
public final class NoBackupStore {
    public static final reflect.ObjectRef holder = new reflect.ObjectRef();

    private NoBackupStore() {}

    public static void prepare(File dir) {
        if (!dir.isDirectory()) dir.mkdirs();
        holder.d = dir;
    }
}
