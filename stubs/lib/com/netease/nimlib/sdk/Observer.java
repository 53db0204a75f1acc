/* Stand-in for the NIM SDK (see NIMClient): an observer of the events a service reports. */
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T t);
}
