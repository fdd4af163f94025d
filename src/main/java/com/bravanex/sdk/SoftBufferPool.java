package com.bravanex.sdk;

import java.lang.ref.SoftReference;

final class SoftBufferPool {
    private static ThreadLocal threadInstances = new ThreadLocal();
    short[] buffer;

    public static SoftBufferPool getInstance() {
        SoftBufferPool softBufferPool;
        SoftReference softReference = (SoftReference) threadInstances.get();
        if (softReference == null) {
            softBufferPool = null;
        } else {
            softBufferPool = (SoftBufferPool) softReference.get();
        }
        if (softBufferPool == null) {
            SoftBufferPool created = new SoftBufferPool();
            threadInstances.set(new SoftReference(created));
            return created;
        }
        return softBufferPool;
    }
}
