/*
 * Shows the search error log stored as searchError.txt in the output directory given by
 * SysOSAPIv2. The file is read whole as UTF-8 and split on the literal separator "_$_". Each piece
 * is parsed as a JSON object, and only objects that have both "time" and "detail" become rows. A
 * single records list backs the adapter, the long-press copy and the clear button, so clearing it
 * and notifying the adapter empties the view.
 */
package com.baidu.baidumaps.debug;

import com.baidu.baidumaps.R;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapframework.commonlib.utils.IOUitls;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchErrorInfoActivity extends Activity {

    private final static String LOG_FILE_NAME = "searchError.txt";
    /**
     * Owned by this activity and shared by reference with the SimpleAdapter; it is mutated only by
     * loadErrorLogs and clearErrorLogs.
     */
    private ArrayList<HashMap<String, Object>> records = new ArrayList();
    private ListView listView;
    private SimpleAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nsdebug_network_act);
		// The layout is shared with other debug screens, and this activity hides two of its
		// sections.
		findViewById(R.id.network_crash).setVisibility(View.GONE);
		findViewById(R.id.network_debug).setVisibility(View.GONE);
		loadErrorLogs();

		TextView clearLogs = (TextView) findViewById(R.id.network_result_ctl);
		clearLogs.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clearErrorLogs();
			}
		});
	}
	
	private void loadErrorLogs() {
		listView = (ListView) findViewById(R.id.resultListView);
		// The same path is rebuilt in clearErrorLogs, so both methods must agree on the directory
		// and the file name.
		final File logFile = new File(
				SysOSAPIv2.getInstance().getOutputDirPath() + "/" + LOG_FILE_NAME);
		if (logFile.exists()) {
			String result = readFile(logFile, "UTF-8");
			if(TextUtils.isEmpty(result)){
				showNoLogsToast();
				return;
			}
			// The regex escape matches a literal "_$_". For example, "_$_{a}_$_{b}" splits into
			// "", "{a}" and "{b}", and the empty first piece is skipped below.
			String[] error = result.split("_\\u0024_");
			if(null == error || error.length < 1){
				showNoLogsToast();
				return;
			}
			for (int i = 0; i < error.length; i++) {
				if(TextUtils.isEmpty(error[i])){
					continue;
				}
				// A piece that is not valid JSON is silently dropped, and the pieces after it are
				// still processed.
				try {
					JSONObject obj = new JSONObject(error[i]);
					if (obj.has("time") && obj.has("detail")) {
						HashMap<String, Object> infoRecord = new HashMap<String, Object>();
						infoRecord.put("time", obj.opt("time"));
						infoRecord.put("detail", obj.opt("detail"));
						records.add(infoRecord);
					}
				} catch (JSONException e) {
				}
			}
			// The toast warns of an empty result, but the adapter is still attached, so the list
			// shows no rows.
			if(records == null || records.isEmpty()){
				showNoLogsToast();
			}
			adapter = new SimpleAdapter(this,
					records, R.layout.listview_item, new String[] { "detail", "time" },
					new int[] { R.id.detail, R.id.time});
			listView.setAdapter(adapter);
			listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Guards against a position left over after clearErrorLogs has emptied the
					// list.
					if(!records.isEmpty() && position < records.size()){
						ClipboardManager cb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
						String content = (String) records.get(position).get("detail");
						Toast.makeText(getApplication(), "已复制到剪贴板", Toast.LENGTH_LONG).show();
						cb.setText(content.trim());
					}
					// Returning false reports the long click as not consumed.
					return false;
				}
			});
		} else {
			showNoLogsToast();
		}
	}
	
	/**
	 * The adapter exists only if the log file was found at load time; otherwise only the file and
	 * the list are touched.
	 */
	private void clearErrorLogs(){
		File logFile = new File(
				SysOSAPIv2.getInstance().getOutputDirPath() + "/" + LOG_FILE_NAME);
		if(logFile.exists()){
			logFile.delete();
		}
		records.clear();
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
	}
	
	private void showNoLogsToast(){
		Toast.makeText(this, "No search logs!", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Throws IllegalArgumentException when the path is not a regular file. An IOException while
	 * copying returns "", which loadErrorLogs treats as no logs.
	 */
	public String readFile(File file, String charset) {
		if (!file.isFile()) {
			throw new IllegalArgumentException(file.getAbsolutePath() + " is not a File");
		}
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		try {
			InputStream is = new FileInputStream(file);
			IOUitls.copy(is, os);
			return os.toString(charset);
		} catch (IOException e) {
		}
		return "";
	}

}
