/*
 * A single shared NotifyObservable that keeps observers on a stack and delivers each event only to
 * the observer on top. Observers lower down receive nothing until those above them are deleted.
 * Every notify method returns without action when the stack is empty.
 */
package com.android.bluetoothble.ui.connect.notify;

import com.blutoothlibrary.data.BleDevice;

import java.util.Stack;

public class NotifyObserverManager implements NotifyObservable {
    private static final NotifyObserverManager ourInstance = new NotifyObserverManager();

    public static NotifyObserverManager getInstance() {
        return ourInstance;
    }

    private NotifyObserverManager() {
    }

    Stack<NotifyObserver> observerStack = new Stack<>();

    @Override
    public void addObserver(NotifyObserver observer) {
        observerStack.push(observer);
    }

    @Override
    public void deleteObserver(NotifyObserver observer) {
        // search returns -1 when the observer is absent. Otherwise remove(Object) drops the
        // occurrence nearest the bottom, so an observer added twice keeps its upper entry.
        int index = observerStack.search(observer);
        if (index < 0) {
            return;
        }
        observerStack.remove(observer);
    }

    @Override
    public void notifyObserver(byte[] bytes) {
        if (observerStack.isEmpty()) {
            return;
        }
        NotifyObserver notifyObserver = observerStack.peek();
        notifyObserver.handlerNotifyResponseByte(bytes);
    }

    @Override
    public void notifyObserverDisConnected(BleDevice bleDevice) {
        if (observerStack.isEmpty()) {
            return;
        }
        NotifyObserver notifyObserver = observerStack.peek();
        notifyObserver.handlerNotifyDisConnected(bleDevice);
    }

    @Override
    public void notifyObserverReConnected() {
        if (observerStack.isEmpty()) {
            return;
        }
        NotifyObserver notifyObserver = observerStack.peek();
        notifyObserver.handlerNotifyReConnected();
    }
}
