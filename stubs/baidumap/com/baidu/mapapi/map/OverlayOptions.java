/*
 * Stand-in for the Baidu map SDK's OverlayOptions (com.baidu.mapapi.map), which no registry serves
 * and whose map renderer can't be had here: what to put on the map (a marker...).
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
