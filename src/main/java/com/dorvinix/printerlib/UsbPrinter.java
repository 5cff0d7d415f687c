package com.dorvinix.printerlib;

import android.content.Context;

import com.dorvinix.printerlib.command.PrinterCommand;
import com.dorvinix.printerlib.html.HtmlParser;
import com.dorvinix.printerlib.html.JsonPrintEncoder;
import com.dorvinix.printerlib.usb.UsbDeviceHelper;
import com.dorvinix.printerlib.util.BitmapCompressor;
import com.dorvinix.printerlib.util.PrinterLog;

import java.io.IOException;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * USB counterpart of RemotePrinter. It uses one PrinterCommand over TRANS_USB with no address, and
 * a helper set to vendor id 7072 and device id 0. The printer is created in the constructor and
 * never reset here.
 */
public class UsbPrinter {
    private static final int CHUNK_SIZE = 512;
    private static final int SEND_DELAY_MS = 0;
    private boolean flag = false;
    private Context context;
    private VAR.PrinterType printerType = VAR.PrinterType.PT_THERMAL;
    private UsbDeviceHelper usbHelper;
    private PrinterCommand printer;

    public UsbPrinter(Context context) {
        this.context = context;
        this.printer = new PrinterCommand(VAR.TransType.TRANS_USB, null);
        this.usbHelper = new UsbDeviceHelper();
        this.usbHelper.setContext(context);
        this.usbHelper.setVendorId(7072);
        this.usbHelper.setDeviceId(0);
    }

    public static byte[] JSON2PrintData(String json) throws JSONException, IOException {
        return JsonPrintEncoder.getInstance().encode(json);
    }

    public static byte[] html2PrintData(String html, float pageLength) throws XmlPullParserException, IOException {
        return HtmlParser.getInstance().convert(html, pageLength);
    }

    public boolean cleanPrinterCache() {
        if (this.printer == null) {
            return false;
        }
        return this.printer.clearCache();
    }

    public boolean close() {
        if (this.printer == null) {
            return false;
        }
        return this.printer.close();
    }

    public boolean continueSendData() {
        if (this.printer == null) {
            return false;
        }
        return this.printer.printData();
    }

    public boolean finishSendData() {
        if (this.printer == null) {
            return false;
        }
        return this.printer.finishSend();
    }

    public int getLastErrorCode() {
        return PrinterErrors.getLastErrorCode();
    }

    public VAR.PrinterType getPrinterType() {
        return this.printerType;
    }

    /**
     * Passes the timeout straight to readStatus. Null only when there is no printer.
     */
    public byte[] getUsbPrinterStatus(int timeout) {
        if (this.printer == null) {
            return null;
        }
        return this.printer.readStatus(timeout);
    }

    public boolean isConnected() {
        return this.printer.isDeviceReady();
    }

    /**
     * The device version must be set and the helper set as the transport before openTransport, as
     * the helper reaches the device. Accepted values are 0 to 2 by ordinal and 4, which maps to
     * PT_OTHER. Unlike RemotePrinter, 5 is rejected here.
     */
    public boolean open(int deviceVersion, boolean isFullDuplex) {
        this.usbHelper.setDeviceVersion(deviceVersion);
        this.printer.setTransport(this.usbHelper);
        boolean isOpenSuccess = this.printer.openTransport(isFullDuplex);
        if (isOpenSuccess) {
            int rv;
            if (isFullDuplex) {
                rv = this.printer.queryStatusCode();
            } else {
                rv = this.printer.queryInfo();
            }
            if ((rv < 0 || rv > 2) && rv != 4) {
                isOpenSuccess = false;
                this.printer.close();
                PrinterLog.log("----Remote--open", "获取类型失败");
                PrinterErrors.setLastErrorMessage("获取打印机类型失败");
            } else {
                if (rv == 4) {
                    this.printerType = VAR.PrinterType.PT_OTHER;
                } else {
                    this.printerType = VAR.PrinterType.values()[rv];
                }
                // Static flag shared with every other printer instance.
                BitmapCompressor.printerTypeDetected = true;
                PrinterLog.log("-----Remote--open", "获取类型成功");
            }
        }
        return isOpenSuccess;
    }

    public int recvData(byte[] buffer) {
        return this.printer.readWithRetry(buffer);
    }

    public int sendData(byte[] data) {
        if (this.printer == null || data == null) {
            return -1;
        }
        // The result is -1 for null data.
        return this.printer.sendData(data, CHUNK_SIZE, SEND_DELAY_MS);
    }

    public boolean startSendData() {
        if (this.printer == null) {
            return false;
        }
        return this.printer.prepareSend();
    }
}
