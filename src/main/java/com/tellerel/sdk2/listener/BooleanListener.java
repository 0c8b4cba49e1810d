/*
 * Delivers a single yes-or-no result to the caller.
 */
package com.tellerel.sdk2.listener;

public interface BooleanListener {
    void result(boolean result);
}
