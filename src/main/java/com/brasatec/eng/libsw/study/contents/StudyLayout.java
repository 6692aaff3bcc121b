/*
 * A RelativeLayout that holds a TTS button, an ASR start/stop holder and a description button, and
 * lets the user long-press a speech button and drag it to a new height on the left or right edge.
 * The button snaps to that edge with part of it hidden past the border. initSpeechButtons finds
 * the child views and wires the listeners. onDrag then routes each drop to placeDroppedButton,
 * which uses avoidOverlap to choose a resting spot, animates the button there and saves the result
 * in AppPreferences. positionSpeechButtons restores the saved positions whenever the size changes.
 * The Point fields carry state from the drop handling to the animator callbacks.
 */
package com.brasatec.eng.libsw.study.contents;

import app.resource.DrawableIds;
import app.resource.ResourceIds;

import bitmap.util.BitmapUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.brasatec.eng.libsw.common.view.layout.AsrButtonsHolder;

import selector.SelectorUtils;
import app.settings2.AppPreferences;

public class StudyLayout extends RelativeLayout implements View.OnLongClickListener, View.OnDragListener {

	/**
	 * Fraction of a button's width pushed past the layout edge; with a 100 px button, 15 px stay
	 * out of view.
	 */
	static public float BUTTON_HIDE_RATE = 0.15f;
	
			
	/**
	 * These strings serve both as view tags and as drag clip labels; onDrag matches the label to
	 * find the dragged view, and the ASR and stop-ASR tags both resolve to the ASR holder.
	 */
	private final String ttsTag = "TTS";
	private final String asrTag = "ASR";	
	private final String atopAsrTag = "AtopASR";	
	private ImageButton ttsButton;
	private ImageButton asrButton;
	private ImageButton asrStopButton;	
	private AsrButtonsHolder asrButtonsHolder;
	private ImageButton descriptionButton;
	
	private Bitmap asrIcon;
	private Bitmap documentIcon;

	// Drag and drop handlers
	private View dragView, displacedView;
	/**
	 * Drop position, where the move animation starts.
	 */
	private Point touchPoint = new Point();
	/**
	 * Edge-snapped position the animation heads toward.
	 */
	private Point targetPoint = new Point();
	/**
	 * Final position applied when the animation ends; its Y can differ from targetPoint when
	 * avoidOverlap moves the button off the other one.
	 */
	private Point restPoint = new Point();
	/**
	 * New position for the other button, used only when displacedView is set.
	 */
	private Point displacedPoint = new Point();	

	public StudyLayout(Context context) {
		super(context);
		loadIcons();
	}

	public StudyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadIcons();
	}

	public StudyLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadIcons();
	}
	
	/**
	 * The animated int runs as a percentage, and each frame interpolates between touchPoint and
	 * targetPoint, reading the fields live. For example, touch (300,200), target (-15,200) and
	 * value 40 give x = 300 + (int)(0.4 * -315) = 174.
	 */
	private ValueAnimator createMoveAnimator(int from, int to, long duration, TimeInterpolator interpolator) {
		
		ValueAnimator result = ValueAnimator.ofInt(from, to);
		result.setDuration(duration);
		result.setInterpolator(interpolator);
		result.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int nPos = (Integer)animation.getAnimatedValue();
				float rate = (float)nPos / 100.0f;				
				
				int diffX = targetPoint.x - touchPoint.x;
				int diffY = targetPoint.y - touchPoint.y;
				
				int posX = touchPoint.x + (int)(rate * (float)diffX);
				int posY = touchPoint.y + (int)(rate * (float)diffY);
				
				if (dragView != null) {
					dragView.setTranslationX(posX);
					dragView.setTranslationY(posY);
				}
			}
		});
		
		result.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				// The button jumps to restPoint rather than targetPoint, so any vertical shift
				// from avoidOverlap shows only at the end; the displaced button moves here too,
				// without animation.
				if (dragView != null) {
					dragView.setTranslationX(restPoint.x);
					dragView.setTranslationY(restPoint.y);
				}
				
				if (displacedView != null) {
					displacedView.setTranslationX(displacedPoint.x);
					displacedView.setTranslationY(displacedPoint.y);
				}
			}

			@Override
			public void onAnimationStart(Animator animation) {}
		});
	
		return result;
	}
	
	/**
	 * With layout width 720 and button width 100, the left position is -15 and the right one is
	 * 720 - (100 - 15) = 635, leaving 15 px past either edge.
	 */
	private int computeButtonX(int layoutWidth, int buttonWidth, boolean bShowLeft) {
		int result;
		
		if (bShowLeft)
			result = (int)(- (float)buttonWidth * BUTTON_HIDE_RATE);
		else {
			result = layoutWidth - (buttonWidth  - (int)((float)buttonWidth * BUTTON_HIDE_RATE));
		}
		return result;
	}
	
	/**
	 * Keeps a view of viewHeight fully inside the layout vertically; if the view is taller than
	 * the layout, maxY is negative and any y of 0 or more returns that negative maxY.
	 */
	private int clampY(int layoutHeight, int viewHeight, int y) {
		int result;
		int maxY = layoutHeight - viewHeight;
		
		if (y < 0)
			result = 0;
		else if (y > maxY)
			result = maxY;
		else
			result = y;
		
		return result;
	}
	
	/**
	 * The bitmaps are only read for their sizes, which stand in as the speech and description
	 * button dimensions.
	 */
	private void loadIcons() {
		asrIcon = BitmapUtils.getBitmapFromRes(getContext(), DrawableIds.ic_study_game_asr);
		documentIcon = BitmapUtils.getBitmapFromRes(getContext(), DrawableIds.ic_study_document);
	}	

	/**
	 * x and y are the dropped view's top-left translation. The side is chosen against the midpoint
	 * (layoutWidth - buttonWidth) / 2; with 720 and 100 that is 310, so x = 311 goes right. Both
	 * speech buttons are sized from asrIcon.
	 */
	private void placeDroppedButton(View view, float x, float y, boolean bTTS) {
		int layoutWidth = getWidth();
		int layoutHeight = getHeight();

		int buttonWidth = asrIcon.getWidth();
		int buttonHeight = asrIcon.getHeight();
		
		boolean bLeft = (x > (layoutWidth - buttonWidth) / 2) ? false : true;
		
		int posX = computeButtonX(layoutWidth, buttonWidth, bLeft);
		int posY = clampY(layoutHeight, buttonHeight, (int)y);
		
		targetPoint.x = posX;
		targetPoint.y = posY;	  									
		// Must follow the targetPoint assignment, because avoidOverlap copies targetPoint into
		// restPoint.
		avoidOverlap(bLeft, posY, bTTS);

		
		touchPoint.x = (int)x;
		touchPoint.y = (int)y;								
		
		// 이동하는 시간을 결정
		int maxDeltaX = layoutWidth / 2;
		// Duration scales with horizontal travel, and half the layout width maps to 250 ms; with
		// width 720, a 180 px move takes 180 * 250 / 360 = 125 ms. Longer moves exceed 250 ms.
		int deltaX = Math.abs(targetPoint.x - touchPoint.x);
		// With zero width, nothing is animated or saved, and the view stays where onDrag placed
		// it.
		if (maxDeltaX <= 0) {
			return;
		}
		int durationTime = deltaX * 250 / maxDeltaX;
		dragView = view;			
		startMoveButtonAnimation(durationTime);
		
		// The saved Y is restPoint's, and when the other button was pushed its new Y is stored
		// under its own key while its side is left unchanged.
		AppPreferences pref = new AppPreferences(getContext());
		if (bTTS) {
			
			// 글로벌 환경 변수 설정
			pref.setStudyTtsButtonLeft(bLeft);
			pref.setStudyTtsButtonPosY(restPoint.y);
			
			if (displacedView != null) {
				pref.setStudyAsrButtonPosY(displacedPoint.y);
			}
		}
		else {
			// 글로벌 환경 변수 설정 
			pref.setStudyAsrButtonLeft(bLeft);
			pref.setStudyAsrButtonPosY(restPoint.y);
			
			if (displacedView != null) {
				pref.setStudyTtsButtonPosY(displacedPoint.y);
			}				
		}						
	}		
	
	/**
	 * Compares the dropped button with the other speech button; bIgnoreTTS true means the TTS
	 * button was dropped, so the ASR holder is the reference. Overlap means the same side and a
	 * vertical gap smaller than the other's height. The dropped button is then placed directly
	 * above or below it: with the other at y 400, height 100 and a drop at 350, it rests at 300.
	 */
	private void avoidOverlap(boolean bLeft, int posY, boolean bIgnoreTTS) {
		int layoutWidth = getWidth();
		int layoutHeight = getHeight();
		View compView;
		
		if (bIgnoreTTS)
			compView = asrButtonsHolder;
		else
			compView = ttsButton ;
		
		int displayX = (int)compView.getTranslationX();			
		int displayY = (int)compView.getTranslationY();
		int displayWidth = compView.getWidth();
		int displayHeight = compView.getHeight();
		// The other button's side is read from its current translation by the same midpoint rule
		// as placeDroppedButton.
		boolean displayLeft = (displayX > (layoutWidth - displayWidth) / 2) ? false : true;
					
		int changeY = Math.abs(posY - displayY);
		
		// 동시에 표시가 안되는 곳에서 놓았음
		boolean bArrivedAt = true;
		
		if (bLeft == displayLeft && changeY < displayHeight) {
			bArrivedAt = false;
		}
		
		// Cleared on every drop so an earlier displacement is not reapplied by the next animation.
		displacedView = null;
		if (bArrivedAt == false) {
			int comparePos;		
			if (posY < displayY)
				comparePos = displayY - displayHeight; 
			else
				comparePos = displayY + displayHeight;
			
			// Layout 높이 이내의 값인지 검사
			int clampedPos = clampY(layoutHeight, displayHeight, comparePos);
					
			// 가까이 붙여도 될 경우에는 가까이 붙임
			restPoint.x = targetPoint.x;
			restPoint.y = clampedPos;
			
			// Shift the other button by the amount the position was clamped
			if (comparePos != clampedPos) {
				displacedPoint.x = displayX;
				displacedPoint.y = displayY + (clampedPos - comparePos);
				displacedView = compView;
			}
		}
		else {
			restPoint.x = targetPoint.x;
			restPoint.y = targetPoint.y;				
		}
	}
	
	// Layout handler
	public void initSpeechButtons() {
		// Must run once the child views exist and before any drag, since the drag and position
		// code uses these fields without null checks.
		ttsButton = (ImageButton) findViewById(ResourceIds.study_tts);
		asrButton = (ImageButton) findViewById(ResourceIds.study_asr);
		asrStopButton = (ImageButton) findViewById(ResourceIds.study_asr_stop);
		descriptionButton = (ImageButton) findViewById(ResourceIds.study_description);
		
		ttsButton.setImageDrawable(SelectorUtils.createSelector(getContext(), DrawableIds.ic_study_speak, DrawableIds.ic_study_speak_pressed, -1));
		asrButton.setImageDrawable(SelectorUtils.createSelector(getContext(), DrawableIds.ic_study_game_asr, DrawableIds.ic_study_game_asr_pressed, DrawableIds.ic_study_game_asr_disabled));
		asrStopButton.setImageDrawable(SelectorUtils.createSelector(getContext(), DrawableIds.ic_study_game_stop_asr, DrawableIds.ic_study_game_stop_asr_pressed, -1));
		descriptionButton.setImageDrawable(SelectorUtils.createSelector(getContext(), DrawableIds.ic_study_document, DrawableIds.ic_study_document, -1));
		 
		// ASR 처리를 위한 전환 버튼을 초기화
		asrButtonsHolder = (AsrButtonsHolder) findViewById(ResourceIds.study_asr_holder);
		asrButtonsHolder.setStartButton(asrButton);
		asrButtonsHolder.setStopButton(asrStopButton);
		asrButtonsHolder.showStartButton();

		// 태그 설정 - 드래그 Target 결정에 필요
		ttsButton.setTag(ttsTag);
		asrButton.setTag(asrTag);
		asrStopButton.setTag(atopAsrTag);		

		// 롱클릭 이벤트 등록
		ttsButton.setOnLongClickListener(this);
		asrButton.setOnLongClickListener(this);
		asrStopButton.setOnLongClickListener(this);	
				
		// Drag Event Listener 등록
		setOnDragListener(this);

		// Before the first layout the size is 0 and these calls do nothing; onSizeChanged
		// positions the buttons later.
		positionSpeechButtons(getWidth(), getHeight()); 
		positionDescriptionButton(getWidth(), getHeight());
	}
	
	// DragEvent 처리
	@Override
	public boolean onDrag(View v, DragEvent event) {
		// Labels that match no tag leave targetView null, yet true is still returned so the layout
		// keeps getting this drag's events.
		int action = event.getAction();
		ClipDescription description =  event.getClipDescription();
		String label = "";
		
		if (description != null && description.getLabel() != null)
			label = event.getClipDescription().getLabel().toString();
		
		View targetView = null;
		boolean bTtsButton = false;		
		if (label.compareTo(ttsTag) == 0) {
			targetView = ttsButton;
			bTtsButton = true;
		}
		else if (label.compareTo(asrTag) == 0) {
			targetView = asrButtonsHolder;
		}
		else if (label.compareTo(atopAsrTag) == 0) {
			targetView = asrButtonsHolder;
		}

		switch (action) {
			case DragEvent.ACTION_DRAG_STARTED:
				if (targetView != null) {
					// Hides the real view so only the drag shadow shows while dragging.
					targetView.setVisibility(View.INVISIBLE);
				}
		
				break;
		
			case DragEvent.ACTION_DROP:
				if (targetView != null) {					
					// Subtracts half the view size from the finger position to get the translation
					// that centres the view on it; a drop at x 400 with width 100 gives 350.
					float viewCenterX = (float)event.getX() - (float)(targetView.getWidth() / 2);
					float viewCenterY = (float)event.getY() - (float)(targetView.getHeight() / 2);									
					
					// Sets the drop translation at once so the view reappears under the finger
					// before the animation moves it.
					targetView.setTranslationX(viewCenterX);
					targetView.setTranslationY(viewCenterY);
					placeDroppedButton(targetView, viewCenterX, viewCenterY, bTtsButton);
				}

				break;
		
			case DragEvent.ACTION_DRAG_ENDED:
				// Both buttons are shown again however the drag ended, including drops outside the
				// layout or with an unknown label.
				ttsButton.setVisibility(View.VISIBLE);
				asrButtonsHolder.setVisibility(View.VISIBLE);
				
				break;
		}		
		return true;
	}

	// 드래그 이벤트 시작
	@Override
	public boolean onLongClick(View view) {
		// The tag becomes the clip label that onDrag reads; returning true consumes the long
		// press.
		final String tag = (String) view.getTag();
		ClipData dragData = ClipData.newPlainText(tag, tag);
		
		View.DragShadowBuilder shadow = new View.DragShadowBuilder(view);
		view.startDrag(dragData, shadow, null, 0);
		return true;	
	}
	
	@Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        
        // Runs on every size change, including the first layout, re-applying saved positions for
        // the new size.
        positionSpeechButtons(w, h);
        positionDescriptionButton(w, h);
	}
	
	// 사전 버튼이 위치하는 줄에 해당
	public void positionDescriptionButton(int layoutWidth, int layoutHeight) {
		// Only X is set, always on the right edge; Y stays as the layout gives it.
		if (layoutWidth > 0 && layoutHeight > 0) {
			
			int buttonWidth = documentIcon.getWidth();
			int buttonHeight = documentIcon.getHeight();
			boolean bLeft = false;
			
			int posX = computeButtonX(layoutWidth, buttonWidth, bLeft);
			
			if (descriptionButton != null) {
				descriptionButton.setTranslationX(posX);
			}
		}		
	}
	
	// 최초 진입해서 위치를 정하고 나서 Draw
	public void positionSpeechButtons(int layoutWidth, int layoutHeight) {
		// A negative saved Y means nothing was stored, and the default is 1.2 button heights (80
		// px gives 96). Both speech buttons use asrIcon's size and fall back to the same default.
		if (layoutWidth > 0 && layoutHeight > 0) {			
			AppPreferences pref = new AppPreferences(getContext());
			
			int buttonWidth = asrIcon.getWidth();
			int buttonHeight = asrIcon.getHeight();
			int savedPosY = pref.getStudyTtsButtonPosY();
			boolean bLeft = pref.isStudyTtsButtonLeft();		
			
			// Default position when the saved one is negative
			if (savedPosY < 0) {
				savedPosY = (int) ((float)buttonHeight * 1.2f);
			}
			
			int posX = computeButtonX(layoutWidth, buttonWidth, bLeft);
			int posY = clampY(layoutHeight, buttonHeight, savedPosY);	
			
			// TTS 버튼의 위치 설정
			if (ttsButton != null) {
				ttsButton.setTranslationX(posX);
				ttsButton.setTranslationY(posY);
			}
			
			// ASR 버튼의 위치 설정
			buttonWidth = asrIcon.getWidth();
			buttonHeight = asrIcon.getHeight();
			savedPosY = pref.getStudyAsrButtonPosY();
			bLeft = pref.isStudyAsrButtonLeft();		
			
			// Default position when the saved one is negative
			if (savedPosY < 0) {
				savedPosY = (int) ((float)buttonHeight * 1.2f);
			}
			
			posX = computeButtonX(layoutWidth, buttonWidth, bLeft);
			posY = clampY(layoutHeight, buttonHeight, savedPosY);	

			if (asrButtonsHolder != null) {
				asrButtonsHolder.setTranslationX(posX);
				asrButtonsHolder.setTranslationY(posY);
			}
		}
	}	

	// Animation handler
	public void startMoveButtonAnimation(int durationTime) {
		// The 0 to 100 range is the percentage that createMoveAnimator's update listener divides
		// by 100.
		int from = 0;
		int to = 100;
		LinearInterpolator interpolater = new LinearInterpolator();
		ValueAnimator moveAnimator = createMoveAnimator(from, to, durationTime, interpolater);
		moveAnimator.start();
	}	
	
}
