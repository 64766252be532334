/*
 * Lists two fixed theme constants, LIGHT and DARK, carrying no other data.
 */
package com.dormetec.customview.dialog;

public enum Theme {
    LIGHT,
    DARK
}
