package com.milalio.stubs.printer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.CRC32;

/**
 * Stand-in for a Wi-Fi receipt printer (there is no printer here). It listens on a loopback TCP
 * port and speaks what com.dorvinix.printerlib sends: the 13-byte info query
 * (1B 1D 1E 04 0F 04 N0..N3 1B 1D 1F, answered with the printer type, 04, CRC32(N) little-endian,
 * three spare bytes and the model name), raw print data in one-way mode, and the two-way packets
 * (1A type seq lenLo lenHi content CRC32), each answered with 1A 18 seq len [packageType][result]
 * [flags][content] CRC32. It answers the discovery probe "DVX-PRINTER-PROBE" on UDP port 3289 with
 * "DVX-PRINTER <mac>", and keeps every print byte it receives for the caller to read. Tests play a
 * Bluetooth or USB printer with the same bytes through a Link of their own (newLink), and make the
 * next two-way packet go wrong with failNext.
 */
public class PrinterStub {

    public static final int DISCOVERY_PORT = 3289;
    public static final String MAC = "00:11:22:33:44:55";
    private static final byte[] INFO_QUERY = {0x1B, 0x1D, 0x1E, 0x04, 0x0F, 0x04};

    private static PrinterStub running;

    private final ServerSocket server;
    private DatagramSocket discovery;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private volatile int type;
    private volatile int status;
    private volatile int flags;
    private volatile boolean silent;
    private volatile int failNext = -1;
    private volatile int passing;
    private volatile String model = "DVX-80";

    private PrinterStub(int port) throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        thread("printer-stub-accept", new Runnable() {
            @Override
            public void run() {
                accept();
            }
        });
        try {
            discovery = new DatagramSocket(null);
            discovery.setReuseAddress(true);
            discovery.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), DISCOVERY_PORT));
            thread("printer-stub-discovery", new Runnable() {
                @Override
                public void run() {
                    answerProbes();
                }
            });
        } catch (IOException e) {
            System.out.println("printer stand-in: no discovery answers (" + e.getMessage() + ")");
        }
    }

    /** Starts the printer on 127.0.0.1:port; a second call returns the one already running. */
    public static synchronized PrinterStub start(int port) {
        if (running == null) {
            try {
                running = new PrinterStub(port);
            } catch (IOException e) {
                throw new IllegalStateException("printer stand-in cannot listen on " + port, e);
            }
        }
        return running;
    }

    public static void main(String[] args) throws InterruptedException {
        PrinterStub printer = start(args.length > 0 ? Integer.parseInt(args[0]) : 9100);
        System.out.println("printer stand-in at 127.0.0.1:" + printer.server.getLocalPort());
        Thread.currentThread().join();
    }

    /** Every print byte received so far: raw one-way data and the contents of two-way data packets. */
    public synchronized byte[] received() {
        return received.toByteArray();
    }

    /** Forgets what was received and returns to a healthy idle thermal printer. */
    public synchronized void reset() {
        received.reset();
        type = 0;
        status = 0;
        flags = 0;
        silent = false;
        failNext = -1;
        passing = 0;
    }

    /** The type code of the info reply: 0 thermal, 1 9-pin, 2 24-pin, 4 or 5 the fourth type. */
    public void setType(int type) {
        this.type = type;
    }

    /** The status byte of a status reply (0x01 printing, 0x02 cover open, 0x04 paper out, ...). */
    public void setStatus(int status) {
        this.status = status;
    }

    /** The flags of every packet reply (0x08 paper out, 0x04 cover open, ...); 0 is healthy. */
    public void setFlags(int flags) {
        this.flags = flags;
    }

    /**
     * The next two-way packet is refused with this result (18 packet error ... 22 sequence error)
     * in a type 25 reply, or with 0 lost: neither kept nor answered. Either way its content is not
     * printed.
     */
    public void failNext(int result) {
        failNext(result, 0);
    }

    /** As failNext, for the two-way packet that comes after this many more are answered. */
    public void failNext(int result, int passing) {
        this.passing = passing;
        failNext = result;
    }

    /** A printer that takes the link and never answers. */
    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                final Socket socket = server.accept();
                thread("printer-stub-link", new Runnable() {
                    @Override
                    public void run() {
                        serve(socket);
                    }
                });
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        Link link = newLink();
        byte[] chunk = new byte[4096];
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            int n;
            while ((n = in.read(chunk)) > 0) {
                byte[] replies = link.feed(Arrays.copyOf(chunk, n));
                if (replies.length > 0) {
                    out.write(replies);
                    out.flush();
                }
            }
        } catch (IOException e) {
            // the host closed the link
        }
    }

    /** One link (a TCP connection, a Bluetooth socket, a USB session) to this printer. */
    public Link newLink() {
        return new Link();
    }

    /** Takes what the host sends over one link and gives back the printer's answers. */
    public class Link {
        private byte[] buffer = new byte[0];
        private boolean raw;

        /** The bytes the host sent; returns the replies to send back (each query's in one piece). */
        public byte[] feed(byte[] data) {
            if (raw) {
                keep(data, 0, data.length);
                return new byte[0];
            }
            buffer = concat(buffer, data);
            ByteArrayOutputStream replies = new ByteArrayOutputStream();
            int used;
            while (!raw && buffer.length > 0 && (used = answer(buffer, replies)) != 0) {
                if (used < 0) {
                    raw = true;
                    keep(buffer, 0, buffer.length);
                    buffer = new byte[0];
                } else {
                    buffer = Arrays.copyOfRange(buffer, used, buffer.length);
                }
            }
            return silent ? new byte[0] : replies.toByteArray();
        }
    }

    /**
     * Answers the query or packet at the start of data: the bytes it took, 0 when more are needed,
     * -1 when the data is raw print data.
     */
    private int answer(byte[] data, ByteArrayOutputStream out) {
        if (startsWith(data, INFO_QUERY)) {
            if (data.length < 13) {
                return 0;
            }
            byte[] info = info(Arrays.copyOfRange(data, 6, 10));
            out.write(info, 0, info.length);
            return 13;
        }
        if (data[0] == 0x1A && (data.length < 2 || (data[1] >= 0x12 && data[1] <= 0x17))) {
            if (data.length < 5) {
                return 0;
            }
            int length = (data[3] & 0xFF) + (data[4] & 0xFF) * 256 + 5;
            if (data.length < length) {
                return 0;
            }
            byte[] content = Arrays.copyOfRange(data, 5, length - 4);
            int seq = data[2] & 0xFF;
            int fail = -1;
            if (passing > 0) {
                passing--;
            } else {
                fail = failNext;
                failNext = -1;
            }
            byte[] reply;
            if (fail >= 0) {
                reply = fail == 0 ? new byte[0] : packet(seq, 25, fail, flags, new byte[0]);
                out.write(reply, 0, reply.length);
                return length;
            }
            switch (data[1]) {
                case 0x12:
                    keep(content, 0, content.length);
                    reply = packet(seq, 25, 17, flags, new byte[0]);
                    break;
                case 0x13:
                    reply = packet(seq, 32, 17, flags, new byte[]{(byte) status});
                    break;
                case 0x14:
                    reply = packet(seq, 32, 17, flags, new byte[0]);
                    break;
                case 0x16:
                    reply = packet(seq, 32, 17, flags, info(content));
                    break;
                default:
                    reply = packet(seq, 25, 17, flags, new byte[0]);
            }
            out.write(reply, 0, reply.length);
            return length;
        }
        return -1;
    }

    private byte[] info(byte[] nonce) {
        byte[] modelBytes = model.getBytes(StandardCharsets.US_ASCII);
        byte[] info = new byte[9 + modelBytes.length];
        info[0] = (byte) type;
        info[1] = 4;
        littleEndian(crc(nonce, nonce.length), info, 2);
        System.arraycopy(modelBytes, 0, info, 9, modelBytes.length);
        return info;
    }

    /** A reply packet: 1A 18 seq len [packageType][result][flags][content] CRC32. */
    public static byte[] packet(int seq, int packageType, int result, int flags, byte[] content) {
        int length = content.length + 7;
        byte[] packet = new byte[length + 5];
        packet[0] = 0x1A;
        packet[1] = 0x18;
        packet[2] = (byte) seq;
        packet[3] = (byte) length;
        packet[4] = (byte) (length >> 8);
        packet[5] = (byte) packageType;
        packet[6] = (byte) result;
        packet[7] = (byte) flags;
        System.arraycopy(content, 0, packet, 8, content.length);
        littleEndian(crc(packet, packet.length - 4), packet, packet.length - 4);
        return packet;
    }

    private void answerProbes() {
        byte[] buffer = new byte[256];
        byte[] answer = ("DVX-PRINTER " + MAC).getBytes(StandardCharsets.US_ASCII);
        while (!discovery.isClosed()) {
            try {
                DatagramPacket probe = new DatagramPacket(buffer, buffer.length);
                discovery.receive(probe);
                if (!silent && "DVX-PRINTER-PROBE".equals(new String(buffer, 0, probe.getLength(), StandardCharsets.US_ASCII))) {
                    discovery.send(new DatagramPacket(answer, answer.length, probe.getSocketAddress()));
                }
            } catch (IOException e) {
                return;
            }
        }
    }

    private synchronized void keep(byte[] data, int from, int length) {
        received.write(data, from, length);
    }

    private static boolean startsWith(byte[] data, byte[] prefix) {
        for (int i = 0; i < prefix.length; i++) {
            if (i < data.length && data[i] != prefix[i]) {
                return false;
            }
        }
        return true;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] both = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, both, a.length, b.length);
        return both;
    }

    private static long crc(byte[] data, int length) {
        CRC32 crc32 = new CRC32();
        crc32.update(data, 0, length);
        return crc32.getValue();
    }

    private static void littleEndian(long value, byte[] into, int at) {
        for (int i = 0; i < 4; i++) {
            into[at + i] = (byte) (value >> (8 * i));
        }
    }

    private static void thread(String name, Runnable body) {
        Thread thread = new Thread(body, name);
        thread.setDaemon(true);
        thread.start();
    }
}
