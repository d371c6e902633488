// Reader of the stand-ins' product catalogue (stubs/catalogue.json, which the tests' run names by the
// system property catalogue.path, and the build copies onto the class path as catalogue.json, read
// when the property is unset): its first-level categories and its products, each with its
// category, pairing way, data-point schema and panel info. It stands in for what the maker's cloud
// knows of products; it imports no Android class, so a plain JVM process can read it too.
package com.calverex.smart.android.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class Catalogue {
    public static final String RESOURCE = "catalogue.json";
    public static final String PATH = "catalogue.path";
    private static volatile JSONObject data;

    private Catalogue() {
    }

    /** The whole catalogue, read once a process. */
    public static JSONObject data() {
        if (data == null) {
            synchronized (Catalogue.class) {
                if (data == null) data = read();
            }
        }
        return data;
    }

    /** The file named by the system property [PATH] (the start's surefire run names stubs/catalogue.json), else the class path's copy. */
    private static JSONObject read() {
        String path = System.getProperty(PATH);
        try (InputStream in = path != null ? new java.io.FileInputStream(path)
                : Catalogue.class.getClassLoader().getResourceAsStream(RESOURCE)) {
            if (in == null) throw new IllegalStateException("no " + RESOURCE + " on the class path");
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("can't read " + RESOURCE, e);
        }
    }

    /** The first-level categories: code and name. */
    public static List<JSONObject> categories() {
        return list("categories");
    }

    /** The products, in the catalogue's order. */
    public static List<JSONObject> products() {
        return list("products");
    }

    /** The products of the first-level category [code]. */
    public static List<JSONObject> products(String code) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject product : products()) {
            if (java.util.Objects.equals(code, product.getString("category"))) found.add(product);
        }
        return found;
    }

    /** The product [productId]; null when the catalogue has none. */
    public static JSONObject product(String productId) {
        for (JSONObject product : products()) {
            if (java.util.Objects.equals(productId, product.getString("productId"))) return product;
        }
        return null;
    }

    private static List<JSONObject> list(String key) {
        JSONArray array = data().getJSONArray(key);
        List<JSONObject> items = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) items.add(array.getJSONObject(i));
        }
        return items;
    }
}
