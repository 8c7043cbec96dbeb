/*
 * A plain mutable holder of four text values. The accessors neither check nor convert, so any
 * field left unset reads back as null. The class defines no equals or hashCode, so two instances
 * holding the same values still compare by identity only.
 */
package com.ck.sdk;

/**
 * 统一SDK登录成功后返回给游戏的用户信息
 */
public class CKEntity {
    private String user_id;
    private String account_token;
    private String gameid;
    private String channelid;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAccount_token() {
        return account_token;
    }

    public void setAccount_token(String account_token) {
        this.account_token = account_token;
    }

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }
}
