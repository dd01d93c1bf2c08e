/*
 * Server endpoints for the hotel app, payment identifiers, a default city, request codes and the
 * EXTRA_ key strings that carry search, location, price, star, date, album, order, invoice and
 * nickname values.
 */
package com.garriro.zzp.app.constant;

public class Constants {
    /**
     * A mutable Boolean object rather than a constant: it starts false and any class can replace
     * it.
     */
    public static Boolean isRelease = false;
    //正式环境
    public static final String HOTEL_ARTICLE_DETAIL = "http://www.hotel-app.example/app/article/hotel_detail";
    public static final String HOTEL_LIST = "http://www.hotel-app.example/app/article/hotel_list";
    public static final String ANSWER_LIST = "http://www.hotel-app.example/app/article/answer_list";
    public static final String THREE_LOGIN = "http://www.hotel-app.example/app/Login/three_login";
    public static final String CLICKAUCTION = "http://www.hotel-app.example/app/hotel/clicking";
    public static final String HOTELROOMPRICE = "http://www.hotel-app.example/app/hotel/getRoomPrice";
    public static final String HOTEL_LEVEL_STAR = "http://www.hotel-app.example/app/hotel/star";

    public static final String ALIPAY = "http://www.hotel-app.example/app/Alipay/pay";
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_PARTNER_ID = "YOUR_WX_PARTNER_ID";
    public static final String DEFAULT_CITY = "长沙";
    /**
     * These codes run 1001 to 1003 and overlap Code.REQUEST_CAMERA and Code.REQUEST_CODE.
     */
    public static final int REQUEST_SEARCH_KEYWORD = 1001;
    public static final int REQUEST_SEARCH_DATE = 1002;
    public static final int REQUEST_ORDERINVOICE = 1003;
    public static final String EXTRA_LONGITUDE = "longitude";
    public static final String EXTRA_LATITUDE = "latitude";
    public static final String EXTRA_SEARCH_BUSINESS_ID = "business_id";
    public static final String EXTRA_SEARCH_TYPE = "type";
    public static final String EXTRA_SEARCH_KEYWORD = "keyword";
    public static final String EXTRA_PRICE_MIN = "min_price";
    public static final String EXTRA_PRICE_MAX = "max_price";
    public static final String EXTRA_STAR = "star";
    public static final String EXTRA_POSITION = "position";
    /**
     * The start and end date keys are the strings checkData and outData, which differ from the
     * constant names, so both sides must use these constants instead of retyping keys.
     */
    public static final String EXTRA_STARTDATE = "checkData";
    public static final String EXTRA_ENDDATE = "outData";
    public static final int ORDERSUBMITTIME = 900000;
    public static final String EXTRA_HOTELDETAILALBUM = "hoteldetailalbum";
    public static final String EXTRA_HOTELDETAILORDER = "hoteldetailorder";
    public static final String EXTRA_SEL_INVOICE = "orderTimeInvoiceSel";
    public static final String EXTRA_ORDERTIMEINVOICE = "orderTimeInvoice";
    public static final String EXTRA_NICKNAME = "nickname";
}
