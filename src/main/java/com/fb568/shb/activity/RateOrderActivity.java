/*
 * Rating screen for a finished order: shows the order id and the locally stored driver details,
 * then posts the user's score to the server. The score starts at -1 and is checked by submitScore
 * before request type 14 is sent. On success, the record's score is updated locally and returned
 * to the caller under "ratings".
 */
package com.fb568.shb.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fb568.shb.ApiRequest;
import com.fb568.shb.R;
import com.fb568.shb.ResponseListener;
import com.fb568.shb.db.DriverInfoDao;
import com.fb568.shb.db.DriverInfoStore;
import com.fb568.shb.db.OrderRecordSource;
import com.fb568.shb.db.RecordDaoImpl;
import com.fb568.shb.data.RecordInfo;
import com.fb568.shb.response.BaseResult;
import com.fb568.shb.response.DriverInfo;
import com.fb568.shb.util.JsonUtil;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

/**
 * 订单评价
 */
public class RateOrderActivity extends CommonActivity implements
        ResponseListener {
    @ViewInject(id = R.id.txt_billid)
    private TextView billIdText;
    @ViewInject(id = R.id.txt_carinfo)
    private TextView carInfoText;
    @ViewInject(id = R.id.ratingBar1)
    private RatingBar driverRatingBar;
    @ViewInject(id = R.id.ratingBar)
    private RatingBar scoreRatingBar;
    @ViewInject(id = R.id.btn_score)
    Button scoreButton;

    private RecordInfo recordInfo;
    private OrderRecordSource recordStore;

    private DriverInfoDao driverStore;
    /**
     * Starts at -1, meaning no rating yet; submitScore refuses to send until it is greater than 0.
     */
    int score = -1;

    private RatingBar.OnRatingBarChangeListener ratingListener = new RateOrderRatingListener(this);
    private View.OnClickListener clickListener = new RateOrderClickListener(this);

    /**
     * Reads the "RecordInfo" extra and looks up the driver by its service id; driverStore must
     * already exist, which onCreate ensures by creating it first.
     */
    private void setupViews() {
        setTitleText("订单评价");
        menuText.setVisibility(View.GONE);

        recordInfo = (RecordInfo) getIntent().getSerializableExtra(
                "RecordInfo");
        billIdText.setText(recordInfo.getServiceId());
        //显示司机信息
        List<DriverInfo> list = driverStore.findByOrderId(recordInfo.getServiceId());
        // Only the first matching driver is shown; with no match, the car line and driver rating
        // stay empty.
        if (list.size() > 0) {
            DriverInfo info = list.get(0);
            carInfoText.setText(info.getName() + "，"
                    + info.getPlate_num().toUpperCase() + "，"
                    + info.getVehicle_type());
            // The stored level is halved for the rating bar, so a level of 9 shows as 4.5 stars.
            float level = info.getLevel() / 2f;
            driverRatingBar.setRating(level);
        }
    }

    /**
     * Rejects a missing score (-1) and a zero score with different toasts; only positive scores
     * are posted.
     */
    protected void submitScore() {
        if (score < 0) {
            showToast("请先打分!");
        } else if (score == 0) {
            showToast("怎么也给个安慰分吗!");
        } else {
            AjaxParams params = new AjaxParams();
            params.put("order_id", recordInfo.getServiceId());
            params.put("score", String.valueOf(score));
            new ApiRequest(this, this).requestWithLoading("http://app.freight.example/api/order/score",
                    params, true, "正在处理，请稍后",
                    14);
        }
    }

    @Override
    public void onResponse(int status, String response, int requestType) {
        // The status argument is not checked; the outcome depends only on the parsed body.
        switch (requestType) {
            case 14:
                BaseResult result = JsonUtil.fromJson(response, BaseResult.class);
                if (result != null && result.getStatus() == 0) {
                    showToast("评分成功");
                    // The score is stored locally only after the server accepts it, then returned
                    // on the launching intent so the caller can update its view.
                    recordInfo.setScore(score);
                    recordStore.updateScore(recordInfo.getServiceId(), score);
                    Intent intent = getIntent();
                    intent.putExtra("ratings", score);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else if (result != null) {
                    showToast(result.getMessage());
                } else {
                    showToast("处理失败,请稍后再试!");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.raterorder_layout);
        // Both stores are created before setupViews, which queries driverStore immediately.
        driverStore = new DriverInfoStore(this);
        recordStore = new RecordDaoImpl(this);
        initViews();
        scoreButton.setOnClickListener(clickListener);
        scoreRatingBar.setOnRatingBarChangeListener(ratingListener);
        setupViews();
    }
}
