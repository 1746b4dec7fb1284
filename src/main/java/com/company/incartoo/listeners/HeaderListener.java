/*
 * Single callback signalling that a header should be added.
 */
package com.company.incartoo.listeners;

public interface HeaderListener {

    void onAddHeader();
}
