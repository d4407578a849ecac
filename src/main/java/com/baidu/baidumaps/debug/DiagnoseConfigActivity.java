/*
 * Debug activity that shows a text file's contents in a selectable, scrolling TextView.
 */
package com.baidu.baidumaps.debug;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Debug screen showing the diagnose monitor config file named by the "config_path" extra.
 */
public class DiagnoseConfigActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setTextIsSelectable(true);
        // The extra is read as a file path.
        String path = getIntent().getStringExtra("config_path");
        try {
            textView.setText(readText(new File(path)));
        } catch (IOException e) {
            // Any IOException, such as a missing or unreadable file, shows the error message in
            // place of the contents.
            textView.setText("读取失败: " + e.getMessage());
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(textView);
        setContentView(scrollView);
    }

    /**
     * Reads the whole file as UTF-8 text into a buffer sized from file.length().
     */
    private static String readText(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            // read may return fewer bytes than asked. For a 10-byte file it might return 6 and
            // then 4, so the loop continues until the buffer is full.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    // If the file shrinks while being read, the loop stops at end of stream and
                    // only the bytes read so far are decoded.
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } finally {
            // Closing in finally releases the stream even when reading throws.
            in.close();
        }
    }
}
