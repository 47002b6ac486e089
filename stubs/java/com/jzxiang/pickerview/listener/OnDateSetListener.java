/*
 * Stand-in for com.jzxiang.pickerview.listener.OnDateSetListener (jzxiang TimePickerDialog), which no
 * registry serves: receives the chosen instant when the user confirms.
 */
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
