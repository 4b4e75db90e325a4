/*
 * Stores the best score for each difficulty in a private SharedPreferences file. The difficulty is
 * the number of beads added per turn: 2, 3 and 4 map to the keys score0, score1 and score2.
 */
package com.raldatia.fruitbang.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 文件工具类
 *
 */
public final class FileUtil {
	
	/** 最高分的文件名 */
	private static final String GOBANG_SOCORE = "gobang_socre";
	
	/**
	 * 把最高分写入SharedPreferences
	 * @param totalSco 新的最高分
	 * @param diff 每次生成的珠子数量
	 */
	public static void writeScore(Context context,int totalSco,int diff) {
		
		SharedPreferences sharedPreferences = context.getSharedPreferences(GOBANG_SOCORE,Context.MODE_PRIVATE);		
		// Any other diff value writes nothing. commit writes synchronously, and its boolean result
		// is ignored.
		if(diff == 2)
			sharedPreferences.edit().putInt("score0", totalSco).commit();			
		else if(diff == 3)
			sharedPreferences.edit().putInt("score1", totalSco).commit();
		else if(diff == 4)
			sharedPreferences.edit().putInt("score2", totalSco).commit();		
	}
	
	/**
	 * 获取最高分
	 * @return 最高分
	 */
	public static int readScore(Context context,int diff) {
		
		SharedPreferences sharedPreferences = context.getSharedPreferences(GOBANG_SOCORE,Context.MODE_PRIVATE);
		// A key that was never written reads as 0. A diff outside 2..4 falls back to score0.
		if(diff == 2)
			return sharedPreferences.getInt("score0", 0);
		else if(diff == 3)
			return sharedPreferences.getInt("score1", 0);
		else if(diff == 4)
			return sharedPreferences.getInt("score2", 0);
		return sharedPreferences.getInt("score0", 0);
	}
}
