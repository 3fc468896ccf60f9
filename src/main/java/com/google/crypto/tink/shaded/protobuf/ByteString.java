/*
 * Byte sequence compared by content, so it can serve as a value in equality checks and hash keys.
 */
package com.google.crypto.tink.shaded.protobuf;

import java.util.Arrays;

/**
 * An immutable byte string: size() and b(i), the byte at i.
 */
public final class ByteString {
    private final byte[] bytes;

    public ByteString(byte[] bytes) {
        // Cloned so later changes to the caller's array cannot alter this string.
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
        // Equal when the contents match, whatever the arrays.
        return other instanceof ByteString && Arrays.equals(this.bytes, ((ByteString) other).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.bytes);
    }
}
