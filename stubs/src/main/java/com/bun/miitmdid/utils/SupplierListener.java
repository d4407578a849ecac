// Stand-in for the mobile security alliance OAID SDK: listener for a supplier's ids.
package com.bun.miitmdid.utils;

public interface SupplierListener {
}
