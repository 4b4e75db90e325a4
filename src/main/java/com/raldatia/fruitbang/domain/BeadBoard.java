/*
 * Builds the 9x9 grid of cells and the scaled images drawn around it, and keeps the running score.
 * The constructor derives one scale from the screen width over the board image width. It scales
 * the board, title and bomb-effect images with that scale and sizes each grid cell. The game
 * service then reads the cells, grid sizes and margins to place pieces and hit-test touches.
 */
package com.raldatia.fruitbang.domain;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.WindowManager;

import com.raldatia.fruitbang.activity.R;
import com.raldatia.fruitbang.util.BitmapUtil;
import com.raldatia.fruitbang.util.Constant;

/**
 * 棋盘
 */
public class BeadBoard {
	/** 缩放比例 */
	public float scale;
	/** 行或列个数 */
	public static final int BEAD_SIZE = 9;
	/** 游戏实体 */
	public Bead[][] beads = new Bead[BEAD_SIZE][BEAD_SIZE];
	public Bitmap[] BombImage = new Bitmap[Constant.iALLBOMBSEFF];
	/** 头部图片 */
	public Bitmap topImage;
	/** 棋盘图片 */
	public Bitmap boardImage;
	/** 单元宽度 */
	public float gridWidth;
	/** 单元高度 */
	public float gridHeight;

	public static final float TOP_SPACE = 5.5f;
	public static final float LEFT_SPACE = 6.5f;
	public static final float MATRIX_SCALE = 0.8f;
	
	

	public int histScore;
	public int totalScore;

	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	public BeadBoard(Context context) {
		// 计算棋盘缩放比例
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		Bitmap temp = BitmapUtil.getBitmap(context, R.drawable.bang);
		// Example: a 720-pixel-wide screen and a 360-pixel board image give scale 2.0, so the
		// board fills the screen width.
		scale = (float) width / temp.getWidth();
		// 缩放设置
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);

		// 缩放空白棋盘，获取格子尺寸
		boardImage = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), matrix, true);
		// The 13 and 11 pixels come off the unscaled image before dividing by nine; with width 360
		// and scale 2.0, (360 - 13) / 9 * 2 ≈ 77.1 pixels per column.
		gridWidth = (temp.getWidth() - 13.0f) / BEAD_SIZE * scale;
		gridHeight = (temp.getHeight() - 11.0f) / BEAD_SIZE * scale;

		// 缩放头部图片
		temp = BitmapUtil.getBitmap(context, R.drawable.title);
		// The same matrix, now at 0.8 of the board scale, is reused for every bomb-effect image
		// below.
		matrix.setScale(scale * MATRIX_SCALE, scale * MATRIX_SCALE);
		topImage = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), matrix, true);

		init();
		
		
		temp = BitmapUtil.getBitmap(context, R.drawable.bombeffect7);
		// Slots 0 to 6 take bombeffect7 down to bombeffect1, so the array must hold at least seven
		// entries.
		BombImage[0] = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), matrix, true);
		temp = BitmapUtil.getBitmap(context, R.drawable.bombeffect6);
		BombImage[1] = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), matrix, true);
		temp = BitmapUtil.getBitmap(context, R.drawable.bombeffect5);
		BombImage[2] = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), matrix, true);
		temp = BitmapUtil.getBitmap(context, R.drawable.bombeffect4);
		BombImage[3] = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), matrix, true);
		temp = BitmapUtil.getBitmap(context, R.drawable.bombeffect3);
		BombImage[4] = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), matrix, true);
		temp = BitmapUtil.getBitmap(context, R.drawable.bombeffect2);
		BombImage[5] = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), matrix, true);
		temp = BitmapUtil.getBitmap(context, R.drawable.bombeffect1);
		BombImage[6] = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), matrix, true);
	}

	/** 初始化 */
	private void init() {
		Bead bead;
		for (int i = 0; i < BEAD_SIZE; i++) {
			for (int j = 0; j < BEAD_SIZE; j++) {
				bead = new Bead();
				bead.x = i;
				bead.y = j;
				bead.bAdd = false;
				// Every cell starts with no image, bAdd false and iShow 3.
				bead.iShow = 3;
				beads[i][j] = bead;
			}
		}
	}

	public int getHistScore() {
		return histScore;
	}

	public void setHistScore(int histScore) {
		this.histScore = histScore;
	}

	public int getTotalScore() {
		return totalScore;
	}

	public void setTotalScore(int totalScore) {
		// A positive value is added to the total and anything else replaces it: a total of 40 plus
		// 12 gives 52, while 0 resets it to 0.
		if (totalScore > 0)
			this.totalScore += totalScore;
		else
			this.totalScore = totalScore;
	}
	
	/**
	 * Unlike setTotalScore, this overwrites the total even when the score is positive.
	 */
	public void SetSaveScore(int iScore) {
		this.totalScore = iScore;
	}

}
