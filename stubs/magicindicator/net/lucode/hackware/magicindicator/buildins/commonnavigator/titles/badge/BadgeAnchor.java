/*
 * Stand-in for MagicIndicator's BadgeAnchor (net.lucode.hackware.magicindicator), which no
 * registry serves with this API: the edge of the title's text that a badge is placed against.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

public enum BadgeAnchor {
    /**
     * 文字右边（横向）
     */
    CONTENT_RIGHT,
    /**
     * 文字上边（纵向）
     */
    CONTENT_TOP
}
