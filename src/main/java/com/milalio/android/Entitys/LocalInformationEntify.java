/*
 * Holds one row of local settings: whether the guide was shown, and a printer id and port, read
 * and written by LocalInformationEntifyDao column by column.
 */
package com.milalio.android.Entitys;

/**
 * 保存一点本地信息 , 比如 , 是否展示过新手指南
 */
public class LocalInformationEntify {
    /**
     * Null until the row is inserted; the DAO then writes the new row id back here.
     */
    public Long id;

    private boolean isShowedGuide ;

    private String printerId;

    private String printerPort;

    /**
     * Argument order matches column order, which readEntity relies on when it builds an entity
     * from a cursor.
     */
    public LocalInformationEntify(Long id, boolean isShowedGuide, String printerId,
            String printerPort) {
        this.id = id;
        this.isShowedGuide = isShowedGuide;
        this.printerId = printerId;
        this.printerPort = printerPort;
    }

    public LocalInformationEntify() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean getIsShowedGuide() {
        return this.isShowedGuide;
    }

    public void setIsShowedGuide(boolean isShowedGuide) {
        this.isShowedGuide = isShowedGuide;
    }

    public String getPrinterId() {
        return this.printerId;
    }

    public void setPrinterId(String printerId) {
        this.printerId = printerId;
    }

    public String getPrinterPort() {
        return this.printerPort;
    }

    public void setPrinterPort(String printerPort) {
        this.printerPort = printerPort;
    }


}
