package app.resource;

import kr.co.pelvatix.voca.R;

/**
 * The app's xml resource ids, read by name.
 */
public abstract class XmlRes {
    public static final int preferences = R.xml.preferences;
}
