package com.dorvinix.printerlib.util;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import com.dorvinix.printerlib.DeviceInfo;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.Set;

/**
 * Finds printers on the Wi-Fi network: sends the UDP probe "DVX-PRINTER-PROBE" to PORT on the
 * network's broadcast address once a second and takes each answer "DVX-PRINTER <mac>" as a printer
 * at the sender's address. Callbacks run on the search thread; a new search replaces a running one.
 */
public class WifiPrinterIPUtil {
    public static final int PORT = 3289;
    private static final Charset ASCII = Charset.forName("US-ASCII");
    private static final byte[] PROBE = "DVX-PRINTER-PROBE".getBytes(ASCII);
    private static final String ANSWER = "DVX-PRINTER ";
    private static final int PROBE_INTERVAL = 1000;
    private static WifiPrinterIPUtil instance;
    private Context context;
    private DatagramSocket socket;

    public interface RefleshHandler {
        void deviceFound(DeviceInfo device);

        void searchFinish();
    }

    public static synchronized WifiPrinterIPUtil getInstance() {
        if (instance == null) {
            instance = new WifiPrinterIPUtil();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Searches for timeout seconds, or until cancelSearch, then calls searchFinish.
     */
    public synchronized void search(final int timeout, final RefleshHandler handler) {
        cancelSearch();
        final DatagramSocket s;
        try {
            s = new DatagramSocket();
            s.setBroadcast(true);
        } catch (IOException e) {
            handler.searchFinish();
            return;
        }
        socket = s;
        new Thread(new Runnable() {
            @Override
            public void run() {
                runSearch(s, timeout * 1000L, handler);
            }
        }).start();
    }

    public synchronized void cancelSearch() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }

    private void runSearch(DatagramSocket s, long timeoutMillis, RefleshHandler handler) {
        Set<String> found = new HashSet<String>();
        byte[] buf = new byte[256];
        long end = System.currentTimeMillis() + timeoutMillis;
        try {
            InetAddress broadcast = broadcastAddress();
            long nextProbe = 0;
            while (broadcast != null && System.currentTimeMillis() < end) {
                long now = System.currentTimeMillis();
                if (now >= nextProbe) {
                    s.send(new DatagramPacket(PROBE, PROBE.length, broadcast, PORT));
                    nextProbe = now + PROBE_INTERVAL;
                }
                s.setSoTimeout((int) Math.max(1, Math.min(end, nextProbe) - now));
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                try {
                    s.receive(packet);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                String answer = new String(packet.getData(), 0, packet.getLength(), ASCII);
                String ip = packet.getAddress().getHostAddress();
                if (answer.startsWith(ANSWER) && found.add(ip)) {
                    handler.deviceFound(new DeviceInfo(ip, answer.substring(ANSWER.length()).trim()));
                }
            }
        } catch (IOException e) {
            // cancelSearch closed the socket
        }
        s.close();
        handler.searchFinish();
    }

    /**
     * ipAddress | ~netmask of the Wi-Fi network (DhcpInfo holds the first octet in the low byte);
     * null when there is no Wi-Fi address.
     */
    private InetAddress broadcastAddress() throws IOException {
        DhcpInfo dhcp = context == null ? null
                : ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getDhcpInfo();
        if (dhcp == null || dhcp.ipAddress == 0) {
            return null;
        }
        int b = dhcp.ipAddress | ~dhcp.netmask;
        return InetAddress.getByAddress(new byte[]{(byte) b, (byte) (b >> 8), (byte) (b >> 16), (byte) (b >> 24)});
    }
}
