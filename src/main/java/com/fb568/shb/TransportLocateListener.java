/*
 * Forwards location updates from pipe number 1 to the transport service, storing the location on
 * its app and then broadcasting it. Updates from any other pipe number are dropped.
 */
package com.fb568.shb;

import com.fb568.shb.map.MapLocationManager;
import com.fb568.shb.map.SLocation;

class TransportLocateListener implements MapLocationManager.LocateListener {
    final TransportService transportService;

    TransportLocateListener(TransportService transportService) {
        this.transportService = transportService;
    }

    @Override
    public void onLocationChanged(SLocation mLoc, int pipeNum) {
        if (pipeNum == 1) {
            this.transportService.app.setLocation(mLoc);
            this.transportService.broadcastLocation(mLoc, pipeNum);
        }
    }
}
