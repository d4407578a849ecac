/*
 * Permission contract: check takes a permission name with a title and message and returns a
 * boolean, while request and setAllowed return nothing.
 */
package app.navi.ui;

public interface PermissionChecker {
   void setAllowed(boolean allowed);

   boolean isGranted();

   boolean check(String permission, String title, String message);

   void request();
}
