/*
 * Shows a zoomable preview of an image passed by intent and sends a print version of it to a Wi-Fi
 * printer. onCreate reads the two image URLs and loads them into Picasso targets that fill
 * bitmapPrint. It also registers this activity as the link-result listener of the shared
 * PrinterManager and starts a printer search, which a Wi-Fi receiver repeats on each reconnect.
 * The confirm button connects or prints depending on its label. Connecting and sending run on
 * background threads and report back through the LinkResultInterface callbacks, which rewrite that
 * label and the static isLinkPrinter flag. A successful send returns RESULT_OK and closes the
 * screen.
 */
package com.milalio.android.Views;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milalio.android.BaseActivity;
import com.milalio.android.R;
import com.milalio.android.Utils.PrintContent;
import com.milalio.android.Utils.PrinterManager;
import com.milalio.android.Utils.ToastUtil;
import com.milalio.android.Utils.XL;
import com.dorvinix.printerlib.DeviceInfo;
import com.dorvinix.printerlib.RemotePrinter;
import com.dorvinix.printerlib.VAR;
import com.dorvinix.printerlib.util.WifiPrinterIPUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import uk.co.senab.photoview.PhotoView;

public class PrintWebView extends BaseActivity implements PrinterManager.LinkResultInterface{
    @BindView(R.id.photoView)
    PhotoView photoView;
    @BindView(R.id.tvSure)
    TextView printerButton;
    public static final String PAGE_LENGTH_EXTRA = "pageLength";
    /**
     * Static, so it holds whichever manager the most recently created instance fetched from the
     * application; onCreate replaces it and registers that instance as its listener.
     */
    private static PrinterManager printerManager=null;
    /**
     * Printer found by the current search, or null while a search runs or found nothing; the
     * confirm button compares its ip with the stored printer id.
     */
    private  DeviceInfo deviceInfo;
    /**
     * imageUrlPreview is what appears on screen and imageUrl is what gets printed; when both
     * strings are equal, one download serves both.
     */
    private String imageUrl,imageUrlPreview;
    /**
     * Bitmap handed to the printer; it stays null until a load completes, and print() then offers
     * a retry instead of sending.
     */
    Bitmap bitmapPrint;
    /**
     * Picasso holds targets only weakly, so both targets live in fields to keep their callbacks
     * reachable while a load runs.
     */
    Target targetPreView = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            photoView.setImageBitmap(bitmap);
            // The preview bitmap doubles as the print bitmap only when the URLs match; otherwise
            // targetPrint supplies it.
            if (imageUrl.equals(imageUrlPreview)){
                bitmapPrint=bitmap;
            }
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            // On failure the user may retry, which reruns the same preview load into this target.
            new AlertDialog.Builder(context)
                    .setTitle("提示")
                    .setMessage("图片加载失败，点击重试！")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Picasso.with(context).load(imageUrlPreview).into(targetPreView);
                        }
                    })
                    .setNegativeButton("取消",null)
                    .show();
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };

    Target targetPrint=new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            bitmapPrint = bitmap;
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            // Also reached from print() with a null drawable when no print bitmap exists yet, so
            // this retry dialog covers both a failed and a missing download.
            new AlertDialog.Builder(context)
                    .setTitle("提示")
                    .setMessage("图片加载失败，点击重试！")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Picasso.with(context).load(imageUrl).into(targetPrint);
                        }
                    })
                    .setNegativeButton("取消",null)
                    .show();
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };
    private ProgressDialog progressDialog;//打印等待对话框
    //wifi状态改变监听
    private WifiChangedReceiver wifiChangedReceiver = new WifiChangedReceiver();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.printweb);
        ButterKnife.bind(this);

        if (getIntent().hasExtra("imageUrl")) {
            imageUrl = getIntent().getStringExtra("imageUrl");
        }
        if (getIntent().hasExtra("imageUrlPreview")) {
            imageUrlPreview = getIntent().getStringExtra("imageUrlPreview");
        }

        //动态设置预览图片宽高
        //宽度  屏幕宽度
        //高度  屏幕高度 - 底部预留80 - 手机状态栏高度
        ViewGroup.LayoutParams layoutParamsPhotoView = photoView.getLayoutParams();
        layoutParamsPhotoView.width = getResources().getDisplayMetrics().widthPixels;
        // Worked example: on a 1920 px tall screen at density 3, 80 dp is 240 px. With a 72 px
        // status bar, the preview gets 1920 - 240 - 72 = 1608 px. If the status bar lookup fails
        // it returns -1, and the height grows by one pixel.
        layoutParamsPhotoView.height = (int) (getResources().getDisplayMetrics().heightPixels - TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics()) - getStatusBarHeight());
        photoView.setLayoutParams(layoutParamsPhotoView);

        Picasso.with(context).load(imageUrlPreview).into(targetPreView);
        // A separate print download starts only when the two URLs differ; otherwise targetPreView
        // fills bitmapPrint.
        if (!imageUrl.equals(imageUrlPreview)){
            Picasso.with(context).load(imageUrl).into(targetPrint);
        }
        // From here on, link and send results of the shared manager are delivered to this
        // activity.
        printerManager = obtainApplication().getPrinterManager();
        printerManager.setLinkResultInterface(this);

        //设置按钮的初始显示
        if (printerManager.isConnected()) {
            // The label doubles as state: onViewClicked prints only when it reads 打印 and connects
            // otherwise.
            printerButton.setText("打印");
        } else {
            printerButton.setText("连接");
        }

        progressDialog = new ProgressDialog(getContext());

        // Starts the first printer search; its result lands in deviceInfo asynchronously.
        searchPrint();

        //输出pageLength
        try {
            // Logging only; getFloatExtra yields 0 when the page length extra is absent.
            XL.e(getIntent().getStringExtra("title")+"   pageLength:"+getIntent().getFloatExtra(PAGE_LENGTH_EXTRA, 0));
        } catch (Exception e) {
            XL.e(e.getMessage());
        }

        // The receiver stays registered until onDestroy and restarts the printer search whenever
        // Wi-Fi reports CONNECTED.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        registerReceiver(wifiChangedReceiver, intentFilter);
    }

    /**
     * Reads the platform's internal status bar height resource by reflection and converts it to
     * pixels; any exception leaves the result at -1.
     */
    private int getStatusBarHeight() {
        int result = -1;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            // The static field holds the resource id, which is read through toString and parsed
            // back to an int.
            int id = Integer.parseInt(c.getField("status_bar_height").get(obj).toString());
            result = getResources().getDimensionPixelSize(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wifiChangedReceiver);//销毁wifi监听器
    }

    /**
     * Cancel just closes the screen. Confirm has three cases. With no printer found, it starts a
     * new search and still falls through to the label check. With a found printer whose ip differs
     * from the stored printer id, it offers the address settings screen and stops. Otherwise the
     * button label chooses between printing and connecting.
     */
    @OnClick({R.id.tvCancel, R.id.tvSure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvCancel:
                finish();
                break;
            case R.id.tvSure:
                //自动搜索打印机，可以切换wifi
                //1.未搜索到打印机时重新搜索
                if (deviceInfo == null) {
                    searchPrint();
                } else if (!obtainApplication().obtainLocalInformationData().getPrinterId().equals(deviceInfo.ip)) {
                    //2.打印机ip与app设置打印机ip不等，提示设置打印机ip
                    new AlertDialog.Builder(getContext())
                            .setTitle("打印机连接不成功")
                            .setMessage("请正确设置打印机信息和切换正确WIFI")
                            .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Intent intent = new Intent(getContext(), PrinterAddressView.class);
                                    getContext().startActivity(intent);
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                    // Stops here, so no connect or print is attempted while the addresses
                    // disagree.
                    break;
                }
                //连接/打印
                TextView tv = (TextView) findViewById(R.id.tvSure);
                // This is the same view as printerButton; any label other than 打印, such as 连接 or
                // 连接打印机, leads to a connect.
                String label = tv.getText().toString();
                if ("打印".equals(label)) {
                    print();
                } else {
                    // Two-way mode is switched off on the manager before each new connect.
                    printerManager.setOpenTwoWayFlag(false);
                    wifiConnect();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Without a print bitmap it shows the retry dialog of targetPrint. Otherwise it shows the
     * progress dialog, then converts and sends the bitmap on a worker thread. The dialog is closed
     * only by onSendSuccess or onSendFailed.
     */
    private void print() {
        if (bitmapPrint==null){
            targetPrint.onBitmapFailed(null);
        }else{
            progressDialog.setMessage("打印中...");
            progressDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The page length is passed to the converter as given, or 0 when the caller
                    // sent none.
                    float pageLength = getIntent().getFloatExtra(PAGE_LENGTH_EXTRA, 0);
                    byte[] data = PrintContent.getByteData(getContext(), bitmapPrint, pageLength);
                    XL.e("待打印数据长度：" + data.length);
                    printerManager.sendData(data,getContext());
                }
            }).start();
        }
    }

    /**
     * Builds the Wi-Fi target as the stored ip, a colon and the stored port, then connects on a
     * new thread. The button stays disabled, showing 连接中..., until one of the link callbacks
     * re-enables it.
     */
    private void wifiConnect() {
        final String printerIp = obtainApplication().obtainLocalInformationData().getPrinterId();
        String printerPort = obtainApplication().obtainLocalInformationData().getPrinterPort();
        printerManager.initRemotePrinter(VAR.TransType.TRANS_WIFI, printerIp + ":" + printerPort);
        printerButton.setEnabled(false);
        printerButton.setText("连接中...");
        new Thread() {
            @Override
            public void run() {
                printerManager.connect();
            }
        }.start();
    }

    /**
     * 利用打印机中心模块
     * 自动搜寻打印机ip
     */
    private void searchPrint() {
        // Clearing first means a tap during the search takes the no-printer branch and searches
        // again.
        deviceInfo = null;
        // The first argument, 60, is handed to the library unchanged.
        RemotePrinter.getWifiPrinterIP(60, new WifiPrinterIPUtil.RefleshHandler() {
            // If nothing was found, deviceInfo stays null.
            @Override
            public void searchFinish() {

            }

            @Override
            public void deviceFound(DeviceInfo device) {
                // The search is cancelled as soon as a device has been stored.
                deviceInfo = device;
                RemotePrinter.cancelGetWifiPrinterIP();
            }
        });
    }

    /**
     * Set to false once a link is known, either in onResume or in linkSuccess; while it is true, a
     * successful link is closed again straight away.
     */
    private boolean isFirstLink=true;//标识:打印界面是不是第一次连接打印机
    @Override
    protected void onResume() {
        super.onResume();
        // isLinkPrinter is static on BaseActivity, so a link made on another screen also switches
        // this button to 打印 and skips the close-after-first-link step.
        if (BaseActivity.isLinkPrinter) {
            printerButton.setText("打印");
            isFirstLink =false;
        }
    }

    /**
     * On the first link made from this screen, the connection is closed again right after it
     * succeeds, and then the success toast appears; later links stay open.
     */
    @Override
    public void linkSuccess() {
        printerButton.setText("打印");
        printerButton.setEnabled(true);
        BaseActivity.isLinkPrinter = true;
        if (isFirstLink){
            printerManager.close();//线程链接到打印机成功后，再次断开连接
            isFirstLink =false;
            ToastUtil.show(getContext(), "连接成功");
        }
        XL.e("linkSuccess");
    }

    /**
     * Unlike linkSuccess, this leaves isFirstLink untouched and closes nothing.
     */
    @Override
    public void linkExist() {
        printerButton.setText("打印");
        printerButton.setEnabled(true);
        BaseActivity.isLinkPrinter = true;
        XL.e("linkExist");
    }

    /**
     * Resets the label to 连接打印机, so the next tap connects again, and offers the address settings
     * screen.
     */
    @Override
    public void linkFailed() {
        printerButton.setText("连接打印机");
        printerButton.setEnabled(true);
        BaseActivity.isLinkPrinter = false;
        XL.e("linkFailed");
        new AlertDialog.Builder(getContext())
                .setTitle("打印机连接不成功")
                .setMessage("请正确设置打印机信息和切换正确WIFI")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(getContext(), PrinterAddressView.class);
                        getContext().startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Resets the same state as linkFailed but only shows a toast.
     */
    @Override
    public void linkConfigIsNull() {
        ToastUtil.show(getContext(), "连接配置不正确");
        printerButton.setText("连接打印机");
        BaseActivity.isLinkPrinter = false;
        printerButton.setEnabled(true);
        XL.e("linkConfigIsNull");
    }

    /**
     * After 500 ms the activity reports RESULT_OK to its caller and closes.
     */
    @Override
    public void onSendSuccess() {
        progressDialog.dismiss();
        ToastUtil.show(getContext(), "打印成功");
        XL.e("打印成功");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setResult(RESULT_OK);
                finish();
            }
        }, 500);
    }

    /**
     * The screen stays open, so the user can try printing again.
     */
    @Override
    public void onSendFailed() {
        progressDialog.dismiss();
        new AlertDialog.Builder(getContext()).setTitle("提示").setMessage("打印失败").setNegativeButton("确定", null).show();
    }

    /**
     * Acts only on Wi-Fi STATE_CHANGE broadcasts that carry network info; each move to CONNECTED
     * restarts the search, which also clears deviceInfo.
     */
    private class WifiChangedReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if("android.net.wifi.STATE_CHANGE".equals(action)){
                Parcelable parcelableExtra = intent
                        .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (null != parcelableExtra) {
                    NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                    NetworkInfo.State state = networkInfo.getState();
                    boolean isConnected = state == NetworkInfo.State.CONNECTED;
                    if (isConnected) {
                        //wifi已连接，开始自动搜索打印机
                        searchPrint();
                    }
                }
            }
        }
    }
}
