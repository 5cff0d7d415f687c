/*
 * Activity listing express companies for the user to pick one. onCreate binds the views, creates
 * the presenter and hooks the side letter bar to scroll the list. The list itself appears only
 * when createExpressContent is called with an adapter, which also makes this activity that
 * adapter's click listener. Picking a company stores its details in static BaseActivity fields and
 * closes the screen with RESULT_OK.
 */
package com.milalio.android.Views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milalio.android.Adapters.ExpressAdater;
import com.milalio.android.AutoWeights.SideBar;
import com.milalio.android.BaseActivity;
import com.milalio.android.Presenters.ExpressCompanyPresenter;
import com.milalio.android.R;

public class ExpressCompanyView extends BaseActivity implements ExpressAdater.ExpressAdapterClickInterface {

    @BindView(R.id.common_toolbar_back)
    ImageView commonToolbarBack;
    @BindView(R.id.common_toolbar_text)
    TextView commonToolbarText;
    @BindView(R.id.express_recyclerview)
    RecyclerView expressRecyclerview;
    @BindView(R.id.express_slide_bar)
    SideBar expressSlideBar;
    @BindView(R.id.etName)
    EditText etName;

    ExpressCompanyPresenter presenter;  //业务逻辑

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expresscompany);
        ButterKnife.bind(this);
        presenter = new ExpressCompanyPresenter(this);

        expressSlideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                try {
                    // indexOf gives the first row whose initial equals the touched letter. If no
                    // adapter is set yet, getAdapter returns null and the call throws, which the
                    // catch below swallows.
                    int position = ((ExpressAdater) expressRecyclerview.getAdapter()).getInitialsList().indexOf(s);
                    expressRecyclerview.scrollToPosition(position);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取控件
     */
    public EditText getEtName() {
        return etName;
    }

    public void createExpressContent(ExpressAdater adater) {
        //监听
        adater.setExpressAdapterClickInterface(this);
        expressRecyclerview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        expressRecyclerview.setAdapter(adater);
    }

    @OnClick(R.id.common_toolbar_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void clickLike(String id) {
        //点击喜欢
        presenter.clickLikeExpressCompany(id);
    }

    @Override
    public void clickUnLike(String id) {
        //点击不喜欢
        presenter.clickLikeExpressCompany(id);
    }

    @Override
    public void click(String id, String address, String name, double maxHeight) {
        //记录所选快递并返回
        Log.i("当前选择快递id", id);
        // The choice is handed back through static fields, not through the result intent, so it
        // stays readable after this activity finishes.
        BaseActivity.currentExpressId = id;
        // The name is the id plus a suffix; for example, id 7 gives 7.html.
        BaseActivity.currentExpressName = id + ".html";
        BaseActivity.currentExpressIconAddress = address;
        BaseActivity.currentExpressCompanyName = name;
        BaseActivity.currentExpressMaxHeight = maxHeight;
        setResult(RESULT_OK);
        finish();
    }
}
