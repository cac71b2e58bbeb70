/*
 * Callback for a tapped grid item, given its list position and media type.
 */
package com.app.status.listener;

public interface ItemListener {
    void onItemClick(int position, String type);
}
