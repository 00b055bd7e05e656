/*
 * Only passes 23, "pm", "pm.state" and true to PlannerWidgetProvider, which handles all binding.
 */
package com.tormenia.lady.tormenia_lady.widgets;

import common.PlannerWidgetProvider;

/**
 * Month planner widget.
 */
public final class PlannerMonthWidgetProvider extends PlannerWidgetProvider {
    public PlannerMonthWidgetProvider() { super(23, "pm", "pm.state", true); }
}
