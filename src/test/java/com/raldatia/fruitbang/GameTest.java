/*
 * Plays the game activity main under Robolectric and checks the board, score, bomb, sound and
 * saved state it ends in. Before each test the shared static Constant fields are reset; open or
 * openEmpty then sets the bead count and continue flag before the activity is built. Cells are
 * tapped at their pixel centres on the GameView, and run moves both the real clock and the looper
 * clock so the timed animations finish. The private gameService, soundPlayer and musicPlayer
 * fields are read by reflection.
 */
package com.raldatia.fruitbang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.RadioGroup;

import com.raldatia.fruitbang.activity.ExitDialog;
import com.raldatia.fruitbang.activity.FaceDialog;
import com.raldatia.fruitbang.activity.R;
import com.raldatia.fruitbang.activity.Store;
import com.raldatia.fruitbang.activity.main;
import com.raldatia.fruitbang.activity.mymain;
import com.raldatia.fruitbang.domain.Bead;
import com.raldatia.fruitbang.domain.BeadBoard;
import com.raldatia.fruitbang.service.IGameService;
import com.raldatia.fruitbang.util.BitmapUtil;
import com.raldatia.fruitbang.util.Constant;
import com.raldatia.fruitbang.util.FileUtil;
import com.raldatia.fruitbang.view.GameView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private ActivityController<main> controller;
	private main game;
	private GameView view;
	private BeadBoard board;
	private Store store;

	@Before
	public void setUp() {
		// Constant's fields are static and survive from one test to the next, so they are reset
		// before each one.
		Host.setUp();
	}

	/** Opens the game as the start dialog does, with music and sound on as the menu stores them. */
	private void open(int perNum, boolean bContinue) throws Exception {
		store = new Store(RuntimeEnvironment.getApplication());
		// Music and sound are stored as on, so the game opens with its music playing, which the
		// music test relies on.
		store.save("music", 1);
		store.save("sound", 1);
		// These are set before the activity is built because the new game reads them, as the 120
		// high score shown for two beads proves.
		Constant.PER_NUM = perNum;
		Constant.bContinue = bContinue;
		controller = Robolectric.buildActivity(main.class).setup();
		game = controller.get();
		view = (GameView) game.findViewById(R.id.gameView);
		board = view.getBeadBoard();
		run(800);
	}

	/** A new game whose board is then emptied, for beads placed by hand. */
	private void openEmpty(int perNum) throws Exception {
		open(perNum, false);
		// A cell counts as empty when its bead has no bitmap, which is how beads() counts; the
		// Bead objects themselves stay in place.
		for (Bead[] column : board.beads) {
			for (Bead bead : column) {
				bead.setBitmap(null);
			}
		}
	}

	private void run(long millis) throws Exception {
		Host.run(millis, view);
	}

	private void put(String color, int x, int y) {
		board.beads[x][y] = BitmapUtil.getColorBead(game, color, x, y, board.scale);
	}

	private void touch(float x, float y) {
		// A single ACTION_DOWN with one timestamp is all a test sends for a tap.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	private void tapCell(int x, int y) {
		// Aims at the cell's centre. Column x lies x + 0.5 grid widths from the left, and row y
		// lies y + 0.5 grid heights below the top image and TOP_SPACE, so cell (0, 8) is 8.5
		// heights down.
		touch(board.gridWidth * (x + 0.5f), board.topImage.getHeight() + BeadBoard.TOP_SPACE + board.gridHeight * (y + 0.5f));
	}

	/** Sends a bead from the top left cell to the bottom of its column, eight steps. */
	private void startLongMove() throws Exception {
		// Row 0 to row 8 is the longest run in a column, which gives a test time to act while the
		// bead is still travelling.
		openEmpty(3);
		put("A", 0, 0);
		tapCell(0, 0);
		tapCell(0, 8);
	}

	private int beads() {
		int count = 0;
		for (Bead[] column : board.beads) {
			for (Bead bead : column) {
				if (bead.getBitmap() != null) {
					count++;
				}
			}
		}
		return count;
	}

	private IGameService service() {
		return ReflectionHelpers.getField(game, "gameService");
	}

	private int background(int id) {
		return shadowOf(game.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void newGameShowsFiveBeadsPreviewsAndThatDifficultysHighScore() throws Exception {
		FileUtil.writeScore(RuntimeEnvironment.getApplication(), 120, 2);
		open(2, false);
		assertEquals(5, beads());
		assertEquals(2, service().getPreparedBeads().size());
		assertEquals(120, board.getHistScore());
		assertEquals(0, board.getTotalScore());
		assertFalse(Constant.bShowAdd);
	}

	@Test
	public void beadTravelsToAnEmptyCellAndPreviewsDropWithoutScore() throws Exception {
		openEmpty(3);
		put("A", 0, 0);
		tapCell(0, 0);
		assertNotNull(view.getSelectedBead());
		tapCell(0, 3);
		run(1500);
		assertEquals("A", board.beads[0][3].color);
		// The count is the moved bead plus the three previews that drop after a move which scores
		// nothing.
		assertEquals(1 + 3, beads());
		assertEquals(0, board.getTotalScore());
	}

	@Test
	public void beadWithNoPathStaysAndErrorSounds() throws Exception {
		openEmpty(3);
		put("A", 0, 0);
		// B, C, D and E close in (4, 4) from all four sides, so no path can reach it.
		put("B", 3, 4);
		put("C", 5, 4);
		put("D", 4, 3);
		put("E", 4, 5);
		tapCell(0, 0);
		tapCell(4, 4);
		run(300);
		MediaPlayer[] sounds = ReflectionHelpers.getField(game, "soundPlayer");
		// Slot 1 of soundPlayer playing is taken as the error sound. The bead stays where it was
		// and stays selected, and no previews drop, which leaves five beads.
		assertTrue(sounds[1].isPlaying());
		assertEquals("A", board.beads[0][0].color);
		assertEquals(board.beads[0][0], view.getSelectedBead());
		assertEquals(5, beads());
	}

	@Test
	public void lineOfFiveClearsAfterBlinkAndScores() throws Exception {
		openEmpty(3);
		for (int x = 0; x < 4; x++) {
			put("A", x, 0);
		}
		// Moving this bead to (4, 0) completes a row of A from (0, 0) to (4, 0).
		put("A", 4, 2);
		tapCell(4, 2);
		tapCell(4, 0);
		run(1800);
		// All five clear and no previews drop after a scoring move; a line of five scores 10.
		assertEquals(0, beads());
		assertEquals(10, board.getTotalScore());
		assertNotNull(ShadowToast.getLatestToast());
	}

	@Test
	public void fullBoardEndsGameKeepsHighScoreAndStartsAgain() throws Exception {
		openEmpty(3);
		// No five of a color line up in this pattern; only (8,7) and (8,8) stay empty.
		for (int x = 0; x < 9; x++) {
			for (int y = 0; y < 9; y++) {
				if (x != 8 || y < 7) {
					put(Constant.BEAD_COLORS[(x + 2 * y) % 7], x, y);
				}
			}
		}
		board.setTotalScore(50);
		// After this move only (7, 8) and (8, 7) are free, which is fewer than the three previews,
		// and the game is expected to end.
		tapCell(7, 8);
		tapCell(8, 8);
		run(1500);
		// The 50 is kept as the high score for three beads only, and a fresh board of five beads
		// starts again at zero.
		assertEquals(50, FileUtil.readScore(game, 3));
		assertEquals(0, FileUtil.readScore(game, 2));
		assertEquals(50, board.getHistScore());
		assertEquals(0, board.getTotalScore());
		assertEquals(5, beads());
	}

	@Test
	public void bombClearsTheCellsAroundTheTapAndPlaysItsFrames() throws Exception {
		openEmpty(3);
		put("A", 0, 0);
		put("B", 1, 1);
		put("C", 2, 2);
		// Spends one bomb, taking the count down to 4, and shows the matching image.
		game.findViewById(R.id.bomb).performClick();
		assertEquals(4, Constant.ibombs);
		assertEquals(R.drawable.bomb4, background(R.id.bomb));
		// A touch at pixel (10, 1), at the top edge, is expected to arm the bomb, and the next
		// cell tap then spends it.
		touch(10, 1);
		assertTrue(Constant.bBomb);
		// The armed tap clears the tapped cell and its diagonal neighbour (1, 1), but not (2, 2),
		// which is two cells away. It also starts the blast frames, which end within 800 ms.
		tapCell(0, 0);
		assertFalse(Constant.bBomb);
		assertTrue(Constant.bShowBomsEff);
		assertNull(board.beads[0][0].getBitmap());
		assertNull(board.beads[1][1].getBitmap());
		assertEquals("C", board.beads[2][2].color);
		run(800);
		assertFalse(Constant.bShowBomsEff);
	}

	@Test
	public void bombTappedDuringAMoveStaysArmedUntilTheMoveEnds() throws Exception {
		startLongMove();
		game.findViewById(R.id.bomb).performClick();
		// While the bead is still travelling, a cell tap leaves the bomb armed.
		tapCell(5, 5);
		assertTrue(Constant.bBomb);
		run(2000);
		assertEquals("A", board.beads[0][8].color);
		// Once the move is over, the bomb falls on the arrived bead at (0, 8).
		tapCell(0, 8);
		assertFalse(Constant.bBomb);
		assertNull(board.beads[0][8].getBitmap());
	}

	@Test
	public void leavingDuringAMoveStopsItsAnimation() throws Exception {
		startLongMove();
		run(200);
		// The activity is destroyed 200 ms into the move, and the bead must not land at (0, 8)
		// afterwards.
		controller.pause().stop().destroy();
		run(1500);
		assertNull(board.beads[0][8].getBitmap());
	}

	@Test
	public void resetAsksThenStartsNewBoardWithFiveBombs() throws Exception {
		openEmpty(3);
		board.setTotalScore(40);
		// One bomb is used first, so the reset can be seen to bring back all five.
		game.findViewById(R.id.bomb).performClick();
		game.findViewById(R.id.reset).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run(800);
		assertEquals(5, beads());
		assertEquals(0, board.getTotalScore());
		assertEquals(5, Constant.ibombs);
		assertEquals(R.drawable.bomb5, background(R.id.bomb));
	}

	@Test
	public void musicAndSoundButtonsAndMenuItemsFlipStoreAndShowTheSetting() throws Exception {
		open(3, false);
		MediaPlayer music = ReflectionHelpers.getField(game, "musicPlayer");
		assertTrue(music.isPlaying());
		game.findViewById(R.id.music).performClick();
		assertFalse(music.isPlaying());
		assertEquals(0, store.load("music"));
		assertEquals(R.drawable.music_off, background(R.id.music));
		game.findViewById(R.id.sound).performClick();
		assertEquals(0, store.load("sound"));
		assertEquals(R.drawable.sound_off, background(R.id.sound));

		// Options item 1 turns the music back on and item 3 turns the sound back on; each change
		// is stored and shown on its button.
		game.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, 1, 0);
		assertTrue(music.isPlaying());
		assertEquals(1, store.load("music"));
		assertEquals(R.drawable.music_on, background(R.id.music));
		game.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, 3, 0);
		assertEquals(1, store.load("sound"));
		assertEquals(R.drawable.sound_on, background(R.id.sound));
	}

	@Test
	public void chosenBackgroundShowsAndIsKept() throws Exception {
		open(3, false);
		game.findViewById(R.id.face).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof FaceDialog);
		((RadioGroup) dialog.findViewById(R.id.radiogroup)).check(R.id.face3);
		Host.tap(R.id.btok);
		assertFalse(dialog.isShowing());
		assertEquals(2, store.load("face"));
		assertEquals(R.drawable.main2, background(R.id.mainbg));
	}

	@Test
	public void backSavesAndContinueRestoresTheGame() throws Exception {
		// A high score for four beads, which the continued game must show.
		FileUtil.writeScore(RuntimeEnvironment.getApplication(), 77, 4);
		openEmpty(4);
		put("A", 2, 3);
		put("G", 8, 8);
		board.setTotalScore(30);
		// One bomb is used so that the restored count, 4, can be told apart from a new game's.
		game.findViewById(R.id.bomb).performClick();
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(ShadowDialog.getLatestDialog() instanceof ExitDialog);
		// Yes on the exit dialog finishes the game, and the continued game below shows what it
		// saved.
		Host.tap(R.id.btyes);
		assertTrue(game.isFinishing());

		// A different bead count is set here to show that continue brings back the saved 4.
		Constant.PER_NUM = 2;
		mymain menu = Robolectric.buildActivity(mymain.class).setup().get();
		menu.findViewById(R.id.startgame).performClick();
		Host.tap(R.id.cont);
		assertTrue(Constant.bContinue);
		game = Host.startNext(main.class);
		view = (GameView) game.findViewById(R.id.gameView);
		board = view.getBeadBoard();
		assertEquals(4, Constant.PER_NUM);
		// Only the two placed beads are there: the saved board comes back as it was, with no new
		// beads dropped.
		assertEquals(2, beads());
		assertEquals("A", board.beads[2][3].color);
		assertEquals("G", board.beads[8][8].color);
		assertEquals(30, board.getTotalScore());
		assertEquals(77, board.getHistScore());
		assertEquals(4, Constant.ibombs);
		assertEquals(4, service().getPreparedBeads().size());
	}
}
