/*
 * Wraps a relative-layout item holding a list, a header, a container, three image views, a card
 * with top and bottom parts, and a label. bind resolves ten children by id in a fixed order and
 * throws a NullPointerException naming the first one missing. The root is not looked up by id; it
 * fills both root and end. Three tab-named fields alias the three icons. The one-argument inflate
 * returns a detached view, which the caller must add to a hierarchy itself.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.res.LayoutRes;
import app.res.StringRes;
import androidx.viewbinding.ViewBindings;

public final class GridItemBinding {
    public final RelativeLayout root;
    public final LinearLayout list;
    public final RelativeLayout header;
    public final RelativeLayout start;
    public final RelativeLayout end;
    public final ImageView iconFirst;
    public final ImageView iconSecond;
    public final ImageView iconThird;
    public final RelativeLayout card;
    public final RelativeLayout cardTop;
    public final RelativeLayout cardBottom;
    public final TextView label;
    // The names the main screen gives its tab icons.
    public final ImageView tabScoresIcon;
    public final ImageView tabMessageIcon;
    public final ImageView tabMeIcon;

    /**
     * Takes twelve views in field order. root and end are separate parameters, though bind passes
     * the same view for both.
     */
    public GridItemBinding(RelativeLayout root, LinearLayout list, RelativeLayout header,
                           RelativeLayout start, RelativeLayout end, ImageView iconFirst,
                           ImageView iconSecond, ImageView iconThird, RelativeLayout card,
                           RelativeLayout cardTop, RelativeLayout cardBottom, TextView label) {
        this.root = root;
        this.list = list;
        this.header = header;
        this.start = start;
        this.end = end;
        this.iconFirst = iconFirst;
        // Each tab-named field gets the same ImageView as its positional twin, so tabScoresIcon ==
        // iconFirst, tabMessageIcon == iconSecond and tabMeIcon == iconThird for every instance.
        this.tabScoresIcon = iconFirst;
        this.iconSecond = iconSecond;
        this.tabMessageIcon = iconSecond;
        this.iconThird = iconThird;
        this.tabMeIcon = iconThird;
        this.card = card;
        this.cardTop = cardTop;
        this.cardBottom = cardBottom;
        this.label = label;
    }

    public static GridItemBinding inflate(LayoutInflater inflater) {
        // Passes a null parent with attachToParent false, so addView is never reached and the null
        // parent causes no exception.
        return inflate(inflater, null, false);
    }

    public static GridItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always called with attach false; addView runs afterwards, which keeps
        // root as the item's RelativeLayout for bind's casts.
        View root = inflater.inflate(LayoutRes.GRID_ITEM, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public RelativeLayout getRoot() {
        return root;
    }

    public static GridItemBinding bind(View root) {
        int id = StringRes.LIST;
        LinearLayout list = (LinearLayout) ViewBindings.findChildViewById(root, id);
        // A null result means no descendant of root carries the id, which becomes the exception
        // here. A view of a different type than the cast fails with ClassCastException instead.
        if (list == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));

        id = StringRes.HEADER;
        RelativeLayout header = (RelativeLayout) ViewBindings.findChildViewById(root, id);
        if (header == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));

        id = StringRes.CONTAINER;
        // The id named CONTAINER fills the field called start.
        RelativeLayout start = (RelativeLayout) ViewBindings.findChildViewById(root, id);
        if (start == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));

        // The root view fills both the root and the end field.
        RelativeLayout end = (RelativeLayout) root;

        id = StringRes.ICON_FIRST;
        ImageView iconFirst = (ImageView) ViewBindings.findChildViewById(root, id);
        if (iconFirst == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));

        id = StringRes.ICON_SECOND;
        ImageView iconSecond = (ImageView) ViewBindings.findChildViewById(root, id);
        if (iconSecond == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));

        id = StringRes.ICON_THIRD;
        ImageView iconThird = (ImageView) ViewBindings.findChildViewById(root, id);
        if (iconThird == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));

        id = StringRes.CARD;
        RelativeLayout card = (RelativeLayout) ViewBindings.findChildViewById(root, id);
        if (card == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));

        id = StringRes.CARD_TOP;
        RelativeLayout cardTop = (RelativeLayout) ViewBindings.findChildViewById(root, id);
        if (cardTop == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));

        id = StringRes.CARD_BOTTOM;
        RelativeLayout cardBottom = (RelativeLayout) ViewBindings.findChildViewById(root, id);
        if (cardBottom == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));

        id = StringRes.LABEL;
        TextView label = (TextView) ViewBindings.findChildViewById(root, id);
        if (label == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));

        // end is passed twice, first as root and then as end, so getRoot() and the end field
        // return the same object.
        return new GridItemBinding(end, list, header, start, end, iconFirst, iconSecond, iconThird, card, cardTop, cardBottom, label);
    }
}
