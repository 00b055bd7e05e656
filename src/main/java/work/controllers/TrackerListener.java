package work.controllers;

/** A listener of a constraint tracker. */
public interface TrackerListener {
}
