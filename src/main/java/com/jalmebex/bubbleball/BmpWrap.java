/*
 * Pairs an integer id with a bitmap that is assigned later.
 */
package com.jalmebex.bubbleball;

import android.graphics.Bitmap;

class BmpWrap
{
	public int id;
	public Bitmap bmp;

	BmpWrap(int i)
	{
		id = i;
	}
}
