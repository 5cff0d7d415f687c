/*
 * Keeps one shared printer link, either a remote RemotePrinter reached by a transport type and
 * address or a UsbPrinter, and sends print data to it on a background SendThread. Callers first
 * set the transport with initRemotePrinter and optionally the two-way mode, then call sendData;
 * the thread connects, transfers the bytes and reports progress as EventBus events and as
 * LinkResultInterface callbacks posted through a Handler. In two-way mode each failing protocol
 * step posts to a second handler, which shows a dialog and pauses the send thread until the user
 * continues or cancels. The fields transType, the printer objects and the step flags are shared by
 * the caller, the send thread, both handlers and the dialog worker threads.
 */
package com.milalio.android.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.milalio.android.R;
import com.dorvinix.printerlib.RemotePrinter;
import com.dorvinix.printerlib.UsbPrinter;
import com.dorvinix.printerlib.VAR;
import com.dorvinix.printerlib.util.ByteArrayUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Only one instance exists, created by getInstance. Both handlers are built during construction,
 * so the thread that first calls getInstance fixes the looper on which callbacks and dialogs run.
 */
public class PrinterManager {

    /**
     * Created lazily in connect for a non-USB transport and reused while transType and devAddress
     * stay the same; initRemotePrinter closes it and sets it to null when either one changes.
     */
    private RemotePrinter myPrinter = null;
    /**
     * Built on the first connectUsbPrinter call from that call's context and reused afterwards; no
     * shown method sets it back to null.
     */
    private UsbPrinter usbPrinter = null;
    /**
     * Chooses between the USB path and the remote path in nearly every method; only
     * initRemotePrinter sets it, and resetConfig clears it.
     */
    private VAR.TransType transType = null;
    /**
     * Filled from the printer after a successful open; resetConfig clears it, and getPrinterType
     * returns it unchanged.
     */
    private VAR.PrinterType printerType = null;
    private String devAddress = null;
    /**
     * Set only by an accepted sendData call; getErrorMessage and the dialogs in mHandler read it,
     * so they need an earlier accepted job to have set it.
     */
    private Context mContext;

    /**
     * The current job's bytes; a 2049 restart in the finish dialog sends this same buffer again
     * from the start.
     */
    private byte[] sendData;
    private SendThread sendThread;
    /**
     * Set by sendData and cleared when the job's thread ends; it blocks a second job and stops
     * openTimeToClose from closing a link in use.
     */
    private boolean isSendingData = false;
    /**
     * True only while connect is blocked in myPrinter.open; the USB open does not set it.
     */
    private boolean isConnecting = false;
    /**
     * Passed to open and read by SendThread to choose between the chunked one-way transfer and the
     * start/send/finish protocol, so it must be set before sendData.
     */
    private boolean openTwoWayFlag = false;
    /**
     * The three step flags record the outcome of start, send and finish in two-way mode; dialog
     * threads rewrite them after continueSendData, and the paused send thread reads them again
     * once woken.
     */
    private boolean startFlag = false;
    private boolean sendFlag = false;
    private boolean finishFlag = false;


    /**
     * Receives the outcome of a connect or a job; handler maps message codes 1 to 6 onto these
     * methods in the order they are declared.
     */
    public interface LinkResultInterface {
        void linkSuccess();

        void linkFailed();

        void linkExist();

        void linkConfigIsNull();

        void onSendSuccess();

        void onSendFailed();
    }

    LinkResultInterface linkResultInterface;

    /**
     * The handler calls this listener without a null check, so it has to be set before any connect
     * or send result is posted.
     */
    public void setLinkResultInterface(LinkResultInterface linkResultInterface) {
        this.linkResultInterface = linkResultInterface;
    }

    /**
     * Forwards message codes to the listener on this handler's looper thread: 1 success, 2 failed,
     * 3 already connected, 4 no configuration, 5 send succeeded, 6 send failed; any other code is
     * ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    linkResultInterface.linkSuccess();
                    break;
                case 2:
                    linkResultInterface.linkFailed();
                    break;
                case 3:
                    linkResultInterface.linkExist();
                    break;
                case 4:
                    linkResultInterface.linkConfigIsNull();
                    break;
                case 5:
                    linkResultInterface.onSendSuccess();
                    break;
                case 6:
                    linkResultInterface.onSendFailed();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Both job-result helpers post a message rather than calling the listener, so the callback
     * runs on the handler's thread and not on the send thread.
     */
    private void sendDataSuccess() {
        handler.sendEmptyMessage(5);
    }

    private void sendDataFailed() {
        handler.sendEmptyMessage(6);
    }

    // 获取错误原因
    public String getErrorMessage(int errCode) {
        // Maps a printer error code to a string resource read through mContext; several codes
        // share one message, and 65534 or any unlisted code falls to er_unknown. For example,
        // getErrorMessage(1032) and getErrorMessage(16466) both return the er_send_data text.
        String msg;
        switch (errCode) {
            case 1:
            case 1793:
                msg = mContext.getString(R.string.er_connect);
                break;
            case 2:
                msg = mContext.getString(R.string.er_printer_type);
                break;
            case 1031:
            case 1032:
            case 1033:
            case 16449:
            case 16465:
            case 16466:
            case 16467:
            case 16468:
            case 16497:
                msg = mContext.getString(R.string.er_send_data);
                break;
            case 1281:
            case 1283:
            case 1284:
            case 1285:
            case 20513:
            case 20514:
            case 20515:
            case 20529:
            case 20545:
                msg = mContext.getString(R.string.er_no_response);
                break;
            case 1794:
            case 1795:
                msg = mContext.getString(R.string.er_clean_cache);
                break;
            case 1796:
            case 28737:
                msg = mContext.getString(R.string.er_get_status);
                break;
            case 1797:
                msg = mContext.getString(R.string.er_unfinished_task);
                break;
            case 2049:
                msg = mContext.getString(R.string.er_printing);
                break;
            case 24577:
                msg = mContext.getString(R.string.er_no_select);
                break;
            case 24578:
                msg = mContext.getString(R.string.er_money_box);
                break;
            case 24579:
                msg = mContext.getString(R.string.er_cover);
                break;
            case 24580:
                msg = mContext.getString(R.string.er_paper);
                break;
            case 24581:
                msg = mContext.getString(R.string.er_knife);
                break;
            case 24582:
                msg = mContext.getString(R.string.er_over_heat);
                break;
            case 65534:
            default:
                msg = mContext.getString(R.string.er_unknown);
                break;
        }
        return msg;
    }

    /**
     * Held statically, so printer links and flags outlive any screen that uses them.
     */
    private static PrinterManager printerManager = null;

    /**
     * Builds the instance on the first call and returns the same object on every later call.
     */
    public static PrinterManager getInstance() {
        if (printerManager != null) {
            return printerManager;
        }
        printerManager = new PrinterManager();
        return printerManager;
    }


    private PrinterManager() {

    }

    /**
     * Closes the remote link only if it is connected, but keeps the myPrinter object. Because
     * transType becomes null, the next initRemotePrinter sees tp.equals(null) as false, so it
     * closes and drops that object. The USB printer is left untouched.
     */
    public void resetConfig() {
        if (myPrinter != null && myPrinter.isConnected()) {
            myPrinter.close();
        }
        printerType = null;
        transType = null;
        devAddress = null;
    }

    /**
     * Reports only that a remote printer object exists, not that it is connected; after a connect
     * whose open failed this still returns true.
     */
    public boolean isPrinterReady() {
        return myPrinter != null;
    }

    /**
     * 连接初始化
     *
     * @param tp   连接类型
     * @param addr 连接地址
     */
    public void initRemotePrinter(VAR.TransType tp, String addr) {
        // equals is called on tp and addr, so both must be non-null. If either value differs from
        // the stored one, the old remote printer is closed and dropped so that connect builds a
        // new one. Passing the same pair keeps the current link, even an open one.
        if (!tp.equals(transType) || !addr.equals(devAddress)) {
            if (myPrinter != null) {
                myPrinter.close();
                myPrinter = null;
            }
            transType = tp;
            devAddress = addr;
        }
    }

    /**
     * 连接打印机
     */
    public boolean connect() {
        // Blocks the calling thread during open and is called from SendThread. It reports each
        // outcome twice, as an EventBus event and as a handler code; an existing connection
        // returns true with code 3 instead of reopening.
        boolean ret = false;
        // Missing configuration ends the call at once with code 4, before any printer object is
        // created.
        if (TextUtils.isEmpty(String.valueOf(transType)) || TextUtils.isEmpty(devAddress)) {
            EventBus.getDefault().post(new Event(294));
            handler.sendEmptyMessage(4);
            return false;
        }
        if (myPrinter == null) {
            myPrinter = new RemotePrinter(transType, devAddress);
        }
        if (myPrinter.isConnected()) {
            Log.e("connect", "-------" + "已连接，不需要连接");
            EventBus.getDefault().post(new Event(293));
            handler.sendEmptyMessage(3);
            ret = true;
        } else {
            try {
                // isConnecting is raised around open so that sendData refuses new jobs while it
                // runs, and is lowered again on both the normal and the exception path.
                isConnecting = true;
                ret = myPrinter.open(openTwoWayFlag);
                isConnecting = false;
                Log.e("connect", "-------" + "没连接，需要open：" + ret);
                if (ret) {
                    // The printer type is read only after a successful open; a failed open leaves
                    // the previous value in place.
                    printerType = myPrinter.getPrinterType();
                    EventBus.getDefault().post(new Event(291));
                    handler.sendEmptyMessage(1);
                } else {
                    EventBus.getDefault().post(new Event(292));
                    handler.sendEmptyMessage(2);
                }
            } catch (Exception e) {
                isConnecting = false;
                EventBus.getDefault().post(new Event(292));
                handler.sendEmptyMessage(2);
                e.printStackTrace();
                ret = false;
            }
        }
        return ret;
    }


    /**
     * Works only when transType is TRANS_USB. The context is used only when the UsbPrinter is
     * first built. A fresh open posts only EventBus events, while handler codes are sent only for
     * an existing link (3) or a wrong transport (4).
     */
    public boolean connectUsbPrinter(Context context) {
        boolean ret = false;
        if (transType == null || TextUtils.isEmpty(String.valueOf(transType)) || !transType.equals(VAR.TransType.TRANS_USB)) {
            EventBus.getDefault().post(new ConnectEvent(294));
            handler.sendEmptyMessage(4);
            return false;
        }
        if (usbPrinter == null) {
            usbPrinter = new UsbPrinter(context);
        }
        if (usbPrinter.isConnected()) {
            EventBus.getDefault().post(new ConnectEvent(293));
            handler.sendEmptyMessage(3);
            ret = true;
        } else {
            ret = usbPrinter.open(3000, openTwoWayFlag);
            if (ret) {
                printerType = usbPrinter.getPrinterType();
                // An open that succeeds but yields no printer type is treated as a failure: the
                // link is closed and the method returns false.
                if (printerType == null) {
                    EventBus.getDefault().post(new ConnectEvent(353));
                    Log.e("connect", "-------------------------" + "类型失败");
                    ret = false;
                    usbPrinter.close();
                } else {
                    EventBus.getDefault().post(new ConnectEvent(352));
                    Log.e("connect", "-------------------------" + "找到打印机");
                }
            } else {
                EventBus.getDefault().post(new ConnectEvent(292));
                Log.e("connect", "-------------------------" + "权限获取失败");
                usbPrinter.close();
            }
        }
        return ret;
    }

    /**
     * Returns null unless the transport is USB and a UsbPrinter already exists. A disconnected
     * printer is reconnected first, and a failed reconnect also returns null.
     */
    public byte[] getUsbPrinterStatus(int timeoutMillis, Context context) {
        byte[] status = null;
        if (transType != null && transType.equals(VAR.TransType.TRANS_USB) && usbPrinter != null) {
            if (!usbPrinter.isConnected() && !connectUsbPrinter(context)) {
                status = null;
            } else {
                status = usbPrinter.getUsbPrinterStatus(timeoutMillis);
            }
        }
        return status;
    }

    /**
     * Checks run in this order: no data, then an open in progress, then a job already running.
     * An accepted call counts as a running job at once, before its thread connects, so a second
     * call is refused. mContext is replaced on every accepted call, and the dialogs and
     * getErrorMessage use it.
     */
    public synchronized void sendData(byte[] data, Context context) {
        if (data == null) {
            EventBus.getDefault().post(new Event(324));
            return;
        }
        if (isConnecting) {
            EventBus.getDefault().post(new Event(290));
            return;
        }
        if (isSendingData) {
            EventBus.getDefault().post(new Event(326));
            return;
        }
        isSendingData = true;
        mContext = context;
        sendData = data;
        // Each accepted job gets a new thread, and the field is replaced; the dialog buttons call
        // onResume on whatever thread this field holds at that moment.
        sendThread = new SendThread();
        sendThread.start();


    }

    /**
     * Runs one job: it connects through the path that transType selects, then transfers in one-way
     * or two-way mode. In two-way mode it can block on mPauseLock until a dialog action calls
     * onResume.
     */
    class SendThread extends Thread {
        private final Object mPauseLock = new Object();

        public SendThread() {
        }

        /**
         * Wakes a thread blocked in pauseThread; the woken thread then reads the step flag again
         * to decide whether to go on.
         */
        public void onResume() {
            synchronized (mPauseLock) {
                mPauseLock.notifyAll();
            }
        }

        /**
         * Waits once, without a loop, so any wakeup or interrupt ends the pause; the caller
         * rechecks its flag afterwards.
         */
        private void pauseThread() {
            synchronized (mPauseLock) {
                try {
                    mPauseLock.wait();
                } catch (InterruptedException e) {
                    Log.v("thread", "wait fails");
                }
            }
        }

        @Override
        public void run() {
            boolean ret = false;
            EventBus.getDefault().post(new Event(325));
            // The USB path connects with the context captured by sendData; any other transport
            // goes through connect.
            if (transType != null && transType.equals(VAR.TransType.TRANS_USB)) {
                ret = connectUsbPrinter(mContext);
            } else {
                ret = connect();
            }
            if (ret) {
                isSendingData = true;
                try {
                    int sendRet = 0;
                    int currentSendSize = 0;
                    if (!openTwoWayFlag) {
                        // The job is sent as the list that ByteArrayUtils.fen returns for sendData
                        // and 1024, one element per call.
                        List<byte[]> list = ByteArrayUtils.fen(sendData, 1024);
                        // Before any USB data goes out, the status must be readable and bit 0x08
                        // of its first byte must be set; for example status[0] = 0x18 passes,
                        // while 0x10 fails and ends the job.
                        if (transType.equals(VAR.TransType.TRANS_USB)) {
                            byte[] status = getUsbPrinterStatus(1000, mContext);
                            if (status == null) {
                                EventBus.getDefault().post(new SendEvent(296));
                                sendDataFailed();
                                Log.i("发送结果：", "未读取到状态数据");
                                isSendingData = false;
                                return;
                            }
                            if ((status[0] & 0x08) == 0) {
                                EventBus.getDefault().post(new SendEvent(296));
                                sendDataFailed();
                                Log.i("发送结果：", "打印机出错:" + status[0]);
                                isSendingData = false;
                                return;
                            }
                        }

                        for (int i = 0; i < list.size(); i++) {
                            if (transType.equals(VAR.TransType.TRANS_USB)) {
                                sendRet = usbPrinter.sendData(list.get(i));
                                if (sendRet < 0) {
                                    EventBus.getDefault().post(new SendEvent(296));
                                    sendDataFailed();
                                    Log.i("发送结果：", "失败:" + sendRet);
                                    isSendingData = false;
                                    return;
                                }
                            } else {
                                // Remote results are not checked inside the loop; they only affect
                                // the total compared after it.
                                sendRet = myPrinter.sendData(list.get(i));
                            }
                            // A USB result below zero ends the job before it is added.
                            // On the remote path a negative result is added as it is, which lowers
                            // the total so the length check below fails.
                            currentSendSize += sendRet;
                            // A 10 ms pause follows every piece, so a job of n pieces takes at
                            // least n × 10 ms.
                            try {
                                Thread.sleep(10);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // Success requires the summed results to equal the buffer length; for
                        // example, returns of 1024, 1024 and 952 for a 3000-byte job pass. Only
                        // success closes the link, and close() posts its own event.
                        if (currentSendSize == sendData.length) {
                            EventBus.getDefault().post(new Event(295));
                            sendDataSuccess();
                            close();
                        } else {
                            EventBus.getDefault().post(new Event(296));
                            sendDataFailed();
                        }
                    } else {
                        // Two-way mode runs start, a single send of the whole buffer, then finish.
                        // When a step fails, a message goes to mHandler and the thread pauses;
                        // after waking, it continues only if a dialog thread has set the flag to
                        // true.
                        if (transType.equals(VAR.TransType.TRANS_USB)) {
                            startFlag = usbPrinter.startSendData();
                        } else {
                            startFlag = myPrinter.startSendData();
                        }
                        if (!startFlag) {
                            mHandler.sendEmptyMessage(1);
                            pauseThread();
                        }
                        if (!startFlag) {
                            isSendingData = false;
                            return;
                        }

                        if (transType.equals(VAR.TransType.TRANS_USB)) {
                            sendRet = usbPrinter.sendData(sendData);
                        } else {
                            sendRet = myPrinter.sendData(sendData);
                        }
                        sendFlag = false;
                        // The send step counts only when the printer reports the full length; a
                        // partial count is treated like a failure.
                        if (sendRet == sendData.length) {
                            sendFlag = true;
                        }
                        if (!sendFlag) {
                            mHandler.sendEmptyMessage(2);
                            pauseThread();
                        }
                        if (!sendFlag) {
                            isSendingData = false;
                            return;
                        }

                        if (transType.equals(VAR.TransType.TRANS_USB)) {
                            finishFlag = usbPrinter.finishSendData();
                        } else {
                            finishFlag = myPrinter.finishSendData();
                        }
                        if (!finishFlag) {
                            mHandler.sendEmptyMessage(3);
                            pauseThread();
                        }
                        if (!finishFlag) {
                            isSendingData = false;
                            return;
                        }
                        // Here the link is closed before the success callback is posted, the
                        // reverse of the one-way order.
                        EventBus.getDefault().post(new Event(295));
                        close();
                        sendDataSuccess();

                    }
                } catch (Exception e) {
                    Log.e("Printermanager-sendData", "捕获到异常");
                    e.printStackTrace();
                    EventBus.getDefault().post(new Event(296));
                    sendDataFailed();
                }
                // Reached only when the connect step succeeded. A failed connect clears, in the
                // else below, the isSendingData that sendData set.
                isSendingData = false;
            } else {
                isSendingData = false;
            }
        }
    }

    /**
     * Checks only the printer object that matches transType, so a connected remote printer reads
     * as disconnected while the transport is USB.
     */
    public boolean isConnected() {
        boolean b = false;
        if (transType != null && transType.equals(VAR.TransType.TRANS_USB)) {
            if (usbPrinter != null && usbPrinter.isConnected()) {
                b = true;
            }
            return b;
        }
        if (myPrinter != null && myPrinter.isConnected()) {
            b = true;
        }
        return b;
    }

    /**
     * Returns the code it also posts: 313 when the printer's close returns true, 320 when it
     * returns false, and 304 when no printer object exists for the current transport. The printer
     * objects are kept afterwards.
     */
    public int close() {
        int ret;
        if (transType != null && transType.equals(VAR.TransType.TRANS_USB)) {
            if (usbPrinter != null) {
                boolean printerCloseRet = usbPrinter.close();
                if (printerCloseRet) {
                    ret = 313;
                    EventBus.getDefault().post(new Event(313));
                } else {
                    ret = 320;
                    EventBus.getDefault().post(new Event(320));
                }
            } else {
                ret = 304;
                EventBus.getDefault().post(new Event(304));
            }
            return ret;
        }
        if (myPrinter != null) {
            boolean printerCloseRet = myPrinter.close();
            if (printerCloseRet) {
                ret = 313;
                EventBus.getDefault().post(new Event(313));
            } else {
                ret = 320;
                EventBus.getDefault().post(new Event(320));
            }
        } else {
            ret = 304;
            EventBus.getDefault().post(new Event(304));
        }
        return ret;
    }

    public VAR.PrinterType getPrinterType() {
        return printerType;
    }

    public VAR.TransType getTransType() {
        return transType;
    }

    public String getAddress() {
        return devAddress;
    }

    /**
     * Handles failed two-way steps on the looper thread: 1 is start, 2 is send, 3 is finish. Each
     * case checks its flag again, reports a failed job, and shows a non-cancelable dialog built on
     * mContext, whose title is the error text followed by the numeric code.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1://开始
                    if (!startFlag) {
                        EventBus.getDefault().post(new Event(296));
                        sendDataFailed();
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        if (transType.equals(VAR.TransType.TRANS_USB)) {
                            builder.setTitle(getErrorMessage(usbPrinter.getLastErrorCode()) + "(" + usbPrinter.getLastErrorCode() + ")");
                        } else {
                            builder.setTitle(getErrorMessage(myPrinter.getLastErrorCode()) + "(" + myPrinter.getLastErrorCode() + ")");
                        }
                        builder.setMessage(mContext.getString(R.string.continue_send_data));

                        // 1797: 打印机有未完成的任务
                        if (transType.equals(VAR.TransType.TRANS_USB)) {
                            if (usbPrinter.getLastErrorCode() == 1797) {
                                builder.setMessage(mContext.getString(R.string.force_print));
                            }
                        } else {
                            if (myPrinter.getLastErrorCode() == 1797) {
                                builder.setMessage(mContext.getString(R.string.force_print));
                            }
                        }
                        builder.setCancelable(false);
                        // continueSendData runs on a new thread, away from the looper. On success
                        // it wakes SendThread, which then sees startFlag true and sends the data;
                        // on failure it posts code 1 again, which shows a new dialog.
                        builder.setPositiveButton(mContext.getString(R.string.continue_confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                EventBus.getDefault().post(new Event(325));
                                new Thread() {
                                    @Override
                                    public void run() {
                                        if (transType.equals(VAR.TransType.TRANS_USB)) {
                                            startFlag = usbPrinter.continueSendData();
                                        } else {
                                            startFlag = myPrinter.continueSendData();
                                        }
                                        if (!startFlag) {
                                            mHandler.sendEmptyMessage(1);
                                        } else {
                                            sendThread.onResume();
                                        }
                                    }
                                }.start();
                            }
                        });
                        // Wakes the send thread before closing the link; startFlag is still false,
                        // so that thread returns and clears isSendingData.
                        builder.setNegativeButton(mContext.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                sendThread.onResume();
                                if (transType.equals(VAR.TransType.TRANS_USB)) {
                                    usbPrinter.close();
                                } else {
                                    myPrinter.close();
                                }
                            }
                        });
                        builder.create().show();

                    }
                    break;
                case 2://发送
                    if (!sendFlag) {
                        EventBus.getDefault().post(new Event(296));
                        sendDataFailed();
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        if (transType.equals(VAR.TransType.TRANS_USB)) {
                            builder.setTitle(getErrorMessage(usbPrinter.getLastErrorCode()) + "(" + usbPrinter.getLastErrorCode() + ")");
                        } else {
                            builder.setTitle(getErrorMessage(myPrinter.getLastErrorCode()) + "(" + myPrinter.getLastErrorCode() + ")");
                        }
                        builder.setMessage(mContext.getString(R.string.continue_send_data));
                        builder.setCancelable(false);
                        // Retries the send step with continueSendData; a true result wakes
                        // SendThread, which goes on to the finish step, and a false result shows
                        // this dialog again.
                        builder.setPositiveButton(mContext.getString(R.string.continue_confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                EventBus.getDefault().post(new Event(325));
                                new Thread() {
                                    @Override
                                    public void run() {
                                        if (transType.equals(VAR.TransType.TRANS_USB)) {
                                            sendFlag = usbPrinter.continueSendData();
                                        } else {
                                            sendFlag = myPrinter.continueSendData();
                                        }
                                        if (!sendFlag) {
                                            mHandler.sendEmptyMessage(2);
                                        } else {
                                            sendThread.onResume();
                                        }
                                    }
                                }.start();
                            }
                        });
                        // Cancelling a failed send clears the printer cache and then finishes the
                        // job. Event 336 is posted when both steps succeed or when finish fails
                        // with 2049, and 337 otherwise. The paused thread is then woken, and
                        // because sendFlag is still false it ends, after which the link closes.
                        builder.setNegativeButton(mContext.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                new Thread() {
                                    @Override
                                    public void run() {
                                        boolean cleanFlag;
                                        // 2049: 打印机正在打印，视为清除成功
                                        if (transType.equals(VAR.TransType.TRANS_USB)) {
                                            cleanFlag = usbPrinter.cleanPrinterCache();
                                            if (cleanFlag) {
                                                boolean finishFlag = usbPrinter.finishSendData();
                                                if (finishFlag) {
                                                    EventBus.getDefault().post(new Event(336));
                                                } else if (usbPrinter.getLastErrorCode() == 2049) {
                                                    EventBus.getDefault().post(new Event(336));
                                                } else {
                                                    EventBus.getDefault().post(new Event(337));
                                                }
                                            } else {
                                                EventBus.getDefault().post(new Event(337));
                                            }
                                            sendThread.onResume();
                                            usbPrinter.close();
                                        } else {
                                            cleanFlag = myPrinter.cleanPrinterCache();
                                            if (cleanFlag) {
                                                boolean finishFlag = myPrinter.finishSendData();
                                                if (finishFlag) {
                                                    EventBus.getDefault().post(new Event(336));
                                                } else if (myPrinter.getLastErrorCode() == 2049) {
                                                    EventBus.getDefault().post(new Event(336));
                                                } else {
                                                    EventBus.getDefault().post(new Event(337));
                                                }
                                            } else {
                                                EventBus.getDefault().post(new Event(337));
                                            }
                                            sendThread.onResume();
                                            myPrinter.close();
                                        }
                                    }
                                }.start();
                            }
                        });
                        builder.create().show();
                    }
                    break;
                case 3://结束
                    if (!finishFlag) {

                        EventBus.getDefault().post(new Event(296));
                        sendDataFailed();
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        if (transType.equals(VAR.TransType.TRANS_USB)) {
                            builder.setTitle(getErrorMessage(usbPrinter.getLastErrorCode()) + "(" + usbPrinter.getLastErrorCode() + ")");
                        } else {
                            builder.setTitle(getErrorMessage(myPrinter.getLastErrorCode()) + "(" + myPrinter.getLastErrorCode() + ")");
                        }
                        builder.setMessage(mContext.getString(R.string.continue_send_data));

                        // 2049: 打印机正在打印
                        if (transType.equals(VAR.TransType.TRANS_USB)) {
                            if (usbPrinter.getLastErrorCode() == 2049) {
                                builder.setMessage(mContext.getString(R.string.reprint));
                            }
                        } else {
                            if (myPrinter.getLastErrorCode() == 2049) {
                                builder.setMessage(mContext.getString(R.string.reprint));
                            }
                        }
                        builder.setCancelable(false);
                        builder.setPositiveButton(mContext.getString(R.string.continue_confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                EventBus.getDefault().post(new Event(325));
                                new Thread() {
                                    @Override
                                    public void run() {
                                        if (transType.equals(VAR.TransType.TRANS_USB)) {
                                            // With 2049 the job is not continued. The waiting send
                                            // thread is woken to end, the connection is closed,
                                            // and a new SendThread resends the whole sendData from
                                            // the start and replaces the sendThread reference.
                                            if (usbPrinter.getLastErrorCode() == 2049) {
                                                sendThread.onResume();
                                                usbPrinter.close();
                                                sendThread = new SendThread();
                                                sendThread.start();
                                            } else {
                                                // A successful continue wakes the paused thread,
                                                // which then posts 295, closes the link and reports
                                                // success.
                                                finishFlag = usbPrinter.continueSendData();
                                                if (!finishFlag) {
                                                    mHandler.sendEmptyMessage(3);
                                                } else {
                                                    sendThread.onResume();
                                                }
                                            }
                                        } else {
                                            if (myPrinter.getLastErrorCode() == 2049) {
                                                sendThread.onResume();
                                                myPrinter.close();
                                                sendThread = new SendThread();
                                                sendThread.start();
                                            } else {
                                                finishFlag = myPrinter.continueSendData();
                                                if (!finishFlag) {
                                                    mHandler.sendEmptyMessage(3);
                                                } else {
                                                    sendThread.onResume();
                                                }
                                            }
                                        }
                                    }
                                }.start();
                            }
                        });
                        builder.setNegativeButton(mContext.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Like the start dialog's cancel: the woken thread finds
                                // finishFlag false and ends, and the link is closed.
                                sendThread.onResume();
                                if (transType.equals(VAR.TransType.TRANS_USB)) {
                                    usbPrinter.close();
                                } else {
                                    myPrinter.close();
                                }
                            }
                        });
                        builder.create().show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Starts an endless thread that checks every 20 seconds and closes the remote link when it is
     * connected and no job is running. An interrupt is logged and the loop goes on, USB links are
     * never closed here, and each call starts one more such loop.
     */
    public void openTimeToClose() {
        new Thread() {
            @Override
            public void run() {
                while (true) {
                    if (transType != null) {
                        // The transType check only requires some transport to be set; the close
                        // itself always targets myPrinter, whatever the transport.
                        if (myPrinter != null && myPrinter.isConnected() && !isSendingData) {
                            myPrinter.close();
                        }
                    }
                    try {
                        Thread.sleep(20000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

        }.start();
    }

    public boolean isOpenTwoWayFlag() {
        return openTwoWayFlag;
    }

    /**
     * Read when connect or connectUsbPrinter opens the link and when SendThread picks its transfer
     * mode, so a change takes effect from the next job.
     */
    public void setOpenTwoWayFlag(boolean openTwoWayFlag) {
        this.openTwoWayFlag = openTwoWayFlag;
    }

    /**
     * Returns null until connect has created a remote printer; USB printers are not consulted.
     */
    public String getPrinterModel() {
        if (myPrinter == null) {
            return null;
        }
        return myPrinter.getPrinterModel();
    }

}
