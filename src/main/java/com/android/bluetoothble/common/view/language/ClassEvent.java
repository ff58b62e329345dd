/*
 * Event object carrying a single message string; toString prefixes it with "msg:".
 */
package com.android.bluetoothble.common.view.language;

public class ClassEvent {

    public String msg;

    @Override
    public String toString() {
        return "msg:"+msg;
    }
}
