/*
 * Single callback the channel runs to let the game exit; AppActivity finishes itself from it.
 */
package com.dj.tools.manager;

public interface DJ_ExitCallback {
    void onChannelExit();
}
