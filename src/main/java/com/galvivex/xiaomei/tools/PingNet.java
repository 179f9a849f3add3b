/*
 * Measures latency to the entity's ip by running the system ping with a count and wait taken from
 * the entity. It reads the merged output line by line and writes the outcome back into the same
 * entity. The average from the summary line is preferred; the time of the first single reply is
 * used only when no summary line appears.
 */
package com.galvivex.xiaomei.tools;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用系统 ping 命令测延迟。
 */
public class PingNet {
    // 汇总行：rtt min/avg/max/mdev = 20.1/23.4/25.0/1.2 ms
    private static final Pattern AVG = Pattern.compile("=\\s*[\\d.]+/([\\d.]+)/");
    // 单次回复：... time=23.4 ms
    private static final Pattern TIME = Pattern.compile("time[=<]\\s*([\\d.]+)");

    /**
     * 执行 ping，结果写回 entity：成功时 pingTime 为平均毫秒数，失败保持 "-1"。
     */
    public static PingNetEntity ping(PingNetEntity entity) {
        // A count of 0 or below becomes 1, so ping is always given a valid -c.
        int count = Math.max(1, entity.getPingCount());
        // -W 以秒为单位，不足 1 秒按 1 秒
        int waitSeconds = Math.max(1, (entity.getTimeOut() + 999) / 1000);
        String[] cmd = {"ping", "-c", String.valueOf(count), "-W", String.valueOf(waitSeconds), entity.getIp()};
        Process process = null;
        try {
            // Merging stderr lets error text reach resultBuffer through the same reader, and keeps
            // an unread stderr pipe from filling up and stalling the process.
            process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            String avg = null;
            String time = null;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (entity.getResultBuffer() != null) {
                        entity.getResultBuffer().append(line).append("\n");
                    }
                    Matcher m = AVG.matcher(line);
                    // Only lines containing "/" are tried against AVG, whose group(1) is the
                    // second number after "=". A matching summary line skips the TIME check, so
                    // its numbers are never taken as a reply time.
                    if (line.contains("/") && m.find()) {
                        avg = m.group(1);
                        continue;
                    }
                    m = TIME.matcher(line);
                    // Keeps only the first reply time. TIME also accepts "time<1", which yields
                    // "1".
                    if (time == null && m.find()) {
                        time = m.group(1);
                    }
                }
            }
            // 输出读完时进程已结束
            process.waitFor();
            // Falls back to the first reply time when no summary was printed, for example when
            // output ends early.
            String result = avg != null ? avg : time;
            if (result != null) {
                entity.setPingTime(result);
                entity.setResult(true);
            } else {
                entity.setResult(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            entity.setResult(false);
        } finally {
            if (process != null) {
                // Also runs when reading throws, so no ping process is left behind in any path.
                process.destroy();
            }
        }
        return entity;
    }
}
