package model;

public class TrafficLightData {
}
