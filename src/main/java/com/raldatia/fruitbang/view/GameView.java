/*
 * Custom View that draws the bead board and plays its animations in response to calls from the
 * game logic. The constructor sets up the board, the stored best score and the font. A game
 * service must be injected with setGameService before the first onDraw, because drawing asks it
 * for link points and prepared beads. A move runs as setSelectedBead, then setTargetBead, then
 * repeated goBead calls along the path. setBeadJump, displayBead and setBombPosition feed state
 * that onDraw turns into jump, grow-in and bomb frames, and Save and Load write and restore the
 * board through Store.
 */
package com.raldatia.fruitbang.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.raldatia.fruitbang.activity.R;
import com.raldatia.fruitbang.activity.Store;
import com.raldatia.fruitbang.domain.Bead;
import com.raldatia.fruitbang.domain.BeadBoard;
import com.raldatia.fruitbang.service.IGameService;
import com.raldatia.fruitbang.util.BitmapUtil;
import com.raldatia.fruitbang.util.Constant;
import com.raldatia.fruitbang.util.FileUtil;

import java.util.List;

/**
 * 游戏的界面
 *
 */
public class GameView extends View {
		
	private Typeface font;

	private BeadBoard beadBoard; // 珠子棋盘	
	private IGameService gameService; // 游戏服务	
	/**
	 * The grow-in, shrunken-jump and preview drawing all share this matrix. onDraw sets its scale
	 * for grow-in and preview beads, so the shrunken jump frame uses whatever scale the matrix
	 * last held.
	 */
	private Matrix matrix = new Matrix();
	
	private boolean isFullSize = true;

	/** 选择的珠子对象 */
	private Bead selectedBead;
	/**
	 * Set by setTargetBead; goBead compares each step with this cell to know when the move has
	 * arrived.
	 */
	private Bead targetBead;
	/**
	 * Carries the moving bead's bitmap and color while its source cell has been emptied.
	 */
	private Bead tempBead;
	/**
	 * Cell that showed the bead at the previous goBead step, cleared on the next step; it is null
	 * before the first step and after arrival.
	 */
	private Point upPoint;
	
	/**
	 * Cell the bomb effect is centered on, set through setBombPosition.
	 */
	private int iBombX = 0;
	private int iBombY = 0;
	
	private Store store;
	
	/**
	 * 构造方法
	 * @param context 环境变量
	 * @param attributeSet 一个封装标签属性的接口
	 */
	public GameView(Context context, AttributeSet attributeSet) {

		super(context, attributeSet);		
		store = new Store(context);
		beadBoard = new BeadBoard(context);
		// The best score is read for the current PER_NUM, the same difficulty key FileUtil uses.
		beadBoard.setHistScore(FileUtil.readScore(context,Constant.PER_NUM));
		// The 0.8 scale produces the shrunken frame for jumping beads.
		matrix.setScale(0.8f, 0.8f);
		font = Typeface.createFromAsset(getContext().getAssets(),"fonts/w10.ttf");
	}

	/**
	 * 重写绘制事件
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		
		Paint paint = new Paint();
		paint.setTextSize(24);
		paint.setStrokeWidth(1);
		paint.setAntiAlias(true);
		paint.setTypeface(font);
		// left is where the centered top image begins: half the view width minus half the image
		// width. It is used to place the preview beads.
		float left = getWidth() / 2 - beadBoard.topImage.getWidth() / 2;
		float iHeight;
		float iw,iAdd;
       	
		String histScore = getResources().getString(R.string.hist_socre);		
		String strText = histScore + beadBoard.getHistScore();
		String totalScore = getResources().getString(R.string.total_score);		
		String strTotal = totalScore + beadBoard.getTotalScore();
		paint.setARGB(255, 86, 46, 3);
		
		// The text is drawn nine times in a dark color, shifted by -1..1 pixels each way, then
		// once in the light color on top, which gives an outlined look.
		for(int i=1;i>=-1;--i)
		  for(int j=1;j>=-1;--j)
		   {
		   	 canvas.drawText(strText, i+10,  j + beadBoard.topImage.getHeight() / 2 + 12, paint);
		     canvas.drawText(strTotal,getWidth() / 2 + 5 + i,  beadBoard.topImage.getHeight() / 2 + 12 + j, paint);
		   }
		paint.setARGB(255, 254, 172, 86);
		canvas.drawText(strText, 10, beadBoard.topImage.getHeight() / 2 + 12, paint);
		canvas.drawText(strTotal,getWidth() / 2 + 5,  beadBoard.topImage.getHeight() / 2 + 12, paint);
		
		iHeight = beadBoard.topImage.getHeight();
		
		iw = beadBoard.gridWidth;
		iAdd = 5;
		// 绘制棋盘网格
		paint.setARGB(255, 150, 18, 9);
		// BEAD_SIZE + 1 lines in each direction bound BEAD_SIZE cells. They are spaced gridWidth
		// apart and offset 5 pixels right and 5 pixels below the top image.
		for(int j = 0; j <= BeadBoard.BEAD_SIZE;j++)
			canvas.drawLine(iAdd, j * iw + iHeight + iAdd, BeadBoard.BEAD_SIZE * iw  + iAdd, j * iw + iHeight + iAdd, paint);
		for(int j = 0; j <= BeadBoard.BEAD_SIZE;j++)
			canvas.drawLine(j * iw + iAdd, iHeight + iAdd,  j * iw + iAdd,BeadBoard.BEAD_SIZE * iw + iHeight + iAdd, paint);
		// Reset to 0 so bead and bomb positions get no extra offset.
		iAdd = 0;
		

		// 绘制不同状态的珠子图标
		 boolean bAdd = false;
		for(int i=0; i<BeadBoard.BEAD_SIZE; i++) {
			for(int j=0; j<BeadBoard.BEAD_SIZE; j++) {
				Bead bead = beadBoard.beads[i][j];
				if(null != bead.getBitmap()) {
					// The selected bead and beads on the current link path go to the jump branch;
					// every other bead is drawn normally or grows in.
					if(!bead.equals(selectedBead)	&& !gameService.getLinkPoints().contains(new Point(bead.x, bead.y))) {
						// 绘制一般状态的珠子
						if(beadBoard.beads[i][j].bAdd)
						{
							 // During grow-in, iShow rises once per draw, so with SHOWTIMES 10 the
							 // third draw scales to 0.3. When iShow reaches 10, bAdd is cleared
							 // and later draws take the full-size branch.
							 beadBoard.beads[i][j].iShow++;
							 if(beadBoard.beads[i][j].iShow >= Constant.SHOWTIMES)
							 {
								 beadBoard.beads[i][j].bAdd = false;
							 }
							 matrix.setScale(beadBoard.beads[i][j].iShow / (Constant.SHOWTIMES + 0.0f), beadBoard.beads[i][j].iShow / (Constant.SHOWTIMES + 0.0f));
							 Bitmap temp1 = bead.getBitmap();
							 Bitmap source = Bitmap.createBitmap(temp1, 0, 0, temp1.getWidth(), temp1.getHeight(), matrix, true);
							 // Adding half the size lost by scaling keeps the smaller bitmap
							 // centered in its cell.
							 canvas.drawBitmap(
										source,
										beadBoard.gridWidth * i
										+ BeadBoard.LEFT_SPACE * beadBoard.scale + (temp1.getWidth() - source.getWidth()) / 2 + iAdd, // x坐标
										 beadBoard.topImage.getHeight() + BeadBoard.TOP_SPACE * beadBoard.scale + beadBoard.gridHeight * j + (temp1.getHeight() - source.getHeight()) / 2, // y坐标
										paint);
							 // Records that at least one cell is still growing in during this
							 // pass.
							 bAdd = true;
						}
						else{
							canvas.drawBitmap(
									bead.getBitmap(),
									beadBoard.gridWidth * i
									+ BeadBoard.LEFT_SPACE * beadBoard.scale + iAdd, // x坐标
									 beadBoard.topImage.getHeight() + BeadBoard.TOP_SPACE * beadBoard.scale + beadBoard.gridHeight * j, // y坐标
									paint);
						}
					} else {
						// isFullSize flips on each setBeadJump, alternating full-size and shrunken
						// frames.
						if(isFullSize) {
							// 绘制上下跳动的珠子
							canvas.drawBitmap(
									bead.getBitmap(),									
									beadBoard.gridWidth * i
									+ BeadBoard.LEFT_SPACE * beadBoard.scale + iAdd, // x坐标
									 beadBoard.topImage.getHeight() + BeadBoard.TOP_SPACE * beadBoard.scale + beadBoard.gridHeight * j, // y坐标
									paint);
						} else {
							// 绘制缩放的珠子
							 Bitmap temp = bead.getBitmap();
							 Bitmap source = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), matrix, true);
							canvas.drawBitmap(
									source,
									beadBoard.gridWidth * i
									+ BeadBoard.LEFT_SPACE * beadBoard.scale + (temp.getWidth() - source.getWidth()) / 2 + iAdd, // x坐标
									 beadBoard.topImage.getHeight() + BeadBoard.TOP_SPACE * beadBoard.scale + beadBoard.gridHeight * j + (temp.getHeight() - source.getHeight()) / 2, // y坐标
									paint);
						}
					}
				}
			}
		}
		// If no cell grew in during this pass, the add animation is over and the shared flag is
		// cleared.
		if(!bAdd)
		{
			Constant.bShowAdd = false;
		}
		
		// The ranks for the current and best scores come from Constant.GetGrade, and the points to
		// the next rank from GetNextNeed.
		String strjx = "当前军衔:[" + Constant.GetGrade(beadBoard.getTotalScore()) + "]     最高军衔: [" + Constant.GetGrade(beadBoard.getHistScore())+"]";
		String strNjx = "距下级军衔:" + Constant.GetNextNeed(beadBoard.getTotalScore())+ "分";
		
		paint.setARGB(255, 56, 36, 3);
		for(int i=1;i>=-1;--i)
		  for(int j=1;j>=-1;--j)
		   {
		   	 canvas.drawText("Next :", i+10,   10.4f * iw + j + 5, paint);
		   	 canvas.drawText(strjx, i+10,   11.2f * iw + j, paint);
		   	 canvas.drawText(strNjx, i+10,  11.9f * iw + j, paint);
		   }
		paint.setARGB(255, 254, 172, 86);
		canvas.drawText("Next :", 10,   10.4f * iw + 5, paint);
		canvas.drawText(strjx, 10,   11.2f * iw, paint);
		canvas.drawText(strNjx, 10,  11.9f* iw, paint);
		// The 0.6 scale is for the preview of the next beads.
		matrix.setScale(0.6f, 0.6f);
		
		// 绘制下一次生成的珠子
		List<Bead> beads = gameService.getPreparedBeads();
		// Preview beads are spaced one third of the top image width apart, starting at left / 2 +
		// 2.
		for(int i=0; i<beads.size(); i++) {
			Bitmap source = Bitmap.createBitmap(beads.get(i).getBitmap(), 0, 0, beads.get(i).getBitmap().getWidth(), beads.get(i).getBitmap().getHeight(), matrix, true);
			canvas.drawBitmap(
					source,
					left/ 2 +  beadBoard.topImage.getWidth() * i / 3 + 2, // x坐标
					10 * iw  + 5, // y坐标
					paint);
		}
		
		if(Constant.bShowBomsEff)
		{
			// Starting from iALLBOMBSEFF = 7, the first draw leaves 6 and shows index 0, and the
			// seventh leaves 0 and shows index 6. The eighth draw reaches -1, ends the effect and
			// resets the counter.
			Constant.ibombShows--;
			if(Constant.ibombShows <= -1)
			{
				Constant.bShowBomsEff = false;
				Constant.ibombShows = Constant.iALLBOMBSEFF;
			}
			else
			{
				int index = Constant.iALLBOMBSEFF - Constant.ibombShows - 1;
				// This check keeps index inside the array of loaded bomb images.
				if(index >=0 && index < beadBoard.BombImage.length)
				{
					// Centers the frame on cell (iBombX, iBombY) by taking the cell origin, adding
					// half a grid width and subtracting half the image size. The y term also uses
					// gridWidth for the half cell.
					float ix =  beadBoard.gridWidth * iBombX
							+ BeadBoard.LEFT_SPACE * beadBoard.scale + iAdd - beadBoard.BombImage[index].getWidth() / 2 + beadBoard.gridWidth/2.0f; // x坐标
					
					float iy =  beadBoard.topImage.getHeight() + BeadBoard.TOP_SPACE * beadBoard.scale +  beadBoard.gridHeight * iBombY - beadBoard.BombImage[index].getHeight() / 2 + beadBoard.gridWidth/2.0f ;
					
					canvas.drawBitmap(
							beadBoard.BombImage[index],
							ix, // x坐标
							iy, // y坐标
							paint);
				}
			}
		}
	}
	
	/**
	 * 设置跳动
	 */
	public void setBeadJump() {
		
		// Only flips the frame and redraws; the caller decides when each jump step happens.
		isFullSize = !isFullSize;
		invalidate();
	}
	
	/**
	 * 珠子动画
	 * @param point 标记坐标
	 */
	public void goBead(Point point) {

		// Clears the bitmap shown at the previous step so only one copy of the moving bead is
		// visible.
		if(upPoint != null) {
			beadBoard.beads[upPoint.x][upPoint.y].setBitmap(null);
		}
		// setTargetBead must have run first; otherwise targetBead and tempBead are null here.
		Point targetPoint = new Point(targetBead.x, targetBead.y);
		if(!point.equals(targetPoint)) {
			// Intermediate cells receive only the bitmap, so their color stays unchanged.
			beadBoard.beads[point.x][point.y].setBitmap(tempBead.getBitmap());
			upPoint = point;
		} else {
			// On arrival the color is written too, and the move state is reset for the next move.
			beadBoard.beads[point.x][point.y].setBitmap(tempBead.getBitmap());
			beadBoard.beads[point.x][point.y].color = tempBead.color;
			upPoint = null;
			targetBead = null;
			tempBead = null;
		}
		invalidate();
	}
	
	/**
	 * 获取珠子棋盘
	 * @return 珠子棋盘
	 */
	public BeadBoard getBeadBoard() {

		return beadBoard;
	}

	/**
	 * 设置游戏服务
	 * @param gameService 游戏服务
	 */
	public void setGameService(IGameService gameService) {
		
		this.gameService = gameService;
	}
	
	/**
	 * 获取选择的珠子对象
	 * @return 选择的珠子对象
	 */
	public Bead getSelectedBead() {
		
		return selectedBead;
	}
	
	/**
	 * 设置选择的珠子对象
	 * @param selectedBead 选择的珠子对象
	 */
	public void setSelectedBead(Bead selectedBead) {
		
		this.selectedBead = selectedBead;
	}
	
	/** 
	 * 设置目标珠子对象
	 * @param targetBead 目标珠子
	 */
	public void setTargetBead(Bead targetBead) {
		
		// Requires a selected bead. Its bitmap and color move into tempBead and its own cell loses
		// its bitmap, so goBead can draw the bead along the path.
		this.targetBead = targetBead;
		tempBead = new Bead();
		tempBead.color = selectedBead.color;
		tempBead.setBitmap(selectedBead.getBitmap());
		selectedBead.setBitmap(null);
		selectedBead = null;
	}
	
	public void displayBead(Bead bead) {

		// Places the bead in its cell by its coordinates and starts its grow-in animation from
		// iShow 0.
		beadBoard.beads[bead.x][bead.y].setBitmap(bead.getBitmap());
		beadBoard.beads[bead.x][bead.y].color = bead.color;
		beadBoard.beads[bead.x][bead.y].bAdd = true;
		beadBoard.beads[bead.x][bead.y].iShow = 0;
		invalidate();
	}
	
	/**
	 * Only stores the cell; onDraw uses it while Constant.bShowBomsEff is set.
	 */
	public void setBombPosition(int x,int y)
	{
		iBombX = x;
		iBombY = y;
	}
	
	public void Save(){
		 // "continue" is 0 while the values are written and becomes 1 only after all of them are
		 // stored, so an interrupted save leaves it at 0.
		 store.save("continue", 0);
		 store.save("PRENUM", Constant.PER_NUM);
		 store.save("nowscore", beadBoard.getTotalScore());
		 store.save("nowbombs", Constant.ibombs);
		 for(int i=0; i<BeadBoard.BEAD_SIZE; i++) {
			for(int j=0; j<BeadBoard.BEAD_SIZE; j++) {
				// Each key joins the two indexes, so cell (1, 2) is stored as "color12".
				store.saveStr("color"+i+j, beadBoard.beads[i][j].color);
			}
		 }
		 store.save("continue", 1);
	}
	public void Load(){
		// PER_NUM is restored before the service resets the board and prepares the next beads.
		Constant.PER_NUM = store.load("PRENUM");
		gameService.ResetBeadBoard();
		gameService.setPreparedBeads();
		
		// Restores the score and bomb count, and stops any running bomb effect.
		beadBoard.SetSaveScore(store.load("nowscore"));
		Constant.ibombs = store.load("nowbombs");
		Constant.bShowBomsEff = false;
		for(int i=0; i<BeadBoard.BEAD_SIZE; i++) {
			for(int j=0; j<BeadBoard.BEAD_SIZE; j++) {
				String clr = store.loadStr("color"+i+j);
				if(clr != "") {
					// Each cell is rebuilt from its stored color through getColorBead at the
					// board's scale. A color not in BEAD_COLORS leaves the cell without a bitmap.
					beadBoard.beads[i][j] = BitmapUtil.getColorBead(getContext(), clr, i, j, beadBoard.scale);
				}
			}
		}
		
	}
}
