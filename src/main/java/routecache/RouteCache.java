/*
 * Singleton that reads the routes of the current route-plan result from CarDataStore.
 */
package routecache;

import com.baidu.entity.pb.Cars;

import java.util.ArrayList;
import java.util.List;

import app.format.CarDataStore;

/** 当前算路结果中的路线 */
public class RouteCache {
    public static final RouteCache INSTANCE = new RouteCache();

    public List<Cars.Content.Routes> getRoutes() {
        Cars cars = CarDataStore.getCars();
        // No result, or a result without content, gives a new empty list, never null.
        return cars == null || !cars.hasContent() ? new ArrayList<Cars.Content.Routes>() : cars.getContent().getRoutesList();
    }
}
