/*
 * A RelativeLayout that moves two GameThemeImageAbContent children, a main one and a sub one,
 * looked up by id for the A (left) or B (right) side. initResource must run after the children
 * exist and before the other calls, because until then the two content fields are null.
 * slideContent shifts both children by the same screen-width-based amount and fades the main one.
 * Preparing content, showing the word and showing the score go only to the main child; the sub
 * child only receives resources and drawables.
 */
package com.brasatec.eng.libsw.game.contents.theme.image;

import app.resource.ResourceIds;

import data.AppDataInitializer;
import app.learning.WordEntry;

import display.DisplayUtils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Slides a main and a sub image content view horizontally across the screen.
 */
public class GameThemeImageAbContentSlider extends RelativeLayout
{
    private GameThemeImageAbContent mainContent;
    private GameThemeImageAbContent subContent;
    /**
     * Selects the ids and the slide direction: the left side moves content rightward, the right
     * side moves it leftward.
     */
    private boolean isLeft;
    private final int screenWidth = DisplayUtils.getScreenWidth(getContext());
    /**
     * Until didFirstRun is called, slideContent keeps the main content parked one screen width to
     * the right.
     */
    private boolean firstRunDone;


    public GameThemeImageAbContentSlider(Context context) {
        super(context);
    }

    public GameThemeImageAbContentSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameThemeImageAbContentSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void didFirstRun()
    {
        firstRunDone = true;
    }

    public GameThemeImageAbContent getMainAbContentView() {
        return mainContent;
    }

    public void initResource(AppDataInitializer resource, boolean isLeft)
    {
        this.isLeft = isLeft;

        if (isLeft) {
            mainContent = (GameThemeImageAbContent)findViewById(ResourceIds.game_theme_image_a_content);
            subContent = (GameThemeImageAbContent)findViewById(ResourceIds.game_theme_image_a_content_sub);
        }
        else
        {
            mainContent = (GameThemeImageAbContent)findViewById(ResourceIds.game_theme_image_b_content);
            subContent = (GameThemeImageAbContent)findViewById(ResourceIds.game_theme_image_b_content_sub);
        }

        mainContent.initResource(resource);
        subContent.initResource(resource);

        // Places both children at their factor-0 positions right after they are found.
        slideContent(0);
    }

    public boolean prepareContents(String word, WordEntry.Description wordInfo, boolean answer)
    {
        mainContent.prepareContents(word, wordInfo, answer);

        return true;
    }

    public void redraw() {
        postInvalidate();
        mainContent.postInvalidate();
    }

    public boolean setContents() {
        return mainContent.setContents();
    }

    public void setWordDrawable(Drawable targetWordDrawable, Drawable opponentWordDrawable) {

        mainContent.setWordDrawable(targetWordDrawable, opponentWordDrawable);
        subContent.setWordDrawable(targetWordDrawable, opponentWordDrawable);
    }

    /**
     * Only question content shakes; answer content and an uninitialized slider ignore the offset.
     */
    public void shakeContent(int offset)
    {
        if (mainContent == null)
            return;

        if (mainContent.isAnswer())
            return;

        mainContent.setTranslationX(offset);
    }

    public void showWord(float factor)
    {
        mainContent.setShowWordFactor(factor);
        redraw();
    }

    public void showWordWithScore(float wf, float sf)
    {
        mainContent.setShowWordFactor(wf);
        mainContent.setShowScoreFactor(sf);
        redraw();
    }

    public void slideContent(float factor)
    {
        if (factor < 0.0f)
            factor = 0.0f;
        else if (factor >= 1.0f)
            factor = 1.0f;

        // Example with a 1080 screen at factor 0.25: on the left side, main moves to 270 and sub
        // to -810; on the right side, main moves to -270 and sub to 810.
        float x1 = screenWidth * factor;
        float x2 = x1 - screenWidth;
        if (!isLeft)
        {
            x2 = screenWidth - x1;
            x1 *= -1;
        }

        // before the first run the main content is kept off screen
        if (firstRunDone) {
            mainContent.setTranslationX(x1);
        } else {
            mainContent.setTranslationX(screenWidth);
        }

        subContent.setTranslationX(x2);

        // The main content also fades with the slide, keeping 30% of its alpha at factor 1.
        mainContent.setAlphaContents(factor);
        redraw();
    }
}
