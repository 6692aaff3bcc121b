/*
 * Exposes a generated view resource ID as a plain constant for code in other packages.
 */
package ids;

import kr.co.pelvatix.voca.R;

/**
 * 뷰 ID 모음.
 */
public abstract class ViewIds {

    public static final int view_tree_lifecycle_owner = R.id.view_tree_lifecycle_owner;

}
