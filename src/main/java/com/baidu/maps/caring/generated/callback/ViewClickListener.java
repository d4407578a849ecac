/*
 * Turns a View click into a call on a ClickHandler, passing the fixed position given at
 * construction, so that one handler can serve many listeners and tell them apart.
 */
package com.baidu.maps.caring.generated.callback;

public final class ViewClickListener implements android.view.View.OnClickListener {
    final ClickHandler handler;
    final int position;

    public ViewClickListener(ClickHandler handler, int position) {
        this.handler = handler;
        this.position = position;
    }

    @Override
    public void onClick(android.view.View view) {
        handler._internalCallbackOnClick(position, view);
    }

    public interface ClickHandler {
        void _internalCallbackOnClick(int position, android.view.View view);
    }
}
