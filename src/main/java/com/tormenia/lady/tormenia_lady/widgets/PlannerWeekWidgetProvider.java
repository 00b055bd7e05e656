/*
 * Only passes 22, "pw", "pw.state" and true to PlannerWidgetProvider, which handles all binding.
 */
package com.tormenia.lady.tormenia_lady.widgets;

import common.PlannerWidgetProvider;

/**
 * Week planner widget.
 */
public final class PlannerWeekWidgetProvider extends PlannerWidgetProvider {
    public PlannerWeekWidgetProvider() { super(22, "pw", "pw.state", true); }
}
