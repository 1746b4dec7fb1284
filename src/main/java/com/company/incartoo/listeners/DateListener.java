/*
 * Receives a picked date as separate strings plus one formatted date.
 */
package com.company.incartoo.listeners;

public interface DateListener {
    void onDatePick(String year, String month, String day, String date);
}
