/*
 * Holds one transport order as a serializable bean: a status code, times, an ordered stop list,
 * contact details, price and toll, 0/1 service flags and 0/1 vehicle-feature flags. The stop list
 * drives the derived getters: the first entry is read as the origin, the last as the destination,
 * and everything between as waypoints, which getPoints and getParamsPoints join into
 * comma-separated strings. setCarRemarks parses a delimited remark text into the vehicle-feature
 * flags. getExtraRemark goes the other way and renders the service flags as one display string.
 */
package com.fb568.shb.data;

import com.fb568.shb.map.SLocation;
import com.fb568.shb.util.MiscUtil;

import java.io.Serializable;
import java.util.List;

public class RecordInfo implements Serializable {

    /**
     * Status codes are sparse, not a 0..n range: 0, 1, 2 and 3, then 102, 150 and 200. Code that
     * compares or stores them must use these constants rather than assume consecutive values.
     */
    public static final int STATUS_CANCEL = 0; // 已取消

    public static final int STATUS_READY = 1; // 就绪

    public static final int STATUS_ORDER = 2;

    public static final int STATUS_GRAB = 3; // 抢单

    public static final int STATUS_START = 102; // 正在执行

    public static final int STATUS_QIUT = 150;

    public static final int STATUS_SUCCESS = 200;

    public static final String RMB = "￥";

    /**
     * A new record starts as STATUS_READY, not STATUS_CANCEL, even though 0 is the int default.
     */
    private int status = STATUS_READY;
    private long time;
    private List<SLocation> mLocationLists; // 始发地 途经地 目的地
    private String contactor;
    private String phone;
    private String remark;
    private float distance; // 里程
    private String carRemark;
    private double money;
    private float toll; // 路桥费
    private String serviceId; // 服务ID
    private int cartype; // 车辆类型
    /**
     * The service flags hold 0 or 1, and getExtraRemark adds a label only when a flag equals
     * exactly 1, so any other value shows as off.
     */
    private int follow; // 跟车{0:否，1:是}
    private int porter; // 搬运{0:否，1:是}
    private int wagon;// 小推车{0:否，1:是}
    private int bill; // 回单{0:否，1:是}
    private int back; // 返程{0:否，1:是}
    private int carId;
    /**
     * setCarRemarks sets these six vehicle-feature flags to 1 from the remark text; in this class
     * only their own setters can put them back to 0.
     */
    private int remark_door_side;  // 侧开门
    private int remark_tail_plate; // 车尾板
    private int remark_canopy; // 敞篷
    private int remark_open_top;
    private int remark_open_side; // 畅开式
    private int remark_rain_proof;

    public int getRemark_door_side() {
        return remark_door_side;
    }

    public void setRemark_door_side(int remark_door_side) {
        this.remark_door_side = remark_door_side;
    }

    public int getRemark_tail_plate() {
        return remark_tail_plate;
    }

    public void setRemark_tail_plate(int remark_tail_plate) {
        this.remark_tail_plate = remark_tail_plate;
    }

    public int getRemark_canopy() {
        return remark_canopy;
    }

    public void setRemark_canopy(int remark_canopy) {
        this.remark_canopy = remark_canopy;
    }

    public int getRemark_open_top() {
        return remark_open_top;
    }

    public void setRemark_open_top(int remark_open_top) {
        this.remark_open_top = remark_open_top;
    }

    public int getRemark_open_side() {
        return remark_open_side;
    }

    public void setRemark_open_side(int remark_open_side) {
        this.remark_open_side = remark_open_side;
    }

    public int getRemark_rain_proof() {
        return remark_rain_proof;
    }

    public void setRemark_rain_proof(int remark_rain_proof) {
        this.remark_rain_proof = remark_rain_proof;
    }

    /**
     * score starts at -1, which is distinct from any score of 0 or more that the setter might
     * store.
     */
    private int score = -1;
    private long loadTime;
    private int handerNotice = 0;

    public List<SLocation> getmLocationLists() {
        return mLocationLists;
    }

    public void setmLocationLists(List<SLocation> mLocationLists) {
        this.mLocationLists = mLocationLists;
    }

    public int getHanderNotice() {
        return handerNotice;
    }

    public void setHanderNotice(int handerNotice) {
        this.handerNotice = handerNotice;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getBack() {
        return back;
    }

    public void setBack(int back) {
        this.back = back;
    }

    public int getBill() {
        return bill;
    }

    public void setBill(int bill) {
        this.bill = bill;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getCarRemark() {
        return carRemark;
    }

    public void setCarRemark(String carRemark) {
        this.carRemark = carRemark;
    }

    /**
     * 将车的备注（以“、”分隔）转换为对应的附加属性
     */
    public void setCarRemarks(String carRemark) {
        // An empty remark leaves carRemark and all the feature flags untouched; a non-empty one is
        // stored first and then parsed.
        if (!MiscUtil.isEmpty(carRemark)) {
            this.carRemark = carRemark;

            // The text is split on the ideographic comma, and each piece is tested with contains
            // against entries 0 to 5 of ACar.REMARK. One piece may therefore set several flags,
            // and it only needs to include an entry, not equal it. Flags are only ever raised, so
            // a second call adds to what the first call set.
            String[] remarks = carRemark.split("、");
            for (String remark : remarks) {
                if (remark.contains(ACar.REMARK[0])) {
                    remark_open_top = 1;
                }
                if (remark.contains(ACar.REMARK[1])) {
                    remark_open_side = 1;
                }
                if (remark.contains(ACar.REMARK[2])) {
                    remark_door_side = 1;
                }
                if (remark.contains(ACar.REMARK[3])) {
                    remark_tail_plate = 1;
                }
                if (remark.contains(ACar.REMARK[4])) {
                    remark_rain_proof = 1;
                }
                if (remark.contains(ACar.REMARK[5])) {
                    remark_canopy = 1;
                }
            }
        }
    }

    public int getCartype() {
        return cartype;
    }

    public void setCartype(int cartype) {
        this.cartype = cartype;
    }

    public String getContactor() {
        return contactor;
    }

    public void setContactor(String contactor) {
        this.contactor = contactor;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getPorter() {
        return porter;
    }

    public void setPorter(int porter) {
        this.porter = porter;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public float getToll() {
        return toll;
    }

    public void setToll(float toll) {
        this.toll = toll;
    }

    public int getWagon() {
        return wagon;
    }

    public void setWagon(int wagon) {
        this.wagon = wagon;
    }

    /**
     * Needs mLocationLists set. With fewer than two stops there is no distinct origin and
     * destination, so the origin and destination getters return an empty string. For stops [A, B,
     * C] this returns C's toResString.
     */
    public String getToPoint() {
        return mLocationLists.size() >= 2 ? mLocationLists.get(mLocationLists.size() - 1).toResString() : "";
    }

    public String getFromPoint() {
        return mLocationLists.size() >= 2 ? mLocationLists.get(0).toResString() : "";
    }

    public String getPoints() {
        return getPoints(false);
    }

    /**
     * Joins only the waypoints, skipping the first and last stop, with a comma between them and
     * none at either end. For [A, B, C, D] the loop runs i = 1..2 and gives B then C; with two or
     * fewer stops the result is empty.
     */
    public String getPoints(boolean isSimpleFormat) {
        StringBuffer sb = new StringBuffer();

        if (mLocationLists.size() > 2) {
            for (int i = 1; i < mLocationLists.size() - 1; i++) { // 去掉始发地和目的地
                SLocation mLocation = mLocationLists.get(i);
                if (i == 1) {
                    sb.append(mLocation.toPoints(isSimpleFormat));
                } else {
                    sb.append(",").append(mLocation.toPoints(isSimpleFormat));
                }
            }
        }

        return sb.toString();
    }

    /**
     * Walks the waypoints the same way as getPoints, but writes each stop with toParamsPoints
     * instead of toPoints.
     */
    public String getParamsPoints() {
        StringBuffer sb = new StringBuffer();

        if (mLocationLists.size() > 2) {
            for (int i = 1; i < mLocationLists.size() - 1; i++) { // 去掉始发地和目的地
                SLocation mLocation = mLocationLists.get(i);
                if (i == 1) {
                    sb.append(mLocation.toParamsPoints());
                } else {
                    sb.append(",").append(mLocation.toParamsPoints());
                }
            }
        }

        return sb.toString();
    }

    // 附加条件
    public String getExtraRemark() {
        // Builds the labels in the fixed order follow, porter, wagon, bill, back, inserting the
        // full-width comma only when the buffer already holds text. For example, follow=0,
        // porter=1, back=1 gives 搬运，回程.
        StringBuffer sb = new StringBuffer();

        if (follow == 1) {
            sb.append("跟车(限1人)");
        }

        if (porter == 1) {
            if (MiscUtil.isEmpty(sb.toString())) {
                sb.append("搬运");
            } else {
                sb.append("，").append("搬运");
            }
        }

        if (wagon == 1) {
            if (MiscUtil.isEmpty(sb.toString())) {
                sb.append("小推车");
            } else {
                sb.append("，").append("小推车");
            }
        }

        if (bill == 1) {
            if (MiscUtil.isEmpty(sb.toString())) {
                sb.append("回单");
            } else {
                sb.append("，").append("回单");
            }
        }

        if (back == 1) {
            if (MiscUtil.isEmpty(sb.toString())) {
                sb.append("回程");
            } else {
                sb.append("，").append("回程");
            }
        }

        return sb.toString();
    }

    /**
     * The contact, POI, address and city getters follow the same rule as getFromPoint: they read
     * the first or last stop when at least two exist, and otherwise return an empty string.
     */
    public String getFromPhone() {
        return mLocationLists.size() >= 2 ? mLocationLists.get(0).getPhone() : "";
    }

    public String getToPhone() {
        return mLocationLists.size() >= 2 ? mLocationLists.get(mLocationLists.size() - 1).getPhone() : "";
    }

    public String getFromPoi() {
        return mLocationLists.size() >= 2 ? mLocationLists.get(0).getPoi() : "";
    }

    public String getToPoi() {
        return mLocationLists.size() >= 2 ? mLocationLists.get(mLocationLists.size() - 1).getPoi() : "";
    }

    public String getFromAddress() {
        return mLocationLists.size() >= 2 ? mLocationLists.get(0).getAddress() : "";
    }

    public String getToAddress() {
        return mLocationLists.size() >= 2 ? mLocationLists.get(mLocationLists.size() - 1).getAddress() : "";
    }

    public String getFromCity() {
        return mLocationLists.size() >= 2 ? mLocationLists.get(0).getCity() : "";
    }

    public String getToCity() {
        return mLocationLists.size() >= 2 ? mLocationLists.get(mLocationLists.size() - 1).getCity() : "";
    }

    public String getFromContact() {
        return mLocationLists.size() >= 2 ? mLocationLists.get(0).getContact() : "";
    }

    public String getToContact() {
        return mLocationLists.size() >= 2 ? mLocationLists.get(mLocationLists.size() - 1).getContact() : "";
    }

}
