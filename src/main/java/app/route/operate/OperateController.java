/*
 * Builds and drives one operation-slot button on a route-result page. createForType picks a
 * repository key from the vehicle type, sub type and mode. It then wraps the given DraggingButton
 * in an OperateView and binds both through a new OperatePresenter before calling onCreate. The
 * later lifecycle and visibility calls only forward to that OperateView, and they do nothing
 * before create or after destroy has cleared it. Calling create again replaces the held view and
 * repository.
 */
package app.route.operate;

import android.content.Context;

import com.baidu.navisdk.module.routeresultbase.view.support.module.operate.base.OperatePresenter;
import com.baidu.navisdk.module.routeresultbase.view.support.module.operate.base.OperateView;
import com.baidu.navisdk.module.routeresultbase.view.support.module.operate.base.data.source.OperateRepository;
import com.baidu.navisdk.ui.widget.dragbtn.DraggingButton;

/**
 * <p>
 * Description: 运营位统一管理部分逻辑<br>
 * </p>
 */
public class OperateController {

    /**
     * These are the keys passed to OperateRepository. Mode affects only the car and energy paths,
     * where MODE_IDSS selects CAR_IDSS_OPERATE_BTN.
     */
    public static final String IDSS_OPERATE_BTN = "car_result_idss_operate_btn";
    public static final String CAR_IDSS_OPERATE_BTN = "car_result_idss_operate_btn";
    public static final String ENERGY_OPERATE_BTN = "energy_result_operate_btn";
    public static final String TRUCK_OPERATE_BTN = "truck_result_operate_btn";
    public static final String MOTOR_OPERATE_BTN = "motor_result_operate_btn";
    public static final String CAR_OPERATE_BTN = "car_result_operate_btn";
    /**
     * Both are replaced on each create and cleared by destroy; only controller is used by the
     * lifecycle and setter methods.
     */
    private OperateRepository dataSource;
    private OperateView controller;
    public static final String BN_OPERATE_TAG = "BNOperateController";
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_IDSS = 1;

    /**
     * MODE_IDSS uses the IDSS key and MODE_DEFAULT uses the plain car key.
     */
    private void setupCarButton(Context context, DraggingButton button, int vehicleType, OperateParams
            operateParams, int mode) {
        if (mode == MODE_IDSS) {
            dataSource = new OperateRepository(CAR_IDSS_OPERATE_BTN);
        } else if (mode == MODE_DEFAULT) {
            dataSource = new OperateRepository(CAR_OPERATE_BTN);
        }
        controller = new OperateView(context, button);
        // The OperatePresenter instance is not stored; only controller and dataSource are kept on this object.
        new OperatePresenter(controller, dataSource, vehicleType, operateParams);
    }

    private void setupMotorButton(Context context, DraggingButton button, int vehicleType, OperateParams operateParams) {
        dataSource = new OperateRepository(MOTOR_OPERATE_BTN);
        controller = new OperateView(context, button);
        new OperatePresenter(controller, dataSource, vehicleType, operateParams);
    }

    private void setupEnergyButton(Context context, DraggingButton button, int vehicleType, int subType,
                                   OperateParams operateParams, int mode) {
        if (mode == MODE_IDSS) {
            dataSource = new OperateRepository(CAR_IDSS_OPERATE_BTN);
        } else if (mode == MODE_DEFAULT) {
            dataSource = new OperateRepository(ENERGY_OPERATE_BTN);
        }

        controller = new OperateView(context, button);
        // Only this variant passes subType through to OperatePresenter.
        new OperatePresenter(controller, dataSource, vehicleType, subType, operateParams);
    }

    private void setupTruckButton(Context context, DraggingButton button, int vehicleType,
                                  OperateParams operateParams) {
        dataSource = new OperateRepository(TRUCK_OPERATE_BTN);
        controller = new OperateView(context, button);
        new OperatePresenter(controller, dataSource, vehicleType, operateParams);
    }

    /**
     * Same as createForType with MODE_DEFAULT.
     */
    public void create(Context context, DraggingButton button, OperateParams operateParams, int vehicleType, int
            subType) {
        createForType(context, button, operateParams, vehicleType, subType, OperateController.MODE_DEFAULT);
    }

    /**
     * Example: vehicleType 3 goes to the truck setup whatever subType and mode are. vehicleType 0
     * with subType 1 and MODE_IDSS goes to the energy setup with CAR_IDSS_OPERATE_BTN, and
     * vehicleType 0 with subType 0 uses the car setup.
     */
    public void createForType(Context context, DraggingButton button, OperateParams operateParams, int vehicleType, int
            subType, int mode) {
        switch (vehicleType) {
            case 2:
                setupMotorButton(context, button, vehicleType, operateParams);
                break;
            case 3:
                setupTruckButton(context, button, vehicleType, operateParams);
                break;
            default:
                if (subType == 1) {
                    setupEnergyButton(context, button, vehicleType, subType, operateParams, mode);
                } else {
                    setupCarButton(context, button, vehicleType, operateParams, mode);
                }
                break;
        }
        // onCreate() runs only after the data source and the OperatePresenter binding have been set up.
        if (controller != null) {
            controller.onCreate();
        }
    }

    /**
     * Afterwards pause, resume and the setters find controller null and return without effect
     * until create runs again.
     */
    public void destroy() {
        if (controller != null) {
            controller.onDestroy();
            controller = null;
        }
        dataSource = null;
    }

    public void pause() {
        if (controller != null) {
            controller.onPause();
        }
    }

    public void resume() {
        if (controller != null) {
            controller.onResume();
        }
    }

    public void setPreviewVisible(boolean visible) {
        if (controller != null) {
            controller.setPageVisible(visible);
        }
    }

    /**
     * Unlike setPreviewVisible, which forwards page visibility, this forwards whether the view is
     * allowed to show.
     */
    public void setCardVisible(boolean visible) {
        if (controller != null) {
            controller.setAllowShow(visible);
        }
    }

    public void setTouchEnabled(boolean enable) {
        if (controller != null) {
            controller.setTouchEnabled(enable);
        }
    }

    public void setDraggable(boolean draggable) {
        if (controller != null) {
            controller.setDraggable(draggable);
        }
    }
}
