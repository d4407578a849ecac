/*
 * Orders remote components by their force field, largest first.
 */
package app.component.update;

import com.baidu.mapframework.component3.update.RemoteComponent;

import java.util.Comparator;

public class VersionDescComparator implements Comparator<RemoteComponent> {

    //根据force值反序排列
    @Override
    public int compare(RemoteComponent o1, RemoteComponent o2) {
        // For example, force 1 sorts before force 0; equal values return 0, which a stable sort
        // such as List.sort leaves in their input order.
        int v1 = o1.force;
        int v2 = o2.force;
        if (v1 > v2) {
            return -1;
        } else if (v1 < v2) {
            return 1;
        } else {
            return 0;
        }
    }
}
