/*
 * A mutable holder of three text values. AdsTest shows that the splash path overwrites adid and
 * channel in the same object it was given, so a caller reading the model afterwards sees the
 * server's values.
 */
package com.lordelor;

/**
 * 广告请求信息：广告位id、用户id和服务器返回的广告渠道
 */
public class ADModel {
    private String adid;
    private String uid;
    private String channel;

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
