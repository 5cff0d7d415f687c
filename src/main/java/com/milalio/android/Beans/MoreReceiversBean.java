/*
 * Mutable holder for one receiver's details: name, phone, address, express number, type and note.
 * It also carries a closed flag and group and receiver ids. Every String starts as "", so reading
 * a value that was never set yields "" rather than null, unless null is passed in. The fields are
 * public, so code can bypass the getters and setters.
 */
package com.milalio.android.Beans;

public class MoreReceiversBean {

    public MoreReceiversBean() {
    }

    /**
     * Field initializers run before this body, so these six arguments replace the "" defaults.
     * isClosed stays false and both ids stay "". A null argument stores null.
     */
    public MoreReceiversBean(String currentReceiverName, String currentReceiverPhone, String currentReceiverAddress, String currentReceiverExpressNumber, String currentReceiverType, String currentReceiverNote) {
        this.currentReceiverName = currentReceiverName;
        this.currentReceiverPhone = currentReceiverPhone;
        this.currentReceiverAddress = currentReceiverAddress;
        this.currentReceiverExpressNumber = currentReceiverExpressNumber;
        this.currentReceiverType = currentReceiverType;
        this.currentReceiverNote = currentReceiverNote;
    }

    public String currentReceiverName = "";
    public String currentReceiverPhone = "";
    public String currentReceiverAddress = "";
    public String currentReceiverExpressNumber = "";
    public String currentReceiverType = "";
    public String currentReceiverNote = "";
    /**
     * isClosed, currentReceiverGroupId and currentReceiverId have no getters or setters, so they
     * are only reached through the public fields.
     */
    public boolean isClosed;
    public String currentReceiverGroupId = "";
    public String currentReceiverId = "";

    public String getCurrentReceiverName() {
        return currentReceiverName;
    }

    public String getCurrentReceiverPhone() {
        return currentReceiverPhone;
    }

    public String getCurrentReceiverAddress() {
        return currentReceiverAddress;
    }

    public String getCurrentReceiverExpressNumber() {
        return currentReceiverExpressNumber;
    }

    public String getCurrentReceiverType() {
        return currentReceiverType;
    }

    public String getCurrentReceiverNote() {
        return currentReceiverNote;
    }

    public void setCurrentReceiverName(String currentReceiverName) {
        this.currentReceiverName = currentReceiverName;
    }

    public void setCurrentReceiverPhone(String currentReceiverPhone) {
        this.currentReceiverPhone = currentReceiverPhone;
    }

    public void setCurrentReceiverAddress(String currentReceiverAddress) {
        this.currentReceiverAddress = currentReceiverAddress;
    }

    public void setCurrentReceiverExpressNumber(String currentReceiverExpressNumber) {
        this.currentReceiverExpressNumber = currentReceiverExpressNumber;
    }

    public void setCurrentReceiverType(String currentReceiverType) {
        this.currentReceiverType = currentReceiverType;
    }

    public void setCurrentReceiverNote(String currentReceiverNote) {
        this.currentReceiverNote = currentReceiverNote;
    }
}
