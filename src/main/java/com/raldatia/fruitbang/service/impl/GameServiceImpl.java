/*
 * Runs the game rules on a shared BeadBoard: it seeds five random pieces, keeps a queue of
 * prepared pieces, maps touches to cells, finds move paths, and detects and clears matching lines.
 * scan fills linkPoints and perScore, which clearBead and getPerScore then consume, so scan must
 * run first.
 */
package com.raldatia.fruitbang.service.impl;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;

import com.raldatia.fruitbang.arithmetic.PathArithmetic;
import com.raldatia.fruitbang.arithmetic.ScanArithmetic;
import com.raldatia.fruitbang.domain.Bead;
import com.raldatia.fruitbang.domain.BeadBoard;
import com.raldatia.fruitbang.service.IGameService;
import com.raldatia.fruitbang.util.BitmapUtil;
import com.raldatia.fruitbang.util.Constant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * 游戏业务服务
 */
public class GameServiceImpl implements IGameService {
	private Random random = new Random();
	private Context context;
	private BeadBoard beadBoard;
	private static final int INIT_NUM = 5;
	private List<Bead> preparedBeads = new ArrayList<Bead>();
	private List<Point> linkPoints = new ArrayList<Point>();
	private int perScore = 0;


	/**
	 * 构造方法
	 *
	 * @param context
	 *            上下文
	 * @param beadBoard
	 *            棋盘
	 */
	public GameServiceImpl(Context context, BeadBoard beadBoard) {
		this.context = context;
		this.beadBoard = beadBoard;
		init();
	}

	/**
	 * Builds a fresh list on each call, so callers can remove their picks from it without touching
	 * the board.
	 */
	public List<Bead> getEmptyBeads() {
		List<Bead> emptyBeads = new ArrayList<Bead>();
		for (int i = 0; i < BeadBoard.BEAD_SIZE; i++) {
			for (int j = 0; j < BeadBoard.BEAD_SIZE; j++) {
				Bead bead = beadBoard.beads[i][j];
				if (bead.getBitmap() == null) {
					emptyBeads.add(bead);
				}
			}
		}
		return emptyBeads;
	}

	@Override
	public List<Bead> getPreparedBeads() {
		return preparedBeads;
	}

	@Override
	public void setPreparedBeads() {
		preparedBeads.clear();
		// Refills the same list object, so a reference from getPreparedBeads sees the new
		// contents.
		for (int i = 0; i < Constant.PER_NUM; i++) {
			preparedBeads.add(BitmapUtil.getRandomBead(context, beadBoard.scale));
		}
	}

	@Override
	public Bead getSelectedBead(float x, float y) {
		Bead bead = null;
		if (y < beadBoard.topImage.getHeight() + BeadBoard.TOP_SPACE || y > beadBoard.topImage.getHeight() + beadBoard.boardImage.getHeight() - BeadBoard.TOP_SPACE) {
			return bead;
		}
		int i = (int) (x / beadBoard.gridWidth);
		// Example: title height 100, gridHeight 80 and y = 300 give (300 - 100 - 5.5) / 80 = 2.43,
		// so row 2.
		int j = (int) ((y - beadBoard.topImage.getHeight() - BeadBoard.TOP_SPACE) / beadBoard.gridHeight);
		// An x past the last column is clamped to column 8, while a row of 9 or more still yields
		// null.
		if (i >= BeadBoard.BEAD_SIZE) {
			i = BeadBoard.BEAD_SIZE - 1;
		}
		if (i >= 0 && i < BeadBoard.BEAD_SIZE && j >= 0 && j < BeadBoard.BEAD_SIZE) {
			bead = beadBoard.beads[i][j];
		}
		return bead;
	}

	@Override
	public List<Point> getPath(Bead startBead, Bead endBead) {
		List<Point> path;
		if (startBead != null && endBead != null) {
			Point selectPoint = new Point(startBead.x, startBead.y);
			Point targetPoint = new Point(endBead.x, endBead.y);
			path = PathArithmetic.getInstance().getPath(beadBoard.beads, selectPoint, targetPoint);
			Collections.reverse(path);
			// When the reversed forward path has three or more points, a search from target back
			// to start is also run; if it is no longer, it replaces the forward path after its
			// start point is removed and the target appended.
			if (path.size() >= 3) {
				// 反向再求一次路径，取较短者
				List<Point> path2 = PathArithmetic.getInstance().getPath(beadBoard.beads, targetPoint, selectPoint);
				if (path.size() >= path2.size()) {
					path2.remove(selectPoint);
					path2.add(targetPoint);
					path = path2;
				}
			}
		} else {
			path = null;
		}

		return path;
	}

	@Override
	public boolean scan(int iMode) {

		boolean result = false;
		linkPoints.clear();
		perScore = 0;
		List<List<Point>> lastScanResultPoints = ScanArithmetic.scan(beadBoard.beads);
		if (!lastScanResultPoints.isEmpty()) {
			for (List<Point> singleResults : lastScanResultPoints) {
				for (Point point : singleResults) {
					// A cell shared by two matched lines, such as where they cross, is counted
					// once.
					if (!linkPoints.contains(point)) {
						linkPoints.add(point);
					}
				}
			}
			int points = linkPoints.size();

			if (iMode == 1) {
				// Only mode 1 scores: two matched lines covering 9 distinct cells give 9 * 2 * 2 =
				// 36; any other mode leaves perScore at 0.
				perScore = points * 2 * lastScanResultPoints.size();
			}

			result = true;
		}
		return result;
	}

	@Override
	public void clearBead() {
		for (Point point : linkPoints) {
			beadBoard.beads[point.x][point.y].setBitmap(null);
		}
		linkPoints.clear();
	}

	@Override
	public List<Point> getLinkPoints() {
		return linkPoints;
	}

	@Override
	public int getPerScore() {
		// Each call with a positive score adds it to the board total again, so calling it twice
		// after one scan counts the score twice.
		if (perScore > 0) {
			beadBoard.setTotalScore(perScore);
		}
		return perScore;
	}

	@Override
	public List<Bead> getDisplayBeads() {
		List<Bead> emptyBeads = getEmptyBeads();
		// Returns null when fewer than PER_NUM cells are empty; otherwise each prepared piece
		// takes the position of a distinct random empty cell, but the board cells themselves are
		// not changed here.
		if (emptyBeads.size() >= Constant.PER_NUM) {
			List<Bead> displayBeads = new ArrayList<Bead>();
			Bead tempBead;
			for (Bead bead : preparedBeads) {
				int cur = random.nextInt(emptyBeads.size());
				tempBead = emptyBeads.remove(cur);
				bead.x = tempBead.x;
				bead.y = tempBead.y;
				bead.bAdd = true;
				bead.iShow = 0;
				displayBeads.add(bead);
			}
			setPreparedBeads();
			return displayBeads;
		}
		return null;
	}

	@Override
	public void reset() {
		for (int i = 0; i < beadBoard.beads.length; i++) {
			for (int j = 0; j < beadBoard.beads.length; j++) {
				beadBoard.beads[i][j].setBitmap(null);
			}
		}
		perScore = 0;
		// Passing 0 makes setTotalScore overwrite rather than add, so the total becomes 0.
		beadBoard.setTotalScore(0);
		init();
	}

	@Override
	public void ResetBeadBoard() {
		for (int i = 0; i < beadBoard.beads.length; i++) {
			for (int j = 0; j < beadBoard.beads.length; j++) {
				beadBoard.beads[i][j].setBitmap(null);
			}
		}
		perScore = 0;
		// Same clearing as reset, but no new pieces are seeded or queued.
		beadBoard.setTotalScore(0);
	}

	/**
	 * 游戏初始化实体的生成方法
	 */
	private void init() {
		Bead bead, tempBead;
		List<Bead> emptyBeads = getEmptyBeads();
		for (int i = 0; i < INIT_NUM; i++) {
			// 随机选择位置
			int cur = random.nextInt(emptyBeads.size());
			tempBead = BitmapUtil.getRandomBead(context, beadBoard.scale);
			bead = emptyBeads.remove(cur);
			bead.setBitmap(tempBead.getBitmap());
			bead.color = tempBead.color;
			bead.bAdd = true;
			bead.iShow = 0;
		}
		setPreparedBeads();
	}

	@Override
	public int getSelectedX(float x) {
		int tempx = (int) (x / beadBoard.gridWidth);
		if (tempx >= BeadBoard.BEAD_SIZE) {
			tempx = BeadBoard.BEAD_SIZE - 1;
		}

		return tempx;
	}

	@Override
	public int getSelectedY(float y) {
		int tempy;
		// Returns -1 above or below the same vertical band that getSelectedBead uses.
		if (y < beadBoard.topImage.getHeight() + BeadBoard.TOP_SPACE || y > beadBoard.topImage.getHeight() + beadBoard.boardImage.getHeight() - BeadBoard.TOP_SPACE)
			tempy = -1;
		else {
			tempy = (int) ((y - beadBoard.topImage.getHeight() - BeadBoard.TOP_SPACE) / beadBoard.gridHeight);
		}

		return tempy;
	}

	@Override
	public void Bomb(int x, int y) {
		for (int i = -1; i <= 1; i++) {
			int tempx = x + i;
			for (int j = -1; j <= 1; j++) {
				int tempy = y + j;
				// Clears the 3x3 block around (x, y) and skips neighbours off the board, so a
				// corner cell clears only four cells.
				if (tempx < 0 || tempx >= BeadBoard.BEAD_SIZE || tempy < 0 || tempy >= BeadBoard.BEAD_SIZE) {
					continue;
				}
				beadBoard.beads[tempx][tempy].setBitmap(null);
				beadBoard.beads[tempx][tempy].iShow = 0;
				beadBoard.beads[tempx][tempy].bAdd = false;
				Log.e("bomb", tempx + "_" + tempy);
			}
		}
	}
}
