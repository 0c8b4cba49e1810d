/*
 * Signals an event that carries no data.
 */
package com.tellerel.sdk2.listener;

public interface EmptyListener {
    void notice();
}
