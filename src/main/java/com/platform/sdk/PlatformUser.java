/*
 * Implements IUser by forwarding most calls to the PlatformSDK singleton with the Activity given
 * at construction; constructing it runs initSDK right away, so the channel SDK is set up before
 * any login.
 */
package com.platform.sdk;

import android.app.Activity;

import com.ck.sdk.CKEntity;
import com.ck.sdk.CKUnionSDKInterface;
import com.ck.sdk.IUser;
import com.ck.sdk.RoleInfo;

public class PlatformUser implements IUser {
    private Activity context;

    public PlatformUser(Activity context) {
        this.context = context;

        // Runs the full init, with the unified SDK params, as soon as the object exists.
        initSDK();
    }

    /*
     * 初始化SDK
     */
    public void initSDK() {
        PlatformSDK.getInstance().initSDK(context, CKUnionSDKInterface.getInstance().getSDKParams());
    }

    /*
     * 登录入口
     */
    public void login() {
        PlatformSDK.getInstance().login(context);
    }

    /*
     * 弹出悬浮窗
     */
    public void showwindowmanager(boolean b) {
        PlatformSDK.getInstance().showwindowmanager(context, b);
    }

    /*
     * 个人中心
     */
    public void accountcenter() {
        PlatformSDK.getInstance().accountcenter(context);
    }





    /*
     * 游戏退出
     */
    public boolean isltexitgame() {
        return PlatformSDK.getInstance().isltexitgame();
    }

    /*
     * 游戏退出
     */
    public void exitgame() {
        PlatformSDK.getInstance().exitgame(context);
    }

    @Override
    public void sendRoleInfo(RoleInfo roleinfo, CKEntity entity) {
        PlatformSDK.getInstance().sendRoleInfo(roleinfo,entity);
    }

    @Override
    public int IsMusic() {
        // Fixed value 2 for every caller; nothing here reads a setting.
        return 2;
    }

    @Override
    public boolean IsShowMoreGames() {
        // More-games is not offered, and MoreGames below does nothing.
        return false;
    }

    @Override
    public void MoreGames() {

    }

    @Override
    public void UserAge() {
        PlatformSDK.getInstance().UserAgel();
    }

    @Override
    public void logout() {
        PlatformSDK.getInstance().logout(context);
    }

    @Override
    public String Extension() {
        // No channel extension data; always the empty string.
        return "";
    }

}
