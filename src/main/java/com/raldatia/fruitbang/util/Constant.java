/*
 * Holds fixed game tables and mutable static game state shared across classes. The icon and color
 * arrays pair by index, and GradeName and GradeScore pair by index to map a score to a rank.
 * Static fields such as PER_NUM, ibombs, bShowAdd and the bomb-effect countdown are read and
 * written directly by other classes; GameView, for example, clears bShowAdd, counts down
 * ibombShows and restores PER_NUM and ibombs on load.
 */
package com.raldatia.fruitbang.util;

import com.raldatia.fruitbang.activity.R;

/**
 * 常量类
 *
 */
public final class Constant {

	public static final int SCAN_TYPE_1 = 1; // 扫描类型--横
	public static final int SCAN_TYPE_2 = 2; // 扫描类型--竖
	public static final long TIME_1 = 300; // 时间常量
	
	/** 珠子图标 */
	public static final int[] BEAD_ICONS = {
		R.drawable.a1, R.drawable.a2, R.drawable.a3, R.drawable.a4, R.drawable.a5, R.drawable.a6, R.drawable.a7
	};
	/** 珠子颜色表示 */
	public static final String[] BEAD_COLORS = {
		"A", "B", "C", "D", "E", "F", "G"		
	};
	/** 同色五连的颜色表示 */
	public static final String[] FINAL_COLORS = {
		"AAAAA", "BBBBB", "CCCCC", "DDDDD", "EEEEE", "FFFFF", "GGGGG"
	};
	/** 游戏音效 */
	public static final int[] MEDIA_SOUNDS = {
		R.raw.selected, R.raw.error, R.raw.clear, R.raw.over,R.raw.move,R.raw.bombselect,R.raw.bomb
	};
	
	/** 每次生成的珠子数量 */
	public static int PER_NUM = 3;
	
	/**
	 * GameView.onDraw sets this back to false once no cell is still in its grow-in animation.
	 */
	public static boolean bShowAdd = false;
	/**
	 * 定义消息ID
	 */
	public static final int FLAG_BEAD_JUMP = 110;
	public static final int FLAG_BEAD_MOVE = 111;
	public static final int FLAG_CLEAR_BLINK = 112;
	public static final int FLAG_ADD_BEADS = 113;
	public static final int FLAG_START_BEADS = 114;
	public static final int FLAG_BOMB_EFFECT = 115;
	
	public static final long TIME_2 = 100; 
	public static final int TIME_3 = 200;
	public static final int TIME_4 = 50; // 珠子跳动间隔时间
	public static final int TIME_5 = 50; // 消除珠子动画间隔时间 
	public static final int TIME_6 = 80; // 珠子添加动画间隔时间 
	public static final int SHOWTIMES = 10;
	
	public static final int ALLBOMBS = 5;
	public static boolean bBomb = false;
	/**
	 * Starts at ALLBOMBS, and GameView.Load restores it from the saved "nowbombs" value.
	 */
	public static int ibombs = ALLBOMBS;
	
	public static boolean bShowBomsEff = false;
	public static final int iALLBOMBSEFF = 7;
	/**
	 * Countdown for the bomb animation. While bShowBomsEff is set, onDraw decrements it once per
	 * draw and restores it to iALLBOMBSEFF when it drops below zero, so one effect spans
	 * iALLBOMBSEFF + 1 draws.
	 */
	public static int ibombShows = iALLBOMBSEFF;
	
	public static boolean bContinue = false;
	
	/**
	 * Holds a rank name with its inclusive score range. The three-argument constructor sets all
	 * three fields; the no-argument one gives an empty name and the range 0..0.
	 */
	public class UserGrade
	{
		String strUserGrade;
		int iMinScore;
		int iMaxScore;
		public UserGrade(String strName,int iMin,int iMax)
		{
			strUserGrade = strName;
			iMinScore = iMin;
			iMaxScore = iMax;
		}
		public UserGrade()
		{
			strUserGrade = "";
			iMinScore = 0;
			iMaxScore = 0;
		}
	}
	/**
	 * GradeName[i] pairs with GradeScore[i], so both keep the same 22 entries.
	 */
	public static String[] GradeName = {"列兵", "上等兵", "一级士官", "二级士官", "三级士官", "四级士官", "五级士官", "六级士官", "少尉", "中尉", "上尉", "少校", "中校", "上校", "大校", "少将", "中将", "一星上将", "二星上将", "三星上将", "四星上将", "五星上将"};
	/**
	 * Each row is {rank number, lowest score, highest score}, with both bounds inclusive, and the
	 * rows run in ascending score order.
	 */
	public static int[][] GradeScore = new int[][]{
		{1,0,100},
		{2,101,250},
		{3,251,500},
		{4,501,800},
		{5,801,1200},
		{6,1201,1500},
		{7,1501,1800},
		{8,1801,2100},
		{9,2101,2500},
		{10,2501,3000},
		{11,3001,3600},
		{12,3601,4200},
		{13,4200,4800},
		{14,4801,5400},
		{15,5401,6000},
		{16,6001,6700},
		{17,6701,7400},
		{18,7401,8100},
		{19,8101,8800},
		{20,8801,10000},
		{21,10001,15000},
		{22,15001,1000000}
	};
	/**
	 * Returns the name for the first row whose inclusive range holds iScore. For example, 300
	 * falls in 251..500 at index 2 and gives GradeName[2]. A score outside every range, such as a
	 * negative one, gives GradeName[0].
	 */
	public static final String GetGrade(int iScore){
			
		for(int i=0;i<GradeScore.length;i++){
			if (iScore >= GradeScore[i][1] && iScore <= GradeScore[i][2])
				return GradeName[i];
		}
		return GradeName[0];
	}
	/**
	 * Returns the points left until the top of the current range, so 300 gives 500 - 300 = 200. A
	 * score exactly at the top, such as 100, returns 1, and a score outside every range returns 0.
	 */
	public static final int GetNextNeed(int iScore){
		
		for(int i=0;i<GradeScore.length;i++){
			if (iScore >= GradeScore[i][1] && iScore <= GradeScore[i][2])
			{
				if(iScore == GradeScore[i][2])
					return 1;
				else
					return GradeScore[i][2] - iScore;
			}
		}
		return 0;
	}
}
