/*
 * Reports initialisation success or failure, without any message.
 */
package com.tellerel.sdk2.listener;

public interface InitListener {
    void success();

    void error();
}
