package config;

public class FunctionSwitch {
}
