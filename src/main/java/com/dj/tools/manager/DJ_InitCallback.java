/*
 * Callback for successful channel initialization; it has no failure method.
 */
package com.dj.tools.manager;

public interface DJ_InitCallback {
    void onSuccess(String msg);
}
