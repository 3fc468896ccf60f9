package com.google.crypto.tink.shaded.protobuf;

import java.util.Arrays;

/**
 * An immutable byte string: size() and b(i), the byte at i.
 */
public final class j_2 {
    private final byte[] bytes;

    public j_2(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public int size() {
        return this.bytes.length;
    }

    public byte b(int index) {
        return this.bytes[index];
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof j_2 && Arrays.equals(this.bytes, ((j_2) other).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.bytes);
    }
}
