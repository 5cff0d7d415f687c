/*
 * Activity screen where the user enters a new email address and submits it. onCreate inflates the
 * layout, binds the views with ButterKnife and creates the presenter with this activity. The three
 * clickable views all route to onViewClicked, which closes the screen, clears the field or hands
 * the field text to the presenter. The presenter must exist before any click, which holds because
 * it is made in onCreate.
 */
package com.milalio.android.Views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milalio.android.BaseActivity;
import com.milalio.android.Presenters.EmailChangePresenter;
import com.milalio.android.R;

public class EmailChangeView extends BaseActivity {

    @BindView(R.id.common_toolbar_back)
    ImageView commonToolbarBack;
    @BindView(R.id.common_toolbar_text)
    TextView commonToolbarText;
    @BindView(R.id.usernamechange_commit_button)
    TextView usernamechangeCommitButton;
    @BindView(R.id.usernamechange_edittext_username)
    EditText usernamechangeEdittextUsername;
    @BindView(R.id.usernamechange_clear_button)
    ImageView usernamechangeClearButton;

    EmailChangePresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emailchange);
        ButterKnife.bind(this);

        // Made after ButterKnife.bind, so the view fields are already set by the time the
        // presenter receives this activity.
        presenter = new EmailChangePresenter(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.common_toolbar_back, R.id.usernamechange_commit_button, R.id.usernamechange_clear_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_toolbar_back:
                finish();
                break;
            case R.id.usernamechange_commit_button:
                // Only an exactly empty field is stopped here, with a prompt to enter an email
                // address; the text is not trimmed, so spaces alone reach the presenter.
                if (usernamechangeEdittextUsername.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入邮箱地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                presenter.updataUserInformation(usernamechangeEdittextUsername.getText().toString());
                break;
            case R.id.usernamechange_clear_button:
                usernamechangeEdittextUsername.setText("");
                break;
        }
    }

    /**
     * 获取控件
     */
    public EditText getUsernamechangeEdittextUsername() {
        // Null before ButterKnife.bind runs in onCreate and after an unbind clears the fields.
        return usernamechangeEdittextUsername;
    }

}
