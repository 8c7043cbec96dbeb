/*
 * Plain holder pairing a channel goods id with a cp goods id; fields are public and also reachable
 * through getters and setters, and toString prints both.
 */
package com.ck.sdk.Interface;

public class CKPaymentList {

    public String channel_goods_id;
    public String cp_goods_id;

    public String getChannel_goods_id() {
        return channel_goods_id;
    }

    public void setChannel_goods_id(String channel_goods_id) {
        this.channel_goods_id = channel_goods_id;
    }

    public String getCp_goods_id() {
        return cp_goods_id;
    }

    public void setCp_goods_id(String cp_goods_id) {
        this.cp_goods_id = cp_goods_id;
    }

    @Override
    public String toString() {
        return "pay [channel_goods_id=" + channel_goods_id + ", cp_goods_id=" + cp_goods_id + "]";
    }
}
