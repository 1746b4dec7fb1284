/*
 * Mirrors Volley's Request.Method codes as static int fields, each copied from Volley when this
 * class initializes.
 */
package com.raltalix.volleysinglecall;

import com.android.volley.Request;

public class NetworkConst {
    /**
     * These fields are not final, so any assignment elsewhere changes the code every later caller
     * reads.
     */
    public static int GET = Request.Method.GET;
    public static int DEPRECATED_GET_OR_POST = Request.Method.DEPRECATED_GET_OR_POST;
    public static int POST = Request.Method.POST;
    public static int PUT = Request.Method.PUT;
    public static int DELETE = Request.Method.DELETE;
    public static int HEAD = Request.Method.HEAD;
    public static int OPTIONS = Request.Method.OPTIONS;
    public static int TRACE = Request.Method.TRACE;
    public static int PATCH = Request.Method.PATCH;
}
