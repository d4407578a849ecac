/*
 * Bundles the request code, result code and returned Intent of one activity result into a mutable
 * value object.
 */
package activityresult;

import android.content.Intent;

/**
 * 保存其他页面传递回来的数据
 */
public class ActivityResultData {
  public int requestCode;
  public int resultCode;
  public Intent data;

  public ActivityResultData(int requestCode, int resultCode, Intent data) {
    this.requestCode = requestCode;
    this.resultCode = resultCode;
    this.data = data;
  }


}
