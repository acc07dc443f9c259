// Stand-in for the channel SDK's core (sign-in and billing; outside code, not shipped here).
package cn.gundam.sdk.shell;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class GameSdkDelegate implements InvocationHandler {
    private static final String TAG = "GameSdkDelegate";

    private final Object target;
    private final Context context;
    private final ILogRecorder recorder;
    private final List<SDKEventReceiver> receivers = new ArrayList<SDKEventReceiver>();
    private volatile boolean inited = false;

    public GameSdkDelegate(Object target, Context context, ILogRecorder recorder) {
        this.target = target;
        this.context = context;
        this.recorder = recorder;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) {
            return method.invoke(target, args);
        }
        String name = method.getName();
        Object arg = (args != null && args.length > 0) ? args[args.length - 1] : null;
        recorder.d(TAG, name, String.valueOf(arg));
        if ("registerSDKEventReceiver".equals(name)) {
            synchronized (receivers) {
                if (arg != null && !receivers.contains(arg)) {
                    receivers.add((SDKEventReceiver) arg);
                }
            }
            return null;
        }
        if ("unregisterSDKEventReceiver".equals(name)) {
            synchronized (receivers) {
                receivers.remove(arg);
            }
            return null;
        }
        SDKParams params = (SDKParams) arg;
        if ("initSdk".equals(name)) {
            Object info = params == null ? null : params.get("gameParams");
            if (info instanceof ParamInfo && ((ParamInfo) info).getGameId() > 0) {
                inited = true;
                post(1, null);
            } else {
                post(2, "init failed: no valid gameId in gameParams");
            }
            return null;
        }
        if (!inited) {
            throw new AliNotInitException(name + ": sdk not initialised");
        }
        if ("login".equals(name)) {
            post(4, UUID.randomUUID().toString());
        } else if ("logout".equals(name)) {
            post(13, null);
        } else if ("exit".equals(name)) {
            post(15, "exit");
        } else if ("pay".equals(name)) {
            String amount = value(params, "amount");
            String orderId = value(params, "cpOrderId");
            String sign = value(params, "sign");
            if (amount.length() == 0 || orderId.length() == 0 || sign.length() == 0) {
                throw new IllegalArgumentException("pay: amount, cpOrderId and sign are required");
            }
            float orderAmount = Float.parseFloat(amount);
            post(7, new OrderInfo(orderId, orderAmount, 1, "stand-in"));
            post(8, new OrderInfo(orderId, orderAmount, 1, "stand-in"));
        }
        // submitRoleData: the role data has been logged above, nothing more to do.
        return null;
    }

    private static String value(SDKParams params, String key) {
        Object v = params == null ? null : params.get(key);
        return v == null ? "" : v.toString();
    }

    private void post(final int event, final Object arg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<SDKEventReceiver> copy;
                synchronized (receivers) {
                    copy = new ArrayList<SDKEventReceiver>(receivers);
                }
                for (SDKEventReceiver receiver : copy) {
                    for (Method m : receiver.getClass().getDeclaredMethods()) {
                        Subscribe s = m.getAnnotation(Subscribe.class);
                        if (s == null || s.event() != event) {
                            continue;
                        }
                        m.setAccessible(true);
                        try {
                            if (m.getParameterTypes().length == 0) {
                                m.invoke(receiver);
                            } else {
                                m.invoke(receiver, arg);
                            }
                        } catch (InvocationTargetException e) {
                            Throwable cause = e.getCause();
                            if (cause instanceof RuntimeException) {
                                throw (RuntimeException) cause;
                            }
                            if (cause instanceof Error) {
                                throw (Error) cause;
                            }
                            throw new RuntimeException(cause);
                        } catch (IllegalAccessException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
        });
    }
}
