/*
 * Presenter for the feedback screen: it fetches the list of questions, gets an upload token,
 * uploads the user's photos and sends the finished feedback. init starts the token request and the
 * question request, both asynchronous, and builds the photo list with one add entry. Each photo
 * upload uses the stored token, adds the returned key to a comma-joined string and adds a new
 * entry to the photo adapter. addCallback then sends the chosen tag, the content, the joined keys
 * and the contact text. Uploads started before the token arrives pass the empty initial token.
 */
package com.milalio.android.Presenters;

import android.util.Log;
import android.widget.Toast;

import com.milalio.android.Adapters.MyPhotoAddAdapter;
import com.milalio.android.Adapters.UserCallbackAdapter;
import com.milalio.android.BaseActivity;
import com.milalio.android.BaseApplication;
import com.milalio.android.BasePresenter;
import com.milalio.android.Beans.BaseBean;
import com.milalio.android.Beans.PhotoAddBean;
import com.milalio.android.Beans.QiniuTokenBean;
import com.milalio.android.Beans.UserCallbackBean;
import com.milalio.android.Models.UserCallbackModel;
import com.milalio.android.R;
import com.milalio.android.Utils.NetworkUtils;
import com.milalio.android.Views.UserCallbackView;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONObject;

/*用户反馈*/
public class UserCallbackPresenter extends BasePresenter {

    /**
     * Used both for the screen's callbacks and as the Context for toasts and adapters.
     */
    UserCallbackView view;
    UserCallbackModel model;
    /**
     * Built in init with a single add-button entry.
     */
    private MyPhotoAddAdapter addAdapter;
    /**
     * Fetched from the application again at each upload.
     */
    private UploadManager uploadManager;
    public UserCallbackPresenter(UserCallbackView View){

        view = View;
        model = new UserCallbackModel();
        init();
    }

    public void searchQuestionList(){

        // On code 200 the question data becomes a new list adapter; other codes and failures show
        // nothing.
        model.searchQuestionList(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {

                Log.i("查询自定义问题结果",response);

                Gson gson = new Gson();
                UserCallbackBean bean = gson.fromJson(response,UserCallbackBean.class);

                if(bean.getCode() == 200){

                    view.createUserCallbackList(new UserCallbackAdapter(view,bean.getData()));
                }
            }
        },"Token",BaseActivity.getUserData().getToken());
    }


    /**
     * Arguments are name/value pairs. The values are read at call time, so only images whose
     * upload has already finished are listed in images.
     */
    public void addCallback(){

        model.addCallback(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {

                Log.i("添加反馈结果",response);
                BaseBean baseBean = new Gson().fromJson(response,BaseBean.class);
                // On code 200 a success toast appears and the screen closes; any other code shows
                // nothing.
                if(baseBean.getCode() == 200){

                    Toast.makeText(view,"反馈成功",Toast.LENGTH_SHORT).show();
                    view.finish();
                }
            }
        },"problem",currentTag,"feedbackContent",view.getContentString(),"images",finalStringToService,"contactInformation",view.getContackString(),"Token",BaseActivity.getUserData().getToken());
    }




    /**
     * Stays empty until requestQINIUToken succeeds.
     */
    String QINIUUploadToken = "";

    /*请求七牛上传token*/
    public void requestQINIUToken(){

        model.obtainQiNiuUploadToken(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {

                // The body is parsed only when NetworkUtils.analyzeDataTools accepts it.
                if(NetworkUtils.analyzeDataTools(response,UserCallbackPresenter.this)){

                    QiniuTokenBean data = new Gson().fromJson(response,QiniuTokenBean.class);
                    // Gson returns null for an empty body, so the null check keeps the old token
                    // in that case.
                    if(data != null && data.getCode() == 200){

                        QINIUUploadToken = data.getData().getToken();
                    }
                }
            }
        },"Token",BaseActivity.getUserData().getToken());
    }

    /**
     * Sent as the problem field; empty until setCurrentTag is called.
     */
    String currentTag = "";
    public void setCurrentTag(String tag){
        currentTag = tag;
    }

    /**
     * Keys of the successful uploads in completion order: after keys a then b it holds "a,b".
     */
    private String finalStringToService = "";
    /*上传头像到七牛*/
    public void uploadHeadImageToQiniu(File file,String key) {

        uploadManager = view.obtainApplication().getUploadManager();
        uploadManager.put(file, key, QINIUUploadToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                if(info.isOK()) {
                    Log.i("qiniu", "Upload Success");

                    // The first key is stored without a leading comma.
                    if(finalStringToService.equals("")){

                        finalStringToService = key;
                     }else {
                        finalStringToService += "," + key;
                    }

                    ///首先初始化所需要的适配器对象
                    MyPhotoAddAdapter adapters = (MyPhotoAddAdapter) view.getUsercallbackPhotoRecyclerview().getAdapter();
                    PhotoAddBean data = new PhotoAddBean(adapters.getLeng(),BaseApplication.QINIU + key);
                    ArrayList<PhotoAddBean> list = new ArrayList<>();
                    list.add(data);
                    adapters.notifyData(list);

                } else {
                    // A failed upload adds no key and no list entry; it only shows a toast.
                    Log.i("qiniu", "Upload Fail");
                    Toast.makeText(view,"上传图片失败",Toast.LENGTH_SHORT).show();
                }
                Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
            }
        }, null);
    }




    @Override
    public void init() {

        // Both requests only start here and finish later; the add entry, with value 99 and the add
        // icon, is shown right away.
        requestQINIUToken();
        searchQuestionList();
        //添加一个所有需要添加的适配器
        PhotoAddBean data = new PhotoAddBean(99, R.drawable.tab_bar_add);
        ArrayList<PhotoAddBean> list = new ArrayList<>();
        list.add(data);
        addAdapter = new MyPhotoAddAdapter(view, list);
        view.createAddPhotoList(addAdapter);
    }

    @Override
    public void dispalyErrorMessageToast(String code, String message) {

    }

    @Override
    public void displayReLoginDialog() {

    }
}
