/*
 * Part of the stand-in for the company's HTTP API, which cannot be had here: draws the PNGs it
 * serves (delivery notes, weighbridge tickets, company logos, the WeChat head image) with java.awt.
 */
package com.milalio.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

final class Drawings {

    static {
        System.setProperty("java.awt.headless", "true");
    }

    /** 纸宽(点)与打印机分辨率(点/英寸) */
    private static final int WIDTH = 576, DPI = 203;

    private static final String[][] NOTE = {{"operator", "制单人"}, {"salesman", "业务员"}, {"number", "送货单号"},
            {"orderNumber", "订货单号"}, {"delivery", "发货方式"}, {"deliveryTime", "发货时间"}};

    private static final String[][] TICKET = {{"company", "单位"}, {"comeGoCompany", "往来单位"}, {"serialNo", "序号"},
            {"vehigleNo", "车号"}, {"cargoNo", "货号"}, {"productName", "品名"}, {"spec", "规格"}, {"gross", "毛重"},
            {"tare", "皮重"}, {"net", "净重"}, {"disgount", "扣重"}, {"loss", "损耗"}, {"originalWeight", "原发净重"},
            {"settlementTon", "结算吨位"}, {"grossMember", "毛重司磅员"}, {"tareMember", "皮重司磅员"}, {"type", "类型"},
            {"notes", "备注"}, {"remark", "备注"}};

    private Drawings() {
    }

    /** 一个纯色图形:圆或方 */
    static byte[] shape(Color color, boolean circle) {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        if (circle) {
            g.fillOval(8, 8, 80, 80);
        } else {
            g.fillRect(8, 8, 80, 80);
        }
        g.dispose();
        return png(img);
    }

    /** 发货单:A4 长 11 英寸,其他 5.5 英寸 */
    static byte[] invoice(JsonObject in) {
        return page("发货单", lines(in), "A4".equals(str(in, "invoiceType")) ? 11 : 5.5);
    }

    /** 过磅单,长 5.5 英寸 */
    static byte[] ticket(JsonObject in) {
        return page("过磅单", lines(in), 5.5);
    }

    /** 单据上印的各行 */
    static List<String> lines(JsonObject in) {
        List<String> lines = new ArrayList<>();
        if (!in.has("invoiceType")) {
            for (String[] f : TICKET) {
                if (in.has(f[0])) {
                    lines.add(f[1] + ": " + str(in, f[0]));
                }
            }
            return lines;
        }
        lines.add("发货人: " + join(obj(in, "invoiceSender"), "senderName", "senderTel", "senderFax", "senderAddress"));
        lines.add("收货人: " + join(obj(in, "invoiceReceiver"), "receiverName", "receiverTel", "receiverAddress"));
        lines.add("品名 批号 规格 数量 单位 单价 折扣 金额 备注");
        JsonElement goods = in.get("invoiceGoods");
        for (JsonElement e : goods instanceof JsonArray ? (JsonArray) goods : new JsonArray()) {
            lines.add(join(e.getAsJsonObject(), "goodsName", "goodsCode", "goodsSpe", "goodsCount", "goodsUnit",
                    "goodsPrice", "goodsDiscount", "goodsAmount", "goodsRemark"));
        }
        lines.add("合计: " + join(in, "smallTotal", "bigTotal"));
        for (String[] f : NOTE) {
            lines.add(f[1] + ": " + str(in, f[0]));
        }
        return lines;
    }

    private static byte[] page(String title, List<String> lines, double inches) {
        BufferedImage img = new BufferedImage(WIDTH, (int) Math.round(inches * DPI), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 36));
        g.drawString(title, (WIDTH - g.getFontMetrics().stringWidth(title)) / 2, 50);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 22));
        int y = 100;
        for (String line : lines) {
            // 超宽的行折到下一行
            while (!line.isEmpty()) {
                int n = line.length();
                while (n > 1 && g.getFontMetrics().stringWidth(line.substring(0, n)) > WIDTH - 40) {
                    n--;
                }
                g.drawString(line.substring(0, n), 20, y);
                line = line.substring(n);
                y += 30;
            }
        }
        g.dispose();
        return png(img);
    }

    private static byte[] png(BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static JsonObject obj(JsonObject in, String key) {
        JsonElement e = in.get(key);
        return e instanceof JsonObject ? (JsonObject) e : new JsonObject();
    }

    static String str(JsonObject in, String key) {
        JsonElement e = in.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String join(JsonObject in, String... keys) {
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            String value = str(in, key);
            if (!value.isEmpty()) {
                sb.append(sb.length() > 0 ? " " : "").append(value);
            }
        }
        return sb.toString();
    }
}
