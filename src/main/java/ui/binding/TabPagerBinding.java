/*
 * Binds a constraint-layout screen with a fragment container, a progress bar, an included toolbar,
 * an image, a tab strip and a pager. bind resolves each by id in that order and throws on the
 * first one absent. The toolbar is an included layout: its view is found first and then handed to
 * ImageTitleLayoutBinding.bind, which gives a nested binding rather than a single widget. Callers
 * reach the toolbar's own views through that nested object.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.res.LayoutRes;
import app.res.StringRes;
import androidx.viewbinding.ViewBindings;

public final class TabPagerBinding {
    public final ConstraintLayout root;
    public final FragmentContainerView fragmentContainer;
    public final ProgressBar progress;
    /**
     * Nested binding for the included toolbar layout, built inside bind. Its own lookups can throw
     * separately from those of this class.
     */
    public final ImageTitleLayoutBinding toolbar;
    public final ImageView image;
    public final TabLayout tabs;
    public final ViewPager2 pager;

    public TabPagerBinding(ConstraintLayout root,
                           FragmentContainerView fragmentContainer,
                           ProgressBar progress,
                           ImageTitleLayoutBinding toolbar,
                           ImageView image,
                           TabLayout tabs,
                           ViewPager2 pager) {
        this.root = root;
        this.fragmentContainer = fragmentContainer;
        this.progress = progress;
        this.toolbar = toolbar;
        this.image = image;
        this.tabs = tabs;
        this.pager = pager;
    }

    public static TabPagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.TAB_PAGER, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static TabPagerBinding bind(View root) {
        int id = StringRes.TAB_FRAGMENT_CONTAINER;
        FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(root, id);
        if (fragmentContainer == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));

        id = StringRes.TAB_PROGRESS;
        ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(root, id);
        if (progress == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));

        id = StringRes.TOOLBAR;
        // Kept as a plain View because the include's root goes on to the nested binder, which does
        // its own casting and child lookups.
        View toolbarInclude = ViewBindings.findChildViewById(root, id);
        if (toolbarInclude == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        // Any exception from the nested bind propagates out of this bind. A view missing from the
        // toolbar layout therefore aborts binding of the whole screen before image, tabs and pager
        // are looked up.
        ImageTitleLayoutBinding toolbar = ImageTitleLayoutBinding.bind(toolbarInclude);

        id = StringRes.IMAGE;
        ImageView image = (ImageView) ViewBindings.findChildViewById(root, id);
        if (image == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));

        id = StringRes.TABS;
        TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(root, id);
        if (tabs == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));

        id = StringRes.PAGER;
        ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(root, id);
        if (pager == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));

        // The root cast assumes a ConstraintLayout at the top of the layout.
        return new TabPagerBinding((ConstraintLayout) root, fragmentContainer, progress, toolbar, image, tabs, pager);
    }
}
