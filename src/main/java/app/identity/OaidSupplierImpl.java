/*
 * Fills the InnerIdSupplier contract by passing each ID lookup to DeviceIdHelper, using the
 * Context given at construction. Every helper call sits inside a catch of Exception, so a failing
 * lookup returns false or an empty string instead of throwing.
 */
package app.identity;

import android.content.Context;

import com.bun.miitmdid.supplier.InnerIdSupplier;
import com.bun.miitmdid.utils.SupplierListener;

import deviceid.DeviceIdHelper;

public class OaidSupplierImpl implements InnerIdSupplier {

    /**
     * Used by the four ID getters; isSupported does not use it.
     */
    private Context context;

    public OaidSupplierImpl(Context context) {
        this.context = context;
    }

    /**
     * Returns true unconditionally.
     */
    @Override
    public boolean b() {
        return true;
    }

    /**
     * Ignores the listener, so no callback is ever made from here.
     */
    @Override
    public void o(SupplierListener supplierListener) {
    }

    @Override
    public boolean isSupported() {
        try {
            return DeviceIdHelper.isSupported();
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public void shutDown() {

    }

    @Override
    public String getOAID() {
        try {
            return DeviceIdHelper.getOAID(context);
        } catch (Exception e) {
        }
        return "";
    }

    @Override
    public String getVAID() {
        try {
            return DeviceIdHelper.getVAID(context);
        } catch (Exception e) {
        }
        return "";
    }

    @Override
    public String getAAID() {
        try {
            return DeviceIdHelper.getAAID(context);
        } catch (Exception e) {
        }
        return "";
    }

    @Override
    public String getUDID() {
        try {
            return DeviceIdHelper.getUDID(context);
        } catch (Exception e) {
        }
        return "";
    }
}
