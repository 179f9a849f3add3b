/*
 * Copies a stream to its end through an 8 KB buffer and flushes the output; both streams stay open
 * for the caller to close.
 */
package com.galvivex.xiaomei.tools.vpn;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 流工具。
 */
public class IOUtils {
    private static final int BUFFER_SIZE = 8192;

    /**
     * 把输入流全部写到输出流（不关闭两个流）。
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        out.flush();
    }
}
