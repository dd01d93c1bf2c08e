/*
 * Loads province, city and county data from assets/city.json with Gson in the background. On the
 * UI thread it opens an AddressPicker with the saved hide options, initial selection and callback.
 * Set the callback and options before execute; the execute arguments are the initially selected
 * province, city and county.
 */
package com.garriro.zzp.widget;

import android.app.Activity;
import android.os.AsyncTask;

import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.picker.AddressPicker;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

/**
 * 说明：省市区选择，地区数据在后台从 assets/city.json 读取，参数为初始选中的省、市、区 <br>
 */
public class AddressPickTask extends AsyncTask<String, Void, List<Province>> {

    private Activity activity;
    private boolean hideProvince;
    private boolean hideCounty;
    private Callback callback;
    private String[] selected;

    /** onAddressPicked(Province, City, County) comes from the picker's listener. */
    public interface Callback extends AddressPicker.OnLinkageListener {
        void onAddressInitFailed();
    }

    public AddressPickTask(Activity activity) {
        this.activity = activity;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected List<Province> doInBackground(String... params) {
        // The parameters are saved here and applied to the picker in onPostExecute.
        selected = params;
        try {
            Reader reader = new InputStreamReader(activity.getAssets().open("city.json"), "UTF-8");
            List<Province> provinces = new Gson().fromJson(reader, new TypeToken<List<Province>>() {
            }.getType());
            reader.close();
            return provinces;
        } catch (Exception e) {
            LogUtils.e(e);
            // Any read or parse failure yields null, which onPostExecute reports as a failed init.
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<Province> provinces) {
        // Null or empty data calls onAddressInitFailed, so a callback must be set before execute.
        if (provinces == null || provinces.isEmpty()) {
            callback.onAddressInitFailed();
            return;
        }
        AddressPicker picker = new AddressPicker(activity, provinces);
        picker.setHideProvince(hideProvince);
        picker.setHideCounty(hideCounty);
        picker.setSelectedItem(selected);
        // The same callback receives the picked address through the picker's linkage listener.
        picker.setOnLinkageListener(callback);
        picker.show();
    }
}
