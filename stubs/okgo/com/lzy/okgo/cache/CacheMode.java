/*
 * Stand-in for OkGo 2.x (com.lzy.okgo), which no registry serves: the cache modes the app names.
 * This stand-in keeps no response cache, so both modes fetch from the network.
 */
package com.lzy.okgo.cache;

public enum CacheMode {
    /** 按 HTTP 协议的缓存头处理 */
    DEFAULT,
    /** 不使用缓存 */
    NO_CACHE
}
