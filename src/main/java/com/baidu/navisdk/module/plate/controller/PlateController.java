/*
 * Gives one process-wide PlateController that passes each plate action (show, hide, search, reset,
 * clear, mode, selection, display and enabled changes, and attaching a view) to a single
 * registered PlateControllerListener. Each forwarding method does nothing while no listener is
 * set, so calls made before setListener or after removeListener are dropped, not queued.
 * setListener ignores null, so removeListener is the only way to detach. Callers therefore
 * register a listener first and remove it when they are done.
 */
package com.baidu.navisdk.module.plate.controller;

import android.view.View;

/**
 * 车牌的控制器
 */
public class PlateController {

    public static PlateController getInstance() {
        return PlateControllerHolder.instance;
    }
    /**
     * Holder idiom: the instance is created the first time getInstance touches this class. JVM
     * class initialisation makes that happen once, even when several threads call getInstance at
     * the same time.
     */
    private static final class PlateControllerHolder {
        private static final PlateController instance = new PlateController();
    }
    private PlateController(){}


    /**
     * Holds at most one listener. A later setListener replaces the previous one, which then stops
     * receiving calls.
     */
    private PlateControllerListener listener;

    public void showPlate(){
        if(listener != null){
            listener.onShow();
        }
    }

    public void hidePlate(){
        if(listener != null){
            listener.onHide();
        }
    }

    public void searchPlate(String plateNum){
        if(listener != null){
            listener.onSearch(plateNum);
        }
    }

    public void resetPlate(){
        if(listener != null){
            listener.onReset();
        }
    }

    public void clearPlate(){
        if(listener != null){
            listener.onClear();
        }
    }

    /**
     * A null argument is ignored and keeps the current listener. To detach, call removeListener.
     */
    public void setListener(PlateControllerListener listener) {
        if(listener != null) {
            this.listener = listener;
        }
    }

    public void setMode(int mode){
        if(listener != null){
            listener.onModeChanged(mode);
        }
    }

    public void attachView(View view){
        if(listener != null){
            listener.onAttachView(view);
        }
    }

    /**
     * 清空listener
     */
    public void removeListener(){
        this.listener = null;
    }

    public void dismiss(){
        if(listener != null){
            listener.onDismiss();
        }
    }

    /**
     * The index is passed on unchecked, so range checks are up to the listener.
     */
    public void selectIndex(int index){
        if(listener != null){
            listener.onSelect(index);
        }
    }

    public void setDisplayed(boolean displayed){
        if(listener != null){
            listener.onDisplayChanged(displayed);
        }
    }

    public void setEnabled(boolean enabled){
        if(listener != null){
            listener.onEnabledChanged(enabled);
        }
    }

    /**
     * Each callback matches the controller method of the same purpose. It is only invoked while
     * this listener is the one registered.
     */
    public interface PlateControllerListener{
        void onShow(); //显示

        void onHide();

        void onReset();
        void onModeChanged(int mode); //change mode

        void onAttachView(View view);

        void onSearch(String plateNum); //搜索

        void onClear();


        void onDismiss();

        void onSelect(int index);

        void onDisplayChanged(boolean displayed);

        void onEnabledChanged(boolean enabled);

    }


}
