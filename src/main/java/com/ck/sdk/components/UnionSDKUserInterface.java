/*
 * Lazily created singleton that forwards login, logout, account, exit, role reporting and other
 * user calls to an IUser component from ComponentFactory. init must run first. Until then, void
 * methods return at once, and the value-returning methods give fixed defaults: true, 2, true and
 * an empty string.
 */
package com.ck.sdk.components;

import com.ck.sdk.CKEntity;
import com.ck.sdk.CKUnionSDKInterface;
import com.ck.sdk.ComponentFactory;
import com.ck.sdk.IUser;
import com.ck.sdk.Interface.CKUnionExtension;
import com.ck.sdk.RoleInfo;
import com.ck.sdk.utils.SDKTools;

public class UnionSDKUserInterface {
    private static UnionSDKUserInterface instance;
    private IUser userComponent;
    /**
     * Set only when getCKExtention returns "1"; otherwise it stays null.
     */
    private CKUnionExtension ltUnionExtension;

    private UnionSDKUserInterface(){ }

    /**
     * 初始化
     */
    public void init(){
        if("1".equals(CKUnionSDKInterface.getInstance().getCKExtention())){
            SDKTools.logd("CKUnionExtension is init");
            // The cast fails at runtime if the factory returns an object that is not a
            // CKUnionExtension.
            ltUnionExtension = (CKUnionExtension) ComponentFactory.getInstance().initComponent(1);
        }
        userComponent = (IUser) ComponentFactory.getInstance().initComponent(1);
    }
    public static UnionSDKUserInterface getInstance(){
        if(instance == null){
            instance = new UnionSDKUserInterface();
        }
        return instance;
    }

    /*======================================统一调用接口======================================*/
    // 防沉迷功能
    public void UnionSDKUserAgel() {
        if(userComponent == null)
            return;
        userComponent.UserAge();
    }

    /**
     * 登录接口
     */
    public void UnionSDKShowLoginView(){
        if(userComponent==null)
            return;
        userComponent.login();
    }

    /**
     * 注销接口
     */
    public void UnionSDKLogout(){
        if(userComponent==null)
            return;
        userComponent.logout();
    }

    /**
     * 用户中心
     */
    public void UnionSDKShowUserCenter(){
        if(userComponent==null)
            return;
        userComponent.accountcenter();
    }

    /**
     * 退出接口
     */
    public void UnionSDKShowExitgame(){
        if(userComponent == null)
            return;
        userComponent.exitgame();
    }

    public void UnionSDKShowWindowManager(boolean show){
        if(userComponent == null)
            return;
        userComponent.showwindowmanager(show);
    }

    /**
     * 主动退出后不能直接kill进程接口
     * @return
     */
    public boolean UnionSDKIsCKExitGame(){
        // With no component, this answers true.
        if (null == userComponent)
            return true;
        return userComponent.isltexitgame();
    }

    /**
     * 游戏上报
     * @param roleInfo
     * @param status
     */
    public void UnionSDKRoleInfo(RoleInfo roleInfo, CKEntity status){
        if(userComponent == null)
            return;
        userComponent.sendRoleInfo(roleInfo,status);
    }

    /**
     *
     * 游戏的背景音乐是否在退出时停止(0:停止，1：不停止)
     * @return
     */
    public int UnionSDKIsMusic(){
        if(userComponent == null){
            // 2 is neither of the documented values 0 and 1, so callers can tell that no component
            // was loaded.
            return 2;
        }
        return userComponent.IsMusic();
    }

    public boolean UnionSDKIsShowMoreGames(){
        if(userComponent == null){
            return true;
        }
        return userComponent.IsShowMoreGames();
    }
    public void UnionSDKMoreGames() {
        if(userComponent == null){
            return;
        }
        userComponent.MoreGames();
    }

    /**
     * 联系客服或者
     * @return
     */
    public String UnionSDKExtension(){
        if(userComponent == null){
            return "";
        }
        return userComponent.Extension();
    }

}
