/*
 * Holds the user's profile and cached defaults. These include phone, head image, printer id and
 * port, gender, token, address, nickname, email, numeric ids, and default sender and receiver
 * phone, address and name. Both constructors only store values; nothing is checked or derived.
 */
package com.milalio.android.Entitys;

public class UserDataEntity {
    /**
     * Capitalized as it stands; the accessors are still getId and setId.
     */
    private Long Id ;

    /**
     * String fields start as "", so an instance from the no-arg constructor returns a non-null
     * value from every String getter.
     */
    private String selfTel = "" ;

    private String selfHeadImage = "" ;

    private String selfPrinterId = "" ;

    private String selfPrinterPort = "" ;

    private String selfGender = "" ;

    /**
     * Capitalized like Id; it is read and written through getToken and setToken.
     */
    private String Token = "" ;

    private String selfAddress = "" ;

    private String nickName = "";

  //缓存默认的收发货地址
    private String defaultSenderPhone = "" ;

    /**
     * Each default sender field has a receiver counterpart, but they are separate values, so
     * setting one side leaves the other unchanged.
     */
    private String defaultReceiverPhone = "" ;

    private String defaultSenderAddress = "" ;

    private String defaultReceiverAddress = "" ;

    private String defaultSenderName = "" ;

    private String defaultReceiverName = "" ;

    private String selfEmailAddress = "" ;

    /**
     * Primitive ints start at 0 when not set and can never be null, unlike the Long Id.
     */
    private int selfId ;

    /**
     * defaultSenderId and defaultReceiveId go with the default sender and receiver fields; both
     * read 0 until set.
     */
    private int defaultSenderId;

    private int defaultReceiveId ;


    /**
     * Leaves every field at its initializer: "" for the strings, 0 for the ints and null for Id.
     */
    public UserDataEntity() {
    }

    /**
     * Positional order differs from field order: selfId comes between selfAddress and nickName,
     * and defaultSenderId and defaultReceiveId come last. Callers must follow this parameter list
     * rather than the declarations.
     */
    public UserDataEntity(Long Id, String selfTel, String selfHeadImage,
            String selfPrinterId, String selfPrinterPort, String selfGender,
            String Token, String selfAddress, int selfId, String nickName,
            String defaultSenderPhone, String defaultReceiverPhone,
            String defaultSenderAddress, String defaultReceiverAddress,
            String defaultSenderName, String defaultReceiverName,
            String selfEmailAddress, int defaultSenderId, int defaultReceiveId) {
        // Values are stored as passed, so a null argument replaces the "" default with null and
        // the matching getter then returns null.
        this.Id = Id;
        this.selfTel = selfTel;
        this.selfHeadImage = selfHeadImage;
        this.selfPrinterId = selfPrinterId;
        this.selfPrinterPort = selfPrinterPort;
        this.selfGender = selfGender;
        this.Token = Token;
        this.selfAddress = selfAddress;
        this.selfId = selfId;
        this.nickName = nickName;
        this.defaultSenderPhone = defaultSenderPhone;
        this.defaultReceiverPhone = defaultReceiverPhone;
        this.defaultSenderAddress = defaultSenderAddress;
        this.defaultReceiverAddress = defaultReceiverAddress;
        this.defaultSenderName = defaultSenderName;
        this.defaultReceiverName = defaultReceiverName;
        this.selfEmailAddress = selfEmailAddress;
        this.defaultSenderId = defaultSenderId;
        this.defaultReceiveId = defaultReceiveId;
    }

    public Long getId() {
        return this.Id;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public String getSelfTel() {
        return this.selfTel;
    }

    public void setSelfTel(String selfTel) {
        this.selfTel = selfTel;
    }

    public String getSelfHeadImage() {
        return this.selfHeadImage;
    }

    public void setSelfHeadImage(String selfHeadImage) {
        this.selfHeadImage = selfHeadImage;
    }

    public String getSelfPrinterId() {
        return this.selfPrinterId;
    }

    public void setSelfPrinterId(String selfPrinterId) {
        this.selfPrinterId = selfPrinterId;
    }

    public String getSelfPrinterPort() {
        return this.selfPrinterPort;
    }

    public void setSelfPrinterPort(String selfPrinterPort) {
        this.selfPrinterPort = selfPrinterPort;
    }

    public String getSelfGender() {
        return this.selfGender;
    }

    public void setSelfGender(String selfGender) {
        this.selfGender = selfGender;
    }

    public String getToken() {
        return this.Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public String getSelfAddress() {
        return this.selfAddress;
    }

    public void setSelfAddress(String selfAddress) {
        this.selfAddress = selfAddress;
    }

    /**
     * Returns 0 for an instance whose selfId was never set, since the field is a primitive int.
     */
    public int getSelfId() {
        return this.selfId;
    }

    public void setSelfId(int selfId) {
        this.selfId = selfId;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getDefaultSenderPhone() {
        return this.defaultSenderPhone;
    }

    public void setDefaultSenderPhone(String defaultSenderPhone) {
        this.defaultSenderPhone = defaultSenderPhone;
    }

    public String getDefaultReceiverPhone() {
        return this.defaultReceiverPhone;
    }

    public void setDefaultReceiverPhone(String defaultReceiverPhone) {
        this.defaultReceiverPhone = defaultReceiverPhone;
    }

    public String getDefaultSenderAddress() {
        return this.defaultSenderAddress;
    }

    public void setDefaultSenderAddress(String defaultSenderAddress) {
        this.defaultSenderAddress = defaultSenderAddress;
    }

    public String getDefaultReceiverAddress() {
        return this.defaultReceiverAddress;
    }

    public void setDefaultReceiverAddress(String defaultReceiverAddress) {
        this.defaultReceiverAddress = defaultReceiverAddress;
    }

    public String getDefaultSenderName() {
        return this.defaultSenderName;
    }

    public void setDefaultSenderName(String defaultSenderName) {
        this.defaultSenderName = defaultSenderName;
    }

    public String getDefaultReceiverName() {
        return this.defaultReceiverName;
    }

    public void setDefaultReceiverName(String defaultReceiverName) {
        this.defaultReceiverName = defaultReceiverName;
    }

    public String getSelfEmailAddress() {
        return this.selfEmailAddress;
    }

    public void setSelfEmailAddress(String selfEmailAddress) {
        this.selfEmailAddress = selfEmailAddress;
    }

    public int getDefaultSenderId() {
        return this.defaultSenderId;
    }

    public void setDefaultSenderId(int defaultSenderId) {
        this.defaultSenderId = defaultSenderId;
    }

    public int getDefaultReceiveId() {
        return this.defaultReceiveId;
    }

    public void setDefaultReceiveId(int defaultReceiveId) {
        this.defaultReceiveId = defaultReceiveId;
    }




}
