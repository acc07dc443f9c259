/*
 * Builds the ISdk object for the game once per process and hands it out through a lazily created
 * singleton. The first call to a(Application) runs createSdk, which passes the config path and a
 * log recorder to the inherited a method and then gets a boolean from the inherited asset call.
 * Only if that is true and a file exists at the built dex path is the delegate class loaded
 * through a DexClassLoader. The loaded class becomes the InvocationHandler of a dynamic proxy over
 * the interfaces of DelegateTarget, and that proxy is cast to ISdk. The recorder made here
 * forwards each logging and reporting call to GameLogger or EventTracker.
 */
package cn.uc.gamesdk.loader;

import android.app.Application;
import android.content.Context;

import cn.gundam.sdk.shell.ILogRecorder;
import cn.gundam.sdk.shell.ISdk;
import cn.gundam.sdk.shell.b.a;
import cn.gundam.sdk.shell.d.i;
import cn.uc.gamesdk.DelegateTarget;
import cn.uc.gamesdk.log.ErrorTracker;
import cn.uc.gamesdk.log.EventTracker;
import cn.uc.gamesdk.log.GameLogger;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Map;

public class SdkLoader extends a {
  protected static final String blank = "";

  /**
   * 日志输出的标签，默认为使用字符串常量blank。
   */
  private static final String logTag = blank;

  /**
   * 获取Sdk主代理类名字。默认的组件名为"cn.gundam.sdk.shell.GameSdkDelegate"。
   */
  private static final String delegateClassName = "cn.gundam.sdk.shell.GameSdkDelegate";
  /**
   * sdk配置信息文件。
   */
  private static final String sdkInfoPath = blank + File.separator + "config" + File.separator
      + "sdk_info.txt";
  /**
   * assets中的lib目录。
   */
  private static final String libDirName = blank + File.separator + "lib";

  /**
   * Cached result of createSdk, which stays null while loading fails.
   */
  private ISdk sdk = null;

  protected SdkLoader() {

  }

  /**
   * 获取当前实例。
   */
  public static final a getInstance() {
    // SdkHolder is initialized on the first call here, so the single instance is created lazily
    // and every call returns that same object.
    return SdkHolder.instance;
  }

  @Override
  public ISdk a(Application application) {

    // A null result is not cached, so after a failure each later call repeats the whole load.
    if (this.sdk == null) {
      this.sdk = this.createSdk(application);
    }

    return this.sdk;
  }

  private final ISdk createSdk(Application application) {
    ILogRecorder recorder = this.createLogRecorder();

    // 传入sdk_info.txt配置文件路径。
    a(application, sdkInfoPath, recorder);

    // Target directory lies under the app data directory (the parent of the files directory), in a
    // subfolder named by a_3, with a lib folder inside it.
    String libPath = application.getFilesDir().getParent() + File.separator + a_3
        + File.separator + "lib";
    // 拷贝assets资源目录下的lib到应用的内部存储空间。
    boolean copied = a(application.getAssets(), libDirName, libPath, blank, false);
    // Stays null unless every later step succeeds: a false copy result, a missing dex file or any
    // reflection exception all return null.
    ISdk sdk = null;
    if (copied) {
      String libName = blank;
      String dexPath = libPath + File.separator + libName;
      // Optimized dex output goes under the cache directory; mkdirs creates it and any missing
      // parents before the class loader needs it.
      String dexOutputDir = application.getCacheDir() + File.separator + a_3
          + File.separator + "odex";
      File dexOutputDirFile = new File(dexOutputDir);
      if (!dexOutputDirFile.exists()) {
        dexOutputDirFile.mkdirs();
      }

      File dexFile = new File(dexPath);
      if (dexFile.exists()) {
        // The native library path is the lib folder under the app data directory, and the parent
        // loader is the app class loader.
        DexClassLoader loader = new DexClassLoader(dexPath, dexOutputDir, application.getFilesDir()
            .getParent()
            + File.separator
            + "lib", application.getClassLoader());
        try {
          Class<?> delegateClass = loader.loadClass(delegateClassName);
          // The delegate must have a public constructor taking (Object, Context, ILogRecorder);
          // otherwise getConstructor throws and the catch below records the failure.
          Constructor<?> constructor = delegateClass.getConstructor(Object.class, Context.class,
              ILogRecorder.class);
          DelegateTarget delegate = new DelegateTarget();
          
          InvocationHandler invocationHandler = (InvocationHandler) constructor.newInstance(delegate,
              application, recorder);
          // The proxy implements the interfaces DelegateTarget declares and sends each call to the
          // loaded handler; if ISdk is not among them, the cast throws inside the try.
          sdk = (ISdk) Proxy.newProxyInstance(loader, delegate.getClass().getInterfaces(), invocationHandler);

          GameLogger.debug(logTag, "loadJava", blank);
          // Status 101 is reported only after the proxy has been built.
          GameLogger.reportStatus(101);
        } catch (Exception e) {
          // 记录异常
          e.printStackTrace();
          String errmsg = blank + i.b(i.e());
          // 统计错误码
          ErrorTracker.track("proxy");
          GameLogger.error(logTag, "loadJava", errmsg, e, 2);
        }
      }

    } else {
      // A false copy result is tracked under "release", and null is returned without creating a
      // class loader.
      ErrorTracker.track("release");
    }
    return sdk;
  }

  private ILogRecorder createLogRecorder() {
    // Each method passes its arguments unchanged to the matching static GameLogger or EventTracker
    // call.
    return new ILogRecorder() {
      @Override
      public void d(String logTag, String msgFmt, String message) {
        GameLogger.debug(logTag, msgFmt, message);
      }

      @Override
      public void i(String logTag, String msgFmt, String message) {
        GameLogger.info(logTag, msgFmt, message);
      }

      @Override
      public void w(String logTag, String msgFmt, String errMsg, Exception e) {
        GameLogger.warn(logTag, msgFmt, errMsg, e);
      }

      @Override
      public void e(String logTag, String msgFmt, String errMsg, Exception e, int errCode) {
        GameLogger.error(logTag, msgFmt, errMsg, e, errCode);
      }

      @Override
      public void a(int method) {
        GameLogger.reportStatus(method);
      }

      @Override
      public void a(int method, long cost) {
        GameLogger.reportCost(method, cost);
      }

      @Override
      public void a(int method, Map<String, String> extras) {
        GameLogger.reportAnalysis(method, extras);
      }

      @Override
      public void statEv(String method, String destroy, long cost) {
        // Unlike the other methods, an exception from EventTracker is printed here and does not
        // reach the caller.
        try {
          EventTracker.statEvent(method, destroy, cost);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    };
  }

  private static final class SdkHolder {
    public static final a instance = new SdkLoader();
  }

}
