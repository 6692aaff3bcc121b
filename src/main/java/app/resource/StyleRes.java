package app.resource;

import kr.co.pelvatix.voca.R;

/**
 * The app's style resource ids, read by name.
 */
public abstract class StyleRes {
    public static final int AlertDialogCustom = R.style.AlertDialogCustom;
}
