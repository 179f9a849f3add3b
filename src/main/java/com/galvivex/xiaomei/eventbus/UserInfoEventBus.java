/*
 * Empty class with no members; only its type tells instances apart.
 */
package com.galvivex.xiaomei.eventbus;

public class UserInfoEventBus {
}
