// Stand-in for the mini-program cloud's JS framework library, answering the container's framework
// request ("thing.m.miniprogram.basiclibrary.get") for Business. The maker's JS framework is an
// engine this project doesn't rebuild: the stand-in serves a plain framework package of its own, a
// .tar.gz holding the two files the container's framework check reads (service.js and view.js, each
// a comment that runs nothing), from a loopback HTTP server on this machine, signed the way the
// container's downloader verifies it with a key pair made at first use. A test may hand it another
// framework package (publishFramework) and goes back to the plain one with reset().
package com.calverex.smart.android.network;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public final class MiniProgramCloud {
    static final String FRAMEWORK_API = "thing.m.miniprogram.basiclibrary.get";
    /** The id and closing mark the container's downloader verifies a framework package under. */
    private static final String FRAMEWORK_ID = "78GtYP7eTHM6mSFH";
    private static final String SIGN_MARK = ".KiYkI0Bxd2U";
    private static final String PLAIN_VERSION = "1.0.0";

    private static HttpServer server;
    private static KeyPair keys;
    private static String version;
    private static byte[] framework;

    private MiniProgramCloud() {
    }

    static boolean serves(String api) {
        return FRAMEWORK_API.equals(api);
    }

    /** The framework the cloud offers now, as JSON text; the plain one until a test publishes another. */
    static synchronized String answer(String api) throws Exception {
        if (framework == null) {
            Map<String, String> files = new LinkedHashMap<>();
            files.put("service.js", "// plain stand-in framework: the service side runs nothing\n");
            files.put("view.js", "// plain stand-in framework: the view side runs nothing\n");
            publishFramework(PLAIN_VERSION, files);
        }
        String fileHash = hex(MessageDigest.getInstance("SHA-256").digest(framework));
        String randomNumber = fileHash.substring(0, 16);
        String signed = hex(MessageDigest.getInstance("SHA-256").digest(
                (FRAMEWORK_ID + "." + randomNumber + "." + fileHash + SIGN_MARK).getBytes(StandardCharsets.UTF_8)));
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(keys().getPrivate());
        signature.update(signed.getBytes(StandardCharsets.UTF_8));
        JSONObject info = new JSONObject();
        info.put("jssdkVersion", version);
        info.put("jssdkUrl", "http://127.0.0.1:" + server().getAddress().getPort() + "/framework/" + randomNumber + ".tar.gz");
        info.put("randomNumber", randomNumber);
        info.put("versionStatus", 3);
        info.put("publicKey", Base64.getEncoder().encodeToString(keys().getPublic().getEncoded()));
        info.put("sign", Base64.getEncoder().encodeToString(signature.sign()));
        return info.toJSONString();
    }

    /** Offers from now on a framework package of the given version holding these files (name to text). */
    public static synchronized void publishFramework(String frameworkVersion, Map<String, String> files) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (OutputStream out = new GZIPOutputStream(bytes)) {
            for (Map.Entry<String, String> file : files.entrySet()) {
                byte[] data = file.getValue().getBytes(StandardCharsets.UTF_8);
                out.write(tarHeader(file.getKey(), data.length));
                out.write(data);
                out.write(new byte[(512 - data.length % 512) % 512]);
            }
            out.write(new byte[1024]);
        }
        version = frameworkVersion;
        framework = bytes.toByteArray();
    }

    /** Goes back to the plain framework package. */
    public static synchronized void reset() {
        framework = null;
    }

    private static byte[] tarHeader(String name, long size) {
        byte[] header = new byte[512];
        put(header, 0, name);
        put(header, 100, "0000644");
        put(header, 108, "0000000");
        put(header, 116, "0000000");
        put(header, 124, String.format("%011o", size));
        put(header, 136, String.format("%011o", 0));
        header[156] = '0';
        put(header, 257, "ustar");
        put(header, 263, "00");
        for (int i = 148; i < 156; i++) header[i] = ' ';
        int sum = 0;
        for (byte b : header) sum += b & 0xff;
        put(header, 148, String.format("%06o", sum));
        return header;
    }

    private static void put(byte[] header, int offset, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(bytes, 0, header, offset, bytes.length);
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }

    private static KeyPair keys() throws Exception {
        if (keys == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            keys = generator.generateKeyPair();
        }
        return keys;
    }

    /** The loopback server, started on a daemon thread so that its own thread doesn't hold the process. */
    private static HttpServer server() throws Exception {
        if (server == null) {
            HttpServer started = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            started.createContext("/framework/", exchange -> {
                byte[] body;
                synchronized (MiniProgramCloud.class) {
                    body = framework;
                }
                if (body == null) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    exchange.sendResponseHeaders(200, body.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                }
                exchange.close();
            });
            Thread starter = new Thread(started::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = started;
        }
        return server;
    }
}
