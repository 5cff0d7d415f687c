/*
 * Lets the user pick a problem type from a horizontal list, type a description and contact
 * details, attach photos, and submit. The activity holds the bound views and a
 * UserCallbackPresenter built in onCreate. Adapters come in through createUserCallbackList and
 * createAddPhotoList, which register this activity as their click listener. A type tap forwards
 * its string to the presenter, and the add tile opens the image picker, whose chosen file goes to
 * the presenter's upload method. Submitting calls presenter.addCallback only when the contact
 * field is non-empty, and the typed text is exposed through getContentString and getContackString.
 */
package com.milalio.android.Views;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milalio.android.Adapters.MyPhotoAddAdapter;
import com.milalio.android.Adapters.UserCallbackAdapter;
import com.milalio.android.BaseActivity;
import com.milalio.android.Presenters.UserCallbackPresenter;
import com.milalio.android.R;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.util.ArrayList;

public class UserCallbackView extends BaseActivity implements UserCallbackAdapter.UserCallbackClickInterface, MyPhotoAddAdapter.MyPhotoAddAdapterable {

    @BindView(R.id.common_toolbar_back)
    ImageView commonToolbarBack;
    @BindView(R.id.common_toolbar_text)
    TextView commonToolbarText;
    @BindView(R.id.usercallback_type_recyclerview)
    RecyclerView usercallbackTypeRecyclerview;
    @BindView(R.id.usercallback_thinking_edittext)
    EditText usercallbackThinkingEdittext;
    @BindView(R.id.usercallback_photo_recyclerview)
    RecyclerView usercallbackPhotoRecyclerview;
    @BindView(R.id.usercallback_contact_edittext)
    EditText usercallbackContactEdittext;
    @BindView(R.id.usercallback_callback_textview)
    TextView usercallbackCallbackTextview;
    UserCallbackPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usercallback);
        ButterKnife.bind(this);
        // The presenter is created after ButterKnife.bind, so the view fields are already set when
        // it receives this activity.
        presenter = new UserCallbackPresenter(this);
    }

    public void createUserCallbackList(UserCallbackAdapter adapter) {
        adapter.setUserCallbackClickInterface(this);
        // Both lists scroll horizontally. The click interface is set on the adapter before it is
        // attached, so taps reach click or clickAdd from the first layout on.
        usercallbackTypeRecyclerview.setLayoutManager(new LinearLayoutManager(UserCallbackView.this, LinearLayoutManager.HORIZONTAL, false));
        usercallbackTypeRecyclerview.setAdapter(adapter);
    }

    public void createAddPhotoList(MyPhotoAddAdapter addAdapter) {
        addAdapter.setMyPhotoAddAdapterable(this);
        usercallbackPhotoRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        usercallbackPhotoRecyclerview.setAdapter(addAdapter);
    }

    public String getContentString() {

        return usercallbackThinkingEdittext.getText().toString();
    }
   public String getContackString(){
      return  usercallbackContactEdittext.getText().toString();
   }
    public void createUploadImageRecyclerView() {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Request code that links startActivityForResult in clickAdd to the check in onActivityResult.
     */
    private int IMAGE_PICKER = 1000;

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    public RecyclerView getUsercallbackPhotoRecyclerview() {
        return usercallbackPhotoRecyclerview;
    }

    private Intent intent;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 1004 is handled. Any other result, including a cancelled picker,
        // is ignored without a toast.
        if (resultCode == 1004) {
            if (data != null && requestCode == IMAGE_PICKER) {
                // The picker returns its selection as a serializable list under
                // "extra_result_items". Only the first item's path is uploaded, named "Android-"
                // plus the current time in milliseconds; for example, a time of 1234 gives
                // "Android-1234".
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                File file = new File(images.get(0).path);
                presenter.uploadHeadImageToQiniu(file, "Android-" + String.valueOf(System.currentTimeMillis()));
            } else {
                // Reached when the result code is 1004 but data is null or the request code is a
                // different one.
                Toast.makeText(UserCallbackView.this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void click(String problemString) {
        // The tapped problem type string is handed to the presenter as its current tag.
        presenter.setCurrentTag(problemString);
    }

    @Override
    public void clickAdd(int id) {
        // Only id 99 opens the picker. Any other id passed by the photo adapter does nothing here.
        if (id == 99) {
            intent = new Intent(this, ImageGridActivity.class);
            startActivityForResult(intent, IMAGE_PICKER);
        }
    }

    @OnClick({R.id.common_toolbar_back, R.id.usercallback_callback_textview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_toolbar_back:
                UserCallbackView.this.finish();
                break;
            case R.id.usercallback_callback_textview:
                // An empty contact field blocks submission with a toast. The description is not
                // checked here, and contact text made only of spaces counts as filled.
                if (!usercallbackContactEdittext.getText().toString().equals("")) {
                    presenter.addCallback();
                } else {
                    Toast.makeText(UserCallbackView.this, "请输入您的联系方式", Toast.LENGTH_SHORT).show();
                }


                break;
        }
    }
}
