/*
 * Bundles a permission request code with the parallel arrays of requested permissions and their
 * grant results, matched index for index.
 */
package activityresult;

/**
 * 保存权限申请结果
 */
public class PermissionResult {
  public int requestCode;
  public String[] permissions;
  public int[] grantResults ;

  public PermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    this.requestCode = requestCode;
    this.permissions = permissions;
    this.grantResults = grantResults;
  }
}
