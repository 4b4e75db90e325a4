/*
 * Builds Bead objects from drawable resources. getBitmap decodes one resource, and the two factory
 * methods decode an icon, scale it through one shared Matrix and attach a color letter. Icon and
 * color are looked up by the same index, so BEAD_ICONS[i] and BEAD_COLORS[i] must describe the
 * same bead.
 */
package com.raldatia.fruitbang.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.raldatia.fruitbang.domain.Bead;

import java.util.Random;

/**
 * 位图工具类
 *
 */
public class BitmapUtil {
	
	private static Random random = new Random();
	/**
	 * Both factory methods share this matrix, and each call resets it with setScale first, so no
	 * scale carries over from an earlier call.
	 */
	private static Matrix matrix = new Matrix();
	
	/**
	 * 把资源文件里的位图文件转为Bitmap
	 * @param context 环境变量
	 * @param id 位图资源文件ID
	 * @return Bitmap
	 */
	public static Bitmap getBitmap(Context context, int id) {

		return BitmapFactory.decodeResource(context.getResources(), id);		        
	}
	
	/**
	 * 随机生成珠子
	 * @param context 环境变量
	 * @param scale 位图缩放比例
	 * @return 珠子
	 */
	public static Bead getRandomBead(Context context, float scale) {
		
		// One random index picks the icon and the color together, uniformly from 0 to
		// BEAD_ICONS.length - 1.
		int cursor = random.nextInt(Constant.BEAD_ICONS.length);
		Bitmap originBitmap = getBitmap(context, Constant.BEAD_ICONS[cursor]);
		matrix.setScale(scale, scale);
		
		// With scale 0.5, a 100x100 icon becomes 50x50; the true flag turns on filtering while
		// scaling.
		originBitmap = Bitmap.createBitmap(originBitmap, 0, 0, originBitmap.getWidth(), originBitmap.getHeight(), matrix, true);
		
		Bead bead = new Bead();
		bead.setBitmap(originBitmap);
		bead.color = Constant.BEAD_COLORS[cursor];
		
		return bead;
	}
	/**
	 * 根据珠子颜色生成珠子
	 * @param context 环境变量
	 * @param color 珠子颜色表示
	 * @param x 横坐标
	 * @param y 纵坐标
	 * @param scale 位图缩放比例
	 * @return 珠子
	 */
	public static Bead getColorBead(Context context, String color, int x,int y,float scale) {
		
		// Linear search by color letter; cursor stays -1 when the color is not in BEAD_COLORS.
		int cursor = -1;
		for(int i=0;i<Constant.BEAD_COLORS.length;i++)
		{
			if(Constant.BEAD_COLORS[i].equals(color))
			{
				cursor = i;
				break;
			}
		}
		Bead bead;
		// A color that isn't recognized still gives a bead at (x, y), but with no bitmap, and
		// onDraw skips cells without a bitmap.
		if(cursor==-1)
		{
			bead = new Bead();
			bead.setBitmap(null);
			bead.color = color;
			bead.x = x;
			bead.y = y;
			bead.bAdd = false;
			bead.iShow = 0;
		}
		else
		{
			Bitmap originBitmap = getBitmap(context, Constant.BEAD_ICONS[cursor]);
			matrix.setScale(scale, scale);
		
			originBitmap = Bitmap.createBitmap(originBitmap, 0, 0, originBitmap.getWidth(), originBitmap.getHeight(), matrix, true);
		
			bead = new Bead();
			bead.setBitmap(originBitmap);
			bead.color = Constant.BEAD_COLORS[cursor];
			bead.x = x;
			bead.y = y;
			bead.bAdd = false;
			bead.iShow = 0;
		}
		return bead;
	}
	
}
