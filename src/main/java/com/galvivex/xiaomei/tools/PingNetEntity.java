/*
 * Carries one ping's inputs (ip, count, timeout in ms, optional output buffer) into PingNet.ping
 * and its outputs back out. Only the outputs, pingTime as text and the result flag, have setters.
 */
package com.galvivex.xiaomei.tools;

/**
 * 一次 ping 的参数和结果。
 */
public class PingNetEntity {
    private String ip;
    private int pingCount;    //发包次数
    private int timeOut;    //超时（毫秒）
    /**
     * May be null; PingNet then keeps no raw output and only parses the lines.
     */
    private StringBuffer resultBuffer;    //ping 的原始输出
    // 平均耗时（毫秒），失败时为 "-1"
    private String pingTime = "-1";
    /**
     * Stays false until PingNet.ping finds a time.
     */
    private boolean result;    //是否 ping 通

    public PingNetEntity(String ip, int pingCount, int timeOut, StringBuffer resultBuffer) {
        this.ip = ip;
        this.pingCount = pingCount;
        this.timeOut = timeOut;
        this.resultBuffer = resultBuffer;
    }

    public String getIp() {
        return ip;
    }

    public int getPingCount() {
        return pingCount;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public StringBuffer getResultBuffer() {
        return resultBuffer;
    }

    public String getPingTime() {
        return pingTime;
    }

    public void setPingTime(String pingTime) {
        this.pingTime = pingTime;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
