/*
 * Wraps the WatchMan risk-control library as a pluggable function. setParam reads the channel,
 * product number and collection switches from its JSON config, onCreate starts the asynchronous
 * WatchMan init with them, and addAntiWatcherItem registers an event whose doEvent asks for a
 * token. The initializing flag and a semaphore with no permits link init to getToken: the init
 * callback clears the flag and releases one permit, so a token request made before init reports
 * waits on a background thread for up to five seconds before fetching. Token results reach the
 * caller through TokenCallback, and a failed fetch is reported with a fixed marker string in place
 * of the token.
 */
package com.zenvovel.asdk.functionsdk.yidun;

import android.app.Activity;
import android.text.TextUtils;

import com.zenvovel.asdk.core.config.AppParamsHelper;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.plugins.function.api.DefaultFunction;
import com.zenvovel.asdk.core.plugins.function.entity.AntiWatcherItem;
import com.zenvovel.asdk.core.plugins.function.entity.CheckStatusInfo;
import com.zenvovel.asdk.core.plugins.function.listener.TokenCallback;
import com.zenvovel.asdk.core.util.AppMsgHelper;
import com.zenvovel.asdk.function.FunctionManager;
import com.netease.mobsec.GetTokenCallback;
import com.netease.mobsec.InitCallback;
import com.netease.mobsec.WatchMan;
import com.netease.mobsec.WatchManConf;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * <pre>
 *
 *  @describe:易盾初始化
 *
 *   NeteasyYiDunFunction类：
 *      1.初始化，打开APP时，初始化
 *      2.getToken方法：根据给入的TokenCallback返回Token，该方法是异步的
 *
 *  @code1:
 *      "yidun": {
 *                 "primary": true,
 *                 "params": {
 *                     "channel": "channel",
 *                     "productNumber": "YD00000000000000",
 *                     "isCollectApk": "true",
 *                     "isCollectSensor": "true"
 *                 }
 *             }
 *
 * </pre>
 */
public class NeteasyYiDunFunction extends DefaultFunction {

    /**
     * Passed to WatchMan both as the config channel and as extra data; setParam falls back to the
     * sub-package id when the config leaves it empty or holds the literal text "null".
     */
    private String channel;
    private String productNumber;
    /**
     * Both flags are true only when the config value reads exactly "true"; a missing key or any
     * other value gives false.
     */
    private boolean isCollectApk;
    /**
     * Also the senior-collection state that handleGetToken restores after each token request.
     */
    private boolean isCollectSensor;

    //初始化完成前调用getToken时，需要等待初始化结果
    private volatile boolean initializing = true;//用于标记是否在初始化

    /**
     * Starts with zero permits, so tryAcquire in getToken blocks until the init callback releases
     * one or the wait runs out.
     */
    private final Semaphore semaphore = new Semaphore(0);

    /**
     * 设置参数，也就是yidun里面填写的内容
     * @param params json
     */
    @Override
    public void setParam(JSONObject params) {
        // Without params the fields keep their defaults (null strings, false flags), and onCreate
        // passes those to WatchMan as they are.
        if(null == params){
            LogUtils.e("setParam,param is null return");
            return;
        }

        channel = params.optString("channel");
        // optString returns an empty string for a missing key and the text "null" for a JSON null,
        // so both cases fall back to the sub-package id.
        if(TextUtils.isEmpty(channel) || channel.equals("null")){
            channel = AppParamsHelper.getInstance().getSubPackId();
        }

        productNumber = params.optString("productNumber");
        isCollectApk = "true".equals(params.optString("isCollectApk", "false"));
        isCollectSensor = "true".equals(params.optString("isCollectSensor", "false"));
    }

    /**
     * APP进行初始化函数
     * @param activity activity
     */
    @Override
    public void onCreate(Activity activity) {
        // setParam must have run before this, since the config built below reads the fields it
        // fills.
        super.onCreate(activity);

        //进行初始化的参数
        WatchManConf conf = new WatchManConf();
        conf.setChannel(channel);
        //如果收集Apk则进行收集的设置
        conf.setCollectApk(isCollectApk);
        //如果收集传感器信息那么将开启传感器信息的采集
        conf.setCollectSensor(isCollectSensor);
        //给不同的渠道设置不同的额外信息
        conf.setExtraData("channel", channel);
        //进行初始化，context上下文，productNumber产品号，conf参数，异步回调
        WatchMan.init(activity, productNumber, conf, new InitCallback() {
            // The result code is only logged; success and failure both clear the flag and release
            // the permit, so a waiting token request goes on either way.
            @Override
            public void onResult(int code, String msg) {
                LogUtils.d("init result:code=" + code + ",msg=" + msg);
                //删除初始化标记
                initializing = false;
                //释放信号量
                semaphore.release(1);
            }
        });
    }

    /**
     * 添加反作弊项，就是给FunctionManager添加防作弊项目
     */
    @Override
    public void addAntiWatcherItem() {
        // doEvent routes the framework's token request to getToken, and combine turns the check
        // result into the parameter map for this connect name.
        AntiWatcherItem antiWatcherItem = new AntiWatcherItem.Builder().event(new AntiWatcherItem.AntiWatcherEvent() {
            @Override
            public void doEvent(TokenCallback tokenCallback) {
                //获取token后回调
                getToken(tokenCallback);
            }

            @Override
            public Map<String, Object> combine(CheckStatusInfo data) {
                // Keys: token and account come from the check data, activityId is the app package
                // name, and target is the event.
                Map<String, Object> param = new HashMap<String, Object>();
                param.put("token", data.getToken());
                param.put("account", data.getAccount());
                param.put("activityId", AppMsgHelper.getInstance().getPackageName());
                param.put("target", data.getEvent());
                return param;
            }
        }).connectName("yidun").build();
        FunctionManager.getInstance().addAntiWatcherItem(antiWatcherItem);
    }

    /**
     * 异步获取token
     * @param tokenCallback 回调用于返回token
     */
    @Override
    public void getToken(TokenCallback tokenCallback) {
        LogUtils.d("getToken");
        // While init has not reported, the wait moves to a new thread so the caller is not
        // blocked; otherwise the token is fetched on the calling thread.
        if(initializing){//正在进行初始化
            //等待初始化时不阻塞调用线程，这里使用子线程进行获取token
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Checked again because init may finish between the outer check and the thread
                    // starting, in which case no wait is needed.
                    if(initializing){
                        try {
                            //最多等待5s获取信号量
                            semaphore.tryAcquire(1, 5000, TimeUnit.MILLISECONDS);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Cleared whether the permit arrived, the wait timed out or it was
                        // interrupted, so later calls fetch at once.
                        initializing = false;
                    }
                    handleGetToken(tokenCallback);
                }
            }).start();
        } else{
            //如果已经初始化完毕，可以直接进行获取token
            handleGetToken(tokenCallback);
        }
    }

    /**
     * Turns senior collection on around the async token request and sets it back to
     * isCollectSensor right after getTokenAsync returns, not when its callback fires.
     */
    private void handleGetToken(TokenCallback tokenCallback){
        LogUtils.d("handleGetToken");
        //获取token前开启高级采集
        WatchMan.setSeniorCollectStatus(true);
        //异步获取token，超时5000毫秒
        WatchMan.getTokenAsync(5000, new GetTokenCallback() {
            @Override
            public void onResult(int code, String msg, String token) {
                LogUtils.d("handlerGetToken,getTokenAsync,onResult,code=" + code + ",msg=" + msg);
                //当code是200时候那么token是申请到的token
                if(code != 200){
                    token = "tokenfailure";
                }
                LogUtils.d("handlerGetToken,getTokenAsync,onResult,new token=" + token);
                tokenCallback.onResult(code, msg, token);
            }
        });
        //恢复为配置的采集状态
        WatchMan.setSeniorCollectStatus(isCollectSensor);
    }

    /**
     * 插件版本名
     * @return 版本名
     */
    @Override
    public String versionName() {
        return "NeteasyYiDunFunction_4.4.6.8_R2";
    }
}
