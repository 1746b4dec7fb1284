package com.company.incartoo.model;

import com.google.gson.annotations.SerializedName;

/**
 * A Java bean so that Kotlin can both use the property {@code isSelected} and call
 * {@code setSelected(true)}. {@code pid} is a comma-separated list of product ids.
 */
public class Values {
    private String slug;
    private String pid;
    @SerializedName(value = "selected", alternate = {"isSelected"})
    private boolean selected;

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
