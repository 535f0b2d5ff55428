/*
 * Handles the server reply to adding or deleting a useful address. On success it mirrors the
 * change in the local address store and the list adapter; otherwise it shows a toast. A postType
 * of 1 means an add and 2 means a delete. Both act on the activity's selectedLocation, which must
 * be set before the request is sent.
 */
package com.fb568.shb.activity.map;

import com.fb568.shb.ResponseListener;
import com.fb568.shb.response.AddressResult;
import com.google.gson.Gson;

class AddressUpdateCallback implements ResponseListener {
    final UsefulAddressesActivity activity;

    AddressUpdateCallback(UsefulAddressesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int status, String response, int postType) {
        // A status of 1 is taken as a successful request; any other status only shows a generic
        // failure toast.
        if (1 == status) {
            Gson gson = new Gson();
            try {
                AddressResult result = gson.fromJson(response, AddressResult.class);
                // Inside a transport-level success, the parsed body must also report status 0. Any
                // other body status shows the server's own message.
                if (result != null && result.getStatus() == 0) {
                    if (postType == 1) {
                        // The server-assigned id is put on the location before saving. The adapter
                        // gets the row only if the local save succeeds, so this path lists nothing
                        // the store failed to keep.
                        activity.selectedLocation.setsId(result.getResult().getId());
                        if (activity.addressStore.saveLocation(activity.selectedLocation)) {
                            activity.addressAdapter.prependLocation(activity.selectedLocation);
                        }
                    }
                    if (postType == 2) {
                        if (activity.addressStore.deleteLocation(activity.selectedLocation)) {
                            activity.addressAdapter.removeLocation(activity.selectedLocation);
                        }
                    }
                } else {
                    if (result != null) {
                        activity.showToast(result.getMessage());
                    } else {
                        activity.showToast("请求失败,请稍后再试!");
                    }
                }
            } catch (Exception ex) {
                activity.showToast("请求失败,请稍后再试!");
            }
        } else {
            activity.showToast("处理失败，请稍后再试!");
        }
    }
}
