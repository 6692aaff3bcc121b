package app.game.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.daldevia.GameStatusManager;
import ui.TargetCallback;

/**
 * Base for a theme's target view. Existence of the target is kept here, while the hit state lives
 * in the shared GameStatusManager.
 */
public abstract class BaseTargetView extends View {

  protected GameStatusManager gameStatusManager;
  protected boolean targetObjectExist;
  protected TargetCallback themeLayout;

  /**
   * Constructor of BaseTargetView class.
   *
   * @param context
   */
  public BaseTargetView(Context context) {
    super(context);
    initialize(context);
  }

  /**
   * Constructor of BaseTargetView class.
   *
   * @param context
   */
  public BaseTargetView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initialize(context);
  }

  /**
   * Constructor of BaseTargetView class.
   *
   * @param context
   */
  public BaseTargetView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initialize(context);
  }

  /**
   * Initialize method of the base class.
   *
   * @param context
   */
  private void initialize(Context context){
    targetObjectExist = false;
  }

  /**
   * Needs the status manager to be set, unlike setTargetHit, which does nothing when it is null.
   */
  public boolean isTargetHit(){
    return gameStatusManager.getAnswerHit();
  }

  /**
   * Public method to get the flag value which indicates the existence of target object or not.
   *
   * @return It returns the flag value which indicates the existence of target object or not.
   */
  public boolean isTargetObjectExist() {
    return targetObjectExist;
  }

  public void setGameStatusManager(GameStatusManager gameStatusManager){
    this.gameStatusManager = gameStatusManager;
  }

  /**
   * Public method to set the value of answer hit.
   *
   * @param isTargetHit The answer hit if this boolean value is true otherwise miss.
   */
  public void setTargetHit(boolean isTargetHit){
    if(gameStatusManager != null) {
      gameStatusManager.setAnswerHit(isTargetHit);
    }
  }

  /**
   * Public method to execute appearance of target object.
   */
  public void setTargetObjectAppeared(){
    // A newly appeared target starts as existing and not hit. Without a status manager, the hit
    // flag is not reset.
    setAnimFactorReplaceTarget(-1);
    setTargetObjectExist(true);
    setTargetHit(false);
  }

  /**
   * Public method to set the value of the flag indicating the existence of target object.
   *
   * @param targetObjectExist The flag value indicating the existence of target object.
   */
  public void setTargetObjectExist(boolean targetObjectExist) {
    this.targetObjectExist = targetObjectExist;
  }

  /**
   * Public method to execute explosion of target object.
   */
  public void setTargetObjectExploded(){
    // Only clears the existence flag. The hit state is left as it was.
    setTargetObjectExist(false);
  }

  /**
   * Receives the owning layout as its callback target.
   */
  public void setThemeCommonLayoutIf(TargetCallback baseGameLayout){
    this.themeLayout = baseGameLayout;
  }

  public abstract void initResource();
  public abstract float setAnimFactorHitTarget(int step);
  public abstract float setAnimFactorMissTarget(int step);
  public abstract float setAnimFactorReplaceTarget(int step);
  public abstract float setAnimFactorShowAnswer(int step);
  public abstract float setAnimFactorShowScore(int step);
}
