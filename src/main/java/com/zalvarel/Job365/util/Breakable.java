/*
 * A one-method contract: implementations decide, for a given text, whether it is broken.
 */
package com.zalvarel.Job365.util;

public interface Breakable
{
	/** 判断文本是否断句 */
	boolean isTextBroken(String text);
}
