/*
 * Registry that maps integer plugin ids to class names read from the ads_config.xml asset and
 * builds plugins by reflection. initAll must run before initComponent, since the map starts empty
 * and only loadComponentInfo fills it. initComponent looks the id up, loads the class and calls
 * its constructor that takes an Activity, passing the CKAdsSDK context, and returns null on any
 * failure. getSDKConfigData separately wraps the ckgame_config.properties asset in an
 * SDKConfigData and sets IsBeta on CKAdsSDKInterface when that asset yields null.
 */
package com.lordelor;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.ck.sdk.SDKConfigData;
import com.lordelor.utils.CKSDKTools;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ComponentFactory {
    private static ComponentFactory instance;

    /**
     * Filled only by loadComponentInfo and never cleared, so calling initAll again adds to or
     * overwrites earlier entries.
     */
    private Map<Integer, String> supportedComponents = new HashMap<Integer, String>();
    private ComponentFactory(){}

    public static ComponentFactory getInstance(){
        if(null == instance){
            instance = new ComponentFactory();
        }
        return instance;
    }

    /**
     * An exception from loading is logged. Plugins parsed before the failure stay registered, and
     * initComponent returns null for the rest.
     */
    public void initAll(Context context){
        try{
            loadComponentInfo(context);
        }catch(Exception e) {
            Log.e(CKSDKTools.TAG, "ads plugin config: " + e);
        }
    }

    private boolean isSupportComponent(int pluginId){
        return supportedComponents.containsKey(pluginId);
    }

    private String getComponentName(int pluginId){
        if(supportedComponents.containsKey(pluginId)){
            return supportedComponents.get(pluginId);
        }

        return null;
    }

    public SDKConfigData getSDKConfigData(Context context){
        Map<String, String> configProperty = CKSDKTools.getAssetPropConfig(context, "ckgame_config.properties");
        // The null map is still passed on to SDKConfigData, so the caller gets a config object
        // either way.
        if (configProperty == null) {
            CKAdsSDKInterface.getInstance().IsBeta = true;
        }
        SDKConfigData cfg = new SDKConfigData(configProperty);
        return cfg;
    }

    /**
     * Returns null when the id is not registered, the class cannot be found, or it has no
     * constructor taking Activity or that constructor throws; these errors are printed, not
     * rethrown. Callers cast the result to the interface they expect.
     */
    public Object initComponent(int pluginId){
        Object ret = null;
        try{
            if(!isSupportComponent(pluginId)){
                Log.e(CKSDKTools.TAG, "The config of the UnionSDK is not support plugin type:" + pluginId);
                return ret;
            }
            String componentName = getComponentName(pluginId);
            Class<?> cls = Class.forName(componentName);
            try {
                ret = cls.getDeclaredConstructor(Activity.class).newInstance(CKAdsSDK.getInstance().getContext());
            }catch (Exception e) {
                e.printStackTrace();
            }
        }catch (ClassNotFoundException e){
            e.printStackTrace();
        }

        return ret;
    }

    private void loadComponentInfo(Context context){
        String configContext = CKSDKTools.getAssetConfigs(context, "ads_config.xml");
        XmlPullParser xmlPullParser = Xml.newPullParser();
        try {
            xmlPullParser.setInput(new StringReader(configContext));
            int eventType = xmlPullParser.getEventType();
            // Only START_TAG events for plugin elements are used; every other event is passed
            // over.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String nodeName = xmlPullParser.getName();
                    if ("plugin".equals(nodeName)) {
                        // Attributes are read by position: the first is the class name and the
                        // second is the integer id. A plugin with a non-numeric id is logged and
                        // skipped. A repeated id replaces the earlier class name.
                        String componetName = xmlPullParser.getAttributeValue(0);
                        try {
                            int pluginId = Integer.parseInt(xmlPullParser.getAttributeValue(1));
                            supportedComponents.put(pluginId, componetName);
                            Log.e(CKSDKTools.TAG, "Curr Supported Plugin: " + pluginId + "; name:" + componetName);
                        } catch (NumberFormatException e) {
                            Log.e(CKSDKTools.TAG, "ads plugin config: " + componetName + " " + e);
                        }
                    }
                }
                // Advancing here for every event, not just plugin tags, is what moves the loop
                // toward END_DOCUMENT.
                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }catch (IOException e) {
            e.printStackTrace();
        }
    }
}
