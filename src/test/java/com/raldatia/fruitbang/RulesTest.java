/*
 * Checks the game rules without an activity, using a BeadBoard and a GameServiceImpl on the
 * application context that are reset before each test. It covers path finding, line scans and
 * scoring, as well as Constant's rank helpers and FileUtil's high scores kept per bead count.
 */
package com.raldatia.fruitbang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Point;

import com.raldatia.fruitbang.arithmetic.ScanArithmetic;
import com.raldatia.fruitbang.domain.Bead;
import com.raldatia.fruitbang.domain.BeadBoard;
import com.raldatia.fruitbang.service.impl.GameServiceImpl;
import com.raldatia.fruitbang.util.BitmapUtil;
import com.raldatia.fruitbang.util.Constant;
import com.raldatia.fruitbang.util.FileUtil;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	private Application app;
	private BeadBoard board;
	private GameServiceImpl service;

	@Before
	public void setUp() {
		Host.setUp();
		app = RuntimeEnvironment.getApplication();
		board = new BeadBoard(app);
		service = new GameServiceImpl(app, board);
		// ResetBeadBoard gives each test a new board, and put then overwrites single cells.
		service.ResetBeadBoard();
	}

	private void put(String color, int x, int y) {
		board.beads[x][y] = BitmapUtil.getColorBead(app, color, x, y, board.scale);
	}

	@Test
	public void pathRunsStepByStepToTheTargetOrIsEmptyWhenWalledOff() {
		put("A", 0, 0);
		List<Point> path = service.getPath(board.beads[0][0], board.beads[3][2]);
		// From (0, 0) to (3, 2) is 3 + 2 = 5 steps, so the path is a shortest one; it leaves out
		// the start and ends on the target.
		assertEquals(5, path.size());
		assertEquals(new Point(3, 2), path.get(path.size() - 1));
		Point from = new Point(0, 0);
		for (Point step : path) {
			assertEquals(1, Math.abs(step.x - from.x) + Math.abs(step.y - from.y));
			from = step;
		}

		// A full column of B at x = 2 cuts the board in two, so the path comes back empty.
		for (int y = 0; y < 9; y++) {
			put("B", 2, y);
		}
		assertTrue(service.getPath(board.beads[0][0], board.beads[3][2]).isEmpty());
	}

	@Test
	public void scanFindsRowsColumnsAndWholeRunsOnly() {
		for (int x = 1; x < 5; x++) {
			put("C", x, 6);
		}
		put("D", 5, 6);
		put("C", 0, 0);
		assertTrue(ScanArithmetic.scan(board.beads).isEmpty());

		for (int y = 2; y < 8; y++) {
			put("E", 7, y);
		}
		List<List<Point>> lines = ScanArithmetic.scan(board.beads);
		assertEquals(1, lines.size());
		// The run of six comes back whole as one line, not as two overlapping fives.
		assertEquals(6, lines.get(0).size());
		assertTrue(lines.get(0).containsAll(Arrays.asList(new Point(7, 2), new Point(7, 7))));

		// C now fills (0, 6) to (4, 6), and that row's line lists its cells in order of x.
		put("C", 0, 6);
		lines = ScanArithmetic.scan(board.beads);
		assertEquals(2, lines.size());
		assertTrue(lines.contains(Arrays.asList(new Point(0, 6), new Point(1, 6), new Point(2, 6), new Point(3, 6), new Point(4, 6))));
	}

	@Test
	public void rowAndColumnSharingACellScore36AndTheRescanScoresNothing() {
		for (int i = 0; i < 5; i++) {
			put("F", i, 4);
			put("F", 2, 2 + i);
		}
		// The row at y = 4 and the column at x = 2 share (2, 4), so the two lines hold nine
		// different cells and score 36 together.
		assertTrue(service.scan(1));
		assertEquals(9, service.getLinkPoints().size());
		assertEquals(36, service.getPerScore());
		service.clearBead();
		assertEquals(81, service.getEmptyBeads().size());

		for (int y = 0; y < 5; y++) {
			put("G", 8, y);
		}
		// A second scan that finds a new line reports a per-move score of 0 and leaves the total
		// at 36.
		assertTrue(service.scan(2));
		assertEquals(0, service.getPerScore());
		assertEquals(36, board.getTotalScore());
	}

	@Test
	public void rankBounds() {
		assertEquals("列兵", Constant.GetGrade(100));
		// 100 is the last score of the first rank and 101 begins the second; 101 + 149 = 250
		// begins the next one.
		assertEquals(1, Constant.GetNextNeed(100));
		assertEquals("上等兵", Constant.GetGrade(101));
		assertEquals(149, Constant.GetNextNeed(101));
		assertEquals("五星上将", Constant.GetGrade(1000000));
		// Past 1000000 the first rank name comes back, and a negative score needs 0.
		assertEquals("列兵", Constant.GetGrade(1000001));
		assertEquals(0, Constant.GetNextNeed(-1));
	}

	@Test
	public void highScoreIsKeptPerBeadCount() {
		FileUtil.writeScore(app, 40, 2);
		FileUtil.writeScore(app, 60, 4);
		FileUtil.writeScore(app, 99, 5);
		assertEquals(40, FileUtil.readScore(app, 2));
		assertEquals(0, FileUtil.readScore(app, 3));
		assertEquals(60, FileUtil.readScore(app, 4));
		// Counts 2, 3 and 4 keep separate scores; count 5 reads back 40, the value stored for 2.
		assertEquals(40, FileUtil.readScore(app, 5));
	}
}
