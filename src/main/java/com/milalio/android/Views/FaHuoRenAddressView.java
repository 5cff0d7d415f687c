/*
 * Activity that lists saved sender or receiver entries, chosen by the type extra, and returns the
 * one the user taps. Rows come from a paged server list. onCreate sets up the adapter and three
 * triggers: the search key, pull-to-refresh and load-more. Each trigger resets or advances page
 * before calling getData, which appends the answer to datas. Edits, deletions and new entries go
 * through other screens or requests, and a RESULT_OK from those screens reloads from page 1. All
 * requests share page and lastRequest, so replies to superseded requests are dropped.
 */
package com.milalio.android.Views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.milalio.android.Adapters.FaHuoRenListAdapter;
import com.milalio.android.BaseActivity;
import com.milalio.android.BaseApplication;
import com.milalio.android.R;
import com.milalio.android.Utils.JSONUtils;
import com.milalio.android.Utils.NetworkUtils;
import com.milalio.android.Utils.ToastUtil;
import com.milalio.android.Utils.XL;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaHuoRenAddressView extends BaseActivity implements FaHuoRenListAdapter.FaHuoRenListAapterInterface {

    @BindView(R.id.common_toolbar_back)
    ImageView commonToolbarBack;
    @BindView(R.id.common_toolbar_text)
    TextView commonToolbarText;
    @BindView(R.id.common_toolbar_manager)
    TextView commonToolbarManager;

    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerview;

    @BindView(R.id.sendermanaddress_new_senderman)
    TextView sendermanaddressNewSenderman;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    FaHuoRenListAdapter adapter;
    /**
     * Read from the intent extra in onCreate, with 1 as the default. It picks the toolbar texts
     * and the list and delete endpoints, and it is passed to the adapter and the edit screen.
     */
    private int type = 1;//1 = 发货人 其他 = 收货人
    /**
     * One-based page to ask for next. Load-more raises it, each reset sets it to 1, and getData
     * lowers it back when a page above 1 fails.
     */
    private int page = 1;
    /**
     * Rows asked for per page; a reply with exactly this many rows keeps load-more enabled.
     */
    private int pageSize = 10;
    /**
     * Rows shown so far; adapter.notifyDataSetChanged follows each change so the list matches.
     */
    private ArrayList<JSONObject> datas = new ArrayList<>();
    /**
     * Counts the list requests; only the answer to the latest one is used, so an older answer is
     * not appended to a list that was reset after it was sent.
     */
    private int lastRequest = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sendermanaddress);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            commonToolbarText.setText("发货人");
            sendermanaddressNewSenderman.setText("新建发货人");
        } else {
            commonToolbarText.setText("收货人");
            sendermanaddressNewSenderman.setText("新建收货人");
        }

        adapter = new FaHuoRenListAdapter(this, datas);
        adapter.type = type;

        adapter.setClickInterface(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerview.setAdapter(adapter);

        etName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                boolean isEnter = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) etName.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // A new search starts from page 1 with an empty list, which is cleared on
                    // screen before the request so old results do not linger.
                    page = 1;
                    datas.clear();
                    adapter.notifyDataSetChanged();
                    getData();
                    isEnter = true;
                }
                // Returning true consumes only the search action; other actions keep their default
                // handling.
                return isEnter;
            }
        });

        swipeToLoadLayout.setRefreshEnabled(true);
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                datas.clear();
                adapter.notifyDataSetChanged();
                getData();
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request is sent, and lowered again when that page
                // does not come.
                page++;
                getData();
            }
        });
        getData();
    }

    /**
     * Fetches one page with the current search text and appends its rows to datas. Callers that
     * want a fresh list reset page and datas first. When the page does not come, a raised page is
     * lowered again.
     */
    public void getData() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Each call takes a new number, and the callbacks compare it with lastRequest. After a
            // reset, only the newest reply touches page, datas and the spinners.
            final int request = ++lastRequest;
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("page", "" + page);
            params.put("size", "" + pageSize);
            // The trimmed search text filters every page, so load-more keeps the same filter.
            params.put("searchKey", etName.getText().toString().trim());
            params.put("Token", getUserData().getToken());
            NetworkUtils.post(type == 1 ? BaseApplication.fahuodanfahuorenliebiao : BaseApplication.fahuodanshouhuoliebiao, params, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    e.printStackTrace();
                    // A stale failure is ignored; the newer request will settle the spinners and
                    // the page.
                    if (request != lastRequest) {
                        return;
                    }
                    // Undoes a page raised by load-more; for example, a failed page 3 goes back to
                    // 2, so the next load-more asks for 3 again. Page 1 is never lowered.
                    if (page > 1) {
                        page--;
                    }
                    adapter.notifyDataSetChanged();
                    endRefreshing();
                    endLoadMore();
                }

                @Override
                public void onResponse(String s, int i) {
                    XL.e("结果:" + s);
                    if (request != lastRequest) {
                        return;
                    }
                    endRefreshing();
                    endLoadMore();
                    // When analyzeDataTools rejects the reply, only the page is undone, in the
                    // else below, and the list is left as it was.
                    if (NetworkUtils.analyzeDataTools(s, FaHuoRenAddressView.this)) {
                        try {
                            JSONObject object = new JSONObject(s);
                            if (JSONUtils.getJsonInt(object, "code") == 200) {
                                // getJSONArray throws when data is missing, and the catch handles
                                // that without lowering the page.
                                JSONArray values = object.getJSONArray("data");
                                if (values != null && values.length() > 0) {
                                    // Load-more stays on only after a full page: 10 rows keep it
                                    // on, 7 rows turn it off. An empty array changes neither the
                                    // list nor this setting.
                                    swipeToLoadLayout.setLoadMoreEnabled(pageSize == values.length());
                                    for (int index = 0; index < values.length(); index++) {
                                        datas.add(values.getJSONObject(index));
                                    }
                                }
                            } else {
                                displayToastMessage(FaHuoRenAddressView.this, JSONUtils.getJsonString(object, "message"));
                                if (page > 1) {
                                    page--;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs even after a parse error, so the list redraws from whatever rows
                        // were added.
                        adapter.notifyDataSetChanged();
                    } else if (page > 1) {
                        page--;
                    }
                }
            });
        } else {
            // Offline, no callback will come, so this branch undoes a raised page and stops the
            // spinners itself.
            ToastUtil.show(this, "当前网络不可用");
            if (page > 1) {
                page--;
            }
            endRefreshing();
            endLoadMore();
        }
    }

    private void endRefreshing() {
        // Only an active refresh is stopped, so this and endLoadMore can be called on every result
        // path.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    private void endLoadMore() {
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    /**
     * 获取控件
     */
    public EditText getEtName() {
        return etName;
    }

    @Override
    public void edit(int index) {
        Intent intent = new Intent(this, EditFaHuoRenView.class);
        intent.putExtra("type", type);
        // The whole row travels as a JSON string. Request code 2 is not checked in
        // onActivityResult, which reloads on any RESULT_OK.
        intent.putExtra("data", datas.get(index).toString());
        startActivityForResult(intent, 2);
    }

    @Override
    public void delete(final int index) {
        // The id is read before the request, and the row is removed only after the server answers
        // with code 200.
        String id = JSONUtils.getJsonString(datas.get(index), "id");
        if (NetworkUtils.isNetworkAvailable(this)) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("id", id);
            params.put("Token", getUserData().getToken());
            NetworkUtils.post(type == 1 ? BaseApplication.shanchufahuodanfahuoren : BaseApplication.shanchufahuodanshouhuoren, params, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(String s, int i) {
                    if (NetworkUtils.analyzeDataTools(s, FaHuoRenAddressView.this)) {
                        try {
                            JSONObject object = new JSONObject(s);
                            if (JSONUtils.getJsonInt(object, "code") == 200) {
                                // The bounds check keeps a reply from removing past the end if the
                                // list shrank, for example through a reset, while the request was
                                // pending.
                                if (index >= 0 && index < datas.size()) {
                                    datas.remove(index);
                                }
                            } else
                                displayToastMessage(FaHuoRenAddressView.this, JSONUtils.getJsonString(object, "message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        } else {
            ToastUtil.show(this, "当前网络不可用");
        }
    }

    @Override
    public void refresh() {
        // Reached from the adapter; reloads from page 1 in the same way as search and
        // pull-to-refresh.
        page = 1;
        datas.clear();
        adapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public void click(int index) {
        JSONObject object = datas.get(index);
        Intent intent = new Intent();
        // Hands the tapped row back to the caller as a JSON string under data.
        intent.putExtra("data", object.toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK, from the edit screen or the new-entry screen, reloads from page 1 so
        // saved changes show.
        if (resultCode == RESULT_OK) {
            page = 1;
            datas.clear();
            adapter.notifyDataSetChanged();
            getData();
        }
    }

    @OnClick({R.id.common_toolbar_back, R.id.common_toolbar_manager, R.id.sendermanaddress_new_senderman})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_toolbar_back:
                finish();
                break;
            case R.id.sendermanaddress_new_senderman:
                // Opens the same edit screen as edit, but without a data extra.
                Intent intent = new Intent(this, EditFaHuoRenView.class);
                intent.putExtra("type", type);
                startActivityForResult(intent, 2);
                break;
        }
    }
}
