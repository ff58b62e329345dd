package com.android.bluetoothble.common.util.rxjava;

import android.annotation.SuppressLint;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs small tasks on the main thread or on RxJava's IO pool, which grows as needed, so a task
 * may block (a socket read loop) without holding up the others. A task that throws is logged.
 */
public class RxScheduler {

    @SuppressLint("CheckResult")
    public static <T> void doOnUiThread(UITask<T> task) {
        Observable.just(task)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UITask::doOnUiThread, Throwable::printStackTrace);
    }

    @SuppressLint("CheckResult")
    public static <T> void doOnIOThread(IOTask<T> task) {
        Observable.just(task)
                .observeOn(Schedulers.io())
                .subscribe(IOTask::doOnIOThread, Throwable::printStackTrace);
    }
}
