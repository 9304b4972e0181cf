/*
 * Custom view that draws one stacked bar per TeamHistory entry, wins at the bottom and losses
 * above, with a month label below and a win/lose count above each bar. setData fixes the content
 * width, the height and the pixels per game. onDraw lays the bars out left to right, shifted by
 * scrollOffset, and onTouchEvent moves scrollOffset with horizontal drags when the bars are wider
 * than the screen minus both gaps.
 */
package com.tortatix.bigeyevideo.ui.team;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.http.TeamHistory;

import java.util.List;

public class HistoryDataView extends View {
	private List<TeamHistory> historyData;
	private Context context;
	/**
	 * Pixel sizes shared by all instances. scaleUnit is static too, so setData rescales every
	 * instance.
	 */
	private static int chartHeight = 300, scaleUnit = 20, barWidth = 70,
			barGap = 30, leftMargin = 30;
	private int contentWidth, maxTotal;
	private float textOffset;
	private Paint paint;
	private int maxIndex;
	private int viewHeight;
	/**
	 * Horizontal shift of all bars, kept between screenWidth - 2*barGap - contentWidth and 0 by
	 * onTouchEvent.
	 */
	private int scrollOffset = 0;

	private int downX;
	private int deltaX;
	private int moveX;
	private int lastScrollOffset;
	private int screenWidth;

	public HistoryDataView(Context context) {
		super(context);
		init(context);
	}

	public HistoryDataView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HistoryDataView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(15);
		paint.setColor(Color.BLACK);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setStyle(Paint.Style.FILL);
		// Ascent is negative, so this is the full text height plus 10px. It is the space kept
		// under the bars for the month label, and viewHeight reserves it twice.
		textOffset = paint.getFontMetrics().bottom - paint.getFontMetrics().ascent + 10;
		DisplayMetrics dM = new DisplayMetrics();
		screenWidth = getResources().getDisplayMetrics().widthPixels;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setShader(null);
		paint.setColor(Color.TRANSPARENT);
		canvas.drawRect(new Rect(barGap, 0, contentWidth - barGap, viewHeight),
				paint);
		canvas.save();
		canvas.clipRect(barGap, 0, screenWidth - barGap, viewHeight);
		// Bars start at barGap, and each entry moves left by barWidth + barGap = 100px. Example:
		// entry 2 starts at 230 before the scroll shift.
		int left = barGap;
		if (historyData != null) {
			for (int i = 0; i < historyData.size(); i++) {
				TeamHistory data = historyData.get(i);
				paint.setColor(getResources().getColor(R.color.black));
				canvas.drawText(data.getMonth(), left + leftMargin
						+ scrollOffset, viewHeight - 5, paint);
				int bottom = (int) textOffset;
				paint.setColor(getResources().getColor(R.color.win_color));
				// bottom is the distance from the view's bottom edge to the top of what is drawn
				// so far. Example: with scaleUnit 25 and 7 wins, the win bar is 175px; 5 losses
				// then stack a 125px bar above it.
				int height = data.getWin() * scaleUnit;
				canvas.drawRect(new Rect(left + scrollOffset, viewHeight
						- height - bottom, left + barWidth + scrollOffset,
						viewHeight - bottom), paint);
				bottom += height;
				paint.setColor(getResources().getColor(R.color.lost_color));
				height = data.getLose() * scaleUnit;
				canvas.drawRect(new Rect(left + scrollOffset, viewHeight
						- height - bottom, left + barWidth + scrollOffset,
						viewHeight - bottom), paint);
				bottom += height + 10;
				float winWidth = paint.measureText(data.getWin() + "");
				float slashWidth = paint.measureText("/");
				paint.setColor(getResources().getColor(R.color.win_color));
				// The paint is centre-aligned, so win, slash and lose are centred at x, x +
				// winWidth and x + winWidth + 2*slashWidth.
				canvas.drawText(String.valueOf(data.getWin()), left
						+ leftMargin + scrollOffset, viewHeight - bottom, paint);
				paint.setColor(Color.BLACK);
				canvas.drawText("/", left + leftMargin + scrollOffset + winWidth,
						viewHeight - bottom, paint);
				paint.setColor(getResources().getColor(R.color.lost_color));
				canvas.drawText(String.valueOf(data.getLose()), left
						+ leftMargin + scrollOffset + winWidth + 2 * slashWidth,
						viewHeight - bottom, paint);

				left += barWidth + barGap;
			}
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Width ignores the measure specs. Height stays 0 until setData sets viewHeight.
		setMeasuredDimension(screenWidth - barGap, viewHeight);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When everything fits between the two gaps there is nothing to scroll. Example: 5 bars are
		// 5*70+4*30 = 470px.
		if (screenWidth - barGap - barGap >= contentWidth) {// 不用滑动
			// Returning false declines the gesture, so its later move and up events are not
			// delivered here.
			return false;
		} else {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:// 压下
				downX = (int) event.getX();// 取得按压时点的坐标
				break;
			case MotionEvent.ACTION_UP:// 弹起
				lastScrollOffset = scrollOffset;// 记录弹起时的偏移量
				break;
			case MotionEvent.ACTION_MOVE:// 移动
				moveX = (int) event.getX();// 取得移动时点的坐标
				deltaX = moveX - downX;// 实时求取距离
				// The offset follows the finger from where the last drag ended, and ACTION_UP
				// stores it as the new start. Example: screenWidth 480 and 10 entries (970px)
				// clamp it to -550..0.
				scrollOffset = lastScrollOffset + deltaX;
				if(scrollOffset>0){
					scrollOffset=0;
				} else {
					if(scrollOffset < screenWidth - barGap -barGap -contentWidth){
						scrollOffset= screenWidth - barGap -barGap -contentWidth;
					}
				}
				this.postInvalidate();// 刷新图形
				break;
			}
			super.onTouchEvent(event);
		}
		return true;
	}

	public void setData(List<TeamHistory> data) {
		// Null or empty input is ignored, and the previous data stays drawn.
		if (data != null && data.size() != 0) {
			historyData = data;
			int num = historyData.size();
			contentWidth = barWidth * num + barGap * (num - 1);
			maxTotal = 0;
			maxIndex = 0;
			for (int i = 0; i < historyData.size(); i++) {
				TeamHistory history = historyData.get(i);
				// Strict > keeps the first entry when several entries share the largest total.
				int total = history.getWin() + history.getLose();
				if (total > maxTotal) {
					maxTotal = total;
					maxIndex = i;
				}
			}
			viewHeight = (int) (chartHeight + 2 * textOffset);
			// all entries without games would divide by zero
			if (maxTotal > 0) {
				// Integer division: a maxTotal of 7 gives 42px per game, so the tallest stack is
				// 294px and never above chartHeight.
				scaleUnit = chartHeight / maxTotal;
			}
			invalidate();
		}
	}
}
