package controllers;

/** A constraint controller, named in logs by its class's simple name. */
public interface Controller {}
