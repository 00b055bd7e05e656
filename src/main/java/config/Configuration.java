package config;

/** A configuration handed to a factory. */
public interface Configuration {}
