/*
 * Holds fields for a TLS socket and its data streams, but has no behaviour beyond an empty
 * constructor.
 */
package com.galvivex.xiaomei.tools;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.net.ssl.SSLSocket;

public class SslLongClient {
    private SSLSocket sslSocket;
    private DataInputStream in;
    private DataOutputStream out;

    public SslLongClient() throws IOException {
    }

}
