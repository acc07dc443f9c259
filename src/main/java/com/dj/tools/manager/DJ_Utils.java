/*
 * Reads channel configuration from two places: application meta-data in the manifest and key-value
 * pairs in an assets properties file. Both readers return null instead of throwing on any failure.
 * The class also renders stack traces as text.
 */
package com.dj.tools.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Properties;

public class DJ_Utils {
    private static final String CONFIG_FILE = "dj_config.properties";

    /** 读取 AndroidManifest 中 application 的 meta-data */
    public static String getManifestMeta(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // A missing bundle or key gives null; any other value is turned into a string, e.g.
            // the integer 123 becomes "123".
            if (meta == null || meta.get(name) == null) {
                return null;
            }
            return String.valueOf(meta.get(name));
        } catch (Exception e) {
            return null;
        }
    }

    /** 读取 assets/dj_config.properties 中的配置 */
    public static String getConfig(Context context, String key) {
        try {
            // The file is opened and parsed again on every call; a missing file or key yields
            // null.
            InputStream in = context.getAssets().open(CONFIG_FILE);
            try {
                Properties props = new Properties();
                // The reader decodes as UTF-8 explicitly, because Properties.load on a raw stream
                // assumes ISO-8859-1 and would garble Chinese values.
                props.load(new InputStreamReader(in, "UTF-8"));
                return props.getProperty(key);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAppId(Context context) {
        return getConfig(context, "appId");
    }

    public static String getExceptionAllinformation(Exception e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }
}
