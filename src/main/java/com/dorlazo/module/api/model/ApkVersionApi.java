/*
 * Carries the server's newest version record as plain fields: a numeric versionCode, a display
 * name, a force flag, release notes and a download URL.
 */
package com.dorlazo.module.api.model;

/**
 * Latest app version offered by the server.
 */
public class ApkVersionApi {
    /**
     * A long, so an int version code widens into it without loss when the two are compared.
     */
    private long versionCode;
    private String versionName;
    /**
     * An int flag; its values are not interpreted here.
     */
    private int is_force;
    private String content;
    private String url;

    public long getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getIs_force() {
        return is_force;
    }

    public void setIs_force(int is_force) {
        this.is_force = is_force;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
