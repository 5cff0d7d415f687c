/*
 * Shows a searchable, paged address book of either senders or receivers, chosen by the "type"
 * intent extra, and lets the user pick, copy, edit, delete or create an entry. Rows are kept in
 * datas as raw JSON objects, and this list is shared with SenderManAddressAdapter, which calls
 * back into copy, edit, delete, refresh and click by row index. getData posts the page, the page
 * size, the trimmed search text and the token, then appends the returned array. A new search,
 * pull-to-refresh, refresh() or a successful return from the editor first resets to page 1 with an
 * empty list. Picking a row returns its JSON as a string result and closes the screen.
 */
package com.milalio.android.Views;

import android.content.ClipData;
import android.content.ClipboardManager;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.milalio.android.Adapters.SenderManAddressAdapter;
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

public class FaJianRenAddressView extends BaseActivity implements SenderManAddressAdapter.SenderManAddressAdapterInterface{

    @BindView(R.id.common_toolbar_back)
    ImageView commonToolbarBack;
    @BindView(R.id.common_toolbar_text)
    TextView commonToolbarText;
    @BindView(R.id.common_toolbar_manager)
    TextView commonToolbarManager;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.sendermanaddress_new_senderman)
    TextView sendermanaddressNewSenderman;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerview;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    /*判断是取发件人信息还是取收件人信息*/
    private int type= 1; /*1、表示获取发件人，2、表示获取收件人  默认为发件人*/

    /*装发件人的数组*/
    private ArrayList<JSONObject> datas = new ArrayList<JSONObject>();
    /**
     * page starts at 1. Loading more raises it, and a page that fails or is refused lowers it
     * again, but never below 1.
     */
    private int page =1;
    /**
     * Also decides whether more pages are offered: load-more stays enabled only when a response
     * returns exactly this many rows.
     */
    private  int pageSize = 10;
    /*只用最后一次请求的结果，之前发出的请求返回时不再追加到已重置的列表*/
    private int lastRequest = 0;

    /**
     * Created once in createAdapter around the same datas list, so changes to datas appear after
     * notifyDataSetChanged.
     */
    SenderManAddressAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sendermanaddress);
        ButterKnife.bind(this);

        commonToolbarText.setText("发件人地址簿");
        sendermanaddressNewSenderman.setText("新建发件人");
        // Defaults to 1 (senders) when the extra is missing. The receiver titles are shown only
        // for 2, while getData, copy and edit use the sender keys and URLs only for 1.
        type = getIntent().getIntExtra("type",1);

        if (type == 2) {
            commonToolbarText.setText("收件人地址簿");
            sendermanaddressNewSenderman.setText("新建收件人");
        }

        etName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isSearch = false;
                // Only the keyboard's search action is consumed; returning false for any other
                // action leaves it to the default handling.
                if (actionId== EditorInfo.IME_ACTION_SEARCH){
                    InputMethodManager imm = (InputMethodManager) etName.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etName.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    // The list is cleared and redrawn before the request so old results are not
                    // shown next to the new search key, which getData reads from etName.
                    page =1;
                    datas.clear();
                    adapter.notifyDataSetChanged();
                    getData();

                    isSearch = true;
                }
                return isSearch;
            }
        });
        // The adapter must exist before the getData call at the end of onCreate, because every
        // response calls notifyDataSetChanged on it.
        createAdapter();
        swipeToLoadLayout.setRefreshEnabled(true);
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                page =1;
                datas.clear();
                adapter.notifyDataSetChanged();
                getData();
            }
        });

        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page advances before the request and goes back when that page does not come. The
                // response appends to datas and does not replace it.
                page++;
                getData();
            }
        });

        getData();
    }

    public EditText getEtName() {
        return etName;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void createAdapter(){
        adapter = new SenderManAddressAdapter(FaJianRenAddressView.this, datas);
        adapter.type = type;
        adapter.setClickInterface(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recyclerview.setAdapter(adapter);
    }

    /*获取网络数据*/
    public void getData(){
        // With no network the list is emptied, no request is sent and the spinners stop. A page
        // that does not come is not counted, so a raised page goes back.
        if (NetworkUtils.isNetworkAvailable(FaJianRenAddressView.this)) {
            // Each request takes the next number. If request 3 is still in flight when a refresh
            // sends request 4, request 3's callbacks see 3 != 4 and return, so only request 4's
            // rows land in the list.
            final int request = ++lastRequest;
            HashMap<String,String> params = new HashMap<String,String>();
            params.put("page",""+page);
            params.put("size",""+pageSize);
            // Trimmed, so a search made only of spaces is sent as an empty key.
            params.put("searchKey",etName.getText().toString().trim());
            params.put("Token",getUserData().getToken());
            // Only type 1 queries the sender list; any other value queries receivers.
            String url = type ==1? BaseApplication.searchSenderManListInterface : BaseApplication.searchReceiverManListInterface;
            NetworkUtils.post(url, params, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A superseded request changes nothing, not even the spinners, since the newer
                    // request will stop them.
                    if (request != lastRequest) {
                        return;
                    }
                    // On error the spinners stop and the page goes back. The rows already loaded
                    // stay.
                    if (page > 1) {
                        page--;
                    }
                    adapter.notifyDataSetChanged();
                    endRefreshing();
                    endLoadMore();
                }

                @Override
                public void onResponse(String response, int id) {
                    XL.e("结果:"+response);
                    if (request != lastRequest) {
                        return;
                    }
                    // The spinners stop before parsing, so they also stop when the body is
                    // rejected or cannot be parsed.
                    endRefreshing();
                    endLoadMore();
                    // When analyzeDataTools rejects the body, nothing is added and the page raised
                    // for load-more is rolled back in the else branch below.
                    if (NetworkUtils.analyzeDataTools(response,FaJianRenAddressView.this)) {
                        try {
                            JSONObject result = new JSONObject(response);
                            if (JSONUtils.getJsonInt(result,"code")==200) {
                                JSONArray jsonArray = JSONUtils.getJsonArray(result,"data");
                                if (jsonArray!=null&&jsonArray.length()>0) {
                                    // A full page means more may follow. With pageSize 10, a reply
                                    // of 10 rows keeps load-more on and 7 rows turn it off. An
                                    // empty array leaves the setting as it was.
                                    swipeToLoadLayout.setLoadMoreEnabled((pageSize == jsonArray.length()));
                                    for (int i=0; i<jsonArray.length(); i++) {
                                        datas.add(jsonArray.getJSONObject(i));
                                    }
                                }
                                // Runs for code 200 even when no rows came, so a list cleared by a
                                // reset is redrawn empty.
                                adapter.notifyDataSetChanged();
                            }else {
                                // For any other code the server's message is shown and the page
                                // taken for load-more is given back, so page 3 returns to 2.
                                ToastUtil.show(getContext(), JSONUtils.getJsonString(result,"message"));
                                if (page > 1) {
                                    page--;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (page > 1) {
                        page--;
                    }
                }
            });
        } else {
            if (page > 1) {
                page--;
            }
            datas.clear();
            adapter.notifyDataSetChanged();
            endRefreshing();
            endLoadMore();
        }
    }

    /**
     * Changes nothing unless a refresh is running, so every callback can call both end methods
     * whichever gesture started the load.
     */
    private void endRefreshing(){
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    private void endLoadMore(){
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }


    @Override
    public void copy(int index) {
        // index comes from the adapter and must be a valid position in datas.
        JSONObject jsonObject = datas.get(index);
        // Builds "name phone address" joined by single spaces, using the sender keys for type 1
        // (the address key is sendAdress as written) and the receiver keys otherwise.
        String copyData = JSONUtils.getJsonString(jsonObject,type==1?"sendName":"receiverName")+" "+JSONUtils.getJsonString(jsonObject,type==1?"sendTel":"receiverTel")+" "+JSONUtils.getJsonString(jsonObject,type==1?"sendAdress":"receiverAddress");
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        //创建ClipData对象
        ClipData clipData = ClipData.newPlainText("copydata", copyData);
        //添加ClipData对象到剪切板中
        cmb.setPrimaryClip(clipData);
        Toast.makeText(FaJianRenAddressView.this,"复制成功",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void edit(int index) {
        JSONObject jsonObject = datas.get(index);
        // Opens the editor filled with this row's fields and id under request code 2; a RESULT_OK
        // return reloads the list in onActivityResult.
        Intent intent = new Intent(this,EditFaJianRenView.class);
        intent.putExtra("defFlag",JSONUtils.getJsonInt(jsonObject,"defFlag"));
        intent.putExtra("name",JSONUtils.getJsonString(jsonObject,type==1?"sendName":"receiverName"));
        intent.putExtra("phone",JSONUtils.getJsonString(jsonObject,type==1?"sendTel":"receiverTel"));
        intent.putExtra("address",JSONUtils.getJsonString(jsonObject,type==1?"sendAdress":"receiverAddress"));
        intent.putExtra("id",JSONUtils.getJsonString(jsonObject,"id"));
        intent.putExtra("type",type);
        startActivityForResult(intent,2);
    }

    @Override
    public void delete(final int index) {
        // With no network nothing is sent and the row stays in the list.
        if (NetworkUtils.isNetworkAvailable(FaJianRenAddressView.this)) {
            JSONObject jsonObject = datas.get(index);
            HashMap<String,String> params = new HashMap<String,String>();
            params.put("id",JSONUtils.getJsonString(jsonObject,"id"));
            params.put("Token",getUserData().getToken());
            NetworkUtils.post(type == 1 ? BaseApplication.deleteSenderManListInterface : BaseApplication.deleteReceiverManListInterface, params, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {
                    if (NetworkUtils.analyzeDataTools(response,FaJianRenAddressView.this)) {
                        try {
                            JSONObject result = new JSONObject(response);
                            if (JSONUtils.getJsonInt(result, "code") == 200) {
                                // The row is removed by position only while that position is still
                                // in range, since a refresh may clear datas while the delete is
                                // pending.
                                if (index < datas.size()&&index>-1) {
                                    datas.remove(index);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.show(getContext(), JSONUtils.getJsonString(result, "message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void refresh() {
        page =1;
        datas.clear();
        adapter.notifyDataSetChanged();
        getData();
    }

    @Override
    public void click(int index) {
        //点击就自动选中 然后退出选择界面
        JSONObject jsonObject = datas.get(index);
        Intent intent = new Intent();
        // The whole row goes back as a JSON string in the "data" extra, with sender or receiver
        // keys according to type.
        intent.putExtra("data",jsonObject.toString());
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled edit or creation leaves the list as it is.
        if (resultCode==RESULT_OK) {
            switch (requestCode){
                // Code 1 comes from the new-entry editor and code 2 from the row editor; both
                // reload from page 1.
                case 1:
                case 2:/*编辑*/
                    /*刷新数据*/
                    page =1;
                    datas.clear();
                    adapter.notifyDataSetChanged();
                    getData();
                    break;
            }
        }
    }

    /**
     * Back closes the screen without a result, and the new-entry text opens the editor under
     * request code 1, passing only the type.
     */
    @OnClick({R.id.common_toolbar_back, R.id.sendermanaddress_new_senderman})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_toolbar_back:
                finish();
                break;
            case R.id.sendermanaddress_new_senderman:
            Intent intent = new Intent(this,EditFaJianRenView.class);
                intent.putExtra("type",type);
                startActivityForResult(intent,1);
                break;
        }
    }

}
