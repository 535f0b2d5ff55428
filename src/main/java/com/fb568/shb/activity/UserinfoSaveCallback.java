/*
 * Handles the reply to a profile save. On a successful reply it copies every profile label into
 * the activity's cached values, builds a fresh PersonInfo from them, and stores that on the app.
 */
package com.fb568.shb.activity;

import com.fb568.shb.ResponseListener;
import com.fb568.shb.WeekNames;
import com.fb568.shb.response.BaseResult;
import com.fb568.shb.response.PersonInfo;
import com.fb568.shb.util.JsonUtil;

class UserinfoSaveCallback implements ResponseListener {
    final UserinfoActivity activity;

    UserinfoSaveCallback(UserinfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int status, String text, int requestCode) {
        try {
            // The refresh flag is set to 2 before anything is parsed, so it is set even when the
            // request failed or the reply cannot be read.
            WeekNames.refreshState = 2;
            // Only a received reply (status 1) is parsed; a failed request leaves the cached profile
            // unchanged.
            if (status == 1) {
                BaseResult result = JsonUtil.fromJson(text, BaseResult.class);
                // Only a parsed reply whose own status is 0 counts as success; a null parse or any
                // other status leaves the cached values unchanged.
                if (result != null && result.getStatus() == 0) {
                    // The cached values come from the trimmed on-screen labels rather than from
                    // the reply text, so they match whatever the edit callbacks last displayed.
                    this.activity.nameValue = this.activity.nicknameText.getText().toString().trim();
                    this.activity.sexValue = this.activity.sexText.getText().toString().trim();
                    this.activity.phoneValue = this.activity.accountText.getText().toString().trim();
                    this.activity.personPhoneValue = this.activity.personPhoneText.getText().toString().trim();
                    this.activity.fixPhoneValue = this.activity.fixPhoneText.getText().toString().trim();
                    this.activity.faxValue = this.activity.faxText.getText().toString().trim();
                    this.activity.companyValue = this.activity.companyText.getText().toString().trim();
                    this.activity.poiValue = this.activity.poiText.getText().toString().trim();
                    this.activity.addressValue = this.activity.addressText.getText().toString().trim();

                    this.activity.personInfo = new PersonInfo();
                    this.activity.personInfo.setUserName(this.activity.nameValue);
                    // The label "女" becomes sex 0 and anything else becomes 1, which matches the
                    // female flag that SexToggleCallback posts.
                    if (this.activity.sexValue.equals("女")) {
                        this.activity.personInfo.setSex(0);
                    } else {
                        this.activity.personInfo.setSex(1);
                    }
                    this.activity.personInfo.setAccount(this.activity.phoneValue);
                    this.activity.personInfo.setPhone2(this.activity.personPhoneValue);
                    this.activity.personInfo.setFixPhone(this.activity.fixPhoneValue);
                    this.activity.personInfo.setFax(this.activity.faxValue);
                    this.activity.personInfo.setCompany(this.activity.companyValue);
                    this.activity.personInfo.setAddressTitle(this.activity.poiValue);
                    this.activity.personInfo.setAddress(this.activity.addressValue);
                    // Storing the rebuilt object on the app makes it the profile the rest of the
                    // app reads through app.
                    this.activity.app.setPersonInfo(this.activity.personInfo);
                }
            }
        } catch (Exception e) {
        }
    }
}
