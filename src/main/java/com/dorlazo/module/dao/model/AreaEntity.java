/*
 * Holds one stored area row for greenDAO: an id, a name, and the lower-level areas kept as JSON
 * text in subs_json. No code here parses that text, so the subs list holds only what callers put
 * in it.
 */
package com.dorlazo.module.dao.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

import java.util.List;

/**
 * 省市区县：一行一个省，下级地区以json保存在subs_json
 */
@Entity
public class AreaEntity {
    @Id
    private Long id;
    private String name;
    private String subs_json;

    /**
     * Not stored; filled from subs_json, or by Gson from the "subs" key when subs_json is parsed.
     */
    @Transient
    public List<AreaEntity> subs;

    /**
     * Full constructor for loading a stored row; it copies the three stored columns and leaves
     * subs null.
     */
    public AreaEntity(Long id, String name, String subs_json) {
        this.id = id;
        this.name = name;
        this.subs_json = subs_json;
    }

    public AreaEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubs_json() {
        return this.subs_json;
    }

    public void setSubs_json(String subs_json) {
        this.subs_json = subs_json;
    }
}
