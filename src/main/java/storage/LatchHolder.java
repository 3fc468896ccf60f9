package storage;

import android.util.AtomicFile;
import config.VpnConfig;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** The saved VPN profile, a serialized VpnConfig kept in an AtomicFile. */
public final class LatchHolder {
    public final Object file;

    public LatchHolder(File f) {
        this.file = new AtomicFile(f);
    }

    /** The saved profile, or null when none is saved. */
    public Object read() throws IOException, ClassNotFoundException {
        AtomicFile af = (AtomicFile) file;
        if (!af.getBaseFile().exists()) return null;
        byte[] bytes = af.readFully();
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return (VpnConfig) in.readObject();
        }
    }

    /** Saves the profile, replacing the old one whole. */
    public void write(VpnConfig config) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(buf)) {
            out.writeObject(config);
        }
        AtomicFile af = (AtomicFile) file;
        FileOutputStream fos = af.startWrite();
        try {
            fos.write(buf.toByteArray());
            af.finishWrite(fos);
        } catch (IOException e) {
            af.failWrite(fos);
            throw e;
        }
    }
}
