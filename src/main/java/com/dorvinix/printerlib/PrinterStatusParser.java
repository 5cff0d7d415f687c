package com.dorvinix.printerlib;

import java.util.Arrays;
import java.util.List;
import java.util.zip.CRC32;

/**
 * Two-way packet mode. A data packet is 1A 12 seq lenLo lenHi payload CRC32, with len = payload + 4.
 * A reply is 1A 18 seq lenLo lenHi [packageType][result][flags][content...] CRC32, with
 * len = content + 7. Each CRC32 covers every byte before it and is stored little-endian.
 * Reply flags: 0x01 offline, 0x02 money box open, 0x04 cover open, 0x08 paper out, 0x10 knife
 * error, 0x20 other error (overheat). Status byte: 0x01 printing, 0x02 cover open, 0x04 paper out,
 * 0x08 knife error, 0x10 an error happened while printing, 0x20 overheat. 0 is idle and healthy.
 */
public class PrinterStatusParser {
    private static final byte DATA_PACKET = 0x12;
    private static final byte REPLY_PACKET = 0x18;

    public static PrinterStatusInfo parseStatus(byte status) {
        PrinterStatusInfo info = new PrinterStatusInfo();
        info.isPrinting = (status & 0x01) != 0;
        info.isCoverOpen = (status & 0x02) != 0;
        info.isPaperDeplenish = (status & 0x04) != 0;
        info.isKnifeError = (status & 0x08) != 0;
        info.isHadPrinterError = (status & 0x10) != 0;
        info.isOverHeat = (status & 0x20) != 0;
        return info;
    }

    public static byte[] packData(byte[] payload, int seq) {
        int len = payload.length + 4;
        byte[] packet = new byte[payload.length + 9];
        packet[0] = 0x1A;
        packet[1] = DATA_PACKET;
        packet[2] = (byte) seq;
        packet[3] = (byte) len;
        packet[4] = (byte) (len >> 8);
        System.arraycopy(payload, 0, packet, 5, payload.length);
        long crc = crc(packet, packet.length - 4);
        for (int i = 0; i < 4; i++) {
            packet[packet.length - 4 + i] = (byte) (crc >> (8 * i));
        }
        return packet;
    }

    /**
     * Null when the packet is not a whole reply, carries another sequence than seq or FF, or
     * fails its CRC.
     */
    public static ReceivePackageInfo parseReceivePackage(byte[] packet, int seq) {
        if (packet == null || packet.length < 12 || packet[0] != 0x1A || packet[1] != REPLY_PACKET) {
            return null;
        }
        int packetSeq = packet[2] & 0xFF;
        int len = (packet[3] & 0xFF) + (packet[4] & 0xFF) * 256;
        if ((packetSeq != (seq & 0xFF) && packetSeq != 0xFF) || len < 7 || packet.length < len + 5) {
            return null;
        }
        int crcIndex = len + 1;
        long crc = 0;
        for (int i = 3; i >= 0; i--) {
            crc = (crc << 8) | (packet[crcIndex + i] & 0xFF);
        }
        if (crc != crc(packet, crcIndex)) {
            return null;
        }
        ReceivePackageInfo info = new ReceivePackageInfo();
        info.packageType = packet[5] & 0xFF;
        info.result = packet[6] & 0xFF;
        int flags = packet[7];
        info.isConnect = (flags & 0x01) == 0;
        info.isMoneyBoxOpen = (flags & 0x02) != 0;
        info.isCoverOpen = (flags & 0x04) != 0;
        info.isPaperDeplenish = (flags & 0x08) != 0;
        info.isKnifeError = (flags & 0x10) != 0;
        info.isOtherError = (flags & 0x20) != 0;
        if (crcIndex > 8) {
            info.contentData = Arrays.copyOfRange(packet, 8, crcIndex);
        }
        return info;
    }

    public static boolean containsPackage(List<ReceivePackageInfo> list, ReceivePackageInfo info) {
        for (ReceivePackageInfo p : list) {
            if (p.packageType == info.packageType && p.result == info.result
                    && Arrays.equals(p.contentData, info.contentData)) {
                return true;
            }
        }
        return false;
    }

    private static long crc(byte[] data, int length) {
        CRC32 crc32 = new CRC32();
        crc32.update(data, 0, length);
        return crc32.getValue();
    }
}
