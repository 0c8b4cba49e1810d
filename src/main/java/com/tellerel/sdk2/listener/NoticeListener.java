/*
 * Reports a notice call's success, or failure with a message.
 */
package com.tellerel.sdk2.listener;

public interface NoticeListener {
    void success();

    void error(String msg);
}
