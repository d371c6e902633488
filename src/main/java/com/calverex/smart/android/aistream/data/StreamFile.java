/*
 * Describes a file sent on a stream, with a name, a format code, and its content as either a byte
 * payload or a URL. Builder has one constructor per content source. Each constructor rejects a
 * null or empty sessionId, fileName and content before build() copies the values into a new
 * StreamFile. As a result, a built file has exactly one of payload or fileUrl set.
 */
package com.calverex.smart.android.aistream.data;

import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * StreamFile
 * 任意文件数据，支持二进制或文件路径传递。
 */
public class StreamFile extends StreamData{

    /**
     * 文件名，例如：block_1。
     */
    @Nullable
    public String fileName;

    /**
     * 文件格式。
     */

    @Nullable
    public  Integer format;

    /**
     * seq is not set by Builder, so built files carry 0 here until the caller assigns it.
     */
    public long seq;
    /**
     * 文件负载（Byte格式），与 fileUrl二选一。
     */
    @Nullable
    public byte[] payload;
    /**
     * 文件的URL，与payload二选一。
     */
    @Nullable
    public String fileUrl;
    /**
     * 文件的Path，与payload二选一。
     */
    @Nullable
    public String filePath;

    /**
     * Source-retained marker with no value list, so any int format is accepted unchecked.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FileFormat {
    }

    public static class Builder {
        private final String sessionId;
        private final Integer format;
        private final String fileName;
        private byte[] payload;
        private String fileUrl;

        public Builder(String sessionId,@FileFormat int format,
                       String fileName, byte[] payload) {
            if (sessionId == null || sessionId.isEmpty()) {
                throw new IllegalArgumentException("sessionId cannot be null or empty");
            }
            if (fileName == null || fileName.isEmpty()) {
                throw new IllegalArgumentException("fileName cannot be null or empty");
            }
            if (payload == null || payload.length == 0) {
                throw new IllegalArgumentException("payload cannot be null or empty");
            }
            this.sessionId = sessionId;
            this.format = format;
            this.fileName = fileName;
            this.payload = payload;
        }

        /**
         * Overload for content addressed by URL; payload stays null on the built file.
         */
        public Builder( String sessionId,@FileFormat int format,
                       String fileName, String fileUrl) {
            if (sessionId == null || sessionId.isEmpty()) {
                throw new IllegalArgumentException("sessionId cannot be null or empty");
            }
            if (fileName == null || fileName.isEmpty()) {
                throw new IllegalArgumentException("fileName cannot be null or empty");
            }
            if (fileUrl == null || fileUrl.isEmpty()) {
                throw new IllegalArgumentException("fileUrl cannot be null or empty");
            }
            this.sessionId = sessionId;
            this.format = format;
            this.fileName = fileName;
            this.fileUrl = fileUrl;
        }



        /**
         * filePath and seq are left at their defaults; format is boxed from an int, so it is never
         * null on a built file.
         */
        public StreamFile build() {
            StreamFile streamFile = new StreamFile();
            streamFile.sessionId = this.sessionId;
            streamFile.format = this.format;
            streamFile.fileName = this.fileName;
            streamFile.payload = this.payload;
            streamFile.fileUrl = this.fileUrl;

            return streamFile;
        }
    }
}
