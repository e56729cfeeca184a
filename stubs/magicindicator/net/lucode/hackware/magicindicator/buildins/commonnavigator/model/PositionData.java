/*
 * Stand-in for MagicIndicator's title position model (net.lucode.hackware.magicindicator), which
 * no registry serves with this API: where one title and its text sit in the navigator, in pixels.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int contentLeft;
    public int contentTop;
    public int contentRight;
    public int contentBottom;

    public int centerX() {
        return (left + right) / 2;
    }
}
