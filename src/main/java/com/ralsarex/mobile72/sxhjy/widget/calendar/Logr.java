/*
 * Debug logging calls with empty bodies, so every call does nothing.
 */
package com.ralsarex.mobile72.sxhjy.widget.calendar;

final class Logr {

    public static void d(String message, Object... args) {
    }

    public static void d(String message) {
    }
}
