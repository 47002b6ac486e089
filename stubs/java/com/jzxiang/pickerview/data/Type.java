/*
 * Stand-in for com.jzxiang.pickerview.data.Type (jzxiang TimePickerDialog), which no registry serves:
 * which fields the picker lets the user choose.
 */
package com.jzxiang.pickerview.data;

public enum Type {
    YEAR_MONTH_DAY,
    HOURS_MINS
}
