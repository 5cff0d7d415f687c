/*
 * Lets the user edit their nickname. Commit sends the field text to NickNameChangePresenter, clear
 * empties the field and back closes the screen. getUsernamechangeEdittextUsername gives outside
 * code access to the field.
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
import com.milalio.android.Presenters.NickNameChangePresenter;
import com.milalio.android.R;

public class NickNameChangeView extends BaseActivity {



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

    NickNameChangePresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nicknamechange);
        ButterKnife.bind(this);

        presenter = new NickNameChangePresenter(this);



    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.common_toolbar_back,R.id.usernamechange_commit_button, R.id.usernamechange_clear_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_toolbar_back:

                finish();
                break;
            case R.id.usernamechange_commit_button:

                // Only an exactly empty string is rejected. Text made only of spaces is passed on
                // unchanged.
                if (usernamechangeEdittextUsername.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
                } else {

                    presenter.updataUserInformation(usernamechangeEdittextUsername.getText().toString());
                }
                break;
            case R.id.usernamechange_clear_button:
                usernamechangeEdittextUsername.setText("");
                break;
        }
    }

    public EditText getUsernamechangeEdittextUsername() {
        return usernamechangeEdittextUsername;
    }
}
