/*
 * Lets the user pick a hot city from a grid or type a keyword, then hands that keyword on in one
 * of two ways. When the launching intent carries a non-empty "isFoundFragment" extra, each choice
 * opens FoundDetailActivity with the keyword and closes this screen. Otherwise the keyword goes
 * back to the caller as a RESULT_OK result under "keyword". afterOnCreate binds the views, reads
 * the mode extra, then calls loadMessage, which fetches the city list from the server and fills
 * the grid. The grid's click handler reads mCity by position, so mCity must hold the same items,
 * in the same order, as the grid's adapter.
 */
package com.garriro.zzp.ui.activity.found;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.garriro.zzp.R;
import com.garriro.zzp.adapter.SearchListAdapter;
import com.garriro.zzp.base.BaseStatusMActivity;
import com.garriro.zzp.entity.test.remote.HotSearchEntity;
import com.garriro.zzp.network.MyApplication;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 搜索关键字页面
 *
 */
public class CityListSearchActivity extends BaseStatusMActivity {

    private static final String TAG = "SearchKeyWordActivity";
    private TextView search_key_word_search_tv;
    private TextView search_key_word_search_et;
    private List<String> lists;
    /**
     * Hot city names shown in the grid. The list is created empty in initView and refilled in
     * place by loadMessage, and the adapter is built over this same list.
     */
    private List<String> mCity;
    private SearchListAdapter cityListAdapter;
    private String city;
    /**
     * Mode flag from the launching intent. Empty means result mode; any other text means open
     * FoundDetailActivity directly. It stays empty when the extra is absent, because the null
     * check below never stores null.
     */
    private String isFoundFragment = "";
    private GridView search_key_word_location_gv;//定位
    @Override
    protected int getLayoutId() {
        return R.layout.activity_city_list_search;
    }

    @Override
    protected void afterOnCreate() {
        initView();
        city=MyApplication.getInstance().getCurrentCity();
        if (getIntent().getStringExtra("isFoundFragment") !=null){

            isFoundFragment = getIntent().getStringExtra("isFoundFragment");
        }
        loadMessage();
    }

    public void initView() {
        search_key_word_search_tv = findViewById(R.id.search_key_word_search_tv);
        search_key_word_search_et = findViewById(R.id.search_key_word_search_et);
        mCity = new ArrayList<>();

        search_key_word_location_gv = findViewById(R.id.search_key_word_location_gv);
        search_key_word_location_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!TextUtils.isEmpty(isFoundFragment)){

                    Intent intent = new Intent(CityListSearchActivity.this,FoundDetailActivity.class);
                    intent.putExtra("keyword",mCity.get(position));
                    startActivity(intent);
                    finish();
                }else {

                    // A later putExtra with the same key replaces the earlier one, so the returned
                    // result carries the tapped city name, not the typed text.
                    Intent intent = new Intent();
                    intent.putExtra("keyword", getEtContent());
                    intent.putExtra("keyword", mCity.get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        search_key_word_search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.i(TAG, s);
                // The side button serves as both cancel and confirm. With an empty box it reads
                // "取消" (cancel), and with any text it reads "确定" (confirm), matching the two
                // branches of its click handler below.
                if (StringUtils.isEmpty(s)) {
                    search_key_word_search_tv.setText("取消");
                } else {
                    search_key_word_search_tv.setText("确定");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        search_key_word_search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the keyboard's send action or on an Enter key event. Returning true
                // marks the action as handled, while false leaves other keyboard actions to their
                // default handling. Unlike the side button, this path does not check for empty
                // text, so an empty keyword can be passed on.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    if (!TextUtils.isEmpty(isFoundFragment)){

                        Intent intent = new Intent(CityListSearchActivity.this,FoundDetailActivity.class);
                        intent.putExtra("keyword",getEtContent());
                        startActivity(intent);
                        finish();
                    }else {
                        Intent intent = new Intent();
                        intent.putExtra("keyword", getEtContent());
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    return true;
                } else {
                    return false;
                }
            }
        });

        search_key_word_search_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptiness is judged on trimmed text, so a box holding only spaces counts as
                // empty and cancels. In result mode the caller gets RESULT_CANCELED with no data;
                // in open mode the screen just closes.
                if (StringUtils.isEmpty(getEtContent())) {
                    if (!TextUtils.isEmpty(isFoundFragment)){

                        finish();
                    }else {
                        setResult(RESULT_CANCELED);
                        finish();
                    }

                } else {
                    if (!TextUtils.isEmpty(isFoundFragment)){

                        Intent intent = new Intent(CityListSearchActivity.this,FoundDetailActivity.class);
                        intent.putExtra("keyword",getEtContent());
                        startActivity(intent);
                        finish();
                    }else {

                        Intent intent = new Intent();
                        intent.putExtra("keyword", getEtContent());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
    }

    public void loadMessage() {

        // The dialog is dismissed on every outcome: network error, any status, and parsing
        // failure.
        progressDialog.show();
        OkHttpUtils.post()
                .url("http://www.app-host.example/app/Beauty/hot_city")
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String resp = response.body().string();
                        return resp;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        com.yuyh.library.imgsel.utils.LogUtils.e(e);
                        progressDialog.safeDismiss();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            Log.d("=======", "CITY========" + response.toString());

                            // Only status 330 refreshes the grid. Each time, a new
                            // SearchListAdapter is built over mCity, which the grid click handler
                            // keeps reading from. Other statuses leave the grid as it was.
                            if (jsonObject.getInt("status") == 330) {

                                Gson gson = new Gson();
                                HotSearchEntity hotSearchEntity = gson.fromJson(response.toString(), HotSearchEntity.class);
                                mCity.clear();
                                mCity.addAll(hotSearchEntity.getInfo());
                                cityListAdapter = new SearchListAdapter(CityListSearchActivity.this, mCity);
                                search_key_word_location_gv.setAdapter(cityListAdapter);

                            }
                            progressDialog.safeDismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                            progressDialog.safeDismiss();
                        }
                    }
                });
    }

    /**
     * Converts density-independent pixels to pixels for this screen, truncating toward zero. For
     * example, 10 at a density of 2.5 gives 25.
     */
    public int dp2px(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private String getEtContent() {
        // Returns the typed text trimmed of surrounding whitespace, or an empty string when the
        // view holds no text, so callers never receive null.
        return search_key_word_search_et.getText() != null ? search_key_word_search_et.getText().toString().trim() : "";
    }
}
