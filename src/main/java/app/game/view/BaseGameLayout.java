/*
 * Acts as the abstract root layout of a game screen: it wires a target view, sheet, timer and
 * countdown to one GameStatusManager and turns GameView calls into abstract on... hooks that each
 * theme subclass implements. The subclass supplies the four views in onSetResource, which
 * initResource calls before it uses any of them. After that, setGameStatusManager shares the
 * manager with the target view and timer. Touches record whether the user is holding the game, and
 * a quick downward swipe makes the timer jump to its timeout. The background is painted as one
 * color or a vertical gradient.
 */
package app.game.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.view.GestureDetectorCompat;

import app.daldevia.GameStatusManager;
import data.AppDataInitializer;
import com.brasatec.eng.libsw.game.GameActivity;
import com.brasatec.eng.libsw.game.contents.theme.common.GameThemeCommonCountDown;
import com.brasatec.eng.libsw.game.contents.theme.common.GameThemeCommonSheet;
import com.brasatec.eng.libsw.game.contents.theme.common.GameThemeCommonTimer;
import app.learning.WordEntry;
import display.DisplayUtils;
import listener.AppearListener;
import game.view.GameView;
import app.util2.Logger;
import ui.TargetCallback;

public abstract class BaseGameLayout extends RelativeLayout implements GameView, TargetCallback {

  private static final String TAG = "BaseGameLayout";

  /**
   * These four views are assigned by the subclass, and the methods below use them without null
   * checks, so they must exist before initResource or setGameStatusManager runs.
   */
  protected BaseTargetView targetView;
  protected GameThemeCommonSheet sheet;
  protected GameThemeCommonTimer timer;
  protected GameThemeCommonCountDown countDown;
  protected GameStatusManager gameStatusManager;
  protected AppearListener appearListener;

  private GestureDetectorCompat gestureDetector;
  /**
   * The only paint the background uses. It holds either a single color or a vertical gradient
   * shader.
   */
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private int startColor = Color.WHITE;
  private int endColor = Color.WHITE;
  /**
   * The swipe thresholds are in pixels, converted from dp in initialize so they scale with screen
   * density.
   */
  private int swipeMinDistance;
  private int flingMinVelocity;

  public BaseGameLayout(Context context) {
    super(context);
    initialize();
  }

  public BaseGameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initialize();
  }

  public BaseGameLayout(Context context,
                        AttributeSet attrs,
                        int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initialize();
  }

  /**
   * This method can request the timeout to the situation the counter needs to go to timeout.
   */
  private void jumpToTimeOut(){
    timer.requestJumpToTimeOut();
  }

  private void drawBackground(Canvas canvas){
    canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);
  }

  /**
   * Initialization method of this instance.
   */
  private void initialize(){
    // A ViewGroup skips onDraw by default. Without this call, the gradient background would never
    // be painted.
    setWillNotDraw(false);
    paint.setStyle(Paint.Style.FILL);
    swipeMinDistance = DisplayUtils.dpToPx(getContext(), 70);
    flingMinVelocity = DisplayUtils.dpToPx(getContext(), 200);
    Logger.d(TAG, "swipe min distance = " + swipeMinDistance);
  }

  @Override
  public void answerTimeOuted(){
    setGameStatus(GameStatusManager.GameStatus.AnswerTimeout);
  }

  @Override
  public void displayAnswer(){
    onDisplayAnswer();
  }

  @Override
  public void hideGameStartCountDown(){
    countDown.setVisibility(View.INVISIBLE);
  }

  protected void setGameStatus(GameStatusManager.GameStatus gameStatus){
    if(gameStatusManager != null) {
      gameStatusManager.setGameStatus(gameStatus);
    }
  }

  @Override
  public void initResource(
          GameActivity gameActivity,
          AppDataInitializer appDataInitializer){
    // Subclass views are created first, then each shared part is initialized. The timer and
    // countdown stay hidden until startTimeOutCounter or showGameStartCountDown shows them.
    onSetResource();
    targetView.initResource();
    sheet.initResource(appDataInitializer);
    timer.initResource();
    countDown.initResource();
    // The target view and timer get this layout as their TargetCallback, which routes their events
    // back into the methods here.
    targetView.setThemeCommonLayoutIf(this);
    timer.setThemeCommonLayoutIf(this);
    timer.setVisibility(View.INVISIBLE);
    countDown.setVisibility(View.INVISIBLE);

    setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Every event reaches the gesture detector first, so a fling is still detected on moves
        // for which the switch returns false.
        gestureDetector.onTouchEvent(event);
        // DOWN marks the user as holding the game, and UP, OUTSIDE and CANCEL clear that mark,
        // with OUTSIDE falling through into the CANCEL branch. Any other action returns false.
        switch(event.getActionMasked()){
          case MotionEvent.ACTION_DOWN:
            Logger.i(TAG, "MotionEvent.ACTION_DOWN");
            gameStatusManager.setUserHoldGame(true);
            break;
          case MotionEvent.ACTION_UP:
            Logger.i(TAG, "MotionEvent.ACTION_UP");
            Logger.i(TAG, "MotionEvent.ACTION_OUTSIDE");
            Logger.i(TAG, "MotionEvent.ACTION_CANCEL");
            gameStatusManager.setUserHoldGame(false);
            break;
          case MotionEvent.ACTION_OUTSIDE:
            Logger.i(TAG, "MotionEvent.ACTION_OUTSIDE");
          case MotionEvent.ACTION_CANCEL:
            Logger.i(TAG, "MotionEvent.ACTION_CANCEL");
            gameStatusManager.setUserHoldGame(false);
            break;
          default:
            return false;
        }

        return true;
      }
    });

    gestureDetector = new GestureDetectorCompat(getContext(), new FlingListener());
    // Theme own method for initialization
    onInitResource();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // The background is drawn in onDraw, which runs before the children are drawn, so child views
    // appear on top of it.
    super.onDraw(canvas);
    drawBackground(canvas);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // A gradient spans the view height, so it is rebuilt with the new height. A single color does
    // not depend on size and needs no rebuild.
    if(startColor != endColor) {
      Shader shader = new LinearGradient(0, 0, 0, h, startColor, endColor, Shader.TileMode.CLAMP);
      paint.setShader(shader);
    }
  }

  /**
   * Public method to reposition the time out elapsed meter indicator.
   *
   * @param topMargin
   */
  @Override
  public void positionTimeOutIndicator(int topMargin){
    RelativeLayout.LayoutParams layoutParams =
            (RelativeLayout.LayoutParams)timer.getLayoutParams();
    // Changes the timer's existing layout params in place before the subclass hook adjusts its own
    // views.
    layoutParams.topMargin = topMargin;
    onPositionTimeOutIndicator(topMargin);
  }

  @Override
  public void releaseResource(){
  }

  @Override
  public void setAppearListener(AppearListener appearListener) {
    this.appearListener = appearListener;
  }

  public void setBackgroundColor(int startColor, int endColor){
    this.startColor = startColor;
    this.endColor = endColor;

    if(startColor != endColor) {
      // Before the first layout, getHeight is 0, and onSizeChanged later rebuilds the gradient
      // with the real height.
      int height = this.getHeight();
      Shader shader = new LinearGradient(0, 0, 0, height, startColor, endColor, Shader.TileMode.CLAMP);
      paint.setShader(shader);
    }else{
      paint.setColor(startColor);
    }
  }

  @Override
  public void setGameStatusManager(GameStatusManager gameStatusManager){
    this.gameStatusManager = gameStatusManager;
    // The target view and timer get the same manager instance, so the hit flag, hold state and
    // timeout are shared among them.
    targetView.setGameStatusManager(this.gameStatusManager);
    timer.setGameStatusManager(this.gameStatusManager);
  }

  /**
   * Public method to record the start time of answer showing.
   */
  public void setStartTimeOfAnswerShowing(){
    // The wall-clock time in milliseconds is stored, and nothing is recorded when no manager is
    // set.
    long startAnswerShowingTime = System.currentTimeMillis();
    if(gameStatusManager != null) {
      gameStatusManager.setStartTimeAnswerShowing(startAnswerShowingTime);
    }
  }

  @Override
  public void setTargetObjectRegion(int targetLeft, int targetTop, int targetRight, int targetBottom){
    onSetTargetObjectRegion( targetLeft, targetTop, targetRight, targetBottom);
  }

  @Override
  public void shootAnswer(boolean isTargetHit){
    // The hit is written to the shared manager through the target view before the subclass reacts
    // to it.
    targetView.setTargetHit(isTargetHit);
    onShootAnswer(isTargetHit);
  }

  @Override
  public void shootFailed(){
    onShootFailed();
  }

  @Override
  public void showGameStartCountDown(int count){
    countDown.setVisibility(View.VISIBLE);
    countDown.setCountDownNumber(count);
    countDown.postInvalidate();
  }

  /**
   * Returns false only when no manager is set. Otherwise the sheet is filled with the manager's
   * current word and description, the animation flag is cleared and the subclass hook runs.
   */
  @Override
  public boolean startNewGame(String template) {
    boolean result = false;
    String targetWord;
    if(gameStatusManager == null){
      return result;
    }
    targetWord = gameStatusManager.getTargetWord();
    WordEntry.Description wordEntryDescription = gameStatusManager.getDescription();
    sheet.prepareContents(targetWord, wordEntryDescription);
    gameStatusManager.setAnimationRunning(false);
    onStartNewGame();
    return true;
  }

  @Override
  public void startService(){
    // The timeout timer is created here and destroyed in stopService, while startTimeOutCounter
    // and stopTimeOutCounter only run and pause it in between.
    timer.createTimeOutTimer();
  }

  /**
   * Public method to start the time out counter.
   */
  @Override
  public void startTimeOutCounter(){
    timer.startTimeOutTimer();
    timer.setVisibility(VISIBLE);
  }

  @Override
  public void stopService(){
    timer.destroyTimeOutTimer();
  }

  /**
   * Public method to stop the time out counter.
   */
  @Override
  public void stopTimeOutCounter(){
    timer.setVisibility(INVISIBLE);
    timer.stopTimeOutTimer();
  }

  class FlingListener extends GestureDetector.SimpleOnGestureListener {
    @Override
    public boolean onDown(MotionEvent e) {
      Logger.d("FlingGestureListener", "onDown: " + e.toString());
      // Returning true on down lets the detector keep tracking the gesture, so onFling can fire
      // later.
      return true;
    }

    @Override
    public boolean onFling(final MotionEvent downEvent, final MotionEvent moveEvent, float velocityX, float velocityY) {
      int distanceX = (int) (moveEvent.getX() - downEvent.getX());
      int distanceY = (int) (moveEvent.getY() - downEvent.getY());
      Logger.d("FlingGestureListener",
              "onFling: "
                      + "distanceX=" + distanceX
                      + " distanceY=" + distanceY
                      + " velocityY=" + velocityY
      );
      // Screen Y grows downward, so only mostly vertical downward swipes pass. If the thresholds
      // come out at 140 and 400 pixels, a swipe with dx 30, dy 200 and velocityY 500 passes all
      // three checks and jumps to timeout, while dy -200 or velocityY 300 does not.
      if(Math.abs(distanceX) > Math.abs(distanceY) ){
        return false;
      }

      if(distanceY < swipeMinDistance){
        return false;
      }
      // Jump to time out when the velocity of swipe action over minimum velocity.
      if(Math.abs(velocityY) < flingMinVelocity ) {
        return false;
      }
      jumpToTimeOut();

      return true;
    }
  }

  /**
   * Each hook below runs after the shared handling of the matching GameView call above.
   */
  public abstract void onDisplayAnswer();

  public abstract void onInitResource();

  public abstract void onPositionTimeOutIndicator(int topMargin);

  public abstract void onSetResource();

  public abstract void onSetTargetObjectRegion(int targetLeft, int targetTop, int targetRight, int targetBottom);

  public abstract void onShootAnswer(boolean isTargetHit);

  public abstract void onShootFailed();

  public abstract void onStartNewGame();
}
