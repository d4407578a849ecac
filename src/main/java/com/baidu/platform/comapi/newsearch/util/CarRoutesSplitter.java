/*
 * Splits one combined Cars route-planning response into a separate Car message for each route. The
 * response keeps its steps in shared pools, the content steps and the stepts. Each route or
 * traffic entry points into these pools through legs made of (s, n) index ranges. The splitter
 * expands those ranges, copies each referenced pool step into a new Car step and regroups the
 * steps into legs. Each Car also gets a copy of the response's start option and its last end
 * option. As a side effect, splitRoutes records each step's road type by route and leg, which
 * getRouteTypeList then returns.
 */
package com.baidu.platform.comapi.newsearch.util;

import android.util.Pair;

import com.baidu.entity.pb.Car;
import com.baidu.entity.pb.Cars;
import com.baidu.platform.comapi.basestruct.ComplexPt;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.search.convert.PBConvertUtil;

import java.util.ArrayList;
import java.util.List;

public class CarRoutesSplitter {
    /**
     * Set by splitRoutes and read by every private builder, so the builders only work after
     * splitRoutes has stored a response with content.
     */
    private Cars cars;
    /**
     * Road types indexed as [route][leg][step] and filled by buildRouteLegs; a step without a road
     * type records 0.
     */
    private List<List<List<Integer>>> routeTypes = new ArrayList<>();

    private Car buildCar(Car.Option option,
                         List<List<Car.Routes.Legs.Steps>> routeLegsList,
                         List<List<Car.Traffic.Routes.Legs.Steps>> trafficLegsList) {
        Car car = new Car();
        Car.Routes routes = new Car.Routes();
        Car.Traffic.Routes trafficRoutes = new Car.Traffic.Routes();

        if (routeLegsList != null) {
            for (List<Car.Routes.Legs.Steps> stepsList : routeLegsList) {
                Car.Routes.Legs legs = new Car.Routes.Legs();
                for (Car.Routes.Legs.Steps step : stepsList) {
                    legs.addSteps(step);
                }
                routes.addLegs(legs);
            }
        }

        if (trafficLegsList != null) {
            for (List<Car.Traffic.Routes.Legs.Steps> stepsList : trafficLegsList) {
                Car.Traffic.Routes.Legs legs = new Car.Traffic.Routes.Legs();
                for (Car.Traffic.Routes.Legs.Steps step : stepsList) {
                    legs.addSteps(step);
                }
                trafficRoutes.addLegs(legs);
            }
        }

        car.addRoutes(routes);
        car.setTraffic(new Car.Traffic().addRoutes(trafficRoutes));
        car.setOption(option);

        return car;
    }

    private List<Car> buildCars() {
        List<Car> cars = new ArrayList<>();
        // One car is built for each route or traffic entry, whichever list is longer; for example,
        // 3 routes and 2 traffics give 3 cars.
        int carCount = Math.max(this.cars.getContent().getRoutesCount(), this.cars.getContent().getTrafficsCount());
        // Cleared here so that routeTypes describes only the latest split.
        routeTypes.clear();
        for(int i=0;i<carCount;i++){
            // Java evaluates these arguments left to right, and each buildRouteLegs call appends
            // exactly one entry to routeTypes, so routeTypes.get(i) matches car i.
            cars.add(buildCar(buildOption(), buildRouteLegs(i),
                    buildTrafficLegs(i)));
        }
        return cars;
    }

    /**
     * Decodes spath as a ComplexPt and encodes two points: the first point of its first part and
     * the last point of its last part. For example, parts [[A, B], [C, D]] give A and D.
     */
    private static Pair<List<Integer>, List<Integer>> encodeEndPoints(List<Integer> spath) {
        ComplexPt ptList = ComplexPt.createComplexPt(spath);
        if (ptList != null && !ptList.isEmpty()) {
            Point startPt = ptList.mGeoPt.get(0).get(0);
            ArrayList<Point> endList = ptList.mGeoPt.get(ptList.mGeoPt.size() - 1);
            Point endPt = endList.get(endList.size() - 1);

            return new Pair<>(
                    PBConvertUtil.encodePoint(startPt),
                    PBConvertUtil.encodePoint(endPt));
        } else {
            // When nothing can be decoded, both ends are an encoded (0, 0), so callers still get a
            // pair to read.
            return new Pair<List<Integer>, List<Integer>>(
                    PBConvertUtil.encodePoint(new Point(0.0, 0.0)),
                    PBConvertUtil.encodePoint(new Point(0.0, 0.0)));
        }
    }

    /**
     * Flattens each leg's Stepis ranges into indices into the content steps pool, one index list
     * per leg. A routeID past the routes list gives an empty list instead of an error.
     */
    private List<List<Integer>> getRouteStepIndices(int routeID) {
        List<List<Integer>> indicesList = new ArrayList<>();
        if (cars.getContent().getRoutesCount() > routeID) {
            List<Cars.Content.Routes.Legs> legList = cars.getContent().getRoutes(routeID).getLegsList();
            for (Cars.Content.Routes.Legs leg : legList) {
                List<Integer> indices = new ArrayList<>();
                List<Cars.Content.Routes.Legs.Stepis> stepList = leg.getStepisList();
                for (Cars.Content.Routes.Legs.Stepis step : stepList) {
                    // Covers s up to s + n - 1; for example, s = 4 and n = 3 add 4, 5 and 6, and n
                    // = 0 adds nothing.
                    for (int i = step.getS(); i < step.getS() + step.getN(); ++i) {
                        indices.add(i);
                    }
                }
                indicesList.add(indices);
            }
        }

        return indicesList;
    }

    /**
     * Same expansion over a traffic entry's Steptis ranges; the resulting indices are read against
     * the stepts pool.
     */
    private List<List<Integer>> getTrafficStepIndices(int trafficID) {
        List<List<Integer>> indicesList = new ArrayList<>();
        if (cars.getContent().getTrafficsCount() > trafficID) {
            List<Cars.Content.Traffics.Legs> legList = cars.getContent().getTraffics(trafficID).getLegsList();
            for (Cars.Content.Traffics.Legs leg : legList) {
                List<Integer> indices = new ArrayList<>();
                List<Cars.Content.Traffics.Legs.Steptis> stepList = leg.getSteptisList();
                for (Cars.Content.Traffics.Legs.Steptis step : stepList) {
                    for (int i = step.getS(); i < step.getS() + step.getN(); ++i) {
                        indices.add(i);
                    }
                }
                indicesList.add(indices);
            }
        }

        return indicesList;
    }

    /**
     * Copies one pool step into a new Car step. Returns null when stepID is past the pool, which
     * buildRouteLegs uses to drop the step.
     */
    private Car.Routes.Legs.Steps buildRouteStep(int stepID) {
        if (cars.getContent().getStepsCount() <= stepID) {
            return null;
        }

        Cars.Content.Steps step = this.cars.getContent().getStepsList().get(stepID);
        Car.Routes.Legs.Steps newStep = new Car.Routes.Legs.Steps();
        List<Integer> spath = step.getSpathList();
        // The start and end locations come from the decoded path, not from fields of the pool
        // step.
        Pair<List<Integer>, List<Integer>> startEnd = encodeEndPoints(spath);
        if (startEnd.first != null) {
            for (Integer data : startEnd.first) {
                newStep.addSstartLocation(data);
            }
        }

        if (startEnd.second != null) {
            for (Integer data : startEnd.second) {
                newStep.addSendLocation(data);
            }
        }

        newStep.setStartInstructions(step.getStartInstructions());
        newStep.setEndInstructions(step.getEndInstructions());
        newStep.setDirection(step.getDirection());
        newStep.setDistance(step.getDistance());
        if (spath != null) {
            for (Integer data : spath) {
                newStep.addSpath(data);
            }
        }

        newStep.setTurn(step.getTurn());
        newStep.setInstructions(step.getInstructions());
        newStep.setLevel(step.getLevel());
        newStep.setUsroadname(step.getUsroadname());
        newStep.getSteprcsList();

        // Copies the status and end of each steprcs entry into a new Steprcs object owned by the
        // new step.
        for (int i = 0; i < step.getSteprcsCount(); ++i) {
            Car.Routes.Legs.Steps.Steprcs steprcs = new Car.Routes.Legs.Steps.Steprcs();
            steprcs.setStatus(step.getSteprcs(i).getStatus());
            steprcs.setEnd(step.getSteprcs(i).getEnd());
            newStep.addSteprcs(steprcs);
        }

        return newStep;
    }

    /**
     * Copies the end and status lists of one stepts pool entry; returns null for an index past the
     * pool.
     */
    private Car.Traffic.Routes.Legs.Steps buildTrafficStep(int steptisId) {
        if (steptisId >= cars.getContent().getSteptsList().size()) {
            return null;
        }

        Cars.Content.Stepts step = cars.getContent().getSteptsList().get(steptisId);
        Car.Traffic.Routes.Legs.Steps newStep = new Car.Traffic.Routes.Legs.Steps();
        List<Integer> endList = step.getEndList();
        if (endList != null) {
            for (Integer end : endList) {
                newStep.addEnd(end);
            }
        }

        List<Integer> statusList = step.getStatusList();
        if (statusList != null) {
            for (Integer status : statusList) {
                newStep.addStatus(status);
            }
        }

        return newStep;
    }

    /**
     * Builds a new Option from the response on every call; if the option or its start is absent,
     * that part stays unset.
     */
    private Car.Option buildOption() {
        Cars.Option option = cars.getOption();
        Car.Option newOption = new Car.Option();
        if ((option != null) && option.hasStart()) {
            Cars.Option.Start start = option.getStart();
            Car.Option.Start newStart = new Car.Option.Start();
            List<Integer> spt = start.getSptList();
            if (spt != null) {
                for (Integer data : spt) {
                    newStart.addSpt(data);
                }
            }

            newStart.setWd(start.getWd());
            newStart.setUid(start.getUid());
            newOption.setStart(newStart);
        }

        // Only the last End entry is copied; for example, with ends [E1, E2, E3] the car's end is
        // E3.
        if ((option != null) && option.getEndCount() > 0) {
            Cars.Option.End end = option.getEnd(option.getEndCount() - 1);
            Car.Option.End newEnd = new Car.Option.End();
            List<Integer> spt = end.getSptList();
            if (spt != null) {
                for (Integer data : spt) {
                    newEnd.addSpt(data);
                }
            }

            newEnd.setWd(end.getWd());
            newEnd.setUid(end.getUid());
            newOption.setEnd(newEnd);
        }

        return newOption;
    }

    /**
     * Builds the steps of each leg of route routeID and, alongside them, the matching road types
     * for routeTypes.
     */
    private List<List<Car.Routes.Legs.Steps>> buildRouteLegs(int routeID) {
        List<List<Integer>> legIndices = getRouteStepIndices(routeID);
        List<List<Car.Routes.Legs.Steps>> legs = new ArrayList<>();
        List<List<Integer>> tempTypes = new ArrayList<>();
        for (List<Integer> leg : legIndices) {
            List<Car.Routes.Legs.Steps> steps = new ArrayList<>();
            List<Integer> tempLegTypes = new ArrayList<>();
            for (Integer index : leg) {
                Car.Routes.Legs.Steps step = buildRouteStep(index);
                // Indices past the steps pool are skipped before anything is added, so steps and
                // tempLegTypes stay the same length.
                if (step == null) {
                    continue;
                }
                steps.add(step);
                Cars.Content.Steps tempstep = this.cars.getContent().getStepsList().get(index);
                if (tempstep.hasRoadType()) {
                    tempLegTypes.add(tempstep.getRoadType());
                } else {
                    tempLegTypes.add(0);
                }
            }
            legs.add(steps);
            tempTypes.add(tempLegTypes);
        }
        // Added even when the route has no legs, so routeTypes keeps one entry per car.
        routeTypes.add(tempTypes);

        return legs;
    }
    
    private List<List<Car.Traffic.Routes.Legs.Steps>> buildTrafficLegs(int routeID) {
        List<List<Integer>> indices = new ArrayList<>();
        if(cars.getContent().getTrafficsCount()>routeID){
            indices = getTrafficStepIndices(routeID);
        }
        // If no traffic ranges were found, the route's Stepis ranges are reused as stepts indices,
        // but only when the stepts pool has more than routeID entries.
        if ((indices.size() == 0) && (cars.getContent().getSteptsCount() > routeID)) {
            indices = getRouteStepIndices(routeID);
        }

        List<List<Car.Traffic.Routes.Legs.Steps>> legs = new ArrayList<>();
        for (List<Integer> leg : indices) {
            List<Car.Traffic.Routes.Legs.Steps> steps = new ArrayList<>();
            for (Integer index : leg) {
                steps.add(buildTrafficStep(index));
            }
            legs.add(steps);
        }

        return legs;
    }

    /**
     * Returns the internal list itself. A splitRoutes call on a response with content clears and
     * refills it.
     */
    public List<List<List<Integer>>> getRouteTypeList() {
        return routeTypes;
    }

    public CarRoutesSplitter() {
    }

    /**
     * A null response, or one without content, returns a new empty list and leaves routeTypes as
     * it was.
     */
    public List<Car> splitRoutes(Cars cars) {
        this.cars = cars;
        if ((cars == null) || !cars.hasContent()) {
            return new ArrayList<Car>();
        }

        return buildCars();
    }
}
