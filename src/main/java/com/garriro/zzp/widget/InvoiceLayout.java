/*
 * Builds an invoice form that the caller adds to its own layout, prefills from three kinds of
 * server entity, and reads back as trimmed strings through its getters. The constructor's isCommon
 * flag fixes the mode for the view's whole life. When it is false, the VAT company block shows,
 * the e button is hidden and the p panel is forced on. The e and p buttons switch between the mail
 * panel and the p panel through showIsMail, which also keeps the isMail field in step. Province,
 * city and county text comes from loadData or from the address picker opened by the address row.
 */
package com.garriro.zzp.widget;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;

import com.blankj.utilcode.util.ToastUtils;
import com.garriro.zzp.R;
import com.garriro.zzp.entity.test.remote.HotelDetailOrderEntity;
import com.garriro.zzp.entity.test.remote.InvoiceEntity;
import com.garriro.zzp.entity.test.remote.ReservationInvoiceCalEntity;

import java.util.ArrayList;
import java.util.List;

import org.angmarch.views.NiceSpinner;

/**
 * 说明：发票　 <br>
 */
public class InvoiceLayout extends LinearLayout implements View.OnClickListener {
    private NiceSpinner order_time_invoice_np;
    private EditText order_time_invoice_title_et;
    private EditText order_time_invoice_TRN_et;
    private EditText order_time_invoice_USCC_et;
    private EditText order_time_invoice_opening_bank_et;
    private EditText order_time_invoice_opening_account_et;
    private EditText order_time_invoice_tell_et;
    private EditText order_time_invoice_address_et;
    private EditText order_time_invoice_recipients_et;
    private EditText order_time_invoice_phone_et;
    private EditText order_time_invoice_detail_address_et;
    private EditText order_time_invoice_mail_et;
    private TextView order_time_invoice_province_tv;
    private TextView order_time_invoice_city_tv;
    private TextView order_time_invoice_county_tv;
    private LinearLayout order_time_invoice_address_select_ll;

    private LinearLayout order_time_invoice_VAT_ll;
    private LinearLayout order_time_invoice_p_ll;
    private LinearLayout order_time_invoice_mail_ll;
    private LinearLayout order_time_invoice_p_btn;
    private LinearLayout order_time_invoice_e_btn;
    private LinearLayout order_time_invoice_note_ll;
    private LinearLayout order_time_invoice_send_type_ll;
    private ImageView order_time_invoice_p_iv;
    private TextView order_time_invoice_p_tv;
    private TextView order_time_invoice_e_tv;
    private ImageView order_time_invoice_e_iv;
    private TextView order_time_invoice_policy_tv;
    /**
     * Root inflated from the invoice layout and added as this LinearLayout's only child; every
     * other view field is looked up inside it.
     */
    LinearLayout mView;
    /**
     * Holds exactly one entry, attached to the spinner in initView, so getBill can only return
     * that entry's text.
     */
    private List<String> dataList;
    /**
     * Starts true and is changed only by showIsMail or setMail; callers read it through isMail()
     * to know which panel's fields to submit.
     */
    private boolean isMail = true;
    private Activity activity;
    /**
     * Set once in the constructor; initView and both entity loaders branch on it, so it must not
     * change after construction.
     */
    private boolean isCommon;

    public boolean isMail() {
        return isMail;
    }

    /**
     * The field is assigned before showIsMail runs, so it holds the requested value even when
     * showIsMail skips its work because that panel is already visible. For example, setMail(false)
     * while the p panel is showing sets isMail to false and redraws nothing.
     */
    public void setMail(boolean mail) {
        isMail = mail;
        showIsMail(isMail);
    }

    public InvoiceLayout(Activity activity, boolean isCommon) {
        super(activity);
        // Both fields must be assigned before initView, because initView branches on isCommon.
        this.activity = activity;
        this.isCommon = isCommon;
        initView();
    }

    public boolean isCommon() {
        return isCommon;
    }

    /**
     * Inflates the layout, binds each view, wires the three clickable views to onClick, applies
     * the isCommon mode, fills the spinner and finally attaches the inflated root to this view.
     */
    private void initView() {
        mView = (LinearLayout) View.inflate(getContext(), R.layout.layout_order_time_invoice, null);
        order_time_invoice_np = mView.findViewById(R.id.order_time_invoice_np);
        order_time_invoice_title_et = mView.findViewById(R.id.order_time_invoice_title_et);
        order_time_invoice_TRN_et = mView.findViewById(R.id.order_time_invoice_TRN_et);
        order_time_invoice_USCC_et = mView.findViewById(R.id.order_time_invoice_USCC_et);
        order_time_invoice_opening_bank_et = mView.findViewById(R.id.order_time_invoice_opening_bank_et);
        order_time_invoice_opening_account_et = mView.findViewById(R.id.order_time_invoice_opening_account_et);
        order_time_invoice_tell_et = mView.findViewById(R.id.order_time_invoice_tell_et);
        order_time_invoice_address_et = mView.findViewById(R.id.order_time_invoice_address_et);
        order_time_invoice_recipients_et = mView.findViewById(R.id.order_time_invoice_recipients_et);
        order_time_invoice_phone_et = mView.findViewById(R.id.order_time_invoice_phone_et);
        order_time_invoice_detail_address_et = mView.findViewById(R.id.order_time_invoice_detail_address_et);
        order_time_invoice_mail_et = mView.findViewById(R.id.order_time_invoice_mail_et);
        order_time_invoice_VAT_ll = mView.findViewById(R.id.order_time_invoice_VAT_ll);
        order_time_invoice_p_ll = mView.findViewById(R.id.order_time_invoice_p_ll);
        order_time_invoice_mail_ll = mView.findViewById(R.id.order_time_invoice_mail_ll);
        order_time_invoice_p_btn = mView.findViewById(R.id.order_time_invoice_p_btn);
        order_time_invoice_e_btn = mView.findViewById(R.id.order_time_invoice_e_btn);
        order_time_invoice_note_ll = mView.findViewById(R.id.order_time_invoice_note_ll);
        order_time_invoice_send_type_ll = mView.findViewById(R.id.order_time_invoice_send_type_ll);
        order_time_invoice_p_iv = mView.findViewById(R.id.order_time_invoice_p_iv);
        order_time_invoice_p_tv = mView.findViewById(R.id.order_time_invoice_p_tv);
        order_time_invoice_e_tv = mView.findViewById(R.id.order_time_invoice_e_tv);
        order_time_invoice_e_iv = mView.findViewById(R.id.order_time_invoice_e_iv);
        order_time_invoice_province_tv = mView.findViewById(R.id.order_time_invoice_province_tv);
        order_time_invoice_city_tv = mView.findViewById(R.id.order_time_invoice_city_tv);
        order_time_invoice_county_tv = mView.findViewById(R.id.order_time_invoice_county_tv);
        order_time_invoice_policy_tv = mView.findViewById(R.id.order_time_invoice_policy_tv);
        // The address row is registered only as a click target and handled by its id in onClick.
        mView.findViewById(R.id.order_time_invoice_address_select_ll).setOnClickListener(this);

        order_time_invoice_e_btn.setOnClickListener(this);
        order_time_invoice_p_btn.setOnClickListener(this);

        // With isCommon false only the p mode is reachable, because the e button is hidden.
        // showIsMail(false) switches to the p panel and sets isMail to false, but only if the p
        // panel is GONE in the inflated layout.
        if (!isCommon) {
            order_time_invoice_VAT_ll.setVisibility(VISIBLE);
            order_time_invoice_e_btn.setVisibility(GONE);
            showIsMail(false);
        } else {
            order_time_invoice_VAT_ll.setVisibility(GONE);
        }

        // A one-item list means the spinner offers no real choice, and getBill returns this entry.
        dataList = new ArrayList<>();
        dataList.add("平台");
        order_time_invoice_np.attachDataSource(dataList);

        addView(mView);
    }

    /**
     * Hides only the note and send-type rows; the visible panel and the isMail flag stay as they
     * are, so getters for the hidden fields still return whatever text they hold.
     */
    public void hideSendView() {
        order_time_invoice_note_ll.setVisibility(GONE);
        order_time_invoice_send_type_ll.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; any id not listed is ignored, and each case calls showIsMail or
        // addressSelect.
        switch (v.getId()) {
            case R.id.order_time_invoice_e_btn:
                showIsMail(true);
                break;
            case R.id.order_time_invoice_p_btn:
                showIsMail(false);
                break;
            case R.id.order_time_invoice_address_select_ll:
                addressSelect();
                break;
        }
    }


    /**
     * Each branch acts only when its target panel is currently GONE, so calling it again with the
     * current mode changes nothing. When a branch runs, it shows one panel, hides the other, swaps
     * the selected and unselected icons, text colours and button backgrounds, and records the
     * mode. The parameter shadows the field, which is why the assignment uses this.isMail.
     */
    private void showIsMail(boolean isMail) {
        if (isMail) {
            if (order_time_invoice_mail_ll.getVisibility() == GONE) {
                order_time_invoice_mail_ll.setVisibility(VISIBLE);
                order_time_invoice_p_ll.setVisibility(GONE);
                order_time_invoice_e_iv.setImageDrawable(getResources().getDrawable(R.drawable.mine_collect_selected_icon));
                order_time_invoice_e_tv.setTextColor(getResources().getColor(R.color.order_title_word));
                order_time_invoice_p_iv.setImageDrawable(getResources().getDrawable(R.drawable.mine_collect_unselected_icon));
                order_time_invoice_p_tv.setTextColor(getResources().getColor(R.color.home_location_word));

                order_time_invoice_e_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bg_look));
                order_time_invoice_p_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.hotel_detail_item_man_fang_bg_btn));
                this.isMail = true;
            }
        } else {
            if (order_time_invoice_p_ll.getVisibility() == GONE) {
                order_time_invoice_p_ll.setVisibility(VISIBLE);
                order_time_invoice_mail_ll.setVisibility(GONE);
                order_time_invoice_p_iv.setImageDrawable(getResources().getDrawable(R.drawable.mine_collect_selected_icon));
                order_time_invoice_p_tv.setTextColor(getResources().getColor(R.color.order_title_word));
                order_time_invoice_e_iv.setImageDrawable(getResources().getDrawable(R.drawable.mine_collect_unselected_icon));
                order_time_invoice_e_tv.setTextColor(getResources().getColor(R.color.home_location_word));
                order_time_invoice_p_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bg_look));
                order_time_invoice_e_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.hotel_detail_item_man_fang_bg_btn));
                this.isMail = false;
            }
        }
    }


    /**
     * Fills the form from common_invoice when isCommon is true, otherwise from special_invoice;
     * the other bean is never read. If the chosen bean is null, every field keeps its current
     * text. The special branch also fills the four company fields that the VAT block shows.
     */
    public void loadData(HotelDetailOrderEntity.InfoBean infoBean) {
        if (infoBean != null) {
            if (isCommon) {
                if (infoBean.common_invoice != null) {
                    HotelDetailOrderEntity.InfoBean.CommonInvoiceBean bean = infoBean.common_invoice;
                    order_time_invoice_title_et.setText(bean.invoice_name);
                    order_time_invoice_TRN_et.setText(bean.tax_code);
                    order_time_invoice_mail_et.setText(bean.email);
                    order_time_invoice_recipients_et.setText(bean.name);
                    order_time_invoice_phone_et.setText(bean.mobile);
                    order_time_invoice_province_tv.setText(bean.province);
                    order_time_invoice_city_tv.setText(bean.city);
                    order_time_invoice_county_tv.setText(bean.district);
                    order_time_invoice_detail_address_et.setText(bean.address);
                }
            } else {
                if (infoBean.special_invoice != null) {
                    HotelDetailOrderEntity.InfoBean.SpecialInvoiceBean bean = infoBean.special_invoice;
                    order_time_invoice_title_et.setText(bean.invoice_name);
                    order_time_invoice_TRN_et.setText(bean.tax_code);
                    order_time_invoice_mail_et.setText(bean.email);
                    order_time_invoice_recipients_et.setText(bean.name);
                    order_time_invoice_phone_et.setText(bean.mobile);
                    order_time_invoice_province_tv.setText(bean.province);
                    order_time_invoice_city_tv.setText(bean.city);
                    order_time_invoice_county_tv.setText(bean.district);
                    order_time_invoice_detail_address_et.setText(bean.address);

                    order_time_invoice_title_et.setText(bean.invoice_name);
                    order_time_invoice_TRN_et.setText(bean.tax_code);

                    order_time_invoice_opening_bank_et.setText(bean.bank);
                    order_time_invoice_opening_account_et.setText(bean.company_card);
                    order_time_invoice_tell_et.setText(bean.company_tell);
                    order_time_invoice_address_et.setText(bean.company_address);
                }
            }
            // Runs whenever infoBean is non-null, even if the chosen invoice bean was null, so the
            // policy text can update while the form stays unchanged.
            order_time_invoice_policy_tv.setText(infoBean.policies);
        }

    }

    /**
     * Same field mapping as the other entity loader, read through getters; this overload leaves
     * the policy text untouched.
     */
    public void loadData(ReservationInvoiceCalEntity.InfoBean infoBean) {

        if (infoBean != null) {
            if (isCommon) {
                if (infoBean.getCommon_invoice() != null) {
                    ReservationInvoiceCalEntity.InfoBean.CommonInvoiceBean bean = infoBean.getCommon_invoice();
                    order_time_invoice_title_et.setText(bean.getInvoice_name());
                    order_time_invoice_TRN_et.setText(bean.getTax_code());
                    order_time_invoice_mail_et.setText(bean.getEmail());
                    order_time_invoice_recipients_et.setText(bean.getName());
                    order_time_invoice_phone_et.setText(bean.getMobile());
                    order_time_invoice_province_tv.setText(bean.getProvince());
                    order_time_invoice_city_tv.setText(bean.getCity());
                    order_time_invoice_county_tv.setText(bean.getDistrict());
                    order_time_invoice_detail_address_et.setText(bean.getAddress());
                }
            } else {
                // The special bean adds the bank, account, company phone and company address
                // fields on top of the common mapping.
                if (infoBean.getSpecial_invoice() != null) {
                    ReservationInvoiceCalEntity.InfoBean.SpecialInvoiceBean bean = infoBean.getSpecial_invoice();

                    order_time_invoice_title_et.setText(bean.getInvoice_name());
                    order_time_invoice_TRN_et.setText(bean.getTax_code());
                    order_time_invoice_mail_et.setText(bean.getEmail());
                    order_time_invoice_recipients_et.setText(bean.getName());
                    order_time_invoice_phone_et.setText(bean.getMobile());
                    order_time_invoice_province_tv.setText(bean.getProvince());
                    order_time_invoice_city_tv.setText(bean.getCity());
                    order_time_invoice_county_tv.setText(bean.getDistrict());
                    order_time_invoice_detail_address_et.setText(bean.getAddress());
                    order_time_invoice_opening_bank_et.setText(bean.getBank());
                    order_time_invoice_opening_account_et.setText(bean.getCompany_card());
                    order_time_invoice_tell_et.setText(bean.getCompany_tell());
                    order_time_invoice_address_et.setText(bean.getCompany_address());
                }
            }
        }

    }

    /**
     * Does not consult isCommon; the entity's own type and isMail values decide which fields are
     * written and which panel ends up visible. For example, with type 2 and isMail false, it
     * writes the title, tax code, the four company fields and the six postal fields, then shows
     * the p panel.
     */
    public void loadData(InvoiceEntity bean) {
        if (bean != null) {
            order_time_invoice_title_et.setText(bean.invoice_name);
            order_time_invoice_TRN_et.setText(bean.tax_code);
            // Any type other than 1 fills the company fields; type 1 leaves whatever they already
            // held.
            if (bean.type == 1) {
                order_time_invoice_title_et.setText(bean.invoice_name);
                order_time_invoice_TRN_et.setText(bean.tax_code);
            } else {
                order_time_invoice_opening_bank_et.setText(bean.bank);
                order_time_invoice_opening_account_et.setText(bean.company_card);
                order_time_invoice_tell_et.setText(bean.company_tell);
                order_time_invoice_address_et.setText(bean.company_address);
            }
            // Only one contact group is written: email for mail mode, recipient and postal address
            // otherwise. The other group keeps its previous text, which getEmail or the postal
            // getters would still return.
            if (bean.isMail) {
                order_time_invoice_mail_et.setText(bean.email);
            } else {
                order_time_invoice_phone_et.setText(bean.mobile);
                order_time_invoice_recipients_et.setText(bean.invoice_recipients);
                order_time_invoice_detail_address_et.setText(bean.address);
                order_time_invoice_province_tv.setText(bean.province);
                order_time_invoice_city_tv.setText(bean.city);
                order_time_invoice_county_tv.setText(bean.county);
            }
            // Called after the text is set, so the visible panel and the isMail flag match the
            // entity's isMail value.
            showIsMail(bean.isMail);
        }
    }

    /**
     * Uses the Activity passed to the constructor. With both hide flags false, the picker offers
     * province and county levels as well as city. On success, it writes the three area names into
     * the views that getProvince, getCity and getCounty read. On failure, it shows a short toast
     * and leaves the previous text.
     */
    public void addressSelect() {
        AddressPickTask task = new AddressPickTask(activity);
        task.setHideProvince(false);
        task.setHideCounty(false);
        task.setCallback(new AddressPickTask.Callback() {

            @Override
            public void onAddressInitFailed() {
                ToastUtils.showShort("数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                order_time_invoice_province_tv.setText(province.getAreaName());
                order_time_invoice_city_tv.setText(city.getAreaName());
                order_time_invoice_county_tv.setText(county.getAreaName());
            }
        });
        // The three names are handed to the task as its execute arguments.
        task.execute("湖南", "长沙", "岳麓");
    }

    /**
     * Returns the spinner's displayed text, which can only be the single entry added in initView.
     */
    public String getBill() {
        return order_time_invoice_np.getText().toString().trim();
    }

    /**
     * Each getter below reads its view's current text and trims it, so an empty or whitespace-only
     * field yields an empty string, never null.
     */
    public String getInvoice_title() {
        return order_time_invoice_title_et.getText().toString().trim();
    }

    public String getTax_code() {
        return order_time_invoice_TRN_et.getText().toString().trim();
    }

    /**
     * No loadData overload writes this field, so its value comes only from user input.
     */
    public String getCredit_code() {
        return order_time_invoice_USCC_et.getText().toString().trim();
    }

    public String getBank() {
        return order_time_invoice_opening_bank_et.getText().toString().trim();
    }

    public String getCompany_card() {
        return order_time_invoice_opening_account_et.getText().toString().trim();
    }

    public String getCompany_tell() {
        return order_time_invoice_tell_et.getText().toString().trim();
    }

    public String getCompany_address() {
        return order_time_invoice_address_et.getText().toString().trim();
    }

    public String getName() {
        return order_time_invoice_recipients_et.getText().toString().trim();
    }

    public String getMobile() {
        return order_time_invoice_phone_et.getText().toString().trim();
    }

    public String getProvince() {
        return order_time_invoice_province_tv.getText().toString().trim();
    }

    public String getCity() {
        return order_time_invoice_city_tv.getText().toString().trim();
    }

    public String getCounty() {
        return order_time_invoice_county_tv.getText().toString().trim();
    }

    public String getAddress() {
        return order_time_invoice_detail_address_et.getText().toString().trim();
    }

    /**
     * Filled by loadData only in mail mode or from the common and special beans; otherwise it
     * returns whatever the user typed.
     */
    public String getEmail() {
        return order_time_invoice_mail_et.getText().toString().trim();
    }


}
