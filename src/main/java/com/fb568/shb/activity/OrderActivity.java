/*
 * Order confirmation screen that shows a saved route and vehicle choice, lets the user set extras,
 * loading time and the highway option, and submits the order to the server. onCreate runs view
 * setup and then loadRecord, which fills the form from the RecordInfo extra and builds a local
 * quotation. calculateFee and onResponse keep the price in recordInfo current, and refreshPrice
 * redraws it. submitOrder posts the order; a successful reply is saved to the local stores and
 * opens the record screen. finish reports either success or the unsaved form state back to the
 * caller.
 */
package com.fb568.shb.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.fb568.shb.ApiRequest;
import com.fb568.shb.R;
import com.fb568.shb.ResponseListener;
import com.fb568.shb.WeekNames;
import com.fb568.shb.adapter.LocationInfoAdapter;
import com.fb568.shb.db.DbLocationSource;
import com.fb568.shb.db.OrderRecordSource;
import com.fb568.shb.db.RecordDaoImpl;
import com.fb568.shb.db.SLocationStore;
import com.fb568.shb.data.ACar;
import com.fb568.shb.data.RecordInfo;
import com.fb568.shb.dialog.DateTimeSelectListener;
import com.fb568.shb.dialog.ListDialogFactory;
import com.fb568.shb.map.SLocation;
import com.fb568.shb.response.OrderInfo;
import com.fb568.shb.response.OrderInfoResult;
import com.fb568.shb.response.Quotation;
import com.fb568.shb.response.QuotationResult;
import com.fb568.shb.util.JsonUtil;
import com.fb568.shb.util.MiscUtil;
import com.fb568.shb.widget.ListLinearLayout;

import datetime.DateTime;
import datetime.util.StringUtil;

import java.net.URISyntaxException;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

public class OrderActivity extends CommonActivity implements ResponseListener {
    /**
     * Used only in the trigonometric correction terms of toGcjLatLng.
     */
    public static double PI = 3.14159265358979324;// 圆周率
    @ViewInject(id = R.id.cb_carry)
    private CheckBox carryBox;
    @ViewInject(id = R.id.cb_trans)
    private CheckBox transBox;
    @ViewInject(id = R.id.cb_follow)
    private CheckBox followBox;
    @ViewInject(id = R.id.cb_back)
    private CheckBox billBox;
    @ViewInject(id = R.id.cb_return)
    private CheckBox backBox;
    @ViewInject(id = R.id.et_remark)
    private EditText remarkEdit;
    @ViewInject(id = R.id.txt_money)
    private TextView moneyText;
    @ViewInject(id = R.id.txt_fee)
    private TextView feeText;

    @ViewInject(id = R.id.lv_direction)
    LinearLayout directionLayout;
    @ViewInject(id = R.id.lv_navigation)
    LinearLayout navigationLayout;

    @ViewInject(id = R.id.rb_start)
    CheckBox startRadio;
    @ViewInject(id = R.id.rb_end)
    CheckBox endRadio;

    @ViewInject(id = R.id.freewaylayout)
    LinearLayout freewayLayout;

    @ViewInject(id = R.id.cb_hightway)
    CheckBox highwayBox;

    /**
     * Mutable order model read from the launching intent; every price, time and option change is
     * written here, and it is what gets saved and passed on.
     */
    RecordInfo recordInfo;
    private OrderRecordSource recordStore;
    private SLocationStore locationStore;
    /**
     * Last quotation returned by the server; stays null until the first type-1 response arrives,
     * which is what makes calculateFee request one.
     */
    Quotation quotation;
    /**
     * Quotation rebuilt from the values the record arrived with, so the fee can go back to the
     * local price without another request.
     */
    Quotation localQuotation;

    @ViewInject(id = R.id.btn_next)
    Button nextButton;
    private String remark = "";
    /**
     * Set only after the order is saved locally; finish uses it to choose between RESULT_OK and
     * returning the form state.
     */
    private boolean submitted = false;
    private View.OnClickListener clickListener = new OrderClickListener(this);
    DateTimeSelectListener callback = new OrderTimeCallback(this);

    /**
     * Shifts the point by fixed offsets, converts it to a radius and angle, nudges both with small
     * sine and cosine terms, and converts back. The result is what the map intents send, and the
     * Baidu one declares it as coord_type=gcj02.
     */
    private LatLng toGcjLatLng(double latitude, double longitude) {
        double x = longitude - 0.0065, y = latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * PI * 3000.0 / 180.0);
        double gd_lng = z * Math.cos(theta);
        double gd_lat = z * Math.sin(theta);
        return new LatLng(gd_lat, gd_lng);
    }

    @ViewInject(id = R.id.iv_car)
    private ImageView carImage;
    @ViewInject(id = R.id.txt_car)
    private TextView carNameText;
    @ViewInject(id = R.id.txt_lenght)
    private TextView lengthText;
    @ViewInject(id = R.id.txt_load)
    private TextView loadText;
    @ViewInject(id = R.id.txt_van)
    private TextView vanText;
    @ViewInject(id = R.id.txt_other)
    private TextView otherText;
    @ViewInject(id = R.id.ly_adds)
    private ListLinearLayout addsList;
    @ViewInject(id = R.id.txt_route)
    private TextView routeText;
    @ViewInject(id = R.id.ly_time)
    LinearLayout timeLayout;
    @ViewInject(id = R.id.txt_now)
    private TextView nowText;
    @ViewInject(id = R.id.txt_day)
    private TextView dayText;
    @ViewInject(id = R.id.txt_week)
    private TextView weekText;
    @ViewInject(id = R.id.txtStartTime)
    private TextView startTimeText;

    @ViewInject(id = R.id.iv_time)
    ImageView timeImage;

    /**
     * Always redraws the price first. With init true it only shows or hides the highway row from
     * the current toll. With init false it flips the highway checkbox, and only while the box is
     * enabled.
     */
    private void refreshTollVisibility(boolean init) {
        refreshPrice();
        if (init) {
            if (recordInfo.getToll() > 0) {
                freewayLayout.setVisibility(View.VISIBLE);
            } else {
                freewayLayout.setVisibility(View.GONE);
            }
        } else {
            if (highwayBox.isEnabled()) {
                highwayBox.setChecked(!highwayBox.isChecked());
            }
        }
    }

    //计算里程，路桥费用，高速费用
    void calculateFee(boolean isVias) {
        if (quotation != null) {
            if (!(quotation.getToll() > 0)) {
                double amount = 0;
                if (isVias) {
                    amount = quotation.getAmount();
                    if (backBox.isChecked()) {
                        // The return-trip option raises the fare by 30 percent, for example 200
                        // becomes 260.
                        amount = amount * 1.3;
                    }
                    // Only the server amount is rounded here; the local amount keeps its fraction,
                    // and refreshPrice rounds both for display.
                    amount = Math.round(amount);//去掉小数部分
                    recordInfo.setMoney(amount);
                    recordInfo.setDistance(quotation.getDistance());
                    recordInfo.setToll(quotation.getToll());
                } else {//本地计费
                    amount = localQuotation.getAmount();
                    if (backBox.isChecked()) {
                        amount = amount * 1.3;
                    }
                    recordInfo.setMoney(amount);
                    recordInfo.setDistance(localQuotation.getDistance());
                    recordInfo.setToll(localQuotation.getToll());
                }
                // Passing false also toggles the highway checkbox when it is enabled, so the box
                // follows the fee that was just chosen.
                refreshTollVisibility(false);
            }
        } else {
            AjaxParams params = new AjaxParams();
            params.put("type", String.valueOf(recordInfo.getCarId()));
            params.put("length", String.valueOf(recordInfo.getCartype()));
            params.put("from_point", recordInfo.getFromPoint());
            params.put("from_city", recordInfo.getFromCity());
            params.put("to_point", recordInfo.getToPoint());
            params.put("to_city", recordInfo.getToCity());
            params.put("points", recordInfo.getParamsPoints());

            // "10" is sent as tactics when isVias is true, and an empty value otherwise;
            // submitOrder sends the same values based on the highway checkbox.
            params.put("tactics", isVias ? "10" : "");
            new ApiRequest(this, this).requestWithLoading("http://app.freight.example/api/quotation", params,
                    true, "正在处理,请稍后", 1);
        }
    }

    /**
     * Creates the record and location stores used later by onResponse, and wires the shared click
     * listener to the time, next, direction, navigation and highway rows.
     */
    private void setupViews() {
        setTitleText("订单信息");
        menuText.setVisibility(View.GONE);
        timeLayout.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);
        directionLayout.setOnClickListener(clickListener);
        navigationLayout.setOnClickListener(clickListener);
        recordStore = new RecordDaoImpl(this);
        locationStore = new DbLocationSource(this);

        startRadio.setOnCheckedChangeListener(new OrderCheckedChangeListener(this));
        endRadio.setOnCheckedChangeListener(new OrderSwitchListener(this));

        freewayLayout.setOnClickListener(clickListener);
    }

    /**
     * Treats the string as a package name; a missing package throws NameNotFoundException, which
     * is reported as not installed.
     */
    private boolean isAppInstalled(String uri) {
        try {
            return getPackageManager().getPackageInfo(uri, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Needs the "RecordInfo" serializable extra; without it recordInfo is null and the first
     * getter call fails.
     */
    private void loadRecord() {
        recordInfo = (RecordInfo) getIntent().getSerializableExtra(
                "RecordInfo");
        ACar car = ACar.getACarsById(recordInfo.getCarId(),
                recordInfo.getCartype());// 車型
        carNameText.setText(car.getName());
        lengthText.setText(car.getLenght());
        loadText.setText(car.getLoad() + "吨");
        vanText.setText(car.getVolume() + "方");
        carImage.setImageResource(car.getIcon());
        String other = recordInfo.getCarRemark();
        otherText.setText(other);
        ((View) otherText.getParent()).setVisibility((MiscUtil.isEmpty(other) ? View.GONE : View.VISIBLE));
        refreshTime();
        timeImage.setOnClickListener(clickListener);

        carryBox.setChecked(recordInfo.getWagon() > 0);//拖车
        billBox.setChecked(recordInfo.getBill() > 0); //回单
        backBox.setChecked(recordInfo.getBack() > 0); //返程
        followBox.setChecked(recordInfo.getFollow() > 0); //随车
        transBox.setChecked(recordInfo.getPorter() == 1);//搬运
        remarkEdit.setText(recordInfo.getRemark());

        LocationInfoAdapter adapter = new LocationInfoAdapter(this);
        adapter.setLocations(recordInfo.getmLocationLists());
        addsList.setAdapter(adapter);

        //本地计费结果，用于切换
        localQuotation = new Quotation();
        localQuotation.setToll(recordInfo.getToll());
        localQuotation.setDistance(recordInfo.getDistance());
        double amount = recordInfo.getMoney();
        if (recordInfo.getBack() > 0) {
            amount /= 1.3;
        }
        localQuotation.setAmount((float) amount);
        refreshTollVisibility(true);
        // Attached only after backBox.setChecked above, so filling the form does not trigger a
        // price change.
        backBox.setOnCheckedChangeListener(new OrderPriceCheckListener(this));
    }

    final void refreshPrice() {
        // Money and distance are shown rounded to whole numbers.
        moneyText.setText(Math.round(recordInfo.getMoney()) + "" );
        routeText.setText(Math.round(recordInfo.getDistance())+"");
        if (recordInfo.getToll() > 0) {
            // The toll is cut to an int for display, so 35.8 shows as 35.
            String toll = (int) recordInfo.getToll() + "";
            SpannableString spannableString = new SpannableString("含高速费"
                    + getResources().getString(R.string.RMB) + toll);
            // The colour span starts after the four-character prefix and ends at toll.length() +
            // 5. This covers the currency sign and the digits only if the RMB string is one
            // character; for example, a toll of 35 colours indices 4 to 7.
            spannableString.setSpan(new
                    ForegroundColorSpan(getResources().getColor(R.color.org_color)), 4, toll.length() + 5,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            feeText.setText(spannableString);
            feeText.setVisibility(View.VISIBLE);
        } else {
            feeText.setText("");
            feeText.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the edited remark into recordInfo only when it differs from the stored one;
     * onResponse calls this just before saving the record.
     */
    private void saveRemark() {
        remark = remarkEdit.getText().toString();
        if (!StringUtil.equals(remark, recordInfo.getRemark())) {
            recordInfo.setRemark(remark);
        }
    }

    /**
     * A negative load time leaves the views unchanged. Values 0 and 1 show the "now" label. Larger
     * values are treated as epoch milliseconds and shown as day, time and weekday.
     */
    final void refreshTime() {
        long loadTime = recordInfo.getLoadTime();// 用车时间
        if (loadTime >= 0) {
            if (loadTime < 2L) {
                nowText.setVisibility(View.VISIBLE);
                dayText.setVisibility(View.GONE);
                startTimeText.setVisibility(View.GONE);
                weekText.setVisibility(View.GONE);
            } else {
                nowText.setVisibility(View.GONE);
                dayText.setVisibility(View.VISIBLE);
                startTimeText.setVisibility(View.VISIBLE);
                weekText.setVisibility(View.VISIBLE);
                DateTime dateTime = new DateTime(new Date(loadTime));
                // Compares day-of-month numbers, so labels exist only for differences of 0, 1 or
                // 2; any other gap shows just the month and day.
                int subDays = dateTime.getDay() - new DateTime().getDay();
                String day = "";
                if (subDays == 0) {
                    day = "今天  ";
                } else if (subDays == 1) {
                    day = "明天  ";
                }
                if (subDays == 2) {
                    day = "后天  ";
                }
                day += dateTime.getMonth() + "月"
                        + dateTime.getDay() + "日";
                dayText.setText(day);
                String minuteStr = "";
                // Pads minutes to two digits, so 9:05 is not shown as 9:5.
                if (dateTime.getMinute() >= 10) {
                    minuteStr = String.valueOf(dateTime.getMinute());
                } else {
                    minuteStr = "0" + dateTime.getMinute();
                }
                startTimeText.setText(dateTime.getHour() + ":" + minuteStr);
                // The day-of-week value is taken modulo 7 before indexing WeekNames.DAY_NAMES,
                // keeping the index within 0 to 6.
                weekText.setText("星期" + WeekNames.DAY_NAMES[dateTime.getDayOfWeek() % 7]);
            }
        }
    }

    //打开百度地图
    final void openBaiduMap(){
        String routeUri = "";
        // Uses only the first and last entries of the location list as origin and destination; an
        // empty list throws here.
        List<SLocation> laList = recordInfo.getmLocationLists();
        //起点位置
        SLocation location = laList.get(0);
        LatLng latLng = toGcjLatLng( location.getLatitude(),
                location.getLongitude());
        //起点
        routeUri += "origin=latlng:"+latLng.latitude+","+latLng.longitude+"|name:"+Uri.encode(location.getAddress());

        location = laList.get(laList.size() - 1);
        latLng = toGcjLatLng(location.getLatitude(),
                location.getLongitude());
        //终点
        routeUri += "&destination=latlng:"+latLng.latitude+","+latLng.longitude+"|name:"+Uri.encode(location.getAddress());
        //driving(驾车)，public(公交)
        String uri = "intent://map/direction?"
                +routeUri
                +"&mode=driving&coord_type=gcj02&src=cargoapp#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
        // A malformed URI is only printed, and nothing is launched in that case.
        try {
            Intent intent = Intent.getIntent(uri);
            startActivity(intent); //启动调用
        }catch (URISyntaxException e){
            e.printStackTrace();
        }
    }

    /**
     * Builds an Amap route URI from the first and last locations and sends it with ACTION_VIEW
     * only to the com.autonavi.minimap package.
     */
    final void openAmapRoute() {
        String routeUri = "";
        List<SLocation> laList = recordInfo.getmLocationLists();
        //起点位置
        SLocation location = laList.get(0);
        LatLng latLng = toGcjLatLng(location.getLatitude(),
                location.getLongitude());
        routeUri += "&slat="+latLng.latitude+"&slon="+latLng.longitude+"&sname="
                +Uri.encode(location.getAddress());
        location = laList.get(laList.size() - 1);
        latLng = toGcjLatLng(location.getLatitude(),
                location.getLongitude());
        routeUri += "&dlat="+latLng.latitude+"&dlon="+latLng.longitude+"&dname="
                +Uri.encode(location.getAddress()); //终点
        // dev, m and t are fixed route options added after the destination; sourceApplication and
        // showType wrap the whole query.
        routeUri+="&dev=0&m=0&t=2";
        routeUri = "androidamap://route?sourceApplication=cargoapp"+routeUri+"&showType=1";
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(routeUri));
        intent.setPackage("com.autonavi.minimap");
        startActivity(intent);
    }

    /**
     * With both map apps installed, it shows a menu whose choice is handled by
     * OrderActionListener. With only one installed, that app opens directly; with neither, a toast
     * is shown.
     */
    final void showMapChooser() {
        if(isAppInstalled("com.baidu.BaiduMap") && isAppInstalled("com.autonavi.minimap")){
            String []mapStr = {"百度地图","高德地图"};
            ListDialogFactory.showSimpleMenu(this, "地图导航",mapStr, null,new OrderActionListener(this));
        }else if(isAppInstalled("com.baidu.BaiduMap")){
            openBaiduMap();
        }else if(isAppInstalled("com.autonavi.minimap")){
            openAmapRoute();
        }else {
            showToast("请安装百度地图或者高德地图!");
        }
    }

    /**
     * Finishing here goes through the overridden finish, which returns RESULT_OK because submitted
     * is already true.
     */
    private void openRecordActivity() {
        Intent intent = new Intent(this, RecordinfoActivity.class);
        intent.putExtra("RecordInfo", recordInfo);
        startActivity(intent);
        finish();
    }

    protected void submitOrder() {
        // Any value of 1 or more passes, so the immediate-loading marker 1 is allowed. Only an
        // unset time, 0 or negative, is rejected.
        if (recordInfo.getLoadTime() < 1) {
            showToast("请选择用车时间");
            return;
        }
        // Each checkbox is written back as 1 or 0 before building the request, so the saved record
        // matches what was sent.
        recordInfo.setPorter(transBox.isChecked()?1:0);
        recordInfo.setBill(billBox.isChecked()?1:0);//回单
        recordInfo.setFollow(followBox.isChecked()?1:0);
        recordInfo.setWagon(carryBox.isChecked()?1:0);//拖车
        recordInfo.setBack(backBox.isChecked()?1:0);

        AjaxParams params = new AjaxParams();
        params.put("type", String.valueOf(recordInfo.getCarId()));
        params.put("length", String.valueOf(recordInfo.getCartype()));
        params.put("from_title", recordInfo.getFromPoi());
        params.put("from_address", recordInfo.getFromAddress());
        params.put("from_point", recordInfo.getFromPoint());
        params.put("from_city", recordInfo.getFromCity());
        params.put("consignor", recordInfo.getFromContact());
        // Falls back to the logged-in account when no sender phone was entered.
        params.put("cr_mobile", MiscUtil.isEmpty(recordInfo
                .getFromPhone()) ? app.getAccount()
                : recordInfo.getFromPhone());
        params.put("to_title", recordInfo.getToPoi());
        params.put("to_address", recordInfo.getToAddress());
        params.put("to_point", recordInfo.getToPoint());
        params.put("to_city", recordInfo.getToCity());
        params.put("consignee", recordInfo.getToContact());
        params.put("ce_mobile", recordInfo.getToPhone());
        params.put("wagon", String.valueOf(recordInfo.getWagon()));
        params.put("porter", String.valueOf(recordInfo.getPorter()));
        params.put("bill", String.valueOf(recordInfo.getBill()));
        params.put("remark", remarkEdit.getText().toString());//其他备注
        params.put("with", String.valueOf(recordInfo.getFollow()));
        params.put("return", String.valueOf(recordInfo.getBack()));
        params.put("open_top", String.valueOf(recordInfo.getRemark_open_top()));
        params.put("open_side", String.valueOf(recordInfo.getRemark_open_side()));
        params.put("door_side", String.valueOf(recordInfo.getRemark_door_side()));
        params.put("tail_plate", String.valueOf(recordInfo.getRemark_tail_plate()));
        params.put("rain_proof", String.valueOf(recordInfo.getRemark_rain_proof()));
        params.put("canopy", String.valueOf(recordInfo.getRemark_canopy()));

        long loadTime = recordInfo.getLoadTime();
        // A load time of 1 (immediate) is sent as "0"; larger values are sent as a formatted date
        // down to the minute.
        if (loadTime > 1l) {
            params.put("loading_time", MiscUtil.formatDateMinute(new Date(
                    loadTime)));
        } else {
            params.put("loading_time", "0");
        }
        params.put("points", recordInfo.getPoints());
        // Sends 1 when the start option is checked and 2 otherwise.
        params.put("model", String.valueOf((startRadio.isChecked() ? 1 : 2)));
        params.put("tactics", highwayBox.isChecked() ? "10" : "");

        new ApiRequest(this, this).requestWithLoading("http://app.freight.example/api/fa", params,
                true, "订单提交中，请稍后", 2);

    }


    /**
     * Type 2 is order submission and type 1 is the quotation request from calculateFee. Only type
     * 2 checks the status argument.
     */
    @Override
    public void onResponse(int status, String response, int requestType) {
        switch (requestType) {
            case 2:
                if (status==1) {
                    OrderInfoResult orderResult = JsonUtil.fromJson(response,
                            OrderInfoResult.class);
                    // Result status 0 means the order was accepted. Status 1 opens login, and a
                    // successful login makes onActivityResult call submitOrder again. Any other
                    // status shows the server message.
                    if (orderResult != null && orderResult.getStatus() == 0) {
                        OrderInfo orderInfo = orderResult.getResults();
                        recordInfo.setServiceId(orderInfo.getOrder_id());
                        recordInfo.setTime(orderInfo.getCreate_time());
                        recordInfo.setStatus(RecordInfo.STATUS_ORDER);
                        saveRemark();
                        // If the local save fails, the screen stays open and submitted stays
                        // false.
                        if (recordStore.saveRecord(recordInfo)) {
                            WeekNames.refreshState = 1;
                            locationStore.saveLocations(recordInfo.getmLocationLists());
                            submitted = true;
                            openRecordActivity();
                        }
                    } else if (orderResult != null
                            && orderResult.getStatus() == 1) {
                        openLogin();
                    } else if (orderResult != null) {
                        showToast(orderResult.getMessage());
                    }
                } else {
                    showToast("请求失败,请稍后再试!");
                }
                break;
            case 1:
                QuotationResult result = JsonUtil.fromJson(response,
                        QuotationResult.class);
                if (result != null && result.getStatus() == 0) {
                    quotation = result.getResults();
                    // 费用计算
                    float money = quotation.getAmount();
                    if (backBox.isChecked()) {
                        money = (float)(money * 1.3);
                    }

                    // When the route requires the highway, nothing is written to recordInfo and
                    // the highway box is locked. After that, calculateFee with this quotation does
                    // nothing, because its toll is positive.
                    if (quotation.getToll() > 0) {
                        showToast("该路段必须走高速!");
                        highwayBox.setEnabled(false);
                    } else {
                        recordInfo.setMoney(Math.round(money));
                        recordInfo.setDistance(quotation.getDistance());
                        recordInfo.setToll(quotation.getToll());
                        refreshTollVisibility(false);
                    }
                } else if (result != null) {
                    showToast(result.getMessage());
                } else {
                    showToast("订单处理,请稍后再试!");
                }
                break;
        }
    }

    @Override
    public void finish() {
        if (submitted) {
            setResult(Activity.RESULT_OK);
        } else {
            Intent intent = new Intent();
            intent.putExtra("remark", remarkEdit.getText()
                    .toString());
            intent.putExtra("flagTrans", transBox.isChecked());
            intent.putExtra("flagDrag", carryBox.isChecked());
            intent.putExtra("flagRepet", billBox.isChecked());
            intent.putExtra("flagCar", followBox.isChecked());
            intent.putExtra("flagBack", backBox.isChecked());
            intent.putExtra("loadTime",
                    recordInfo.getLoadTime());
            setResult(Activity.RESULT_CANCELED, intent);
        }
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the login screen retries the submission; all other results
        // are ignored.
        if (requestCode == loginRequestCode && resultCode == RESULT_OK) {
            submitOrder();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_layout);
        // The order matters: setupViews attaches listeners and creates the stores before
        // loadRecord reads the intent and fills the views.
        initViews();
        setupViews();
        loadRecord();
    }
}
