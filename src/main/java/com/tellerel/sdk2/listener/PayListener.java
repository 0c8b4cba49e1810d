/*
 * Reports the payment outcome, with a message in either case.
 */
package com.tellerel.sdk2.listener;

public interface PayListener {
    void success(String msg);

    void error(String msg);
}
