// Stand-in for the mobile security alliance OAID SDK: a vendor's device-id supplier.
package com.bun.miitmdid.supplier;

import com.bun.miitmdid.utils.SupplierListener;

public interface InnerIdSupplier {
    boolean b();

    void o(SupplierListener supplierListener);

    boolean isSupported();

    void shutDown();

    String getOAID();

    String getVAID();

    String getAAID();

    String getUDID();
}
