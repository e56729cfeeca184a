package com.zalvarel.Job365.entity;

/**
 * 未读数
 */
public class UnreadNumEntity {
}
