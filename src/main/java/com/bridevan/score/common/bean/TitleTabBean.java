/*
 * A top tab with an id, label, slug and a list of child categories. It can be built whole through
 * the constructor or filled field by field through the no-argument constructor and the setters.
 * Only the label and children are read back here. The children list is stored as given, so changes
 * the caller makes to it show through.
 */
package com.bridevan.score.common.bean;

import java.util.ArrayList;

/** A top tab of the home screen with its sub-categories. */
public class TitleTabBean {
    private int id;
    private String label;
    private String slug;
    private ArrayList<CategoryBean> children;

    public TitleTabBean() {
    }

    public TitleTabBean(int id, String label, String slug, ArrayList<CategoryBean> children) {
        this.id = id;
        this.label = label;
        this.slug = slug;
        this.children = children;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public ArrayList<CategoryBean> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<CategoryBean> children) {
        this.children = children;
    }
}
