/*
 * Maps integer plugin ids to class names read from an asset XML list, then builds plugin objects
 * by reflection on request. initAll must run before initComponent: the map starts empty, and every
 * unknown id yields null. getSDKConfigData is independent of the map. It reads a properties asset
 * through CKSDKTools and switches the unified interface into beta mode when that asset is absent.
 */
package com.ck.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.lordelor.utils.CKSDKTools;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 统一SDK的插件工厂：从assets中的插件列表（格式同ads_config.xml）读取id与类名，按id反射创建插件
 */
public class ComponentFactory {
    public static final String PLUGIN_CONFIG = "ckgame_plugin_config.xml";
    private static ComponentFactory instance;
    /**
     * Filled only by initAll. A later plugin element with the same id replaces the earlier class
     * name, because HashMap.put overwrites.
     */
    private Map<Integer, String> supportedComponents = new HashMap<Integer, String>();

    private ComponentFactory() {
    }

    public static ComponentFactory getInstance() {
        if (instance == null) {
            instance = new ComponentFactory();
        }
        return instance;
    }

    /**
     * 读取插件列表：每个plugin元素的第一个属性是类名，第二个是id；id不是数字的插件记录日志后跳过
     */
    public void initAll(Context context) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            // Any exception from reading or parsing ends the whole loop at the outer catch.
            // Plugins already added stay in the map.
            parser.setInput(new StringReader(CKSDKTools.getAssetConfigs(context, PLUGIN_CONFIG)));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "plugin".equals(parser.getName())) {
                    try {
                        // Attributes are read by position, not by name, so in <plugin name="a.B"
                        // id="2"/> index 0 must be the class and index 1 the id. With fewer than
                        // two attributes, getAttributeValue throws IndexOutOfBoundsException,
                        // which the inner catch does not handle, so the rest of the file is
                        // skipped.
                        supportedComponents.put(Integer.parseInt(parser.getAttributeValue(1)), parser.getAttributeValue(0));
                    } catch (NumberFormatException e) {
                        Log.e(CKSDKTools.TAG, "union plugin config: " + parser.getAttributeValue(0) + " " + e);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(CKSDKTools.TAG, "union plugin config: " + e);
        }
    }

    /**
     * ckgame_config.properties缺失时进入测试环境（IsBeta）
     */
    public SDKConfigData getSDKConfigData(Context context) {
        Map<String, String> configProperty = CKSDKTools.getAssetPropConfig(context, "ckgame_config.properties");
        if (configProperty == null) {
            // The flag is set, but a SDKConfigData is still built and receives the null map.
            CKUnionSDKInterface.getInstance().IsBeta = true;
        }
        return new SDKConfigData(configProperty);
    }

    /**
     * 以CKUnionSDKInterface当前的Activity构造插件；未知id或创建失败返回null
     */
    public Object initComponent(int pluginId) {
        String componentName = supportedComponents.get(pluginId);
        if (componentName == null) {
            Log.e(CKSDKTools.TAG, "The config of the UnionSDK is not support plugin type:" + pluginId);
            return null;
        }
        try {
            // The class needs an accessible constructor whose only parameter is an Activity. The
            // argument comes from CKUnionSDKInterface.getContext(), so that interface must already
            // hold its Activity. Any failure, including a missing class or constructor, prints the
            // trace and returns null.
            return Class.forName(componentName).getDeclaredConstructor(Activity.class)
                    .newInstance(CKUnionSDKInterface.getInstance().getContext());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
