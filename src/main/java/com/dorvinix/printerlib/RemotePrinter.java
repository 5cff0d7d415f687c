/*
 * Drives one printer over a configurable transport through a PrinterCommand encoder whose class
 * depends on the printer type. Static helpers also turn bitmaps, text, HTML and JSON into printer
 * bytes without any connection. The constructor stores transport and address, then switchPrinter
 * builds the encoder from them. The instance methods mostly forward to that encoder and return
 * false, null or -1 once it has been cleared. open opens the transport, asks the printer for its
 * type and records it, and reports failure through the shared PrinterErrors message.
 */
package com.dorvinix.printerlib;

import android.graphics.Bitmap;

import com.dorvinix.printerlib.command.BitmapIfEncoder;
import com.dorvinix.printerlib.command.BitmapRasterEncoder;
import com.dorvinix.printerlib.command.BitmapRasterEncoderAlt;
import com.dorvinix.printerlib.command.PrinterCommand;
import com.dorvinix.printerlib.html.HtmlParser;
import com.dorvinix.printerlib.html.JsonPrintEncoder;
import com.dorvinix.printerlib.util.BitmapCompressor;
import com.dorvinix.printerlib.util.ByteArrayUtils;
import com.dorvinix.printerlib.util.PrinterLog;
import com.dorvinix.printerlib.util.WifiPrinterIPUtil;

import java.io.IOException;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public class RemotePrinter {
    /**
     * Both values go unchanged to printer.sendData on every sendData call; UsbPrinter uses the
     * same pair.
     */
    private static final int CHUNK_SIZE = 512;
    private static final int SEND_DELAY_MS = 0;
    /**
     * Not null after construction, because the constructor always calls switchPrinter. Only
     * resetPrinter, run from finalize, sets it back to null, and that is the case the null guards
     * handle.
     */
    private PrinterCommand printer = null;
    private String printerAddress = "192.168.43.250:9100";
    private VAR.PrinterType printerType = VAR.PrinterType.PT_THERMAL;
    private VAR.TransType transType = VAR.TransType.TRANS_WIFI;

    /**
     * transType and printerAddress must be assigned before switchPrinter, which builds the encoder
     * from them. With printerType still at its PT_THERMAL default, this creates a
     * BitmapRasterEncoder.
     */
    public RemotePrinter(VAR.TransType transportType, String ipAddr) {
        this.transType = transportType;
        this.printerAddress = ipAddr;
        switchPrinter(this.printerType);
    }

    /**
     * Builds a throwaway encoder with the fixed default transport and address, only to convert the
     * bitmap; nothing is opened or sent. Types other than PT_THERMAL, PT_DOT9 and PT_DOT24 give
     * null.
     */
    public static byte[] ConvertImage(VAR.PrinterType type, Bitmap bitmap) {
        byte[] result = null;
        PrinterCommand printer = createDefaultPrinter(type);
        if (printer != null) {
            result = printer.toBitmapData(bitmap);
        }
        return result;
    }

    /**
     * The length byte is 6 × pageLength cast to a byte. For example 11 gives 66, and 50 gives 300,
     * which wraps to 44. When conversion yields null, the result is returned unframed.
     */
    public static byte[] ConvertImage(VAR.PrinterType type, Bitmap bitmap, float pageLength) {
        byte[] result = null;
        PrinterCommand printer = createDefaultPrinter(type);
        if (printer != null) {
            result = printer.toBitmapData(bitmap);
        }
        if (result != null) {
            // ESC 'C' with the scaled length before the image, form feed after it
            return ByteArrayUtils.twoToOne(ByteArrayUtils.twoToOne(new byte[]{
                    (byte) 27, (byte) 67, (byte) (6 * pageLength)}, result), new byte[]{(byte) 12});
        }
        return result;
    }

    public static byte[] ConvertImage(VAR.PrinterType type, String content) {
        byte[] result = null;
        PrinterCommand printer = createDefaultPrinter(type);
        if (printer != null) {
            result = printer.toStringData(content);
        }
        return result;
    }

    public static byte[] JSON2PrintData(String json) throws JSONException, IOException {
        return JsonPrintEncoder.getInstance().encode(json);
    }

    /**
     * Maps the three known types to their encoder classes using this instance's transport and
     * address. createDefaultPrinter uses fixed ones instead. Any other type yields null.
     */
    private PrinterCommand createPrinter(VAR.PrinterType printerType) {
        switch (printerType) {
            case PT_THERMAL:
                return new BitmapRasterEncoder(this.transType, this.printerAddress);
            case PT_DOT9:
                return new BitmapIfEncoder(this.transType, this.printerAddress);
            case PT_DOT24:
                return new BitmapRasterEncoderAlt(this.transType, this.printerAddress);
            default:
                return null;
        }
    }

    private void resetPrinter() {
        printer = null;
    }

    public static void cancelGetWifiPrinterIP() {
        WifiPrinterIPUtil.getInstance().cancelSearch();
    }

    /**
     * printerType is updated before the switch, so it changes even for an unknown type that
     * returns false. An existing encoder of the right class is kept rather than rebuilt.
     */
    private boolean switchPrinter(VAR.PrinterType printerType) {
        boolean result = true;
        this.printerType = printerType;
        switch (printerType) {
            case PT_THERMAL:
                if (!(printer instanceof BitmapRasterEncoder)) {
                    printer = new BitmapRasterEncoder(this.transType, this.printerAddress);
                }
                return result;
            case PT_DOT9:
                if (!(printer instanceof BitmapIfEncoder)) {
                    printer = new BitmapIfEncoder(this.transType, this.printerAddress);
                    return result;
                }
                return false;
            case PT_DOT24:
                if (!(printer instanceof BitmapRasterEncoderAlt)) {
                    printer = new BitmapRasterEncoderAlt(this.transType, this.printerAddress);
                }
                return result;
            default:
                return false;
        }
    }

    /**
     * Search and cancellation both act on the same WifiPrinterIPUtil singleton, so a cancel from
     * any caller stops a search started by another.
     */
    public static void getWifiPrinterIP(int timeout, WifiPrinterIPUtil.RefleshHandler handler) {
        WifiPrinterIPUtil.getInstance().search(timeout, handler);
    }

    public static byte[] html2PrintData(String html, float pageLength) throws XmlPullParserException, IOException {
        return HtmlParser.getInstance().convert(html, pageLength);
    }

    /**
     * Uses the Wi-Fi transport and the default address, independent of any instance's settings, so
     * the static converters work without a RemotePrinter.
     */
    private static PrinterCommand createDefaultPrinter(VAR.PrinterType type) {
        switch (type) {
            case PT_THERMAL:
                return new BitmapRasterEncoder(VAR.TransType.TRANS_WIFI, "192.168.43.250:9100");
            case PT_DOT9:
                return new BitmapIfEncoder(VAR.TransType.TRANS_WIFI, "192.168.43.250:9100");
            case PT_DOT24:
                return new BitmapRasterEncoderAlt(VAR.TransType.TRANS_WIFI, "192.168.43.250:9100");
            default:
                return null;
        }
    }

    public boolean cleanPrinterCache() {
        if (printer == null) {
            return false;
        }
        return printer.clearCache();
    }

    public boolean close() {
        if (printer == null) {
            return false;
        }
        return printer.close();
    }

    public boolean continueSendData() {
        if (printer == null) {
            return false;
        }
        return printer.printData();
    }

    /**
     * resetPrinter only drops the encoder reference and does not close the transport; closing is
     * left to close().
     */
    @Override
    protected void finalize() throws Throwable {
        resetPrinter();
        super.finalize();
    }

    public boolean finishSendData() {
        if (printer == null) {
            return false;
        }
        return printer.finishSend();
    }

    public int getLastErrorCode() {
        return PrinterErrors.getLastErrorCode();
    }

    public String getPrinterModel() {
        return printer.getResponseText();
    }

    /**
     * Only the first byte of the status reply is parsed. Null means there is no encoder or
     * queryStatus gave no reply.
     */
    public PrinterStatusInfo getPrinterStatus() {
        if (printer == null) {
            return null;
        }
        byte[] statusCode = printer.queryStatus();
        PrinterStatusInfo result = null;
        if (statusCode != null) {
            result = PrinterStatusParser.parseStatus(statusCode[0]);
        }
        return result;
    }

    public VAR.PrinterType getPrinterType() {
        return this.printerType;
    }

    public boolean isConnected() {
        if (printer == null) {
            return false;
        }
        return printer.isDeviceReady();
    }

    /**
     * Full duplex reads a status code, otherwise a printer info query. Accepted values are 0 to 2
     * by ordinal, and 4 or 5, which both map to PT_OTHER. This ties the mapping to the
     * declaration order of VAR.PrinterType.
     */
    public boolean open(boolean isFullDuplex) {
        boolean isOpenSuccess = printer.openTransport(isFullDuplex);
        if (isOpenSuccess) {
            int rv;
            if (isFullDuplex) {
                rv = printer.queryStatusCode();
            } else {
                rv = printer.queryInfo();
            }
            // For example, rv 3 or -1 fails this test and the transport is closed, while rv 1
            // selects values()[1]. On failure only the message is set, so getLastErrorCode still
            // returns whatever code was stored before.
            if ((rv < 0 || rv > 2) && rv != 4 && rv != 5) {
                isOpenSuccess = false;
                printer.close();
                PrinterLog.log("----Remote--open", "获取类型失败");
                PrinterErrors.setLastErrorMessage("获取打印机类型失败");
            } else {
                if (rv == 4 || rv == 5) {
                    this.printerType = VAR.PrinterType.PT_OTHER;
                } else {
                    this.printerType = VAR.PrinterType.values()[rv];
                }
                // Only printerType changes here; the encoder stays the instance the constructor
                // built. The BitmapCompressor flag is static, so it is set for the whole process,
                // not per printer.
                BitmapCompressor.printerTypeDetected = true;
                PrinterLog.log("-----Remote--open", "获取类型成功");
            }
        }
        return isOpenSuccess;
    }

    public int recvData(byte[] buffer) {
        return printer.readWithRetry(buffer);
    }

    public int sendData(byte[] data) {
        if (printer == null || data == null) {
            return -1;
        }
        // The result is -1 when there is no encoder or no data.
        return printer.sendData(data, CHUNK_SIZE, SEND_DELAY_MS);
    }

    /**
     * Forwards to prepareSend. continueSendData and finishSendData likewise forward to printData
     * and finishSend.
     */
    public boolean startSendData() {
        if (printer == null) {
            return false;
        }
        return printer.prepareSend();
    }
}
