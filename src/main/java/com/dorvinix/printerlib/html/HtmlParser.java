/*
 * Turns a small HTML document into one thermal-printer byte stream. convert reads tags with an
 * XmlPullParser and pushes each element after body onto a stack. On each end tag it pops the top
 * element and passes it to renderTag, which adds line breaks for block tags and delegates to
 * renderElement. renderElement reads the inline style attribute and picks plain text, padded text,
 * barcode, QR code or image output, then resets position, print mode and character size. The
 * shared instance keeps pageLength and currentWidth between calls: convert sets pageLength, and a
 * body width style sets currentWidth for later rules and percentage widths.
 */
package com.dorvinix.printerlib.html;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Log;

import com.dorvinix.printerlib.RemotePrinter;
import com.dorvinix.printerlib.VAR;
import com.dorvinix.printerlib.util.BitmapLoader;
import com.dorvinix.printerlib.util.ByteArrayUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class HtmlParser {
    private static HtmlParser instance;
    /**
     * Default line width in the same units as style widths; dividing by 12 gives characters per
     * line, so 384 yields 32.
     */
    private int pageWidth = 384;
    /**
     * Set by convert on every call; when non-zero, a body with a width style also emits a
     * page-length command.
     */
    private float pageLength = 0;
    /**
     * Width used for hr rules, aligned text without its own width, and percentage widths; only a
     * body tag with a numeric width style changes it, and the value persists on the shared
     * instance across convert calls.
     */
    private int  currentWidth = pageWidth;

    private HtmlParser(){
    }

    /**
     * Lazily creates the single shared parser, so all callers share its pageLength and
     * currentWidth state.
     */
    public static HtmlParser getInstance() {
        if(instance == null) {
            synchronized (HtmlParser.class) {
                if(instance == null)
                    instance = new HtmlParser();
            }
        }
        return instance;
    }

    /**
     * tag Process
     * @param element
     * @return
     * @throws IOException
     */
    private byte[] renderTag(Element element) throws IOException {
        byte[] cmds = null;
        if (element != null) {
            // Lower-casing makes tag matching case-insensitive; a null element yields null.
            String tagName = element.tagName.toLowerCase();
            switch (tagName) {
                //One line per text
                case "p":
                    // p, hr, headings and tr end with CRLF so the next element starts on a new
                    // line; br emits only CRLF and ignores its style and text.
                    cmds =  ByteArrayUtils.twoToOne(renderElement(element), ByteArrayUtils.stringToByte("\r\n"));
                    break;
                //newline
                case "br":
                    cmds  =  ByteArrayUtils.twoToOne(null, ByteArrayUtils.stringToByte("\r\n"));
                    break;

                case "hr":
                    cmds = ByteArrayUtils.twoToOne(renderElement(element), ByteArrayUtils.stringToByte("\r\n"));
                    break;
                //Level 1 heading--Bold,Font size=48
                case "h1":
                    // Appending with a leading semicolon works even when style is null, since
                    // concatenation yields "null;..." and renderElement skips the entry without a
                    // colon; the styled path then sees size 48 and switches to large characters.
                    element.style+=";font-weight:bold;font-size:48px";
                    cmds = ByteArrayUtils.twoToOne(ByteArrayUtils.twoToOne(null, renderElement(element)), ByteArrayUtils.stringToByte("\r\n"));
                    break;
                //Level 2-6 heading--Bold
                case "h2":
                case "h3":
                case "h4":
                case "h5":
                case "h6":
                    // h2 to h6 only add bold; character size stays normal.
                    element.style+=";font-weight:bold";
                    cmds = ByteArrayUtils.twoToOne(ByteArrayUtils.twoToOne(null, renderElement(element)), ByteArrayUtils.stringToByte("\r\n"));
                    break;
                case "tr":
                    cmds = ByteArrayUtils.twoToOne(ByteArrayUtils.twoToOne(null, renderElement(element)), ByteArrayUtils.stringToByte("\r\n"));
                    break;
                case "img":
                    cmds = ByteArrayUtils.twoToOne(null, renderElement(element));
                    break;
                // Any other tag, including body, label, td and img, renders with no added line
                // break.
                default:
                    cmds = ByteArrayUtils.twoToOne(null, renderElement(element));
                    break;
            }
        }
        return cmds;
    }

    /**
     * load the image from the element's src and get its print command
     * @param element
     * @return
     */
    private byte[] renderImage(Element element, Style style) throws IOException {
        byte [] cmds = null;
        // Alignment prefix comes from text-align; any value other than left, center or right adds
        // none.
        if (!TextUtils.isEmpty(style.textAlign)) {
            switch (style.textAlign) {
                case "left":
                    cmds = EscPosCommands.setAlignment(0);
                    break;
                case "center":
                    cmds = EscPosCommands.setAlignment(1);
                    break;
                case "right":
                    cmds = EscPosCommands.setAlignment(2);
                    break;
                default:
                    break;
            }
        }
        // Downloads src with a blocking URLConnection read; on Android this must run off the main
        // thread.
        URL url = new URL(element.src);
        URLConnection urlConnection = url.openConnection();
        InputStream in = urlConnection.getInputStream();
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        in.close();
        if (bitmap == null) throw new IOException("image parsing errors");
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Images over 360 in either dimension are rejected; those over 128 are scaled down
        // uniformly to fit within 128x128.
        if ((width > 360) || (height > 360))
            throw  new IOException("The maximum size of image is 360 x 360") ;
        if ((width > 128) || (height > 128)){
            Matrix mtx = new Matrix();
            // The smaller ratio keeps the aspect ratio: a 256x64 image gives min(0.5, 2.0) = 0.5
            // and becomes 128x32.
            float dWidth = 128.0f / width;
            float dHeight = 128.0f / height;
            float scale = Math.min(dWidth, dHeight);
            mtx.setScale(scale, scale);
            int startX, startY;
            startX = 0;
            startY = 0;
            bitmap = Bitmap.createBitmap(bitmap, startX, startY, width, height, mtx, true);
        }
        // Converted as a thermal raster, then alignment is reset to left so later output is not
        // shifted.
        cmds = ByteArrayUtils.twoToOne(cmds, RemotePrinter.ConvertImage(VAR.PrinterType.PT_THERMAL, bitmap));
        cmds = ByteArrayUtils.twoToOne(cmds, EscPosCommands.setAlignment(0));
        return cmds;
    }

    /**
     * get text command bytes, padded with spaces to the given line width
     */
    private byte[] renderText(String text, String align, boolean isLarge, int lineWidth){
        byte[] cmd = null;
        // CJK ideographs are counted separately because they are treated as twice as wide as other
        // characters.
        int cnCount = 0, otherCount = 0;
        // size is the assumed width of one narrow character and space the width of one padding
        // space; large text doubles character widths.
        int size = 12;
        int space = 12;
        for(int i=0; i<text.length(); i++) {
            char c = text.charAt(i);
            if(c >= '\u4E00' && c <= '\u9FA5') { // is Chinese character
                cnCount ++;
            }else otherCount ++;
        }
        int longWidth, width;
        if(isLarge) {
            // Example: "AB中" in normal size gives 1*24 + 2*12 = 48; in large size 96.
            longWidth = cnCount*4*size + otherCount*2*size;
        } else {
            longWidth = cnCount*2*size + otherCount*size;
        }
        // center
        byte[] alignCommands, spaceCommands, textCommands, revertCommands;
        String spaceStr;
        StringBuilder builder;
        if(align.equals("center")) {
            // Centre: half the free width, in spaces, goes on each side; lineWidth 384 and
            // longWidth 48 give 168/12 = 14 spaces before and after. If the text is wider than the
            // line the count is negative and no spaces are added.
            width = (lineWidth-longWidth)/2/space;
            builder = new StringBuilder();
            for(int i=0; i<width; i++) builder.append(" ");

            alignCommands = null;
            spaceStr = builder.toString();
            // In large mode the size is reset before the leading spaces so they keep normal width,
            // switched to the large size for the text, then reset again before the trailing
            // spaces.
            if(isLarge) alignCommands = ByteArrayUtils.twoToOne(alignCommands, EscPosCommands.setCharSize(0));
            spaceCommands = ByteArrayUtils.stringToByte(spaceStr);
            cmd = ByteArrayUtils.twoToOne(alignCommands, spaceCommands);
            textCommands = ByteArrayUtils.stringToByte(text);
            if(isLarge) cmd = ByteArrayUtils.twoToOne(cmd, EscPosCommands.setCharSize(0x11));
            cmd = ByteArrayUtils.twoToOne(cmd, textCommands);
            revertCommands = ByteArrayUtils.stringToByte(spaceStr);
            if(isLarge) cmd = ByteArrayUtils.twoToOne(cmd, EscPosCommands.setCharSize(0));
            cmd = ByteArrayUtils.twoToOne(cmd, revertCommands);
        } else if(align.equals("right")){
            // Right: all free width goes before the text; lineWidth 384 and longWidth 48 give 28
            // leading spaces.
            width = (lineWidth-longWidth)/space;
            builder = new StringBuilder();
            for(int i=0; i<width; i++) builder.append(" ");

            alignCommands = null;
            spaceStr = builder.toString();
            if(isLarge) alignCommands = ByteArrayUtils.twoToOne(alignCommands, EscPosCommands.setCharSize(0));
            spaceCommands = ByteArrayUtils.stringToByte(spaceStr);
            cmd = ByteArrayUtils.twoToOne(alignCommands, spaceCommands);
            textCommands = ByteArrayUtils.stringToByte(text);
            if(isLarge) cmd = ByteArrayUtils.twoToOne(cmd, EscPosCommands.setCharSize(0x11));
            cmd = ByteArrayUtils.twoToOne(cmd, textCommands);
        } else {
            // Left, and any other align value: text first, then the free width as trailing spaces,
            // so the next output starts after a full line.
            width = (lineWidth-longWidth)/space;
            builder = new StringBuilder();
            for(int i=0; i<width; i++) builder.append(" ");

            cmd = null;
            spaceStr = builder.toString();
            textCommands = ByteArrayUtils.stringToByte(text);
            cmd = ByteArrayUtils.twoToOne(cmd, textCommands);
            spaceCommands = ByteArrayUtils.stringToByte(spaceStr);
            if(isLarge) cmd = ByteArrayUtils.twoToOne(cmd, EscPosCommands.setCharSize(0));
            cmd = ByteArrayUtils.twoToOne(cmd, spaceCommands);
        }
        return cmd;
    }

    /**
     * get QRCODE print command
     * @param element
     * @return
     */
    private byte[] renderQrCode(Element element, Style style){
        byte[] cmds = null;
        // Nothing is produced when the label has no text; the qrcode attribute only selects this
        // path, and the encoded content is the element text.
        if (TextUtils.isEmpty(element.text)) return cmds;
        if (!TextUtils.isEmpty(style.textAlign)) {
            switch (style.textAlign) {
                case "left":
                    cmds = ByteArrayUtils.twoToOne(cmds, EscPosCommands.setAlignment(0));
                    break;
                case "center":
                    cmds = ByteArrayUtils.twoToOne(cmds, EscPosCommands.setAlignment(1));
                    break;
                case "right":
                    cmds = ByteArrayUtils.twoToOne(cmds, EscPosCommands.setAlignment(2));
                    break;
                default:
                    break;
            }
        }
        // The QR bitmap is always 128x128, the same size limit renderImage scales to.
        int imageWidth = 128, imageHeight = 128;
        Bitmap bitmap =  BitmapLoader.createQrCodeBitmap(element.text, imageWidth, imageHeight);
        cmds = ByteArrayUtils.twoToOne(cmds, RemotePrinter.ConvertImage(VAR.PrinterType.PT_THERMAL, bitmap));
        // Alignment is reset to left so it does not carry into later output.
        cmds = ByteArrayUtils.twoToOne(cmds, EscPosCommands.setAlignment(0));
        return cmds;
    }


    /**
     * convert an element with its style to print commands
     * @param element
     * @return
     */
    private byte[] renderElement(Element element) throws IOException {
        byte[] cmds = null;
        boolean isBigSize = false;
        boolean isTextHasSetSize = false;
        // Collects only recognised properties; unknown names are ignored.
        Style style = new Style();
        if (!TextUtils.isEmpty(element.style)) {
            // Entries are split on semicolons, then on colons, and only the part between the first
            // and second colon is read as the value.
            String[] textStyle = element.style.split(";");
            for (String item : textStyle) {
                if (TextUtils.isEmpty(item)) continue;
                String[] styles = item.split(":");
                if (styles.length > 1) {
                    String styleName = styles[0];
                    String styleValue = styles[1];
                    switch (styleName) {
                        // A display property of any value suppresses the whole element, returning
                        // null.
                        case "display":
                            return cmds;
                        // For hr, the first character of the value is repeated across the line:
                        // currentWidth 384 gives 32 copies; other tags ignore this property.
                        case "print-char":
                            if (element.tagName.equalsIgnoreCase("hr")){
                                int width = currentWidth/12;
                                StringBuilder builder = new StringBuilder();
                                char c = styleValue.charAt(0);
                                for (int i=0; i<width; i++)
                                    builder.append(c);
                                return ByteArrayUtils.stringToByte(builder.toString());
                            }
                            break;
                        case "page-length":
                            style.pageLength = styleValue;
                            break;
                        case "text-align":
                            style.textAlign = styleValue;
                            break;
                        case "margin-left":
                            style.marginLeft = styleValue;
                            break;
                        case "width":
                            style.width = styleValue;
                            break;
                        case "font-size":
                            style.fontSize = styleValue;
                            break;
                        case "font-weight":
                            style.fontWeight = styleValue;
                            break;
                        default:
                            break;
                    }
                }
            }
        } else {
            // Without a style attribute no formatting applies: hr gets a dashed rule, label a
            // barcode, QR code or raw text in that order of priority, img its image, other tags
            // raw text, and no reset commands follow.
            if (element.tagName.equalsIgnoreCase("hr")){
                int width = currentWidth/12;
                StringBuilder builder = new StringBuilder();
                for (int i=0; i<width; i++)
                    builder.append("-");
                return ByteArrayUtils.stringToByte(builder.toString());
            } else if (element.tagName.equalsIgnoreCase("label")) {
                if (!TextUtils.isEmpty(element.barcode)) {
                    return renderBarcode(element, style);
                } else if (!TextUtils.isEmpty(element.qrcode)) {
                    return renderQrCode(element, style);
                } else if (!TextUtils.isEmpty(element.text)){
                    return ByteArrayUtils.stringToByte(element.text);
                }
                return cmds;
            } else if (element.tagName.equalsIgnoreCase("img")) {
                if(!TextUtils.isEmpty(element.src))
                    return renderImage(element, style);
                else return cmds;
            }
            else if (!TextUtils.isEmpty(element.text))
                return  ByteArrayUtils.stringToByte(element.text);
            else return cmds;
        }
        // Styled elements produce output only when they have text or are body or img; other styled
        // elements return null.
        if (!TextUtils.isEmpty(element.text) || element.tagName.equalsIgnoreCase("body") || element.tagName.equalsIgnoreCase("img") ) {
            if (!TextUtils.isEmpty(style.marginLeft)) {
                // Only the first run of digits is used, so "20px" and "20" both give 20, and
                // decimals are cut at the point.
                Pattern marginPattern = Pattern.compile("[0-9]+");
                Matcher leftMatcher = marginPattern.matcher(style.marginLeft);
                if (leftMatcher.find()) {
                    String number = leftMatcher.group(0);
                    int leftMargin = Integer.parseInt(number);
                    cmds = ByteArrayUtils.twoToOne(cmds, EscPosCommands.setHorizontalPosition(leftMargin));
                }
            }
            // Bold is set only for the exact value "bold".
            if (!TextUtils.isEmpty(style.fontWeight) && style.fontWeight.equals("bold"))
                cmds = ByteArrayUtils.twoToOne(cmds, EscPosCommands.setPrintMode(0x08));
            if (!TextUtils.isEmpty(style.fontSize)) {
                Pattern fontSizePattern  = Pattern.compile("[0-9]+");
                Matcher fontSizeMatch = fontSizePattern.matcher(style.fontSize);
                if (fontSizeMatch.find()) {
                    String numbetText  = fontSizeMatch.group(0);
                    // Only a numeric font size of exactly 48 switches to large characters; every
                    // other size prints normal.
                    if (Integer.parseInt(numbetText) == 48) {
                        isBigSize = true;
                        cmds = ByteArrayUtils.twoToOne(cmds, EscPosCommands.setCharSize(0x11));
                    }
                }
            }
            if (!TextUtils.isEmpty(style.width)) {
                Pattern pattern = Pattern.compile("[0-9]+");
                Matcher matcher = pattern.matcher(style.width);
                if (matcher.find()) {
                    String number = matcher.group(0);
                    int lineWidth = Integer.parseInt(number);
                    // A body width sets currentWidth and the printer print width, and adds page
                    // length when convert received a non-zero value.
                    if (element.tagName.equalsIgnoreCase("body")) {
                        currentWidth = lineWidth;
                        cmds = ByteArrayUtils.twoToOne(cmds, EscPosCommands.setPrintWidth(lineWidth));
                        Log.i("tag", "body width");
                        if (pageLength != 0) {
                            Log.i("tag", "body page length :" + pageLength);
                            cmds = ByteArrayUtils.twoToOne(cmds, EscPosCommands.setPageLength(pageLength));
                        }
                        isTextHasSetSize = false;
                    }
                    else {
                        // Barcode, QR code and image take priority over text and do not use the
                        // width value.
                        if (!TextUtils.isEmpty(element.barcode)) {
                            cmds = ByteArrayUtils.twoToOne(cmds, renderBarcode(element, style));
                        } else if (!TextUtils.isEmpty(element.qrcode)) {
                            cmds = ByteArrayUtils.twoToOne(cmds, renderQrCode(element, style));
                        } else if (!TextUtils.isEmpty(element.src)) {
                            cmds = ByteArrayUtils.twoToOne(cmds, renderImage(element, style));
                        }else {
                            // A percentage is taken of currentWidth: 50% with currentWidth 384
                            // gives a line width of 192.
                            if (style.width.contains("%")) lineWidth = (int) (lineWidth / 100.0 * currentWidth);
                            if (!TextUtils.isEmpty(style.textAlign)) {
                                cmds = ByteArrayUtils.twoToOne(cmds, renderText(element.text, style.textAlign, isBigSize, lineWidth));
                            } else {
                                cmds = ByteArrayUtils.twoToOne(cmds, renderText(element.text, "left", isBigSize, lineWidth));
                            }
                        }
                        // Marks the text as printed so the fallback below does not print it a
                        // second time.
                        isTextHasSetSize = true;
                    }
                }
            } else if (!TextUtils.isEmpty(style.textAlign)) {
                if (!TextUtils.isEmpty(element.barcode)) {
                    cmds = ByteArrayUtils.twoToOne(cmds, renderBarcode(element, style));
                } else if (!TextUtils.isEmpty(element.qrcode)) {
                    cmds = ByteArrayUtils.twoToOne(cmds, renderQrCode(element, style));
                }
                else if (!TextUtils.isEmpty(element.src)) {
                    cmds = ByteArrayUtils.twoToOne(cmds, renderImage(element, style));
                }else {
                    cmds = ByteArrayUtils.twoToOne(cmds, renderText(element.text, style.textAlign, isBigSize, currentWidth));
                }
                isTextHasSetSize = true;
            } else {
                // Neither width nor text-align: the plain fallback below prints the content.
                isTextHasSetSize = false;
            }

            // Fallback prints media or raw text without padding, still within any margin, bold and
            // size set above.
            if (!TextUtils.isEmpty(element.text) && !isTextHasSetSize) {
                if (!TextUtils.isEmpty(element.barcode)) {
                    cmds = ByteArrayUtils.twoToOne(cmds, renderBarcode(element, style));
                } else if (!TextUtils.isEmpty(element.qrcode)) {
                    cmds = ByteArrayUtils.twoToOne(cmds, renderQrCode(element, style));
                }
                else if (!TextUtils.isEmpty(element.src)) {
                    cmds = ByteArrayUtils.twoToOne(cmds, renderImage(element, style));
                }
                else cmds = ByteArrayUtils.twoToOne(cmds, ByteArrayUtils.stringToByte(element.text));
            }

            // Resets position, print mode and character size so this element's style does not leak
            // into the next; these resets are added even when nothing else was.
            cmds = ByteArrayUtils.twoToOne(cmds, EscPosCommands.setHorizontalPosition(0));
            cmds = ByteArrayUtils.twoToOne(cmds, EscPosCommands.setPrintMode(0));
            cmds = ByteArrayUtils.twoToOne(cmds, EscPosCommands.setCharSize(0));
        }

        return cmds;
    }

    /**
     * get barcode command
     * @param element
     * @return
     */
    private byte[] renderBarcode(Element element, Style style) {
        byte[] cmds = null;
        // No output when text is empty; the barcode attribute names the symbology and the text
        // supplies the data.
        if (TextUtils.isEmpty(element.text)) return cmds;
        if (style != null) {
            if (!TextUtils.isEmpty(style.textAlign)) {
                switch (style.textAlign) {
                    case "left":
                        cmds = ByteArrayUtils.twoToOne(cmds, EscPosCommands.setAlignment(0));
                        break;
                    case "center":
                        cmds = ByteArrayUtils.twoToOne(cmds, EscPosCommands.setAlignment(1));
                        break;
                    case "right":
                        cmds = ByteArrayUtils.twoToOne(cmds, EscPosCommands.setAlignment(2));
                        break;
                    default:
                        break;
                }
            }
        }

        // Names are matched case-insensitively and mapped to types 0 to 6; "en8" is accepted
        // alongside "ean8", and unknown names fall back to the code39 type 4.
        int type = 0;
        switch (element.barcode.toLowerCase()) {
            case "upc-a":
                type = 0;
                break;
            case "upc-e":
                type = 1;
                break;
            case "ean13":
                type = 2;
                break;
            case "ean8":
            case "en8":
                type = 3;
                break;
            case "code39":
                type = 4;
                break;
            case "itf":
                type = 5;
                break;
            case "codabar":
                type = 6;
                break;
            default:
                type = 4;
                break;
        }
        // printBarcode appends a 0 byte after the data; alignment is reset to left afterwards.
        cmds = ByteArrayUtils.twoToOne(cmds, EscPosCommands.printBarcode(type, ByteArrayUtils.stringToByte(element.text)));
        cmds = ByteArrayUtils.twoToOne(cmds, EscPosCommands.setAlignment(0));
        return cmds;
    }

    /**
     * class Element presents an Html tag
     */
    class Element {
        /**
         * Filled from parser events: tagName and style at the start tag, barcode and qrcode only
         * for label, src only for img, and text from the latest TEXT event.
         */
        String tagName;
        String style;
        String text;
        String barcode;
        String qrcode;
        String src;
    }

    /**
     * Raw string values of style properties as parsed by renderElement; numbers are extracted from
     * them later with a digit pattern.
     */
    class Style {
        String textAlign;
        String marginLeft;
        String width;
        String fontSize;
        String fontWeight;
        String rawStyle;
        String pageLength;
        String text;
    }


    /**
     * convert Html documents to bytes
     * @param html an html documents
     * @return the bytes that thermal printer can print
     * @throws XmlPullParserException
     * @throws IOException
     */
    public byte[] convert(String html, float pageLength) throws XmlPullParserException, IOException {
        // Stored on the shared instance so renderElement can emit page length when body has a
        // width style.
        this.pageLength = pageLength;
        XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
        // With namespace processing off, attributes are looked up by plain name with a null
        // namespace.
        xmlPullParserFactory.setNamespaceAware(false);
        XmlPullParser xmlPullParser = xmlPullParserFactory.newPullParser();
        xmlPullParser.setInput(new StringReader(html));

        int eventType = xmlPullParser.getEventType();
        Stack<Element> elementStack = new Stack<>();
        Element element = null;
        byte[] cmds = null;
        // Nothing before the body start tag is rendered or stacked, so head content and outer tags
        // are skipped.
        boolean startRender = false;
        // parse the html

        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String tagName = xmlPullParser.getName();
                    // As a result, text that came before a child in its parent is discarded:
                    // <p>Total<b>5</b></p> prints only 5.
                    if (!elementStack.isEmpty()) {
                        Element top = elementStack.peek();
                        top.text = null; // 'text' of an element should only valid when the element is leaf node
                    }
                    element = new Element();
                    element.tagName = tagName;
                    element.style = xmlPullParser.getAttributeValue(null, "style");
                    // body renders at its start tag, so its width and page-length commands precede
                    // all content; it is never pushed, so its end tag pops nothing.
                    if(tagName.equalsIgnoreCase("body")){
                        cmds = ByteArrayUtils.twoToOne(cmds , renderTag(element));
                        startRender = true;
                    } else if(startRender) {
                        if(tagName.equalsIgnoreCase("label")){
                            element.barcode = xmlPullParser.getAttributeValue(null, "barcode");
                            element.qrcode = xmlPullParser.getAttributeValue(null, "qrcode");
                        }
                        else if(tagName.equalsIgnoreCase("img")){
                            element.src = xmlPullParser.getAttributeValue(null, "src");
                        }
                        elementStack.push(element);
                    }
                    break;
                case XmlPullParser.TEXT:
                    // Text after a child's end tag is ignored because element was cleared there;
                    // whitespace between tags can overwrite a leaf's text only before a child
                    // starts.
                    if(element!=null) element.text = xmlPullParser.getText();
                    break;

                case XmlPullParser.END_TAG:
                    //pop the closed element and render it
                    if(startRender && !elementStack.isEmpty()) {
                        // Elements render in closing order, so a child's output comes before its
                        // parent's; a parent with children has null text and adds only the line
                        // break its tag calls for.
                        Element popElement = elementStack.pop();
                        byte [] data = renderTag(popElement);
                        cmds = ByteArrayUtils.twoToOne(cmds, data);
                        element = null;
                    }
                    break;
            }
            eventType = xmlPullParser.next();
        }

        // A non-empty stack means a start tag was never closed; otherwise a form feed ends the
        // job.
        if (elementStack.isEmpty()) {
            cmds = ByteArrayUtils.twoToOne(cmds, EscPosCommands.formFeed());
            return cmds;
        } else throw new XmlPullParserException("html parsing errors");
    }
}
