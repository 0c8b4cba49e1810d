/*
 * Called with no arguments when a shake is detected.
 */
package com.tellerel.sdk2.utils.sensor;

public interface SensorChange {
    void onChange();
}
