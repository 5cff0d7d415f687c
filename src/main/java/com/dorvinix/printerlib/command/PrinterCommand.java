/*
 * Talks to a printer over a Wi-Fi or Bluetooth transport, either with raw writes or with a framed
 * protocol in which each frame written is followed by a wait for a reply frame that receivePackets
 * collects and matches on its sequence byte. Framed calls work only after openTransport(true) has
 * made switchToBidirectional succeed and set enabled. A print job runs prepareSend, or printData
 * until its setup stage succeeds, to check status, clear the printer cache, reset the sequence and
 * send a start command. Then sendData pushes the payload with a reply wait per packet, and
 * finishSend or further printData calls poll status until printing ends. The payload stream is
 * numbered by packetSeq, while status queries and other control frames borrow a random sequence
 * and restore the stream's from savedPacketSeq, and failures set PrinterErrors' last error code
 * and message beside false, -1 or null returns.
 */
package com.dorvinix.printerlib.command;

import android.graphics.Bitmap;

import com.dorvinix.printerlib.PrinterErrors;
import com.dorvinix.printerlib.PrinterStatusInfo;
import com.dorvinix.printerlib.PrinterStatusParser;
import com.dorvinix.printerlib.ReceivePackageInfo;
import com.dorvinix.printerlib.VAR;
import com.dorvinix.printerlib.transport.BluetoothTransport;
import com.dorvinix.printerlib.transport.Transport;
import com.dorvinix.printerlib.transport.WifiTransport;
import com.dorvinix.printerlib.usb.UsbDeviceHelper;
import com.dorvinix.printerlib.util.ByteArrayUtils;
import com.dorvinix.printerlib.util.PrinterLog;
import com.dorvinix.printerlib.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.CRC32;

public class PrinterCommand
{
    public int bufferSize;
    public byte[] scratchBuffer;
    private Transport transport;
    /**
     * Each instance, one per printer, keeps its own sequence counter.
     */
    private int packetSeq = 0;
    /**
     * Retry budget shared by several methods: sendPackets zeroes it on entry, after each
     * acknowledged packet and on exit; queryStatus zeroes it on a type 32 reply; clearCache only
     * increments it.
     */
    private int retryCount;
    private Listener listener;

    public static interface Listener
    {
        public abstract void onEvent();
    }

    /**
     * Index into pendingData of the first packet not yet acknowledged; sendPackets sets it
     * together with pendingData whenever it stops early, and printData resumes from it.
     */
    private int startIndex;
    // 从startIndex位置发送数据包
    private List<byte[]> pendingData = null;
    /**
     * Pause in milliseconds after each acknowledged packet in sendPackets; every framed sendData
     * call sets it, and 0 means no pause.
     */
    private int sendDelayMs;
    /**
     * Holds the stream's packetSeq while a control frame goes out under a random sequence; the
     * control methods put it back when they finish, and printData and finishSend also store into
     * it after a failed prepare command.
     */
    private int savedPacketSeq = 0;
    /**
     * Loop flag of receivePackets; it is cleared either by the parser once enough replies are in
     * or by Timer threads when a wait deadline passes, so it is written from more than one thread.
     */
    boolean receiving;
    /**
     * This and the next seven flags record which steps of a print job are done, so a repeated
     * printData call skips them: sequence reset, cache cleared, start command acknowledged,
     * prepare command acknowledged, status checked, setup finished, payload fully acknowledged,
     * and final status seen.
     */
    private boolean sequenceReset;
    private boolean cacheCleared;
    private boolean startSent;
    private boolean sentOk;
    private boolean statusChecked;
    private boolean sendReady;
    private boolean dataSent;
    private boolean printingDone;
    /**
     * Set by sendPackets when it stops because a reply's status bits reported a printer fault;
     * after an acknowledged reply packetSeq has already advanced past the packet, after a
     * buffer-full reply it has not.
     */
    private boolean resendFlag;
    /**
     * True only after switchToBidirectional gets a positive reply; while it is false, clearCache,
     * printData, queryStatus, finishSend and prepareSend fail with code 65534, and sendData falls
     * back to unframed writes.
     */
    private boolean enabled;
    /**
     * While true, receivePackets skips type 32 frames without counting them and keeps waiting for
     * another reply; sendData sets it and sendPackets clears it when it ends.
     */
    private boolean recordMode;
    /**
     * Text tail of the last queryInfo or queryStatusCode reply longer than 9 bytes; it keeps the
     * older value when a later reply is shorter or fails.
     */
    private String responseText;

    /**
     * For TRANS_WIFI, connParam must be host and port joined by a colon, and a non-numeric port
     * makes Integer.parseInt throw NumberFormatException; for TRANS_BT it is the Bluetooth
     * address. Any other type leaves transport null until setTransport is called, and in that
     * state sendPackets returns -1 and sendRaw returns 0.
     */
    public PrinterCommand(VAR.TransType transType, String connParam)
    {
        this.startIndex = 0;
        this.sendDelayMs = 0;
        this.receiving = true;
        this.sequenceReset = false;
        this.cacheCleared = false;
        this.startSent = false;
        this.sentOk = false;
        this.statusChecked = false;
        this.sendReady = false;
        this.dataSent = false;
        this.printingDone = false;
        this.resendFlag = false;
        this.enabled = false;
        this.recordMode = false;
        this.bufferSize = 3072;
        this.scratchBuffer = null;
        transport = null;
        retryCount = 0;
        listener = null;

        switch (transType)
        {
            case TRANS_WIFI:
                String[] parts = StringUtils.split(connParam, ":");//分离IP地址和端口号
                transport = new WifiTransport(parts[0], Integer.parseInt(parts[1]));//参数分别为IP地址，端口号
                break;
            case TRANS_BT:
                transport = new BluetoothTransport(connParam);//参数为蓝牙MAC地址
                break;
            default:
                break;
        }
    }

    /**
     * Sends packetList from startPos one packet at a time under the current packetSeq, waiting for
     * one reply after each write and resending the same packet until it is acknowledged; returns
     * the payload bytes acknowledged in this call, or -1 without a transport. For example three
     * 1000-byte packets all acknowledged return 3000; if the second gets no reply, it returns 1000
     * and leaves pendingData with index 1 for a later resume.
     */
    private synchronized int sendPackets(List<byte[]> packetList, int startPos)
    {
        int byteCnt = 0;
        int i = startPos;
        retryCount = 0;
        // A negative sequence is replaced by 1, the value advanceSequence wraps to.
        if (packetSeq < 0)
        {
            packetSeq = 1;
        }
        if (this.transport == null)
        {
            return -1;
        }
        while (i < packetList.size())
        {
            this.resendFlag = false;
            int sentLen = this.transport.write(PrinterStatusParser.packData(packetList.get(i), packetSeq));// 发送包数据并获取成功发送的BYTE数
            // The write must report exactly the packet length plus 9 framing bytes; any other
            // count, short or long, stops the send with code 16449 and this packet as the resume
            // point.
            int expectedLen = packetList.get(i).length + 9;
            if (sentLen == expectedLen)
            {
                PrinterLog.info("TjmCmdBase-sendData", "---------- 发送数据包成功:" + sentLen);
                // With sign false, receivePackets returns after the first reply frame it accepts
                // for this sequence, so infoList holds at most one element.
                List<ReceivePackageInfo> infoList = receivePackets(false, 1);// 发送命令后读取返回数据
                if ((infoList != null) && (!infoList.isEmpty()))
                {
                    ReceivePackageInfo info = infoList.get(0);// 读取可用数据包
                    if (isAckResult(info))// 判断数据包是否正确
                    {
                        // The reply acknowledged this packet but its status bits report a fault,
                        // so the resume point is the next packet and the sequence moves on before
                        // the loop stops.
                        if (hasError(info))
                        {
                            this.resendFlag = true;
                            setPendingData(packetList, i + 1);
                            advanceSequence();
                            break;
                        }
                        // Each acknowledged packet refills the retry budget, so the limit of 10
                        // applies per packet, not per call.
                        this.retryCount = 0;
                        // sentLen - 9 is the payload length, so byteCnt counts only caller bytes,
                        // e.g. a 1009-byte write adds 1000.
                        byteCnt += sentLen - 9;
                        advanceSequence();// 下一个数据包的包序号
                        PrinterLog.debug("TjmCmdBase-sendData", "-------------- 成功发送,包序号：" + packetSeq + "包位置：" + i);
                        if (this.sendDelayMs != 0)
                        {
                            try
                            {
                                Thread.sleep(this.sendDelayMs);// 延时
                            } catch (InterruptedException ie)
                            {
                                ie.printStackTrace();
                            }
                        }
                        i++;
                        continue;
                    } else
                    {// 不正确，再次发送传输错误的数据包
                        // A rejected packet, with results 18 to 21 or any value isAckResult does
                        // not accept, is written again on the next loop pass with the same index
                        // and sequence, up to 10 times.
                        if (this.retryCount < 10)
                        {
                            // On result 20 (receive buffer full) the loop waits 500 ms before
                            // resending unless the status bits show a fault, in which case it
                            // stops with this packet as the resume point and resendFlag set; other
                            // rejections are resent at once.
                            if (info.result == 20)
                            {
                                if (hasError(info))
                                {
                                    this.resendFlag = true;
                                    setPendingData(packetList, i);
                                    break;
                                }
                                try
                                {
                                    Thread.sleep(500L);
                                } catch (InterruptedException e)
                                {
                                    e.printStackTrace();
                                }
                            }
                            this.retryCount += 1;
                            PrinterLog.debug("TjmCmdBase-sendData", "-------------- 再次发送传输错误的数据包：" + this.retryCount + "次");
                        } else
                        {
                            PrinterLog.debug("TjmCmdBase-sendData", "-------------- 3次失败,包序号：" + packetSeq +
                                    "包位置：" + i);
                            // After 10 resends the send gives up with this packet as the resume
                            // point; the last code isAckResult set for the rejection stays in
                            // PrinterErrors.
                            setPendingData(packetList, i);
                            break;
                        }
                    }
                } else
                {// 没有接收到数据包
                    // No reply frame came within receivePackets' time limits. Code 1281 is written
                    // only when the last code is still 65535, so a code set while receiving, such
                    // as 1285 for a transport read error, is kept.
                    setPendingData(packetList, i);
                    PrinterLog.debug("TjmCmdBase-sendData",
                            "-------------- 没有接收到应答,包序号：" + packetSeq + "包位置：" + i);

                    if (PrinterErrors.getLastErrorCode() == 65535)
                    {
                        PrinterErrors.setLastErrorCode(1281);
                    }
                    PrinterErrors.setLastErrorMessage("打印机无响应");
                    break;
                }

            } else
            {
                setPendingData(packetList, i);
                PrinterLog.debug("TjmCmdBase-sendData",
                        "-------------- 发送不出去," + "包序号：" + packetSeq + "包位置：" + i);
                PrinterErrors.setLastErrorMessage("发送错误");
                PrinterErrors.setLastErrorCode(16449);
                break;
            }
        }
        if (this.retryCount != 0)
        {
            this.retryCount = 0;
        }
        // recordMode is cleared on every exit except the early null-transport return, so later
        // reply waits are not filtered by it.
        this.recordMode = false;
        return byteCnt;
    }

    /**
     * Reads reply frames until the receiving flag drops, assembling them in byteCache: a frame is
     * 0x1a 0x18, a sequence byte, a little-endian length len, then len bytes, len + 5 in all.
     * Frames whose sequence is neither packetSeq nor 0xFF are dropped; the others are parsed, and
     * with sign false the first accepted one ends the call, otherwise packageCnt accepted ones do,
     * and a frame that fails to parse ends it too. It always returns a list, empty when nothing
     * usable arrives before the timers fire.
     */
    private List<ReceivePackageInfo> receivePackets(boolean sign, int packageCnt)
    {
        int index = 0;
        List<ReceivePackageInfo> infoList = new ArrayList<ReceivePackageInfo>();

        // byteCache collects bytes across reads from the first header onward and grows when an
        // append would overflow it; offset is the count of valid bytes in it.
        byte[] byteCache = new byte[1024];
        byte[] readBuf = new byte[1024];
        int offset = 0;
        // validFlag 1 means no frame is under way, so the next read is scanned for a header; 0
        // means byteCache holds the start of a frame, so the next read is appended as it is.
        int validFlag = 1;

        int realCnt = 0;

        int bytesRead = 0;
        this.receiving = true;
        // resetTimer and discardTimer end the loop from a timer thread when no data comes: 7 s
        // before the first byte, then deadlines of 1 to 5 s set by whichever wait state the parser
        // is in. New data cancels resetTimer, and discardTimer too while a frame is under way.
        Timer resetTimer = new Timer();
        Timer discardTimer = new Timer();

        resetTimer.schedule(new TimerTask()
        {
            public void run()
            {
                PrinterCommand.this.receiving = false;
            }
        }, 7000L);

        receiveLoop:
        while (this.receiving)
        {
            // A positive count is processed; 0 just loops again, so the loop ends only by a timer,
            // a handled reply or a read result of -1, -2 or -3 at the bottom.
            bytesRead = this.transport.read(readBuf, true);
            if (bytesRead > 0)
            { // 返回已收到长度
                PrinterLog.debug("receivePackageInfo", "收到数据:" + bytesRead + "字节");
                if (resetTimer != null)
                {
                    resetTimer.cancel();
                    resetTimer.purge();
                    resetTimer = null;
                }
                if ((validFlag == 0) && (discardTimer != null))
                {
                    discardTimer.cancel();
                    discardTimer.purge();
                    discardTimer = null;
                }
                index = 0;
                if (validFlag == 1)
                {
                    // Scans for 0x1a followed by 0x18 and zeroes every byte before it; a 0x1a with
                    // another byte after it is zeroed together with that byte and both are
                    // skipped. The scan stops at a header or at a 0x1a that is the last byte,
                    // leaving index at that position.
                    while (index < bytesRead)
                    {
                        if (readBuf[index] == 26)
                        {
                            if ((index + 1 < bytesRead) && (readBuf[(index + 1)] == 24))
                            {
                                break;
                            }
                            if (index + 1 >= bytesRead)
                            {
                                break;
                            }
                            // 如果是1a后面不是协议数据包标志，故第一个字节置0
                            readBuf[index] = 0;
                            readBuf[(index + 1)] = 0;

                            index += 1;
                        } else
                        {
                            readBuf[index] = 0;
                        }
                        index += 1;
                    }
                    // Only a trailing 0x1a stops the scan at this index; the remaining wait for
                    // more data is set to 1 s.
                    if (index + 1 == bytesRead)
                    {// 最后一个字节为1a，是否为包头，尚不能判定
                        if (resetTimer == null)
                        {
                            resetTimer = new Timer();
                        }
                        resetTimer.schedule(new TimerTask()
                        {
                            public void run()
                            {
                                PrinterCommand.this.receiving = false;
                            }
                        }, 1000L);
                        continue;
                    }
                    // No header anywhere in this read: all of it is discarded and the loop waits
                    // up to 5 s for a read that has one.
                    if (index == bytesRead)
                    {
                        if (resetTimer == null)
                        {
                            resetTimer = new Timer();
                        }
                        resetTimer.schedule(new TimerTask()
                        {
                            public void run()
                            {
                                PrinterCommand.this.receiving = false;
                            }
                        }, 5000L);
                        continue;
                    }
                }
                // Moves the header to the front of readBuf and zeroes the vacated tail, so the
                // append below starts at the header; e.g. 10 bytes read with the header at index 3
                // leave 7 bytes to append.
                if (index > 0)
                { // 包头不在起始位置
                    int i = 0;
                    readBuf = ByteArrayUtils.arraycopy(readBuf, index, readBuf, 0, bytesRead - index);
                    while (i < index)
                    {// 起始不是1a，舍弃不是包头的的数据
                        readBuf[(bytesRead - 1 - i)] = 0;
                        i++;
                    }
                }
                // When validFlag is 0 the header scan is skipped and index stays 0, so the whole
                // read is appended as the continuation of a frame.
                int appendLen = bytesRead - index;
                if (offset + appendLen > byteCache.length)
                {
                    byteCache = Arrays.copyOf(byteCache, offset + appendLen);
                }
                byteCache = ByteArrayUtils.arraycopy(readBuf, 0, byteCache, offset, appendLen);
                offset = offset + appendLen;
                index = 0;
                // More than 5 bytes, a full header plus at least one byte, are needed before the
                // length is read; index stays 0 because each handled frame is cut off the front of
                // byteCache.
                while (offset > 5)
                { // 因为正常返回都有4位以上
                    if (byteCache[index] == 26)
                    {// 行首第一个字节为1a
                        if (byteCache[(index + 1)] == 24)
                        {// 行首第二个字节为0x18
                            // len is little-endian in bytes 3 and 4, e.g. 0x08 0x00 gives 8, so
                            // that whole frame is 13 bytes.
                            int len = (byteCache[(index + 3)] & 0xFF) + (byteCache[(index + 4)] & 0xFF) * 256;
                            // A frame carrying another sequence, other than 0xFF, the sequence
                            // byte resetSequence sends, is not the reply to this request: its len
                            // + 5 bytes are cut off and parsing goes on with what remains.
                            if (((byteCache[(index + 2)] & 0xFF) != packetSeq) && (byteCache[(index + 2)] != -1))
                            {
                                // 包序号不对，重新数据处理
                                int j = index;
                                while (j < len + 5)
                                {
                                    if (offset >= len + 5)
                                    {
                                        byteCache[j] = 0;
                                    }
                                    j++;
                                }
                                byteCache = ByteArrayUtils.getByteArray(byteCache, len + 5 + index, offset - 1);
                                if (byteCache == null)
                                {
                                    byteCache = new byte[1024];
                                }
                                offset -= len + 5;
                                if (offset < 0)
                                {
                                    offset = 0;
                                }
                                // If 5 or fewer bytes remain, an empty cache returns to header
                                // scanning and a partial remainder is treated as the start of a
                                // frame; either way the loop waits up to 4 s for more data.
                                if (offset <= 5)
                                {
                                    if (offset == 0)
                                    {
                                        validFlag = 1;
                                        if (resetTimer == null)
                                        {
                                            resetTimer = new Timer();
                                        }
                                        resetTimer.schedule(new TimerTask()
                                        {
                                            public void run()
                                            {
                                                PrinterCommand.this.receiving = false;
                                            }
                                        }, 4000L);
                                    } else
                                    {
                                        validFlag = 0;
                                        if (discardTimer == null)
                                        {
                                            discardTimer = new Timer();
                                        }
                                        discardTimer.schedule(new TimerTask()
                                        {
                                            public void run()
                                            {
                                                PrinterCommand.this.receiving = false;
                                            }
                                        }, 4000L);
                                    }
                                    continue receiveLoop;
                                }
                                continue;
                            }
                            // 读发送握手或打印命令的信息
                            if (len == offset - 5)
                            {// 后接包长度等于包内容长度，是期望读取数据
                                validFlag = 1;
                                byte[] by = ByteArrayUtils.getByteArray(byteCache, 0 + index, index + 4 + len);
                                ReceivePackageInfo info = PrinterStatusParser.parseReceivePackage(by,
                                        packetSeq);
                                // A frame the parser cannot read ends the call with the replies
                                // gathered so far.
                                if (info == null)
                                {
                                    this.receiving = false;
                                    continue receiveLoop;
                                }
                                // In recordMode a type 32 frame is passed over without being
                                // counted and parsing continues after it.
                                if ((!this.recordMode) || (info.packageType != 32))
                                {
                                    boolean flag = PrinterStatusParser.containsPackage(infoList, info);
                                    if (!flag)
                                    {
                                        infoList.add(info);
                                    }
                                    realCnt += 1;
                                    if ((!sign) || (realCnt >= packageCnt))
                                    {
                                        this.receiving = false;
                                        continue receiveLoop;
                                    }
                                }
                                // Cuts the handled frame off the front; when nothing is left the
                                // cache is reset and the loop waits up to 4 s for a further reply.
                                byteCache = ByteArrayUtils.getByteArray(byteCache, len + 5 + index, offset - 1);
                                if (byteCache == null)
                                {
                                    offset = 0;
                                    byteCache = new byte[1024];
                                    if (resetTimer == null)
                                    {
                                        resetTimer = new Timer();
                                    }
                                    resetTimer.schedule(new TimerTask()
                                    {
                                        public void run()
                                        {
                                            PrinterCommand.this.receiving = false;
                                        }
                                    }, 4000L);
                                    continue receiveLoop;
                                }
                                offset -= len + 5;
                                continue;
                            } else if (len < offset - 5)
                            {
                                byte[] b = ByteArrayUtils.getByteArray(byteCache,
                                        0 + index, index + 4 + len);
                                ReceivePackageInfo info = PrinterStatusParser.parseReceivePackage(b,
                                        packetSeq);
                                if (info == null)
                                {
                                    this.receiving = false;
                                    continue receiveLoop;
                                }
                                if ((!this.recordMode) || (info.packageType != 32))
                                {
                                    boolean flag = PrinterStatusParser.containsPackage(infoList, info);
                                    if (!flag)
                                    {
                                        infoList.add(info);
                                    }
                                    realCnt += 1;
                                    if ((!sign) || (realCnt >= packageCnt))
                                    {
                                        this.receiving = false;
                                        continue receiveLoop;
                                    }
                                }
                                byteCache = ByteArrayUtils.getByteArray(byteCache, len + 5 + index, offset - 1);
                                if (byteCache == null)
                                {
                                    offset = 0;
                                    byteCache = new byte[1024];
                                    continue;
                                }
                                offset -= len + 5;
                                continue;
                            } else
                            {
                                // The frame is longer than what is buffered, so validFlag 0 makes
                                // the next read be appended whole; the loop gives it 1 s to
                                // arrive.
                                validFlag = 0;
                                if (discardTimer == null)
                                {
                                    discardTimer = new Timer();
                                }
                                discardTimer.schedule(new TimerTask()
                                {
                                    public void run()
                                    {
                                        PrinterCommand.this.receiving = false;
                                    }
                                }, 1000L);
                                continue receiveLoop;
                            }
                        } else
                        {
                            // The second header byte is wrong: the cache is kept as it is and the
                            // loop waits up to 2 s for more data.
                            PrinterLog.debug("TjmCmdBase-receive", "----------包头第二个字节出错");
                            if (resetTimer == null)
                            {
                                resetTimer = new Timer();
                            }
                            resetTimer.schedule(new TimerTask()
                            {
                                public void run()
                                {
                                    PrinterCommand.this.receiving = false;
                                }
                            }, 2000L);
                            continue receiveLoop;
                        }
                    }
                    // The first byte is not 0x1a: it is dropped and the rest is examined again
                    // from the front, one byte per pass.
                    PrinterLog.debug("TjmCmdBase-receive", "----------包头第一个字节出错");
                    byteCache = ByteArrayUtils.getByteArray(byteCache, index
                            + 1, index + offset - 1);
                    offset -= 1;
                }
                // Fewer than 6 bytes are left: they are kept as the start of a frame and the next
                // read is appended to them, with a 1 s limit.
                validFlag = 0;
                if (discardTimer == null)
                {
                    discardTimer = new Timer();
                }
                discardTimer.schedule(new TimerTask()
                {
                    public void run()
                    {
                        PrinterCommand.this.receiving = false;
                    }
                }, 1000L);
                continue;
            }
            // Read results -1, -2 and -3 end the call with code 1285; other non-positive results
            // just loop.
            if ((bytesRead == -1) || (bytesRead == -2) || (bytesRead == -3))
            {
                PrinterErrors.setLastErrorCode(1285);
                break;
            }
        }
        return infoList;
    }

    /**
     * Checks the reply's status bits in a fixed order and records only the first fault found, as a
     * code from 24577 to 24582 with its message; returns false and leaves PrinterErrors alone when
     * none is set. For example a reply with both cover open and paper out reports only the cover.
     */
    private boolean hasError(ReceivePackageInfo data)
    {
        boolean errorFlag = true;
        if (!data.isConnect)// 是否联机
        {
            PrinterErrors.setLastErrorCode(24577);
            PrinterErrors.setLastErrorMessage("打印机未联机");
        } else if (data.isMoneyBoxOpen)// 钱箱状态
        {
            PrinterErrors.setLastErrorCode(24578);
            PrinterErrors.setLastErrorMessage("钱箱打开");
        } else if (data.isCoverOpen)// 上盖是否合上
        {
            PrinterErrors.setLastErrorCode(24579);
            PrinterErrors.setLastErrorMessage("上盖打开");
        } else if (data.isPaperDeplenish)// 纸尽信号
        {
            PrinterErrors.setLastErrorCode(24580);
            PrinterErrors.setLastErrorMessage("纸尽");
        } else if (data.isKnifeError)// 切刀是否出错
        {
            PrinterErrors.setLastErrorCode(24581);
            PrinterErrors.setLastErrorMessage("切刀故障");
        } else if (data.isOtherError)// 打印机是否过热（还有其他异常）
        {
            PrinterErrors.setLastErrorCode(24582);
            PrinterErrors.setLastErrorMessage("打印机过热");
        } else
        {
            errorFlag = false;
        }
        return errorFlag;
    }

    /**
     * Builds a frame of offset + 8 bytes: 6 header bytes, the first offset bytes of contentData,
     * then the low 16 bits of crc16 over everything before them with poly 32773, low byte first.
     * The length field in bytes 4 and 5 is big-endian and counts contentData.length + 6; e.g. 10
     * content bytes with offset 10 give 0x00 0x10 and an 18-byte frame.
     */
    private byte[] buildPacket(byte[] contentData, int offset)
    {
        byte[] packetData = new byte[offset + 8];
        packetData[0] = 27;
        packetData[1] = 16;
        packetData[2] = -77;
        packetData[3] = 0;
        packetData[4] = ((byte) (contentData.length + 6 >> 8));
        packetData[5] = ((byte) (contentData.length + 6 & 0xFF));//添加头和包含CRC校验的长度到包数据
        System.arraycopy(contentData, 0, packetData, 6, offset);//添加实际操作内容到包数据
        long crc = crc16(packetData, packetData.length - 2, 32773) & 0xFFFF;
        packetData[(packetData.length - 2)] = ((byte) (crc & 0xFF));
        packetData[(packetData.length - 1)] = ((byte) (crc >> 8 & 0xFF));
        return packetData;
    }

    /**
     * Returns a fresh 8-byte payload that differs from buildInitCommand only in byte 4;
     * sendPrepareCommand wraps it in a sequenced packet.
     */
    private byte[] buildStatusCommand()
    {
        byte[] packet = new byte[8];
        packet[0] = 27;
        packet[1] = 29;
        packet[2] = 30;
        packet[3] = 5;
        packet[4] = 7;
        packet[5] = 27;
        packet[6] = 29;
        packet[7] = 31;
        return packet;
    }

    /**
     * Writes a 9-byte frame with sequence byte 0xFF and length 4, which is just the CRC32 of the
     * first 5 bytes stored little-endian. Only a type 25 reply with result 17 and no status fault
     * counts; it sets packetSeq to 0, so the next data packet goes out as 0 and advanceSequence
     * then moves to 1. A status fault returns false at once with hasError's code, and every other
     * failure records code 1031.
     */
    private boolean resetSequence()
    {
        boolean success = false;
        byte[] data = new byte[9];
        data[0] = 26;
        data[1] = 23;
        data[2] = -1;
        data[3] = 4;
        data[4] = 0;

        CRC32 crc32 = new CRC32();
        try
        {
            crc32.update(data, 0, data.length - 4);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        long crc = crc32.getValue();

        data[5] = ((byte) (crc & 0xFF));
        data[6] = ((byte) (crc >> 8 & 0xFF));
        data[7] = ((byte) (crc >> 16 & 0xFF));
        data[8] = ((byte) (crc >> 24 & 0xFF));

        int sentSize = this.transport.write(data);
        PrinterLog.info("TJmCmdBase-openTrans", "发送重置包序号指令长度：" + sentSize);
        if (sentSize == data.length)
        {
            List<ReceivePackageInfo> receivedPackets = receivePackets(false, 1);
            if ((receivedPackets != null) && (!receivedPackets.isEmpty()))
            {
                success = false;
                // With sign false the list holds at most one reply, so the outcome rests on that
                // single frame.
                for (ReceivePackageInfo info : receivedPackets) {
                    if (info.packageType == 25) {
                        if (hasError(info)) {
                            return false;
                        }
                        if (info.result == 17) {
                            PrinterLog.info("TJmCmdBase-reset", "接收到应答重置序号成功");
                            success = true;
                            packetSeq = 0;
                        }
                    } else {
                        PrinterLog.debug("resetPackage", "包类型不对");
                    }
                }
            }
            else
            {
                success = false;
                PrinterErrors.setLastErrorMessage("打印机无响应");
            }
        }
        else
        {
            success = false;
            PrinterErrors.setLastErrorMessage("发送错误");
        }
        if (!success) {
            PrinterErrors.setLastErrorCode(1031);
        }
        PrinterLog.info("TJmCmdBase-openTrans", "重置操作完成结果：" + success);
        return success;
    }

    /**
     * Sends the init payload as a one-packet list through sendPackets, so it gets the same reply
     * wait and retry handling as data; true only when all 8 payload bytes are acknowledged.
     */
    private synchronized boolean sendStartCommand()
    {
        List<byte[]> temp = new ArrayList<byte[]>();
        byte[] data = buildInitCommand();
        temp.add(data);
        return sendPackets(temp, 0) == buildInitCommand().length;
    }

    /**
     * Same as sendStartCommand with the status payload; printData and finishSend send it before
     * polling status, and printData also after finding an unfinished job.
     */
    private synchronized boolean sendPrepareCommand()
    {
        List<byte[]> temp = new ArrayList<byte[]>();
        byte[] data = buildStatusCommand();
        temp.add(data);
        return sendPackets(temp, 0) == buildStatusCommand().length;
    }

    /**
     * Moves packetSeq through 1 to 253 and then wraps: 252 becomes 253, 253 becomes 1, and 0 after
     * a reset becomes 1.
     */
    private void advanceSequence()
    {
        if (packetSeq < 253)
        {
            packetSeq += 1;
        } else
        {
            packetSeq = 1;
        }
    }

    /**
     * Returns a fresh 8-byte payload on each call, so sendStartCommand's second call only supplies
     * the expected length 8.
     */
    private byte[] buildInitCommand()
    {
        byte[] packet = new byte[8];
        packet[0] = 27;
        packet[1] = 29;
        packet[2] = 30;
        packet[3] = 5;
        packet[4] = 6;
        packet[5] = 27;
        packet[6] = 29;
        packet[7] = 31;
        return packet;
    }

    /**
     * Records the list and the index where a later printData call resumes the payload.
     */
    private synchronized void setPendingData(List<byte[]> data, int position)
    {
        this.pendingData = data;
        this.startIndex = position;
    }

    /**
     * Results 17 and 22 count as acknowledged; 18 to 21 set their own error code and message and
     * return false; any other value returns false and leaves PrinterErrors as it was.
     */
    private boolean isAckResult(ReceivePackageInfo data)
    {
        boolean result = false;
        if (data.result == 18)
        {
            PrinterErrors.setLastErrorMessage("数据包错误");
            PrinterErrors.setLastErrorCode(16465);
        } else if (data.result == 19)
        {
            PrinterErrors.setLastErrorMessage("数据校验错误");
            PrinterErrors.setLastErrorCode(16466);
        } else if (data.result == 20)
        {
            PrinterErrors.setLastErrorMessage("打印机接收缓冲区满");
            PrinterErrors.setLastErrorCode(16467);
        } else if (data.result == 21)
        {
            PrinterErrors.setLastErrorMessage("打印机接收数据超时");
            PrinterErrors.setLastErrorCode(16468);
        } else if (data.result == 22)
        {
            result = true;
        } else if (data.result == 17)
        {
            result = true;
        }
        return result;
    }

    /**
     * Opens the transport; a missing transport and a failed open both record code 1 and return
     * false.
     */
    private boolean openConnection()
    {//打开连接
        boolean success = false;
        if (this.transport != null)
        {
            success = this.transport.open();
            PrinterLog.info("TJmCmdBase-openSocket", "打开socket连接：" + success);
        }
        if (!success)
        {
            PrinterErrors.setLastErrorCode(1);
            PrinterErrors.setLastErrorMessage("打印机连接失败");
        }
        return success;
    }

    /**
     * Writes data unframed, with no sequence or reply wait; returns the transport's write count,
     * or 0 without a transport.
     */
    public synchronized int sendRaw(byte[] data)
    {
        int sentSize = 0;
        if (this.transport != null)
        {
            sentSize = this.transport.write(data);
        }
        return sentSize;
    }


    /**
     * Without framed mode, payloads over 10240 bytes are refused with -1 and code 3 and smaller
     * ones go out raw. In framed mode the payload is split by ByteArrayUtils.fen into chunkSize
     * pieces, or kept whole when chunkSize is 0, and sent through sendPackets with a delayMs pause
     * after each acknowledged piece. dataSent becomes true only when every byte is acknowledged;
     * otherwise pendingData and startIndex let printData resume.
     */
    public synchronized int sendData(byte[] data, int chunkSize, int delayMs)
    {
        int sentSize = 0;
        if (!this.enabled)
        {
            if (data.length > 10240)
            {
                PrinterErrors.setLastErrorMessage("数据太大，在10K以内");
                PrinterErrors.setLastErrorCode(3);
                sentSize = -1;
            } else
            {
                sentSize = sendRaw(data);
            }
        } else
        {
            this.sendDelayMs = delayMs;
            List<byte[]> dataList;
            if (chunkSize == 0)
            {
                dataList = new ArrayList<byte[]>();
                dataList.add(data);
            } else
            {
                dataList = ByteArrayUtils.fen(data, chunkSize);//分割数据包
            }
            this.dataSent = false;
            // recordMode makes each reply wait pass over type 32 frames, so one of those does not
            // stand in for a packet's reply.
            this.recordMode = true;
            sentSize = sendPackets(dataList, 0);
            if (sentSize == data.length)
            {
                this.dataSent = true;
            }
        }
        return sentSize;
    }

    /**
     * Replaces the transport without closing the old one; the sequence and job flags are kept.
     */
    public void setTransport(Transport trans)
    {
        this.transport = trans;
    }

    public void setListener(Listener cb)
    {
        this.listener = cb;
    }

    /**
     * Closes the transport if there is one and returns false without one; enabled and the job
     * flags are left as they are.
     */
    public boolean close()
    {
        boolean result = false;
        if (this.transport != null)
        {
            result = this.transport.close();
        }
        return result;
    }


    /**
     * Opens the connection and, when bidirectional is true and the open worked, runs
     * switchToBidirectional, recording code 1793 if that fails. With bidirectional false it clears
     * enabled, so later calls use the raw paths; a failed open with bidirectional true leaves
     * enabled unchanged.
     */
    public boolean openTransport(boolean bidirectional)
    {
        boolean success = openConnection();//初始化通信控制,打开连接
        if (bidirectional)
        {
            if (success)
            {
                success = switchToBidirectional();//切换双向
                if (!success)
                {
                    PrinterErrors.setLastErrorCode(1793);
                }
                PrinterLog.info("TJmCmdBase-openTrans", "切换结果：" + success);
            }
        } else
        {
            this.enabled = false;
        }
        PrinterLog.info("TJmCmdBase-openTrans", "打开连接结果（socket和切换操作都完成）：" + success);
        return success;
    }

    /**
     * Only a UsbDeviceHelper transport can be read here; any other transport, or none, gives null.
     */
    public byte[] readStatus(int timeout)
    {
        byte[] result = null;

        if ((this.transport instanceof UsbDeviceHelper))
        {
            result = ((UsbDeviceHelper) this.transport).readBytes(timeout);
        }
        return result;
    }

    public byte[] toBitmapData(Bitmap bitmap)
    {
        return null;
    }

    public byte[] toStringData(String text)
    {
        return null;
    }

    /**
     * Sends a 19-byte request with a random sequence; its length field is 0x0e = 10 content bytes
     * + 4 CRC bytes. A type 32 reply means success. Type 25 replies with results 18 to 22 are
     * retried up to 3 times through retryCount, each with a new sequence. packetSeq is restored
     * from savedPacketSeq before each retry and at the end.
     */
    public boolean clearCache()
    {
        boolean success = false;
        if (!this.enabled)
        {
            PrinterErrors.setLastErrorMessage("未开启防丢单功能，无法使用");
            PrinterErrors.setLastErrorCode(65534);
        } else
        {
            this.cacheCleared = false;

            Random generator = new Random();
            // savedPacketSeq belongs to this instance, just as packetSeq does.
            savedPacketSeq = packetSeq;
            // The stream's sequence is parked in savedPacketSeq and this frame gets a random one
            // from 0 to 253, which receivePackets then requires in the reply.
            packetSeq = generator.nextInt(254);

            // 填充包头
            byte[] packetData = new byte[19];
            packetData[0] = 0x1a;
            packetData[1] = 0x14;
            packetData[2] = (byte) packetSeq;
            packetData[3] = 0x0e;
            packetData[4] = 0x00;

            // 填充内容
            byte[] contentArray = new byte[]{0x10, 0x14, 0x08, 0x01,
                    0x03, 0x14, 0x01, 0x06,
                    0x02, 0x08};
            for (int i = 0; i < contentArray.length; i++)
            {
                packetData[(i + 5)] = contentArray[i];
            }
            // 填充校验码
            CRC32 crc32 = new CRC32();
            try
            {
                // CRC32 covers bytes 0 to 14 and is stored little-endian in bytes 15 to 18.
                crc32.update(packetData, 0, packetData.length - 4);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            long verify = crc32.getValue();
            packetData[15] = ((byte) (verify & 0xFF));
            packetData[16] = ((byte) (verify >> 8 & 0xFF));
            packetData[17] = ((byte) (verify >> 16 & 0xFF));
            packetData[18] = ((byte) (verify >> 24 & 0xFF));
            //发送到打印机
            int sentSize = this.transport.write(packetData);
            if (sentSize == packetData.length)
            {//接受打印机的应答包，因为发送过去，要有应答才是成功发送
                List<ReceivePackageInfo> infoList = receivePackets(false, 1);
                if ((infoList != null) && (!infoList.isEmpty()))
                {
                    success = false;
                    // Only a type 32 reply sets success. A type 25 reply either triggers a retry,
                    // ends with an error message once the budget is spent, or, for result 17 with
                    // a status fault, returns false at once, before the code 1794 and the sequence
                    // restore below.
                    for (ReceivePackageInfo info : infoList)
                    {
                        if (info.packageType == 32)
                        {
                            PrinterLog.debug("缓存", "清除缓存成功");
                            success = true;
                            this.cacheCleared = true;
                        } else if (info.packageType == 25)
                        {
                            if ((info.result == 22) && (this.retryCount < 3)) // 包序号错误，重发，最多3次
                            {
                                this.retryCount += 1;
                                packetSeq = savedPacketSeq;
                                return clearCache();
                            }
                            // Once retryCount reaches 3 the loop breaks with only a message; code
                            // 1794 is then set below because success is still false.
                            if (info.result == 18)
                            {// 数据不对，不写入，要重发
                                if (this.retryCount < 3)
                                {
                                    this.retryCount += 1;
                                    PrinterLog.debug("TjmCmdBase-sendData", "----------再次发送传输错误的数据包：" +
                                            this.retryCount + "次");
                                    packetSeq = savedPacketSeq;
                                    return clearCache();// 重发
                                }
                                PrinterLog.debug("TjmCmdBase-sendData",
                                        "-------------- 3次失败,包序号：" +
                                                packetSeq);
                                PrinterErrors.setLastErrorMessage("数据包错误");
                                break;
                            }
                            if (info.result == 19)
                            {// 校验失败，重发
                                if (this.retryCount < 3)
                                {
                                    this.retryCount += 1;
                                    PrinterLog.debug("TjmCmdBase-sendData",
                                            "----------再次发送传输错误的数据包：" +
                                                    this.retryCount +
                                                    "次");
                                    packetSeq = savedPacketSeq;
                                    return clearCache();
                                }
                                PrinterLog.debug("TjmCmdBase-sendData",
                                        "-------------- 3次失败,包序号：" +
                                                packetSeq);
                                PrinterErrors.setLastErrorMessage("数据校验错误");
                                break;
                            }
                            if (info.result == 20)
                            {
                                if (this.retryCount < 3)
                                {
                                    this.retryCount += 1;
                                    PrinterLog.debug("TjmCmdBase-sendData",
                                            "----------再次发送传输错误的数据包：" +
                                                    this.retryCount +
                                                    "次");
                                    packetSeq = savedPacketSeq;
                                    return clearCache();
                                }
                                PrinterLog.debug("TjmCmdBase-sendData",
                                        "-------------- 3次失败,包序号：" +
                                                packetSeq);
                                PrinterErrors.setLastErrorMessage("接收缓冲区满");
                                break;
                            }
                            if (info.result == 21)
                            {
                                if (this.retryCount < 3)
                                {
                                    this.retryCount += 1;
                                    PrinterLog.debug("TjmCmdBase-sendData",
                                            "----------再次发送传输错误的数据包：" +
                                                    this.retryCount +
                                                    "次");
                                    packetSeq = savedPacketSeq;
                                    return clearCache();
                                }
                                PrinterLog.debug("TjmCmdBase-sendData",
                                        "-------------- 3次失败,包序号：" +
                                                packetSeq);
                                PrinterErrors.setLastErrorMessage("数据接收超时");
                                break;
                            }
                            if ((info.result == 17) &&
                                    (hasError(info))) {
                                return false;
                            }
                        }
                    }
                }
                else
                {
                    success = false;
                    PrinterErrors.setLastErrorMessage("打印机无响应");
                }
            }
            else
            {//没有发送出去
                success = false;
                PrinterErrors.setLastErrorMessage("发送错误");
            }
            if (!success)
            {
                PrinterErrors.setLastErrorCode(1794);//清除缓存错误
            }
            packetSeq = savedPacketSeq;
        }
        return success;
    }

    /**
     * Reads up to 11 times, 500 ms apart, returning the first positive count; otherwise it returns
     * the last read's result, or 0 without a transport. An interrupted sleep does not count as an
     * attempt.
     */
    public int readWithRetry(byte[] contentData)
    {
        int result = 0;
        if (this.transport != null)
        {
            int attempt = 0;
            while (attempt <= 10) {
                result = this.transport.read(contentData, true);
                if (result > 0) {
                    return result;
                }

                try {
                    Thread.sleep(500L);
                    attempt += 1;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
        return result;
    }

    /**
     * A step machine meant to be called again after each false return: while setup is not done it
     * reconnects, checks status, clears the cache, resets the sequence and sends the start
     * command, skipping steps already flagged as done. After setup it resumes the payload kept in
     * pendingData, and once that is fully acknowledged it sends the prepare command and polls
     * status. True means the current stage finished; false leaves the cause in PrinterErrors.
     */
    public synchronized boolean printData()
    {
        boolean result = false;

        if (!this.enabled)
        {
            PrinterErrors.setLastErrorMessage("未开启防丢单功能，无法使用");
            PrinterErrors.setLastErrorCode(65534);
        }
        else
        {
            // A Wi-Fi link is always closed and reopened, with a 500 ms pause, before any step; a
            // Bluetooth link is reopened only when it is not open, and other transports are used
            // as they are.
            if ((this.transport instanceof WifiTransport))
            {
                this.transport.close();
                try
                {
                    Thread.sleep(500L);
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
                result = openConnection();
                if (!result)
                {
                    PrinterErrors.setLastErrorMessage("打印机连接失败");
                    return false;
                }
            } else if (((this.transport instanceof BluetoothTransport)) &&
                    (!isDeviceReady()) && (!openConnection()))
            {
                PrinterErrors.setLastErrorMessage("打印机连接失败");
                return false;
            }
            if (!this.sendReady)
            {// 还没有发送准备命令
                if (!this.statusChecked)// 还没检查状态
                {
                    // Code 1797 comes from an earlier status check that found a job still
                    // printing; this path clears the cache if needed, sends the prepare command
                    // and waits 1 s before checking status again. For example a first call that
                    // sees isPrinting returns false with 1797, and the next call takes this path.
                    if (PrinterErrors.getLastErrorCode() == 1797)
                    {// 前面有未完成的任务
                        if (!this.cacheCleared)
                        {// 还没清除缓存
                            this.cacheCleared = clearCache();
                            if (!this.cacheCleared)
                            {// 清除缓存失败
                                return false;
                            }
                        }
                        this.sentOk = sendPrepareCommand();
                        if (!this.sentOk)
                        {
                            return false;
                        }
                        try
                        {
                            Thread.sleep(1000L);// 休眠1s
                        } catch (InterruptedException ie)
                        {
                            ie.printStackTrace();
                        }
                    }

                    byte[] data = queryStatus();// 查询打印机状态
                    if (data == null)
                    {// 查询失败
                        PrinterErrors.setLastErrorCode(28737);
                        this.statusChecked = false;
                        return false;
                    }
                    PrinterStatusInfo info = PrinterStatusParser.parseStatus(data[0]);// 解析返回数据,获取数据，如状态
                    // Only the first byte of the status reply is parsed, and the checks return on
                    // the first fault in the order cover, paper, cutter, busy.
                    if (info.isCoverOpen)
                    {// 盖子是否开了
                        PrinterErrors.setLastErrorMessage("上盖打开");
                        PrinterErrors.setLastErrorCode(24579);
                        this.statusChecked = false;
                        return false;
                    }
                    if (info.isPaperDeplenish)// 纸尽信号
                    {
                        PrinterErrors.setLastErrorMessage("纸尽");
                        PrinterErrors.setLastErrorCode(24580);
                        this.statusChecked = false;
                        return false;
                    }
                    if (info.isKnifeError)// 切刀是否出错
                    {
                        PrinterErrors.setLastErrorMessage("切刀故障");
                        PrinterErrors.setLastErrorCode(24581);
                        return false;
                    }
                    if (info.isPrinting) {// 有任务机器中
                        PrinterErrors.setLastErrorMessage(
                                "有未完成的打印任务");
                        PrinterErrors.setLastErrorCode(1797);
                        this.statusChecked = false;
                        return false;
                    }
                    // statusChecked stays true across calls, so a later call that failed at cache
                    // clear, reset or start resumes at that step without querying status again.
                    this.statusChecked = true;
                }

                // Failure here replaces clearCache's code 1794 with 1795, while the recovery path
                // above keeps 1794.
                if (!this.cacheCleared) {// 还没清除过缓存
                    this.cacheCleared = clearCache();
                    if (!this.cacheCleared) {// 清除缓存失败
                        PrinterErrors.setLastErrorCode(1795);
                        return false;
                    }
                }

                // Any failure ends with code 16497, replacing whatever code resetSequence set.
                if (!this.sequenceReset) {// 还没重置包序号
                    this.sequenceReset = resetSequence();// 重置序列号
                    if (!this.sequenceReset) {// 重置失败
                        PrinterErrors.setLastErrorCode(16497);
                        return false;
                    }
                }

                if (!this.startSent) {// 还没发送开始指令
                    this.startSent = sendStartCommand();
                    if (!this.startSent) {// 发送开始指令不成功
                        return false;
                    }
                }
                this.sendReady = true;// 发送准备完成了
                result = this.sendReady;// true
            }
            else
            {// 发送准备命令已在前面执行
                if (!this.dataSent)
                {// 数据还没发送
                    // A null pendingData means no early-stopped send is left to resume, and the
                    // call returns false.
                    if (this.pendingData != null)
                    {
                        int sendStart = this.startIndex;// sendPackets moves startIndex when it stops
                        int sentSize = sendPackets(this.pendingData,
                                sendStart);// 发送数据包
                        int dataSize = 0;
                        // Only packets from where this send began are counted, because sendPackets
                        // returns the bytes sent in this run alone.
                        for (int listIndex = sendStart; listIndex < this.pendingData.size(); listIndex++) {
                            dataSize += this.pendingData.get(listIndex).length;
                        }
                        // For example four 3072-byte packets resumed from index 2 must return 6144
                        // to count as delivered.
                        if (sentSize == dataSize) {
                            this.dataSent = true;
                            result = true;
                        } else {
                            this.dataSent = false;
                            result = false;
                        }
                    } else {
                        this.dataSent = false;
                        result = false;
                    }
                }
                else
                {// 如果已发送就查询打印机状态
                    if (!this.printingDone)
                    {// 完成状态还没查询过
                        if (!this.sentOk)
                        {
                            // Starts the prepare command from savedPacketSeq, the sequence last
                            // parked by a control frame or stored after a failed prepare attempt,
                            // rather than from the current packetSeq.
                            packetSeq = savedPacketSeq;
                            this.sentOk = sendPrepareCommand();// 发送准备命令
                            if (!this.sentOk)
                            {
                                // On failure savedPacketSeq becomes packetSeq - 1 when resendFlag
                                // is set and packetSeq otherwise, and the next call restores it
                                // before sending again.
                                if (this.resendFlag)
                                {
                                    savedPacketSeq = packetSeq - 1;
                                }
                                else
                                {
                                    savedPacketSeq = packetSeq;
                                }
                                return false;
                            }
                        }
                        // Polls status once a second, at most 61 times: a status no longer
                        // printing ends the job, a fault while printing fails the call, and still
                        // printing after the last poll returns true with printingDone false, so a
                        // later call polls again.
                        if (!this.statusChecked)
                        {// 循环查询打印机状态
                            int counter = 0;
                            while (counter <= 60)
                            {
                                counter += 1;
                                try
                                {
                                    Thread.sleep(1000L);
                                } catch (InterruptedException ie)
                                {
                                    ie.printStackTrace();
                                }
                                byte[] data = queryStatus();// 查询打印机状态
                                if (data == null)
                                {// 查询失败
                                    this.statusChecked = false;
                                    this.printingDone = false;
                                    return false;
                                }
                                PrinterStatusInfo info = PrinterStatusParser.parseStatus(data[0]);
                                if (!info.isPrinting)// 不在打印中
                                {
                                    this.statusChecked = true;
                                    this.printingDone = true;
                                    if (info.isHadPrinterError)// 打印机是否有错误
                                    {
                                        PrinterErrors.setLastErrorMessage("打印途中出现错误");
                                        PrinterErrors.setLastErrorCode(2049);
                                        return false;
                                    }
                                    else
                                    {
                                        return true;
                                    }
                                }
                                else
                                {
                                    if (info.isPaperDeplenish)// 纸尽信号
                                    {
                                        PrinterErrors.setLastErrorMessage("纸尽");
                                        PrinterErrors.setLastErrorCode(24580);
                                        return false;
                                    }
                                    if (info.isCoverOpen)// 上盖是否合上
                                    {
                                        PrinterErrors.setLastErrorMessage("上盖打开");
                                        PrinterErrors.setLastErrorCode(24579);
                                        return false;
                                    }
                                    if (info.isKnifeError)// 切刀是否出错
                                    {
                                        PrinterErrors.setLastErrorMessage("切刀故障");
                                        PrinterErrors.setLastErrorCode(24581);
                                        return false;
                                    }
                                    if (info.isOverHeat)// 是否过热
                                    {
                                        PrinterErrors.setLastErrorMessage("打印机过热");
                                        PrinterErrors.setLastErrorCode(24582);
                                        return false;
                                    }
                                }
                            }
                            // 打印还在进行
                            PrinterLog.debug("finishSendData", "正在打印");
                            result = true;
                        }
                        else
                        {// 状态已经检测完
                            result = true;// 正常情况返回真
                        }
                    }
                    else
                    {// 打印已完成
                        result = true;
                    }
                }
            }
            return result;
        }
        return result;
    }


    /**
     * Sends a 12-byte status query under a random sequence: header 0x1a 0x13, the sequence, length
     * 7 little-endian (3 content bytes plus 4 CRC bytes), the content, and CRC32 of the first 8
     * bytes. A type 32 reply returns its content, whose first byte callers pass to parseStatus;
     * type 25 results 18 to 21 are retried up to 3 times through retryCount, and result 22 is
     * retried each time it comes. null means failure, with code 1796.
     */
    public byte[] queryStatus()
    {
        byte[] recvData = null;

        if (!this.enabled)
        {
            PrinterErrors.setLastErrorMessage("未开启防丢单功能，无法使用");
            PrinterErrors.setLastErrorCode(65534);
        }
        else
        {
            Random random = new Random();

            this.savedPacketSeq = packetSeq;
            packetSeq = random.nextInt(254);

            byte[] data = new byte[3];
            data[0] = 16;
            data[1] = 4;
            data[2] = 16;
            // 生成数据包

            byte[] buf = new byte[data.length + 9];
            buf[0] = 26;
            buf[1] = 19;
            buf[2] = ((byte) packetSeq);

            buf[3] = ((byte) (data.length + 4 & 0xFF));// 包长度等于数据长度加4
            buf[4] = ((byte) (data.length + 4 >> 8 & 0xFF));

            for (int i = 0; i < data.length; i++)
            {
                buf[(i + 5)] = data[i];// 赋值查询内容
            }
            CRC32 crc32 = new CRC32();
            try
            {
                crc32.update(buf, 0, buf.length - 4);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            long crc = crc32.getValue();
            buf[8] = ((byte) (crc & 0xFF));// 赋值校验码
            buf[9] = ((byte) (crc >> 8 & 0xFF));
            buf[10] = ((byte) (crc >> 16 & 0xFF));
            buf[11] = ((byte) (crc >> 24 & 0xFF));

            int sentSize = this.transport.write(buf);
            if (sentSize == buf.length)
            {
                int index = 0;
                // The loop body runs once; the continue after a non-empty reply list leaves it
                // without the no-response message.
                while (index < 1)
                {
                    index += 1;
                    List<ReceivePackageInfo> receivedPackets = receivePackets(false, 1);
                    if ((receivedPackets != null) && (!receivedPackets.isEmpty()))
                    {
                        for (ReceivePackageInfo info : receivedPackets)
                        {
                            // Any other reply, such as type 25 with result 17, leaves recvData
                            // null, and code 1796 follows below.
                            if (info.packageType == 32)
                            {
                                recvData = info.contentData;
                                this.retryCount = 0;
                            } else if (info.packageType == 25)
                            {
                                if (info.result == 22) // 包序号错误，反复判断，直到停止
                                {
                                    packetSeq = savedPacketSeq;
                                    return queryStatus();
                                }
                                if (info.result == 18) {// 数据包错误
                                    if (this.retryCount < 3) {
                                        this.retryCount += 1;
                                        packetSeq = savedPacketSeq;
                                        return queryStatus();
                                    }
                                    PrinterErrors.setLastErrorMessage("数据包错误");
                                    break;
                                }
                                if (info.result == 19) {// 数据校验错误
                                    if (this.retryCount < 3) {
                                        this.retryCount += 1;
                                        packetSeq = savedPacketSeq;
                                        return queryStatus();
                                    }
                                    PrinterErrors.setLastErrorMessage("数据校验错误");
                                    break;
                                }
                                if (info.result == 20) {// 打印机接收缓冲区满
                                    if (this.retryCount < 3) {
                                        this.retryCount += 1;
                                        packetSeq = savedPacketSeq;
                                        return queryStatus();
                                    }
                                    PrinterErrors.setLastErrorMessage("接收缓冲区满");
                                    break;
                                }
                                if (info.result == 21) {// 数据接收超时
                                    if (this.retryCount < 3) {
                                        this.retryCount += 1;
                                        packetSeq = savedPacketSeq;
                                        return queryStatus();
                                    }
                                    PrinterErrors.setLastErrorMessage("数据接收超时");
                                    break;
                                }
                            }
                        }
                        continue;
                    }
                    recvData = null;
                    PrinterErrors.setLastErrorMessage("打印机无响应");
                }
            }
            else
            {
                recvData = null;
                PrinterErrors.setLastErrorMessage("发送错误");
            }
            if (recvData == null) {
                PrinterErrors.setLastErrorCode(1796);
            }
            packetSeq = savedPacketSeq;
        }
        return recvData;
    }

    /**
     * True only when a transport exists and reports itself open; nothing is sent to the printer.
     */
    public boolean isDeviceReady()
    {
        boolean result = false;
        if (this.transport != null)
        {
            result = this.transport.isOpen();
        }
        return result;
    }

    /**
     * Drops the references when the object is collected; the transport is not closed here.
     */
    @Override
    protected void finalize()
        throws Throwable
    {
        this.transport = null;
        this.scratchBuffer = null;
        super.finalize();
    }

    /**
     * Unframed query carrying 4 random bytes N; the reply must echo the CRC32 of N little-endian
     * in bytes 2 to 5 for its first byte to be returned, and bytes from 9 onward become
     * responseText in the platform default charset. It waits 800 ms after writing, then uses
     * readWithRetry; failures return -1 with code 1281 for no reply, 1029 when byte 1 is below 4,
     * or 1282 for a short or mismatched echo.
     */
    public int queryInfo()
    {
        byte[] value = new byte[128];
        int result;
        Random random = new Random();
        byte[] N = new byte[4];
        for (int i = 0; i <= 3; i++)
        {
            // rd is 0 to 254 and its long product with the clock is non-negative, so % 256 gives 0
            // to 255 before the byte cast.
            int rd = Math.abs(random.nextInt(255));
            N[i] = ((byte) (rd * System.currentTimeMillis() % 256L));
        }
        byte[] qry = {27, 29, 30, 4, 15, 4, N[0], N[1], N[2], N[3], 27, 29, 31};

        CRC32 crc32 = new CRC32();
        try
        {
            crc32.update(N);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long newN = crc32.getValue();

        int sentSize = sendRaw(qry);

        try {
            Thread.sleep(800L);
        } catch (InterruptedException ie) {
            ie.printStackTrace();
        }

        if (sentSize > 1)
        {
            int readLen = readWithRetry(value);
            if (readLen < 2)
            {
                PrinterErrors.setLastErrorCode(1281);
                result = -1;
            }
            else
            {
                // value[0] is a signed byte, so a first byte of 0x80 or above comes back negative.
                result = value[0];
                if (value[1] < 4)
                {
                    PrinterErrors.setLastErrorCode(1029);
                    result = -1;
                }
                else
                {
                    if (readLen < 6) {
                        PrinterErrors.setLastErrorCode(1282);
                        result = -1;
                    }
                    else
                    {
                        // Assembles the echo low byte first: bytes 78 56 34 12 give 0x12345678,
                        // compared with CRC32.getValue(), which is already a non-negative 32-bit
                        // value.
                        long mN = (value[2] & 0xFFL)
                                + ((value[3] & 0xFFL) << 8) + ((value[4] & 0xFFL) << 16)
                                + ((value[5] & 0xFFL) << 24);
                        if (mN != newN) {
                            PrinterErrors.setLastErrorCode(1282);
                            result = -1;
                        }
                        else
                        {
                            if (readLen > 9)
                            {
                                int len = readLen - 9;
                                byte[] rspData = new byte[len];
                                for (int i = 0; i < len; i++) {
                                    rspData[i] = value[(i + 9)];
                                }

                                this.responseText = new String(rspData);
                            }
                        }
                    }
                }
            }
        }
        else
        {
            PrinterErrors.setLastErrorCode(1281);
            result = -1;
        }
        return result;
    }

    /**
     * Framed form of queryInfo: a 13-byte frame with header 0x1a 0x16, a random sequence, length 8
     * (4 bytes N plus the frame CRC32) and the CRC32 of the first 9 bytes at 9 to 12. A type 32
     * reply with result 17 is checked like queryInfo's reply, with the CRC32 of N alone expected
     * in content bytes 2 to 5. It does not check enabled.
     */
    public int queryStatusCode()
    {
        int result = -1;
        Random random = new Random();
        int i = 0;
        int rd;
        byte[] N = new byte[4];
        for (i = 0; i <= 3; i++)
        {
            rd = Math.abs(random.nextInt(255));
            N[i] = ((byte) (rd * System.currentTimeMillis() % 256L));
        }
        this.savedPacketSeq = packetSeq;
        packetSeq = random.nextInt(254);

        byte[] data = new byte[13];
        data[0] = 26;
        data[1] = 22;
        data[2] = ((byte) packetSeq);

        data[3] = 8;
        data[4] = 0;

        for (i = 0; i < N.length; i++) {
            data[(i + 5)] = N[i];
        }
        CRC32 crc32 = new CRC32();
        try
        {
            crc32.update(data, 0, data.length - 4);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long crc = crc32.getValue();

        crc32 = new CRC32();
        try
        {
            crc32.update(N);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long newN = crc32.getValue();

        data[9] = ((byte) (crc & 0xFF));
        data[10] = ((byte) (crc >> 8 & 0xFF));
        data[11] = ((byte) (crc >> 16 & 0xFF));
        data[12] = ((byte) (crc >> 24 & 0xFF));

        if (this.transport == null)
        {
            packetSeq = savedPacketSeq;
            result = -1;
        }
        else
        {
            int sentSize = this.transport.write(data);
            int hasData = 0;
            ReceivePackageInfo recvInfo = null;
            if (sentSize == data.length)
            {
                int sendCount = 0;
                while (sendCount < 1) {
                    sendCount += 1;
                    // receivePackets never returns null; a type 32 reply with result 22 restores
                    // the sequence and sends the query again under a new random one.
                    List<ReceivePackageInfo> receivedPackets = receivePackets(false, 1);
                    for (ReceivePackageInfo info : receivedPackets)
                    {
                        if (info.packageType == 32) // 需要解析包内容
                        {
                            if (info.result == 22)
                            {// 包序号错误，重发
                                packetSeq = savedPacketSeq;
                                return queryStatusCode();
                            }
                            if (info.result == 17)
                            {//有数据
                                hasData = 1;
                                recvInfo = info;
                            } else
                            {
                                hasData = 0;
                            }
                        }
                    }
                    if (hasData != 0) {
                        break;
                    }
                }
                // After the stream sequence is restored it is advanced by one when a result 17
                // reply came back, e.g. 5 becomes 6.
                packetSeq = savedPacketSeq;
                if (hasData != 0)
                {
                    advanceSequence();
                }
                if ((recvInfo != null) && (recvInfo.result == 17))
                {//成功发送
                    byte[] contentData = recvInfo.contentData;
                    if (contentData == null)
                    {
                        PrinterErrors.setLastErrorCode(1029);
                        return -1;
                    }

                    // Content needs at least 6 bytes and byte 1 at least 4 before the echo is
                    // compared; the byte 0 result is signed, as in queryInfo.
                    int respLen = contentData.length;
                    if ((respLen >= 6)
                            && (contentData[1] >= 4))
                    {
                        long mN = (contentData[2] & 0xFFL)
                                + ((contentData[3] & 0xFFL) << 8) + ((contentData[4] & 0xFFL) << 16)
                                + ((contentData[5] & 0xFFL) << 24);
                        if (mN == newN)
                        {//校验成功，处理其它返回数据
                            result = contentData[0];
                            if (respLen > 9) {
                                int len = respLen - 9;
                                byte[] rspData = new byte[len];
                                for (int j = 0; j < len; j++) {
                                    rspData[j] = contentData[(j + 9)];
                                }

                                this.responseText = new String(rspData);
                            }
                        } else {
                            PrinterErrors.setLastErrorCode(1282);
                            return -1;
                        }
                    } else {
                        PrinterErrors.setLastErrorCode(1282);
                        return -1;
                    }
                } else {
                    PrinterErrors.setLastErrorCode(1281);
                    result = -1;
                }
            }
            else
            {
                packetSeq = savedPacketSeq;
                PrinterErrors.setLastErrorCode(1029);
                result = -1;
            }
        }
        return result;
    }


    /**
     * Sends a 10-byte frame with header 0x1a 0x15, a random sequence, length 5 (content byte 1
     * plus 4 CRC bytes) and the CRC32 of the first 6 bytes. A type 25 reply with result 17
     * succeeds; result 22 restores the sequence and tries again under a new one. The outcome is
     * stored in enabled, the only place that can turn framed mode on, and a write failure or
     * missing reply also closes the transport.
     */
    public boolean switchToBidirectional()
    {
        boolean result = false;
        Random random = new Random();
        this.savedPacketSeq = packetSeq;
        packetSeq = random.nextInt(254);

        byte[] packetData = new byte[10];
        packetData[0] = 26;
        packetData[1] = 21;
        packetData[2] = ((byte) packetSeq);

        packetData[3] = 5;
        packetData[4] = 0;
        packetData[5] = 1;

        CRC32 crc32 = new CRC32();
        try
        {
            crc32.update(packetData, 0, packetData.length - 4);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long crc = crc32.getValue();

        packetData[6] = ((byte) (crc & 0xFF));
        packetData[7] = ((byte) (crc >> 8 & 0xFF));
        packetData[8] = ((byte) (crc >> 16 & 0xFF));
        packetData[9] = ((byte) (crc >> 24 & 0xFF));

        int sentSize = this.transport.write(packetData);
        if (sentSize == packetData.length)
        {
            List<ReceivePackageInfo> infoList = receivePackets(false, 1);
            if ((infoList != null) && (!infoList.isEmpty()))
            {
                result = false;
                for (ReceivePackageInfo info : infoList)
                {
                    if ((info.packageType == 25) && (
                            (info.result == 17) || (info.result == 22)))
                    {
                        if (info.result == 22)
                        {// 包序号错误，重发
                            packetSeq = savedPacketSeq;
                            result = switchToBidirectional();
                        }
                        else
                        {
                            result = true;
                            PrinterLog.info("TJmCmdBase-openTrans", "切换双向成功");
                        }
                    }
                }
            }
            else
            {
                result = false;
                PrinterErrors.setLastErrorMessage("打印机无响应");
                this.transport.close();
            }
        } else {
            result = false;
            PrinterErrors.setLastErrorMessage("发送错误");
            this.transport.close();
        }
        packetSeq = savedPacketSeq;
        this.enabled = result;
        return result;
    }

    /**
     * Wraps up to 10 bytes between a fixed 7-byte head and a 3-byte tail and writes it raw; byte 6
     * carries the length in its low 4 bits. For 3 bytes the buffer is 13 bytes, with the data at 7
     * to 9 and the tail at 10 to 12; longer input writes nothing and returns 0.
     */
    public int sendFramed(byte[] data)
    {
        int sent = 0;
        int dataLen = data.length;
        if (dataLen <= 10)
        {
            byte[] buffer = new byte[9 + dataLen + 1];

            buffer[0] = 27;
            buffer[1] = 29;
            buffer[2] = 30;
            buffer[3] = 4;
            buffer[4] = 24;
            buffer[5] = 0;
            buffer[6] = ((byte) (dataLen & 0xF));
            System.arraycopy(data, 0, buffer, 7, dataLen);

            buffer[(7 + dataLen)] = 27;
            buffer[(7 + dataLen + 1)] = 29;
            buffer[(7 + dataLen + 2)] = 31;

            if (this.transport != null) {
                sent = this.transport.write(buffer);
            }
        }
        return sent;
    }

    /**
     * Shift-register CRC fed most significant bit first: each data bit enters at bit 0 while bit
     * 15 is shifted out, and poly is XORed in when that bit was 1; the 16 extra zero-bit shifts
     * push the whole message through the register. crcValue is not masked, so higher bits pile up,
     * but they never reach bit 15 or below, and buildPacket keeps only the low 16 bits.
     */
    int crc16(byte[] data, int length, int poly)
    {
        int crcValue = 0;
        boolean highBit = false;
        int lowBit = 0;
        for (int byteIndex = 0; byteIndex < length; byteIndex++)
        {
            for (int i = 0; i < 8; i++)
            {
                highBit = (crcValue & 0x8000) == 32768;

                crcValue <<= 1;

                // Shifting left by i and masking 0x80 picks bit 7 - i of the byte, so bits go in
                // from the top; e.g. byte 0x41 feeds 0,1,0,0,0,0,0,1.
                lowBit = data[byteIndex] << i & 0x80;
                if (lowBit == 128) {
                    crcValue |= 0x1;
                }

                if (highBit) {
                    crcValue ^= poly;
                }
            }
        }
        for (int i = 0; i < 16; i++)
        {
            highBit = (crcValue & 0x8000) == 32768;

            crcValue <<= 1;
            if (highBit) {
                crcValue ^= poly;
            }
        }
        return crcValue;
    }

    /**
     * Starts the end-of-job check afresh: clears the completion flags, reconnects if needed, sends
     * the prepare command and polls status once a second up to 61 times. It returns true when
     * printing stops without a reported error or is still running after the last poll, and false
     * on a failed query or a fault seen while printing.
     */
    public synchronized boolean finishSend()
    {
        boolean result = false;

        if (!this.enabled)
        {
            PrinterErrors.setLastErrorMessage("未开启防丢单功能，无法使用");
            PrinterErrors.setLastErrorCode(65534);
        }
        else
        {
            this.printingDone = false;
            this.sentOk = false;
            this.statusChecked = false;
            boolean opened;
            if (!isDeviceReady())
            {
                opened = openConnection();
                if (!opened)
                {
                    PrinterErrors.setLastErrorMessage("打印机连接失败");
                    return false;
                }
            }

            this.sentOk = sendPrepareCommand();
            if (!this.sentOk)
            {
                // savedPacketSeq is set the same way as in printData, so printData's next prepare
                // attempt restores it.
                if (this.resendFlag) {
                    savedPacketSeq = packetSeq - 1;
                } else {
                    savedPacketSeq = packetSeq;
                }
                return false;
            }

            int counter = 0;
            // 61 polls 1 s apart mean a job still printing after about a minute ends here with
            // only a log line and true.
            while (counter <= 60)
            {
                counter++;

                try
                {
                    Thread.sleep(1000L);
                } catch (InterruptedException ie)
                {
                    ie.printStackTrace();
                }
                byte[] data = queryStatus();// 查询状态
                if (data == null)
                {// 查询失败
                    this.statusChecked = false;
                    this.printingDone = false;
                    return false;
                }
                PrinterStatusInfo info = PrinterStatusParser.parseStatus(data[0]);
                if (!info.isPrinting)// 不在打印中
                {// 可能是打印结束
                    this.statusChecked = true;
                    this.printingDone = true;
                    if (info.isHadPrinterError)// 打印过程中是否有错误
                    {
                        PrinterErrors.setLastErrorMessage("打印途中出现错误");
                        PrinterErrors.setLastErrorCode(2049);
                        return false;
                    }
                    else
                    {
                        return true;
                    }
                }
                else
                {
                    if (info.isPaperDeplenish)// 纸尽信号
                    {
                        PrinterErrors.setLastErrorMessage("纸尽");
                        PrinterErrors.setLastErrorCode(24580);
                        return false;
                    }
                    if (info.isCoverOpen)// 上盖是否合上
                    {
                        PrinterErrors.setLastErrorMessage("上盖打开");
                        PrinterErrors.setLastErrorCode(24579);
                        return false;
                    }
                    if (info.isKnifeError)// 切刀是否出错
                    {
                        PrinterErrors.setLastErrorMessage("切刀故障");
                        PrinterErrors.setLastErrorCode(24581);
                        return false;
                    }
                    if (info.isOverHeat)// 是否过热
                    {
                        PrinterErrors.setLastErrorMessage("打印机过热");
                        PrinterErrors.setLastErrorCode(24582);
                        return false;
                    }
                }
            }
            PrinterLog.debug("finishSendData", "正在打印");
            result = true;
        }

        return result;
    }

    /**
     * Runs the setup half of printData in one call after clearing its step flags: a status query,
     * then cache clear, sequence reset and start command, stopping at the first failure. A cover,
     * paper, cutter or busy status returns false with its code and skips setup; it does not
     * reconnect and leaves dataSent, printingDone and pendingData as they are.
     */
    public synchronized boolean prepareSend()
    {
        boolean result = false;

        if (!this.enabled)
        {
            PrinterErrors.setLastErrorMessage("未开启防丢单功能，无法使用");
            PrinterErrors.setLastErrorCode(65534);
        }
        else
        {
            this.sendReady = false;
            this.statusChecked = false;
            this.sequenceReset = false;
            this.cacheCleared = false;
            this.startSent = false;

            // A failed query returns false with queryStatus's code 1796 and all step flags still
            // false.
            byte[] queryResult = queryStatus();
            if (queryResult == null)
            {
                return false;
            }
            PrinterStatusInfo info = PrinterStatusParser.parseStatus(queryResult[0]);
            if (info.isCoverOpen)// 盖子是否合上
            {
                PrinterErrors.setLastErrorMessage("上盖打开");
                PrinterErrors.setLastErrorCode(24579);
            }
            else if (info.isPaperDeplenish)// 纸尽信号
            {
                PrinterErrors.setLastErrorMessage("纸尽");
                PrinterErrors.setLastErrorCode(24580);
            }
            else if (info.isKnifeError)// 切刀是否出错
            {
                PrinterErrors.setLastErrorMessage("切刀故障");
                PrinterErrors.setLastErrorCode(24581);
            }
            else if (info.isPrinting)
            {
                PrinterErrors.setLastErrorMessage("有未完成的打印任务");
                PrinterErrors.setLastErrorCode(1797);
            }
            else
            {
                this.statusChecked = true;

                this.cacheCleared = clearCache();
                if (!this.cacheCleared)
                {
                    PrinterLog.debug("preSendData", "清除不成功");
                    return false;
                }
                this.sequenceReset = resetSequence();
                if (!this.sequenceReset)
                {
                    PrinterLog.debug("preSendData", "重置不成功");
                    return false;
                }
                this.startSent = sendStartCommand();
                if (!this.startSent)
                {
                    PrinterLog.debug("preSendData", "发送开始指令不成功");
                    return false;
                }
                this.sendReady = this.startSent;
                result = this.sendReady;
            }
        }
        return result;
    }

    /**
     * Formats the current year as four digits and compares it as text with the literal, returning
     * true when it sorts at or before it.
     */
    public boolean isBefore2014()
    {
        boolean result = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        String year = sdf.format(new Date());
        if (year.compareTo("2013") <= 0) {
            result = true;
        }
        return result;
    }

    public void releaseListener()
    {
        if (this.listener != null)
        {
            this.listener = null;
        }
    }

    /**
     * Returns the last text set by queryInfo or queryStatusCode, or null if neither has produced
     * one.
     */
    public String getResponseText()
    {
        return this.responseText;
    }
}
