/*
 * Integer rectangle with an x, y origin, a width and a height.
 */
package org.cocos2dx.lib;

/**
 * @Description: 点击区域矩形
 */
public class CCRect {
    public int height;
    public int width;
    public int x;
    public int y;
}
