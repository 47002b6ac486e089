/*
 * Callback that reports a click as an integer index; subclasses decide what the index means.
 */
package com.welvavio.other;

public abstract class LPClickListener {
	public abstract void onClick(int index);
}
