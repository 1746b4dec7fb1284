/*
 * Shared key strings, named for a data value and a type value.
 */
package com.company.incartoo.utils;

public class Constants {

    public static final String DATA = "data";
    public static final String TYPE = "type";

}
