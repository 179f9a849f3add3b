/*
 * Immutable event carrying a state code and a node name, both fixed at construction; only the name
 * has a getter.
 */
package com.galvivex.xiaomei.eventbus;

/**
 * 默认节点变化的通知：state 为状态（1 = 已选出节点），nodename 为节点名。
 */
public class NodeStateEvent {
    private final int state;
    private final String nodename;

    public NodeStateEvent(int state, String nodename) {
        this.state = state;
        this.nodename = nodename;
    }

    public String getNodename() {
        return nodename;
    }
}
