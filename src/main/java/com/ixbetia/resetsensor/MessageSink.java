/*
 * Lets a host show the fragment's user messages instead of a Toast.
 */
package com.ixbetia.resetsensor;

/**
 * Desc: 接口，用于显示提示消息
 */
public interface MessageSink {
    public void showMessage(String message);
}
