/*
 * Only passes 21, "pd", "pd.state" and true to PlannerWidgetProvider, which handles everything
 * else.
 */
package com.tormenia.lady.tormenia_lady.widgets;

import common.PlannerWidgetProvider;

/**
 * Day planner widget.
 */
public final class PlannerDayWidgetProvider extends PlannerWidgetProvider {
    public PlannerDayWidgetProvider() { super(21, "pd", "pd.state", true); }
}
