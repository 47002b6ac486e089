/*
 * Stand-in for com.facebook.imagepipeline.memory.NativeMemoryChunk of Fresco 1.10.0 (served in
 * com.facebook.fresco:imagepipeline; scripts/android-resources.sh deletes the served class so this
 * one is on the class path). Fresco keeps every fetched image's bytes in such chunks; the served one
 * allocates them in native memory through Fresco's Android-only native library, which cannot load on
 * the JVM (UnsatisfiedLinkError in nativeAllocate), so no picture ever loaded. This one holds them in
 * a byte array on the Java heap; the pool, buffers and streams around it stay Fresco's. Only the
 * members those call.
 */
package com.facebook.imagepipeline.memory;

import java.io.Closeable;

/**
 * A fixed-size block of memory for encoded image bytes.
 */
public class NativeMemoryChunk implements Closeable {

    private final int mSize;
    private byte[] mBytes;

    public NativeMemoryChunk(int size) {
        mSize = size;
        mBytes = new byte[size];
    }

    @Override
    public synchronized void close() {
        mBytes = null;
    }

    public synchronized boolean isClosed() {
        return mBytes == null;
    }

    public int getSize() {
        return mSize;
    }

    /**
     * Copies count bytes of src from srcOffset to offset, as many as fit; returns how many.
     */
    public synchronized int write(int offset, byte[] src, int srcOffset, int count) {
        int n = fit(offset, count);
        System.arraycopy(src, srcOffset, mBytes, offset, n);
        return n;
    }

    /**
     * Copies count bytes from offset to dst at dstOffset, as many as there are; returns how many.
     */
    public synchronized int read(int offset, byte[] dst, int dstOffset, int count) {
        int n = fit(offset, count);
        System.arraycopy(mBytes, offset, dst, dstOffset, n);
        return n;
    }

    public synchronized byte read(int offset) {
        return mBytes[offset];
    }

    /**
     * Copies count bytes from offset to other at otherOffset.
     */
    public synchronized void copy(int offset, NativeMemoryChunk other, int otherOffset, int count) {
        other.write(otherOffset, mBytes, offset, fit(offset, count));
    }

    /**
     * There is no native memory here, so no address to give.
     */
    public long getNativePtr() {
        throw new UnsupportedOperationException("NativeMemoryChunk is on the Java heap");
    }

    private int fit(int offset, int count) {
        return Math.max(0, Math.min(count, mSize - offset));
    }
}
