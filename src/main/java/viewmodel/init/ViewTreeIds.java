/*
 * Re-exports the app resource id view_tree_view_model_store_owner as a public constant.
 */
package viewmodel.init;

import kr.co.pelvatix.voca.R;

public abstract class ViewTreeIds {
    public static final int view_tree_view_model_store_owner = R.id.view_tree_view_model_store_owner;
}
