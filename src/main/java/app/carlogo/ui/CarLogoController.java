/*
 * Contract for the car logo picker: show, dismiss, refresh and resize it, bind a CarLogoInfo at an
 * index, and get or select items by position.
 */
package app.carlogo.ui;

import com.baidu.navisdk.module.carlogo.datas.CarLogoInfo;

public interface CarLogoController {

    boolean bindLogo(CarLogoInfo data, int index);

    void dismiss();

    CarLogoInfo getLogoItem(int pos);

    boolean isVisible();

    void refresh();

    void setCurrentIndex(int pos);

    void setRefreshing(boolean state);

    void setSelected(boolean select);

    void show();

    void updateSize(int width, int height);

}
