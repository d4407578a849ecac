/*
 * Binds one editable common-address row. The name label opens CommonAddressPage, the text field
 * saves each change to the address tag through CommonAddressManager, and the delete button asks
 * for confirmation before removing the address and refreshing the page. The isHome flag, which a
 * subclass sets in its constructor before any bind, turns off the edit listeners and the delete
 * handler and turns on the empty-home placeholder. The field data keeps the item from the latest
 * bind, which the text watcher reads and writes.
 */
package com.baidu.baidumaps.ugc.commonplace.viewholder;

import com.baidu.baidumaps.R;
import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.baidumaps.ugc.commonplace.CommonAddrPageState;
import com.baidu.baidumaps.ugc.commonplace.CommonAddressManager;
import com.baidu.baidumaps.ugc.commonplace.CommonAddressPage;
import com.baidu.baidumaps.ugc.commonplace.widget.ConfirmDialog;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.LogEventType;

import app.poi.data.IndexedTarget;

public class EditableAddressViewHolder extends BaseCommonplaceViewHolder {
    private static final String TAG_ADDR = "addrtag";
    public TextView deleteButton;
    private TextView addressText;

    public EditText addressInput;

    /**
     * Page that owns the list; its context builds the confirm dialog, and refresh() reloads the
     * rows after a delete.
     */
    public CommonAddrPageState page;

    /**
     * Item from the latest bind; AddressTextWatcher writes edits into its target, so it must be
     * assigned before the input text is set.
     */
    private IndexedTarget data;

    /**
     * When true, bind skips the text watcher, the focus listener and the delete handler; it must
     * be set before bind is called.
     */
    public boolean isHome = false;

    public EditableAddressViewHolder(@NonNull View itemView, CommonAddrPageState page) {
        super(itemView);
        addressInput = itemView.findViewById(R.id.address_input);
        deleteButton = itemView.findViewById(R.id.delete_button);
        addressText = itemView.findViewById(R.id.address_text);
        this.page = page;
    }

    @Override
    public void bind(final IndexedTarget item, int position) {
        data = item;
        // Only non-home rows get the watcher that saves edits, so the input of a home row never
        // writes back to the manager.
        if (!isHome) {
            addressInput.addTextChangedListener(new AddressTextWatcher());
            addressInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    new StringBuilder().append("onFocusChange: ").append(hasFocus)
                            .append(hasFocus ? "" : addressInput.getText());
                }
            });
        }
        addressText.getPaint().setFakeBoldText(true);
        final String name = item.getTarget().name;
        String location = item.getTarget().tag;
        addressText.setText(name);

        // An empty home name shows the placeholder text and hides delete, because there is nothing
        // to remove. Every other row shows it, also a home row bound again once home is set.
        if (isHome && TextUtils.isEmpty(name)) {
            addressText.setText(R.string.home_empty);
            deleteButton.setVisibility(View.GONE);
        } else {
            deleteButton.setVisibility(View.VISIBLE);
        }

        addressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
                Bundle bundle = new Bundle();
                Bundle backParams = new Bundle();
                // The opened page receives the tag and name the row had when it was bound, and
                // searchType 0 for the home row or 2 for any other row.
                backParams.putString("addrTag", item.getTarget().tag);
                backParams.putString("addrTitle", item.getTarget().name);
                backParams.putInt("searchType", isHome ? 0 : 2);
                bundle.putBundle("backParams", backParams);
                TaskManagerFactory.getTaskManager().navigateTo(activity, CommonAddressPage.class.getName(), bundle);
            }
        });

        // This runs after data is assigned, so the watcher attached earlier in this call compares
        // the new text with the item's own tag and returns without saving when they match.
        addressInput.setText(location);
        if (!isHome) {
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showConfirmDialog(new ConfirmDialog.ActionListener() {
                        @Override
                        public void onRightClick() {
                            // The address is removed by the row name, and refresh then reloads the
                            // list without it.
                            CommonAddressManager.getInstance().removeFrequentAddress(item.getTarget().name);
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


    /**
     * Builds the dialog from the page context with the delete prompt, cancel and confirm labels;
     * the action's onRightClick runs on confirm. A click log entry is written each time the dialog
     * opens.
     */
    public void showConfirmDialog(ConfirmDialog.ActionListener action) {
        ConfirmDialog dialog = new ConfirmDialog(page.getContext(),
                page.getContext().getString(R.string.delete_address_confirm),
                page.getContext().getString(R.string.delete_address_cancel),
                page.getContext().getString(R.string.delete_address_ok),
                action);
        dialog.show();
        ControlLogStatistics.getInstanceV1().addLog(LogEventType.OBJClick, "CommonAddrPG.addClick");
    }

    private class AddressTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            new StringBuilder().append("beforeTextChanged: ").append(s);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            new StringBuilder().append("onTextChanged: ").append(s);
        }

        @Override
        public void afterTextChanged(Editable s) {
            new StringBuilder().append("afterTextChanged: ").append(s);
            // Equal text means there is nothing to save, which also covers the setText call made
            // in bind.
            if (TextUtils.equals(data.getTarget().tag, s.toString())) {
                return;
            }
            // The in-memory target is updated first; the manager then receives the name in both of
            // its first two arguments, the geo string and the new tag.
            data.getTarget().tag = s.toString();
            CommonAddressManager.getInstance().updateUserAddress(data.getTarget().name, data.getTarget().name,
                    data.getTarget().geoString, data.getTarget().tag);
        }
    }
}
