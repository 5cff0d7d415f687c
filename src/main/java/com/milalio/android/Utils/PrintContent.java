package com.milalio.android.Utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.dorvinix.printerlib.RemotePrinter;
import com.dorvinix.printerlib.VAR;
import com.dorvinix.printerlib.html.EscPosCommands;
import com.dorvinix.printerlib.util.ByteArrayUtils;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 打印内容转打印机数据
 */
public class PrintContent {
    /**
     * HTML void tags as WebView's innerHTML writes them (<br>, <meta ...>), which the XML pull
     * parser only accepts self-closed.
     */
    private static final Pattern VOID_TAG = Pattern.compile("<(br|hr|img|meta|link|input)(\\s[^>]*?)?\\s*/?>", Pattern.CASE_INSENSITIVE);

    /**
     * One rendered label page to printer bytes for a page of maxHeight inches. A page the parser
     * rejects comes back as an ExecutionException carrying the parser's error.
     */
    public static byte[] getHtmlPrintData(Context context, String html, double maxHeight) throws ExecutionException, InterruptedException {
        String xhtml = VOID_TAG.matcher(html).replaceAll("<$1$2/>");
        try {
            return RemotePrinter.html2PrintData(xhtml, (float) maxHeight);
        } catch (XmlPullParserException | IOException e) {
            throw new ExecutionException(e);
        }
    }

    /**
     * A ticket image to printer bytes: page length (ESC C), the image for the connected printer
     * type (thermal when unknown or not convertible), form feed.
     */
    public static byte[] getByteData(Context context, Bitmap bitmap, float pageLength) {
        VAR.PrinterType type = PrinterManager.getInstance().getPrinterType();
        byte[] image = type == null ? null : RemotePrinter.ConvertImage(type, bitmap);
        if (image == null) {
            image = RemotePrinter.ConvertImage(VAR.PrinterType.PT_THERMAL, bitmap);
        }
        return ByteArrayUtils.twoToOne(ByteArrayUtils.twoToOne(EscPosCommands.setPageLength(pageLength), image), Command.a33);
    }
}
