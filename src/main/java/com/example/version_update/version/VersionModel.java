/*
 * Serializable plain data holder for an app version's description, download URL, name, code and
 * forced flag.
 */
package com.example.version_update.version;

import java.io.Serializable;

public class VersionModel implements Serializable {
    public String desc;
    public String url;
    public String versionName;
    public long versionCode;
    public int forced;
}
