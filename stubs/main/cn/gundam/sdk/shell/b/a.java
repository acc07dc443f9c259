// Stand-in for the channel SDK shell's loader base class (outside code, not shipped here).
package cn.gundam.sdk.shell.b;

import android.app.Application;
import android.content.res.AssetManager;

import cn.gundam.sdk.shell.ILogRecorder;
import cn.gundam.sdk.shell.ISdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class a {
    protected static String a_3 = "gamesdk";

    private ILogRecorder recorder;

    public a() {
    }

    public abstract ISdk a(Application application);

    protected void a(Application app, String sdkInfoPath, ILogRecorder recorder) {
        this.recorder = recorder;
    }

    protected boolean a(AssetManager assets, String assetDir, String destDir, String fileName,
            boolean overwrite) {
        File dest = new File(destDir);
        dest.mkdirs();
        String dir = assetDir;
        if (dir.startsWith(File.separator)) {
            dir = dir.substring(File.separator.length());
        }
        String[] names = null;
        try {
            names = assets.list(dir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (names != null) {
            for (String name : names) {
                File out = new File(dest, name);
                if (out.exists() && !overwrite) {
                    continue;
                }
                try (InputStream in = assets.open(dir + "/" + name);
                        OutputStream os = new FileOutputStream(out)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        os.write(buf, 0, n);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return new File(destDir).exists();
    }
}
