package com.raldatia.fruitbang.arithmetic;

import android.graphics.Point;

import com.raldatia.fruitbang.domain.Bead;
import com.raldatia.fruitbang.util.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描同色五连
 */
public class ScanArithmetic {

	/**
	 * Finds every line of five or more beads of one color along a row (SCAN_TYPE_1) or a column
	 * (SCAN_TYPE_2). Each line comes back as its own list holding all its cells, so a cell where a
	 * row and a column cross stands in both lists.
	 */
	public static List<List<Point>> scan(Bead[][] beads) {
		List<List<Point>> results = new ArrayList<List<Point>>();
		for (int line = 0; line < beads.length; line++) {
			scanLine(beads, line, Constant.SCAN_TYPE_1, results);
			scanLine(beads, line, Constant.SCAN_TYPE_2, results);
		}
		return results;
	}

	private static void scanLine(Bead[][] beads, int line, int type, List<List<Point>> results) {
		StringBuilder colors = new StringBuilder();
		for (int k = 0; k < beads.length; k++) {
			colors.append(cell(beads, line, k, type).color);
		}
		String lineColors = colors.toString();
		for (String finalColor : Constant.FINAL_COLORS) {
			int start = lineColors.indexOf(finalColor);
			while (start >= 0) {
				// The run goes on past five while the color stays the same.
				int end = start + finalColor.length();
				while (end < lineColors.length() && lineColors.charAt(end) == finalColor.charAt(0)) {
					end++;
				}
				List<Point> points = new ArrayList<Point>();
				for (int k = start; k < end; k++) {
					Bead bead = cell(beads, line, k, type);
					points.add(new Point(bead.x, bead.y));
				}
				results.add(points);
				start = lineColors.indexOf(finalColor, end);
			}
		}
	}

	private static Bead cell(Bead[][] beads, int line, int k, int type) {
		return type == Constant.SCAN_TYPE_1 ? beads[k][line] : beads[line][k];
	}
}
