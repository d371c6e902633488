/*
 * Loads a native library bundled as a class-path resource under /native/ by copying it to a
 * temporary file and passing that file to System.load. load() is synchronized and guarded by the
 * static loaded flag, so after one success later calls return at once. A failure leaves the flag
 * false, so the next call tries again.
 */
package com.calverex.smart.android.aistream.helper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 自动加载嵌入在 JAR 包中的 Native 动态库
 */
public class NativeLibraryLoader {

    private static final String LIBRARY_BASE_NAME = "network-android";

    private static boolean loaded = false;

    /**
     * 获取当前操作系统适配的动态库后缀
     */
    private static String getLibrarySuffix() {
        // Picks the temp-file extension from os.name; an OS matching none of mac, linux or win
        // throws, and load() wraps that in its RuntimeException.
        String osName = System.getProperty("os.name").toLowerCase();

        if (osName.contains("mac")) {
            return ".dylib";
        } else if (osName.contains("linux")) {
            return ".so";
        } else if (osName.contains("win")) {
            return ".dll";
        } else {
            throw new UnsupportedOperationException("Unsupported OS: " + osName);
        }
    }

    /**
     * 加载原生库
     */
    public static synchronized void load() {
        if (loaded) return;

        // The name comes from System.mapLibraryName, for example libnetwork-android.so on Linux;
        // every Exception in this block is rethrown as a RuntimeException with the cause attached.
        try {
            // 构建库文件名，包括前缀和后缀
            String libraryFileName = System.mapLibraryName(LIBRARY_BASE_NAME);

            // 防止路径遍历攻击，验证库文件名的合法性
            if (libraryFileName.contains("..") || libraryFileName.contains("/") || libraryFileName.contains("\\")) {
                throw new SecurityException("Invalid library name: " + libraryFileName);
            }

            // 从 JAR 包中加载库文件
            InputStream in = NativeLibraryLoader.class.getResourceAsStream("/native/" + libraryFileName);
            if (in == null) {
                throw new RuntimeException("Native library not found: " + "/native/" + libraryFileName);
            }

            File tempFile;
            // The finally closes the resource stream even when temp-file creation or copying
            // throws.
            try {
                // 创建临时文件用于存储提取的库文件
                tempFile = File.createTempFile("lib", getLibrarySuffix());
                tempFile.deleteOnExit();

                // 使用 try-with-resources 确保资源正确关闭
                try (FileOutputStream out = new FileOutputStream(tempFile)) {
                    byte[] buffer = new byte[8192];
                    int size;
                    while ((size = in.read(buffer)) != -1) {
                        out.write(buffer, 0, size);
                    }
                }
            } finally {
                // 关闭输入流
                in.close();
            }

            // 加载临时文件中的原生库
            System.load(tempFile.getAbsolutePath());
            // Set only after System.load returns; an UnsatisfiedLinkError from it is an Error, so
            // it escapes the catch below unwrapped and the flag stays false.
            loaded = true;
        } catch (Exception e) {
            throw new RuntimeException("Failed to load native library", e);
        }
    }
}
