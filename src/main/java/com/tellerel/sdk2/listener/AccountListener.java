/*
 * Reports a login's token and user id, or an error message.
 */
package com.tellerel.sdk2.listener;

public interface AccountListener {
    void success(String token, String uid);

    void error(String msg);
}
