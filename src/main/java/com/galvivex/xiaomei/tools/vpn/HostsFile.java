/*
 * Maps lowercased domain names to DnsRecord objects in a concurrent map. Records add themselves
 * through putRecord, and every lookup through getRecord evicts a record that has expired.
 */
package com.galvivex.xiaomei.tools.vpn;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 本地DNS缓存表：域名 → DnsRecord。
 * 多个查询线程同时读写，用 ConcurrentHashMap；过期的记录在读取时移除。
 */
public class HostsFile {
    private final Map<String, DnsRecord> records = new ConcurrentHashMap<>();

    public HostsFile() {
    }

    // 域名不区分大小写
    private static String key(String domain) {
        // Locale.ROOT keeps case folding independent of the device language, so "I" always becomes
        // "i".
        return domain.toLowerCase(Locale.ROOT);
    }

    void putRecord(DnsRecord record) {
        records.put(key(record.getDomain()), record);
    }

    /**
     * 取域名的记录，没有或已过期返回 null。
     */
    public DnsRecord getRecord(String domain) {
        if (domain == null) {
            return null;
        }
        String key = key(domain);
        DnsRecord record = records.get(key);
        if (record != null && record.isExpired()) {
            // The two-argument remove deletes only if the map still holds this same record, so a
            // fresh record that another thread stored in the meantime is kept.
            records.remove(key, record);
            return null;
        }
        return record;
    }

    /**
     * 取能直接应答的记录（至少有一个IP，含经别名查到的），否则返回 null。
     */
    public DnsRecord searchIp(String domain) {
        DnsRecord record = getRecord(domain);
        // getIps follows aliases, so an alias-only record whose cached target has IPs counts as an
        // answer. A record with no reachable IP gives null here, even though getRecord would
        // return it.
        if (record != null && !record.getIps().isEmpty()) {
            return record;
        }
        return null;
    }

    /**
     * 清空缓存。
     */
    public void remove() {
        records.clear();
    }
}
