/*
 * Bridges native events and views to a Unity player that is looked up by reflection, so this class
 * has no compile-time dependency on Unity classes. unitySendMessage packs a function name, message
 * and slot id into one JSON string. It then delivers that string to the game object and callback
 * name stored in SDKWrapperConfig. The two getters return objects from the current activity: its
 * content view, or the first mContainer field found in its class hierarchy.
 */
package com.garlara.sdkwrapper;

import android.app.Activity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * Unity需要的辅助类
 */
public class UnityHelper {
    /**
     * 回调给Unity
     *
     * @param function   回调的功能名
     * @param message    消息内容
     * @param positionId 广告位id
     */
    public static void unitySendMessage(String function, String message, String positionId) {
        try {
            String gameObjectName = SDKWrapperConfig.getInstance().getUnityGameObject();
            String gameFunctionName = SDKWrapperConfig.getInstance().getUnityCallbackFunction();
            // Unity receives one string, so the three values travel as a JSON object with keys
            // function, message and position. For example, ("onAdShow", "ok", "p1") becomes a JSON
            // string holding those three pairs.
            JSONObject jobj = new JSONObject();
            jobj.put("function",function);
            jobj.put("message",message);
            jobj.put("position",positionId);
            Class<?> unityPlayerClazz = Class.forName("com.unity3d.player.UnityPlayer");
            String msg = jobj.toString();
            LogUtils.i("game object:" + gameObjectName + " function:" + gameFunctionName + "  message:" + msg + " params:" + positionId);
            Method method = unityPlayerClazz.getDeclaredMethod("UnitySendMessage", String.class, String.class, String.class);
            method.invoke(unityPlayerClazz,gameObjectName,gameFunctionName,msg);
        }catch (Exception e){
            LogUtils.e(e);
        }

    }

    /**
     * 获取当前Activity的内容根视图
     */
    public static Object getUnityPlayer(){
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();

        Object unityPlayerObj = null;

        if (unityPlayerObj == null && activity != null) {
            // With a current activity, this returns the window's content view; else null.
            unityPlayerObj = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        }

        return unityPlayerObj;
    }

    /**
     * 通过反射的方式获取Activity的mContainer字段
     */
    public static Object getContainer(){
        Activity activity = WrapperApplicationManager.getInstance().getCurrentActivity();

        Object container = null;
        if (activity != null) {
            Class<?> clazz = activity.getClass();
            // getDeclaredField sees only fields declared on that exact class, so each miss moves
            // one superclass up. The walk starts at the runtime class and stops at the first class
            // whose direct superclass is Object, without searching that class. If no searched
            // class declares the field, the result is null.
            while (!"java.lang.Object".equals(clazz.getSuperclass().getName())) {
                try {
                    Field containerField = clazz.getDeclaredField("mContainer");
                    // 私有字段可以设置权限为true;
                    containerField.setAccessible(true);
                    container = containerField.get(activity);
                    break;
                } catch (Exception e) {
                    LogUtils.e(e);
                    clazz = clazz.getSuperclass();
                }
            }
            return container;

        }
        return container;

    }
}
