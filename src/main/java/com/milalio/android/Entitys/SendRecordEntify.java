/*
 * Holds one send record with a group id, a post barcode, a sender id, a string of receiver ids,
 * remarks and a creation time. Every field is set through the constructor or a setter, with no
 * checks.
 */
package com.milalio.android.Entitys;

/**
 * 发送记录 实体类
 */
public class SendRecordEntify {
    /**
     * A Long, so null can mark a record that has no id yet.
     */
    private Long id ;

    private String groupId;

    private String postBarcode ;

    private String sendId;

    private String receiverIds;

    private String postRemarks ;

    /**
     * A primitive long, so it is never null; an instance made with the no-arg constructor holds 0
     * until it is set.
     */
    private long createRecordTime ;

    /**
     * Arguments follow the field order; any string may be null, since none is checked.
     */
    public SendRecordEntify(Long id, String groupId, String postBarcode,
            String sendId, String receiverIds, String postRemarks,
            long createRecordTime) {
        this.id = id;
        this.groupId = groupId;
        this.postBarcode = postBarcode;
        this.sendId = sendId;
        this.receiverIds = receiverIds;
        this.postRemarks = postRemarks;
        this.createRecordTime = createRecordTime;
    }

    public SendRecordEntify() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getPostBarcode() {
        return this.postBarcode;
    }

    public void setPostBarcode(String postBarcode) {
        this.postBarcode = postBarcode;
    }

    public String getSendId() {
        return this.sendId;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public String getReceiverIds() {
        return this.receiverIds;
    }

    public void setReceiverIds(String receiverIds) {
        this.receiverIds = receiverIds;
    }

    public String getPostRemarks() {
        return this.postRemarks;
    }

    public void setPostRemarks(String postRemarks) {
        this.postRemarks = postRemarks;
    }

    public long getCreateRecordTime() {
        return this.createRecordTime;
    }

    public void setCreateRecordTime(long createRecordTime) {
        this.createRecordTime = createRecordTime;
    }


}
