/*
 * Hosts a screen for editing the QaUrlManager URL groups. initViews() wires the four buttons and
 * fills a UrlReplaceAdapter with the manager's current functions. onClick then adds a group,
 * restores the defaults, closes the screen or ends the process. Each data change is written back
 * through QaUrlManager.setFunctions and followed by notifyDataSetChanged so the list redraws. The
 * adapter keeps its own group list, which the add path edits in place.
 */
package com.baidu.baidumaps.debug.urlreplace;

import com.baidu.baidumaps.R;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.baidu.platform.comapi.urlreplace.QaUrlManager;
import com.baidu.platform.comapi.urlreplace.UrlEntry;
import com.baidu.platform.comapi.urlreplace.UrlFunction;

import java.util.ArrayList;
import java.util.List;

public class UrlReplaceActivity extends Activity implements View.OnClickListener {

    private ExpandableListView urlList;

    private Button addButton;

    private Button resetButton;

    private Button exitButton;

    private Button killProcessButton;

    private UrlReplaceAdapter adapter;

    private LayoutInflater inflater;

    /**
     * 初始化界面
     */
    private void initViews() {
        // Needs the layout set in onCreate first; otherwise findViewById returns null and the
        // setOnClickListener calls fail.
        urlList = (ExpandableListView) findViewById(R.id.urlList);
        addButton = (Button) findViewById(R.id.addButton);
        resetButton = (Button) findViewById(R.id.resetButton);
        exitButton = (Button) findViewById(R.id.exitButton);
        killProcessButton = (Button) findViewById(R.id.killProcessButton);

        addButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        killProcessButton.setOnClickListener(this);

        inflater = LayoutInflater.from(this);
        List<UrlFunction> groups = QaUrlManager.getInstance().getFunctions();
        adapter = new UrlReplaceAdapter();
        // Context and inflater must be set before setAdapter, because the adapter inflates every
        // row with the inflater and builds its edit dialog with the context.
        adapter.setContext(this);
        adapter.setInflater(inflater);
        // setGroups copies the elements into the adapter's own list, so later edits go through
        // adapter.getGroups().
        adapter.setGroups(groups);

        urlList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.addButton) {
            // This is the adapter's internal list, so adding to it changes the adapter directly,
            // and the same list is handed to QaUrlManager.
            final List<UrlFunction> groups = adapter.getGroups();

            // 自定义一个布局文件
            View view = inflater.inflate(R.layout.urlreplace_group_entry, null);
            final EditText descriptionInput = (EditText) view
                    .findViewById(R.id.description);
            final EditText functionInput = (EditText) view
                    .findViewById(R.id.functionPoint);

            AlertDialog.Builder b = new AlertDialog.Builder(this);
            b.setTitle("新增项").setIcon(android.R.drawable.ic_dialog_info).setView(view)
                    .setNegativeButton("取消", null);
            b.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // The group is built only on confirm, from whatever is typed at that moment;
                    // cancel adds nothing.
                    UrlFunction group = buildUrlGroup(descriptionInput,
                            functionInput);
                    groups.add(group);
                    QaUrlManager.getInstance().setFunctions(groups);
                    adapter.notifyDataSetChanged();
                }
            });
            b.show();
        } else if (v.getId() == R.id.resetButton) {
            AlertDialog.Builder b = new AlertDialog.Builder(this);
            b.setTitle("是否重置").setIcon(android.R.drawable.ic_dialog_info)
                    .setMessage("确定要重置吗？")
                    .setNegativeButton("取消", null);
            b.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Here the freshly loaded list, not the adapter's copy, is passed to
                    // QaUrlManager.
                    List<UrlFunction> groups = QaUrlManager.getInstance().loadDefaultFunctions();
                    adapter.setGroups(groups);
                    QaUrlManager.getInstance().setFunctions(groups);
                    adapter.notifyDataSetChanged();
                    Toast.makeText(UrlReplaceActivity.this,"重置成功",Toast.LENGTH_SHORT).show();
                }
            });
            b.show();
        } else if (v.getId() == R.id.exitButton) {
            finish();
        } else if (v.getId() == R.id.killProcessButton) {
            AlertDialog.Builder b = new AlertDialog.Builder(this);
            b.setTitle("是否关闭").setIcon(android.R.drawable.stat_sys_warning)
                    .setMessage("确定要关闭星河导航吗？")
                    .setNegativeButton("取消", null);
            b.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Stops the background processes of this package, then kills the current
                    // process; nothing after killProcess runs.
                    ActivityManager activityManager = (ActivityManager) getApplicationContext().
                            getSystemService(Context.ACTIVITY_SERVICE);
                    activityManager.killBackgroundProcesses(getPackageName());
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });
            b.show();
        }
    }

    /**
     * 构建一个url组
     */
    private UrlFunction buildUrlGroup(EditText descriptionInput,
                                      EditText functionInput) {
        UrlFunction group = new UrlFunction();
        // Empty fields fall back to placeholder text, so a new group never has an empty
        // description or function point.
        if (TextUtils.isEmpty(descriptionInput.getText())) {
            group.description = "new Description";
        } else {
            group.description = descriptionInput.getText().toString();
        }
        if (TextUtils.isEmpty(functionInput.getText())) {
            group.functionPoint = "new FunctionPoint";
        } else {
            group.functionPoint = functionInput.getText().toString();
        }

        // Each new group starts with one selected entry named default, so the row shows default
        // until another URL is added and chosen.
        List<UrlEntry> entries = new ArrayList<UrlEntry>();
        UrlEntry defaultEntry = new UrlEntry();
        defaultEntry.url = "default";
        defaultEntry.selected = true;
        entries.add(defaultEntry);
        group.setEntries(entries);
        return group;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.urlreplace_activity);
        initViews();
    }

}
