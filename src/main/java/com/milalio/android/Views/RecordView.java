/*
 * Shows a paged, searchable list of records of one of three kinds, and lets the user pick several
 * of them to hand on to another screen. The `type` field (1, 2 or 3) decides the list URL, the
 * delete URL, the id key, the title icon and the bottom button labels. `getData` posts the page
 * number, the page size and the search text, then appends the returned rows to `datas` and
 * refreshes the adapter. Refresh, search, a kind switch and a successful delete all reset `page`
 * to 1 and clear `datas` before they reload. The handler given to the adapter takes messages 1, 2
 * and 3 for a reload, a bottom-button update and a delete. The bottom button label doubles as the
 * selection state machine.
 */
package com.milalio.android.Views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.milalio.android.Adapters.RecordAdapter;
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

public class RecordView extends BaseActivity {
    /**
     * Kind of record shown. Only tv1, tv2 and tv3 change it, to 1, 2 or 3. Every ternary treats
     * any value other than 1 or 2 as the third kind.
     */
    private int type=1;
    /**
     * Row position to delete, taken from message arg1. -1 means none. `deleteItem` checks it
     * against the size of `datas` before use.
     */
    private int indexDelete = -1;
    /**
     * Created while the activity is being constructed, so its messages are handled on the thread
     * that built the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 reloads the current page without clearing the list. Message 2 recomputes
            // the bottom button. Message 3 deletes the row at arg1. Any other code is ignored.
            switch (msg.what) {
                case 1:
                    getData();
                    break;
                case 2:
                    updateBottomButton();
                    break;
                case 3:
                    indexDelete = msg.arg1;
                    deleteItem();
                    break;
            }
        }
    };
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.swipe_target)
    RecyclerView sendrecordRecyclerview;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.viewBottom)
    RelativeLayout viewBottom;
    @BindView(R.id.tvSure)
    TextView tvSure;
    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    private RecordAdapter adapter;
    /**
     * Rows as received from the server. Selection is kept inside each row as a boolean "isSelect"
     * key.
     */
    private ArrayList<JSONObject> datas = new ArrayList<JSONObject>();
    /**
     * One-based page number. Load-more raises it before the request, and every failure path lowers
     * it again, never below 1.
     */
    private int page = 1;
    /**
     * Also the full-page test. Load-more stays enabled only when a reply holds exactly this many
     * rows.
     */
    private int pageSize = 10;
    /**
     * Counts the list requests; only the answer to the latest one is used, so an older answer is
     * not appended to a list that was reset after it was sent.
     */
    private int lastRequest = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sendrecord);
        ButterKnife.bind(this);
        etName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Other editor actions return false and fall through to the default handling.
                if (id == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) etName.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    page = 1;
                    datas.clear();
                    adapter.notifyDataSetChanged();
                    getData();
                    return true;
                }
                return false;
            }
        });

        // Matches the initial `type` of 1, so the first tab shows as selected before any click.
        tv1.setSelected(true);

        adapter = new RecordAdapter(context, datas);
        // The adapter sends messages 1 to 3 through this handler back into this activity.
        adapter.handler = handler;
        sendrecordRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        sendrecordRecyclerview.setAdapter(adapter);
        swipeToLoadLayout.setRefreshEnabled(true);
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                datas.clear();
                adapter.notifyDataSetChanged();
                // With `datas` just cleared, this hides the bottom bar until the reload brings
                // rows.
                updateBottomButton();
                getData();
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number is raised before the request, and lowered again when that page
                // does not come. The rows that come back are appended to the ones already shown.
                page++;
                getData();
            }
        });
        // First load: page 1, and the search text is empty unless the layout fills the field.
        getData();
    }

    /**
     * Deletes the row at `indexDelete` on the server. Kind 1 sends the row's "postId" and the
     * other kinds send its "id", each to the delete URL for that kind. An out-of-range index shows
     * a toast and sends nothing.
     */
    private void deleteItem() {
        if (NetworkUtils.isNetworkAvailable(RecordView.this)) {
            if (indexDelete >= 0 && indexDelete < datas.size()) {
                JSONObject jsonObject = datas.get(indexDelete);
                HashMap<String, String> paramsMap = new HashMap<String, String>();
                paramsMap.put("id", JSONUtils.getJsonString(jsonObject, type == 1 ? "postId" : "id"));
                paramsMap.put("Token", BaseActivity.getUserData().getToken());
                String url=type==1? BaseApplication.deleteSendRecordRecoverInterface:type==2?BaseApplication.shanchufahuodan:BaseApplication.url_weight_delete;
                NetworkUtils.post(url, paramsMap,new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        XL.e(response);
                        XL.e("=================");
                        // The reply is parsed only when `NetworkUtils.analyzeDataTools` accepts
                        // it. A rejected reply leaves the list as it is.
                        if (NetworkUtils.analyzeDataTools(response, (BaseActivity) context)) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (JSONUtils.getJsonInt(jsonObject, "code") == 200) {
                                    // reload from the first page so the list does not keep stale or duplicate rows
                                    page = 1;
                                    datas.clear();
                                    adapter.notifyDataSetChanged();
                                    getData();
                                    ToastUtil.show(context, "删除成功");
                                } else {
                                    // Any code other than 200 shows the server's "message" and
                                    // keeps the list unchanged.
                                    displayToastMessage(context, JSONUtils.getJsonString(jsonObject, "message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } else {
                ToastUtil.show(context, "无法进行此操作");
            }
        } else {
            ToastUtil.show(RecordView.this, "当前网络不可用");
        }
    }

    /**
     * Posts page, size, the trimmed search text and the token. On success it appends the returned
     * rows to `datas`. When the page does not come, a raised page number is lowered again.
     */
    public void getData() {
        if (NetworkUtils.isNetworkAvailable(RecordView.this)) {
            // Example: a load-more goes out as request 3, then a search sends request 4. When the
            // reply to 3 comes back, 3 != 4, so its page-2 rows are dropped instead of being
            // appended to the new search results.
            final int request = ++lastRequest;
            HashMap<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("page", "" + page);
            paramsMap.put("size", "" + pageSize);
            paramsMap.put("searchKey", etName.getText().toString().trim());
            paramsMap.put("Token", BaseActivity.getUserData().getToken());
            String url=type==1?BaseApplication.searchSendRecordRecoverInterface:type==2?BaseApplication.fahuodanlishijilu:BaseApplication.url_weight_list;
            NetworkUtils.post(url, paramsMap,new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                    if (request != lastRequest) {
                        return;
                    }
                    // Example: a request for page 3 fails, so `page` goes back to 2 and the next
                    // load-more asks for page 3 again.
                    if (page > 1) {
                        page--;
                    }
                    adapter.notifyDataSetChanged();
                    endRefreshing();
                    endLoadMore();
                }

                @Override
                public void onResponse(String response, int id) {
                    XL.e(response);
                    XL.e("=================");
                    if (request != lastRequest) {
                        return;
                    }
                    // Both spinners are stopped before the reply is checked, so a reply that is
                    // rejected or fails to parse still ends the pull animation.
                    endRefreshing();
                    endLoadMore();
                    if (NetworkUtils.analyzeDataTools(response, (BaseActivity) context)) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (JSONUtils.getJsonInt(jsonObject, "code") == 200) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // Example with pageSize 10: 10 rows keep load-more on, 7 rows turn
                                // it off as the last page. If the last page holds exactly 10, one
                                // more request returns 0 rows and then turns it off.
                                swipeToLoadLayout.setLoadMoreEnabled(pageSize==jsonArray.length());
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        datas.add(jsonArray.getJSONObject(i));
                                    }
                                }
                            } else {
                                displayToastMessage(context, JSONUtils.getJsonString(jsonObject, "message"));
                                if (page > 1) {
                                    page--;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after both success and a parse failure, so the list and the bottom
                        // bar always reflect `datas` once a current reply is accepted.
                        adapter.notifyDataSetChanged();
                        updateBottomButton();
                    } else if (page > 1) {
                        page--;
                    }
                }
            });
        } else {
            // With no network nothing is sent, but the raised page is still lowered and both
            // spinners are stopped, so the layout does not stay in its loading state.
            ToastUtil.show(RecordView.this, "当前网络不可用");
            if (page > 1) {
                page--;
            }
            endRefreshing();
            endLoadMore();
        }
    }

    /**
     * Only changes the layout when a refresh is actually running. `endLoadMore` below does the
     * same for load-more.
     */
    private void endRefreshing() {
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
     * The title icon opens the kind chooser `viewWrap` with the red icon. Tapping `viewWrap`
     * closes it, restores the black icon and resyncs the tabs. A tab reloads only when it picks a
     * different kind.
     */
    @OnClick({R.id.common_toolbar_back, R.id.viewWrap,R.id.tv3,R.id.tv2,R.id.tv1,R.id.ivTitle, R.id.tvSure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_toolbar_back:
                finish();
                break;
            case R.id.tvSure:
                handleBottomButton();
                break;
            case R.id.ivTitle:
                ivTitle.setImageResource(type==1? R.drawable.jilu_fajian_red:type==2?R.drawable.jilu_fahuo_red:R.drawable.jilu_guobang_red);
                findViewById(R.id.viewWrap).setVisibility(View.VISIBLE);
                break;
            case R.id.viewWrap:
                findViewById(R.id.viewWrap).setVisibility(View.GONE);
                ivTitle.setImageResource(type==1? R.drawable.jilu_fajian_black:type==2?R.drawable.jilu_fahuo_black:R.drawable.jilu_guobang_black);
                updateTvTitleStatus();
                break;
            case R.id.tv1:
                if(type!=1){
                    type=1;
                    tvClicked();
                }
                break;
            case R.id.tv2:
                if(type!=2){
                    type=2;
                    tvClicked();
                }
                break;
            case R.id.tv3:
                if(type!=3){
                    type=3;
                    tvClicked();
                }
                break;

        }
    }


    /**
     * Acts on the button's current text, which `updateBottomButton` sets, so these cases must
     * match those labels exactly. "新建…" labels enter select mode, "确认…" labels send the selected
     * rows, and "取消" leaves select mode.
     */
    private void handleBottomButton() {
        String btnTitle = tvSure.getText().toString().trim();
        switch (btnTitle) {
            case "新建过磅单":
            case "新建发货单":
            case "新建多件打印订单":
                // Nothing is selected yet, so the closing `updateBottomButton` turns the label
                // into "取消" until a row is picked.
                adapter.isInSelectMode = true;
                adapter.notifyDataSetChanged();
                break;
            case "确认过磅单":
            case "确认发货单":
            case "确认多件打印订单":
                JSONObject jsonObject = new JSONObject();
                try {
                    // Example payload: {"type":2,"data":[row,…]}, holding only the rows whose
                    // "isSelect" is true.
                    jsonObject.put("type",type);
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < datas.size(); i++) {
                        JSONObject json = datas.get(i);
                        if (JSONUtils.getJsonBoolean(json, "isSelect")) {
                            jsonArray.put(json);
                        }
                    }
                    jsonObject.put("data", jsonArray);
                    Intent intent = new Intent("action_new_order");
                    intent.putExtra("data", jsonObject.toString());
                    // Sent inside this app only, so no other app receives the chosen records.
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    ToastUtil.show(getContext(),"已完成数据导入");
                    // The activity closes 500 ms after the broadcast and the toast, on a new
                    // handler bound to this thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 500);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case "取消":
                adapter.isInSelectMode = false;
                adapter.notifyDataSetChanged();
                // Clears every "isSelect" flag, so the next select mode starts with nothing
                // chosen.
                for (JSONObject item : datas) {
                    if (JSONUtils.getJsonBoolean(item, "isSelect")) {
                        try {
                            item.put("isSelect", false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
        // Recomputes the label for the new state, for example "新建发货单" after a cancel when `type`
        // is 2.
        updateBottomButton();
    }

    /**
     * Switches to the kind now in `type`. It leaves select mode, resets the icon, the tabs and the
     * chooser, passes the kind to the adapter, then reloads from page 1 with an empty list.
     */
    private void tvClicked() {
        adapter.isInSelectMode = false;
        ivTitle.setImageResource(type==1? R.drawable.jilu_fajian_black:type==2?R.drawable.jilu_fahuo_black:R.drawable.jilu_guobang_black);
        updateTvTitleStatus();
        findViewById(R.id.viewWrap).setVisibility(View.GONE);
        adapter.type=type;
        page=1;
        datas.clear();
        adapter.notifyDataSetChanged();
        getData();
        // `getData` replies later, so this call sees an empty `datas` and hides the bottom bar
        // until rows arrive.
        updateBottomButton();

    }

    private void updateTvTitleStatus() {
        tv1.setSelected(type==1);
        tv2.setSelected(type==2);
        tv3.setSelected(type==3);
    }

    /**
     * Hides the bottom bar when there are no rows. In select mode the label is "取消" while no row
     * is selected, and the confirm label for the kind once any row is. Outside select mode it
     * shows the "new" label for the kind. Example: `type` 2, in select mode, one row selected
     * gives "确认发货单".
     */
    private void updateBottomButton() {
        if (datas.size() == 0) {
            findViewById(R.id.viewBottom).setVisibility(View.GONE);
        } else {
            findViewById(R.id.viewBottom).setVisibility(View.VISIBLE);
            String btnTitle = "";
            if (adapter.isInSelectMode) {
                boolean isSelected = false;
                for (JSONObject jsonObject : datas) {
                    if (JSONUtils.getJsonBoolean(jsonObject, "isSelect")) {
                        isSelected = true;
                        break;
                    }
                }
                if (!isSelected) {
                    btnTitle = "取消";
                } else {
                    btnTitle=type==1?"确认多件打印订单":type==2?"确认发货单":"确认过磅单";
                }
            } else {
                btnTitle=type==1?"新建多件打印订单":type==2?"新建发货单":"新建过磅单";
            }
            tvSure.setText(btnTitle);
        }
    }
}
