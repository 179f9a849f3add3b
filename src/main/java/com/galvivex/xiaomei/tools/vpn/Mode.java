/*
 * Holds three integer mode codes, 0 to 2, for proxying TCP only, UDP only, or both.
 */
package com.galvivex.xiaomei.tools.vpn;

public class Mode {
    public static final int TCP_ONLY = 0;   //仅代理tcp
    public static final int UDP_ONLY = 1;
    public static final int TCP_AND_UDP = 2;
}
