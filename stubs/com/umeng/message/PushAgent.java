/*
 * Stand-in for Umeng push's com.umeng.message.PushAgent (a push service). One per process: keeps
 * the enable state, the aliases (type -> alias) and the message handler. sendCustomMessage
 * delivers a custom message to the handler as the service would, when push is enabled and the
 * alias is registered.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;
import com.umeng.message.proguard.k;

import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

public class PushAgent {
    private static PushAgent instance;

    private final Context context;
    private final Map<String, String> aliases = new HashMap<String, String>();
    private boolean enabled;
    private UmengMessageHandler handler;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void enable() {
        enabled = true;
    }

    public synchronized boolean isEnabled() {
        return enabled;
    }

    /**
     * Empty here, whereas the real onAppStart reports the app's launch to the push service for its
     * activity statistics.
     */
    public void onAppStart() {
    }

    public synchronized boolean addAlias(String alias, String type) throws k.e, JSONException {
        if (alias == null || alias.length() == 0) {
            throw new k.e("alias is empty");
        }
        aliases.put(type, alias);
        return true;
    }

    public synchronized boolean removeAlias(String alias, String type) throws k.e, JSONException {
        if (alias == null || !alias.equals(aliases.get(type))) {
            return false;
        }
        aliases.remove(type);
        return true;
    }

    /** 别名 type 对应的别名，没有时为 null */
    public synchronized String getAlias(String type) {
        return aliases.get(type);
    }

    public synchronized void setMessageHandler(UmengMessageHandler handler) {
        this.handler = handler;
    }

    /** 推送一条自定义消息给别名 alias（type 类）：推送已开启、别名已登记且有处理器时送达 */
    public boolean sendCustomMessage(String alias, String type, String custom) {
        UmengMessageHandler h;
        synchronized (this) {
            if (!enabled || handler == null || alias == null || !alias.equals(aliases.get(type))) {
                return false;
            }
            h = handler;
        }
        UMessage msg = new UMessage();
        msg.custom = custom;
        h.dealWithCustomMessage(context, msg);
        return true;
    }
}
