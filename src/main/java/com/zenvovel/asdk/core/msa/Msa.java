/*
 * Reads device identifiers from a separately packaged identifier library that is reached only
 * through reflection, so the app still runs when the library is absent. init first resolves the
 * library classes, then runs entry setup, the native library load, the certificate install and SDK
 * init in that order. InitSdk receives a dynamic proxy whose OnSupport call builds an MsaIds and
 * passes it to setMsaIds. Error codes that rule out a callback publish default ids at once, and
 * the rest rely on the one-second fallback.
 */
package com.zenvovel.asdk.core.msa;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.zenvovel.asdk.core.log.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedList;
import java.util.List;

public class Msa extends AbstractMsa {
    private Class<?> mdidSdkHelperClass;
    private Class<?> iIdentifierListenerClass;
    private Class<?> idSupplierClass;
    private Class<?> jLibraryClass;
    /**
     * Read during init by loadPemFromAssetFile, so it must be set before init to take effect.
     */
    private String certPemRelativePath;

    /**
     * Without MdidSdkHelper nothing else is tried and every class field stays null. Otherwise
     * three package layouts for the listener and supplier are tried in order, stopping at the
     * first whose classes all resolve; only the later two also need JLibrary.
     */
    private void forNameClass() {
        try {
            mdidSdkHelperClass = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
        } catch (ClassNotFoundException e) {
            LogUtils.printE("mdidSdkHelperClass refract fail");
            return;
        }
        //msa 1.0.22以上
        try {
            iIdentifierListenerClass = Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
            idSupplierClass = Class.forName("com.bun.miitmdid.interfaces.IdSupplier");
            LogUtils.i("msa refract 1.0.22以上 success");
            return;
        } catch (ClassNotFoundException e) {
            LogUtils.i(e.getMessage());
        }

        //1.0.13 - 1.0.21
        try {
            iIdentifierListenerClass = Class.forName("com.bun.supplier.IIdentifierListener");
            idSupplierClass = Class.forName("com.bun.supplier.IdSupplier");
            jLibraryClass = Class.forName("com.bun.miitmdid.core.JLibrary");
            LogUtils.i("msa refract 1.0.13 - 1.0.21 success");
            return;
        } catch (ClassNotFoundException e) {
            LogUtils.i(e.getMessage());
        }

        //1.0.5 - 1.0.13
        try {
            iIdentifierListenerClass = Class.forName("com.bun.miitmdid.core.IIdentifierListener");
            idSupplierClass = Class.forName("com.bun.miitmdid.supplier.IdSupplier");
            jLibraryClass = Class.forName("com.bun.miitmdid.core.JLibrary");
            LogUtils.i("msa refract 1.0.5 - 1.0.13 success");
        } catch (ClassNotFoundException e) {
            LogUtils.i(e.getMessage());
        }
    }

    @Override
    public void init(Context context) {
        forNameClass();

        invokeInit(context);
    }

    private void invokeInit(Context context) {
        // Publishing defaults here keeps registered callbacks from waiting forever when no library
        // is bundled.
        if (mdidSdkHelperClass == null) {
            LogUtils.printE("mdidSdkHelperClass not exist,has none msa version lib");
            setMsaIds(null);
            return;
        }
        // Each step catches its own errors, so a failure in one does not stop the steps after it.
        invokeInitEntry(context);
        loadLibrary();
        invokeInitCert(context);
        invokeInitSdk(context);
    }

    private void invokeInitEntry(Context context) {
        try {
            // Only the older layouts resolve JLibrary, so the newest one skips entry setup.
            if (jLibraryClass == null) {
                return;
            }
            jLibraryClass.getDeclaredMethod("InitEntry", Context.class).invoke(null, context);
        } catch (Exception e) {
            LogUtils.i(e.getMessage());
        }
    }

    private void invokeInitSdk(Context context) {
        try {
            InvocationHandler invocationHandler = new IdentifyListenerHandler();
            // Uses whichever listener interface forNameClass found. If none was found, building
            // the proxy or looking up InitSdk throws, and the catch publishes default ids.
            Object iIdentifierListener = Proxy.newProxyInstance(context.getClassLoader(), new Class[]{iIdentifierListenerClass}, invocationHandler);
            Method methodInitSdk = mdidSdkHelperClass.getDeclaredMethod("InitSdk", Context.class, boolean.class, iIdentifierListenerClass);
            Object result = methodInitSdk.invoke(null, context, true, iIdentifierListener);

            // Casting the Object result to int needs an Integer; null or any other type throws and
            // falls to the catch.
            initErrorCode = (int) result;
            LogUtils.i("MdidSdkHelper ErrorCode : " + initErrorCode);

            // 1008614 is the only listed code that waits for OnSupport, and the other listed codes
            // publish default ids now. Any unlisted code, such as 0, also waits, with the
            // one-second fallback behind it.
            if (initErrorCode == 1008612) {
                LogUtils.e("Tip:不支持的设备");
                setMsaIds(null);
            } else if (initErrorCode == 1008613) {
                LogUtils.e("Tip:加载配置文件出错");
                setMsaIds(null);
            } else if (initErrorCode == 1008611) {
                LogUtils.e("Tip:不支持的设备厂商");
                setMsaIds(null);
            } else if (initErrorCode == 1008614) {
                LogUtils.e("Tip:获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程");
                postSetMsaIds();
            } else if (initErrorCode == 1008615) {
                LogUtils.e("Tip:反射调用出错");
                setMsaIds(null);
            } else if (initErrorCode == -1) {
                LogUtils.e("Tip:android版本小于等于4.4，获取失败");
                setMsaIds(null);
            } else {
                postSetMsaIds();
            }
        } catch (Exception e) {
            LogUtils.i(e.getMessage());
            setMsaIds(null);
        }
    }

    /**
     * Returns null if the method is missing or its call throws, including on a null idSupplier, so
     * MsaIds fields can end up null.
     */
    private String getValueByIdSupplierMethod(Object idSupplier, String methodName) {
        String value = null;
        try {
            Method idMethod = idSupplierClass.getDeclaredMethod(methodName);
            value = (String) idMethod.invoke(idSupplier);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        return value;
    }

    /**
     * 依次尝试加载 msa 的 jni 库，成功一个即停止
     */
    private void loadLibrary() {
        final List<String> names = new LinkedList<String>() {
            {
                add("msaoaidsec");
                add("nllvm1632808251147706677");
                add("nllvm1630571663641560568");
                add("nllvm1623827671");
            }
        };

        // Throwable is caught because a library that cannot be found raises UnsatisfiedLinkError,
        // which is an Error and not an Exception.
        for (String name : names) {
            try {
                System.loadLibrary(name);
                LogUtils.i("msa jni load success:" + name);
                break;
            } catch (Throwable e) {
                LogUtils.i("msa jni load fail:" + name);
            }
        }
    }

    private void invokeInitCert(Context context) {
        try {
            String pem = loadPemFromAssetFile(context);
            // Skipped when the asset could not be read, because loadPemFromAssetFile then returns
            // an empty string.
            if (!TextUtils.isEmpty(pem)) {
                Method initCert = mdidSdkHelperClass.getDeclaredMethod("InitCert", Context.class, String.class);
                initCert.invoke(null, context, pem);
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }

    /**
     * 从assets目录下读取cert.pem文件
     */
    private String loadPemFromAssetFile(Context context) {
        AssetManager assetManager = context.getAssets();
        BufferedReader bf = null;
        InputStream is = null;
        StringBuilder builder = new StringBuilder();
        try {
            // The default asset name is "<packageName>.cert.pem"; a non-empty path from
            // setCertPemPath replaces it.
            String filename = context.getPackageName() + ".cert.pem";

            if (!TextUtils.isEmpty(certPemRelativePath)) {
                filename = certPemRelativePath;
            }

            is = assetManager.open(filename);
            bf = new BufferedReader(new InputStreamReader(is));
            String line;
            // A newline is added after every line, so a file with lines "A" and "B" becomes
            // "A\nB\n". A read error partway through keeps the lines already appended.
            while ((line = bf.readLine()) != null) {
                builder.append(line);
                builder.append('\n');
            }
        } catch (Exception e) {
            LogUtils.i("msa cert.pem not exist");
        } finally {

            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Never null: an empty string when the asset is missing.
        return builder.toString();
    }

    public void setCertPemPath(String pemRelativePath) {
        this.certPemRelativePath = pemRelativePath;
    }

    /**
     * An inner class so that it can call setMsaIds on the enclosing Msa. Method names are matched
     * ignoring case; every call, matched or not, returns null.
     */
    class IdentifyListenerHandler implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            try {
                if ("OnSupport".equalsIgnoreCase(method.getName())) {
                    //只有一个参数时 idSupplier 是第一个，否则是第二个
                    Object idSupplier;
                    if (args.length == 1) {
                        idSupplier = args[0];
                    } else {
                        idSupplier = args[1];
                    }
                    MsaIds msaIds = new MsaIds();
                    String oaid = getValueByIdSupplierMethod(idSupplier, "getOAID");
                    msaIds.setOaid(oaid);
                    String vaid = getValueByIdSupplierMethod(idSupplier, "getVAID");
                    msaIds.setVaid(vaid);
                    String aaid = getValueByIdSupplierMethod(idSupplier, "getAAID");
                    msaIds.setAaid(aaid);
                    LogUtils.printI("MSA:" + msaIds);
                    // This may run on whatever thread the library calls back on; setMsaIds is
                    // synchronized and runs the queued callbacks on that same thread.
                    setMsaIds(msaIds);
                }

            } catch (Exception e) {
                LogUtils.e(e.getMessage());
            }
            return null;
        }
    }

    @Override
    public boolean isInitErrorResultDelay() {
        // False before init, because initErrorCode starts at 0, and it stays unchanged when
        // InitSdk fails by exception.
        return initErrorCode == 1008614;
    }
}
