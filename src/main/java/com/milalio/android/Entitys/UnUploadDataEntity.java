/*
 * Holder for one request that could not be sent: its URL, its parameters as one string, a creation
 * time, a state value, and the local row id. UnUploadDataEntityDao builds instances through the
 * all-arguments constructor when reading rows. The empty constructor allows building an entity
 * first and filling it through the setters.
 */
package com.milalio.android.Entitys;

/**
 * 未能上传到服务器的数据, 下次启动时重新上传
 */
public class UnUploadDataEntity {

    /**
     * When null at insert, SQLite picks the row id, and the DAO then writes it back here.
     */
    private Long id;

    private String url;

    /**
     * Stored and loaded as a single text column. This class does not parse it.
     */
    public String params;

    /**
     * Primitive, so it is stored in a NOT NULL column and reads back as 0 if never set.
     */
    private long createTime;

    /**
     * Also primitive and NOT NULL in the table, with 0 as the value when never set.
     */
    private int state;

    public UnUploadDataEntity(Long id, String url, String params, long createTime,
            int state) {
        this.id = id;
        this.url = url;
        this.params = params;
        this.createTime = createTime;
        this.state = state;
    }

    public UnUploadDataEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getParams() {
        return this.params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }


}
