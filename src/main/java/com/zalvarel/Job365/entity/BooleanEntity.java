/*
 * Mutable boolean wrapper: all code holding the same instance sees each setRight change.
 */
package com.zalvarel.Job365.entity;

/**
 * 可修改的布尔值
 */
public class BooleanEntity {
    /**
     * 值
     */
    private boolean right;

    public BooleanEntity(boolean right) {
        this.right = right;
    }

    public boolean isRight() {
        return right;
    }

    public void setRight(boolean right) {
        this.right = right;
    }
}
