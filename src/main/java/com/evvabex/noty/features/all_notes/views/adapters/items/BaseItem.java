/*
 * Empty abstract base class with only a no-argument constructor.
 */
package com.evvabex.noty.features.all_notes.views.adapters.items;

public abstract class BaseItem {
    public BaseItem() {

    }
}
