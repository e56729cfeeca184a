/*
 * Stand-in for the yzq ZXing library's ZxingConfig (com.yzq.zxinglibrary), which no registry
 * serves with this API: the scan screen's settings, passed to CaptureActivity as the Serializable
 * extra "zxingConfig".
 */
package com.yzq.zxinglibrary.bean;

import java.io.Serializable;

public class ZxingConfig implements Serializable {
    /**
     * 提示文字上边距（dp）
     */
    private int textPaddingTop = 40;
    /**
     * 提示文字大小（sp）
     */
    private int textSize = 14;

    public int getTextPaddingTop() {
        return textPaddingTop;
    }

    public void setTextPaddingTop(int textPaddingTop) {
        this.textPaddingTop = textPaddingTop;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * 全屏识别只关乎相机画面；替身界面没有相机，无事可做
     */
    public void setFullScreenScan(boolean fullScreenScan) {
    }
}
