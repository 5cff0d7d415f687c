/*
 * Shows and edits the current user's profile: avatar, name, sex, area and email rows. onCreate
 * binds the views, then hands the activity to a new PersonalCenterPreserter, and each onResume
 * asks that presenter to reload the user information. Each clickable row does one of three things.
 * It opens another activity for a result, or it shows a bottom picker whose choice goes to the
 * presenter for upload, or, for the avatar row, it opens the image grid. onActivityResult takes
 * the first picked image, tries to compress it into a temp file and gives the presenter a file to
 * upload. The public getters expose the bound views to other code holding this activity.
 */
package com.milalio.android.Views;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.milalio.android.BaseActivity;
import com.milalio.android.BaseApplication;
import com.milalio.android.Presenters.PersonalCenterPreserter;
import com.milalio.android.R;
import com.milalio.android.Utils.XBitmapUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class PersonalCenterView extends BaseActivity {

    @BindView(R.id.common_toolbar_back)
    ImageView commonToolbarBack;
    @BindView(R.id.common_toolbar_text)
    TextView commonToolbarText;
    @BindView(R.id.informationedit_userhead)
    SimpleDraweeView informationeditUserhead;
    @BindView(R.id.informationedit_change_the_picture_layout)
    RelativeLayout informationeditChangeThePictureLayout;
    @BindView(R.id.informationedit_username)
    TextView informationeditUsername;
    @BindView(R.id.informationedit_username_layout)
    RelativeLayout informationeditUsernameLayout;
    @BindView(R.id.informationedit_usersex)
    TextView informationeditUsersex;
    @BindView(R.id.informationedit_usersex_layout)
    RelativeLayout informationeditUsersexLayout;
    @BindView(R.id.informationedit_area)
    TextView informationeditArea;
    @BindView(R.id.informationedit_area_layout)
    RelativeLayout informationeditAreaLayout;
    @BindView(R.id.informationedit_useremail)
    TextView informationeditUseremail;
    @BindView(R.id.informationedit_email_layout)
    RelativeLayout informationeditEmailLayout;

    /**
     * Created in onCreate after binding, so every click handler and picker callback that runs
     * later can use it.
     */
    PersonalCenterPreserter preserter;

    /**
     * Built on the first area click and reused after that, so the city lists are turned into a
     * picker once per activity instance.
     */
    private OptionsPickerView optionsPickerView;

    /**
     * Request code given to startActivityForResult. onActivityResult handles a picked image only
     * when the returning request code equals it.
     */
    private int IMAGE_PICKER = 1000;

    /**
     * Shared by the click handlers; each launch overwrites it with a new Intent.
     */
    Intent intent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personalcenter);
        // Must come before setText below, because commonToolbarText stays null until ButterKnife
        // assigns it.
        ButterKnife.bind(this);
        commonToolbarText.setText("编辑资料");
        preserter = new PersonalCenterPreserter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from any activity launched here, so
        // initUserInformation is called again each time.
        if (null != preserter) {
            preserter.initUserInformation();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.common_toolbar_back, R.id.informationedit_change_the_picture_layout, R.id.informationedit_username_layout, R.id.informationedit_usersex_layout, R.id.informationedit_area_layout, R.id.informationedit_email_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_toolbar_back:
                finish();
                break;
            case R.id.informationedit_change_the_picture_layout:
                // The chosen image comes back through onActivityResult, not through this handler.
                intent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent, IMAGE_PICKER);
                break;
            case R.id.informationedit_username_layout:
                intent = new Intent(this, NickNameChangeView.class);
                startActivityForResult(intent, IMAGE_PICKER);
                break;
            case R.id.informationedit_usersex_layout:
                // Type 1 gives a single column from the presenter's list, and the callback uploads
                // the chosen entry.
                displayBottomChoiceDialog("性别", preserter.obtainSexStringList(), null, null, 1);
                break;
            case R.id.informationedit_area_layout:
                if (null == optionsPickerView) {
                    optionsPickerView = BaseApplication.initCityChoicePickerView(this, new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            // Joins three parallel nested lists by the selected positions, e.g.
                            // options 2, 0, 3 read provinceList[2], cityList[2][0] and
                            // areaList[2][0][3] into "province-city-area".
                            String tx = BaseApplication.provinceList.get(options1).getPickerViewText()
                                    + "-" + BaseApplication.cityList.get(options1).get(options2)
                                    + "-" + BaseApplication.areaList.get(options1).get(options2).get(options3);
                            preserter.uploadAddressInformation(tx);
                        }
                    });
                }
                optionsPickerView.show();
                break;
            case R.id.informationedit_email_layout:
                intent = new Intent(this, EmailChangeView.class);
                startActivityForResult(intent, IMAGE_PICKER);
                break;
        }
    }

    public SimpleDraweeView getInformationeditUserhead() {
        return informationeditUserhead;
    }

    public TextView getInformationeditUsername() {
        return informationeditUsername;
    }

    public TextView getInformationeditUsersex() {
        return informationeditUsersex;
    }

    public TextView getInformationeditArea() {
        return informationeditArea;
    }

    public TextView getInformationeditUseremail() {
        return informationeditUseremail;
    }

    /**
     * Builds a new picker on every call. type sets the columns: 1 shows data1, 2 shows data1 and
     * data2, and any other value shows all three lists. Only type 1 makes the submit callback
     * upload anything.
     */
    public void displayBottomChoiceDialog(String title, final ArrayList<String> data1,
                                          final ArrayList<String> data2,
                                          final ArrayList<String> data3,
                                          final int type) {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (type == 1) {
                    String tx = data1.get(options1);
                    preserter.uploadSexInformation(tx);
                }
            }
        })
                .setTitleText(title)
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setContentTextSize(20)
                .build();
        if (type == 1) {
            pvOptions.setPicker(data1);
        } else if (type == 2) {
            pvOptions.setPicker(data1, data2);
        } else {
            pvOptions.setPicker(data1, data2, data3);
        }
        pvOptions.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1004: result code delivered by the image picker with the chosen items
        if (resultCode == 1004) {
            // Both a non-null Intent and the matching request code are required. Otherwise a short
            // toast is shown.
            if (data != null && requestCode == IMAGE_PICKER) {
                // The picker returns its selection under "extra_result_items"; only the first
                // item's path is used.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                File file = new File(images.get(0).path);
                // A fixed name in the external storage root, so each new pick overwrites the
                // previous compressed file.
                File temp = new File(Environment.getExternalStorageDirectory(), "consignment_temp.jpg");
                // A failure to create the file is only logged; the compression result below then
                // decides which file is sent.
                if (!temp.exists()) {
                    try {
                        temp.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // If compression reports success the temp file is uploaded, otherwise the original
                // picked file. Either way the key is "Android-" followed by the current
                // millisecond count.
                boolean isCompressed = XBitmapUtils.compressBitmap(file.getAbsolutePath(), temp.getAbsolutePath(), 2000);
                if (isCompressed) {
                    preserter.uploadHeadImageToQiniu(temp, "Android-" + String.valueOf(System.currentTimeMillis()));
                } else {
                    preserter.uploadHeadImageToQiniu(file, "Android-" + String.valueOf(System.currentTimeMillis()));
                }
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
