/*
 * View contract for the car-logo panel, driven from outside. Callers show or hide it, toggle a
 * loading state, change the CarLogoInfo list item by item or replace it all with setItems, mark a
 * selection and scroll. setPanelListener gives the view a CarLogoController, and onDestroy ends
 * its use.
 */
package app.carlogo;

import app.carlogo.ui.CarLogoController;

import com.baidu.navisdk.module.carlogo.datas.CarLogoInfo;

import java.util.ArrayList;

/**
 * 车标面板界面抽象接口
 */
public interface CarLogoPanel {

    /**
     * 显示车标面板
     */
    void show();

    /**
     * 隐藏车标面板
     */
    void hide();

    /**
     * 设置等待状态
     */
    void setLoading(boolean loading);

    /**
     * 插入一个 item
     */
    void insertItem(CarLogoInfo changeInfo, int show);

    void removeItem(CarLogoInfo carLogo);

    /**
     * 更新车标信息
     */
    void updateItem(int localLocation, CarLogoInfo changeInfo);

    void selectItem(CarLogoInfo localLocation, int isAutomatic);

    void scrollTo(int direct, int offSet);

    void clearItems();

    void addItem(CarLogoInfo location);

    void setItems(ArrayList<CarLogoInfo> carLogos, int carLogoIndex);

    void onDestroy();

    void setPanelListener(CarLogoController proxy);
}
