/*
 * A span that colours its text 0xff4a90e2 unless another colour is given, and leaves onClick to
 * subclasses.
 */
package com.zalvarel.Job365.util;

import android.text.TextPaint;

public abstract class ClickableSpan extends android.text.style.ClickableSpan
{
	public final static int COLOR_TEXT_BG = 0x20000000;
	/** 颜色 */
	private int textColor = 0xff4a90e2;

	public ClickableSpan()
	{
		super();
	}

	public ClickableSpan(int textColor)
	{
		super();
		this.textColor = textColor;
	}

	/**
	 * Does not call super, so the platform's underline and link colour are not applied.
	 */
	@Override
	public void updateDrawState(TextPaint ds)
	{
		ds.setColor(textColor);
	}
}
