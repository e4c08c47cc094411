/*
 * Stand-in for Baidu Map's com.baidu.mapapi.map.OverlayOptions: what BaiduMap.addOverlay is given.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
