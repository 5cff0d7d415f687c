package com.dorvinix.printerlib;

/**
 * A printer found by WifiPrinterIPUtil: its dotted IP address and the MAC address it reported.
 */
public class DeviceInfo {
    public String ip;
    public String mac;

    public DeviceInfo(String ip, String mac) {
        this.ip = ip;
        this.mac = mac;
    }
}
