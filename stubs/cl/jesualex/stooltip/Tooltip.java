// Replacement for the stooltip library (not served here): a text with an icon in a rounded popup beside its
// anchor view, hidden after a given time or, when asked, on a tap.
package cl.jesualex.stooltip;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class Tooltip {
    private final View anchor;
    private final TextView textView;
    private final GradientDrawable background = new GradientDrawable();
    private int icon, iconWidth, iconHeight;
    private boolean clickToHide;

    private Tooltip(View anchor) {
        this.anchor = anchor;
        textView = new TextView(anchor.getContext());
        textView.setBackground(background);
        textView.setPadding(16, 8, 16, 8);
        textView.setCompoundDrawablePadding(8);
    }

    public static Tooltip on(View anchor) {
        return new Tooltip(anchor);
    }

    public Tooltip text(String text) {
        textView.setText(text);
        return this;
    }

    public Tooltip iconStart(int icon) {
        this.icon = icon;
        return this;
    }

    public Tooltip iconStartSize(int width, int height) {
        iconWidth = width;
        iconHeight = height;
        return this;
    }

    public Tooltip color(int color) {
        background.setColor(color);
        return this;
    }

    public Tooltip border(int color, float width) {
        background.setStroke((int) width, color);
        return this;
    }

    public Tooltip clickToHide(boolean clickToHide) {
        this.clickToHide = clickToHide;
        return this;
    }

    public Tooltip corner(int radius) {
        background.setCornerRadius(radius);
        return this;
    }

    /** BOTTOM, the one side there is, puts the tooltip below the anchor. */
    public Tooltip position(Position position) {
        // The argument is ignored here, and show always drops the popup below the anchor; the
        // library places it on the side given.
        return this;
    }

    public void show(long duration) {
        Drawable drawable = anchor.getContext().getDrawable(icon);
        drawable.setBounds(0, 0, iconWidth, iconHeight);
        textView.setCompoundDrawablesRelative(drawable, null, null, null);
        PopupWindow popup = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (clickToHide) {
            textView.setOnClickListener(view -> popup.dismiss());
        }
        popup.showAsDropDown(anchor);
        anchor.postDelayed(popup::dismiss, duration);
    }
}
