/*
 * Application entry point that sets up shared services once per process. It initializes Fresco and
 * opens a greenDAO session on the local database. It also registers the WeChat API handle,
 * initializes UMConfigure, loads the province/city/area picker data and gives the printer IP
 * utility its context. Every server endpoint is built by appending a path to SERVER. Instance and
 * static helpers wrap the local tables for the stored user, the single local-information row and
 * the queued unsent records. All of these helpers go through the static daoSession, so onCreate
 * must have run before any of them is called.
 */
package com.milalio.android;

import android.app.Application;
import android.content.Context;

import com.bigkoo.pickerview.OptionsPickerView;
import com.dorvinix.printerlib.util.WifiPrinterIPUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.milalio.android.Beans.CityChoiceBean;
import com.milalio.android.Entitys.DaoMaster;
import com.milalio.android.Entitys.DaoSession;
import com.milalio.android.Entitys.LocalInformationEntify;
import com.milalio.android.Entitys.LocalInformationEntifyDao;
import com.milalio.android.Entitys.UnUploadDataEntity;
import com.milalio.android.Entitys.UserDataEntity;
import com.milalio.android.Entitys.UserDataEntityDao;
import com.milalio.android.Utils.PrinterManager;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends Application {

    /**
     * 服务器地址, 所有接口都在它下面
     */
    public static final String SERVER = System.getProperty("milalio.server", "http://localhost:8080/");
    public static final String WECHAT = System.getProperty("milalio.wechat", "https://api.weixin.qq.com/");
    //七牛图片下载地址
    public static String QINIU = SERVER + "qiniu/";

    /**
     * Each endpoint is SERVER followed by the field's own name as the path. For example,
     * loginInterface becomes SERVER + "loginInterface".
     */
    public static String sendMessageInterface = SERVER + "sendMessageInterface";
    public static String loginInterface = SERVER + "loginInterface";
    public static String loginWXInterface = SERVER + "loginWXInterface";
    public static String updateUserInformation = SERVER + "updateUserInformation";
    public static String QINIUStringAddress = SERVER + "QINIUStringAddress";
    public static String searchQuestionInterface = SERVER + "searchQuestionInterface";
    public static String addUserCallbackInterface = SERVER + "addUserCallbackInterface";
    public static String addSendRecord = SERVER + "addSendRecord";
    public static String searchSendRecordRecoverInterface = SERVER + "searchSendRecordRecoverInterface";
    public static String deleteSendRecordRecoverInterface = SERVER + "deleteSendRecordRecoverInterface";
    public static String searchSenderManListInterface = SERVER + "searchSenderManListInterface";
    public static String addSenderManInterface = SERVER + "addSenderManInterface";
    public static String updateSenderManInterface = SERVER + "updateSenderManInterface";
    public static String deleteSenderManListInterface = SERVER + "deleteSenderManListInterface";
    public static String searchReceiverManListInterface = SERVER + "searchReceiverManListInterface";
    public static String addReceiverInterface = SERVER + "addReceiverInterface";
    public static String updateReceiverInterface = SERVER + "updateReceiverInterface";
    public static String deleteReceiverManListInterface = SERVER + "deleteReceiverManListInterface";
    public static String searchExpressCompanyInterface = SERVER + "searchExpressCompanyInterface";
    public static String likeCompanyInterface = SERVER + "likeCompanyInterface";
    public static String searchThingTypeInterface = SERVER + "searchThingTypeInterface";
    public static String obtainItemTypeInterface = SERVER + "obtainItemTypeInterface";
    public static String fahuodanfahuorenliebiao = SERVER + "fahuodanfahuorenliebiao";
    public static String xinzengfahuodanfahuoren = SERVER + "xinzengfahuodanfahuoren";
    public static String gengxinfahuodanfahuoren = SERVER + "gengxinfahuodanfahuoren";
    public static String shanchufahuodanfahuoren = SERVER + "shanchufahuodanfahuoren";
    public static String fahuodanshouhuoliebiao = SERVER + "fahuodanshouhuoliebiao";
    public static String xinzengfahuodanshouhuoren = SERVER + "xinzengfahuodanshouhuoren";
    public static String gengxinfahuodanshouhuoren = SERVER + "gengxinfahuodanshouhuoren";
    public static String shanchufahuodanshouhuoren = SERVER + "shanchufahuodanshouhuoren";
    public static String xinzengfahuodan = SERVER + "xinzengfahuodan";
    public static String fahuodanlishijilu = SERVER + "fahuodanlishijilu";
    public static String shanchufahuodan = SERVER + "shanchufahuodan";
    public static String url_weight_add = SERVER + "url_weight_add";
    public static String url_weight_list = SERVER + "url_weight_list";
    public static String url_weight_delete = SERVER + "url_weight_delete";

    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Created and registered in onCreate, and null before that.
     */
    public static IWXAPI wxApi;

    /**
     * 省市区三级列表数据
     */
    public static ArrayList<CityChoiceBean> provinceList;
    /**
     * The three lists line up by index. cityList.get(p) holds the city names of
     * provinceList.get(p), and areaList.get(p).get(c) holds the area names of city c in that
     * province. This is the shape setPicker takes.
     */
    public static ArrayList<ArrayList<String>> cityList;
    public static ArrayList<ArrayList<ArrayList<String>>> areaList;

    /**
     * Static so that static helpers such as findUserDataByOne can reach it. It is assigned in
     * onCreate.
     */
    private static DaoSession daoSession;

    /**
     * Built on first use by getUploadManager, then reused.
     */
    private UploadManager uploadManager;

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
        // DevOpenHelper creates every table when the "milalio.db" file is first created.
        // getWritableDb opens that file, creating it if needed.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "milalio.db");
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        // The final true argument turns on signature checking in the WeChat SDK.
        wxApi = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID, true);
        wxApi.registerApp(WECHAT_APP_ID);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        // Parses the asset synchronously inside Application.onCreate. The picker lists are
        // therefore filled before any activity starts.
        initCityChoicePickerViewData();
        WifiPrinterIPUtil.getInstance().setContext(this);
    }

    // 国家省、市、县信息代码块

    private void initCityChoicePickerViewData() {
        // The lists are reset first. If the asset cannot be opened, provinceList keeps this empty
        // list instead of null, and the loop below does nothing.
        provinceList = new ArrayList<>();
        cityList = new ArrayList<>();
        areaList = new ArrayList<>();
        try {
            InputStreamReader reader = new InputStreamReader(getAssets().open("province.json"), "UTF-8");
            provinceList = new Gson().fromJson(reader, new TypeToken<ArrayList<CityChoiceBean>>() {
            }.getType());
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Builds one city-name list and one list of area lists per province, in provinceList
        // order, so all three lists keep matching indices.
        for (CityChoiceBean province : provinceList) {
            ArrayList<String> provinceCityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> provinceAreaList = new ArrayList<>();//该省的所有地区列表（第三极）
            for (CityChoiceBean.CityBean city : province.getCityList()) {
                provinceCityList.add(city.getName());
                ArrayList<String> cityAreaList = new ArrayList<>();
                //无地区数据时添加空字符串，防止数组越界
                if (city.getArea() == null || city.getArea().size() == 0) {
                    cityAreaList.add("");
                } else {
                    cityAreaList.addAll(city.getArea());
                }
                provinceAreaList.add(cityAreaList);
            }
            cityList.add(provinceCityList);
            areaList.add(provinceAreaList);
        }
    }

    /**
     * 省市区三级联动选择器, 未显示
     */
    public static OptionsPickerView initCityChoicePickerView(Context context, OptionsPickerView.OnOptionsSelectListener listener) {
        // The picker reads the static lists, so it shows whatever initCityChoicePickerViewData
        // loaded. The caller must show it.
        OptionsPickerView pickerView = new OptionsPickerView.Builder(context, listener).build();
        pickerView.setPicker(provinceList, cityList, areaList);
        return pickerView;
    }

    // 本地用户信息

    public boolean isHaveLocalUserInformations() {
        // insertUserData always leaves exactly one row, so after it runs this returns true.
        return daoSession.getUserDataEntityDao().count() > 0;
    }

    public static UserDataEntity findUserDataByOne() {
        // limit(1) keeps unique from failing when several rows exist. It returns null on an empty
        // table.
        return daoSession.getUserDataEntityDao().queryBuilder().limit(1).unique();
    }

    public UserDataEntity findUserDataByUserId(int selfId) {
        // greenDAO's unique returns null when no row matches and throws when more than one does.
        return daoSession.getUserDataEntityDao().queryBuilder()
                .where(UserDataEntityDao.Properties.SelfId.eq(selfId)).unique();
    }

    /**
     * 本地只保存一个用户：先删除已保存的用户再插入
     */
    public void insertUserData(UserDataEntity userData) {
        // Deleting first keeps the user table to a single row, with userData as that row.
        deletUserDataAll();
        daoSession.getUserDataEntityDao().insert(userData);
    }

    /**
     * 没有主键的数据更新同一 selfId 的本地记录 , 没有时更新本地保存的那一个用户
     */
    public void updateUserData(UserDataEntity userData) {
        // An entity without a local key takes the id of the stored row with the same selfId, or
        // else the id of the first stored row. greenDAO's update matches rows by primary key, so
        // the call then overwrites that row.
        if (userData.getId() == null) {
            UserDataEntity stored = findUserDataByUserId(userData.getSelfId());
            userData.setId((stored != null ? stored : findUserDataByOne()).getId());
        }
        daoSession.getUserDataEntityDao().update(userData);
    }

    public void deletUserDataAll() {
        daoSession.getUserDataEntityDao().deleteAll();
    }

    // 本地信息

    /**
     * 是否展示过引导页
     */
    public boolean isHaveLocalInformations() {
        // Reads the flag from the local-information row, which obtainLocalInformationData creates
        // with defaults on the first call.
        return obtainLocalInformationData().getIsShowedGuide();
    }

    public LocalInformationEntify obtainLocalInformationData() {
        LocalInformationEntifyDao dao = daoSession.getLocalInformationEntifyDao();
        LocalInformationEntify localInformationEntify = dao.queryBuilder().limit(1).unique();
        // On a fresh database, a row of default values (guide not yet shown) is inserted. Later
        // reads then find a row, and the returned entity is stored and can be passed to
        // updateLocalInformationData.
        if (localInformationEntify == null) {
            localInformationEntify = new LocalInformationEntify(null, false, "", "9100");
            dao.insert(localInformationEntify);
        }
        return localInformationEntify;
    }

    public void updateLocalInformationData(LocalInformationEntify localInformationEntify) {
        // update matches by primary key, so pass an entity that came from
        // obtainLocalInformationData.
        daoSession.getLocalInformationEntifyDao().update(localInformationEntify);
    }

    // 未上传的寄件记录

    public boolean isHaveLocalSendRecord() {
        return daoSession.getUnUploadDataEntityDao().count() > 0;
    }

    public List<UnUploadDataEntity> searchSendRecordList() {
        // Returns every queued record in one call, or an empty list when there are none.
        return daoSession.getUnUploadDataEntityDao().loadAll();
    }

    public void insertASendRecord(UnUploadDataEntity unUploadDataEntity) {
        daoSession.getUnUploadDataEntityDao().insert(unUploadDataEntity);
    }

    public void deleteASendRecord(UnUploadDataEntity unUploadDataEntity) {
        // Deletes by the entity's key, so pass an entity read from the table, for example from
        // searchSendRecordList.
        daoSession.getUnUploadDataEntityDao().delete(unUploadDataEntity);
    }

    // 打印机与上传

    public PrinterManager getPrinterManager() {
        // Returns the PrinterManager singleton instead of keeping a field here.
        return PrinterManager.getInstance();
    }

    public UploadManager getUploadManager() {
        // Created once and cached, so later calls return the same manager with the same
        // configuration.
        if (uploadManager == null) {
            // 七牛SDK默认把上传日志发往它自己的日志服务器, 只用配置的上传地址
            com.qiniu.android.collect.Config.isUpload = false;
            Configuration config = new Configuration.Builder()
                    .zone(new FixedZone(new String[]{URI.create(SERVER).getAuthority()}))
                    .useHttps(false)
                    .build();
            uploadManager = new UploadManager(config);
        }
        return uploadManager;
    }
}
