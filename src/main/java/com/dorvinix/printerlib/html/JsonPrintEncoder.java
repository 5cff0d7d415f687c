/*
 * Turns a JSON print job into a single byte array of printer commands. encode reads an optional
 * "print-width" and a required "print-body" array, then buildElements walks the array and
 * buildContent handles each node by its "content-type", recursing into nested JSON in "content"
 * before handling the node itself. Text, paragraphs, barcodes, QR codes and images go through
 * buildElement, which turns the "attribute" object into setup commands, calls the specific builder
 * and then resets position, print mode and character size. The shared currentWidth field carries
 * the page width from parsePrintWidth into text layout, percentage widths and horizontal rules,
 * which is why encode resets it and is synchronized.
 */
package com.dorvinix.printerlib.html;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.dorvinix.printerlib.RemotePrinter;
import com.dorvinix.printerlib.VAR;
import com.dorvinix.printerlib.util.BitmapLoader;
import com.dorvinix.printerlib.util.ByteArrayUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single shared instance obtained through getInstance; every builder returns a byte array chained
 * through ByteArrayUtils.twoToOne, or null when it has nothing to emit.
 */
public class JsonPrintEncoder {

    private static JsonPrintEncoder instance;
    /**
     * Default page width in pixels, used whenever a job has no "print-width" or one with no
     * digits.
     */
    private int maxWidth = 384;
    /**
     * Width for the job being encoded; written by encode and parsePrintWidth, read when laying out
     * text, resolving percentage widths and drawing rules.
     */
    private int currentWidth = maxWidth;//当前的打印宽度

    private JsonPrintEncoder() {
    }

    /**
     * Lazily creates the instance, re-checking inside a lock on the class object so concurrent
     * first calls create just one encoder.
     */
    public static JsonPrintEncoder getInstance() {
        if (instance == null) {
            synchronized (JsonPrintEncoder.class) {
                if (instance == null) {
                    instance = new JsonPrintEncoder();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the trimmed string for key, or null when json or key is empty or the key is absent;
     * other JSON errors, such as a value of the wrong type, are rethrown with the same message.
     */
    private String optString(JSONObject json, String key) throws JSONException {
        if (json == null || TextUtils.isEmpty(key)) {
            return null;
        }
        String result = null;
        try {
            result = json.getString(key);
            result = result.trim();
        } catch (JSONException jsonException) {
            // Matches the message org.json gives for a missing key, so an absent attribute just
            // leaves result null.
            if (("No value for " + key).equals(jsonException.getMessage())) {

            } else {
                throw new JSONException(jsonException.getMessage());
            }
        }
        return result;
    }

    /**
     * 解析print-width的m的值，并返回打印宽度的设置命令
     */
    private byte[] parsePrintWidth(String data) {
        // Returns null, and leaves currentWidth untouched, when data is empty or contains no
        // digits.
        byte[] command = null;
        if (!TextUtils.isEmpty(data)) {
            Pattern pattern = Pattern.compile("[0-9]+");
            Matcher matcher = pattern.matcher(data);
            // Only the first run of digits counts, so "576px" gives 576 and any unit is ignored.
            if (matcher.find()) {
                // Stored before building the command so later percentage widths and rules use the
                // new width.
                currentWidth = Integer.parseInt(matcher.group(0));
                command = EscPosCommands.setPrintWidth(currentWidth);
            }
        }
        return command;
    }

    /**
     * Downloads the image at src, bounds and downsizes it, and wraps the converted raster between
     * an optional alignment command and a trailing left alignment. Network and decode failures
     * surface as IOException.
     */
    private byte[] buildImage(String src, String align) throws IOException {
        byte[] command = null;
        // An align value other than left, center or right adds no alignment command; the image
        // then prints under whatever alignment is current.
        if (!TextUtils.isEmpty(align)) {
            switch (align) {
                case "left":
                    command = EscPosCommands.setAlignment(0);
                    break;
                case "center":
                    command = EscPosCommands.setAlignment(1);
                    break;
                case "right":
                    command = EscPosCommands.setAlignment(2);
                    break;
            }
        }
        InputStream inputStream = null;
        // src must be a full URL; a malformed one makes the URL constructor throw
        // MalformedURLException, which is an IOException.
        URL url = new URL(src);
        URLConnection connection = url.openConnection();
        inputStream = connection.getInputStream();
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        inputStream.close();
        // decodeStream yields null for data it can't decode, which is reported as an IOException.
        if (bitmap == null) {
            throw new IOException("image parsing errors");
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Images over 360 pixels on either side are rejected rather than scaled.
        if (width > 360 || height > 360) {
            throw new IOException("The maximum size of image is 360 x 360");
        }
        if (width > 128 || height > 128) {
            //缩放图片为最大是128x128像素
            Matrix matrix = new Matrix();
            float scaleWidth = 128f / width;
            float scaleHeight = 128f / height;
            // Taking the smaller ratio keeps the aspect: a 200x100 image gets min(0.64, 1.28) =
            // 0.64 and becomes 128x64.
            float scale = Math.min(scaleWidth, scaleHeight);
            matrix.setScale(scale, scale);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        }
        byte[] imageData = RemotePrinter.ConvertImage(VAR.PrinterType.PT_THERMAL, bitmap);
        command = ByteArrayUtils.twoToOne(command, imageData);
        // Restores left alignment so content after the image isn't centered or right-aligned by
        // this element.
        command = ByteArrayUtils.twoToOne(command, EscPosCommands.setAlignment(0));
        return command;
    }

    /**
     * Builds alignment, then the barcode for content, then a left-alignment reset. A null or empty
     * type throws, which is what happens for any barcode element without attributes, since
     * buildElement then passes a null type.
     */
    private byte[] buildBarcode(String type, String content, String align) throws JSONException {
        byte[] command = null;
        if (TextUtils.isEmpty(type)) {
            throw new JSONException("When printing barcode,need to specify its type");
        }
        if (!TextUtils.isEmpty(align)) {
            switch (align) {
                case "left":
                    command = EscPosCommands.setAlignment(0);
                    break;
                case "center":
                    command = EscPosCommands.setAlignment(1);
                    break;
                case "right":
                    command = EscPosCommands.setAlignment(2);
                    break;
            }
        }
        int flag = -1;
        int barcodeType = 0;
        // Names are matched case-insensitively; "en8" is accepted as another spelling of ean8.
        switch (type.toLowerCase()) {
            case "upc-a":
                flag = 0;
                break;
            case "upc-e":
                flag = 1;
                break;
            case "ean13":
                flag = 2;
                break;
            case "ean8":
            case "en8":
                flag = 3;
                break;
            case "code39":
                flag = 4;
                break;
            case "itf":
                flag = 5;
                break;
            case "codabar":
                flag = 6;
                break;
        }
        // Maps the name index to the barcode type passed to printBarcode; an unmatched name leaves
        // flag at -1 and lands in the default branch.
        switch (flag) {
            case 0:
                barcodeType = 0;
                break;
            case 1:
                barcodeType = 1;
                break;
            case 2:
                barcodeType = 2;
                break;
            case 3:
                barcodeType = 3;
                break;
            case 4:
                barcodeType = 4;
                break;
            case 5:
                barcodeType = 5;
                break;
            case 6:
                barcodeType = 6;
                break;
            default:
                throw new JSONException("can't support this barcode-type:" + type);
        }
        command = ByteArrayUtils.twoToOne(command, EscPosCommands.printBarcode(barcodeType, ByteArrayUtils.stringToByte(content)));
        command = ByteArrayUtils.twoToOne(command, EscPosCommands.setAlignment(0));
        return command;
    }

    /**
     * Produces the commands for one leaf element. With attributes, margin, bold and large-font
     * setup come first, then the content is built on one of three paths: a numeric width, an align
     * without width, or the plain fallback marked by judge; formatting is then reset. Content
     * starting with "[" or "{" yields no bytes here because buildContent has already expanded it.
     */
    private byte[] buildElement(String contentType, String content, JSONObject attribute) throws JSONException, IOException {
        byte[] command = null;
        if (attribute != null) {
            String marginLeft = optString(attribute, "margin-left");
            String align = optString(attribute, "text-align");
            String fontWeight = optString(attribute, "font-weight");
            String fontSize = optString(attribute, "font-size");
            String width = optString(attribute, "width");
            String barcodeType = optString(attribute, "barcode-type");
            // Set when neither width nor align can shape the element, so it prints without layout.
            boolean judge = false;
            if (!TextUtils.isEmpty(marginLeft)) {
                Pattern pattern = Pattern.compile("[0-9]+");
                Matcher matcher = pattern.matcher(marginLeft);
                if (matcher.find()) {
                    // Left margin uses the first digit run, e.g. "24px" gives
                    // setHorizontalPosition(24).
                    command = ByteArrayUtils.twoToOne(command, EscPosCommands.setHorizontalPosition(Integer.parseInt(matcher.group(0))));
                }
            }
            if (!TextUtils.isEmpty(fontWeight)) {
                if (fontWeight.equals("bold")) {
                    // Only the exact value "bold" enables the mode; "700" or "Bold" leave it off.
                    command = ByteArrayUtils.twoToOne(command, EscPosCommands.setPrintMode(8));
                }
            }
            boolean fontFlag = false;
            if (!TextUtils.isEmpty(fontSize)) {
                Pattern pattern = Pattern.compile("[0-9]+");
                Matcher matcher = pattern.matcher(fontSize);
                // Only a font-size whose first number is exactly 48 switches to the large size;
                // every other size prints at normal size. fontFlag tells buildTextLine to count
                // each character twice as wide.
                if (matcher.find() && (Integer.parseInt(matcher.group(0)) == 48)) {
                    command = ByteArrayUtils.twoToOne(command, EscPosCommands.setCharSize(0x11));
                    fontFlag = true;
                }
            }
            if (!TextUtils.isEmpty(width)) {
                Pattern pattern = Pattern.compile("[0-9]+");
                Matcher matcher = pattern.matcher(width);
                if (matcher.find()) {
                    int realWidth = Integer.parseInt(matcher.group(0));
                    // For barcode, qrcode and img the width value is parsed but not applied; only
                    // text uses realWidth.
                    if (contentType.equals("barcode")) {
                        command = ByteArrayUtils.twoToOne(command, buildBarcode(barcodeType, content, align));
                    } else if (contentType.equals("qrcode")) {
                        command = ByteArrayUtils.twoToOne(command, buildQrCode(content, align));
                    } else if (contentType.equals("img")) {
                        command = ByteArrayUtils.twoToOne(command, buildImage(content, align));
                    } else if (!content.startsWith("[") && !content.startsWith("{")) {
                        // Percent widths are relative to the current page width: "50%" with
                        // currentWidth 384 gives (50 / 100) * 384 = 192 pixels.
                        if (width.contains("%")) {
                            realWidth = (int) (((double) realWidth / 100) * currentWidth);
                        }
                        if (!TextUtils.isEmpty(align)) {
                            command = ByteArrayUtils.twoToOne(command, buildTextLine(content, align, fontFlag, realWidth));
                        } else {
                            // Without align the text is padded as left-aligned within realWidth.
                            command = ByteArrayUtils.twoToOne(command, buildTextLine(content, "left", fontFlag, realWidth));
                        }
                    }
                } else {
                    // A width with no digits falls back to the unformatted path.
                    judge = true;
                }
            } else if (!TextUtils.isEmpty(align)) {
                if (contentType.equals("barcode")) {
                    command = ByteArrayUtils.twoToOne(command, buildBarcode(barcodeType, content, align));
                } else if (contentType.equals("qrcode")) {
                    command = ByteArrayUtils.twoToOne(command, buildQrCode(content, align));
                } else if (contentType.equals("img")) {
                    command = ByteArrayUtils.twoToOne(command, buildImage(content, align));
                } else if (!content.startsWith("[") && !content.startsWith("{")) {
                    // With align but no width the text is laid out across the whole currentWidth.
                    command = ByteArrayUtils.twoToOne(command, buildTextLine(content, align, fontFlag, currentWidth));
                }
            } else {
                judge = true;
            }
            if (judge) {
                if (contentType.equals("barcode")) {
                    command = ByteArrayUtils.twoToOne(command, buildBarcode(barcodeType, content, align));
                } else if (contentType.equals("qrcode")) {
                    command = ByteArrayUtils.twoToOne(command, buildQrCode(content, align));
                } else if (contentType.equals("img")) {
                    command = ByteArrayUtils.twoToOne(command, buildImage(content, align));
                } else if (!content.startsWith("[") && !content.startsWith("{")) {
                    // Fallback text is sent as is, with no padding.
                    command = ByteArrayUtils.twoToOne(command, ByteArrayUtils.stringToByte(content));
                }
            }

            // These resets run on every attributed element so margin, bold and large size never
            // carry over to the next one.
            command = ByteArrayUtils.twoToOne(command, EscPosCommands.setHorizontalPosition(0));
            command = ByteArrayUtils.twoToOne(command, EscPosCommands.setPrintMode(0));
            command = ByteArrayUtils.twoToOne(command, EscPosCommands.setCharSize(0));
        } else {
            // Without attributes nothing is set or reset; text is emitted raw and a barcode fails
            // for lack of a type.
            if (contentType.equals("barcode")) {
                command = buildBarcode(null, content, null);
            } else if (contentType.equals("qrcode")) {
                command = buildQrCode(content, null);
            } else if (contentType.equals("img")) {
                command = buildImage(content, null);
            } else if (!content.startsWith("[") && !content.startsWith("{")) {
                command = ByteArrayUtils.stringToByte(content);
            }
        }
        return command;
    }

    /**
     * Pads text with spaces so it appears aligned inside width pixels, assuming 12 pixels per
     * normal character, 24 per CJK ideograph, and double those in the 2x2 font. The font2x2
     * branches switch back to normal size around the padding so each space stays 12 pixels wide.
     */
    private byte[] buildTextLine(String text, String align, boolean font2x2, int width) {
        byte[] command = null;
        //模拟中文和英文分开计算像素宽度
        int chineseNumber = 0, englishNumber = 0;
        for (int i = 0; i < text.length(); i++) {
            char tempChar = text.charAt(i);
            // Characters in the CJK ideograph range count as double width; everything else,
            // including punctuation and full-width symbols outside it, counts as single.
            if (tempChar >= 0x4E00 && tempChar <= 0x9FA5) {
                chineseNumber++;
            } else {
                englishNumber++;
            }
        }
        // Example: "Total" in normal size gives 5 * 12 = 60 pixels; in 2x2 it gives 5 * 24 = 120.
        int textWidth = 0;
        if (font2x2) {
            textWidth = englishNumber * 2 * 12 + chineseNumber * 4 * 12;
        } else {
            textWidth = englishNumber * 12 + chineseNumber * 2 * 12;
        }
        if (align.equals("center")) {
            //正常一个字符12个像素点
            int number = (width - textWidth) / 2 / 12;
            StringBuilder feed = new StringBuilder();
            for (int i = 0; i < number; i++) {
                feed.append(" ");
            }
            // Padding is printed at normal size, then the text switches back to 2x2.
            if (font2x2) {
                command = ByteArrayUtils.twoToOne(null, EscPosCommands.setCharSize(0x00));
            }
            command = ByteArrayUtils.twoToOne(command, ByteArrayUtils.stringToByte(feed.toString()));
            if (font2x2) {
                command = ByteArrayUtils.twoToOne(command, EscPosCommands.setCharSize(0x11));
            }
            command = ByteArrayUtils.twoToOne(command, ByteArrayUtils.stringToByte(text));
            if (font2x2) {
                command = ByteArrayUtils.twoToOne(command, EscPosCommands.setCharSize(0x00));
            }
            // The trailing pad mirrors the leading one so the line is filled out to width.
            command = ByteArrayUtils.twoToOne(command, ByteArrayUtils.stringToByte(feed.toString()));
        } else if (align.equals("right")) {
            // Right alignment puts all the spare space before the text: (384 - 60) / 12 = 27
            // spaces for "Total".
            int number = (width - textWidth) / 12;
            StringBuilder feed = new StringBuilder();
            for (int i = 0; i < number; i++) {
                feed.append(" ");
            }
            if (font2x2) {
                command = ByteArrayUtils.twoToOne(null, EscPosCommands.setCharSize(0x00));
            }
            command = ByteArrayUtils.twoToOne(command, ByteArrayUtils.stringToByte(feed.toString()));
            if (font2x2) {
                command = ByteArrayUtils.twoToOne(command, EscPosCommands.setCharSize(0x11));
            }
            command = ByteArrayUtils.twoToOne(command, ByteArrayUtils.stringToByte(text));
        } else {
            // Any other align value is treated as left: text first, then the spare space as
            // trailing spaces.
            int number = (width - textWidth) / 12;
            StringBuilder feed = new StringBuilder();
            for (int i = 0; i < number; i++) {
                feed.append(" ");
            }
            // In 2x2 the text is already at large size from buildElement, so only the reset to
            // normal before the padding is needed here.
            command = ByteArrayUtils.twoToOne(null, ByteArrayUtils.stringToByte(text));
            if (font2x2) {
                command = ByteArrayUtils.twoToOne(command, EscPosCommands.setCharSize(0x00));
            }
            command = ByteArrayUtils.twoToOne(command, ByteArrayUtils.stringToByte(feed.toString()));
        }
        return command;
    }

    /**
     * Concatenates the commands of each top-level print-body entry in order; each entry must be a
     * JSON object or getJSONObject throws.
     */
    private byte[] buildElements(JSONArray elements) throws JSONException, IOException {
        byte[] command = null;
        if (elements == null) {
            return null;
        }
        for (int i = 0; i < elements.length(); i++) {
            JSONObject element = elements.getJSONObject(i);
            command = ByteArrayUtils.twoToOne(command, buildContent(element));
        }
        return command;
    }

    /**
     * Parses one node: "content-type" and "content" are required, "attribute" optional. Nested
     * content is built first and placed before the node's own output, so a "p" whose content is an
     * array prints its children and then its own line ending.
     */
    private byte[] buildContent(JSONObject content) throws JSONException, IOException {
        byte[] command = null;
        if (content == null) {
            return null;
        }
        String contentType = null;
        try {
            // getString also accepts non-string values such as numbers by converting them, so
            // "content": 3 reaches buildBlankLines as "3".
            contentType = content.getString("content-type");
        } catch (JSONException jsonException) {
            if ("No value for content-type".equals(jsonException.getMessage())) {
                throw new JSONException("JSON parsing errors, missing \"content-type\"");
            }
            throw new JSONException(jsonException.getMessage());
        }
        String body = null;
        try {
            body = content.getString("content");
        } catch (JSONException jsonException) {
            if ("No value for content".equals(jsonException.getMessage())) {
                throw new JSONException("JSON parsing errors, missing \"content\"");
            }
            throw new JSONException(jsonException.getMessage());
        }
        JSONObject attribute = null;
        try {
            // A present but non-object attribute is rethrown as an error; only absence is
            // tolerated.
            attribute = content.getJSONObject("attribute");
        } catch (JSONException jsonException) {
            if (!"No value for attribute".equals(jsonException.getMessage())) {
                throw new JSONException(jsonException.getMessage());
            }
        }
        byte[] tempCommand = null;
        // Table bodies are arrays too, but they are left for buildTable so their rows aren't
        // treated as plain nodes.
        if (body.startsWith("[") && !contentType.equals("table")) {
            JSONArray jsonArray = new JSONArray(body);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                tempCommand = ByteArrayUtils.twoToOne(tempCommand, buildContent(jsonObject));
            }
        } else if (body.startsWith("{")) {
            JSONObject jsonObject = new JSONObject(body);
            tempCommand = buildContent(jsonObject);
        }
        // Maps the type name to a branch number; names are case-sensitive and unknown ones keep
        // flag at -1 and fail in the default branch.
        int flag = -1;
        switch (contentType) {
            case "p":
                flag = 1;
                break;
            case "barcode":
                flag = 2;
                break;
            case "qrcode":
                flag = 3;
                break;
            case "br":
                flag = 4;
                break;
            case "hr":
                flag = 5;
                break;
            case "img":
                flag = 6;
                break;
            case "table":
                flag = 7;
                break;
            case "text":
                flag = 0;
                break;
        }
        switch (flag) {
            case 0:
                command = ByteArrayUtils.twoToOne(tempCommand, buildElement(contentType, body, attribute));
                break;
            case 1:
                command = ByteArrayUtils.twoToOne(tempCommand, buildElement(contentType, body, attribute));
                // A paragraph ends with a CRLF line break; "text" nodes don't, so several can
                // share one line.
                command = ByteArrayUtils.twoToOne(command, ByteArrayUtils.stringToByte("\r\n"));
                break;
            case 2:
                command = ByteArrayUtils.twoToOne(tempCommand, buildElement(contentType, body, attribute));
                break;
            case 3:
                command = ByteArrayUtils.twoToOne(tempCommand, buildElement(contentType, body, attribute));
                break;
            case 4:
                // For "br" the content is the number of blank lines.
                command = ByteArrayUtils.twoToOne(tempCommand, buildBlankLines(body));
                break;
            case 5:
                // For "hr" the first character of content is repeated across the page and ended
                // with CRLF.
                command = ByteArrayUtils.twoToOne(tempCommand, buildFillLine(body));
                command = ByteArrayUtils.twoToOne(command, ByteArrayUtils.stringToByte("\r\n"));
                break;
            case 6:
                command = ByteArrayUtils.twoToOne(tempCommand, buildElement(contentType, body, attribute));
                break;
            case 7:
                command = ByteArrayUtils.twoToOne(tempCommand, buildTable(body));
                break;
            default:
                throw new JSONException("can't support this content-type:" + contentType);
        }
        return command;
    }

    /**
     * Repeats the first character of body currentWidth / 12 times, e.g. 384 / 12 = 32 dashes for
     * "-". body must be non-empty; charAt(0) throws on an empty string.
     */
    private byte[] buildFillLine(String body) {
        byte[] command = null;
        int number = currentWidth / 12;
        StringBuilder feed = new StringBuilder();
        char fillChar = body.charAt(0);
        for (int i = 0; i < number; i++) {
            feed.append(fillChar);
        }
        command = ByteArrayUtils.stringToByte(feed.toString());
        return command;
    }

    /**
     * body is a JSON array of row objects; each row is built by buildTableRow and the rows are
     * chained in order.
     */
    private byte[] buildTable(String body) throws JSONException, IOException {
        JSONArray rows = new JSONArray(body);
        byte[] result = null;
        for (int i = 0; i < rows.length(); i++) {
            JSONObject tr = rows.getJSONObject(i);
            result = ByteArrayUtils.twoToOne(result, buildTableRow(tr));
        }
        return result;
    }

    /**
     * Renders qrCodeData to a fixed 128x128 bitmap and converts it like an image, between an
     * optional alignment and a closing left-alignment reset.
     */
    private byte[] buildQrCode(String qrCodeData, String align) {
        byte[] command = null;
        if (!TextUtils.isEmpty(align)) {
            switch (align) {
                case "left":
                    command = ByteArrayUtils.twoToOne(null, EscPosCommands.setAlignment(0));
                    break;
                case "center":
                    command = ByteArrayUtils.twoToOne(null, EscPosCommands.setAlignment(1));
                    break;
                case "right":
                    command = ByteArrayUtils.twoToOne(null, EscPosCommands.setAlignment(2));
                    break;
            }
        }
        Bitmap bitmap = BitmapLoader.createQrCodeBitmap(qrCodeData, 128, 128);
        byte[] imageData = RemotePrinter.ConvertImage(VAR.PrinterType.PT_THERMAL, bitmap);
        command = ByteArrayUtils.twoToOne(command, imageData);
        command = ByteArrayUtils.twoToOne(command, EscPosCommands.setAlignment(0));
        return command;
    }

    /**
     * Checks that the row's content-type is "tr", then builds each cell in its content array with
     * buildContent and ends the row with CRLF. Cells are not padded to columns; their own width
     * attributes decide layout.
     */
    private byte[] buildTableRow(JSONObject tr) throws JSONException, IOException {
        byte[] result = null;
        if (tr == null) {
            return null;
        }
        String contentType = null;
        try {
            contentType = tr.getString("content-type");
            // This exception is caught by the handler below and rethrown with the same message.
            if (!contentType.equals("tr")) {
                throw new JSONException("the content-type of table must be tr");
            }
        } catch (JSONException jsonException) {
            if ("No value for content-type".equals(jsonException.getMessage())) {
                throw new JSONException("JSON parsing errors, missing \"content-type\"");
            }
            throw new JSONException(jsonException.getMessage());
        }
        String body = null;
        try {
            body = tr.getString("content");
        } catch (JSONException jsonException) {
            if ("No value for content".equals(jsonException.getMessage())) {
                throw new JSONException("JSON parsing errors, missing \"content\"");
            }
            throw new JSONException(jsonException.getMessage());
        }
        // content must be a JSON array string; anything else makes the JSONArray constructor
        // throw.
        JSONArray elements = new JSONArray(body);
        for (int i = 0; i < elements.length(); i++) {
            JSONObject content = elements.getJSONObject(i);
            result = ByteArrayUtils.twoToOne(result, buildContent(content));
        }
        result = ByteArrayUtils.twoToOne(result, ByteArrayUtils.stringToByte("\r\n"));
        return result;
    }

    private byte[] buildBlankLines(String body) {
        byte[] result = null;
        // Non-numeric content throws NumberFormatException; zero or a negative count returns null
        // and adds nothing.
        int number = Integer.parseInt(body);
        for (int i = 0; i < number; i++) {
            result = ByteArrayUtils.twoToOne(result, ByteArrayUtils.stringToByte("\r\n"));
        }
        return result;
    }

    /**
     * Entry point: parses the job, emits the optional print-width command first, then the body.
     * synchronized because every call rewrites the shared currentWidth; the result is null when
     * nothing produced bytes.
     */
    public synchronized byte[] encode(String json) throws JSONException, IOException {
        currentWidth = maxWidth;// 每次打印从默认宽度开始，不沿用上一次的print-width
        JSONObject jsonObject = new JSONObject(json);
        byte[] command = null;
        try {
            // print-width is optional; when it has no digits parsePrintWidth returns null and the
            // default width stays.
            String printWidth = jsonObject.getString("print-width");
            byte[] printWidthCommand = parsePrintWidth(printWidth);
            command = ByteArrayUtils.twoToOne(command, printWidthCommand);
        } catch (JSONException jsonException) {
            if (!"No value for print-width".equals(jsonException.getMessage())) {
                throw new JSONException(jsonException.getMessage());
            }
        }
        JSONArray printBody = null;
        try {
            // print-body must be a JSON array; a missing key gets a clearer message, any other
            // error is passed through.
            printBody = jsonObject.getJSONArray("print-body");
        } catch (JSONException jsonException) {
            if ("No value for print-body".equals(jsonException.getMessage())) {
                throw new JSONException("JSON parsing errors, missing \"print-body\"");
            }
            throw new JSONException(jsonException.getMessage());
        }
        byte[] tempCommand = buildElements(printBody);
        command = ByteArrayUtils.twoToOne(command, tempCommand);
        return command;
    }
}
