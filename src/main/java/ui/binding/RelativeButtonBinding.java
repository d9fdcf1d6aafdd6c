/*
 * Provides typed access to the views of a RelativeLayout-based row with an icon, a title, a
 * subtitle, an inner content layout, an action button and a footer. inflate and inflateWithParent
 * build it from LayoutRes.relativeButton and always hand the root to bind. bind finds all six
 * children by id before constructing the binding. The first absent child stops bind with a
 * NullPointerException naming its resource, so a binding from bind has no null fields.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import app.res.IdRes;
import app.res.LayoutRes;

public final class RelativeButtonBinding {
    public final RelativeLayout root;
    public final ImageView iconImage;
    public final TextView titleText;
    public final TextView subtitleText;
    public final AppCompatButton actionButton;
    public final RelativeLayout contentLayout;
    public final TextView footerText;

    /**
     * With no parent, the root's layout_ attributes have nothing to apply to and the view is never
     * attached.
     */
    public static RelativeButtonBinding inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * The parent, when given, only supplies layout params during inflation. The view is added to
     * it afterward only when attachToParent is true, and that case needs a non-null viewGroup.
     */
    public static RelativeButtonBinding inflateWithParent(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = inflater.inflate(LayoutRes.relativeButton, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    /**
     * Children are checked in the order icon, title, subtitle, content, action, footer. For
     * instance, with the icon, title and subtitle present but the content layout missing, i
     * becomes IdRes.relativeButtonContent and neither the button nor the footer is looked up.
     */
    public static RelativeButtonBinding bind(View view) {
        int i;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, IdRes.relativeButtonIcon);
        if (imageView != null) {
            TextView textView = (TextView) ViewBindings.findChildViewById(view, IdRes.relativeButtonTitle);
            if (textView != null) {
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, IdRes.relativeButtonSubtitle);
                if (textView2 != null) {
                    RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, IdRes.relativeButtonContent);
                    if (relativeLayout != null) {
                        AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(view, IdRes.relativeButtonAction);
                        if (appCompatButton != null) {
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, IdRes.relativeButtonFooter);
                            if (textView3 != null) {
                                // The root is cast last, so a root that is not a RelativeLayout
                                // fails with ClassCastException only after all children are found.
                                return new RelativeButtonBinding((RelativeLayout) view, imageView, textView, textView2, relativeLayout, appCompatButton, textView3);
                            }
                            i = IdRes.relativeButtonFooter;
                        } else {
                            i = IdRes.relativeButtonAction;
                        }
                    } else {
                        i = IdRes.relativeButtonContent;
                    }
                } else {
                    i = IdRes.relativeButtonSubtitle;
                }
            } else {
                i = IdRes.relativeButtonTitle;
            }
        } else {
            i = IdRes.relativeButtonIcon;
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(i));
    }

    public RelativeButtonBinding(RelativeLayout relativeLayout, ImageView imageView, TextView textView, TextView textView2, RelativeLayout relativeLayout2, AppCompatButton appCompatButton, TextView textView3) {
        this.root = relativeLayout;
        this.iconImage = imageView;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.contentLayout = relativeLayout2;
        this.actionButton = appCompatButton;
        this.footerText = textView3;
    }

    public RelativeLayout getRoot() {
        return this.root;
    }
}
