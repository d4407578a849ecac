// Stand-in for the account SDK's map address picker state: the id of the chosen map address.
package com.baidu.pass.ecommerce.presenter;

public class MapLocationPresenter {
    private String selectedId = "";

    public String getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }
}
