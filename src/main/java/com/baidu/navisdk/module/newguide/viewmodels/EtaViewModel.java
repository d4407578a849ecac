/*
 * Keeps two observable arrival estimates, one for the destination and one for a via point, as
 * LiveData that views observe and that producers fill through the getters. hasViaPoint reads the
 * current via value and accepts it only when its name is non-empty. refreshEta posts both current
 * values again, so observers run once more without any new data.
 */
package com.baidu.navisdk.module.newguide.viewmodels;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Arrival estimates shown in the guide's bottom bar: the destination and the closest via point.
 */
public class EtaViewModel extends ViewModel {

    private final MutableLiveData<DestEtaInfo> destShowLiveData = new MutableLiveData<>();
    private final MutableLiveData<ViaPointEtaInfo> closetViaLiveData = new MutableLiveData<>();

    public MutableLiveData<DestEtaInfo> getDestShowLiveData() {
        return destShowLiveData;
    }

    public MutableLiveData<ViaPointEtaInfo> getClosetViaLiveData() {
        return closetViaLiveData;
    }

    public boolean hasViaPoint() {
        ViaPointEtaInfo via = closetViaLiveData.getValue();
        // A via entry whose name is null or empty counts as no via point, the same as a missing
        // entry.
        return via != null && via.isValid();
    }

    /** Sends the current estimates to the observers again, from any thread. */
    public void refreshEta() {
        // postValue with the current value, even null, notifies observers on the main thread; two
        // posts made before delivery collapse into the latest one.
        destShowLiveData.postValue(destShowLiveData.getValue());
        closetViaLiveData.postValue(closetViaLiveData.getValue());
    }

    public static class DestEtaInfo {
        public String arrivalTime;
        public String remainTime;
        public String remainDistance;
        public int trafficLightCount;
    }

    public static class ViaPointEtaInfo {
        public String name;
        public String arrivalTime;
        public String remainTime;
        public int trafficLightCount;

        public boolean isValid() {
            return !TextUtils.isEmpty(name);
        }
    }
}
