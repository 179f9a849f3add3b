/*
 * Holds SOCKS version 5 protocol numbers: the version, the address types, the commands and the
 * IPv6 address length.
 */
package com.galvivex.xiaomei.tools.vpn;

public class NetConstant {
    public static final int SOCKS_VERSION = 5;

    //Address type
    public static final int SOCKS_ATYP_IPV4 = 1;
    public static final int SOCKS_ATYP_DOMAINNAME = 3;
    public static final int SOCKS_ATYP_IPV6 = 4;

    //Socks cmd
    public static final int SOCKS_CMD_CONNECT = 1;
    public static final int SOCKS_CMD_BIND = 2;
    public static final int SOCKS_CMD_UDP_ASSOCIATE = 3;

    /**
     * Bytes in an IPv6 address field when the address type is SOCKS_ATYP_IPV6.
     */
    public static final int SOCKS_IPV6_LENGTH = 16;
}
