/*
 * Year, month and day of a privacy policy date, stored as given without checks.
 */
package com.ss.union.gamecommon.model;

public class PrivacyTime {
    public final int year;
    public final int month;
    public final int day;

    public PrivacyTime(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }
}
