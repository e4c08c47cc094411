/*
 * Stand-in for Baidu Map's com.baidu.mapapi.map.Stroke: outline width and colour of a shape.
 */
package com.baidu.mapapi.map;

public class Stroke {
    final int width;
    final int color;

    public Stroke(int width, int color) {
        this.width = width;
        this.color = color;
    }
}
