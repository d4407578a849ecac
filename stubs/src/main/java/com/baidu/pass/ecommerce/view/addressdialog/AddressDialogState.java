// Stand-in for the account SDK's address picker state: one level (province, city, ...) per state, linked to its parent.
package com.baidu.pass.ecommerce.view.addressdialog;

import com.baidu.sapi2.ecommerce.result.AddressBean;

import java.util.List;

public class AddressDialogState {
    public AddressDialogState parent;
    public AddressLevel level;

    public static class AddressLevel {
        public List<AddressBean> addresses;
        public List<AddressBean> hotAddresses;
        public String selectedId;
    }

    public static AddressDialogState parentOf(AddressDialogState state) {
        return state == null ? null : state.parent;
    }
}
