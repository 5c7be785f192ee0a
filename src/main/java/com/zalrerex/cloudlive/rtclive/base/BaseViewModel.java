package com.zalrerex.cloudlive.rtclive.base;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zalrerex.cloudlive.rtclive.play.live.rtc.bean.ViewModelEvent;

/**
 * The screens' view model: what it has to tell its screen goes out as a {@link ViewModelEvent}
 * (a type and its object) through one live data.
 */
public class BaseViewModel extends ViewModel {
    protected final MutableLiveData<ViewModelEvent> liveData = new MutableLiveData<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public MutableLiveData<ViewModelEvent> getLiveData() {
        return liveData;
    }

    /** Tells the screen; callable from any thread, each event delivered on its own (postValue would merge them). */
    protected void post(int type, Object object) {
        final ViewModelEvent event = new ViewModelEvent(type, object);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            liveData.setValue(event);
        } else {
            main.post(() -> liveData.setValue(event));
        }
    }
}
