package com.tormenia.lady.tormenia_lady.widgets;

import common.PlannerWidgetProvider;

/**
 * Planner map widget; a tap opens the planner map.
 */
public final class PlannerMapWidgetProvider extends PlannerWidgetProvider {
    public final String route;

    public PlannerMapWidgetProvider() {
        // Only this planner widget passes false as the last argument, and only it overrides the
        // route.
        super(24, "pmap", "pmap.state", false);
        route = "planner-map";
    }

    @Override public final String getRoute() { return route; }
}
