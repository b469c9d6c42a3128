/*
 * A ByteArrayOutputStream whose backing arrays are borrowed from a ByteArrayPool and handed back
 * to it. The constructor borrows the first array, and each write grows it through ensureCapacity,
 * which swaps in a larger pooled array. close and finalize return the current array. After close,
 * buf is null, so the stream must not be written again.
 */
package com.android.a.a;

import com.android.volley.toolbox.ByteArrayPool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PoolingByteArrayOutputStream extends ByteArrayOutputStream {

    private final ByteArrayPool pool;

    public PoolingByteArrayOutputStream(ByteArrayPool pool, int size) {
        this.pool = pool;
        // The first array holds at least 256 bytes, so a requested size of 10 still borrows 256.
        this.buf = this.pool.getBuf(Math.max(size, 256));
    }

    private void ensureCapacity(int minCapacity) {
        if (this.count + minCapacity <= this.buf.length) {
            return;
        }
        // Asks for twice the needed size so growth is geometric. With 300 bytes held and a
        // 100-byte write, an 800-byte array is requested.
        byte[] newBuffer = this.pool.getBuf((this.count + minCapacity) * 2);
        System.arraycopy(this.buf, 0, newBuffer, 0, this.count);
        // The old array goes back to the pool only after its count valid bytes have been copied
        // out.
        this.pool.returnBuf(this.buf);
        this.buf = newBuffer;
    }

    @Override
    public void close() throws IOException {
        this.pool.returnBuf(this.buf);
        this.buf = null;
        super.close();
    }

    @Override
    public void finalize() {
        this.pool.returnBuf(this.buf);
    }

    @Override
    public synchronized void write(int oneByte) {
        ensureCapacity(1);
        super.write(oneByte);
    }

    @Override
    public synchronized void write(byte[] buffer, int offset, int len) {
        ensureCapacity(len);
        super.write(buffer, offset, len);
    }
}
