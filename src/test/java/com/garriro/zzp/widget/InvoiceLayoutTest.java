/*
 * Robolectric tests of InvoiceLayout, an invoice form built inside a real activity in common mode
 * (isCommon true) or VAT mode. Tests switch its mail and paper panels, feed it three entity types
 * through loadData and read the values back through its getters, which fields() and checked() join
 * into '|'-separated strings so one assertion covers a whole form. The address row opens a region
 * picker dialog; NoDataHost makes the picker's data unreadable to reach the failure path.
 */
package com.garriro.zzp.widget;

import static com.garriro.zzp.AppServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.garriro.zzp.R;
import com.garriro.zzp.entity.test.remote.HotelDetailOrderEntity;
import com.garriro.zzp.entity.test.remote.InvoiceEntity;
import com.garriro.zzp.entity.test.remote.ReservationInvoiceCalEntity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InvoiceLayoutTest {

    /** A host whose assets hold no region data. */
    public static class NoDataHost extends Activity {
        @Override
        public AssetManager getAssets() {
            // The framework's asset manager replaces the app's, so asset files the layout reads
            // are not found.
            return Resources.getSystem().getAssets();
        }
    }

    private static final Gson GSON = new Gson();

    private InvoiceLayout show(Class<? extends Activity> host, boolean isCommon) {
        Activity activity = Robolectric.buildActivity(host).setup().get();
        InvoiceLayout layout = new InvoiceLayout(activity, isCommon);
        activity.setContentView(layout);
        return layout;
    }

    /**
     * Mail mode shows the mail block, hides the paper block and colours the e tab with
     * order_title_word and the p tab with home_location_word; paper mode is the exact reverse.
     */
    private static void assertMailPanel(InvoiceLayout layout, boolean mail) {
        assertEquals(mail, layout.isMail());
        assertEquals(mail, layout.findViewById(R.id.order_time_invoice_mail_ll).getVisibility() == View.VISIBLE);
        assertEquals(mail, layout.findViewById(R.id.order_time_invoice_p_ll).getVisibility() == View.GONE);
        int chosen = layout.getResources().getColor(R.color.order_title_word);
        int other = layout.getResources().getColor(R.color.home_location_word);
        assertEquals(mail ? chosen : other, ((TextView) layout.findViewById(R.id.order_time_invoice_e_tv)).getCurrentTextColor());
        assertEquals(mail ? other : chosen, ((TextView) layout.findViewById(R.id.order_time_invoice_p_tv)).getCurrentTextColor());
    }

    @Test
    public void commonInvoiceSwitchesPanelsAndLoadsEachEntity() {
        InvoiceLayout layout = show(Activity.class, true);
        // Common mode starts on the mail panel with no VAT block.
        assertEquals(View.GONE, layout.findViewById(R.id.order_time_invoice_VAT_ll).getVisibility());
        assertMailPanel(layout, true);
        layout.findViewById(R.id.order_time_invoice_p_btn).performClick();
        assertMailPanel(layout, false);
        layout.findViewById(R.id.order_time_invoice_e_btn).performClick();
        assertMailPanel(layout, true);
        assertEquals("平台", layout.getBill());

        // Common mode reads common_invoice and trims values: ' 公司A ' becomes 公司A and 'T1 ' becomes
        // T1; a common invoice has no bank data, hence the four empty slots at the end.
        layout.loadData(GSON.fromJson("{policies:'含早可退',special_invoice:{invoice_name:'专票'},common_invoice:{invoice_name:' 公司A ',"
                + "tax_code:'T1 ',email:' a@b.cn',name:'张三',mobile:'138',province:'湖南省',city:'长沙市',district:'岳麓区',address:'麓山路'}}",
                HotelDetailOrderEntity.InfoBean.class));
        assertEquals("公司A|T1|a@b.cn|张三|138|湖南省|长沙市|岳麓区|麓山路||||", fields(layout));
        assertEquals("含早可退", ((TextView) layout.findViewById(R.id.order_time_invoice_policy_tv)).getText().toString());

        layout.loadData(GSON.fromJson("{special_invoice:{invoice_name:'专票'},common_invoice:{invoice_name:'公司B',"
                + "tax_code:'T2',email:'b@c.cn',name:'李四',mobile:'139',province:'广东省',city:'深圳市',district:'南山区',address:'科技路'}}",
                ReservationInvoiceCalEntity.InfoBean.class));
        assertEquals("公司B|T2|b@c.cn|李四|139|广东省|深圳市|南山区|科技路||||", fields(layout));
        // an entity without the chosen invoice leaves every field as it is
        layout.loadData(GSON.fromJson("{}", ReservationInvoiceCalEntity.InfoBean.class));
        // Neither the empty entity nor one holding only policies changes a field.
        layout.loadData(GSON.fromJson("{policies:'无'}", HotelDetailOrderEntity.InfoBean.class));
        assertEquals("公司B|T2|b@c.cn|李四|139|广东省|深圳市|南山区|科技路||||", fields(layout));

        // type 2 by post: company and postal fields, the paper panel; type 1 by mail: only the email
        layout.loadData(GSON.fromJson("{type:2,isMail:false,invoice_name:'公司C',tax_code:'T3',bank:'银行',company_card:'622',"
                + "company_tell:'0731',company_address:'长沙',email:'c@d.cn',mobile:'137',invoice_recipients:'王五',address:'岳麓山',"
                + "province:'北京市',city:'北京市',county:'海淀区'}", InvoiceEntity.class));
        assertEquals("公司C|T3|b@c.cn|王五|137|北京市|北京市|海淀区|岳麓山|银行|622|0731|长沙", fields(layout));
        assertMailPanel(layout, false);
        layout.loadData(GSON.fromJson("{type:1,isMail:true,invoice_name:'公司D',tax_code:'T4',bank:'X',email:'d@e.cn',mobile:'1'}",
                InvoiceEntity.class));
        // Type 1 with isMail true changes only title, tax code and email; the mobile '1' and bank
        // 'X' it carries are ignored.
        assertEquals("公司D|T4|d@e.cn|王五|137|北京市|北京市|海淀区|岳麓山|银行|622|0731|长沙", fields(layout));
        assertMailPanel(layout, true);
    }

    @Test
    public void vatInvoiceShowsTheVatBlockAndOnlyPaper() {
        InvoiceLayout layout = show(Activity.class, false);
        // VAT mode shows the VAT block, hides the e button and stays on paper.
        assertEquals(View.VISIBLE, layout.findViewById(R.id.order_time_invoice_VAT_ll).getVisibility());
        assertEquals(View.GONE, layout.findViewById(R.id.order_time_invoice_e_btn).getVisibility());
        assertMailPanel(layout, false);

        // VAT mode reads special_invoice instead, trimming the bank ' 工行 ' as well.
        layout.loadData(GSON.fromJson("{common_invoice:{invoice_name:'普票'},special_invoice:{invoice_name:'公司E',tax_code:'T5',"
                + "email:'e@f.cn',name:'赵六',mobile:'136',province:'四川省',city:'成都市',district:'武侯区',address:'人民路',"
                + "bank:' 工行 ',company_card:'621',company_tell:'028',company_address:'成都'}}", HotelDetailOrderEntity.InfoBean.class));
        assertEquals("公司E|T5|e@f.cn|赵六|136|四川省|成都市|武侯区|人民路|工行|621|028|成都", fields(layout));
        ((TextView) layout.findViewById(R.id.order_time_invoice_USCC_et)).setText(" 9143 ");
        // getCredit_code trims the typed " 9143 " to 9143.
        assertEquals("9143", layout.getCredit_code());
    }

    @Test
    public void addressRowPicksProvinceCityAndCounty() {
        InvoiceLayout layout = show(Activity.class, true);
        layout.findViewById(R.id.order_time_invoice_p_btn).performClick();
        layout.findViewById(R.id.order_time_invoice_address_select_ll).performClick();
        // The picker may appear after the click returns, so it is awaited; collect then finds its
        // lists in tree order, read as province, city and county.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> lists = new ArrayList<>();
        List<View> buttons = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), lists, buttons);
        assertEquals("湖南省|长沙市|岳麓区", checked(lists));

        // Picking the second province moves the city and county checks along with it.
        shadowOf((ListView) lists.get(0)).performItemClick(1);
        assertEquals("广东省|广州市|天河区", checked(lists));
        shadowOf((ListView) lists.get(1)).performItemClick(1);
        shadowOf((ListView) lists.get(2)).performItemClick(1);
        // The second button found is the confirm button; clicking it closes the picker and copies
        // the three picked names into the layout.
        assertEquals("确定", ((Button) buttons.get(1)).getText().toString());
        buttons.get(1).performClick();
        assertFalse(picker.isShowing());
        assertEquals("广东省|深圳市|福田区", layout.getProvince() + "|" + layout.getCity() + "|" + layout.getCounty());
    }

    @Test
    public void unreadableRegionDataShowsAToast() {
        InvoiceLayout layout = show(NoDataHost.class, true);
        // Without region data the click only shows "数据初始化失败" and the province stays empty.
        layout.findViewById(R.id.order_time_invoice_address_select_ll).performClick();
        waitFor(() -> ShadowToast.showedCustomToast("数据初始化失败", android.R.id.message));
        assertTrue(layout.getProvince().isEmpty());
    }

    /**
     * Thirteen getters in fixed order: empty values leave adjacent bars, so a form without bank
     * data ends in four bars, and a getter returning null would print null.
     */
    private static String fields(InvoiceLayout l) {
        String s = l.getInvoice_title() + "|" + l.getTax_code() + "|" + l.getEmail() + "|" + l.getName() + "|" + l.getMobile()
                + "|" + l.getProvince() + "|" + l.getCity() + "|" + l.getCounty() + "|" + l.getAddress();
        return s + "|" + l.getBank() + "|" + l.getCompany_card() + "|" + l.getCompany_tell() + "|" + l.getCompany_address();
    }

    private static String checked(List<View> lists) {
        StringBuilder names = new StringBuilder();
        for (View view : lists) {
            ListView list = (ListView) view;
            // Appends each list's item at its checked position, in the order collect found the
            // lists.
            names.append(names.length() > 0 ? "|" : "").append(list.getItemAtPosition(list.getCheckedItemPosition()));
        }
        return names.toString();
    }

    /**
     * Depth-first in child order; it stops at a ListView, so buttons inside list rows are not
     * collected and buttons.get(1) counts only the dialog's own buttons.
     */
    private static void collect(View view, List<View> lists, List<View> buttons) {
        if (view instanceof ListView) {
            lists.add(view);
        } else if (view instanceof Button) {
            buttons.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), lists, buttons);
            }
        }
    }
}
