/*
 * Declares a Brotli compressor input stream that also implements the input stream statistics
 * interface, overriding each InputStream method as final with a body that casts to
 * BrotliInputStream and calls the method of the same name.
 */
package org.apache.commons.compress.compressors.brotli;

import java.io.IOException;

import org.apache.commons.compress.compressors.CompressorInputStream;
import org.apache.commons.compress.utils.InputStreamStatistics;
import org.apache.commons.io.IOUtils;
import org.brotli.dec.BrotliInputStream;

// This build holds no decoder stream, so every delegating call fails with a NullPointerException.
public class BrotliCompressorInputStream extends CompressorInputStream implements InputStreamStatistics {

   @Override
   public final int available() throws IOException {
      ((BrotliInputStream) null).available();
      throw null;
   }

   @Override
   public final void close() throws IOException {
      ((BrotliInputStream) null).close();
      throw null;
   }

   @Override
   public final void mark(int readLimit) {
      // Mark and reset hold this stream's monitor during the call, matching the synchronized mark
      // and reset of java.io.InputStream.
      synchronized (this) {
         ((BrotliInputStream) null).mark(readLimit);
         throw null;
      }
   }

   @Override
   public final boolean markSupported() {
      ((BrotliInputStream) null).markSupported();
      throw null;
   }

   @Override
   public final int read() throws IOException {
      ((BrotliInputStream) null).read();
      throw null;
   }

   @Override
   public final void reset() throws IOException {
      synchronized (this) {
         ((BrotliInputStream) null).reset();
         throw null;
      }
   }

   @Override
   public final long skip(long n) throws IOException {
      // Skip is the one method with no BrotliInputStream call; it returns whatever IOUtils.c gives
      // for null and the requested count.
      return IOUtils.c(null, n);
   }

   @Override
   public final String toString() {
      // ToString throws straight away without touching any stream.
      throw null;
   }

   @Override
   public final int read(byte[] buf) throws IOException {
      ((BrotliInputStream) null).read(buf);
      throw null;
   }

   @Override
   public final int read(byte[] buf, int off, int len) throws IOException {
      ((BrotliInputStream) null).read(buf, off, len);
      throw null;
   }
}
