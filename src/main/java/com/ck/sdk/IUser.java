/*
 * Collects the channel's account operations. Most return nothing, while isltexitgame, IsMusic,
 * IsShowMoreGames and Extension answer directly to the caller.
 */
package com.ck.sdk;

/**
 * 渠道用户插件，由ComponentFactory按id 1创建
 */
public interface IUser {
    void login();

    void logout();

    void showwindowmanager(boolean b);

    void accountcenter();

    boolean isltexitgame();

    void exitgame();

    void sendRoleInfo(RoleInfo roleinfo, CKEntity entity);

    int IsMusic();

    boolean IsShowMoreGames();

    void MoreGames();

    void UserAge();

    String Extension();
}
