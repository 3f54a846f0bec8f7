/*
 * greenDAO entity for one search-history row: the keyword and the time it was last searched, in
 * unix seconds.
 */
package com.dorlazo.module.dao.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 地址搜索历史：关键字及最后搜索时间（unix秒）
 */
@Entity
public class LocationSearchKeyEntity {
    /**
     * With autoincrement, an entity inserted with a null id gets a new row id, and ids of deleted
     * rows are not handed out again.
     */
    @Id(autoincrement = true)
    private Long id;
    private String key;
    /**
     * Primitive, so an entity made with the no-argument constructor starts at 0.
     */
    private long addTime;

    public LocationSearchKeyEntity(Long id, String key, long addTime) {
        this.id = id;
        this.key = key;
        this.addTime = addTime;
    }

    public LocationSearchKeyEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getAddTime() {
        return this.addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }
}
