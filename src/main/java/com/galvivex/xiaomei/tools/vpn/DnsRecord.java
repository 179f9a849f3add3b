/*
 * Holds one cached DNS answer: the direct IPs and the alias targets of a domain, with an absolute
 * expiry in seconds. The constructor registers the record in its HostsFile under the lowercased
 * domain and replaces any record already stored there. getIps resolves an alias-only record by
 * looking its aliases up in that same HostsFile, which skips expired entries. Both lists are
 * copy-on-write, so lookups can iterate while other threads add to them.
 */
package com.galvivex.xiaomei.tools.vpn;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 一条DNS缓存：域名对应的IP（A记录）和别名（CNAME）。
 * 创建时自动放进所属的 HostsFile。
 */
public class DnsRecord {
    // 沿别名查找的最大层数，防止别名成环
    private static final int MAX_ALIAS_DEPTH = 8;

    private final String domain;
    private final long ttl;    //A记录的TTL（秒）
    private final long expireTime;    //过期时间（秒级时间戳）
    private final HostsFile hosts;
    private final List<String> ips = new CopyOnWriteArrayList<>();
    private final List<String> nickNames = new CopyOnWriteArrayList<>();

    public DnsRecord(String domain, long ttl, long expireTime, HostsFile hosts) {
        this.domain = domain;
        this.ttl = ttl;
        this.expireTime = expireTime;
        this.hosts = hosts;
        hosts.putRecord(this);
    }

    String getDomain() {
        return domain;
    }

    /**
     * Compares whole seconds with a strict >. For example, expireTime 1000 counts as expired only
     * from second 1001 on.
     */
    boolean isExpired() {
        return System.currentTimeMillis() / 1000 > expireTime;
    }

    /**
     * 本域名的IP；只有别名时，沿别名到缓存里找最终的IP。
     */
    public List<String> getIps() {
        return collectIps(0);
    }

    private List<String> collectIps(int depth) {
        // Direct IPs take precedence, and aliases are followed only when this record has none. At
        // MAX_ALIAS_DEPTH the walk returns this record's empty list, so a loop such as a → b → a
        // stops after 8 steps.
        if (!ips.isEmpty() || depth >= MAX_ALIAS_DEPTH) {
            return new ArrayList<>(ips);
        }
        List<String> result = new ArrayList<>();
        for (String nick : nickNames) {
            // getRecord returns null for alias targets that are missing or expired, and those are
            // skipped.
            DnsRecord record = hosts.getRecord(nick);
            if (record != null) {
                for (String ip : record.collectIps(depth + 1)) {
                    // Removes duplicates across aliases: two aliases that resolve to the same IP
                    // yield that IP once, in first-seen order.
                    if (!result.contains(ip)) {
                        result.add(ip);
                    }
                }
            }
        }
        return result;
    }

    public long getTtl() {
        return ttl;
    }

    public void addIpIfAbsent(String ip) {
        if (!ips.contains(ip)) {
            ips.add(ip);
        }
    }

    public void addNickNameIfAbsent(String nickName) {
        if (!nickNames.contains(nickName)) {
            nickNames.add(nickName);
        }
    }
}
