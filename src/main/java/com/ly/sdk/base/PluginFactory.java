/*
 * Reads a plugin list XML from assets into a map from type to class name, then builds plugins by
 * type through reflection; it also reads developer params and manifest meta-data. loadPluginInfo
 * must run before initPlugin, because initPlugin only looks in the map that loadPluginInfo fills.
 * Each instance reads its own file: getInstance uses the LY list, and DCSDK builds its own
 * instance on the DC list.
 */
package com.ly.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Xml;

import com.ly.sdk.LYSDK;
import com.ly.sdk.SDKParams;
import com.ly.sdk.SDKTools;
import com.ly.sdk.log.Log;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * 插件工厂：读取assets中的插件列表和开发者参数，按类型创建插件实例
 */
public class PluginFactory {

    /**
     * assets下的插件列表，格式：&lt;plugins&gt;&lt;plugin type="1" name="完整类名"/&gt;...&lt;/plugins&gt;
     */
    private static final String PLUGIN_CONFIG_FILE = "ly_plugin_config.xml";

    /**
     * assets下的开发者参数
     */
    private static final String DEVELOPER_CONFIG_FILE = "ly_developer_config.properties";

    /**
     * Created lazily on the first getInstance call with the LY list; other layers use the public
     * constructor to get a factory on their own file.
     */
    private static PluginFactory instance;

    /**
     * 本工厂读取的插件列表文件
     */
    private final String pluginConfigFile;

    /**
     * 插件类型 -> 插件类名
     */
    private Map<Integer, String> supportedPlugins = new HashMap<Integer, String>();

    /**
     * @param pluginConfigFile assets下的插件列表文件（其他SDK层也用同一格式）
     */
    public PluginFactory(String pluginConfigFile) {
        this.pluginConfigFile = pluginConfigFile;
    }

    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory(PLUGIN_CONFIG_FILE);
        }
        return instance;
    }

    /**
     * 读取assets中的插件列表。每次调用都会重新读取，同一类型只保留最后一个。
     */
    public void loadPluginInfo(Context context) {
        // Cleared first, so a reload drops types that are missing from the new file. If the open
        // or the parse fails, the map keeps only the entries read before the failure.
        supportedPlugins.clear();
        InputStream in = null;
        try {
            in = context.getAssets().open(pluginConfigFile);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG && "plugin".equals(parser.getName())) {
                    String name = parser.getAttributeValue(null, "name");
                    // A missing or non-numeric type throws NumberFormatException, which ends the
                    // whole read in the catch below. A repeated type replaces the earlier entry,
                    // so type 2 listed twice keeps the second name.
                    int type = Integer.parseInt(parser.getAttributeValue(null, "type"));
                    supportedPlugins.put(type, name);
                    Log.d("LYSDK", "plugin config: type=" + type + " name=" + name);
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            Log.e("LYSDK", "load plugin config failed: " + pluginConfigFile, e);
        } finally {
            // Runs in finally, so the asset stream is closed whether the parse succeeded or threw.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 开发者参数（assets/ly_developer_config.properties）
     */
    public SDKParams getSDKParams(Context context) {
        return new SDKParams(SDKTools.getAssetPropConfig(context, DEVELOPER_CONFIG_FILE));
    }

    /**
     * AndroidManifest中application的meta-data，没有时返回空的Bundle
     */
    public Bundle getMetaData(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                return appInfo.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Returned when the package is not found or has no meta-data, so callers always get a
        // Bundle they can read without a null check.
        return new Bundle();
    }

    /**
     * 创建插件列表中该类型的插件：有(Activity)构造函数时传入当前Activity，否则用无参构造函数。
     * 列表中没有该类型或创建失败时返回null，由调用方使用默认实现。
     *
     * @param type 插件类型，1 用户，2 支付，8 客服
     */
    public Object initPlugin(int type) {
        String name = supportedPlugins.get(type);
        if (name == null) {
            Log.d("LYSDK", "no plugin of type " + type + " in " + pluginConfigFile);
            return null;
        }
        try {
            Class<?> clazz = Class.forName(name);
            Constructor<?> constructor = null;
            try {
                // The (Activity) constructor is preferred. NoSuchMethodException falls back to the
                // no-argument constructor, and if that throws too, the outer catch returns null.
                constructor = clazz.getConstructor(Activity.class);
            } catch (NoSuchMethodException e) {
                return clazz.newInstance();
            }
            // The Activity passed is LYSDK's current context, even when the factory reads another
            // layer's list, such as DCSDK's.
            return constructor.newInstance(LYSDK.getInstance().getContext());
        } catch (Exception e) {
            // A class that can't be found or a constructor that throws is logged here, and the
            // method then returns null.
            Log.e("LYSDK", "init plugin failed: type=" + type + " name=" + name, e);
        }
        return null;
    }
}
