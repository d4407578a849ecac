/*
 * Home row of the common-address list. It reuses the editable row with isHome set, so the address
 * field is not focusable and shows a hint, and it installs its own delete handler after the
 * parent's bind. Confirming the delete reports a user profile whose home is null through
 * MaterialManager with type 5, then refreshes the page.
 */
package com.baidu.baidumaps.ugc.commonplace.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.baidu.baidumaps.ugc.commonplace.CommonAddrPageState;
import com.baidu.baidumaps.ugc.commonplace.widget.ConfirmDialog;
import com.baidu.mapframework.mertialcenter.MaterialManager;
import com.baidu.mapframework.mertialcenter.model.UserProfile;

import app.poi.data.IndexedTarget;

public class HomeAddressViewHolder extends EditableAddressViewHolder {

    public HomeAddressViewHolder(@NonNull View itemView, CommonAddrPageState page) {
        super(itemView, page);
        // Set before any bind so that the parent's bind takes the home branches.
        this.isHome = true;
        addressInput.setFocusable(false);
        addressInput.setHint("家");
    }

    @Override
    public void bind(final IndexedTarget item, int position) {
        super.bind(item, position);
        // The parent sets no delete handler for home rows, so this listener is the only one on the
        // button.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog(new ConfirmDialog.ActionListener() {
                    @Override
                    public void onRightClick() {
                        UserProfile data = new UserProfile();
                        data.setHome(null);
                        MaterialManager.reportPackageWithType(data, 5);
                        page.refresh();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        });
    }
}
