/*
 * The constructor stores the link in the inherited url field.
 */
package com.umeng.socialize.media;

/**
 * Stand-in for Umeng's shared WeChat mini program.
 */
public class UMMin extends BaseMediaObject {
    private String path = "";
    private String userName = "";

    public UMMin(String url) {
        this.url = url;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
