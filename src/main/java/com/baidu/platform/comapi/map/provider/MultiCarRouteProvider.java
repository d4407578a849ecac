/*
 * Keeps one CarRouteProvider per car route in step with the latest Cars result and answers
 * per-route queries by index. updateRoutes splits or receives the route list, reuses existing
 * providers by position, and rebuilds the whole list only when the new set is smaller. Each
 * provider also gets the result's walking path when one is present. The label, mrsl, MD5, session
 * id and traffic digest getters read straight from the stored Cars content and return "" for an
 * index past the end.
 */
package com.baidu.platform.comapi.map.provider;

import com.baidu.entity.pb.Car;
import com.baidu.entity.pb.Cars;
import com.baidu.platform.comapi.newsearch.util.CarRoutesSplitter;
import com.baidu.platform.comapi.util.JsonBuilder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MultiCarRouteProvider {


    /**
     * Latest result; updateRouteProvider reads its walk info, so it must be set before any
     * provider is updated.
     */
    private Cars carsEntity;

    private CarRoutesSplitter routesSplitter = new CarRoutesSplitter();


    private CopyOnWriteArrayList<CarRouteProvider> routeProviders = new CopyOnWriteArrayList<>();

    public MultiCarRouteProvider(Cars carsEntity) {
        updateRoutes(carsEntity);
    }

    public void updateRoutes(Cars carsEntity) {
        this.carsEntity = carsEntity;
        List<Car> carsList = routesSplitter.splitRoutes(carsEntity);
        // A shorter route list empties the providers so they are recreated with fresh ids; an
        // equal or longer list keeps them and updates each in place.
        if (carsList.size() < routeProviders.size()) {
            routeProviders.clear();
        }
        this.carsEntity = carsEntity;
        for (int i = 0; i < carsList.size(); i++) {
            updateRouteProvider(i, carsList.get(i));
        }

    }

    /**
     * Same as the one-argument form but with a caller-supplied route list; a null list only stores
     * carsEntity and leaves the providers unchanged.
     */
    public void updateRoutes(Cars carsEntity, List<Car> carsList) {
        this.carsEntity = carsEntity;
        if (carsList == null) {
            return;
        }
        if (carsList.size() < routeProviders.size()) {
            routeProviders.clear();
        }
        for (int i = 0; i < carsList.size(); i++) {
            updateRouteProvider(i, carsList.get(i));
        }
    }

    /**
     * The provider at focusIndex switches to SEGMENT state and all others to ENTIRE.
     */
    public void enableSection(int focusIndex) {
        for (int i = 0; i < routeProviders.size(); i++) {
            if (i == focusIndex) {
                routeProviders.get(i).setRouteState(ProviderUtils.RouteState.SEGMENT);
            } else {
                routeProviders.get(i).setRouteState(ProviderUtils.RouteState.ENTIRE);
            }
        }
    }

    public void disableSection() {
        for (CarRouteProvider routeProvider : routeProviders) {
            routeProvider.setRouteState(ProviderUtils.RouteState.ENTIRE);
        }
    }

    /**
     * Route ids start at 1, so the provider at index 0 gets id 1.
     */
    private int generateRouteId(int index) {
        return index + 1;
    }

    private void updateRouteProvider(int index, Car car) {

        // Indexes arrive in ascending order from 0, so this loop adds at most one provider, built
        // from this car with ITS opened. It is then updated with the same car either way.
        while (routeProviders.size() <= index) {
            int routeId = generateRouteId(index);
            CarRouteProvider carRouteProvider = new CarRouteProvider(car, routeId);
            carRouteProvider.openITS();
            routeProviders.add(carRouteProvider);
        }
        routeProviders.get(index).updateRoute(car);
        // Cleared first so a reused provider does not keep a walk path from an earlier result when
        // the new result has none.
        routeProviders.get(index).clearWalkPath();
        if (carsEntity.getContent().hasWalkinf()) {
            routeProviders.get(index)
                    .setWalkPath(carsEntity.getContent().getWalkinf().getPtList());
        }
    }

    public int getRoutesCount() {
        return routeProviders.size();
    }

    public String getRenderData(int index) {
        if (routeProviders.size() > index) {
            return routeProviders.get(index).getRenderData();
        }
        return "";
    }

    public String getProjectionPaths(int index) {
        if (routeProviders.size() > index) {
            return routeProviders.get(index).getProjectionPaths();
        }
        return "";
    }

    public String getRouteLabelName(int index) {
        if (carsEntity.getContent().getRoutesCount() > index) {
            return carsEntity.getContent().getRoutes(index).getRouteLabelName();
        }
        return "";
    }

    /**
     * Builds paths from the steps of the given Cars rather than the stored one. Each Stepis names
     * a run of n steps starting at s; for s = 2 and n = 3 it adds steps 2, 3 and 4, and only when
     * there are at least 5 steps. Runs past the list are skipped, a null Stepis ends its leg, and
     * a route without legs gives "".
     */
    public String getProjectionPaths(Cars cars, int index) {
        if (cars == null || !cars.hasContent()
                || !(cars.getContent().getStepsCount() > 0)) {
            return "";
        }
        List<Cars.Content.Steps> steps = cars.getContent().getStepsList();
        JsonBuilder jsonBuilder = new JsonBuilder();
        if (cars.hasContent()
                && cars.getContent().getRoutesCount() > index) {
            if (cars.getContent().getRoutes(index) != null
                    && cars.getContent().getRoutes(index).getLegsCount() > 0) {
                for (int i = 0; i < cars.getContent().getRoutes(index).getLegsCount(); i++) {
                    Cars.Content.Routes.Legs legs = cars.getContent().getRoutes(index).getLegs(i);
                    if (legs == null || !(legs.getStepisCount() > 0)) {
                        continue;
                    }
                    for (int j = 0; j < legs.getStepisCount(); j++) {
                        if (legs.getStepis(j) == null) {
                            break;
                        }
                        Cars.Content.Routes.Legs.Stepis stepis = legs.getStepis(j);
                        if (stepis != null && stepis.getS() < steps.size()
                                && stepis.getS() + stepis.getN() - 1 < steps.size()) {
                            for (int k = stepis.getS();
                                 k < stepis.getS() + stepis.getN(); k++) {
                                jsonBuilder.object();
                                List<Integer> path = steps.get(k).getSpathList();
                                jsonBuilder
                                        .key("path").objectValue(
                                        ProviderUtils.pathToJson(path));
                                jsonBuilder.endObject();
                            }

                        }
                    }
                }
                return jsonBuilder.getJson();
            }
        }
        return "";
    }

    public String getRouteSessionID() {
        return carsEntity.getContent().getSessionid();
    }

    public String getRouteMrsl(int index) {
        if (carsEntity.getContent().getRoutesCount() > index) {
            return carsEntity.getContent().getRoutes(index).getMrsl();
        }
        return "";
    }

    public String getRouteMD5(int index) {
        if (carsEntity.getContent().getRoutesCount() > index) {
            return carsEntity.getContent().getRoutes(index).getRouteMd5();
        }
        return "";
    }

    public String getTrafficId(int index) {
        if (carsEntity != null && carsEntity.hasContent()
                && carsEntity.getContent().getTrafficsCount() > index) {
            return carsEntity.getContent().getTraffics(index).getDigest();
        }
        return "";
    }
    
    /**
     * Unlike the other getters it does no range check, so an index past the end throws
     * IndexOutOfBoundsException.
     */
    public CarRouteProvider getCarRouteProvider(int index){
        return routeProviders.get(index);
    }

    /**
     * Road types are applied only when there is exactly one list per provider; otherwise nothing
     * changes.
     */
    public void updateRoadTypes(List<List<List<Integer>>> roadTypeLists) {
        if (roadTypeLists != null && roadTypeLists.size() != 0) {
            if (routeProviders.size() != roadTypeLists.size()) {
                return;
            }
            for (int i = 0; i < roadTypeLists.size(); i++) {
                routeProviders.get(i).setRoadTypeList(roadTypeLists.get(i));
            }
        }
    }
    
    /**
     * Marks the provider at index as focused and every other provider as unfocused.
     */
    public void setFocus(int index){
        for (int i=0;i<routeProviders.size();i++){
            if (i==index){
                routeProviders.get(i).setFocus();
            }else{
                routeProviders.get(i).cleanFocus();
            }
        }
    }

    public Cars getCars() {
        return carsEntity;
    }
}
