/*
 * Callback interface taking the Panel that was added, updated or removed.
 */
package app.page.contract;

import app.layout.Panel;

public interface PageObserver {
    void onAdded(Panel panel);

    void onUpdated(Panel panel);

    void onRemoved(Panel panel);
}
