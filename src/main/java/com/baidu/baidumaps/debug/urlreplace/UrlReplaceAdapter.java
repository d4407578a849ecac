/*
 * Presents the URL groups as an expandable list. Each group row shows its description, the URL of
 * its selected entry and an edit button that adds a URL; each child row is a radio button for one
 * URL entry. Both the add dialog and the radio button change the shared UrlFunction objects, save
 * the whole group list through QaUrlManager.setFunctions, then call notifyDataSetChanged.
 * setInflater, setContext and setGroups must be called before the list is shown.
 */
package com.baidu.baidumaps.debug.urlreplace;

import com.baidu.baidumaps.R;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.platform.comapi.urlreplace.QaUrlManager;
import com.baidu.platform.comapi.urlreplace.UrlEntry;
import com.baidu.platform.comapi.urlreplace.UrlFunction;

import java.util.ArrayList;
import java.util.List;

public class UrlReplaceAdapter extends BaseExpandableListAdapter {

    private List<UrlFunction> groups = new ArrayList<UrlFunction>();

    private LayoutInflater inflater;

    private Context context;

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are the positions themselves, both for children and for groups.
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public UrlFunction getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        UrlFunction group = getGroup(groupPosition);
        return group.getEntries().size();
    }

    @Override
    public UrlEntry getChild(int groupPosition, int childPosition) {
        UrlFunction group = getGroup(groupPosition);
        List<UrlEntry> list = group.getEntries();
        return list.get(childPosition);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows cannot be selected; a URL is chosen through the radio button's check listener.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        // A new view is inflated on every call and convertView is ignored, so holders are not
        // reused between calls.
        final GroupHolder holder = new GroupHolder();
        View view = inflater.inflate(R.layout.urlreplace_group_info, null);
        holder.titleView = (TextView) view.findViewById(R.id.title);
        holder.editButton = (Button) view.findViewById(R.id.edit);
        holder.valueView = (TextView) view.findViewById(R.id.value);
        holder.titleView.setText(getGroup(groupPosition).description);

        holder.editButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // get urlreplace_url_entry view
                View view = inflater.inflate(R.layout.urlreplace_url_entry,
                        null);

                final EditText urlInput = (EditText) view
                        .findViewById(R.id.url_input);
                TextView inputDescription = (TextView) view
                        .findViewById(R.id.inputDescription);
                TextView tipsTextView = (TextView) view
                        .findViewById(R.id.tipsTextView);

                // Looked up when the edit button is pressed, using the position captured when the
                // row was built.
                final UrlFunction entry = getGroup(groupPosition);
                inputDescription.setText(entry.description);
                tipsTextView.setText(entry.functionPoint);

                AlertDialog.Builder b = new AlertDialog.Builder(context);
                b.setTitle("新增URL").setIcon(android.R.drawable.ic_dialog_info)
                        .setView(view).setNegativeButton("取消", null);
                b.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The new entry is appended unselected, so the group's shown URL stays the
                        // same until the user checks it.
                        UrlEntry child = buildUrlItem(urlInput);
                        entry.getEntries().add(child);
                        // Saves the whole group list, not just this group.
                        QaUrlManager.getInstance().setFunctions(groups);
                        notifyDataSetChanged();
                    }
                });
                b.show();
            }
        });
        List<UrlEntry> list = getGroup(groupPosition).getEntries();
        // Shows the first selected entry's URL and falls back to default when none is selected;
        // for example, entries [default, A (selected)] show A.
        String value = "default";
        for (UrlEntry childInfo : list) {
            if (childInfo.selected) {
                value = childInfo.url;
                break;
            }
        }
        holder.valueView.setText(value);
        return view;
    }

    @Override
    public View getChildView(final int groupPosition,
                             final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {

        final RadioHolder holder = new RadioHolder();
        View view = inflater.inflate(
                R.layout.urlreplace_child_info, null);
        holder.radioButton = (RadioButton) view.findViewById(R.id.radioButton);
        // The checked state is set before the listener is attached, so binding a row does not
        // trigger selectChild or a save.
        holder.radioButton
                .setChecked(getChild(groupPosition, childPosition).selected);
        holder.radioButton.setText(getChild(groupPosition, childPosition).url);
        holder.radioButton
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // Only the newly checked button acts; uncheck events are ignored, since
                        // selectChild clears the other entries in the data.
                        if (isChecked) {
                            selectChild(groupPosition, childPosition);
                            QaUrlManager.getInstance().setFunctions(groups);
                            notifyDataSetChanged();
                        }
                    }
                });
        return view;
    }

    /**
     * 构建一个url项
     */
    private UrlEntry buildUrlItem(EditText urlInput) {
        UrlEntry url = new UrlEntry();
        // Empty input becomes the placeholder new Url.
        if (TextUtils.isEmpty(urlInput.getText())) {
            url.url = "new Url";
        } else {
            url.url = urlInput.getText().toString();
        }
        url.selected = false;
        return url;
    }

    /**
     * 选中child
     */
    private void selectChild(int groupPosition, int childPosition) {
        UrlFunction group = getGroup(groupPosition);
        List<UrlEntry> list = group.getEntries();
        // Clears every entry, then marks one, leaving exactly one selected in the group: with
        // [default (selected), A, B], choosing position 2 leaves only B selected.
        for (UrlEntry childInfo : list) {
            childInfo.selected = false;
        }
        getChild(groupPosition, childPosition).selected = true;
    }

    public final class GroupHolder {

        public TextView titleView;

        public TextView descriptionView;

        public Button editButton;

        public TextView valueView;
    }

    public final class RadioHolder {
        public RadioButton radioButton;
    }

    public List<UrlFunction> getGroups() {
        // Returns the internal list itself, so a caller that adds to it changes what the adapter
        // shows.
        return groups;
    }

    public void setGroups(List<UrlFunction> list) {
        // Copies the elements into the adapter's own list; the UrlFunction objects themselves stay
        // shared with the caller.
        this.groups.clear();
        this.groups.addAll(list);
    }

    public void setInflater(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
