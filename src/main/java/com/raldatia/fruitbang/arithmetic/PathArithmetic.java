/*
 * Searches a grid of beads for a route of empty cells between two positions, using a recursive
 * depth-first walk that tries the neighbours nearest the target first. One shared instance holds
 * the visited list and the path list, and getPath resets both before each search, so searches must
 * not overlap. The returned path runs backwards: the target first, then each step back toward the
 * start, which is itself left out. The list stays empty when no route exists.
 */
package com.raldatia.fruitbang.arithmetic;

import android.graphics.Point;

import com.raldatia.fruitbang.domain.Bead;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PathArithmetic {

	private static PathArithmetic pathArithmetic = new PathArithmetic();
	// 不合法点
	private List<Point> invalidatePoints;
	// 路径上的点List
	private List<Point> pathPoints;

	private PathArithmetic() {
	}

	public static PathArithmetic getInstance() {
		return pathArithmetic;
	}

	/**
	 * Example: from (0,0) to (0,2) with (0,1) empty returns [(0,2),(0,1)]; the boolean result is
	 * only printed.
	 */
	public List<Point> getPath(final Bead[][] beads, final Point from, final Point to) {
		// 初始化
		invalidatePoints = new ArrayList<Point>();
		pathPoints = new ArrayList<Point>();

		boolean flag = isLink(beads, from, to);

		System.out.println(flag);
		System.out.println(pathPoints);
		return pathPoints;
	}

	/**
	 * 判断点与点是否能连接
	 */
	private boolean isLink(final Bead[][] beads, final Point from, final Point to) {
		// 添加到标示过的点
		invalidatePoints.add(from);
		// 获取从当前from可移动到的点
		Point[] points = new Point[] { new Point(from.x, from.y - 1),
				new Point(from.x, from.y + 1), new Point(from.x - 1, from.y),
				new Point(from.x + 1, from.y) };
		// 排序前
		List<Point> lists = new ArrayList<Point>();
		// The target is matched before check, so it counts as reached even if its cell holds a
		// bitmap.
		for (Point point : points) {
			// 如果存在则认为是可连接的
			if (point.equals(to)) {
				pathPoints.add(to);
				return true;
			}
			// 判断是点否合法
			if (check(beads, point)) {
				lists.add(point);
			}
		}
		if (lists.isEmpty()) {
			return false;
		}
		// 对符合条件的点进行排序
		Collections.sort(lists, new Comparator<Point>() {
			@Override
			public int compare(Point lhs, Point rhs) {
				// Euclidean distance to the target orders the candidates, so the walk heads toward
				// the target first.
				double r1 = (Math.sqrt((lhs.x - to.x)
						* (lhs.x - to.x) +
						(lhs.y - to.y) * (lhs.y - to.y)));
				System.out.println("r1:" + r1);
				double r2 = (Math.sqrt((rhs.x - to.x)
						* (rhs.x - to.x) +
						(rhs.y - to.y) * (rhs.y - to.y)));
				System.out.println("r2:" + r2);

				return r1 < r2 ? -1 : 0;
			}
		});
		// A step is appended only while a successful branch unwinds, which is why the path comes
		// out reversed.
		for (Point point : lists) {
			if (isLink(beads, point, to)) {
				pathPoints.add(point);
				return true;
			}
		}
		return false;
	}

	private boolean check(final Bead[][] beads, final Point point) {
		// Visited cells stay in invalidatePoints for the whole search, so a dead-end cell is never
		// tried twice.
		if (invalidatePoints.contains(point)) {
			return false;
		}
		// Rejects cells outside 0..beads.length-1 on either axis and cells that hold a bitmap.
		if (point.x < 0 || point.x >= beads.length) {
			return false;
		}
		if (point.y < 0 || point.y >= beads.length) {
			return false;
		}
		if(beads[point.x][point.y].getBitmap() != null){
			return false;
		}
		// 合法点
		return true;
	}

}
