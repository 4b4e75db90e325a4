/*
 * One board cell: grid column x, row y, an image, a color tag reset to "U" when the image is
 * cleared, and two display flags.
 */
package com.raldatia.fruitbang.domain;

import android.graphics.Bitmap;

/**
 * 游戏实体对象
 */
public class Bead {
	/** x坐标 */
	public int x;
	/** y坐标 */
	public int y;
	/** 对应图片 */
	private Bitmap bitmap;

	public String color = "U";
	public boolean bAdd = false;
	public int iShow = 0;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			color = "U";
		}

		this.bitmap = bitmap;
	}

	@Override
	public boolean equals(Object o) {
		boolean result = false;
		// Equality is by grid position alone, so list lookups and removals match cells.
		if (o != null && o instanceof Bead) {
			Bead bead = (Bead) o;
			if (bead.x == this.x && bead.y == this.y) {
				result = true;
			}

		}

		return result;
	}
}
