/*
 * Backs the personal-information screen. On construction it builds three index-aligned province,
 * city and area lists from the bundled province.json asset for a picker, fills the view's fields
 * from BaseActivity.userData, and requests a Qiniu upload token. Each field update (avatar,
 * gender, address) posts one name/value pair plus the user's token through the model's
 * updateUserInformation. A code-200 answer writes the server's value to the global user data, to
 * the stored user record and to the view. The avatar goes through two stages:
 * uploadHeadImageToQiniu sends the file with the cached token, and on success passes the key to
 * uploadHeadInformation.
 */
package com.milalio.android.Presenters;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.milalio.android.BaseActivity;
import com.milalio.android.BaseApplication;
import com.milalio.android.BasePresenter;
import com.milalio.android.Beans.CityChoiceBean;
import com.milalio.android.Beans.QiniuTokenBean;
import com.milalio.android.Beans.UpdataUserInformationBean;
import com.milalio.android.Entitys.UserDataEntity;
import com.milalio.android.Models.PersoanCenterModel;
import com.milalio.android.Utils.NetworkUtils;
import com.milalio.android.Views.PersonalCenterView;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonalCenterPreserter extends BasePresenter {

    /**
     * 省市区三级列表数据
     */
    private ArrayList<CityChoiceBean> provinceList;
    /**
     * cityList.get(i) holds the city names of provinceList.get(i). The indexes line up because
     * both come from the same loop.
     */
    private ArrayList<ArrayList<String>> cityList;
    /**
     * areaList.get(i).get(c) holds the areas of city c in province i. Each innermost list has at
     * least one entry, an empty string when the city has no areas.
     */
    private ArrayList<ArrayList<ArrayList<String>>> areaList;

    private UploadManager uploadManager;
    /**
     * Filled only by a successful requestQINIUToken response. An upload started before that answer
     * arrives uses this empty initial value.
     */
    String QINIUUploadToken="";

    PersonalCenterView view;

    PersoanCenterModel model;

    public PersonalCenterPreserter(PersonalCenterView view) {
        this.view=view;
        model=new PersoanCenterModel();
        init();
    }

    public ArrayList<String> obtainSexStringList(){
        return model.obtainSexStringList();
    }


    public ArrayList<CityChoiceBean> getProvinceList() {
        return provinceList;
    }

    public ArrayList<ArrayList<ArrayList<String>>> getAreaList() {
        return areaList;
    }

    public ArrayList<ArrayList<String>> getCityList() {
        return cityList;
    }

    ////////////////////////////////////////////////////////////////国家省\市\县信息代码块////////////////////////////////////////////////////////////////

    public void initCityChoicePickerViewData(){
        // A read failure returns whatever text was read so far. If that is empty or not a JSON
        // array, parseData returns an empty list and all three lists end up empty.
        String JsonData = getJson(view, "province.json");
        ArrayList<CityChoiceBean> cityChoiceBeen = parseData(JsonData);
        cityList = new ArrayList<>();
        // provinceList is the parsed list itself, so its order is the order that cityList and
        // areaList follow.
        provinceList = cityChoiceBeen;
        areaList = new ArrayList<>();

        //遍历省
        for (int i = 0; i < cityChoiceBeen.size(); i++) {
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            //遍历该省份的所有城市
            for (int c = 0; c < cityChoiceBeen.get(i).getCityList().size(); c++) {
                //该城市的名字
                String CityName = cityChoiceBeen.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                //如果无地区数据,建议添加空字符串，防止数组越界
                if (cityChoiceBeen.get(i).getCityList().get(c).getArea() == null
                        || cityChoiceBeen.get(i).getCityList().get(c).getArea().size() == 0) {
                    City_AreaList.add("");
                } else {
                    for (int d = 0; d < cityChoiceBeen.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = cityChoiceBeen.get(i).getCityList().get(c).getArea().get(d);
                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                // Added in the same order as CityList, so index c refers to the same city in both.
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            cityList.add(CityList);
            /**
             * 添加地区数据
             */
            areaList.add(Province_AreaList);
        }
    }

    /**
     * 城市JSON解析
     * @param result
     * @return
     */
    public ArrayList<CityChoiceBean>  parseData(String result) {
        ArrayList<CityChoiceBean> detail = new ArrayList<>();
        try {
            // The catch wraps the whole loop, so a bad element stops parsing but keeps the entries
            // already added. A non-object element makes optJSONObject return null, and the
            // toString call then throws into the same catch.
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // Each element is turned back into text and parsed by Gson on its own.
                CityChoiceBean entity = gson.fromJson(data.optJSONObject(i).toString(), CityChoiceBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    public String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        // try-with-resources closes the reader and the asset stream even when reading fails.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                // Lines are joined without separators. This still parses, because line breaks
                // between JSON tokens are only whitespace.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    ////////////////////////////////////////////////////////////////国家省\市\县信息代码块////////////////////////////////////////////////////////////////

    @Override
    public void init(){
        // The picker data is built synchronously first. The token request is asynchronous, so
        // QINIUUploadToken can still be empty when init returns.
        initCityChoicePickerViewData();
        //初始化用户的个人信息
        initUserInformation();
        requestQINIUToken();
    }

    /**
     * 初始化用户的信息
     */
    public void initUserInformation(){
        //加载网络图片
        String headImage=BaseActivity.userData.getSelfHeadImage()==null?"":BaseActivity.userData.getSelfHeadImage();
        // A value starting with "http" is used unchanged. Anything else, including a null image
        // turned into "", gets the BaseApplication.QINIU prefix, so a key "a.jpg" becomes QINIU +
        // "a.jpg".
        if(!headImage.startsWith("http")){
            headImage=BaseApplication.QINIU+headImage;
        }
        Uri uri = Uri.parse(headImage);
        // Views are filled straight from BaseActivity.userData, which must be set before this
        // presenter is built.
        view.getInformationeditUserhead().setImageURI(uri);
        view.getInformationeditUsername().setText(BaseActivity.userData.getNickName());
        view.getInformationeditArea().setText(BaseActivity.userData.getSelfAddress());
        view.getInformationeditUseremail().setText(BaseActivity.userData.getSelfEmailAddress());
        view.getInformationeditUsersex().setText(BaseActivity.userData.getSelfGender());
    }

    /**
     * 请求七牛Token
     */
    public void requestQINIUToken(){
        model.obtainQiNiuUploadToken(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                // The token is kept only when analyzeDataTools accepts the response and the code
                // is 200. Otherwise the previous value stays.
                if(NetworkUtils.analyzeDataTools(response,PersonalCenterPreserter.this)){
                    QiniuTokenBean data=new Gson().fromJson(response,QiniuTokenBean.class);
                    if(data!=null&&data.getCode()==200){
                        QINIUUploadToken=data.getData().getToken();
                        Log.i("本次七牛上传Token","已获取");
                    }
                }
            }
        },"Token", BaseActivity.getUserData().getToken());
    }

    /**
     * 更新用户的头像信息
     * @param headImage
     */
    public void uploadHeadInformation(final String headImage){
        // The toast shows before the request. A request that fails shows a failure toast.
        Toast.makeText(view,"更新头像中..",Toast.LENGTH_SHORT).show();
        // headImage is the upload key passed from uploadHeadImageToQiniu, not a full address.
        model.updateUserInformation(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                Toast.makeText(view,"更新头像失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("更新信息结果",response);
                if(NetworkUtils.analyzeDataTools(response,PersonalCenterPreserter.this)){
                    UpdataUserInformationBean bean=new Gson().fromJson(response,UpdataUserInformationBean.class);
                    if(bean.getCode()==200){
                        // Stores the value the server returns, which may differ from the key that
                        // was sent.
                        BaseActivity.userData.setSelfHeadImage(bean.getData().getHeadImage());//更新全局用户数据对象
                        UserDataEntity userData = view.obtainApplication().findUserDataByUserId(bean.getData().getId());
                        userData.setSelfHeadImage(bean.getData().getHeadImage());//更新用户数据库对象
                        view.obtainApplication().updateUserData(userData);
                        // Applies the same prefix rule as initUserInformation to the value just
                        // stored.
                        String headImage=BaseActivity.userData.getSelfHeadImage()==null?"":BaseActivity.userData.getSelfHeadImage();
                        if(!headImage.startsWith("http")){
                            headImage=BaseApplication.QINIU+headImage;
                        }
                        Uri uri = Uri.parse(headImage);
                        view.getInformationeditUserhead().setImageURI(uri);

                        // Sent only after the global data, the stored record and the view are
                        // updated, so any receiver of USERLOGIN that reads the user data sees the
                        // new avatar.
                        Intent broadCast=new Intent();
                        broadCast.setAction("USERLOGIN");
                        view.sendBroadcast(broadCast);

                    }
                }
            }
        },"headImage",headImage,"Token",BaseActivity.getUserData().getToken());
    }

    /**
     * 更新用户的性别信息
     * @param gender
     */
    public void uploadSexInformation(final String gender){
        // Unlike the avatar path, a failed request here only prints the stack trace and shows no
        // toast.
        model.updateUserInformation(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("更新信息结果",response);
                if(NetworkUtils.analyzeDataTools(response,PersonalCenterPreserter.this)){
                    UpdataUserInformationBean bean=new Gson().fromJson(response,UpdataUserInformationBean.class);
                    if(bean.getCode()==200){
                        BaseActivity.userData.setSelfGender(bean.getData().getGender());//更新全局用户数据对象
                        UserDataEntity userData = view.obtainApplication().findUserDataByUserId(bean.getData().getId());
                        userData.setSelfGender(bean.getData().getGender());//更新用户数据库对象
                        view.obtainApplication().updateUserData(userData);
                        // The view shows the gender passed in, while both data stores keep the
                        // server's returned value.
                        view.getInformationeditUsersex().setText(gender);
                    }
                }
            }
        },"gender",gender,"Token",BaseActivity.getUserData().getToken());
    }

    /**
     * 更新用户的籍贯信息
     * @param address
     */
    public void uploadAddressInformation(final String address){
        // Follows the same pattern as uploadSexInformation, with the field name "address".
        model.updateUserInformation(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("更新信息结果",response);
                if(NetworkUtils.analyzeDataTools(response,PersonalCenterPreserter.this)){
                    UpdataUserInformationBean bean=new Gson().fromJson(response,UpdataUserInformationBean.class);
                    if(bean.getCode()==200){
                        BaseActivity.userData.setSelfAddress(bean.getData().getAddress());//更新全局用户数据对象
                        UserDataEntity userData = view.obtainApplication().findUserDataByUserId(bean.getData().getId());
                        userData.setSelfAddress(bean.getData().getAddress());;//更新用户数据库对象
                        view.obtainApplication().updateUserData(userData);
                        // The view shows the address passed in, while both data stores keep the
                        // server's returned address.
                        view.getInformationeditArea().setText(address);
                    }
                }
            }
        },"address",address,"Token",BaseActivity.getUserData().getToken());
    }

    /**
     * 上传头像数据到七牛云服务器
     * @param path
     * @param key
     */
    public void uploadHeadImageToQiniu(File path, final String key) {
        // The shared UploadManager is fetched from the application on each call.
        uploadManager=view.obtainApplication().getUploadManager();
        // Reads QINIUUploadToken at call time. put runs asynchronously and reports back through
        // complete with the key it stored.
        uploadManager.put(path, key,QINIUUploadToken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info,
                                         JSONObject res) {
                        // On success the bare key goes to uploadHeadInformation. The prefix rule
                        // later turns it into a loadable address.
                        if (info.isOK()) {
                            Log.i("qiniu", "Upload Success");
                            uploadHeadInformation(key);
                        } else {
                            Log.i("qiniu", "Upload Fail");
                            Toast.makeText(view,"更新头像失败",Toast.LENGTH_SHORT).show();
                        }
                        // Logs the key, the response info and the body for both success and
                        // failure.
                        Log.i("qiniu", key + ",\r\n " + info + ",\r\n "
                                + res);

                    }
                }, null);
    }

    @Override
    public void dispalyErrorMessageToast(String code, String message) {

    }

    @Override
    public void displayReLoginDialog() {

    }
}
