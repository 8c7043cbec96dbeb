/*
 * Carries one order's goods data to IPay.pay, the only shown method that takes it, as eleven text
 * fields with plain accessors. Nothing is validated or parsed here. Numeric-looking values such as
 * price, coinNum, buyNum and rate stay exactly as the caller set them, so whoever reads them must
 * handle null, empty or non-numeric text.
 */
package com.ck.sdk;

/**
 * 游戏下单时传入的商品信息，值均为文本
 */
public class CKPayGoods {
    private String goodsid;
    private String goodsName;
    private String goodsDesc;
    /**
     * Kept as text rather than a number, so the caller's formatting reaches the reader unchanged;
     * for example "6.00" and "6" stay distinct.
     */
    private String price;
    private String coinNum;
    private String buyNum;
    private String currency;
    private String rate;
    private String extension;
    private String orderId;
    /**
     * Stored separately from goodsid, and the class does not map one to the other, so a caller has
     * to set both when both are needed.
     */
    private String channel_goods_id;

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(String coinNum) {
        this.coinNum = coinNum;
    }

    public String getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(String buyNum) {
        this.buyNum = buyNum;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getChannel_goods_id() {
        return channel_goods_id;
    }

    public void setChannel_goods_id(String channel_goods_id) {
        this.channel_goods_id = channel_goods_id;
    }
}
