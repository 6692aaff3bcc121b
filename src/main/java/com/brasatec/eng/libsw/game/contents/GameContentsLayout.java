/*
 * Hosts the game view and a draggable holder for the speech-recognition start and stop buttons,
 * which snaps to the left or right edge and keeps its side and height in preferences. initResource
 * must run first: it resolves views through the theme, tags both buttons "ASR", and registers
 * long-click and drag listeners. A long click starts a drag whose clip label is the tag. onDrag
 * maps that label to the holder, hides it while dragging, and on drop hands it to
 * placeDraggedButton, which animates it to the nearer edge and saves the position. The start,
 * target and default points and the moving and overlap views are fields the animator listeners
 * read later.
 */
package com.brasatec.eng.libsw.game.contents;

import app.resource.DrawableIds;
import app.settings2.AppPreferences;
import bitmap.util.BitmapUtils;
import selector.SelectorUtils;
import game.view.GameThemeResolver;
import game.view.GameView;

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

public class GameContentsLayout extends RelativeLayout
        implements View.OnLongClickListener, View.OnDragListener
{
    private AsrButtonsHolder asrButtonsHolder;
    private ImageButton startButton;
    private ImageButton stopButton;
    private GameThemeResolver contentsTheme;

    /**
     * Set as the tag of both buttons and as the drag clip label; onDrag and placeDraggedButton
     * match on it to find the holder and to decide whether to save.
     */
    private final String asrTag = "ASR";
    private View draggedView;
    private View movingView;
    private View overlapView;

    /**
     * startPos and targetPos bound the animation. defaultPos and defaultOverlapPos are where the
     * moved and the pushed view rest once it ends.
     */
    private Point startPos = new Point();
    private Point targetPos = new Point();
    private Point defaultPos = new Point();
    private Point defaultOverlapPos = new Point();
    private Bitmap asrBitmap;
    /**
     * Static, so it is shared by all instances: the fraction of the button width left outside the
     * screen edge.
     */
    private static float buttonMarginRatio = 0.15f;

    public GameContentsLayout(Context context) {
        super(context);
        loadAsrBitmap(context);
    }

    public GameContentsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAsrBitmap(context);
    }

    public GameContentsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAsrBitmap(context);
    }

    /**
     * The animator counts from 0 to 100, and each update places movingView at that percentage of
     * the way from startPos to targetPos. Example: start x 500, target x -15, value 40 gives 500 +
     * (int)(-515 * 0.4) = 294.
     */
    private ValueAnimator createMoveAnimator(int start, int end, long duration,
                                             TimeInterpolator interpolator) {
        ValueAnimator animator =
                ValueAnimator.ofInt(start, end);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int percent = (int)animation.getAnimatedValue();
                float x_p = ((float)percent) / 100;
                int w = targetPos.x - startPos.x;
                int h = targetPos.y - startPos.y;
                int x = startPos.x + (int) (w * x_p);
                int y = startPos.y + (int) (h * x_p);
                if( movingView != null ) {
                    movingView.setTranslationX(x);
                    movingView.setTranslationY(y);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
            }
            // At the end the view is set to defaultPos rather than targetPos, because
            // resolveOverlap may have moved the resting point.
            @Override
            public void onAnimationEnd(Animator animation) {
                if( movingView != null ) {
                    movingView.setTranslationX(defaultPos.x);
                    movingView.setTranslationY(defaultPos.y);
                }
                if( overlapView != null ) {
                    overlapView.setTranslationX(defaultOverlapPos.x);
                    overlapView.setTranslationY(defaultOverlapPos.y);
                }
            }
        });
        return animator;
    }

    /**
     * Example with buttonWidth 100: left gives -15, so 15 px hang off the left edge. Right with
     * width 1080 gives 1080 - 85 = 995, so 15 px hang off the right.
     */
    private int computeButtonX(int width, int buttonWidth, boolean left)
    {
        int x;
        if( left ) {
            x = -(int)(buttonWidth * buttonMarginRatio);
        }
        else {
            x = width - (buttonWidth - (int)(buttonWidth * buttonMarginRatio));
        }
        return x;
    }

    /**
     * Keeps the top edge in [0, height - buttonHeight], e.g. 0 to 1820 for height 1920 and a
     * button 100 high.
     */
    private int clampY(int height, int buttonHeight, int y)
    {
        int max_y = (height - buttonHeight) ;
        if( y < 0 )
            y = 0;
        else if( y > max_y )
            y = max_y;
        return y;
    }

    private void loadAsrBitmap(Context context)
    {
        // load button bitmap
        asrBitmap = BitmapUtils.getBitmapFromRes(getContext(), DrawableIds.ic_study_game_asr);
    }

    /**
     * cx and cy are the holder's top-left translation, not the touch point. Button size comes from
     * asrBitmap, not from the view being moved.
     */
    private void placeDraggedButton(View buttonView, String tag, float cx, float cy,
                                    View overlapView, String overlapTag)
    {
        // screen size
        int width = getWidth();
        int height = getHeight();
        // button size
        Bitmap buttonBitmap = asrBitmap;
        int buttonWidth = buttonBitmap.getWidth();
        int buttonHeight = buttonBitmap.getHeight();
        // compute desired button pos
        boolean left;
        // The side is chosen by comparing the left edge with the centered position, e.g. width
        // 1080 and button 100 make 490 the split.
        if (cx > ((width-buttonWidth)/2)) {
            left = false;
        }
        else {
            left = true;
        }

        targetPos.x = computeButtonX(width, buttonWidth, left);
        targetPos.y = clampY(height, buttonHeight, (int)cy);
        resolveOverlap(left, targetPos.y, overlapView);

        // object moving animation
        startPos.x = (int)cx;
        startPos.y = (int)cy;
        int half_width = (width / 2);
        // The duration scales with the horizontal distance: crossing half the width takes 250 ms.
        // Example: width 1080 and distance 270 give 125 ms.
        int moveDistance = Math.abs(targetPos.x - (int)cx);
        // On a zero-width layout it returns before dividing, so nothing is animated or saved.
        if(half_width <= 0 )
            return;
        int duration = moveDistance * 250 / half_width;
        movingView = buttonView;
        startMoveButtonAnimation(duration);
        // save side and Y position
        AppPreferences prefs = new AppPreferences(getContext());
        if( tag != null ) {
            if (tag.compareTo(asrTag) == 0) {
                prefs.setGameAsrButtonLeft(left);
                // defaultPos.y is saved, which after resolveOverlap may differ from the clamped
                // drop height.
                prefs.setGameAsrButtonPosY(defaultPos.y);
            }
        }
    }

    /**
     * Returns early on a zero size, as before the first layout. onSizeChanged calls it again once
     * a real size is known.
     */
    private void updateAsrButtonPosition(int frameWidth, int frameHeight) {
        if (frameWidth <= 0 || frameHeight <= 0) {
            return;
        }

        AppPreferences prefs = new AppPreferences(getContext());
        
        // 버튼 크기 계산 - button_bar 영역의 위치/크기를 추정하기 위해 버튼 크기 사용
        int buttonWidth = asrBitmap.getWidth();
        int buttonHeight = asrBitmap.getHeight();
        
        if (asrButtonsHolder == null) return;

        int buttonBarX;
        int buttonBarY;

        // Y 위치
        int savedY = prefs.getGameAsrButtonPosY();
        // A negative saved value means nothing was stored, so the holder starts at 1.2 button
        // heights, e.g. 120 for a button 100 high.
        buttonBarY = savedY < 0 ? (int) (buttonHeight * 1.2f) : savedY;

        // X 위치 (저장된 값을 기반으로 - 버튼 전체를 포함한 위치 계산)
        boolean leftPos = prefs.isGameAsrButtonLeft();
        buttonBarX = computeButtonX(frameWidth, buttonWidth, leftPos);

        // 클램프 처리
        buttonBarY = clampY(frameHeight, buttonHeight, buttonBarY);
        
        // button_bar 컨테이너 위치 설정
        asrButtonsHolder.setTranslationX(buttonBarX);
        asrButtonsHolder.setTranslationY(buttonBarY);
    }
    
    /**
     * When overlapView is on the same side and within its own height of y, the moved view rests
     * just above or below it. If clamping shifts that spot, overlapView is pushed by the same
     * amount. Example: h 1920, y_old 1800, height 100, y 1850 gives new_y 1900, clamped to 1820,
     * so the overlap view rests at 1720.
     */
    private void resolveOverlap(boolean left, int y, View overlapView) {
        if( overlapView == null ) {
            defaultPos.x = targetPos.x;
            defaultPos.y = targetPos.y;
        }
        else {
            int w = getWidth();
            int h = getHeight();
            int x_old = (int)overlapView.getTranslationX();
            int y_old = (int)overlapView.getTranslationY();
            int width_old = overlapView.getWidth();
            int height_old = overlapView.getHeight();
            boolean left_old = (x_old <= ((w-width_old)/2));
            int diffY = Math.abs(y - y_old);

            // reset
            this.overlapView = null;

            if( left_old == left && diffY < height_old ) {
                int new_y;
                if( y < y_old ) {
                    new_y = y_old - height_old;
                }
                else {
                    new_y = y_old + height_old;
                }
                int clamped_y = clampY(h, height_old, new_y);
                defaultPos.x = targetPos.x;
                defaultPos.y = clamped_y;
                if( new_y == clamped_y )
                    return;
                int move_distance = clamped_y - new_y;
                defaultOverlapPos.x = x_old;
                defaultOverlapPos.y  = y_old + move_distance;
                this.overlapView = overlapView;
            }
            else {
                defaultPos.x = targetPos.x;
                defaultPos.y = targetPos.y;
            }
        }
    }

    /**
     * Relies on contentsTheme, which is only set by initResource.
     */
    public GameView getGameControlIf()
    {
        final GameView gameControl =
                (GameView)findViewById(contentsTheme.getIdGameContentsTheme());
        return gameControl;
    }    

    public void initResource(boolean parentViewIsImage) {
        // initialize game contents theme resolver
        contentsTheme = GameThemeResolver.createInstance(getContext(), parentViewIsImage);
        // initialize view holders
        if( !parentViewIsImage ) {
            final int id = contentsTheme.getIdButtonHolderSpeechRecognition();
            // The holder and buttons exist only when the parent view is not an image. Otherwise
            // these fields stay null and no drag handling is registered.
            asrButtonsHolder = (AsrButtonsHolder) findViewById(id);
            // start button
            startButton = (ImageButton) findViewById(contentsTheme.getIdButtonStartSpeechRecognition());
            // stop button
            stopButton = (ImageButton) findViewById(contentsTheme.getIdButtonStopSpeechRecognition());
            // button images
            startButton.setImageDrawable(SelectorUtils
                    .createSelector(getContext(),
                            DrawableIds.ic_study_game_asr,
                            DrawableIds.ic_study_game_asr_pressed,
                            DrawableIds.ic_study_game_asr_disabled));
            stopButton.setImageDrawable(SelectorUtils
                    .createSelector(getContext(),
                            DrawableIds.ic_study_game_stop_asr,
                            DrawableIds.ic_study_game_stop_asr_pressed,
                            -1));
            // button tag
            startButton.setTag(asrTag);
            stopButton.setTag(asrTag);
            // button holder
            asrButtonsHolder.setStartButton(startButton);
            asrButtonsHolder.setStopButton(stopButton);
            asrButtonsHolder.showStartButton();

            startButton.setOnLongClickListener(this);
            stopButton.setOnLongClickListener(this);

            setOnDragListener(this);

            // Button bar 위치 복원
            // 초기 레이아웃에서 위치 설정
            updateAsrButtonPosition(getWidth(), getHeight());
        }
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        // Returning true from ACTION_DRAG_STARTED is what makes Android keep sending this drag's
        // later events to the layout.
        boolean ret = true;
        final int action = event.getAction();
        ClipDescription clipDesc = event.getClipDescription();
        String tag = "";
        if(clipDesc != null && clipDesc.getLabel() != null) {
            tag = clipDesc.getLabel().toString();
        }
        View targetView = null;
        // Only a drag labeled with asrTag maps to a view. Other labels leave targetView null, so
        // the drop is ignored.
        if(tag.compareTo(asrTag) == 0) {
            targetView = asrButtonsHolder;
        }
        switch (action) {
            case DragEvent.ACTION_DRAG_STARTED:
                draggedView = targetView;
                if( draggedView != null ) {
                    draggedView.setVisibility(View.INVISIBLE);
                }
                break;
            case DragEvent.ACTION_DROP:
                if( targetView != null ) {
                    // get dragged value
                    float cx = event.getX();
                    float cy = event.getY();
                    // erase knob offset
                    float offset_x = cx - targetView.getWidth() / 2;
                    float offset_y = cy - targetView.getHeight() / 2;
                    targetView.setTranslationX(offset_x);
                    targetView.setTranslationY(offset_y);
                    // move knob to preset
                    placeDraggedButton(targetView, tag, offset_x, offset_y, null, null);
                }
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                // Restores the view hidden at drag start, whether or not the drop landed here.
                if( draggedView != null ) {
                    draggedView.setVisibility(View.VISIBLE);
                }
                break;
        }
        return ret;
    }

    @Override
    public boolean onLongClick(View view) {
        String tag = (String) view.getTag();
        View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
        // The tag serves as both clip label and text. onDrag reads the label to tell which view is
        // being dragged.
        view.startDrag(ClipData.newPlainText(tag, tag),
                shadowBuilder, null, 0);
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Skipped when initResource did not create the holder.
        if( asrButtonsHolder != null ) {
            updateAsrButtonPosition(w, h);
        }
    }

    public void startMoveButtonAnimation(int duration) {
        // The 0 to 100 range is read as a percentage by the update listener in createMoveAnimator,
        // and LinearInterpolator keeps the speed constant.
        ValueAnimator animator =
                createMoveAnimator(0, 100, duration, new LinearInterpolator());
        animator.start();
    }
}
