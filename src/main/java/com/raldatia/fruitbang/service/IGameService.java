package com.raldatia.fruitbang.service;

import android.graphics.Point;

import com.raldatia.fruitbang.domain.Bead;

import java.util.List;

/**
 * 游戏业务服务
 */

public interface IGameService {

	/**
	 * 获取当前为空闲的游戏实体
	 *
	 * @return 当前为空闲的游戏实体集合
	 */
	public List<Bead> getEmptyBeads();

	/**
	 * 获取每次生成的游戏实体
	 * 
	 * @return 游戏实体集合
	 */
	public List<Bead> getPreparedBeads();

	/**
	 * 准备每次生成的游戏实体
	 */
	public void setPreparedBeads();

	/**
	 * 
	 * 获取游戏实体
	 * 
	 * @param X
	 *            当前点击的X坐标
	 * @param Y
	 *            当前点击的Y坐标
	 * 
	 * @return 游戏实体
	 */
	public Bead getSelectedBead(float X, float Y);

	/**
	 * 获取路径点
	 * 
	 * @param startBead
	 *            起点
	 * @param endBead
	 *            终点
	 * 
	 * @return 游戏实体集合
	 */
	public List<Point> getPath(Bead startBead, Bead endBead);

	/**
	 * 扫描相同的子
	 * 
	 * @return 扫描结果
	 */
	public boolean scan(int iMode);

	/**
	 * 消除
	 */
	public void clearBead();

	/**
	 * 获取消除路径
	 * 
	 * @return 消除的路径
	 */
	public List<Point> getLinkPoints();

	/**
	 * 获取消除所得分数
	 *
	 * @return 所得分数
	 */
	public int getPerScore();

	/**
	 * 获取需要在游戏面板显示的实体(生成数字个实体)
	 * 
	 * @return 游戏实体
	 */
	public List<Bead> getDisplayBeads();

	/**
	 * 游戏游戏状态和界面恢复成初始状态
	 */
	public void reset();

	/**
	 * In GameServiceImpl this empties the board and score but places no new starting beads.
	 */
	public void ResetBeadBoard();

	/**
	 * This returns the column under a touch, clamped to the last column.
	 */
	public int getSelectedX(float x);

	/**
	 * This returns the row under a touch, or -1 outside the board's vertical area.
	 */
	public int getSelectedY(float y);

	/**
	 * This clears the 3x3 block around (x, y), skipping cells off the board.
	 */
	public void Bomb(int x, int y);
}
