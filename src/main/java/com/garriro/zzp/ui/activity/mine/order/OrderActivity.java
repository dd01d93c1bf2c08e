/*
 * Shows one hotel order fetched from the server and drives the actions the user can take on it.
 * afterOnCreate reads the order id and list position from the launching intent and starts the
 * detail request. Each response overwrites the cached order fields, and loadData redraws the
 * screen from them. onClick reads the same cached status strings to choose what each button does.
 * Cancel, check-out, pay, delete and child-screen results all end by reloading the detail. The
 * shared bundle/intent pair records the last action and the list position, and that pair is
 * returned to the caller when the screen closes.
 */
package com.garriro.zzp.ui.activity.mine.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.garriro.zzp.R;
import com.garriro.zzp.adapter.HotelDetailDialogRoomAdapter;
import com.garriro.zzp.app.constant.Code;
import com.garriro.zzp.base.BaseStatusMActivity;
import com.garriro.zzp.entity.test.remote.HotelDetailRoomEntity;
import com.garriro.zzp.entity.test.remote.MineOrderDetailEntity;
import com.garriro.zzp.ui.activity.hotel.HotelDetailActivity;
import com.garriro.zzp.ui.activity.mine.afterSale.AfterSaleApplicationActivity;
import com.garriro.zzp.utils.GlideImage2Loader;
import com.garriro.zzp.utils.IntentUtils;
import com.garriro.zzp.utils.pay.PayUtils;
import com.garriro.zzp.widget.NoScrollListView;
import com.garriro.zzp.widget.SelectPayTypePopupWindow;
import com.youth.banner.Banner;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for a single order. Every server call posts the current order_id. A response only counts
 * as successful when its JSON "status" equals 330; any other status shows the server's "msg" or,
 * for the detail load, does nothing.
 */
public class OrderActivity extends BaseStatusMActivity implements View.OnClickListener {

  /**
   * Starts as the "order_id" intent extra and is replaced by the id returned in each successful
   * detail response.
   */
  private String order_id;
  private TextView order_id_tv;
  private TextView order_do_tv, order_cancel_tv, order_type_tv, order_invoice_type_tv, order_equipment_tv, order_book_time_tv, order_mobile_tv, order_linkman_tv, order_night_tv, order_stime_time_tv, order_ltime_tv, order_stime_tv, order_room_content_tv, order_room_type_tv, order_ltime_time_tv, order_title_tv, order_address_tv, order_tel_tv;
  private TextView order_state_hotel_tv, order_state_check_tv;
  private TextView order_price_tv;
  private TextView order_invoice_bill_tv;
  private NoScrollListView hotel_detail_room_dialog_policy_lv, hotel_detail_room_dialog_facilities_lv;
  private HotelDetailDialogRoomAdapter hotelDetailDialogRoomAdapterPolicy;
  private HotelDetailDialogRoomAdapter hotelDetailDialogRoomAdapterFacilities;
  private View order_state_1_v, order_state_2_v, order_state_3_v;
  /**
   * Raw status strings copied from the last detail response. loadData and onClick compare them
   * with literals such as "0", "1", "2", "3", "-1" and "-2", so both methods must agree on the
   * same codes.
   */
  private String order_status, comment_status, refund_status, online_out, mobile;
  private String stime, ltime;
  /**
   * Set once cancel, online check-out or payment succeeds. The back button then returns
   * RESULT_CODE with the shared intent, so the calling list can update the row at itemPosition.
   */
  private boolean isCancel = false;
  /**
   * Guard for the room-detail dialog. It is true from the request until the dialog is closed or
   * the request fails, and it blocks duplicate requests and stacked dialogs.
   */
  private boolean isDialog = false;
  /**
   * Position of this order in the caller's list (default 0). It is echoed back in the result
   * bundle so the caller knows which row changed.
   */
  private int itemPosition;
  /**
   * Reused for both navigation extras and the result payload. Keys from earlier clicks, such as
   * hotel_id, stay in it and travel along with later results.
   */
  private Bundle bundle;
  /**
   * Null until the first successful detail load. onClick ignores every button except back while it
   * is null.
   */
  private MineOrderDetailEntity mineOrderDetailEntity;
  private PayUtils mPayUtils;
  /**
   * Result intent handed to setResult. Its "type" extra is the shared bundle, filled by whichever
   * action last succeeded.
   */
  private Intent intent;
  private LinearLayout order_invoice_ll;
  /**
   * Invoice fields cached from the response. loadData uses them to build the invoice text block.
   */
  private String invoice, tax_code, name, other_name, send_type, invoice_name, email;
  /**
   * Price fields kept as server strings for the cost-breakdown dialog. breakfast is not read from
   * the response here; loadData derives it from the breakfast count.
   */
  private String room_cost, room_day, room_num, cash_pledge, breakfast, coupon, amount, post;
  private TextView order_state_commit_time_tv, order_state_hotel_time_tv, order_state_check_time_tv;
  private LinearLayout order_tel_ll;
  /**
   * Policy and facility lists from the latest room-detail response, passed on to roomCheckDialog.
   */
  private List<HotelDetailRoomEntity.InfoBean.PolicyBean> roomPolicyBeen;
  private List<HotelDetailRoomEntity.InfoBean.FacilitiesBean> roomFacilitiesBeen;
  @Override
  protected int getLayoutId() {
    return R.layout.activity_order;
  }

  /**
   * loadMessage only starts the request. Its callback arrives later, after initView has looked up
   * the views that loadData writes to.
   */
  @Override
  protected void afterOnCreate() {
    order_id = getIntent().getStringExtra("order_id");
    // A missing "position" extra falls back to 0.
    itemPosition = getIntent().getIntExtra("position", 0);
    loadMessage();
    initView();
    }

  /**
   * Binds click listeners and view references. It also creates the shared bundle, the result
   * intent and the empty room lists that later callbacks fill in.
   */
  public void initView() {
    findViewById(R.id.order_cost_detail_tv).setOnClickListener(this);
    findViewById(R.id.view_head_back).setOnClickListener(this);
    findViewById(R.id.order_room_detail_tv).setOnClickListener(this);
    findViewById(R.id.order_hotel_detail_tv).setOnClickListener(this);
    order_type_tv = findViewById(R.id.order_type_tv);
    order_id_tv = findViewById(R.id.order_id_tv);
    order_do_tv = findViewById(R.id.order_do_tv);
    order_cancel_tv = findViewById(R.id.order_cancel_tv);
    order_invoice_type_tv = findViewById(R.id.order_invoice_type_tv);
    order_equipment_tv = findViewById(R.id.order_equipment_tv);
    order_book_time_tv = findViewById(R.id.order_book_time_tv);
    order_mobile_tv = findViewById(R.id.order_mobile_tv);
    order_linkman_tv = findViewById(R.id.order_linkman_tv);
    order_night_tv = findViewById(R.id.order_night_tv);
    order_stime_time_tv = findViewById(R.id.order_stime_time_tv);
    order_ltime_tv = findViewById(R.id.order_ltime_tv);
    order_stime_tv = findViewById(R.id.order_stime_tv);
    order_room_content_tv = findViewById(R.id.order_room_content_tv);
    order_room_type_tv = findViewById(R.id.order_room_type_tv);
    order_ltime_time_tv = findViewById(R.id.order_ltime_time_tv);
    order_price_tv = findViewById(R.id.order_price_tv);
    order_address_tv = findViewById(R.id.order_address_tv);
    order_tel_tv = findViewById(R.id.order_tel_tv);
    order_tel_ll = findViewById(R.id.order_tel_ll);
    order_tel_ll.setOnClickListener(this);
    order_tel_tv.setOnClickListener(this);
    order_title_tv = findViewById(R.id.order_title_tv);
    order_invoice_bill_tv = findViewById(R.id.order_invoice_bill_tv);
    order_state_1_v = findViewById(R.id.order_state_1_v);
    order_state_2_v = findViewById(R.id.order_state_2_v);
    order_state_3_v = findViewById(R.id.order_state_3_v);
    order_state_hotel_tv = findViewById(R.id.order_state_hotel_tv);
    order_state_check_tv = findViewById(R.id.order_state_check_tv);
    order_state_commit_time_tv = findViewById(R.id.order_state_commit_time_tv);
    order_state_hotel_time_tv = findViewById(R.id.order_state_hotel_time_tv);
    order_state_check_time_tv = findViewById(R.id.order_state_check_time_tv);
    order_invoice_ll = findViewById(R.id.order_invoice_ll);
    order_do_tv.setOnClickListener(this);
    order_cancel_tv.setOnClickListener(this);
    // Created here once and reused across clicks, so each use adds keys to the same Bundle instead
    // of starting fresh.
    bundle = new Bundle();
    intent = new Intent();
    roomPolicyBeen = new ArrayList<>();
    roomFacilitiesBeen = new ArrayList<>();
  }

  /**
   * Dispatches every button on the screen. The order-state buttons branch on the cached status
   * strings in the same way loadData chose their labels, so a label and its action stay in step
   * only if both switch ladders are kept aligned.
   */
  @Override
  public void onClick(View v) {
    // Before the first detail response arrives, the fields used below are still null. So only the
    // back button works at that point.
    if (mineOrderDetailEntity == null && v.getId() != R.id.view_head_back) {
      return;
    }
    switch (v.getId()) {
      case R.id.view_head_back:
        // The result is set only after an action changed the order. A plain back press finishes
        // without setting a result.
        if (isCancel) {
          setResult(Code.RESULT_CODE, intent);
        }
        finish();
        break;
      case R.id.order_cost_detail_tv:
        // Bottom sheet with the price breakdown, built from the strings cached in loadMessage and
        // loadData. Tapping outside it closes it.
        NiceDialog.init().setLayoutId(R.layout.order_cost_dialog).setConvertListener(new ViewConvertListener() {
          @Override
          protected void convertView(ViewHolder viewHolder, final BaseNiceDialog baseNiceDialog) {
            View view = viewHolder.getConvertView();
            ((TextView) view.findViewById(R.id.room_cost_tv)).setText("￥" + room_cost);
            ((TextView) view.findViewById(R.id.room_day_tv)).setText(room_day +"天");
            ((TextView) view.findViewById(R.id.room_num_tv)).setText(room_num +"间");
            ((TextView) view.findViewById(R.id.cash_pledge_tv)).setText("￥" + cash_pledge);
            ((TextView) view.findViewById(R.id.breakfast_tv)).setText(breakfast);
            ((TextView) view.findViewById(R.id.coupon_tv)).setText("-￥" + coupon);
            ((TextView) view.findViewById(R.id.amount_tv)).setText("￥" + amount);
            ((TextView) view.findViewById(R.id.post_tv)).setText("￥" + post);
            // These rows are made visible only when their value differs from the default text. The
            // check is an exact string match, so "0.00" counts as default but "0" does not. For
            // example, coupon "5.00" shows the row as "-￥5.00".
            if (!breakfast.equals("无早餐")){
              view.findViewById(R.id.breakfast_rl).setVisibility(View.VISIBLE);
            }
            if (!cash_pledge.equals("0.00")){
              view.findViewById(R.id.cash_pledge_rl).setVisibility(View.VISIBLE);
            }
            if (!coupon.equals("0.00")){
              view.findViewById(R.id.coupon_rl).setVisibility(View.VISIBLE);
            }
            if (!post.equals("0.00")){
              view.findViewById(R.id.post_rl).setVisibility(View.VISIBLE);
            }
          }
        })
                .setAnimStyle(R.style.EnterExitAnimation)
                .setOutCancel(true)
                .setShowBottom(true)
                .show(getSupportFragmentManager());
        break;
      case R.id.order_tel_ll:
      case R.id.order_tel_tv:
        // Hands the hotel's phone number from the loaded detail to IntentUtils.startCall. The
        // whole row and the number text both lead here.
        IntentUtils.startCall(this, mineOrderDetailEntity.getInfo().getTel());
        break;
      case R.id.order_hotel_detail_tv:
        // Hotel id and name go into the shared bundle for the hotel detail screen. That screen is
        // opened without expecting a result.
        bundle.putString("hotel_id", mineOrderDetailEntity.getInfo().getHotel_id());
        bundle.putString("hotel_name", mineOrderDetailEntity.getInfo().getHotel_name());
        startAct(HotelDetailActivity.class, bundle);
        break;
      case R.id.order_room_detail_tv:
        // Fetches the booked room's details by room_id. The dialog only appears once that request
        // succeeds.
        loadRoomMessage(mineOrderDetailEntity.getInfo().getRoom_id());
        break;
      case R.id.order_cancel_tv:
        // Status "-1" turns the secondary button into delete. Every other status treats it as
        // cancel, and each path first asks for confirmation in a dialog that outside taps cannot
        // close.
        if (!order_status.equals("-1")) {
          NiceDialog.init().setLayoutId(R.layout.islogin_item).setConvertListener(new ViewConvertListener() {
            @Override
            protected void convertView(ViewHolder viewHolder, final BaseNiceDialog baseNiceDialog) {
              viewHolder.setText(R.id.title, "提示");
              viewHolder.setText(R.id.message, "您确定要取消此订单吗？");
              viewHolder.setOnClickListener(R.id.cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  baseNiceDialog.dismiss();
                }
              });
              viewHolder.setOnClickListener(R.id.ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  baseNiceDialog.dismiss();
                  loadCancelOrder();
                }
              });
            }
          }).setOutCancel(false).setMargin(30).setAnimStyle(R.style.EnterExitAnimation).show(getSupportFragmentManager());
        } else {
          NiceDialog.init().setLayoutId(R.layout.islogin_item).setConvertListener(new ViewConvertListener() {
            @Override
            protected void convertView(ViewHolder viewHolder, final BaseNiceDialog baseNiceDialog) {
              viewHolder.setText(R.id.title, "提示");
              viewHolder.setText(R.id.message, "您确定要删除此订单吗？");
              viewHolder.setOnClickListener(R.id.cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  baseNiceDialog.dismiss();
                }
              });
              viewHolder.setOnClickListener(R.id.ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  baseNiceDialog.dismiss();
                  loadDeleteOrder();
                }
              });
            }
          }).setOutCancel(false).setMargin(30).setAnimStyle(R.style.EnterExitAnimation).show(getSupportFragmentManager());
        }
        break;
      case R.id.order_do_tv:
        // Main action button. Status "-1" rebooks through the hotel detail screen. Status "1" or
        // "3", or a refund that was refused ("-2" with refund_status "2"), goes to after-sales.
        // "0" starts payment. "2" either opens the review or offers online check-out, depending on
        // online_out and comment_status. Any other combination does nothing on click.
        if (order_status.equals("-1")) {
          bundle.putString("hotel_id", mineOrderDetailEntity.getInfo().getHotel_id());
          bundle.putString("hotel_name", mineOrderDetailEntity.getInfo().getHotel_name());
          startActForResult(HotelDetailActivity.class, bundle, Code.REQUEST_CODE);
        } else if (order_status.equals("1") || order_status.equals("3")
                || (order_status.equals("-2") && refund_status.equals("2"))) {
          // Refunds are only reachable when price_id is 0. This matches loadData, which labels the
          // button as non-refundable for any other price_id.
          if (price_id == 0) {
            bundle.putString("order_id", order_id);
            bundle.putInt("position", itemPosition);
            startActForResult(AfterSaleApplicationActivity.class, bundle, Code.REQUEST_CODE);
         }
        } else if (order_status.equals("0")) {
          // Unpaid order: opens the pay-type picker. A successful payment reloads the detail.
          startPay();
        } else if (order_status.equals("2")) {
          // Checked in: online_out "1" with comment_status "0" opens the review screen for a
          // result. online_out "0" asks to confirm an online check-out. Other online_out values,
          // and an already-reviewed stay, do nothing here.
          if (online_out.equals("1")) {
            if (comment_status.equals("0")) {
              bundle.putString("order_id", order_id);
              startActForResult(OrderCommentActivity.class, bundle, Code.REQUEST_CODE);
            }
          } else if (online_out.equals("0")) {
            NiceDialog.init().setLayoutId(R.layout.islogin_item).setConvertListener(new ViewConvertListener() {
              @Override
              protected void convertView(ViewHolder viewHolder, final BaseNiceDialog baseNiceDialog) {
                viewHolder.setText(R.id.title, "提示");
                viewHolder.setText(R.id.message, "您确定要现在退房吗？");
                viewHolder.setOnClickListener(R.id.cancel, new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    baseNiceDialog.dismiss();
                  }
                });
                viewHolder.setOnClickListener(R.id.ok, new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    baseNiceDialog.dismiss();
                    loadOnlineOut();

                  }
                });
              }
            }).setOutCancel(false).setMargin(30).setAnimStyle(R.style.EnterExitAnimation).show(getSupportFragmentManager());
          }
        }
        break;
    }
  }

  /**
   * Created on first payment and kept for later payments on this screen.
   */
  private SelectPayTypePopupWindow mPayTypePopupWindow;

  /**
   * Shows the payment picker and starts the payment for the current order_id with the chosen
   * channel. PayUtils is also created lazily and reused, and onDestroy releases its listener.
   */
  private void startPay() {
    if (mPayUtils == null) {
      mPayUtils = new PayUtils(this);
    }
    if (mPayTypePopupWindow == null) {
      mPayTypePopupWindow = new SelectPayTypePopupWindow(this);
    }
    // The picker reports a row index, which is mapped to the channel string that PayUtils.startPay
    // receives.
    mPayTypePopupWindow.showPopupWindow(new SelectPayTypePopupWindow.ItemClickListener() {
      @Override
      public void onClick(int position) {
        String paytype = null;

        // Index 0 maps to "wx_pay" and 1 to "alipay". Any other index leaves paytype null, and
        // null is still passed to startPay.
        switch (position) {
          case 0:
            paytype = "wx_pay";//微信支付
            break;
          case 1:
            paytype = "alipay";//支付宝支付
            break;
          default:
            break;
        }
        mPayUtils.startPay(order_id, paytype);
        // A fresh listener is registered on every pick, replacing the previous one on the same
        // PayUtils instance.
        mPayUtils.setListener(new PayUtils.PayResultListener() {
          @Override
          public void onSuccess() {
            ToastUtils.showShort(getString(R.string.pay_success));
            // Records a successful payment in the result bundle. isCancel makes the back button
            // return it.
            bundle.putString("order_detail", "pay_success");
            bundle.putInt("position", itemPosition);
            intent.putExtra("type", bundle);
            isCancel = true;
            // Reloads so the status, labels and buttons reflect the paid order.
            loadMessage();
          }

          @Override
          public void onError() {
            ToastUtils.showShort(getString(R.string.pay_error));
          }
        });
      }
    });
  }

  /**
   * Posts order_id to the detail endpoint. On status 330 it deserializes the whole body with Gson,
   * copies the fields that other methods read into member variables, and calls loadData to redraw.
   * A non-330 status or unparseable JSON leaves the screen and cached fields as they were. A
   * network failure only shows a toast.
   */
  public void loadMessage() {
    OkHttpUtils.post().url("https://www.hotel-app.example/app/order/detail")
            .addParams("order_id", order_id)
            .build()
            .execute(new Callback() {
              @Override
              public Object parseNetworkResponse(Response response, int id) throws Exception {
                // The body is read here into a String, and that String becomes the object
                // onResponse receives.
                String string = response.body().string();
                LogUtils.e(string);
                return string;
              }

              @Override
              public void onError(Call call, Exception e, int id) {
                LogUtils.e(e);
                ToastUtils.showShort("网络异常");
              }

              @Override
              public void onResponse(Object response, int id) {
                try {
                  JSONObject jsonObject = new JSONObject(response.toString());
                  LogUtils.e(jsonObject);
                  // Only status 330 updates state. Any other status is ignored without a message.
                  if (jsonObject.getInt("status") == 330) {
                    Gson gson = new Gson();
                    mineOrderDetailEntity = gson.fromJson(response.toString(), MineOrderDetailEntity.class);
                    // These copies are what onClick branches on, so they must be refreshed on
                    // every reload. That keeps the button actions consistent with the labels drawn
                    // in loadData.
                    order_status = mineOrderDetailEntity.getInfo().getOrder_status();
                    refund_status = mineOrderDetailEntity.getInfo().getRefund_status();
                    comment_status = mineOrderDetailEntity.getInfo().getComment_status();
                    online_out = mineOrderDetailEntity.getInfo().getOnline_out();
                    mobile = mineOrderDetailEntity.getInfo().getMobile();
                    stime = mineOrderDetailEntity.getInfo().getStime();
                    ltime = mineOrderDetailEntity.getInfo().getLtime();

                    invoice = mineOrderDetailEntity.getInfo().getInvoice_type();
                    tax_code = mineOrderDetailEntity.getInfo().getTax_code();
                    name = mineOrderDetailEntity.getInfo().getName();
                    other_name = mineOrderDetailEntity.getInfo().getOther_name();
                    email = mineOrderDetailEntity.getInfo().getEmail();
                    invoice_name = mineOrderDetailEntity.getInfo().getInvoice_name();
                    send_type = mineOrderDetailEntity.getInfo().getSend_type();
                    // order_id is replaced by the server's value, and all later requests post this
                    // value.
                    order_id = mineOrderDetailEntity.getInfo().getOrder_id();
                    cash_pledge = mineOrderDetailEntity.getInfo().getUser_pay_fee();
                    room_cost = mineOrderDetailEntity.getInfo().getPrice();
                    // The night count is turned into text because the cost dialog and loadData
                    // concatenate it as a string.
                    room_day = mineOrderDetailEntity.getInfo().getTime_num() + "";
                    room_num = mineOrderDetailEntity.getInfo().getNum();
                    coupon = mineOrderDetailEntity.getInfo().getCoupon();
                    post = mineOrderDetailEntity.getInfo().getPost_fee();
                    amount = mineOrderDetailEntity.getInfo().getAmount();
                    // price_id decides whether a refund is offered, both in loadData's label and
                    // in onClick's after-sales branch.
                    price_id = mineOrderDetailEntity.getInfo().getPrice_id();

                    // Redraws only after every field above is set, since loadData reads them all.
                    loadData();
                  }
                } catch (JSONException e) {
                  e.printStackTrace();
                }
              }
            });
  }

  /**
   * Copied from the detail response. 0 means the order can be refunded through after-sales; any
   * other value shows "不可退款" (non-refundable) on the main button.
   */
  private int price_id;
  /**
   * Writes the cached order into the views. It first sets the state title, both button labels and
   * colours, and the progress segments for the current order_status. Then it fills the fields
   * common to all states: times, prices, hotel, room, stay dates, contact and invoice. It runs
   * after every successful loadMessage, and any status branch that is not taken leaves its views
   * as the previous call set them.
   */
  public void loadData() {
    // Status "0": awaiting payment. The cancel button is shown and the main button becomes "pay
    // now". All three progress segments and both step labels keep the inactive colour.
    if (order_status.equals("0")) {
      order_type_tv.setText("待付款");
      order_cancel_tv.setText("取消订单");
      order_cancel_tv.setVisibility(View.VISIBLE);
      order_do_tv.setText("立即支付");
      order_cancel_tv.setBackgroundResource(R.drawable.login_bg_code);
      order_cancel_tv.setTextColor(mContext.getResources().getColor(R.color.all_order_default_word));
      order_do_tv.setBackgroundResource(R.drawable.order_bg_pay);
      order_do_tv.setTextColor(mContext.getResources().getColor(R.color.white));
      order_state_1_v.setBackgroundResource(R.color.order_state_bg);
      order_state_2_v.setBackgroundResource(R.color.order_state_bg);
      order_state_3_v.setBackgroundResource(R.color.order_state_bg);
      order_state_hotel_tv.setBackgroundResource(R.drawable.order_bg_stay);
      order_state_check_tv.setBackgroundResource(R.drawable.order_bg_stay);
      order_state_hotel_tv.setTextColor(mContext.getResources().getColor(R.color.order_state_bg));
      order_state_check_tv.setTextColor(mContext.getResources().getColor(R.color.order_state_bg));
    } else if (order_status.equals("1")) {
      order_type_tv.setText("待入住");
      // Same price_id rule as the after-sales click: 0 offers a refund, anything else is marked
      // non-refundable.
      if (price_id == 0){
        order_do_tv.setText("申请退款");
      }else {
        order_do_tv.setText("不可退款");
      }
      order_do_tv.setBackgroundResource(R.drawable.order_bg_gray);
      order_do_tv.setTextColor(mContext.getResources().getColor(R.color.white));
      order_state_1_v.setBackgroundResource(R.color.white);
      order_state_2_v.setBackgroundResource(R.color.white);
      order_state_3_v.setBackgroundResource(R.color.order_state_bg);
      order_state_hotel_tv.setBackgroundResource(R.drawable.order_bg_finish);
      order_state_check_tv.setBackgroundResource(R.drawable.order_bg_stay);
      order_state_hotel_tv.setTextColor(mContext.getResources().getColor(R.color.white));
      order_state_check_tv.setTextColor(mContext.getResources().getColor(R.color.order_state_bg));
    } else if (order_status.equals("2")) {
      // Status "2" splits on online_out. "1" means checked out: it is awaiting review while
      // comment_status is "0" and complete once it is "1". "0" means still checked in, so online
      // check-out is offered. "2" means check-out is under review, and the main button is hidden.
      if (online_out.equals("1")) {
        if (comment_status.equals("0")) {
          order_type_tv.setText("待点评");
          order_do_tv.setText("立即点评");
          order_do_tv.setBackgroundResource(R.drawable.order_bg_state);
          order_do_tv.setTextColor(mContext.getResources().getColor(R.color.white));
        } else if (comment_status.equals("1")) {
          order_type_tv.setText("已完成");
          order_do_tv.setText("再次预定");
          order_do_tv.setBackgroundResource(R.drawable.order_bg_orange);
          order_do_tv.setTextColor(mContext.getResources().getColor(R.color.orange));
        }
      } else if (online_out.equals("0")) {
        order_type_tv.setText("已入住");
        order_do_tv.setText("在线退房");
        order_do_tv.setBackgroundResource(R.drawable.order_bg_state);
        order_do_tv.setTextColor(mContext.getResources().getColor(R.color.white));
      }else if (online_out.equals("2")){
        order_type_tv.setText("待审核");
        order_do_tv.setVisibility(View.GONE);
      }
      // Whichever sub-case applied, a status "2" order shows every progress segment and both step
      // labels as reached.
      order_state_1_v.setBackgroundResource(R.color.white);
      order_state_2_v.setBackgroundResource(R.color.white);
      order_state_3_v.setBackgroundResource(R.color.white);
      order_state_hotel_tv.setBackgroundResource(R.drawable.order_bg_finish);
      order_state_check_tv.setBackgroundResource(R.drawable.order_bg_finish);
      order_state_hotel_tv.setTextColor(mContext.getResources().getColor(R.color.white));
      order_state_check_tv.setTextColor(mContext.getResources().getColor(R.color.white));
    } else if (order_status.equals("3")) {
      order_type_tv.setText("待确认");
      if (price_id == 0){
        order_do_tv.setText("申请退款");
      }else {
        order_do_tv.setText("不可退款");
      }
      // Status "3" hides the cancel button if an earlier draw had shown it.
      if (order_cancel_tv.getVisibility() == View.VISIBLE){
        order_cancel_tv.setVisibility(View.GONE);
      }
      order_do_tv.setBackgroundResource(R.drawable.order_bg_gray);
      order_do_tv.setTextColor(mContext.getResources().getColor(R.color.white));
      order_state_1_v.setBackgroundResource(R.color.order_state_bg);
      order_state_2_v.setBackgroundResource(R.color.order_state_bg);
      order_state_3_v.setBackgroundResource(R.color.order_state_bg);
      order_state_hotel_tv.setBackgroundResource(R.drawable.order_bg_stay);
      order_state_check_tv.setBackgroundResource(R.drawable.order_bg_stay);
      order_state_hotel_tv.setTextColor(mContext.getResources().getColor(R.color.order_state_bg));
      order_state_check_tv.setTextColor(mContext.getResources().getColor(R.color.order_state_bg));
    } else if (order_status.equals("-2")) {
      // Status "-2" is a refund in progress. refund_status "0" means refunding, "2" refused, "3"
      // approved and "4" refunded, and each sets only the title and main-button text. Other
      // refund_status values change nothing.
      if (refund_status.equals("0")) {
        order_type_tv.setText("正在退款");
        order_do_tv.setText("取消退款");
      } else if (refund_status.equals("2")) {
        order_type_tv.setText("退款拒绝");
        order_do_tv.setText("再次申请");
      } else if (refund_status.equals("3")) {
        order_type_tv.setText("审核通过");
        order_do_tv.setText("取消退款");
      } else if (refund_status.equals("4")) {
        order_type_tv.setText("退款完成");
        order_do_tv.setText("退款详情");
      }
    } else if (order_status.equals("-1")) {
      // Status "-1": cancelled. The secondary button becomes delete and the main button offers to
      // book again.
      order_type_tv.setText("已取消");
      order_cancel_tv.setText("删除订单");
      order_do_tv.setText("再次预定");
      order_cancel_tv.setVisibility(View.VISIBLE);
      order_do_tv.setBackgroundResource(R.drawable.order_bg_orange);
      order_do_tv.setTextColor(mContext.getResources().getColor(R.color.orange));
      order_cancel_tv.setBackgroundResource(R.drawable.order_bg_gray);
      order_cancel_tv.setTextColor(mContext.getResources().getColor(R.color.white));
      order_state_1_v.setBackgroundResource(R.color.order_state_bg);
      order_state_2_v.setBackgroundResource(R.color.order_state_bg);
      order_state_3_v.setBackgroundResource(R.color.order_state_bg);
      order_state_hotel_tv.setBackgroundResource(R.drawable.order_bg_stay);
      order_state_check_tv.setBackgroundResource(R.drawable.order_bg_stay);
      order_state_hotel_tv.setTextColor(mContext.getResources().getColor(R.color.order_state_bg));
      order_state_check_tv.setTextColor(mContext.getResources().getColor(R.color.order_state_bg));
    }
    // Common fields, written for every status.
    order_id_tv.setText("订单号:" + mineOrderDetailEntity.getInfo().getOrder_sn());
    order_state_commit_time_tv.setText(mineOrderDetailEntity.getInfo().getReserve_time());
    order_state_hotel_time_tv.setText(mineOrderDetailEntity.getInfo().getConfirm_time());
    order_state_check_time_tv.setText(mineOrderDetailEntity.getInfo().getCheckin_time());
    order_price_tv.setText("￥" + amount);
    order_title_tv.setText(mineOrderDetailEntity.getInfo().getHotel_name());
    order_address_tv.setText(mineOrderDetailEntity.getInfo().getAddr());
    order_tel_tv.setText(mineOrderDetailEntity.getInfo().getTel());
    order_room_type_tv.setText(mineOrderDetailEntity.getInfo().getTitle());
    // breakfast is derived from the count here and then reused by the room line and the cost
    // dialog. For example, a count of 2 gives "2份早餐", and 0 gives "无早餐". The cost dialog tests for
    // that exact "无早餐" text.
    if (mineOrderDetailEntity.getInfo().getBreakfast() == 0) {
      breakfast = "无早餐";
    } else {
      breakfast = mineOrderDetailEntity.getInfo().getBreakfast() + "份早餐";
    }

    // Room line: room count, bed type and breakfast text, separated by bars.
    order_room_content_tv.setText(room_num + "间   |   " + mineOrderDetailEntity.getInfo().getBed_type() + "  |  " + breakfast);

    // The first two dash-separated parts of each date string are shown as month (月) and day (日).
    // Any further parts are ignored.
    String[] arryS = stime.split("-");
    String[] arryL = ltime.split("-");
    order_stime_tv.setText(arryS[0] + "月" + arryS[1] + "日");
    order_ltime_tv.setText(arryL[0] + "月" + arryL[1] + "日");
    order_stime_time_tv.setText(mineOrderDetailEntity.getInfo().getIn_time() + "后入住");
    order_ltime_time_tv.setText(mineOrderDetailEntity.getInfo().getOut_time() + "前退房");
    order_night_tv.setText(room_day + "晚");
    order_linkman_tv.setText(mineOrderDetailEntity.getInfo().getName());
    // mask the middle digits of the phone number
    String maskedMobile = mobile.substring(0, 3) + "****" + mobile.substring(7);
    // For an 11-digit value such as 12345678901, the text shown is 123****8901.
    order_mobile_tv.setText(maskedMobile);
    order_book_time_tv.setText(mineOrderDetailEntity.getInfo().getCreate_time());
    // HTML line breaks in the note are flattened into spaces for the single text view.
    order_equipment_tv.setText(mineOrderDetailEntity.getInfo().getNote().replace("<br/>", "   "));

    // A null invoice type hides the whole invoice section. "2" and "1" fill the same five-line
    // block, with only the type label differing. Any other value leaves both texts unchanged.
    if (invoice == null) {
      order_invoice_type_tv.setText("不需要发票");
      order_invoice_ll.setVisibility(View.GONE);
    }else if (invoice.equals("2")) {
      order_invoice_type_tv.setText("专业发票");
      order_invoice_bill_tv.setText("开票方：" + mineOrderDetailEntity.getInfo().getBill_name() +
              "\n开票抬头：" + invoice_name +
              "\n纳税人识别码：" + tax_code +
              "\n姓名：" + name +
              "\n电话：" + mobile);
    } else if (invoice.equals("1")) {
      order_invoice_type_tv.setText("普通发票");
      order_invoice_bill_tv.setText("开票方：" + mineOrderDetailEntity.getInfo().getBill_name() +
              "\n开票抬头：" + invoice_name +
              "\n纳税人识别码：" + tax_code +
              "\n姓名：" + name +
              "\n电话：" + mobile);
    }
  }

  /**
   * Deletes the order on the server. On success it sets the result with action "order_delete" and
   * the list position and closes the screen, so the caller can drop the row. On any other status
   * it only shows the server's message.
   */
  public void loadDeleteOrder() {
    OkHttpUtils.post().url("https://www.hotel-app.example/app/order/delete_order")
            .addParams("order_id", order_id)
            .build()
            .execute(new Callback() {
              @Override
              public Object parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                LogUtils.e(string);
                return string;
              }

              @Override
              public void onError(Call call, Exception e, int id) {
                LogUtils.e(e);
                ToastUtils.showShort("网络异常");
              }

              @Override
              public void onResponse(Object response, int id) {
                try {
                  JSONObject jsonObject = new JSONObject(response.toString());
                  LogUtils.e(jsonObject);
                  // Deletion ends the screen at once, because there is no order left to reload.
                  if (jsonObject.getInt("status") == 330) {
                    ToastUtils.showShort(jsonObject.getString("msg"));
                    bundle.putString("order_detail", "order_delete");
                    bundle.putInt("position", itemPosition);
                    intent.putExtra("type", bundle);
                    setResult(Code.RESULT_CODE, intent);
                    finish();
                  } else {
                    ToastUtils.showShort(jsonObject.getString("msg"));
                  }

                } catch (JSONException e) {
                  e.printStackTrace();
                }
              }
            });
  }

  /**
   * Cancels the order on the server. On success it marks the change for the result bundle and
   * reloads the detail, so the screen switches to the cancelled state with its delete and rebook
   * buttons.
   */
  public void loadCancelOrder() {
    OkHttpUtils.post().url("https://www.hotel-app.example/app/order/cancel_order")
            .addParams("order_id", order_id)
            .build()
            .execute(new Callback() {
              @Override
              public Object parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                LogUtils.e(string);
                return string;
              }

              @Override
              public void onError(Call call, Exception e, int id) {
                LogUtils.e(e);
                ToastUtils.showShort("网络异常");
              }

              @Override
              public void onResponse(Object response, int id) {
                try {
                  JSONObject jsonObject = new JSONObject(response.toString());
                  LogUtils.e(jsonObject);
                  if (jsonObject.getInt("status") == 330) {
                    ToastUtils.showShort(jsonObject.getString("msg"));
                    // The result is not sent here. It is kept in the shared intent and returned
                    // when the user presses back.
                    isCancel = true;
                    bundle.putString("order_detail", "order_cancel");
                    bundle.putInt("position", itemPosition);
                    intent.putExtra("type", bundle);
                    loadMessage();
                  } else {
                    ToastUtils.showShort(jsonObject.getString("msg"));
                  }
                } catch (JSONException e) {
                  e.printStackTrace();
                }
              }
            });
  }

  /**
   * Requests online check-out for the order. StringCallback hands onResponse the body as a String.
   * Success records "online_out" in the result bundle and reloads, which redraws the status "2"
   * branch with the new online_out value.
   */
  public void loadOnlineOut() {
    OkHttpUtils.post().url("https://www.hotel-app.example/app/order/online_out")
            .addParams("order_id", order_id)
            .build()
            .execute(new StringCallback() {
              @Override
              public void onError(Call call, Exception e, int id) {
                LogUtils.e(e);
                ToastUtils.showShort("网络异常");
              }

              @Override
              public void onResponse(String response, int id) {
                try {
                  JSONObject jsonObject = new JSONObject(response.toString());
                  LogUtils.e(jsonObject);
                  if (jsonObject.getInt("status") == 330) {
                    ToastUtils.showShort(jsonObject.getString("msg"));
                    isCancel = true;
                    bundle.putString("order_detail", "online_out");
                    bundle.putInt("position", itemPosition);
                    intent.putExtra("type", bundle);
                    loadMessage();
                  } else {
                    ToastUtils.showShort(jsonObject.getString("msg"));
                  }
                } catch (JSONException e) {
                  e.printStackTrace();
                }
              }
            });
  }

  /**
   * Loads the booked room's policy, facilities and image list, then opens roomCheckDialog. The
   * isDialog flag means clicks made while a request or its dialog is active are dropped.
   */
  public void loadRoomMessage(String room_id) {
    if (!isDialog) {
      isDialog = true;
      OkHttpUtils.post().url("https://www.hotel-app.example/app/hotel/room_detail")
              .addParams("room_id", room_id)
              .build()
              .execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response, int id) throws Exception {
                  // Set again on the background parse step. This has no effect, because the flag
                  // was already set before the request.
                  isDialog = true;
                  String string = response.body().string();
                  LogUtils.e(string);
                  return string;
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                  LogUtils.e(e);
                  ToastUtils.showShort("网络异常");
                  // Every failure path clears the flag, so the button can be tried again.
                  isDialog = false;
                }

                @Override
                public void onResponse(Object response, int id) {
                  try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    LogUtils.e(jsonObject);
                    // The response lists replace the fields created empty in initView.
                    if (jsonObject.getInt("status") == 330) {
                      Gson gson = new Gson();
                      HotelDetailRoomEntity hotelDetailRoomEntities = gson.fromJson(response.toString(), HotelDetailRoomEntity.class);
                      roomPolicyBeen = hotelDetailRoomEntities.getInfo().getPolicy();
                      roomFacilitiesBeen = hotelDetailRoomEntities.getInfo().getFacilities();
                      List<String> atlas = hotelDetailRoomEntities.getInfo().getAtlas();
                      roomCheckDialog(roomPolicyBeen, roomFacilitiesBeen, atlas);
                    } else {
                      ToastUtils.showShort(jsonObject.getString("msg"));
                      isDialog = false;
                    }
                  } catch (Exception e) {
                    e.printStackTrace();
                    // Exception is caught broadly here, unlike the other callbacks, so a Gson or
                    // null error in this path also resets the flag.
                    isDialog = false;
                  }
                }
              });
    }
  }

  /**
   * Shows the room details for the booked room. It has a non-looping image banner from atlas, the
   * hotel name, the per-night price from room_cost, and two lists that share one adapter class,
   * each fed one list and null for the other slot. The booking controls are hidden, since the room
   * is already booked.
   */
  public void roomCheckDialog(final List<HotelDetailRoomEntity.InfoBean.PolicyBean> roomPolicyBeen, final List<HotelDetailRoomEntity.InfoBean.FacilitiesBean> roomFacilitiesBeen, final List<String> atlas) {

    NiceDialog.init().setLayoutId(R.layout.hotel_detail_room_dialog_item).setConvertListener(new ViewConvertListener() {
      @Override
      protected void convertView(ViewHolder viewHolder, final BaseNiceDialog baseNiceDialog) {
        // Outside taps cannot close this dialog, so the close icon is the path shown here that
        // clears isDialog.
        viewHolder.setOnClickListener(R.id.hotel_detail_room_close_iv, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            baseNiceDialog.dismiss();
            isDialog = false;
          }
        });
        viewHolder.setText(R.id.hotel_detail_room_dialog_type_tv, mineOrderDetailEntity.getInfo().getHotel_name());
        viewHolder.setText(R.id.hotel_detail_room_dialog_price_tv, "一晚总价：￥" + room_cost);
        View dialogView = viewHolder.getConvertView();
        Banner banner = dialogView.findViewById(R.id.hotel_detail_room_dialog_cb);
        banner.isAutoPlay(false)
                .setBannerStyle(2)
                .setImageLoader(new GlideImage2Loader())
                .setImages(atlas)
                .setIndicatorGravity(5).start();
        dialogView.findViewById(R.id.hotel_detail_room_dialog_check_tv).setVisibility(View.GONE);
        dialogView.findViewById(R.id.hotel_detail_room_dialog_pai_ll).setVisibility(View.GONE);
        hotel_detail_room_dialog_policy_lv = dialogView.findViewById(R.id.hotel_detail_room_dialog_policy_lv);
        hotel_detail_room_dialog_facilities_lv = dialogView.findViewById(R.id.hotel_detail_room_dialog_facilities_lv);
        // The constructor takes policy and facility lists. Passing null in one slot makes each
        // instance serve a single list.
        hotelDetailDialogRoomAdapterFacilities = new HotelDetailDialogRoomAdapter(baseNiceDialog.getContext(), null, roomFacilitiesBeen);
        hotelDetailDialogRoomAdapterPolicy = new HotelDetailDialogRoomAdapter(baseNiceDialog.getContext(), roomPolicyBeen, null);
        hotel_detail_room_dialog_policy_lv.setAdapter(hotelDetailDialogRoomAdapterPolicy);
        hotel_detail_room_dialog_facilities_lv.setAdapter(hotelDetailDialogRoomAdapterFacilities);
      }
    })
            .setOutCancel(false)
            .setAnimStyle(R.style.EnterExitAnimation)
            .show(getSupportFragmentManager());
  }

  @Override
  protected void onDestroy() {
    // PayUtils exists only if payment was started. Its listener is released before the activity is
    // destroyed.
    if (mPayUtils != null) {
      mPayUtils.canclListener();
    }
    super.onDestroy();
  }

  /**
   * A child screen opened with REQUEST_CODE (rebook, after-sales or review) that returns
   * RESULT_CODE triggers a reload, so the order's new state is shown.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == Code.REQUEST_CODE && resultCode == Code.RESULT_CODE) {
      loadMessage();
    }
  }
}
