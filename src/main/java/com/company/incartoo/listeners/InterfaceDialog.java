/*
 * Tells a dialog's caller whether cancel or ok closed it.
 */
package com.company.incartoo.listeners;

public interface InterfaceDialog {
    void cancelResponse();

    void okResponse();
}
