/*
 * Reports guest login success, or failure with a message.
 */
package com.tellerel.sdk2.listener;

public interface GuestLoginListener {
    void success();

    void error(String msg);
}
