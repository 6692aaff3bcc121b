/*
 * Applies intro-screen spacing to existing views by rewriting margins on their current layout
 * parameters. Each static method reads its pixel values from IntroSizes using the view's own
 * context. It writes them only when the parameters belong to a RelativeLayout or a LinearLayout,
 * and leaves parameters of any other parent type as they are. Each method ends by handing the same
 * parameters object back to the view so the change takes effect. The methods are independent and
 * can be called in any order, and each one touches only the margins it names.
 */
package intro.layout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.layout.IntroSizes;

/**
 * 인트로 관련 컨트롤의 레이아웃을 기록하는 클래스.
 */
public class IntroLayouts {

    /**
     * 이미지뷰의 레이아웃 변경.
     * @param view
     * @param isLeft
     */
    public static void layoutImageView(View view, boolean isLeft) {
        // Sizes are resolved through the view's own context on every call, so the view must
        // already exist.
        Context ctx = view.getContext();
        int leftMargin = IntroSizes.getSpaceSizeIntroImageMarginLeft(ctx);
        int rightMargin = IntroSizes.getSpaceSizeIntroImageMarginRight(ctx);

        // The parameters object is edited in place; if the view has none yet, or its parent is
        // neither layout type, no margin changes.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) lp;
            // Only one side is written: true sets the left margin and false sets the right, while
            // the opposite margin keeps whatever value it already had.
            if (isLeft)
                lp2.leftMargin = leftMargin;
            else
                lp2.rightMargin = rightMargin;
        }
        else if (lp instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) lp;
            if (isLeft)
                lp2.leftMargin = leftMargin;
            else
                lp2.rightMargin = rightMargin;
        }
        // Reassigning the parameters makes the view request a new layout; editing the fields alone
        // would not re-measure it.
        view.setLayoutParams(lp);
    }

    /**
     * 이미지들을 담은 레이아웃 레이아웃 설정.
     * @param view
     */
    public static void layoutImagesLayout(View view) {
        // Top and bottom spacing around the container of intro images; its left and right margins
        // are not touched.
        Context ctx = view.getContext();
        int topMargin = IntroSizes.getSpaceSizeIntroImagesMarginTop(ctx);
        int bottomMargin = IntroSizes.getSpaceSizeIntroImagesMarginBottom(ctx);

        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) lp;

            lp2.topMargin = topMargin;
            lp2.bottomMargin = bottomMargin;
        }
        else if (lp instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) lp;

            lp2.topMargin = topMargin;
            lp2.bottomMargin = bottomMargin;
        }
        view.setLayoutParams(lp);
    }

    /**
     * 타이틀 레이아웃 변경.
     * @param view
     */
    public static void layoutTitleTextView(View view) {
        // The title gets both vertical margins, replacing any values set earlier, for example from
        // XML.
        Context ctx = view.getContext();
        int topMargin = IntroSizes.getSpaceSizeIntroTitleMarginTop(ctx);
        int bottomMargin = IntroSizes.getSpaceSizeIntroTitleMarginBottom(ctx);

        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) lp;
            lp2.topMargin = topMargin;
            lp2.bottomMargin = bottomMargin;
        }
        else if (lp instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) lp;
            lp2.topMargin = topMargin;
            lp2.bottomMargin = bottomMargin;
        }
        view.setLayoutParams(lp);
    }

    /**
     * 포인트 레이아웃 변경.
     * @param view
     */
    public static void layoutPointTextView(View view) {
        // Only the bottom margin is set for the point text, so its top spacing stays as previously
        // set.
        Context ctx = view.getContext();
        int bottomMargin = IntroSizes.getSpaceSizeIntroPointMarginBottom(ctx);

        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) lp;
            lp2.bottomMargin = bottomMargin;
        }
        else if (lp instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) lp;
            lp2.bottomMargin = bottomMargin;
        }
        view.setLayoutParams(lp);
    }

    /**
     * 메타 정보 레이아웃 변경.
     * @param view
     */
    public static void layoutMetaTextView(View view) {
        // Same pattern as the point text, but with the meta-specific bottom margin.
        Context ctx = view.getContext();
        int bottomMargin = IntroSizes.getSpaceSizeIntroMetaMarginBottom(ctx);

        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) lp;
            lp2.bottomMargin = bottomMargin;
        }
        else if (lp instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) lp;
            lp2.bottomMargin = bottomMargin;
        }
        view.setLayoutParams(lp);
    }
}
