/*
 * Checks, without Android, the printer library's packet rules and its byte-array helpers. The
 * first test frames a payload with packData and compares the trailer with a CRC32 the test
 * computes itself in crc. It then feeds replies built by the stub to parseReceivePackage to show
 * which come back as a ReceivePackageInfo and which as null. The second test pins the join, split,
 * cut and copy helpers of ByteArrayUtils, including their null and out-of-range cases.
 */
package com.milalio.android;

import com.dorvinix.printerlib.PrinterStatusParser;
import com.dorvinix.printerlib.ReceivePackageInfo;
import com.dorvinix.printerlib.util.ByteArrayUtils;
import com.milalio.stubs.printer.PrinterStub;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.zip.CRC32;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The rules under the printer jobs that need no Android: two-way packet framing and byte arrays. */
public class PrinterRulesTest {

    @Test
    public void packetsAreFramedWithLengthAndCrcAndRepliesOnlyCountWhenWholeSoundAndOurs() {
        byte[] packet = PrinterStatusParser.packData(new byte[]{1, 2, 3}, 7);
        // 12 bytes are five header bytes, the three payload bytes, then a four-byte CRC.
        assertEquals(12, packet.length);
        assertArrayEquals(new byte[]{0x1A, 0x12, 7, 7, 0, 1, 2, 3}, Arrays.copyOf(packet, 8));
        // The trailer is the CRC32 of the first 8 bytes, written low byte first by crc.
        assertArrayEquals(crc(packet, 8), Arrays.copyOfRange(packet, 8, 12));

        ReceivePackageInfo ack = PrinterStatusParser.parseReceivePackage(PrinterStub.packet(7, 25, 17, 0x08, new byte[]{5, 6}), 7);
        assertEquals(25, ack.packageType);
        assertEquals(17, ack.result);
        assertTrue(ack.isConnect);
        // The stub's 0x08 argument turns on isPaperDeplenish but leaves isCoverOpen off.
        assertTrue(ack.isPaperDeplenish);
        assertFalse(ack.isCoverOpen);
        assertArrayEquals(new byte[]{5, 6}, ack.contentData);
        // A first argument of 0xFF gives isConnect false, and empty content gives null contentData
        // rather than an empty array.
        ReceivePackageInfo offline = PrinterStatusParser.parseReceivePackage(PrinterStub.packet(0xFF, 25, 17, 0x01, new byte[0]), 7);
        assertFalse(offline.isConnect);
        assertNull(offline.contentData);

        byte[] damaged = PrinterStub.packet(7, 25, 17, 0, new byte[0]);
        // Altering one byte after the packet was built makes the reply be refused with null.
        damaged[6] = 18;
        assertNull(PrinterStatusParser.parseReceivePackage(damaged, 7));
        // A reply built for 8 while 7 is expected is refused as well.
        assertNull(PrinterStatusParser.parseReceivePackage(PrinterStub.packet(8, 25, 17, 0, new byte[0]), 7));
        byte[] whole = PrinterStub.packet(7, 32, 17, 0, new byte[]{0x10, 0x20});
        // Dropping the last byte, or cutting to 11 bytes, gives null in both cases, so a partial
        // reply never parses.
        assertNull(PrinterStatusParser.parseReceivePackage(Arrays.copyOf(whole, whole.length - 1), 7));
        assertNull(PrinterStatusParser.parseReceivePackage(Arrays.copyOf(whole, 11), 7));
    }

    @Test
    public void byteArraysJoinSplitAndCutAsThePrinterCodeNeeds() {
        byte[] a = {1, 2};
        assertArrayEquals(new byte[]{1, 2, 3}, ByteArrayUtils.twoToOne(a, new byte[]{3}));
        // With one side null, the other array itself comes back, not a copy.
        assertSame(a, ByteArrayUtils.twoToOne(null, a));
        assertSame(a, ByteArrayUtils.twoToOne(a, null));
        assertArrayEquals(new byte[]{1, 2, 0}, ByteArrayUtils.twoToOne(a, (byte) 0));
        // The Chinese character becomes two bytes and 'A' one.
        assertArrayEquals(new byte[]{(byte) 0xD6, (byte) 0xD0, 'A'}, ByteArrayUtils.stringToByte("中A"));

        List<byte[]> pieces = ByteArrayUtils.fen(new byte[]{1, 2, 3, 4, 5}, 2);
        assertEquals(3, pieces.size());
        // Five bytes in pieces of 2 give 3 pieces, and the last piece holds the single byte left
        // over.
        assertArrayEquals(new byte[]{5}, pieces.get(2));
        assertArrayEquals(new byte[]{2, 3, 4}, ByteArrayUtils.getByteArray(new byte[]{1, 2, 3, 4, 5}, 1, 3));
        // Start 2 in a 2-byte array leaves nothing to cut, so null comes back.
        assertNull(ByteArrayUtils.getByteArray(new byte[]{1, 2}, 2, 1));
        byte[] shifted = {0, 0, 7, 8};
        // Overlapping copy inside one array: bytes 2..3 land at 0..1, and the destination array is
        // returned.
        assertArrayEquals(new byte[]{7, 8, 7, 8}, ByteArrayUtils.arraycopy(shifted, 2, shifted, 0, 2));
    }

    private static byte[] crc(byte[] data, int length) {
        CRC32 crc32 = new CRC32();
        crc32.update(data, 0, length);
        long value = crc32.getValue();
        // Low byte first, the order the trailer of packData is compared in.
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }
}
