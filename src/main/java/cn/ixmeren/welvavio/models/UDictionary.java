/*
 * Holds three string lists (orientations, tags and decoration) plus a local flag, and is
 * Serializable so the whole object can be written out and read back. Each list starts empty and is
 * returned by reference, so edits through a getter change this object.
 */
package cn.ixmeren.welvavio.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 字典（dictionary.js）：朝向、标签、装修
 */
public class UDictionary implements Serializable {

    private List<String> Orientations = new ArrayList<>();
    private List<String> Tags = new ArrayList<>();
    private List<String> Decoration = new ArrayList<>();

    /**
     * true while the copy comes from the local cache rather than the network.
     */
    private boolean local;

    public List<String> getOrientations() {
        return Orientations;
    }

    public void setOrientations(List<String> orientations) {
        Orientations = orientations;
    }

    public List<String> getTags() {
        return Tags;
    }

    public void setTags(List<String> tags) {
        Tags = tags;
    }

    public List<String> getDecoration() {
        return Decoration;
    }

    public void setDecoration(List<String> decoration) {
        Decoration = decoration;
    }

    /**
     * Defaults to false on a new object, so a copy is marked as coming from the cache only when
     * setLocal(true) is called.
     */
    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }
}
