/*
 * Adds a RefuseEmojiWatcher text listener from every constructor. containsInvalidChar reports
 * whether a string holds any UTF-16 char outside the XML character ranges checked by
 * isValidXmlChar.
 */
package com.baidu.bgbedu.signup.dialog.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class RefuseEmojiEditText extends EditText {
	String previousText;
	int inputCount;
	boolean filtering;

	public RefuseEmojiEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		addEmojiFilter();
	}

	public RefuseEmojiEditText(Context context) {
		super(context);
		addEmojiFilter();
	}

	public RefuseEmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		addEmojiFilter();
	}

	/**
	 * Surrogate halves (0xD800 to 0xDFFF), 0xFFFE, 0xFFFF and control characters below 0x20 other
	 * than 0, tab, LF and CR all fail this test.
	 */
	private static boolean isValidXmlChar(char c) {
		return (c == 0x0
		|| c == 0x9 /* == '\t' == 9 */
		|| c == 0xA /* == '\n' == 10 */
		|| c == 0xD /* == '\r' == 13 */
		|| (c >= 0x20 && c <= 0xD7FF) || (c >= 0xE000 && c <= 0xFFFD) || (c >= 0x10000 && c <= 0x10FFFF));
	}

	/**
	 * Returns true at the first failing char; an empty string returns false.
	 */
	boolean containsInvalidChar(String s) {
		for (int i = 0, count = s.length(); i < count; i++) {
			if (!isValidXmlChar(s.charAt(i))) {
				return true;
			}
		}
		return false;
	}

	private void addEmojiFilter() {
		RefuseEmojiWatcher watcher = new RefuseEmojiWatcher(this);
		this.addTextChangedListener(watcher);
	}
}
